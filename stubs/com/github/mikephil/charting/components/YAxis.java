/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which is not served: only the members this app calls.
   A vertical axis, left or right of the chart. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean drawZeroLine;
    private boolean drawTopYLabelEntry = true;

    /** Draws a solid line at value 0 when 0 lies inside the axis range. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** False leaves out the highest label. */
    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    /** Nothing to do: this chart has no limit lines. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
