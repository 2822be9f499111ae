/*
 * Drives one screen that serves both new-account registration and resetting a forgotten password;
 * initView picks the mode from the PARAMS_REPAIR_PASSWORD intent extra. The binding class supplies
 * the views, initView and initEvent set up the mode and the listeners, and onViewClicked
 * dispatches the button taps. Sending a code and confirming both validate input first with
 * checkEmail and, for confirm, checkPwd. They then call LFApi, whose callbacks close the loading
 * dialog and show a toast. Two flags are shared across these steps: isRepairPwd decides the
 * request type and target method, and isChecked decides whether confirm may proceed.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.utils.ActivityManager;
import com.dornenex.ximenli.utils.CountDownTimerUtils;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.dornenex.ximenli.utils.LoginUtils;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.UUID;

/**
 * Description:注册界面
 */
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivTitleShare;
    RelativeLayout layoutTitle;
    EditText rgEtEmail;
    EditText rgEtVerifloation;
    TextView tvRgSend;
    EditText rgEtUpPassword;
    CheckBox mCbShowPsw;
    CheckBox mCbShowPsw1;
    EditText rgEtConfirmPassword;
    TextView tvConfirm;
    TextView tvDeal;
    CheckBox cbLogin;
    LinearLayout llLaw;
    LinearLayout llText;
    /**
     * 登陆填写的邮箱
     */
    private String mEmail;
    /**
     * Trimmed input values; onViewClicked refreshes them on every tap, and checkEmail and checkPwd
     * read them again before a request uses them.
     */
    private String mVertifyCode;
    private String mConfirmPassword;
    private String mPassword;
    /**
     * True in reset mode; it selects code type "1" and userPwdRepair instead of code type "0" and
     * userRegister.
     */
    private boolean isRepairPwd = false;
    /**
     * Created on the first successful send and reused for later sends; onDestroy cancels it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Mirrors the consent checkbox cbLogin; confirm refuses to proceed while it is false.
     */
    private boolean isChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        ivTitleShare.setVisibility(View.GONE);
        tvLoginBack.setVisibility(View.VISIBLE);
        // Colors the tail of the agreement text, from a language-dependent start offset to its
        // end: 21 for "en", and 7 for "zh" and every other language. For example, an English text
        // 40 characters long gets characters 21 to 39 colored, and the first 21 keep the default
        // color.
        final SpannableString spanText1 = new SpannableString(tvDeal.getText());
        if (MyUtil.getLanguage(this).equals("zh")) {
            spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_profile_text)), 7, tvDeal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        else if (MyUtil.getLanguage(this).equals("en")) {
            spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_profile_text)), 21, tvDeal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else
            spanText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_profile_text)), 7, tvDeal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDeal.setText(spanText1);
        // In reset mode the consent rows are hidden, so the user cannot tick cbLogin. isChecked is
        // therefore forced true here; without this, confirm could never pass the consent check.
        isRepairPwd = getIntent().getBooleanExtra("PARAMS_REPAIR_PASSWORD", false);//如果是true  就是忘记密码
        if (isRepairPwd) {
            rgEtUpPassword.setHint(R.string.newPassword);
            llLaw.setVisibility(View.GONE);
            llText.setVisibility(View.GONE);
            isChecked = true;
        }

        // A PARAMS_LOGIN value of 1 shows the registration title. Any other value, including a
        // missing extra (default 0), shows the reset title.
        if (getIntent().getIntExtra("PARAMS_LOGIN", 0) == 1) {
            tvTitle.setText(getString(R.string.rg_title));
        } else {
            tvTitle.setText(getString(R.string.fp_title));
        }
    }

    @Override
    protected void initEvent() {
        cbLogin.setOnCheckedChangeListener(this);
        // Each eye checkbox switches its own password field between the visible-text and
        // masked-password input types. The checkbox state alone decides which one applies.
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rgEtUpPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    rgEtUpPassword.setInputType((InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                }
            }
        });
        mCbShowPsw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rgEtConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    rgEtConfirmPassword.setInputType((InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Reads all four inputs before branching, so every case sees the current text. The confirm
     * case reads them again inside checkEmail and checkPwd.
     */
    public void onViewClicked(View view) {
        mEmail = rgEtEmail.getText().toString().trim();
        mVertifyCode = rgEtVerifloation.getText().toString().trim();
        mConfirmPassword = rgEtConfirmPassword.getText().toString().trim();
        mPassword = rgEtUpPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_loginBack:   //返回登陆界面
                // Writes "0" under login_model_key before closing the screen.
                SPUtils.put(getApplication(), "login_model_key", "0");
                finish();
                break;
            case R.id.tv_rg_send:    //发送验证码
                //验证邮箱是否合法
                if (checkEmail()) {
                    // The loading dialog opens only after the email passes; the callbacks of
                    // sendVerificationCode are responsible for closing it.
                    showLoadingDialog(getString(R.string.sending));
                    if (isRepairPwd) {
                        sendVerificationCode(mEmail, "1");
                    } else {
                        sendVerificationCode(mEmail, "0");
                    }
                }
                break;
            case R.id.tv_confirm:    //确定点击事件
                // Each check stops the tap at the first failure, so the server is called only with
                // a valid email, code and matching passwords.
                if (!checkEmail()) {    //验证邮箱是否通过
                    return;
                }
                if (!checkPwd()) {      //验证密码、验证码、再次输入密码是否通过
                    return;
                } else {
                    // Consent is enforced only on confirm; sending a code does not check it.
                    if (isChecked) {
                        if (isRepairPwd) {
                            userPwdRepair(mEmail, mVertifyCode, mPassword, mConfirmPassword);//修改密码
                        } else {
                            userRegister(mEmail, mPassword, mVertifyCode);//用户注册
                        }
                    } else {

                        // Without consent, confirm only shows a reminder toast and sends nothing.
                        ToastUtils.showShort(this, R.string.privacy_select);
                    }

                }
                break;
            case R.id.tv_Deal:
                Intent intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 验证邮箱
     */
    private boolean checkEmail() {
        // Checks the email in order and returns false at the first failing rule, marking the email
        // field with an error. Empty input fails first, then format via LoginUtils.isEmail.
        mEmail = rgEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(mEmail)) {//邮箱为空
            rgEtEmail.setError(getString(R.string.emailNotEmpty));
            return false;
        } else if (!LoginUtils.isEmail(mEmail)) { //邮箱格式不正确
            rgEtEmail.setError(getString(R.string.emailNotValid));
            return false;
        }
        return true;
    }

    private void sendVerificationCode(String email, String type) {
        LFApi.getInstance().verificationCode(email, type, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                // The body is parsed with Gson into ComMsgCode, and its code field decides the
                // outcome.
                ComMsgCode json = MyApplication.getGson().fromJson(response.body().toString(), ComMsgCode.class);
                // On code 200 the countdown is started on the send button, with 60000 ms total and
                // 1000 ms interval passed to CountDownTimerUtils. On any other code, reset mode
                // reports an unregistered email. Register mode shows a toast only for 4001 (email
                // already registered); other codes show nothing.
                if (json.getCode() == 200) {
                    if (mCountDownTimerUtils == null) {
                        mCountDownTimerUtils = new CountDownTimerUtils(RegisterActivity.this, tvRgSend, 60000, 1000);
                    }
                    mCountDownTimerUtils.start();
                    ToastUtils.showShort(RegisterActivity.this, getString(R.string.sendSuccess));
                } else {
                    if (isRepairPwd) {
                        ToastUtils.showShort(RegisterActivity.this, getString(R.string.emailNotRegister));
                    } else {
                        if (json.getCode() == 4001) {

                            ToastUtils.showShort(RegisterActivity.this, getString(R.string.emailIsRegister));
                        }

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                closeLoadingDialog();
                // Network failures get a generic network-error toast, whichever mode is active.
                ToastUtils.showShort(RegisterActivity.this, R.string.netError);
            }
        });
    }

    /**
     * 密码规则验证
     */
    private boolean checkPwd() {
        // Checks run in a fixed order and stop at the first failure: non-empty code, then
        // LoginUtils.checkPassword on the password, then LoginUtils.checkConfirmPassword, then
        // equality of the two passwords. Only the empty-code and mismatch cases report their
        // failure in this method.
        mVertifyCode = rgEtVerifloation.getText().toString().trim();
        if (TextUtils.isEmpty(mVertifyCode)) {  //验证码不可以为空
            rgEtVerifloation.setError(getString(R.string.vCodeNotEmpty));
            return false;
        }
        mPassword = rgEtUpPassword.getText().toString().trim();
        if (!LoginUtils.checkPassword(mPassword, RegisterActivity.this)) {  //验证密码规则
            return false;
        }
        mConfirmPassword = rgEtConfirmPassword.getText().toString().trim();

        if (!LoginUtils.checkConfirmPassword(mConfirmPassword, RegisterActivity.this)) {  //确认密码规则
            return false;
        }
        if (!mConfirmPassword.equals(mPassword)) { //两次输入是否相等
            ToastUtils.showShort(RegisterActivity.this, R.string.pwdNotAgree);
            return false;
        }
        return true;
    }

    /**
     * 重设密码
     */
    private void userPwdRepair(String email, String vertificationCode, String newPassword, String confirmNewPassword) {
        // Only code 200 shows success and finishes the screen. A null parse result, any other
        // code, or a network error all show the same failure toast, and the user stays on this
        // screen.
        showLoadingDialog(getString(R.string.updating));
        LFApi.getInstance().forgetUserPassword(email, vertificationCode, newPassword, confirmNewPassword, this,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        closeLoadingDialog();
                        ComMsgCode result = MyApplication.getGson().fromJson(response.body().toString(), ComMsgCode.class);
                        if (result != null) {
                            if (result.getCode() == 200) {
                                ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairSuccess);
                                finish();
                            } else {
                                ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairFail);
                            }
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairFail);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        ToastUtils.showShort(RegisterActivity.this, R.string.passwordRepairFail);
                    }
                });

    }

    /**
     * 注册账号
     */
    private void userRegister(final String email, final String password, String verificationCode) {
        showLoadingDialog(getString(R.string.registering));
        String uid;
        // Reuses the stored main uid when one exists and otherwise creates a random UUID. The
        // value is saved as both main uid and uid before the request goes out, so it stays stored
        // even if registration fails.
        if (TextUtils.isEmpty(settingManager.getMainUid())) {
            uid = UUID.randomUUID().toString();
        } else {
            uid = settingManager.getMainUid();
        }
        settingManager.setMainUid(uid);
        settingManager.setUid(uid);
        LFApi.getInstance().addRegisterUser(uid, email, password, verificationCode, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                closeLoadingDialog();
                // This response is parsed with FastJsonUtils, unlike the Gson parsing in the other
                // two requests.
                ComMsgCode json = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                // On code 200 the email and password are saved. If the local database holds no
                // user info, the user is sent on to UserInfoEditActivity, with extras marking that
                // no user info exists yet and that the request comes from login. Otherwise
                // LoginActivity is ended and the login status is set to true. The screen finishes
                // in both cases.
                if (json.getCode() == 200) {
                    ToastUtils.showShort(getApplication(), getString(R.string.signInSuccess));
                    settingManager.setEmail(email);
                    settingManager.setPassword(password);
                    if (DBManager.queryUserInfoCount() == 0) {
                        Intent intent = new Intent(RegisterActivity.this, UserInfoEditActivity.class);
                        intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
                        intent.putExtra("isNoUserInfo", true);
                        intent.putExtra("LoginFlag", true);
                        startActivity(intent);
                    } else {
                        ActivityManager.getInstance().endActivity(LoginActivity.class);
                        settingManager.setLoginStatus(true);
                    }
                    finish();
                } else {
                    // Code 4037 gets a verification-code error toast; every other failing code
                    // gets the generic failure toast.
                    if (json.getCode() == 4037) {
                        ToastUtils.showShort(getApplication(), getString(R.string.signCodeError));
                    } else {
                        ToastUtils.showShort(getApplication(), getString(R.string.signInFail));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                closeLoadingDialog();
                ToastUtils.showShort(getApplication(), R.string.signInFail);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only cbLogin uses this listener, because each password eye checkbox has its own.
        this.isChecked = isChecked;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown if a send ever succeeded, so it stops running once this screen is
        // destroyed.
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
