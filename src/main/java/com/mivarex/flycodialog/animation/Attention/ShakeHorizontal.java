/*
 * Shakes the view sideways with a swing proportional to its own width.
 */
package com.mivarex.flycodialog.animation.Attention;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：左右摇晃后回到原位 */
public class ShakeHorizontal extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // A 600px-wide view moves 30px each way, then 15px, then back to 0. A view not yet laid
        // out does not move.
        float d = view.getWidth() * 0.05f;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, d, -d, d, -d, d / 2, -d / 2, 0)
        );
    }
}
