/*
 * Wraps the user's ListAdapter in FooterAdapter so each footer takes a whole grid row. Data cells
 * are padded with invisible EmptyCells to fill their last row, then each footer gets a row: its
 * container in the first cell and EmptyCells after it. The footer's FullWidthLayout measures to
 * the grid's inner width so it spans the row, and each EmptyCell copies the height of the cell
 * before it so row heights are unchanged. The column count is read in getCount and re-checked
 * after each measure.
 */
package com.mivarex.pullablerefresh.HeaderAndFooterGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可加 Footer 的 GridView：每个 Footer 独占一整行，最后一行不满时用空格子补齐。
 * Footer 要在 setAdapter 之前加入。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final ArrayList<FooterInfo> mFooters = new ArrayList<>();
    private FooterAdapter mFooterAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        FooterInfo info = new FooterInfo();
        info.container = new FullWidthLayout(getContext());
        info.container.addView(v);
        info.data = data;
        info.isSelectable = isSelectable;
        mFooters.add(info);
        // After setAdapter, the notify makes the grid call getCount again, which reads mFooters as
        // it now is.
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null clears the grid's adapter and drops the wrapper.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数（auto_fit 时）测量后才确定，变了就重新计算格子数
        if (mFooterAdapter != null && mFooterAdapter.mColumns != getColumns()) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    private int getColumns() {
        // Clamped to at least 1 so the divisions and modulos in FooterAdapter never use zero or a
        // negative column count.
        return Math.max(1, getNumColumns());
    }

    private static class FooterInfo {
        FullWidthLayout container;
        Object data;
        boolean isSelectable;
    }

    /** Footer 的外层：宽度撑满整个 GridView，压到同一行右边的空格子上 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Before the grid has a measured width this is zero or less, and the given spec is
            // used unchanged.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getListPaddingLeft() - getListPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** 补位的空格子：高度与同一行左边的格子相同，这样行高不会被它改变 */
    private static class EmptyCell extends View {
        EmptyCell(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The first cell of every row is a data cell or a footer, so an EmptyCell always has a
            // left neighbour to copy. With no parent, or at index 0, it measures zero high.
            int height = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /** 包装用户的 Adapter：数据格子 + 补齐格子 + 每个 Footer 一整行 */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;
        /**
         * Stays 1 until getCount first runs; getItem, isEnabled and getView use the value from the
         * latest getCount.
         */
        int mColumns = 1;

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        private int getDataRowsCount() {
            int count = mAdapter.getCount();
            // Rounds the data count up to whole rows, e.g. 7 items in 3 columns gives 9 cells,
            // with positions 7 and 8 empty.
            return (count + mColumns - 1) / mColumns * mColumns;
        }

        @Override
        public int getCount() {
            mColumns = getColumns();
            // Continuing that example with 2 footers: 9 + 2*3 = 15 cells, with footers at 9 and 12
            // and positions 10, 11, 13 and 14 empty.
            return getDataRowsCount() + mFooters.size() * mColumns;
        }

        @Override
        public Object getItem(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItem(position);
            }
            int footer = position - getDataRowsCount();
            // Only the first cell of a footer row maps to a footer; the rest of that row and the
            // padding cells give null.
            if (footer >= 0 && footer % mColumns == 0) {
                return mFooters.get(footer / mColumns).data;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because padding cells and non-selectable footers are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.isEnabled(position);
            }
            int footer = position - getDataRowsCount();
            return footer >= 0 && footer % mColumns == 0 && mFooters.get(footer / mColumns).isSelectable;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Footer 和空格子不参与复用
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int footer = position - getDataRowsCount();
            if (footer >= 0 && footer % mColumns == 0) {
                // The same container is returned every time, so it is first detached from any
                // other parent; adding a view that still has a parent would throw.
                View container = mFooters.get(footer / mColumns).container;
                if (container.getParent() instanceof ViewGroup && container.getParent() != parent) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                return container;
            }
            // A new EmptyCell each time, since views of the ignored type are never handed back as
            // convertView.
            return new EmptyCell(parent.getContext());
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Registered on both adapters, so notifyDataSetChanged on the user's adapter reaches
            // the grid directly and getCount is read again.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
