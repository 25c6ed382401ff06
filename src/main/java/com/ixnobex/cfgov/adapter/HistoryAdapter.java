/*
 * Lists history entries as rows of date, low and high values, with alternating row backgrounds.
 * mFlag picks the date field: 0 reads quoteDate, and any other value reads pubDate. Only the part
 * of the date before the first space is shown. The list can be replaced with
 * notifyDataSetChanged(list); a null list gives zero rows.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.HistoryParam;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryParam> m_objectParams;
    public int mFlag = 0; //0--报价   1--资讯

    private LayoutInflater inflater;

    public HistoryAdapter(Context context, List<HistoryParam> objectList, int flag) {
        m_objectParams = objectList;
        this.context = context;
        mFlag = flag;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据源并刷新显示列表
     *
     * @param list(数据源)
     */
    public void notifyDataSetChanged(List<HistoryParam> list) {
        m_objectParams = list;
        super.notifyDataSetChanged();
    }


    public int getCount() {
        // Logs the row count through CLog.e on every call, before returning the same count.
        CLog.e("Count", (m_objectParams == null ? 0 : m_objectParams.size()) + "");
        return m_objectParams != null ? m_objectParams.size() : 0;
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
            convertView = inflater.inflate(R.layout.history_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Even positions get own_white and odd ones own_d9blue. The colour is set on every bind
        // because a recycled row would otherwise keep the colour of the position it last showed.
        int iv = position % 2;
        if (iv == 0) {
            viewHolder.llItem.setBackgroundResource(R.color.own_white);
        } else {
            viewHolder.llItem.setBackgroundResource(R.color.own_d9blue);
        }

        HistoryParam historyParam = m_objectParams.get(position);
        String strTimer;
        // Only the value 0 selects quoteDate; 1 or any other flag value selects pubDate.
        if (mFlag == 0) {
            strTimer = historyParam.quoteDate;
        } else {
            strTimer = historyParam.pubDate;
        }

        if (!StringUtils.StringEmpty(strTimer)) {
            // Keeps the text before the first space. A string of only spaces yields an empty
            // array, and the length check then leaves it unchanged.
            String[] sTimer = strTimer.split(" ");
            if (sTimer.length > 0) {
                strTimer = sTimer[0];
            }
            viewHolder.tvTime.setText(strTimer);
        } else {
            viewHolder.tvTime.setText("");
        }

        // A missing bound is shown as "0" rather than left blank; unlike the quote rows, these
        // values are displayed as text and never parsed.
        String strLow = StringUtils.StringEmpty(historyParam.low) ? "0" : historyParam.low;
        String strHigh = StringUtils.StringEmpty(historyParam.high) ? "0" : historyParam.high;

        viewHolder.tvLow.setText(strLow);
        viewHolder.tvHigh.setText(strHigh);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_low)
        TextView tvLow;
        @InjectView(R.id.tv_high)
        TextView tvHigh;
        @InjectView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
