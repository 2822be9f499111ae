/*
 * Connects BindNewDeviceActivity's six view fields to their layout views and routes clicks on both
 * the back label and the tab label to onViewClicked(View), which tells them apart by view id. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and both
 * listeners and throws if called a second time.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class BindNewDeviceActivity_ViewBinding implements Unbinder {
  private BindNewDeviceActivity target;

  private View loginBackView;

  private View tabEtView;

  public BindNewDeviceActivity_ViewBinding(BindNewDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindNewDeviceActivity_ViewBinding(final BindNewDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    loginBackView = view;
    // Both labels share one handler method; the clicked view is passed on so its id selects the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The tab label is bound even when hidden, so it must exist in the layout or findRequiredView
    // throws.
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    tabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.ivScanAnim = Utils.findRequiredViewAsType(source, R.id.iv_scan_anime, "field 'ivScanAnim'", ImageView.class);
    target.tvScanContext = Utils.findRequiredViewAsType(source, R.id.tv_scan_context, "field 'tvScanContext'", TextView.class);
  }

  @Override
  public void unbind() {
    BindNewDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tv_tab_et = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.ivScanAnim = null;
    target.tvScanContext = null;

    // Both clickable views are kept in their own fields, so their listeners can be removed after
    // the target's fields are cleared.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    tabEtView.setOnClickListener(null);
    tabEtView = null;
  }
}
