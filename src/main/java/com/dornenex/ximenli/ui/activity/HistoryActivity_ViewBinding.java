/*
 * Binds HistoryActivity's views by id and sends clicks on the back label and share icon to its
 * onViewClicked. It keeps those two views so unbind can detach their listeners. The constructor
 * fills the activity's fields, and unbind clears them and may run only once.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View loginBackView;

  private View titleShareView;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    loginBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread's next
    // pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'expandableListView'", ExpandableListView.class);
    target.refreshHistoricData = Utils.findRequiredViewAsType(source, R.id.refreshHistoricData, "field 'refreshHistoricData'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'iv_title_share' and method 'onViewClicked'");
    target.iv_title_share = Utils.castView(view, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.tvNoData = null;
    target.expandableListView = null;
    target.refreshHistoricData = null;
    target.iv_title_share = null;

    // Listeners are removed so these views stop holding the activity through their click
    // callbacks.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
  }
}
