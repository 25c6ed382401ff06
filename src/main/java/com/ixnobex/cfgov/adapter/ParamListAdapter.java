/*
 * Holds the item list and the inflater that all the list adapters share. Subclasses supply getView
 * and read m_objectParams directly, and notifyDataSetChanged(list) swaps in a new list before
 * asking the view to redraw.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表 adapter 的公共部分：数据源为 null 时按空列表处理，position 即列表下标
 */
public abstract class ParamListAdapter<T> extends BaseAdapter {
    protected List<T> m_objectParams;
    protected LayoutInflater inflater;

    public ParamListAdapter(Context context, List<T> objectParams) {
        m_objectParams = objectParams;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据源并刷新显示列表
     */
    public void notifyDataSetChanged(List<T> list) {
        // The reference is replaced, not copied, so later changes to the caller's list also appear
        // at the next refresh.
        m_objectParams = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return m_objectParams == null ? 0 : m_objectParams.size();
    }

    @Override
    public Object getItem(int position) {
        return m_objectParams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
