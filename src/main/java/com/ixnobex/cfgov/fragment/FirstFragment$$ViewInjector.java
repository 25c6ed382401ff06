/*
 * Binds the fragment's view fields to views in an inflated layout, and later clears them. inject
 * looks up each id in source through the Finder, which requires the view to exist, then casts it
 * to the field's type and stores it on target. reset sets the same fields back to null.
 * FirstFragment calls ButterKnife.inject with its newly inflated root in onCreateView and
 * ButterKnife.reset in onDestroyView, so the fields hold views only between those two calls.
 */
package com.ixnobex.cfgov.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flyinfiniteviewpager.InfiniteView.InfiniteViewPager;
import com.mivarex.flyinfiniteviewpager.indicator.CirclePageIndicator;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.uiview.ChildListView;
import com.ixnobex.cfgov.uiview.LinearLayoutForListView;
import com.ixnobex.cfgov.uiview.PullToLoad.PullToRefreshScrollView;

/**
 * T is bound to FirstFragment or a subtype. Every field assigned here must stay non-private in
 * FirstFragment so that this class, in the same package, can write it directly.
 */
public class FirstFragment$$ViewInjector<T extends FirstFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds one id and then casts it. A missing id makes findRequiredView fail
   * with the quoted field description in its message, and a view of the wrong class fails in
   * castView. Layout ids, field types and the annotations in FirstFragment must therefore change
   * together.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_saoma, "field 'ivSaoma'");
    target.ivSaoma = finder.castView(view, R.id.iv_saoma, "field 'ivSaoma'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_kf, "field 'ivKf'");
    target.ivKf = finder.castView(view, R.id.iv_kf, "field 'ivKf'");
    view = finder.findRequiredView(source, R.id.iv_syskf, "field 'ivSyskf'");
    target.ivSyskf = finder.castView(view, R.id.iv_syskf, "field 'ivSyskf'");
    view = finder.findRequiredView(source, R.id.iv_viewpager, "field 'ivViewpager'");
    target.ivViewpager = finder.castView(view, R.id.iv_viewpager, "field 'ivViewpager'");
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'ivIndicator'");
    target.ivIndicator = finder.castView(view, R.id.iv_indicator, "field 'ivIndicator'");
    view = finder.findRequiredView(source, R.id.ll_baojia, "field 'llBaojia'");
    target.llBaojia = finder.castView(view, R.id.ll_baojia, "field 'llBaojia'");
    view = finder.findRequiredView(source, R.id.ll_yanjiu, "field 'llYanjiu'");
    target.llYanjiu = finder.castView(view, R.id.ll_yanjiu, "field 'llYanjiu'");
    view = finder.findRequiredView(source, R.id.ll_huiyi, "field 'llHuiyi'");
    target.llHuiyi = finder.castView(view, R.id.ll_huiyi, "field 'llHuiyi'");
    view = finder.findRequiredView(source, R.id.ll_wenda, "field 'llWenda'");
    target.llWenda = finder.castView(view, R.id.ll_wenda, "field 'llWenda'");
    view = finder.findRequiredView(source, R.id.ll_chanpin, "field 'llChanpin'");
    target.llChanpin = finder.castView(view, R.id.ll_chanpin, "field 'llChanpin'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.llfl_list_reply, "field 'llflListReply'");
    target.llflListReply = finder.castView(view, R.id.llfl_list_reply, "field 'llflListReply'");
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.ll_reply, "field 'llReply'");
    view = finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'");
    target.tlTitle = finder.castView(view, R.id.tl_title, "field 'tlTitle'");
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'llClassify'");
    target.llClassify = finder.castView(view, R.id.ll_classify, "field 'llClassify'");
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lv_news, "field 'lvNews'");
    view = finder.findRequiredView(source, R.id.iv_bojia, "field 'ivBojia'");
    target.ivBojia = finder.castView(view, R.id.iv_bojia, "field 'ivBojia'");
    // ppsvScroll is bound last. If an earlier lookup fails, this field and every field after the
    // failing one stay unset.
    view = finder.findRequiredView(source, R.id.ppsv_scroll, "field 'ppsvScroll'");
    target.ppsvScroll = finder.castView(view, R.id.ppsv_scroll, "field 'ppsvScroll'");
  }

  /**
   * Clears every field that inject set, in the same order, so the fragment holds no views once its
   * view is destroyed. Any code that reads these fields afterwards sees null.
   */
  @Override public void reset(T target) {
    target.ivSaoma = null;
    target.etSearch = null;
    target.ivKf = null;
    target.ivSyskf = null;
    target.ivViewpager = null;
    target.ivIndicator = null;
    target.llBaojia = null;
    target.llYanjiu = null;
    target.llHuiyi = null;
    target.llWenda = null;
    target.llChanpin = null;
    target.ivMenu = null;
    target.llflListReply = null;
    target.llReply = null;
    target.tlTitle = null;
    target.llClassify = null;
    target.lvNews = null;
    target.ivBojia = null;
    target.ppsvScroll = null;
  }
}
