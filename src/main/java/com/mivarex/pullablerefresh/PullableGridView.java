/*
 * Grid with a load-more footer that asks an OnLoadListener for more items when the user scrolls to
 * the end or taps the footer. Scroll-state callbacks and touch events share flags: a scroll-state
 * change arms bDownMove, the next touch release or cancel re-checks the bottom, and an idle scroll
 * checks it directly. changeState keeps mState in step with the footer's spinner and text, and
 * LOADING blocks further requests. finishLoading ends a load, records whether more remains and
 * returns the footer to its tap prompt.
 */
package com.mivarex.pullablerefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivarex.pullablerefresh.HeaderAndFooterGridView.GridViewWithHeaderAndFooter;

/**
 * 带Head带FOOT的GridView
 *
 */
public class PullableGridView extends GridViewWithHeaderAndFooter implements
        AbsListView.OnScrollListener

{
    private OnLoadListener mOnLoadListener;

    // 提示状态：上拉加载更多、正在加载、点击加载更多
    public enum State {
        LOADMORE(1), LOADING(2), LOADCLICK(3);
        /**
         * toString returns this code, so LOADING prints "2" rather than its name.
         */
        private int nCode = 0;

        private State(int _nCode) {
            nCode = _nCode;
        }

        public String toString() {
            return String.valueOf(nCode);
        }

        public static State getDefault() {
            return LOADCLICK;
        }

    }

    // 当前状态，默认为LOADCLICK
    private State mState = State.getDefault();

    private boolean bEventBus = false;
    private boolean bMoving = false;// 是否在移动
    private boolean bCount = false;
    private boolean bDownMove = false;
    /**
     * While false, neither scrolling nor a footer tap requests more, and the footer shows the
     * no-more text.
     */
    private boolean bNull = true;// 是否还可以加载更多

    public PullableGridView(Context context) {
        super(context);
        init(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * False from ACTION_DOWN until the gesture ends, so no bottom check starts a load while a
     * finger is down.
     */
    private boolean canLoad = true;
    private View mLoadmoreView = null;
    private ImageView mLoadingView = null;
    private TextView mStateTextView = null;
    private AnimationDrawable mLoadAnim = null;

    // 初始化
    private void init(Context context) {
        // 初始化FootView
        mLoadmoreView = LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        mLoadingView = mLoadmoreView.findViewById(R.id.iv_tips);
        mLoadingView.setBackgroundResource(R.drawable.loading_anim);
        // The cast holds only while loading_anim is an animation-list drawable.
        mLoadAnim = (AnimationDrawable) mLoadingView.getBackground();
        mStateTextView = mLoadmoreView.findViewById(R.id.tv_tips);
        mLoadmoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats clickLoad's own checks and adds bNull, so taps do nothing once no more
                // data remains.
                if (bNull && mOnLoadListener != null && mState != State.LOADING && canLoad) {
                    clickLoad();
                }
            }
        });
        // Added during construction as a non-selectable footer with no data object.
        addFooterView(mLoadmoreView, null, false);
        // 设置滑动监听
        setOnScrollListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canLoad = false;
                bDownMove = false;
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP has no break, so it continues into the CANCEL branch; both end the
                // gesture the same way.
                canLoad = true;
            case MotionEvent.ACTION_CANCEL:
                canLoad = true;
                // bDownMove is true only if a scroll-state change came after ACTION_DOWN, so a
                // plain tap never triggers a bottom check.
                if (bDownMove) {
                    bDownMove = false;//准备拖动刷新
                    if (bNull) {
                        checkLoad();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 检查加载更多条件
    private void checkLoad() {
        // The state becomes LOADING before the callback, so a second trigger from an idle scroll
        // or a touch release sees LOADING and is ignored.
        if (reachBottom() && mOnLoadListener != null && mState != State.LOADING && canLoad) {
            changeState(State.LOADING);
            mOnLoadListener.onListLoad(this);
        }
    }

    // 点击加载更多
    private void clickLoad() {
        if (mOnLoadListener != null && mState != State.LOADING && canLoad) {
            changeState(State.LOADING);
            // A tap reports through onListDown and reaching the bottom through onListLoad, so the
            // listener can tell the two apart.
            mOnLoadListener.onListDown(this);
        }
    }

    // 设置加载状态
    private void changeState(State state) {
        mState = state;

        switch (state) {
            case LOADMORE:
                mLoadAnim.stop();
                mLoadingView.setVisibility(View.GONE);
                mStateTextView.setText(R.string.load_more);
                break;
            case LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadAnim.start();
                mStateTextView.setText(R.string.load_ing);
                break;
            case LOADCLICK:
                mLoadAnim.stop();
                mLoadingView.setVisibility(View.GONE);
                if (bNull)
                    mStateTextView.setText(R.string.load_click);
                else
                    mStateTextView.setText(R.string.load_null);
                break;
            default:
                break;
        }

    }

    public void finishLoading(boolean bTempNull) {
        // true keeps loading enabled; false shows the no-more text and turns off both scroll and
        // tap requests.
        this.bNull = bTempNull;
        changeState(State.LOADCLICK);
    }

    // 设置加载监听
    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * 判断是否滑到底部
     */
    public boolean reachBottom() {
        if (getCount() == 0) {
            return false;
        } else if (getLastVisiblePosition() == (getCount() - 1)) {
            // The child index counts from the first visible item: with items 5 to 9 visible it is
            // 4, and the bottom counts as reached when that view's top lies within the grid's
            // height.
            if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                    && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getTop() < getMeasuredHeight()) {
                return true;
            }
        }
        return false;
    }


    public interface OnLoadListener {
        public void onListLoad(PullableGridView gridView);
        public void onListDown(PullableGridView gridView);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change arms the check that the next ACTION_UP or ACTION_CANCEL
        // performs.
        bDownMove = true;
        switch (scrollState) {
            // 停止
            case OnScrollListener.SCROLL_STATE_IDLE:
                bMoving = false;
                if (bNull) {
                    checkLoad();
                }
                break;
            // 触摸滑动中
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                bMoving = true;
                // During a drag the footer text follows bNull unless a load is already running.
                if (bNull) {
                    if (mState != State.LOADING)
                        changeState(State.LOADMORE);
                } else {
                    if (mState != State.LOADING)
                        changeState(State.LOADCLICK);
                }
                break;
            // 惯性滑动中
            case OnScrollListener.SCROLL_STATE_FLING:
                // A fling updates the footer the same way as a touch scroll.
                bMoving = true;
                if (bNull) {
                    if (mState != State.LOADING)
                        changeState(State.LOADMORE);
                } else {
                    if (mState != State.LOADING)
                        changeState(State.LOADCLICK);
                }
                break;
            default:
                break;
        }
    }

    public void setEventBus(boolean bEventBus) {
        this.bEventBus = bEventBus;
    }
}
