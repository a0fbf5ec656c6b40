package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import webservice.RechargeService;

/**
 * Runs the app under Robolectric against the service stand-in, started in-process on a free
 * loopback port and named to the app through the endpoint setting; each test starts from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static RechargeService service;

    @Before
    public void startService() throws IOException {
        if (service == null) {
            service = new RechargeService(0);
            System.setProperty("api.endpoint", "http://127.0.0.1:" + service.port() + "/WebService.asmx");
        } else {
            service.reset();
        }
    }

    /** Runs the main looper, where Retrofit hands its answers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The session LoginActivity keeps for a logged-in user. */
    static void logIn(String userId, String password, String userType) {
        SessionPrefs prefs = SessionPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("B2BLogIn", true);
        prefs.putString("Key_UserType", userType);
        prefs.putString("Key_UserID", userId);
        prefs.putString("Key_Password", password);
    }

    /** Logs in through the login screen and opens the dashboard it starts. */
    static <T extends Activity> T logInTo(String userId, String password, int role, Class<T> dashboard) {
        LoginActivity login = logInAs(userId, password, role);
        waitFor(login::isFinishing);
        return next(login, dashboard);
    }

    static LoginActivity logInAs(String userId, String password, int role) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etEmailID, userId);
        type(activity, R.id.etPassword, password);
        ((Spinner) activity.findViewById(R.id.spinnerUserType)).setSelection(role);
        activity.findViewById(R.id.buttonLogin).performClick();
        return activity;
    }

    /** Waits for a dialog holding the view, and gives that view's text. */
    static String dialogText(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, now open. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the alert dialog shown last with the given button. */
    static void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
