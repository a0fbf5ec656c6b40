/*
 * Exercises the distributor dashboard after a login with role index 1. It covers the account
 * dialog shown on opening, the balance check and logout. It also covers the exit confirmation
 * reached by both back and up, and the toast shown when the balance cannot be fetched.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DistributorDashboardActivityTest extends AppTest {

    @Test
    public void opensWithTheAccountThenShowsTheBalanceAndLogsOut() {
        DistributorDashboardActivity dashboard = logInTo("dist1", "dist123", 1, DistributorDashboardActivity.class);
        // The opening dialog shows dist1's balance, name and company message; it is dismissed with
        // OK before the balance button is tried.
        assertEquals("10000.00", dialogText(R.id.tvBalance));
        assertEquals("City Distributors", dialogText(R.id.tvName));
        assertEquals("New DTH offers this week.", dialogText(R.id.tvCompanyMsg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        dashboard.findViewById(R.id.btnCheckBalance).performClick();
        assertEquals("Balance in your account is : 10000.00", dialogText(R.id.tvRequestResponse));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        // getLatestDialog still returns the dismissed dialog, so the check is that it no longer
        // shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        dashboard.findViewById(R.id.btnLogout).performClick();
        assertTrue(dashboard.isFinishing());
        // Logout clears the B2BLogIn flag and then opens the login screen.
        assertFalse(SessionPrefs.getInstance(dashboard).getBoolean("B2BLogIn"));
        next(dashboard, LoginActivity.class);
    }

    @Test
    public void backAndUpAskBeforeExit() {
        DistributorDashboardActivity dashboard = logInTo("dist1", "dist123", 1, DistributorDashboardActivity.class);
        // The account dialog is read first, so the exit prompt answered next is the latest dialog.
        dialogText(R.id.tvBalance);
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        // Declining keeps the dashboard open; accepting after back finishes it.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void refusedBalanceIsTold() {
        // stale is not the account's password, so the balance request made on opening is refused
        // and only a toast appears.
        logIn("dist1", "stale", "Distributor");
        Robolectric.buildActivity(DistributorDashboardActivity.class).setup();
        waitForToast("Unable to get balance at this moment. Please try again some time later.");
    }
}
