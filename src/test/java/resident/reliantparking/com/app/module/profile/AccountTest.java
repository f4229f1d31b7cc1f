package resident.reliantparking.com.app.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.fingerprint.FingerprintActivity;
import resident.reliantparking.com.app.module.forgotpassword.ForgotPasswordActivity;
import resident.reliantparking.com.app.module.forgotusername.ForgotUsernameActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.resetpassword.ResetPasswordActivity;
import resident.reliantparking.com.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the message of the dialog currently shown; Host.dialog() must not be null when this is
     * called.
     */
    private static String dialogText() {
        return ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Waits until a dialog is both present and showing, presses its confirm button, then idles so
     * that whatever the confirmation starts can run.
     */
    private static void waitForDialogAndConfirm() {
        Host.idleUntil(() -> Host.dialog() != null && Host.dialog().isShowing());
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle(600);
    }

    /**
     * A fresh LoginActivity is set up each time, because the access code is entered on the login
     * screen both after a login and with no one logged in.
     */
    private static ProfileActivity registerWithCode(String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.accessCodeEditText, code);
        login.findViewById(R.id.buttonAccessCode).performClick();
        return Host.open(ProfileActivity.class);
    }

    /**
     * The server's CreateProfile refuses a user name that is already registered, so the name typed
     * here must be new to the server's data.
     */
    private static void fillProfile(ProfileActivity profile, String password, String confirm) {
        type(profile, R.id.tvFirstName, "lee");
        type(profile, R.id.tvLastName, "park");
        type(profile, R.id.tvEmail, "lee.park@example.com");
        type(profile, R.id.tvPhoneNumber, "5125550109");
        type(profile, R.id.tvUsername, "lpark");
        type(profile, R.id.tvPassword, password);
        type(profile, R.id.tvConfirmPassword, confirm);
        profile.findViewById(R.id.buttonSubmit).performClick();
    }

    @Test
    public void aNewResidentRegistersWithAnAccessCodeAndLogsInAgain() {
        LoginActivityTest.logIn("jsmith", "Maple#2024");
        // 7001 is one of the server's unregistered codes. CheckAccessCode answers with the
        // property of the code's unit and a user holding only the code, which is why the form
        // opens as Create Profile with empty fields.
        ProfileActivity profile = registerWithCode("7001");
        assertEquals("Create Profile", ((TextView) profile.findViewById(R.id.title)).getText().toString());
        Host.idle(1100);
        assertEquals("", ((EditText) profile.findViewById(R.id.tvFirstName)).getText().toString());
        ((Spinner) profile.findViewById(R.id.spinnerPhoneType)).setSelection(2);
        Host.idle(300);
        fillProfile(profile, "Garden#1", "Garden#1");
        waitForDialogAndConfirm();
        DashboardActivity dashboard = Host.open(DashboardActivity.class);
        // The first name is typed in lower case but held capitalised in the login content.
        assertEquals("Lee", AppContent.getInstance().getLoginContent().getUser().getFirstName());
        assertEquals("Work", StandInServer.user(Host.server.resident("lpark")).get("PhoneType").getAsString());
        // CreateProfile removes the code it used from accessCodes, so once 7001 is used one
        // unregistered code remains.
        assertEquals(1, Host.server.accessCodes.size());

        // Logging out and in again with the new name and password shows that the server kept the
        // new resident; its property is copied from the resident named by the code's SameUnitAs.
        dashboard.findViewById(R.id.logOut).performClick();
        Host.open(LoginActivity.class);
        LoginActivityTest.logIn("lpark", "Garden#1");
        assertEquals("Maple Court Apartments", AppContent.getInstance().getLoginContent().getProperty().getPropertyName());
    }

    @Test
    public void theProfileFormAndTheServerRefuseWhatTheyCheck() {
        ProfileActivity profile = registerWithCode("7002");
        Host.idle(1100);
        // The phone type spinner offers three choices.
        assertEquals(3, ((Spinner) profile.findViewById(R.id.spinnerPhoneType)).getCount());
        fillProfile(profile, "Garden#1", "Garden#2");
        Host.idle(300);
        // Mismatched passwords are caught on the form. The path
        // /ReliantRSApi/ResidentMobileAPI/CheckAccessCode has CheckAccessCode as segment 2, so the
        // last request the server saw is still the code check and no CreateProfile was sent.
        assertEquals("Passwords do not match", ((EditText) profile.findViewById(R.id.tvConfirmPassword)).getError().toString());
        assertEquals("CheckAccessCode", Host.server.lastRequest.getRequestUrl().pathSegments().get(2));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 1234 is not among the server's access codes, so CheckAccessCode answers with Status 0
        // and the message the dialog shows.
        type(login, R.id.accessCodeEditText, "1234");
        login.findViewById(R.id.buttonAccessCode).performClick();
        Host.idleUntil(() -> Host.dialog() != null && Host.dialog().isShowing());
        assertEquals("This access code is not valid.", dialogText());
    }

    @Test
    public void aResidentEditsTheirProfile() {
        DashboardActivity dashboard = LoginActivityTest.logIn("bwong", "Harbor#2024");
        dashboard.findViewById(R.id.myProfile).performClick();
        ProfileActivity profile = Host.open(ProfileActivity.class);
        Host.idle(1000);
        assertEquals("Wong", ((EditText) profile.findViewById(R.id.tvLastName)).getText().toString());
        assertEquals("bwong", ((EditText) profile.findViewById(R.id.tvUsername)).getText().toString());
        type(profile, R.id.tvLastName, "Wong-Lee");
        // UpdateProfile copies the name fields it is sent into the server's user details and
        // returns fresh login content, so both the server and AppContent show the new last name.
        profile.findViewById(R.id.buttonSubmit).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your profile has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("Wong-Lee", StandInServer.user(Host.server.resident("bwong")).get("LastName").getAsString());
        assertEquals("Wong-Lee", AppContent.getInstance().getLoginContent().getUser().getLastName());
    }

    @Test
    public void aForgottenUserNameIsMailedAndAForgottenPasswordIsReset() {
        ForgotUsernameActivity forgotName = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        type(forgotName, R.id.usernameEditText, "not-an-address");
        forgotName.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Please enter a valid email address", ((EditText) forgotName.findViewById(R.id.usernameEditText)).getError().toString());
        type(forgotName, R.id.usernameEditText, "ben.wong@example.com");
        forgotName.findViewById(R.id.buttonSubmit).performClick();
        // ForgotUserName matches the e-mail address regardless of case, adds the user name to the
        // outbox as a mail and repeats the address in its message.
        Host.idleUntil(() -> Host.dialog() != null && Host.dialog().isShowing());
        assertEquals("Your user name has been sent to ben.wong@example.com.", dialogText());
        waitForDialogAndConfirm();
        assertTrue(forgotName.isFinishing());
        // Outbox index 0 is the first mail since the server's reset, and its body is the bare user
        // name.
        assertEquals("bwong", Host.server.outbox.get(0).get("Body").getAsString());

        ForgotPasswordActivity forgotPassword = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgotPassword, R.id.usernameEditText, "bwong");
        forgotPassword.findViewById(R.id.buttonSubmit).performClick();
        waitForDialogAndConfirm();
        // ForgotPassword mails a reset link that carries the user name as a query parameter; the
        // test opens it as a VIEW intent, as tapping the link in a mail would.
        String link = Host.server.outbox.get(1).get("Body").getAsString();

        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, opened).setup().get();
        Host.idle(300);
        type(reset, R.id.tvPassword, "NewHarbor#1");
        type(reset, R.id.tvConfirmPassword, "NewHarbor#1");
        reset.findViewById(R.id.buttonSubmit).performClick();
        waitForDialogAndConfirm();
        Host.open(LoginActivity.class);
        // The login succeeds only if ResetPassword stored the new password for the user name taken
        // from the link.
        LoginActivityTest.logIn("bwong", "NewHarbor#1");
    }

    @Test
    public void aStoredUserLogsInWithARecognisedFingerprint() {
        LoginActivityTest.logIn("jsmith", "Maple#2024");
        // Robolectric's fingerprint shadow lets the test report hardware and one enrolled
        // fingerprint, and then decide how each attempt ends.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.buttonFingerprint).performClick();
        FingerprintActivity screen = Host.open(FingerprintActivity.class);
        fingerprints.authenticationFails();
        // A failed attempt only shows the error text; the fingerprint screen stays open.
        assertEquals("Fingerprint Authentication failed.", ((TextView) screen.findViewById(R.id.errorText)).getText().toString());
        fingerprints.authenticationSucceeds();
        assertNotNull(Host.open(DashboardActivity.class));
        assertTrue(screen.isFinishing());
        // After the dashboard has been opened, no other activity was started.
        assertNull(Host.nextStarted());
    }
}
