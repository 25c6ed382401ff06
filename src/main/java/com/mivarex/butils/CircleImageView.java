/*
 * Clips ImageView's normal drawing to a circle inscribed in the padded content area. Every
 * constructor forces CENTER_CROP so the image fills that area before it is clipped.
 */
package com.mivarex.butils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片（任意 Drawable）居中裁剪成圆形显示
 */
public class CircleImageView extends ImageView {

	private final Path mPath = new Path();

	public CircleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable, nothing is drawn here. The background is drawn by View.draw before
		// onDraw and is never clipped.
		if (getDrawable() == null) {
			return;
		}
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		mPath.reset();
		// A 200x100 content area with no padding gives center (100, 50) and radius 50, so the
		// circle touches the top and bottom edges.
		mPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// Restoring to the saved count removes the clip, so later drawing on the same canvas is
		// not affected.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
