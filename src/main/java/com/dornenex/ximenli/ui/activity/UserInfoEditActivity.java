/*
 * Edits or creates a user profile: the rulers write height, age and target weight into text views,
 * the radio group sets sex, and an image picker result sets the avatar path. On save,
 * onViewClicked reads those text views, and updateOrSaveUserInfo builds a UserInfo and routes it
 * by the intent's mode to addMainUser, addPrimaryUser or editUserInfo. Each of these calls the
 * server only when settingManager reports a login or the LoginFlag extra was true, and each writes
 * the local database whatever the reply, marking the row flag 1 only on reply code 200. initData
 * must store the database id before an edit is saved.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.entity.UploadImage;
import com.dornenex.ximenli.entity.UploadUserInfoEntity;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.DateUtil;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.dornenex.ximenli.utils.GlideUtil;
import com.dornenex.ximenli.utils.SPUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zkk.view.rulerview.RulerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UserInfoEditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivTitleShare;
    TextView tv_tab_et;
    TextView tvTabEtTo;
    ImageView ivProfileIcon;
    ImageView ivProfileSex;
    TextView tvProfileName;
    TextView tvProfileHeighTo;
    RulerView rulerHeight;
    TextView tvProfileAgeTo;
    TextView tvProfileTargetWeightTo;
    RulerView rulerWeight;
    TextView tvProgileSave;
    RulerView rulerAge;
    RadioButton rbProfileMale;
    RadioButton rbProfileFemale;
    RadioGroup rgSelectSex;
    /**
     * Avatar value sent as the head image; it starts as a name string, is replaced by the picked
     * file's path, and then by the server URL once an upload replies with code 200.
     */
    private String imgPath = "family_img_avatar_male";
    //0--女 1--男
    private int sex = 0;
    /**
     * Mode from the UPDATE_ADD_DELETE_USER extra: 1 adds the main user, 2 (the default) adds a
     * managed user, 3 edits; updateOrSaveUserInfo treats any value other than 1 or 2 as an edit.
     */
    private int flag = 2;
    /**
     * These four strings are copied from the display text views at save time; the rulers' values
     * are never read directly.
     */
    private String mAge;
    private String mHeight;
    private String mWeight;
    private String mName;
    private ArrayList<ImageItem> imageItems;
    /**
     * Database id of the current uid's row, set by initData and used only on the edit path so that
     * updateUserInfo targets the existing row.
     */
    private long id;
    /**
     * When true, the server calls are made even if settingManager reports no login.
     */
    private boolean loginFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initView() {
        // Female is the initial selection, matching the initial sex value 0.
        rbProfileFemale.setChecked(true);
        tvTitle.setText(R.string.profile_name);
        //1--添加主用户  2--添加被管理用户  3--编辑用户
        flag = getIntent().getIntExtra("UPDATE_ADD_DELETE_USER", 2);
        loginFlag = getIntent().getBooleanExtra("LoginFlag", false);
        // Main-user setup hides the back control; the rulers start at 168 cm in 100–220 step 1,
        // age 24 in 10–99 step 1, and weight 55 in 20–200 step 0.1.
        if (flag == 1) {
            rulerHeight.setValue(168, 100, 220, 1);
            rulerAge.setValue(24, 10, 99, 1);
            rulerWeight.setValue(55, 20, 200, 0.1f);
            rbProfileFemale.setChecked(true);
            tvLoginBack.setVisibility(View.GONE);
        } else if (flag == 3) {
            initUserInfo();
            tvLoginBack.setVisibility(View.VISIBLE);
        } else {
            rulerHeight.setValue(168, 100, 220, 1);
            rulerAge.setValue(24, 10, 99, 1);
            rulerWeight.setValue(55, 20, 200, 0.1f);
            rbProfileFemale.setChecked(true);
            tvLoginBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the stored profile into the rulers, text views, radio buttons and avatar. The text
     * views are set directly because save reads them, not the rulers; height is shown cast to int,
     * so a stored 170.6 shows as "170". If the stored image URL fails to load, Glide shows the
     * male or female default image.
     */
    private void initUserInfo() {
        rulerHeight.setValue(settingManager.getHeight(), 100f, 220f, 1f);
        rulerAge.setValue(settingManager.getAge(), 10f, 99f, 1f);
        rulerWeight.setValue(settingManager.getTargetWeight(), 20f, 200f, 0.1f);
        imgPath = settingManager.getImageUrl();
        tvProfileName.setText(settingManager.getUserName());
        tvProfileHeighTo.setText("" + (int) settingManager.getHeight());
        tvProfileAgeTo.setText("" + settingManager.getAge());
        tvProfileTargetWeightTo.setText("" + settingManager.getTargetWeight());
        sex = settingManager.getSex();
        if (sex == 1) {
            rbProfileMale.setChecked(true);
            Glide.with(this).load(settingManager.getImageUrl()).error(R.mipmap.family_img_avatar_male).into(ivProfileIcon);
        } else {
            rbProfileFemale.setChecked(true);
            Glide.with(this).load(settingManager.getImageUrl()).error(R.mipmap.family_img_avatar_female).into(ivProfileIcon);
        }
    }

    /**
     * Looks up the row for the current uid and keeps its id; if the lookup throws or returns null,
     * the exception is printed and id keeps its previous value, 0 on a fresh activity.
     */
    @Override
    protected void initData() {
        try {
            UserInfo queryUserInfo = DBManager.queryUserInfoOne(settingManager.getUid());
            id = queryUserInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ruler pushes its value into the matching text view, which is the value save reads;
     * height and age are truncated to int, while weight keeps the float text, so 55.5 shows as
     * "55.5".
     */
    @Override
    protected void initEvent() {
        rgSelectSex.setOnCheckedChangeListener(this);
        rulerHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvProfileHeighTo.setText(String.valueOf((int) value));
            }
        });
        rulerWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvProfileTargetWeightTo.setText(String.valueOf(value));
            }
        });
        rulerAge.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvProfileAgeTo.setText(String.valueOf((int) value));
            }
        });
    }

    /**
     * Click router wired up by the view binding. The avatar and tv_tab_et both open the picker;
     * save needs a non-empty name, otherwise it shows a toast and returns before anything is built
     * or stored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_icon:
            case R.id.tv_tab_et:
                selectPhoto();
                break;
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.tv_tab_et_to:
                //跳转到登录界面
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("PARAMS_LOGIN", 0);
                intent.putExtra("LOGIN_FLAG_FIRST", true);
                startActivity(intent);
                break;
            case R.id.tv_user_save:
                mWeight = tvProfileTargetWeightTo.getText().toString();
                mHeight = tvProfileHeighTo.getText().toString();
                mAge = tvProfileAgeTo.getText().toString();
                mName = tvProfileName.getText().toString();
                if (TextUtils.isEmpty(mName)) {
                    Toast.makeText(UserInfoEditActivity.this, R.string.inputUsername, Toast.LENGTH_SHORT).show();
                    return;
                }
                updateOrSaveUserInfo();
                break;
        }
    }

    /**
     * Request code 2000 is the value onActivityResult checks before reading the selected items.
     */
    private void selectPhoto() {
        Intent intent = new Intent(getApplication(), ImageGridActivity.class);
        startActivityForResult(intent, 2000);
    }

    /**
     * Builds and stores the profile only when all four texts are non-empty; Double.parseDouble and
     * Integer.parseInt turn "168" into 168.0 and "24" into 24. The isToStatus preference is set to
     * false even when that check fails.
     */
    private void updateOrSaveUserInfo() {
        if (!TextUtils.isEmpty(mWeight) && !TextUtils.isEmpty(mHeight) && !TextUtils.isEmpty(mAge) && !TextUtils.isEmpty(mName)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserHeadImage(imgPath);
            userInfo.setUserName(mName);
            userInfo.setSex(sex);
            userInfo.setHeightCm(Double.parseDouble(mHeight));
            userInfo.setAge(Integer.parseInt(mAge));
            userInfo.setTargetWeightKg(Double.parseDouble(mWeight));
            // Creation time is stored as the string form of the current time in long form;
            // addMainUser parses it back with Long.parseLong for the upload timestamp.
            userInfo.setCreateTime(String.valueOf(DateUtil.getCurTimeLong()));
            // Flag starts at 0; the add and edit paths raise it to 1 only after a 200 reply.
            userInfo.setFlag(0);
            userInfo.setEmail(settingManager.getEmail());
            // flag 1--添加主用户 2--添加被管理用户 其他--编辑用户信息
            if (flag == 1 || flag == 2) {
                if (flag == 1) {//添加--主用户
                    userInfo.setUserType(1);
                    String mainUid;
                    // An existing main uid is reused, so repeating main-user setup keeps the same
                    // id; otherwise a random UUID becomes both the main uid and the current uid.
                    if (TextUtils.isEmpty(settingManager.getMainUid())) {
                        mainUid = UUID.randomUUID().toString();
                    } else {
                        mainUid = settingManager.getMainUid();
                    }
                    settingManager.setMainUid(mainUid);
                    settingManager.setUid(mainUid);
                    userInfo.setUid(mainUid);
                    //更改本地第一次登录的状态
                    settingManager.setFirstLauncher(false);
                    // The settings are filled from the new profile before the upload, so they hold
                    // it whatever the server replies.
                    DBManager.initPersonalInfo(settingManager, userInfo);
                    addMainUser(userInfo);
                } else {//添加--被管理用户
                    // A managed user gets a fresh random uid, which becomes the current uid in the
                    // settings before the upload.
                    String uid = UUID.randomUUID().toString();
                    userInfo.setUid(uid);
                    settingManager.setUid(uid);
                    //0--添加的被管理者
                    userInfo.setUserType(0);
                    addPrimaryUser(userInfo);
                }
            } else {
                //编辑主用户--和--编辑被管理用户---
                userInfo.setUserType(settingManager.getUserType());
                // Editing keeps the current uid and the id from initData, so the update replaces
                // the existing row instead of adding one.
                userInfo.setUid(settingManager.getUid());
                userInfo.setId(id);
                DBManager.initPersonalInfo(settingManager, userInfo);
                editUserInfo(userInfo);
            }
        }
        SPUtils.put(this, "isToStatus", false);
    }

    /**
     * Sends the new main user as a JSON array holding one UploadUserInfoEntity. A 200 reply
     * inserts the row with flag 1 and sets the login status true. Any other code, an unparsed
     * body, a network error or skipping the upload inserts it with flag 0. Every outcome then
     * moves on to the device binding screen.
     */
    private void addMainUser(UserInfo userInfo) {
        if (settingManager.getLoginStatus() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            UploadUserInfoEntity userInfoEntity = new UploadUserInfoEntity();
            userInfoEntity.setAge(userInfo.getAge());
            userInfoEntity.setEmail(userInfo.getEmail());
            userInfoEntity.setHeadImage(userInfo.getUserHeadImage());
            userInfoEntity.setHeightCm(userInfo.getHeightCm());
            userInfoEntity.setUid(userInfo.getUid());
            userInfoEntity.setUserName(userInfo.getUserName());
            userInfoEntity.setUserType(userInfo.getUserType());
            userInfoEntity.setSex(userInfo.getSex());
            userInfoEntity.setTimeStamp(Long.parseLong(userInfo.getCreateTime()));
            userInfoEntity.setTargetWeightKg(userInfo.getTargetWeightKg());
            //把当前的信息转为json上传
            List<UploadUserInfoEntity> list = new ArrayList<>();
            list.add(userInfoEntity);
            String toJson = MyApplication.getGson().toJson(list);
            LFApi.getInstance().addMainUser(toJson, this, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    closeLoadingDialog();
                    ComMsgCode comMsgCode = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                    if (comMsgCode != null) {
                        //200为添加成功
                        if (comMsgCode.getCode() == 200) {
                            userInfo.setFlag(1);
                            //把上传成功的状态保存
                            settingManager.setLoginStatus(true);
                            DBManager.insertUserInfo(userInfo);
                        } else {
                            userInfo.setFlag(0);
                            DBManager.insertUserInfo(userInfo);
                        }
                    } else {
                        userInfo.setFlag(0);
                        DBManager.insertUserInfo(userInfo);
                    }
                    enterBindNewDeviceActivity();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    closeLoadingDialog();
                    // The row is still inserted after this call, because finish() does not stop
                    // the rest of this callback.
                    enterBindNewDeviceActivity();
                    userInfo.setFlag(0);
                    DBManager.insertUserInfo(userInfo);
                }
            });
        } else {
            userInfo.setFlag(0);
            DBManager.insertUserInfo(userInfo);
            enterBindNewDeviceActivity();
        }
    }

    /**
     * Uploads a managed user with each number sent as a string, for example height 168.0 as
     * "168.0". The row is inserted with flag 1 on a 200 reply and with 0 otherwise, the settings
     * are refreshed from it and the screen closes. Without a login the upload is skipped, and the
     * same row is written with flag 0.
     */
    private void addPrimaryUser(UserInfo userInfo) {
        if (settingManager.getLoginStatus() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            LFApi.getInstance().addPrimaryUser(userInfo.getUid(), settingManager.getEmail(), "" + userInfo.getHeightCm(),
                    "" + userInfo.getSex(), userInfo.getUserName(), "" + userInfo.getAge(), "" + userInfo.getTargetWeightKg(), userInfo.getUserHeadImage(), this, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            closeLoadingDialog();
                            ComMsgCode code = FastJsonUtils.getJson(response.body(), ComMsgCode.class);
                            if (code != null) {
                                if (code.getCode() == 200) {
                                    userInfo.setFlag(1);
                                    DBManager.insertUserInfo(userInfo);
                                } else {
                                    userInfo.setFlag(0);
                                    DBManager.insertUserInfo(userInfo);
                                }
                            } else {
                                userInfo.setFlag(0);
                                DBManager.insertUserInfo(userInfo);
                            }
                            DBManager.initPersonalInfo(settingManager, userInfo);
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            closeLoadingDialog();
                            userInfo.setFlag(0);
                            DBManager.insertUserInfo(userInfo);
                            DBManager.initPersonalInfo(settingManager, userInfo);
                            finish();
                        }
                    });
        } else {
            userInfo.setFlag(0);
            DBManager.insertUserInfo(userInfo);
            DBManager.initPersonalInfo(settingManager, userInfo);
            finish();
        }
    }

    /**
     * Sends the edited profile, then updates the existing row with flag 1 on code 200, or 0 for
     * any other code, a null parse result or an error. Database exceptions are printed, and the
     * screen closes in every case. This reply is parsed with Gson rather than FastJsonUtils.
     */
    private void editUserInfo(UserInfo userInfo) {
        if (settingManager.getLoginStatus() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            LFApi.getInstance().editUserInfo(userInfo.getUid(), userInfo.getUserName(), "" + userInfo.getSex(),
                    "" + userInfo.getHeightCm(), "" + userInfo.getTargetWeightKg(), "" + userInfo.getAge(),
                    userInfo.getUserHeadImage(), "" + userInfo.getUserType(), this, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            closeLoadingDialog();
                            ComMsgCode comMsgCode = MyApplication.getGson().fromJson(response.body().toString(), ComMsgCode.class);
                            if (comMsgCode != null) {
                                if (comMsgCode.getCode() == 200) {
                                    userInfo.setFlag(1);
                                } else {
                                    userInfo.setFlag(0);
                                }
                            } else {
                                userInfo.setFlag(0);
                            }
                            try {
                                DBManager.updateUserInfo(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            closeLoadingDialog();
                            userInfo.setFlag(0);
                            try {
                                DBManager.updateUserInfo(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    });
        } else {
            userInfo.setFlag(0);
            try {
                DBManager.updateUserInfo(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }


    /**
     * Opens BindNewDeviceActivity and finishes this screen. If this screen was started with
     * isNoUserInfo, the login status is set true first; the next screen always receives
     * isNoUserInfo as true.
     */
    private void enterBindNewDeviceActivity() {
        boolean isNoUserInfo = getIntent().getBooleanExtra("isNoUserInfo", false);
        if (isNoUserInfo) {
            settingManager.setLoginStatus(true);
        }
        //跳转到绑定设备界面
        Intent intent = new Intent(UserInfoEditActivity.this, BindNewDeviceActivity.class);
        intent.putExtra("isNoUserInfo", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 together with request code 2000 and non-null data is read; any
        // other result leaves the avatar unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == 2000) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Each pass overwrites imgPath, so with several items selected the last one's path
                // wins.
                for (int i = 0; i < imageItems.size(); i++) {
                    imgPath = imageItems.get(i).path;
                }
                // The local file is previewed at once, before any upload reply.
                GlideUtil.intoDefault(getApplication(), imgPath, ivProfileIcon);
                //上传图片到服务器.
                if (settingManager.getLoginStatus() || loginFlag) {
                    // The upload runs only with a login or LoginFlag; a reply other than 200
                    // leaves imgPath at the local file path.
                    LFApi.getInstance().uploadUserImage(new File(imgPath), this, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            UploadImage uploadImage = MyApplication.getGson().fromJson(response.body().toString(), UploadImage.class);
                            if (uploadImage != null) {
                                if (uploadImage.getCode() == 200) {//在服务器上访问图片的连接
                                    // Only imgPath takes the server URL, so a Save made after this
                                    // reply sends it instead of the local path; the settings get the
                                    // avatar when the profile is saved.
                                    imgPath = uploadImage.getObj();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Switching sex reloads the current avatar with a sex-specific fallback image and sets sex (1
     * male, 0 female), which save copies into UserInfo.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_profile_male:
                Glide.with(this).load(imgPath).error(R.mipmap.profile_img_avatar_male).into(ivProfileIcon);
                //0--女 1--男
                sex = 1;
                break;
            case R.id.rb_profile_female:
                Glide.with(this).load(imgPath).error(R.mipmap.profile_img_avatar_female).into(ivProfileIcon);
                sex = 0;
                break;
        }
    }
}
