/*
 * Base for dialogs whose content view is built in code. onCreate strips the title and window
 * background, installs the result of onCreateView and sizes the window to widthScale of the screen
 * width. show plays showAnim once the view is laid out. dismiss plays dismissAnim first and closes
 * when it ends or when a timeout fires, whichever comes first. The fluent setters return self(),
 * so chains keep the subclass type.
 */
package com.mivarex.flycodialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.mivarex.flycodialog.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 对话框基类：内容视图由子类用代码构建，show 时播放 showAnim，dismiss 先播放 dismissAnim 再真正关闭。
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    /**
     * Captured once from the constructor's context. Subclasses read density from it to convert dp,
     * and onCreate reads widthPixels.
     */
    protected DisplayMetrics dm;
    /**
     * 0.88 of a 1080px-wide screen gives (int) 950.4 = 950px; it is read only in onCreate.
     */
    private float widthScale = 0.88f;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private View contentView;
    /** 消失动画进行中，期间重复的 dismiss 被忽略 */
    private boolean isDismissing;
    /**
     * Main-looper handler for the dismiss timeout; end removes its own pending post when the
     * animation finishes first.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context);
        dm = context.getResources().getDisplayMetrics();
    }

    /** 子类构建对话框内容 */
    protected abstract View onCreateView();

    /**
     * This unchecked cast holds only when T is the concrete subclass itself, as in MaterialDialog
     * extends BaseAlertDialog<MaterialDialog>.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return self();
    }

    /** 对话框宽度占屏幕宽度的比例 */
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Dialog requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window leaves the rounded panel the subclasses draw as the only visible
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = onCreateView();
        setContentView(contentView);
        // Set after setContentView, so the fixed width and wrapped height apply to the window
        // hosting the new content.
        getWindow().setLayout((int) (dm.widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on the first show, so contentView exists by the time the
        // animation is hooked.
        super.show();
        if (showAnim == null) {
            return;
        }
        // 布局完成、第一次绘制之前开始，这时视图已有宽高(中心点、翻转轴才正确)
        final View view = contentView;
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself at once, so the animation starts only on the first
                // pre-draw; returning true lets that frame draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                showAnim.playOn(view);
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        // With no exit animation, or a dialog that is not showing, it closes right away without
        // touching isDismissing.
        if (dismissAnim == null || !isShowing()) {
            superDismiss();
            return;
        }
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        // Both the animation-end callback and the timeout run this. Whichever runs first clears
        // isDismissing and closes the dialog; the later one finds the flag false and does nothing.
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (isDismissing) {
                    isDismissing = false;
                    superDismiss();
                }
            }
        };
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        }).playOn(contentView);
        // 动画结束回调没有到来时(如视图未附着)也按时关闭
        handler.postDelayed(end, dismissAnim.getDuration() + 200);
    }

    private void superDismiss() {
        // After the real dismiss, BaseAnimatorSet.reset is given contentView. contentView is set
        // only in onCreate, hence the null check for a dialog that was never created.
        super.dismiss();
        if (contentView != null) {
            BaseAnimatorSet.reset(contentView);
        }
    }

    /** 按下时显示 pressedColor 的背景 */
    protected static StateListDrawable pressedBg(int pressedColor) {
        // Order matters here. A StateListDrawable uses the first state set that matches, and the
        // empty set matches every state, so it must be added last as the fallback.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        bg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return bg;
    }
}
