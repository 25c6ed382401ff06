// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no reachable registry serves: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Keeps the chart's zoom/pan matrix; the plain stand-in chart does not apply it when drawing. */
public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();

    /**
     * The library also clamps scale and pan, copies the result back into newMatrix and returns
     * newMatrix. This stub returns its own matrix instead.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
