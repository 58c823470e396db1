/*
 * Checks the live countdown screen under Robolectric. Each of its eight text views must show a
 * years, days, hours, minutes and seconds reading that drops by exactly one second for each second
 * of main-looper time. The tests also check how showtime formats a count, that the icons start
 * MainActivity and Messign, and that Messign shows its text full screen. seconds turns a reading
 * back into a total so that ticks can be compared as numbers.
 */
package com.bellanex.countdown.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LivecountdownTest {
    /**
     * Fails with the text itself as the message when the format is off. After trim, splitting on
     * single spaces puts the numbers at indices 0, 2, 4, 6 and 8, with years taken as 365 days; "0
     * YRS 1 DAY 1 HRS 1 MIN 1 SEC" gives 86400 + 3600 + 60 + 1 = 90061.
     */
    private static int seconds(TextView view) {
        String text = view.getText().toString();
        assertTrue(text, text.matches("\\d+ YRS \\d+ DAY \\d+ HRS \\d+ MIN \\d+ SEC \n\n"));
        String[] parts = text.trim().split(" ");
        return Integer.parseInt(parts[0]) * 365 * 24 * 3600 + Integer.parseInt(parts[2]) * 24 * 3600
                + Integer.parseInt(parts[4]) * 3600 + Integer.parseInt(parts[6]) * 60 + Integer.parseInt(parts[8]);
    }

    @Test
    public void eightCountdownsShowAndDropEachSecond() {
        Livecountdown live = Robolectric.buildActivity(Livecountdown.class).setup().get();
        TextView[] views = {live.txttimeview, live.txttimeview1, live.txttimeview2, live.txttimeview3,
                live.txttimeview4, live.txttimeview5, live.txttimeview6, live.txttimeview7};
        int[] before = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            before[i] = seconds(views[i]);
        }
        // Advancing the main looper's clock by one second runs one tick, so every view must be
        // exactly one lower.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < views.length; i++) {
            assertEquals(before[i] - 1, seconds(views[i]));
        }
    }

    @Test
    public void showtimeSplitsSecondsIntoUnitsOf365DayYears() {
        // The activity is built with new and gets no lifecycle, so showtime is called here without
        // any views.
        Livecountdown live = new Livecountdown();
        // 90061 splits as 1 day, 1 hour, 1 minute and 1 second. A negative count carries its sign
        // into each unit except years, which stay 0 because the count is shorter than a year.
        assertEquals("0 YRS 1 DAY 1 HRS 1 MIN 1 SEC \n\n", live.showtime(90061));
        assertEquals("1 YRS 0 DAY 0 HRS 0 MIN 59 SEC \n\n", live.showtime(365 * 24 * 3600 + 59));
        assertEquals("0 YRS -1 DAY -1 HRS -1 MIN -1 SEC \n\n", live.showtime(-90061));
    }

    @Test
    public void iconsOpenMainAndMessageScreens() {
        Livecountdown live = Robolectric.buildActivity(Livecountdown.class).setup().get();
        live.Imgtime.performClick();
        assertEquals(MainActivity.class.getName(), MainActivityTest.next(live));
        live.Imgmasage.performClick();
        assertEquals(Messign.class.getName(), MainActivityTest.next(live));
    }

    @Test
    public void messageScreenShowsItsLayoutFullScreen() {
        Messign messign = Robolectric.buildActivity(Messign.class).setup().get();
        ViewGroup content = messign.findViewById(android.R.id.content);
        // The content frame's first child is the layout root, and that root's first child is the
        // text view checked here.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("No messages", text.getText().toString());
        assertNotEquals(0, messign.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
