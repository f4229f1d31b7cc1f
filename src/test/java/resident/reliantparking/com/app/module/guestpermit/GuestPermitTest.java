/*
 * Robolectric tests for one resident's guest permit screen: listing by status with counts,
 * ordering a free or paid permit, refusing a duplicate or too-short plate, and removing or editing
 * a future permit. guestPermits logs in and opens the screen. orderWithPlate types a plate and
 * submits it, and guest reads the matching entry from the fake server's data to confirm the
 * outcome. row is public and is also used by the amenity and instant permit tests to find a listed
 * permit by its number.
 */
package resident.reliantparking.com.app.module.guestpermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.module.InstantPermitActivity;
import resident.reliantparking.com.app.module.common.DuplicateFragmentDialog;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.orderguest.OrderGuestActivity;
import resident.reliantparking.com.app.module.payment.PaymentTest;

@RunWith(RobolectricTestRunner.class)
public class GuestPermitTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** bwong's guest permits, from the dashboard's instant permit tile. */
    static GuestVehiclePermitActivity guestPermits() {
        DashboardActivity dashboard = LoginActivityTest.logIn("bwong", "Harbor#2024");
        // The dashboard tile and then the type screen's entry share the id guestAction, each
        // pressed on its own screen.
        dashboard.findViewById(R.id.guestAction).performClick();
        InstantPermitActivity types = Host.open(InstantPermitActivity.class);
        types.findViewById(R.id.guestAction).performClick();
        GuestVehiclePermitActivity screen = Host.open(GuestVehiclePermitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Waits for at least six laid-out rows, which the status and count checks rely on.
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() >= 6);
        Host.idle(500);
        return screen;
    }

    public static View row(RecyclerView list, String permitNumber) {
        // Only children that are currently attached are searched, so a permit scrolled off screen
        // is not found and the AssertionError is raised.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(permitNumber)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(permitNumber + " is not listed");
    }

    private static JsonObject guest(String plate) {
        // Returns the first entry whose LicensePlate equals plate, or null when none matches.
        for (JsonElement g : Host.server.resident("bwong").getAsJsonArray("GuestPermits")) {
            if (plate.equals(g.getAsJsonObject().get("LicensePlate").getAsString())) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Opens the order screen, waits for the plate field and then a further second for the form to
     * settle, types the plate and submits. Callers wait for whatever follows.
     */
    private static OrderGuestActivity orderWithPlate(GuestVehiclePermitActivity screen, String plate) {
        screen.findViewById(R.id.orderPermit).performClick();
        OrderGuestActivity order = Host.open(OrderGuestActivity.class);
        Host.idleUntil(() -> order.findViewById(R.id.licenseName) != null);
        Host.idle(1000);
        ((EditText) order.findViewById(R.id.licenseName)).setText(plate);
        order.findViewById(R.id.orderComplete).performClick();
        return order;
    }

    @Test
    public void theGuestListShowsThePermitsByStatusWithTheCounts() {
        GuestVehiclePermitActivity screen = guestPermits();
        // Host.texts lists the panel's texts in order, so each status heading must come before the
        // permit number listed under it.
        List<String> texts = Host.texts(screen.findViewById(R.id.contentPanel));
        assertTrue(texts.toString(), texts.indexOf("Active") < texts.indexOf("G-7101"));
        assertTrue(texts.toString(), texts.indexOf("Future") < texts.indexOf("G-7102"));
        assertTrue(texts.toString(), texts.indexOf("History") < texts.indexOf("G-7103"));
        // For this fixture the monthly count reads 6 and the used count reads 2.
        assertEquals("6", ((TextView) screen.findViewById(R.id.monthlyCount)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.usedCount)).getText().toString());
    }

    @Test
    public void aGuestPermitForANewPlateIsOrderedAndListed() {
        GuestVehiclePermitActivity screen = guestPermits();
        OrderGuestActivity order = orderWithPlate(screen, "NEW7777");
        // Submitting shows a confirmation dialog fragment, and its agree button sends the order.
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(order, R.id.confirmAgreeButton).performClick();
        Host.idleUntil(() -> guest("NEW7777") != null);
        assertNotNull(guest("NEW7777"));
        // After the order, the app starts an intent whose data ends in .pdf.
        Host.idleUntil(() -> Host.nextStartedPeek() != null);
        assertTrue(Host.nextStarted().getDataString().endsWith(".pdf"));
    }

    @Test
    public void aPaidGuestPermitIsOrderedWithItsPayment() {
        // A guest permit cost of 5.0 sends the order through the payment screen.
        Host.server.resident("bwong").getAsJsonObject("GuestSettings").addProperty("GuestPermitCost", 5.0);
        OrderGuestActivity order = orderWithPlate(guestPermits(), "PAY7777");
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(order, R.id.confirmAgreeButton).performClick();
        PaymentTest.payApproved(order, "Ben Wong");
        assertNotNull(guest("PAY7777"));
    }

    @Test
    public void theSamePlateOrAShortOneIsRefused() {
        GuestVehiclePermitActivity screen = guestPermits();
        // Reusing the fixture's plate VIS1001 brings up a DuplicateFragmentDialog, found under the
        // empty tag.
        OrderGuestActivity order = orderWithPlate(screen, "VIS1001");
        Host.idleUntil(() -> order.getSupportFragmentManager().findFragmentByTag("") instanceof DuplicateFragmentDialog);
        assertTrue(order.getSupportFragmentManager().findFragmentByTag("") instanceof DuplicateFragmentDialog);

        // A one-letter plate is refused on the form. The error view shows, and the last server
        // request must not carry LicensePlate=A, either in the middle of the query or at its end.
        OrderGuestActivity other = orderWithPlate(screen, "A");
        Host.idle(500);
        assertEquals(View.VISIBLE, other.findViewById(R.id.licensePlateError).getVisibility());
        assertTrue(!Host.server.lastRequest.getPath().contains("LicensePlate=A&") && !Host.server.lastRequest.getPath().endsWith("LicensePlate=A"));
    }

    @Test
    public void aFuturePermitIsRemovedAfterConfirmation() {
        GuestVehiclePermitActivity screen = guestPermits();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // G-7102 is the listed permit whose plate, VIS1002, is checked for Cancelled at the end.
        row(list, "G-7102").findViewById(R.id.deleteButton).performClick();
        Host.idleUntil(() -> Host.dialog() != null);
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Permit removed.", ShadowToast.getTextOfLatestToast());
        assertTrue(guest("VIS1002").has("Cancelled"));
    }

    @Test
    public void anEditedGuestPermitIsSaved() {
        GuestVehiclePermitActivity screen = guestPermits();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // buttonSecond reopens the order screen for editing this permit.
        row(list, "G-7102").findViewById(R.id.buttonSecond).performClick();
        OrderGuestActivity edit = Host.open(OrderGuestActivity.class);
        Host.idleUntil(() -> edit.findViewById(R.id.licenseName) != null);
        Host.idle(1000);
        ((EditText) edit.findViewById(R.id.licenseName)).setText("EDT1234");
        edit.findViewById(R.id.orderComplete).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(edit, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(edit, R.id.confirmAgreeButton).performClick();
        Host.idleUntil(() -> guest("EDT1234") != null);
        // An edit keeps the permit number, so the new plate is stored under G-7102.
        assertEquals("G-7102", guest("EDT1234").get("PermitNumber").getAsString());
        // The test ends once a dialog titled Permit Updated shows.
        Host.idleUntil(() -> Host.dialog() != null && "Permit Updated".equals(((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
    }
}
