/*
 * Stretches width and height in opposite directions at the same time, then damps both back to
 * normal scale.
 */
package com.mivarex.flycodialog.animation.Attention;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：像橡皮筋一样横竖交替拉伸后复原 */
public class RubberBand extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // At the second keyframe the view is 125% wide and 75% tall. The third keyframe swaps
        // these, and scaling pivots on the center set by reset.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.25f, 0.75f, 1.15f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.75f, 1.25f, 0.85f, 1)
        );
    }
}
