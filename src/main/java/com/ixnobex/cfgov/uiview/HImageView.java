/*
 * Image view whose measured height is fixed at two fifths of ScreenUtils.getScreenW(), computed
 * once in each constructor and applied in onMeasure after the superclass measures.
 */
package com.ixnobex.cfgov.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivarex.butils.ScreenUtils;

/**
 * 高是屏幕宽2/5比例的ImageView，例如600*240
 *
 *
 */
public class HImageView extends ImageView {
    /**
     * Every constructor sets this, and integer math truncates, so a value of 1080 gives 2160 / 5 =
     * 432.
     */
    int iHeight = 0;
    public HImageView(Context context) {
        super(context);
        iHeight = ScreenUtils.getScreenW()*2/5;
    }

    public HImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iHeight = ScreenUtils.getScreenW()*2/5;
    }

    public HImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iHeight = ScreenUtils.getScreenW()*2/5;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, iHeight);
    }
}
