/*
 * A blank view whose measured height is the status bar height, read once from
 * StatusBarUtils.getBarHeight when it is constructed, so placing it at the top of a layout
 * reserves room under a translucent status bar.
 */
package com.mivarex.butils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏占位View，高度为状态栏高度（4.4以下版本高度为0）
 *
 */
public class BarView extends View{
	int iHeight=0;
	public BarView(Context context)
	{
		super(context);
		iHeight = StatusBarUtils.getBarHeight(context);
	}
	
	public BarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		iHeight = StatusBarUtils.getBarHeight(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the height is replaced; the width stays as measured above.
		setMeasuredDimension(getMeasuredWidth(), iHeight);
	}

}
