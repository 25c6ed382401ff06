/*
 * Hosts the app's main web page in a WebView, hands the page's downloads to the Android download
 * manager, and checks once for a newer app version. onCreate loads the page, lets its script open
 * another screen through JSInterface, and routes downloads to downloadByLocal. The first window
 * focus calls getVersion, which posts to the server. On success the first VersionParam travels
 * through the handler as an UPDATE_APP message to AppUpdate, which configures the update
 * DownloadManager singleton and starts the download. exitTime is shared by onBackPressed and exit
 * to implement double-back-to-quit.
 */
package com.ixnobex.cfgov.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.exception.DataJsonException;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.app.GotoActivity;
import com.ixnobex.cfgov.app.Urls;
import com.ixnobex.cfgov.bean.VersionParam;
import com.ixnobex.cfgov.update.config.UpdateConfiguration;
import com.ixnobex.cfgov.update.listener.OnButtonClickListener;
import com.ixnobex.cfgov.update.listener.OnDownloadListener;
import com.ixnobex.cfgov.update.manager.DownloadManager;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AtMainActivity extends Activity {
    private WebView mWvMain;
    // //////////////////////////////////////////
    // 版本更新
    private DownloadManager manager;
    /**
     * Message code that carries a VersionParam from the network callback to AppUpdate; the handler
     * ignores any other code.
     */
    public final int UPDATE_APP = 10003;
    // ///////////////////////////////////////////
    private long exitTime = 0;
    /**
     * Set on the first focus gain and never reset, so the version check runs only once per
     * activity instance.
     */
    private boolean isFirstIn = false;
    /**
     * A Handler built without a Looper binds to the thread constructing the activity, so
     * handleMessage, and thus AppUpdate, runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_APP:
                    // The cast holds because getVersion is the only sender of UPDATE_APP, and it
                    // always puts a VersionParam in obj.
                    VersionParam versionParam = (VersionParam) msg.obj;
                    AppUpdate(versionParam);
                    break;
            }
        }
    };
String str;
    private WebView myWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_main);
        // This declares a local variable, so the mWvMain field itself is not assigned here.
        WebView mWvMain=findViewById(R.id.webView);
        // Script must be enabled or the page cannot call the js1 interface.
        mWvMain.getSettings().setJavaScriptEnabled(true);
        mWvMain.loadUrl("http://www.portal.example/App/Index.html");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWvMain.setWebViewClient(new WebViewClient());
        // Page script reaches JSInterface.method as js1.method(url, text).
        mWvMain.addJavascriptInterface(new JSInterface(),"js1");
        // Every download the page triggers is passed to downloadByLocal, after a toast telling the
        // user to look in the download manager.
        mWvMain.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Toast.makeText(AtMainActivity.this, "请在下载管理里查看", Toast.LENGTH_LONG).show();
                downloadByLocal(url, contentDisposition, mimetype);
            }
        });
    }

    /**
     * Wi-Fi-only, no-roaming variant of downloadByLocal, with a fixed title and description and no
     * notification or media-scan settings.
     */
    private void downLoadApk(String url, String contentDisposition, String mimeType) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_WIFI);   //设置下载网络
        request.setTitle("下载");  //设置标题
        request.setDescription("正在下载.....");                                     //设置描述
        request.setAllowedOverRoaming(false);                                      //漫游撤销网络不允许下载

        //设置文件名
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // Decoding turns a guessed name such as report%20v2.pdf into report v2.pdf. UTF-8 is a
        // charset every Java runtime must support, so the catch does not fire in practice and s is
        // set.
        String s = null;
        try {
            s = URLDecoder.decode(guessFileName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The file goes to this app's own external Downloads directory, not the shared public one.
        request.setDestinationInExternalFilesDir(AtMainActivity.this, Environment.DIRECTORY_DOWNLOADS, s);

        //获取下载管理器
        android.app.DownloadManager downloadManager = (android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The download id is kept only in this local, so nothing tracks the request afterwards.
        Long aLong = downloadManager.enqueue(request);  //此处会返回一个下载ID
    }

    /**
     * Allows both Wi-Fi and mobile data, roaming and metered links, shows a notification that
     * remains after completion, lists the file in the Downloads app, and lets the media scanner
     * index it.
     */
    private void downloadByLocal(String url, String contentDisposition, String mimeType) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription("正在下载.....");
        request.setVisibleInDownloadsUi(true);
        request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_WIFI
                | android.app.DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        request.setAllowedOverMetered(true);
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        String s =null;
        try {
             s = URLDecoder.decode(guessFileName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Same destination rule as downLoadApk: the app-specific external Downloads folder, named
        // by the decoded guessed file name.
        request.setDestinationInExternalFilesDir(AtMainActivity.this, Environment.DIRECTORY_DOWNLOADS, s);
        android.app.DownloadManager downloadManager = (android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Long aLong = downloadManager.enqueue(request);
    }


    /**
     * exitTime starts at 0, so the first press always shows the toast. Example: a press at t=10000
     * ms records the time, a press at 12000 is 2000 ms later and exits, but a press at 14000 would
     * be 4000 ms later and would show the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 3000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // Calling System.exit after finish ends the whole process, not just this activity.
            System.exit(0);
        }
    }


    /**
     * Back twice within 3 s leaves the app.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * As in BaseFragmentActivity, the first focus runs the no-argument hook once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isFirstIn) {
            isFirstIn = true;
            onWindowFocusChanged();
        }
    }

    /**
     * Called only once, from the focus override, to start the version check.
     */
    public void onWindowFocusChanged() {
        //检查新版本
        getVersion();
    }

    /**
     * Builds the update dialog and download settings, then hands the server-supplied URL, Title
     * and Content to the shared update manager. Version code is fixed at 1 regardless of the
     * server data.
     */
    public void AppUpdate(VersionParam versionParam) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮文字的颜色
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                //显示通知栏
                .setShowNotification(true)
                //设置是否显示后台下载toast
                .setShowBgdToast(true)
                //设置强制更新
                .setForcedUpgrade(false)
                //设置对话框按钮的点击监听
                .setButtonClickListener(new OnButtonClickListener() {
                    // The button and download listeners are empty, so clicks and progress are left
                    // entirely to the update manager.
                    @Override
                    public void onButtonClick(int id) {

                    }
                })
                //设置下载过程的监听
                .setOnDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {

                    }
                    @Override
                    public void downloading(int max, int progress) {

                    }
                    @Override
                    public void done(File apk) {

                    }
                    @Override
                    public void cancel() {

                    }
                    @Override
                    public void error(Exception e) {

                    }
                });
        manager = DownloadManager.getInstance(this);

        // Appending the current millisecond time gives each run a new file name of the form
        // cfgov<millis>.apk.
        String strApk = "cfgov" + System.currentTimeMillis() + ".apk";
        manager.setApkName(strApk)
                .setApkUrl(versionParam.ApkUrl)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setApkVersionCode(1)
                .setApkVersionName(versionParam.Title)
                .setAuthorities(getPackageName())
                .setApkDescription(versionParam.Content)
                .download();
    }

    /**
     * Posts to the version endpoint, tagged with this activity. The reply is parsed as an
     * LzyMlResponse wrapping a list of VersionParam, using the type built below.
     */
    public void getVersion() {
        String strUrl = Urls.getGetAppVersion();
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the nested
        // List<VersionParam> can be deserialized.
        Type jsonType = new TypeToken<LzyMlResponse<List<VersionParam>>>() {
        }.getType();
        OkGo.post(strUrl)
                .tag(this)
                .execute(new UiCallback<LzyMlResponse<List<VersionParam>>>(this,
                jsonType, "获取中", false) {

            @Override
            public void onSuccess(LzyMlResponse<List<VersionParam>> responseData, Call call, Response response) {
                // Any exception while reading the reply is swallowed, so a malformed reply simply
                // produces no update prompt.
                try {
                    List<VersionParam> versionParamList = responseData.object;
                    // A null or empty list means no update. Otherwise only the first entry is
                    // used, and it is sent to the handler rather than acted on here.
                    if (versionParamList != null && versionParamList.size() > 0) {
                        VersionParam versionParam = versionParamList.get(0);
                        Message message = new Message();
                        message.what = UPDATE_APP;
                        message.obj = versionParam;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Error display is left to UiCallback; the DataJsonException branch takes no
                // further action.
                super.onError(call, response, e);
                if (e instanceof DataJsonException) {
                    DataJsonException jsonException = (DataJsonException) e;
                }
            }
        });
    }

    public final class JSInterface {
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void method(String url, String text) {
            // Opens the web activity with the url and text supplied by page script, passing 0 as
            // the last argument.
            GotoActivity.gotoAtWebActivity(AtMainActivity.this, AtMainActivity.this, url, text, 0);
        }

    }
}
