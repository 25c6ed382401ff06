/*
 * Strategy for drawing an image with rounded corners onto a canvas, given paint, radius and size.
 */
package com.ixnobex.cfgov.uiview.roundimage;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface DrawCornerImage {
    void drawCornerImage(Canvas canvas, Paint mImagePaint, float mCornerRadius, int mWidth, int mHeight);
}
