/*
 * Screen where a user signs in with email and password, or moves on to registration or password
 * reset. Clicks reach onViewClicked, which first copies both text fields into mEmail and
 * mPassword. The login button then validates them in checkInfo, may ask for confirmation, and
 * calls login. A successful server reply wipes the local database, stores credentials and flags in
 * settingManager, rebuilds the main and sub-account rows through loadUserInfo, and closes the
 * screen. For some launch flags it opens MainActivity before closing. fromFlag, read once in
 * initView, decides both the back button's visibility and that final navigation.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.entity.UserLoginBean;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.dornenex.ximenli.utils.LoginUtils;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.ToastUtils;
import com.dornenex.ximenli.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.login_et_email)
    EditText loginEtEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login_btn)
    TextView tvLoginBtn;
    @BindView(R.id.tv_amendPwd)
    TextView tvAmendPwd;
    @BindView(R.id.mCbShowPsw)
    CheckBox mCbShowPsw;
    /**
     * Filled from the text fields on every click. checkInfo reads mPassword without refreshing it,
     * so it depends on onViewClicked having set it first.
     */
    private String mEmail, mPassword;
    /**
     * Launch flag from the PARAMS_LOGIN extra, 0 if absent. A value of 2 hides the back button.
     * After login, 0 or 2 open MainActivity, while any other value, such as 1, just finishes back
     * to the caller.
     */
    private int fromFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        fromFlag = getIntent().getIntExtra("PARAMS_LOGIN", 0);
        // Back is hidden when the user is already logged in or the screen was launched from the
        // splash screen. It is also hidden below for fromFlag 2, whatever this test gives.
        if (settingManager.getLoginStatus() || getIntent().getBooleanExtra("PARAMS_SPLASH", false)) {
            tvLoginBack.setVisibility(View.GONE);
        } else {
            tvLoginBack.setVisibility(View.VISIBLE);
        }
        if (fromFlag == 2) {
            tvLoginBack.setVisibility(View.GONE);
        }
        tvTitle.setVisibility(View.GONE);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Switches the password field between masked and plain text as the box is checked or
        // cleared.
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {//选择状态 显示明文--设置为可见的密码
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {//默认状态显示密码--设置文本 要一起写才能起作用 InputType.TYPE_CLASS_TEXT
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @OnClick({R.id.tv_loginBack, R.id.tv_sign_up, R.id.tv_login_btn, R.id.tv_amendPwd})
    public void onViewClicked(View view) {
        // Both fields are read for every button, including back and sign-up, so checkInfo and the
        // later dialog callback see the latest input.
        mEmail = loginEtEmail.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.tv_sign_up: {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("PARAMS_LOGIN", 1);
                startActivity(intent);
                break;
            }
            case R.id.tv_login_btn:
                if (!checkInfo()) {
                    return;
                }
                // Logs in directly once an earlier login has set the fromLogin flag or the caller
                // passes LOGIN_FLAG_FIRST. Otherwise a loginWarn confirmation comes first.
                if (settingManager.getFromLogin() || getIntent().getBooleanExtra("LOGIN_FLAG_FIRST", false)) {
                    showLoadingDialog(getString(R.string.loginIng));
                    login(mEmail, mPassword);
                } else {
                    showDialog(getString(R.string.loginWarn), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Cancelling only dismisses the dialog, and no request is sent.
                            if (confirm) {
                                showLoadingDialog(getString(R.string.loginIng));
                                login(mEmail, mPassword);
                            }
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_amendPwd: {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("PARAMS_REPAIR_PASSWORD", true);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Returns false after showing a toast for an empty or malformed email. Password rules and
     * their messages are left to LoginUtils.checkPassword.
     */
    private boolean checkInfo() {
        mEmail = loginEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(mEmail)) {
            ToastUtils.showShort(LoginActivity.this, R.string.emailNotEmpty);
            return false;
        } else if (!LoginUtils.isEmail(mEmail)) {
            ToastUtils.showShort(LoginActivity.this, R.string.emailNotValid);
            return false;
        }
        if (!LoginUtils.checkPassword(mPassword, LoginActivity.this)) return false;
        return true;
    }

    private void login(final String email, final String password) {
        // The loading dialog opened by the caller is closed in every outcome: success, a failure
        // code, or a network error.
        LFApi.getInstance().userEmailLogin(email, password, this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserLoginBean userLoginBean = FastJsonUtils.getJson(response.body(), UserLoginBean.class);
                // Any code other than 200 counts as a failed login and leaves stored data
                // untouched.
                if (userLoginBean.getCode() == 200) {
                    // Local user rows are cleared before loadUserInfo inserts the new account's
                    // rows, so accounts from an earlier login do not mix in.
                    DBManager.deleteAll();
                    settingManager.setFromLogin(true);
                    ToastUtils.showShort(LoginActivity.this, getString(R.string.loginSuccess));
                    settingManager.setEmail(email);
                    settingManager.setPassword(password);
                    //加载用户信息
                    loadUserInfo(userLoginBean);
                    settingManager.setLoginStatus(true);
                    // Example: opened with PARAMS_LOGIN 1, the screen just finishes and returns to
                    // its caller. With 0 or 2 it starts MainActivity with a slide animation first.
                    if (fromFlag == 0 || fromFlag == 2) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                    finish();
                } else {
                    ToastUtils.showShort(LoginActivity.this, R.string.loginFail);
                }
                closeLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }
        });
    }

    /**
     * Writes the father account as the main user into settings and the database, then inserts each
     * son entry as further user rows. It does nothing if the bean or its obj is null.
     */
    public void loadUserInfo(final UserLoginBean userLoginBean) {
        if (userLoginBean != null) {
            UserLoginBean.ObjBean objBean = userLoginBean.getObj();
            if (objBean != null) {
                //解析并处理父账号
                UserLoginBean.ObjBean.FatherBean father = objBean.getFather();
                UserInfo userInfo = MyUtil.getMainUserInfo(father);
                settingManager.setMainUid(father.getUid());
                MyUtil.initSettings(settingManager, userInfo);
                DBManager.insertUserInfo(userInfo);
                //解析并处理子账号列表
                List<UserInfo> users = MyUtil.getPrimaryUserInfo(objBean.getSon());
                DBManager.insertUserInfoList(users);
            }
        }
    }
}
