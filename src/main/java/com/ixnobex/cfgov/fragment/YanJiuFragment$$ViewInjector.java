package com.ixnobex.cfgov.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.ixnobex.cfgov.R;

public class YanJiuFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.YanJiuFragment> implements ButterKnife.Injector<T> {
   public YanJiuFragment$$ViewInjector() {
   }

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view = (View)finder.findRequiredView(source, R.id.tl_title, "field \'tlTitle\'");
      target.tlTitle = (CommonTabLayout)finder.castView(view, R.id.tl_title, "field \'tlTitle\'");
      view = (View)finder.findRequiredView(source, R.id.ll_classify, "field \'llClassify\'");
      target.llClassify = (LinearLayout)finder.castView(view, R.id.ll_classify, "field \'llClassify\'");
      view = (View)finder.findRequiredView(source, R.id.iv_set, "field \'ivSet\'");
      target.ivSet = (ImageView)finder.castView(view, R.id.iv_set, "field \'ivSet\'");
      view = (View)finder.findRequiredView(source, R.id.lv_data, "field \'lvData\'");
      target.lvData = (ListView)finder.castView(view, R.id.lv_data, "field \'lvData\'");
      view = (View)finder.findRequiredView(source, R.id.ll_search, "field \'llSearch\'");
      target.llSearch = (LinearLayout)finder.castView(view, R.id.ll_search, "field \'llSearch\'");
   }

   /**
    * Clears exactly the fields set by inject. It runs through ButterKnife.reset in onDestroyView;
    * popup views found with findViewById are not touched.
    */
   @Override
   public void reset(T target) {
      target.tlTitle = null;
      target.llClassify = null;
      target.ivSet = null;
      target.lvData = null;
      target.llSearch = null;
   }
}
