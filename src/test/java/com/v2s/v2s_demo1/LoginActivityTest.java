/*
 * Tests the login screen. Correct credentials for each role land on the matching dashboard and
 * fill SessionPrefs with the member's details. A wrong password, a role that does not match the
 * account, or an empty field leaves the screen open and B2BLogIn unset. Back raises an exit
 * confirmation that can be declined.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void retailerLogsInToTheRetailerDashboard() {
        // Role index 0 is retailer; afterwards the session holds the login flag, the role name,
        // and the member id and name.
        RetailerDashboard dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        SessionPrefs prefs = SessionPrefs.getInstance(dashboard);
        assertTrue(prefs.getBoolean("B2BLogIn"));
        assertEquals("Retailer", prefs.getString("Key_UserType"));
        assertEquals("R1001", prefs.getString("b2bMemberId"));
        assertEquals("Asha Mobile Point", prefs.getString("b2bMemberName"));
    }

    @Test
    public void masterDistributorLogsInToTheDistributorDashboard() {
        // Index 2 is the master distributor role, which opens the distributor dashboard but stores
        // its own role name.
        DistributorDashboardActivity dashboard = logInTo("master1", "master123", 2, DistributorDashboardActivity.class);
        assertEquals("Master Distributor", SessionPrefs.getInstance(dashboard).getString("Key_UserType"));
    }

    @Test
    public void wrongPasswordRoleOrEmptyFieldIsRefused() {
        // The first case has a wrong password, the second has correct credentials with role index
        // 1; both end in the same refusal toast.
        for (String[] c : new String[][]{{"retailer1", "wrong", "0"}, {"retailer1", "ret123", "1"}}) {
            // The toast record is cleared before each case, so waitForToast cannot match the toast
            // left by the previous case.
            ShadowToast.reset();
            LoginActivity activity = logInAs(c[0], c[1], Integer.parseInt(c[2]));
            waitForToast("Unable to log-in at the moment. Please try again later.");
            assertFalse(activity.isFinishing());
        }
        // Empty fields are refused at once, with no waiting, and no next screen is started.
        LoginActivity activity = logInAs("", "ret123", 0);
        assertEquals("Enter your user ID.", ShadowToast.getTextOfLatestToast());
        activity = logInAs("retailer1", "", 0);
        assertEquals("Enter your password here.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SessionPrefs.getInstance(activity).getBoolean("B2BLogIn"));
    }

    @Test
    public void backAsksBeforeExit() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // Declining closes the dialog but keeps the activity; a second back answered with positive
        // finishes it.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
