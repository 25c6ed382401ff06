/*
 * Exercises the HTTP callbacks the screens use. The checks cover JsonCallback's reading of the
 * response envelope and its error messages, UiCallback's progress dialog, the threads and order in
 * which OkGo calls onBefore, onSuccess, onError and onAfter, and how failures reach onError.
 * Responses for the envelope tests come from a local HttpServer started once per class. It returns
 * the POSTed field "b" as the body and takes its status code from the path. Each request records
 * its callbacks in a Rec, and await holds the test until every Rec has reached onAfter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.bean.AgsParam;
import com.ixnobex.cfgov.uiview.loading.NProgressHUD;
import com.ixnobex.cfgov.util.httputils.CouponResponse;
import com.ixnobex.cfgov.util.httputils.JsonCallback;
import com.ixnobex.cfgov.util.httputils.LzyMlResponse;
import com.ixnobex.cfgov.util.httputils.UiCallback;
import com.mivarex.okgo.OkGo;
import com.mivarex.okgo.exception.DataJsonException;
import com.mivarex.okgo.request.BaseRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The HTTP layer the screens rest on: JsonCallback's envelope and error codes, UiCallback's HUD, OkGo's callback order and
 * error path. Bodies the stand-in server never sends come from a tiny local server that answers with the POSTed form
 * field "b", and with the status named by the path ("/404", "/500").
 */
public class HttpRulesTest extends AppTest {
    /**
     * The local server's base URL, set once before any test in the class runs.
     */
    private static String echo;

    @BeforeClass
    public static void startEcho() throws IOException {
        // Port 0 lets the system pick a free port. The real port is read back after start, when
        // the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The "\\A" delimiter makes next() return the whole body; every request sent here
                // is a POST that carries the form field b.
                String form = new java.util.Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                // An empty path answers with 200; "/404" answers with 404 because the path text is
                // parsed as the status.
                String path = ex.getRequestURI().getPath().substring(1);
                // The form arrives as "b=<url-encoded value>". Dropping the first two characters
                // and decoding gives back exactly the string the test posted, as long as b is the
                // only field.
                byte[] out = URLDecoder.decode(form.substring(2), "UTF-8").getBytes("UTF-8");
                // The length given is the byte count of the UTF-8 encoding, not the character
                // count, so multi-byte text is sent whole.
                ex.sendResponseHeaders(path.isEmpty() ? 200 : Integer.parseInt(path), out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        http.start();
        echo = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The app's way of using JsonCallback, recording what reaches it and on which thread. */
    static class Rec<T> extends JsonCallback<T> {
        /**
         * Callbacks run on more than one thread, so the list is synchronized.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * The three volatile fields are written on the callback thread and read by the waiting
         * test thread, which needs to see the latest writes.
         */
        volatile T value;
        volatile Exception error;
        volatile boolean done;
        /**
         * When set, onSuccess throws it after recording the value, which lets a test check where
         * an exception from onSuccess ends up.
         */
        RuntimeException thrown;

        private void add(String what) {
            // Tags each event with the thread it ran on: "@main" for the main looper's thread,
            // "@other" for any other.
            events.add(what + (Looper.getMainLooper().getThread() == Thread.currentThread() ? "@main" : "@other"));
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            add("before");
        }

        @Override
        public void onSuccess(T t, Call call, Response response) {
            add("success");
            value = t;
            if (thrown != null) {
                throw thrown;
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            add("error");
            error = e;
        }

        @Override
        public void onAfter(T t, Exception e) {
            super.onAfter(t, e);
            add("after");
            // onAfter must get the very exception onError got, or null when there was none.
            assertSame(error, e);
            // The result passed to onAfter is the success value only when no error occurred. If
            // onSuccess threw, value is set but the expected result is null.
            assertSame(error == null ? value : null, t);
            // Set last, so that await ends only after the asserts above have passed.
            done = true;
        }
    }

    private static Rec<LzyMlResponse<Object>> post(String url, String body) {
        // The empty anonymous subclass records LzyMlResponse<Object> as its superclass's type
        // argument, where reflection can read it at run time.
        Rec<LzyMlResponse<Object>> rec = new Rec<LzyMlResponse<Object>>() {
        };
        Map<String, String> params = new HashMap<>();
        // The echo server sends back whatever is put under b as the response body.
        params.put("b", body);
        OkGo.getInstance().post(url).params(params).execute(rec);
        return rec;
    }

    private static void await(final Rec<?>... recs) {
        // True only once every given Rec has reached onAfter.
        waitFor("callbacks", () -> {
            for (Rec<?> rec : recs) {
                if (!rec.done) {
                    return false;
                }
            }
            return true;
        });
    }

    private static List<String> tagIds(List<AgsParam> tags) {
        List<String> ids = new ArrayList<>();
        for (AgsParam tag : tags) {
            ids.add(tag.TAGS_ID);
        }
        return ids;
    }

    @Test
    public void uiCallbackReadsServerEnvelopeOfGetQueryAndPostFormWithHud() {
        // A plain activity is enough to host UiCallback's progress dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The response type is passed to UiCallback explicitly, not taken from a subclass's type
        // argument.
        final java.lang.reflect.Type type = new TypeToken<LzyMlResponse<List<AgsParam>>>() {
        }.getType();
        final List<LzyMlResponse<List<AgsParam>>> got = new ArrayList<>();

        // GET with the query in the url, as the quote screens ask, without a HUD
        OkGo.get("http://api.example/webapigettags?id=4").execute(
                new UiCallback<LzyMlResponse<List<AgsParam>>>(activity, type, "获取中", false) {
                    @Override
                    public void onSuccess(LzyMlResponse<List<AgsParam>> data, Call call, Response response) {
                        got.add(data);
                    }
                });
        // With the last constructor argument false, no dialog appears even right after execute.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor("GET tags", () -> got.size() == 1);
        assertEquals(Arrays.asList("31", "32", "33"), tagIds(got.get(0).object));

        // POST form id=3, as the news screen asks for its tags: the HUD shows until the answer is in
        OkGo.getInstance().post("http://api.example/webapigettags").params(Collections.singletonMap("id", "3"))
                .execute(new UiCallback<LzyMlResponse<List<AgsParam>>>(activity, type, "获取中") {
                    @Override
                    public void onSuccess(LzyMlResponse<List<AgsParam>> data, Call call, Response response) {
                        got.add(data);
                    }
                });
        // With the three-argument constructor, execute shows the progress dialog at once, before
        // any answer arrives.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof NProgressHUD && hud.isShowing());
        assertTrue(texts(hud.getWindow().getDecorView()).contains("获取中"));
        // The wait needs both the answer and the dialog's dismissal, so the check covers the
        // dialog lasting until the response.
        waitFor("POST tags", () -> got.size() == 2 && !hud.isShowing());
        LzyMlResponse<List<AgsParam>> tags = got.get(1);
        assertEquals("1", tags.code);
        // The POSTed id=3 gives a different tag list from the GET's id=4.
        assertEquals(Arrays.asList("3", "12", "13", "14"), tagIds(tags.object));
        assertEquals("铜", tags.body.get(0).TagName);
    }

    @Test
    public void envelopeCodesAndBodies() {
        // A code of "200" counts as success, as "1" does in the other tests.
        Rec<LzyMlResponse<Object>> ok200 = post(echo, "{\"code\":\"200\",\"object\":{\"a\":\"x\"},\"body\":\"y\"}");
        // The expectations further down show that an empty message string and an empty array both
        // come back as null.
        Rec<LzyMlResponse<Object>> empties = post(echo, "{\"code\":\"1\",\"message\":\"\",\"object\":[]}");
        // A bare body of "success" that is not an envelope still reaches onSuccess, with a null
        // code and no error.
        Rec<LzyMlResponse<Object>> success = post(echo, "success");
        // With code "0", the error text comes from msg when message is absent.
        Rec<LzyMlResponse<Object>> msg = post(echo, "{\"code\":\"0\",\"msg\":\"验证码错误\"}");
        // When both message and msg are present, message is the one reported.
        Rec<LzyMlResponse<Object>> message = post(echo, "{\"code\":\"0\",\"message\":\"密码错误\",\"msg\":\"m\"}");
        // Any other code gives a fixed text that contains the code but not the server's message
        // "m".
        Rec<LzyMlResponse<Object>> other = post(echo, "{\"code\":\"7\",\"message\":\"m\"}");
        // A body with no code at all is treated as a failure.
        Rec<LzyMlResponse<Object>> noCode = post(echo, "{\"message\":\"m\",\"object\":{}}");
        // A body that is not JSON fails with Gson's JsonSyntaxException.
        Rec<LzyMlResponse<Object>> garbled = post(echo, "<html>oops</html>");
        Rec<CouponResponse<Object>> coupon = new Rec<CouponResponse<Object>>() { };
        // CouponResponse is a second envelope type, and its result field is read from the same
        // kind of body.
        OkGo.getInstance().post(echo).params(Collections.singletonMap("b", "{\"code\":\"1\",\"result\":\"r\"}")).execute(coupon);
        await(ok200, empties, success, msg, message, other, noCode, garbled, coupon);
        assertEquals("r", coupon.value.result);

        assertEquals("x", ((Map<?, ?>) ok200.value.object).get("a"));
        assertEquals("y", ok200.value.body);
        assertNull(empties.value.object);
        assertNull(empties.value.message);
        assertEquals("1", empties.value.code);
        assertNull(success.value.code);
        assertNull(success.error);

        assertEquals("验证码错误", ((DataJsonException) msg.error).getStrMsg());
        assertEquals("密码错误", ((DataJsonException) message.error).getStrMsg());
        assertEquals("错误代码：7，错误信息：", ((DataJsonException) other.error).getStrMsg());
        for (Rec<?> failed : Arrays.asList(msg, message, other, noCode, garbled)) {
            // Each failed request runs before, error and after, all on the main thread, and never
            // reaches onSuccess.
            assertEquals(Arrays.asList("before@main", "error@main", "after@main"), failed.events);
            assertNull(failed.value);
        }
        assertTrue(String.valueOf(garbled.error), garbled.error instanceof com.google.gson.JsonSyntaxException);
        assertTrue(String.valueOf(noCode.error), noCode.error != null);
    }

    @Test
    public void callbacksRunBeforeOnCallerThenOnMainThread() throws Exception {
        final List<Rec<LzyMlResponse<Object>>> recs = new ArrayList<>();
        // The request is issued from a new thread; join makes sure execute has returned before the
        // wait begins.
        Thread caller = new Thread(() -> recs.add(post(echo, "{\"code\":\"1\",\"object\":\"o\"}")));
        caller.start();
        caller.join();
        await(recs.get(0));
        // onBefore runs on the thread that called execute, while success and after run on the main
        // thread.
        assertEquals(Arrays.asList("before@other", "success@main", "after@main"), recs.get(0).events);
        assertEquals("o", recs.get(0).value.object);
    }

    @Test
    public void httpFailuresAndThrowingOnSuccessGoToOnErrorThenOnAfter() throws Exception {
        // A port is bound and then freed, so a connection to it is expected to be refused; the
        // ConnectException check below depends on that.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String refusedUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        String ok = "{\"code\":\"1\",\"object\":\"o\"}";
        Rec<LzyMlResponse<Object>> notFound = post(echo + "404", ok);
        Rec<LzyMlResponse<Object>> serverError = post(echo + "500", ok);
        Rec<LzyMlResponse<Object>> refused = post(refusedUrl, ok);
        Rec<LzyMlResponse<Object>> throwing = new Rec<LzyMlResponse<Object>>() {
        };
        throwing.thrown = new IllegalStateException("bad item");
        // This uses the static OkGo.post, unlike the instance post used by the other requests.
        OkGo.post(echo).params(Collections.singletonMap("b", ok)).execute(throwing);
        await(notFound, serverError, refused, throwing);

        for (Rec<?> rec : Arrays.asList(notFound, serverError, refused)) {
            assertEquals(Arrays.asList("before@main", "error@main", "after@main"), rec.events);
            assertNull(rec.value);
        }
        // HTTP error statuses reach onError with the status number in the exception message.
        assertTrue(notFound.error.getMessage(), notFound.error.getMessage().contains("404"));
        assertTrue(serverError.error.getMessage(), serverError.error.getMessage().contains("500"));
        assertTrue(String.valueOf(refused.error), refused.error instanceof ConnectException);
        // An exception thrown by onSuccess goes to onError after success, and onAfter comes last.
        assertEquals(Arrays.asList("before@main", "success@main", "error@main", "after@main"), throwing.events);
        assertSame(throwing.thrown, throwing.error);
        // The value delivered to onSuccess stays recorded even though the request ends in error.
        assertEquals("o", throwing.value.object);
    }
}
