package com.dornenex.ximenli.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Level bar of the detail page: equal-width coloured bands in a row, the limits between them
 * underneath, the band names above (when tip text is on) and a triangle over the user's value.
 */
public class SlideLineBarView extends View {

    /** One band: its level name, colour and upper limit (ignored for the last band). */
    public static class Segment {
        public final String name;
        public final int color;
        public final double upper;

        public Segment(String name, int color, double upper) {
            this.name = name;
            this.color = color;
            this.upper = upper;
        }
    }

    /** Unit of the limit labels by kind: 0 none, 1 kg, 2 %, 3 kcal. */
    private static final String[] UNITS = {"", "kg", "%", "kcal"};

    private List<Segment> segments = new ArrayList<>();
    private double value;
    private int kind;
    private boolean showTipText;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker = new Path();
    private final float tipSize = sp(13);
    private final float labelSize = sp(12);
    private final float barHeight = dp(8);
    private final float markerSize = dp(8);
    private final float gap = dp(4);

    public SlideLineBarView(Context context) {
        this(context, null);
    }

    public SlideLineBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLineBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBMIData(List<Segment> segments, double value, int kind) {
        this.segments = segments == null ? new ArrayList<Segment>() : segments;
        this.value = value;
        this.kind = kind;
        invalidate();
    }

    public void setShowTipText(boolean showTipText) {
        this.showTipText = showTipText;
        requestLayout();
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float tipHeight() {
        return showTipText ? tipSize + gap : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getPaddingTop() + tipHeight() + markerSize + barHeight + gap + labelSize
                + gap + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String format(double limit) {
        String number = kind == 3 || limit == Math.rint(limit)
                ? String.valueOf(Math.round(limit)) : String.format(Locale.UK, "%.1f", limit);
        return number + UNITS[kind >= 0 && kind < UNITS.length ? kind : 0];
    }

    /**
     * Position of the value along the bar, 0..1. Inside band i it moves linearly between the band's
     * limits; the first band starts at 0 and the last one is as wide as the band before it (twice
     * its lower limit when there is only one limit).
     */
    private float fraction() {
        int n = segments.size();
        int i = 0;
        while (i < n - 1 && value >= segments.get(i).upper) {
            i++;
        }
        double low = i == 0 ? 0 : segments.get(i - 1).upper;
        double high;
        if (i < n - 1) {
            high = segments.get(i).upper;
        } else if (n > 2) {
            high = low + (low - segments.get(n - 3).upper);
        } else {
            high = low * 2;
        }
        double inBand = high > low ? (value - low) / (high - low) : 0.5;
        inBand = Math.max(0, Math.min(1, inBand));
        return (float) ((i + inBand) / n);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = segments.size();
        if (n == 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float segWidth = width / n;
        float tipBaseline = getPaddingTop() + tipSize;
        float markerTop = getPaddingTop() + tipHeight();
        float barTop = markerTop + markerSize;
        float barBottom = barTop + barHeight;
        float labelBaseline = barBottom + gap + labelSize;

        for (int i = 0; i < n; i++) {
            Segment segment = segments.get(i);
            float x = left + i * segWidth;
            paint.setColor(segment.color);
            canvas.drawRect(x, barTop, x + segWidth, barBottom, paint);
            if (showTipText && segment.name != null) {
                paint.setTextSize(tipSize);
                canvas.drawText(segment.name, x + segWidth / 2, tipBaseline, paint);
            }
            if (i < n - 1) {
                paint.setColor(Color.GRAY);
                paint.setTextSize(labelSize);
                canvas.drawText(format(segment.upper), x + segWidth, labelBaseline, paint);
            }
        }

        // Downward triangle touching the bar at the value, kept whole inside the bar's ends.
        float mx = Math.max(left + markerSize / 2, Math.min(left + width - markerSize / 2, left + fraction() * width));
        marker.reset();
        marker.moveTo(mx - markerSize / 2, markerTop);
        marker.lineTo(mx + markerSize / 2, markerTop);
        marker.lineTo(mx, barTop);
        marker.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(marker, paint);
    }
}
