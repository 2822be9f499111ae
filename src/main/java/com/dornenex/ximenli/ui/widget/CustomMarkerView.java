package com.dornenex.ximenli.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * Chart marker showing the selected entry's value with one decimal. Type 1 is the full-screen
 * chart (CurveActivity) and gets larger text than type 0, the chart on the curve tab.
 */
public class CustomMarkerView extends MarkerView {

    private final TextView tvContent;

    public CustomMarkerView(Context context, int type) {
        super(context, R.layout.custom_marker_view);
        tvContent = (TextView) findViewById(R.id.tv_marker_content);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == 1 ? 16 : 12);
    }

    @Override
    public void refreshContent(Entry e, Highlight h) {
        tvContent.setText(String.format(Locale.UK, "%.1f", e.getY()));
        super.refreshContent(e, h);
    }
}
