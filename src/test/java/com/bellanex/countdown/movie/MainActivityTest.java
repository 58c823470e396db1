/*
 * Drives the splash screen BeginActiviy and MainActivity under Robolectric, with Start.device
 * setting up the camera, the flash feature and playable sounds before each launch. Time passes
 * only through idle, which advances the main looper. stored reads the single DuLieu row through
 * the same Data helper and database file name, and shown rebuilds the displayed total from the
 * five unit views, so screen and database are compared as plain seconds. The tests cover the
 * sounds, the splash delay, first and resumed counts, red zero units, the screenshot, the torch
 * and the missing-flash dialog.
 */
package com.bellanex.countdown.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** A device without a flash unit: Android refuses its torch with IllegalArgumentException. */
    @Implements(CameraManager.class)
    public static class NoTorch extends ShadowCameraManager {
        @Implementation
        @Override
        protected void setTorchMode(String cameraId, boolean enabled) {
            throw new IllegalArgumentException("No flash unit for camera " + cameraId);
        }
    }

    private final Data data = new Data(RuntimeEnvironment.getApplication(), "dulieuluu.sqlite", null, 1);

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Asserts exactly one row, so a second saved row fails the test.
     */
    private int stored() {
        Cursor cursor = data.GetData("SELECT sogiay FROM DuLieu");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        int seconds = cursor.getInt(0);
        cursor.close();
        return seconds;
    }

    /**
     * Weights each view by its unit size; for example 11 minutes and 40 seconds with all other
     * units at zero gives 700.
     */
    private static int shown(MainActivity main) {
        int[] units = {365 * 24 * 3600, 24 * 3600, 3600, 60, 1};
        TextView[] views = {main.txtNam, main.txtNgay, main.txtGio, main.txtphut, main.txtgiay};
        int seconds = 0;
        for (int i = 0; i < units.length; i++) {
            seconds += units[i] * Integer.parseInt(views[i].getText().toString());
        }
        return seconds;
    }

    @Test
    public void splashPlaysItsSoundThenOpensMainAfterFiveSeconds() {
        Start.device(true);
        BeginActiviy splash = Robolectric.buildActivity(BeginActiviy.class).setup().get();
        assertEquals(R.raw.countdown_begin, shadowOf(splash.mediaPlayer).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(splash.mediaPlayer).getState());
        // Idling 4900 ms and then 100 more shows that the next screen starts at 5000 ms and not
        // before.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void firstLaunchStoresARandomCountAndEachTickShowsAndSavesIt() {
        Start.device(true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        assertEquals(R.raw.tictacmin, shadowOf(main.mediaPlayer).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main.mediaPlayer).getState());
        int first = shown(main);
        // The random start must lie in [0, 9000000). The stored value is already one below the
        // shown value, so the database holds the next tick's count.
        assertTrue(first >= 0 && first < 9000000);
        assertEquals(first - 1, stored());
        idle(1000);
        assertEquals(first - 1, shown(main));
        assertEquals(first - 2, stored());
        // After destroy, three more seconds of idling leave the stored count unchanged, so ticking
        // stops with the screen.
        screen.destroy();
        idle(3000);
        assertEquals(first - 2, stored());
    }

    @Test
    public void laterLaunchResumesLessTheClosedTimeAndReddensZeroUnits() {
        Start.device(true);
        // Creates the table when it is absent, so the row can be inserted before the app has ever
        // run.
        data.QueryData("CREATE TABLE IF NOT EXISTS DuLieu(sogiay INTEGER, timenghi bigint)");
        // 1000 seconds saved with a close time five minutes ago resumes at 1000 - 300 = 700, which
        // is 11 minutes 40 seconds. The zero hours view is therefore red, while minutes and
        // seconds stay white.
        data.QueryData("INSERT INTO DuLieu VALUES (1000, " + (System.currentTimeMillis() - 300000) + ")");
        MainActivity main = launch();
        assertEquals(700, shown(main));
        assertEquals(Color.RED, main.txtGio.getCurrentTextColor());
        assertEquals(Color.WHITE, main.txtphut.getCurrentTextColor());
        assertEquals(Color.WHITE, main.txtgiay.getCurrentTextColor());
        // 59 seconds makes the minutes zero and turns them red, and 0 then turns the seconds red
        // too.
        main.showtime(59);
        assertEquals(Color.RED, main.txtphut.getCurrentTextColor());
        assertEquals(Color.WHITE, main.txtgiay.getCurrentTextColor());
        main.showtime(0);
        assertEquals(Color.RED, main.txtgiay.getCurrentTextColor());
    }

    @Test
    public void cameraIconWritesScreenshotAtExternalStorageRoot() {
        Start.device(true);
        MainActivity main = launch();
        File shot = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        main.Imgcamera.performClick();
        // A non-zero length shows that image bytes were written to the file.
        assertTrue(shot.length() > 0);
    }

    @Test
    public void torchFlickersWhenTheDeviceHasAFlash() {
        Start.device(true);
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        AtomicBoolean lit = new AtomicBoolean();
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // compareAndSet keeps true once the torch has been seen on, even after later
                // switch-offs.
                lit.compareAndSet(false, enabled);
            }
        }, new Handler(Looper.getMainLooper()));
        launch();
        // Three seconds of idling gives the flicker time to switch the torch on.
        idle(3000);
        assertTrue(lit.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(shadows = NoTorch.class)
    public void withoutFlashOkOnTheOopsDialogClosesTheScreen() {
        Start.device(false);
        // Removes the camera that Start.device added; the flash feature is also off here.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).removeCamera("0");
        MainActivity main = launch();
        idle(10);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops!", shadowOf(alert).getTitle().toString());
        assertEquals("Flash not available in this device...", shadowOf(alert).getMessage().toString());
        // Idling with zero time runs the work posted by the click, after which the screen must be
        // finishing.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void iconsOpenTheirScreens() {
        Start.device(true);
        MainActivity main = launch();
        main.Imgaddfriend.performClick();
        assertEquals(Livecountdown.class.getName(), next(main));
        main.Imgmasage.performClick();
        assertEquals(Messign.class.getName(), next(main));
    }

    /**
     * Shared with LivecountdownTest. If nothing was started, the intent is null and the call
     * throws, so that test fails.
     */
    static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
