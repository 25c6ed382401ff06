/*
 * Binds the fragment's three view fields to views in the inflated layout, looked up by id. It
 * clears them again on reset. Every lookup goes through findRequiredView, so a layout missing one
 * of these ids fails during inject, not later when the field is used.
 */
package com.ixnobex.cfgov.fragment.BaoJia;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.ixnobex.cfgov.R;

public class AnTaiPriceFragment$$ViewInjector<T extends AnTaiPriceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_xianhuo_title, "field 'tlXianhuoTitle'");
    target.tlXianhuoTitle = finder.castView(view, R.id.tl_xianhuo_title, "field 'tlXianhuoTitle'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'");
    target.ivOrder = finder.castView(view, R.id.iv_order, "field 'ivOrder'");
  }

  /**
   * Nulls the same three fields, so the fragment holds no view references once onDestroyView has
   * called reset.
   */
  @Override public void reset(T target) {
    target.tlXianhuoTitle = null;
    target.lvData = null;
    target.ivOrder = null;
  }
}
