/*
 * Shrinks the view slightly, then enlarges it while wobbling it, and finally restores it.
 */
package com.mivarex.flycodialog.animation.Attention;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：略缩小再放大并左右抖动，最后复原 */
public class Tada extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // All three animators share ten keyframes. Scale drops to 90% in the first two ninths,
        // then holds at 110% while rotation alternates between -3 and 3 degrees, and finally
        // everything returns to rest.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                ObjectAnimator.ofFloat(view, "rotation", 0, -3, -3, 3, -3, 3, -3, 3, -3, 0)
        );
    }
}
