/* Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), which is not served: only the members this app calls.
   The chart's description; this stand-in keeps only whether it is enabled (the app turns it off). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
