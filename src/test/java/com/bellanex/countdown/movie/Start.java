package com.bellanex.countdown.movie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app under Robolectric, which stands in for the device: its camera "0" and flash
 * unit, audio decoding and external storage are Robolectric's shadows. Run with
 * mvn -B -q test -Dtest=Start; the test classes use its device set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Gives the shadow device a camera, a flash unit when asked, and sounds that it can play. */
    static void device(boolean flash) {
        Application app = RuntimeEnvironment.getApplication();
        // Every sound reports a 1000 ms length and no preparation delay, so any raw resource can
        // be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Only this feature flag depends on the argument; camera "0" is added either way.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        // Tests that need a camera-less device remove this camera after calling device().
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    /** Builds and starts the activity that an intent names, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // Throws ClassNotFoundException for an unknown name and ClassCastException if the class is
        // not an Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the activity gets it back from getIntent().
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        device(true);
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent names the splash screen.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Launched " + splash.getClass().getSimpleName());
        // Five seconds is when the splash starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        StringBuilder countdown = new StringBuilder();
        int[] units = {R.id.yrs, R.id.Day, R.id.Hrs, R.id.MIN, R.id.SEC};
        // The last unit has no trailing space, so the printed line ends without one.
        String[] names = {" YRS ", " DAY ", " HRS ", " MIN ", " SEC"};
        for (int i = 0; i < units.length; i++) {
            countdown.append(((TextView) screen.findViewById(units[i])).getText()).append(names[i]);
        }
        System.out.println("Open: " + screen.getClass().getSimpleName() + ", showing " + countdown);
    }
}
