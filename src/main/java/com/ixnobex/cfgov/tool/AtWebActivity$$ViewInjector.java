/*
 * Binds the five header and WebView views of AtWebActivity to its fields by id when
 * ButterKnife.inject runs, and clears them in reset. Each lookup uses findRequiredView, so a
 * layout without one of these ids fails at inject time, naming the quoted field; castView then
 * converts each view to the field's declared type.
 */
package com.ixnobex.cfgov.tool;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;

public class AtWebActivity$$ViewInjector<T extends AtWebActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
		target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.wv_webview, "field 'wvWebview'");
		target.wvWebview = finder.castView(view, R.id.wv_webview, "field 'wvWebview'");
		view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit'");
		target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
		view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
		target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
	}

	/**
	 * Nulls every bound field, so after a reset no field holds on to a view.
	 */
	@Override
	public void reset(T target) {
		target.backImg = null;
		target.tvTitle = null;
		target.wvWebview = null;
		target.tvExit = null;
		target.tvPay = null;
	}
}
