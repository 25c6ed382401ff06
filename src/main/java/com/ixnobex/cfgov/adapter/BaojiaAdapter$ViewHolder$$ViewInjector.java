/*
 * Wires a BaojiaAdapter.ViewHolder to its row. inject finds each of the five ids in the source
 * view as a required view, casts it to the field's type and stores it; reset sets all five fields
 * back to null. With ButterKnife, a missing required view fails with a message naming the field.
 */
package com.ixnobex.cfgov.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class BaojiaAdapter$ViewHolder$$ViewInjector<T extends BaojiaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_junjia, "field 'tvJunjia'");
    target.tvJunjia = finder.castView(view, R.id.tv_junjia, "field 'tvJunjia'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvChange = null;
    target.tvTime = null;
    target.tvJunjia = null;
  }
}
