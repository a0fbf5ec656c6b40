/*
 * Checks the report and ledger lists reached from both dashboards. waitForRows polls until the
 * listLedger adapter holds the expected count. cell reads one column of a row by asking the
 * adapter for that row's view. Reports are narrowed by the status spinner and a number search; the
 * ledger opens a date-range dialog whose dates pickDates sets before confirming.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Reports and ledger, opened from the dashboards. */
public class ReportsAndLedgerTest extends AppTest {

    /**
     * Asks the adapter for a new view of the row instead of reading the screen, so the row need
     * not be laid out; columns are the row layout's child TextViews in order.
     */
    private static String cell(RecyclerView list, int row, int column) {
        LinearLayout view = (LinearLayout) list.getAdapter().getView(row, null, list);
        return ((TextView) view.getChildAt(column)).getText().toString();
    }

    private static RecyclerView waitForRows(Activity screen, int rows) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listLedger);
        // A null adapter means the first load has not arrived; waiting for an exact count also
        // covers a later load replacing the list, for example 2 rows becoming 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void retailerReportsAreNarrowedByStatusAndNumber() {
        RetailerDashboard dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        dashboard.findViewById(R.id.btnReports).performClick();
        RechargeHistoryActivity screen = next(dashboard, RechargeHistoryActivity.class);
        waitForRows(screen, 2);

        // setSelection(int) under Robolectric calls the listener at once as well as on layout: two loads
        ((Spinner) screen.findViewById(R.id.spinnerRechargeStatus)).setSelection(3, false);
        // Status position 3 leaves a single row; column 1 holds number and operator, column 3 the
        // status.
        RecyclerView list = waitForRows(screen, 1);
        assertEquals("9123456781 Airtel", cell(list, 0, 1));
        assertEquals("Failure", cell(list, 0, 3));

        EditText search = (EditText) screen.findViewById(R.id.lSearch);
        search.setText("9123456780");
        // The search runs on the keyboard's search action; with no match it shows a toast and
        // empties the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("No recharges found.");
        waitForRows(screen, 0);

        // Up finishes the report screen without a prompt.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void distributorReportsShowItsMembersRecharges() {
        DistributorDashboardActivity dashboard = logInTo("dist1", "dist123", 1, DistributorDashboardActivity.class);
        dashboard.findViewById(R.id.btnReports).performClick();
        RecyclerView list = waitForRows(next(dashboard, RechargeHistoryActivity.class), 3);
        // The distributor's list has three rows, the last a DTH recharge.
        assertEquals("9988776655 Tata Play", cell(list, 2, 1));
    }

    private static void pickDates(LedgerActivity screen, int yearStart, int yearEnd) {
        // Idling lets the date-range dialog fragment be shown before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The start and end pickers are found by tag inside the dialog; DatePicker months count
        // from 0, so 10 and 11 give 1 November to 31 December of the given years.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        ((DatePicker) dialog.getWindow().getDecorView().findViewWithTag("start")).updateDate(yearStart, 10, 1);
        ((DatePicker) dialog.getWindow().getDecorView().findViewWithTag("end")).updateDate(yearEnd, 11, 31);
        // Confirming with the positive button starts loading the ledger for the chosen range.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ledgerListsTheEntriesOfTheDates() {
        RetailerDashboard dashboard = logInTo("retailer1", "ret123", 0, RetailerDashboard.class);
        dashboard.findViewById(R.id.btnLedger).performClick();
        LedgerActivity screen = next(dashboard, LedgerActivity.class);
        pickDates(screen, 2026, 2026);
        RecyclerView list = waitForRows(screen, 2);
        // The first entry has its description in column 1 and 1500.00 in column 3; the second has
        // 1000.00 in column 2.
        assertEquals("Prepaid recharge 9123456780 Jio", cell(list, 0, 1));
        assertEquals("1500.00", cell(list, 0, 3));
        assertEquals("1000.00", cell(list, 1, 2));
    }

    @Test
    public void ledgerWithoutEntriesSaysSo() {
        logIn("retailer1", "ret123", "Retailer");
        LedgerActivity screen = Robolectric.buildActivity(LedgerActivity.class).setup().get();
        pickDates(screen, 2025, 2025);
        // A range in 2025 has no entries, and the service's failure text is shown as a toast.
        waitForToast("Failed - No data available.");
    }
}
