/*
 * Wires a HistoryAdapter.ViewHolder to its row. inject finds the date, low and high text views and
 * the row layout by id as required views, casts and stores each, and reset sets all four fields
 * back to null. The row layout is the view HistoryAdapter recolours to alternate row backgrounds.
 */
package com.ixnobex.cfgov.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class HistoryAdapter$ViewHolder$$ViewInjector<T extends HistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_low, "field 'tvLow'");
    target.tvLow = finder.castView(view, R.id.tv_low, "field 'tvLow'");
    view = finder.findRequiredView(source, R.id.tv_high, "field 'tvHigh'");
    target.tvHigh = finder.castView(view, R.id.tv_high, "field 'tvHigh'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
  }

  @Override public void reset(T target) {
    target.tvTime = null;
    target.tvLow = null;
    target.tvHigh = null;
    target.llItem = null;
  }
}
