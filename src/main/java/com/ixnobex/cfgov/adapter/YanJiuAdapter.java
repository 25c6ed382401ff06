/*
 * Binds research report items to list rows with a cached ViewHolder. The date shows only the part
 * of InTime before the first space, the class label prefers TagsName over ClassName, and a PDF
 * marker is shown or hidden on each row.
 */
package com.ixnobex.cfgov.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.bean.ResearchParam;

import java.util.List;

/**
 * 研究报告列表 adapter：标题、作者、日期、分类、摘要，PDF 报告带标记
 */
public class YanJiuAdapter extends ParamListAdapter<ResearchParam> {
    public YanJiuAdapter(Context context, List<ResearchParam> objectParams) {
        super(context, objectParams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A row is inflated only once; after that it is reused with its holder kept in the view
        // tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yanjiu_list_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ResearchParam researchParam = m_objectParams.get(position);
        viewHolder.tvTitle.setText(researchParam.Title);
        viewHolder.tvAuthor.setText(researchParam.Author);
        viewHolder.tvTime.setText(NewsAdapter.datePart(researchParam.InTime));
        // Falls back to ClassName when TagsName is null or empty.
        viewHolder.tvClass.setText(TextUtils.isEmpty(researchParam.TagsName) ? researchParam.ClassName : researchParam.TagsName);
        viewHolder.tvSummary.setText(researchParam.Summary);
        // 与点击事件相同的判断：文件名含 ".pdf" 为 PDF 报告
        boolean bPdf = researchParam.FileName != null && researchParam.FileName.indexOf(".pdf") != -1;
        // Both visibilities are set on every bind, so a recycled row never keeps the marker from
        // an earlier item. For example, "report.pdf" shows the marker and a null FileName hides
        // it.
        viewHolder.tvPdf.setVisibility(bPdf ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvTime;
        TextView tvClass;
        TextView tvSummary;
        TextView tvPdf;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvTime = view.findViewById(R.id.tv_time);
            tvClass = view.findViewById(R.id.tv_class);
            tvSummary = view.findViewById(R.id.tv_summary);
            tvPdf = view.findViewById(R.id.tv_pdf);
        }
    }
}
