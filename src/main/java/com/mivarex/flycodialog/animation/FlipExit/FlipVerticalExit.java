/*
 * Turns the view edge-on about its horizontal center axis while fading it out.
 */
package com.mivarex.flycodialog.animation.FlipExit;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：绕横轴翻转并淡出 */
public class FlipVerticalExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // The view ends rotated 90 degrees and transparent, and stays that way until the next
        // playOn resets it.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 0, 90),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
    }
}
