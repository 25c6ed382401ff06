/*
 * Brings the view in from the left of the screen, overshooting to the right before settling.
 */
package com.mivarex.flycodialog.animation.BounceEnter;

import android.util.DisplayMetrics;
import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：从屏幕左侧弹入 */
public class BounceLeftEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // The view starts one screen width to the left. At density 3 it overshoots 90px to the
        // right, comes back to 30px left, then settles at 0, in three equal segments.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationX", -dm.widthPixels, 30 * dm.density, -10 * dm.density, 0)
        );
    }
}
