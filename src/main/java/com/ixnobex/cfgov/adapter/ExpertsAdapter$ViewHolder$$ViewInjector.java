/*
 * Wires an ExpertsAdapter.ViewHolder to its row. inject looks up the avatar image, five text views
 * and the follow layout by id, casts each to its field's type and stores it; reset sets all seven
 * fields back to null. Every lookup is required, so with ButterKnife a row layout lacking any of
 * these ids fails with a message naming the field.
 */
package com.ixnobex.cfgov.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class ExpertsAdapter$ViewHolder$$ViewInjector<T extends ExpertsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_url, "field 'ivUserUrl'");
    target.ivUserUrl = finder.castView(view, R.id.iv_user_url, "field 'ivUserUrl'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_userzhicheng, "field 'tvUserzhicheng'");
    target.tvUserzhicheng = finder.castView(view, R.id.tv_userzhicheng, "field 'tvUserzhicheng'");
    view = finder.findRequiredView(source, R.id.tv_usercompany, "field 'tvUsercompany'");
    target.tvUsercompany = finder.castView(view, R.id.tv_usercompany, "field 'tvUsercompany'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    // ExpertsAdapter puts its click listener on this follow layout, and the holder's constructor
    // binds it before any row is filled.
    view = finder.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu'");
    target.llGuanzhu = finder.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.ivUserUrl = null;
    target.tvUsername = null;
    target.tvUserzhicheng = null;
    target.tvUsercompany = null;
    target.tvAnswer = null;
    target.tvFollow = null;
    target.llGuanzhu = null;
  }
}
