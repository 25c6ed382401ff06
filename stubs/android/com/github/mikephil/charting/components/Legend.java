// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no reachable registry serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; only the form of its keys is kept. */
public class Legend {

    /**
     * Only two of the library's forms are here; NONE, EMPTY, DEFAULT and CIRCLE are absent.
     */
    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
