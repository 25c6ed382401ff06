/*
 * Launches both launcher activities on a fixed 360x640 dp screen with native graphics, draws each
 * window into a PNG under target/screens and prints the texts it shows, leaving pictures and text
 * listings of a cold start to inspect. The home activity is polled until its server content has
 * filled in before it is drawn; the portal is drawn right away and its loaded URL is printed.
 */
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.ixnobex.cfgov.R;

import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.activity.AtMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: both launchers, their first requests, a PNG of each screen and the texts shown.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest extends AppTest {

    @Test
    public void launchersShowTheirScreens() throws Exception {
        final AtHomeActivity home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        // More than 30 text views is taken as the sign that the home lists have filled in from the
        // server; drawing earlier would capture a mostly empty screen.
        waitFor("home news", () -> texts(home.getWindow().getDecorView()).size() > 30);
        List<String> homeTexts = show(home, "home");
        assertTrue(homeTexts.toString(), homeTexts.contains("首页"));

        final AtMainActivity portal = Robolectric.buildActivity(AtMainActivity.class).setup().get();
        show(portal, "portal");
        String page = shadowOf((WebView) portal.findViewById(R.id.webView)).getLastLoadedUrl();
        System.out.println("== portal page: " + page);
    }

    private static List<String> show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes drawing produce real pixels; the bitmap takes the decor
        // view's laid-out size, which the w360dp-h640dp qualifier fixes.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = texts(decor);
        System.out.println("== " + name + " (target/screens/" + name + ".png): " + shown);
        return shown;
    }
}
