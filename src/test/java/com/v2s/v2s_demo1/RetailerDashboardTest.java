/*
 * Tests the retailer dashboard: the account dialog on opening, the balance check, logout, the exit
 * prompt from back and from up, and two failures. A refused balance is only toasted. With no
 * active network, a feature button shows a dialog instead of opening its screen.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RetailerDashboardTest extends AppTest {

    @Test
    public void opensWithTheAccountThenShowsTheBalanceAndLogsOut() {
        RetailerDashboard dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        assertEquals("Retailer Dashboard", dashboard.getActionBar().getTitle().toString());
        assertEquals("1500.00", dialogText(R.id.tvBalance));
        assertEquals("Asha Mobile Point", dialogText(R.id.tvName));
        assertEquals("R1001", dialogText(R.id.tvMemberId));
        // OK dismisses the account dialog; getLatestDialog still returns it, so the check is that
        // it no longer shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        dashboard.findViewById(R.id.btnCheckBalance).performClick();
        assertEquals("Balance in your account is : 1500.00", dialogText(R.id.tvRequestResponse));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();

        dashboard.findViewById(R.id.btnLogout).performClick();
        assertTrue(dashboard.isFinishing());
        assertFalse(SessionPrefs.getInstance(dashboard).getBoolean("B2BLogIn"));
        // Logout clears the login flag and also leaves the stored password empty.
        assertEquals("", SessionPrefs.getInstance(dashboard).getString("Key_Password"));
        next(dashboard, LoginActivity.class);
    }

    @Test
    public void backAndUpAskBeforeExit() {
        RetailerDashboard dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        dialogText(R.id.tvBalance);
        // Declining after back keeps the dashboard; accepting after up finishes it.
        dashboard.onBackPressed();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dashboard.isFinishing());
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void refusedBalanceOrNoNetworkIsToldAndNothingOpens() {
        // stale is not the account's password, so the balance request made on opening is refused.
        logIn("retailer1", "stale", "Retailer");
        RetailerDashboard dashboard = Robolectric.buildActivity(RetailerDashboard.class).setup().get();
        waitForToast("Unable to get balance at this moment. Please try again some time later.");

        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the dashboard's connectivity check fails for the next button
        // pressed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.btnRechargeMobile).performClick();
        assertEquals("No internet connection. Please connect to internet and try again.", dialogText(R.id.tvRequestResponse));
        // No activity was started, so the recharge screen never opened.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
