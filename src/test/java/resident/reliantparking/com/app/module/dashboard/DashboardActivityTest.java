/*
 * Checks the dashboard after a real login: the toolbar alert count and text-notification switch,
 * the fragment count after recreation, logout, cancelling a fire-lane report, and the FAQ and
 * privacy pages. Results are read both from the screen and from the resident records in
 * Host.server, reached through StandInServer's user and property helpers.
 */
package resident.reliantparking.com.app.module.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.module.faq_rules_condition.TermsOfActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.privacypolicy.PrivacyActivity;
import resident.reliantparking.com.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen's WebView has been asked to load a URL and returns that URL; it is
     * the address requested, not proof that a page rendered.
     */
    static String loadedPage(Activity screen) {
        Host.idleUntil(() -> shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void theToolbarShowsTheAlertCountAndTextNotificationsToggle() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        // jsmith's seeded data gives an alert count of 2.
        assertEquals("2", text(dashboard, R.id.alertCount));

        // One tap turns text notifications on: the toast confirms it and the server's user record
        // now has TextNotification true.
        dashboard.findViewById(R.id.textNotificationSwitch).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Text Notification Enable", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.user(Host.server.resident("jsmith")).get("TextNotification").getAsBoolean());

        // A cancelled result for request code 1912 is answered with a Cancel toast.
        shadowOf(dashboard).callOnActivityResult(1912, Activity.RESULT_CANCELED, null);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedDashboardKeepsOnePanelOfEachKind() {
        LoginActivityTest.logIn("jsmith", "Maple#2024");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        controller.recreate();
        Host.idle(600);
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("2", text(controller.get(), R.id.alertCount));
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndReturnsToLogin() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.logOut).performClick();
        Host.open(LoginActivity.class);
        assertTrue(Host.server.tokens.isEmpty());
    }

    @Test
    public void aRecentFireLaneReportIsCancelled() {
        DashboardActivity dashboard = LoginActivityTest.logIn("mgarcia", "Maple#2025");
        assertEquals("Update Fire Lane Report", text(dashboard, R.id.reportFireLaneButton));

        dashboard.findViewById(R.id.reportFireLaneButton).performClick();
        Host.idle(100);
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idleUntil(() -> text(dashboard, R.id.reportFireLaneButton).equals("Report Vehicle in Fire Lane"));
        assertEquals("Report Vehicle in Fire Lane", text(dashboard, R.id.reportFireLaneButton));
        assertEquals("", StandInServer.property(Host.server.resident("mgarcia")).get("FireLaneReportedTime").getAsString());
    }

    @Test
    public void theFaqTileAndPrivacyButtonOpenTheServersPages() {
        DashboardActivity dashboard = LoginActivityTest.logIn("bwong", "Harbor#2024");
        dashboard.findViewById(R.id.faqs).performClick();
        assertTrue(loadedPage(Host.open(TermsOfActivity.class)).endsWith("/pages/faq.html"));

        dashboard.findViewById(R.id.privacyPolicy).performClick();
        assertTrue(loadedPage(Host.open(PrivacyActivity.class)).endsWith("/pages/privacy.html"));
        assertFalse(dashboard.isFinishing());
    }
}
