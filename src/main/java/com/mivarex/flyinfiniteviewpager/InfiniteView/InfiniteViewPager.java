/*
 * Turns a ViewPager over a looping adapter into a carousel. setAdapter jumps to the middle of the
 * loop so the user can swipe either way, and an optional timer advances one page at a time. The
 * timer is a Runnable that reposts itself on a main-looper Handler: startAutoScroll arms it, a
 * touch holds it off, and detaching from the window cancels it.
 */
package com.mivarex.flyinfiniteviewpager.InfiniteView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 无限循环ViewPager：从中间位置开始，可定时自动翻页（触摸时暂停，离开窗口时停止）
 */
public class InfiniteViewPager extends ViewPager {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mAutoScrollTime = 3000;
	private boolean mAutoScroll = false;

	private final Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			// The Runnable keeps reposting even with one item or none, so paging resumes by itself
			// if items are added later.
			if (getRealCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			mHandler.postDelayed(this, mAutoScrollTime);
		}
	};

	public InfiniteViewPager(Context context) {
		super(context);
	}

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).isLooping()) {
			// Middle of the loops, at the first real item.
			int count = ((InfinitePagerAdapter) adapter).getItemCount();
			// With count items per loop, the middle loop starts at count times half of LOOPS, and
			// that index modulo count is 0. For example, 4 items with half LOOPS equal to k gives
			// item 4k.
			setCurrentItem(count * (InfinitePagerAdapter.LOOPS / 2), false);
		}
	}

	/**
	 * 设置自动翻页间隔（毫秒）
	 */
	public void setAutoScrollTime(long autoScrollTime) {
		mAutoScrollTime = autoScrollTime;
	}

	/**
	 * 开始自动翻页；重复调用时先取消等待中的翻页，只有一项或没有数据时不翻页
	 */
	public void startAutoScroll() {
		// Clearing first means repeated calls never leave two copies of the runnable queued.
		stopAutoScroll();
		if (getRealCount() <= 1) return;
		mAutoScroll = true;
		mHandler.postDelayed(mScrollRunnable, mAutoScrollTime);
	}

	private void stopAutoScroll() {
		mAutoScroll = false;
		mHandler.removeCallbacks(mScrollRunnable);
	}

	private int getRealCount() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null) return 0;
		if (adapter instanceof InfinitePagerAdapter) return ((InfinitePagerAdapter) adapter).getItemCount();
		return adapter.getCount();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// This applies only while auto-scroll is on. A press cancels the pending page turn, and
		// lift or cancel restarts a full interval, so a page never turns under the finger.
		if (mAutoScroll) {
			if (action == MotionEvent.ACTION_DOWN) {
				mHandler.removeCallbacks(mScrollRunnable);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mHandler.removeCallbacks(mScrollRunnable);
				mHandler.postDelayed(mScrollRunnable, mAutoScrollTime);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nothing in this class restarts the timer on reattach, so startAutoScroll has to be
		// called again.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
