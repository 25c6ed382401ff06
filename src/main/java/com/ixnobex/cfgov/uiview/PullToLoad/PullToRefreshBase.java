/*
 * Stacks a scrolling view made by the subclass above a hidden footer in a vertical layout, and
 * routes children from XML into that inner view. The subclass calls onPullUpAtEnd when scrolling
 * runs past the bottom. The first such call sets the refreshing flag, shows the footer and
 * notifies the listener, and later calls are ignored until the owner calls onRefreshComplete.
 */
package com.ixnobex.cfgov.uiview.PullToLoad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载容器：内部视图滚到底后再上拉，回调 onPullUpToRefresh 一次并显示"加载中"，直到 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static interface OnRefreshListener2<V extends View> {
        public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private LinearLayout mFooter;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing = false;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This runs in the base constructor before subclass field initialisers, so implementations
        // must not rely on their own fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView skips the override below, which would otherwise put the view inside
        // itself. Zero height with weight 1 gives the inner view all the space the footer does not
        // use.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // 底部"加载中"
        int iPadding = (int) (8 * getResources().getDisplayMetrics().density);
        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, iPadding, 0, iPadding);
        mFooter.setBackgroundColor(Color.WHITE);
        mFooter.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView tvTips = new TextView(context);
        tvTips.setText("加载中");
        tvTips.setTextColor(Color.DKGRAY);
        tvTips.setPadding(iPadding, 0, 0, 0);
        mFooter.addView(tvTips);
        mFooter.setVisibility(GONE);
        // Also added through super, so the footer sits below the inner view and not inside it.
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 创建内部可滚动视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * XML 中的子视图放进内部视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children from XML arrive here after the constructor and go into the inner view; while
        // mRefreshableView is still null, instanceof is false and the call falls through to this
        // layout.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 子类在内部视图到底后仍向上拉（或惯性滑到底）时调用；加载结束前只回调一次
     */
    protected void onPullUpAtEnd() {
        if (mRefreshing || mOnRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mFooter.setVisibility(VISIBLE);
        mOnRefreshListener.onPullUpToRefresh(this);
    }

    /**
     * 加载结束，隐藏"加载中"
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mFooter.setVisibility(GONE);
    }
}
