/*
 * Sets up an enter animation that drops the view from one screen height above, with translationY
 * going from minus heightPixels to 0, while alpha rises from 0.2 to 1 at the same time.
 */
package com.mivarex.flycodialog.animation.SlideEnter;

import android.util.DisplayMetrics;
import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：从屏幕上方滑入 */
public class SlideTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -dm.heightPixels, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1)
        );
    }
}
