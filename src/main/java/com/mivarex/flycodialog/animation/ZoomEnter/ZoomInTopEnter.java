/*
 * Sets up an enter animation with three evenly spaced keyframes. Scale grows through 0.1, 0.475
 * and 1. translationY starts one screen height above, overshoots to 60dp below its place at the
 * midpoint (120px at density 2), then settles at 0. Alpha reaches 1 by the midpoint.
 */
package com.mivarex.flycodialog.animation.ZoomEnter;

import android.util.DisplayMetrics;
import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：从上方边放大边移入 */
public class ZoomInTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.475f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.475f, 1),
                ObjectAnimator.ofFloat(view, "translationY", -dm.heightPixels, 60 * dm.density, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1)
        );
    }
}
