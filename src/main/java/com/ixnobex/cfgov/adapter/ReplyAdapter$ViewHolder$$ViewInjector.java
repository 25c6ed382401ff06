/*
 * Fills a ReplyAdapter row holder from its inflated view: inject looks up the image and six text
 * views by id, casts each into the holder field of the same name, and reset sets all seven fields
 * back to null.
 */
package com.ixnobex.cfgov.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class ReplyAdapter$ViewHolder$$ViewInjector<T extends ReplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, and
    // castView fails the same way when the view does not match the field type, so the row layout
    // and the holder must stay in step.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tvAsk'");
    target.tvAsk = finder.castView(view, R.id.tv_ask, "field 'tvAsk'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.tv_see, "field 'tvSee'");
    view = finder.findRequiredView(source, R.id.tv_say, "field 'tvSay'");
    target.tvSay = finder.castView(view, R.id.tv_say, "field 'tvSay'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
  }

  @Override public void reset(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvAsk = null;
    target.tvContent = null;
    target.tvSee = null;
    target.tvSay = null;
    target.tvLike = null;
  }
}
