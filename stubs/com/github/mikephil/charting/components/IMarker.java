/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which is not served: only the members this app calls.
   A view drawn by the chart at the selected entry. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {

    /** Called when an entry is selected, before the next draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the entry at pixel (posX, posY) of the chart. */
    void draw(Canvas canvas, float posX, float posY);
}
