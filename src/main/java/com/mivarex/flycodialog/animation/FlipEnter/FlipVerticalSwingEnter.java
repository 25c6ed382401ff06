/*
 * Turns the view about its horizontal center axis, then rocks it past center before it settles.
 */
package com.mivarex.flycodialog.animation.FlipEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：绕横轴翻转进入并来回摆动 */
public class FlipVerticalSwingEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // rotationX moves 90 → -15 → 15 → 0 in three equal segments, while alpha rises from 25%.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90, -15, 15, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1)
        );
    }
}
