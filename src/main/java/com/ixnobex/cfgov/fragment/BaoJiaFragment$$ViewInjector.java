/*
 * Binds the four views of the quote screen layout to BaoJiaFragment's fields by id, and clears
 * them again on reset.
 */
package com.ixnobex.cfgov.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.ixnobex.cfgov.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BaoJiaFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.BaoJiaFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so Butter Knife throws if an id is missing from the inflated layout;
   * castView then casts the view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'");
    target.tlTitle = finder.castView(view, R.id.tl_title, "field 'tlTitle'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.vp_pager, "field 'vpPager'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
  }

  /**
   * Drops every view reference so the fragment keeps none after ButterKnife.reset runs in its
   * onDestroyView.
   */
  @Override public void reset(T target) {
    target.llSearch = null;
    target.tlTitle = null;
    target.vpPager = null;
    target.tvHistory = null;
  }
}
