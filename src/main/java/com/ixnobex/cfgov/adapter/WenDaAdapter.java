/*
 * Lists AnswerParam entries, each row showing an avatar and the entry's ZhuanJiaName, Position,
 * Company, Problem, Price, WordCount and PvCount. getView recycles rows through ViewHolder, filled
 * by ButterKnife, and on every call rebinds all texts and two click handlers. Taps on the pay area
 * and on the avatar both go to the one OnPayListener: the pay tap calls OnPayListener with
 * ANSWER_ID, the avatar tap calls OnUserListener with UserID, each with the row position. The list
 * is replaced through notifyDataSetChanged(List).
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
import com.ixnobex.cfgov.bean.AnswerParam;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

import java.util.List;

/**
 * 自定义adapter
 * 继承BaseAdapter就OK了，事情说起来简单，不过要做的也不少，比如这里用到了ViewHolder模式，所以就有了下面代码中的内部类ViewHolder。
 */
public class WenDaAdapter extends BaseAdapter {

    /**
     * May be null, which getCount turns into zero rows; the list is held as passed in.
     */
    private List<AnswerParam> m_objectParams;

	private Context context;
	//对接口进行声明
    public OnPayListener onPayListener=null;

    private LayoutInflater inflater;

    public WenDaAdapter(Context context,List<AnswerParam> objectParams) {
        this.m_objectParams = objectParams;
		this.context = context;
		inflater=LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(List<AnswerParam> m_objectParams) {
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

		// A row view is inflated only when none is recycled; its holder rides in the tag so later
		// binds skip the id lookups.
		if(convertView==null){

			convertView=inflater.inflate(R.layout.wenda_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AnswerParam answerParam =m_objectParams.get(position);
		// The avatar load runs on every bind, so a recycled row gets this entry's ImageUrl rather
		// than keeping the previous one; the same drawable is passed for both drawable arguments.
		PicassoUtils.PicassoDefault(answerParam.ImageUrl, R.mipmap.zjtx02, R.mipmap.zjtx02, viewHolder.ivUserUrl);
		viewHolder.tvUsercompany.setText(answerParam.Company);
		viewHolder.tvUsername.setText(answerParam.ZhuanJiaName);
		// Position is wrapped in full-width brackets, and Price and the counts are joined to fixed
		// labels, so a Price of 20 becomes 20元.
		viewHolder.tvUserzhicheng.setText("【"+answerParam.Position+"】");
		viewHolder.tvAnswer.setText(answerParam.Problem);
		viewHolder.tvMoney.setText(answerParam.Price+"元");
		viewHolder.tvWordCount.setText("回复"+answerParam.WordCount+"字");
		viewHolder.tvChakan.setText("查看"+answerParam.PvCount);
		viewHolder.tvPinglun.setText("评论2");
		viewHolder.tvZan.setText("赞1");

		// Both handlers are replaced on each bind because a recycled row may have shown another
		// entry; each keeps this bind's answerParam and position.
		viewHolder.llPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onPayListener!=null) {
					onPayListener.OnPayListener(answerParam.ANSWER_ID, position);
				}
			}
		});

        // The avatar tap uses the same listener object but calls its OnUserListener method
        // instead.
        viewHolder.ivUserUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPayListener!=null) {
                    onPayListener.OnUserListener(answerParam.UserID, position);
                }
            }
        });

		return convertView;
	}

    //定义接口：接收点击事件
    public interface OnPayListener {
        /**
         * Called with the tapped entry's ANSWER_ID and row position when the pay area is tapped.
         */
        public void OnPayListener(String answerID, int position);
        /**
         * Called with the entry's UserID and row position when its avatar is tapped.
         */
        public void OnUserListener(String userID, int position);
    }

    //设置监听的对象
    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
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
		@InjectView(R.id.tv_money)
		TextView tvMoney;
		@InjectView(R.id.tv_wordcount)
		TextView tvWordCount;
		@InjectView(R.id.tv_chakan)
		TextView tvChakan;
		@InjectView(R.id.tv_pinglun)
		TextView tvPinglun;
		@InjectView(R.id.tv_zan)
		TextView tvZan;
		@InjectView(R.id.ll_pay)
		LinearLayout llPay;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
