/*
 * Scans a QR code with the camera and posts the decoded text on the default EventBus as an
 * EventQrCodeData, then closes. Scanning runs from onStart to onStop, and onStop also resets the
 * flash state. A header button toggles the flashlight, at most once every two seconds.
 */
package com.ixnobex.cfgov.tool;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mivarex.butils.CustomToast;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.base.BaseFragmentActivity;
import com.ixnobex.cfgov.bean.EventQrCodeData;
import com.ixnobex.cfgov.util.zxing.ZXingView;
import com.ixnobex.cfgov.util.zxing.core.QRCodeView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 功能：二维码扫描
 */
public class ZingCodeActivity extends BaseFragmentActivity implements QRCodeView.Delegate
{
	private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
	private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
	private long lastFlashClickTime = 0;
	private ImageView back_img;
	private QRCodeView mQRCodeView;
	private ImageView captureFlash;
	/**
	 * True means the flash is off and the next toggle turns it on; light() and onStop keep it in
	 * step with the button icon.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);

		back_img = (ImageView) findViewById(R.id.back_img);
		mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
		captureFlash=(ImageView)findViewById(R.id.capture_flash);
		// Scan results and camera errors come back through onScanQRCodeSuccess and
		// onScanQRCodeOpenCameraError.
		mQRCodeView.setDelegate(this,false);

		captureFlash.setOnClickListener(this);
		back_img.setOnClickListener(this);

		//二维码扫描
		mQRCodeView.changeToScanQRCodeStyle();

		//是否扫描二维码还是条形码（默认）
		mQRCodeView.setType(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The camera is opened before the scan frame and spotting start; onStop undoes these in
		// reverse order.
		mQRCodeView.startCamera();
		mQRCodeView.showScanRect();
		mQRCodeView.startSpot();
	}

	@Override
	protected void onStop() {
		mQRCodeView.stopSpot();
		mQRCodeView.stopCamera();
		// The flash goes off with the camera, so the next tap opens it again.
		flag = true;
		captureFlash.setBackgroundResource(R.mipmap.flash_default);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mQRCodeView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged() {

	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// A 200 ms vibration as feedback for a successful scan.
		vibrator.vibrate(200);
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		vibrate();
		// Posted before finish so subscribers receive the text even though this screen closes at
		// once.
		EventBus.getDefault().post(new EventQrCodeData(result));
		finish();
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG,"打开相机出错");
		CustomToast.customShow(this,"打开相机出错!",CustomToast.LENGTH_SHORT);
	}

	protected void light() {
		if (flag) {
			flag = false;
			// 开闪光灯
			mQRCodeView.openFlashlight();
			captureFlash.setBackgroundResource(R.mipmap.flash_open);
		} else {

			flag = true;
			// 关闪光灯
			mQRCodeView.closeFlashlight();
			captureFlash.setBackgroundResource(R.mipmap.flash_default);
		}

	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId())
		{
			case R.id.back_img:
				OnFinish();
				break;
			case R.id.capture_flash:
				Calendar cal = Calendar.getInstance();
				long intime = cal.getTimeInMillis();
				// Taps within 2000 ms of the last accepted tap are ignored: a tap 1500 ms after it
				// does nothing, and only accepted taps move lastFlashClickTime.
				if (intime - lastFlashClickTime > 2000) {
					lastFlashClickTime = intime;
					light();
				}

				break;
		}
	}
}
