/*
 * Drives the mobile-number screen under Robolectric. A valid number goes to the service, and its
 * answer appears in a dialog; malformed numbers are stopped with a toast before anything is sent.
 * Each test builds a fresh activity through submit. answerDialogAndLeave then closes the reply
 * dialog and checks that the screen finished and that isMobileSubmitted was stored, the flag the
 * splash tests set to get past this screen.
 */
package com.v2s.v2s_demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.v2s.v2s_demo1.util.SessionPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AskNumberActivityTest extends AppTest {

    /**
     * Builds and fully sets up a new activity on every call, so no typed text or dialog carries
     * over from an earlier submit; the click runs the screen's own checks first.
     */
    private static AskNumberActivity submit(String number) {
        AskNumberActivity activity = Robolectric.buildActivity(AskNumberActivity.class).setup().get();
        type(activity, R.id.etMobile, number);
        activity.findViewById(R.id.buttonSubmit).performClick();
        return activity;
    }

    private static String answerDialogAndLeave(AskNumberActivity activity) {
        // The reply dialog is filled in once the response arrives, so its message view is waited
        // for before the text is read.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.msg)).getText().toString();
        dialog.findViewById(R.id.buttonOk).performClick();
        // Pressing OK must both finish the screen and leave the submitted flag set, whichever
        // message the service sent.
        assertTrue(activity.isFinishing());
        assertTrue(SessionPrefs.getInstance(activity).getBoolean("isMobileSubmitted"));
        return message;
    }

    @Test
    public void newNumberIsRegisteredThenLoginOpens() {
        AskNumberActivity activity = submit("9812345678");
        assertEquals("You will get free recharge of Rs-10/- soon.", answerDialogAndLeave(activity));
        // Leaving the dialog hands over to the login screen.
        next(activity, LoginActivity.class);

        // the service keeps it: the same number again is welcomed back
        activity = submit("9812345678");
        assertEquals("Your Number is already registered with us. Welcome Back--", answerDialogAndLeave(activity));
    }

    @Test
    public void badNumbersAreRefusedBeforeUpload() {
        // Each case pairs an input with its toast: empty, a first digit outside 7 to 9, nine
        // digits and eleven digits.
        String[][] cases = {{"", "Please enter mobile number"},
                {"6812345678", "Mobile number should start with 7, 8 or 9."},
                {"981234567", "Please enter valid mobile number"},
                {"98123456789", "Please enter valid mobile number"}};
        for (String[] c : cases) {
            AskNumberActivity activity = submit(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // No dialog at all shows that none of the four cases reached the service, and the flag
        // stays unset.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isMobileSubmitted"));
    }

    @Test
    public void skipGoesStraightOnToTheDashboardOfALoggedInUser() {
        logIn("retailer1", "ret123", "Retailer");
        AskNumberActivity activity = Robolectric.buildActivity(AskNumberActivity.class).setup().get();
        activity.findViewById(R.id.buttonSkip).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(RetailerDashboard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
