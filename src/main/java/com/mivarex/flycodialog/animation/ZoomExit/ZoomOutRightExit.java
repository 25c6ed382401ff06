/*
 * Sets up an exit animation with three evenly spaced keyframes. Scale shrinks through 1, 0.475 and
 * 0.1. translationX first nudges the view 42dp left (-84px at density 2), then carries it a full
 * screen width off the right. Alpha holds at 1 until the midpoint.
 */
package com.mivarex.flycodialog.animation.ZoomExit;

import android.util.DisplayMetrics;
import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：边缩小边向右侧移出 */
public class ZoomOutRightExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(view, "translationX", 0, -42 * dm.density, dm.widthPixels),
                ObjectAnimator.ofFloat(view, "alpha", 1, 1, 0)
        );
    }
}
