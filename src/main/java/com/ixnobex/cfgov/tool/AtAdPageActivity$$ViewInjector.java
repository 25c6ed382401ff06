/*
 * Binds an AtAdPageActivity's splash image and skip label by looking up each required view by its
 * id and casting it into the matching field, then clears both fields to null again on reset.
 */
package com.ixnobex.cfgov.tool;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class AtAdPageActivity$$ViewInjector<T extends AtAdPageActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass'");
    target.tvPass = finder.castView(view, R.id.tv_pass, "field 'tvPass'");
  }

  @Override public void reset(T target) {
    target.ivSplash = null;
    target.tvPass = null;
  }
}
