/*
 * Lists AnswerParam entries, showing at most the first two, each with a title built from the
 * entry's fields, its ZhuanjiaType, its Answer text and an image loaded through PicassoUtils. Rows
 * are recycled through ViewHolder, filled by ButterKnife, and getView rebinds every view and the
 * image click handler on each call. Tapping the image passes the entry's UserID and row position
 * to an OnHeaderListener when one is set; the data list is replaced through
 * notifyDataSetChanged(List).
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

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.AnswerParam;
import com.ixnobex.cfgov.util.Piccasso.PicassoUtils;

import java.util.List;

/**
 * 自定义adapter
 * 继承BaseAdapter就OK了，事情说起来简单，不过要做的也不少，比如这里用到了ViewHolder模式，所以就有了下面代码中的内部类ViewHolder。
 */
public class ReplyAdapter extends BaseAdapter {

	private List<AnswerParam> m_objectParams;

	private Context context;

	//对接口进行声明
	public OnHeaderListener onHeaderListener =null;

	private LayoutInflater inflater;

	public ReplyAdapter(Context context,List<AnswerParam> m_objectParams) {
		this.m_objectParams = m_objectParams;
		this.context = context;
		inflater=LayoutInflater.from(context);
	}

	public void notifyDataSetChanged(List<AnswerParam> m_objectParams) {
		this.m_objectParams = m_objectParams;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is capped at two: a list of 5 shows rows 0 and 1 only, a list of 1 shows one
		// row, and a null list none.
		int sizeint = m_objectParams == null ? 0 : m_objectParams.size();
		return sizeint>2?2:sizeint;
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

		if(convertView==null){

			convertView=inflater.inflate(R.layout.reply_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AnswerParam answerParam =m_objectParams.get(position);

		// The title joins Position, ZhuanJiaName, a fixed word, UserName and a fixed suffix with
		// no separators between them.
		viewHolder.tvTitle.setText(answerParam.Position+answerParam.ZhuanJiaName+"回复"+answerParam.UserName+"的问题");
		viewHolder.tvAsk.setText(answerParam.ZhuanjiaType);
		viewHolder.tvContent.setText(answerParam.Answer);
		viewHolder.tvSee.setText("55");
		viewHolder.tvSay.setText("66");
		viewHolder.tvLike.setText("16");

		// Because getCount never exceeds two, these two branches cover every row; each position
		// passes its own drawable for both drawable arguments of PicassoUtils.
		if(position==0){
			PicassoUtils.PicassoDefault(answerParam.ImageUrl, R.mipmap.zjtx01, R.mipmap.zjtx01, viewHolder.ivImage);
		}else if(position==1){
			PicassoUtils.PicassoDefault(answerParam.ImageUrl, R.mipmap.zjtx02, R.mipmap.zjtx02, viewHolder.ivImage);
		}

		// The handler keeps this bind's entry and position, replacing whatever handler a recycled
		// row held before.
		viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onHeaderListener!=null) {
					onHeaderListener.OnUserListener(answerParam.UserID, position);
				}
			}
		});
		return convertView;
	}

	//定义接口：接收点击事件
	public interface OnHeaderListener {
		/**
		 * Receives the UserID of the tapped row's entry together with that row's position.
		 */
		public void OnUserListener(String userID, int position);
	}

	//设置监听的对象
	public void setOnHeaderListener(OnHeaderListener onHeaderListener) {
		this.onHeaderListener = onHeaderListener;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_image)
		ImageView ivImage;
		@InjectView(R.id.tv_title)
		TextView tvTitle;
		@InjectView(R.id.tv_ask)
		TextView tvAsk;
		@InjectView(R.id.tv_content)
		TextView tvContent;
		@InjectView(R.id.tv_see)
		TextView tvSee;
		@InjectView(R.id.tv_say)
		TextView tvSay;
		@InjectView(R.id.tv_like)
		TextView tvLike;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
