/*
 * Confirms one amenity reservation and sends it as an order. The extras from getInstance give the
 * date, slot start, zone and closing time, and the permit list either comes in the extras or is
 * fetched. Once present, the list sets the end time and cost and goes to the presenter to count
 * how many reservations remain. Pressing the order button builds a Permit from these values for
 * the presenter, which may ask the view to open PaymentActivity, whose transaction id then
 * completes the checkout. The button stays disabled while a request runs, and the failure paths
 * enable it again.
 */
package resident.reliantparking.com.app.module.orderamenity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.faq_rules_condition.TermsOfActivity;
import resident.reliantparking.com.app.module.payment.PaymentActivity;
import resident.reliantparking.com.app.util.ActivityUtils;

/**
 * Confirms the amenity slot picked on AmenitySlotActivity and reserves it: free reservations are
 * checked out at once, paid ones go through PaymentActivity first.
 */
public class OrderAmenityPermitActivity extends BaseActivity implements OrderAmenityPermitContract.View,
        TermsAndParkingDialog.DialogListener, ToolbarWithCartFragment.ToolbarListener {
    /**
     * Extra keys written by getInstance and read back in onCreate and showDetails; both sides must
     * use the same constants.
     */
    private static final String ARG_DATE = "resident.reliantparking.OrderAmenityPermitActivity.date";
    private static final String ARG_TYPE = "resident.reliantparking.OrderAmenityPermitActivity.type";
    private static final String ARG_CONTENT = "resident.reliantparking.OrderAmenityPermitActivity.content";
    private static final String ARG_START = "resident.reliantparking.OrderAmenityPermitActivity.start";
    private static final String ARG_ZONE_ID = "resident.reliantparking.OrderAmenityPermitActivity.zoneId";
    private static final String ARG_ZONE_NAME = "resident.reliantparking.OrderAmenityPermitActivity.zoneName";
    private static final String ARG_CLOSING = "resident.reliantparking.OrderAmenityPermitActivity.closing";
    /**
     * Twelve-hour slot times such as "09:00 PM", used both to parse the start time and to format
     * the computed end time.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("hh:mm a", Locale.US);

    private OrderAmenityPermitContract.Presenter mPresenter;
    private InstantPermitType instantPermitType;
    private GuestPermitList mContent;
    private CardView progressBar;
    private View orderComplete;
    private String date, startTime, endTime, zoneId;
    /**
     * Starts at 1 so the order can be placed before the available count arrives;
     * displayAvailableData replaces it with the guest count.
     */
    private int remaining = 1;

    public static Intent getInstance(Context context, String selectedDate, InstantPermitType instantPermitType,
                                     GuestPermitList mContent, String startTime, String zoneId, String zoneName, String closingTime) {
        return new Intent(context, OrderAmenityPermitActivity.class)
                .putExtra(ARG_DATE, selectedDate).putExtra(ARG_TYPE, instantPermitType).putExtra(ARG_CONTENT, mContent)
                .putExtra(ARG_START, startTime).putExtra(ARG_ZONE_ID, zoneId).putExtra(ARG_ZONE_NAME, zoneName)
                .putExtra(ARG_CLOSING, closingTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_amenity_permit);
        setupUpToolbar();
        progressBar = findViewById(R.id.progressBar);
        orderComplete = findViewById(R.id.orderComplete);

        Intent intent = getIntent();
        instantPermitType = (InstantPermitType) intent.getSerializableExtra(ARG_TYPE);
        mContent = (GuestPermitList) intent.getSerializableExtra(ARG_CONTENT);
        zoneId = intent.getStringExtra(ARG_ZONE_ID);
        startTime = intent.getStringExtra(ARG_START);
        // The date kept for the permit is the converted one, while the details text still shows
        // the date exactly as passed in.
        date = apiDate(intent.getStringExtra(ARG_DATE));
        ((TextView) findViewById(R.id.title)).setText(instantPermitType.getPropertyGuestName());
        // Shown before the permit list is known, so the end time and cost may first come from the
        // permit type and closing time.
        showDetails();

        findViewById(R.id.termsOfCondition).setOnClickListener(v -> new TermsAndParkingDialog().show(getSupportFragmentManager(), ""));
        findViewById(R.id.cancelButton).setOnClickListener(v -> finish());
        orderComplete.setOnClickListener(v -> reserve());
        mPresenter = new OrderAmenityPermitPresenter(this);
        // With no list in the extras it is fetched, and gotPermitList then redraws the details and
        // counts availability; with a list the count is asked for at once.
        if (mContent == null) {
            mPresenter.getPermitList();
        } else {
            mPresenter.filterAvailableCount(mContent, instantPermitType.getInstantPermitTypeId().toString());
        }
    }

    /** The end time and cost follow the permit list's validity and costs, so they are shown again once it comes. */
    private void showDetails() {
        Intent intent = getIntent();
        endTime = endTime(intent.getStringExtra(ARG_CLOSING));
        String zoneName = intent.getStringExtra(ARG_ZONE_NAME);
        ((TextView) findViewById(R.id.reservationDetails)).setText(String.format(getString(R.string.amenity_reservation_details),
                intent.getStringExtra(ARG_DATE), startTime, endTime, zoneName != null ? zoneName : getString(R.string.notApplicable), cost()));
    }

    /** The chosen day, shown in the long form CalenderActivity gives, as "MM/dd/yyyy". */
    private static String apiDate(String selectedDate) {
        try {
            // Parsing uses the default locale's full date style, so a long form from another
            // locale fails; a parse failure or a null date returns the input unchanged.
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(DateFormat.getDateInstance(DateFormat.FULL).parse(selectedDate));
        } catch (ParseException | NullPointerException e) {
            return selectedDate;
        }
    }

    /** Hourly reservations last their hours from the start; day ones end at the type's expiration time or closing. */
    private String endTime(String closingTime) {
        String validity = mContent != null ? mContent.getPermitValidityString() : null;
        // "24H" is treated like a day reservation. Example: validity "3H" with start "09:00 PM"
        // strips the H to 3, adds three hours and formats "12:00 AM"; the day is dropped, so an
        // end past midnight shows only the time.
        if (validity != null && validity.endsWith("H") && !validity.equals("24H")) {
            try {
                Calendar end = Calendar.getInstance();
                end.setTime(TIME.parse(startTime));
                end.add(Calendar.HOUR_OF_DAY, Integer.parseInt(validity.substring(0, validity.length() - 1)));
                return TIME.format(end.getTime());
            } catch (ParseException | NumberFormatException e) {
                // An unparsable start time or a non-numeric hour count falls back to the closing
                // time.
                return closingTime;
            }
        }
        // Non-hourly validity, or no list at all, takes the type's expiration time and, failing
        // that, the closing time.
        return instantPermitType.getExpirationTime() != null ? instantPermitType.getExpirationTime() : closingTime;
    }

    private Float cost() {
        // The first entry of the list's cost array wins; otherwise the type's own cost, and 0 when
        // that is missing too.
        if (mContent != null && mContent.getCostArray() != null && !mContent.getCostArray().isEmpty()) {
            return Float.valueOf(mContent.getCostArray().get(0));
        }
        return instantPermitType.getInstantPermitCost() != null ? instantPermitType.getInstantPermitCost() : 0f;
    }

    private void reserve() {
        // With no reservations left the order stops at an alert before any request is made.
        if (remaining <= 0) {
            showAlert(this, getString(R.string.error_sorry), getString(R.string.no_reservation_left));
            return;
        }
        // Disabled so a second tap cannot start another order; dataNotAvailable, showMessage,
        // orderPermitFailed, submitFailed and a payment that comes back without a result enable it
        // again.
        orderComplete.setEnabled(false);
        Permit permit = new Permit();
        // Both dates are the converted day, a space and a slot time, so the start "09:00 PM"
        // becomes the converted day followed by " 09:00 PM".
        permit.setEffectiveDate(date + " " + startTime);
        permit.setExpiryDate(date + " " + endTime);
        permit.setExpirationTime(endTime);
        permit.setInstantPermitTypeId(instantPermitType.getInstantPermitTypeId().toString());
        permit.setPermitCost(cost());
        permit.setInstantPermitPrefix(instantPermitType.getInstantPermitPrefix());
        permit.setResidentID(AppContent.getInstance().getLoginContent().getUser().getId());
        permit.setUnitID(AppContent.getInstance().getLoginContent().getUnitId());
        permit.setPermitID(0);
        permit.setZoneId(zoneId);
        permit.setVehicleInfoRequired(false);
        mPresenter.completeOrder(permit, 1);
    }

    @Override
    public void setPresenter(OrderAmenityPermitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dataNotAvailable() {
        showDataNotAvailable();
        orderComplete.setEnabled(true);
    }

    @Override
    public void gotPermitList(GuestPermitListResponse data, boolean localData) {
        // A null response or content is ignored and the details stay as first computed.
        if (data != null && data.getContent() != null) {
            mContent = data.getContent();
            showDetails();
            mPresenter.filterAvailableCount(mContent, instantPermitType.getInstantPermitTypeId().toString());
        }
    }

    @Override
    public void setLoadingIndicator(boolean loadingStatus) {
        progressBar.setVisibility(loadingStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(int messageHead, int message) {
        showAlert(this, getString(messageHead), getString(message));
        orderComplete.setEnabled(true);
    }

    @Override
    public void displayAvailableData(int guestCount, int permitCount) {
        // Only the guest count is kept; the permit count is not used on this screen.
        remaining = guestCount;
    }

    @Override
    public void callPayment() {
        startActivityForResult(PaymentActivity.getInstance(this, PaymentActivity.ACTION_DO_GUEST_ONLY), PaymentActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with no data falls to the next branch and only re-enables the button.
        if (requestCode == PaymentActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            GetTransactionResponse response = (GetTransactionResponse) data.getSerializableExtra(PaymentActivity.RESULT_DATA);
            mPresenter.orderCheckOut(response.getTransactionResponse().getTransId());
        } else if (requestCode == PaymentActivity.REQUEST_CODE) {
            // The reservation stays in the cart, to be paid for from there.
            orderComplete.setEnabled(true);
        }
    }

    @Override
    public void orderPermitSuccess(GetOrderCheckOutResponse data) {
        // On success the cart is cleared, the permit's PDF opens from the download path and the
        // screen closes.
        mPresenter.clearCartList();
        startActivity(ActivityUtils.createPDFIntent(data.getContent().getDownloadPath()));
        finish();
    }

    @Override
    public void orderPermitFailed(GetOrderCheckOutResponse data) {
        // The server's message is preferred; a missing response or message shows the generic
        // server error.
        showAlert(this, getString(R.string.error_app), data != null && data.getMessage() != null ? data.getMessage() : getString(R.string.server_error));
        orderComplete.setEnabled(true);
    }

    @Override
    public void submitFailed() {
        orderComplete.setEnabled(true);
    }

    @Override
    public void callHTMLData(String actionType) {
        startActivityWithAnimation(TermsOfActivity.getInstance(this, actionType));
    }

    @Override
    public void logoClick() {
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
        // Opening the cart also closes this screen, so going back from the cart does not return
        // here.
        finish();
    }
}
