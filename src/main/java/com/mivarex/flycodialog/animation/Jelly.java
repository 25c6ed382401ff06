/*
 * An entrance effect that sets the inherited duration to 700. It fades the view in from 0.2 alpha
 * while scaling it from 0.3 up to 0.9, back down to 0.8, then to full size.
 */
package com.mivarex.flycodialog.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Jelly extends BaseAnimatorSet {

    public Jelly() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.3F, 0.5F, 0.9F, 0.8f, 0.9F, 1F),
                ObjectAnimator.ofFloat(view, "scaleY", 0.3F, 0.5F, 0.9F, 0.8f, 0.9F, 1F),
                ObjectAnimator.ofFloat(view, "alpha", 0.2F, 1F)
        );
    }
}
