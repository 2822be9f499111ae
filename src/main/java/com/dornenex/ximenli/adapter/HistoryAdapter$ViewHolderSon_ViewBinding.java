/*
 * Fills the view fields of a HistoryAdapter.ViewHolderSon from a child-row view and clears them
 * again on unbind. The constructor looks up each id under source, and ButterKnife's required
 * lookups throw when an id is absent or has the wrong widget type. The failure therefore comes
 * when the row is bound, not at a later use. unbind nulls the fields and forgets the target, so it
 * may run only once.
 */
package com.dornenex.ximenli.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class HistoryAdapter$ViewHolderSon_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolderSon target;

  @UiThread
  public HistoryAdapter$ViewHolderSon_ViewBinding(HistoryAdapter.ViewHolderSon target,
      View source) {
    this.target = target;

    // viewItemChild is looked up as a plain View, so no widget type is checked for it.
    target.viewItemChild = Utils.findRequiredView(source, R.id.view_item_child, "field 'viewItemChild'");
    target.iv_Icon = Utils.findRequiredViewAsType(source, R.id.iv_Icon, "field 'iv_Icon'", ImageView.class);
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tvCount'", TextView.class);
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_Measure, "field 'tvMeasure'", TextView.class);
    target.rlHistor = Utils.findRequiredViewAsType(source, R.id.rlHistor, "field 'rlHistor'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolderSon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a later unbind call fails the null check above.
    this.target = null;

    target.viewItemChild = null;
    target.iv_Icon = null;
    target.tvBMI = null;
    target.tvCount = null;
    target.tvMeasure = null;
    target.rlHistor = null;
  }
}
