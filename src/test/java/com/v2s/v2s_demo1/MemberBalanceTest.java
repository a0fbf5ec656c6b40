/*
 * Runs the distributor's member tools. CheckMemberBalance looks up a member's balance by id.
 * TransferMemberBalanceActivity moves an amount from the distributor to a member after the amount
 * is typed twice. open logs in only on its first call in a test and reuses that dashboard, so the
 * transfer test can then check both the distributor's own balance and the member's.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checking a member's balance and transferring balance to a member, from the distributor dashboard. */
public class MemberBalanceTest extends AppTest {

    /**
     * JUnit gives each test a new instance, so this starts null; the first open sets it, and later
     * opens and balance checks reuse the same logged-in dashboard.
     */
    private DistributorDashboardActivity dashboard;

    private <T extends Activity> T open(int button, Class<T> type) {
        if (dashboard == null) {
            dashboard = logInTo("dist1", "dist123", 1, DistributorDashboardActivity.class);
            // The opening account dialog is waited for once, right after the first login.
            dialogText(R.id.tvBalance);
        }
        dashboard.findViewById(button).performClick();
        return next(dashboard, type);
    }

    private static void check(CheckMemberBalance screen, String member) {
        // Clearing old toasts lets the later waitForToast match only this request's toast.
        ShadowToast.reset();
        type(screen, R.id.etTransactionId, member);
        screen.findViewById(R.id.buttonPlaceComplain).performClick();
    }

    private static void transfer(TransferMemberBalanceActivity screen, String member, String amount, String confirm) {
        ShadowToast.reset();
        type(screen, R.id.etTransactionId, member);
        type(screen, R.id.etAmount, amount);
        type(screen, R.id.etCnfAmount, confirm);
        screen.findViewById(R.id.buttonTransfer).performClick();
    }

    @Test
    public void memberBalanceIsShownByMemberIdOrRefused() {
        CheckMemberBalance screen = open(R.id.btnCheckChildBalance, CheckMemberBalance.class);
        check(screen, "");
        assertEquals("Please enter Member Id.", ShadowToast.getTextOfLatestToast());
        // An unknown id is refused with a toast; the known id R1001 gets a balance dialog, and its
        // OK finishes the screen.
        check(screen, "R9999");
        waitForToast("Unable to get balance at this moment. Please try again some time later.");
        check(screen, "R1001");
        assertEquals("Member balance is : 1500.00", dialogText(R.id.tvRequestResponse));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferMovesTheBalanceOrIsRefused() {
        TransferMemberBalanceActivity screen = open(R.id.btnCreditTransfer, TransferMemberBalanceActivity.class);
        // A confirmation that differs from the amount is stopped on the device; 20000 exceeds the
        // distributor's 10000.00, is refused, and leaves the screen open.
        transfer(screen, "R1001", "500", "50");
        assertEquals("Amount mismatch.", ShadowToast.getTextOfLatestToast());
        transfer(screen, "R1001", "20000", "20000");
        waitForToast("Unable to process request at this moment. Please try again later.");
        assertFalse(screen.isFinishing());
        // The member is given here by mobile number, and the reply names R1001.
        transfer(screen, "9876500001", "500", "500");
        assertEquals("Info :- Rs 500.00 transferred to Asha Mobile Point (R1001)", dialogText(R.id.tvRequestResponse));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(screen.isFinishing());

        dashboard.findViewById(R.id.btnCheckBalance).performClick();
        // Worked numbers: the distributor goes from 10000.00 to 9500.00 and R1001 from 1500.00 to
        // 2000.00, the 500 that was moved.
        assertEquals("Balance in your account is : 9500.00", dialogText(R.id.tvRequestResponse));
        check(open(R.id.btnCheckChildBalance, CheckMemberBalance.class), "R1001");
        assertEquals("Member balance is : 2000.00", dialogText(R.id.tvRequestResponse));
    }
}
