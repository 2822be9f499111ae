/*
 * Shows one body measurement of the logged-in user as a smoothed line chart over a chosen period.
 * The period tabs and the measurement radio group switch what is shown. Every switch, and each
 * resume, goes through loadSLData, which asks the server when the user is logged in and online and
 * otherwise reads local records; a failed or rejected request falls back to the local path. Both
 * paths end in loadLocalData, which turns records into chart entries and tracks the value range,
 * then setLineDataSet styles the line and installs the axes. The fields dateType, bType,
 * serverData and the min/max range are shared state that the load and axis methods read in that
 * order.
 */
package com.dornenex.ximenli.ui.activity;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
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
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.WeightHistory;
import com.dornenex.ximenli.ui.widget.CustomMarkerView;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.MyUtil;
import com.dornenex.ximenli.utils.NetworkUtil;
import com.dornenex.ximenli.utils.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own radio-group listener for the measurement choice and its own chart-selection
 * listener, whose callbacks do nothing.
 */
public class CurveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener {

    // Views are bound by CurveActivity_ViewBinding
    TextView tvDay;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvYear;
    TextView tvWeight;
    RadioButton rbWeight;
    RadioButton rbBmi;
    RadioButton rbFat;
    RadioButton rbMoisturerate;
    RadioButton rbMuscle;
    RadioGroup rgCurve;
    LineChart mChart;

    /**
     * Sent to the server as its decimal string and also picks the label format in convertDate; day
     * (0) is the start state, matching the day tab selected in initView.
     */
    private int dateType = 0; //0，1,2，3，分别表示天，星期，月，年
    /**
     * Static, so the chosen measurement lives on the class and carries over to the next instance
     * of this screen in the same process.
     */
    public static int bType;  //0，1,2，3，4，分别表示体重，bmi,脂肪率，水分率，肌肉
    /**
     * Range of the plotted values, reset to 0 before each plot and read by setYAxis; because both
     * start at 0, minValue only moves for negative values and maxValue only for positive ones.
     */
    private double minValue = 0;
    private double maxValue = 0;
    /**
     * Set when the plotted records came from the server, whose date number and creation time sit in
     * age and infoId; local records, also the fallback after a failed request, carry a timestamp.
     */
    private boolean serverData;

    @Override
    protected int getLayoutId() {
        return R.layout.curve_activity;
    }

    @Override
    protected void initView() {
        // Starts in the weight and day view; the chart itself is filled later, from onResume.
        tvWeight.setText(R.string.bodyWeight);
        tvDay.setSelected(true);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);
        initLineChart();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Measurement changes arrive through onCheckedChanged; period taps are wired to
        // onViewClicked by the view binding.
        rgCurve.setOnCheckedChangeListener(this);
    }

    private void initLineChart() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, so pinch and drag move along time while the value range
        // stays as setYAxis sets it.
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(getString(R.string.noData));
        mChart.setNoDataTextColor(Color.RED);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        mChart.setDrawBorders(false);

        // create a custom MarkerView
        CustomMarkerView mv = new CustomMarkerView(this, 1);

        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        mChart.getViewPortHandler().setMaximumScaleY(2f);
        mChart.getViewPortHandler().setMaximumScaleX(4f);
        mChart.animateX(600);
        mChart.getLegend().setEnabled(false);
        // Applying this matrix to the viewport starts the chart zoomed in 1.5x horizontally (1x
        // vertically). With many points only part of the line shows, and setLineDataSet's
        // moveViewToX then scrolls to the last point; the user can zoom further up to the 4x cap
        // set above.
        Matrix translate = new Matrix();
        translate.postScale(1.5f, 1f);
        mChart.getViewPortHandler().refresh(translate, mChart, false);
        mChart.animateX(1000);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Handles taps bound in CurveActivity_ViewBinding: the close icon ends the screen with a fade,
     * and each period tab records dateType, marks only itself as selected and reloads. Taps on
     * tvWeight, which is also bound here, fall to the default branch and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_quanping:
                // Called right after finish so the fade replaces the default exit animation.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch sets bType, relabels the title to match and reloads with the current period,
        // so the chart always shows bType against dateType.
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
                bType = 3;
                tvWeight.setText(R.string.moisture_rate);
                loadSLData();
                break;
            case R.id.rb_muscle:
                bType = 4;
                tvWeight.setText(R.string.muscleMass);
                loadSLData();
                break;
            case R.id.rb_weight:
                bType = 0;
                tvWeight.setText(R.string.bodyWeight);
                loadSLData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also performs the first load after initView, and refreshes the chart when
        // returning from another screen.
        loadSLData();
    }

    /**
     * The source is chosen when loading. The X-axis formatter reads serverData to decide which list
     * to read labels from.
     */
    private void loadSLData() {
        // Both checks must pass for the server path; when logged out or without a network, local
        // data are used directly and no request is made.
        if (settingManager.getLoginStatus() && NetworkUtil.isConnectNet(this)) {
            loadServiceData();
        } else {
            loadOfflineData();
        }
    }

    /** Plots the local records of the range, as when offline or after a failed request. */
    private void loadOfflineData() {
        serverData = false;
        if (dateType == 0) {
            // The day view queries with a fixed 0, while the other periods pass dateType itself to
            // queryBodyFatAll.
            List<BodyFat> data = DBManager.queryBodyFatTo(settingManager.getUid(), 0);
            loadLocalData(data);
        } else {
            List<BodyFat> bodyFats = DBManager.queryBodyFatAll(settingManager.getUid(), dateType);
            loadLocalData(bodyFats);
        }
    }

    public void loadServiceData() {
        // dateType goes to the server as a string, e.g. "2" for the month view; the result arrives
        // on the callback below.
        LFApi.getInstance().weightHistory(settingManager.getUid(), dateType + "", CurveActivity.this,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null parse or a code other than 200 plots the local records as on an
                        // error; an empty list leaves the chart as it was.
                        WeightHistory weightHistory = FastJsonUtils.getJson(response.body(), WeightHistory.class);
                        if (weightHistory != null) {
                            int code = weightHistory.getCode();
                            if (code == 200) {
                                List<WeightHistory.ObjBean> obj = weightHistory.getObj();
                                if (obj != null && !obj.isEmpty()) {
                                    List<BodyFat> bodyFats = new ArrayList<>();
                                    for (int i = 0; i < obj.size(); i++) {
                                        // Repacks each server record as a BodyFat so that
                                        // loadLocalData plots both sources the same way;
                                        // setTimeStamp is not called here, since server labels are
                                        // built from age and infoId instead.
                                        BodyFat bodyFat = new BodyFat();
                                        WeightHistory.ObjBean objBean = obj.get(i);
                                        bodyFat.setWeightKg(objBean.getWeightKg());
                                        bodyFat.setBmi(objBean.getBmi());
                                        bodyFat.setFat(objBean.getFat());
                                        bodyFat.setWatercontent(objBean.getWaterContent());
                                        bodyFat.setMuscleKg(objBean.getMuscle());
                                        bodyFat.setAge(objBean.getDate());
                                        bodyFat.setInfoId(objBean.getCreateTime());
                                        bodyFats.add(bodyFat);
                                    }
                                    // Set before plotting because the X-axis formatter created in
                                    // setXAxis reads it each time labels are drawn.
                                    serverData = true;
                                    loadLocalData(bodyFats);
                                }
                            } else {
                                // Routes a rejected reply through onError so it gets the same
                                // local fallback as a transport failure.
                                onError(response);
                            }
                        } else {
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The local fallback also sets serverData back to false before plotting.
                        loadOfflineData();
                    }
                });
    }

    /**
     * Maps each record to an Entry whose x is its list position (0, 1, 2, …) rather than its time,
     * so axis labels must be looked up by index. Times are gathered in a parallel list in the same
     * order. A null or empty list returns without touching the chart, leaving any earlier plot on
     * screen.
     */
    private void loadLocalData(List<BodyFat> list) {
        maxValue = 0;
        minValue = 0;
        if (list != null && !list.isEmpty()) {
            ArrayList<Entry> values = new ArrayList<>(); // 数据
            ArrayList<Long> timeList = new ArrayList<Long>();
            for (int i = 0; i < list.size(); i++) {
                float value = 0f;
                // Weight and muscle are converted to the chosen weight unit; BMI and the rates are
                // plotted as stored. An unknown bType falls back to weight.
                switch (bType) {
                    case 0:
                        value = MyUtil.getWeightValue(settingManager, list.get(i).getWeightKg());
                        break;
                    case 1:
                        value = (float) list.get(i).getBmi();
                        break;
                    case 2:
                        value = (float) list.get(i).getFat();
                        break;
                    case 3:
                        value = (float) list.get(i).getWatercontent();
                        break;
                    case 4:
                        value = MyUtil.getWeightValue(settingManager, list.get(i).getMuscleKg());
                        break;
                    default:
                        value = MyUtil.getWeightValue(settingManager, list.get(i).getWeightKg());
                        break;
                }
                Entry entry = new Entry(i, value);
                values.add(entry);
                // Kept at the same index as its entry so the offline formatter can turn x back
                // into a timestamp.
                timeList.add(list.get(i).getTimeStamp());
                // Example: weight values 70.2 and 69.8 give maxValue 70.2, while minValue stays 0
                // because no value is below it.
                if (value > maxValue) {
                    maxValue = value;
                }
                if (value < minValue) {
                    minValue = value;
                }
            }
            setLineDataSet(values, list, timeList);
        }
    }

    /**
     * Builds and styles a single filled cubic line from the entries and replaces whatever the
     * chart held. It then configures both axes and scrolls the viewport to the last entry. Returns
     * early when there are no entries.
     */
    private void setLineDataSet(ArrayList<Entry> values, final List<BodyFat> weightDataList, ArrayList<Long> timeList) {
        if (values == null || values.isEmpty()) {
            return;
        }
        LineDataSet set;
        set = new LineDataSet(values, "");
        set.setDrawIcons(false);
        set.setCircleColor(getResources().getColor(R.color.color_curve_date_tv));
        set.setColor(getResources().getColor(R.color.color_curve_date_tv));
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setValueTextColor(getResources().getColor(R.color.back_font));
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置平滑曲线
        set.setFormLineWidth(1f);
        set.enableDashedHighlightLine(10f, 5f, 0f);

        set.setHighLightColor(Color.parseColor("#508bdd"));
        set.setHighlightLineWidth(1f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(true);

        set.setFormSize(15.f);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_bg);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(getResources().getColor(R.color.color_profile_text));
        }
        // create a data object with the data sets
        LineData mLineData = new LineData(set);
        // The font is loaded from the app's assets on each plot; the file must be present there or
        // the call fails.
        mLineData.setValueTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        mLineData.setValueTextSize(9f);
        mLineData.setDrawValues(false);
        // set data
        if (mChart.getData() != null && mChart.getData().getDataSets() != null) {
            mChart.clearValues();
        }
        mChart.setData(mLineData);

        // Axes are set after setData; setYAxis depends on the minValue and maxValue from the
        // loadLocalData pass that led here.
        setXAxis(timeList, weightDataList);
        setYAxis();

        // Scrolls so the last entry is in view, which matters because the chart starts zoomed in
        // 1.5x.
        mChart.moveViewToX(mLineData.getXMax());
    }

    /**
     * 设置X轴
     */
    private void setXAxis(ArrayList<Long> timeList, final List<BodyFat> weightDataList) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10, 10, 0);
        // Shows at most five labels, fewer when there are fewer points: 3 points give 3 labels, 12
        // give 5. Granularity 1 keeps labels on whole x positions, matching the entry indices.
        if (timeList.size() < 5) {
            xAxis.setLabelCount(timeList.size());
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setGranularity(1);
        // The formatter runs at draw time and maps an x position back to its record by index;
        // positions outside 0..size-1 get an empty label. It captures this plot's lists but reads
        // serverData live, so serverData must describe the source these lists came from.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (serverData) {
                    if (value >= 0 && ((int) value < weightDataList.size()) && weightDataList.size() > 0) {
                        int index = (int) value;
                        index = index % weightDataList.size();
                        LogUtil.e("***index***" + index + "***value-->" + (int) value + "***size***" + weightDataList.size());
                        // Server labels: the record's date number and its creation-time string go
                        // to the three-argument convertDate.
                        return convertDate(weightDataList.get((int) value).getAge(), weightDataList.get(index).getInfoId(), dateType);
                    } else {
                        return "";
                    }
                } else {
                    if (value >= 0 && ((int) value < timeList.size()) && timeList.size() > 0) {
                        int index = (int) value;
                        index = index % timeList.size();
                        LogUtil.e("***index***" + index + "***value-->" + (int) value + "***size***" + weightDataList.size());
                        // Local labels come from the timestamp at the same index.
                        return convertDate(timeList.get((int) value), dateType);
                    } else {
                        return "";
                    }
                }

            }
        });
        // Shifts the first and last labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
    }

    /**
     * Re-enables the left axis, which initLineChart had disabled, and pads the tracked range:
     * maxValue 70 gives a top of 84 (x1.2) and minValue 0 gives a bottom of 0 (x0.8).
     */
    private void setYAxis() {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawTopYLabelEntry(false);
        leftAxis.setAxisMaximum((float) (maxValue * 1.2));
        leftAxis.setAxisMinimum((float) (minValue * 0.8));
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(getResources().getColor(R.color.cuv_text_color));
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels truncate toward zero, so 23.7 shows as "23".
                return ((int) value) + "";
            }
        });
    }

    /**
     * Labels a timestamp by period: day gives month and day from TimeUtils.dateToMD, while week,
     * month and year append W, M or Y to the number TimeUtils returns. An unknown dateType yields
     * an empty label.
     */
    private String convertDate(long time, int dateType) {
        String dateStr = "";
        switch (dateType) {
            case 0:
                // 某天
                dateStr = TimeUtils.dateToMD(time);
                break;
            case 1:
                // 某星期
                dateStr = TimeUtils.getWeekIndex(time) + "W";
                break;
            case 2:
                // 某月
                dateStr = TimeUtils.stampToMonth(time) + "M";
                break;
            case 3:
                //某年
                dateStr = TimeUtils.stampToYear(time) + "Y";
                break;
            default:
                break;
        }
        return dateStr;
    }

    /**
     * Labels a server record. For the day view it takes characters 5 to 9 of dateStr, so a string
     * shaped yyyy-MM-dd… becomes MM/dd; dateStr must be at least 10 characters long or substring
     * throws. Other periods ignore dateStr and print num followed by W, M or Y, and an unknown
     * dateType gives an empty string.
     */
    private String convertDate(int num, String dateStr, int dateType) {
        String reDate = "";
        switch (dateType) {
            case 0:
                dateStr = dateStr.substring(5, 10);
                reDate = dateStr.substring(0, 2) + "/" + dateStr.substring(3, 5);
                break;
            case 1:
                reDate = num + "W";
                break;
            case 2:
                reDate = num + "M";
                break;
            case 3:
                reDate = num + "Y";
                break;
            default:
                break;
        }
        return reDate;
    }
}
