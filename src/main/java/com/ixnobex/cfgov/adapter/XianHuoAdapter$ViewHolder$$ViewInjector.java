/*
 * Fills a XianHuoAdapter row holder from its inflated view: inject finds the five text views
 * tv_name, tv_time, tv_ave_price, tv_price and tv_upprice and casts each into its field, and reset
 * nulls all five.
 */
package com.ixnobex.cfgov.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class XianHuoAdapter$ViewHolder$$ViewInjector<T extends XianHuoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if an id is absent from the layout,
    // and castView fails likewise if that view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_ave_price, "field 'tvAvePrice'");
    target.tvAvePrice = finder.castView(view, R.id.tv_ave_price, "field 'tvAvePrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_upprice, "field 'tvUpprice'");
    target.tvUpprice = finder.castView(view, R.id.tv_upprice, "field 'tvUpprice'");
  }

  @Override public void reset(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvAvePrice = null;
    target.tvPrice = null;
    target.tvUpprice = null;
  }
}
