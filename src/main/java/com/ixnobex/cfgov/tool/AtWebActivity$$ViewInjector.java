package com.ixnobex.cfgov.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.util.x5web.X5WebView;

public class AtWebActivity$$ViewInjector<T extends AtWebActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
		target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.wv_webview, "field 'wvWebview'");
		target.wvWebview = (X5WebView) finder.castView(view, R.id.wv_webview, "field 'wvWebview'");
		view = (View) finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit'");
		target.tvExit = (TextView) finder.castView(view, R.id.tv_exit, "field 'tvExit'");
		view = (View) finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
		target.tvPay = (TextView) finder.castView(view, R.id.tv_pay, "field 'tvPay'");
	}

	@Override
	public void reset(T target) {
		target.backImg = null;
		target.tvTitle = null;
		target.wvWebview = null;
		target.tvExit = null;
		target.tvPay = null;
	}
}
