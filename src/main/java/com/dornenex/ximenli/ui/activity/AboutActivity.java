/*
 * Fills the BaseActivity hooks: a layout id, a visible back control and title, and the version
 * name read from the package manager. initEvent does nothing, and onViewClicked closes the screen.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;

/**
 * About screen: shows the installed version name. Views are bound by AboutActivity_ViewBinding.
 */
public class AboutActivity extends BaseActivity {
    TextView tvLoginBack;
    TextView tvTitle;
    TextView tvVersionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.about_title);
    }

    @Override
    protected void initData() {
        try {
            // Reads the app's own version name with flags 0. The checked NameNotFoundException
            // must be caught, and when it is thrown the text keeps its layout value.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersionCode.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {

    }

    void onViewClicked() {
        finish();
    }
}
