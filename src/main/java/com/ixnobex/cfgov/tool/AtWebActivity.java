/*
 * Shows a web page named by Intent extras (Url, Title, Flag) in an X5 WebView, with either an exit
 * button or a pay button in the header, as chosen by Flag. onCreate binds the views through the
 * injector, reads the extras, picks the header button, then configures the WebView in initX5 and
 * loads the page. The pay path posts an order request, passes the returned transaction number to
 * the UnionPay plugin, and reads the plugin's answer in onActivityResult to show a toast. The
 * WebView follows the activity's lifecycle: resumed, paused, stopped, then blanked and destroyed.
 */
package com.ixnobex.cfgov.tool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivarex.butils.CLog;
import com.mivarex.butils.StringUtils;
import com.mivarex.flycodialog.animation.FadeExit.FadeExit;
import com.mivarex.flycodialog.animation.ZoomEnter.ZoomInEnter;
import com.mivarex.flycodialog.listener.OnBtnClickL;
import com.mivarex.flycodialog.listener.OnBtnLeftClickL;
import com.mivarex.flycodialog.listener.OnBtnRightClickL;
import com.mivarex.flycodialog.widget.MaterialDialog;
import com.mivarex.flycodialog.widget.MaterialTipDialog;
import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.exception.DataJsonException;
import com.mivarex.okgo.request.PostRequest;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.unionpay.UPPayAssistEx;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.PayParam;
import com.ixnobex.cfgov.config.AppConfig;
import com.ixnobex.cfgov.uiview.loading.NProgressHUD;
import com.mivarex.butils.CustomToast;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.RSAUtil;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;
import com.ixnobex.cfgov.util.x5web.X5WebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AtWebActivity extends BaseFragmentActivity {

	@InjectView(R.id.back_img)
	ImageView backImg;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.wv_webview)
	X5WebView wvWebview;
	@InjectView(R.id.tv_exit)
	TextView tvExit;
	@InjectView(R.id.tv_pay)
	TextView tvPay;

	/**
	 * Set from the Url extra in onCreate; loading is skipped when StringUtils.StringEmpty reports
	 * it empty.
	 */
	public String m_strUrl = "";
	/**
	 * From the Flag extra: 1 shows only the exit button, 2 only the pay button, any other value
	 * (default 0) neither.
	 */
	public int m_iFlag = 0;
	/**
	 * The same mode string goes to UPPayAssistEx.startPay and to RSAUtil.verify, so the pay call
	 * and the result check agree.
	 */
	private String m_strUpayMode = "01";
	private NProgressHUD mNProgressHud = null;

	@Override
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Must follow setContentView so the injector finds the views; the view fields are null
		// before this call.
		ButterKnife.inject(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The keyboard starts hidden and the window resizes when it opens, so inputs in the page
		// stay above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		backImg.setOnClickListener(this);
		m_strUrl = getIntent().getStringExtra("Url");
		String strTitle = getIntent().getStringExtra("Title");
		m_iFlag = getIntent().getIntExtra("Flag", 0);
		tvTitle.setText(strTitle);

		if (m_iFlag == 1) {
			tvPay.setVisibility(View.GONE);
			tvExit.setVisibility(View.VISIBLE);
			tvExit.setOnClickListener(this);
		} else if (m_iFlag == 2) {
			tvExit.setVisibility(View.GONE);
			tvPay.setVisibility(View.VISIBLE);
			tvPay.setOnClickListener(this);
		} else {
			tvExit.setVisibility(View.GONE);
			tvPay.setVisibility(View.GONE);
		}

		initX5();

		if (!StringUtils.StringEmpty(m_strUrl)) {
			wvWebview.loadUrl(m_strUrl);
		}

	}

	@Override
	public void onWindowFocusChanged() {

	}

	/**
	 * Needs the injected wvWebview, so it runs after ButterKnife.inject; the settings are applied
	 * before loadUrl so the first page already uses them.
	 */
	public void initX5() {
		// 需要先设置hScrollBar与vScrollBar 才能隐藏WebView滚动条
		wvWebview.setVerticalScrollBarEnabled(false);
		wvWebview.setVerticalScrollbarOverlay(false);
		wvWebview.setHorizontalScrollBarEnabled(false);
		wvWebview.setHorizontalScrollbarOverlay(false);

		wvWebview.getSettings().setJavaScriptEnabled(true);
		wvWebview.setHorizontalScrollBarEnabled(false);
		wvWebview.getSettings().setLoadWithOverviewMode(true);

		wvWebview.setWebViewClient(new webViewClient());
		wvWebview.requestFocus();
		wvWebview.getSettings().setLoadWithOverviewMode(true);
		wvWebview.getSettings().setSupportZoom(false);
		wvWebview.getSettings().setBuiltInZoomControls(false);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
		wvWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvWebview.setDrawingCacheEnabled(true);
		// Only the @JavascriptInterface methods of this object are reachable from page scripts,
		// under the name WebContent.
		wvWebview.addJavascriptInterface(new JavaScriptObject(), "WebContent");
		wvWebview.setWebChromeClient(new WebViewProgressClient());

		// Runs on every layout pass of the whole window, so a view added later by the browser
		// engine is caught as soon as it is laid out.
		getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// 移除qq浏览器广告
				ArrayList<View> outView = new ArrayList<>();
				getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
				// Only the first view whose text matches is hidden; any further matches stay
				// visible.
				if (outView.size() > 0) {
					outView.get(0).setVisibility(View.GONE);
				}
			}
		});

		// A second bridge instance under the name exam gives scripts the same methods through
		// another name.
		wvWebview.addJavascriptInterface(new JavaScriptObject(), "exam");

		if (!StringUtils.StringEmpty(m_strUrl)) {
			wvWebview.loadUrl(m_strUrl);
		}
	}

	public void onHideSoftInput() {
		// The keyboard is hidden only when the input method is active and a focused view has a
		// window token; with no focus there is no token to pass, so nothing happens.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive() && this.getCurrentFocus() != null) {
			if (this.getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back first walks the WebView's history; only when there is no page to go back to does
		// the key reach the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && wvWebview.canGoBack()) {
			wvWebview.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the WebView's own paused state in step with the activity.
		wvWebview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wvWebview.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		wvWebview.stopLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The page is swapped for a blank one before the WebView is destroyed, after the base
		// class has run its own teardown.
		wvWebview.loadUrl("about:blank");
		wvWebview.destroy();
	}

	class webViewClient extends WebViewClient {
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			CLog.e("垃圾广告-:", url);
			return super.shouldInterceptRequest(webView, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	private class WebViewProgressClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * The left button only closes the dialog; the right one clears all stored preferences and
	 * calls OnFinish one second later through a Handler.
	 */
	public void ExitApp() {
		final MaterialDialog dialog = new MaterialDialog(AtWebActivity.this);
		dialog.content("是否退出?")//
				.btnText("取消", "退出")//
				.showAnim(new ZoomInEnter())//
				.dismissAnim(new FadeExit())//
				.show();

		dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
			@Override
			public void onBtnLeftClick() {
				dialog.dismiss();
			}
		});

		dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
			@Override
			public void onBtnRightClick() {
				dialog.dismiss();
				PreferencesUtils.getInstance().clearAll();
				new Handler().postDelayed(AtWebActivity.this::OnFinish, 1000L);
			}

		});
	}

	public void UPPayAssist() {
		String strId = PreferencesUtils.getInstance().getString(5);
		Type jsonType = new TypeToken<LzyMlResponse<PayParam>>() {
		}.getType();

		StringBuffer strBuffer = new StringBuffer();
		// postAppConsume returns the form fields and writes the request URL into strBuffer, which
		// is why the buffer is read only after this call.
		Map<String, String> formMap = Urls.postAppConsume(AppConfig.MerId, "10", strId, "12", strBuffer);

		PostRequest postRequest = OkGo.post(strBuffer.toString());
		// tag(this) files the request under this activity in OkGo.
		postRequest.tag(this)//
				.params(formMap)//
				.execute(new UiCallback<LzyMlResponse<PayParam>>(this, jsonType, "支付中") {
					@Override
					public void onSuccess(final LzyMlResponse<PayParam> responseData, Call call, Response response) {
						PayParam payParam = responseData.object;
						String strTn = payParam.tn;
						// With no tn there is nothing for the plugin to pay, so a failure toast is
						// shown instead.
						if (!StringUtils.StringEmpty(strTn)) {
							// The plugin reports its outcome later through onActivityResult.
							UPPayAssistEx.startPay(AtWebActivity.this, null, null, strTn, m_strUpayMode);
						} else {
							CustomToast.customShow(AtWebActivity.this, "支付失败!", CustomToast.LENGTH_SHORT);
						}
					}

					@Override
					public void onError(final Call call, final Response response, final Exception e) {
						super.onError(call, response, e);
						// A DataJsonException carries a message from the server, which is shown as
						// is; any other error gets the generic failure toast, after the base
						// callback's own handling.
						if (e instanceof DataJsonException) {
							DataJsonException exception = (DataJsonException) e;
							CustomToast.customShow(AtWebActivity.this, exception.getStrMsg(), CustomToast.LENGTH_SHORT);
						} else {
							CustomToast.customShow(AtWebActivity.this, "支付失败!", CustomToast.LENGTH_SHORT);
						}
					}
				});

	}

	/**
	 * 接收支付完成后的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// With no result Intent the method returns without showing any toast.
		if (data == null) {
			return;
		}
		String msg = "";
		// pay_result is matched case-insensitively against success, fail and cancel; any other
		// value leaves msg as the empty string it started with.
		String str = data.getExtras().getString("pay_result");
		CLog.e("pay_result", str);
		if (str.equalsIgnoreCase("success")) {
			// 如果想对结果数据验签，可使用下面这段代码，但建议不验签，直接去商户后台查询交易结果
			if (data.hasExtra("result_data")) {
				String result = data.getExtras().getString("result_data");
				CLog.e("pay_result_data", result);
				JSONObject resultJson;
				try {
					resultJson = new JSONObject(result);
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");
					// 验签证书同后台验签证书
					// 此处的verify，商户需送去商户后台做验签
					boolean ret = RSAUtil.verify(dataOrg, sign, m_strUpayMode);
					if (ret) {
						// 验证通过后，显示支付结果
						msg = "支付成功！";
					} else {
						// 验证不通过后的处理
						// 建议通过商户后台查询支付结果
						msg = "支付成功！";
					}
				} catch (JSONException e) {
					msg = "支付成功！";
				}
			} else {
				msg = "支付成功！";
			}
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "取消了支付";
		}

		CustomToast.customShow(this, msg, CustomToast.LENGTH_LONG);
	}

	/**
	 * Registered twice in initX5, under the names WebContent and exam.
	 */
	public class JavaScriptObject {
		@JavascriptInterface
		public void onGetWebContentHeight(String viewId, int height) {
		};

		@JavascriptInterface
		public void Resize(float height) {
		}

		@JavascriptInterface
		public void onGetWebContentHeight() {
		}

	}

	/**
	 * Dispatches header clicks by view id: back closes, pay checks for a stored id first, exit
	 * asks for confirmation.
	 */
	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.OnFinish();
			break;
		case R.id.tv_pay:
			// An empty stored id sends the user to the login screen instead of starting payment,
			// since UPPayAssist sends this same id with the order request.
			String strId = PreferencesUtils.getInstance().getString(5);
			if (StringUtils.StringEmpty(strId)) {
				GotoActivity.gotoAtLoginActivity(this, this);
			} else {
				UPPayAssist();
			}
			break;
		case R.id.tv_exit:
			ExitApp();
			break;

		default:
			break;
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * it cancels any progress HUD, then treats a null or empty payload as a network failure.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CLog.e("UPAY", " " + msg.obj);
			if (mNProgressHud != null)
				mNProgressHud.cancel();

			// A non-null msg.obj must be a String; any other type would throw ClassCastException
			// at this cast.
			if (msg.obj == null || ((String) msg.obj).length() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AtWebActivity.this);
				builder.setTitle("错误提示");
				builder.setMessage("网络连接失败,请重试!");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

				final MaterialTipDialog dialog = new MaterialTipDialog(AtWebActivity.this);
				dialog.content("网络连接失败,请重试!").btnText("确认").showAnim(new ZoomInEnter()).dismissAnim(new FadeExit()).show();
				dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				});
			} else {
				String strSe = (String) msg.obj;
			}
			super.handleMessage(msg);
		}
	};

}
