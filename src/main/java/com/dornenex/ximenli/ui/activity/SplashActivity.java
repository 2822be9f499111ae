/*
 * Shows the splash layout, requests the runtime permissions in Constant.permission, and then moves
 * the user on to the next screen. Both the granted and the denied callbacks end in gotoNextPage.
 * On a first launch with no stored uid, that method seeds a default weight, creates the database
 * file, and opens the user-info editor. Otherwise it opens the main screen. The locale block runs
 * as soon as the request starts, without waiting for the result.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.constant.Constant;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.utils.FileUtils;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.SPUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity {
    @Override
    protected void initData() {
        LogUtil.e("======SplashActivity========");
        AndPermission.with(this)
                .runtime()
                .permission(Constant.permission)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        LogUtil.e("****权限申请提示语*****");
                    }
                }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                LogUtil.e("*****权限申请成功*****");
                // A grant navigates after a 2000 ms splash delay; a denial navigates at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoNextPage();
                    }
                }, 2000);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                LogUtil.e("****拒绝权限申请*****");
                gotoNextPage();
            }
        }).start();
        Locale locale = getResources().getConfiguration().locale;
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        // Locale.equals compares language, country and variant, so zh_CN does not equal
        // Locale.CHINESE (language zh only). In that case neither branch runs and config keeps its
        // current locale.
        if (locale.equals(Locale.CHINESE)) {// 中文
            config.locale = Locale.CHINESE;
            LogUtil.e("***中文***");
        } else if (locale.equals(Locale.ENGLISH)) {// 英文
            config.locale = Locale.ENGLISH;
            LogUtil.e("***英文***");
        }

        // Applies the possibly changed locale to this Resources object, keeping the current
        // display metrics.
        resources.updateConfiguration(config, dm);
    }

    private void gotoNextPage() {
        try {
            // Both conditions must hold: a first-launch flag alone is not enough, because a saved
            // uid still sends the user to the main screen.
            if (settingManager.getFirstLauncher() && TextUtils.isEmpty(settingManager.getUid())) {
                // Stored as the string "2.0" under the key "weight".
                SPUtils.put(this, "weight", "2.0");
                LogUtil.e("****dbFile-->" + FileUtils.createDBFile());
                DBManager.setupDatabase("nationalEnergy.db", this.getApplication());
                settingManager.setUserType(1);
                Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
                // Passes the value 1 under UPDATE_ADD_DELETE_USER so the editor knows which mode
                // it was opened in.
                intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Finishing removes the splash from the back stack, so pressing back does not
                // return to it.
                finish();
            } else {
                startActivity(new Intent(getApplication(), MainActivity.class));
                // startActivity only queues the launch, so the database is still set up before
                // this method returns.
                DBManager.setupDatabase("nationalEnergy.db", this.getApplication());
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        } catch (Exception e) {

            // The exception is only printed, so a failure before finish leaves the splash screen
            // showing.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }
}
