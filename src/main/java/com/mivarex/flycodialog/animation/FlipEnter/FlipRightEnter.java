/*
 * Swings the view into place around its right edge while it fades in.
 */
package com.mivarex.flycodialog.animation.FlipEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：以右边为轴翻入 */
public class FlipRightEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // Set after the reset to center. The right edge stays fixed, and starting at -90 mirrors
        // the left-edge flip.
        view.setPivotX(view.getWidth());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationY", -90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1)
        );
    }
}
