/*
 * Shows the detail screen for one body-composition measurement. newInstance puts a BodyItem in the
 * arguments, and onCreateView inflates the layout, binds the views and calls initComp, which reads
 * the item back and fills the name, value and status. The item's display name is then compared
 * with each localized label. A matching branch sets the description and icon, and it either feeds
 * a level list and value into SlideLineBarView together with advice text from BodyLevelUtils, or
 * hides the bar and advice views for metrics that have no scale.
 */
package com.dornenex.ximenli.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorrara.lefu.com.lf_ble_sdk.utils.LogUtil;

import butterknife.ButterKnife;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.entity.BodyItem;
import com.dornenex.ximenli.ui.widget.SlideLineBarView;
import com.dornenex.ximenli.utils.BodyLevelUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class BodyFatDetailFragment extends Fragment {


    /**
     * Filled by the view binding; all are null until ButterKnife.bind runs in onCreateView.
     */
    ImageView ivBodyIcon;
    TextView tvBodyName;
    TextView tvBodyValue;
    TextView tv_describe;
    SlideLineBarView slideLineBarView;
    TextView tv_measure_status;
    TextView tv_measure_describe;
    TextView tv_bestWays;
    TextView tvCoups;
    /**
     * The measurement read from the arguments in initComp.
     */
    private BodyItem bodyItem;


    /**
     * Kept public and empty because the framework re-creates fragments through it, which is why
     * the item travels in the arguments and not as a constructor parameter.
     */
    public BodyFatDetailFragment() {
        // Required empty public constructor
    }

    public static BodyFatDetailFragment newInstance(BodyItem bodyItem) {
        BodyFatDetailFragment detailFragment = new BodyFatDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one initComp reads back.
        args.putParcelable("body_fat_detail", bodyItem);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bodyfat_detail, container, false);
        // Binding has to happen before initComp, which writes to the bound views.
        ButterKnife.bind(this, view);
        initComp();
        return view;
    }

    private void initComp() {
        // Relies on the fragment having been made by newInstance; arguments without this key leave
        // bodyItem null.
        bodyItem = getArguments().getParcelable("body_fat_detail");
        LogUtil.e("**bodyItem**" + bodyItem);
        // The name picks the branch below, so it must equal one of the localized labels exactly; a
        // name that matches none leaves everything but name, value and status as the layout
        // defines it.
        String name = bodyItem.getName();
        tvBodyName.setText(name);
        tvBodyValue.setText(bodyItem.getValue());

        slideLineBarView.setShowTipText(true);

        // The status prefers the item's index label and falls back to the raw value; for example,
        // a null index with value "21.5" shows "21.5".
        if (bodyItem.getBodyIndex() != null) {
            tv_measure_status.setText(bodyItem.getBodyIndex());
        } else {
            tv_measure_status.setText(bodyItem.getValue());
        }

        //体重
        if (name.equals(getString(R.string.weight))) {
            // Each metric is a separate if, not an else-if, so every label is tested; with
            // distinct label strings only one branch runs.
            tv_describe.setText(R.string.weight_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_weight);
            // The weight scale is built from sex and height, and the weight in kilograms is placed
            // on it; the last argument differs from metric to metric and is passed through to
            // SlideLineBarView.
            slideLineBarView.setBMIData(BodyLevelUtils.getWeightList(getContext(), bodyItem.getHtSex(),
                            bodyItem.getHtHeightCm()),
                    bodyItem.getHtWeightKg(), 1);
            // The advice helper gets the bar and the description view as well as the measurements,
            // and the string it returns fills tv_bestWays.
            String weightAdvice =
                    BodyLevelUtils.getWeightAdvice(getContext(), bodyItem.getHtSex(),
                            bodyItem.getHtHeightCm(), bodyItem.getHtWeightKg(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(weightAdvice);
            // Weight is the only scaled metric that hides tvCoups; the other scaled branches leave
            // it as the layout sets it.
            tvCoups.setVisibility(View.GONE);
        }

        //BMI
        if (name.equals(getString(R.string.bmi))) {
            tv_describe.setText(R.string.bmi_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_bmi_1);
            // BMI uses a fixed level list that needs only the context, unlike weight, whose list
            // depends on sex and height.
            slideLineBarView.setBMIData(BodyLevelUtils.getBMIList(getContext()), bodyItem.getHtBMI(), 0);
            String bmiAdvice =
                    BodyLevelUtils.getBmiAdvice(getContext(), bodyItem.getHtBMI(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(bmiAdvice);

        }

        //基础代谢
        if (name.equals(getString(R.string.basicMetabolism))) {
            tv_describe.setText(R.string.bmr_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_basalmetabolism);
            // The BMR list takes the measured BMR as well as sex, age and weight, so the ranges
            // are computed with the very value being shown.
            slideLineBarView.setBMIData(BodyLevelUtils.getBMRList(getContext(), bodyItem.getHtSex(), bodyItem.getHtAge()
                            , bodyItem.getHtWeightKg(), bodyItem.getHtBMR()), bodyItem.getHtBMR(), 3);
            String bmrAdvice =
                    BodyLevelUtils.getBMRAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtAge()
                            , bodyItem.getHtWeightKg(), bodyItem.getHtBMR(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(bmrAdvice);


        }

        //水分率
        if (name.equals(getString(R.string.BodyMoistureRate))) {
            tv_describe.setText(R.string.water_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_moisturerate);
            slideLineBarView.setBMIData(BodyLevelUtils.getWaterList(getContext(), bodyItem.getHtSex()),
                    bodyItem.getHtWaterPercentage(), 2);
            String waterAdvice =
                    BodyLevelUtils.getWaterAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtWaterPercentage(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(waterAdvice);


        }

        //脂肪
        if (name.equals(getString(R.string.bodyFat))) {
            tv_describe.setText(R.string.fat_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_fat);
            // Fat levels depend on sex and age, and the helper gets those same inputs plus the
            // measured percentage.
            slideLineBarView.setBMIData(BodyLevelUtils.getFatList(getContext(), bodyItem.getHtSex(), bodyItem.getHtAge()),
                    bodyItem.getHtBodyfatPercentage(), 2);
            String fatAdvice =
                    BodyLevelUtils.getFatAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtAge()
                            , bodyItem.getHtBodyfatPercentage(), slideLineBarView, tv_measure_describe);

            tv_bestWays.setText(fatAdvice);

        }


        //肌肉
        if (name.equals(getString(R.string.muscleMass))) {
            tv_describe.setText(R.string.muscle_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_muscle);
            slideLineBarView.setBMIData(BodyLevelUtils.getMuscleList(getContext(), bodyItem.getHtSex(), bodyItem.getHtHeightCm()),
                    bodyItem.getHtMuscleKg(), 1);
            String muscleAdvice = BodyLevelUtils.getMuscleAdvice(getContext(),
                    bodyItem.getHtSex(), bodyItem.getHtHeightCm(),
                    bodyItem.getHtMuscleKg(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(muscleAdvice);

        }

        //内脏脂肪等级
        if (name.equals(getString(R.string.visceralFat))) {
            tv_describe.setText(R.string.visceralFat_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_visceralfat);
            slideLineBarView.setBMIData(BodyLevelUtils.getVFALList(getContext()), bodyItem.getHtVFAL(), 0);
            String vfalAdvice =
                    BodyLevelUtils.getVFALAdvice(getContext(), bodyItem.getHtVFAL(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(vfalAdvice);

        }

        //骨量
        if (name.equals(getString(R.string.boneMass))) {
            tv_describe.setText(R.string.boneAge_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_bonemass);
            // The list call takes weight before sex, while getBoneAdvice takes sex before weight.
            slideLineBarView.setBMIData(BodyLevelUtils.getBoneList(getContext(), bodyItem.getHtWeightKg(), bodyItem.getHtSex()),
                    bodyItem.getHtBoneKg(), 1);
            String boneAdvice =
                    BodyLevelUtils.getBoneAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtWeightKg()
                            , bodyItem.getHtBoneKg(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(boneAdvice);

        }


        //蛋白质
        if (name.equals(getString(R.string.protein))) {
            tv_describe.setText(R.string.protein_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_protein_1);
            slideLineBarView.setBMIData(BodyLevelUtils.getProteinList(getContext()), bodyItem.getHtProteinPercentage(), 2);
            String proteinAdvice =
                    BodyLevelUtils.getProteinAdvice(getContext(), bodyItem.getHtProteinPercentage(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(proteinAdvice);

        }

        //肥胖等级
        if (name.equals(getString(R.string.obesityLevels))) {
            tv_describe.setText(R.string.obesity_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_obesityrating);
            // The obesity level is placed on its scale using the item's BMI value.
            slideLineBarView.setBMIData(BodyLevelUtils.getObsLevelList(getContext()), bodyItem.getHtBMI(), 0);
            String obsAdvice =
                    BodyLevelUtils.getObsAdvice(getContext(), bodyItem.getHtBMI(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(obsAdvice);

        }

        //皮下脂肪率
        if (name.equals(getString(R.string.subcutaneousFat))) {
            tv_describe.setText(R.string.subFat_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_subcutaneousfatrate);
            slideLineBarView.setBMIData(BodyLevelUtils.getSubFatList(getContext(), bodyItem.getHtSex()),
                    bodyItem.getHtBMI(), 2);
            String subFatAdvice =
                    BodyLevelUtils.getSubFatAdvice(getContext(), bodyItem.getHtSex(), bodyItem.getHtBMI(), slideLineBarView, tv_measure_describe);
            tv_bestWays.setText(subFatAdvice);

        }

        //去脂体重
        if (name.equals(getString(R.string.leanBodyMass))) {
            tv_describe.setText(R.string.noFatWeight_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_fatbodyweight);
            // Metrics from here on have no scale: these branches keep only the description and
            // icon, and hide the bar, status, range description, advice and tvCoups.
            slideLineBarView.setVisibility(View.GONE);
            tv_measure_status.setVisibility(View.GONE);
            tv_measure_describe.setVisibility(View.GONE);
            tv_bestWays.setVisibility(View.GONE);
            tvCoups.setVisibility(View.GONE);
        }

        //身体年龄
        if (name.equals(getString(R.string.bodyAge))) {
            // Hides the same views as lean body mass; only the description text and the icon
            // differ.
            tv_describe.setText(R.string.bodyAge_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_bodyage);
            slideLineBarView.setVisibility(View.GONE);
            tv_measure_status.setVisibility(View.GONE);
            tv_measure_describe.setVisibility(View.GONE);
            tv_bestWays.setVisibility(View.GONE);
            tvCoups.setVisibility(View.GONE);
        }

        //身体评分
        if (name.equals(getString(R.string.bodyScore))) {
            tv_describe.setText(R.string.bodyGrade_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_physicalscore_1);
            slideLineBarView.setVisibility(View.GONE);
            tv_measure_status.setVisibility(View.GONE);
            tv_measure_describe.setVisibility(View.GONE);
            tv_bestWays.setVisibility(View.GONE);
            tvCoups.setVisibility(View.GONE);
        }

        //身体类型
        if (name.equals(getString(R.string.bodyType))) {
            tv_describe.setText(R.string.bodyType_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_bodytype);
            slideLineBarView.setVisibility(View.GONE);
            tv_measure_status.setVisibility(View.GONE);
            tv_measure_describe.setVisibility(View.GONE);
            tv_bestWays.setVisibility(View.GONE);
            tvCoups.setVisibility(View.GONE);
        }

        //标准体重
        if (name.equals(getString(R.string.standardWeight))) {
            tv_describe.setText(R.string.standardWeight_describe);
            ivBodyIcon.setImageResource(R.mipmap.home_ic_standardweight);
            slideLineBarView.setVisibility(View.GONE);
            tv_measure_status.setVisibility(View.GONE);
            tv_measure_describe.setVisibility(View.GONE);
            tv_bestWays.setVisibility(View.GONE);
            tvCoups.setVisibility(View.GONE);
        }


    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
