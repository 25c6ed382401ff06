// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no reachable registry serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's X axis. */
public class XAxis extends AxisBase {

    /**
     * Only two of the library's positions are here; BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE are
     * absent.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
