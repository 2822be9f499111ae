/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which is not served: only the members this app calls.
   The chart's zoom. This stand-in zooms along x only: the y scale limit is kept but not used. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.LineChart;

public class ViewPortHandler {

    private float maxScaleX = Float.MAX_VALUE;
    private float scaleX = 1f;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale;
        setScaleX(scaleX);
    }

    /** Nothing to do: y is never zoomed. */
    public void setMaximumScaleY(float yScale) {
    }

    /** Takes the x scale of the matrix (kept between 1 and the maximum); redraws the chart if asked. */
    public void refresh(Matrix newMatrix, LineChart chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        setScaleX(values[Matrix.MSCALE_X]);
        if (invalidate) {
            chart.invalidate();
        }
    }

    /** How many times the x span of the data is wider than the chart: 1 shows all of it. */
    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scale) {
        scaleX = Math.max(1f, Math.min(scale, maxScaleX));
    }
}
