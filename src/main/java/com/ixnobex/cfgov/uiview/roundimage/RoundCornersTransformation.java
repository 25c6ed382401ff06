/*
 * Picasso transformation that redraws a bitmap with rounded corners: transform paints the source
 * through a BitmapShader into a new ARGB_8888 bitmap of the same size with drawRoundRect, recycles
 * the source, and key() gives Picasso a cache key that changes with the radius.
 */
package com.ixnobex.cfgov.uiview.roundimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角变换：按给定半径（像素）把图片四角裁圆
 */
public class RoundCornersTransformation implements Transformation {
    /**
     * Corner radius in pixels. It is used as both the x and y radius, so the corners are circular
     * arcs, and it is part of key().
     */
    private final float mRadius;

    public RoundCornersTransformation(float radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int iWidth = source.getWidth();
        int iHeight = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The round rect covers exactly the bitmap bounds, so the shader maps the source pixel for
        // pixel. CLAMP only decides what the edge pixels repeat as.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, iWidth, iHeight), mRadius, mRadius, paint);
        // Picasso 要求返回新图时回收原图
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // The key must differ per radius, or Picasso would reuse a cached result drawn with
        // another radius. For example, a radius of 8f gives "RoundCorners(radius=8.0)".
        return "RoundCorners(radius=" + mRadius + ")";
    }
}
