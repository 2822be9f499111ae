/*
 * Scans for a Bluetooth body-fat scale, shows its live weight, and on a confirmed stable reading
 * saves the scale and the measurement before leaving. The BLE SDK calls dealData, which records
 * impedance and the last named device and hands the packet to bodyFatType; that object's callbacks
 * update the text, sync units and open the confirm dialog. Confirming runs saveDeviceAndBodyFat,
 * then either saves locally or goes through saveDevice and the server, and every path that stores
 * the device ends in enterActivity, which navigates and finishes. In first-time mode, scanning
 * starts only from onAllGranted, after BLE registration; otherwise initData starts it at once.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import lorrara.lefu.com.lf_ble_sdk.ble.IBluetoothLeListener;
import lorrara.lefu.com.lf_ble_sdk.ble.LFBluetoothLeManager;
import lorrara.lefu.com.lf_ble_sdk.constant.BLEConstant;
import lorrara.lefu.com.lf_ble_sdk.dataParser.BodyFatData;
import lorrara.lefu.com.lf_ble_sdk.dataParser.BodyFatType;
import lorrara.lefu.com.lf_ble_sdk.dataParser.DataParserUtil;
import lorrara.lefu.com.lf_ble_sdk.dataParser.Device;
import lorrara.lefu.com.lf_ble_sdk.utils.UnitUtils;

import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.DeviceInfoEntity;
import com.dornenex.ximenli.utils.DateUtil;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.NetworkUtil;
import com.dornenex.ximenli.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindNewDeviceActivity extends BaseActivity implements IBluetoothLeListener {

    TextView tvLoginBack;
    TextView tv_tab_et;
    TextView tvTitle;
    ImageView ivTitleShare;
    ImageView ivScanAnim;
    TextView tvScanContext;

    private boolean isStepOne = false;      //判断是首次无AC的绑定设备
    /**
     * Time in milliseconds of the last accepted stable reading, used for the 4 second debounce in
     * measureStable.
     */
    private long currentTime = 0L;
    /**
     * True while the scale's unit differs from the user's setting; connectStatus then sends a unit
     * change, and enterActivity then leaves the connection open.
     */
    private boolean changedUnit = false;
    private Handler mHandler = new Handler();
    private Animation operatingAnim;
    /**
     * Taken from the last lock-data packet and stored with the body-fat record; stays 0 if no lock
     * packet arrived.
     */
    private int impedance;
    /**
     * Last scanned device that had both a MAC address and a name; the save methods do nothing with
     * the device when it is null.
     */
    private Device device;
    private DeviceInfo deviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_new_devices;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setText(getString(R.string.binging_device));

        tvTitle.setText(R.string.bind_new_devices_title);
        ivTitleShare.setVisibility(View.GONE);

        ivScanAnim.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void initData() {
        // The listener and bind state are reset before any scan starts, so callbacks and binding
        // begin from a clean state on this screen.
        LFBluetoothLeManager.setOnIBluetoothLeListener(this);
        LFBluetoothLeManager.setBind(null);
        LFBluetoothLeManager.setBindStatus(false);

        isStepOne = getIntent().getBooleanExtra("isNoUserInfo", false);

        if (isStepOne) {
            //首次绑定设备
            LFBluetoothLeManager.registerBLE(this);
            tvLoginBack.setVisibility(View.GONE);
            tv_tab_et.setVisibility(View.VISIBLE);
            tv_tab_et.setText(R.string.bindSwitch);
        } else {
            //已有AC的绑定方式
            LFBluetoothLeManager.startBleScan();
        }

        // The scan indicator spins at a constant speed until the user confirms a reading, where
        // clearAnimation stops it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        if (operatingAnim != null) {
            ivScanAnim.startAnimation(operatingAnim);
        } else {
            ivScanAnim.setAnimation(operatingAnim);
            ivScanAnim.startAnimation(operatingAnim);
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A closing screen ends its scan and the pending scan start, and lets go of the BLE
        // listener here, before the screen below resumes and sets its own.
        if (isFinishing()) {
            mHandler.removeCallbacksAndMessages(null);
            LFBluetoothLeManager.stopBleScan();
            LFBluetoothLeManager.setOnIBluetoothLeListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With bodyFatType null, any later dealData call still records impedance and device but no
        // longer reaches the measure callbacks.
        bodyFatType = null;
        dismissDialog();
    }

    /**
     * 1.显示测量体重的dialog
     * @param scaleType 秤的类型
     */
    private void showDialog(final HTPeopleGeneral htPeopleGeneral, String weight, final String scaleType) {
        // Either button closes the dialog; only confirm stops the spinner and saves.
        showDialog(getString(R.string.save_current_weight) + weight, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    ivScanAnim.clearAnimation();
                    saveDeviceAndBodyFat(scaleType, htPeopleGeneral);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * isLogin--true:保存到本地，post上传服务器
     *         --false:保存到本地
     * 2.弹出dialog确认后保存设备和体脂数据
     * @param scaleType 秤的类型
     * @return 未登录且没有设备时返回true，否则返回false
     */
    private boolean saveDeviceAndBodyFat(String scaleType, HTPeopleGeneral htPeopleGeneral) {
        // Logged out: the device row is reused if its MAC is already stored, otherwise inserted
        // with flag 0, and the body-fat record is then saved locally. If no device was seen yet,
        // nothing is saved, the screen stays open and true is returned; the dialog callback does
        // not read the result.
        if (!settingManager.getLoginStatus()) {
            if (device == null) return true;
            deviceInfo = DBManager.queryOneDeviceInfo(device.getMacAddress());
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo();
                deviceInfo.setUid(settingManager.getUid());
                deviceInfo.setCreateTime(DateUtil.getCurTimeLong() + "");
                deviceInfo.setEmail(settingManager.getEmail());
                deviceInfo.setName(device.getName());
                deviceInfo.setScaleType(scaleType);
                deviceInfo.setAddress(device.getMacAddress());
                deviceInfo.setFlag(0);

                DBManager.insertDeviceInfo(deviceInfo);
            }

            DBManager.insertBodyFat(htPeopleGeneral, settingManager, impedance, 0, scaleType, getApplication());
            enterActivity();
            return false;
        } else {
            // Logged in: saveBodyFat runs right after saveDevice returns, so for a new device it
            // runs before the bindDevice reply. If device is null, saveDevice returns early and
            // enterActivity is never called.
            saveDevice(scaleType);
            MyUtil.saveBodyFat(this, scaleType, impedance, settingManager, htPeopleGeneral);
            return false;
        }
    }

    /**
     * 3.首次绑定进主页，绑定按钮方式需要finish掉，修改绑定方式后的成功的状态
     */
    private void enterActivity() {
        // Only first-time mode opens the main screen; in both modes the screen finishes at the
        // end.
        if (isStepOne) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isNoUserInfo", true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

        //绑定成功后发送更新通知
        if (getIntent().getBooleanExtra("BIND_SCALE", false)) {
            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
        }
        // When the units differed, the link is left connected after finish so the unit change sent
        // from connectStatus is not cut off.
        if (!changedUnit) {
            LFBluetoothLeManager.disconnect();
            LFBluetoothLeManager.stopBleScan();
        }
        finish();
    }

    /**
     * 4.新添加的设备保存到本地并且上传服务器
     * @param scaleType 秤的类型
     */
    private void saveDevice(final String scaleType) {
        // A MAC that is already stored only shows the "already bound" toast and leaves, without a
        // server call. A new device is inserted only after the reply, or at once when logged out.
        if (device==null) return;

        deviceInfo = DBManager.queryOneDeviceInfo(device.getMacAddress());
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setUid(settingManager.getUid());
            deviceInfo.setCreateTime(DateUtil.getCurTimeLong() + "");
            deviceInfo.setEmail(settingManager.getEmail());
            deviceInfo.setName(device.getName());
            deviceInfo.setScaleType(scaleType);
            deviceInfo.setAddress(device.getMacAddress());

            // The server gets a one-element JSON array describing the device, with the same create
            // time as the local row.
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setUid(settingManager.getUid());
            deviceInfoEntity.setCreateTime(deviceInfo.getCreateTime());
            deviceInfoEntity.setEmail(settingManager.getEmail());
            deviceInfoEntity.setScaleType(scaleType);
            deviceInfoEntity.setAddress(device.getMacAddress());
            deviceInfoEntity.setName(device.getName());

            List<DeviceInfoEntity> deviceInfoEntityList = new ArrayList<>();
            deviceInfoEntityList.add(deviceInfoEntity);

            if (settingManager.getLoginStatus()) {
                String strJsonParms = MyApplication.getGson().toJson(deviceInfoEntityList);
                if (NetworkUtil.isConnectNet(BindNewDeviceActivity.this)) {
                    // The loading dialog is shown only when a network is up, but the request is
                    // sent either way; both callbacks close the dialog.
                    showLoadingDialog(getString(R.string.dataService));
                }
                LFApi.getInstance().bindDevice(strJsonParms, BindNewDeviceActivity.this, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        closeLoadingDialog();
                        ComMsgCode info = MyApplication.getGson().fromJson(response.body().toString(), ComMsgCode.class);
                        // The flag is 1 only when the server answers code 200; any other code, or
                        // a failed request, stores 0. Every case still inserts the row and leaves
                        // the screen.
                        if (info != null && info.getCode() == 200) {
                            deviceInfo.setFlag(1);
                        } else {
                            deviceInfo.setFlag(0);
                        }
                        DBManager.insertDeviceInfo(deviceInfo);
                        enterActivity();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        deviceInfo.setFlag(0);
                        DBManager.insertDeviceInfo(deviceInfo);
                        enterActivity();
                    }
                });
            } else {
                // This branch is reached only if saveDevice is called while logged out; the device
                // is then kept locally with flag 0.
                deviceInfo.setFlag(0);
                DBManager.insertDeviceInfo(deviceInfo);
                enterActivity();
            }
        } else {
            Toast.makeText(this, R.string.boundDevice, Toast.LENGTH_SHORT).show();
            enterActivity();
        }
    }

    /**
     * 1.tvLoginBack点击事件   2.tv_tab_et点击事件
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                overridePendingTransition(R.anim.push_left_out_al, R.anim.push_bottom_out);
                break;
            case R.id.tv_tab_et:    //更改绑定方式
                // The tab label is visible only in first-time mode; it goes to the main screen
                // without binding and closes this one.
                if (isStepOne) {
                    Intent intent = new Intent(BindNewDeviceActivity.this, MainActivity.class);
                    intent.putExtra("isNoUserInfo", true);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }


    /**
     * 扫描到的数据返回data,秤信息device和连接状态status
     */
    @Override
    public void dealData(String data, Device device, int status) {
        // Impedance is updated only from lock packets; other packets keep the previous value.
        if (DataParserUtil.isLockData(data)) {
            impedance = DataParserUtil.getImpedance(data);
        }

        // Only a device with both a MAC and a name replaces the stored one, so an empty scan
        // result cannot wipe out a device already seen.
        if (device != null && (!TextUtils.isEmpty(device.getMacAddress()) && (!TextUtils.isEmpty(device.getName())))) {
            this.device = device;
        }

        //数据处理
        if (bodyFatType != null) {
            // The raw device argument is passed on, not this.device. Height is truncated to an
            // int, so 175.8 becomes 175.
            bodyFatType.dealData(data, device, status, settingManager.getSex(), settingManager.getAge(), (int) settingManager.getHeight());
        }
    }

    @Override
    public void onAllGranted(boolean isAllGranted) {
        if (isAllGranted) {
            // The scan starts 100 ms later on mHandler; onPause clears that handler when
            // finishing, so a screen closed within the delay does not start scanning.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetoothLeManager.startBleScan();
                }
            }, 100);
        }
    }

    /**
     * 返回数据处理
     */
    private BodyFatType bodyFatType = new BodyFatData() {

        /**
         * 不稳定的体重数据单位转化
         * @param weight 体重
         * @param unit 单位
         * @param scaleName 秤名称
         */
        @Override
        public void measureUnstable(String weight, String unit, String scaleName) {
            if (tvScanContext == null) return;
            // When the scale's unit code matches the user's setting, the text is shown as
            // received. Scale code 0 with setting 1 is converted by MyUtil.getWeight. Scale code 1
            // with setting 0 goes through lbToKg_new and gets a "kg" suffix. Any other mismatch
            // leaves the text unchanged but still sets changedUnit.
            int scaleUnit = MyUtil.getWeightUnit(unit);
            if (settingManager.getWeightUnit() == scaleUnit) {
                changedUnit = false;
                tvScanContext.setText(weight + unit);
            } else {
                changedUnit = true;
                if (scaleUnit == 0 && settingManager.getWeightUnit() == 1) {
                    tvScanContext.setText(MyUtil.getWeight(settingManager, Double.parseDouble(weight)));
                } else if (scaleUnit == 1 && settingManager.getWeightUnit() == 0) {
                    tvScanContext.setText(UnitUtils.lbToKg_new(Float.parseFloat(weight)) + "kg");
                }
            }

        }

        /**
         * 稳定的体重数据
         * @param peoPleType HTPeopleGeneral
         * @param weight 体重
         * @param unit 单位
         * @param scaleName 秤名称
         */
        @Override
        public void measureStable(HTPeopleGeneral peoPleType, String weight, String unit, String scaleName) {
            //消抖:避免消抖时间没过又进行下次测量
            if ((System.currentTimeMillis() - currentTime > 4 * 1000) && tvScanContext != null) {
                currentTime = System.currentTimeMillis();
                final String weightStr = MyUtil.getWeight(settingManager, peoPleType.htWeightKg);
                tvScanContext.setText(weightStr);
                showDialog(peoPleType, weightStr, scaleName);
            }
        }

        /**
         * 返回连接状态
         * @param status 连接状态
         */
        @Override
        public void connectStatus(int status) {
            // On status 2 with a unit mismatch, the user's unit is sent to the stored device and
            // scanning stops.
            if (status == 2 && changedUnit) {
                LFBluetoothLeManager.unitConvert(settingManager.getWeightUnit(), device);
                LFBluetoothLeManager.stopBleScan();
            }
        }

        @Override
        public void measureDeviceInfo(Device device) {
        }

        @Override
        public void measureError(int error) {
        }
    };

    /**
     * 5.任务返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the enable-Bluetooth request, a cancel leaves BLE unregistered; any other result
        // registers it again.
        if (requestCode == BLEConstant.REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            LFBluetoothLeManager.registerBLE(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
