/*
 * Drives the portal activity and the splash ad activity under Robolectric and checks what they do
 * as seen from outside. For the portal that means the URL its WebView loads, the intents started
 * through the page's JavaScript interface, download requests, the update dialog, and the exit
 * toast followed by System.exit on a second back press. For the splash it means the ad countdown
 * and the skip label. Each test builds a fresh activity, so no WebView or dialog state carries
 * between tests. Network-backed tests reach a local HTTP server through the http.proxyPort system
 * property; splashWithoutAdsLeaves points that port at its own server and must restore it in
 * finally so later tests reach the shared server again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtMainActivity;
import com.ixnobex.cfgov.tool.AtAdPageActivity;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.mivarex.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.security.Permission;

/**
 * The shell: the web portal (page, JS bridge, downloads, update check, double back) and the splash ad page.
 */
public class ShellTest extends AppTest {

    /**
     * Runs create, start and resume through setup() and returns the activity; every call gives a
     * new portal, so no test sees another's WebView or dialogs.
     */
    private AtMainActivity portal() {
        return Robolectric.buildActivity(AtMainActivity.class).setup().get();
    }

    @Test
    public void portalLoadsItsHomePage() {
        WebView web = (WebView) portal().findViewById(R.id.webView);
        // The home page is read as the shadow's last recorded load after setup, so any later
        // loadUrl during startup would show up here instead.
        assertEquals("http://www.portal.example/App/Index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pageScriptOpensTitledWebPage() {
        AtMainActivity activity = portal();
        // Fetches the bridge object registered under the name "js1" and calls its method directly,
        // as page script would; the first argument must become the Url extra and the second the
        // Title extra of the started AtWebActivity.
        WebView web = activity.findViewById(R.id.webView);
        ((AtMainActivity.JSInterface) shadowOf(web).getJavascriptInterface("js1"))
                .method("http://api.example//webNewsDetails/101", "行业要闻");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AtWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://api.example//webNewsDetails/101", intent.getStringExtra("Url"));
        assertEquals("行业要闻", intent.getStringExtra("Title"));
    }

    @Test
    public void pageDownloadGoesToDownloadManager() {
        AtMainActivity activity = portal();
        WebView web = activity.findViewById(R.id.webView);
        // Invokes the registered DownloadListener as the WebView would for an attachment; exactly
        // one request must reach the system DownloadManager, along with a toast sending the user
        // there.
        shadowOf(web).getDownloadListener().onDownloadStart("http://www.portal.example/upload/report.pdf", "ua",
                "attachment; filename=report.pdf", "application/pdf", 100);
        assertEquals("请在下载管理里查看", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void firstFocusShowsUpdateDialogOnce() throws Exception {
        AtMainActivity activity = portal();
        // Gaining focus starts the update check, and its dialog arrives asynchronously, so the
        // test polls for it instead of asserting at once.
        activity.onWindowFocusChanged(true);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.1", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1. 新增行情历史走势图"));
        dialog.dismiss();
        // Resetting the shadow clears the latest-dialog record, so the null check at the end can
        // pass only if no second dialog is ever created.
        ShadowAlertDialog.reset();
        // Losing and regaining focus must not repeat the check; the loop below runs the main
        // looper 25 times with 20 ms real sleeps, about half a second, giving a background check
        // time to post a dialog.
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The update rule: an apk whose versionCode is not above the installed one shows no dialog. */
    @Test
    public void updateNotNewerShowsNoDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed versionCode to 1 in the shadow package manager, so an apk versionCode
        // of 1 is equal to it, not newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        // This is the app's own update DownloadManager, not android.app.DownloadManager; with
        // setShowNewerToast(true) the not-newer case must surface as a toast and never as a
        // dialog.
        com.ixnobex.cfgov.update.manager.DownloadManager.getInstance(app).setApkVersionCode(1)
                .setShowNewerToast(true).download();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinThreeSecondsExits() {
        AtMainActivity activity = portal();
        // The first press only shows the toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        final int[] status = {-1};
        // The second press calls System.exit(0), so a SecurityManager is installed whose checkExit
        // records the status and throws, which keeps the JVM alive and turns the exit into a
        // catchable exception; the empty checkPermission keeps the manager from blocking anything
        // else.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            activity.onBackPressed();
            // Reaching this line means the second press did not exit.
            fail("System.exit expected");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            // Restored even when an assertion fails, so later tests run without the exit-blocking
            // manager.
            System.setSecurityManager(old);
        }
        // isFinishing being true shows finish() ran before the exit attempt.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashShowsAdsAndSkips() throws Exception {
        AtAdPageActivity ad = Robolectric.buildActivity(AtAdPageActivity.class).setup().get();
        final TextView pass = ad.findViewById(R.id.tv_pass);
        // The skip label becomes visible once ads arrive; waitForRequests lets outstanding HTTP
        // calls end before the label is read.
        waitFor("ads", () -> pass.getVisibility() == View.VISIBLE);
        waitForRequests();
        // The label shows seconds in parentheses from 1 to 6, so "(5s)跳过" passes while a 0 or 7
        // fails; the label text itself is the failure message.
        assertTrue(pass.getText().toString(), pass.getText().toString().matches("\\([1-6]s\\)跳过"));
        pass.performClick();
        assertTrue(ad.isFinishing());
        // Keeps the label as it read right after the skip, then sleeps 1.5 s and runs the looper;
        // an unchanged label shows the click also stopped the countdown.
        String left = pass.getText().toString();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("countdown stopped on skip", left, pass.getText().toString());
    }

    /** An empty ad list leaves the splash at once, from a server that has no ads. */
    @Test
    public void splashWithoutAdsLeaves() throws Exception {
        // Binding to port 0 on loopback lets the OS pick a free port; every path answers 200 with
        // code "1" and an empty object array, that is, success with no ads.
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        none.createContext("/", ex -> {
            byte[] b = "{\"code\":\"1\",\"object\":[]}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        none.start();
        // Points app traffic at this server; the finally block switches back to server.port() and
        // stops this server, otherwise later tests would reach a dead port.
        proxyTo(none.getAddress().getPort());
        try {
            AtAdPageActivity ad = Robolectric.buildActivity(AtAdPageActivity.class).setup().get();
            waitFor("splash left", ad::isFinishing);
            waitForRequests();
        } finally {
            proxyTo(server.port());
            none.stop(0);
        }
    }

    /**
     * Changing http.proxyPort does not touch connections already pooled in OkGo's OkHttp client,
     * so evictAll drops them and the next request has to open a new connection.
     */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyPort", String.valueOf(port));
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    @Test
    public void splashLeavesWhenCountdownEnds() {
        // With the default server's ads and no click, the countdown has to run out and finish the
        // splash by itself.
        final AtAdPageActivity ad = Robolectric.buildActivity(AtAdPageActivity.class).setup().get();
        waitFor("countdown end", ad::isFinishing);
    }
}
