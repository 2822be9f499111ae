/*
 * Runs the main screen: the radio group switches three tab fragments that share one container, and
 * the scale icon opens either device binding or a popup that scans for bound scales over BLE. The
 * SDK sends each packet to dealData, which keeps the impedance from lock packets and passes the
 * content to the BodyFatData parser. The parser's callbacks fill the popup with live weight. On a
 * settled reading they post EventWeight and "REFRESH_CURVE_DATA" over EventBus, close the popup
 * and store the record. The changedUnit flag, set while a reading is shown, tells connectStatus to
 * send the user's unit to the scale.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.EventWeight;
import com.dornenex.ximenli.service.SQLite3Service;
import com.dornenex.ximenli.service.UpData2Service;
import com.dornenex.ximenli.ui.fragment.CurveFragment;
import com.dornenex.ximenli.ui.fragment.HomeFragment;
import com.dornenex.ximenli.ui.fragment.PersonalFragment;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IBluetoothLeListener {
    FrameLayout homeContainer;
    RadioButton rbHome;
    RadioButton rbCurve;
    RadioButton rbPersonal;
    RadioGroup rgBt;
    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivScale;
    ImageView ivTitleShare;
    RelativeLayout layoutTitle;
    ImageView ivHomeLeftLog;
    private TextView tvWeightKg;
    private HomeFragment homeFragment;
    private CurveFragment curveFragment;
    private PersonalFragment personalFragment;
    public boolean upScale = false;
    /**
     * Fragments already added to home_container, in the order they were first shown; showFragment
     * hides every entry except the one being shown.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Comes from the launching intent; when true, initData does not register the BLE listener.
     */
    private boolean isNoUserInfo = false;
    /**
     * Selected tab: 0 home, 1 curve, 2 personal. It decides what the title share icon opens and
     * whether onResume resets the greeting title.
     */
    private int index = 0;
    private PopupWindow popupWindow;
    /**
     * Offset read from prefs under "weight" (default "2.0") on each reading; it is subtracted from
     * the scale value only when isToStatus is set.
     */
    private String kg_lb;
    private View contentView;
    private TextView tvUsername;
    private GifImageView iv_weighing_gif;
    /**
     * Millisecond time of the last accepted stable reading; measureStable drops any result that
     * arrives within 4000 ms of it.
     */
    private long currentTime = 0;
    /**
     * Impedance from the most recent lock packet; it goes into each EventWeight and into the
     * stored body-fat record.
     */
    private int impedance;
    /**
     * True when the last reading's unit differed from the user's unit setting, which makes
     * connectStatus push the user's unit to the device.
     */
    private boolean changedUnit = false;

    /**
     * Creates the three tab fragments, adds and shows only home, and checks its button. The popup
     * is built once here, so showPopWindow and the BLE callbacks can reuse its views.
     */
    @Override
    protected void initView() {
        ivHomeLeftLog.setVisibility(View.VISIBLE);
        ivTitleShare.setVisibility(View.VISIBLE);
        homeFragment = new HomeFragment();
        curveFragment = new CurveFragment();
        personalFragment = new PersonalFragment();
        showFragment(homeFragment);
        rbHome.setChecked(true);
        initPopWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        MyUtil.saveDeviceInfo(this, settingManager);

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The showcase runs once per installed version. E.g. a stored 0 (first run) and an
        // installed 5 stores 5 and highlights the scale icon; a later launch with 5 skips it.
        int versionCode = packageInfo.versionCode;
        int localVersionCode = (int) SPUtils.get(this, "versionCode_key", 0);

        if (versionCode > localVersionCode) {

            SPUtils.put(this, "versionCode_key", versionCode);

            FancyShowCaseView fancyShowCaseView = new FancyShowCaseView.Builder(this)
                    .focusOn(ivScale)
                    .customView(R.layout.show_case, null)
                    .build();
            fancyShowCaseView.show();
        }

        isNoUserInfo = getIntent().getBooleanExtra("isNoUserInfo", false);

        // Without user info no listener is registered here; onActivityResult can still register it
        // after the Bluetooth-enable request succeeds.
        if (!isNoUserInfo)
            LFBluetoothLeManager.registerBLE(this);

        // Only logged-in users start the local database service and load their profile.
        if (settingManager.getLoginStatus()) {
            startService(new Intent(this, SQLite3Service.class));
            MyUtil.loadUserInfo(this, settingManager);
        }
    }

    @Override
    protected void initEvent() {
        rgBt.setOnCheckedChangeListener(this);
    }

    @Override
    public void onAllGranted(boolean all) {

    }

    /**
     * BLE is torn down in the order disconnect, stop scan, unregister; any exception is printed
     * and swallowed, so the remaining teardown is skipped but destroy still finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LFBluetoothLeManager.disconnect();
            LFBluetoothLeManager.stopBleScan();
            LFBluetoothLeManager.unregisterBLE();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只显示一个fragment
     *
     * @param showFragment
     */
    private void showFragment(Fragment showFragment) {
        // Each fragment is added once and recorded in fragments, so later calls can hide it
        // without adding it again.
        if (!showFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, showFragment).commit();
            fragments.add(showFragment);
        }

        // Each hide and the final show are separate commits; the result is that only showFragment
        // is visible in the container.
        for (Fragment fragment : fragments) {
            if (fragment != showFragment) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }

        getSupportFragmentManager().beginTransaction().show(showFragment).commit();
    }

    /**
     * Builds a full-screen, focusable popup that outside touches don't dismiss; its close icon
     * calls disPopWindow. The name, weight text and gif views stay in fields so showPopWindow and
     * the parser callbacks can switch between the waiting gif and the readout.
     */
    private void initPopWindow() {
        //初始化
        contentView = LayoutInflater.from(this).inflate(R.layout.bind_scale_dialog, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        ImageView iv_scale_del = contentView.findViewById(R.id.iv_scale_del);
        tvUsername = contentView.findViewById(R.id.tv_dialog_name);
        tvWeightKg = contentView.findViewById(R.id.tv_weight_kg);
        iv_weighing_gif = contentView.findViewById(R.id.iv_weighing_gif);

        // The asset typeface is applied only to the weight readout.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/font01.OTF");
        tvWeightKg.setTypeface(typeface);

        tvUsername.setText(getString(R.string.hello) + settingManager.getUserName());
        iv_scale_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disPopWindow();
            }
        });
    }

    /**
     * Dismisses the popup if it is showing, then disconnects and stops scanning so that no more
     * readings reach the callbacks.
     */
    private void disPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (!changedUnit) {
            LFBluetoothLeManager.disconnect();
            LFBluetoothLeManager.stopBleScan();
        }

        LFBluetoothLeManager.disconnect();
        LFBluetoothLeManager.stopBleScan();
    }

    /**
     * Leaving the home tab disconnects BLE, stops scanning and hides the scale and left icons. The
     * share icon becomes a history button on the curve tab and is hidden on the personal tab.
     * index follows the choice, for onViewClicked and onResume.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                index = 0;
                tvTitle.setText("您好," + settingManager.getUserName());
                ivTitleShare.setVisibility(View.VISIBLE);
                ivScale.setVisibility(View.VISIBLE);
                ivHomeLeftLog.setVisibility(View.VISIBLE);
                ivTitleShare.setImageResource(R.mipmap.home_btn_share);
                showFragment(homeFragment);
                break;
            case R.id.rb_curve:
                index = 1;
                tvTitle.setText(R.string.curve_);
                ivScale.setVisibility(View.GONE);
                ivTitleShare.setImageResource(R.mipmap.curve_btn_history);
                ivTitleShare.setVisibility(View.VISIBLE);
                showFragment(curveFragment);
                LFBluetoothLeManager.disconnect();
                LFBluetoothLeManager.stopBleScan();
                ivHomeLeftLog.setVisibility(View.GONE);
                break;
            case R.id.rb_personal:
                index = 2;
                tvTitle.setText(R.string.my);
                ivScale.setVisibility(View.GONE);
                ivTitleShare.setVisibility(View.GONE);
                showFragment(personalFragment);
                LFBluetoothLeManager.disconnect();
                LFBluetoothLeManager.stopBleScan();
                ivHomeLeftLog.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives clicks from the scale and share icons through MainActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scale:
                // With no stored device the user goes to binding with BIND_SCALE set; otherwise
                // the weighing popup opens.
                if (DBManager.countDeviceInfoAll() == 0) {
                    Intent intent = new Intent(this, BindNewDeviceActivity.class);
                    intent.putExtra("BIND_SCALE", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                } else {
                    showPopWindow();
                }
                break;
            case R.id.iv_title_share:
                // Sharing needs at least one stored body-fat record for the current uid, else a
                // toast shows. On the curve tab the same icon opens history, and on the personal
                // tab it does nothing.
                if (index == 0) {
                    if (DBManager.queryRecentlyBodyFatOne(settingManager.getUid()) == null) {
                        Toast.makeText(this, R.string.pleaseUpScale, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    startActivity(new Intent(this, ShareBodyFatActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                } else if (index == 1) {
                    startActivity(new Intent(this, HistoryActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
        }
    }

    /**
     * Acts only when the popup is hidden, so repeated taps don't restart the scan. It shows the
     * waiting gif instead of the weight, gives the SDK the names of all stored devices with bind
     * status on, starts scanning, stores upScale true in prefs and refreshes the greeting.
     */
    private void showPopWindow() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            iv_weighing_gif.setVisibility(View.VISIBLE);
            tvWeightKg.setVisibility(View.INVISIBLE);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

            LFBluetoothLeManager.setBind(DBManager.queryDeviceNameAll());
            LFBluetoothLeManager.setBindStatus(true);
            LFBluetoothLeManager.startBleScan();
            SPUtils.put(this, "upScale", true);
            tvUsername.setText(getString(R.string.hello) + settingManager.getUserName());
        }
    }

    private Device device;

    /**
     * Parser callbacks fed by dealData. They compare the scale's unit code with settingManager's,
     * where the branches treat 0 as kg and 1 as lb, and they write into the popup views.
     */
    private BodyFatType bodyFatType = new BodyFatData() {
        @Override
        public void measureUnstable(String unit, String weightPower, String alarmType) {
            if (tvWeightKg != null) {
                kg_lb = (String) SPUtils.get(getApplication(), "weight", "2.0");
                int wUnit = MyUtil.getWeightUnit(weightPower);
                boolean isToStatus = (boolean) SPUtils.get(getApplication(), "isToStatus", false);

                if (isToStatus) {
                    //解锁
                    if (settingManager.getWeightUnit() == wUnit) {
                        //单位一致
                        BigDecimal nWeight = new BigDecimal(Float.toString(Float.parseFloat(unit)));
                        float weight1 = new BigDecimal(Float.toString(Float.parseFloat(kg_lb))).floatValue();
                        float result = nWeight.subtract(new BigDecimal(Float.toString(weight1))).floatValue();
                        changedUnit = false;
                        if (result > 0) {
                            tvWeightKg.setText(result + weightPower);
                        } else {
                            tvWeightKg.setText(unit + weightPower);
                        }

                        LogUtil.e("*******measureUnstable******" + unit);
                    } else {
                        // A unit mismatch sets changedUnit, so the next connectStatus call sends
                        // the user's unit to the scale.
                        changedUnit = true;
                        //判断单位
                        if (wUnit == 0 && settingManager.getWeightUnit() == 1) {
                            //kg转lb
                            BigDecimal nWeight = new BigDecimal(Float.toString(MyUtil.getWeightValue(settingManager, Double.parseDouble(unit))));
                            float weight1 = new BigDecimal(Float.toString(Float.parseFloat(kg_lb))).floatValue();
                            float result = nWeight.subtract(new BigDecimal(Float.toString(weight1))).floatValue();
                            tvWeightKg.setText(result + MyUtil.getWeightUnit(settingManager));
                        } else if (wUnit == 1 && settingManager.getWeightUnit() == 0) {
                            //lb转kg
                            BigDecimal nWeight = new BigDecimal(UnitUtils.lbToKg_new(Float.parseFloat(String.valueOf(unit))));
                            float weight1 = new BigDecimal(Float.toString(Float.parseFloat(kg_lb))).floatValue();
                            float result = nWeight.subtract(new BigDecimal(Float.toString(weight1))).floatValue();
                            tvWeightKg.setText(result + "kg");
                            LogUtil.e("*******444444444444444444******");
                        }
                    }
                } else {
                    //未解锁
                    if (settingManager.getWeightUnit() == wUnit) {
                        //单位一致
                        changedUnit = false;
                        tvWeightKg.setText(unit + weightPower);
                        LogUtil.e("*******5555555555555555******");
                    } else {
                        changedUnit = true;

                        if (wUnit == 0 && settingManager.getWeightUnit() == 1) {
                            //kg转lb
                            tvWeightKg.setText(MyUtil.getWeight(settingManager, Double.parseDouble(unit)));
                            LogUtil.e("*******66666666******");
                        } else if (wUnit == 1 && settingManager.getWeightUnit() == 0) {
                            //lb转kg
                            tvWeightKg.setText(UnitUtils.lbToKg_new(Float.parseFloat(String.valueOf(unit))) + "kg");
                            LogUtil.e("*******444444444444444444******");
                        }
                    }
                }

                // The readout replaces the gif after any reading, even when no branch above set
                // new text.
                tvWeightKg.setVisibility(View.VISIBLE);
                iv_weighing_gif.setVisibility(View.GONE);
            }
        }

        // Handles a settled reading: it shows the weight, offset-adjusted when isToStatus is set,
        // and posts an EventWeight with the current impedance. It then posts the curve refresh,
        // closes the popup and stores the record.
        @Override
        public void measureStable(HTPeopleGeneral item, String unit, String pWeight, String alarmType) {
            float weight = 0;
            LogUtil.e("********measureStable********" + unit);

            // ignore repeated stable results within 4 seconds
            if ((System.currentTimeMillis() - currentTime) > 4000) {
                // The timestamp is updated before processing, so a second stable result from the
                // same weighing is dropped.
                currentTime = System.currentTimeMillis();
                int u = MyUtil.getWeightUnit(pWeight);
                if (tvWeightKg != null) {
                    kg_lb = (String) SPUtils.get(getApplication(), "weight", "2.0");
                    boolean isToStatus = (boolean) SPUtils.get(getApplication(), "isToStatus", false);
                    if (isToStatus) {
                        //解锁
                        if (settingManager.getWeightUnit() == u) {
                            //单位一致
                            BigDecimal nWeight = new BigDecimal(Float.toString(Float.parseFloat(unit)));
                            float weight1 = new BigDecimal(Float.toString(Float.parseFloat(kg_lb))).floatValue();
                            weight = nWeight.subtract(new BigDecimal(Float.toString(weight1))).floatValue();
                            tvWeightKg.setText(weight + pWeight);
                            EventBus.getDefault().post(new EventWeight(weight, impedance));
                            settingManager.setWeightResult(weight);
                        } else {
                            //判断单位
                            if (u == 0 && settingManager.getWeightUnit() == 1) {
                                //kg转lb
                                BigDecimal nWeight = new BigDecimal(Float.toString(MyUtil.getWeightValue(settingManager, Double.parseDouble(unit))));
                                float weight1 = new BigDecimal(Float.toString(Float.parseFloat(kg_lb))).floatValue();
                                weight = nWeight.subtract(new BigDecimal(Float.toString(weight1))).floatValue();
                                tvWeightKg.setText(weight + MyUtil.getWeightUnit(settingManager));
                                settingManager.setWeightResult(weight);
                                EventBus.getDefault().post(new EventWeight(weight, impedance));
                            } else if (u == 1 && settingManager.getWeightUnit() == 0) {
                                //lb转kg
                                BigDecimal nWeight = new BigDecimal(UnitUtils.lbToKg_new(Float.parseFloat(String.valueOf(unit))));
                                float weight1 = new BigDecimal(Float.toString(Float.parseFloat(kg_lb))).floatValue();
                                weight = nWeight.subtract(new BigDecimal(Float.toString(weight1))).floatValue();
                                tvWeightKg.setText(weight + "kg");
                                settingManager.setWeightResult(weight);
                                EventBus.getDefault().post(new EventWeight(weight, impedance));
                            }
                        }
                    } else {
                        // Without isToStatus the text goes through MyUtil.getWeight, and the raw
                        // parsed reading is posted with no offset and no setWeightResult.
                        tvWeightKg.setText(MyUtil.getWeight(settingManager, Double.parseDouble(unit)));
                        EventBus.getDefault().post(new EventWeight(Double.parseDouble(unit), impedance));
                    }
                }

                // These run even when tvWeightKg is null, after any weight event above.
                EventBus.getDefault().post("REFRESH_CURVE_DATA");
                disPopWindow();

                // The record is saved last, with the impedance from the most recent lock packet.
                DBManager.insertBodyFat(item, settingManager, impedance, 0,
                        alarmType, MainActivity.this.getApplication());
            }
        }

        // Keeps the reported device so that connectStatus can send unitConvert to it.
        @Override
        public void measureDeviceInfo(Device device) {
            MainActivity.this.device = device;
        }

        @Override
        public void connectStatus(int connectStage) {
            // At stage 2 with a unit mismatch, scanning stops and the user's unit is sent to the
            // device, then sent again 100 ms later through mHandler.
            if (connectStage == 2) {
                if (changedUnit) {
                    LFBluetoothLeManager.stopBleScan();
                    LFBluetoothLeManager.unitConvert(settingManager.getWeightUnit(), device);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetoothLeManager.unitConvert(settingManager.getWeightUnit(), device);
                        }
                    }, 100);
                }
            }
        }

        @Override
        public void measureError(int errorCode) {

        }
    };

    /**
     * Called by the BLE SDK for each packet. Lock packets first update impedance, so the stable
     * callback sees it. Every packet then goes to the parser with sex, age and height, with height
     * cast to int.
     */
    @Override
    public void dealData(String content, Device device, int connectStage) {
        if (DataParserUtil.isLockData(content)) {
            impedance = DataParserUtil.getImpedance(content);
        }
        bodyFatType.dealData(content, device, connectStage, settingManager.getSex(),
                settingManager.getAge(), (int) settingManager.getHeight());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BLEConstant.REQUEST_ENABLE_BT) {
            // On RESULT_CANCELED BLE stays unregistered and super is not called.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // Any result other than cancel registers the listener after the Bluetooth-enable
            // request.
            LFBluetoothLeManager.registerBLE(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * BLE is disconnected and scanning stops after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LFBluetoothLeManager.disconnect();
        LFBluetoothLeManager.stopBleScan();
    }

    /**
     * Sets this activity as the SDK listener again on each resume. The upload service starts when
     * the user is logged in or an email is stored. On the home tab the greeting is rebuilt with
     * the current user name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LFBluetoothLeManager.setOnIBluetoothLeListener(this);
        if (settingManager.getLoginStatus() || !TextUtils.isEmpty(settingManager.getEmail())) {
            startService(new Intent(this, UpData2Service.class));
        }

        if (index == 0) {
            tvTitle.setText("您好," + settingManager.getUserName());
        }
    }
}
