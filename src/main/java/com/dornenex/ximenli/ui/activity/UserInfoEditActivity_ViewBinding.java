/*
 * Looks up the activity's views by id under a root view, stores them in its fields, and sends
 * clicks on five of them to onViewClicked. Each clickable view is also kept in a field of its own,
 * so that unbind can detach its listener later. unbind clears every bound field and listener, then
 * drops the target. A second call to unbind throws.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;
import com.zkk.view.rulerview.RulerView;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private UserInfoEditActivity target;

  /**
   * Each of these five fields holds one clickable view, kept only so that unbind can remove its
   * click listener.
   */
  private View view2131231142;

  private View view2131231169;

  private View view2131231162;

  private View view2131231161;

  private View view2131230878;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the activity's
   * whole content.
   */
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view2131231142 = view;
    // The debouncing listener drops rapid repeat clicks, and every click that gets through goes to
    // the same onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_et_to, "field 'tvTabEtTo' and method 'onViewClicked'");
    target.tvTabEtTo = Utils.castView(view, R.id.tv_tab_et_to, "field 'tvTabEtTo'", TextView.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile_icon, "field 'ivProfileIcon' and method 'onViewClicked'");
    target.ivProfileIcon = Utils.castView(view, R.id.iv_profile_icon, "field 'ivProfileIcon'", ImageView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivProfileSex = Utils.findRequiredViewAsType(source, R.id.iv_profile_sex, "field 'ivProfileSex'", ImageView.class);
    // The field is filled from the tv_profilr_name id, which must exist in the layout or binding
    // throws.
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profilr_name, "field 'tvProfileName'", TextView.class);
    target.tvProfileHeighTo = Utils.findRequiredViewAsType(source, R.id.tv_profile_heigh_to, "field 'tvProfileHeighTo'", TextView.class);
    target.rulerHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rulerHeight'", RulerView.class);
    target.tvProfileAgeTo = Utils.findRequiredViewAsType(source, R.id.tv_profile_age_to, "field 'tvProfileAgeTo'", TextView.class);
    target.tvProfileTargetWeightTo = Utils.findRequiredViewAsType(source, R.id.tv_profile_target_weight_to, "field 'tvProfileTargetWeightTo'", TextView.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_save, "field 'tvProgileSave' and method 'onViewClicked'");
    target.tvProgileSave = Utils.castView(view, R.id.tv_user_save, "field 'tvProgileSave'", TextView.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rulerAge = Utils.findRequiredViewAsType(source, R.id.ruler_age, "field 'rulerAge'", RulerView.class);
    target.rbProfileMale = Utils.findRequiredViewAsType(source, R.id.rb_profile_male, "field 'rbProfileMale'", RadioButton.class);
    target.rbProfileFemale = Utils.findRequiredViewAsType(source, R.id.rb_profile_female, "field 'rbProfileFemale'", RadioButton.class);
    target.rgSelectSex = Utils.findRequiredViewAsType(source, R.id.rg_SelectSex, "field 'rgSelectSex'", RadioGroup.class);
  }

  /**
   * Releases the bindings; it must run at most once per binding object.
   */
  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // Reading and clearing target first makes a second call fail here, before any field is touched
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tv_tab_et = null;
    target.tvTabEtTo = null;
    target.ivProfileIcon = null;
    target.ivProfileSex = null;
    target.tvProfileName = null;
    target.tvProfileHeighTo = null;
    target.rulerHeight = null;
    target.tvProfileAgeTo = null;
    target.tvProfileTargetWeightTo = null;
    target.rulerWeight = null;
    target.tvProgileSave = null;
    target.rulerAge = null;
    target.rbProfileMale = null;
    target.rbProfileFemale = null;
    target.rgSelectSex = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, each of which holds target.
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
  }
}
