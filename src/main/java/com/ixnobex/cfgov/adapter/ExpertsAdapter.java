/*
 * Fills a list of expert cards from ExpertsParam items. Each row shows the avatar, name, position,
 * company, details and follower count, and its follow area reports taps through OnFollowListener
 * with the expert's id and row position. The list can be replaced with notifyDataSetChanged(list);
 * a null list gives zero rows. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.ExpertsParam;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

import java.util.List;

public class ExpertsAdapter extends BaseAdapter {
    private Context context;
    private List<ExpertsParam> m_objectParams;

    private LayoutInflater inflater;

    public ExpertsAdapter(Context context, List<ExpertsParam> objectList) {
        m_objectParams = objectList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据源并刷新显示列表
     *
     * @param list(数据源)
     */
    public void notifyDataSetChanged(List<ExpertsParam> list) {
        m_objectParams = list;
        super.notifyDataSetChanged();
    }


    public int getCount() {
        return m_objectParams == null ? 0 : m_objectParams.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and tagged with its holder; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.experts_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ExpertsParam expertsParam = m_objectParams.get(position);

        // Loads the expert's ImageUrl into the avatar, with R.mipmap.zjtx02 passed for both
        // drawable arguments.
        PicassoUtils.PicassoDefault(expertsParam.ImageUrl, R.mipmap.zjtx02, R.mipmap.zjtx02, viewHolder.ivUserUrl);

        viewHolder.tvUsercompany.setText(expertsParam.Company);
        viewHolder.tvUsername.setText(expertsParam.ExpertName);
        viewHolder.tvUserzhicheng.setText(expertsParam.Position);
        viewHolder.tvAnswer.setText(expertsParam.Details);
        // The follow label is the literal "关注" followed by GuanZhuNo, so a count of 12 shows
        // "关注12".
        viewHolder.tvFollow.setText("关注" + expertsParam.GuanZhuNo);

        // A fresh listener is set on each bind, so a recycled row reports the item and position it
        // now shows, not the ones it was first built for.
        viewHolder.llGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the tap.
                if (onFollowListener != null)
                    onFollowListener.OnFollowClickListener(expertsParam.EXPERTS_ID, position);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @InjectView(R.id.iv_user_url)
        ImageView ivUserUrl;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tv_userzhicheng)
        TextView tvUserzhicheng;
        @InjectView(R.id.tv_usercompany)
        TextView tvUsercompany;
        @InjectView(R.id.tv_answer)
        TextView tvAnswer;
        @InjectView(R.id.tv_follow)
        TextView tvFollow;
        @InjectView(R.id.ll_guanzhu)
        LinearLayout llGuanzhu;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 点击关注监听
     */
    public OnFollowListener onFollowListener = null;

    public interface OnFollowListener {
        void OnFollowClickListener(String EXPERTS_ID, int position);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }
}
