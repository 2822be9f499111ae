/*
 * Looks up the two text areas and the back text of a CommonDetailsActivity under a root view and
 * stores them in the activity's fields. A click on the back text calls onViewClicked(). unbind()
 * clears all three fields and the listener once, and a second call throws.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class CommonDetailsActivity_ViewBinding implements Unbinder {
  private CommonDetailsActivity target;

  /**
   * Kept only so that unbind() can remove the back view's listener.
   */
  private View view7f09006e;

  @UiThread
  public CommonDetailsActivity_ViewBinding(CommonDetailsActivity target) {
    // The decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDetailsActivity_ViewBinding(final CommonDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing tv_commonDetails view makes this lookup fail with the given description.
    target.tvCommonDetails = Utils.findRequiredViewAsType(source, R.id.tv_commonDetails, "field 'tvCommonDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The second text view must exist in the layout even though only issues 7 and 8 make it
    // visible.
    target.tvCommonDetails1 = Utils.findRequiredViewAsType(source, R.id.tv_commonDetails_1, "field 'tvCommonDetails1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDetailsActivity target = this.target;
    // The null target marks a finished unbind, so repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonDetails = null;
    target.tvLoginBack = null;
    target.tvCommonDetails1 = null;

    // Detaching the listener drops its captured reference to the activity.
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
