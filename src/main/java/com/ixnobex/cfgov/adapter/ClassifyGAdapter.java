/*
 * Renders selectable tag cells for a grid: each cell shows one AgsParam's TagName and takes its
 * colours from the item's isSel flag, so setting isSel and refreshing the adapter is enough to
 * show a new selection.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.AgsParam;

import java.util.List;

/**
 * 标签筛选表格 adapter：每格一个 TagName，isSel 为选中样式
 */
public class ClassifyGAdapter extends ParamListAdapter<AgsParam> {
    public ClassifyGAdapter(Context context, List<AgsParam> objectParams) {
        super(context, objectParams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextView tvName;
        // A recycled cell is reused as is, and the text view is looked up again each time because
        // no holder is kept. Both colour branches set the background and the text colour, so a
        // reused cell never keeps an earlier cell's selection look.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.classify_grid_item, viewGroup, false);
        }
        tvName = convertView.findViewById(R.id.tv_name);
        AgsParam agsParam = m_objectParams.get(position);
        tvName.setText(agsParam.TagName);
        // 选中：蓝底白字；未选中：浅灰底深色字
        if (agsParam.isSel) {
            tvName.setBackgroundColor(Color.parseColor("#2F7FE0"));
            tvName.setTextColor(Color.WHITE);
        } else {
            tvName.setBackgroundColor(Color.parseColor("#EEEEEE"));
            tvName.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
