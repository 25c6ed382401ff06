/*
 * Exercises the Me tab and the register, login, change-password and web logout screens against the
 * HTTP server, and checks PreferencesUtils storage directly. Login state lives in PreferencesUtils
 * under integer codes, and code 5 is read as the logged-in phone. Tests therefore set or clear it
 * and then build or resume a screen. SMS codes come from server.smsCode(phone), and each test
 * takes a fresh phone from newPhone() so it never meets a user another test registered. Screens
 * that start a 60 second countdown are stopped through stopCountdown before the test ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.bean.LoginEvent;
import com.ixnobex.cfgov.fragment.OwnFragment;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.user.AtChangePwdActivity;
import com.ixnobex.cfgov.user.AtLoginActivity;
import com.ixnobex.cfgov.user.AtRegisterActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.mivarex.flycotablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Me tab and user screens and PreferencesUtils.
 */
public class UserTest extends AppTest {
    private static PreferencesUtils prefs() {
        return PreferencesUtils.getInstance();
    }

    @Test
    public void ownHeaderFollowsLoginStateAndOpensLoginAndRegister() throws Exception {
        ActivityController<AtHomeActivity> controller = Robolectric.buildActivity(AtHomeActivity.class).setup();
        AtHomeActivity home = controller.get();
        shadowOf(home).getNextStartedActivity(); // the splash
        ((CommonTabLayout) home.findViewById(R.id.tl_home)).getChildAt(5).performClick();
        // Tab 5 of the bottom bar is the Me tab; idling 50 ms lets the fragment transaction run
        // before the fragment is looked up.
        idle(50);
        OwnFragment own = null;
        // Keeps the last OwnFragment found; if the tab switch created none, own stays null and the
        // next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OwnFragment) {
                own = (OwnFragment) f;
            }
        }
        View view = own.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_nologin).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_name).getVisibility());
        tap(own, view.findViewById(R.id.but_login));
        assertEquals(AtLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(own, view.findViewById(R.id.but_register));
        assertEquals(AtRegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Code 5 holds the phone and code 6 the display name; pausing and resuming the activity
        // makes the header reread them, after which it shows only the name.
        prefs().setString(5, "13900000001");
        prefs().setString(6, "赵先生");
        controller.pause().resume();
        assertEquals(View.GONE, view.findViewById(R.id.ll_nologin).getVisibility());
        assertEquals("[赵先生]", texts(view).toString());
    }

    /**
     * Collects the last LoginEvent posted through EventBus, found by the onEvent method name; that
     * method has to stay public for EventBus to deliver to it.
     */
    public static class LoginCatcher {
        LoginEvent event;

        public void onEvent(LoginEvent e) {
            event = e;
        }
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        AtRegisterActivity register = Robolectric.buildActivity(AtRegisterActivity.class).setup().get();
        TextView getCode = register.findViewById(R.id.but_verification);
        // Five digits fail the phone check, so no code is requested and only the validation toast
        // appears.
        type(register, R.id.edit_tel, "12345");
        tap(register, getCode);
        assertEquals("请填写真实有效的手机号码!", toast());

        String phone = newPhone();
        type(register, R.id.edit_tel, phone);
        tap(register, getCode);
        // Once the code is sent the button is disabled and reads either 60 or a seconds countdown,
        // depending on whether a tick has already run.
        waitFor("code sent", () -> "验证码已发送".equals(toast()));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("60|\\d+秒后获取"));

        // Registered before submitting so the LoginEvent posted on success is caught; its strPage
        // must be "J".
        LoginCatcher catcher = new LoginCatcher();
        EventBus.getDefault().register(catcher);
        type(register, R.id.edit_pass, "secret1");
        type(register, R.id.edit_verification, server.smsCode(phone));
        tap(register, register.findViewById(R.id.but_register));
        waitFor("registered", register::isFinishing);
        assertEquals("注册成功,请登录!", toast());
        // Success stores the registered phone under both code 5 and code 8.
        assertEquals(phone, prefs().getString(5));
        assertEquals(phone, prefs().getString(8));
        assertNotNull(catcher.event);
        assertEquals("J", catcher.event.strPage);
        stopCountdown(register);
    }

    @Test
    public void agreementPopupOpensAndCloses() throws Exception {
        AtRegisterActivity register = Robolectric.buildActivity(AtRegisterActivity.class).setup().get();
        tap(register, register.findViewById(R.id.tv_agreement));
        // The popup is found through the application shadow's latest popup window, since its
        // content is not part of the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).contains("使用本平台即表示同意遵守平台的用户协议。"));
        popup.getContentView().findViewById(R.id.tv_close1).performClick();
        // Gives the looper 1.5 s of virtual time so delayed dismissal work runs before the check.
        idle(1500);
        assertFalse(popup.isShowing());
    }

    @Test
    public void loginClearsOldStateStoresUserAndShowsServerError() throws Exception {
        String phone = newPhone();
        // The user is created by direct HTTP posts, so only the login screen itself is under test
        // here.
        registerUser(phone, "secret1");
        // A stale phone under code 5 must be cleared while the login screen starts, shown by the
        // empty string read right after setup.
        prefs().setString(5, "old");
        AtLoginActivity login = Robolectric.buildActivity(AtLoginActivity.class).setup().get();
        assertEquals("", prefs().getString(5));

        // A wrong password shows the server's error and keeps the screen open; the right one shows
        // success, finishes, stores the phone and leaves a non-empty value under code 10.
        login(login, phone, "wrong99", "用户名或密码错误");
        assertFalse(login.isFinishing());
        login(login, phone, "secret1", "登录成功!");
        waitFor("closed", login::isFinishing);
        assertEquals(phone, prefs().getString(5));
        assertFalse(prefs().getString(10).isEmpty());
    }

    @Test
    public void changePasswordWithSmsCodeThenLogin() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        AtChangePwdActivity change = Robolectric.buildActivity(AtChangePwdActivity.class).setup().get();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        type(change, R.id.edit_tel, phone);
        tap(change, change.findViewById(R.id.but_verification));
        waitFor("code sent", () -> "验证码已发送".equals(toast()));

        // Submits first with the code "x" so the server's code check is exercised, then with the
        // real code from server.smsCode, which must succeed and close the screen.
        type(change, R.id.edit_pass, "newpass2");
        type(change, R.id.edit_verification, "x");
        tap(change, change.findViewById(R.id.but_register));
        waitFor("wrong code", () -> "验证码错误".equals(toast()));
        assertFalse(change.isFinishing());
        type(change, R.id.edit_verification, server.smsCode(phone));
        tap(change, change.findViewById(R.id.but_register));
        waitFor("changed", change::isFinishing);
        assertEquals("修改密码成功!", toast());

        // Logging in with the new password proves the change reached the server.
        AtLoginActivity login = Robolectric.buildActivity(AtLoginActivity.class).setup().get();
        login(login, phone, "newpass2", "登录成功!");
        assertEquals(phone, prefs().getString(5));
        stopCountdown(change);
    }

    /** Stops the screen's 60 s countdown, whose timer thread would otherwise touch its views in later tests. */
    private static void stopCountdown(Activity activity) throws Exception {
        // stopTimer is private, so it is looked up on the runtime class and opened through
        // reflection; a screen lacking that method makes this throw NoSuchMethodException.
        Method stop = activity.getClass().getDeclaredMethod("stopTimer");
        stop.setAccessible(true);
        stop.invoke(activity);
    }

    @Test
    public void logOutFromWebPageClearsPrefsAndCloses() throws Exception {
        // With a phone stored and Flag 1, the pay button is hidden and the exit button is the one
        // under test.
        prefs().setString(5, "13900000002");
        Intent intent = new Intent().putExtra("Url", "http://api.example//webMineIndex?uid=13900000002").putExtra("Flag", 1);
        AtWebActivity web = Robolectric.buildActivity(AtWebActivity.class, intent).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.tv_pay).getVisibility());
        tap(web, web.findViewById(R.id.tv_exit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否退出?"));
        // findViewsWithText matches substrings ignoring case, so it also finds the question text;
        // the exact-content check clicks only the button whose text is exactly "退出".
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "退出", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if ("退出".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        // Prefs are cleared at the click, but the activity finishes only after a delay; 1.1 s of
        // virtual looper time covers that delay, and before it isFinishing is still false.
        assertEquals("", prefs().getString(5));
        assertFalse(web.isFinishing());
        idle(1100);
        assertTrue(web.isFinishing());
    }

    @Test
    public void preferencesKeepEachCodeApartAndClearAll() {
        // Ten codes with distinct values show no two share storage; code 99, never written, reads
        // as an empty string, which is also what every code reads after clearAll.
        int[] codes = {5, 6, 7, 8, 9, 10, 12, 32, 42, 52};
        for (int code : codes) {
            prefs().setString(code, "v" + code);
        }
        for (int code : codes) {
            assertEquals("v" + code, prefs().getString(code));
        }
        assertEquals("", prefs().getString(99));
        prefs().clearAll();
        for (int code : codes) {
            assertEquals("", prefs().getString(code));
        }
    }

    /** Types phone and password, taps 登录 and waits for the expected toast. */
    private static void login(AtLoginActivity login, String phone, String pwd, final String expected) throws Exception {
        type(login, R.id.et_tel, phone);
        type(login, R.id.et_pwd, pwd);
        tap(login, login.findViewById(R.id.but_login));
        // Polls for the toast because the reply arrives in a network callback, not during the tap.
        waitFor(expected, () -> expected.equals(toast()));
    }

    private static String newPhone() {
        // Appends eight digits taken from the microsecond clock modulo 10^8, zero-padded: nanoTime
        // 1234567890123456 gives 1234567890123 µs, whose last eight digits make 13767890123, so
        // consecutive calls give different phones.
        return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Sets up a user on the stand-in server without the register screen. */
    private static void registerUser(String phone, String pwd) throws Exception {
        // Requests an SMS first so the server holds a code for this phone; registering without it
        // would fail the code check, and the reply must carry code "1".
        post("webapisendsms", "tempid=3&phone=" + phone);
        String reply = post("webapiregister", "phone=" + phone + "&password=" + pwd + "&code=" + server.smsCode(phone));
        assertTrue(reply, reply.contains("\"code\":\"1\""));
    }

    private static String post(String path, String form) throws Exception {
        // setDoOutput with a written body makes this a POST of the form string; the reply is read
        // whole and decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream; the loop also stops on 0, which a blocking stream
            // does not return for a non-empty buffer.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle(long ms) {
        // Advances the main looper's virtual clock by ms, running tasks posted with delays up to
        // then without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
