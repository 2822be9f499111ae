/*
 * Sets MainActivity's view fields from views found by id under a root view, by default the
 * window's decor view; any missing view fails at once with an exception that names the field. The
 * scale and share icons also get a debouncing click listener that forwards to onViewClicked.
 * unbind clears those fields and both listeners; a second call throws IllegalStateException.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the scale icon's click listener.
   */
  private View view2131230883;

  /**
   * Kept so unbind can remove the share icon's click listener.
   */
  private View view2131230893;

  /**
   * Looks up views in the decor view, so the activity's layout must already be set or the required
   * lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", FrameLayout.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbCurve = Utils.findRequiredViewAsType(source, R.id.rb_curve, "field 'rbCurve'", RadioButton.class);
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    target.rgBt = Utils.findRequiredViewAsType(source, R.id.rg_bt, "field 'rgBt'", RadioGroup.class);
    target.tvLoginBack = Utils.findRequiredViewAsType(source, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched first and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_scale, "field 'ivScale' and method 'onViewClicked'");
    target.ivScale = Utils.castView(view, R.id.iv_scale, "field 'ivScale'", ImageView.class);
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'ivTitleShare' and method 'onViewClicked'");
    target.ivTitleShare = Utils.castView(view, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.ivHomeLeftLog = Utils.findRequiredViewAsType(source, R.id.iv_homeLeftLog, "field 'ivHomeLeftLog'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clears target first, so a repeated unbind is caught by the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeContainer = null;
    target.rbHome = null;
    target.rbCurve = null;
    target.rbPersonal = null;
    target.rgBt = null;
    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivScale = null;
    target.ivTitleShare = null;
    target.layoutTitle = null;
    target.ivHomeLeftLog = null;

    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
  }
}
