/*
 * Relative layout whose measured height is fixed at two thirds of ScreenUtils.getScreenW(),
 * computed once per instance in the constructors and applied in onMeasure.
 */
package com.ixnobex.cfgov.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivarex.butils.ScreenUtils;

/**
 * 高度是屏幕宽2/3比例的RelativeLayout 0.67 例如300*200
 *
 *
 */
public class HdRelativeLayout extends RelativeLayout {
    /**
     * Multiplying before dividing keeps the remainder longer, so 1001 gives 2002 / 3 = 667, where
     * dividing first would give 666.
     */
    int iHeight = 0;

    public HdRelativeLayout(Context context) {
        super(context);
        iHeight = ScreenUtils.getScreenW()*2/3;

    }

    public HdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iHeight = ScreenUtils.getScreenW()*2/3;

    }

    public HdRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iHeight = ScreenUtils.getScreenW()*2/3;

    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, iHeight);
    }
}
