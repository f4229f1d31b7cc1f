/*
 * Host.start resets the server and the app's state, then the login screen is built and its texts
 * printed. Without start.user the run ends there. With it, the login is submitted and the run
 * waits up to 10 s for either an alert or a started screen. It then prints the dashboard or the
 * alert.
 */
package resident.reliantparking.com.app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivity;

/**
 * The README's start command: the stand-in server, the settings pointed at it, and the launcher
 * under Robolectric, printing what the screen shows. With -Dstart.user and -Dstart.password it
 * types them, taps Log In and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        System.out.println("Stand-in server: " + Host.server.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(login);
        String user = System.getProperty("start.user");
        // Without a user the run only shows the login screen.
        if (user == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(System.getProperty("start.password", ""));
        login.findViewById(R.id.buttonLogin).performClick();
        // The main looper has to run for the login reply to arrive, and whichever comes first ends
        // the wait.
        Host.idleUntil(() -> Host.dialog() != null || Host.nextStartedPeek() != null);
        // peek leaves the intent in place for open to take; open fails if the started screen is
        // not the dashboard.
        if (Host.nextStartedPeek() != null) {
            DashboardActivity dashboard = Host.open(DashboardActivity.class);
            // Gives the dashboard's own requests time to answer before its texts are read.
            Host.idle(1200);
            print(dashboard);
        } else {
            print(Host.dialog());
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        Host.texts(screen.getWindow().getDecorView()).forEach(text -> System.out.println("  " + text));
    }

    private static void print(Dialog dialog) {
        System.out.println("== dialog ==");
        Host.texts(dialog.getWindow().getDecorView()).forEach(text -> System.out.println("  " + text));
    }
}
