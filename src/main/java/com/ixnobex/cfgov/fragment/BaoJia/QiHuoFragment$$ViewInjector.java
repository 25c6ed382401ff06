/*
 * Binds the three views of QiHuoFragment from a layout and clears them again. inject looks up each
 * id as a required view, casts it to the field's type and stores it on the target. reset sets the
 * same three fields back to null.
 */
package com.ixnobex.cfgov.fragment.BaoJia;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.ixnobex.cfgov.R;

public class QiHuoFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.BaoJia.QiHuoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_xianhuo_title, "field 'tlXianhuoTitle'");
    target.tlXianhuoTitle = finder.castView(view, R.id.tl_xianhuo_title, "field 'tlXianhuoTitle'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'");
    target.ivOrder = finder.castView(view, R.id.iv_order, "field 'ivOrder'");
  }

  /**
   * Must mirror inject field for field, so that no bound view outlives its layout.
   */
  @Override public void reset(T target) {
    target.tlXianhuoTitle = null;
    target.lvData = null;
    target.ivOrder = null;
  }
}
