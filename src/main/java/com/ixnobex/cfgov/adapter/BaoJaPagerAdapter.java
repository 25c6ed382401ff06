/*
 * Pages a quote list three rows at a time in an infinite view pager. Each page holds a ListView
 * backed by a BaojiaAdapter, which is told where its slice of the shared list starts. getItemCount
 * rounds the list size up to whole pages, and getView sets each page's slice to start at its
 * position times three. A list must be set with setDataList or notifyDataSetChanged(list) before
 * pages are drawn.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivarex.flyinfiniteviewpager.InfiniteView.InfinitePagerAdapter;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.CurrentParam;

import java.util.List;

/**
 * 类描述：报价
 */
public class BaoJaPagerAdapter extends InfinitePagerAdapter {
    /*主activity上下文*/
    private final Context mContext;
    /*view管理对象*/
    private final LayoutInflater mInflater;
    /*数据列表*/
    private List<CurrentParam> mList;

    private static class ViewHolder {
        ListView lv_bojia;
        public BaojiaAdapter baojiaAdapter = null;

        /**
         * Each holder owns its own BaojiaAdapter, built with the list as it stands when the page
         * view is first inflated.
         */
        public ViewHolder(View view, Context context, List<CurrentParam> mList) {
            lv_bojia = view.findViewById(R.id.lv_bojia);

            baojiaAdapter = new BaojiaAdapter(context, mList);
        }
    }

    public BaoJaPagerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 功  能：设置列表数据
     */
    public void setDataList(List<CurrentParam> list) {
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException("list can not be null or has an empty size");
        }
        mList = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<CurrentParam> list) {
        mList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_infinite_bjviewpager, container, false);
            holder = new ViewHolder(view, mContext, mList);
            view.setTag(holder);
        }

        // A reused page may still show another page's slice, so each bind re-attaches the adapter
        // and points it at the current list and start index; for example, page 2 starts at row 6.
        holder.lv_bojia.setAdapter(holder.baojiaAdapter);
        holder.baojiaAdapter.notifyDataSetChanged(mList, position * 3);

        return view;
    }

    @Override
    public int getItemCount() {
        int iPageSize = 3;
        int iMore = 0;
        int iCount = mList == null ? 0 : mList.size();

        // Rounds up to whole pages: 7 quotes give 7 / 3 = 2 full pages plus 1 for the remainder,
        // so 3 pages, the last showing one row; 6 quotes give exactly 2 pages.
        iMore = iCount % iPageSize > 0 ? 1 : 0;

        iCount = iCount / iPageSize + iMore;

        return iCount;
    }

    /**
     * 点击列表监听
     */
    public OnPagerItemClickListener onPagerItemClickListener = null;

    public interface OnPagerItemClickListener {
        void OnPagerItemClickListener(int position);
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        this.onPagerItemClickListener = onPagerItemClickListener;
    }
}
