/*
 * Binds news items to list rows with a cached ViewHolder and falls back to other fields where a
 * value is empty. It also holds datePart, the shared helper that the meeting and research adapters
 * call to show only the date part of a time string.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.NewsParam;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

import java.util.List;

/**
 * 首页资讯列表 adapter：图片、标题、摘要、来源和日期
 */
public class NewsAdapter extends ParamListAdapter<NewsParam> {
    public NewsAdapter(Context context, List<NewsParam> objectParams) {
        super(context, objectParams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The row is inflated only when there is no view to recycle; a recycled view already
        // carries its holder as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_list_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsParam newsParam = m_objectParams.get(position);
        PicassoUtils.PicassoDefault(newsParam.ImageUrl, android.R.color.darker_gray, android.R.color.darker_gray, viewHolder.ivImage);
        viewHolder.tvTitle.setText(newsParam.Title);
        // 没有摘要时显示副标题
        viewHolder.tvSummary.setText(TextUtils.isEmpty(newsParam.Summary) ? newsParam.SubTitle : newsParam.Summary);
        // The source falls back to the category name when BeFrom is null or empty.
        viewHolder.tvFrom.setText(TextUtils.isEmpty(newsParam.BeFrom) ? newsParam.ClassName : newsParam.BeFrom);
        viewHolder.tvTime.setText(datePart(newsParam.CreatedDate));
        return convertView;
    }

    /**
     * 取空格前的日期部分
     */
    static String datePart(String strTimer) {
        // Null and empty both give "", so callers can pass unchecked values and get an empty
        // label.
        if (TextUtils.isEmpty(strTimer)) {
            return "";
        }
        // Everything before the first space is kept, so a value written as a date, a space and a
        // time shows only the date; text with no space comes back whole.
        return strTimer.split(" ")[0];
    }

    static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvSummary;
        TextView tvFrom;
        TextView tvTime;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSummary = view.findViewById(R.id.tv_summary);
            tvFrom = view.findViewById(R.id.tv_from);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
