/*
 * Binds meeting items to list rows with the view-holder pattern: a row is inflated once, its child
 * views are cached in a ViewHolder stored as the view tag, and each bind fills them from one
 * MeetingParam. The time range is built from the date parts of StartTime and EndTime, and the
 * colour of the state badge depends on the State text.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.MeetingParam;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

import java.util.List;

/**
 * 会议列表 adapter：图片、标题、副标题、时间、地点和状态
 */
public class HuiYiAdapter extends ParamListAdapter<MeetingParam> {
    public HuiYiAdapter(Context context, List<MeetingParam> objectParams) {
        super(context, objectParams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row gets a fresh holder, and a recycled row carries its holder in the tag, so that
        // tag must never be set to anything other than a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.huiyi_list_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MeetingParam meetingParam = m_objectParams.get(position);
        PicassoUtils.PicassoDefault(meetingParam.ImageUrl, android.R.color.darker_gray, android.R.color.darker_gray, viewHolder.ivImage);
        viewHolder.tvTitle.setText(meetingParam.Title);
        viewHolder.tvSubTitle.setText(meetingParam.SubTitle);
        // Each side keeps only the text before its first space. A null or empty time leaves that
        // side blank, so a missing start shows as " 至 " followed by the end date.
        viewHolder.tvTime.setText(NewsAdapter.datePart(meetingParam.StartTime) + " 至 " + NewsAdapter.datePart(meetingParam.EndTime));
        viewHolder.tvAddress.setText(meetingParam.Address);
        viewHolder.tvState.setText(meetingParam.State);
        // 只有"进行中"的会议可以点开，用蓝色标出，其余为灰色
        viewHolder.tvState.setBackgroundColor("进行中".equals(meetingParam.State) ? Color.parseColor("#2F7FE0") : Color.parseColor("#9E9E9E"));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        TextView tvAddress;
        TextView tvState;

        ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_subtitle);
            tvTime = view.findViewById(R.id.tv_time);
            tvAddress = view.findViewById(R.id.tv_address);
            tvState = view.findViewById(R.id.tv_state);
        }
    }
}
