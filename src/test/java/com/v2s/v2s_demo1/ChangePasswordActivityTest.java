/*
 * Checks the change-password screen three ways: a change made from the retailer dashboard, a
 * change the service refuses, and input errors caught on the device. change fills the three fields
 * and presses submit. The outcome is read from the toast, from focus on the faulty field, and from
 * the password kept in SessionPrefs under Key_Password.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTest {

    /**
     * Types old, new and confirm in that order, then submits; each call overwrites whatever the
     * previous call typed.
     */
    private static void change(ChangePasswordActivity screen, String old, String password, String confirm) {
        type(screen, R.id.etOldPassword, old);
        type(screen, R.id.etNewPassword, password);
        type(screen, R.id.etConfirmPassword, confirm);
        screen.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void changedPasswordKeepsTheSessionWorking() {
        RetailerDashboard dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        dashboard.findViewById(R.id.btnChangePasword).performClick();
        ChangePasswordActivity screen = next(dashboard, ChangePasswordActivity.class);
        change(screen, "ret123", "fresh9", "fresh9");
        waitForToast("Your password has been changed.");
        assertTrue(screen.isFinishing());
        // The session now holds the new password, and the dashboard's balance check below must
        // still succeed after the change.
        assertEquals("fresh9", SessionPrefs.getInstance(screen).getString("Key_Password"));

        dashboard.findViewById(R.id.btnCheckBalance).performClick();
        assertEquals("Balance in your account is : 1500.00", dialogText(R.id.tvRequestResponse));
    }

    @Test
    public void wrongOldPasswordShowsTheServiceMessage() {
        logIn("retailer1", "ret123", "Retailer");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change(screen, "guess", "fresh9", "fresh9");
        // The toast carries the service's failure text, and the stored password remains the old
        // one.
        waitForToast("Failed - Invalid user id or password");
        assertFalse(screen.isFinishing());
        assertEquals("ret123", SessionPrefs.getInstance(screen).getString("Key_Password"));
    }

    @Test
    public void faultyFieldIsMarkedBeforeAnyRequest() {
        logIn("retailer1", "ret123", "Retailer");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // A mismatched confirmation is reported with focus on the confirm field; an empty new
        // password is then reported on the new-password field.
        change(screen, "ret123", "fresh9", "fresh8");
        assertEquals("New and confirm password should be same.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.etConfirmPassword).isFocused());
        change(screen, "ret123", "", "");
        assertEquals("Please enter new password.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.etNewPassword).isFocused());
        // No dialog means neither faulty submit reached the service.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
