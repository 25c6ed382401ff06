/*
 * Tests the quote screen, BaoJiaFragment, and its three market pages. openQuotes switches the home
 * screen to the quote tab. child() finds a market page among BaoJiaFragment's child fragments, and
 * checkRows compares a list's rows with the server's answer fetched through body(). The reorder
 * tests open a market's order popup, move categories with its up and down buttons, close it by 完成,
 * by a tap on the backdrop or by Back, and then read the saved order from that market's preference
 * slot. popup() finds open popup windows by scanning the window manager's root views, and frames()
 * runs close animations to their end so that their end actions take place.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.fragment.BaoJia.AnTaiPriceFragment;
import com.ixnobex.cfgov.fragment.BaoJia.QiHuoFragment;
import com.ixnobex.cfgov.fragment.BaoJia.XianHuoFragment;
import com.ixnobex.cfgov.fragment.BaoJiaFragment;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.mivarex.flycotablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Quote screen: tab/pager sync, the three markets' category tabs and lists, the tab reorder popup
 * and its saved order, the search page.
 */
public class QuoteTest extends AppTest {
    /** The three markets' pages and the preference slot each saves its category order in. */
    private static final Class<?>[] MARKETS = {AnTaiPriceFragment.class, XianHuoFragment.class, QiHuoFragment.class};
    /**
     * SLOTS[i] is the preference slot of MARKETS[i].
     */
    private static final int[] SLOTS = {32, 42, 52};
    /**
     * The category names of the bundled asset, in asset order.
     */
    private static final List<String> ASSET_TABS = Arrays.asList("基本金属", "氧化铝", "氟化盐", "小金属", "炭素");

    private AtHomeActivity home;
    private BaoJiaFragment baoJia;

    @Test
    public void quoteTabsAndPagerMoveTogether() {
        openQuotes();
        ViewGroup tabs = (ViewGroup) baoJia.getView().findViewById(R.id.tl_title);
        ViewPager pager = (ViewPager) baoJia.getView().findViewById(R.id.vp_pager);
        assertEquals(Arrays.asList("安泰科报价", "现货市场报价", "期货市场报价"), texts(tabs));
        tabs.getChildAt(2).performClick();
        // Taps on the tab bar move the pager, and moving the pager selects the matching tab; both
        // directions are checked.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, ((CommonTabLayout) tabs).getCurrentTab());
    }

    @Test
    public void antaikeCategoriesComeFromTheAssetAndListTheServersQuotes() throws Exception {
        openQuotes();
        Fragment antai = child(AnTaiPriceFragment.class);
        ViewGroup tabs = (ViewGroup) antai.getView().findViewById(R.id.tl_xianhuo_title);
        assertEquals(ASSET_TABS, texts(tabs));
        // On first open, the asset's exact text is stored in slot 32.
        assertEquals(asset(), PreferencesUtils.getInstance().getString(32));
        ListView list = (ListView) antai.getView().findViewById(R.id.lv_data);
        // The first category lists quotes for id=1, and the second category lists quotes for
        // id=1515.
        checkRows(list, "webapigetbaojia?id=1", "quoteDate");
        tabs.getChildAt(1).performClick();
        // The wait ends once the first row is a "铝锭" quote, so the list has switched categories.
        waitFor("铝锭 quotes", () -> rowTexts(list, 0).get(0).startsWith("铝锭"));
        checkRows(list, "webapigetbaojia?id=1515", "quoteDate");
    }

    @Test
    public void spotAndFuturesPagesListTheirMarkets() throws Exception {
        openQuotes();
        ViewGroup tabs = (ViewGroup) baoJia.getView().findViewById(R.id.tl_title);
        tabs.getChildAt(1).performClick();
        ListView spot = (ListView) child(XianHuoFragment.class).getView().findViewById(R.id.lv_data);
        checkRows(spot, "webapigetxianhuobaojia?id=1", "pubDate");
        tabs.getChildAt(2).performClick();
        Fragment futures = child(QiHuoFragment.class);
        ListView list = (ListView) futures.getView().findViewById(R.id.lv_data);
        checkRows(list, "webapigetqihuobaojia?id=1", "pubDate");
        ((ViewGroup) futures.getView().findViewById(R.id.tl_xianhuo_title)).getChildAt(3).performClick();
        // The fourth futures category loads id=3.
        waitFor("镍板 futures", () -> rowTexts(list, 0).get(0).startsWith("镍板"));
        checkRows(list, "webapigetqihuobaojia?id=3", "pubDate");
    }

    /** Each market's popup saves its own slot when closed (完成, or a tap on the backdrop). */
    @Test
    public void reorderedCategoriesAreSavedAndRebuilt() throws Exception {
        openQuotes();
        // The expected order has the first two categories swapped.
        List<String> moved = Arrays.asList("氧化铝", "基本金属", "氟化盐", "小金属", "炭素");
        for (int p = 0; p < 3; p++) {
            Fragment page = openOrder(p);
            ListView list = (ListView) page.getView().findViewById(R.id.lv_data);
            View popup = popup(R.id.lv_order);
            ListView order = (ListView) popup.findViewById(R.id.lv_order);
            assertEquals(ASSET_TABS, rowNames(order));
            // Up on the first row and down on the last row change nothing, as the unchanged order
            // asserted next shows.
            row(order, 0).findViewById(R.id.iv_up).performClick();
            row(order, 4).findViewById(R.id.iv_down).performClick();
            assertEquals(ASSET_TABS, rowNames(order));
            row(order, 0).findViewById(R.id.iv_down).performClick();
            assertEquals(moved, rowNames(order));
            // Market 1's popup is closed by a tap on its backdrop, and the others by the 完成
            // button.
            if (p == 1) {
                popup.performClick();
            } else {
                popup.findViewById(R.id.tv_close).performClick();
            }
            // The close runs through an animation, so it is run to its end before the popup must
            // be gone.
            frames(popup);
            assertNull("popup closed " + p, popup(R.id.lv_order));
            assertEquals(moved, texts(page.getView().findViewById(R.id.tl_xianhuo_title)));
            // Saved ids follow the new order; 1515 comes first because the category at index 0 is
            // now the one that loads id=1515.
            assertEquals(Arrays.asList("1515", "1", "918721", "3", "918724"), savedIds(SLOTS[p]));
            // The shown tab stays at index 0, which now holds the id=1515 category, so the list
            // reloads with "铝锭" rows.
            waitFor("reloaded current tab", () -> rowTexts(list, 0).get(0).startsWith("铝锭"));
        }
        // A new activity reads the saved slot, which shows that the order outlives the screen.
        AtHomeActivity again = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        ((ViewGroup) again.findViewById(R.id.tl_home)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home = again;
        baoJia = fragment(again, BaoJiaFragment.class);
        assertEquals("saved order on the next start", moved,
                texts(child(AnTaiPriceFragment.class).getView().findViewById(R.id.tl_xianhuo_title)));
    }

    /** Back on each market's popup saves as 完成 does: order kept, tabs rebuilt, the shown tab's quotes listed. */
    @Test
    public void backSavesTheOrderAsDoneDoes() throws Exception {
        openQuotes();
        String[] paths = {"webapigetbaojia?id=918724", "webapigetxianhuobaojia?id=918724", "webapigetqihuobaojia?id=918724"};
        for (int p = 0; p < 3; p++) {
            Fragment page = openOrder(p);
            ListView list = (ListView) page.getView().findViewById(R.id.lv_data);
            View popup = popup(R.id.lv_order);
            ListView order = (ListView) popup.findViewById(R.id.lv_order);
            // Pressing up on rows 4, 3, 2 and 1 in turn carries the last category to the front and
            // shifts the rest down by one.
            for (int i = 4; i > 0; i--) {
                row(order, i).findViewById(R.id.iv_up).performClick();
            }
            back(popup);
            assertNull("popup closed " + p, popup(R.id.lv_order));
            assertEquals(Arrays.asList("炭素", "基本金属", "氧化铝", "氟化盐", "小金属"),
                    texts(page.getView().findViewById(R.id.tl_xianhuo_title)));
            assertEquals(Arrays.asList("918724", "1", "1515", "918721", "3"), savedIds(SLOTS[p]));
            // Index 0 now holds the id=918724 category, so the list shows those quotes.
            checkRows(list, paths[p], p == 0 ? "quoteDate" : "pubDate");
        }
    }

    /** A quote answer that lands after its category was left only fills the cache: the list keeps the shown category. */
    @Test
    public void lateAnswerForALeftCategoryKeepsTheShownList() throws Exception {
        openQuotes();
        String[] paths = {"webapigetbaojia?id=1", "webapigetxianhuobaojia?id=1", "webapigetqihuobaojia?id=1"};
        for (int p = 0; p < 3; p++) {
            Fragment page = showMarket(p);
            ListView list = (ListView) page.getView().findViewById(R.id.lv_data);
            ViewGroup tabs = (ViewGroup) page.getView().findViewById(R.id.tl_xianhuo_title);
            // Leaving tab 0 and returning before the answers arrive makes the answer for tab 1
            // land late.
            tabs.getChildAt(1).performClick();
            tabs.getChildAt(0).performClick();
            waitForRequests();
            checkRows(list, paths[p], p == 0 ? "quoteDate" : "pubDate");
        }
    }

    /** The quote screen's view built again while the fragment lives (as from the back stack) keeps one tab per market. */
    @Test
    public void rebuiltViewKeepsOneTabPerMarket() {
        openQuotes();
        // Detaching and attaching destroys and rebuilds the view while the fragment instance lives
        // on.
        home.getSupportFragmentManager().beginTransaction().detach(baoJia).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(baoJia).commitNow();
        assertEquals(Arrays.asList("安泰科报价", "现货市场报价", "期货市场报价"), texts(baoJia.getView().findViewById(R.id.tl_title)));
        assertEquals(3, ((ViewPager) baoJia.getView().findViewById(R.id.vp_pager)).getAdapter().getCount());
    }

    @Test
    public void emptySavedCategoriesAreReseededFromTheAsset() throws Exception {
        // A saved envelope with an empty object array is replaced by the asset on open.
        PreferencesUtils.getInstance().setString(32, "{\"code\":\"1\",\"object\":[]}");
        openQuotes();
        assertEquals(ASSET_TABS, texts(child(AnTaiPriceFragment.class).getView().findViewById(R.id.tl_xianhuo_title)));
        assertEquals(asset(), PreferencesUtils.getInstance().getString(32));
    }

    @Test
    public void searchOpensTheQuoteSearchPage() {
        openQuotes();
        // Launches from startup are dropped so the next one is the search.
        shadowOf(home).clearNextStartedActivities();
        baoJia.getView().findViewById(R.id.ll_search).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AtWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://api.example//webindexSearchResult?Keywords=&classid=3", started.getStringExtra("Url"));
    }

    // ---------------------------------------------------------------- helpers

    private void openQuotes() {
        home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(1).performClick();
        // The tab click commits a fragment transaction, which is applied on idle.
        shadowOf(Looper.getMainLooper()).idle();
        baoJia = fragment(home, BaoJiaFragment.class);
        assertTrue(baoJia.isVisible());
        waitForRequests();
    }

    /** Shows a market's page once its first quotes are in. */
    private Fragment showMarket(int market) {
        ((ViewGroup) baoJia.getView().findViewById(R.id.tl_title)).getChildAt(market).performClick();
        // child() idles first, so the pager has created the page the tab click chose.
        Fragment page = child(MARKETS[market]);
        ListView list = (ListView) page.getView().findViewById(R.id.lv_data);
        // The wait ensures the page has listed its first category before anything else is done on
        // it.
        waitFor("first quotes", () -> list.getAdapter().getCount() > 0);
        return page;
    }

    /** Shows a market's page and opens its order popup. */
    private Fragment openOrder(int market) {
        Fragment page = showMarket(market);
        page.getView().findViewById(R.id.iv_order).performClick();
        return page;
    }

    private static <T extends Fragment> T fragment(AtHomeActivity activity, Class<T> type) {
        // Returns the first match and fails the test when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private Fragment child(Class<?> type) {
        // Idling lets the pager's pending fragment transactions run before its children are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : baoJia.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type + " not in the pager");
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> rowTexts(ListView list, int i) {
        // An index beyond the rows gives a list holding one empty string, so the startsWith and
        // equals checks in waits return false instead of throwing.
        return list.getAdapter().getCount() > i ? texts(row(list, i)) : Arrays.asList("");
    }

    private static List<String> rowNames(ListView order) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < order.getAdapter().getCount(); i++) {
            names.add(rowTexts(order, i).get(0));
        }
        return names;
    }

    /** Compares each shown row with the server's quote: name, low-high, average, change arrow, date. */
    private static void checkRows(ListView list, String path, String dateKey) throws Exception {
        List<Map<String, String>> quotes = body(path);
        // The count alone could match the previous category's list, so the first product must
        // match as well.
        waitFor(path, () -> list.getAdapter().getCount() == quotes.size()
                && rowTexts(list, 0).get(0).equals(quotes.get(0).get("product")));
        for (int i = 0; i < quotes.size(); i++) {
            Map<String, String> q = quotes.get(i);
            String change = q.get("changeOver");
            // "0.0" shows "—", "-12.5" shows "↓12.5", and "30.0" shows "↑30.0".
            String arrow = change.equals("0.0") ? "—" : change.startsWith("-") ? "↓" + change.substring(1) : "↑" + change;
            // Float division: low "100" and high "103" give 101.5, shown as "101.5".
            float average = (Float.parseFloat(q.get("low")) + Float.parseFloat(q.get("high"))) / 2;
            assertEquals(Arrays.asList(q.get("product"), q.get("low") + "-" + q.get("high"), String.valueOf(average), arrow,
                    q.get(dateKey).split(" ")[0]), rowTexts(list, i));
        }
    }

    /** Runs the view animations under a view to their end, as the screen's frames would (Robolectric draws none). */
    static void frames(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            long now = SystemClock.uptimeMillis();
            // The first call starts the animation at the current time.
            animation.getTransformation(now, new Transformation());
            // The second call is five seconds later, which ends any animation shorter than that,
            // so its end actions take place.
            animation.getTransformation(now + 5000, new Transformation());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frames(((ViewGroup) view).getChildAt(i));
            }
        }
        // Work posted by those end actions runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Back on a shown popup: the key goes to its window, as the screen sends it. */
    static void back(View popup) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = popup.getRootView();
        // The key is sent to the popup's own root view, which is where the window receives it.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling applies the dismissal and the save that the Back key triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the shown popup window that holds the view id, or null once it is gone. */
    static View popup(int id) throws Exception {
        // WindowManagerGlobal holds the root view of every window added, popups included, in its
        // private mViews list.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // The list is copied before it is walked, because windows may be added or removed in the
        // meantime.
        for (Object root : new ArrayList<>((List<?>) views.get(global))) {
            View content = ((View) root).findViewById(id);
            if (content != null) {
                // The content is the root's first child, the view on which the backdrop tap is
                // performed.
                return ((ViewGroup) root).getChildAt(0);
            }
        }
        return null;
    }

    static List<String> savedIds(int slot) {
        // The slot holds the envelope as JSON; the ids are read from the id field of each entry in
        // its object list.
        Map<String, List<Map<String, String>>> saved = new Gson().fromJson(PreferencesUtils.getInstance().getString(slot),
                new TypeToken<Map<String, Object>>() { }.getType());
        List<String> ids = new ArrayList<>();
        for (Map<String, String> o : saved.get("object")) {
            ids.add(o.get("id"));
        }
        return ids;
    }

    private static String asset() throws Exception {
        // The path is relative to the working directory the tests run in.
        return new String(Files.readAllBytes(Paths.get("src/main/assets/fclassify_title_json.txt")), "UTF-8");
    }

    /** The server's answer, fetched through the proxy as the app does: the list under body. */
    static List<Map<String, String>> body(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/" + path).openConnection();
        // The answer is parsed generically, and its list is taken from the body key.
        Map<String, Object> rsp = new Gson().fromJson(read(c.getInputStream()), new TypeToken<Map<String, Object>>() { }.getType());
        @SuppressWarnings("unchecked")
        List<Map<String, String>> list = (List<Map<String, String>>) rsp.get("body");
        assertNotNull(path, list);
        // An empty list would make the row checks pass without checking any rows, so it fails
        // here.
        assertFalse(path, list.isEmpty());
        return list;
    }

    private static String read(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        // An empty stream gives "" because next() would throw when there is no token.
        return s.hasNext() ? s.next() : "";
    }
}
