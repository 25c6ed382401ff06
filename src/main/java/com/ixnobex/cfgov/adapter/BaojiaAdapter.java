/*
 * Shows up to three quote rows from a shared list, starting at an index set through
 * notifyDataSetChanged(list, index). Each row shows the product, the low-high range, their integer
 * average, the change value and the date part of quoteDate. The paging adapter supplies the index
 * as page times three, and getCount limits the rows to those that remain after it.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.StringUtils;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.CurrentParam;

import java.util.List;

public class BaojiaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Offset into the list of this adapter's first row; row n shows element m_iIndex + n.
     */
    private int m_iIndex = 0;
    private List<CurrentParam> m_objectParams;

    private LayoutInflater inflater;

    public BaojiaAdapter(Context context, List<CurrentParam> objectList) {
        m_objectParams = objectList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据源并刷新显示列表
     *
     * @param list(数据源)
     */
    public void notifyDataSetChanged(List<CurrentParam> list, int nIndex) {
        m_objectParams = list;
        m_iIndex = nIndex;
        super.notifyDataSetChanged();
    }


    public int getCount() {
        int iCount = m_objectParams == null ? 0 : m_objectParams.size();
        // Shows three rows unless fewer remain. With 7 items and index 6, 6 + 3 > 7, so it shows 1
        // row; with 9 items and index 6, it shows exactly 3.
        if ((m_iIndex + 3) > iCount) {
            return iCount - m_iIndex;
        } else {
            return 3;
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.baojia_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CurrentParam currentParam = m_objectParams.get(m_iIndex + position);
        String strTimer = currentParam.quoteDate;
        // A missing bound counts as "0", so a quote with no low value shows "0-high".
        String strLow = StringUtils.StringEmpty(currentParam.low) ? "0" : currentParam.low;
        String strHigh = StringUtils.StringEmpty(currentParam.high) ? "0" : currentParam.high;
        // Both bounds are parsed as int, so a non-integer string such as a decimal throws
        // NumberFormatException. The sum is halved with integer division, so low 3 and high 4 give
        // 7 / 2 = 3.
        int junjia = (Integer.parseInt(strLow) + Integer.parseInt(strHigh));
        if (junjia != 0) {
            junjia = junjia / 2;
        }
        String strLh = strLow + "-" + strHigh;

        viewHolder.tvName.setText(currentParam.product);
        viewHolder.tvPrice.setText(strLh);
        viewHolder.tvChange.setText(currentParam.changeOver);
        viewHolder.tvJunjia.setText(junjia + "");

        if (!StringUtils.StringEmpty(strTimer)) {
            // Keeps the text before the first space. A string of only spaces splits into an empty
            // array, and the length check then leaves it unchanged.
            String[] sTimer = strTimer.split(" ");
            if (sTimer.length > 0) {
                strTimer = sTimer[0];
            }
            viewHolder.tvTime.setText(strTimer);
        } else {
            viewHolder.tvTime.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_change)
        TextView tvChange;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_junjia)
        TextView tvJunjia;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
