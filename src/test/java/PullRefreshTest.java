/*
 * Checks that the load-more footer of PullableListView and PullableGridView can start a second
 * load after a load that was finished from inside its own callback. Each view's listener counts
 * onListDown calls and calls finishLoading(true) before returning. The footer view is reached by
 * reflection on the private mLoadmoreView field and clicked twice per view.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixnobex.cfgov.R;
import com.mivarex.pullablerefresh.PullableGridView;
import com.mivarex.pullablerefresh.PullableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The pull-to-refresh views: the load-more footer of the list and the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshTest {
    /**
     * Built as a field, so each test method gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A load that finishes inside its own callback (cached data, nothing more) frees the footer for the next. */
    @Test
    public void footerLoadsAgainAfterALoadThatFinishedAtOnce() throws Exception {
        // Index 0 counts the list's loads and index 1 the grid's.
        final int[] loads = new int[2];
        PullableListView list = new PullableListView(activity);
        list.setOnLoadListener(new PullableListView.OnLoadListener() {
            public void onListLoad(PullableListView view) {
            }

            public void onListDown(PullableListView view) {
                loads[0]++;
                // Finishing while the load callback is still running is the case under test.
                view.finishLoading(true);
            }
        });
        PullableGridView grid = new PullableGridView(activity);
        grid.setOnLoadListener(new PullableGridView.OnLoadListener() {
            public void onListLoad(PullableGridView view) {
            }

            public void onListDown(PullableGridView view) {
                loads[1]++;
                view.finishLoading(true);
            }
        });
        for (Object view : new Object[]{list, grid}) {
            View footer = footer(view);
            // Two clicks must give two loads; if the first load left the footer busy, the second
            // click would be ignored.
            footer.performClick();
            footer.performClick();
            // After finishing, the footer shows the load_click text again.
            assertEquals(activity.getString(R.string.load_click), ((TextView) footer.findViewById(R.id.tv_tips)).getText());
        }
        assertArrayEquals(new int[]{2, 2}, loads);
    }

    private static View footer(Object view) throws Exception {
        // getDeclaredField looks only at the exact class, so the field must be declared on the
        // pullable view class itself.
        Field field = view.getClass().getDeclaredField("mLoadmoreView");
        field.setAccessible(true);
        return (View) field.get(view);
    }
}
