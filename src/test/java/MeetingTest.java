/*
 * Checks the meetings tab, which is the fourth home tab and is shown by FaXianFragment.
 * openMeetings switches to that tab, lets the transaction apply, keeps the visible fragment's
 * view, waits for requests and empties the queue of started activities. The list test then
 * compares each row with the meeting list fetched through QuoteTest.body, clicks every row and
 * expects a web page only for meetings in the ongoing state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.activity.AtHomeActivity;
import com.ixnobex.cfgov.fragment.FaXianFragment;
import com.ixnobex.cfgov.tool.AtWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/**
 * Meetings: the list from the server, only ongoing meetings open, search.
 */
public class MeetingTest extends AppTest {
    private AtHomeActivity home;
    /**
     * Root view of the visible FaXianFragment, found by openMeetings.
     */
    private View meetings;

    @Test
    public void listShowsMeetingsAndOnlyOngoingOnesOpen() throws Exception {
        openMeetings();
        ListView list = meetings.findViewById(R.id.lv_data);
        // The server's list is fetched on its own, so each row is compared with the server's own
        // data.
        List<Map<String, String>> all = QuoteTest.body("webgetapimeeting");
        waitFor("meetings", () -> list.getAdapter().getCount() == all.size());
        int opened = 0;
        for (int i = 0; i < all.size(); i++) {
            Map<String, String> m = all.get(i);
            // Passing no recycled view makes the adapter build a fresh row for each index.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(m.get("Title"), texts(row.findViewById(R.id.tv_title)).get(0));
            assertEquals(m.get("State"), texts(row.findViewById(R.id.tv_state)).get(0));
            // Each click is checked at once, so the queue holds at most one launch per row.
            list.performItemClick(row, i, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            // Only meetings whose State is "进行中" open the web page; for every other state, nothing
            // is launched.
            if (m.get("State").equals("进行中")) {
                assertEquals(AtWebActivity.class.getName(), started.getComponent().getClassName());
                assertEquals("http://api.example//webMeetinginfo/" + m.get("MEETING_ID") + "?uid=", started.getStringExtra("Url"));
                opened++;
            } else {
                assertNull(m.get("State"), started);
            }
        }
        // The data must include both kinds of meeting, or one branch of the check would go
        // untested.
        assertTrue("some open, some not", opened > 0 && opened < all.size());
    }

    @Test
    public void searchOpensTheMeetingSearchPage() {
        openMeetings();
        meetings.findViewById(R.id.ll_search).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AtWebActivity.class.getName(), started.getComponent().getClassName());
        // The search starts with an empty keyword and classid=1.
        assertEquals("http://api.example//webindexSearchResult?Keywords=&classid=1", started.getStringExtra("Url"));
    }

    private void openMeetings() {
        home = Robolectric.buildActivity(AtHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(3).performClick();
        // The tab click commits a fragment transaction, which is applied when the main looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Several fragments can be attached, so the visible one is picked.
            if (f instanceof FaXianFragment && f.isVisible()) {
                meetings = f.getView();
            }
        }
        waitForRequests();
        // Launches from startup are dropped, so each test sees only its own.
        shadowOf(home).clearNextStartedActivities();
    }
}
