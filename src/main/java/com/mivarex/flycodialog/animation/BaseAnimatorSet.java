/*
 * Base for the dialog animations. playOn resets the view, builds a fresh AnimatorSet, lets the
 * subclass fill it, applies the shared duration and optional listener, and starts it.
 */
package com.mivarex.flycodialog.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * 对话框动画基类：子类在 setAnimation 中向 animatorSet 加入动画，playOn 以 duration 在视图上播放。
 */
public abstract class BaseAnimatorSet {
    /** 动画时长(毫秒)，子类可在构造中修改 */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Animator.AnimatorListener listener;

    public abstract void setAnimation(View view);

    /** 先复位视图，再用新的 AnimatorSet 播放 */
    public void playOn(View view) {
        // Reset runs before setAnimation. Pivots that subclasses set there survive, while
        // leftovers from an earlier animation, such as an exit fade, are cleared.
        reset(view);
        // A new set for every play means animators added by an earlier call are not replayed. For
        // this reason setAnimation must run after this line.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        // Applied after setAnimation so it overrides every child's duration. Keyframes inside each
        // animator are spread evenly across it.
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /** 动画结束(或被取消)时的监听，对话框用它等待消失动画结束 */
    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    /** 透明度、缩放、旋转、平移和中心点恢复默认 */
    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
        // Reads the current size, so a view that has not been measured gets its pivot at (0,0).
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }
}
