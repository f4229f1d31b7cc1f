/*
 * Exercises the cart from order to checkout. orderFirstPermit walks a resident from My Vehicles
 * through the order form into the cart, and other test classes reuse it. The tests then apply
 * promo codes, check out a free order, or have the server withdraw what the cart holds. State
 * flows through AppCart, which keeps the ordered permits, and through the resident records in
 * Host.server, which the tests read and edit. Each step waits on a visible condition, such as a
 * dialog button or the cart count, before the next click.
 */
package resident.reliantparking.com.app.module.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.managevehiclepermit.VehiclePermitActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitActivity;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Reads the current text of a TextView on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Orders the resident's first offered permit from My Vehicles and goes to the cart. */
    public static CartActivity orderFirstPermit(String user, String password, boolean withVehicle) {
        DashboardActivity dashboard = LoginActivityTest.logIn(user, password);
        dashboard.findViewById(R.id.myVehicles).performClick();
        VehiclePermitActivity vehicles = Host.open(VehiclePermitActivity.class);
        // My Vehicles gets a fixed second to load before Order Permit is tapped.
        Host.idle(1000);
        vehicles.findViewById(R.id.orderPermit).performClick();
        OrderPermitActivity order = Host.open(OrderPermitActivity.class);
        RadioGroup choices = order.findViewById(R.id.permitChoices);
        // Permit choices arrive after a load. check(0) relies on the first offered choice having
        // view id 0.
        Host.idleUntil(() -> choices.getChildCount() > 0);
        choices.check(0);
        if (withVehicle) {
            // The vehicle spinners are set in order (year, make, model, color, state), each to its
            // second entry. A pause follows each one so the selection settles before the next
            // spinner is touched.
            for (int id : new int[]{R.id.spinnerYear, R.id.spinnerMake, R.id.spinnerModel, R.id.spinnerColor, R.id.spinnerState}) {
                ((Spinner) order.findViewById(id)).setSelection(1);
                Host.idle(300);
            }
            ((EditText) order.findViewById(R.id.licenseName)).setText("ORD1234");
        }
        // Add to cart first opens a dialog, whose OK is pressed. The test then waits until the
        // cart count reads 1 and a second dialog says the permit is in the cart before pressing OK
        // again.
        order.findViewById(R.id.addToCart).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(order, R.id.okButton) != null);
        Host.dialogFragmentButton(order, R.id.okButton).performClick();
        Host.idleUntil(() -> "1".equals(text(order, R.id.cartCount)) && Host.dialogFragmentButton(order, R.id.message) != null
                && ((TextView) Host.dialogFragmentButton(order, R.id.message)).getText().toString().contains("in your cart"));
        Host.dialogFragmentButton(order, R.id.okButton).performClick();
        CartActivity cart = Host.open(CartActivity.class);
        Host.idleUntil(() -> text(cart, R.id.totalCost).length() > 0);
        return cart;
    }

    /**
     * Types the code and taps apply; callers wait for the result themselves.
     */
    private static void applyPromoCode(CartActivity cart, String code) {
        ((EditText) cart.findViewById(R.id.promoCode)).setText(code);
        cart.findViewById(R.id.applyPromoCode).performClick();
    }

    @Test
    public void anOrderedPermitWithItsVehicleIsInTheCartAndAPromoCodeLowersItsTotalUntilRemoved() {
        CartActivity cart = orderFirstPermit("jsmith", "Maple#2024", true);
        List<String> texts = Host.texts(cart.findViewById(R.id.recycle_view));
        assertTrue(texts.toString(), texts.contains("Resident"));
        assertTrue(texts.toString(), texts.contains("TX ORD1234"));
        assertEquals("$25.00", text(cart, R.id.totalCost));

        applyPromoCode(cart, "BOGUS");
        Host.idleUntil(() -> Host.dialog() != null);
        assertEquals("This promo code is not valid.",
                ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        applyPromoCode(cart, "SAVE10");
        Host.idleUntil(() -> text(cart, R.id.payableCost).length() > 0);
        assertEquals("Promo code (SAVE10)", text(cart, R.id.appliedPromoCode));
        assertEquals("-$2.50", text(cart, R.id.promoCost));
        assertEquals("$22.50", text(cart, R.id.payableCost));

        cart.findViewById(R.id.resetPromoCode).performClick();
        Host.idle(600);
        assertEquals(View.GONE, cart.findViewById(R.id.payableContainer).getVisibility());
        assertEquals("", text(cart, R.id.promoCode));
        assertEquals("$25.00", text(cart, R.id.totalCost));
    }

    @Test
    public void aFreeOrderChecksOutAndTheNewPermitIsListed() {
        CartActivity cart = orderFirstPermit("mgarcia", "Maple#2025", false);
        assertEquals("$0.00", text(cart, R.id.totalCost));
        cart.findViewById(R.id.readyToCheckOutButton).performClick();
        Host.idleUntil(() -> Host.dialogFragmentButton(cart, R.id.confirmAgreeButton) != null);
        ((CheckBox) Host.dialogFragmentButton(cart, R.id.parkingRuleCheck)).setChecked(true);
        ((CheckBox) Host.dialogFragmentButton(cart, R.id.saleRuleCheck)).setChecked(true);
        Host.dialogFragmentButton(cart, R.id.confirmAgreeButton).performClick();
        // Peeking waits for the PDF intent without taking it off the queue; nextStarted then takes
        // it.
        Host.idleUntil(() -> Host.nextStartedPeek() != null);
        Intent pdf = Host.nextStarted();
        assertTrue(pdf.getDataString().endsWith("/pdf/order-1.pdf"));
        assertTrue(AppCart.getInstance().getCarts().getPermits().isEmpty());

        JsonArray permits = Host.server.resident("mgarcia").getAsJsonArray("OrderedPermits");
        assertEquals("Motorcycle", permits.get(0).getAsJsonObject().get("PermitType").getAsString());
        // A new VehiclePermitActivity is built directly so that it loads the permits after
        // checkout.
        VehiclePermitActivity vehicles = Robolectric.buildActivity(VehiclePermitActivity.class).setup().get();
        Host.idleUntil(() -> Host.texts(vehicles.findViewById(R.id.recycle_view)).contains("P-9100"));
        assertTrue(Host.texts(vehicles.findViewById(R.id.recycle_view)).contains("Motorcycle"));
    }

    @Test
    public void aCartTheServerNoLongerOffersIsRefused() {
        CartActivity cart = orderFirstPermit("mgarcia", "Maple#2025", false);
        Host.server.resident("mgarcia").add("AvailablePermits", new JsonArray());
        cart.findViewById(R.id.readyToCheckOutButton).performClick();
        Host.idleUntil(() -> Host.dialog() != null);
        assertEquals("Some permits in your cart are no longer available. Please review your cart.",
                ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertEquals(1, AppCart.getInstance().getCarts().getPermits().size());
    }
}
