/*
 * Drives the price history screen against the server: opening it from the quotes tab, the rows and
 * chart it builds, switching category and date range, and DateFormatUtils round trips. Expected
 * rows are fetched from the server with the same query the screen should make, and checkRows
 * compares them cell by cell with the list. Screen actions go through helpers that open dialogs,
 * turn NumberPicker wheels and wait past the screen's click guard.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.fragment.BaoJiaFragment;
import com.ixnobex.cfgov.tool.AtHistoryActivity;
import com.ixnobex.cfgov.uiview.datepicker.DateFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Price history: list and chart from the server's history, category and date range changes; date formatting.
 */
public class HistoryTest extends AppTest {
    /**
     * Same form as the date fields and the start and end query values.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Test
    public void historyOfTheCurrentMarketShowsRowsAndChart() throws Exception {
        AtHomeActivity home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(1).performClick();
        // Lets the requests started by switching tabs finish before the fragment's views are read.
        waitForRequests();
        View quotes = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaoJiaFragment) {
                quotes = f.getView();
            }
        }
        ((ViewGroup) quotes.findViewById(R.id.tl_title)).getChildAt(2).performClick();
        // Cleared so the next started activity read below is the one opened by the history button.
        shadowOf(home).clearNextStartedActivities();
        quotes.findViewById(R.id.tv_history).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AtHistoryActivity.class.getName(), started.getComponent().getClassName());
        // Expected to match the index of the title tab clicked above.
        assertEquals(2, started.getIntExtra("Flag", -1));

        AtHistoryActivity history = Robolectric.buildActivity(AtHistoryActivity.class, started).setup().get();
        Calendar today = Calendar.getInstance();
        // Default range: the first day of the current month through today.
        String first = String.format(Locale.US, "%04d-%02d-01", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        String end = DAY.format(today.getTime());
        assertEquals(first, text(history, R.id.tv_begin_time));
        assertEquals(end, text(history, R.id.tv_end_time));
        List<Map<String, String>> rows = QuoteTest.body("webapigetqihuohistory?product=1&start=" + first + "&end=" + end);
        checkRows(history, rows, "pubDate");

        ListView list = history.findViewById(R.id.lv_history);
        // Position 0 of the wrapping adapter holds the chart, while position 0 of the wrapped
        // adapter in checkRows is a data row, so the chart sits in a list header.
        LineChart chart = (LineChart) list.getAdapter().getView(0, null, list).findViewById(R.id.line_chart);
        // Chart data may be set later than the view is built, so it is polled.
        waitFor("chart", () -> chart.getData() != null);
        List<LineDataSet> sets = chart.getData().getDataSets();
        assertEquals("最高价", sets.get(0).getLabel());
        assertEquals("最低价", sets.get(1).getLabel());
        float low = Float.MAX_VALUE;
        float high = 0;
        for (int i = 0; i < rows.size(); i++) {
            Entry h = sets.get(0).getValues().get(i);
            Entry l = sets.get(1).getValues().get(i);
            assertEquals(i, h.getX(), 0);
            assertEquals(Float.parseFloat(rows.get(i).get("high")), h.getY(), 0);
            assertEquals(Float.parseFloat(rows.get(i).get("low")), l.getY(), 0);
            // The low entry carries the date without the century and with slashes, so yyyy-MM-dd
            // becomes yy/MM/dd.
            assertEquals(rows.get(i).get("pubDate").substring(2).replace('-', '/'), l.getData());
            low = Math.min(low, l.getY());
            high = Math.max(high, h.getY());
        }
        assertEquals(rows.size(), sets.get(1).getEntryCount());
        // The left axis must span exactly from the lowest low to the highest high.
        assertEquals(low, chart.getAxisLeft().getAxisMinimum(), 0);
        assertEquals(high, chart.getAxisLeft().getAxisMaximum(), 0);
    }

    @Test
    public void categoryAndDateRangeReloadTheHistory() throws Exception {
        AtHistoryActivity history = Robolectric.buildActivity(AtHistoryActivity.class,
                new Intent().putExtra("Flag", 0)).setup().get();
        // The end date stays at its default through the category change, so it is read once here.
        String end = text(history, R.id.tv_end_time);
        tap(history.findViewById(R.id.rl_classify));
        ListView menu = find(dialogWith(ListView.class).getWindow().getDecorView(), ListView.class).get(0);
        // Clicks the second category row with position and id 1, as a user tap would deliver it.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        assertEquals("氧化铝", text(history, R.id.tv_classify));
        checkRows(history, QuoteTest.body("webapigethistory?id=1515&start=" + text(history, R.id.tv_begin_time) + "&end=" + end),
                "quoteDate");

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -40);
        pick(history, R.id.rl_begin_time, from);
        assertEquals(DAY.format(from.getTime()), text(history, R.id.tv_begin_time));
        List<Map<String, String>> rows = QuoteTest.body("webapigethistory?id=1515&start=" + DAY.format(from.getTime()) + "&end=" + end);
        // Forty days back through today inclusive is 41 days, one row per day.
        assertEquals(41, rows.size());
        checkRows(history, rows, "quoteDate");

        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -10);
        pick(history, R.id.rl_end_time, to);
        List<String> dates = checkRows(history, QuoteTest.body("webapigethistory?id=1515&start="
                + DAY.format(from.getTime()) + "&end=" + DAY.format(to.getTime())), "quoteDate");
        // Forty to ten days back inclusive is 31 rows. The first and last rows match the picked
        // dates, so rows come oldest first.
        assertEquals(31, dates.size());
        assertEquals(DAY.format(from.getTime()), dates.get(0));
        assertEquals(DAY.format(to.getTime()), dates.get(30));
    }

    @Test
    public void datesFormatBothWaysAndBadTextGivesZero() {
        // A leap day survives the round trip.
        long day = DateFormatUtils.str2Long("2008-02-29", false);
        assertEquals("2008-02-29", DateFormatUtils.long2Str(day, false));
        long minute = DateFormatUtils.str2Long("2024-12-31 23:59", true);
        assertEquals("2024-12-31 23:59", DateFormatUtils.long2Str(minute, true));
        assertEquals("2024-12-31", DateFormatUtils.long2Str(minute, false));
        // The next minute across a year boundary is exactly 60,000 ms later.
        assertEquals(60 * 1000L, DateFormatUtils.str2Long("2025-01-01 00:00", true) - minute);
        // A date with a different separator, and null, both parse to 0 rather than throwing.
        assertEquals(0, DateFormatUtils.str2Long("2024/12/31", false));
        assertEquals(0, DateFormatUtils.str2Long(null, false));
    }

    // ---------------------------------------------------------------- helpers

    /** Waits until the list shows the server's rows (date, low, high) and returns the dates shown. */
    private static List<String> checkRows(AtHistoryActivity history, List<Map<String, String>> rows, String dateKey) {
        ListView list = history.findViewById(R.id.lv_history);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Checking the first row's low as well as the count waits out the previous load when both
        // loads have the same number of rows.
        waitFor("history rows", () -> adapter.getCount() == rows.size()
                && texts(adapter.getView(0, null, list)).get(1).equals(rows.get(0).get("low")));
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> r = rows.get(i);
            List<String> shown = texts(adapter.getView(i, null, list));
            // Each row shows date, low and high, in that order, as its only non-empty visible
            // texts.
            assertEquals(r.get(dateKey) + " " + r.get("low") + " " + r.get("high"), String.join(" ", shown));
            dates.add(shown.get(0));
        }
        return dates;
    }

    /** Opens the date picker from the field's row, turns the wheels to the day as a user would, and confirms. */
    private static void pick(AtHistoryActivity history, int row, Calendar day) throws Exception {
        tap(history.findViewById(row));
        Dialog dialog = dialogWith(NumberPicker.class);
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // setValue does not notify listeners; setValueInternal with true fires the value-change
        // listener as a scrolled wheel would.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Wheels are taken in layout order as year, month counted from 1, and day.
        turn.invoke(wheels.get(0), day.get(Calendar.YEAR), true);
        turn.invoke(wheels.get(1), day.get(Calendar.MONTH) + 1, true);
        turn.invoke(wheels.get(2), day.get(Calendar.DAY_OF_MONTH), true);
        for (TextView button : find(dialog.getWindow().getDecorView(), TextView.class)) {
            // Clicks every TextView labelled 确定 in the dialog.
            if (button.getText().toString().equals("确定")) {
                button.performClick();
            }
        }
        // Confirming must close the picker.
        assertTrue(!dialog.isShowing());
    }

    /** A tap after the screen's double-tap guard (500 ms of wall time) has passed. */
    private static void tap(View view) throws InterruptedException {
        // 550 ms of real sleep clears the 500 ms guard; the idle then runs anything the click
        // posted.
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown dialog holding a view of the type (the loading HUD may open after it). */
    private static Dialog dialogWith(Class<?> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from newest to oldest, and only among dialogs still showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !find(shown.get(i).getWindow().getDecorView(), type).isEmpty()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName());
    }

    private static String text(AtHistoryActivity history, int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }

    private static <T> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Pre-order search that includes the root view itself.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }
}
