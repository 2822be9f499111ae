/*
 * Shows the current user's latest body-composition reading: the weight, a score, target weight,
 * avatar and a list of derived metrics. A reading comes from the newest stored record in onResume,
 * from an EventWeight event, or from a unit-switch event. Each of these goes through
 * initBodyData(weight, impedance), which posts a message to MyHandler. handleMessage builds an
 * HTPeopleGeneral from the weight and the user settings, rebuilds bodyItems through initBodyIndex,
 * sets a new adapter, and may upload the data. The clothes dialog and the switch store a clothes
 * value and the "isToStatus" flag in SPUtils. When that flag is on, the reading is analysed from
 * settingManager.getWeightResult() instead of the raw weight.
 */
package com.dornenex.ximenli.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.holtek.libHTBodyfat.HTPeopleGeneral;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.adapter.BodyFatAdapter;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.base.BaseFragment;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.BodyItem;
import com.dornenex.ximenli.entity.EventWeight;
import com.dornenex.ximenli.ui.activity.BodyFatDetailsActivity;
import com.dornenex.ximenli.ui.activity.FamilyActivity_2;
import com.dornenex.ximenli.ui.activity.HistoryActivity;
import com.dornenex.ximenli.utils.BodyFatCountFormula;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.SPUtils;
import com.dornenex.ximenli.utils.StripedStand;
import com.dornenex.ximenli.utils.ToastUtils;
import com.dornenex.ximenli.utils.UtilTooth;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：首页fragment
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_userIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_bodyName)
    TextView tvBodyName;
    @BindView(R.id.tv_bodyScore)
    TextView tvBodyScore;
    @BindView(R.id.tv_targetWeightKey)
    TextView tvTargetWeightKey;
    @BindView(R.id.tv_targetWeightValue)
    TextView tvTargetWeightValue;
    @BindView(R.id.tv_weightName)
    TextView tvWeightName;
    @BindView(R.id.tv_weightValue)
    TextView tvWeightValue;
    @BindView(R.id.tv_weightUint)
    TextView tvWeightUint;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.rcv_home)
    RecyclerView rcvHome;
    @BindView(R.id.tv_goToTheClothes)
    TextView tvGoToTheClothes;
    @BindView(R.id.tv_goToTheClothesValue)
    TextView tvGoToTheClothesValue;
    @BindView(R.id.tv_goToTheClothesValue_kg)
    TextView tvGoToTheClothesValueKg;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    /**
     * Replaced with a new instance on every handled reading; it always wraps the shared bodyItems
     * list.
     */
    private BodyFatAdapter bodyFatAdapter;
    boolean isform = false;
    /**
     * Mirrors the persisted "isToStatus" flag as 0 (off) or 1 (on); the switch click reads it to
     * choose between opening the dialog and turning the mode off.
     */
    private int count;
    /**
     * One list instance is shared by initBodyIndex, which clears and refills it, by the adapter,
     * and by the details intent.
     */
    private ArrayList<BodyItem> bodyItems = new ArrayList<>();
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper, and the UI
     * work in handleMessage runs there.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Holds the dialog most recently shown by showClothesWeightDialog, so its button listeners can
     * dismiss it.
     */
    private AlertDialog dialog;
    private static final int MSG_WHAT_CODE = 2;
    /**
     * Last reading received, kept so a unit switch can post it again; initBodyIndex reads this
     * impedance field to decide which metrics to list.
     */
    private int impedance = 0;
    private double weight=0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Registration is needed for both @Subscribe methods to receive events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        rcvHome.setHasFixedSize(true);
        // Turned off so the list does not take part in nested scrolling with an enclosing
        // scrolling parent.
        rcvHome.setNestedScrollingEnabled(false);

        // The font is loaded from the app assets on each initView call and used only for the large
        // weight value.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font01.OTF");
        tvWeightValue.setTypeface(typeFace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWeight event) {
        if (event == null) return;
        initBodyData(event.getWeightKG(), event.getImpedance());
        weight=event.getWeightKG();
        impedance=event.getImpedance();
        LogUtil.e("***onEvent-->" + event);
    }

    /**
     * 初始化身体数据
     *
     * @param weightKg   重量
     * @param impedance  阻抗
     */
    private void initBodyData(double weightKg, int impedance) {
        // obtainMessage takes a pooled Message; the double weight is boxed into obj, and
        // handleMessage unboxes it with a (double) cast.
        Message message = handler.obtainMessage();
        message.obj = weightKg;
        message.arg1 = impedance;
        message.what = MSG_WHAT_CODE;
        // The message is queued rather than handled inline, so the screen updates after the
        // current call returns.
        handler.sendMessage(message);
    }

    /**
     * EventBus刷新数据
     *
     * @param action 标识
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCurveData(String action) {
        LogUtil.e("***action-->" + action);
        if (action.equals("WEIGHT_UNIT_SWITCH")) {
            initBodyData(weight, impedance);
            tvTargetWeightValue.setText(getString(R.string.theTargetWeight) + MyUtil.getWeight(settingManager, settingManager.getTargetWeight()));

        }
    }

    /**
     * 初始化体脂数据
     */
    private void initBodyIndex(HTPeopleGeneral htPeopleGeneral) {
        if (!bodyItems.isEmpty()|| bodyItems!=null) {
            // Cleared so that repeated readings replace the items instead of adding to them.
            bodyItems.clear();
        }
        BodyItem bodyItem = new BodyItem();
        bodyItem.setId(0);
        bodyItem.setName(getString(R.string.weight));

        // The level string computed here also picks the card background through getBackground on
        // the next lines; the same pattern repeats for every metric.
        String bodyIndex = StripedStand.getInstance(getContext()).weightLevel(htPeopleGeneral.htSex, (float) htPeopleGeneral.htHeightCm, htPeopleGeneral.htWeightKg);
        bodyItem.setBodyIndex(bodyIndex);

        bodyItem.setImgId(R.mipmap.home_ic_weight);

        bodyItem.setHtWeightKg(htPeopleGeneral.htWeightKg);
        bodyItem.setHtSex(htPeopleGeneral.htSex);
        bodyItem.setHtHeightCm(htPeopleGeneral.htHeightCm);
        bodyItem.setBodyId(StripedStand.getBackground(bodyIndex, getContext()));

        // A zero weight, such as when no record is stored, leaves the weight item out.
        if (htPeopleGeneral.htWeightKg > 0) {
            boolean isStu = (boolean) SPUtils.get(getActivity(), "isToStatus", false);
            // Matches the big weight text in handleMessage: in "isToStatus" mode both show
            // settingManager.getWeightResult() rather than the raw weight.
            if (isStu) {
                bodyItem.setValue(MyUtil.getWeight(settingManager, settingManager.getWeightResult()));

            } else {
                bodyItem.setValue(MyUtil.getWeight(settingManager, htPeopleGeneral.htWeightKg));
            }
            bodyItems.add(bodyItem);
        }
        // BMI单位kg/m²
        BodyItem bodyItemBmi = new BodyItem();
        float bmi = BodyFatCountFormula.getInstance().calBMI(htPeopleGeneral.htWeightKg, htPeopleGeneral.htHeightCm);

        bodyItemBmi.setId(1);
        bodyItemBmi.setName(getString(R.string.bmi));
        // Formatting with Locale.UK keeps '.' as the decimal separator, so parseDouble can read
        // the text back; for example 22.857 becomes "22.9" and then 22.9, and the level is judged
        // on that rounded value.
        bodyItemBmi.setHtBMI(Double.parseDouble(String.format(Locale.UK, "%.1f", bmi)));
        String bmiIndex = StripedStand.getInstance(getContext()).bmiLevel(Double.parseDouble(String.format(Locale.UK, "%.1f", bmi)));
        bodyItemBmi.setBodyIndex(bmiIndex);
        bodyItemBmi.setImgId(R.mipmap.home_ic_bmi_1);
        bodyItemBmi.setBodyId(StripedStand.getBackground(bmiIndex, getContext()));

        if (htPeopleGeneral.htWeightKg > 0) {
            bodyItemBmi.setValue(String.format(Locale.UK, "%.1f", bmi));
            bodyItems.add(bodyItemBmi);
        }
        // 身体数据基础信息
        BodyItem bodyItemFat = new BodyItem(); //脂肪率
        double bodyFatPercent = BodyFatCountFormula.getInstance().calBodyFatPercent(htPeopleGeneral.htWeightKg, htPeopleGeneral.htHeightCm, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemFat.setId(4);
        bodyItemFat.setHtSex(htPeopleGeneral.htSex);
        bodyItemFat.setHtAge(htPeopleGeneral.htAge);
        bodyItemFat.setHtHeightCm(htPeopleGeneral.htHeightCm);
        bodyItemFat.setHtBodyfatPercentage(bodyFatPercent);
        bodyItemFat.setName(getString(R.string.bodyFat));
        String bodyIndexFat = StripedStand.getInstance(getContext()).bftLevel(htPeopleGeneral.htSex, htPeopleGeneral.htAge, bodyFatPercent);
        bodyItemFat.setBodyIndex(bodyIndexFat);
        bodyItemFat.setImgId(R.mipmap.home_ic_fat);
        bodyItemFat.setBodyId(StripedStand.getBackground(bodyIndexFat, getContext()));
        // Metrics from here on depend on impedance, so a weight-only reading (field impedance 0)
        // shows just the weight, BMI and obesity items.
        if (impedance > 0 && bodyFatPercent > 0) {
            bodyItemFat.setValue(String.format(Locale.UK, "%.1f", bodyFatPercent) + "%");
            bodyItems.add(bodyItemFat);
        }

        // 肌肉
        BodyItem bodyItemMus = new BodyItem();//肌肉
        float bodyMuscle = BodyFatCountFormula.getInstance().calBodyMuscle(htPeopleGeneral.htHeightCm, htPeopleGeneral.htWeightKg, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemMus.setId(5);
        bodyItemMus.setHtSex(htPeopleGeneral.htSex);
        bodyItemMus.setHtHeightCm(htPeopleGeneral.htHeightCm);
        // The stored muscle mass and the value passed to muscleLevel are both rounded to one
        // decimal the same way as BMI.
        bodyItemMus.setHtMuscleKg(Double.parseDouble(String.format(Locale.UK, "%.1f", bodyMuscle)));
        bodyItemMus.setName(getString(R.string.muscleMass));
        String bodyIndexMus = StripedStand.getInstance(getContext()).muscleLevel(htPeopleGeneral.htSex, htPeopleGeneral.htHeightCm, Double.parseDouble(String.format(Locale.UK, "%.1f", bodyMuscle)));
        bodyItemMus.setBodyIndex(bodyIndexMus);
        bodyItemMus.setImgId(R.mipmap.home_ic_muscle);
        bodyItemMus.setBodyId(StripedStand.getBackground(bodyIndexMus, getContext()));
        if (impedance > 0 && bodyMuscle > 0) {
            bodyItemMus.setValue(String.format("%.1f", bodyMuscle) + "kg");
            bodyItems.add(bodyItemMus);
        }
        // 水分数据
        BodyItem bodyItemWater = new BodyItem(); //水份
        double bodyWater = BodyFatCountFormula.getInstance().calBodyWater(htPeopleGeneral.htHeightCm, htPeopleGeneral.htWeightKg, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemWater.setId(3);
        bodyItemWater.setName(getString(R.string.BodyMoistureRate));
        bodyItemWater.setHtSex(htPeopleGeneral.htSex);
        bodyItemWater.setHtWaterPercentage(bodyWater);
        String bodyIndexWater = StripedStand.getInstance(getContext()).waterLevel(htPeopleGeneral.htSex, bodyWater);
        bodyItemWater.setBodyIndex(bodyIndexWater);
        bodyItemWater.setImgId(R.mipmap.home_ic_moisturerate);
        bodyItemWater.setBodyId(StripedStand.getBackground(bodyIndexWater, getContext()));
        if (impedance > 0 && bodyWater > 0) {
            bodyItemWater.setValue(String.format(Locale.UK, "%.1f", bodyWater) + "%");
            bodyItems.add(bodyItemWater);
        }
        // 内脏脂肪VFAL
        BodyItem bodyItemVFAL = new BodyItem();//内脏脂肪
        double bodyViscera = BodyFatCountFormula.getInstance().calBodyViscera(htPeopleGeneral.htHeightCm, htPeopleGeneral.htWeightKg, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemVFAL.setId(6);
        // The cast truncates, for example 9.8 becomes 9, and the shown value below is truncated
        // the same way.
        bodyItemVFAL.setHtVFAL((int) bodyViscera);
        bodyItemVFAL.setName(getString(R.string.visceralFat));
        String bodyIndexVFAL = StripedStand.getInstance(getContext()).visceralLevel(bodyViscera);
        bodyItemVFAL.setBodyIndex(bodyIndexVFAL);
        bodyItemVFAL.setImgId(R.mipmap.home_ic_visceralfat);
        bodyItemVFAL.setBodyId(StripedStand.getBackground(bodyIndexVFAL, getContext()));
        if (impedance > 0 && bodyViscera > 0) {
            bodyItemVFAL.setValue("" + (int) bodyViscera);
            bodyItems.add(bodyItemVFAL);
        }
        // 骨质骨量
        BodyItem bodyItemBon = new BodyItem();//骨量
        float bodyBone = BodyFatCountFormula.getInstance().calBodyBone(htPeopleGeneral.htHeightCm, htPeopleGeneral.htWeightKg, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemBon.setId(7);
        bodyItemBon.setHtSex(htPeopleGeneral.htSex);
        // Rounded to one decimal before it is stored and before boneLevel judges it, so the level
        // matches the text shown.
        bodyItemBon.setHtBoneKg(Double.parseDouble(String.format(Locale.UK, "%.1f", bodyBone)));
        bodyItemBon.setHtWeightKg(htPeopleGeneral.htWeightKg);
        bodyItemBon.setHtBMI(htPeopleGeneral.htBMI);
        bodyItemBon.setName(getString(R.string.boneMass));
        String bodyIndexBon = StripedStand.getInstance(getContext()).boneLevel(htPeopleGeneral.htSex, htPeopleGeneral.htWeightKg, Double.parseDouble(String.format(Locale.UK, "%.1f", bodyBone)));
        bodyItemBon.setBodyIndex(bodyIndexBon);
        bodyItemBon.setImgId(R.mipmap.home_ic_bonemass);

        bodyItemBon.setBodyId(StripedStand.getBackground(bodyIndexBon, getContext()));
        if (impedance > 0 && bodyBone > 0) {
            bodyItemBon.setValue(String.format("%.1f", bodyBone) + "kg");
            bodyItems.add(bodyItemBon);
        }
        // 基础代谢BMR
        BodyItem bodyItemBMR = new BodyItem();//基础代谢
        float bodyBMR = BodyFatCountFormula.getInstance().calBMR(htPeopleGeneral.htWeightKg, htPeopleGeneral.htHeightCm, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemBMR.setHtSex(htPeopleGeneral.htSex);
        bodyItemBMR.setHtAge(htPeopleGeneral.htAge);
        bodyItemBMR.setHtHeightCm(htPeopleGeneral.htHeightCm);
        bodyItemBMR.setHtWeightKg(htPeopleGeneral.htWeightKg);
        // Stored truncated to whole kilocalories, while bmrLevel below gets the value rounded to
        // one decimal.
        bodyItemBMR.setHtBMR((int) bodyBMR);
        bodyItemBMR.setId(2);
        bodyItemBMR.setName(getString(R.string.basicMetabolism));
        String bodyIndexBMR = StripedStand.getInstance(getContext()).bmrLevel(htPeopleGeneral.htSex, htPeopleGeneral.htAge, htPeopleGeneral.htWeightKg, Float.parseFloat(String.format(Locale.UK, "%.1f", bodyBMR)));
        bodyItemBMR.setBodyIndex(bodyIndexBMR);
        bodyItemBMR.setImgId(R.mipmap.home_ic_basalmetabolism);
        bodyItemBMR.setBodyId(StripedStand.getBackground(bodyIndexBMR, getContext()));
        if (impedance > 0 && bodyBMR > 0) {
            bodyItemBMR.setValue((int) bodyBMR + getString(R.string.kcal));
            bodyItems.add(bodyItemBMR);
        }
        // 蛋白质
        BodyItem bodyItemProtein = new BodyItem();//蛋白质
        float bodyProtein = BodyFatCountFormula.getInstance().calBodyProtein(htPeopleGeneral.htHeightCm, htPeopleGeneral.htWeightKg, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemProtein.setId(8);
        bodyItemProtein.setName(getString(R.string.protein));
        bodyItemProtein.setHtSex(htPeopleGeneral.htSex);
        bodyItemProtein.setHtProteinPercentage(bodyProtein);
        String bodyIndexProtein = StripedStand.getInstance(getContext()).getProtein(bodyProtein);
        bodyItemProtein.setBodyIndex(bodyIndexProtein);
        bodyItemProtein.setImgId(R.mipmap.home_ic_protein_1);
        bodyItemProtein.setBodyId(StripedStand.getBackground(bodyIndexProtein, getContext()));
        if (impedance > 0 && bodyProtein > 0) {
            bodyItemProtein.setValue(String.format(Locale.UK, "%.1f", bodyProtein) + "%");
            bodyItems.add(bodyItemProtein);
        }
        // 肥胖等级
        BodyItem bodyItemOL = new BodyItem();
        bodyItemOL.setId(9);
        bodyItemOL.setHtBMI(Double.parseDouble(String.format(Locale.UK, "%.1f", bmi)));
        bodyItemOL.setName(getString(R.string.obesityLevels));
        // Judged on the BMI rounded to one decimal; this item needs only a positive BMI, not
        // impedance.
        String bodyIndexOL = StripedStand.getInstance(getActivity()).getObsLevelDetail(getContext(), Double.parseDouble(String.format(Locale.UK, "%.1f", bmi)));
        bodyItemOL.setBodyIndex(bodyIndexOL);
        bodyItemOL.setImgId(R.mipmap.home_ic_obesityrating);
        bodyItemOL.setBodyId(StripedStand.getBackground(bodyIndexOL, getContext()));
        if (bmi > 0) {
            bodyItemOL.setValue(String.format(Locale.UK, "%.1f", bmi));
            bodyItems.add(bodyItemOL);
        }

        // 皮下脂肪
        BodyItem bodyItemSUB = new BodyItem();
        bodyItemSUB.setId(10);
        bodyItemSUB.setHtSex(htPeopleGeneral.htSex);
        // Taken as two thirds of the library's htBodyfatPercentage, not the bodyFatPercent
        // computed above; for example 27.0 gives 18.0, shown as "18.0%".
        bodyItemSUB.setHtBMI(htPeopleGeneral.htBodyfatPercentage * 2 / 3);
        bodyItemSUB.setName(getString(R.string.subcutaneousFat));
        String bodyIndexSUB = StripedStand.getInstance(getContext()).subFatLevel(htPeopleGeneral.htSex, htPeopleGeneral.htBodyfatPercentage * 2 / 3);
        bodyItemSUB.setBodyIndex(bodyIndexSUB);
        bodyItemSUB.setImgId(R.mipmap.home_ic_subcutaneousfatrate);
        bodyItemSUB.setBodyId(StripedStand.getBackground(bodyIndexSUB, getContext()));
        if (impedance > 0 && htPeopleGeneral.htBodyfatPercentage > 0) {
            bodyItemSUB.setValue(String.format(Locale.UK, "%.1f", htPeopleGeneral.htBodyfatPercentage * 2 / 3) + "%");
            bodyItems.add(bodyItemSUB);
        }

        // 去脂体重
        BodyItem bodyItemIdeal = new BodyItem();
        // Lean body mass is stored rounded to one decimal; this item gets no level or background,
        // unlike the earlier ones.
        float noFatWeight = BodyFatCountFormula.getInstance().notBodyFat(htPeopleGeneral.htWeightKg, htPeopleGeneral.htHeightCm, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemIdeal.setId(11);
        bodyItemIdeal.setName(getString(R.string.leanBodyMass));
        bodyItemIdeal.setHtIdealWeightKg(Double.parseDouble(String.format(Locale.UK, "%.1f", noFatWeight)));
        bodyItemIdeal.setImgId(R.mipmap.home_ic_fatbodyweight);
        if (impedance > 0 && noFatWeight > 0) {
            bodyItemIdeal.setValue(String.format("%.1f", noFatWeight) + "kg");
            bodyItems.add(bodyItemIdeal);
        }
        // 身体年龄
        BodyItem bodyItemAge = new BodyItem();
        // Physical age is derived from the unrounded BMI and the real age; the shown value is
        // truncated to whole years.
        double age = UtilTooth.getPhysicAge(bmi, htPeopleGeneral.htAge);
        bodyItemAge.setId(12);
        bodyItemAge.setName(getString(R.string.bodyAge));
        bodyItemAge.setImgId(R.mipmap.home_ic_bodyage);
        if (impedance > 0 && age > 0) {
            bodyItemAge.setValue((int) age + "岁");
            bodyItems.add(bodyItemAge);
        }
        // 身体得分
        BodyItem bodyItemScore = new BodyItem();
        // The same score is computed again in handleMessage for the header text.
        float score = BodyFatCountFormula.getInstance().calBodyScore(htPeopleGeneral.htWeightKg, htPeopleGeneral.htHeightCm, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
        bodyItemScore.setId(15);
        bodyItemScore.setName(getString(R.string.bodyScore));
        bodyItemScore.setImgId(R.mipmap.home_ic_physicalscore_1);
        if (impedance > 0 && score > 0) {
            bodyItemScore.setValue((int) score + "分");
            bodyItems.add(bodyItemScore);
        }
    }

    /**
     * 初始化数据
     */

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {


    }

    /**
     * For the switch, count 0 only opens the dialog, and the mode turns on only when the dialog is
     * confirmed. Count 1 turns the mode off at once. In both cases the values on screen change
     * only with the next posted reading.
     */
    @OnClick({R.id.rl_weight, R.id.iv_switch, R.id.iv_userIcon, R.id.tv_goToTheClothes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_userIcon:
                startActivity(new Intent(getActivity(), FamilyActivity_2.class));
                break;
            case R.id.rl_weight:
                startActivity(new Intent(getContext(), HistoryActivity.class));
                // Called right after startActivity so the slide-in animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iv_switch:
                switch (count) {
                    case 0:
                        showClothesWeightDialog();

                        break;
                    case 1:
                        count = 0;
                        SPUtils.put(getActivity(), "isToStatus", false);
                        ivSwitch.setSelected(false);

                        break;
                }
                break;
            case R.id.tv_goToTheClothes:
                showClothesWeightDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Asks for a clothes weight in the current unit, prefilled with the shown value. Confirming a
     * valid entry saves it under "weight", turns "isToStatus" on and selects the switch.
     */
    private void showClothesWeightDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View v = View.inflate(getActivity(), R.layout.body_dialog, null);
        builder.setView(v);
        TextView tv_clothesUint = (TextView) v.findViewById(R.id.tv_clothesUint);
        tv_clothesUint.setText(MyUtil.getWeightUnit(settingManager));
        dialog = builder.show();
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        final EditText editText = (EditText) v.findViewById(R.id.et_putValue);
        editText.setText(tvGoToTheClothesValue.getText().toString().trim());


        v.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone decimal point holds no number, so it is refused like an empty entry.
                if (editText.getText().toString().trim().replace(".", "").equals("")) {
                    ToastUtils.showShort(getActivity(), "不能为空");

                } else {
                    // Accepted range depends on the unit: in lb it is above 0 up to 21.9,
                    // otherwise above 0 up to 9.9. For example, "10" in kg is refused and "9.9" is
                    // accepted.
                    if (MyUtil.getWeightUnit(settingManager).equals("lb")) {

                        if (Float.parseFloat(editText.getText().toString().trim()) > 0
                                && Float.parseFloat(editText.getText().toString().trim()) > 0
                                && Float.parseFloat(editText.getText().toString().trim()) <= 21.9
                                ) {
                            // Passing the text through Float normalises the display; for example,
                            // "5" is shown as "5.0", while the raw text is what gets saved.
                            tvGoToTheClothesValue.setText("" + Float.parseFloat(editText.getText().toString().trim()));
                            tvGoToTheClothesValueKg.setText(MyUtil.getWeightUnit(settingManager));
                            SPUtils.put(getActivity(), "weight", editText.getText().toString().trim());
                            ivSwitch.setSelected(true);
                            // Keeps count in step with the flag saved next, so the following
                            // switch click turns the mode off.
                            count = 1;
                            SPUtils.put(getActivity(), "isToStatus", true);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShort(getActivity(), "提示输入范围大于0且小于22");
                        }
                    } else {
                        if (Float.parseFloat(editText.getText().toString().trim()) > 0
                                && Float.parseFloat(editText.getText().toString().trim()) > 0
                                && Float.parseFloat(editText.getText().toString().trim()) <= 9.9
                                ) {
                            tvGoToTheClothesValue.setText("" + Float.parseFloat(editText.getText().toString().trim()));
                            tvGoToTheClothesValueKg.setText(MyUtil.getWeightUnit(settingManager));
                            SPUtils.put(getActivity(), "weight", editText.getText().toString().trim());
                            ivSwitch.setSelected(true);
                            count = 1;
                            SPUtils.put(getActivity(), "isToStatus", true);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShort(getActivity(), "输入范围大于0且小于10 ");
                        }
                    }
                }

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Reloads the profile and the newest record each time the fragment resumes. An exception
        // from either call is caught and ignored, so the switch state below is still restored.
        super.onResume();
        try {
            initPersonInfo();
            initBodyData();
        } catch (Exception e) {
        }
        // The flag is persisted, so count and the switch are set again from it rather than kept
        // from earlier.
        boolean isStu = (boolean) SPUtils.get(getActivity(), "isToStatus", false);
        if (!isStu) {
            ivSwitch.setSelected(false);
            count = 0;
        } else {
            count = 1;
            ivSwitch.setSelected(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 初始化用户信息
     */
    private void initPersonInfo() {
        if (settingManager == null) return;

        tvTargetWeightValue.setText(getString(R.string.theTargetWeight) + MyUtil.getWeight(settingManager, settingManager.getTargetWeight()));
        if (TextUtils.isEmpty(settingManager.getImageUrl())) {
            if (settingManager.getSex() == 1) {
                ivUserIcon.setBackgroundResource(R.mipmap.family_img_avatar_male);
            } else {
                ivUserIcon.setBackgroundResource(R.mipmap.family_img_avatar_female);
            }
        } else {
            //加载头像
            if (settingManager.getSex() == 1) {
                // Glide loads the avatar without a transition animation, showing the sex-matched
                // built-in image while loading and when loading fails.
                Glide.with(getContext())
                        .load(settingManager.getImageUrl())
                        .dontAnimate()
                        .placeholder(R.mipmap.family_img_avatar_male)
                        .error(R.mipmap.family_img_avatar_male)
                        .into(ivUserIcon);
            } else {
                Glide.with(getContext())
                        .load(settingManager.getImageUrl())
                        .dontAnimate()
                        .placeholder(R.mipmap.family_img_avatar_female)
                        .error(R.mipmap.family_img_avatar_female)
                        .into(ivUserIcon);
            }
        }
    }

    /**
     * 初始化身体数据
     */
    private void initBodyData() {
        BodyFat fat = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());
        if (fat == null) {
            weight = 0;
            impedance = 0;
        } else {
            weight = (float) fat.getWeightKg();
            impedance = fat.getImpedance();
        }
        initBodyData(weight, impedance);
    }


    /**
     * Turns a queued reading into screen state. It returns early once the weak reference no longer
     * holds the fragment.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Fragment> mReference;

        public MyHandler(Fragment reference) {
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_CODE:

                    // The weight field is overwritten with the message value. The local impedance
                    // shadows the field and feeds HTPeopleGeneral and the score check, while
                    // initBodyIndex still reads the field.
                    weight = (double) msg.obj;
                    int impedance = msg.arg1;

                    // The raw received weight is stored in settings, even in "isToStatus" mode.
                    settingManager.setWeight((float) weight);

                    // "2.0" is used when no clothes weight has been saved yet.
                    String clothesWeight = (String) SPUtils.get(getActivity(), "weight", "2.0");
                    tvGoToTheClothesValue.setText("" + Float.parseFloat(clothesWeight));
                    // The value is typed and subtracted in the unit set, so it is labelled with it.
                    tvGoToTheClothesValueKg.setText(MyUtil.getWeightUnit(settingManager));


                    HTPeopleGeneral htPeopleGeneral = null;
                    boolean isStu = (boolean) SPUtils.get(getActivity(), "isToStatus", false);
                    // In "isToStatus" mode the whole analysis, not only the display, runs on
                    // settingManager.getWeightResult().
                    if (isStu) {

                        htPeopleGeneral =
                                new HTPeopleGeneral(settingManager.getWeightResult(), settingManager.getHeight(), settingManager.getSex(), settingManager.getAge(), impedance);
                        tvWeightValue.setText(MyUtil.getWeightValue(settingManager, settingManager.getWeightResult()) + "");

                    } else {
                        htPeopleGeneral = new HTPeopleGeneral(weight, settingManager.getHeight(), settingManager.getSex(), settingManager.getAge(), impedance);

                        tvWeightValue.setText(MyUtil.getWeightValue(settingManager, weight) + "");

                    }

                    tvWeightUint.setText(MyUtil.getWeightUnit(settingManager));
                    // Must run before initBodyIndex and the upload, which read fields of this
                    // object such as htBodyfatPercentage and htBMI.
                    htPeopleGeneral.getBodyfatParameters();//计算内部参数
                    initBodyIndex(htPeopleGeneral);

                    // 身体得分
                    float bodyScore = BodyFatCountFormula.getInstance().calBodyScore(htPeopleGeneral.htWeightKg,
                            htPeopleGeneral.htHeightCm, htPeopleGeneral.htAge, htPeopleGeneral.htSex);
                    // Without impedance the score text is set to "0". With impedance but a score
                    // that is not positive, the previous text is left as it was.
                    if (impedance > 0) {
                        if (bodyScore > 0) {
                            tvBodyScore.setText((int) bodyScore + "");
                        }
                    } else {
                        tvBodyScore.setText("0");
                    }
                    // Both branches create a fresh adapter over the same refilled bodyItems list.
                    if (bodyFatAdapter == null) {
                        bodyFatAdapter = new BodyFatAdapter(getContext(), bodyItems);
                        rcvHome.setAdapter(bodyFatAdapter);
                    } else {
                        bodyFatAdapter = new BodyFatAdapter(getContext(), bodyItems);
                        rcvHome.setAdapter(bodyFatAdapter);
                    }
                    // A click listener is attached only when there is at least one item. The
                    // details screen gets the whole list and the tapped position.
                    if (bodyFatAdapter != null && bodyItems != null && !bodyItems.isEmpty()) {
                        bodyFatAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getContext(), BodyFatDetailsActivity.class);
                                intent.putParcelableArrayListExtra("body_fat_detail", bodyItems);
                                intent.putExtra("body_fat_current", position);
                                startActivity(intent);
                            }


                        });
                    }
                    // 上传数据
                    if (!DBManager.queryUserInfoAll().isEmpty()) {
                        if (DBManager.queryUserInfoAll().get(0).getUid().equals(settingManager.getUid())) {
                            if ((boolean) SPUtils.get(getActivity(), "upScale", false)) {
                                // Weight data is sent on the calling thread. Body fat is sent on a
                                // new thread, and only when the computed percentage is positive.
                                LFApi.getInstance().setWeightData(getActivity());
                                if (htPeopleGeneral.htBodyfatPercentage > 0) {
                                    // Copied into a final local so the anonymous Runnable can use
                                    // it.
                                    final HTPeopleGeneral bodyFat = htPeopleGeneral;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LFApi.getInstance().setFatData(getContext(), bodyFat.htBodyfatPercentage + "");
                                        }
                                    }).start();
                                }
                            }
                            SPUtils.put(getActivity(), "upScale", false);
                        }

                    }

                    break;
                default:
                    break;
            }
        }
    }
}
