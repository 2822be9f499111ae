/* Stand-in for RulerView (com.zkk.view.rulerview), which is not served: only the members this app
   calls. A horizontal ruler with a tick per step and a centre indicator; dragging it sideways moves
   the value in whole steps between min and max. */
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final float density;
    /** Pixels between two ticks. */
    private final float tickSpacing;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;
    private float minValue;
    private float step = 1;
    /** Number of steps from min to max. */
    private int stepCount;
    /** Selected step, 0..stepCount. */
    private int index;
    /** Scroll position in pixels; index * tickSpacing when at rest. */
    private float position;
    /** Decimal places of the step, used to round values. */
    private int decimals;
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(0xFF3CB371);
        indicatorPaint.setStrokeWidth(3 * density);
    }

    /** Sets the range and step, and selects the step nearest to selected. */
    public void setValue(float selected, float min, float max, float step) {
        this.minValue = min;
        this.step = step;
        decimals = 0;
        while (decimals < 4 && Math.abs(step * Math.pow(10, decimals) - Math.round(step * Math.pow(10, decimals))) > 1e-4) {
            decimals++;
        }
        stepCount = Math.round((max - min) / step);
        index = Math.max(0, Math.min(stepCount, Math.round((selected - min) / step)));
        position = index * tickSpacing;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float valueAt(int i) {
        double scale = Math.pow(10, decimals);
        return (float) (Math.round((minValue + i * step) * scale) / scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps a scrolling parent from taking the sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left moves to higher values.
                position = Math.max(0, Math.min(stepCount * tickSpacing, position - (event.getX() - lastX)));
                lastX = event.getX();
                int newIndex = Math.round(position / tickSpacing);
                if (newIndex != index) {
                    index = newIndex;
                    if (listener != null) {
                        listener.onValueChange(valueAt(index));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                position = index * tickSpacing;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        int height = getHeight();
        canvas.drawLine(0, 0, getWidth(), 0, tickPaint);
        int first = Math.max(0, (int) ((position - centreX) / tickSpacing));
        int last = Math.min(stepCount, (int) ((position + centreX) / tickSpacing) + 1);
        for (int i = first; i <= last; i++) {
            float x = centreX + i * tickSpacing - position;
            if (i % 10 == 0) {
                canvas.drawLine(x, 0, x, height * 0.45f, tickPaint);
                float value = valueAt(i);
                String label = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(label, x, height * 0.45f + textPaint.getTextSize() * 1.2f, textPaint);
            } else if (i % 5 == 0) {
                canvas.drawLine(x, 0, x, height * 0.3f, tickPaint);
            } else {
                canvas.drawLine(x, 0, x, height * 0.2f, tickPaint);
            }
        }
        canvas.drawLine(centreX, 0, centreX, height * 0.55f, indicatorPaint);
    }
}
