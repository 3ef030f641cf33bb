/*
 * Launches MainActivity under Robolectric against a local server that answers the location list.
 * It checks each bound row's name, its green or red status tint and the flag image. A second case
 * starts with the server down and expects an empty list and an activity that keeps running.
 */
package com.syvovo.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovo.vpn.main.MainActivity;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Two entries in this order: de is active and has a flag, jp is inactive and has none, so
        // rows 0 and 1 must show Germany in green and Japan in red.
        server = Host.serve(Map.of("/free-servers.json", "{\"de\":{\"name\":\"Germany\",\"isActive\":true,"
                + "\"flag\":\"$URL/de.png\"},\"jp\":{\"name\":\"Japan\",\"isActive\":false}}"));
        Host.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsEveryLocation() {
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.locationsRecyclerView);
        assertTrue(Host.await(() -> list.getChildCount() == 2));
        assertRow(list.getChildAt(0), "Germany", Color.GREEN);
        assertRow(list.getChildAt(1), "Japan", Color.RED);
        ImageView flag = list.getChildAt(0).findViewById(R.id.flag_image_view);
        assertTrue(Host.await(() -> flag.getDrawable() != null));
    }

    @Test
    public void unreachableDatabaseLeavesTheListEmpty() throws Exception {
        // Shutting the server before the launch makes the location request fail.
        server.shutdown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.locationsRecyclerView);
        // The condition never holds, so the result is ignored and the call only gives the failed
        // request time to settle before the row count is read.
        Host.await(() -> false, 1000);
        assertEquals(0, list.getChildCount());
        assertFalse(activity.isFinishing());
    }

    /**
     * Compares with a newly built filter, so the status view's background must carry exactly this
     * colour in SRC_ATOP mode.
     */
    private static void assertRow(View row, String name, int tint) {
        assertEquals(name, ((TextView) row.findViewById(R.id.country_name_text_view)).getText().toString());
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row.findViewById(R.id.state_image_view)).getBackground().getColorFilter());
    }
}
