/*
 * Binds the curve screen's views into CurveActivity's package-visible fields by resource id. It
 * also routes clicks on the period tabs, the title and the close icon to the activity's
 * onViewClicked. Construction does all the lookups at once, so it must run after the activity's
 * layout is set. unbind reverses this, clearing the fields and the click listeners.
 */
package com.dornenex.ximenli.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dornenex.ximenli.R;

public class CurveActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that is how a second unbind is detected.
     */
    private CurveActivity target;

    /**
     * Clickable views are kept here only so that unbind can remove their listeners.
     */
    private View tvDayView;
    private View tvWeekView;
    private View tvMonthView;
    private View tvYearView;
    private View tvWeightView;
    private View ivQuanpingView;

    public CurveActivity_ViewBinding(CurveActivity target) {
        // Searches the whole window from the decor view, so ids anywhere in the activity's content
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public CurveActivity_ViewBinding(final CurveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the quoted text to name the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        tvDayView = view;
        // The debouncing listener ignores a click that follows another one too closely, so a quick
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
        target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
        tvWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
        target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
        tvMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
        target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
        tvYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
        target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        tvWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The radio buttons, group and chart need no click handler here; the group's listener is
        // set in the activity's initEvent.
        target.rbWeight = Utils.findRequiredViewAsType(source, R.id.rb_weight, "field 'rbWeight'", RadioButton.class);
        target.rbBmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'rbBmi'", RadioButton.class);
        target.rbFat = Utils.findRequiredViewAsType(source, R.id.rb_fat, "field 'rbFat'", RadioButton.class);
        target.rbMoisturerate = Utils.findRequiredViewAsType(source, R.id.rb_moisturerate, "field 'rbMoisturerate'", RadioButton.class);
        target.rbMuscle = Utils.findRequiredViewAsType(source, R.id.rb_muscle, "field 'rbMuscle'", RadioButton.class);
        target.rgCurve = Utils.findRequiredViewAsType(source, R.id.rg_cuver, "field 'rgCurve'", RadioGroup.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_lineChart, "field 'mChart'", LineChart.class);

        // The close icon has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_quanping, "method 'onViewClicked'");
        ivQuanpingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CurveActivity target = this.target;
        // A second unbind throws, since target was cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the binding no longer holds the activity.
        this.target = null;

        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.tvWeight = null;
        target.rbWeight = null;
        target.rbBmi = null;
        target.rbFat = null;
        target.rbMoisturerate = null;
        target.rbMuscle = null;
        target.rgCurve = null;
        target.mChart = null;

        // Removing the listeners releases the anonymous listeners, each of which holds the
        // activity.
        tvDayView.setOnClickListener(null);
        tvDayView = null;

        tvWeekView.setOnClickListener(null);
        tvWeekView = null;

        tvMonthView.setOnClickListener(null);
        tvMonthView = null;

        tvYearView.setOnClickListener(null);
        tvYearView = null;

        tvWeightView.setOnClickListener(null);
        tvWeightView = null;

        ivQuanpingView.setOnClickListener(null);
        ivQuanpingView = null;
    }
}
