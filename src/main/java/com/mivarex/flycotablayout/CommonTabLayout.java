/*
 * Horizontal tab bar built as a LinearLayout of TextViews, one per CustomTabEntity. setTabData
 * rebuilds the children, and each child's tag holds its index; clicks compare that index with
 * mCurrentTab to report a select or a reselect. updateTabSelection recolours the titles and swaps
 * the icons, and dispatchDraw paints the underline under the child at mCurrentTab after the
 * children are drawn.
 */
package com.mivarex.flycotablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.mivarex.flycotablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 横向标签栏：每个标签一个TextView，选中标签为红色文字加下划线
 */
public class CommonTabLayout extends LinearLayout {
	/*选中/未选中文字颜色*/
	private static final int COLOR_SELECT = 0xFFD32F2F;
	private static final int COLOR_UNSELECT = 0xFF555555;

	/**
	 * Always the same length as the child views after setTabData, since updateTabSelection reads
	 * entity i for child i.
	 */
	private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
	/**
	 * setCurrentTab does not range-check this. An index with no child leaves every tab unselected
	 * and draws no underline, because getChildAt then returns null.
	 */
	private int mCurrentTab = 0;
	private OnTabSelectListener mListener;
	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Screen density, used to turn dp into pixels for the padding and the 2dp underline.
	 */
	private float mDensity;

	public CommonTabLayout(Context context) {
		this(context, null);
	}

	public CommonTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
		mDensity = context.getResources().getDisplayMetrics().density;
		mIndicatorPaint.setColor(COLOR_SELECT);
	}

	/**
	 * 重建全部标签；保留当前选中位置（超出新长度时取最后一个），不回调监听
	 */
	public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
		// Copied, because callers mutate the same list before calling again.
		mTabEntitys = new ArrayList<>(tabEntitys);
		removeAllViews();
		int pad = (int) (8 * mDensity);
		for (int i = 0; i < mTabEntitys.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(mTabEntitys.get(i).getTabTitle());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setPadding(pad, pad, pad, pad);
			// The index is stored on the view and read back by the click handler.
			tv.setTag(i);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// The new tab is selected before the listener runs, so getCurrentTab already
					// returns position inside onTabSelect.
					if (mCurrentTab != position) {
						setCurrentTab(position);
						if (mListener != null) mListener.onTabSelect(v, position);
					} else {
						if (mListener != null) mListener.onTabReselect(v, position);
					}
				}
			});
			// Sized to its title, the weight sharing only the spare room, so a longer title reads whole.
			addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		// Keeps the old selection in range. Current 4 with 3 new tabs gives min(4, 2) = 2; an
		// empty list gives min(4, -1) = -1, raised to 0.
		mCurrentTab = Math.max(0, Math.min(mCurrentTab, mTabEntitys.size() - 1));
		updateTabSelection();
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		mListener = listener;
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}

	/**
	 * 选中指定标签并刷新显示，不回调监听
	 */
	public void setCurrentTab(int currentTab) {
		mCurrentTab = currentTab;
		updateTabSelection();
	}

	private void updateTabSelection() {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is a TextView, because setTabData adds nothing else.
			TextView tv = (TextView) getChildAt(i);
			boolean isSelect = i == mCurrentTab;
			tv.setTextColor(isSelect ? COLOR_SELECT : COLOR_UNSELECT);
			CustomTabEntity entity = mTabEntitys.get(i);
			// The icon goes in the top slot, above the title, and switches between the selected
			// and unselected ids on each update.
			int icon = isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
			// 0 means no icon.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		}
		// Needed because the underline is drawn in dispatchDraw, which runs again only on a
		// redraw.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after super puts the underline over the children.
		super.dispatchDraw(canvas);
		View tab = getChildAt(mCurrentTab);
		if (tab == null) return;
		// Underline under the selected tab, inset by a quarter of its width on each side.
		int inset = tab.getWidth() / 4;
		// A 200px tab gives an inset of 50, so the bar spans its middle 100px and is 2dp tall at
		// the bottom edge.
		canvas.drawRect(tab.getLeft() + inset, getHeight() - 2 * mDensity,
				tab.getRight() - inset, getHeight(), mIndicatorPaint);
	}
}
