/*
 * Feeds an expandable list with one group row per BodyFat measurement. For measurements with
 * positive impedance, it adds child rows of body-composition values with level labels from
 * StripedStand. Group rows show time and weight. A date heading is added only where the day
 * differs from the previous record, so a day gets a single heading only when its records sit next
 * to each other. Rows are recycled through ViewHolder and ViewHolderSon objects kept in each
 * convertView's tag. The list passed in is stored as is, so later changes to it appear only after
 * the view is told to refresh.
 */
package com.dornenex.ximenli.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.utils.SettingManager;
import com.dornenex.ximenli.utils.StripedStand;
import com.dornenex.ximenli.utils.TimeUtils;

import java.util.List;

public class HistoryAdapter extends BaseExpandableListAdapter {
    private SettingManager settingManager;
    private List<BodyFat> bodyFats;
    private Context mContext;
    private boolean inGroupStatus;


    public HistoryAdapter(List<BodyFat> bodyFats, Context mContext) {
        this.bodyFats = bodyFats;
        this.mContext = mContext;

        settingManager = SettingManager.getInstance(mContext);
    }

    public boolean isInGroupStatus() {
        return inGroupStatus;
    }

    public void setInGroupStatus(boolean inGroupStatus) {
        this.inGroupStatus = inGroupStatus;
    }


    @Override
    public int getGroupCount() {

        // A null list counts as no groups, so the adapter can be built before any data exists.
        return bodyFats == null || bodyFats.isEmpty() ? 0 : bodyFats.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only records with positive impedance expand. Each such record reports exactly 13
        // children, positions 0 to 12 in initChildData, from BMI through body score. A record with
        // impedance 0 or below gets none.
        if (bodyFats != null && !bodyFats.isEmpty() && bodyFats.get(groupPosition).getImpedance() > 0)
            return 13;
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // With no data this returns the boxed Integer 0 rather than a BodyFat, so a caller must
        // check the type before casting.
        return bodyFats == null || bodyFats.isEmpty() ? 0 : bodyFats.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (bodyFats != null && !bodyFats.isEmpty()) {
            // Every child of a group yields the same value, the parent's timestamp; childPosition
            // plays no part.
            return bodyFats.get(groupPosition).getTimeStamp();
        }
        return 0;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so a child is told apart only together with its
        // group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder in its tag, so the view lookups
        // happen only when a row is first inflated.
        if (convertView == null) {
            convertView = LinearLayout.inflate(mContext, R.layout.item_group_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility because the row may be recycled from another position.
        // Only the first group hides viewItemGroup.
        if (groupPosition == 0) {
            viewHolder.viewItemGroup.setVisibility(View.GONE);
        } else {
            viewHolder.viewItemGroup.setVisibility(View.VISIBLE);
        }
        // bodyFats cannot be null here: a null list reports no groups, so no group view is
        // requested.
        BodyFat bodyFat = bodyFats.get(groupPosition);

        // Impedance of 0 or less hides the arrow but keeps its space, as getChildrenCount gives
        // such a record no children.
        if (bodyFat.getImpedance() <= 0) {

            viewHolder.ivDown.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored explicitly because this row may have been hidden while
            // showing a record without impedance.
            viewHolder.ivDown.setVisibility(View.VISIBLE);
            //展开就展示向上的图标，收起就展示向下的图标
            if (isExpanded) {
                viewHolder.ivDown.setImageResource(R.mipmap.cure_history_btn_arrowup);
            } else {
                viewHolder.ivDown.setImageResource(R.mipmap.cure_history_btn_arrow_down);
            }
        }


        // needTitle decides per row, so the heading follows the record's neighbour and not the
        // row's previous contents.
        if (needTitle(groupPosition)) {
            viewHolder.tvHistoryData.setVisibility(View.VISIBLE);
            viewHolder.tvHistoryData.setText(TimeUtils.dateToYMD(bodyFat.getTimeStamp()));
        } else {
            viewHolder.tvHistoryData.setVisibility(View.GONE);
        }

        // The group row shows the time of day from dateToHMS, while the date itself appears only
        // in the heading above.
        viewHolder.tvTime.setText(TimeUtils.dateToHMS(bodyFat.getTimeStamp()));


        // The weight is shown in its plain string form, with no unit added and no rounding here.
        viewHolder.tvHistoryWeight.setText(bodyFat.getWeightKg() + "");


        return convertView;
    }

    /**
     * 是否需要显示title
     *
     * @param position
     * @return
     */
    private boolean needTitle(int position) {

        // The first record always gets a heading, because there is no earlier record to compare it
        // with.
        if (position == 0) {
            return true;
        }

        // A negative position returns before position - 1 is read, which would otherwise index
        // below the list.
        if (position < 0) {
            return false;
        }

        BodyFat curBodyFat = bodyFats.get(position);

        BodyFat preBodyFat = bodyFats.get(position - 1);

        // A null record on either side suppresses the heading instead of risking a null
        // dereference below.
        if (curBodyFat == null || preBodyFat == null) {
            return false;
        }

        String cur_ = TimeUtils.dateToYMD(curBodyFat.getTimeStamp());
        String pre_ = TimeUtils.dateToYMD(preBodyFat.getTimeStamp());

        if (pre_ == null || cur_ == null) {
            return false;
        }

        // Only neighbours are compared. If records 2 and 3 share a day, row 3 has no heading. If a
        // record of another day sits between two records of one day, that day gets a heading at
        // each run.
        return !cur_.equals(pre_);
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderSon holderSon;
        if (convertView == null) {
            convertView = RelativeLayout.inflate(mContext, R.layout.item_child_history, null);
            holderSon = new ViewHolderSon(convertView);
            convertView.setTag(holderSon);
        } else {
            // The child holder is reused from the tag, so every field that initChildData changes
            // must be set in each case.
            holderSon = (ViewHolderSon) convertView.getTag();
        }

        BodyFat bodyFat = bodyFats.get(groupPosition);

        // When a record has no impedance, initChildData is skipped and the recycled row keeps
        // whatever it showed before.
        if (getChildrenCount(groupPosition) > 0)
            initChildData(childPosition, holderSon, bodyFat);


        return convertView;
    }

    private void initChildData(int childPosition, ViewHolderSon holderSon, BodyFat bodyFat) {
        // Each case sets the icon, label and value. Cases 0 to 9 also get a level string from
        // StripedStand and use it both as the label text and, through getBackground, to pick the
        // label's background. The level string therefore decides the colour. Those cases set
        // tvMeasure visible again, because a recycled row may have had it hidden by cases 10 and
        // up.
        switch (childPosition) {
            case 0:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bmi_1);
                holderSon.tvBMI.setText(R.string.bmi);
                holderSon.tvCount.setText(bodyFat.getBmi() + "");
                String bmi = StripedStand.getInstance(mContext).bmiLevel(bodyFat.getBmi());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(bmi);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(bmi,mContext));
                break;
            case 1:

                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_fat);
                holderSon.tvBMI.setText(R.string.bodyFat);
                holderSon.tvCount.setText(bodyFat.getFat() + "%");
                String fat = StripedStand.getInstance(mContext).bftLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(fat);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(fat,mContext));
                break;
            case 2:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_muscle);
                holderSon.tvBMI.setText(R.string.muscle);
                holderSon.tvCount.setText(bodyFat.getMuscleKg() + "");
                String muscle = StripedStand.getInstance(mContext).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(muscle);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(muscle,mContext));
                break;
            case 3:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_moisturerate);
                holderSon.tvBMI.setText(R.string.BodyMoistureRate);
                holderSon.tvCount.setText(bodyFat.getWatercontent() + "%");
                String watercontent = StripedStand.getInstance(mContext).waterLevel(bodyFat.getSex(), bodyFat.getWatercontent());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(watercontent);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(watercontent,mContext));
                break;
            case 4:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_visceralfat);
                holderSon.tvBMI.setText(R.string.visceralFat);
                // The value is cast to int for display, so a reading of 7.8 shows as 7, while
                // visceralLevel still rates the unrounded value.
                holderSon.tvCount.setText(((int) bodyFat.getVisceralfat()) + "");
                String visceralfat = StripedStand.getInstance(mContext).visceralLevel(bodyFat.getVisceralfat());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(visceralfat);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(visceralfat,mContext));
                break;
            case 5:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bonemass);
                holderSon.tvBMI.setText(R.string.bone_mass);
                holderSon.tvCount.setText(bodyFat.getBoneKg() + "kg");
                String bone = StripedStand.getInstance(mContext).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(bone);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(bone,mContext));
                break;
            case 6:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_basalmetabolism);
                holderSon.tvBMI.setText(R.string.basicMetabolism);
                holderSon.tvCount.setText(bodyFat.getMetabolize() + mContext.getString(R.string.kcal));
                String metabolize = StripedStand.getInstance(mContext).bmrLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(metabolize);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(metabolize,mContext));
                break;
            case 7:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_protein_1);
                holderSon.tvBMI.setText(R.string.protein);
                holderSon.tvCount.setText(bodyFat.getProtein() + "%");
                String protein = StripedStand.getInstance(mContext).getProtein(bodyFat.getProtein());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(protein);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(protein,mContext));
                break;
            case 8:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_obesityrating);
                holderSon.tvBMI.setText(R.string.obesityLevels);
                // This row repeats the BMI as its number; its level text comes from the separate
                // obesity level through getObsLevelDetail.
                holderSon.tvCount.setText(bodyFat.getBmi() + "");
                String obsl = StripedStand.getInstance(mContext).getObsLevelDetail(mContext, bodyFat.getObsLevel());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(obsl);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(obsl,mContext));
                break;
            case 9:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_subcutaneousfatrate);
                holderSon.tvBMI.setText(R.string.subcutaneousFat);
                holderSon.tvCount.setText(bodyFat.getSubFat() + "%");
                String subFat = StripedStand.getInstance(mContext).subFatLevel(bodyFat.getSex(), bodyFat.getSubFat());
                holderSon.tvMeasure.setVisibility(View.VISIBLE);
                holderSon.tvMeasure.setText(subFat);
                holderSon.tvMeasure.setBackgroundResource(StripedStand.getBackground(subFat,mContext));
                break;
            case 10:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_fatbodyweight);
                holderSon.tvBMI.setText(R.string.noFatWeight_describe);
                holderSon.tvBMI.setText(R.string.leanBodyMass);
                holderSon.tvCount.setText(bodyFat.getNofatWeightKg() + "kg");
                // INVISIBLE rather than GONE keeps the label's space, so unrated rows stay aligned
                // with rated ones.
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 11:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bodyage);
                holderSon.tvBMI.setText(R.string.bodyAge);
                holderSon.tvCount.setText(bodyFat.getBodyAge() + "岁");
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 12:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_physicalscore_1);
                holderSon.tvBMI.setText(R.string.bodyScore);
                holderSon.tvCount.setText(bodyFat.getBodyScore() + "分");
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 13:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_bodytype);
                holderSon.tvBMI.setText(R.string.bodyType);
                holderSon.tvCount.setText(StripedStand.getInstance(mContext).getBodyfatType(bodyFat.getBodyType()));
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            case 14:
                holderSon.iv_Icon.setImageResource(R.mipmap.home_ic_standardweight);
                holderSon.tvBMI.setText(R.string.standardWeight);
                holderSon.tvCount.setText(bodyFat.getStandardWeightKg() + "");
                holderSon.tvMeasure.setVisibility(View.INVISIBLE);
                break;
            // A position outside 0 to 14 changes nothing, leaving the row as it was.
            default:
                break;
        }
    }


    /**
     * Holds the views of one inflated group row; getGroupView creates one per new row and keeps it
     * in the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.view_item_group)
        View viewItemGroup;
        @BindView(R.id.ll_item_group)
        LinearLayout ll_item_group;
        @BindView(R.id.rlItemGroupHistory)
        RelativeLayout rlItemGroupHistory;
        @BindView(R.id.tv_history_data)
        TextView tvHistoryData;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_history_Weight)
        TextView tvHistoryWeight;
        @BindView(R.id.ivDown)
        ImageView ivDown;
        @BindView(R.id.tv_historyTitle)
        TextView tvHistoryTitle;


        /**
         * Binding fails at once if item_group_history lacks any annotated id, so the layout must
         * keep all eight.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the views of one child row; getChildView stores it in the row's tag and initChildData
     * fills it.
     */
    static class ViewHolderSon {
        @BindView(R.id.view_item_child)
        View viewItemChild;
        @BindView(R.id.iv_Icon)
        ImageView iv_Icon;
        @BindView(R.id.tv_BMI)
        TextView tvBMI;
        @BindView(R.id.tv_Count)
        TextView tvCount;
        @BindView(R.id.tv_Measure)
        TextView tvMeasure;
        @BindView(R.id.rlHistor)
        RelativeLayout rlHistor;

        /**
         * Binding requires every annotated id in item_child_history, so that layout must keep all
         * six.
         */
        ViewHolderSon(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
