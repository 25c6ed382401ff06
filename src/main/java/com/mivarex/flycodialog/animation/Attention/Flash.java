/*
 * Alpha keyframes spread evenly over the set's duration make the view blink twice.
 */
package com.mivarex.flycodialog.animation.Attention;

import android.view.View;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/** 显示动画：闪烁两次后完全显示 */
public class Flash extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // With the default 500ms, each of the four fade steps takes 125ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0, 1, 0, 1)
        );
    }
}
