/*
 * Sets up an exit animation that moves the view off the right edge, with translationX going from 0
 * to widthPixels, while alpha falls from 1 to 0 at the same time.
 */
package com.mivarex.flycodialog.animation.SlideExit;

import android.util.DisplayMetrics;
import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：向屏幕右侧滑出 */
public class SlideRightExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, dm.widthPixels),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
    }
}
