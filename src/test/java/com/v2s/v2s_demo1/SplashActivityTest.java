/*
 * Checks where the splash screen leads. It opens the number screen on first run, the login screen
 * once isMobileSubmitted is set, and the role's dashboard once a login is stored.
 * startedAfterSplash launches through the manifest's launcher intent and advances the main looper
 * by the splash delay.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /** Starts the launcher that the manifest names, and gives the screen it opens. */
    private static String startedAfterSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher is not the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing the looper by SPLASH_DELAY_MS runs the delayed start, which records the next
        // activity read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunAsksForTheNumber() {
        assertEquals(AskNumberActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void afterTheNumberOpensLoginOrTheDashboardOfTheRole() {
        // Each later call builds a new splash over the same prefs, so the stored flag and login
        // decide where it goes.
        SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isMobileSubmitted", true);
        assertEquals(LoginActivity.class.getName(), startedAfterSplash());
        logIn("retailer1", "ret123", "Retailer");
        assertEquals(RetailerDashboard.class.getName(), startedAfterSplash());
        logIn("dist1", "dist123", "Distributor");
        assertEquals(DistributorDashboardActivity.class.getName(), startedAfterSplash());
    }
}
