/*
 * Edge-swipe back gesture. register adds a narrow transparent EdgeView along the start side of the
 * Activity's DecorView and records it in a weak map, and unregister removes it. EdgeView consumes
 * every touch it receives, remembers the raw x on down, and on up calls onSlideBack if the finger
 * moved right by more than a third of the DecorView width. Only touches that begin inside the
 * strip reach it.
 */
package com.ixnobex.cfgov.util.slidebacklib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnobex.cfgov.util.slidebacklib.callback.SlideBackCallBack;

import java.util.WeakHashMap;

/**
 * 左边缘右滑返回：在DecorView左侧加一条透明的触摸条，只接收从屏幕左边缘开始的手势。
 */
public class SlideBack {

    /** 左边缘触摸条宽度(dp) */
    private static final int EDGE_WIDTH_DP = 20;

    /**
     * Weak keys let an Activity be collected without unregister. The value is the strip, kept so
     * it can be removed later.
     */
    private static final WeakHashMap<Activity, View> sViewMap = new WeakHashMap<>();

    public static void register(Activity activity, SlideBackCallBack callBack) {
        // Removes any earlier strip so that repeated register calls do not stack views.
        unregister(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Converts dp to px with rounding. For example, 20 dp at density 2.75 gives 55 + 0.5 =
        // 55.5, which truncates to 55 px.
        int edgeWidth = (int) (EDGE_WIDTH_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
        EdgeView edgeView = new EdgeView(activity, decorView, callBack);
        // Added last, so it sits above the content and gets touches inside its width first.
        // Gravity.START puts it on the left in left-to-right layouts and on the right in
        // right-to-left ones.
        decorView.addView(edgeView, new FrameLayout.LayoutParams(edgeWidth,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        sViewMap.put(activity, edgeView);
    }

    public static void unregister(Activity activity) {
        View edgeView = sViewMap.remove(activity);
        if (edgeView != null && edgeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) edgeView.getParent()).removeView(edgeView);
        }
    }

    /**
     * 左边缘触摸条：右滑超过DecorView宽度的1/3即回调
     */
    private static class EdgeView extends View {
        private final View mDecorView;
        private final SlideBackCallBack mCallBack;
        private float mDownX;

        EdgeView(Context context, View decorView, SlideBackCallBack callBack) {
            super(context);
            mDecorView = decorView;
            mCallBack = callBack;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the distance from down to up counts, not the path. For example, on a
                    // 1080 px decor the threshold is 360, so a down at 10 and an up at 400 gives
                    // 390 and fires. ACTION_CANCEL does nothing.
                    if (event.getRawX() - mDownX > mDecorView.getWidth() / 3f && mCallBack != null) {
                        mCallBack.onSlideBack();
                    }
                    break;
            }
            // Returning true for every event, including down, keeps the rest of the gesture coming
            // here and away from the content below.
            return true;
        }
    }
}
