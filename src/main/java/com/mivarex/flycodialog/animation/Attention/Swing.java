/*
 * Rocks the view about its center with swings that get smaller each time.
 */
package com.mivarex.flycodialog.animation.Attention;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：左右摆动，幅度渐小直到摆正 */
public class Swing extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // Rotation is in degrees: ±10, then ±6, then ±3, over seven equal segments, ending at 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotation", 0, 10, -10, 6, -6, 3, -3, 0)
        );
    }
}
