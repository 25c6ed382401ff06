/*
 * Swings the view up into place around its bottom edge while it fades in.
 */
package com.mivarex.flycodialog.animation.FlipEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：以下边为轴翻上 */
public class FlipBottomEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // This runs after playOn's reset, so the rotation uses this bottom-edge pivot. At 90
        // degrees of rotationX the view is edge-on.
        view.setPivotY(view.getHeight());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1)
        );
    }
}
