/*
 * Connects AboutActivity's three text fields to their views and sends clicks on the back label to
 * onViewClicked(), then undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view. unbind may run only once: the second call finds target already null and
 * throws.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View loginBackView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    loginBackView = view;
    // The debouncing listener lets one click through and ignores more until the next main-thread
    // pass, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tvVersionCode = null;

    // loginBackView is kept separately so the listener can still be removed after the target's
    // fields are nulled.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
  }
}
