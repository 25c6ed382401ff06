/*
 * Binds AnswerFragment's lvData field to the view with id R.id.lv_data in the given source,
 * failing when that view is absent, and sets the field back to null on reset.
 */
package com.ixnobex.cfgov.fragment.WenDa;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class AnswerFragment$$ViewInjector<T extends AnswerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
  }

  @Override public void reset(T target) {
    target.lvData = null;
  }
}
