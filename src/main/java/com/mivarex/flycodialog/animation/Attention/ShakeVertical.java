/*
 * Shakes the view up and down with a swing proportional to its own height.
 */
package com.mivarex.flycodialog.animation.Attention;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：上下摇晃后回到原位 */
public class ShakeVertical extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // A 400px-tall view moves 40px each way, then 20px, then back to 0. A view not yet laid
        // out does not move.
        float d = view.getHeight() * 0.1f;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, d, -d, d, -d, d / 2, -d / 2, 0)
        );
    }
}
