/*
 * Adapts a small data set to a ViewPager so it appears endless. getCount multiplies the real count
 * by LOOPS, and every virtual position maps back through getRealPosition before getView binds it.
 * Pages removed by destroyItem are kept and handed back as convertView to later instantiateItem
 * calls.
 */
package com.mivarex.flyinfiniteviewpager.InfiniteView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 无限循环PagerAdapter：多于一项时虚拟页数为真实项数的LOOPS倍，页面View回收复用
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {
	/*循环倍数（不宜过大，ViewPager用int保存滚动位置）*/
	static final int LOOPS = 1000;

	/**
	 * Views are reused last in, first out. getView must rebind every field, since a convertView
	 * may still show another item.
	 */
	private final ArrayList<View> mRecycledViews = new ArrayList<>();

	/**
	 * 绑定真实位置position（0..getItemCount()-1）的页面；convertView为可复用的View或null
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	/**
	 * 真实项数
	 */
	public abstract int getItemCount();

	/**
	 * 是否循环（多于一项）
	 */
	public boolean isLooping() {
		return getItemCount() > 1;
	}

	/**
	 * 虚拟位置对应的真实位置
	 */
	public int getRealPosition(int position) {
		int count = getItemCount();
		// For 3 items, virtual position 2501 gives 2501 % 3 = 2; with zero items, every position
		// maps to 0.
		return count == 0 ? 0 : position % count;
	}

	@Override
	public int getCount() {
		int count = getItemCount();
		// 3 items give 3000 pages. A single item stays at 1, so it neither loops nor scrolls, and
		// 0 stays 0.
		return count > 1 ? count * LOOPS : count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
		View view = getView(getRealPosition(position), convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		mRecycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt on notifyDataSetChanged, so new data shows at once.
		return POSITION_NONE;
	}
}
