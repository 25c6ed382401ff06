/*
 * Binds the five views that YanJiuFragment declares with @InjectView to their layout ids when
 * inject runs, and nulls them again on reset so the fragment holds no views after its layout is
 * gone.
 */
package com.ixnobex.cfgov.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class YanJiuFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.YanJiuFragment> implements ButterKnife.Injector<T> {
   public YanJiuFragment$$ViewInjector() {
   }

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails with the quoted field description if the id is absent from source;
      // castView then gives the view the field's declared type.
      View view = finder.findRequiredView(source, R.id.tl_title, "field \'tlTitle\'");
      target.tlTitle = finder.castView(view, R.id.tl_title, "field \'tlTitle\'");
      view = finder.findRequiredView(source, R.id.ll_classify, "field \'llClassify\'");
      target.llClassify = finder.castView(view, R.id.ll_classify, "field \'llClassify\'");
      view = finder.findRequiredView(source, R.id.iv_set, "field \'ivSet\'");
      target.ivSet = finder.castView(view, R.id.iv_set, "field \'ivSet\'");
      view = finder.findRequiredView(source, R.id.lv_data, "field \'lvData\'");
      target.lvData = finder.castView(view, R.id.lv_data, "field \'lvData\'");
      view = finder.findRequiredView(source, R.id.ll_search, "field \'llSearch\'");
      target.llSearch = finder.castView(view, R.id.ll_search, "field \'llSearch\'");
   }

   @Override
   public void reset(T target) {
      // Runs through ButterKnife.reset in the fragment's onDestroyView.
      target.tlTitle = null;
      target.llClassify = null;
      target.ivSet = null;
      target.lvData = null;
      target.llSearch = null;
   }
}
