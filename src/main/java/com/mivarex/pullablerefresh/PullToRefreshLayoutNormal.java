/*
 * Drives a pull-to-refresh header: it places a header view above the scrollable content by the
 * current pull offset. It swaps the header's sub-views and arrow animations as the refresh state
 * changes, and labels how long ago the last refresh ended. On first layout it takes child 0 as the
 * header and child 1 as the content, binds the header's sub-views and derives the refresh
 * distance. initView(Context) loads the three rotate animations that ChangRefreshState starts
 * later. The timestamp set at first layout and by refreshFinish feeds the elapsed-time label in
 * OnDownMove, and pull, touch and refresh events go to a single OnRefreshListener.
 */
package com.mivarex.pullablerefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class PullToRefreshLayoutNormal extends PullToRefreshLayout {
    /**
     * Holds the pull and refreshing groups; it is hidden while a result shows, and the INIT and
     * RESET states make it visible again.
     */
    private View rl_header;
    /**
     * Every state change first clears this view's animation, then starts at most one of the three
     * rotations below.
     */
    private View header_rotate_view;
    private RotateAnimation rotateAnimation;//倒转动画
    private RotateAnimation rotateIAnimation;//反转动画
    private RotateAnimation rotateRefreshAnimation;//刷新旋转动画

    private View ll_header;//下拉刷新

    private View ll_header_ing;//刷新中

    private View ll_refreshresult;//刷新结果
    private ImageView iv_refresh_result;
    private TextView tv_refresh_result;
    private TextView tv_refresh_tip;
    private TextView tv_refresh_time;

    private Context mContext = null;
    private OnRefreshListener mListener;
    /**
     * Guards the one-time child capture in onLayout.
     */
    private boolean isLayout = false;
    /**
     * Milliseconds of the last finished refresh, or of the first layout until a refresh ends;
     * OnDownMove measures the elapsed time from it.
     */
    private long m_lTimeStamp = 0;//时间戳

    /**
     * 继承于静态布局
     *
     * @param context 上下文
     * @param attrs   XML控件属性值
     */
    public PullToRefreshLayoutNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 继承于静态布局
     *
     * @param context 上下文
     * @param attrs   XML控件属性值
     */
    public PullToRefreshLayoutNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 继承于静态布局
     *
     * @param context 上下文
     */
    public PullToRefreshLayoutNormal(Context context) {
        super(context);
    }

    @Override
    protected void refreshFinish(boolean bRefreshResult) {
        // Swaps the pull/refreshing group for the result group; ChangRefreshState with INIT or
        // RESET swaps them back.
        rl_header.setVisibility(View.INVISIBLE);
        ll_refreshresult.setVisibility(View.VISIBLE);
        if (bRefreshResult) {
            tv_refresh_result.setText("刷新成功");
            iv_refresh_result.setBackgroundResource(R.mipmap.refresh_succeed);
        } else {
            tv_refresh_result.setText("刷新失败");
            iv_refresh_result.setBackgroundResource(R.mipmap.refresh_failed);
        }
        // Same value as System.currentTimeMillis(); the next pull reports elapsed time from this
        // moment.
        m_lTimeStamp = new Date(System.currentTimeMillis()).getTime();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are bound only on the first layout pass, so the header must be child 0 and the
        // content child 1 by then.
        if (!isLayout) {
            java.util.Date date = new Date(System.currentTimeMillis());
            m_lTimeStamp = date.getTime();

            refreshHeader = getChildAt(0);

            pullableView = getChildAt(1);
            isLayout = true;
            // initView() reads refreshHeader, so it must run after getChildAt(0) has been stored.
            initView();

            // The refresh distance is the measured height of the header's first child, not of the
            // whole header; the cast requires the header to be a ViewGroup.
            m_refreshDist = ((ViewGroup) refreshHeader).getChildAt(0).getMeasuredHeight();
        }
        // 改变子控件的布局，这里直接用pullDownY作为偏移量
        refreshHeader.layout(0, (int) m_pullDownY - refreshHeader.getMeasuredHeight(), refreshHeader.getMeasuredWidth(), (int) m_pullDownY);

        // The header is laid out with its bottom edge at m_pullDownY and the content starts there;
        // with header height 200 and m_pullDownY 80 the header spans -120..80 and the content top
        // is 80.
        pullableView.layout(0, (int) m_pullDownY, pullableView.getMeasuredWidth(), (int) m_pullDownY + pullableView.getMeasuredHeight());
    }

    protected void initView() {
        //下拉刷新
        header_rotate_view = refreshHeader.findViewById(R.id.header_rotate_view);
        rl_header = refreshHeader.findViewById(R.id.rl_header);
        ll_refreshresult = refreshHeader.findViewById(R.id.ll_refreshresult);
        ll_header = refreshHeader.findViewById(R.id.ll_header);
        ll_header_ing = refreshHeader.findViewById(R.id.ll_header_ing);
        iv_refresh_result = refreshHeader.findViewById(R.id.iv_refresh_result);
        tv_refresh_result = refreshHeader.findViewById(R.id.tv_refresh_result);
        tv_refresh_tip = refreshHeader.findViewById(R.id.tv_refresh_tip);
        tv_refresh_time = refreshHeader.findViewById(R.id.tv_refresh_time);
    }

    @Override
    protected void initView(Context context) {
        //下拉刷新
        mContext = context;
        // The casts require each anim resource's root to be a rotate element; a set would load as
        // an AnimationSet and fail the cast.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.pull_reverse_anim);
        rotateIAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.pull_ireverse_anim);
        rotateRefreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.pull_rotate_refresh);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        // Linear interpolation keeps the repeating refresh spin at constant speed, and RESTART
        // begins each repeat from the start angle.
        rotateRefreshAnimation.setInterpolator(lin);
        rotateRefreshAnimation.setRepeatMode(Animation.RESTART);//设置动画重复模式
    }

    @Override
    public void ChangRefreshState(RefreshState refreshState) {
        // The base class handles the state first; this override only updates the header views.
        super.ChangRefreshState(refreshState);
        switch (refreshState) {
            case PTR_STATUS_INIT://初始化完成
                header_rotate_view.clearAnimation();
                rl_header.setVisibility(View.VISIBLE);
                ll_header.setVisibility(View.VISIBLE);
                ll_header_ing.setVisibility(View.INVISIBLE);
                ll_refreshresult.setVisibility(View.INVISIBLE);
                tv_refresh_tip.setText("下拉刷新");
                break;
            case PTR_STATUS_RESET://重置
                header_rotate_view.clearAnimation();
                // Plays the inverse arrow turn and restores the same pull-prompt layout that INIT
                // sets.
                header_rotate_view.startAnimation(rotateIAnimation);
                rl_header.setVisibility(View.VISIBLE);
                ll_header.setVisibility(View.VISIBLE);
                ll_header_ing.setVisibility(View.INVISIBLE);
                ll_refreshresult.setVisibility(View.INVISIBLE);
                tv_refresh_tip.setText("下拉刷新");
                break;
            // Only the arrow and tip change here; visibility stays as INIT or RESET left it.
            case PTR_STATUS_PREPARE://可以刷新
                header_rotate_view.clearAnimation();
                header_rotate_view.startAnimation(rotateAnimation);
                tv_refresh_tip.setText("松开刷新");
                break;
            case PTR_STATUS_REFRESHING://正在刷新
                header_rotate_view.clearAnimation();
                header_rotate_view.startAnimation(rotateRefreshAnimation);
                ll_header.setVisibility(View.INVISIBLE);
                ll_header_ing.setVisibility(View.VISIBLE);
                break;
            // Only stops the spin; the result views appear when refreshFinish is called.
            case PTR_STATUS_COMPLETE://刷新完成
                header_rotate_view.clearAnimation();
                break;
        }
    }

    @Override
    public void ChangeOnTouch(boolean touch) {
        // Always reports true, whatever touch is. OnDownMove reports false.
        if (mListener != null) {
            mListener.onPullState(true);
        }
    }


    @Override
    public void OnProgress(float fProgress) {

    }


    @Override
    public void OnDownMove() {
        // The elapsed time since m_lTimeStamp is shown only in its largest nonzero unit, tried in
        // the order days, hours, minutes, seconds.
        java.util.Date date = new Date(System.currentTimeMillis());
        long lNowTimeStamp = date.getTime();

        //计算上次刷新到现在的时间 精度为毫秒
        long diff = lNowTimeStamp - m_lTimeStamp;
        // Integer division truncates: a diff of 90,061,000 ms gives days 1, so the label shows one
        // day.
        long days = diff / (1000 * 60 * 60 * 24);
        if (days > 0) {
            tv_refresh_time.setText("上次刷新 " + days + "天之前");
        } else {
            // days is 0 on this branch, so that subtraction removes nothing; a diff of 3,725,000
            // ms gives hours 1.
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            if (hours > 0) {
                tv_refresh_time.setText("上次刷新 " + hours + "小时之前");
            } else {
                // A diff of 125,000 ms gives hours 0 and minutes 2.
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                if (minutes > 0) {
                    tv_refresh_time.setText("上次刷新 " + minutes + "分钟之前");
                } else {
                    long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                    if (second > 0) {
                        tv_refresh_time.setText("上次刷新 " + second + "秒之前");
                    } else {
                        // Reached for gaps under one second, and also when diff is negative, since
                        // every quotient is then zero or below.
                        tv_refresh_time.setText("上次刷新 " + "0秒之前");
                    }
                }
            }
        }
        if (mListener != null) {
            mListener.onPullState(false);
        }
    }

    @Override
    public void OnRefresh() {
        if (mListener != null) {
            // Only notifies; the result views appear once refreshFinish is called.
            mListener.onRefresh(this);
        }
    }

    /**
     * 刷新加载回调接口
     */
    public interface OnRefreshListener {
        /**
         * 刷新的回调方法
         */
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        public void onPullState(boolean bDown);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Holds one listener; a later call replaces it, and null silences every callback because
        // each call site checks for null.
        mListener = listener;
    }
}
