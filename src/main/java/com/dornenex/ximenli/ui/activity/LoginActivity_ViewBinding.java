/*
 * Connects LoginActivity's annotated fields and click handler to views from its layout using
 * ButterKnife's runtime helpers. The one-argument constructor binds against the activity's window
 * decor view, so the layout must already be set. Each of the four clickable views is kept in its
 * own field so unbind can detach its listener later. unbind then nulls the activity's view fields
 * and may run only once.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.ximenli.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginBackView;
  private View tvSignUpView;
  private View tvLoginBtnView;
  private View tvAmendPwdView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with the given description if an id is missing from source, and
   * castView fails if the view has the wrong type. Layout mismatches therefore surface here at
   * bind time.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_loginBack, "field 'tvLoginBack' and method 'onViewClicked'");
    target.tvLoginBack = Utils.castView(view, R.id.tv_loginBack, "field 'tvLoginBack'", TextView.class);
    tvLoginBackView = view;
    // All four clickable views route to the single onViewClicked, which branches on the view id.
    // The debouncing wrapper ignores repeated clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onViewClicked'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loginEtEmail = Utils.findRequiredViewAsType(source, R.id.login_et_email, "field 'loginEtEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onViewClicked'");
    target.tvLoginBtn = Utils.castView(view, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    tvLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_amendPwd, "field 'tvAmendPwd' and method 'onViewClicked'");
    target.tvAmendPwd = Utils.castView(view, R.id.tv_amendPwd, "field 'tvAmendPwd'", TextView.class);
    tvAmendPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbShowPsw = Utils.findRequiredViewAsType(source, R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginBack = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tvSignUp = null;
    target.loginEtEmail = null;
    target.etPassword = null;
    target.tvLoginBtn = null;
    target.tvAmendPwd = null;
    target.mCbShowPsw = null;

    // Listeners are cleared so the views stop holding handlers that reference the activity.
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    tvLoginBtnView.setOnClickListener(null);
    tvLoginBtnView = null;
    tvAmendPwdView.setOnClickListener(null);
    tvAmendPwdView = null;
  }
}
