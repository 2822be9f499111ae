/*
 * Looks up the views of a BindingDeviceActivity by id under a root view, stores them in the
 * activity's fields, and sends clicks on the back text and the add-device text to the activity's
 * onViewClicked(View). The one-argument constructor passes the window's decor view as the root,
 * and the two-argument constructor does the lookups. unbind() reverses the binding once: it clears
 * every field it set and detaches both click listeners, and a second call throws.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindingDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  private BindingDeviceActivity target;

  /**
   * Holds the back view so that unbind() can remove its click listener.
   */
  private View view7f09006e;

  /**
   * Holds the add-device view for the same reason.
   */
  private View view7f09016c;

  @UiThread
  public BindingDeviceActivity_ViewBinding(BindingDeviceActivity target) {
    // The decor view roots the whole window, so the activity's content must already be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingDeviceActivity_ViewBinding(final BindingDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what Butter Knife reports if the id is missing from the layout. A
    // missing view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view7f09006e = view;
    // Both click listeners forward the clicked view, so onViewClicked must tell tv_loginBack and
    // tv_add_device apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_device, "field 'tvAddDevice' and method 'onViewClicked'");
    target.tvAddDevice = Utils.castView(view, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
    view7f09016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvBinding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcvBinding'", RecyclerView.class);
    target.srlBinding = Utils.findRequiredViewAsType(source, R.id.srl_binding, "field 'srlBinding'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingDeviceActivity target = this.target;
    // Guards against a double unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so any later call hits the guard above.
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.layoutTitle = null;
    target.tvAddDevice = null;
    target.rcvBinding = null;
    target.srlBinding = null;

    // The anonymous listener captures the activity, so it is detached to stop the view from
    // keeping the activity reachable.
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f09016c.setOnClickListener(null);
    view7f09016c = null;
  }
}
