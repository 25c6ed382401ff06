/*
 * An entrance that grows the view from a tenth of its size and fades it in from transparent. At
 * the same time it spins the view from 1080 back to 0 degrees, three full turns, over the
 * inherited duration.
 */
package com.mivarex.flycodialog.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class NewsPaperEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.1F, 0.5F, 1F),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1F, 0.5F, 1F),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1F),
                ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0)
        );
    }
}
