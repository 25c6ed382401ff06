/*
 * Opens the home activity on its Q&A tab before each test, then works inside WenDaFragment and its
 * two child fragments, the answers and experts lists, which load their rows from the server. The
 * @Before method consumes the splash intent and waits for outstanding requests, so each test
 * starts with the first load done and an empty queue of started activities. Rows are checked
 * through their texts, clicks through the Url extra of the AtWebActivity they start, and the login
 * gate by storing a phone under code 5 in PreferencesUtils.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.fragment.WenDa.AnswerFragment;
import com.ixnobex.cfgov.fragment.WenDa.ExpertsFragment;
import com.ixnobex.cfgov.fragment.WenDaFragment;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.user.AtLoginActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.mivarex.flycotablayout.CommonTabLayout;
import com.mivarex.okgo.OkGo;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Q&A tab: answers and experts lists, header toggle, paying for an answer, follow, ask and search.
 */
public class WenDaTest extends AppTest {
    private AtHomeActivity home;
    private WenDaFragment wenDa;

    @Before
    public void openQa() {
        home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the splash
        ((CommonTabLayout) home.findViewById(R.id.tl_home)).getChildAt(4).performClick();
        // Tab 4 of the bottom bar is the Q&A tab; settling runs the fragment transaction so
        // WenDaFragment is in the manager before the search.
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WenDaFragment) {
                wenDa = (WenDaFragment) f;
            }
        }
        assertTrue(wenDa.isVisible());
        waitForRequests();
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        CommonTabLayout tabs = (CommonTabLayout) wenDa.getView().findViewById(R.id.tl_title);
        ViewPager pager = (ViewPager) wenDa.getView().findViewById(R.id.vp_pager);
        assertEquals("[领域, 专家]", texts(tabs).toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
    }

    /** The Q&A view built again while the fragment lives (as from the back stack) keeps its two tabs once. */
    @Test
    public void rebuiltViewKeepsTwoTabs() {
        // Detach then attach destroys and rebuilds the fragment's view while the fragment itself
        // lives on; exactly two tab titles and two pages afterwards show the rebuild adds no
        // duplicate tabs.
        home.getSupportFragmentManager().beginTransaction().detach(wenDa).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(wenDa).commitNow();
        assertEquals(Arrays.asList("领域", "专家"), texts(wenDa.getView().findViewById(R.id.tl_title)));
        assertEquals(2, ((ViewPager) wenDa.getView().findViewById(R.id.vp_pager)).getAdapter().getCount());
    }

    @Test
    public void answersListRowAndAvatarOpenPagesAndHeaderToggles() throws Exception {
        AnswerFragment answers = child(AnswerFragment.class);
        // Three children means the header plus at least two answer rows, so child 1 is the first
        // answer.
        ListView list = loaded(answers, 3);
        View row = list.getChildAt(1);
        List<String> shown = texts(row);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("有色金属研究院", "张明远", "【首席分析师】",
                "近期铜价还会继续上涨吗？", "10元", "查看120", "评论2", "赞1")));
        // The reply label is 回复, then the reply's character count, then 字; the count is computed
        // from the same text the server returns.
        assertTrue(shown.toString(), shown.contains("回复" + "从库存和进口数据看，短期铜价仍有支撑，但下游订单偏弱，建议分批采购、控制仓位。".length() + "字"));

        // The row click and the avatar click open the reply page and the expert intro for id 1,
        // each with an empty uid since nobody is logged in.
        list.performItemClick(row, 1, 0);
        assertEquals("http://api.example//webinterReply/1?uid=", startedUrl());
        row.findViewById(R.id.iv_user_url).performClick();
        assertEquals("http://api.example//webinterExpertIntro/1?uid=", startedUrl());

        // Backgrounds are compared by their source resource id; the two header tabs start
        // different and swap on each tap, so whichever tab was tapped last holds the first tab's
        // starting background.
        int white = bg(answers.tvWenda);
        int grey = bg(answers.tvJingXuan);
        assertTrue(white != grey);
        tap(answers, answers.tvJingXuan);
        assertEquals(grey, bg(answers.tvWenda));
        assertEquals(white, bg(answers.tvJingXuan));
        tap(answers, answers.tvWenda);
        assertEquals(white, bg(answers.tvWenda));
    }

    @Test
    public void payForAnswerNeedsLoginThenCancelledPayIsShown() {
        ListView list = loaded(child(AnswerFragment.class), 3);
        // Child 2 is the second answer row; its pay area first checks login and starts the login
        // screen while code 5 is empty.
        View pay = list.getChildAt(2).findViewById(R.id.ll_pay);
        pay.performClick();
        assertEquals(AtLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        PreferencesUtils.getInstance().setString(5, "13900000077");
        pay.performClick();
        waitFor("pay screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        // With a phone stored, the order number in the tn extra must be exactly 20 digits.
        assertTrue(started.getStringExtra("tn").matches("\\d{20}"));

        Activity payScreen = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        shadowOf(home).receiveResult(started, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        assertEquals("取消了支付", toast());
    }

    @Test
    public void payResultBranchesShowTheirMessages() throws Exception {
        // The same result branches as on the web screen, here on the home activity that hosts the
        // Q&A fragments.
        Method result = AtHomeActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        Intent success = new Intent().putExtra("pay_result", "success")
                .putExtra("result_data", "{\"sign\":\"c2lnbg==\",\"data\":\"pay_result=success&tn=1\"}");
        result.invoke(home, AtHomeActivity.UPPAY_REQUEST_CODE, Activity.RESULT_OK, success);
        assertEquals("支付成功！", toast());
        result.invoke(home, AtHomeActivity.UPPAY_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败！", toast());
    }

    @Test
    public void expertsListOpensProfileAndFollowReachesServer() {
        ExpertsFragment experts = child(ExpertsFragment.class);
        ListView list = loaded(experts, 2);
        List<String> shown = texts(list.getChildAt(1));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("期货研究所", "李静", "研究员", "专注金属期货与套期保值策略研究。")));
        // The follow label is the row's last text, "关注" followed by a count.
        String follows = shown.get(shown.size() - 1);
        assertTrue(follows, follows.startsWith("关注"));

        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("http://api.example//webinterExpertIntro/2?uid=", startedUrl());

        // A phone built from the nano clock gives a different user on each run.
        PreferencesUtils.getInstance().setString(5, "139" + System.nanoTime() % 100000000L);
        list.getChildAt(1).findViewById(R.id.ll_guanzhu).performClick();
        // No running OkGo calls is taken as the follow request having finished.
        waitFor("follow sent", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The expected label is the old count plus one: "关注12" becomes "关注13"; substring(2) drops
        // the two-character prefix before parsing.
        final String more = "关注" + (Integer.parseInt(follows.substring(2)) + 1);
        // Reloads the experts list, then settles the looper on every poll until row 1 shows the
        // new count.
        experts.getWebApiGetExperts();
        waitFor("reloaded count", () -> {
            settle();
            return texts(list.getChildAt(1)).contains(more);
        });
    }

    @Test
    public void askNeedsLoginAndSearchOpensQaSearch() throws Exception {
        // With code 5 empty the ask button starts the login screen; with a phone stored it opens
        // the ask page with that phone as uid.
        View ask = wenDa.getView().findViewById(R.id.iv_tiwen);
        tap(wenDa, ask);
        assertEquals(AtLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        PreferencesUtils.getInstance().setString(5, "13900000078");
        tap(wenDa, ask);
        assertEquals("http://api.example//webinterExpertAns?uid=13900000078", startedUrl());
        // Search opens the result page with empty Keywords and classid 4.
        tap(wenDa, wenDa.getView().findViewById(R.id.ll_search));
        assertEquals("http://api.example//webindexSearchResult?Keywords=&classid=4", startedUrl());
    }

    /** The Url extra of the AtWebActivity just started. */
    private String startedUrl() {
        // Consumes the intent, so each call checks the next started activity and fails when none
        // was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AtWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("Url");
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T child(Class<T> type) {
        // Searches the child fragment manager, where the pager's fragments live, and fails the
        // test if no fragment of that type exists.
        for (Fragment f : wenDa.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type + " not created");
    }

    /** Waits until the fragment's list shows `rows` rows (header included) and lays them out. */
    private static ListView loaded(Fragment fragment, final int rows) {
        // Settles on each poll so adapter updates posted to the main looper are laid out before
        // counting; getChildCount counts only rows laid out on screen, so the wanted rows must fit
        // in the visible list.
        final ListView list = (ListView) fragment.getView().findViewById(R.id.lv_data);
        waitFor("list rows", () -> {
            settle();
            return list.getChildCount() >= rows;
        });
        return list;
    }

    private static void settle() {
        // Runs main looper tasks due within the next 50 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static int bg(View view) {
        // getCreatedFromResId names the resource a drawable was inflated from, so equal ids mean
        // the same background.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
