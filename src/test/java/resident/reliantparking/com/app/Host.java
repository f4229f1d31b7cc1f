package resident.reliantparking.com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.authorize.acceptsdk.AcceptSDKApiClient;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.server.StandInServer;

/**
 * What the device does for the app under Robolectric: the stand-in server the settings point at,
 * Firebase's start-up, the main looper's clock, and the screens the app starts.
 */
public final class Host {
    public static StandInServer server;

    private Host() {
    }

    /** A fresh app state against the stand-in server as the data file seeds it. */
    public static void start() throws IOException {
        // As on a device: Retrofit then calls back on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        // The server and the URL properties are set once per JVM; later starts only reset its
        // data.
        if (server == null) {
            server = new StandInServer();
            // Port 0 lets the system pick a free port unless stand.in.port is set.
            server.start(Integer.getInteger("stand.in.port", 0));
            System.setProperty("resident.api.url", server.url());
            System.setProperty("resident.gateway.url", server.url());
        }
        server.reset();
        AcceptSDKApiClient.approveCards(false);
        AppContent.clear();
        AppCart.clear();
        AppVehicleMetaData.clear();
        // FirebaseApp refuses a second default app, so the old instances go before the init
        // provider starts it again.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "resident.reliantparking.com.firebaseinitprovider");
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds or 10 s pass. */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each pass moves the looper 20 ms and sleeps 5 ms of real time, so replies from other
            // threads get posted and run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag; the loop still runs until the condition or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper for the given stretch of its clock. */
    public static void idle(long millis) {
        // Measured in real time; since each pass moves the looper 20 ms but sleeps only 5 ms, the
        // looper's clock usually runs ahead of it.
        long until = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= until);
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        // Takes the intent, so the next call returns the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app started, left for open() to take. */
    public static Intent nextStartedPeek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits for the app to start a screen of the class, then creates and shows it. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            // Started intents are taken in order; those of other classes are dropped until one
            // matches.
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        if (started[0] == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        // Built from the app's own intent so its extras reach the screen.
        T activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        // Lets the new screen's first requests be answered.
        idle(600);
        return activity;
    }

    /** The app's latest alert (Play services' own error dialogs left aside). */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first; only SweetAlertDialogs count, so any other dialog is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A view of the screen's newest showing dialog fragment, or null while none shows it. */
    public static View dialogFragmentButton(FragmentActivity screen, int id) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // A dismissed fragment may keep its dialog, so only one still showing counts.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()
                    && ((DialogFragment) fragment).getDialog().findViewById(id) != null) {
                return ((DialogFragment) fragment).getDialog().findViewById(id);
            }
        }
        return null;
    }

    /** The texts a person sees in the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, which follows the layout's order rather than strictly
            // the position on screen.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
