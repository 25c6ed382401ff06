// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no reachable registry serves: only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into its label text. */
public interface IAxisValueFormatter {

    /**
     * The stub chart draws no axis labels, so it never calls this. The library calls it to label
     * its axes.
     */
    String getFormattedValue(float value, AxisBase axis);
}
