/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which is not served: only the members this app calls.
   A line chart view: keeps what it is given and draws it simply (no animation); drag and pinch move
   and zoom along x, a tap selects the nearest entry. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private LineData data;
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private Typeface noDataTypeface;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean drawGridBackground = true;
    private boolean drawBorders;

    /** Lowest x in view; kept inside the data when drawn. */
    private float lowestVisibleX = -Float.MAX_VALUE;
    // Set by onDraw: the plot area, the visible x range and the left axis range
    private final RectF content = new RectF();
    private float xFrom;
    private float xSpan = 1f;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean moved;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom about the fingers: the x under the focus stays there
                float focus = detector.getFocusX();
                float focusX = xFrom + (focus - content.left) / content.width() * xSpan;
                viewPortHandler.setScaleX(viewPortHandler.getScaleX() * detector.getScaleFactor());
                xSpan = dataSpan() / viewPortHandler.getScaleX();
                lowestVisibleX = focusX - (focus - content.left) / content.width() * xSpan;
                invalidate();
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Removes every data set but keeps the data object. */
    public void clearValues() {
        data.clearValues();
        highlight = null;
        invalidate();
    }

    /** Drops the data: the no-data text is shown. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** There is no animation here: the chart is just redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Scrolls so x is the lowest value in view (as far as the data allows). */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setNoDataTextTypeface(Typeface tf) {
        noDataTypeface = tf;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Sets x scaling (y is never zoomed). */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** Nothing to do: y is never zoomed. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Nothing to do: y is never zoomed, so a pinch never scales both axes together. */
    public void setPinchZoom(boolean enabled) {
    }

    /** A light grey fill behind the plot area. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** A frame around the plot area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    /** The x span of the data; a single x gets 0.5 either side. */
    private float dataSpan() {
        float span = data.getXMax() - data.getXMin();
        return span > 0 ? span : 1f;
    }

    private float pixelX(float x) {
        return content.left + (x - xFrom) / xSpan * content.width();
    }

    private float pixelY(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    /** {min, max} of an axis: its fixed bounds, else the data's y range. */
    private float[] axisRange(YAxis axis) {
        // With no fixed bound the range is the bare data y range here, whereas MPAndroidChart's
        // YAxis by default pads an automatic range with 10% space above and below.
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : data.getYMin();
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : data.getYMax();
        return new float[]{min, max > min ? max : min + 1};
    }

    /** Label values in [min, max]: label count and granularity give the step; they start on a multiple of it. */
    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        float step = (max - min) / Math.max(1, axis.getLabelCount() - 1);
        float g = axis.getGranularity();
        if (g > 0) {
            step = Math.max(g, (float) Math.ceil(step / g) * g);
        }
        if (step <= 0) {
            return values;
        }
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }

    /** The paint reset for text of an axis. */
    private Paint textPaint(AxisBase axis, float density) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(axis.getTextSize() * density);
        paint.setColor(axis.getTextColor());
        return paint;
    }

    /** The paint reset for a stroke. */
    private Paint linePaint(int color, float width, DashPathEffect dash) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dash);
        return paint;
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, Paint p) {
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, p);
    }

    /** Labels of an enabled y axis that shows them; empty otherwise. */
    private List<Float> yLabels(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return new ArrayList<>();
        }
        List<Float> values = labelValues(axis, range[0], range[1]);
        if (!axis.isDrawTopYLabelEntryEnabled() && !values.isEmpty()) {
            values.remove(values.size() - 1);
        }
        return values;
    }

    private float widestLabel(YAxis axis, List<Float> values, float density) {
        float widest = 0;
        textPaint(axis, density);
        for (float v : values) {
            widest = Math.max(widest, paint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(noDataText)) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(noDataTextColor);
                paint.setTypeface(noDataTypeface);
                paint.setTextSize(12 * d);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        // The legend and description are kept but never drawn here, unlike MPAndroidChart, which
        // draws both when enabled.
        float[] leftRange = axisRange(axisLeft);
        float[] rightRange = axisRange(axisRight);
        List<Float> leftLabels = yLabels(axisLeft, leftRange);
        List<Float> rightLabels = yLabels(axisRight, rightRange);

        // Plot area: room for the y labels at the sides and the x labels above or below
        float pad = 10 * d;
        float xText = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * d + 4 * d : 0;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(pad + widestLabel(axisLeft, leftLabels, d) + (leftLabels.isEmpty() ? 0 : 4 * d),
                pad + (bottom ? 0 : xText),
                getWidth() - pad - widestLabel(axisRight, rightLabels, d) - (rightLabels.isEmpty() ? 0 : 4 * d),
                getHeight() - pad - (bottom ? xText : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        // Visible x range from the zoom and the scroll position
        float dataMin = data.getXMax() > data.getXMin() ? data.getXMin() : data.getXMin() - 0.5f;
        xSpan = dataSpan() / viewPortHandler.getScaleX();
        lowestVisibleX = Math.max(dataMin, Math.min(lowestVisibleX, dataMin + dataSpan() - xSpan));
        xFrom = lowestVisibleX;

        if (drawGridBackground) {
            paint.reset();
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, d, bottom);
        drawYAxis(canvas, d, axisLeft, leftRange, leftLabels, true);
        drawYAxis(canvas, d, axisRight, rightRange, rightLabels, false);
        if (drawBorders) {
            canvas.drawRect(content, linePaint(Color.BLACK, d, null));
        }

        for (LineDataSet set : data.getDataSets()) {
            // Every set is scaled against the left axis range here, whereas MPAndroidChart plots
            // each set against the axis it depends on, left or right.
            drawDataSet(canvas, d, set, leftRange);
        }
        drawHighlight(canvas, d, leftRange);
    }

    private void drawXAxis(Canvas canvas, float d, boolean bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float edge = bottom ? content.bottom : content.top;
        for (float v : labelValues(xAxis, xFrom, xFrom + xSpan)) {
            float x = pixelX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                line(canvas, x, content.top, x, content.bottom, linePaint(Color.GRAY, d, xAxis.getGridDashPathEffect()));
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
                textPaint(xAxis, d).setTextAlign(Paint.Align.CENTER);
                float half = paint.measureText(label) / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(half, Math.min(x, getWidth() - half));
                }
                canvas.drawText(label, x, bottom ? edge + 4 * d + paint.getTextSize() : edge - 4 * d, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            line(canvas, content.left, edge, content.right, edge, linePaint(Color.GRAY, d, null));
        }
    }

    private void drawYAxis(Canvas canvas, float d, YAxis axis, float[] range, List<Float> labels, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            for (float v : labelValues(axis, range[0], range[1])) {
                float y = pixelY(v, range);
                line(canvas, content.left, y, content.right, y, linePaint(Color.GRAY, d, axis.getGridDashPathEffect()));
            }
        }
        if (axis.isDrawZeroLineEnabled() && range[0] <= 0 && range[1] >= 0) {
            float y = pixelY(0, range);
            line(canvas, content.left, y, content.right, y, linePaint(Color.GRAY, d, null));
        }
        float edge = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            line(canvas, edge, content.top, edge, content.bottom, linePaint(Color.GRAY, d, null));
        }
        textPaint(axis, d).setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : labels) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis),
                    edge + (left ? -4 * d : 4 * d), pixelY(v, range) + paint.getTextSize() / 3, paint);
        }
    }

    private void drawDataSet(Canvas canvas, float d, LineDataSet set, float[] range) {
        List<Entry> entries = set.getEntries();
        int n = entries.size();
        if (n == 0) {
            return;
        }
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = pixelX(entries.get(i).getX());
            ys[i] = pixelY(entries.get(i).getY(), range);
        }
        // Cubic curves take their control points from the neighbours (intensity 0.2)
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int j = 1; j < n; j++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int prev = Math.max(j - 2, 0);
                int next = Math.min(j + 1, n - 1);
                line.cubicTo(xs[j - 1] + (xs[j] - xs[prev]) * 0.2f, ys[j - 1] + (ys[j] - ys[prev]) * 0.2f,
                        xs[j] - (xs[next] - xs[j - 1]) * 0.2f, ys[j] - (ys[next] - ys[j - 1]) * 0.2f, xs[j], ys[j]);
            } else {
                line.lineTo(xs[j], ys[j]);
            }
        }
        // Line and fill stay inside the plot area; circles and values are drawn for the points in it
        int clip = canvas.save();
        canvas.clipRect(content);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(xs[n - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        canvas.drawPath(line, linePaint(set.getColor(), set.getLineWidth() * d, null));
        canvas.restoreToCount(clip);
        float radius = set.getCircleRadius() * d;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            if (!inView(xs[i])) {
                continue;
            }
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2, paint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(set.getValueTextSize() * d);
            paint.setColor(set.getValueTextColor());
            paint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < n; i++) {
                if (inView(xs[i])) {
                    // Drawn values always use one decimal here, whereas MPAndroidChart formats
                    // them with the data set's value formatter.
                    canvas.drawText(String.format("%.1f", entries.get(i).getY()), xs[i], ys[i] - radius - 3 * d, paint);
                }
            }
        }
    }

    private boolean inView(float pixelX) {
        return pixelX >= content.left - 1 && pixelX <= content.right + 1;
    }

    /** Highlight lines in the style of the entry's data set, then the marker at the entry. */
    private void drawHighlight(Canvas canvas, float d, float[] range) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        float x = pixelX(highlight.getX());
        float y = pixelY(highlight.getY(), range);
        if (x < content.left || x > content.right) {
            return;
        }
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Paint p = linePaint(set.getHighLightColor(), set.getHighlightLineWidth() * d, set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            line(canvas, x, content.top, x, content.bottom, p);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            line(canvas, content.left, y, content.right, y, p);
        }
        if (marker != null) {
            marker.draw(canvas, x, y);
        }
    }

    /** Selects the entry nearest in x to a tap, or nothing when there are no entries. */
    private void select(float tapX) {
        Entry nearest = null;
        int setIndex = -1;
        if (data != null) {
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : data.getDataSets().get(i).getEntries()) {
                    if (nearest == null || Math.abs(pixelX(e.getX()) - tapX) < Math.abs(pixelX(nearest.getX()) - tapX)) {
                        nearest = e;
                        setIndex = i;
                    }
                }
            }
        }
        if (nearest == null) {
            highlight = null;
            invalidate();
            if (listener != null) {
                listener.onNothingSelected();
            }
            return;
        }
        // A tap on the entry already highlighted highlights it again here, whereas MPAndroidChart
        // clears the highlight and reports nothing selected in that case.
        highlight = new Highlight(nearest.getX(), nearest.getY(), setIndex);
        if (marker != null) {
            marker.refreshContent(nearest, highlight);
        }
        invalidate();
        if (listener != null) {
            listener.onValueSelected(nearest, highlight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // There is no double-tap zoom and no fling after a drag here, while MPAndroidChart has
        // both enabled by default.
        if (!touchEnabled) {
            return false;
        }
        boolean hasEntries = hasEntries() && content.width() > 0;
        if (hasEntries && scaleXEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                moved = false;
                // Keep a scrolling parent from taking the drag
                if (dragEnabled && hasEntries && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || Math.abs(event.getX() - downX) > touchSlop) {
                    moved = true;
                }
                if (moved && dragEnabled && hasEntries && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    lowestVisibleX -= (event.getX() - lastX) / content.width() * xSpan;
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    select(event.getX());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
