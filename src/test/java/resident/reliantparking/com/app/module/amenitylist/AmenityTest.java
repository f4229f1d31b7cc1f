/*
 * Robolectric tests that walk through the amenity reservation flow, from login through the
 * calendar and the hour slots to the order screen, and check the result in the fake server's
 * resident data. clubhouse opens the second row of the amenity list. tomorrowsSlots goes from that
 * screen through the agreement dialog and the calendar to tomorrow's hour list.
 * reserveTomorrowsFirstQuarter then expands the first hour and taps its first quarter, so the
 * tests call these helpers in that order. Server data is read back, and sometimes changed first,
 * through Host.server; Host.start runs before every test.
 */
package resident.reliantparking.com.app.module.amenitylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.module.AmenityActivity;
import resident.reliantparking.com.app.module.amenitycalender.CalenderActivity;
import resident.reliantparking.com.app.module.amenitytime.AmenitySlotActivity;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.guestpermit.GuestPermitTest;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.orderamenity.OrderAmenityPermitActivity;
import resident.reliantparking.com.app.module.payment.PaymentTest;
import resident.reliantparking.com.app.util.ActivityUtils;

/**
 * Runs under Robolectric, so activities, dialogs and toasts run in the JVM and can be inspected
 * through shadows such as ShadowDialog and ShadowToast.
 */
@RunWith(RobolectricTestRunner.class)
public class AmenityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** A resident's reservations of the Clubhouse, from the dashboard's amenity tile. */
    static AmenityVehicalPermitActivity clubhouse(String user, String password) {
        // Logs in with the given credentials and returns the dashboard, whose amenity tile opens
        // AmenityActivity.
        DashboardActivity dashboard = LoginActivityTest.logIn(user, password);
        dashboard.findViewById(R.id.amenityAction).performClick();
        AmenityActivity amenities = Host.open(AmenityActivity.class);
        RecyclerView list = amenities.findViewById(R.id.amenityListRecyclerView);
        // Waits until exactly two rows are laid out, because row index 1, the second row, is the
        // one tapped next.
        Host.idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        AmenityVehicalPermitActivity screen = Host.open(AmenityVehicalPermitActivity.class);
        // The fixed 1.5 second idle gives the screen's lists time to load before callers use it.
        Host.idle(1500);
        return screen;
    }

    /**
     * Depth-first search, in child order, for the first view of the given type whose Host.texts
     * contain text. The view itself is checked before its children, and null means nothing in the
     * tree matched.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && Host.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tomorrow's hours of the Clubhouse, picked on the calendar. */
    static AmenitySlotActivity tomorrowsSlots(AmenityVehicalPermitActivity screen) {
        // Ordering first shows a dialog whose agree button must be pressed before the calendar
        // opens; the 300 ms idle lets that dialog appear.
        screen.findViewById(R.id.orderPermit).performClick();
        Host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmAgreeButton).performClick();
        CalenderActivity calendar = Host.open(CalenderActivity.class);
        // Calendar.add rolls over month ends. For example, on the 31st of a 31-day month, tomorrow
        // is the 1st and day becomes "1".
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String day = String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH));
        View calendarView = calendar.findViewById(R.id.calendar_view);
        // Waits until the calendar has drawn a cell that shows the day number.
        Host.idleUntil(() -> find(calendarView, CalendarCellView.class, day) != null);
        // The first cell showing the day number that is selectable is tomorrow.
        find(calendarView, CalendarCellView.class, day).performClick();
        AmenitySlotActivity slots = Host.open(AmenitySlotActivity.class);
        RecyclerView hours = slots.findViewById(R.id.workingHourRv);
        // At least one hour row must exist, since every caller works with row 0.
        Host.idleUntil(() -> hours.getChildCount() > 0);
        Host.idle(500);
        return slots;
    }

    /** The state of the first quarter hour of the slots screen: its reserve control shows or not. */
    private static boolean firstQuarterFree(AmenitySlotActivity slots) {
        RecyclerView hours = slots.findViewById(R.id.workingHourRv);
        // Each hour row holds a nested list that reuses the id workingHourRv, and the first
        // quarter is row 0 of that inner list.
        RecyclerView quarters = hours.getChildAt(0).findViewById(R.id.workingHourRv);
        // Free means the reserve control is VISIBLE; GONE and INVISIBLE both count as taken.
        return quarters.getChildAt(0).findViewById(R.id.reserve_slot_tv).getVisibility() == View.VISIBLE;
    }

    /**
     * Scans every GuestPermits entry of the resident and keeps the last one whose
     * InstantPermitTypeId matches and whose EffectiveDate is longer than 10 characters. A bare
     * MM/dd/yyyy date is exactly 10, so only entries with a time pass. Entries without the type id
     * compare as null and never match, and the result is null when nothing matches.
     */
    private static JsonObject reservation(String user, String typeId) {
        JsonObject found = null;
        for (JsonElement g : Host.server.resident(user).getAsJsonArray("GuestPermits")) {
            if (typeId.equals(g.getAsJsonObject().has("InstantPermitTypeId") ? g.getAsJsonObject().get("InstantPermitTypeId").getAsString() : null)
                    && g.getAsJsonObject().get("EffectiveDate").getAsString().length() > 10) {
                found = g.getAsJsonObject();
            }
        }
        return found;
    }

    /** Tomorrow's first quarter hour of the Clubhouse, reserved up to its order screen. */
    private static OrderAmenityPermitActivity reserveTomorrowsFirstQuarter() {
        AmenitySlotActivity slots = tomorrowsSlots(clubhouse("jsmith", "Maple#2024"));
        RecyclerView hours = slots.findViewById(R.id.workingHourRv);
        // The quarters of an hour show only after the hour's open button is pressed.
        hours.getChildAt(0).findViewById(R.id.open_hours_ib).performClick();
        Host.idle(300);
        // Fails early if the first quarter is already taken, so the fixture must start with it
        // free.
        assertTrue(firstQuarterFree(slots));
        RecyclerView quarters = hours.getChildAt(0).findViewById(R.id.workingHourRv);
        quarters.getChildAt(0).findViewById(R.id.reserve_slot_tv).performClick();
        return Host.open(OrderAmenityPermitActivity.class);
    }

    @Test
    public void aFreeSlotIsReservedFromTheCalendarAndThenShowsTakenForTheNextResident() {
        OrderAmenityPermitActivity order = reserveTomorrowsFirstQuarter();
        order.findViewById(R.id.orderComplete).performClick();
        // The order counts as placed once the server holds a timed reservation with type id 42.
        Host.idleUntil(() -> reservation("jsmith", "42") != null);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The reservation must start tomorrow at 10:00 AM in the US MM/dd/yyyy format and end at
        // 12:00 PM.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime()) + " 10:00 AM",
                reservation("jsmith", "42").get("EffectiveDate").getAsString());
        assertEquals("12:00 PM", reservation("jsmith", "42").get("ExpirationTime").getAsString());

        // Ends the session so a second resident can log in; for that resident the same quarter
        // must show as taken.
        ActivityUtils.sessionOut();
        AmenitySlotActivity next = tomorrowsSlots(clubhouse("mgarcia", "Maple#2025"));
        RecyclerView nextHours = next.findViewById(R.id.workingHourRv);
        nextHours.getChildAt(0).findViewById(R.id.open_hours_ib).performClick();
        Host.idle(300);
        assertTrue(!firstQuarterFree(next));
    }

    @Test
    public void aPaidReservationIsOrderedWithItsPayment() {
        // Setting a cost of 5.0 on the AmenityInstantPermitType at index 1, the same position that
        // clubhouse taps in the list, sends the order through payment.
        Host.server.resident("jsmith").getAsJsonObject("Content").getAsJsonArray("AmenityInstantPermitType")
                .get(1).getAsJsonObject().addProperty("InstantPermitCost", 5.0);
        OrderAmenityPermitActivity order = reserveTomorrowsFirstQuarter();
        order.findViewById(R.id.orderComplete).performClick();
        PaymentTest.payApproved(order, "Jane Smith");
        assertNotNull(reservation("jsmith", "42"));
    }

    @Test
    public void historyKeepsEarlierPagesAsLaterOnesLoad() {
        AmenityVehicalPermitActivity screen = clubhouse("jsmith", "Maple#2024");
        screen.findViewById(R.id.buttonShow).performClick();
        RecyclerView history = screen.findViewById(R.id.historyrecycle_view);
        Host.idleUntil(() -> history.getAdapter() != null && history.getChildCount() > 0);
        // The first page shows five items. Each of two scrolls to the last item loads more, and
        // the list ends with seven.
        assertEquals(5, history.getAdapter().getItemCount());
        for (int page = 1; page <= 2; page++) {
            history.smoothScrollToPosition(history.getAdapter().getItemCount() - 1);
            Host.idle(1500);
        }
        assertEquals(7, history.getAdapter().getItemCount());
    }

    @Test
    public void aFutureReservationIsCancelled() {
        AmenityVehicalPermitActivity screen = clubhouse("jsmith", "Maple#2024");
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        Host.idleUntil(() -> list.getChildCount() > 0);
        // GuestPermitTest.row throws AssertionError if no laid-out row shows the number.
        GuestPermitTest.row(list, "C-7050").findViewById(R.id.deleteButton).performClick();
        Host.idleUntil(() -> Host.dialog() != null);
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Permit removed.", ShadowToast.getTextOfLatestToast());
        // The cancellation shows as a Cancelled property on the GuestPermits entry at index 1.
        assertTrue(Host.server.resident("jsmith").getAsJsonArray("GuestPermits").get(1).getAsJsonObject().has("Cancelled"));
    }
}
