/*
 * Raises alpha from fully transparent to fully opaque over the set's duration, which defaults to
 * 500ms.
 */
package com.mivarex.flycodialog.animation.FadeEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：淡入 */
public class FadeEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        );
    }
}
