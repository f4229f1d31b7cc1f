/*
 * Covers login and what follows it. logIn types credentials into a freshly built LoginActivity,
 * presses login and waits on the DashboardActivity the app opens; every other test class starts
 * from it. The tests check the tiles each seeded resident sees, the request body the server
 * receives on a wrong password, and the check made before any call when a field is empty. The last
 * test checks that a token the server refuses clears the stored login and returns to the login
 * screen. AppContent holds the logged-in user read here.
 */
package resident.reliantparking.com.app.module.login_accesscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Builds the login screen through its full lifecycle, types both fields and taps login. It
     * returns the screen so that failures can be inspected on it.
     */
    static LoginActivity typeAndLogIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    /** Logs a seeded resident in from the launcher and returns the dashboard the app opens. */
    public static DashboardActivity logIn(String user, String password) {
        // Host.open takes the dashboard the login started, and 1200 ms of idling lets its panels
        // load before callers read them.
        typeAndLogIn(user, password);
        DashboardActivity dashboard = Host.open(DashboardActivity.class);
        Host.idle(1200);
        return dashboard;
    }

    private static boolean shown(DashboardActivity dashboard, int id) {
        return dashboard.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachResidentReachesTheDashboardWithTheirTiles() throws Exception {
        // jsmith sees all six action tiles and the resident panel. After Host.start, bwong sees
        // those five tiles hidden, the guest panel texts, and the guest name Visitor in a static
        // field of DashboardActivity.
        DashboardActivity dashboard = logIn("jsmith", "Maple#2024");
        assertEquals("Jane", AppContent.getInstance().getLoginContent().getUser().getFirstName());
        for (int id : new int[]{R.id.renewAction, R.id.guestAction, R.id.amenityAction, R.id.myVehicles,
                R.id.reportFireLaneButton, R.id.reportSpaceViolationButton}) {
            assertTrue(shown(dashboard, id));
        }
        List<String> texts = Host.texts(dashboard.findViewById(R.id.contentPanel));
        assertTrue(texts.toString(), texts.contains("4 Available"));
        assertTrue(texts.toString(), texts.contains("Email Resident Parking"));

        // Host.start is called again so a second resident can log in within the same test.
        Host.start();
        dashboard = logIn("bwong", "Harbor#2024");
        for (int id : new int[]{R.id.renewAction, R.id.amenityAction, R.id.myVehicles,
                R.id.reportFireLaneButton, R.id.reportSpaceViolationButton}) {
            assertFalse(shown(dashboard, id));
        }
        texts = Host.texts(dashboard.findViewById(R.id.contentPanel));
        assertTrue(texts.toString(), texts.contains("Instant Permits"));
        assertTrue(texts.toString(), texts.contains("Email Support"));
        assertEquals("Visitor", DashboardActivity.PropertyGuestName);
    }

    @Test
    public void theServerGetsTheEncodedLoginAndRefusesAWrongPassword() throws Exception {
        // A wrong password still sends a request. Its body carries the username in an encoded form
        // rather than as typed, the device type, and an application version ending in ##2.9.0. The
        // app then shows the server's error, stays on login, starts nothing and holds no token.
        LoginActivity login = typeAndLogIn("jsmith", "wrong");
        Host.idleUntil(() -> Host.dialog() != null && Host.dialog().isShowing());
        JsonObject body = new JsonParser().parse(Host.server.lastBody).getAsJsonObject();
        assertEquals("anNtaXRo\n", body.get("Username").getAsString());
        assertEquals("Android", body.get("DeviceType").getAsString());
        assertTrue(body.get("ApplicationVersion").getAsString().endsWith("##2.9.0"));

        assertEquals("The user name or password is incorrect.",
                ((android.widget.TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(Host.nextStarted());
        assertTrue(Host.server.tokens.isEmpty());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyCall() {
        // An empty password puts the required-value error on its field, and lastRequest staying
        // null shows that no call was made.
        LoginActivity login = typeAndLogIn("jsmith", "");
        Host.idle(300);
        assertEquals(login.getString(R.string.error_value_need),
                ((EditText) login.findViewById(R.id.passwordEditText)).getError().toString());
        assertNull(Host.server.lastRequest);
    }

    @Test
    public void aRefusedTokenEndsTheSessionAndReturnsToLogin() {
        // Clearing the server's tokens makes the existing session invalid. Afterwards the login
        // screen opens, the stored login is gone, and a request was made.
        logIn("jsmith", "Maple#2024");
        Host.server.tokens.clear();
        // The dashboard refreshes the user a second after it resumes; that call now gets 401.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        Host.open(LoginActivity.class);
        assertNull(AppContent.getInstance().getLoginContent());
        assertNotNull(Host.server.lastRequest);
    }
}
