/*
 * Binds the tab bar, pager, search bar and iv_tiwen icon of the WenDa layout to WenDaFragment's
 * fields, and clears them on reset.
 */
package com.ixnobex.cfgov.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.ixnobex.cfgov.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class WenDaFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.WenDaFragment> implements ButterKnife.Injector<T> {
  /**
   * Every view is required, so Butter Knife throws if any id is missing; each found view is cast
   * to its field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'");
    target.tlTitle = finder.castView(view, R.id.tl_title, "field 'tlTitle'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.vp_pager, "field 'vpPager'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.iv_tiwen, "field 'ivTiwen'");
    target.ivTiwen = finder.castView(view, R.id.iv_tiwen, "field 'ivTiwen'");
  }

  /**
   * Drops the four references when the fragment's view is destroyed.
   */
  @Override public void reset(T target) {
    target.tlTitle = null;
    target.vpPager = null;
    target.llSearch = null;
    target.ivTiwen = null;
  }
}
