/*
 * Robolectric tests of instant permits: the selection screen for a resident with one type, an
 * order that lowers the available count, a paid order, the cart's guest limit, a refusal at the
 * property's limit, history paging and removal. type logs in and opens a type by row after
 * checking its available text. order gets through the type's agreement dialog to the order screen,
 * and orderAnother fills it in and adds it to the cart. Tests change the fake server's data before
 * a flow to set a cost or a limit, and read it afterwards through guest.
 */
package resident.reliantparking.com.app.module.instantpermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.module.InstantPermitActivity;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.guestpermit.GuestPermitTest;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.orderinstant.OrderInstantPermitActivity;
import resident.reliantparking.com.app.module.payment.PaymentTest;
import resident.reliantparking.com.app.module.selectVehicleType.SelectVehicleTypeActivity;

@RunWith(RobolectricTestRunner.class)
public class InstantPermitTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** One of bwong's instant permit types, picked from the dashboard's instant permit tile, with the count it shows. */
    static InstantVehicalPermitActivity type(int row, String available) {
        DashboardActivity dashboard = LoginActivityTest.logIn("bwong", "Harbor#2024");
        dashboard.findViewById(R.id.guestAction).performClick();
        InstantPermitActivity types = Host.open(InstantPermitActivity.class);
        RecyclerView typeList = types.findViewById(R.id.instantListRecyclerView);
        // This resident's list holds two types, so row must be 0 or 1.
        Host.idleUntil(() -> typeList.getChildCount() == 2);
        // The row must show the expected count text, such as "1 Available", before it is opened.
        assertTrue(Host.texts(typeList.getChildAt(row)).contains(available));
        typeList.getChildAt(row).performClick();
        InstantVehicalPermitActivity screen = Host.open(InstantVehicalPermitActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        Host.idle(500);
        return screen;
    }

    private static OrderInstantPermitActivity order(InstantVehicalPermitActivity screen) {
        screen.findViewById(R.id.orderPermit).performClick();
        Host.idle(300);
        // The type's message, agreed to first.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmAgreeButton).performClick();
        OrderInstantPermitActivity order = Host.open(OrderInstantPermitActivity.class);
        // The 1.5 second idle lets the order form load before callers type into it.
        Host.idle(1500);
        return order;
    }

    private static JsonObject guest(String plate) {
        for (JsonElement g : Host.server.resident("bwong").getAsJsonArray("GuestPermits")) {
            if (plate.equals(g.getAsJsonObject().get("LicensePlate").getAsString())) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aSingleTypeOpensItsOwnScreenFromTheDashboard() {
        // This resident has a single type, so the tile opens SelectVehicleTypeActivity, with one
        // row showing Guest.
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.guestAction).performClick();
        SelectVehicleTypeActivity select = Host.open(SelectVehicleTypeActivity.class);
        RecyclerView types = select.findViewById(R.id.instantTypeRV);
        Host.idleUntil(() -> types.getChildCount() == 1);
        assertTrue(Host.texts(types).toString(), Host.texts(types).contains("Guest"));
    }

    @Test
    public void anOrderedInstantPermitStartsNowAndIsListedWithTheRemainingCountLowered() throws Exception {
        InstantVehicalPermitActivity screen = type(0, "1 Available");
        assertEquals("1", ((TextView) screen.findViewById(R.id.availableCount)).getText().toString());
        OrderInstantPermitActivity order = order(screen);
        ((EditText) order.findViewById(R.id.licenseName)).setText("DAY9999");
        order.findViewById(R.id.orderComplete).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(order, R.id.confirmAgreeButton).performClick();
        Host.idleUntil(() -> guest("DAY9999") != null);
        assertEquals("51", guest("DAY9999").get("InstantPermitTypeId").getAsString());
        // EffectiveDate is parsed as MM/dd/yyyy hh:mm a and must lie within 16 * 60_000 = 960,000
        // ms of now, so the permit starts now.
        long start = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(guest("DAY9999").get("EffectiveDate").getAsString()).getTime();
        assertTrue(Math.abs(start - System.currentTimeMillis()) < 16 * 60_000);

        // Reopening the same type now shows 0 Available and lists the new plate.
        InstantVehicalPermitActivity again = type(0, "0 Available");
        assertEquals("0", ((TextView) again.findViewById(R.id.availableCount)).getText().toString());
        assertTrue(Host.texts(again.findViewById(R.id.recycle_view)).toString().contains("DAY9999"));
    }

    @Test
    public void aPaidInstantPermitIsOrderedWithItsPayment() {
        // The cost is set on the first InstantPermitType, the one in row 0.
        Host.server.resident("bwong").getAsJsonObject("Content").getAsJsonArray("InstantPermitType")
                .get(0).getAsJsonObject().addProperty("InstantPermitCost", 5.0);
        OrderInstantPermitActivity order = order(type(0, "1 Available"));
        ((EditText) order.findViewById(R.id.licenseName)).setText("PAY9999");
        order.findViewById(R.id.orderComplete).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(order, R.id.confirmAgreeButton).performClick();
        PaymentTest.payApproved(order, "Ben Wong");
        assertNotNull(guest("PAY9999"));
    }

    /** Fills in the plate and adds the permit, for the number of periods, to the cart with Order Another. */
    private static void orderAnother(OrderInstantPermitActivity order, String plate, int periods) {
        ((EditText) order.findViewById(R.id.licenseName)).setText(plate);
        // The form starts at one period, so the add button is pressed periods - 1 times: once for
        // 2, not at all for 1.
        for (int i = 1; i < periods; i++) {
            order.findViewById(R.id.addGuestPermitCount).performClick();
        }
        // Submits with orderNow rather than orderComplete, then agrees in the confirmation
        // fragment.
        order.findViewById(R.id.orderNow).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.confirmAgreeButton) != null);
        Host.dialogFragmentButton(order, R.id.confirmAgreeButton).performClick();
    }

    @Test
    public void theCartsQuantitiesCountTowardsTheUnitsGuestLimit() {
        // The type allows more than bwong's unit, which allows 2 guest permits.
        Host.server.resident("bwong").getAsJsonObject("Content").getAsJsonArray("InstantPermitType")
                .get(0).getAsJsonObject().addProperty("CurrentLimit", 6);
        // With CurrentLimit raised to 6 the type shows 4 Available, and this first order puts two
        // periods of TWO2222 in the cart.
        orderAnother(order(type(0, "4 Available")), "TWO2222", 2);
        OrderInstantPermitActivity next = Host.open(OrderInstantPermitActivity.class);
        Host.idle(1500);
        // One more period would go past the unit's limit of 2, so a dialog refuses it and the
        // cart's guest quantity stays at 2.
        orderAnother(next, "ONE1111", 1);
        Host.idleUntil(() -> Host.dialog() != null);
        assertEquals("You already have 2 guest permit(s) in your cart. You cannot order more.",
                ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertEquals(2, AppCart.getInstance().getGuestQuantity());
    }

    @Test
    public void aTypeAtThePropertysLimitIsRefusedWithTheServersMessage() {
        // The second type shows 2 Available, yet the server refuses the order, and its refusal
        // text appears in the dialog fragment's message view.
        OrderInstantPermitActivity order = order(type(1, "2 Available"));
        order.findViewById(R.id.orderComplete).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.message) != null);
        assertEquals("The property has no Contractor permits left for these dates.",
                ((TextView) Host.dialogFragmentButton(order, R.id.message)).getText().toString());
    }

    @Test
    public void historyShowsPastPermitsPageByPageAndAFutureOneIsRemoved() {
        InstantVehicalPermitActivity screen = type(0, "1 Available");
        screen.findViewById(R.id.buttonShow).performClick();
        RecyclerView history = screen.findViewById(R.id.historyrecycle_view);
        Host.idleUntil(() -> history.getAdapter() != null && history.getChildCount() > 0);
        assertTrue(Host.texts(history).toString(), Host.texts(history).contains("V-7210"));
        // Scrolls 30 px at a time until the list can scroll no further, stopping after 200 steps
        // at most, so later pages load as the end comes near. Seven items must then be listed,
        // including V-7216.
        for (int step = 0; step < 200 && history.canScrollVertically(1); step++) {
            history.scrollBy(0, 30);
            Host.idle(30);
        }
        assertEquals(7, history.getAdapter().getItemCount());
        assertTrue(Host.texts(history).toString(), Host.texts(history).contains("V-7216"));

        // V-7202 is the listed permit whose plate, DAY2002, is checked for Cancelled.
        GuestPermitTest.row(screen.findViewById(R.id.recycle_view), "V-7202").findViewById(R.id.deleteButton).performClick();
        Host.idleUntil(() -> Host.dialog() != null);
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Permit removed.", ShadowToast.getTextOfLatestToast());
        assertTrue(guest("DAY2002").has("Cancelled"));
    }
}
