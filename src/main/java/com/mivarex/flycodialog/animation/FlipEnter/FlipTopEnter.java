/*
 * Swings the view down into place around its top edge while it fades in.
 */
package com.mivarex.flycodialog.animation.FlipEnter;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：以上边为轴翻下 */
public class FlipTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // Set after the reset to center. The top edge stays fixed, and -90 starts the view
        // edge-on.
        view.setPivotY(0);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", -90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1)
        );
    }
}
