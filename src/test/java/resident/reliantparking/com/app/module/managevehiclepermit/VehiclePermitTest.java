package resident.reliantparking.com.app.module.managevehiclepermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.editvehicle.EditVehicleActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VehiclePermitTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins with Host.start, and counts such as the five rows in myVehicles assume
        // the state it sets up, not anything left over from another test.
        Host.start();
    }

    /** Logs jsmith in and opens My Vehicles from the dashboard. */
    static VehiclePermitActivity myVehicles() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.myVehicles).performClick();
        VehiclePermitActivity screen = Host.open(VehiclePermitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // The list counts as loaded only once an adapter is set and exactly five rows are laid
        // out, so any change to this resident's seeded permits must also change this count.
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 5);
        return screen;
    }

    /** The row of the permit with this number. */
    static View row(Activity screen, String permitNumber) {
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Only rows the RecyclerView has laid out as children are searched, so a permit that has
        // not been laid out is reported as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains on the list of texts compares whole strings, so "MC-1005" matches a row
            // showing MC-1005 but not one showing only "MC-1005-R".
            if (Host.texts(list.getChildAt(i)).contains(permitNumber)) {
                return list.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes a missing permit fail the test at the lookup,
        // with the permit number in the message.
        throw new AssertionError(permitNumber + " is not listed");
    }

    @Test
    public void myVehiclesListsOwnPermitsFirstAndTheCounts() {
        VehiclePermitActivity screen = myVehicles();
        List<String> texts = Host.texts(screen.findViewById(R.id.contentPanel));
        assertTrue(texts.toString(), texts.contains("Available permits: 3"));
        assertTrue(texts.toString(), texts.contains("3 of 5 ordered"));
        assertTrue(texts.toString(), texts.contains("1 of 2 ordered"));
        // Positions in the panel's text list give the on-screen order: the resident's own MC-1005
        // comes before the unit heading, and the unit's MC-1003 comes after it.
        assertTrue(texts.indexOf("MC-1005") < texts.indexOf("Other permits in your unit"));
        assertTrue(texts.indexOf("Other permits in your unit") < texts.indexOf("MC-1003"));
        // Permits listed under the unit heading show no second button; only the resident's own
        // rows do.
        assertFalse(row(screen, "MC-1003").findViewById(R.id.buttonSecond).isShown());
        assertTrue(row(screen, "MC-1005").findViewById(R.id.buttonSecond).isShown());
        List<String> row = Host.texts(row(screen, "MC-1005"));
        // The "Permit #" label must be the text directly before the number in the row, one index
        // earlier.
        assertEquals(row.indexOf("MC-1005") - 1, row.indexOf("Permit #"));
    }

    @Test
    public void reprintOpensTheServedPdf() {
        VehiclePermitActivity screen = myVehicles();
        Button reprint = row(screen, "MC-1002").findViewById(R.id.buttonSecond);
        assertEquals("Reprint", reprint.getText().toString());
        reprint.performClick();
        Host.idleUntil(() -> Host.nextStartedPeek() != null);
        Intent pdf = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The server answers Reprint with /pdf/permit-<PermitNumber>.pdf resolved against its own
        // URL, so only the path's end is checked.
        assertTrue(pdf.getDataString().endsWith("/pdf/permit-MC-1002.pdf"));
    }

    private static EditVehicleActivity editVehicle(VehiclePermitActivity screen) {
        row(screen, "MC-1002").findViewById(R.id.buttonFirst).performClick();
        EditVehicleActivity edit = Host.open(EditVehicleActivity.class);
        // The fixed idle gives the edit screen time to load before the test changes its fields.
        Host.idle(1000);
        return edit;
    }

    @Test
    public void anEditedVehicleIsSavedAndTheListReloads() {
        VehiclePermitActivity screen = myVehicles();
        EditVehicleActivity edit = editVehicle(screen);
        ((EditText) edit.findViewById(R.id.licenseName)).setText("NEW2026");
        edit.findViewById(R.id.buttonSubmit).performClick();
        // Submitting asks for confirmation in a dialog fragment; the edit screen finishes only
        // after its agree button is pressed.
        Host.idleUntil(() -> Host.dialogFragmentButton(edit, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(edit, R.id.confirmAgreeButton).performClick();
        Host.idleUntil(edit::isFinishing);
        assertEquals("Vehicle updated.", ShadowToast.getTextOfLatestToast());
        // EditVehicleInfo copies the LicensePlate sent into the server's permit, here 9002, the
        // one edited through MC-1002's row.
        assertEquals("NEW2026", StandInServer.permit(Host.server.resident("jsmith"), 9002).get("LicensePlate").getAsString());

        // The edit screen's result is handed back to the list screen by hand, with the intent from
        // EditVehicleActivity.getInstance and the edit screen's result intent, so the list's
        // result handling runs and reloads it.
        shadowOf(screen).receiveResult(EditVehicleActivity.getInstance(screen, null), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The reloaded row shows state and plate as one text, "TX NEW2026".
        Host.idleUntil(() -> Host.texts(screen.findViewById(R.id.recycle_view)).contains("TX NEW2026"));
        assertTrue(Host.texts(screen.findViewById(R.id.recycle_view)).contains("TX NEW2026"));
    }

    @Test
    public void anIncompleteVehicleIsRefused() {
        EditVehicleActivity edit = editVehicle(myVehicles());
        ((EditText) edit.findViewById(R.id.licenseName)).setText("");
        edit.findViewById(R.id.buttonSubmit).performClick();
        Host.idleUntil(() -> Host.dialog() != null);
        assertEquals("Please fill in all vehicle details.",
                ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
    }

    @Test
    public void aReplaceablePermitIsReplacedAfterConfirmation() {
        VehiclePermitActivity screen = myVehicles();
        // MC-1005 can be replaced, so its second button reads Replace rather than Reprint.
        Button replace = row(screen, "MC-1005").findViewById(R.id.buttonSecond);
        assertEquals("Replace", replace.getText().toString());
        replace.performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(screen, R.id.okButton) != null);
        Host.dialogFragmentButton(screen, R.id.okButton).performClick();
        Host.idleUntil(() -> Host.nextStartedPeek() != null);
        // ReplacePermits appends "-R" to the permit number before building the download path, so
        // MC-1005 is printed as permit-MC-1005-R.pdf, and the reloaded list shows MC-1005-R.
        assertTrue(Host.nextStarted().getDataString().endsWith("/pdf/permit-MC-1005-R.pdf"));
        Host.idleUntil(() -> Host.texts(screen.findViewById(R.id.recycle_view)).contains("MC-1005-R"));
        assertTrue(Host.texts(screen.findViewById(R.id.recycle_view)).contains("MC-1005-R"));
    }
}
