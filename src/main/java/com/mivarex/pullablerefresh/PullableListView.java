/*
 * List with an optional load-more footer that asks an OnLoadListener for more rows when scrolled
 * to the end or tapped, plus an OnTopScrollListener told when the first visible row crosses two
 * thresholds. The XML constructors read plv_footer_show and plv_footer_add to decide whether the
 * footer's bottom view shows and whether the footer is added; the code-only constructor always
 * adds it. Touch events and scroll-state callbacks share bDownMove and canLoad to decide when to
 * re-check the bottom. changeState keeps mState and the footer views in step, and finishLoading
 * ends a load.
 */
package com.mivarex.pullablerefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带加载更多Footer的ListView
 */
public class PullableListView extends ListView implements
		AbsListView.OnScrollListener

{
	/**
	 * XML属性的默认值
	 */
	public static final boolean DEFAULT_ISFLOOR = false;
	/**
	 * Used when plv_footer_add is absent; the code-only constructor always adds the footer.
	 */
	public static final boolean DEFAULT_ISADDFLOOR = true;

	public static interface OnLoadListener {
		public void onListLoad(PullableListView listView);

		public void onListDown(PullableListView listView);

	}

	/**
	 * 列表滚动位置回调（用于返回顶部）
	 */
	public static interface OnTopScrollListener {

		/**
		 * isTop is true once the first visible row index exceeds iTop and false after it returns
		 * to iTop or less; sent only when that changes.
		 */
		public void onScroll(boolean isTop);

		/**
		 * isShow is true when the first visible row passes iShowMax and false when it comes back;
		 * sent only on changes.
		 */
		public void onMoveTop(boolean isShow);
	}

	private OnTopScrollListener onTopScrollListener;
	private OnLoadListener mOnLoadListener;

	// 提示状态：上拉加载更多、正在加载、点击加载更多
	public static enum State {
		LOADMORE(1), LOADING(2), LOADCLICK(3);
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

	};

	// 当前状态，默认为LOADCLICK
	private State mState = State.getDefault();

	private boolean bMoving = false;// 是否在移动
	private boolean bDownMove = false;
	/**
	 * While false, neither scrolling nor a footer tap requests more, and the footer shows the
	 * no-more text.
	 */
	private boolean bNull = true;// 是否还可以加载更多
	private boolean bTop = false;
	private boolean bMove = false;
	/**
	 * Fixed threshold of 10 rows for onMoveTop; no setter changes it.
	 */
	private int iShowMax = 10;
	/**
	 * Threshold for onScroll(isTop); with the default 0, leaving the first row already reports
	 * true.
	 */
	private int iTop = 0;

	public PullableListView(Context context) {
		super(context);
		init(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	// 是否显示Footer中的底部视图v_bottom
	private boolean m_isFloor = DEFAULT_ISFLOOR;
	// true添加Footer上拉加载更多的ListView/false不添加Footer上拉加载更多的ListView
	private boolean m_isAddFloor = DEFAULT_ISADDFLOOR;

	public void setTopShow(int iTop) {
		this.iTop = iTop;
	}

	private boolean canLoad = true;
	private View mLoadmoreView = null;
	private ImageView mLoadingView = null;
	private TextView mStateTextView = null;
	private View v_bottom = null;
	private AnimationDrawable mLoadAnim = null;

	// 初始化
	private void init(Context context) {
		// 初始化FootView
		mLoadmoreView = LayoutInflater.from(context).inflate(
				R.layout.list_footer, null);
		mLoadingView = mLoadmoreView.findViewById(R.id.iv_tips);
		mLoadingView.setBackgroundResource(R.drawable.loading_anim);
		mLoadAnim = (AnimationDrawable) mLoadingView.getBackground();
		mStateTextView = mLoadmoreView.findViewById(R.id.tv_tips);
		// On this path v_bottom keeps the visibility set in the layout, because only the XML path
		// applies plv_footer_show.
		v_bottom = mLoadmoreView.findViewById(R.id.v_bottom);
		mLoadmoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bNull && mOnLoadListener != null
						&& mState != State.LOADING && canLoad) {
					clickLoad();
				}
			}
		});
		addFooterView(mLoadmoreView, null, false);
		setOnScrollListener(this);
		bMove = false;
		bTop = false;
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.PullableListView, 0, 0);
		try {
			m_isFloor = ta.getBoolean(R.styleable.PullableListView_plv_footer_show,
					DEFAULT_ISFLOOR);
			m_isAddFloor = ta.getBoolean(
					R.styleable.PullableListView_plv_footer_add, DEFAULT_ISADDFLOOR);
		} finally {
			// Recycled in finally so the TypedArray is released even if reading an attribute
			// throws.
			ta.recycle();
		}

		mLoadmoreView = LayoutInflater.from(context).inflate(
				R.layout.list_footer, null);
		mLoadingView = mLoadmoreView.findViewById(R.id.iv_tips);
		mLoadingView.setBackgroundResource(R.drawable.loading_anim);
		mLoadAnim = (AnimationDrawable) mLoadingView.getBackground();
		mStateTextView = mLoadmoreView.findViewById(R.id.tv_tips);
		mStateTextView.setVisibility(View.VISIBLE);
		v_bottom = mLoadmoreView.findViewById(R.id.v_bottom);
		if (m_isFloor)
			v_bottom.setVisibility(View.VISIBLE);
		else
			v_bottom.setVisibility(View.INVISIBLE);

		mLoadmoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bNull && mOnLoadListener != null
						&& mState != State.LOADING && canLoad) {
					clickLoad();
				}
			}
		});
		// Without the footer, changeState still updates the detached footer views, so load states
		// are not visible, but loads at the scroll end still reach the listener.
		if (m_isAddFloor) {
			addFooterView(mLoadmoreView, null, false);
		}
		setOnScrollListener(this);
		bMove = false;
		bTop = false;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			canLoad = false;
			bDownMove = false;
			break;
		case MotionEvent.ACTION_UP:
			// ACTION_UP has no break and continues into the CANCEL branch.
			canLoad = true;
		case MotionEvent.ACTION_CANCEL:
			canLoad = true;
			// Only a scroll-state change since ACTION_DOWN arms this, so a plain tap never checks
			// the bottom.
			if (bDownMove) {
				bDownMove = false;// 准备拖动刷新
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
		if (reachBottom() && mOnLoadListener != null
				&& mState != State.LOADING && canLoad) {
			// Setting LOADING before the callback makes any repeated trigger see LOADING and stop.
			changeState(State.LOADING);
			mOnLoadListener.onListLoad(this);
		}
	}

	// 点击加载更多
	private void clickLoad() {
		if (mOnLoadListener != null && mState != State.LOADING && canLoad) {
			changeState(State.LOADING);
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
			mStateTextView.setVisibility(View.VISIBLE);
			mStateTextView.setText(R.string.load_more);
			break;
		case LOADING:
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadAnim.start();
			// The spinner replaces the text while loading, and the text still receives the loading
			// string.
			mStateTextView.setVisibility(View.GONE);
			mStateTextView.setText(R.string.load_ing);
			break;
		case LOADCLICK:
			mLoadAnim.stop();
			mLoadingView.setVisibility(View.GONE);
			mStateTextView.setVisibility(View.VISIBLE);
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
		this.bNull = bTempNull;
		// bTempNull false switches the footer to the no-more text and turns off scroll and tap
		// loads.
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
			// With the footer added, getCount includes it, so the last position is the footer
			// itself. Example: rows 5 to 9 visible of 10 gives child index 4, and the bottom
			// counts as reached when that view's top lies within the list's height.
			if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
					&& getChildAt(
							getLastVisiblePosition() - getFirstVisiblePosition())
							.getTop() < getMeasuredHeight()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll-state change arms the check done at the next ACTION_UP or ACTION_CANCEL.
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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// bTop makes this fire only on changes: with iTop 0, moving from row 0 to row 1 sends true
		// once.
		if (firstVisibleItem > iTop) {
			if (onTopScrollListener != null && !bTop) {
				bTop = true;
				onTopScrollListener.onScroll(bTop);
			}
		} else {
			if (onTopScrollListener != null && bTop) {
				bTop = false;
				onTopScrollListener.onScroll(bTop);
			}
		}

		// bMove flips even when no listener is set, so a listener set later hears only the next
		// crossing: row 11 sends true, and back to row 10 sends false.
		if (bMove && firstVisibleItem <= iShowMax) {
			if (onTopScrollListener != null) {
				onTopScrollListener.onMoveTop(false);
			}
			bMove = false;
		} else if (!bMove && firstVisibleItem > iShowMax) {
			if (onTopScrollListener != null) {
				onTopScrollListener.onMoveTop(true);
			}
			bMove = true;
		}

	}

	public void setOnTopScrollListener(OnTopScrollListener onTopScrollListener) {
		this.onTopScrollListener = onTopScrollListener;
	}
}
