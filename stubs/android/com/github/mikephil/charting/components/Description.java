// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no reachable registry serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's description text; only its on/off switch is kept. */
public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
