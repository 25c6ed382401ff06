/*
 * Shrinks the view from double size into place while it fades in.
 */
package com.mivarex.flycodialog.animation.FallEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：从放大状态落下并淡入 */
public class FallEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // Scale reaches 150% at the halfway point, while alpha rises steadily from 0 over the
        // whole duration.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        );
    }
}
