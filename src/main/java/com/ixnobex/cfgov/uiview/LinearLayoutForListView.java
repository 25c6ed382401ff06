/*
 * Builds a LinearLayout's children from a BaseAdapter, one view per item, and sends item clicks to
 * a single listener. setAdapter stores the adapter, then clears the children on null or calls
 * bindLinearLayout, which rebuilds every child. The click handlers read the listener and flag only
 * when clicked, so these may be set before or after binding.
 */
package com.ixnobex.cfgov.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * A value of -1 selects the one-argument callback, and any other value is passed as the second
     * argument.
     */
    private int m_flag=-1;
    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LinearLayoutForListView(Context context,AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setAdapter(BaseAdapter adapter){
        this.adapter=adapter;
        if(adapter==null){
            removeAllViews();
        }else{
            bindLinearLayout(true);
        }
    }
    public void setAdapter(BaseAdapter adapter,boolean isClick){
        this.adapter=adapter;
        if(adapter==null){
            removeAllViews();
        }else{
            bindLinearLayout(isClick);
        }
    }

    /**
     * Needs a non-null adapter. Views are made with no convertView and no parent, so nothing is
     * reused, and a change in the adapter's data shows only after this is called again.
     */
    public void bindLinearLayout(boolean isClick){
        int count=adapter.getCount();
        removeAllViews();
        for(int i=0;i<count;i++){
            final int position=i;
            View v=adapter.getView(i,null,null);
            if(isClick) {
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLlItemClickListener != null) {
                                if (m_flag == -1)
                                    onLlItemClickListener.OnLlItemClickListener(position);
                                else
                                    onLlItemClickListener.OnLlItemClickListener(position, m_flag);
                            }
                        }
                    });
            }
            addView(v,i);
        }

    }
    private OnLlItemClickListener onLlItemClickListener=null;

    public void setOnLlItemClickListener(OnLlItemClickListener onLlItemClickListener)
    {
        this.onLlItemClickListener = onLlItemClickListener;
    }
    /**
     * A flag of -1 here behaves the same as the one-argument setter.
     */
    public void setOnLlItemClickListener(OnLlItemClickListener onLlItemClickListener,int iflag)
    {
        m_flag = iflag;
        this.onLlItemClickListener = onLlItemClickListener;
    }
    public interface OnLlItemClickListener{
        void OnLlItemClickListener(int position);

        void OnLlItemClickListener(int position, int flag);
    }
}
