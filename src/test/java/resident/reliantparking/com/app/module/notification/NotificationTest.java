package resident.reliantparking.com.app.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.fcm.NewsFirebaseMessagingService;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.util.ActivityUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void theBellListsTheAlertsAndTheServerHoldsThemSeen() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.alertParent).performClick();
        NotificationActivity screen = Host.open(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.notification_recycleView);
        // The logged-in resident has two alerts, so two rows are expected.
        Host.idleUntil(() -> list.getChildCount() == 2);
        List<String> texts = Host.texts(list);
        assertTrue(texts.toString(), texts.contains("Permit renewal due"));
        assertTrue(texts.toString(), texts.contains("Parking lot resurfacing"));
        JsonObject resident = Host.server.resident("jsmith");
        // Once the list has loaded, the screen has already had the server reset its unread count;
        // the server's UpdateSeenStatusForNotification sets NotificationCount to 0.
        assertEquals(0, resident.getAsJsonObject("Content").get("NotificationCount").getAsInt());

        // Tapping the second row shows that alert's content on the same screen and marks only that
        // alert read.
        list.getChildAt(1).performClick();
        Host.idleUntil(() -> screen.findViewById(R.id.notification_content) != null);
        assertTrue(Host.texts(screen.findViewById(R.id.contentPanel)).contains("Lot B is closed on December 15. Please park in Lot A."));
        // The resident object is the server's live JSON, so the test can wait for the read flag on
        // the second alert to turn true once the app's seen call reaches the server.
        Host.idleUntil(() -> resident.getAsJsonArray("Alerts").get(1).getAsJsonObject().get("IsReadAlert").getAsBoolean());
        assertTrue(resident.getAsJsonArray("Alerts").get(1).getAsJsonObject().get("IsReadAlert").getAsBoolean());
    }

    @Test
    public void aPushIsShownWhileLoggedInAndDroppedAfterLogout() {
        LoginActivityTest.logIn("jsmith", "Maple#2024");
        // Robolectric builds and creates the service, so onMessageReceived can be called directly
        // without any message being delivered through Firebase.
        NewsFirebaseMessagingService service = Robolectric.buildService(NewsFirebaseMessagingService.class).create().get();
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Guest permit used").addData("message", "Your guest permit G-77 is now active.")
                .addData("time", "10:05 AM").addData("category", "Guest").build();
        service.onMessageReceived(push);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Guest permit used", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap target is read from the intent saved in its PendingIntent; it
        // must name NotificationActivity.
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        ActivityUtils.sessionOut();
        // cancelAll clears the first notification, so the count of zero below checks only the push
        // received after sessionOut.
        manager.cancelAll();
        service.onMessageReceived(push);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
