/*
 * A RelativeLayout base for pull-to-refresh that decides, per gesture, whether touch moves go to
 * the scrollable child pullableView or drive a header offset held in m_pullDownY.
 * dispatchTouchEvent picks the owner and records it in m_bTouch, which onInterceptTouchEvent
 * returns. onTouchEvent turns finger travel into a damped offset and moves mState through INIT,
 * RESET, PREPARE and REFRESHING. Releasing in PREPARE animates to m_refreshDist and calls
 * OnRefresh through otherHandler. refreshFinish later sets COMPLETE, which animates the offset to
 * zero and ends in INIT.
 */
package com.mivarex.pullablerefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public abstract class PullToRefreshLayout extends RelativeLayout {
    /**
     * X coordinate of the last ACTION_DOWN, used in dispatchTouchEvent to tell a mostly horizontal
     * move from a vertical one.
     */
    private  float downX;
    public enum RefreshState {
        PTR_STATUS_INIT(0x00),      // 正常显示
        PTR_STATUS_RESET(0x01),     // 下拉距离没到刷新高度
        PTR_STATUS_PREPARE(0x02),   // 下拉够了,要开始刷新了
        PTR_STATUS_REFRESHING(0x03), // 刷新状态
        PTR_STATUS_COMPLETE(0x07);  // 停止状态

       /**
        * Numeric code reported by toString, so PTR_STATUS_COMPLETE prints as "7" and
        * PTR_STATUS_PREPARE as "2".
        */
       private int nCode=0;
        private RefreshState(int _nCode) {
            nCode = _nCode;
        }
        @Override
            public String toString(){
            return String.valueOf(nCode);
        }
        public static RefreshState getDefault() {
            return PTR_STATUS_INIT;
        }
    }
    public enum ResultState {
        REFRESH_SUCCEED(0x01),     // 刷新成功
        REFRESH_FAIL(0x00);     // 刷新失败

        /**
         * Numeric code reported by toString: "1" for success, "0" for failure.
         */
        private int nCode=0;
        private ResultState(int _nCode) {
            nCode = _nCode;
        }
        @Override
        public String toString(){
            return String.valueOf(nCode);
        }
        public static ResultState getDefault() {
            return REFRESH_SUCCEED;
        }
    }

    // 初始状态
    protected RefreshState mState = RefreshState.getDefault();

    // 可拉动头布局
    protected View pullableView;
    // 刷新头布局
    protected View refreshHeader;
    // 容器
    private Context mContext = null;

    protected abstract void initView(Context context);

    // 手指按下的Y坐标
    private float m_downY = 0;
    // 最后移动的Y点
    private float m_lastY = 0;
    private float m_downOldY = 0;

    // 刷新距离
    public float m_pullDownY = 0;
    // 阻力大小
    private float radio = 2;

    public float MOVE_SPEED = 8;
    public float MOVE_SPEED_DOWN = 8;
    // 滑动开始时的Y坐标
    public float disPullDownY = 0;
    // 是否touch事件
    private boolean m_bTouch = false;

    /**
     * Gate for the whole routing logic in dispatchTouchEvent; when false, events pass straight to
     * super and m_bTouch is left as setHeadState put it.
     */
    private boolean m_bHeadmove = true;

    // 刷新的距离,就是头部高度
    protected float m_refreshDist = 0;
    private final int THREAD_START = 0x01;
    private final int THREAD_STOP = 0x02;
    private final int HANDLER_PROGRESS = 0x03;
    private final int HANDLER_CHANGTOUCH = 0x04;
    private final int HANDLER_DOWNMOVE = 0x05;
    private final int HANDLER_BEGIN_REFRESH = 0x06;

    protected ResultState resultState = ResultState.getDefault();

    /**
     * Each constructor calls the subclass initView before the subclass's own fields are
     * initialised, so initView must not rely on them.
     */
    public PullToRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The delay is fixed at 300 ms, which matches the duration smoothToHide gives its animator. A
     * null handler is silently ignored.
     */
    public void OwnSendMessageDelayed(Handler handler, int iWhat) {
        if (null == handler)
            return;

        Message message = handler.obtainMessage();
        message.what = iWhat;
        handler.sendMessageDelayed(message,300);
    }

    public void OwnSendMessage(Handler handler, int iWhat) {
        if (null == handler)
            return;

        Message message = handler.obtainMessage();
        message.what = iWhat;
        handler.sendMessage(message);
    }

    /**
     * The float is autoboxed into msg.obj, and otherHandler reads it back with toString and
     * parseFloat. For example, 42.5f travels as a Float and returns as 42.5.
     */
    public void OwnSendMessage(Handler handler, int iWhat, float fValue) {
        if (null == handler)
            return;

        Message message = handler.obtainMessage();
        message.what = iWhat;
        message.obj = fValue;
        handler.sendMessage(message);
    }

    /**
     * 根据方向判断能否竖直滚动
     * @param view
     * @param direction
     * @return
     */
    public boolean canScrollVertically(View view, int direction) {
        return ViewCompat.canScrollVertically(view, direction);
    }

    /**
     * Returns true when the child is not at its top, so a downward pull should scroll it rather
     * than the header. A null view counts as "at top", which lets the header be pulled.
     */
    public boolean canChildScrollUp(View view) {
        if (null == view) {
            return false;
        }
        boolean bCanScrollUp = false;
        // For list views the test is layout based: there must be children, and either the first
        // visible item is past position 0 or the first child's top lies above the top padding,
        // meaning it is partly scrolled off.
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            bCanScrollUp = absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView
                    .getChildAt(0).getTop() < absListView.getPaddingTop());
        } else {
            // Other views use the support-library scroll check upward (direction -1) and fall back
            // to a positive scrollY.
            bCanScrollUp = canScrollVertically(view, -1)
                    || view.getScrollY() > 0;
        }
        return bCanScrollUp;
    }


    /**
     * Calls the subclass hook first, then enters COMPLETE, whose state change calls headerHide to
     * animate the header back.
     */
    public void refreshFinish(ResultState refreshResult) {
        switch (refreshResult) {
            case REFRESH_SUCCEED:
                // 刷新成功
                refreshFinish(true);

                break;
            case REFRESH_FAIL:
                // 刷新失败
                refreshFinish(false);
                break;
        }
        // While the header is still visible, the COMPLETE transition is held back 500 ms so the
        // result stays on screen. The new Handler binds to the calling thread's Looper, so this
        // must run on a thread that has one.
        if( m_pullDownY > 0 ) {
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    ChangRefreshState(RefreshState.PTR_STATUS_COMPLETE);
                }
            }.sendEmptyMessageDelayed(0, 500 ); //通知的时候显示0.5秒
        }else
            ChangRefreshState(RefreshState.PTR_STATUS_COMPLETE);
    }
    protected abstract void refreshFinish(boolean succeed);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // m_bTouch records who owns the current gesture: true means this layout intercepts and
        // onTouchEvent moves the header, false means the child gets the events.
        if (m_bHeadmove) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    disPullDownY = ev.getY();
                    m_downY = ev.getY();
                    m_lastY = m_downY;
                    downX = ev.getX();
                    break;

                // Releasing or cancelling always returns ownership to the child for the next
                // gesture and tells the subclass through ChangeOnTouch.
                case MotionEvent.ACTION_UP:
                    m_bTouch = false;
                    OwnSendMessage(otherHandler, HANDLER_CHANGTOUCH);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    m_bTouch = false;
                    OwnSendMessage(otherHandler, HANDLER_CHANGTOUCH);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tempDisPullDownY = ev.getY();
                    // Both distances are measured from the ACTION_DOWN point, not from the
                    // previous move, so the direction checks below use total travel.
                    float difY = Math.abs(tempDisPullDownY - disPullDownY);
                    float difX = Math.abs(ev.getX() - downX);

                    // Routing is decided only for moves that are mostly vertical and longer than 3
                    // px, or at any time while the header is pulled out. For example, a move of
                    // dx=2, dy=10 qualifies, while dx=10, dy=5 does not.
                    if ((difY > difX && difY > 3) || m_pullDownY != 0) {
                        // Finger above its down point, i.e. pushing upward.
                        if (tempDisPullDownY < disPullDownY) {
                            // Header closed and child at its top, so the upward push belongs to
                            // the child. If this layout owned the gesture, the event is rewritten
                            // as ACTION_DOWN so the child starts a fresh gesture instead of
                            // getting a move with no down.
                            if (m_pullDownY <= 0 && !canChildScrollUp(pullableView)) {
                                if (m_bTouch) {
                                    //TODO:避免滑的同时用两只手点，phone 不行导致的复位
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                }

                                m_bTouch = false;
                            } else {
                                // Header still pulled, so this layout keeps the gesture to shrink
                                // it. A running spring-back is cancelled so it cannot overwrite
                                // m_pullDownY while the finger drags.
                                if (m_pullDownY > 0) {
                                    if (!m_bTouch) {
                                        ev.setAction(MotionEvent.ACTION_DOWN);
                                    }
                                    //TODO:防止插值addListener没有完成有问题,因为这个时候是希望否定addListener里的一些操作
                                    clearAllAnimationsAndListener();
                                    m_bTouch = true;
                                } else {
                                    if (m_bTouch) {
                                        ev.setAction(MotionEvent.ACTION_DOWN);
                                    }
                                    m_bTouch = false;
                                    // After a finished refresh, pushing up with the header closed
                                    // stops the leftover animation and resets to INIT so the next
                                    // pull starts cleanly.
                                    if (mState == RefreshState.PTR_STATUS_COMPLETE
                                            && m_pullDownY <= 0) {
                                        // 复原,这个时候propertyAnimator还在跑,所以需要停掉
                                        // TODO:可能把horizontal影响了
                                        clearAllAnimationsAndListener();
                                        m_pullDownY = 0;
                                        ChangRefreshState(RefreshState.PTR_STATUS_INIT);
                                    }
                                }

                            }
                        } else {
                            // Finger below its down point with the child at its top: this layout
                            // takes over to pull the header. m_lastY is moved to the current
                            // position so pull distance counts from the takeover point, not the
                            // original touch.
                            if (!canChildScrollUp(pullableView)) {
                                if (!m_bTouch) {
                                    m_lastY = tempDisPullDownY;
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                }
                                clearAllAnimationsAndListener();
                                m_bTouch = true;
                            } else {
                                // The child can still scroll, but the header is out, so this
                                // layout keeps the gesture until the header is closed.
                                if (m_pullDownY > 0) {
                                    if (!m_bTouch) {
                                        m_lastY = tempDisPullDownY;
                                        ev.setAction(MotionEvent.ACTION_DOWN);
                                    }
                                    clearAllAnimationsAndListener();
                                    m_bTouch = true;
                                } else {
                                    if (m_bTouch) {
                                        ev.setAction(MotionEvent.ACTION_DOWN);
                                    }
                                    m_bTouch = false;
                                }
                            }
                        }
                    } else {
                        // Moves that fail the vertical test hand the gesture back to the child,
                        // rewriting the event as a fresh down if this layout had owned it.
                        if (m_bTouch) {
                            ev.setAction(MotionEvent.ACTION_DOWN);
                        }
                        m_bTouch = false;
                    }
                    break;
                default:
                    break;
            }

        }
        // The possibly rewritten event always goes through normal ViewGroup dispatch, and the
        // result is reported as handled whatever the children return.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                OwnSendMessage(otherHandler, HANDLER_CHANGTOUCH);
                break;
            default:
                break;
        }

        // Interception follows only the flag set in dispatchTouchEvent or setHeadState.
        return m_bTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指放下
                m_downY = event.getY();
                m_lastY = m_downY;
                //1.在刷新或者复位过程中
                //2.在done过程中,可能preview已经消失,会不可见导致的其他view赋值不过去
                clearAllAnimationsAndListener();
                OwnSendMessage(otherHandler, HANDLER_DOWNMOVE);
                break;
            case MotionEvent.ACTION_MOVE: //手指移动

                //TODO:要判断ListView等的布局,第一个可以看见
                boolean bCanScrollUp = canChildScrollUp(pullableView);

                // 对实际滑动距离做缩小，造成用力拉的感觉
                if (m_pullDownY > 0 || !bCanScrollUp) {
                    // Finger travel is divided by radio to give resistance: with radio 2, a 30 px
                    // move adds 15 px. The result is then kept between 0 and the layout's measured
                    // height.
                    m_pullDownY += (event.getY() - m_lastY)/ radio;
                    if (m_pullDownY < 0) {
                        m_pullDownY = 0;
                    }
                    if (m_pullDownY > getMeasuredHeight()) {
                        m_pullDownY = getMeasuredHeight();
                    }
                } else {
                    // 当item显示不完全的时候,m_pullDownY的初始值可以为负数,所以这边直接赋值为0
                    m_pullDownY = 0;
                }

                // Requests a new layout pass after every change of m_pullDownY.
                requestLayout();

                // 不在刷新状态时下拉
                if (m_pullDownY > 0
                        && mState != RefreshState.PTR_STATUS_REFRESHING) {

                    // Progress is reported only for a visible pull outside a refresh, so a pull
                    // during REFRESHING moves the header without reporting progress.
                    OwnSendMessage(otherHandler, HANDLER_PROGRESS,
                            m_pullDownY);
                    // 没到刷新距离,回到复位状态
                    if (m_pullDownY < m_refreshDist
                            && mState == RefreshState.PTR_STATUS_PREPARE) {
                        ChangRefreshState(RefreshState.PTR_STATUS_RESET);
                    }
                    // 松手刷新
                    else if (m_pullDownY >= m_refreshDist
                            && (mState == RefreshState.PTR_STATUS_RESET
                            || mState == RefreshState.PTR_STATUS_INIT)) {
                        ChangRefreshState(RefreshState.PTR_STATUS_PREPARE);
                    }

                }
                // Updated after use so each move adds only the travel since the previous event.
                m_lastY = event.getY();
                // 根据下拉距离改变比例
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * m_pullDownY));

                break;
            case MotionEvent.ACTION_UP: //手指抬起
                // 下拉够了,松手开始刷新
                if (mState == RefreshState.PTR_STATUS_PREPARE) {
                    ChangRefreshState(RefreshState.PTR_STATUS_REFRESHING);
                    headerHide();
                    OwnSendMessageDelayed(otherHandler, HANDLER_BEGIN_REFRESH);
                }
                // 正在刷新的时候松手,回弹到刷新位置
                else if (mState == RefreshState.PTR_STATUS_REFRESHING) {
                    // During a refresh, the header springs back only if dragged past its resting
                    // height m_refreshDist.
                    if (m_pullDownY > m_refreshDist) {
                        headerHide();
                    }
                }
                // 正在复位
                else if (mState == RefreshState.PTR_STATUS_RESET) {
                    if (m_pullDownY > 0) {
                        headerHide();
                    }
                }
                // 停止刷新后，点击事件发生：让header有一个回弹的效果
                else if (mState == RefreshState.PTR_STATUS_COMPLETE) {
                    if (m_pullDownY > 0) {
                        headerHide();
                    }
                }
                //刚开始，回到缩小状态
                else if (mState == RefreshState.PTR_STATUS_INIT) {
                    if (m_pullDownY > 0) {
                        headerHide();
                    }
                }

                // Every release notifies the subclass, whatever state the header was in.
                OwnSendMessage(otherHandler, HANDLER_CHANGTOUCH);
                break;
            case MotionEvent.ACTION_CANCEL://事件被拦截
                OwnSendMessage(otherHandler, HANDLER_CHANGTOUCH);
                break;
            default:
                break;
        }

        return true;
    }

    protected void headerHide() {
        smoothToHide();
    }

    /**
     * Sets both flags together: true keeps routing active and makes this layout intercept
     * immediately, while false turns off routing and interception.
     */
    public void setHeadState(boolean bhead) {
        m_bHeadmove = bhead;
        m_bTouch = bhead;
    }
    /**
     * Only COMPLETE has a side effect: it starts the hide animation. The other states just record
     * mState.
     */
    public void ChangRefreshState(RefreshState refreshState) {
        mState = refreshState;
        switch (mState) {
            case PTR_STATUS_INIT:

                break;
            case PTR_STATUS_RESET:

                break;
            case PTR_STATUS_PREPARE:

                break;
            case PTR_STATUS_REFRESHING:

                break;
            case PTR_STATUS_COMPLETE:
                headerHide();
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the listeners before cancel keeps the cancel from running the end listener, which
     * could otherwise reset the state.
     */
    public void clearAllAnimationsAndListener() {
        //先停掉,不然,虽然clear了,还是会有回调
        if (m_valueAnimator != null && m_valueAnimator.isRunning()) {
            m_valueAnimator.removeAllUpdateListeners();
            m_valueAnimator.removeAllListeners();
            // Only this layout's animator is stopped; nothing is done when it is not running.
            m_valueAnimator.cancel();
        }
    }
    /**
     * The single animator shared by smoothToHide and smoothToShow. Each starts by stopping the
     * previous one, so at most one of them drives m_pullDownY.
     */
    private ValueAnimator m_valueAnimator = null;

    // 关闭
    public void smoothToHide() {
        clearAllAnimationsAndListener();

        // The target depends on state: REFRESHING rests at m_refreshDist, and every other state
        // returns to 0. The start is truncated to an int, so 123.7 animates from 123.
        if (mState == RefreshState.PTR_STATUS_REFRESHING) {
            m_valueAnimator = ValueAnimator.ofInt((int) m_pullDownY,
                    (int) m_refreshDist);
        } else {
            m_valueAnimator = ValueAnimator.ofInt((int) m_pullDownY, 0);
        }
        m_valueAnimator.setDuration(300);
        m_valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator mValueAnimator) {
                        // The animated Integer goes through its string form into an int.
                        // requestLayout then lays out each frame.
                        m_pullDownY = Integer.parseInt(String
                                .valueOf(mValueAnimator
                                        .getAnimatedValue()));

                        requestLayout();

                    }

                });
        m_valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator mValueAnimator) {
            }

            @Override
            public void onAnimationEnd(Animator mValueAnimator) {

                // 回弹回去了就置0,没有回弹回去不算结束
                if( m_pullDownY <= 0 ) {
                    m_pullDownY = 0;
                    ChangRefreshState(RefreshState.PTR_STATUS_INIT);
                }
            }

            @Override
            public void onAnimationCancel(Animator mValueAnimator) {
            }

            @Override
            public void onAnimationRepeat(Animator mValueAnimator) {
            }
        });
        m_valueAnimator.start();
    }
    /**
     * Forces mState to INIT first. If the animator is running, its listeners are removed and the
     * library's static clearAllAnimations is called instead of cancelling only this animator.
     */
    public void clearAllAnimationsAndListenerInit() {
        mState = RefreshState.getDefault();
        //先停掉,不然,虽然clear了,还是会有回调
        if (m_valueAnimator != null && m_valueAnimator.isRunning()) {
            m_valueAnimator.removeAllUpdateListeners();
            m_valueAnimator.removeAllListeners();
            ValueAnimator.clearAllAnimations();
        }
    }
    // 展开
    public void smoothToShow() {
        // Because mState is forced to INIT, the earlier state is lost even if a refresh was
        // running.
        clearAllAnimationsAndListenerInit();
        m_valueAnimator = ValueAnimator.ofInt((int)m_pullDownY,
                (int) m_refreshDist);
        m_valueAnimator.setDuration(500);
        m_valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator mValueAnimator) {
                        m_pullDownY = Integer.parseInt(String
                                .valueOf(mValueAnimator.getAnimatedValue()));
                        // Caps each frame at m_refreshDist. The update does not call requestLayout
                        // itself; the otherHandler message it sends does so after OnProgress.
                        if (m_pullDownY > m_refreshDist)
                            m_pullDownY = m_refreshDist;
                        OwnSendMessage(otherHandler, HANDLER_PROGRESS,
                                m_pullDownY);
                    }

                });
        m_valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator mValueAnimator) {
            }

            @Override
            public void onAnimationEnd(Animator mValueAnimator) {
                // Snaps to the exact resting height and starts the refresh at once, with no 300 ms
                // delay as on a finger release.
                m_pullDownY = m_refreshDist;
                ChangRefreshState(RefreshState.PTR_STATUS_REFRESHING);
                OwnSendMessage(otherHandler, HANDLER_BEGIN_REFRESH);
            }

            @Override
            public void onAnimationCancel(Animator mValueAnimator) {
            }

            @Override
            public void onAnimationRepeat(Animator mValueAnimator) {
            }
        });
        m_valueAnimator.start();
    }

    public boolean autoRefresh() {
        //返回false表示是因为正在刷新而不刷新
        boolean bRet = true;
        // Returns false and does nothing while a refresh is running. Otherwise it restarts from a
        // closed header and animates it open.
        if (mState != RefreshState.PTR_STATUS_REFRESHING) {
            bRet = true;
            m_pullDownY = 0;
            smoothToShow();
        }else{
            bRet = false;
        }
        return bRet;
    }

    public abstract void OnRefresh();
    public abstract void ChangeOnTouch(boolean touch);
    public abstract void OnDownMove();
    public abstract void OnProgress(float value);

    /**
     * Created when the field is initialised, so it uses the constructing thread's Looper. Each
     * message calls the matching subclass hook, then requests a layout pass. HANDLER_CHANGTOUCH
     * always passes true to ChangeOnTouch.
     */
    protected Handler otherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PROGRESS:
                    // msg.obj is the boxed float from the three-argument OwnSendMessage, so a
                    // HANDLER_PROGRESS message must carry a value.
                    OnProgress(Float.parseFloat(msg.obj.toString()));
                    break;
                case HANDLER_CHANGTOUCH:
                    ChangeOnTouch(true);
                    break;
                case HANDLER_DOWNMOVE:
                    OnDownMove();
                    break;
                case HANDLER_BEGIN_REFRESH:
                    OnRefresh();
                    break;
                default:
                    break;
            }
            requestLayout();
        }
    };
}
