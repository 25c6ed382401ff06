/*
 * Drives the research tab of the home activity under Robolectric against the test server. It
 * checks that the server's classes become tabs, that each tab and each tag filter requests the
 * matching list path, that rows open a web or PDF page, and that the tab order popup stores its
 * order in preference slot 12. Each test begins with openResearch, which builds a fresh home
 * activity, opens the research fragment and waits for its tabs and pending requests. The tests
 * then share the home and research fields. checkTitles ties every list check to an exact request
 * path, and reorder makes one move in the order popup and asserts exactly one reload.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.fragment.YanJiuFragment;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.util.PreferencesUtils;
import com.mivarex.flycotablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Research screen: classes as tabs, the report list and its rows, the tag filter, the tab order popup and
 * its saved order, search.
 */
public class ResearchTest extends AppTest {
    /**
     * Close modes for reorder: DONE taps tv_close, BACKDROP clicks the popup root, and any other
     * value (BACK) sends Back.
     */
    private static final int DONE = 0, BACKDROP = 1, BACK = 2;
    /**
     * Tab titles in the server's order; the saved-order assertions show their ids are 23, 24 and
     * 25.
     */
    private static final List<String> CLASSES = Arrays.asList("行业研究", "公司研究", "宏观策略");

    /**
     * Replaced on every openResearch call, so a second call in one test rebinds both fields to the
     * new activity.
     */
    private AtHomeActivity home;
    private View research;

    @Test
    public void classesBecomeTabsAndEachTabListsItsReports() throws Exception {
        openResearch();
        assertEquals(CLASSES, texts(research.findViewById(R.id.tl_title)));
        // The first open already writes the server order of class ids to slot 12.
        assertEquals(Arrays.asList("23", "24", "25"), QuoteTest.savedIds(12));
        ListView list = research.findViewById(R.id.lv_data);
        // The first tab is selected by default, so the list requests class id 23 with tid=0 (no
        // tag) and p=0 (first page).
        checkTitles(list, "webgetapiresearch?id=23&tid=0&p=0");
        ((ViewGroup) research.findViewById(R.id.tl_title)).getChildAt(1).performClick();
        checkTitles(list, "webgetapiresearch?id=24&tid=0&p=0");
    }

    @Test
    public void aReportRowOpensItsPageOrItsPdf() throws Exception {
        openResearch();
        ListView list = research.findViewById(R.id.lv_data);
        List<Map<String, String>> reports = checkTitles(list, "webgetapiresearch?id=23&tid=0&p=0");
        for (int i = 0; i < 2; i++) {
            Map<String, String> report = reports.get(i);
            // A report counts as a PDF only when FileName is present and contains ".pdf"; a null
            // FileName means the web detail page.
            boolean pdf = report.get("FileName") != null && report.get("FileName").contains(".pdf");
            assertEquals(pdf ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.tv_pdf).getVisibility());
            // Position and id are both i; started() then consumes the launched AtWebActivity
            // intent.
            list.performItemClick(row(list, i), i, i);
            // The expected URL is the base with a double slash, then webpdf/ or
            // webresearchDetails/, then REPORT_ID and an empty uid value.
            assertEquals("http://api.example//" + (pdf ? "webpdf/" : "webresearchDetails/") + report.get("REPORT_ID") + "?uid=",
                    started());
        }
    }

    @Test
    public void tagFilterReloadsTheListWithTheChosenTags() throws Exception {
        openResearch();
        ListView list = research.findViewById(R.id.lv_data);
        ((ViewGroup) research.findViewById(R.id.tl_title)).getChildAt(1).performClick();
        checkTitles(list, "webgetapiresearch?id=24&tid=0&p=0");
        research.findViewById(R.id.ll_classify).performClick();
        // The popup appears asynchronously, so this polls until a popup containing eg_classify is
        // found.
        waitFor("tag popup", () -> QuoteTest.popup(R.id.eg_classify) != null);
        View popup = QuoteTest.popup(R.id.eg_classify);
        GridView tags = popup.findViewById(R.id.eg_classify);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            names.add(texts(tags.getAdapter().getView(i, null, tags)).get(0));
        }
        assertEquals(Arrays.asList("宏观", "产业", "企业"), names);
        // Picking position 1 (产业) and confirming should reload with tid=32, the tag id the
        // expected path carries.
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        popup.findViewById(R.id.tv_ok).performClick();
        checkTitles(list, "webgetapiresearch?id=24&tid=32&p=0");
        // Every row's tv_class must show the chosen tag, proving the filter was applied.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("产业", texts(row(list, i).findViewById(R.id.tv_class)).get(0));
        }
        // Runs the popup's frames so its dismissal completes before the popup must be gone.
        QuoteTest.frames(popup);
        assertNull(QuoteTest.popup(R.id.eg_classify));
    }

    /** The order popup (slot 12): saved and closed by Back on a first start, by the backdrop on the next. */
    @Test
    public void reorderedClassesAreSavedAndRestored() throws Exception {
        openResearch();
        // Moving the first class down gives 24, 23, 25; Back must both save that order and reload.
        reorder(research, BACK);
        List<String> moved = Arrays.asList("公司研究", "行业研究", "宏观策略");
        assertEquals(moved, texts(research.findViewById(R.id.tl_title)));
        assertEquals(Arrays.asList("24", "23", "25"), QuoteTest.savedIds(12));
        // Tab index 0 now holds id 24, so the list reloads for that class.
        checkTitles((ListView) research.findViewById(R.id.lv_data), "webgetapiresearch?id=24&tid=0&p=0");

        // A new activity reads the order back from slot 12.
        openResearch();
        assertEquals(moved, texts(research.findViewById(R.id.tl_title)));
        // The selected tab index is mapped through the saved ids, so the check holds whichever tab
        // is restored as selected.
        String shown = QuoteTest.savedIds(12).get(((CommonTabLayout) research.findViewById(R.id.tl_title)).getCurrentTab());
        checkTitles((ListView) research.findViewById(R.id.lv_data), "webgetapiresearch?id=" + shown + "&tid=0&p=0");
        // Moving 公司研究 down again restores the original order, this time closing by the backdrop.
        reorder(research, BACKDROP);
        assertEquals(CLASSES, texts(research.findViewById(R.id.tl_title)));
        assertEquals(Arrays.asList("23", "24", "25"), QuoteTest.savedIds(12));
    }

    /** A saved order keeps its known ids first (with the server's names), drops gone ones and appends new classes. */
    @Test
    public void savedOrderIsMergedWithTheServersClasses() throws Exception {
        // Seeds slot 12 with id 25 under an outdated name and id 99, which the server no longer
        // lists.
        PreferencesUtils.getInstance().setString(12,
                "{\"object\":[{\"id\":\"25\",\"name\":\"旧名\"},{\"id\":\"99\",\"name\":\"已删除\"}]}");
        openResearch();
        // Id 25 stays first but shows the server's name 宏观策略, 99 is dropped, and 23 and 24 follow
        // in server order.
        assertEquals(Arrays.asList("宏观策略", "行业研究", "公司研究"), texts(research.findViewById(R.id.tl_title)));
        reorder(research, DONE);
        // Moving 宏观策略 down gives 23, 25, 24, which DONE saves.
        assertEquals(Arrays.asList("23", "25", "24"), QuoteTest.savedIds(12));
    }

    @Test
    public void searchOpensTheResearchSearchPage() {
        openResearch();
        research.findViewById(R.id.ll_search).performClick();
        // The search page gets an empty keyword and classid=2.
        assertEquals("http://api.example//webindexSearchResult?Keywords=&classid=2", started());
    }

    // ---------------------------------------------------------------- helpers

    private void openResearch() {
        home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(2).performClick();
        // Idling the main looper commits the fragment transaction before the fragment's view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof YanJiuFragment && f.isVisible()) {
                research = f.getView();
            }
        }
        // Waits for the three tabs and pending requests, then clears launches so started() sees
        // only the test's own taps.
        waitFor("research classes", () -> ((ViewGroup) research.findViewById(R.id.tl_title)).getChildCount() == 3);
        waitForRequests();
        shadowOf(home).clearNextStartedActivities();
    }

    /** Opens the order popup, moves the first class down and closes it (完成, the backdrop or Back): one reload. */
    private static void reorder(View research, int close) throws Exception {
        research.findViewById(R.id.iv_set).performClick();
        View popup = QuoteTest.popup(R.id.lv_order);
        ListView order = (ListView) popup.findViewById(R.id.lv_order);
        // The down arrow on row 0 swaps the first two classes.
        row(order, 0).findViewById(R.id.iv_down).performClick();
        // The hit count is taken after the move and before closing, so a reload counted afterwards
        // comes from closing.
        int hits = server.hits();
        if (close == DONE) {
            popup.findViewById(R.id.tv_close).performClick();
        } else if (close == BACKDROP) {
            popup.performClick();
        } else {
            QuoteTest.back(popup);
        }
        QuoteTest.frames(popup);
        assertNull("order popup closed", QuoteTest.popup(R.id.lv_order));
        waitForRequests();
        assertEquals("one reload", hits + 1, server.hits());
    }

    /** Waits until the list shows the server's reports, in order, and returns them. */
    private static List<Map<String, String>> checkTitles(ListView list, String path) throws Exception {
        // Fetches the report list the server returns for this exact path.
        List<Map<String, String>> reports = QuoteTest.body(path);
        List<String> titles = new ArrayList<>();
        for (Map<String, String> r : reports) {
            // The Title/TagsName key matches the tv_title/tv_class format built in shownTitles.
            titles.add(r.get("Title") + "/" + r.get("TagsName"));
        }
        // Polls because the list fills after an async response; a different order also fails the
        // check.
        waitFor(path, () -> titles.equals(shownTitles(list)));
        return reports;
    }

    private static List<String> shownTitles(ListView list) {
        List<String> shown = new ArrayList<>();
        // Reads rows through the adapter, so rows that are not laid out on screen are included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            shown.add(texts(row.findViewById(R.id.tv_title)).get(0) + "/" + texts(row.findViewById(R.id.tv_class)).get(0));
        }
        return shown;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row bound to position i on every
        // call.
        return list.getAdapter().getView(i, null, list);
    }

    /** The url of the web page the last tap opened. */
    private String started() {
        // getNextStartedActivity consumes the intent, so each tap's launch can be checked only
        // once.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AtWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Url");
    }
}
