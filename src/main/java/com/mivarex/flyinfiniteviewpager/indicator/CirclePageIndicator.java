/*
 * Draws one dot per real page of a bound ViewPager, centred in the view: filled white for the
 * current page and outlined white for the rest. The page listener only invalidates. onDraw then
 * recomputes the count and maps the pager's looped position back to a real index with a modulo, so
 * it works with both plain and looping adapters.
 */
package com.mivarex.flyinfiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.mivarex.flyinfiniteviewpager.InfiniteView.InfinitePagerAdapter;

/**
 * 圆点指示器：每个真实页一个圆点，当前页实心，其余空心
 */
public class CirclePageIndicator extends View {
	private ViewPager mViewPager;
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mGap;

	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are in dp: at density 2 the radius is 7 px, the gap 16 px and the stroke 3 px.
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 3.5f * density;
		mGap = 8 * density;
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(0xFFFFFFFF);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(1.5f * density);
		mStrokePaint.setColor(0xFFFFFFFF);
	}

	/**
	 * 绑定ViewPager；重复调用不会重复添加监听
	 */
	public void setViewPager(ViewPager viewPager) {
		// viewPager must not be null. The layout request makes the width follow the adapter count
		// at this point, so bind after the adapter is set.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageListener);
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(mPageListener);
		requestLayout();
		invalidate();
	}

	private int getRealCount() {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		if (adapter == null) return 0;
		if (adapter instanceof InfinitePagerAdapter) return ((InfinitePagerAdapter) adapter).getItemCount();
		return adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getRealCount();
		// Example at density 2 with 3 dots and no padding: 3*14 + 2*16 + 2 = 76 px wide and 14 + 2
		// = 16 px high, after which resolveSize applies the parent's limits.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap + 2);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getRealCount();
		if (count == 0) return;
		// Maps the looped position to a dot index, e.g. item 13 with 4 real pages lights dot 1.
		int current = mViewPager.getCurrentItem() % count;
		// Dots centred in the view.
		float total = count * 2 * mRadius + (count - 1) * mGap;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + mRadius + i * (2 * mRadius + mGap);
			canvas.drawCircle(cx, cy, mRadius, i == current ? mFillPaint : mStrokePaint);
		}
	}
}
