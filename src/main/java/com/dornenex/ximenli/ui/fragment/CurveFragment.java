/*
 * Plots one body measurement over time as a line chart. Two static selectors drive it: bType picks
 * the measurement and dateType picks the time range. A change to either, each onResume and each
 * matching EventBus string all end in loadSLData. loadSLData fetches rows from the server when the
 * user is logged in and online, and from the local database otherwise. Server rows are copied into
 * BodyFat objects with their label data stored in age and infoId, and serverRows records this so
 * the x-axis formatter knows where to read labels. loadLocalData picks each row's value and tracks
 * the extremes, and setLineDataSet installs the data set and then configures both axes.
 */
package com.dornenex.ximenli.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.base.BaseFragment;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.WeightHistory;
import com.dornenex.ximenli.ui.activity.CurveActivity;
import com.dornenex.ximenli.ui.widget.CustomMarkerView;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.dornenex.ximenli.utils.NetworkUtil;
import com.dornenex.ximenli.utils.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人数据曲线
 */
public class CurveFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener {
    /**
     * Static, so the chosen measurement is kept across instances of the fragment. initEvent uses
     * it as an index into a five-element array, so it must stay within 0 to 4.
     */
    public static int bType = 0; // 0 体重 ，1 BMI , 2 体脂率 , 3 水含量, 4 肌肉量
    TextView tvWeight;
    TextView tvDay;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvYear;
    RadioGroup rgCurve;
    /**
     * Static like bType. It is sent to the server as text and passed to the database queries, and
     * both convertDate overloads return an empty label for any value outside 0 to 3.
     */
    public static int dateType = 0;  //0 日 1 周 2 月 3 年
    LineChart mChart;


    /**
     * The range kept in dateType starts highlighted, and the chart is configured before any data
     * arrives in onResume.
     */
    protected void initView() {
        tvDay.setSelected(dateType == 0);
        tvWeek.setSelected(dateType == 1);
        tvMonth.setSelected(dateType == 2);
        tvYear.setSelected(dateType == 3);
        initLineChart();
    }

    /**
     * The registration is matched by unregister in onDestroy. Without it, onRefreshCurveData would
     * never receive posted strings.
     */
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    protected void initEvent() {
        rgCurve.setOnCheckedChangeListener(this);
        // The metric kept in bType gets its button checked, which also sets the heading.
        rgCurve.check(new int[]{R.id.rb_weight, R.id.rb_bmi, R.id.rb_fat, R.id.rb_moisturerate, R.id.rb_muscle}[bType]);
    }




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curve;
    }


    /**
     * Both are reset to 0 at the start of each load, so minValue only drops below 0 when a value
     * is negative. With all-positive data it stays 0, and setYAxis then puts the axis floor at 0.
     */
    private double minValue = 0;
    private double maxValue = 0;
    /** Whether the rows last loaded came from the server, whose labels are in age and infoId. */
    private boolean serverRows;

    /**
     * Called once from initView, before any data exists. The left axis is disabled here and
     * re-enabled by setYAxis once a data set is installed.
     */
    private void initLineChart() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        // no description text
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // 横向拖拽缩放
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(getString(R.string.noData));
        mChart.setNoDataTextColor(Color.RED);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        mChart.setDrawBorders(false);
        CustomMarkerView mv = new CustomMarkerView(getContext(), 0);
        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        // Zoom is capped at 4x horizontally and 2x vertically. Vertical scaling is already off
        // above, so only the horizontal cap matters to gestures.
        mChart.getViewPortHandler().setMaximumScaleY(2f);
        mChart.getViewPortHandler().setMaximumScaleX(4f);
        mChart.animateX(600);
        mChart.getLegend().setEnabled(false);
        // Pre-zooms the x direction by 1.5, so the chart opens showing about two thirds of the
        // points. setLineDataSet then scrolls this window to the newest point.
        Matrix m = new Matrix();
        m.postScale(1.5f, 1);
        mChart.getViewPortHandler().refresh(m, mChart, false);
        mChart.animateX(1000);
    }


    /**
     * Reloads on every resume, so changes made on other screens show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSLData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    // 加载服务器或本地修改数据
    private void loadSLData() {
        // Uses server data when logged in and online, and the local database otherwise.
        // serverRows tells the x-axis formatter which fields hold the labels.
        serverRows = false;
        // Both conditions must hold for server data. A logged-out user, or one without a network,
        // always gets the local rows.
        if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(this.getContext())) { // 加载服务器数据
            loadServiceData();
        } else { // 加载本地国数据
            loadOfflineData();
        }

    }

    /** Plots the local records of the range, as when offline or after a failed request. */
    private void loadOfflineData() {
        // The day range calls a different query, with 0 as its second argument. Every other range
        // passes dateType to queryBodyFatAll.
        if (dateType == 0) {
            List<BodyFat> bodyFats = DBManager.queryBodyFatTo(settingManager.getUid(), 0);
            loadLocalData(bodyFats);
        } else {
            List<BodyFat> bodyFats = DBManager.queryBodyFatAll(settingManager.getUid(), dateType);
            loadLocalData(bodyFats);
        }
    }

    /**
     * Wired by CurveFragment_ViewBinding to the four range labels, the heading and the screen
     * button. A click on the heading matches no case and does nothing. Each range case sets
     * dateType, selects only its own label, and reloads.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_screen_transfer: // 横屏查看
                startActivity(new Intent(getActivity(), CurveActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_day:
                dateType = 0;
                tvDay.setSelected(true);
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvYear.setSelected(false);
                loadSLData();
                break;
            case R.id.tv_month:
                dateType = 2;
                tvMonth.setSelected(true);
                tvWeek.setSelected(false);
                tvDay.setSelected(false);
                tvYear.setSelected(false);
                loadSLData();
                break;
            case R.id.tv_week:
                dateType = 1;
                tvWeek.setSelected(true);

                tvDay.setSelected(false);
                tvMonth.setSelected(false);
                tvYear.setSelected(false);
                loadSLData();
                break;
            case R.id.tv_year:
                dateType = 3;
                tvYear.setSelected(true);
                tvMonth.setSelected(false);
                tvWeek.setSelected(false);
                tvDay.setSelected(false);
                loadSLData();
                break;
        }
    }

    /**
     * Also fired by the check call in initEvent, which is how the heading gets its first text.
     * Each case maps a button to bType and the heading string, then reloads. An unknown id changes
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_bmi:
                bType = 1;
                tvWeight.setText(R.string.bmi);
                loadSLData();
                break;
            case R.id.rb_fat:
                bType = 2;
                tvWeight.setText(R.string.bodyFat);
                loadSLData();
                break;
            case R.id.rb_moisturerate:
                tvWeight.setText(R.string.BodyMoistureRate);
                bType = 3;
                loadSLData();
                break;
            case R.id.rb_muscle:
                bType = 4;
                tvWeight.setText(R.string.muscleMass);
                loadSLData();
                break;
            case R.id.rb_weight:
                bType = 0;
                tvWeight.setText(R.string.weight);
                loadSLData();
                break;
        }
    }

    // 加载服务器数据
    public void loadServiceData() {
        // The request is asynchronous, so the chart is only replaced once onSuccess or onError
        // runs.
        LFApi.getInstance().weightHistory(settingManager.getUid(), dateType + "", CurveFragment.this.getContext(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // When parsing gives null or the code is not 200, the local data is plotted as on
                // an error.
                WeightHistory weightHistory = FastJsonUtils.getJson(response.body(), WeightHistory.class);
                if (weightHistory != null) {
                    if (weightHistory.getCode() == 200) {
                        List<WeightHistory.ObjBean> weightHistoryObj = weightHistory.getObj();
                        if (weightHistoryObj != null && !weightHistoryObj.isEmpty()) {
                            List<BodyFat> bodyFats = new ArrayList<BodyFat>();
                            // Set only when the server returned at least one row. Empty or failed
                            // responses leave it false.
                            serverRows = true;
                            for (int i = 0; i < weightHistoryObj.size(); i++) {
                                BodyFat bodyFat = new BodyFat();
                                WeightHistory.ObjBean objBean = weightHistoryObj.get(i);
                                bodyFat.setWeightKg(objBean.getWeightKg());
                                bodyFat.setBmi(objBean.getBmi());
                                bodyFat.setFat(objBean.getFat());
                                bodyFat.setWatercontent(objBean.getWaterContent());
                                bodyFat.setMuscleKg(objBean.getMuscle());
                                // BodyFat has no fields for these two values, so age carries the
                                // server's date number and infoId carries its creation time. The
                                // server-mode x-axis labels are read from them.
                                bodyFat.setAge(objBean.getDate());
                                bodyFat.setInfoId(objBean.getCreateTime());
                                bodyFats.add(bodyFat);
                            }
                            loadLocalData(bodyFats);
                        } else { // 设置无数据
                            // An empty server list clears the chart and shows the no-data text. It
                            // does not fall back to local rows.
                            loadLocalData(null);
                        }
                    } else {
                        onError(response);
                    }
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Reached on transport failures and also called directly from onSuccess for bad
                // responses. Resetting serverRows first makes the local rows get timestamp labels.
                super.onError(response);
                serverRows = false;
                loadOfflineData();
            }
        });
    }

    // 加载本地数据 绘制曲线图
    private void loadLocalData(List<BodyFat> bodyFats) {
        // Each point's x is its list index, not its time. For example, weights 60.5, 61 and 59
        // become entries (0, 60.5), (1, 61) and (2, 59), with maxValue 61 and minValue left at 0.
        // The x-axis formatter turns an index back into its row's label.
        maxValue = 0;
        minValue = 0;
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<Long> xTimesList = new ArrayList<Long>();
        if (bodyFats != null && !bodyFats.isEmpty()) {
            float value;
            for (int i = 0; i < bodyFats.size(); i++) {
                // Any bType outside 0 to 4 falls to the default case and plots weight.
                switch (bType) {
                    case 0:
                        value = (float) bodyFats.get(i).getWeightKg();
                        break;
                    case 1:
                        value = (float) bodyFats.get(i).getBmi();
                        break;
                    case 2:
                        value = (float) bodyFats.get(i).getFat();
                        break;
                    case 3:
                        value = (float) bodyFats.get(i).getWatercontent();
                        break;
                    case 4:
                        value = (float) bodyFats.get(i).getMuscleKg();
                        break;
                    default:
                        value = (float) bodyFats.get(i).getWeightKg();
                        break;
                }
                yVals.add(new Entry(i, value));
                xTimesList.add(bodyFats.get(i).getTimeStamp());
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }

            setLineDataSet(yVals, bodyFats, xTimesList);
        } else {
            // With no rows, old values are removed and the chart is cleared, so it shows the
            // no-data text instead of the previous range.
            if ((mChart.getData() != null) && (mChart.getData().getDataSets() != null)) {
                mChart.clearValues();
            }
            mChart.clear();
            mChart.setNoDataText(getString(R.string.noData));
        }
    }

    /**
     * Builds one styled, filled cubic-curve data set and replaces any data already on the chart.
     * The axes are configured after setData, and then the view moves to the largest x so the
     * newest point is visible inside the 1.5x window.
     */
    private void setLineDataSet(ArrayList<Entry> yVals, List<BodyFat> bodyFats, final ArrayList<Long> timestamps) {
        if (yVals != null && !yVals.isEmpty()) {
            LineDataSet set1;
            set1 = new LineDataSet(yVals, "");
            set1.setDrawIcons(false);
            set1.setCircleColor(getResources().getColor(R.color.color_curve_date_tv));
            set1.setColor(getResources().getColor(R.color.color_curve_date_tv));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setValueTextColor(getResources().getColor(R.color.back_font));
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setFormLineWidth(1f);
            // draw dashed highlight line
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setHighLightColor(Color.parseColor("#508bdd"));
            set1.setHighlightLineWidth(1f);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setFormSize(15.f);
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_bg);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(getResources().getColor(R.color.color_profile_text));
            }
            LineData data = new LineData(set1);
            data.setValueTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
            data.setValueTextSize(9f);
            data.setDrawValues(false);
            // Old values are cleared before the new LineData is set, so the previous range's
            // points do not linger.
            if ((mChart.getData() != null) && (mChart.getData().getDataSets() != null)) {
                mChart.clearValues();
            }
            mChart.setData(data);
            setXAxis(timestamps, bodyFats);
            setYAxis();
            mChart.moveViewToX(data.getXMax());
        }
    }

    private void setXAxis(final ArrayList<Long> timestamps, final List<BodyFat> bodyFats) {
        // Copied into a final local so the formatter keeps using the label source that was current
        // when this data was built.
        final boolean fromServer = serverRows;
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10, 10, 0);
        // Gives one label per point below five points, and five labels otherwise. For example, 3
        // points give 3 labels and 12 points give 5.
        if (timestamps.size() < 5) {
            xAxis.setLabelCount(timestamps.size());
        } else {
            xAxis.setLabelCount(5);
        }
        // A granularity of 1 keeps labels on whole x values, which are the row indexes.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is truncated to an int and used as a row index. Values outside the
                // list give an empty label instead of an exception. Server rows use age and
                // infoId, and local rows use their timestamps.
                if (fromServer) {
                    if (value >= 0 && (int) value < bodyFats.size() && bodyFats.size() > 0) {
                        return convertDate(bodyFats.get((int) value).getAge(), bodyFats.get((int) value).getInfoId(), dateType);
                    } else {
                        return "";
                    }
                } else {
                    if (value >= 0 && (int) value < timestamps.size() && timestamps.size() > 0) {
                        return convertDate(timestamps.get((int) value), dateType);
                    } else {
                        return "";
                    }
                }
            }
        });
        xAxis.setAvoidFirstLastClipping(true);
    }

    private void setYAxis() {
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawTopYLabelEntry(false);
        // The axis spans from 0.8 times the minimum to 1.2 times the maximum. For example, a
        // maximum of 70 with the minimum left at 0 gives an axis from 0 to 84.
        yAxis.setAxisMaximum((float) (1.2 * maxValue));
        yAxis.setAxisMinimum((float) (0.8 * minValue));
        yAxis.setDrawLimitLinesBehindData(false);
        yAxis.setDrawGridLines(false);
        yAxis.setTextSize(12f);
        yAxis.setTextColor(getResources().getColor(R.color.cuv_text_color));
        yAxis.setValueFormatter(
                new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Labels are truncated to whole numbers, so 21.7 shows as "21".
                        return (int) value + "";
                    }
                }
        );
    }

    // 坐标时间刻度
    private String convertDate(long date, int dateType) {
        String dateS = "";
        switch (dateType) {
            case 0: // 日
                dateS = TimeUtils.dateToMD(date);
                break;
            case 1: // 周
                dateS = TimeUtils.getWeekIndex(date) + "\u5468";
                break;
            case 2: // 月
                dateS = TimeUtils.dateToYM(date);
                break;
            case 3: // 年
                dateS = TimeUtils.stampToYear(date) + "\u5e74";
                break;
        }
        return dateS;
    }

    /**
     * Formats a server row's label fields. The day range ignores interval and uses the time text.
     * Week, month and year print interval followed by a suffix.
     */
    private String convertDate(int interval, String time, int dateType) {
        String dateS = "";
        switch (dateType) {
            case 0: // 日
                // The day label needs at least 10 characters. It takes characters 5 to 9 and joins
                // their first two and last two with "/", so text that starts with a yyyy-MM-dd
                // date gives "MM/dd". Shorter or empty text leaves the label empty.
                if (!TextUtils.isEmpty(time) && time.length() >= 10) {
                    String dateStr = time.substring(5, 10);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(dateStr.substring(0, 2)).append("/")
                            .append(dateStr.substring(3, 5));
                    dateS = stringBuilder.toString();
                }
                break;
            case 1: // 周
                dateS = interval + "\u5468";
                break;
            case 2: // 月
                dateS = interval + "M";
                break;
            case 3: // 年
                dateS = interval + "\u5e74";
                break;
        }
        return dateS;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCurveData(final String flag) {
        if (flag.equals("WEIGHT_UNIT_SWITCH") || flag.equals("UPDATE_ADD_DELETE_USER")
                || flag.equals("REFRESH_CURVE_DATA")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSLData();
                }
            }, 300);
        }
    }

    /**
     * Selection needs no handling here; the marker view set on the chart shows the chosen point.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
