/*
 * Connects RegisterActivity's fields to the views in its layout. Taps on the back, send, confirm
 * and agreement texts all go to onViewClicked, which receives the tapped view. The constructor
 * looks up each view under the given root, and also keeps the four clickable views in fields.
 * unbind nulls every bound field of the activity and detaches those four listeners. It may run
 * only once, after construction.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Clickable views held only so that unbind can set their listeners to null.
   */
  private View view2131231142;

  private View view2131231157;

  private View view2131231103;

  private View view2131231088;

  /**
   * Binds against the activity's window decor view.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, with a message naming the field, if the view is missing or has
   * the wrong type. The layout must therefore contain every id used here.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    view2131231142 = view;
    // The listener filters out repeated taps fired in quick succession and passes the view to
    // onViewClicked. That method switches on the view id, so all four clickable views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.rgEtEmail = Utils.findRequiredViewAsType(source, R.id.rg_et_email, "field 'rgEtEmail'", EditText.class);
    target.rgEtVerifloation = Utils.findRequiredViewAsType(source, R.id.rg_et_verifloation, "field 'rgEtVerifloation'", EditText.class);
    // The send button is also the view that RegisterActivity's countdown updates after a
    // successful send.
    view = Utils.findRequiredView(source, R.id.tv_rg_send, "field 'tvRgSend' and method 'onViewClicked'");
    target.tvRgSend = Utils.castView(view, R.id.tv_rg_send, "field 'tvRgSend'", TextView.class);
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two password fields and the two checkboxes that RegisterActivity uses to show or mask
    // them.
    target.rgEtUpPassword = Utils.findRequiredViewAsType(source, R.id.rg_et_upPassword, "field 'rgEtUpPassword'", EditText.class);
    target.mCbShowPsw = Utils.findRequiredViewAsType(source, R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
    target.mCbShowPsw1 = Utils.findRequiredViewAsType(source, R.id.mCbShowPsw1, "field 'mCbShowPsw1'", CheckBox.class);
    target.rgEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.rg_et_confirmPassword, "field 'rgEtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Deal, "field 'tvDeal' and method 'onViewClicked'");
    target.tvDeal = Utils.castView(view, R.id.tv_Deal, "field 'tvDeal'", TextView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The consent checkbox and the two rows that RegisterActivity hides in password-reset mode.
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    target.llLaw = Utils.findRequiredViewAsType(source, R.id.llLaw, "field 'llLaw'", LinearLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.layoutTitle = null;
    target.rgEtEmail = null;
    target.rgEtVerifloation = null;
    target.tvRgSend = null;
    target.rgEtUpPassword = null;
    target.mCbShowPsw = null;
    target.mCbShowPsw1 = null;
    target.rgEtConfirmPassword = null;
    target.tvConfirm = null;
    target.tvDeal = null;
    target.cbLogin = null;
    target.llLaw = null;
    target.llText = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // hold the activity.
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
  }
}
