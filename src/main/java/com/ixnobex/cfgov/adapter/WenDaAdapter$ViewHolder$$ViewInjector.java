/*
 * Fills a WenDaAdapter row holder from its inflated view: inject looks up the avatar, nine text
 * views and the pay layout by id and casts each into the holder field of the same name, and reset
 * nulls all eleven fields.
 */
package com.ixnobex.cfgov.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class WenDaAdapter$ViewHolder$$ViewInjector<T extends WenDaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, which fails with the quoted field description
    // when the layout has no view with that id, so every id listed here must exist in the row
    // layout.
    view = finder.findRequiredView(source, R.id.iv_user_url, "field 'ivUserUrl'");
    // castView converts to the field's declared type, ImageView here, and fails with the same
    // description if the view is of another type.
    target.ivUserUrl = finder.castView(view, R.id.iv_user_url, "field 'ivUserUrl'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_userzhicheng, "field 'tvUserzhicheng'");
    target.tvUserzhicheng = finder.castView(view, R.id.tv_userzhicheng, "field 'tvUserzhicheng'");
    view = finder.findRequiredView(source, R.id.tv_usercompany, "field 'tvUsercompany'");
    target.tvUsercompany = finder.castView(view, R.id.tv_usercompany, "field 'tvUsercompany'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_wordcount, "field 'tvWordCount'");
    target.tvWordCount = finder.castView(view, R.id.tv_wordcount, "field 'tvWordCount'");
    view = finder.findRequiredView(source, R.id.tv_chakan, "field 'tvChakan'");
    target.tvChakan = finder.castView(view, R.id.tv_chakan, "field 'tvChakan'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun'");
    target.tvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    // The pay area is bound as a LinearLayout, so the layout element with this id must be one, or
    // castView fails.
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.ll_pay, "field 'llPay'");
  }

  /**
   * Clears every field that inject sets, so the holder keeps no reference to the row's views
   * afterwards.
   */
  @Override public void reset(T target) {
    target.ivUserUrl = null;
    target.tvUsername = null;
    target.tvUserzhicheng = null;
    target.tvUsercompany = null;
    target.tvAnswer = null;
    target.tvMoney = null;
    target.tvWordCount = null;
    target.tvChakan = null;
    target.tvPinglun = null;
    target.tvZan = null;
    target.llPay = null;
  }
}
