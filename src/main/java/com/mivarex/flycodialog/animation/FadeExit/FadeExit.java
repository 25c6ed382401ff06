/*
 * Lowers alpha from opaque to transparent. The view stays invisible until the next playOn resets
 * alpha to 1.
 */
package com.mivarex.flycodialog.animation.FadeExit;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：淡出 */
public class FadeExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
    }
}
