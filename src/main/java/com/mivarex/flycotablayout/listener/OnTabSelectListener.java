/*
 * Called after any selection change, with the clicked tab view and its index.
 */
package com.mivarex.flycotablayout.listener;

import android.view.View;

/**
 * 标签点击回调：选中新标签或再次点击当前标签
 */
public interface OnTabSelectListener {
	void onTabSelect(View view, int position);

	void onTabReselect(View view, int position);
}
