/*
 * Tests the home screen's scan icon and the scanner activity under Robolectric. Logged-out users
 * are sent to login. A logged-in user goes through the runtime permission flow: request, grant,
 * deny with a settings dialog, and refusing or accepting a rationale. ZingCodeActivity decodes a
 * synthetic camera preview frame. home stores a uid in preference slot 5, builds the home
 * activity, waits for five news rows and pending requests, and drains started intents. Later
 * checks therefore see only launches caused by the test, and tapScan sleeps past the tap debounce
 * before every click.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.tool.ZingCodeActivity;
import com.ixnobex.cfgov.user.AtLoginActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.ixnobex.cfgov.util.zxing.core.QRCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * QR scanning: login check, AndPermission's grant/deny paths, and ZingCodeActivity decoding a camera frame.
 */
public class ScanTest extends AppTest {
    /**
     * Granted to the app in the grant test; the rationale test also marks each of them as needing
     * a rationale.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private AtHomeActivity home;

    private void home(String uid) {
        // An empty uid is how scanWhenLoggedOutOpensLogin makes the user logged out.
        PreferencesUtils.getInstance().setString(5, uid);
        home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        waitFor("home news", () -> ((ListView) home.findViewById(R.id.lv_news)).getCount() == 5);
        waitForRequests();
        // Discards intents launched during startup.
        started();
    }

    /** Drains the started activities (the system's permission screen aside) and returns the last one's intent. */
    private Intent started() {
        Intent last = null;
        // Consumes the whole queue until null, so a second call right after returns null.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }

    private String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the scan icon; the fragment ignores taps within 500 ms of the last one. */
    private void tapScan() throws InterruptedException {
        // 550 ms clears the 500 ms window with a margin, even right after a previous tap.
        Thread.sleep(550);
        home.findViewById(R.id.iv_saoma).performClick();
    }

    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Every requested permission gets the same result, delivered straight to the home activity
        // with the request's own code.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Searches depth-first for a TextView whose text matches exactly and clicks the first match;
     * returns false when none exists, so callers can assert the button was there.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void scanWhenLoggedOutOpensLogin() throws Exception {
        home("");
        tapScan();
        assertEquals(AtLoginActivity.class.getName(), startedClass());
        // Logged out, no permission request is made at all.
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void grantedPermissionsOpenScanner() throws Exception {
        home("1001");
        tapScan();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Nothing is launched while the request is pending.
        assertNull(startedClass());
        // Granting in the package manager before answering means the next tap finds the
        // permissions already held.
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(request, PackageManager.PERMISSION_GRANTED);
        assertEquals(ZingCodeActivity.class.getName(), startedClass());
        // Already granted: straight to the scanner, no new request.
        tapScan();
        assertEquals(ZingCodeActivity.class.getName(), startedClass());
        // The same request object proves the second tap made no new request.
        assertSame(request, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void permissionsDeniedForGoodOfferSettings() throws Exception {
        home("1001");
        tapScan();
        answer(shadowOf(home).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        assertEquals("获取权限失败!", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请失败", shadowOf(dialog).getTitle().toString());
        // The positive button leads to the app details settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click handler run before the launch is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void rationaleRefusedFailsWithoutSettingsAndAcceptedAsksAgain() throws Exception {
        home("1001");
        // With a rationale required for every permission, the app shows its own rationale dialog
        // before any system request.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        tapScan();
        Dialog rationale = ShadowDialog.getLatestDialog();
        // Refusing the rationale gives the failure toast, shows no settings dialog and makes no
        // system request.
        assertTrue(clickText(rationale.getWindow().getDecorView(), "我拒绝"));
        assertEquals("获取权限失败!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(home).getLastRequestedPermission());
        // A later tap shows the rationale again, and accepting it issues the system request.
        tapScan();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好，给你"));
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
    }

    /** A blank frame gives no result and scanning goes on; a QR frame opens the code's page with the uid. */
    @Test
    public void scannerDecodesCameraFrame() throws Exception {
        home("1001");
        final ZingCodeActivity scan = Robolectric.buildActivity(ZingCodeActivity.class).setup().get();
        final QRCodeView view = (QRCodeView) scan.findViewById(R.id.zxingview);
        // Reflection reads the private mCamera so the shadow camera can be fed preview frames.
        Field cameraField = QRCodeView.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        final Camera camera = (Camera) cameraField.get(view);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 buffer size: w*h luma bytes plus w*h/2 chroma bytes; a 640x480 preview would give
        // 460800.
        byte[] blank = new byte[w * h * 3 / 2];
        // All-255 luma makes a white frame with no code in it.
        Arrays.fill(blank, (byte) 255);
        final byte[] frame = blank.clone();
        String text = "http://api.example//webNewsDetails/102?from=qr";
        // The code is 20 px smaller than the shorter side and centered, leaving 10 px of white on
        // each side of that axis.
        int side = Math.min(w, h) - 20;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Writes only the luma plane: row (h-side)/2+y times w, plus column (w-side)/2+x;
                // for 640x480 and side 460 the code starts at row 10, column 90.
                frame[((h - side) / 2 + y) * w + (w - side) / 2 + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        // True while a frame is being decoded.
        final Field decoding = QRCodeView.class.getDeclaredField("mDecoding");
        decoding.setAccessible(true);
        shadowOf(camera).invokePreviewCallback(blank);
        // The flag clearing means the blank frame was fully processed without finishing the
        // activity.
        waitFor("blank frame decoded", () -> !decoding.getBoolean(view));
        assertFalse(scan.isFinishing());
        assertNull(started());
        // Feeds the frame repeatedly, because a frame that arrives while a decode is running may
        // not be decoded.
        waitFor("code found", () -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return scan.isFinishing();
        });
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A successful scan vibrates for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        Intent intent = started();
        assertEquals(AtWebActivity.class.getName(), intent.getComponent().getClassName());
        // The uid is appended with & because the scanned URL already has a query.
        assertEquals(text + "&uid=1001", intent.getStringExtra("Url"));
    }
}
