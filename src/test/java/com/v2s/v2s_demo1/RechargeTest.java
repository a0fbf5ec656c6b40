/*
 * Runs each recharge screen from the retailer dashboard. open logs in afresh, waits for the
 * operator list, and checks the title and first operator. recharge types a number and amount and
 * submits, and assertDoneAndBalance waits for the success toast and reads the new balance. The
 * expected balances assume a start of 1500.00, for example 1500.00 - 100 = 1400.00. The DTH test
 * also points the API at a closed local port to reach the no-network path, then restores the
 * endpoint.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/** Mobile, postpaid, DTH and data card recharge, each opened from the retailer dashboard. */
public class RechargeTest extends AppTest {

    /**
     * Kept so that assertDoneAndBalance can press the balance button on the dashboard that opened
     * the screen.
     */
    private RetailerDashboard dashboard;

    private <T extends Activity> T open(int button, Class<T> type, String title, String firstOperator) {
        dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        dialogText(R.id.tvBalance);
        dashboard.findViewById(button).performClick();
        T screen = next(dashboard, type);
        assertEquals(title, screen.getActionBar().getTitle().toString());
        Spinner operators = (Spinner) screen.findViewById(R.id.spinnerOperator);
        // The operator list fills after a request, so at least one entry is waited for before the
        // first is read.
        waitFor(() -> operators.getCount() > 0);
        assertEquals(firstOperator, operators.getItemAtPosition(0));
        return screen;
    }

    private static void recharge(Activity screen, String number, String amount) {
        // Clearing old toasts lets the later waitForToast match only this attempt's toast.
        ShadowToast.reset();
        type(screen, R.id.etNumber, number);
        type(screen, R.id.etRechargeAmount, amount);
        screen.findViewById(R.id.buttonProceedToRecharge).performClick();
    }

    private void assertDoneAndBalance(Activity screen, String balance) {
        // Success shows a toast and finishes the screen; the balance check then shows whether the
        // amount was debited.
        waitForToast("Recharge successfull.");
        assertTrue(screen.isFinishing());
        dashboard.findViewById(R.id.btnCheckBalance).performClick();
        assertEquals("Balance in your account is : " + balance, dialogText(R.id.tvRequestResponse));
    }

    @Test
    public void mobileRechargeDebitsTheBalanceOrIsRefused() {
        RechargeMobileActivity screen = open(R.id.btnRechargeMobile, RechargeMobileActivity.class, "Mobile Recharge", "Airtel");
        // Nine digits fail the local check; 5000 exceeds the 1500.00 balance and is refused
        // without closing the screen.
        recharge(screen, "981234567", "100");
        assertEquals("Please enter valid 10 digit mobile number.", ShadowToast.getTextOfLatestToast());
        recharge(screen, "9812345678", "5000");
        waitForToast("Insufficient balance");
        assertFalse(screen.isFinishing());
        recharge(screen, "9812345678", "100");
        assertDoneAndBalance(screen, "1400.00");
    }

    @Test
    public void postpaidBillIsPaid() {
        RechargeMobileActivity screen = open(R.id.btnPayPostpaidBills, RechargeMobileActivity.class, "Postpaid Bill Payment", "Airtel Postpaid");
        recharge(screen, "9812345678", "450");
        assertDoneAndBalance(screen, "1050.00");
    }

    @Test
    public void dthRechargeDebitsTheBalanceOrIsRefused() throws IOException {
        // The expected title keeps its trailing space, as the assertion compares exact text.
        RechargeDTHActivity screen = open(R.id.btnRechargeDTH, RechargeDTHActivity.class, "DTH Recharge ", "Tata Play");
        // Six digits is too short for a DTH number and 10001 is refused as an amount; both are
        // caught before any request.
        recharge(screen, "123456", "300");
        assertEquals("Please enter valid DTH number.", ShadowToast.getTextOfLatestToast());
        recharge(screen, "1234567890", "10001");
        assertEquals("Please enter valid amount.", ShadowToast.getTextOfLatestToast());
        String endpoint = System.getProperty("api.endpoint");
        // Binding port 0 takes a free port, and closing it at once leaves a port that refuses
        // connections, so the request fails as if there were no network.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.endpoint", "http://127.0.0.1:" + closed.getLocalPort() + "/WebService.asmx");
        }
        // The adapter is rebuilt so the new endpoint takes effect; the finally block restores the
        // property and rebuilds again, so later steps use the real service.
        ApiApplication.createRestAdapter();
        try {
            recharge(screen, "1234567890", "300");
            waitForToast("No network connection");
        } finally {
            System.setProperty("api.endpoint", endpoint);
            ApiApplication.createRestAdapter();
        }
        recharge(screen, "1234567890", "300");
        // 1500.00 - 300 = 1200.00, since the failed attempt debited nothing.
        assertDoneAndBalance(screen, "1200.00");
    }

    @Test
    public void dataCardRechargeDebitsTheBalance() {
        RechargeDataCardActivity screen = open(R.id.btnRechargeDataCard, RechargeDataCardActivity.class, "Data Card Recharge", "Jio Fi");
        recharge(screen, "9812345678", "249");
        assertDoneAndBalance(screen, "1251.00");
    }
}
