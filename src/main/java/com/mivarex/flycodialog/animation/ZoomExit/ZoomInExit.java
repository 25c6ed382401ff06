/*
 * Sets up an exit animation that enlarges the view to 1.5 times its size on both axes while fading
 * it from opaque to invisible, with the three animators running together.
 */
package com.mivarex.flycodialog.animation.ZoomExit;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：放大(朝向观者)并淡出 */
public class ZoomInExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1.5f),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
    }
}
