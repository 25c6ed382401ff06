/*
 * Shows CustomTabEntity titles in a list whose rows each carry an up and a down arrow, and reports
 * arrow taps with the row position and direction to an OnOrderItemClickListener. getView reuses
 * rows through ViewHolder, whose fields ButterKnife fills, and rebinds the title and both click
 * handlers on every call. The list is swapped through notifyDataSetChanged(List), and the listener
 * may be set at any time because each handler reads the field only when tapped.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.flycotablayout.listener.CustomTabEntity;
import com.ixnobex.cfgov.R;

import java.util.List;

/**
 * 自定义adapter
 * 继承BaseAdapter就OK了，事情说起来简单，不过要做的也不少，比如这里用到了ViewHolder模式，所以就有了下面代码中的内部类ViewHolder。
 */
public class ListOrderAdapter extends BaseAdapter {

    /**
     * Backing list; null is allowed and getCount reports it as zero rows.
     */
    private List<CustomTabEntity> m_objectParams;

    private Context context;

    //对接口进行声明
    public OnOrderItemClickListener onOrderItemClickListener=null;

    private LayoutInflater inflater;

    public ListOrderAdapter(Context context,List<CustomTabEntity> m_objectParams) {
        this.m_objectParams = m_objectParams;
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference as the new data and asks the attached view to redraw.
     */
    public void notifyDataSetChanged(List<CustomTabEntity> m_objectParams) {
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder viewHolder;

        // A holder is built only for a freshly inflated row; recycled rows bring theirs back
        // through the tag, so the id lookups happen once per row view.
        if(convertView==null){

            convertView=inflater.inflate(R.layout.order_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Last valid index, captured for the down handler: with 4 items it is 3, so a down tap on
        // row 3 does nothing while rows 0 to 2 report isUp false.
        final int lastIndex = m_objectParams == null ? 0 : m_objectParams.size() - 1;
        CustomTabEntity objectParam =m_objectParams.get(position);

        viewHolder.tvName.setText(objectParam.getTabTitle());

        // Handlers are replaced on each bind because a recycled row may have shown another
        // position; row 0 never reports an up tap.
        viewHolder.ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > 0&&onOrderItemClickListener!=null) {
                    onOrderItemClickListener.OnOrderItemClickListener(position, true);
                }
            }
        });

        viewHolder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < lastIndex&&onOrderItemClickListener!=null) {
                    onOrderItemClickListener.OnOrderItemClickListener(position,false);
                }
            }
        });
        return convertView;
    }

    //定义接口：接收点击事件
    public interface OnOrderItemClickListener{
        /**
         * position is the tapped row; isUp is true for the up arrow and false for the down arrow.
         */
        public void OnOrderItemClickListener(int position, boolean isUp);
    }

    //设置监听的对象
    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        this.onOrderItemClickListener = onOrderItemClickListener;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_up)
        ImageView ivUp;
        @InjectView(R.id.iv_down)
        ImageView ivDown;
        @InjectView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
