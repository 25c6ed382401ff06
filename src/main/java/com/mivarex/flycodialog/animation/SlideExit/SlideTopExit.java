/*
 * Sets up an exit animation that lifts the view off the top, with translationY going from 0 to
 * minus heightPixels, while alpha falls from 1 to 0 at the same time.
 */
package com.mivarex.flycodialog.animation.SlideExit;

import android.util.DisplayMetrics;
import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 消失动画：向屏幕上方滑出 */
public class SlideTopExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -dm.heightPixels),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0)
        );
    }
}
