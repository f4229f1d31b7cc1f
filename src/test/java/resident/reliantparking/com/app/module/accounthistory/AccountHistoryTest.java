/*
 * Drives the account-history screen through the real app flow. Each test starts Host, logs a
 * seeded resident in, taps a dashboard tile and waits on the screen that opens, then checks its
 * views against data held in Host.server. One test renews a due permit into the cart. Another
 * grows the server's order list so the history pages in as the list scrolls. The last feeds a
 * gallery picture back to the screen and checks that it is uploaded and shown. The helpers
 * history, row and scrollToEnd all act, then idle the looper, and only then read views.
 */
package resident.reliantparking.com.app.module.accounthistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.Host;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivityTest;
import resident.reliantparking.com.app.module.renewlist.RenewPermitListActivity;
import resident.reliantparking.com.app.module.renewpermit.RenewPermitActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountHistoryTest {

    /**
     * Every test begins from Host.start, because the tests below change server data, such as the
     * order list, and expect to see only their own changes.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Opens history from the dashboard tile. It returns only once the adapter is attached and at
     * least one row is laid out, because callers read rows straight away.
     */
    private static AccountHistoryActivity history() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.accountHistory).performClick();
        AccountHistoryActivity screen = Host.open(AccountHistoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void aDuePermitIsRenewedIntoTheCartAtItsRenewalCost() {
        DashboardActivity dashboard = LoginActivityTest.logIn("jsmith", "Maple#2024");
        dashboard.findViewById(R.id.renewAction).performClick();
        RenewPermitListActivity renewals = Host.open(RenewPermitListActivity.class);
        RecyclerView list = renewals.findViewById(R.id.recycleView);
        Host.idleUntil(() -> list.getChildCount() > 0);
        assertTrue(Host.texts(list).toString(), Host.texts(list).contains("MC-1001"));
        list.getChildAt(0).findViewById(R.id.buttonRenew).performClick();
        RenewPermitActivity renew = Host.open(RenewPermitActivity.class);
        String details = ((TextView) renew.findViewById(R.id.permitDetails)).getText().toString();
        assertTrue(details, details.contains("MC-1001") && details.contains("$20.00") && details.contains("12/31/2027"));
        renew.findViewById(R.id.renewButton).performClick();
        CartActivity cart = Host.open(CartActivity.class);
        // The cart fills its total after loading, so an empty total means it is not ready yet.
        Host.idleUntil(() -> ((TextView) cart.findViewById(R.id.totalCost)).length() > 0);
        assertEquals("$20.00", ((TextView) cart.findViewById(R.id.totalCost)).getText().toString());
        List<String> texts = Host.texts(cart.findViewById(R.id.recycle_view));
        assertEquals("[Resident, $20.00]", texts.toString());
    }

    /**
     * Jumps to the last row and lets the layout settle, then nudges the list by 10 pixels so a
     * scroll event fires with the end in view. The paging test relies on that event to load the
     * next page.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.idle(100);
        list.smoothScrollBy(0, 10);
    }

    /** What the row at this position shows, scrolled into view. */
    private static List<String> row(RecyclerView list, int position) {
        // The holder for a position is null until its row is laid out, hence the scroll and idle
        // before the lookup.
        list.scrollToPosition(position);
        Host.idle(100);
        return Host.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void historyListsOrdersAndDocumentsNewestFirstAndPagesOnScrolling() {
        // Adds four copies of the first order, dated the 10th of January to April 2024. The
        // "2024-0" + month form is only a valid date because month stays at one digit.
        JsonArray orders = Host.server.resident("jsmith").getAsJsonArray("Orders");
        for (int month = 1; month <= 4; month++) {
            JsonObject older = orders.get(0).getAsJsonObject().deepCopy();
            older.addProperty("OrderedDate", "2024-0" + month + "-10T10:00:00");
            orders.add(older);
        }
        // With those extra orders the list shows 5 rows at first, then 10, then 12 after two
        // scrolls page in the rest, newest date first.
        AccountHistoryActivity screen = history();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("01/05/2026"));
        assertTrue(row(list, 1).contains("12/15/2025"));
        assertTrue(row(list, 2).contains("11/30/2025"));

        scrollToEnd(list);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // The last row is the copy made with month 1, the oldest date of all.
        assertTrue(row(list, 11).contains("01/10/2024"));
        // A third scroll finds nothing more: the "No more history." toast appears and the count
        // stays at 12.
        scrollToEnd(list);
        Host.idleUntil(() -> "No more history.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        // Walks back up from the bottom so every row, including those recycled off screen, is
        // bound again and shows text.
        for (int position = 11; position >= 0; position--) {
            assertFalse("row " + position, row(list, position).isEmpty());
        }
    }

    @Test
    public void anImageChosenFromTheGalleryIsUploadedAndListed() throws Exception {
        // Storage permissions are granted up front so that choosing the gallery leads straight to
        // the chooser intent.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountHistoryActivity screen = history();
        screen.findViewById(R.id.uploadImage_lly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_gallery_tv).performClick();
        // The gallery choice starts a chooser intent, which the test captures instead of letting a
        // picker run.
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A 40x30 PNG is served for a media content URI and returned as the chooser's result, the
        // same way a gallery pick would arrive.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/77");
        shadowOf(App.getInstance().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // After the upload the history screen is opened again; the server then holds two uploads
        // and the first history row lists one image.
        AccountHistoryActivity reloaded = Host.open(AccountHistoryActivity.class);
        assertEquals(2, Host.server.uploads.size());
        RecyclerView list = reloaded.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        RecyclerView images = list.getChildAt(0).findViewById(R.id.upload_image_rv);
        assertEquals(1, images.getAdapter().getItemCount());
        // Tapping that image starts a viewer whose image_url extra points under /uploads/.
        images.getChildAt(0).performClick();
        Intent open = Host.nextStarted();
        assertTrue(open.getStringExtra("image_url").contains("/uploads/1-IMG_"));
    }
}
