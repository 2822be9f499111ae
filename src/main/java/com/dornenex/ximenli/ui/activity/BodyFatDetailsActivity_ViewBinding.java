/*
 * Looks up the title bar, tab layout and pager of a BodyFatDetailsActivity under a root view and
 * assigns them to the activity's fields. A click on the back text calls the activity's no-argument
 * onViewClicked(). unbind() must run at most once: it clears the fields, detaches the one
 * listener, and throws on a second call.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class BodyFatDetailsActivity_ViewBinding implements Unbinder {
  private BodyFatDetailsActivity target;

  /**
   * Kept so that unbind() can detach the back view's listener.
   */
  private View view7f09006e;

  @UiThread
  public BodyFatDetailsActivity_ViewBinding(BodyFatDetailsActivity target) {
    // Uses the whole window as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyFatDetailsActivity_ViewBinding(final BodyFatDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    // A missing id makes the lookup fail with this description instead of leaving a null field.
    target.tl_body_fat_tabs = Utils.findRequiredViewAsType(source, R.id.tl_body_fat_tabs, "field 'tl_body_fat_tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyFatDetailsActivity target = this.target;
    // A second call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tl_body_fat_tabs = null;
    target.viewPager = null;

    // Dropping the listener releases the anonymous class's hold on the activity.
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
