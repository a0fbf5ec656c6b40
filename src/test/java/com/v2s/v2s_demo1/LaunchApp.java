package com.v2s.v2s_demo1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the app from the launcher that the manifest names, under Robolectric, which
 * stands for the phone, against the service that -Dapi.endpoint names, and prints the screens it opens.
 * The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("Screen open: " + screen.getClass().getSimpleName()
                    + (screen.getActionBar() != null ? " \"" + screen.getActionBar().getTitle() + "\"" : ""));
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
