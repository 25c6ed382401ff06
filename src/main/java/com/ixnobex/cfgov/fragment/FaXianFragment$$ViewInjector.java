/*
 * Binds the list and search bar of the meetings layout to FaXianFragment's fields by id, and
 * clears them on reset.
 */
package com.ixnobex.cfgov.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FaXianFragment$$ViewInjector<T extends com.ixnobex.cfgov.fragment.FaXianFragment> implements ButterKnife.Injector<T> {
  /**
   * Both views are required, so a missing id makes Butter Knife throw during injection.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  /**
   * Clears both references when the fragment's view is destroyed.
   */
  @Override public void reset(T target) {
    target.lvData = null;
    target.llSearch = null;
  }
}
