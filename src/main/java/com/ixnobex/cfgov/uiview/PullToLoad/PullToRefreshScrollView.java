/*
 * Supplies an anonymous ScrollView as the inner view and turns scrolling past its bottom into the
 * base class's pull-up trigger.
 */
package com.ixnobex.cfgov.uiview.PullToLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包一个 ScrollView 的上拉加载容器，XML 中只能放一个子视图
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            // 拖动和惯性滚动都经过 overScrollBy：向上且已到底部即为上拉加载
            @Override
            protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                           int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                           int maxOverScrollY, boolean isTouchEvent) {
                // deltaY > 0 means movement toward the end. For example, with scrollRangeY 1000, a
                // scroll at 980 moving by 30 reaches 1010 and fires, while a move of 10 does not.
                // Repeated calls are ignored until loading completes.
                if (deltaY > 0 && scrollY + deltaY >= scrollRangeY) {
                    onPullUpAtEnd();
                }
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
        };
    }
}
