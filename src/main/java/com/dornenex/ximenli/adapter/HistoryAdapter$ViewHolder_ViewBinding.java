/*
 * Fills the eight view fields of a HistoryAdapter.ViewHolder from a group-row view and clears them
 * on unbind. Each lookup requires the id to exist under source. Every field except viewItemGroup
 * must also match the declared widget type, so a layout change shows up as soon as a group row is
 * inflated. unbind may run once; a second call throws because the target is already gone.
 */
package com.dornenex.ximenli.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewItemGroup = Utils.findRequiredView(source, R.id.view_item_group, "field 'viewItemGroup'");
    target.ll_item_group = Utils.findRequiredViewAsType(source, R.id.ll_item_group, "field 'll_item_group'", LinearLayout.class);
    target.rlItemGroupHistory = Utils.findRequiredViewAsType(source, R.id.rlItemGroupHistory, "field 'rlItemGroupHistory'", RelativeLayout.class);
    target.tvHistoryData = Utils.findRequiredViewAsType(source, R.id.tv_history_data, "field 'tvHistoryData'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHistoryWeight = Utils.findRequiredViewAsType(source, R.id.tv_history_Weight, "field 'tvHistoryWeight'", TextView.class);
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_historyTitle, "field 'tvHistoryTitle'", TextView.class);
    // ivDown is the arrow that HistoryAdapter.getGroupView hides, shows or switches between up and
    // down icons.
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every field of the holder is null, so a holder used after unbind fails on its
    // first view access.
    target.viewItemGroup = null;
    target.ll_item_group = null;
    target.rlItemGroupHistory = null;
    target.tvHistoryData = null;
    target.tvTime = null;
    target.tvHistoryWeight = null;
    target.tvHistoryTitle = null;
    target.ivDown = null;
  }
}
