/*
 * Binds the fragment's three injected view fields by finding each required view by id in the
 * source, casting it to the field's type and assigning it, and clears them again in reset.
 */
package com.ixnobex.cfgov.fragment.BaoJia;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class XianHuoFragment$$ViewInjector<T extends XianHuoFragment> implements ButterKnife.Injector<T> {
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
   * ButterKnife.reset in the fragment's onDestroyView reaches this method, so the fragment drops
   * its references to views that no longer exist.
   */
  @Override public void reset(T target) {
    target.tlXianhuoTitle = null;
    target.lvData = null;
    target.ivOrder = null;
  }
}
