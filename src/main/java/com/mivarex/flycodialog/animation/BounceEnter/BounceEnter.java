/*
 * Grows the view from half size with a springy overshoot while it fades in.
 */
package com.mivarex.flycodialog.animation.BounceEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：由小弹性放大并淡入 */
public class BounceEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // Scale goes 50% → 105% → 95% → 100% about the center pivot, in three equal segments.
        // Alpha is already full after the first segment.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 0.95f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 0.95f, 1)
        );
    }
}
