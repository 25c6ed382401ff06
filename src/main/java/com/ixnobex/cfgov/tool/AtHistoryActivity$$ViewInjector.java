/*
 * Binds nine views from the history screen's layout to AtHistoryActivity's fields and clears them
 * again. ButterKnife.inject in the activity's onCreate leads here. Each view is looked up by id
 * and cast to its field's type, and reset sets every field back to null.
 */
package com.ixnobex.cfgov.tool;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class AtHistoryActivity$$ViewInjector<T extends AtHistoryActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView makes ButterKnife fail with the quoted field description if the layout lacks
   * that id. So every one of these nine ids must exist in the layout the source view holds.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'tvClassify'");
    target.tvClassify = finder.castView(view, R.id.tv_classify, "field 'tvClassify'");
    view = finder.findRequiredView(source, R.id.rl_classify, "field 'rlClassify'");
    target.rlClassify = finder.castView(view, R.id.rl_classify, "field 'rlClassify'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.rl_begin_time, "field 'rlBeginTime'");
    target.rlBeginTime = finder.castView(view, R.id.rl_begin_time, "field 'rlBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime'");
    target.rlEndTime = finder.castView(view, R.id.rl_end_time, "field 'rlEndTime'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
  }

  /**
   * Nulls the same nine fields that inject fills, so the target keeps no view references after
   * reset.
   */
  @Override public void reset(T target) {
    target.backImg = null;
    target.tvTitle = null;
    target.tvClassify = null;
    target.rlClassify = null;
    target.tvBeginTime = null;
    target.rlBeginTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.lvHistory = null;
  }
}
