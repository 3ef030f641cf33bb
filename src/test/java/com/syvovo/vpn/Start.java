/*
 * Output comes from the bound rows themselves, so only rows the RecyclerView has laid out are
 * printed, each with an active or inactive mark read from its status tint.
 */
package com.syvovo.vpn;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovo.vpn.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, run by the README's start command rather than the tests:
 * launches MainActivity and prints the locations that its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.locationsRecyclerView);
        // The result is ignored: if no row appears in time, only the header is printed.
        Host.await(() -> list.getChildCount() > 0);
        System.out.println("Locations:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.country_name_text_view);
            // A row counts as active only when its background filter equals green in SRC_ATOP
            // mode, the tint LaunchTest expects for active locations. Any other tint, or no
            // filter, prints inactive.
            boolean active = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP)
                    .equals(row.findViewById(R.id.state_image_view).getBackground().getColorFilter());
            System.out.println("  " + name.getText() + " (" + (active ? "active" : "inactive") + ")");
        }
    }
}
