/*
 * Tests the two photo reports, fire lane and someone parked in my space, plus the email panel,
 * from dashboard tile to the mail that reaches Host.server.outbox. The report helper chains the
 * shared steps: log in, open the tile's screen, attach a gallery picture through
 * attachGalleryPhoto, fill in plate and message, and send. Sending confirms the success alert and
 * returns the newest mail. Photos land in Host.server.uploads under the mail's Photo value, so a
 * report can be traced from mail to stored bytes. The refusal test covers the checks made before
 * anything is sent and the prompt shown on leaving.
 */
package resident.reliantparking.com.app.module.firelane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.dashboard.EmailFragment;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.spaceviolation.SpaceViolationActivity;

@RunWith(RobolectricTestRunner.class)
public class ViolationReportTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Write storage permission is granted for every test because the report paths attach a
        // picture.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Picks "Choose from Gallery" in the photo sheet and returns a small picture from the picker. */
    private static void attachGalleryPhoto(Activity screen) {
        // The photo sheet is a dialog whose content view holds a group of option buttons. The
        // second button is checked by its text, "Choose from Gallery", before it is tapped.
        screen.findViewById(R.id.addImage).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) sheet.getChildAt(0);
        assertEquals("Choose from Gallery", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        // Instead of a picker, the test returns a 40x30 PNG registered for a media content URI as
        // the chooser's result.
        Intent chooser = Host.nextStarted();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/12");
        shadowOf(App.getInstance().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // A visible delete button is taken as proof that the picture was attached.
        Host.idle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteButton).getVisibility());
    }

    /**
     * Replaces the text of the EditText with the given id.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sends the report and confirms the alert; the mail the stand-in received. */
    private static JsonObject send(Activity screen) {
        screen.findViewById(R.id.sentButton).performClick();
        // Waits for both the alert and the outbox, since either one may appear first.
        Host.idleUntil(() -> Host.dialog() != null && !Host.server.outbox.isEmpty());
        SweetAlertDialog alert = (SweetAlertDialog) Host.dialog();
        assertEquals("Your report has been submitted successfully.",
                ((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // Confirming the success alert closes the report screen.
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle(300);
        assertTrue(screen.isFinishing());
        // The newest mail is the last one in the outbox.
        return Host.server.outbox.get(Host.server.outbox.size() - 1);
    }

    /** Reports from the dashboard's tile with a gallery photo, the plate and the message. */
    private static JsonObject report(int tile, Class<? extends Activity> screenClass, int plateField, String plate, String message) {
        // All reports come from jsmith, whose phone number the mail must carry.
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(tile).performClick();
        Activity screen = Host.open(screenClass);
        attachGalleryPhoto(screen);
        type(screen, plateField, plate);
        type(screen, R.id.message, message);
        JsonObject mail = send(screen);
        // The mail must echo the typed message and plate, carry the resident's phone number, and
        // name a Photo key under which the server stored non-empty bytes.
        assertEquals(message, mail.get("Body").getAsString());
        assertEquals("5125550101", mail.get("PhoneNumber").getAsString());
        assertEquals(plate, mail.get("LicensePlate").getAsString());
        assertTrue(Host.server.uploads.get(mail.get("Photo").getAsString()).length > 0);
        return mail;
    }

    @Test
    public void aFireLaneReportWithItsPhotoReachesTheOffice() {
        // The fire-lane screen takes the plate in plateNumber and the space screen in
        // plate_Number. Each mail's subject names its report kind and the property.
        JsonObject mail = report(R.id.reportFireLaneButton, FirelaneActivity.class, R.id.plateNumber, "FL0911",
                "A van is blocking the fire lane by building B.");
        assertEquals("Fire Lane Violation Report - Maple Court Apartments", mail.get("Subject").getAsString());
    }

    @Test
    public void aMySpaceReportWithItsPhotoReachesTheOffice() {
        JsonObject mail = report(R.id.reportSpaceViolationButton, SpaceViolationActivity.class, R.id.plate_Number, "SP4242",
                "A red car is parked in my space.");
        assertEquals("Someone Parked in My Space - Maple Court Apartments", mail.get("Subject").getAsString());
    }

    @Test
    public void aReportIsRefusedWithoutAMessageAndLeavingItAsksFirst() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.reportFireLaneButton).performClick();
        FirelaneActivity screen = Host.open(FirelaneActivity.class);
        screen.findViewById(R.id.sentButton).performClick();
        assertEquals("Please select image.", ShadowToast.getTextOfLatestToast());
        attachGalleryPhoto(screen);
        screen.findViewById(R.id.sentButton).performClick();
        assertEquals("Message must have at least 3 characters", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.server.outbox.isEmpty());

        screen.findViewById(R.id.cancelButton).performClick();
        assertEquals("Your report has not been sent. Do you want to leave this screen?",
                ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        Host.dialog().dismiss();
        screen.findViewById(R.id.deleteButton).performClick();
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle(300);
        assertEquals(View.GONE, screen.findViewById(R.id.deleteButton).getVisibility());
        screen.findViewById(R.id.cancelButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theEmailTileSendsAMessageToTheOfficeAndReturnsToTheDashboard() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.email).performClick();
        Host.idle(300);
        EmailFragment email = (EmailFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        View form = email.getView();
        ((EditText) form.findViewById(R.id.subjectEditText)).setText("Gate remote");
        form.findViewById(R.id.sentButton).performClick();
        assertEquals("Message must have at least 3 characters",
                ((EditText) form.findViewById(R.id.messageEditText)).getError().toString());
        assertTrue(Host.server.outbox.isEmpty());

        ((EditText) form.findViewById(R.id.messageEditText)).setText("My gate remote stopped working.");
        form.findViewById(R.id.sentButton).performClick();
        // The alert's confirm button may not exist yet when the dialog first shows, so the wait
        // covers outbox, dialog and button together.
        Host.idleUntil(() -> !Host.server.outbox.isEmpty() && Host.dialog().isShowing()
                && Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button) != null);
        JsonObject mail = Host.server.outbox.get(0);
        assertEquals("Gate remote", mail.get("Subject").getAsString());
        assertEquals("My gate remote stopped working.", mail.get("Body").getAsString());
        assertEquals("", mail.get("Photo").getAsString());
        assertEquals("Your mail has been sent successfully.",
                ((TextView) Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        Host.dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle(1000);
        assertFalse(dashboard.getSupportFragmentManager().findFragmentById(R.id.contentPanel) instanceof EmailFragment);
    }
}
