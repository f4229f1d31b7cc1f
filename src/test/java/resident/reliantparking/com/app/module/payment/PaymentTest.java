/*
 * Robolectric tests of card payment: a declined card and a gateway decline, an approved checkout,
 * a saved card reused in masked form, and a missing holder name. checkOut takes a cart past its
 * two rule checkboxes to the payment screen. typeCard fills in the form, pay submits and waits for
 * the screen to finish or for an alert, and returnTo hands the result back to the screen that
 * opened it. payApproved chains the last three for the other tests. Approval has two switches,
 * AcceptSDKApiClient.approveCards and Host.server.gatewayApproves, and each must be set before
 * paying.
 */
package resident.reliantparking.com.app.module.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import net.authorize.acceptsdk.AcceptSDKApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.cart.CartTest;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String alert() {
        return ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** Checks out the cart up to the payment screen. */
    private static PaymentActivity checkOut(CartActivity cart) {
        cart.findViewById(R.id.readyToCheckOutButton).performClick();
        // Both rule checkboxes must be ticked before the agree button is pressed.
        Host.idleUntil(() -> Host.dialogFragmentButton(cart, R.id.confirmAgreeButton) != null);
        ((CheckBox) Host.dialogFragmentButton(cart, R.id.parkingRuleCheck)).setChecked(true);
        ((CheckBox) Host.dialogFragmentButton(cart, R.id.saleRuleCheck)).setChecked(true);
        Host.dialogFragmentButton(cart, R.id.confirmAgreeButton).performClick();
        PaymentActivity payment = Host.open(PaymentActivity.class);
        // The payment screen counts as ready once payableCost has text.
        Host.idleUntil(() -> text(payment, R.id.payableCost).length() > 0);
        return payment;
    }

    private static void typeCard(PaymentActivity payment, String holder) {
        ((EditText) payment.findViewById(R.id.cardName)).setText(holder);
        ((EditText) payment.findViewById(R.id.cardNumberName)).setText("4111111111111111");
        ((Spinner) payment.findViewById(R.id.spinnerExpiration)).setSelection(6);
        ((Spinner) payment.findViewById(R.id.spinnerYear)).setSelection(3);
        ((EditText) payment.findViewById(R.id.cvvName)).setText("123");
        Host.idle(300);
    }

    private static void pay(PaymentActivity payment) {
        payment.findViewById(R.id.paymentButton).performClick();
        // Returns either when the payment screen finishes, which is success, or when a showing
        // dialog has non-empty content text, which is failure.
        Host.idleUntil(() -> payment.isFinishing() || (Host.dialog() != null && Host.dialog().isShowing()
                && ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().length() > 0));
    }

    /** Hands the payment's result to the screen that asked for it, as the system does when the payment screen closes. */
    private static void returnTo(Activity screen, PaymentActivity payment) {
        // The payment's own intent serves as the request, paired with the result code and data the
        // payment recorded.
        shadowOf(screen).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // Waits until the opening screen starts its next activity, which some tests check for a
        // PDF.
        Host.idleUntil(() -> Host.nextStartedPeek() != null);
    }

    /** Pays with an approved card on the payment screen that the screen opened, and hands it the result. */
    public static void payApproved(Activity screen, String holder) {
        // Both the card client and the fake gateway must approve; with only the card approved, the
        // gateway still declines, as aDeclinedCardOrPaymentShowsWhyAndKeepsTheCart shows.
        AcceptSDKApiClient.approveCards(true);
        Host.server.gatewayApproves = true;
        PaymentActivity payment = Host.open(PaymentActivity.class);
        typeCard(payment, holder);
        pay(payment);
        returnTo(screen, payment);
    }

    @Test
    public void aDeclinedCardOrPaymentShowsWhyAndKeepsTheCart() {
        PaymentActivity payment = checkOut(CartTest.orderFirstPermit("jsmith", "Maple#2024", true));
        // The cart's first permit totals $25.00.
        assertEquals("$25.00", text(payment, R.id.payableCost));
        typeCard(payment, "Jane Smith");
        pay(payment);
        assertEquals("The card was declined.", alert());

        // Approving only the card gets past the card check, so the gateway's decline shows next.
        // No payment is recorded, and the cart keeps its single permit.
        AcceptSDKApiClient.approveCards(true);
        Host.dialog().dismiss();
        pay(payment);
        assertEquals("This transaction has been declined.", alert());
        assertTrue(Host.server.approvedPayments.isEmpty());
        assertEquals(1, AppCart.getInstance().getCarts().getPermits().size());
    }

    @Test
    public void anApprovedPaymentChecksTheCartOut() {
        CartActivity cart = CartTest.orderFirstPermit("jsmith", "Maple#2024", true);
        PaymentActivity payment = checkOut(cart);
        AcceptSDKApiClient.approveCards(true);
        Host.server.gatewayApproves = true;
        typeCard(payment, "Jane Smith");
        pay(payment);
        assertTrue(payment.isFinishing());
        // The one recorded payment must be 25.0, within 0.001.
        assertEquals(25.0, Host.server.approvedPayments.values().iterator().next(), 0.001);

        returnTo(cart, payment);
        assertTrue(Host.nextStarted().getDataString().endsWith(".pdf"));
        assertTrue(AppCart.getInstance().getCarts().getPermits().isEmpty());
        // The new order appears as the OrderedPermits entry at index 4, with plate ORD1234.
        assertEquals("ORD1234", Host.server.resident("jsmith").getAsJsonArray("OrderedPermits").get(4).getAsJsonObject().get("LicensePlate").getAsString());
    }

    @Test
    public void aSavedCardIsShownMaskedAndPaysTheNextTime() {
        CartActivity cart = CartTest.orderFirstPermit("jsmith", "Maple#2024", true);
        PaymentActivity payment = checkOut(cart);
        AcceptSDKApiClient.approveCards(true);
        Host.server.gatewayApproves = true;
        typeCard(payment, "Jane Smith");
        ((CheckBox) payment.findViewById(R.id.saveCreditCardCheck)).setChecked(true);
        Host.idleUntil(() -> Host.dialog() != null && "Card Saved".equals(((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
        assertEquals(1, Host.server.resident("jsmith").getAsJsonObject("Content").getAsJsonArray("ResidentDetails").size());
        payment.finish();
        // Back home, the dashboard refreshes the user, with the saved card.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        Host.idleUntil(() -> !AppContent.getInstance().getLoginContent().getResidentDetails().isEmpty());

        PaymentActivity next = checkOut(cart);
        Host.idleUntil(() -> text(next, R.id.addedCardNumber).length() > 0);
        // Only the last four digits show, as XXXX1111, and the card form is GONE, so paying needs
        // no typing.
        assertEquals("XXXX1111", text(next, R.id.addedCardNumber));
        assertEquals(View.GONE, next.findViewById(R.id.card_detail).getVisibility());
        pay(next);
        assertTrue(next.isFinishing());
        returnTo(cart, next);
        assertTrue(AppCart.getInstance().getCarts().getPermits().isEmpty());
    }

    @Test
    public void aCardWithoutItsHoldersNameIsRefused() {
        PaymentActivity payment = checkOut(CartTest.orderFirstPermit("jsmith", "Maple#2024", true));
        // An empty holder name puts an error on the field, and no payment is recorded.
        typeCard(payment, "");
        payment.findViewById(R.id.paymentButton).performClick();
        Host.idle(300);
        assertEquals("Name on card is required", ((EditText) payment.findViewById(R.id.cardName)).getError().toString());
        assertTrue(Host.server.approvedPayments.isEmpty());
    }
}
