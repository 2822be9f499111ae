/*
 * Shows the stored user profiles in a three-column grid and lets the user switch the active
 * profile, delete a profile other than the main one, or open the add-profile screen from a footer
 * cell. Each time the screen resumes, a task posted with a 50 ms delay reads all profiles from the
 * database and sends the list through MyHandler. MyHandler stores it in userInfoList and gives it
 * to the adapter, and click handling indexes into that same list by adapter position. The
 * title-bar text toggles editFlag and the adapter status between choose and cancel modes. Picking
 * a profile hands it to settingManager, posts "UPDATE_ADD_DELETE_USER" on EventBus and closes the
 * screen; a confirmed delete removes the profile and its body-fat rows locally and, when logged
 * in, on the server.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.adapter.personal.FamilyAdapter;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.service.SQLite3Service;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.view.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FamilyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivTitleShare;
    TextView tvTabEt;
    RelativeLayout layoutTitle;
    RecyclerView familyRcv;
    /**
     * Holds the activity only weakly, and is built during field initialization so it exists before
     * onResume sends anything to it.
     */
    private MyHandler handler = new MyHandler(this);
    private FamilyAdapter familyAdapter;
    /**
     * The list most recently loaded from the database; adapter positions from clicks are used as
     * indexes into it, so it has to match what the grid shows.
     */
    private List<UserInfo> userInfoList;
    /**
     * 0 is choose mode and 1 is cancel mode; it is kept in step with the status value passed to
     * the adapter.
     */
    private int editFlag = 0;
    public static final int COLOR_TAG = 0x01;
    private int colorTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    protected void initView() {
        familyRcv.setLayoutManager(new GridLayoutManager(this, 3));
        tvTitle.setText(R.string.familyTitle);
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTabEt.setVisibility(View.VISIBLE);
        tvTabEt.setText(R.string.family_choose);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        familyAdapter = new FamilyAdapter(this);
        // Falls back to 0 when the caller sets no "colorTag" extra, and is handed to the adapter
        // before the adapter is attached to the grid.
        colorTag = getIntent().getIntExtra("colorTag",0x00);
        familyAdapter.setColorTag(colorTag);
        View footer = getFooter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
                // The edit screen reads this key; the value 2 is what this footer sends.
                intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
                startActivity(intent);
            }
        });
        familyAdapter.addFooterView(footer, 0);
        // Flow mode lets the footer take a grid cell next to the profiles instead of spanning a
        // whole row.
        familyAdapter.setFooterViewAsFlow(true);
        familyRcv.setAdapter(familyAdapter);
    }

    @Override
    protected void initEvent() {
        familyAdapter.setOnItemChildClickListener(this);

    }

    private View getFooter(View.OnClickListener listener) {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without attaching; the adapter attaches the view itself.
        View view = getLayoutInflater().inflate(R.layout.footer_view, (ViewGroup) familyRcv.getParent(), false);
        ImageView imageView = view.findViewById(R.id.iv_userAdd);
        imageView.setOnClickListener(listener);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up profiles added on the edit screen. The list is handed
        // to handler instead of being applied directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userInfoList = DBManager.queryUserInfoAll();
                // On a null or empty result nothing is sent, so the adapter and userInfoList keep
                // their previous contents.
                if (userInfoList == null || userInfoList.isEmpty())
                    return;

                LogUtil.e("***userInfoList-->" + userInfoList);
                Message message = handler.obtainMessage();
                message.obj = userInfoList;
                message.what = 0x00;
                handler.sendMessage(message);
            }
        }, 50);
    }

    /**
     * FamilyActivity_ViewBinding routes clicks on the back text and the tab text here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.tv_tab_et:
                // Each tap flips the mode: from 0 the text becomes family_cancel and the adapter
                // status 1, and the next tap returns both to 0 and family_choose.
                if (editFlag == 0) {
                    tvTabEt.setText(R.string.family_cancel);
                    editFlag = 1;
                    familyAdapter.setStatus(1);
                } else {
                    editFlag = 0;
                    tvTabEt.setText(R.string.family_choose);
                    familyAdapter.setStatus(0);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.iv_family_icon:
                if (familyAdapter != null) {
                    // A position at or beyond the list size is ignored, so a click that doesn't
                    // match a loaded profile does nothing.
                    if (userInfoList != null && !userInfoList.isEmpty() && position < userInfoList.size()) {
                        final UserInfo user = userInfoList.get(position);
                        MyUtil.initSettings(settingManager,user);
                        EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                        // SQLite3Service is started only while logged in.
                        if (settingManager.getLoginStatus()) {
                            startService(new Intent(this, SQLite3Service.class));
                        }
                        // Both preference flags are reset to false before the screen closes.
                        SPUtils.put(this, "isToStatus", false);
                        SPUtils.put(this, "upScale", false);
                        finish();
                    }
                }
                break;
            case R.id.iv_rcv_family_item:
                if (familyAdapter != null) {
                    if (userInfoList != null && !userInfoList.isEmpty()) {
                        final UserInfo user = userInfoList.get(position);
                        // The main account's profile (uid equal to getMainUid) never gets the
                        // dialog, so it cannot be deleted here.
                        if (!user.getUid().equals(settingManager.getMainUid())) {
                            // The user name is wrapped in double quotes before being inserted into
                            // the string resource; Locale.UK fixes the formatting rules.
                            String title = String.format(Locale.UK, getString(R.string.delete_current_user), "\"" + user.getUserName() + "\"");
                            showDialog(title, new CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // Steps run in order: the profile row, then its body-fat
                                        // rows by uid, then the server copy, then the grid cell.
                                        DBManager.deleteUserInfo(user);
                                        DBManager.deleteBodyFatByUid(user.getUid());
                                        deletePrimaryUser(user.getUid());
                                        familyAdapter.remove(position);
                                        // When the deleted profile was the active one (getUid),
                                        // the first entry of userInfoList becomes active and
                                        // listeners are told through the same event.
                                        if (user.getUid().equals(settingManager.getUid())) {
                                            UserInfo userInfo = userInfoList.get(0);
                                            MyUtil.initSettings(settingManager,userInfo);
                                            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                                        }
                                    }
                                    // The dialog is dismissed whether or not the user confirmed.
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * 已登录时同步删除服务器上的该用户
     */
    private void deletePrimaryUser(String uid) {
        // While logged out, only the local deletion happens.
        if (!settingManager.getLoginStatus()) {
            return;
        }
        LFApi.getInstance().deletePrimaryUser(uid, this);
    }

    private class MyHandler extends Handler {
        //持有Activity的弱引用,GC回收时会被回收掉.
        private final WeakReference<Activity> mReference;

        public MyHandler(Activity activity) {
            mReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been garbage-collected are dropped.
            if (mReference.get() == null)
                return;
            switch (msg.what) {
                case 0x00:
                    // Message 0x00 carries the list; it replaces userInfoList before the adapter
                    // update, so later click positions index the data on screen.
                    userInfoList = (List<UserInfo>) msg.obj;
                    if (userInfoList == null)
                        return;
                    familyAdapter.setNewData(userInfoList);
                    break;
            }
        }
    }

}
