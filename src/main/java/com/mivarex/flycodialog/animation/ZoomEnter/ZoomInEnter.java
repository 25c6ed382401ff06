/*
 * Sets up an enter animation that grows the view from half size to full size on both axes while
 * fading it in from fully transparent, with all three animators running together.
 */
package com.mivarex.flycodialog.animation.ZoomEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：由小放大并淡入 */
public class ZoomInEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        );
    }
}
