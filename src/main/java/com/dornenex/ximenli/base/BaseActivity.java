package com.dornenex.ximenli.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.utils.ActivityManager;
import com.dornenex.ximenli.utils.SettingManager;
import com.dornenex.ximenli.view.CommonDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. It registers the activity with ActivityManager, sets the layout from
 * getLayoutId(), binds the views and then calls initView(), initData() and initEvent() in that
 * order. It also owns the confirmation dialog and the loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SettingManager settingManager;
    protected Handler mHandler;
    private Unbinder unbinder;
    private CommonDialog commonDialog;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().pushActivity(this);
        // The application context is passed because SettingManager keeps the first one it gets.
        settingManager = SettingManager.getInstance(getApplicationContext());
        mHandler = new Handler();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Shows a confirm/cancel dialog with the message. The listener must dismiss the dialog.
     */
    protected void showDialog(String message, CommonDialog.OnCloseListener listener) {
        dismissDialog();
        commonDialog = new CommonDialog(this, message, listener);
        commonDialog.show();
    }

    protected void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = null;
    }

    /**
     * Shows the loading dialog with the message; the dialog is built once and reused.
     */
    protected void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.mdroid_load_dialog, null);
            loadingDialog = new Dialog(this, R.style.dialogStyle);
            // The back key can cancel it, a touch outside cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(view);
        }
        TextView tip = loadingDialog.findViewById(R.id.tipTextView);
        tip.setText(message);
        // The layout hides the tip until there is a message to show.
        tip.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        loadingDialog.show();
    }

    protected void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        dismissDialog();
        closeLoadingDialog();
        ActivityManager.getInstance().popActivity(this);
    }
}
