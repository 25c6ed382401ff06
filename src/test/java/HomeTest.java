/*
 * Drives the home page of AtHomeActivity under Robolectric and checks what each control shows or
 * starts. Every test first calls home(), which builds the activity and waits until the news list,
 * banner, ticker and expert replies are all filled. It then empties the queue of started
 * activities, so a later started() returns only what the test's own click launched. The view, news
 * and pager helpers look views up in that activity. startedWebUrl checks that the launched screen
 * is AtWebActivity and returns its "Url" extra. Timed behaviour such as delayed loads and auto
 * scroll is reached by advancing the main looper's clock.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.bean.LoginEvent;
import com.ixnobex.cfgov.fragment.FaXianFragment;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.flyinfiniteviewpager.InfiniteView.InfinitePagerAdapter;
import com.mivarex.flyinfiniteviewpager.InfiniteView.InfiniteViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * The home page (FirstFragment in AtHomeActivity): banner, quote ticker, replies, news, tags, search, chat, shortcuts.
 */
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest extends AppTest {
    /**
     * Kept so that leavingDuringPullUpIsSafe can pause, stop and destroy the same activity that
     * home() set up.
     */
    private ActivityController<AtHomeActivity> controller;
    /**
     * Set by home(); every view lookup reads it, so the helpers work only after home() has run.
     */
    private AtHomeActivity home;

    /**
     * setup() takes the activity through create, start and resume before the wait on its loaded
     * data begins.
     */
    private AtHomeActivity home() {
        controller = Robolectric.buildActivity(AtHomeActivity.class).setup();
        home = controller.get();
        // All four must hold at once: five news rows, adapters on both pagers, and two reply rows.
        // Otherwise a test could start against a half-loaded page.
        waitFor("home data", () -> news().getCount() == 5 && pager(R.id.iv_viewpager).getAdapter() != null
                && pager(R.id.iv_bojia).getAdapter() != null && ((ViewGroup) view(R.id.llfl_list_reply)).getChildCount() == 2);
        // The launches made during loading are discarded here, so that the first started() in a
        // test sees only launches caused by that test.
        waitForRequests();
        started();
        return home;
    }

    private View view(int id) {
        // Returns null when the id is not in the current layout, and the casting helpers then pass
        // that null on.
        return home.findViewById(id);
    }

    private ListView news() {
        return (ListView) view(R.id.lv_news);
    }

    private InfiniteViewPager pager(int id) {
        return (InfiniteViewPager) view(id);
    }

    /** Drains the started activities and returns the last one's intent. */
    private Intent started() {
        Intent last = null;
        // Each getNextStartedActivity call removes one intent from the queue and returns null once
        // the queue is empty. The loop therefore empties the queue and keeps the newest intent, or
        // null if nothing was started.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private String startedWebUrl() {
        Intent intent = started();
        // Fails the test when the last launch went to any screen other than the in-app web page.
        assertEquals(AtWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Url");
    }

    @Test
    public void bannerShowsServerSlidesAndTapOpensLink() {
        home();
        // getItemCount is the number of real slides, three here, unlike getCount, which the
        // looping test shows to be 3000.
        assertEquals(3, ((InfinitePagerAdapter) pager(R.id.iv_viewpager).getAdapter()).getItemCount());
        assertEquals(View.VISIBLE, view(R.id.iv_indicator).getVisibility());
        // Child 0 is the page the pager has laid out first; the tap goes to its image, not to the
        // page itself.
        pager(R.id.iv_viewpager).getChildAt(0).findViewById(R.id.item_image).performClick();
        assertEquals("http://api.example//webNewsDetails/101", startedWebUrl());
    }

    @Test
    public void tickerShowsQuotesWithAverage() {
        home();
        // The ticker's texts come in row order: a name, then its "low-high" range, then the
        // average.
        List<String> rows = texts(view(R.id.iv_bojia));
        int i = rows.indexOf("电解铜(长江)");
        String[] range = rows.get(i + 1).split("-");
        // The average uses integer division: a range "100-103" gives (100 + 103) / 2 = 101, and
        // "101" is expected.
        assertEquals(String.valueOf((Integer.parseInt(range[0]) + Integer.parseInt(range[1])) / 2), rows.get(i + 2));
        assertTrue(rows.contains("电解铜(广东)"));
    }

    @Test
    public void expertRepliesOpenReplyAndExpert() {
        home();
        ViewGroup replies = (ViewGroup) view(R.id.llfl_list_reply);
        assertTrue(texts(replies).contains("首席分析师张明远回复赵先生的问题"));
        // Child 1 is the second reply; its server id is 2, as both URLs below show.
        replies.getChildAt(1).performClick();
        assertEquals("http://api.example//webinterReply/2?uid=", startedWebUrl());
        // A tap on the reply's image opens the expert's page rather than the reply, so the two
        // click targets are told apart.
        replies.getChildAt(1).findViewById(R.id.iv_image).performClick();
        assertEquals("http://api.example//webinterExpertIntro/2?uid=", startedWebUrl());
    }

    @Test
    public void newsTabsLoadTheirListAndRowOpensArticle() {
        home();
        assertTrue(texts(news()).contains("铜：价格震荡上行"));
        ((CommonTabLayout) view(R.id.tl_title)).getChildAt(1).performClick();
        // The second tab loads its own list, so the test waits for a title that only that list
        // contains.
        waitFor("tab 6 news", () -> texts(news()).contains("铜：冶炼产能扩张"));
        assertEquals(5, news().getCount());
        // The click is on the first row of the newly loaded list, so the opened article belongs to
        // the second tab.
        news().performItemClick(news().getChildAt(0), 0, 0);
        assertEquals("http://api.example//webNewsDetails/201?uid=", startedWebUrl());
    }

    @Test
    public void pullUpAppendsNextPage() {
        home();
        pullUp();
        // The next page arrives after a two-second delay, so the clock is moved past it before the
        // row count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Ten rows are the first page's five plus five appended ones.
        waitFor("page 2", () -> news().getCount() == 10);
        assertTrue(texts(news()).contains("铝：期货持仓增加"));
        // Once the page has been appended, the footer no longer shows its loading text.
        assertFalse(texts(view(R.id.ppsv_scroll)).contains("加载中"));
    }

    /** Leaving the app while the pulled-up page waits its 2 s: the wait ends with the screen. */
    @Test
    public void leavingDuringPullUpIsSafe() {
        home();
        pullUp();
        // The activity is torn down while the two-second delay is still pending.
        controller.pause().stop().destroy();
        // Running the clock past the pending delay is the check itself: the test fails only if
        // that late step throws on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    private void pullUp() {
        // The pull container's first child is the ScrollView that holds the page.
        ScrollView scroll = (ScrollView) ((ViewGroup) view(R.id.ppsv_scroll)).getChildAt(0);
        // Scrolls to the very bottom: content height minus viewport height.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        long t = SystemClock.uptimeMillis();
        // A 500-pixel upward drag from y 600 to y 100 over 50 ms, then release, pulls past the
        // bottom and starts the load-more footer.
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(texts(view(R.id.ppsv_scroll)).contains("加载中"));
    }

    @Test
    public void tagFilterReloadsFilteredNews() {
        home();
        view(R.id.ll_classify).performClick();
        // The tag popup may appear only after its tags arrive, so the test waits for it.
        waitFor("tag popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.eg_classify);
        assertEquals(4, grid.getAdapter().getCount());
        // The item clicks pass no row view and use positions 2 and 3; position 3 is clicked twice.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 3, 3);
        grid.performItemClick(null, 3, 3);
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        // The filter is applied only when OK is tapped, and the reload then holds three rows.
        waitFor("filtered news", () -> news().getCount() == 3);
        for (String title : new String[]{"锌：进口量同比增长", "锌：出口订单减少", "锌：新项目投产"}) {
            assertTrue(title, texts(news()).contains(title));
        }
    }

    @Test
    public void searchOpensSearchPage() {
        home();
        EditText search = (EditText) view(R.id.et_search);
        search.setText("铜");
        // The search action uses the field's text as Keywords, percent-encoded as UTF-8, with
        // classid=1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://api.example//webindexSearchResult?Keywords=%E9%93%9C&classid=1", startedWebUrl());
        search.setText("铝");
        // The iv_kf button searches with the same field, so the new text "铝" replaces the old one
        // in the URL.
        view(R.id.iv_kf).performClick();
        assertEquals("http://api.example//webindexSearchResult?Keywords=%E9%93%9D&classid=1", startedWebUrl());
    }

    @Test
    public void chatPopupOpensAndCloses() {
        home();
        view(R.id.iv_syskf).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_close).performClick();
        // The close is not immediate, so a second of looper time passes before the popup must be
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void shortcutSwitchesHomeTab() {
        home();
        view(R.id.ll_huiyi).performClick();
        // The tab switch goes through a fragment transaction, which is applied when the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((CommonTabLayout) view(R.id.tl_home)).getCurrentTab());
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only the FaXianFragment may be visible. The class name is the failure message, so it
            // names the fragment that broke the rule.
            assertEquals(f.getClass().getSimpleName(), f instanceof FaXianFragment, f.isVisible());
        }
    }

    @Test
    public void registeredEventOpensMinePage() {
        home();
        // The value stored in preference slot 5 comes back as the uid parameter of the opened URL.
        PreferencesUtils.getInstance().setString(5, "1001");
        // A successful LoginEvent posted on the default bus makes the home screen open the mine
        // page with Flag 1.
        EventBus.getDefault().post(new LoginEvent(true, "J"));
        Intent intent = started();
        assertEquals("http://api.example//webmineIndex?uid=1001", intent.getStringExtra("Url"));
        assertEquals(1, intent.getIntExtra("Flag", 0));
    }

    /** The looping pager: real positions wrap, it starts mid-loop, auto scroll pauses while touched and restarts on release. */
    @Test
    public void loopingPagerPositionsAndAutoScroll() {
        home();
        InfiniteViewPager banner = pager(R.id.iv_viewpager);
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) banner.getAdapter();
        // The adapter reports 3000 positions for three real slides, so swiping can continue a long
        // way in both directions.
        assertEquals(3000, adapter.getCount());
        // Real position is the position modulo the slide count: 3 * 7 + 2 = 23 maps to slide 2.
        assertEquals(2, adapter.getRealPosition(3 * 7 + 2));
        int start = banner.getCurrentItem();
        // The pager starts at a position whose real slide is 0, which leaves room to swipe back.
        assertEquals(0, adapter.getRealPosition(start));
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // While a finger is down, six seconds pass without the current item changing, so auto
        // scroll is held.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(start, banner.getCurrentItem());
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Five seconds after release the pager has moved exactly one position.
        assertEquals(start + 1, banner.getCurrentItem());
        InfinitePagerAdapter ticker = (InfinitePagerAdapter) pager(R.id.iv_bojia).getAdapter();
        // The ticker's adapter reports a single position, unlike the banner's 3000.
        assertEquals(1, ticker.getCount());
    }
}
