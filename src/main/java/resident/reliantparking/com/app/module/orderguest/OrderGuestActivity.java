/*
 * Runs the screen where a resident orders guest parking permits or edits an existing one, with a
 * count of permits, a start date and time, an expiry date and optional vehicle details. Startup
 * reads intent extras, binds the views and, after a short delay, creates the presenter and fills
 * the form from the passed list or from a fetched one. Ordering is a chain of callbacks:
 * processOrder, an optional duplicate plate check, a fetch of daily limits, a daily-limit check, a
 * confirmation dialog, then a second limit pass that adds to the cart or completes the order.
 * ORDER_ACTION, permitCount, availableCount, mContent and mVehicle are shared by these steps, and
 * buttons are disabled while a request is pending.
 */
package resident.reliantparking.com.app.module.orderguest;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.datasource.user.model.CheckIsAlreadyPersentLiccenseResponseModel;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.user.remote.apiUser;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.DuplicateFragmentDialog;
import resident.reliantparking.com.app.module.common.GuestPermitMessageDialog;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.common.VehicleDetailsConfirmationDialog;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.editvehicle.EditGuestVehicleFragment;
import resident.reliantparking.com.app.module.editvehicle.VehiclePresenter;
import resident.reliantparking.com.app.module.faq_rules_condition.TermsOfActivity;
import resident.reliantparking.com.app.module.guestpermit.GuestVehiclePermitActivity;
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
 * Acts as the presenter's view and as the listener for the toolbar, the embedded vehicle fragment
 * and several dialogs, so much of its control flow enters through the overridden callbacks below
 * rather than direct calls.
 */
public class OrderGuestActivity extends BaseActivity implements OrderGuestPermitContract.View, EditGuestVehicleFragment.OnFragmentInteractionListener,
        ToolbarWithCartFragment.ToolbarListener, VehicleDetailsConfirmationDialog.VehicleDetailsConfirmationDialogListener,
        TermsAndParkingDialog.DialogListener, OrderPermitDialog.DialogListener, GuestPermitMessageDialog.GuestPermitMessageDialogListener {
    private static final String TAG = OrderGuestActivity.class.getSimpleName();
    /**
     * Bundle keys shared by the getInstance factories and collectData; each key must match on both
     * sides or the extra is silently not read.
     */
    private static final String ARG_DATA = "resident.reliantparking.OrderGuestActivity.data";
    private static final String ARG_PERMIT = "resident.reliantparking.OrderGuestActivity.permit";
    private static final String ARG_ACTION = "resident.reliantparking.OrderGuestActivity.action";
    /**
     * Mode codes held in ORDER_ACTION: ORDER_ANOTHER adds to the cart and stays in ordering,
     * ORDER_COMPLETE checks out directly, and ORDER_UPDATE edits the permit passed in.
     */
    private static final int ORDER_ANOTHER = 100;
    private static final int ORDER_COMPLETE = 101;
    private static final int ORDER_UPDATE = 102;
    /**
     * Starts at 0 unless ARG_ACTION is supplied, and processOrder overwrites it with the button's
     * action before any network step reads it, so callbacks that finish later dispatch on the last
     * button pressed.
     */
    private int ORDER_ACTION =0;
    private LinearLayout removeGuestPermitCountContainer, addGuestPermitCountContainer;
    private TextView pageHeader, termsOfCondition;
    private LinearLayout termsAndConditionContainer;
    private Button continueButton, orderAnotherPermit, cancelButton;
    private CardView progressBar;
    private LinearLayout vehicleEditContainer, permitDateContainer,
            cartAddContainer, validityExtendContainer, addGuestPermitCount, removeGuestPermitCount, permitRemainingContainer;
    private LinearLayout contentPanel;
    /**
     * Number of permits the user has chosen; each one multiplies the permit validity when the
     * expiry date is computed, and it is reset to 1 whenever a fresh permit list arrives.
     */
    private int permitCount = 1;
    /**
     * Permits still orderable, set only by displayAvailableData; it caps the add button and gives
     * the remaining count shown to the user.
     */
    private int availableCount = 0;
    private TextView availableForOneDayCount, startDate, expireDate, permitRemainingForThisMonth, startTime;
    private LinearLayout editContainer;
    private EditText nickname_et;
    private ToolbarWithCartFragment mCartFragment;
    private EditGuestVehicleFragment mFragment;
    /**
     * List passed in the intent; when it is null, setupData asks the presenter to fetch one
     * instead.
     */
    private GuestPermitList mData;
    private Permit mPermit;
    /**
     * List the form currently works from, set by setupData; calculateExpirationDate and
     * processOrder read its validity and vehicle-required flag.
     */
    private GuestPermitList mContent;
    private OrderGuestPermitContract.Presenter mPresenter;
    private SweetAlertDialog pDialog;
    /**
     * Latest vehicle details pushed by the embedded fragment through updateVehicleData; the
     * ordering steps build permits from this field.
     */
    private Vehicle mVehicle;
    /**
     * The switch statements on the daily-limit response content compare against these two strings,
     * so they must stay compile-time constants.
     */
    private static final String UnitFailed = "UnitFailed";
    private static final String PropertyFailed = "PropertyFailed";
    private ScrollView main;
    /**
     * Hour used to seed the time picker, refreshed from the current clock each time the picker
     * opens.
     */
    private int mHour;
    /**
     * Retrofit interface used for the duplicate plate, guest list and daily limit calls made
     * straight from this activity, alongside the presenter's own calls.
     */
    apiUser service;

    /**
     * Opens the screen with no extras, so ORDER_ACTION stays 0 and mData is null;
     * permitAddedToCart uses it to restart ordering with a freshly fetched list.
     */
    private static Intent getInstance(Context context) {
        return new Intent(context, OrderGuestActivity.class);
    }

    public static Intent getInstance(Context context, GuestPermitList data) {
        Intent intent = new Intent(context, OrderGuestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Edit entry point: ARG_ACTION set to ORDER_UPDATE makes initAction switch the header and
     * buttons to save mode and makes displayData take the start date from the permit.
     */
    public static Intent getInstance(Context context, Permit data, GuestPermitList guestData) {
        Intent intent = new Intent(context, OrderGuestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ACTION, ORDER_UPDATE);
        bundle.putSerializable(ARG_DATA, guestData);
        bundle.putSerializable(ARG_PERMIT, data);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Adds the permit without ARG_ACTION, so the screen stays in ordering mode while
     * displayEditVehicle passes the permit to the vehicle fragment; the overload below does the
     * same for the other caller type.
     */
    public static Intent getInstance(GuestVehiclePermitActivity context, GuestPermitList data, Permit mPermitToEdit) {
        Intent intent = new Intent(context, OrderGuestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        bundle.putSerializable(ARG_PERMIT, mPermitToEdit);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getInstance(InstantVehicalPermitActivity context, GuestPermitList data, Permit mPermitToEdit) {
        Intent intent = new Intent(context, OrderGuestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        bundle.putSerializable(ARG_PERMIT, mPermitToEdit);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Called by the presenter when no data could be loaded: with a network it shows a server
     * error, and without one it offers a retry that asks the presenter for the permit list again.
     */
    @Override
    public void dataNotAvailable() {
        if (App.getInstance().checkIfHasNetwork()) {
            showAlert(OrderGuestActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
        } else {
            noInternet(new RetryListener() {
                @Override
                public void retry() {
                    mPresenter.getPermitList();
                }
            });
        }
    }

    /**
     * The order here matters: collectData must fill the mode and data fields before initView and
     * initAction read them, and the service must exist before any click can start a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oder_guest_permit);
        service = UserClient.getClient().create(apiUser.class);
        collectData(getIntent());
        initView();
        initAction();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looked up after the layout is inflated because the toolbar fragment is declared in it;
        // the order-another button refreshes its cart badge through this reference.
        mCartFragment = (ToolbarWithCartFragment) fragmentManager.findFragmentById(R.id.toolbarFragment);
    }

    /**
     * Copies each extra only when its key is present, so missing keys leave ORDER_ACTION at 0 and
     * mData and mPermit null; any failure is logged and startup continues with those defaults.
     */
    private void collectData(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {

                if (intent.getExtras().containsKey(ARG_ACTION)) {
                    ORDER_ACTION = intent.getExtras().getInt(ARG_ACTION);
                }
                if (intent.getExtras().containsKey(ARG_DATA)) {
                    mData = (GuestPermitList) intent.getExtras().getSerializable(ARG_DATA);
                }
                if (intent.getExtras().containsKey(ARG_PERMIT)) {
                    mPermit = (Permit) intent.getExtras().getSerializable(ARG_PERMIT);
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Binds the views and hides the count buttons, action buttons, terms and vehicle sections;
     * calculateExpirationDate, remainingPermit and the delayed setup in initAction reveal them
     * once data is known.
     */
    private void initView() {
        try {
            pageHeader = findViewById(R.id.pageHeader);
            progressBar = findViewById(R.id.progressBar);
            vehicleEditContainer = findViewById(R.id.vehicleEditContainer);
            cartAddContainer = findViewById(R.id.cartAddContainer);
            permitDateContainer = findViewById(R.id.permitDateContainer);
            termsAndConditionContainer = findViewById(R.id.termsAndConditionContainer);
            termsAndConditionContainer.setVisibility(View.GONE);

            addGuestPermitCountContainer = findViewById(R.id.addGuestPermitCountContainer);
            addGuestPermitCountContainer.setVisibility(View.GONE);

            removeGuestPermitCountContainer = findViewById(R.id.removeGuestPermitCountContainer);
            removeGuestPermitCountContainer.setVisibility(View.GONE);

            validityExtendContainer = findViewById(R.id.validityExtendContainer);
            permitRemainingContainer = findViewById(R.id.permitRemainingContainer);
            addGuestPermitCount = findViewById(R.id.addGuestPermitCount);
            removeGuestPermitCount = findViewById(R.id.removeGuestPermitCount);
            nickname_et = findViewById(R.id.nickname_et);
            availableForOneDayCount = findViewById(R.id.availableForOneDayCount);
            termsOfCondition = findViewById(R.id.termsOfCondition);
            startDate = findViewById(R.id.startDate);
            startTime = findViewById(R.id.startTime);
            expireDate = findViewById(R.id.expireDate);
            permitRemainingForThisMonth = findViewById(R.id.permitRemainingForThisMonth);
            permitRemainingForThisMonth.setVisibility(View.GONE);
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

            setupToolbar();

            // Replaces the exact word "Guest" in the layout texts with the property's own term for
            // guests; text with other capitalisation is left unchanged.
            String headerText = pageHeader.getText().toString().replace("Guest", DashboardActivity.PropertyGuestName);

            pageHeader.setText(headerText);

            TextView headerBottomText = findViewById(R.id.headerBottomText);
            headerBottomText.setText(headerBottomText.getText().toString().replace("Guest", DashboardActivity.PropertyGuestName));

            TextView vehicleGuestText = findViewById(R.id.vehicleGuestText);
            vehicleGuestText.setText(vehicleGuestText.getText().toString().replace("Guest", DashboardActivity.PropertyGuestName));

            // The button text uses lowercase wording, so both sides of the replacement are
            // lowercased to match it.
            orderAnotherPermit.setText(orderAnotherPermit.getText().toString().replace("Guest".toLowerCase(), DashboardActivity.PropertyGuestName.toLowerCase()));

            // Formats the current time with a 24-hour hour plus a marker, then reparses it and
            // reformats it with a 12-hour hour, so for example 14:05 is shown as "02:05 PM"; a
            // parse failure leaves the field's layout text.
            String time = new SimpleDateFormat("HH:mm a", Locale.getDefault()).format(new Date());

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                Date d = sdf.parse(time);

                startTime.setText(formatter.format(d));
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupToolbar() {
        try {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Wires every click handler; presenter creation and data setup run half a second later on the
     * main thread, so handlers that touch mPresenter or mContent in that window reach an exception
     * that their try blocks catch and log.
     */
    private void initAction() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter = new OrderGuestPermitPresenter(OrderGuestActivity.this);

                // Edit mode relabels the page and hides the ordering-only sections; ordering mode
                // instead shows the terms section.
                if (ORDER_ACTION == ORDER_UPDATE) {
                    setupOrderUpdateData();
                } else {
                    Util.setVisibility(termsAndConditionContainer, true);
                }
                // Runs in both modes; with mData null this triggers a fetch whose result comes
                // back through gotPermitList.
                setupData(mData);
            }
        }, 500);

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });
        // The save or complete button keeps edit mode when the screen was opened for editing, and
        // otherwise checks out without staying on the page.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ORDER_ACTION == ORDER_UPDATE) {
                    processOrder(ORDER_UPDATE);
                } else {
                    processOrder(ORDER_COMPLETE);
                }
            }
        });

        orderAnotherPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the order-another chain and refreshes the toolbar cart count right away,
                // before the asynchronous cart add has finished.
                processOrder(ORDER_ANOTHER);
                mCartFragment.refreshData();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each change is followed by calculateExpirationDate, which moves the expiry date, updates
        // the remaining count, toggles both count buttons and re-runs the daily-limit check for
        // the new range.
        addGuestPermitCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permitCount = permitCount + 1;
                calculateExpirationDate();
            }
        });

        removeGuestPermitCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permitCount = permitCount - 1;
                calculateExpirationDate();
            }
        });

        termsOfCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TermsAndParkingDialog().show(getSupportFragmentManager(), "");
            }
        });

        // Taps on blank areas of the form close the soft keyboard; failures there are only logged.
        editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideSoftKeyboard();
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        });

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideSoftKeyboard();
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        });

        contentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideSoftKeyboard();
                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        });
    }

    /**
     * Opens a time picker seeded with the current hour and minute, not with the time already
     * shown, and writes the chosen time back as 12-hour text.
     */
    private void selectTime() {

        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        final TimePickerDialog.OnTimeSetListener timeSetListener;

        timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Minutes below 10 get a leading zero, so 7 becomes "07"; the hour is never
                // padded.
                String minute_string;
                if(minute>=0 && minute<10){
                    minute_string = "0"+minute;
                }else {
                    minute_string = String.valueOf(minute);
                }
                String AMPM="AM";
                // Hours 0 to 11 are morning and 12 to 23 afternoon.
                if (hourOfDay >=0 && hourOfDay < 12) {
                    AMPM = "AM";
                } else {
                    AMPM = "PM";
                }

                // Midnight maps to 12, so 0:05 becomes "12:05 AM", and other morning hours keep
                // their value.
                int hour_k=0;
                if(AMPM.equals("AM")){
                    if(hourOfDay == 0){
                        hour_k = 12;
                    }else {
                        hour_k = hourOfDay;
                    }
                }
                else{
                    // Noon stays 12 and hours 13 to 23 drop by 12, so 13:30 becomes "1:30 PM" and
                    // 12:00 becomes "12:00 PM".
                    if(hourOfDay == 12){
                        hour_k = 12;
                    }
                    else  if(hourOfDay >=13 && hourOfDay <=23){
                        hour_k = hourOfDay - 12;
                    }
                    else {
                        hour_k = 00;
                    }
                }

                String time = hour_k+":"+ minute_string+" "+AMPM;

                startTime.setText(time);
            }
        };

        // The final false asks the picker for 12-hour mode, matching the text format built in the
        // listener.
        CustomTimePickerDialog customTimePickerDialog = new CustomTimePickerDialog(this,
                timeSetListener, mHour,  minute,
                false);

        customTimePickerDialog.show();
    }

    /**
     * Entry point of both order buttons: it records the action, then decides whether the vehicle
     * must first be validated and checked for a duplicate plate before the limit checks run.
     */
    private void processOrder(int orderAction) {
        try {
            ORDER_ACTION = orderAction;

            // A null vehicle-required flag counts as not required, as does a null mContent.
            if (mContent != null && mContent.getVehicleInfoRequired() != null && mContent.getVehicleInfoRequired()) {
                if (Util.guestVehicleInformationIncludedChecking(this, mVehicle)) {
                    checkIsNotDuplicateLicensePlate();
                } else {
                    if (mFragment != null) {
                        mFragment.displayLicensePlateRequiredMessage();
                    }
                }
            } else {

                // Without required vehicle details the duplicate check and the confirmation dialog
                // are skipped, and the limit check plus the order run at once.
                vehicleDataConfirmed(mVehicle);
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    /**
     * Shows the vehicle confirmation dialog after a half-second delay; its confirm callback is
     * vehicleDataConfirmed, which starts the second, ordering pass of the limit check.
     */
    private void confirmVehicleData() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    VehicleDetailsConfirmationDialog dialogFragment = new VehicleDetailsConfirmationDialog();
                    dialogFragment.show(getSupportFragmentManager(), "");
                    dialogFragment.setCancelable(false);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VehicleDetailsConfirmationDialog_data", mVehicle);

                    // The confirmation text depends on whether the property requires guest permits
                    // to be printed.
                    if (!AppContent.getInstance().getLoginContent().getProperty().getGuestPermitPrintingRequired())
                        bundle.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.guest_vehicle_information_content_confirmation_text));
                    else
                        bundle.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.guest_vehicle_information_required_content_confirmation_text));
                    dialogFragment.setArguments(bundle);
                }
            }, 500);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Result arrives through permitAddedToCart on success or submitFailed or showMessage on
     * failure, which re-enable the buttons.
     */
    private void addToCart(Permit permit, int permitCount) {
        try {
            mPresenter.addPermitToCart(permit,permitCount);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Drops the presenter when the window detaches; presenter calls made afterwards are caught by
     * the surrounding try blocks.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoadingIndicator(boolean b) {
        if (progressBar != null) {
            progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fetched list from the presenter: the count resets to one and the buttons are re-enabled
     * before the form is rebuilt from the new content.
     */
    @Override
    public void gotPermitList(GuestPermitListResponse response, boolean isPermitsAvailable) {
        try {
            permitCount = 1;
            enableButtons(true);
            setupData(response.getContent());
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * A non-null list becomes the active content and is displayed; a null one starts a fetch, and
     * the reply re-enters here through gotPermitList.
     */
    private void setupData(GuestPermitList guestData) {
        try {

            if (guestData != null) {
                mContent = guestData;
                progressBar.setVisibility(View.GONE);
                displayData(guestData);
            } else {
                mPresenter.getPermitList();
            }


        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Edit mode starts from the permit's stored quantity; mPermit must have been passed with the
     * intent, otherwise the exception is logged and the ordering layout stays.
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
     * Builds the form from a permit list: optional vehicle section, cart section, the validity
     * label and the start date, then computes the expiry date from them.
     */
    private void displayData(GuestPermitList guestData) {
        try {
            // The vehicle fragment is added only when the list says vehicle data is required;
            // otherwise mFragment stays null and processOrder skips plate checks.
            if (guestData.getVehicleInfoRequired() != null && guestData.getVehicleInfoRequired())
                displayEditVehicle();

            Util.setVisibility(cartAddContainer, true);
            // Passes the list to the presenter to work out how many permits remain;
            // displayAvailableData is where availableCount is stored.
            mPresenter.filterAvailableCount(guestData);

            if (guestData.getPermitValidity() != null) {
                Util.setText(availableForOneDayCount, String.format(getString(R.string.permit_validity), guestData.getPermitValidity()));
            }
            // Edit mode starts from the permit's stored valid-from date when it is non-blank;
            // ordering mode starts from the list's effective date.
            if (ORDER_ACTION == ORDER_UPDATE) {
                if (mPermit != null && mPermit.getStrValidFromDate() != null && mPermit.getStrValidFromDate().trim().length() > 0)
                    Util.setText(startDate, new DateString(this).stringToDate(mPermit.getStrValidFromDate()));
            } else {
                if (guestData.getEffectiveDate() != null)
                    Util.setText(startDate, new DateString(this).stringToDate(guestData.getEffectiveDate()));
            }
            // Needs startDate filled first, since the expiry is counted from that text.
            calculateExpirationDate();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Embeds the vehicle editing fragment in editContainer and attaches a VehiclePresenter to it;
     * the fragment then reports vehicle changes through updateVehicleData.
     */
    private void displayEditVehicle() {
        try {
            Util.setVisibility(vehicleEditContainer, true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("EditVehicleFragment.button_flag", true);
            // Passes mPermit, which is null for a plain new order, so the fragment can prefill
            // from an existing permit when there is one.
            bundle.putSerializable("EditVehicleActivity.resident.reliantparking_data", mPermit);
            mFragment = EditGuestVehicleFragment.newInstance(bundle);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.editContainer);
            new VehiclePresenter(mFragment);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Recomputes everything that depends on the count or start date and ends with a server-side
     * daily-limit check, so each tap on a count button or date pick sends one request.
     */
    private void calculateExpirationDate() {
        try {
            // With a validity of 1 day and a count of 3, validityCount is 3 and the expiry is
            // three days after the start date; a null validity adds 0 days.
            if (permitCount >= 1) {

                int validityCount = 0;
                if (mContent.getPermitValidity() != null) {
                    int validity = mContent.getPermitValidity();
                    validityCount = validity * permitCount;
                }

                // The day addition works on the displayed start date text, so that text must stay
                // in the format the date utilities produce.
                String date = Util.addDaytoSelectedDate(startDate.getText().toString().trim(), validityCount);

                Util.setText(expireDate, date);
                // For example 5 available and 2 chosen leaves 3 shown as remaining.
                remainingPermit(availableCount - permitCount);
            }
            // The minus button shows only above 1, so the count cannot be lowered below 1 from the
            // UI.
            if (permitCount > 1) {
                Util.setVisibility(removeGuestPermitCountContainer, true);
            } else {
                Util.setVisibility(removeGuestPermitCountContainer, false);
            }

            // The plus button shows while the count is below availableCount; at 5 of 5 it is
            // hidden and disabled.
            if (permitCount < availableCount) {
                Util.setVisibility(addGuestPermitCountContainer, true);
                addGuestPermitCount.setEnabled(true);
            } else {
                Util.setVisibility(addGuestPermitCountContainer, false);
                addGuestPermitCount.setEnabled(false);
            }


            // Checks the new range against daily limits only to warn; nothing is ordered from this
            // call.
            checkDailylimitOnDateChange(startDate.getText().toString().trim(),
                    expireDate.getText().toString().trim());

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void submitFailed() {
        enableButtons(true);
    }

    /**
     * Restarts this screen with no extras, so the new instance fetches a fresh list and available
     * count after the cart add.
     */
    @Override
    public void permitAddedToCart() {
        try {
            Toast.makeText(this, getString(R.string.added_guest_data_to_cart), Toast.LENGTH_SHORT).show();
            startActivityWithAnimation(OrderGuestActivity.getInstance(this));
            finish();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void showMessage(int title, int message) {
        try {
            showAlert(this, getString(title), getString(message));
            enableButtons(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Disabled during each request so the order buttons cannot start a second chain while one is
     * pending; every callback path turns them back on.
     */
    private void enableButtons(boolean isEnable) {
        try {
            orderAnotherPermit.setEnabled(isEnable);
            continueButton.setEnabled(isEnable);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void showExceedMessage(int cartCount) {
        showAlert(this, getString(R.string.guest_allowed_limit_exceed_title), String.format(getString(R.string.guest_allowed_limit_exceed), cartCount));
    }

    @Override
    public void vehicleUpdateSuccessful(Permit permitToEdit) {

    }

    /**
     * Zero available with permits already selected hides the cart, vehicle and date sections; in
     * that case availableCount keeps its earlier value.
     */
    @Override
    public void displayAvailableData(int availableCount, int selectedCount) {
        try {
            if (availableCount == 0 && selectedCount > 0) {

                Util.setVisibility(cartAddContainer, false);
                Util.setVisibility(vehicleEditContainer, false);
                Util.setVisibility(permitDateContainer, false);
            } else {
                this.availableCount = availableCount;
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Shows a non-cancelable progress dialog while the cart syncs and dismisses it when called
     * with false.
     */
    @Override
    public void updatingTheCartDataToServer(boolean showDialog) {
        if (showDialog) {
            pDialog = new SweetAlertDialog(this, 5);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getString(R.string.updating_cartData));
            pDialog.setCancelable(false);
            pDialog.show();
        } else if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Shows the server's message when the failed checkout reply has one, otherwise a generic
     * server error.
     */
    @Override
    public void orderPermitFailed(GetOrderCheckOutResponse body) {
        try {
            showAlert(this, getString(R.string.error_app), body != null && body.getMessage() != null ? body.getMessage() : getString(R.string.server_error));
            enableButtons(true);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * After a successful edit the screen closes once the user confirms the alert.
     */
    @Override
    public void gotEditedData(GetPermitResponse data) {
        try {
            showAlert(this, getString(R.string.edit_alert), data.getMessage(), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    finish();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void editSubmitFailed(BaseResponse response) {
        try {
            showAlert(this, getString(R.string.error_sorry), response.getMessage() != null ? response.getMessage() : getString(R.string.server_error));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Empties the local cart list, opens the permit PDF from the returned download path, then
     * closes this screen.
     */
    @Override
    public void orderPermitSuccess(GetOrderCheckOutResponse body) {
        try {
            mPresenter.clearCartList();
            startActivity(ActivityUtils.createPDFIntent(body.getContent().getDownloadPath()));
            finish();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void callPayment() {
        try {
            // The request code here is matched in onActivityResult. It is the same number as
            // ORDER_ANOTHER, but the two are compared in unrelated places.
            startActivityForResult(PaymentActivity.getInstance(OrderGuestActivity.this, "do_GUEST"), PaymentActivity.REQUEST_CODE);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Only a successful payment result continues to checkout, using the transaction id from the
     * returned response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PaymentActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            GetTransactionResponse getTransactionResponse = (GetTransactionResponse) data.getSerializableExtra("resultData");
            if (getTransactionResponse != null) {
                mPresenter.orderCheckOut(getTransactionResponse.getTransactionResponse().getTransId());
            }
        } else {
            // Any other result, such as a cancelled payment, ends the screen with the
            // added-to-cart message.
            Toast.makeText(this, getString(R.string.added_guest_data_to_cart), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Always reveals the continue and cancel buttons; the remaining count and the order-another
     * button apply only outside edit mode.
     */
    private void remainingPermit(int remainingCount) {
        try {
            Util.setVisibility(continueButton, true);
            Util.setVisibility(cancelButton, true);
            if (ORDER_ACTION == ORDER_UPDATE) return;

            Util.setText(permitRemainingForThisMonth, String.valueOf(remainingCount));
            // With 0 remaining the order-another button is hidden, so only the continue path stays
            // available.
            if (remainingCount < 1)
                Util.setVisibility(orderAnotherPermit, false);
            else
                Util.setVisibility(orderAnotherPermit, true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Called by the vehicle fragment whenever its data changes; the order steps read mVehicle
     * rather than asking the fragment.
     */
    @Override
    public void updateVehicleData(Vehicle vehicle) {
        mVehicle = vehicle;
    }

    /**
     * Leaving for the cart closes this screen.
     */
    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
        finish();
    }

    @Override
    public void logoClick() {
        // Not required here.
    }

    /**
     * Seeds the picker with the current start date text; a chosen date replaces that text and
     * recomputes the expiry, count buttons and limit check.
     */
    private void selectDate() {
        DatePickerDialog.OnDateSetListener dateSetListener;
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                startDate.setText(new DateString(OrderGuestActivity.this).stringToDate(year, monthOfYear, dayOfMonth));
                calculateExpirationDate();
            }
        };
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        date.setArguments(new DateString(this).convertToDates(startDate.getText().toString()));
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(dateSetListener);
        date.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Reached from processOrder when vehicle data is optional and from the confirmation dialog
     * after the first limit pass; both branches read the mVehicle field.
     */
    @Override
    public void vehicleDataConfirmed(Vehicle vehicle) {
        try {
            Permit vehicleInfo;
            // Edit mode sends the edited permit straight to the presenter without the daily-limit
            // passes; the result returns through gotEditedData or editSubmitFailed.
            if (ORDER_ACTION == ORDER_UPDATE) {
                // Merges the current vehicle into the passed permit before its dates and nickname
                // are overwritten from the form.
                vehicleInfo = Util.addVehicleDataToPermit(mPermit, mVehicle);

                mPermit.setEffectiveDate(startDate.getText().toString().trim());
                mPermit.setExpiryDate(expireDate.getText().toString().trim());
                mPermit.setNickname(nickname_et.getText().toString().trim());
                // Only these fields reach the edit request; the resident id comes from the
                // logged-in user.
                EditPermit edit = new EditPermit();
                edit.setPermitID(mPermit.getPermitID());
                edit.setResidentID(AppContent.getInstance().getLoginContent().getUser().getId());
                edit.setVehicleID(mPermit.getVehicleID());
                edit.setEffectiveDate(mPermit.getEffectiveDate());
                edit.setExpirationDate(mPermit.getExpiryDate());
                edit.setLicensePlate(mPermit.getLicensePlate());
                edit.setNickname(mPermit.getNickname());
                mPresenter.editPermit(edit);
            } else {
                // Ordering mode builds a new permit from the vehicle and form values.
                vehicleInfo = Util.addVehicleDataToPermit(new Permit(), mVehicle);
                // A negative count stops the order before buttons are disabled or any request is
                // sent.
                if (permitCount < 0) {
                    return;
                }
                // Disabled here because the limit fetch below is asynchronous; the callbacks
                // re-enable them.
                enableButtons(false);

                vehicleInfo.setEffectiveDate(startDate.getText().toString().trim());
                vehicleInfo.setExpiryDate(expireDate.getText().toString().trim());
                vehicleInfo.setNickname(nickname_et.getText().toString().trim());

                // Vehicle-required flag and cost are copied only when present in the list, leaving
                // the new permit's defaults otherwise.
                if (mContent != null) {
                    if (mContent.getVehicleInfoRequired() != null)
                        vehicleInfo.setVehicleInfoRequired(mContent.getVehicleInfoRequired());

                    if (mContent.getGuestPermitCost() != null)
                        vehicleInfo.setPermitCost(mContent.getGuestPermitCost());
                }

                // Second pass: isTest true makes checkDailylimit place the order instead of
                // opening the confirmation dialog.
                getLimitsCount(vehicleInfo.getEffectiveDate(),
                        vehicleInfo.getExpiryDate(), true, vehicleInfo);
            }


        } catch (Exception e) {
            // Any exception while building the permit is reported as a server error.
            showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
        }
    }

    @Override
    public void setPresenter(OrderGuestPermitContract.Presenter presenter) {

    }

    @Override
    public void callHTMLData(String url) {
        startActivityWithAnimation(TermsOfActivity.getInstance(this, url));
    }

    /**
     * First network step when vehicle details are required: asks the server whether the plate is
     * already in use for the chosen date range.
     */
    private void checkIsNotDuplicateLicensePlate() {
        try {

            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);


            final String startDatee = startDate.getText().toString().trim();
            final String endDatee = expireDate.getText().toString().trim();
            // Reads the plate straight from the fragment's field; mFragment exists here because
            // processOrder only calls this when vehicle data is required.
            String license=mFragment.licenseName.getText().toString().trim();
            if (Utils.isConnectingToInternet(this)) {
                Call<CheckIsAlreadyPersentLiccenseResponseModel> call = service.checkIsAlreadyLicensePlate(startDatee, endDatee, license);
                call.enqueue(new Callback<CheckIsAlreadyPersentLiccenseResponseModel>() {
                    @Override
                    public void onResponse(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Response<CheckIsAlreadyPersentLiccenseResponseModel> response) {
                        // Only a SUCCESS status counts as no duplicate; a missing body or any
                        // other status shows the duplicate dialog.
                        if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equals(Constant.SUCCESS)) {

                            // First pass of the limit check, with isTest false and no permit, so a
                            // passing result opens the confirmation dialog instead of ordering.
                            getLimitsCount(startDatee, endDatee, false, null);


                        } else {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            showDuplicateAlert();
                        }

                    }

                    @Override
                    public void onFailure(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Throwable throwable) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                        Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();


                    }
                });

            } else {

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception ex) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the property and unit daily limits from the guest permit list before checking
     * them, so the limit check uses current values; isTest and vehicleInfo pass through unchanged.
     */
    private void getLimitsCount(final String startDatee, final String endDatee,
                                final boolean isTest, final Permit vehicleInfo) {


        try {

            // checkDailylimit disables the buttons again after this reply enables them, so they
            // stay off until the limit reply.
            enableButtons(false);
            if (Utils.isConnectingToInternet(this)) {
                Call<GuestPermitListResponse> call = service.getGuestPermitList(AppContent.getInstance().getLoginContent().getUserToken());
                call.enqueue(new Callback<GuestPermitListResponse>() {
                    @Override
                    public void onResponse(Call<GuestPermitListResponse> call, Response<GuestPermitListResponse> response) {
                        enableButtons(true);
                        if (response.body() != null && response.body().getContent() != null) {
                            // Each limit is stored only when the reply includes it, otherwise the
                            // value held by Utils stays.
                            if (response.body().getContent().getDailyGuestPropertyLimit() != null) {
                                Utils.setPropertyMaxCount(response.body().getContent().getDailyGuestPropertyLimit());
                            }
                            if (response.body().getContent().getGuestDaliyUnitLimit() != null)
                                Utils.setUnitMaxCount(response.body().getContent().getGuestDaliyUnitLimit());

                            // Uses the limits just stored, since checkDailylimit reads them back
                            // from Utils.
                            checkDailylimit(startDatee, endDatee, isTest, vehicleInfo);

                        } else {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            // A reply without content is handled with the same dialog as a
                            // duplicate plate.
                            showDuplicateAlert();
                        }

                    }

                    @Override
                    public void onFailure(Call<GuestPermitListResponse> call, Throwable throwable) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                        Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        enableButtons(true);

                    }
                });

            } else {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
                enableButtons(true);
            }


        } catch (Exception ex) {
            Timber.d(ex);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            enableButtons(true);
        }
    }


    /**
     * Sends the date range with the property, unit and stored maximum counts; a pass or a FAILED
     * limit goes on to the next step, while a property or unit limit breach shows an alert and
     * stops.
     */
    private void checkDailylimit(String startDatee, String endDatee, final boolean isTest, final Permit vehicleInfo) {

        try {

            enableButtons(false);
            // The call is built before the connection check, so the getters throw into the catch
            // below if login content is missing.
            Call<CheckIsAlreadyPersentLiccenseResponseModel> call =
                    service.checkDailyLimits(startDatee, endDatee, AppContent.getInstance().getLoginContent().getProperty().getPropertyID(),
                            AppContent.getInstance().getLoginContent().getUnitId(),
                            Utils.getPropertyMaxCount(), Utils.getUnitMaxCount());

            if (Utils.isConnectingToInternet(this)) {

                call.enqueue(new Callback<CheckIsAlreadyPersentLiccenseResponseModel>() {
                    @Override
                    public void onResponse(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Response<CheckIsAlreadyPersentLiccenseResponseModel> response) {
                        enableButtons(true);
                        Log.d("OrderGuestActivity", "setupAvailableData: " + call.request());

                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);

                            if (response.body() != null && response.body().getStatus() != null) {


                                if (response.body().getStatus().equals(Constant.SUCCESS)) {

                                    // With isTest true the order is placed; ORDER_ACTION is
                                    // ORDER_ANOTHER or ORDER_COMPLETE here, because the edit path
                                    // never calls getLimitsCount.
                                    if (isTest) {

                                        // ORDER_ANOTHER adds to the cart and reopens the screen;
                                        // ORDER_COMPLETE hands the permit and count to the
                                        // presenter to complete the order.
                                        switch (ORDER_ACTION) {
                                            case ORDER_ANOTHER:
                                                addToCart(vehicleInfo, permitCount);
                                                break;
                                            case ORDER_COMPLETE:
                                                mPresenter.completeOrder(vehicleInfo, permitCount);
                                                break;
                                        }

                                    } else {
                                        // First pass succeeded: ask the user to confirm the
                                        // vehicle before the second pass.
                                        confirmVehicleData();
                                    }
                                } else {
                                    if (response.body().getContent() != null) {
                                        enableButtons(true);
                                        // A limit value other than FAILED marks a real breach: the
                                        // server's limit is stored for later requests and the
                                        // matching alert is shown.
                                        if (!response.body().getLimit().equals(Constant.FAILED)) {

                                            // Content names which limit failed; any other content
                                            // value shows nothing.
                                            switch (response.body().getContent()) {
                                                case PropertyFailed:
                                                    Utils.setPropertyMaxCount(response.body().getLimit());
                                                    showDailyLimitAlert(true, response.body().getMessage());
                                                    break;
                                                case UnitFailed:
                                                    Utils.setUnitMaxCount(response.body().getLimit());
                                                    showDailyLimitAlert(false, response.body().getMessage());
                                                    break;
                                            }

                                        } else {
                                            // A limit of FAILED is handled like SUCCESS and the
                                            // flow continues.
                                            if (isTest) {
                                                switch (ORDER_ACTION) {
                                                    case ORDER_ANOTHER:
                                                        addToCart(vehicleInfo, permitCount);
                                                        break;
                                                    case ORDER_COMPLETE:
                                                        mPresenter.completeOrder(vehicleInfo, permitCount);
                                                        break;
                                                }
                                            } else {
                                                confirmVehicleData();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        enableButtons(true);
                                    }

                                }
                            } else {
                                Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                enableButtons(true);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            enableButtons(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Throwable throwable) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                        Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        enableButtons(true);

                    }
                });

            } else {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                enableButtons(true);
                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ex) {

            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            enableButtons(true);
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Warning-only version of checkDailylimit for date and count changes: it shows the same breach
     * alerts and stores the returned limits but never orders or confirms.
     */
    private void checkDailylimitOnDateChange(String startDatee, String endDatee) {

        try {

            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

            // The buttons stay disabled until this reply, so a stale range cannot be submitted
            // while the check is pending.
            enableButtons(false);
            Call<CheckIsAlreadyPersentLiccenseResponseModel> call = service.checkDailyLimits(startDatee, endDatee, AppContent.getInstance().getLoginContent().getProperty().getPropertyID(), AppContent.getInstance().getLoginContent().getUnitId(),
                    Utils.getPropertyMaxCount(), Utils.getUnitMaxCount());

            if (Utils.isConnectingToInternet(this)) {

                call.enqueue(new Callback<CheckIsAlreadyPersentLiccenseResponseModel>() {
                    @Override
                    public void onResponse(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Response<CheckIsAlreadyPersentLiccenseResponseModel> response) {
                        try {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);

                            enableButtons(true);

                            if (response.body() != null && response.body().getStatus() != null) {


                                // A pass just re-enables the buttons; a FAILED limit is ignored
                                // here.
                                if (response.body().getStatus().equals(Constant.SUCCESS)) {
                                    enableButtons(true);
                                } else {
                                    if (response.body().getContent() != null) {
                                        enableButtons(true);
                                        // Storing the returned limit means the next order check
                                        // sends the updated maximum.
                                        if (!response.body().getLimit().equals(Constant.FAILED)) {

                                            switch (response.body().getContent()) {
                                                case PropertyFailed:
                                                    Utils.setPropertyMaxCount(response.body().getLimit());
                                                    showDailyLimitAlert(true, response.body().getMessage());
                                                    break;
                                                case UnitFailed:
                                                    Utils.setUnitMaxCount(response.body().getLimit());
                                                    showDailyLimitAlert(false, response.body().getMessage());
                                                    break;
                                            }

                                        }
                                    } else {
                                        Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        enableButtons(true);
                                    }

                                }
                            } else {
                                Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                enableButtons(true);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            enableButtons(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckIsAlreadyPersentLiccenseResponseModel> call, Throwable throwable) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);

                        Toast.makeText(OrderGuestActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        enableButtons(true);

                    }
                });

            } else {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                enableButtons(true);
                Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            enableButtons(true);
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside, so the user must acknowledge it.
     */
    private void showDuplicateAlert() {
        DuplicateFragmentDialog dialogFragment = new DuplicateFragmentDialog();
        dialogFragment.show(getSupportFragmentManager(), "");
        dialogFragment.setCancelable(false);
    }

    /**
     * Acknowledging one of the alerts re-enables the order buttons.
     */
    @Override
    public void clickOK(int mCode) {
        enableButtons(true);
    }

    @Override
    public void clickCancel() {

    }


    /**
     * Builds the limit alert for a property or unit breach, with the server message in the text;
     * the unit version also includes the stored unit maximum.
     */
    private void showDailyLimitAlert(boolean isPro, String msg) {


        try {
            OrderPermitDialog alertDialog;
            // isPro true selects the property texts, false the unit texts.
            if (isPro)

                alertDialog = OrderPermitDialog.getInstance(getString(R.string.daily_limit_property_msg, msg), 3,
                        getString(R.string.daily_limit_property_title));
            else
                alertDialog = OrderPermitDialog.getInstance(getString(R.string.daily_limit_unit_msg, Utils.getUnitMaxCount(), msg), 3,
                        getString(R.string.daily_limit_unit_title));

            if (alertDialog != null)
                alertDialog.show(getSupportFragmentManager(), "OrderPermitDialog");


        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
