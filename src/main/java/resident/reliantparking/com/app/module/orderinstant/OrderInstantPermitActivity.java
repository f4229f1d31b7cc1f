/*
 * Drives a screen where a resident orders, or edits, an instant permit for one permit type, taking
 * it from a start date and time to a cart entry, a completed order or an edited permit. Intent
 * extras supply the permit-list content, the type settings and, for edits, the existing permit.
 * initView and displayData derive a start time rounded up toward the next quarter hour and an
 * expiry from a validity string that ends in D or H. The date picker, time picker and count
 * stepper rewrite the shared fields permitCount, permitCost, expirationDateForApi and
 * expirationTimeForApi, which the submit chain reads later. Submitting runs processOrder, an
 * optional duplicate-plate check, a daily-limit refresh and check, and a confirmation dialog whose
 * listener re-enters vehicleDataConfirmed to send the permit. mPresenter is null until a
 * half-second delayed task in initAction creates it.
 */
package resident.reliantparking.com.app.module.orderinstant;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.CustomTimePickerDialog;
import resident.reliantparking.com.app.common.DateString;
import resident.reliantparking.com.app.common.RetryListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.datasource.user.model.CheckIsAlreadyPersentLiccenseResponseModel;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.user.remote.apiUser;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.DuplicateFragmentDialog;
import resident.reliantparking.com.app.module.common.GuestPermitMessageDialog;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.common.VehicleDetailsConfirmationDialog;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.editvehicle.EditInstantVehicleFragment;
import resident.reliantparking.com.app.module.editvehicle.VehiclePresenter;
import resident.reliantparking.com.app.module.faq_rules_condition.TermsOfActivity;
import resident.reliantparking.com.app.module.instantpermit.InstantVehicalPermitActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.module.payment.PaymentActivity;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.DatePickerFragment;
import resident.reliantparking.com.app.util.Util;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Order Instant Permit
 */
public class OrderInstantPermitActivity extends BaseActivity implements OrderInstantPermitContract.View,
        EditInstantVehicleFragment.OnFragmentInteractionListener,
        ToolbarWithCartFragment.ToolbarListener,
        VehicleDetailsConfirmationDialog.VehicleDetailsConfirmationDialogListener,
        TermsAndParkingDialog.DialogListener, OrderPermitDialog.DialogListener, GuestPermitMessageDialog.GuestPermitMessageDialogListener {

    /**
     * Bundle keys under which the getInstance builders store their arguments and collectData reads
     * them back; renaming one means changing both sides, or collectData silently leaves the field
     * unset.
     */
    private static final String ARG_DATA = "resident.reliantparking.OrderInstantActivity.data";
    private static final String ARG_PERMIT = "resident.reliantparking.OrderInstantActivity.permit";
    private static final String ARG_ACTION = "resident.reliantparking.OrderInstantActivity.action";
    private static final String ARG_INSTANTPERMITTYPEID = "instantPermitTypeId";
    private static final String ARG_INSTANTPERMITNAME = "instantPermitName";
    private static final String ARG_INSTANTPERMITTYPE = "instantPermitType";
    /**
     * Content values that the daily-limit check returns with status 0, telling whether the
     * property-wide or the unit limit was reached; checkDailylimit matches the response content
     * against these in a switch.
     */
    private static final String PropertyFailed = "PropertyFailed";
    private static final String UnitFailed = "UnitFailed";

    private Button orderAnotherPermit;
    private Button continueButton;
    private LinearLayout vehicleEditContainer;
    private Button cancelButton;
    private LinearLayout editContainer;
    private LinearLayout cartAddContainer;
    private ScrollView main;
    private LinearLayout contentPanel;
    private TextView startDate;
    private TextView expireDate;
    private TextView expiryTime;
    private TextView startTime;

    //Adding permit count
    private LinearLayout removeGuestPermitCount;
    private LinearLayout addGuestPermitCount;
    /**
     * Stepper containers start hidden in initView; calculateExpirationDate decides their final
     * visibility from permitCount after each change, and the date picker resets them when a new
     * start date is accepted.
     */
    private LinearLayout addGuestPermitCountContainer;
    private LinearLayout removeGuestPermitCountContainer;
    /**
     * Hidden by setupOrderUpdateData, so an edited permit cannot have its count or validity
     * extended from this screen.
     */
    private LinearLayout validityExtendContainer;

    /**
     * Action codes kept in ORDER_ACTION; checkDailylimit switches on ORDER_ANOTHER and
     * ORDER_COMPLETE to pick cart or checkout, and ORDER_UPDATE sends vehicleDataConfirmed down
     * the edit path instead.
     */
    private static final int ORDER_ANOTHER = 100;
    private static final int ORDER_COMPLETE = 101;
    private static final int ORDER_UPDATE = 102;

    private OrderInstantPermitContract.Presenter mPresenter;
    /**
     * Vehicle data pushed in by the vehicle form through updateVehicleData; it stays null until
     * the form reports, and vehicleDataConfirmed copies it into the permit that is sent.
     */
    private Vehicle mVehicle;
    /**
     * Number of permits in the current order: onCreate sets 1, the stepper raises or lowers it,
     * calculateExpirationDate lowers it by one when the expiry would pass the future-reservation
     * window, and edit mode starts it from the permit's quantity.
     */
    private int permitCount;
    /**
     * Permit-list content for this type; its validity string, cost array and total count feed
     * every date and price calculation in this activity.
     */
    private GuestPermitList mContent;
    /**
     * Its text doubles as state: the cost code parses it back as an integer to find how many
     * permits are already consumed, so it must hold a plain number whenever a stepper or date is
     * changed.
     */
    private TextView permitRemainingForThisMonth;
    /**
     * Current hour and minute captured when the time picker opens, used as the picker's initial
     * selection.
     */
    private int mHour;
    private int mMinute;
    private TextView pageHeader;
    private Permit mPermit;
    private String instantPermitName;
    private String instantPermitId;
    private CardView progressBar;
    /**
     * Stays 0 unless the intent carries an action or processOrder stores one; 0 matches none of
     * the three action codes, so the screen behaves as a new order.
     */
    private int ORDER_ACTION = 0;
    /**
     * Running price sent with a new permit: set from one cost-array entry when data loads or a
     * date is accepted, then raised or lowered by one entry per stepper click.
     */
    private Float permitCost = Float.parseFloat("0");
    /**
     * Permits the resident may still order, stored by displayAvailableData; it caps the add
     * stepper and, minus permitCount, becomes the remaining count. While it stays 0 the add
     * stepper stays hidden.
     */
    private int availableCount = 0;
    /**
     * Expiry date and time sent to the server, kept apart from the displayed expiry because the
     * shown fields often hold the values Util.substractMinuteFromDate and substractMinuteFromTime
     * return, while these keep the unadjusted ones.
     */
    private String expirationDateForApi;
    private String expirationTimeForApi;
    /**
     * Vehicle form fragment, set only by displayEditVehicle, which runs only when the type's
     * guest-vehicle flag is false; checkIsNotDuplicateLicensePlate reads the plate from its
     * licenseName field.
     */
    private EditInstantVehicleFragment mFragment;
    private LinearLayout permitDateContainer;
    private ToolbarWithCartFragment mCartFragment;
    private LinearLayout permitRemainingContainer;
    private TextView availableForOneDayCount;
    private TextView termsOfCondition;
    private LinearLayout termsAndConditionContainer;
    /**
     * Kept so the later false call to updatingTheCartDataToServer can dismiss the dialog the true
     * call showed.
     */
    private SweetAlertDialog pDialog;
    /**
     * Its trimmed text is sent as the permit nickname only when the type id is "0".
     */
    private EditText nickname_et;
    /**
     * Type settings from the intent: guest-vehicle flag, expiration time, future-reservation
     * restriction, printing flag and prefix. Most methods dereference it without a null check and
     * rely on the surrounding try blocks.
     */
    InstantPermitType instantPermitType;
    /**
     * Retrofit interface built in onCreate for the duplicate-plate, permit-list and daily-limit
     * calls that this activity makes itself rather than through the presenter.
     */
    apiUser service;

    /**
     * Builds the intent to start this activity with the given data
     *
     * @param context           Caller activity context
     * @param data              Serializable data
     * @param instantPermitName Instant Permit Name
     * @return Intent return the intent
     */
    public static Intent getInstance(Context context, GuestPermitList data, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType) {
        // No action extra is added, so collectData leaves ORDER_ACTION at 0 and the screen opens
        // as a fresh order; permitAddedToCart reuses this builder to reopen the form after a cart
        // add.
        Intent intent = new Intent(context, OrderInstantPermitActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putString(ARG_INSTANTPERMITTYPEID, instantPermitTypeId);
        args.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        args.putSerializable(ARG_INSTANTPERMITTYPE, instantPermitType);
        intent.putExtras(args);
        return intent;
    }


    /**
     * Builds the intent to start this activity with the given data
     *
     * @param context Caller activity context
     * @param permit  permit Object
     * @param data    data Object
     * @return Intent return this intent
     */
    public static Intent getInstance(Context context, Permit permit, GuestPermitList data, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType) {
        Intent intent = new Intent(context, OrderInstantPermitActivity.class);
        Bundle args = new Bundle();
        // This builder is the one that sets ORDER_UPDATE, switching the screen to editing the
        // given permit: header and button texts change, the stepper and terms are hidden, and
        // submit sends an edit.
        args.putInt(ARG_ACTION, ORDER_UPDATE);
        args.putSerializable(ARG_DATA, data);
        args.putSerializable(ARG_PERMIT, permit);
        args.putString(ARG_INSTANTPERMITTYPEID, instantPermitTypeId);
        args.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        args.putSerializable(ARG_INSTANTPERMITTYPE, instantPermitType);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Builds the intent to start this activity with the given data
     *
     * @param context Caller activity context
     * @param permit  permit Object
     * @param data    data Object
     * @return Intent return this intent
     */
    public static Intent getInstance(InstantVehicalPermitActivity context, GuestPermitList data, Permit permit, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType) {
        // Carries a permit but no action extra, so the screen runs as a new order while
        // displayEditVehicle hands this permit to the vehicle form as its starting data.
        Intent intent = new Intent(context, OrderInstantPermitActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putSerializable(ARG_PERMIT, permit);
        args.putString(ARG_INSTANTPERMITTYPEID, instantPermitTypeId);
        args.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        args.putSerializable(ARG_INSTANTPERMITTYPE, instantPermitType);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Builds the intent to start this activity with the given data
     *
     * @param context Caller activity context
     * @param permit  permit Object
     * @param data    data Object
     * @return Intent return this intent
     */
    public static Intent getInstance(InstantVehicalPermitActivity context, GuestPermitList data, Permit permit) {
        // Only content and permit are stored; the type, its id and its name are absent, so
        // collectData leaves those three fields null.
        Intent intent = new Intent(context, OrderInstantPermitActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        args.putSerializable(ARG_PERMIT, permit);
        intent.putExtras(args);
        return intent;
    }


    /**
     * With a network the failure is reported as a server error; without one, the retry handler
     * asks the presenter for the permit list again once the user retries.
     */
    @Override
    public void dataNotAvailable() {
        if (App.getInstance().checkIfHasNetwork()) {
            showAlert(OrderInstantPermitActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
        } else {
            noInternet(new RetryListener() {
                @Override
                public void retry() {
                    mPresenter.getPermitList();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // collectData must run before initView, which reads instantPermitType, mContent and the
        // type name, and initView must find the views before initAction attaches listeners to
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_instant_permit);
        service = UserClient.getClient().create(apiUser.class);
        // Every new screen starts with one permit; edit mode later overwrites this with the
        // permit's quantity.
        permitCount = 1;
        collectData(getIntent());
        initView();
        initAction();
        // Looked up after the listeners are set; the order-another click calls refreshData on it,
        // so a layout without this fragment makes that click throw.
        mCartFragment = (ToolbarWithCartFragment) getSupportFragmentManager().findFragmentById(R.id.toolbarFragment);

    }

    /**
     * Each extra is read only when its key is present, so missing extras leave fields at their
     * defaults. An exception such as a failed cast is logged and the extras after it are skipped.
     */
    private void collectData(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().containsKey(ARG_ACTION)) {
                    ORDER_ACTION = intent.getExtras().getInt(ARG_ACTION);
                }

                if (intent.getExtras().containsKey(ARG_DATA)) {
                    mContent = (GuestPermitList) intent.getExtras().getSerializable(ARG_DATA);
                }

                if (intent.getExtras().containsKey(ARG_PERMIT)) {
                    mPermit = (Permit) intent.getExtras().getSerializable(ARG_PERMIT);
                }
                if (intent.getExtras().containsKey(ARG_INSTANTPERMITNAME)) {
                    instantPermitName = intent.getExtras().getString(ARG_INSTANTPERMITNAME);
                }
                if (intent.getExtras().containsKey(ARG_INSTANTPERMITTYPEID)) {
                    instantPermitId = intent.getExtras().getString(ARG_INSTANTPERMITTYPEID);
                }
                if (intent.getExtras().containsKey(ARG_INSTANTPERMITTYPE)) {
                    instantPermitType = (InstantPermitType) intent.getSerializableExtra(ARG_INSTANTPERMITTYPE);
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initView() {
        // Finds views, hides what later steps reveal, decides whether the vehicle form is shown
        // and computes a first start and expiry from mContent. Each parsing step has its own try,
        // so a failure keeps the fields set before it; the outer catch covers the rest, including
        // a null instantPermitType.
        try {
            pageHeader = findViewById(R.id.pageHeader);
            progressBar = findViewById(R.id.progressBar);

            vehicleEditContainer = findViewById(R.id.vehicleEditContainer);
            cartAddContainer = findViewById(R.id.cartAddContainer);
            permitDateContainer = findViewById(R.id.permitDateContainer);

            termsAndConditionContainer = findViewById(R.id.termsAndConditionContainer);
            // Hidden until initAction reveals it for new orders; edit mode keeps it hidden.
            termsAndConditionContainer.setVisibility(View.GONE);

            addGuestPermitCountContainer = findViewById(R.id.addGuestPermitCountContainer);
            addGuestPermitCountContainer.setVisibility(View.GONE);

            removeGuestPermitCountContainer = findViewById(R.id.removeGuestPermitCountContainer);
            removeGuestPermitCountContainer.setVisibility(View.GONE);

            validityExtendContainer = findViewById(R.id.validityExtendContainer);
            addGuestPermitCount = findViewById(R.id.addGuestPermitCount);
            removeGuestPermitCount = findViewById(R.id.removeGuestPermitCount);
            availableForOneDayCount = findViewById(R.id.availableForOneDayCount);

            termsOfCondition = findViewById(R.id.termsOfCondition);
            startDate = findViewById(R.id.startDate);
            startTime = findViewById(R.id.startTime);
            expireDate = findViewById(R.id.expireDate);
            continueButton = findViewById(R.id.orderComplete);
            continueButton.setVisibility(View.GONE);
            orderAnotherPermit = findViewById(R.id.orderNow);
            orderAnotherPermit.setVisibility(View.GONE);

            cancelButton = findViewById(R.id.cancelButton);
            cancelButton.setVisibility(View.GONE);
            vehicleEditContainer.setVisibility(View.GONE);
            cartAddContainer.setVisibility(View.GONE);
            editContainer = findViewById(R.id.editContainer);
            main = findViewById(R.id.main);
            contentPanel = findViewById(R.id.contentPanel);
            expiryTime = findViewById(R.id.expiryTime);
            LinearLayout nickname_lyt = findViewById(R.id.nickname_lyt);
            nickname_et = findViewById(R.id.nickname_et);

            permitRemainingContainer = findViewById(R.id.permitRemainingContainer);
            permitRemainingForThisMonth = findViewById(R.id.permitRemainingForThisMonth);
            setupToolbar();
            // A false guest-vehicle flag means the vehicle must be entered here, so the form is
            // shown and added now and processOrder later runs the plate checks; true or null keeps
            // the form hidden and skips them.
            if (instantPermitType.getGuestVehicleInfoYN() != null) {
                if (!instantPermitType.getGuestVehicleInfoYN()) {
                    vehicleEditContainer.setVisibility(View.VISIBLE);
                    displayEditVehicle();
                } else {
                    vehicleEditContainer.setVisibility(View.GONE);
                }
            } else {
                vehicleEditContainer.setVisibility(View.GONE);
            }


            // The type name is prefixed to a fixed word, e.g. a name "Visitor" gives "Visitor
            // Permits".
            pageHeader.setText(instantPermitName + " " + "Permits");


            TextView vehicleGuestText = findViewById(R.id.vehicleGuestText);
            // Layout texts are written with the word "Guest", which is swapped for the type name
            // so one layout serves every type.
            vehicleGuestText.setText(vehicleGuestText.getText().toString().replace("Guest", instantPermitName));

            orderAnotherPermit.setText(orderAnotherPermit.getText().toString().replace("Guest", instantPermitName));

            try {
                // Without an effective date-time this returns from initView, leaving start and
                // expiry empty until displayData fills them after the delayed setup.
                if (mContent.getEffectiveDateTime() == null)
                    return;
                // The server value is split at "T": index 0 is the yyyy-MM-dd date, shown as
                // MM/dd/yyyy, and index 1 is the clock time. A value with no "T" has no index 1,
                // and that exception skips the remaining steps through the outer catch.
                String[] splitDate = mContent.getEffectiveDateTime().split("T");
                String Dates = splitDate[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                SimpleDateFormat parseFormat = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    d = (Date) sdf.parse(Dates);
                    startDate.setText(parseFormat.format(d));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                try {
                    String CurrentTimes = splitDate[1];
                    // The server's 24-hour time; its seven fraction digits are left unread. A time
                    // in another shape throws ParseException, and the start time is then left unset.
                    SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm aa");
                    SimpleDateFormat min_format = new SimpleDateFormat("mm");
                    d = postFormater.parse(CurrentTimes);
                    String strMinutes = min_format.format(d);
                    Date dateee = postFormater.parse(CurrentTimes);
                    // Rounds the start up toward the next quarter hour: the minute selects the gap
                    // to 15, 30, 45 or 60, and that gap goes to Util.addDaytoTime with
                    // "MM/dd/yyyy:hh:mm aa" text. For 10:37 the minute falls in 30 to 44, so 45 -
                    // 37 = 8 is passed; for 10:07, 15 - 7 = 8.
                    if (Integer.parseInt(strMinutes) > 0 && Integer.parseInt(strMinutes) < 15) {
                        String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                        String plusMinute = Util.addDaytoTime(TimeFromFormater, 15 - Integer.valueOf(strMinutes));
                        startTime.setText(plusMinute);
                    } else if (strMinutes.equals("00")) {
                        String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                        String plusMinute = Util.addDaytoTime(TimeFromFormater, 0);
                        startTime.setText(plusMinute);
                    } else if (Integer.parseInt(strMinutes) == 0) {
                        String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                        String plusMinute = Util.addDaytoTime(TimeFromFormater, 0);
                        startTime.setText(plusMinute);
                    } else if (Integer.parseInt(strMinutes) >= 15 && Integer.parseInt(strMinutes) < 30) {
                        String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                        String plusMinute = Util.addDaytoTime(TimeFromFormater, 30 - Integer.valueOf(strMinutes));
                        startTime.setText(plusMinute);
                    } else if (Integer.parseInt(strMinutes) >= 30 && Integer.parseInt(strMinutes) < 45) {
                        String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                        String plusMinute = Util.addDaytoTime(TimeFromFormater, 45 - Integer.valueOf(strMinutes));
                        startTime.setText(plusMinute);
                    } else if (Integer.parseInt(strMinutes) >= 45 && Integer.parseInt(strMinutes) < 60) {
                        String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                        String plusMinute = Util.addDaytoTime(TimeFromFormater, 60 - Integer.valueOf(strMinutes));
                        startTime.setText(plusMinute);
                    } else {
                        startTime.setText(timeformat.format(dateee));
                    }
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                try {
                    String expirationTimeSSS;
                    // Day-based validity: with no type expiration time the permit ends at 11:59
                    // PM; with one, the screen shows the time Util.substractMinuteFromTime derives
                    // from it with -1, while the API field keeps the type's time unchanged.
                    if (mContent.getPermitValidityString().endsWith("D") && instantPermitType.getExpirationTime() == null) {
                        expirationTimeSSS = "11:59 PM";
                        expiryTime.setText(expirationTimeSSS);
                        expirationTimeForApi = expirationTimeSSS;
                    } else if (mContent.getPermitValidityString().endsWith("D") && instantPermitType.getExpirationTime() != null) {
                        expirationTimeSSS = Util.substractMinuteFromTime(instantPermitType.getExpirationTime(), -1);
                        expiryTime.setText(expirationTimeSSS);
                        expirationTimeForApi = instantPermitType.getExpirationTime();
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                try {

                    if (mContent.getPermitValidityString().endsWith("D")) {
                        // The number before D is the day count, e.g. "3D" gives 3, and the expiry
                        // date is the start date moved on by that many days through Util.
                        int expiryDays = Integer.parseInt(String.valueOf(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1)));
                        String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), expiryDays);
                        Util.setText(expireDate, newExpiredate);
                        expirationDateForApi = newExpiredate;
                    } else if (mContent.getPermitValidityString().endsWith("H")) {
                        // A 24H type with a fixed expiration time ends at that clock time: on the
                        // start day if it is not earlier than the start time, otherwise on the
                        // next day.
                        if (mContent.getPermitValidityString().equals("24H") && instantPermitType.getExpirationTime() != null) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                            // Both times are parsed with "hh:mm a" onto the same base day, so
                            // comparing getTime() compares clock times only; an expiry of 06:00 PM
                            // against a start of 09:00 PM is smaller, so the permit ends the next
                            // day.
                            Date et = sdf1.parse(instantPermitType.getExpirationTime());
                            Date st = sdf1.parse(startTime.getText().toString());
                            long days = et.getTime();  // expiration time
                            long startingDate = st.getTime(); // start time
                            if (days < startingDate) {
                                String nextDayDate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), 1);
                                int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                String newExpiredate = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                Util.substractMinuteFromTime(newExpiredateTime, -1);
                                Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                                Util.setText(expireDate, nextDayDate);
                                expiryTime.setText(instantPermitType.getExpirationTime());
                                expirationTimeForApi = expiryTime.getText().toString();
                                expirationDateForApi = expireDate.getText().toString();
                                expirationTimeForApi = instantPermitType.getExpirationTime();
                            } else {
                                expiryTime.setText(instantPermitType.getExpirationTime());
                                expirationTimeForApi = instantPermitType.getExpirationTime();
                                expireDate.setText(startDate.getText().toString());
                                expirationTimeForApi = expiryTime.getText().toString();
                                expirationDateForApi = expireDate.getText().toString();
                            }
                        } else {
                            // Other hour counts pass the number before H, e.g. "12H" gives 12, to
                            // Util with the start date and time; the screen gets the results of
                            // the two subtract helpers while the API fields keep the unadjusted
                            // date and time.
                            int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            String newExpiredate = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                            String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                            String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                            String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                            Util.setText(expireDate, newExpiredateAndTimeIs);
                            Util.setText(expiryTime, exptimeSubtract);
                            expirationTimeForApi = newExpiredateTime;
                            expirationDateForApi = newExpiredate;
                        }

                    }

                } catch (Exception ex) {
                    Timber.d("Exception", ex);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the toolbar, and from Lollipop on the status bar, with the property's logo
     * background colour from the login content. A malformed colour string makes Color.parseColor
     * throw; the inner catch logs it and the default colours remain.
     */
    private void setupToolbar() {

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // Enables the up arrow, which onOptionsItemSelected turns into a back press.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try {
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Window window = this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    private void initAction() {

        // Listeners are attached at once, but presenter creation, edit-mode setup and the first
        // data load wait 500 ms on a Handler, so mPresenter is null until this task runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter = new OrderInstantPermitPresenter(OrderInstantPermitActivity.this);
                // Edit mode hides the stepper, remaining count and terms; new orders reveal the
                // terms row instead.
                if (ORDER_ACTION == ORDER_UPDATE) {
                    setupOrderUpdateData();
                } else {
                    Util.setVisibility(termsAndConditionContainer, true);
                }
                // Must come before the cost lookup: setupData ends in calculateExpirationDate and
                // remainingPermit, which write the remaining-count text that the next lines parse.
                setupData(mContent);

                try {
                    // Consumed count is the total permit count minus the remaining count shown,
                    // and it indexes the price of the first permit. With a total of 5 and 3
                    // remaining, consumed is 2 and permitCost becomes costArray[2]. Unparsable
                    // text or an index past the array end is logged and leaves the cost at 0.
                    int permitConsumed = Integer.parseInt(String.valueOf(mContent.getTotalPermitCount() - Integer.parseInt(permitRemainingForThisMonth.getText().toString())));
                    permitCost = permitCost + Float.parseFloat(mContent.getCostArray().get(permitConsumed));
                } catch (Exception ex) {
                    Timber.d("Exception", ex);
                }


            }
        }, 500);

        startDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        startTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue submits an edit in edit mode and a completed order otherwise;
                // processOrder stores the code so the later network callbacks know which to do.
                if (ORDER_ACTION == ORDER_UPDATE) {
                    processOrder(ORDER_UPDATE);
                } else {
                    processOrder(ORDER_COMPLETE);
                }
            }
        });

        // Order another permit
        orderAnotherPermit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send Order to server
                processOrder(ORDER_ANOTHER);
                // Runs right after processOrder starts; the cart add finishes later, after the
                // asynchronous checks, when permitAddedToCart reopens the form.
                mCartFragment.refreshData();

            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addGuestPermitCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consumed count is read from the remaining text before
                // calculateExpirationDate refreshes it, so the new permit's price is at consumed +
                // 1. With a total of 5, 4 available and 3 remaining, consumed is 2 and
                // costArray[3] is added.
                permitCount++;
                float addedCost = 0f;
                try {
                    int permitConsumed = Integer.parseInt(String.valueOf(mContent.getTotalPermitCount() - Integer.parseInt(permitRemainingForThisMonth.getText().toString())));
                    addedCost = Float.parseFloat(mContent.getCostArray().get(permitConsumed + 1));
                    permitCost = permitCost + addedCost;
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                // calculateExpirationDate lowers permitCount again when the longer expiry passes
                // the future-reservation window; comparing the count before and after spots that
                // rollback so the price just added is taken back.
                int requestedCount = permitCount;
                calculateExpirationDate(permitCount);
                if (permitCount < requestedCount) {
                    permitCost = permitCost - addedCost;
                }
            }
        });
        removeGuestPermitCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the consumed count before the refresh as well, so it undoes the matching
                // add: continuing the example, the remaining text now shows 2, consumed is 3, and
                // costArray[3] is subtracted. The remove control is visible only while the count
                // is above one.
                permitCount--;
                try {
                    int permitConsumed = Integer.parseInt(String.valueOf(mContent.getTotalPermitCount() - Integer.parseInt(permitRemainingForThisMonth.getText().toString())));
                    permitCost = permitCost - Float.parseFloat(mContent.getCostArray().get(permitConsumed));
                } catch (Exception ex) {
                    Timber.e(ex);
                }
                // Recomputes the shorter expiry and refreshes the remaining count and stepper
                // visibility for the lowered count.
                calculateExpirationDate(permitCount);
            }
        });

        termsOfCondition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                TermsAndParkingDialog dialog;
                dialog = new TermsAndParkingDialog();
                // Shows the terms dialog; its listener calls back into callHTMLData or clickOK.
                dialog.show(getSupportFragmentManager(), "");
            }
        });
        // Taps on the background containers close the soft keyboard; a failure there is only
        // logged.
        editContainer.setOnClickListener(view -> {
            try {
                hideSoftKeyboard();
            } catch (Exception ex) {
                Timber.d(ex);
            }
        });

        main.setOnClickListener(view -> {
            try {
                hideSoftKeyboard();
            } catch (Exception ex) {
                Timber.d(ex);
            }
        });
        contentPanel.setOnClickListener(view -> {
            try {
                hideSoftKeyboard();
            } catch (Exception ex) {
                Timber.d(ex);
            }
        });
    }

    private void selectTime() {
        // Opens a 12-hour picker seeded with the current time; onTimeSet writes the start time and
        // recomputes the expiry for the current permitCount using the same D, 24H and other-hour
        // split as elsewhere, without the future-reservation check.
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minuteOfHour) {
                        int hour = hourOfDay;
                        int Minute = minuteOfHour;
                        // Builds "h:mm AM" text with zero-padded minutes and unpadded hours:
                        // hourOfDay 0 gives 12 AM, 12 gives 12 PM, and 14 with minute 5 gives
                        // "2:05 PM".
                        String minutes = Minute >= 0 && Minute < 10 ? "0" + Minute : String.valueOf(Minute);
                        String am_pm = (hour >= 0 && hour < 12) ? "AM" : "PM";


                        int hrs = am_pm.equals("AM") ? (hour == 00 ? 12 : (hour < 12 ? hour : 0)) :
                                am_pm.equals("PM") ? (hour == 12 ? 12 : (hour >= 13 && hour <= 23 ? (hour - 12) : 0)) : 0;

                        String selectedTime = hrs + ":" + minutes  + " " + am_pm;
                        startTime.setText(selectedTime);

                        // Day-based: when the end-of-day time (the type's, else 11:59 PM) is
                        // earlier than the new start, one extra day is added. "1D" with 2 permits
                        // starting at 11:30 PM gives 2 days against 11:59 PM, but 3 days against a
                        // 6:00 PM type time. A parse failure is caught and the expiry is left as
                        // it was.
                        if (mContent.getPermitValidityString().endsWith("D")) {

                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                                Date expTime = null;
                                Date stTime = null;
                                try {
                                    expTime = instantPermitType.getExpirationTime() != null
                                            ? sdf.parse(instantPermitType.getExpirationTime())
                                            : sdf.parse("11:59 PM");
                                    stTime = sdf.parse(startTime.getText().toString());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                String newExpiredate;
                                if (expTime.getTime() < stTime.getTime()) {
                                    int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), expiryDays * permitCount + 1);

                                    Util.setText(expireDate, newExpiredate);
                                    expirationDateForApi = expireDate.getText().toString();

                                } else {
                                    int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), expiryDays * permitCount);
                                    Util.setText(expireDate, newExpiredate);
                                    expirationDateForApi = expireDate.getText().toString();
                                }
                                Util.setText(expireDate, newExpiredate);
                                expirationDateForApi = expireDate.getText().toString();
                            } catch (Exception e) {
                            }
                            return;
                        }

                        // 24H with a fixed end time: a start before that time ends on start +
                        // (count - 1) days, otherwise on start + count days. One permit starting
                        // 10:00 AM with a 6:00 PM end ends the same day; starting 9:00 PM it ends
                        // the next day.
                        if (mContent.getPermitValidityString().equals("24H") && instantPermitType.getExpirationTime() != null) {

                            Date et = null;
                            Date st = null;
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                            try {
                                et = sdf.parse(instantPermitType.getExpirationTime());
                                st = sdf.parse(startTime.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            long days = et.getTime();  // expiration time
                            long startingDate = st.getTime(); // start time
                            if (days < startingDate) {
                                String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), permitCount);
                                int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                String addDaytoSelectedDateTime = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                String exptimeSubtract = Util.substractMinuteFromTime(instantPermitType.getExpirationTime(), -1);
                                Util.substractMinuteFromDate(addDaytoSelectedDateTime + ":" + newExpiredateTime, -1);
                                Util.setText(expireDate, newExpiredate);
                                expirationTimeForApi = newExpiredateTime;
                                expirationDateForApi = expireDate.getText().toString();
                                // The screen shows Util's value derived from the type's time,
                                // while the API time is the type's time as given.
                                expiryTime.setText(exptimeSubtract);
                                expirationTimeForApi = instantPermitType.getExpirationTime();
                            } else {
                                Util.addDaytoSelectedDate(startDate.getText().toString().trim(), 1);
                                int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                String addDaytoSelectedDateTime = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                String exptimeSubtract = Util.substractMinuteFromTime(instantPermitType.getExpirationTime(), -1);
                                Util.substractMinuteFromDate(addDaytoSelectedDateTime + ":" + newExpiredateTime, -1);
                                expiryTime.setText(exptimeSubtract);
                                expirationTimeForApi = instantPermitType.getExpirationTime();
                                expireDate.setText(Util.addDaytoSelectedDate(startDate.getText().toString().trim(), permitCount - 1));

                            }
                            return;
                        }
                        // Other validities multiply the unit count by permitCount, e.g. "12H" with
                        // 2 permits passes 24, and rebuild both shown and API values from the
                        // picked time text.
                        int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                        String newExpiredate = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ':' + selectedTime, existingDays * permitCount);
                        Util.setText(expireDate, newExpiredate);

                        String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ':' + selectedTime, existingDays * permitCount);
                        String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                        String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                        Util.setText(expireDate, newExpiredateAndTimeIs);
                        Util.setText(expiryTime, exptimeSubtract);
                        expirationTimeForApi = newExpiredateTime;
                        expirationDateForApi = newExpiredate;

                    }

                }, mHour, mMinute, false);

        timePickerDialog.show();

    }

    /**
     * Records the action first, because checkDailylimit reads ORDER_ACTION when its callback
     * arrives, long after this method returns.
     */
    private void processOrder(int orderAction) {

        try {
            ORDER_ACTION = orderAction;

            if (instantPermitType != null) {
                if (instantPermitType.getGuestVehicleInfoYN() != null) {
                    // A false flag means the vehicle form is in use: its data must pass
                    // Util.guestVehicleInformationIncludedChecking before the duplicate-plate
                    // check runs. Otherwise the plate check and confirmation dialog are skipped
                    // and vehicleDataConfirmed runs directly.
                    if (!instantPermitType.getGuestVehicleInfoYN()) {
                        if (Util.guestVehicleInformationIncludedChecking(OrderInstantPermitActivity.this, mVehicle)) {
                            checkIsNotDuplicateLicensePlate();
                        } else {
                            // On failure the form shows its plate-required message and nothing is
                            // sent.
                            if (mFragment != null)
                                mFragment.displayLicensePlateRequiredMessage_();

                        }
                    } else {
                        vehicleDataConfirmed(mVehicle);
                    }
                } else {
                    vehicleDataConfirmed(mVehicle);
                }
            } else {
                vehicleDataConfirmed(mVehicle);
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    private void checkIsNotDuplicateLicensePlate() {
        // Asks the server whether the entered plate already holds a permit between the shown start
        // date and expirationDateForApi. A status equal to Constant.SUCCESS moves on to
        // getLimitsCount for the pre-check; another status or an empty body shows the duplicate
        // dialog.
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            String exp_startDate = startDate.getText().toString().trim();
            String exp_endDate = expirationDateForApi.trim();
            // With no vehicle form mFragment is null and this throws; the catch below hides the
            // spinner and shows the generic error toast.
            String licenseName = mFragment.licenseName.getText().toString().trim();
            if (Utils.isConnectingToInternet(this)) {

                service.checkIsAlreadyLicensePlate(exp_startDate, exp_endDate, licenseName)
                        .enqueue(new Callback<CheckIsAlreadyPersentLiccenseResponseModel>() {
                            @Override
                            public void onResponse(Call<CheckIsAlreadyPersentLiccenseResponseModel> call,
                                                   Response<CheckIsAlreadyPersentLiccenseResponseModel> response) {
                                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equals(Constant.SUCCESS)) {
                                    getLimitsCount(false, null);

                                } else {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    showDuplicateAlert();
                                }

                            }

                            @Override
                            public void onFailure(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Throwable t) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                Toast.makeText(OrderInstantPermitActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmVehicleData() {

        try {
            // Shows, after 500 ms, a non-cancelable dialog with the vehicle and a text picked by
            // the type's printing-required flag; the arguments are attached only when that flag is
            // non-null. This activity is the dialog's listener, so confirming re-enters
            // vehicleDataConfirmed for the submitting pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    VehicleDetailsConfirmationDialog dialog = new VehicleDetailsConfirmationDialog();
                    dialog.show(getSupportFragmentManager(), "");
                    dialog.setCancelable(false);
                    Bundle args = new Bundle();
                    args.putSerializable("VehicleDetailsConfirmationDialog_data", mVehicle);
                    if (instantPermitType.getGuestPermitPrintingRequired() != null) {
                        if (!instantPermitType.getGuestPermitPrintingRequired()) {
                            args.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.guest_vehicle_information_content_confirmation_text));
                        } else {
                            args.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.guest_vehicle_information_required_content_confirmation_text));
                        }
                        dialog.setArguments(args);
                    }

                }
            }, 500);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /*
    Add the permit to the cart.
     */
    private void addToCart(Permit data, int count) {
        try {
            // A null presenter or a presenter failure is logged and nothing is added.
            mPresenter.addPermitToCart(data, count);
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }


    /**
     * Releases the presenter reference once the window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    /**
     * The toolbar up arrow acts as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the card used as a spinner; calls before initView has found it are ignored.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (progressBar != null) {
            if (active) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);

            }
        }
    }

    /**
     * A fresh list resets the order to one permit and re-enables the buttons before redrawing;
     * null content makes setupData ask the presenter for the list again.
     */
    @Override
    public void gotPermitList(GuestPermitListResponse content, boolean isComplete) {

        try {
            permitCount = 1;
            enableButtons(true);
            setupData(content.getContent());
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    /**
     * Non-null data becomes mContent and is drawn; null data triggers a new list request through
     * the presenter instead.
     */
    private void setupData(GuestPermitList data) {
        try {
            if (data != null) {
                mContent = data;
                progressBar.setVisibility(View.GONE);
                displayData(data, instantPermitId);

            } else {
                mPresenter.getPermitList();
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    /**
     * Starts the count from the edited permit's quantity; "Guest" in the header is replaced with
     * DashboardActivity.PropertyGuestName, and the controls that only apply to new orders are
     * hidden.
     */
    private void setupOrderUpdateData() {
        try {
            permitCount = mPermit.getQuantity();
            String headerText = getString(R.string.edit_guest_permit_header_text);
            headerText = headerText.replace("Guest", DashboardActivity.PropertyGuestName);
            Util.setText(pageHeader, headerText);
            continueButton.setText(getString(R.string.save_vehicle_data));
            orderAnotherPermit.setVisibility(View.GONE);
            validityExtendContainer.setVisibility(View.GONE);
            permitRemainingContainer.setVisibility(View.GONE);
            termsAndConditionContainer.setVisibility(View.GONE);


        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Shows the order controls, asks the presenter to filter available counts, then sets start and
     * expiry: from the edited permit in edit mode, otherwise from the effective time as in
     * initView. It ends with calculateExpirationDate for the current count, which rewrites the
     * expiry and refreshes the stepper.
     */
    private void displayData(GuestPermitList data, String instantPermitName) {

        try {
            if (instantPermitType.getGuestVehicleInfoYN() != null) {
                // initView has already added the vehicle form unless it could not.
                if (!instantPermitType.getGuestVehicleInfoYN() && mFragment == null) {
                    displayEditVehicle();
                }
            }
            // setupData passes instantPermitId as the second argument of this method, and that id
            // is what goes to filterAvailableCount.
            Util.setVisibility(cartAddContainer, true);
            // Check for count in cart
            mPresenter.filterAvailableCount(data, instantPermitName);
            if (data.getPermitValidity() != null) {
                // Formats the permit_validity string with the validity value for the one-day-count
                // label.
                Util.setText(availableForOneDayCount, String.format(getString(R.string.permit_validity), data.getPermitValidity()));
            }
            if (ORDER_ACTION == ORDER_UPDATE) {
                if (mPermit != null) {
                    // Edit mode: the start date comes from the permit's valid-from text through
                    // DateString, and the expiry is rebuilt from it for one validity period.
                    if (mPermit.getEffectiveDate() != null && mPermit.getExpiryDate().trim().length() > 0) {
                        Util.setText(startDate, new DateString(this).stringToDate(mPermit.getStrValidFromDate()));

                        if (mContent.getPermitValidityString().endsWith("D")) {
                            // Day-based edit: "2D" gives 2, so the expiry date is the start date
                            // moved on two days.
                            int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), existingDays);
                            Util.setText(expireDate, newExpiredate);
                            expirationDateForApi = expireDate.getText().toString();

                        } else {
                            int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            // Hour-based edit: the hours before H go to Util with the start text;
                            // the screen shows the subtract helpers' results while the API fields
                            // keep the unadjusted values.
                            String newExpiredate = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                            String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);

                            String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                            String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                            Util.setText(expireDate, newExpiredateAndTimeIs);
                            Util.setText(expiryTime, exptimeSubtract);
                            expirationTimeForApi = newExpiredateTime;
                            expirationDateForApi = newExpiredate;
                        }
                    }
                }
            } else {
                if (data.getEffectiveDateTime() != null) {
                    // New order: same split at "T" as initView, reading the date part into
                    // MM/dd/yyyy.
                    String[] splitDate = mContent.getEffectiveDateTime().split("T");
                    String Dates = splitDate[0];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = null;
                    SimpleDateFormat parseFormat = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        d = (Date) sdf.parse(Dates);
                        startDate.setText(parseFormat.format(d));
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        String CurrentTimes = splitDate[1];
                        SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm:ss");
                        SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm aa");
                        SimpleDateFormat min_format = new SimpleDateFormat("mm");

                        d = postFormater.parse(CurrentTimes);
                        assert d != null;
                        String strMinutes = min_format.format(d);

                        Date dateee = postFormater.parse(CurrentTimes);
                        // Rounds the start up for the minute ranges tested here; 9:07 passes 15 -
                        // 7 = 8 to Util.addDaytoTime and an exact hour passes 0.
                        if (Integer.parseInt(strMinutes) > 0 && Integer.parseInt(strMinutes) < 15) {
                            String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                            String plusMinute = Util.addDaytoTime(TimeFromFormater, 15 - Integer.parseInt(strMinutes));
                            startTime.setText(plusMinute);
                        } else if (strMinutes.equals("00")) {
                            String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                            String plusMinute = Util.addDaytoTime(TimeFromFormater, 0);
                            startTime.setText(plusMinute);
                        } else if (Integer.parseInt(strMinutes) > 15 && Integer.parseInt(strMinutes) < 30) {
                            String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                            String plusMinute = Util.addDaytoTime(TimeFromFormater, 30 - Integer.parseInt(strMinutes));
                            startTime.setText(plusMinute);
                        } else if (Integer.parseInt(strMinutes) > 30 && Integer.parseInt(strMinutes) < 45) {
                            String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                            String plusMinute = Util.addDaytoTime(TimeFromFormater, 45 - Integer.parseInt(strMinutes));
                            startTime.setText(plusMinute);
                        } else if (Integer.parseInt(strMinutes) > 15 && Integer.parseInt(strMinutes) < 30) {
                            String TimeFromFormater = startDate.getText().toString().trim() + ":" + timeformat.format(dateee);
                            String plusMinute = Util.addDaytoTime(TimeFromFormater, 60 - Integer.parseInt(strMinutes));
                            startTime.setText(plusMinute);
                        }
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (mContent.getPermitValidityString().endsWith("D")) {
                            int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            // Day-based: the expiry date is the start date plus the day count
                            // before D.
                            String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), existingDays);
                            Util.setText(expireDate, newExpiredate);
                            expirationDateForApi = expireDate.getText().toString();
                        } else {
                            // 24H with a fixed end time: a start later than that time moves the
                            // expiry date to the next day; otherwise it stays on the start date.
                            if (mContent.getPermitValidityString().equals("24H") && instantPermitType.getExpirationTime() != null) {
                                Date et = null;
                                Date st = null;
                                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                                try {
                                    et = sdf1.parse(instantPermitType.getExpirationTime());
                                    st = sdf1.parse(startTime.getText().toString());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                long days = et.getTime();  // expiration time
                                long startingDate = st.getTime(); // start time
                                if (days < startingDate) {
                                    String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), 1);
                                    int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    String addDaytoSelectedDateTime = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                    String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                    Util.substractMinuteFromTime(newExpiredateTime, -1);
                                    Util.substractMinuteFromDate(addDaytoSelectedDateTime + ":" + newExpiredateTime, -1);
                                    Util.setText(expireDate, newExpiredate);
                                    expirationTimeForApi = newExpiredateTime;
                                    expirationDateForApi = expireDate.getText().toString();
                                    expiryTime.setText(instantPermitType.getExpirationTime());
                                    expirationTimeForApi = instantPermitType.getExpirationTime();
                                    expirationDateForApi = expireDate.getText().toString();
                                } else {
                                    expiryTime.setText(instantPermitType.getExpirationTime());
                                    expirationTimeForApi = expiryTime.getText().toString();
                                    expirationDateForApi = expireDate.getText().toString();
                                    expireDate.setText(startDate.getText().toString());
                                }
                            }
                            // Runs for every non-D validity, including 24H after the block above,
                            // and sets the hour-based expiry; calculateExpirationDate at the end
                            // recomputes it again for the current count.
                            int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            String newExpiredate = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                            String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                            String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                            String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                            Util.setText(expireDate, newExpiredateAndTimeIs);
                            Util.setText(expiryTime, exptimeSubtract);
                            expirationTimeForApi = newExpiredateTime;
                            expirationDateForApi = newExpiredate;
                        }

                    } catch (Exception ex) {
                        Timber.d("Exception", ex);
                    }
                }
            }
            // Brings the expiry and stepper in line with permitCount, which gotPermitList reset to
            // 1 or edit mode took from the permit.
            calculateExpirationDate(permitCount);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Adds the vehicle form to editContainer with mPermit as its starting data and wires a
     * VehiclePresenter to it; the continue button becomes visible with the form.
     */
    private void displayEditVehicle() {
        try {
            Util.setVisibility(vehicleEditContainer, true);
            Util.setVisibility(continueButton, true);
            final Bundle args = new Bundle();
            args.putBoolean("EditInstantVehicleFragment.button_flag", true);
            args.putSerializable("EditVehicleActivity.resident.reliantparking_data", mPermit);
            mFragment = EditInstantVehicleFragment.newInstance(args);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mFragment,
                    R.id.editContainer);
            new VehiclePresenter(mFragment);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Recomputes the expiry for permit_ permits, checks it against the type's future-reservation
     * window and refreshes the remaining count and both steppers. Past the window it alerts and
     * lowers permitCount by one instead of writing the expiry. Exceptions inside are swallowed so
     * the refresh at the end still runs.
     */
    private void calculateExpirationDate(int permit_) {

        try {
            // Below one permit no expiry is computed, but the stepper refresh at the end still
            // runs.
            if (permitCount >= 1) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                if (mContent.getPermitValidityString() != null) {
                    if (mContent.getPermitValidityString().endsWith("D")) {

                        Date et = null, st = null;
                        int existingDays = 0;
                        try {
                            // End-of-day time is the type's expiration time or 11:59 PM, parsed
                            // like the start so only clock times are compared.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                            et = instantPermitType.getExpirationTime() != null
                                    ? sdf.parse(instantPermitType.getExpirationTime())
                                    : sdf.parse("11:59 PM");
                            st = sdf.parse(startTime.getText().toString());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String newexpiredate = "";
                        // A start later than the end-of-day time adds one extra day. "2D" with 3
                        // permits, a 9:00 PM start and a 6:00 PM type time gives 2 × 3 + 1 = 7
                        // days; a single permit gives 2 + 1 = 3.
                        if (et.getTime() < st.getTime()) {
                            if (permit_ == 1) {
                                existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                newexpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), existingDays + 1);
                                expirationDateForApi = expireDate.getText().toString();
                            } else {
                                int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                int moreDays = (expiryDays * permit_);
                                newexpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), moreDays + 1);
                                Util.setText(expireDate, newexpiredate);
                                if (instantPermitType.getExpirationTime() != null) {
                                    expirationDateForApi = expireDate.getText().toString();
                                } else {
                                    // Without a type expiration time the API date is one day past
                                    // the shown expiry date.
                                    expirationDateForApi = Util.addDaytoSelectedDate(expireDate.getText().toString(), 1);
                                }
                            }
                        } else {
                            // Start not after the end-of-day time: plain days × permits, e.g. "2D"
                            // with 3 permits gives 6.
                            int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            int moreDays = (expiryDays * permit_);
                            newexpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), moreDays);
                            expireDate.setText(newexpiredate);
                            expirationDateForApi = expireDate.getText().toString();

                        }
                        int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                        // Util builds the window limit from the restriction: offset expiryDays
                        // when the restriction is 1, otherwise restriction - 1 + expiryDays, so
                        // restriction 3 with "2D" gives 4. A later expiry shows the alert, naming
                        // "Same day" for 1 or restriction - 1 otherwise. A null restriction throws
                        // on unboxing and is swallowed.
                        if (format.parse(newexpiredate).after(instantPermitType.getRestrictFutureReservation() == 1 ? format.parse(Util.addDaytoSelectedDate(String.valueOf(5), expiryDays)) :
                                format.parse(Util.addDaytoSelectedDate(String.valueOf(5), instantPermitType.getRestrictFutureReservation() - 1 + expiryDays)))) {
                            if (instantPermitType.getRestrictFutureReservation() == 1) {
                                showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " Same day"));
                            } else {
                                showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " " + String.valueOf(instantPermitType.getRestrictFutureReservation() - 1)));
                            }
                            Util.setVisibility(addGuestPermitCountContainer, false);
                            permitCount--;
                        } else {
                            Util.setText(expireDate, newexpiredate);
                            expirationDateForApi = expireDate.getText().toString();
                        }
                    } else {
                        // 24H with a fixed end time: permits end at that time, and a start not
                        // after it lets the first period end on the start date, dropping one day.
                        // Two permits starting 10:00 AM with a 6:00 PM end give start + 1 day;
                        // starting 9:00 PM they give start + 2.
                        if (mContent.getPermitValidityString().equals("24H") && instantPermitType.getExpirationTime() != null) {
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                                Date et = null;
                                Date st = null;
                                try {
                                    et = sdf.parse(instantPermitType.getExpirationTime());
                                    st = sdf.parse(startTime.getText().toString());

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (et.getTime() >= st.getTime()) {
                                    permit_ = permit_ - 1;
                                }
                                String newexpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), permit_);

                                String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), permit_);
                                String exptimeSubtract = Util.substractMinuteFromTime(instantPermitType.getExpirationTime(), -1);
                                Util.substractMinuteFromDate(newexpiredate + ":" + newExpiredateTime, -1);

                                Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                // The hour-based window uses offset 1 for restriction 1 and
                                // restriction - 1 otherwise, without adding validity days.
                                if (format.parse(newexpiredate).after(instantPermitType.getRestrictFutureReservation() == 1 ? format.parse(Util.addDaytoSelectedDate(String.valueOf(5), 1)) :
                                        format.parse(Util.addDaytoSelectedDate(String.valueOf(5), instantPermitType.getRestrictFutureReservation() - 1)))) {
                                    if (instantPermitType.getRestrictFutureReservation() == 1) {
                                        showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " Same day"));
                                    } else {
                                        showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " " + String.valueOf(instantPermitType.getRestrictFutureReservation() - 1)));
                                    }

                                    Util.setVisibility(addGuestPermitCountContainer, false);
                                    permitCount--;
                                } else {
                                    // Within the window the shown time is Util's value from the
                                    // type's time, while the API keeps the type's time itself.
                                    Util.setText(expireDate, newexpiredate);
                                    Util.setText(expiryTime, exptimeSubtract);
                                    expirationTimeForApi = instantPermitType.getExpirationTime();
                                    expirationDateForApi = newexpiredate;
                                }
                            } catch (Exception e) {
                                Timber.d(e);
                            }
                        } else {
                            try {
                                // Other hour validities pass the hours before H times permit_ to
                                // Util, e.g. "12H" with 3 permits gives 36; the window check uses
                                // the unadjusted expiry date.
                                int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                int moreDays = (existingDays * permit_);
                                String newExpiredate = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), moreDays);
                                String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), moreDays);
                                String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                                String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);

                                Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                if (format.parse(newExpiredate).after(instantPermitType.getRestrictFutureReservation() == 1 ? format.parse(Util.addDaytoSelectedDate(String.valueOf(5), 1)) :
                                        format.parse(Util.addDaytoSelectedDate(String.valueOf(5), instantPermitType.getRestrictFutureReservation() - 1)))) {
                                    if (instantPermitType.getRestrictFutureReservation() == 1) {
                                        showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " Same day"));
                                    } else {
                                        showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " " + String.valueOf(instantPermitType.getRestrictFutureReservation() - 1)));
                                    }

                                    Util.setVisibility(addGuestPermitCountContainer, false);
                                    permitCount--;
                                } else {
                                    Util.setText(expireDate, newExpiredateAndTimeIs);
                                    Util.setText(expiryTime, exptimeSubtract);
                                    expirationTimeForApi = newExpiredateTime;
                                    if (instantPermitType.getExpirationTime() != null) {
                                        expirationDateForApi = newExpiredate;
                                    } else {
                                        expirationDateForApi = newExpiredate;
                                    }

                                }
                            } catch (Exception e) {
                                Timber.d(e);
                            }
                        }
                    }
                }
            }
        } catch (Exception exx) {
        }
        // Remaining is availableCount minus permitCount after any rollback above; 4 available with
        // 2 ordered shows 2.
        remainingPermit(availableCount - permitCount);
        // Removing is offered only above one permit, which keeps the count at one or more.
        if (permitCount > 1) {
            Util.setVisibility(removeGuestPermitCountContainer, true);
        } else {
            Util.setVisibility(removeGuestPermitCountContainer, false);
        }

        // Allow adding more permits only while below the available count
        if (permitCount < availableCount) {
            Util.setVisibility(addGuestPermitCountContainer, true);
            addGuestPermitCount.setEnabled(true);
        } else {
            Util.setVisibility(addGuestPermitCountContainer, false);
            addGuestPermitCount.setEnabled(false);
        }
    }

    @Override
    public void submitFailed() {
        // A failed submit re-enables the buttons that the submit chain disabled.
        enableButtons(true);
    }

    @Override
    public void permitAddedToCart() {
        // Reopens this screen as a fresh new order for the same type, resetting count, cost and
        // dates, and closes the current one.
        try {
            Toast.makeText(OrderInstantPermitActivity.this, getString(R.string.added_guest_data_to_cart), Toast.LENGTH_SHORT).show();
            startActivityWithAnimation(getInstance(this, mContent, instantPermitId, instantPermitName, instantPermitType));
            finish();
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void showMessage(int title, int message) {
        try {
            // Buttons are re-enabled after the alert so the user can try again.
            showAlert(this, getString(title), getString(message));
            enableButtons(true);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Disabled while a submit's network steps run, which blocks a second submit until a callback
     * turns them back on.
     */
    private void enableButtons(boolean flag) {
        try {
            orderAnotherPermit.setEnabled(flag);
            continueButton.setEnabled(flag);

        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void showExceedMessage(int totalCartCount) {
        // The limit message is formatted with the total cart count.
        showAlert(this, getString(R.string.guest_allowed_limit_exceed_title), String.format(getString(R.string.guest_allowed_limit_exceed), totalCartCount));
    }

    /**
     * With nothing left to order and permits already in the cart, the ordering sections are
     * hidden; otherwise the count is stored, zero included. myPermitCount 0 with cartCount 2 hides
     * them, while 3 and 0 sets availableCount to 3.
     */
    @Override
    public void displayAvailableData(int myPermitCount, int cartCount) {
        try {
            if (myPermitCount == 0 && cartCount > 0) {
                Util.setVisibility(cartAddContainer, false);
                Util.setVisibility(vehicleEditContainer, false);
                Util.setVisibility(permitDateContainer, false);
            } else {
                availableCount = myPermitCount;
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void updatingTheCartDataToServer(boolean value) {
        // true shows a new non-cancelable progress dialog and keeps it in pDialog; false dismisses
        // the one last shown, if any.
        if (value) {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getString(R.string.updating_cartData));
            pDialog.setCancelable(false);
            pDialog.show();
        } else {
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    public void orderPermitFailed(GetOrderCheckOutResponse orderResponse) {
        try {

            // The server message is shown when present, otherwise the generic server error;
            // buttons are re-enabled so the order can be retried.
            showAlert(OrderInstantPermitActivity.this,
                    getString(R.string.error_app),
                    orderResponse != null && orderResponse.getMessage() != null ? orderResponse.getMessage() : getString(R.string.server_error));
            enableButtons(true);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void gotEditedData(GetPermitResponse updateResponse) {
        try {
            // The screen closes once the user confirms the edit alert.
            showAlert(this, getString(R.string.edit_alert), updateResponse.getMessage(), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    finish();
                }
            });
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void editSubmitFailed(BaseResponse data) {
        try {
            // Falls back to the generic server error when the response has no message.
            showAlert(this, getString(R.string.error_sorry), data.getMessage() != null ? data.getMessage() : getString(R.string.server_error));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }


    @Override
    public void vehicleUpdateSuccessful(Permit content) {

    }

    /**
     * Clears the cart, opens the PDF from the order's download path, then closes; a missing path
     * or a failure to start it is logged and the screen stays open.
     */
    @Override
    public void orderPermitSuccess(GetOrderCheckOutResponse orderResponse) {
        try {
            mPresenter.clearCartList();
            Intent pdfIntent = ActivityUtils.createPDFIntent(orderResponse.getContent().getDownloadPath());
            startActivity(pdfIntent);
            finish();
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    /**
     * Starts payment for a result; the outcome comes back through onActivityResult.
     */
    @Override
    public void callPayment() {
        try {
            Intent in = PaymentActivity.getInstance(OrderInstantPermitActivity.this, "do_GUEST");
            // The request code must match the check in onActivityResult.
            startActivityForResult(in, PaymentActivity.REQUEST_CODE);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * A successful payment passes its transaction id to the presenter's checkout, and a null
     * transaction response does nothing. Any other result, including a cancel or a different
     * request code, shows the added-to-cart toast and closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == PaymentActivity.REQUEST_CODE) && (resultCode == RESULT_OK)) {
            GetTransactionResponse transactionResponse = (GetTransactionResponse) data.getSerializableExtra("resultData");
            if (transactionResponse != null) {
                mPresenter.orderCheckOut(transactionResponse.getTransactionResponse().getTransId());
            }
        } else {
            Toast.makeText(OrderInstantPermitActivity.this, getString(R.string.added_guest_data_to_cart), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The parameter holds availableCount - permitCount. Continue and cancel become visible in both
     * modes; edit mode then returns, leaving the remaining text and order-another button alone.
     * Below one remaining, order-another hides, e.g. 3 available with 3 ordered leaves 0.
     */
    private void remainingPermit(int cartCount) {
        try {
            Util.setVisibility(continueButton, true);
            Util.setVisibility(cancelButton, true);
            if (ORDER_ACTION == ORDER_UPDATE) {
                return;
            }
            Util.setText(permitRemainingForThisMonth, cartCount + "");
            if (cartCount < 1) {
                Util.setVisibility(orderAnotherPermit, false);
            } else {
                Util.setVisibility(orderAnotherPermit, true);
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    /**
     * Called by the vehicle form with its latest data, which the submit path reads from mVehicle.
     */
    @Override
    public void updateVehicleData(Vehicle data) {
        mVehicle = data;

    }

    /**
     * Opens the cart and closes this screen, so the unsent form is discarded.
     */
    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(OrderInstantPermitActivity.this));
        finish();
    }

    @Override
    public void logoClick() {

    }

    /**
     * Intentionally empty: initAction constructs the presenter directly and keeps it in
     * mPresenter.
     */
    @Override
    public void setPresenter(OrderInstantPermitContract.Presenter presenter) {

    }

    /**
     * Select Date Picker
     */
    private void selectDate() {
        /*On Date Selected Listener to set date and time*/
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            // With a restriction, a date past the window only raises the alert; an accepted date
            // resets the order to one permit, its remaining count and its cost, then recomputes
            // the expiry for one permit. Without a restriction only the start and expiry change.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                if (instantPermitType.getRestrictFutureReservation() != null) {

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    Date strDate = null;
                    try {
                        Date date3 = sdf.parse((new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth)));
                        // The picking window uses offset 0 for restriction 1, otherwise
                        // restriction - 1; restriction 4 allows dates up to the Util date with
                        // offset 3.
                        strDate = instantPermitType.getRestrictFutureReservation() == 1 ? sdf.parse(Util.addDaytoSelectedDate(String.valueOf(5), 0)) :
                                sdf.parse(Util.addDaytoSelectedDate(String.valueOf(5), instantPermitType.getRestrictFutureReservation() - 1));

                        if (date3.after(strDate)) {
                            if (instantPermitType.getRestrictFutureReservation() == 1) {
                                showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " Same day"));
                            } else {
                                showAlert(OrderInstantPermitActivity.this, getString(R.string.reliantparking), String.format(getString(R.string.future_permit_alert), instantPermitName + " " + getString(R.string.permit_renew_text) + " " + String.valueOf(instantPermitType.getRestrictFutureReservation() - 1)));
                            }

                        } else {

                            Util.setVisibility(addGuestPermitCountContainer, true);
                            // The remaining count drops by one for the single permit, and
                            // permitCost is replaced, not adjusted: a total of 5 with 4 available
                            // shows 3, consumed is 2, and the cost becomes costArray[2].
                            Util.setText(permitRemainingForThisMonth, String.valueOf(availableCount - 1));
                            Util.setVisibility(removeGuestPermitCountContainer, false);
                            permitCount = 1;
                            try {
                                int permitConsumed = Integer.parseInt(String.valueOf(mContent.getTotalPermitCount() - Integer.parseInt(permitRemainingForThisMonth.getText().toString())));
                                permitCost = Float.parseFloat(mContent.getCostArray().get(permitConsumed));
                            } catch (Exception ex) {
                                Timber.e(ex);
                            }
                            startDate.setText(new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth));

                            // Day-based, one permit: the day count, plus one when the start is
                            // later than the end-of-day time.
                            if (mContent.getPermitValidityString().endsWith("D")) {

                                Date et = null, st = null;
                                try {
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                                    et = instantPermitType.getExpirationTime() != null
                                            ? sdf1.parse(instantPermitType.getExpirationTime())
                                            : sdf1.parse("11:59 PM");
                                    st = sdf1.parse(startTime.getText().toString());


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                String newexpiredate = "";
                                if (et.getTime() < st.getTime()) {
                                    int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    newexpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), expiryDays + 1);
                                    Util.setText(expireDate, newexpiredate);
                                    expirationDateForApi = expireDate.getText().toString();
                                } else {
                                    int expiryDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    newexpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), expiryDays);
                                    Util.setText(expireDate, newexpiredate);
                                    expirationDateForApi = expireDate.getText().toString();
                                }
                                Util.setText(expireDate, newexpiredate);
                                expirationDateForApi = expireDate.getText().toString();
                                return;
                            }

                            // 24H with a fixed end time: a start later than that time ends on the
                            // next day; otherwise on the start date, with the shown time taken
                            // from Util.
                            if (mContent.getPermitValidityString().equals("24H") && instantPermitType.getExpirationTime() != null) {

                                Date et = null;
                                Date st = null;
                                SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                                try {
                                    et = sdf1.parse(instantPermitType.getExpirationTime());
                                    st = sdf1.parse(startTime.getText().toString());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                long days = et.getTime();  // expiration time
                                long startingDate = st.getTime(); // start time
                                if (days < startingDate) {
                                    String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), 1);
                                    int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    String addDaytoSelectedDateTime = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                    String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                    String exptimeSubtract = Util.substractMinuteFromTime(instantPermitType.getExpirationTime(), -1);
                                    Util.substractMinuteFromDate(addDaytoSelectedDateTime + ":" + newExpiredateTime, -1);
                                    Util.setText(expireDate, newExpiredate);
                                    expirationTimeForApi = newExpiredateTime;
                                    expirationDateForApi = expireDate.getText().toString();
                                    expiryTime.setText(exptimeSubtract);
                                    expirationTimeForApi = instantPermitType.getExpirationTime();

                                } else {
                                    Util.addDaytoSelectedDate(startDate.getText().toString().trim(), 1);
                                    int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                                    String addDaytoSelectedDateTime = Util.addDaytoSelectedDateTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                    String newExpiredateTime = Util.addDaytoSelectedTime(startDate.getText().toString().trim() + ":" + startTime.getText().toString().trim(), existingDays);
                                    String exptimeSubtract = Util.substractMinuteFromTime(instantPermitType.getExpirationTime(), -1);
                                    Util.substractMinuteFromDate(addDaytoSelectedDateTime + ":" + newExpiredateTime, -1);
                                    expiryTime.setText(exptimeSubtract);
                                    expirationTimeForApi = instantPermitType.getExpirationTime();
                                    expireDate.setText(startDate.getText().toString());
                                    expirationDateForApi = expireDate.getText().toString();
                                }
                                return;
                            }

                            // Other hour validities rebuild from the picked date and the current
                            // start time text.
                            int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                            String newExpiredate = Util.addDaytoSelectedDateTime(new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth) + ":" + startTime.getText().toString().trim(), existingDays);
                            Util.setText(expireDate, newExpiredate);
                            expirationDateForApi = expireDate.getText().toString();

                            String newExpiredateTime = Util.addDaytoSelectedTime(new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth) + ":" + startTime.getText().toString().trim(), existingDays);
                            String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                            String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                            Util.setText(expireDate, newExpiredateAndTimeIs);
                            Util.setText(expiryTime, exptimeSubtract);
                            expirationTimeForApi = newExpiredateTime;

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {


                    // With no restriction the date is taken as picked and the count and cost stay
                    // as they were.
                    startDate.setText(new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth));

                    if (mContent.getPermitValidityString().endsWith("D")) {
                        int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                        String newExpiredate = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), existingDays);

                        Util.setText(expireDate, newExpiredate);
                        expirationDateForApi = expireDate.getText().toString();
                        return;
                    }
                    int existingDays = Integer.parseInt(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1));
                    String newExpiredate = Util.addDaytoSelectedDateTime(new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth) + ":" + startTime.getText().toString().trim(), existingDays);

                    String newExpiredateTime = Util.addDaytoSelectedTime(new DateString(OrderInstantPermitActivity.this).stringToDate(year, month, dayOfMonth) + ":" + startTime.getText().toString().trim(), existingDays);
                    String exptimeSubtract = Util.substractMinuteFromTime(newExpiredateTime, -1);
                    String newExpiredateAndTimeIs = Util.substractMinuteFromDate(newExpiredate + ":" + newExpiredateTime, -1);
                    Util.setText(expireDate, newExpiredateAndTimeIs);
                    Util.setText(expiryTime, exptimeSubtract);
                    expirationTimeForApi = newExpiredateTime;
                    expirationDateForApi = newExpiredate;
                }
            }
        };

        DatePickerFragment dialogFragment = new DatePickerFragment();
        // The picker opens on the current start date, turned into a bundle by DateString.
        Bundle args = new DateString(OrderInstantPermitActivity.this).convertToDates((startDate.getText().toString()));
        dialogFragment.setArguments(args);
        dialogFragment.setCallBack(mDateSetListener);
        dialogFragment.show(getSupportFragmentManager(), "Date Picker");

    }


    /**
     * Second pass of submit, also reached directly from processOrder. Edit mode sends an
     * EditPermit through presenter.editPermit with no limit checks; a new order builds a Permit
     * from the shown dates, the API expiry fields, the cost and the login ids, then reruns the
     * limit checks with it.
     */
    @Override
    public void vehicleDataConfirmed(Vehicle data) {
        try {
            if (ORDER_ACTION == ORDER_UPDATE) {
                Util.addVehicleDataToPermit(mPermit, mVehicle);
                EditPermit permit = new EditPermit();
                permit.setVehicleID(mPermit.getVehicleID());
                permit.setEffectiveDate(startDate.getText().toString().trim() + " " + startTime.getText().toString().trim());
                permit.setExpirationDate(expirationDateForApi + " " + expirationTimeForApi);

                // Day-based permits carry a separate expiration time: 11:59 PM when none is set,
                // otherwise the set time; hour-based ones carry an empty string. Edit mode takes
                // the time from the permit being edited.
                if (mContent.getPermitValidityString().endsWith("D") && mPermit.getExpirationTime() == null) {
                    permit.setExpirationTime("11:59 PM");
                } else if (mContent.getPermitValidityString().endsWith("D") && mPermit.getExpirationTime() != null) {
                    permit.setExpirationTime(mPermit.getExpirationTime());
                } else {
                    permit.setExpirationTime("");
                }
                permit.setInstantPermitTypeId(instantPermitId);
                permit.setInstantPermitPrefix(instantPermitType.getInstantPermitPrefix());
                permit.setResidentID(AppContent.getInstance().getLoginContent().getUser().getId());
                permit.setPermitID(mPermit.getPermitID());
                permit.setVehicleID(mPermit.getVehicleID());
                permit.setAmenity(null);
                permit.setZoneId("0");

                // The nickname is attached only for type id "0".
                if (instantPermitId.equals("0")) {
                    permit.setNickname(nickname_et.getText().toString().trim());
                }
                permit.setLastModifiedBy(mPermit.getStrLastModifiedDate());
                permit.setLicensePlateState("null");
                permit.setLicensePlate(mPermit.getLicensePlate());
                mPresenter.editPermit(permit);
            } else {

                Permit mPermit_ = Util.addVehicleDataToPermit(new Permit(), mVehicle);
                // A negative count stops here, before the buttons are disabled or anything is
                // sent.
                if (permitCount < 0) {
                    return;
                }
                enableButtons(false);
                mPermit_.setEffectiveDate(startDate.getText().toString().trim() + " " + startTime.getText().toString().trim());
                mPermit_.setExpiryDate(expirationDateForApi + " " + expirationTimeForApi);
                if (mContent.getPermitValidityString().endsWith("D") && instantPermitType.getExpirationTime() == null) {
                    mPermit_.setExpirationTime("11:59 PM");
                } else if (mContent.getPermitValidityString().endsWith("D") && instantPermitType.getExpirationTime() != null) {
                    mPermit_.setExpirationTime(instantPermitType.getExpirationTime());
                } else {
                    mPermit_.setExpirationTime("");
                }

                mPermit_.setInstantPermitTypeId(instantPermitId);
                mPermit_.setPermitCost(permitCost);
                mPermit_.setInstantPermitPrefix(instantPermitType.getInstantPermitPrefix());
                mPermit_.setResidentID(AppContent.getInstance().getLoginContent().getUser().getId());
                mPermit_.setUnitID(AppContent.getInstance().getLoginContent().getUnitId());
                // Permit id 0 marks this as a new permit rather than one being edited.
                mPermit_.setPermitID(0);
                if (instantPermitId.equals("0")) {
                    mPermit_.setNickname(nickname_et.getText().toString().trim());
                }

                if (mContent != null && mContent.getVehicleInfoRequired() != null) {
                    mPermit_.setVehicleInfoRequired(mContent.getVehicleInfoRequired());
                }
                // isTest true carries the built permit, so a passing daily-limit check adds it to
                // the cart or completes the order.
                getLimitsCount(true, mPermit_);
            }
        } catch (Exception ex) {
            // Any exception while building the request shows a server error.
            showAlert(OrderInstantPermitActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
        }
    }

    @Override
    public void clickCancel() {

    }

    /**
     * Re-enables the buttons after an OK on a dialog shown during submit.
     */
    @Override
    public void clickOK(int view) {
        enableButtons(true);
    }

    /**
     * Opens the terms page named by the dialog.
     */
    @Override
    public void callHTMLData(String fileName) {
        startActivityWithAnimation(TermsOfActivity.getInstance(this, fileName));
    }

    /**
     * Refetches the permit list with the user token to store the property and unit daily limits
     * through Utils, then runs checkDailylimit with the same flag and permit. isTest false is the
     * pre-check before confirmation, with no permit; an empty body or content shows the duplicate
     * dialog.
     */
    private void getLimitsCount(boolean isTest, Permit data) {
        try {
            enableButtons(false);
            if (Utils.isConnectingToInternet(this)) {

                service.getGuestPermitList(AppContent.getInstance().getLoginContent().getUserToken()).enqueue(new Callback<GuestPermitListResponse>() {
                    @Override
                    public void onResponse(Call<GuestPermitListResponse> call, Response<GuestPermitListResponse> response) {
                        enableButtons(true);
                        if (response.body() != null && response.body().getContent() != null) {
                            if (response.body().getContent().getDailyGuestPropertyLimit() != null) {
                                Utils.setPropertyMaxCount(response.body().getContent().getDailyGuestPropertyLimit());
                            }
                            if (response.body().getContent().getGuestDaliyUnitLimit() != null) {
                                Utils.setUnitMaxCount(response.body().getContent().getGuestDaliyUnitLimit());
                            }
                            checkDailylimit(isTest, data);

                        } else {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            showDuplicateAlert();
                        }

                    }

                    @Override
                    public void onFailure(Call<GuestPermitListResponse> call, Throwable t) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(OrderInstantPermitActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        enableButtons(true);
                    }
                });
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
                enableButtons(true);
            }

        } catch (Exception e) {
            Timber.d(e);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            enableButtons(true);
        }
    }

    private void checkDailylimit(boolean isTest, Permit data) {


        try {
            enableButtons(false);
            // Built before the connectivity check: the type id is sent as an Integer, the start as
            // "date time" and the expiry from the API fields. A non-numeric id throws here and the
            // catch shows its message.
            Call<CheckIsAlreadyPersentLiccenseResponseModel> call = service.checkInstantDailyLimits(AppContent.getInstance().getLoginContent().getUserToken(), Integer.valueOf(instantPermitId), startDate.getText().toString().trim() + " " + startTime.getText().toString().trim(), expirationDateForApi + " " + expirationTimeForApi);
            if (Utils.isConnectingToInternet(this)) {

                call.enqueue(new Callback<CheckIsAlreadyPersentLiccenseResponseModel>() {
                    @Override
                    public void onResponse(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Response<CheckIsAlreadyPersentLiccenseResponseModel> response) {
                        enableButtons(true);
                        try {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (response.body() != null && response.body().getStatus() != null) {

                                // Status 1 passes: the pre-check opens the confirmation dialog;
                                // the submit pass adds to the cart for ORDER_ANOTHER or completes
                                // the order for ORDER_COMPLETE, with permitCount as the quantity.
                                // ORDER_UPDATE does nothing here.
                                if (response.body().getStatus() == 1) {
                                    if (isTest) {
                                        switch (ORDER_ACTION) {
                                            case ORDER_ANOTHER:
                                                addToCart(data, permitCount);
                                                break;
                                            case ORDER_COMPLETE:
                                                mPresenter.completeOrder(data, permitCount);
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        confirmVehicleData();

                                    }
                                } else if (response.body().getContent() != null) {
                                    enableButtons(true);
                                    // Status 0 with UnitFailed or PropertyFailed stores the
                                    // returned limit as the new unit or property maximum and shows
                                    // the matching dialog; other content with status 0 shows
                                    // nothing.
                                    if (response.body().getStatus() == 0) {
                                        String isErrorMessage = response.body().getContent();
                                        switch (isErrorMessage) {
                                            case UnitFailed:
                                                Utils.setUnitMaxCount(response.body().getLimit());
                                                showDailyLimitAlert(false, response.body().getMessage());
                                                break;
                                            case PropertyFailed:
                                                Utils.setPropertyMaxCount(response.body().getLimit());
                                                showDailyLimitAlert(true, response.body().getMessage());
                                                break;
                                        }
                                    } else {
                                        // A status other than 0 and 1 with content present follows
                                        // the same path as status 1.
                                        if (isTest) {
                                            switch (ORDER_ACTION) {
                                                case ORDER_ANOTHER:
                                                    addToCart(data, permitCount);
                                                    break;
                                                case ORDER_COMPLETE:
                                                    mPresenter.completeOrder(data, permitCount);
                                                    break;
                                                case ORDER_UPDATE:
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else {
                                            confirmVehicleData();

                                        }
                                    }
                                } else {
                                    Toast.makeText(OrderInstantPermitActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    enableButtons(true);
                                }
                            } else {
                                Toast.makeText(OrderInstantPermitActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                enableButtons(true);
                            }

                        } catch (Exception e) {
                            Toast.makeText(OrderInstantPermitActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            enableButtons(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Throwable t) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(OrderInstantPermitActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        enableButtons(true);
                    }
                });
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                enableButtons(true);
                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            enableButtons(true);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancelable, so the user must answer the dialog itself.
     */
    private void showDuplicateAlert() {
        DuplicateFragmentDialog dialog;
        dialog = new DuplicateFragmentDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setCancelable(false);

    }

    /**
     * true picks the property title and false the unit title; the server's message is shown in
     * both cases.
     */
    private void showDailyLimitAlert(boolean isError, String message) {
        try {
            OrderPermitDialog orderPermitDialog_ = null;
            if (isError) {
                orderPermitDialog_ = OrderPermitDialog.getInstance(message, 3, getString(R.string.daily_limit_property_title));
            } else {
                orderPermitDialog_ = OrderPermitDialog.getInstance(message, 3, getString(R.string.daily_limit_unit_title));
            }
            if (orderPermitDialog_ != null) {
                orderPermitDialog_.show(getSupportFragmentManager(), "OrderPermitDialog");
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
