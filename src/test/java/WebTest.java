/*
 * Opens AtWebActivity with Url, Title and Flag extras and checks the WebView it shows, its
 * back-key handling and the pay flow started from the page. The Flag chooses the buttons: with 0
 * neither pay nor exit shows, and with 2 pay shows while exit stays hidden. Payment results come
 * back in two ways. One runs the payment SDK's PayActivity and hands its result to the web
 * activity's shadow. The other calls the protected onActivityResult through reflection with
 * hand-built result intents.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * In-app web page and paying from it, with the payment result branches.
 */
public class WebTest extends AppTest {
    /**
     * Ends with an empty uid, and the loaded URL must equal it exactly.
     */
    private static final String PAGE = "http://api.example//webNewsDetails/501?uid=";

    @Test
    public void loadsItsUrlLinksStayInPlaceAndBackGoesBack() {
        AtWebActivity web = open(0);
        assertEquals(View.GONE, web.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.tv_exit).getVisibility());
        WebView system = systemWebView(web.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(system);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        String link = "http://api.example//webNewsDetails/502?uid=";
        // A true return, with the link as the new last load, shows links open inside this same
        // WebView rather than a new screen.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(system, link));
        assertEquals(link, shadow.getLastLoadedUrl());

        // Two pushed entries give the first back key a page to return to, so it goes back once,
        // leaves PAGE as the original URL and returns true without finishing; the second press
        // finds no earlier page and finishes.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(link);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(PAGE, system.getOriginalUrl());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void payFromPageShowsUnpaidResult() throws Exception {
        // A phone under code 5 counts as logged in, so the pay button goes on to ordering.
        PreferencesUtils.getInstance().setString(5, "13900000079");
        final AtWebActivity web = open(2);
        assertEquals(View.GONE, web.findViewById(R.id.tv_exit).getVisibility());
        tap(web, web.findViewById(R.id.tv_pay));
        // The order comes over the network before the payment screen starts, so the test polls for
        // a started intent and then requires a non-empty tn extra.
        waitFor("pay screen", () -> shadowOf(web).peekNextStartedActivity() != null);
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getStringExtra("tn").isEmpty());

        // Running PayActivity under Robolectric and forwarding its result code and intent reaches
        // the cancelled branch, whose toast is checked.
        Activity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        shadowOf(web).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("取消了支付", toast());
    }

    @Test
    public void payResultBranchesShowTheirMessages() throws Exception {
        AtWebActivity web = open(2);
        // The request code is AtHomeActivity.UPPAY_REQUEST_CODE, which the web screen also answers
        // to.
        Method result = AtWebActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // A success result carries result_data JSON holding sign and data, while the fail case
        // needs only pay_result.
        Intent success = new Intent().putExtra("pay_result", "success")
                .putExtra("result_data", "{\"sign\":\"c2lnbg==\",\"data\":\"pay_result=success&tn=1\"}");
        result.invoke(web, AtHomeActivity.UPPAY_REQUEST_CODE, Activity.RESULT_OK, success);
        assertEquals("支付成功！", toast());
        result.invoke(web, AtHomeActivity.UPPAY_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败！", toast());
    }

    private static AtWebActivity open(int flag) {
        Intent intent = new Intent().putExtra("Url", PAGE).putExtra("Title", "").putExtra("Flag", flag);
        return Robolectric.buildActivity(AtWebActivity.class, intent).setup().get();
    }

    /** The system WebView the TBS X5WebView runs on under Robolectric. */
    private static WebView systemWebView(View view) {
        // Depth-first: checks the view itself before its children, returns the first WebView found
        // and null when the tree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
