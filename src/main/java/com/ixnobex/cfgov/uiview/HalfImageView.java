/*
 * Image view whose measured height is fixed at half of ScreenUtils.getScreenW(), computed once in
 * each constructor, so it does not follow later changes to that value.
 */
package com.ixnobex.cfgov.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivarex.butils.ScreenUtils;

/**
 * 高是屏幕宽一半的ImageView
 *
 *
 */
public class HalfImageView extends ImageView {
    /**
     * Integer division drops the remainder, so 1081 gives 540.
     */
    int iHeight = 0;

    public HalfImageView(Context context) {
        super(context);
        iHeight = ScreenUtils.getScreenW() / 2;
    }

    public HalfImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iHeight = ScreenUtils.getScreenW() / 2;
    }

    public HalfImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iHeight = ScreenUtils.getScreenW() / 2;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, and the height it chose is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, iHeight);
    }
}
