/*
 * Shows the signed-in user's saved body-fat measurements as an expandable list inside a
 * pull-to-refresh layout, reading them from DBManager by uid and row offset. initView, initData
 * and initEvent set up the title bar, the first page and the list listeners. Refresh restarts at
 * offset 0 with a new adapter, while load-more advances the offset by one page and appends. Every
 * handler indexes into the shared bodyFats list: long-press removes a record locally and then asks
 * the server to delete it, and a child click rebuilds bodyItems from that group's record and sends
 * them to the detail screen. The share icon opens the share screen only when a recent measurement
 * exists.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.adapter.HistoryAdapter;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.BodyItem;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.StripedStand;
import com.dornenex.ximenli.utils.ToastUtils;
import com.dornenex.ximenli.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 体脂历史记录
 */
public class HistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Bound by HistoryActivity_ViewBinding, which also sends its clicks to onViewClicked.
     */
    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Group positions are used directly as indexes into bodyFats when a child is clicked.
     */
    @BindView(R.id.list)
    ExpandableListView expandableListView;
    /**
     * Hidden, with tvNoData shown in its place, whenever a query returns null or an empty list.
     */
    @BindView(R.id.refreshHistoricData)
    SmartRefreshLayout refreshHistoricData;
    @BindView(R.id.iv_title_share)
    ImageView iv_title_share;

    /**
     * Page size used as a multiplier: the query offset is pageNow * offSet, so page 2 starts at
     * row 20.
     */
    private final int offSet = 10;
    /**
     * Zero-based page index; onRefresh resets it to 0 and onLoadMore increments it before
     * querying.
     */
    private int pageNow = 0;
    private HistoryAdapter adapter;
    /**
     * Reused on each child click: initBodyIndex clears and refills it, and the result is sent as a
     * parcelable list extra.
     */
    private ArrayList<BodyItem> bodyItems = new ArrayList<>();
    /**
     * Records currently shown; it is replaced on refresh, extended on load-more and shrunk by a
     * confirmed delete.
     */
    List<BodyFat> bodyFats;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        iv_title_share.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.history_title));
        refreshHistoricData.setRefreshHeader(new ClassicsHeader(this));
        refreshHistoricData.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    protected void initData() {
        // First page: pageNow is 0 here, so the offset is 0.
        bodyFats = DBManager.queryBodyFat(settingManager.getUid(), pageNow * offSet);
        adapter = new HistoryAdapter(bodyFats, this);
        expandableListView.setAdapter(adapter);
        // The adapter is set even when there is no data; only the visibility of the list area and
        // the label changes.
        if (bodyFats == null || bodyFats.isEmpty()) {
            refreshHistoricData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initEvent() {
        refreshHistoricData.setOnRefreshListener(this);
        refreshHistoricData.setOnLoadMoreListener(this);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        // A delete is offered only while no group is expanded (isInGroupStatus false). The dialog
        // text ends with the record's weight in the user's unit. Returning true consumes the
        // long-press in both cases.
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!adapter.isInGroupStatus()) {
                    showDialog(getString(R.string.deleteTheData) + "(" + MyUtil.getWeight(settingManager, bodyFats.get(position).getWeightKg()) + ")", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The order is: remove from the in-memory list, delete the
                                // database row, refresh the view, and only then ask the server. A
                                // failed request therefore still leaves the record gone locally.
                                BodyFat bodyFat = bodyFats.remove(position);
//                              删除数据库和网络
                                DBManager.deleteBodyFat(bodyFat);
                                adapter.notifyDataSetChanged();
                                deleteBodyFat(bodyFat);
                            }
                            // The dialog is dismissed on both confirm and cancel.
                            dialog.dismiss();
                        }
                    });
                }
                return true;
            }
        });
        // Keeps at most one group open. The flag is set after the loop because collapsing the
        // other groups fires the collapse listener below, which sets it to false. While it is
        // true, long-press deletion is suppressed.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
                adapter.setInGroupStatus(true);
            }
        });
        // Clearing the flag lets long-press deletion work again once the open group closes.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.setInGroupStatus(false);
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long childID) {
                // bodyItems is rebuilt from the group's record before it is
                // handed to the detail screen.
                BodyFat bodyFatMark = bodyFats.get(groupPosition);
                initBodyIndex(bodyFatMark);
                Intent intent = new Intent(HistoryActivity.this, BodyFatDetailsActivity.class);
                intent.putParcelableArrayListExtra("body_fat_detail", bodyItems);
                // The child id is sent one-based, so child id 0 arrives as 1.
                intent.putExtra("body_fat_current", (int) (childID + 1));
                startActivity(intent);
                // Returning false reports the click as unhandled to the list.
                return false;
            }
        });


    }

    /**
     * Sends one id as a JSON-style array string, so infoId 42 becomes ["42"]. A failed request is
     * shown as a network error; the local row stays deleted.
     */
    private void deleteBodyFat(BodyFat bodyFat) {
        String idLists = "[\"" + bodyFat.getInfoId() + "\"]";
        LFApi.getInstance().deleteOneBodyFat(idLists, HistoryActivity.this, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(HistoryActivity.this, R.string.netError);
            }

            // Nothing is done on success because the list and the database were already updated
            // before the request.
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

    }

    /**
     * Fills bodyItems with 14 display entries in a fixed order for one record. Each entry gets a
     * name, a formatted value, an icon and the raw inputs used to rate it. The first eleven also
     * get a level string from StripedStand and a background resource derived from that level,
     * while the last three carry only name, value and icon. The id set on an entry is not its list
     * position: BMR is eighth in the list but has id 2.
     */
    private void initBodyIndex(BodyFat bodyFat) {
        String level;
        if (!bodyItems.isEmpty() || (null != bodyItems)) {
            bodyItems.clear();
        }
        // 体重
        BodyItem item1 = new BodyItem();
        item1.setId(0);
        item1.setName(getString(R.string.weight));
        // The level comes from sex, height and weight; the same string then selects the card
        // background through getBackgroundByDetail.
        level = StripedStand.getInstance(this).weightLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getWeightKg());
        item1.setBodyIndex(level);
        // Converted to the user's chosen weight unit by MyUtil.getWeight with settingManager.
        item1.setValue(MyUtil.getWeight(settingManager, bodyFat.getWeightKg()));
        item1.setImgId(R.mipmap.home_ic_weight);
        item1.setHtWeightKg(bodyFat.getWeightKg());
        item1.setHtSex(bodyFat.getSex());
        item1.setHtHeightCm(bodyFat.getHeight());
        item1.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item1);
        //  BMI
        BodyItem item2 = new BodyItem();
        item2.setId(1);
        item2.setName(getString(R.string.bmi));
        item2.setHtBMI(bodyFat.getBmi());
        level = StripedStand.getInstance(this).bmiLevel(bodyFat.getBmi());
        item2.setBodyIndex(level);
        // Locale.UK forces a dot as the decimal separator whatever the device locale, so 22.46
        // shows as 22.5.
        item2.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
        item2.setImgId(R.mipmap.home_ic_bmi_1);
        item2.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item2);
        //  体脂率
        BodyItem item3 = new BodyItem();
        item3.setId(4);
        item3.setHtSex(bodyFat.getSex());
        item3.setHtAge(bodyFat.getAge());
        item3.setHtHeightCm(bodyFat.getHeight());
        item3.setHtBodyfatPercentage(bodyFat.getFat());
        item3.setName(getString(R.string.bodyFat));
        level = StripedStand.getInstance(this).bftLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
        item3.setBodyIndex(level);
        item3.setValue(String.format(Locale.UK, "%.1f", bodyFat.getFat()) + "%");
        item3.setImgId(R.mipmap.home_ic_fat);
        item3.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item3);
        //  肌肉量
        BodyItem item5 = new BodyItem();
        item5.setId(5);
        item5.setHtSex(bodyFat.getSex());
        item5.setHtHeightCm(bodyFat.getHeight());
        item5.setHtMuscleKg(bodyFat.getMuscleKg());
        item5.setName(getString(R.string.muscleMass));
        level = StripedStand.getInstance(this).muscleLevel(bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
        item5.setBodyIndex(level);
        item5.setValue(MyUtil.getWeight(settingManager, bodyFat.getMuscleKg()));
        item5.setImgId(R.mipmap.home_ic_muscle);
        item5.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item5);
        //  水分
        BodyItem item6 = new BodyItem();
        item6.setId(3);
        item6.setName(getString(R.string.BodyMoistureRate));
        item6.setHtSex(bodyFat.getSex());
        item6.setHtWaterPercentage(bodyFat.getWatercontent());
        level = StripedStand.getInstance(this).waterLevel(bodyFat.getSex(), bodyFat.getWatercontent());
        item6.setBodyIndex(level);
        item6.setValue(String.format(Locale.UK, "%.1f", bodyFat.getWatercontent()) + "%");
        item6.setImgId(R.mipmap.home_ic_moisturerate);
        item6.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item6);
        //   内脏脂肪
        BodyItem item7 = new BodyItem();
        item7.setId(6);
        // Visceral fat is cast to int for the stored input and the shown value, so 9.7 becomes 9.
        item7.setHtVFAL((int) bodyFat.getVisceralfat());
        item7.setName(getString(R.string.visceralFat));
        level = StripedStand.getInstance(this).visceralLevel(bodyFat.getVisceralfat());
        item7.setBodyIndex(level);
        item7.setValue("" + (int) bodyFat.getVisceralfat());
        item7.setImgId(R.mipmap.home_ic_visceralfat);
        item7.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item7);
        //  骨量
        BodyItem item8 = new BodyItem();
        item8.setId(7);
        item8.setHtSex(bodyFat.getSex());
        item8.setHtBoneKg(bodyFat.getBoneKg());
        item8.setHtWeightKg(bodyFat.getWeightKg());
        item8.setHtBMI(bodyFat.getBmi());
        item8.setName(getString(R.string.boneMass));
        level = StripedStand.getInstance(this).boneLevel(bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
        item8.setBodyIndex(level);
        item8.setValue(MyUtil.getWeight(settingManager, bodyFat.getBoneKg()));
        item8.setImgId(R.mipmap.home_ic_bonemass);
        item8.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item8);
        //  基础代谢
        BodyItem item9 = new BodyItem();
        item9.setHtSex(bodyFat.getSex());
        item9.setHtAge(bodyFat.getAge());
        item9.setHtHeightCm(bodyFat.getHeight());
        item9.setHtWeightKg(bodyFat.getWeightKg());
        item9.setHtBMR(bodyFat.getMetabolize());
        item9.setId(2);
        item9.setName(getString(R.string.basicMetabolism));
        level = StripedStand.getInstance(this).bmrLevel(bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
        item9.setBodyIndex(level);
        // The BMR text is the raw number followed by the localized kcal string, with no number
        // formatting.
        item9.setValue(bodyFat.getMetabolize() + getString(R.string.kcal));
        item9.setImgId(R.mipmap.home_ic_basalmetabolism);
        item9.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item9);
        //   蛋白率
        BodyItem item10 = new BodyItem();
        item10.setId(8);
        item10.setName(getString(R.string.protein));
        item10.setHtSex(bodyFat.getSex());
        item10.setHtProteinPercentage(bodyFat.getProtein());
        level = StripedStand.getInstance(this).getProtein(bodyFat.getProtein());
        item10.setBodyIndex(level);
        item10.setValue(String.format(Locale.UK, "%.1f", bodyFat.getProtein()) + "%");
        item10.setImgId(R.mipmap.home_ic_protein_1);
        item10.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item10);
        //   肥胖等级
        BodyItem item11 = new BodyItem();
        item11.setId(9);
        item11.setHtBMI(bodyFat.getBmi());
        item11.setName(getString(R.string.obesityLevels));
        // The obesity level is derived from BMI alone, and the value shown is the BMI again at one
        // decimal.
        String obesityLevels = StripedStand.getInstance(this).getObsLevelDetail(this, bodyFat.getBmi());
        item11.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
        item11.setBodyIndex(obesityLevels);
        item11.setImgId(R.mipmap.home_ic_obesityrating);
        item11.setBodyId(StripedStand.getBackgroundByDetail(obesityLevels, this));
        bodyItems.add(item11);
        //  皮下脂肪
        BodyItem item12 = new BodyItem();
        item12.setId(10);
        item12.setHtSex(bodyFat.getSex());
        // Subcutaneous fat is estimated as two thirds of the body-fat percentage, so 24.0 gives
        // 16.0. That figure is stored through setHtBMI and is also used for the level and the
        // shown value.
        item12.setHtBMI(bodyFat.getFat() * 2 / 3);
        item12.setName(getString(R.string.subcutaneousFat));
        level = StripedStand.getInstance(this).subFatLevel(bodyFat.getSex(), bodyFat.getFat() * 2 / 3);
        item12.setBodyIndex(level);
        item12.setValue(String.format(Locale.UK, "%.1f", bodyFat.getFat() * 2 / 3));
        item12.setImgId(R.mipmap.home_ic_subcutaneousfatrate);
        item12.setBodyId(StripedStand.getBackgroundByDetail(level, this));
        bodyItems.add(item12);
        //  去脂体重
        BodyItem item13 = new BodyItem();
        item13.setId(11);
        item13.setName(getString(R.string.leanBodyMass));
        // Lean mass is weight × (1 − fat/100), so 70 kg at 20 % fat gives 56 kg, shown in the
        // user's unit.
        double leanBodyWeight = bodyFat.getWeightKg() * (1 - (bodyFat.getFat() / 100));
        item13.setHtIdealWeightKg(leanBodyWeight);
        item13.setValue(MyUtil.getWeight(settingManager, leanBodyWeight));
        item13.setImgId(R.mipmap.home_ic_fatbodyweight);
        bodyItems.add(item13);
        //  身体年龄
        BodyItem item14 = new BodyItem();
        item14.setId(12);
        item14.setName(getString(R.string.bodyAge));
        // Body age and body score are shown as plain string conversions with no level or
        // background.
        item14.setValue(bodyFat.getBodyAge() + "");
        item14.setImgId(R.mipmap.home_ic_bodyage);
        bodyItems.add(item14);
        //  身体分数
        BodyItem item15 = new BodyItem();
        item15.setId(15);
        item15.setName(getString(R.string.bodyScore));
        item15.setValue(bodyFat.getBodyScore() + "");
        item15.setImgId(R.mipmap.home_ic_physicalscore_1);
        bodyItems.add(item15);
    }


    @OnClick({R.id.tv_loginBack, R.id.iv_title_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                // Applied right after finish so this slide animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_title_share:
                // Sharing is refused with a toast when DBManager finds no recent measurement for
                // this uid.
                if (null == DBManager.queryRecentlyBodyFatOne(settingManager.getUid())) {
                    Toast.makeText(this, R.string.pleaseUpScale, Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(HistoryActivity.this, ShareBodyFatActivity.class));
                break;
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more, which onLoadMore turns off after a short page. The header is
        // closed at once because the query below returns its result directly.
        refreshLayout.setNoMoreData(false);//恢复上拉状态
        refreshLayout.finishRefresh();
        pageNow = 0;
        // Empties the current view before the new query replaces bodyFats.
        if (bodyFats != null) {
            bodyFats.clear();
            adapter.notifyDataSetChanged();
        }

        bodyFats = DBManager.queryBodyFat(settingManager.getUid(), pageNow * offSet);
        if (null != bodyFats && !bodyFats.isEmpty()) {
            tvNoData.setVisibility(View.GONE);
            refreshHistoricData.setVisibility(View.VISIBLE);
            // A new adapter is built around the newly returned list instead of notifying the old
            // adapter.
            adapter = new HistoryAdapter(bodyFats, HistoryActivity.this);
            expandableListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            refreshHistoricData.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the query, so going from page 0 to 1 reads at offset 10. The
        // page is not stepped back when the result is empty.
        pageNow++;
        List<BodyFat> bodyFatList = DBManager.queryBodyFat(settingManager.getUid(), pageNow * offSet);
        // The results are applied in a task posted to mHandler to run 600 ms later. bodyFatList is
        // captured, so the task uses this call's result.
        mHandler.postDelayed(() -> {
            if (null != bodyFatList && !bodyFatList.isEmpty()) {
                bodyFats.addAll(bodyFatList);
                adapter.notifyDataSetChanged();
            }
            // 不足一页说明已无更多数据
            if (null == bodyFatList || bodyFatList.size() < offSet) {
                // A page shorter than offSet (for example 7 rows of 10) turns load-more off until
                // the next refresh.
                refreshLayout.setNoMoreData(true);
            }

            // Runs on every path so the footer always stops loading.
            refreshLayout.finishLoadMore();
        }, 600);

    }


}
