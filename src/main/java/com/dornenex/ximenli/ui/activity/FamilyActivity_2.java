/*
 * A lighter profile picker that does not extend BaseActivity. onCreate sets its own layout, binds
 * views with ButterKnife, registers with ActivityManager and fetches SettingManager, then runs
 * initView, initData and initEvent in that order. initData reads all profiles and sends them
 * through MyHandler, which fills the four-column grid. A header close icon, the outer llParent
 * container and a footer add icon each finish the screen, and the footer first opens
 * UserInfoEditActivity. Tapping a profile icon copies its fields into SettingManager, posts
 * "UPDATE_ADD_DELETE_USER" and closes.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.adapter.personal.FamilyAdapter;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.service.SQLite3Service;
import com.dornenex.ximenli.utils.ActivityManager;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.SettingManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyActivity_2 extends Activity implements BaseQuickAdapter.OnItemChildClickListener {

    LinearLayout llParent;
    RecyclerView familyRcv2;

    private MyHandler handler = new MyHandler(this);
    private List<UserInfo> userInfoList;
    private FamilyAdapter familyAdapter;
    private SettingManager settingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_2);
        // Binding must come before initView, because familyRcv2 and llParent stay null until
        // FamilyActivity_2_ViewBinding assigns them.
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        // Item clicks rely on this being set before initEvent registers the listener.
        settingManager = SettingManager.getInstance(this);
        initView();
        initData();
        initEvent();
    }


    protected void initView() {
        familyRcv2.setLayoutManager(new GridLayoutManager(this, 4));
    }

    protected void initData() {
        // The message is sent before familyAdapter is assigned below. sendMessage only queues it
        // on the main looper, so handleMessage runs after onCreate returns, when the adapter
        // exists; a null list is dropped there.
        userInfoList = DBManager.queryUserInfoAll();
        Message message = handler.obtainMessage();
        message.obj = userInfoList;
        message.what = 0x00;
        handler.sendMessage(message);
        familyAdapter = new FamilyAdapter(this);
        View footer = getFooter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
                startActivity(intent);
                // The slide-left transition plays, listeners are notified, and the picker
                // finishes, so going back from the edit screen skips it.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                finish();
            }
        });
        View header = getHeader(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        familyAdapter.addFooterView(footer, 0);
        // Header and footer both go in at index 0, and flow mode keeps each in a grid cell beside
        // the profiles.
        familyAdapter.addHeaderView(header, 0);
        familyAdapter.setFooterViewAsFlow(true);
        familyAdapter.setHeaderViewAsFlow(true);
        familyRcv2.setAdapter(familyAdapter);
    }


    protected void initEvent() {
        familyAdapter.setOnItemChildClickListener(this);
        // A tap on the surrounding container itself closes the picker.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private View getFooter(View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.footer_view_2, (ViewGroup) familyRcv2.getParent(), false);
        ImageView imageView = view.findViewById(R.id.iv_userAdd);
        imageView.setOnClickListener(listener);
        return view;
    }

    private View getHeader(View.OnClickListener lis) {
        View header = getLayoutInflater().inflate(R.layout.header_view, (ViewGroup) familyRcv2.getParent(), false);
        ImageView imageView = header.findViewById(R.id.iv_delete);
        imageView.setOnClickListener(lis);
        return header;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_family_icon:
                if (familyAdapter != null) {
                    // A position outside the loaded list is ignored.
                    if (userInfoList != null && !userInfoList.isEmpty() && position < userInfoList.size()) {
                        UserInfo one = userInfoList.get(position);
                        settingManager.setUid(one.getUid());
                        settingManager.setUserType(one.getUserType());
                        settingManager.setUserName(one.getUserName());
                        settingManager.setAge(one.getAge());
                        // Height and target weight are narrowed to float, and the birthday is
                        // stored as a decimal string; for example 946684800000 becomes
                        // "946684800000".
                        settingManager.setHeight((float) one.getHeightCm());
                        settingManager.setBirthTimeStamp("" + one.getBirthdayTimeStampMs());
                        settingManager.setEmail(one.getEmail());
                        settingManager.setSex(one.getSex());
                        settingManager.setImageUrl(one.getUserHeadImage());
                        settingManager.setUserName(one.getUserName());
                        settingManager.setUserType(one.getUserType());
                        settingManager.setTargetWeight((float) one.getTargetWeightKg());
                        EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                        if (settingManager.getLoginStatus()) {
                            startService(new Intent(this, SQLite3Service.class));
                        }
                        SPUtils.put(this, "isToStatus", false);
                        SPUtils.put(this, "upScale", false);
                        finish();
                    }
                }
                break;
        }
    }

    private class MyHandler extends Handler {
        //持有Activity的弱引用,GC回收时会被回收掉.
        private final WeakReference<Activity> mReference;

        public MyHandler(Activity activity) {
            mReference = new WeakReference<Activity>(activity);
        }

        /**
         * Message.obj is an Object, so the cast to List<UserInfo> cannot be checked.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference.get() == null)
                return;
            switch (msg.what) {
                case 0x00:
                    userInfoList = (List<UserInfo>) msg.obj;
                    if (userInfoList == null)
                        return;
                    familyAdapter.setNewData(userInfoList);
                    break;
            }
        }
    }
}
