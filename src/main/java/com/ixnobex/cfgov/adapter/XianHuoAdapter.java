/*
 * Shows CurrentParam rows with the product, a date, the low-to-high range, the midpoint of low and
 * high, and the change marked with an arrow. mFlag, set at construction, chooses which date field
 * feeds the time column. getView recycles rows through a ButterKnife-filled ViewHolder and
 * recomputes every text from the entry on each call, and the list is replaced through
 * notifyDataSetChanged(List).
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

/**
 * 自定义adapter
 * 继承BaseAdapter就OK了，事情说起来简单，不过要做的也不少，比如这里用到了ViewHolder模式，所以就有了下面代码中的内部类ViewHolder。
 */
public class XianHuoAdapter extends BaseAdapter {

    private List<CurrentParam> m_objectParams;

	private Context context;

    /**
     * 0 selects quoteDate for the time column; any other value selects pubDate.
     */
    private int mFlag = 0;

    private LayoutInflater inflater;

    public XianHuoAdapter(Context context, List<CurrentParam> m_objectParams, int flag) {
        this.m_objectParams = m_objectParams;
		this.context = context;
        this.mFlag = flag;
		inflater=LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(List<CurrentParam> m_objectParams) {
		this.m_objectParams = m_objectParams;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
        return m_objectParams == null ? 0 : m_objectParams.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ViewHolder viewHolder;

		if(convertView==null){

			convertView=inflater.inflate(R.layout.xianhuo_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CurrentParam currentParam =m_objectParams.get(position);
        String sDate;
        viewHolder.tvName.setText(currentParam.product);
        if(mFlag==0) {
            sDate = currentParam.quoteDate;
        }
        else{
            sDate = currentParam.pubDate;
        }

        // Only the part before the first space is kept, so a value holding a space shows just its
        // first word; an empty date blanks the time column.
        if(!StringUtils.StringEmpty(sDate)) {
            String[] sTimer = sDate.split(" ");
            if (sTimer.length > 0) {
                sDate = sTimer[0];
            }
            viewHolder.tvTime.setText(sDate);
        }else{
            viewHolder.tvTime.setText("");
        }

        String sLow,sHigh,sChangeOver, sLh,sAveragePrice;

        // A missing low or high becomes "0" so the midpoint below can still be computed; a missing
        // change becomes the dash.
        sLow = StringUtils.StringEmpty(currentParam.low)?"0":currentParam.low;
        sHigh = StringUtils.StringEmpty(currentParam.high) ? "0" : currentParam.high;
        sChangeOver = StringUtils.StringEmpty(currentParam.changeOver)?"—":currentParam.changeOver;

        // A change of exactly "0.0" is shown as the dash, like a missing one.
        if(sChangeOver.equals("0.0"))
            sChangeOver = "—";

        // A negative change has its minus replaced by a down arrow, so "-1.5" shows as ↓1.5; other
        // values except the dash get an up arrow in front, so "2" shows as ↑2.
        if(sChangeOver.indexOf("-")>-1){
            sChangeOver = sChangeOver.replace("-","↓");
        }else{
            if(sChangeOver!="—")
                sChangeOver = "↑" + sChangeOver;
        }
        sLh = sLow+"-"+sHigh;

        // Midpoint of low and high as a float: low "10" and high "13" give 11.5, shown as "11.5";
        // a low or high that is not a number throws NumberFormatException here.
        Float fPrice = (Float.parseFloat(sLow.trim())+Float.parseFloat(sHigh.trim()))/2;
        viewHolder.tvAvePrice.setText(sLh);
        viewHolder.tvUpprice.setText(sChangeOver);
        sAveragePrice = String.valueOf(fPrice);
        // The midpoint is shown only when the row has a date; otherwise the price column stays
        // blank while the range is still shown.
        if(!StringUtils.StringEmpty(sDate))
            viewHolder.tvPrice.setText(sAveragePrice);
        else
            viewHolder.tvPrice.setText("");
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.tv_time)
		TextView tvTime;
		@InjectView(R.id.tv_ave_price)
		TextView tvAvePrice;
		@InjectView(R.id.tv_price)
		TextView tvPrice;
		@InjectView(R.id.tv_upprice)
		TextView tvUpprice;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
