/*
 * Sets up an exit animation in which scale drops through 1, 0.3 and 0 while alpha drops through 1,
 * 0 and 0. With evenly spaced keyframes, the view is already invisible halfway through and keeps
 * shrinking unseen.
 */
package com.mivarex.flycodialog.animation.ZoomExit;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：缩小并淡出 */
public class ZoomOutExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0, 0)
        );
    }
}
