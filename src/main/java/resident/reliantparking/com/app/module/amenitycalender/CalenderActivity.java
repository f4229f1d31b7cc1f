/*
 * Shows a date picker for booking an amenity under an instant guest permit, then opens the slot
 * screen for the picked date. onCreate copies the launch extras into fields, and initView fills
 * the header labels, bounds the picker and, through setupToolbar, reaches callData, which asks
 * CalenderPresenter for the amenity's hours. The presenter answers through gotDateData, which
 * shows the first slot's opening hours and stores its end time in end_time. Picking a date passes
 * the formatted date, the permit type, the guest permit list and end_time to AmenitySlotActivity,
 * and end_time stays null until that answer has arrived.
 */
package resident.reliantparking.com.app.module.amenitycalender;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.squareup.timessquare.CalendarPickerView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.amenity.model.GetAmenitySlotResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.amenitytime.AmenitySlotActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.instantpermit.InstantVehicalPermitActivity;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class CalenderActivity extends BaseActivity implements CalenderContract.View, ToolbarWithCartFragment.ToolbarListener {

    /**
     * Bundle keys shared by the getInstance builders and collectData; a key has to match on both
     * sides or the value is left null when the screen opens.
     */
    private static final String ARG_ACTION = "resident.reliantparking.OrderInstantActivity.action";
    private static final String ARG_DATA = "resident.reliantparking.OrderInstantActivity.data";
    private static final String ARG_PERMIT = "resident.reliantparking.OrderInstantActivity.permit";
    /**
     * Stored under ARG_ACTION only by the update builder, marking a launch that updates an
     * existing order.
     */
    private static final int ORDER_UPDATE = 102;
    private TextView startTimeTv;
    /**
     * end_time holds the first slot's end time from gotDateData and is forwarded on each date
     * pick; instantPermitId is the type id sent with the slot request and is null when that extra
     * was not supplied.
     */
    private String end_time, instantPermitId;
    private static final String ARG_INSTANTPERMITTYPE = "instantPermitType";
    private static final String ARG_INSTANTPERMITNAME = "instantPermitName";
    private static final String ARG_INSTANTPERMITTYPEID = "instantPermitTypeId";
    /**
     * Supplies the header and title names and the reservation horizon in days; when null, the
     * horizon falls back to one year.
     */
    private InstantPermitType instantPermitType;
    /**
     * Guest permit list from the launch extras; its validity string drives the reservation label
     * and it is forwarded to the slot screen.
     */
    private GuestPermitList mContent;

    /**
     * Plain launch intent carrying the guest permit list, the type id, the type name and the
     * permit type.
     */
    public static Intent getInstance(Context context, GuestPermitList data, String instantPermitId, String instantPermitName,
                                     InstantPermitType instantPermitType) {
        Intent intent = new Intent(context, CalenderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        bundle.putString(ARG_INSTANTPERMITTYPEID, instantPermitId);
        bundle.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        bundle.putSerializable(ARG_INSTANTPERMITTYPE, instantPermitType);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same extras as the plain builder plus a permit, with ORDER_UPDATE under ARG_ACTION.
     */
    public static Intent getInstance(Context context, Permit permit, GuestPermitList data, String instantPermitId,
                                     String instantPermitName, InstantPermitType instantPermitType) {
        Intent intent = new Intent(context, CalenderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ACTION, ORDER_UPDATE);
        bundle.putSerializable(ARG_DATA, data);
        bundle.putSerializable(ARG_PERMIT, permit);
        bundle.putString(ARG_INSTANTPERMITTYPEID, instantPermitId);
        bundle.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        bundle.putSerializable(ARG_INSTANTPERMITTYPE, instantPermitType);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Carries the update builder's extras without the ARG_ACTION flag, and takes only an
     * InstantVehicalPermitActivity as caller.
     */
    public static Intent getInstance(InstantVehicalPermitActivity context, GuestPermitList data, Permit permit,
                                     String instantPermitId, String instantPermitName, InstantPermitType instantPermitType) {
        Intent intent = new Intent(context, CalenderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        bundle.putSerializable(ARG_PERMIT, permit);
        bundle.putString(ARG_INSTANTPERMITTYPEID, instantPermitId);
        bundle.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        bundle.putSerializable(ARG_INSTANTPERMITTYPE, instantPermitType);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * This builder puts no instant permit type, so instantPermitType stays null; setupToolbar
     * fails inside its try block and the header and title stay unset.
     */
    public static Intent getInstance(InstantVehicalPermitActivity context, GuestPermitList data, Permit permit) {
        Intent intent = new Intent(context, CalenderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        bundle.putSerializable(ARG_PERMIT, permit);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        Intent intent = getIntent();
        // collectData has to run before initView, because the labels, the picker range and the
        // slot request all read the fields it fills.
        collectData(intent);
        initView();
    }

    /**
     * Copies each present extra into its field; a missing key leaves the field null, and a value
     * of the wrong type throws ClassCastException, which is only logged and skips the reads after
     * it.
     */
    private void collectData(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().containsKey(ARG_DATA)) {
                    mContent = (GuestPermitList) intent.getExtras().getSerializable(ARG_DATA);
                }
                if (intent.getExtras().containsKey(ARG_INSTANTPERMITTYPEID)) {
                    instantPermitId = intent.getExtras().getString(ARG_INSTANTPERMITTYPEID);
                }
                if (intent.getExtras().containsKey(ARG_INSTANTPERMITTYPE)) {
                    instantPermitType = (InstantPermitType) intent.getSerializableExtra(ARG_INSTANTPERMITTYPE);
                }
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    /**
     * Initialize the views.
     */
    private void initView() {
        try {
            setupToolbar();

            TextView textViewHeader = findViewById(R.id.textViewHeader);
            // Passing null clears the header instead of throwing when no permit type arrived.
            textViewHeader.setText(instantPermitType != null ? instantPermitType.getPropertyGuestName() : null);

            TextView textViewHeader2 = findViewById(R.id.textViewHeader2);
            startTimeTv = findViewById(R.id.textViewHeader3);
            TextView yearName = findViewById(R.id.yearName);
            // Validity strings are a count followed by a one-letter unit; with a trailing D, "3D"
            // becomes "3 D. Reservation ".
            if (mContent != null && mContent.getPermitValidityString() != null && mContent.getPermitValidityString().endsWith("D")) {
                String s1 = mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1);
                s1 = s1 + " D. Reservation ";
                textViewHeader2.setText(s1);
            } else if (mContent != null && mContent.getPermitValidityString() != null) {
                // A missing validity string skips this branch and leaves the label unset.
                String s1 = mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1);
                // Any other suffix is read as hours after its last character is dropped, so "12H"
                // becomes "12 Hr. Reservation "; an empty string makes substring(0, -1) throw, and
                // the outer catch then skips the picker setup below.
                s1 = s1 + " Hr. Reservation ";
                textViewHeader2.setText(s1);
            }

            // Java Calendar
            Calendar nextYear = Calendar.getInstance();
            // Despite its name, nextYear becomes today plus restrictFutureReservation days when
            // that limit is set, else today plus one year; a 30-day limit taken in late December
            // lands in the next calendar year.
            if (instantPermitType != null && instantPermitType.getRestrictFutureReservation() != null) {
                nextYear.add(Calendar.DATE, instantPermitType.getRestrictFutureReservation());
            } else {
                nextYear.add(Calendar.YEAR, 1);
            }
            // The underlined year label shows the year of the picker's end bound, not the current
            // year.
            int year = nextYear.get(Calendar.YEAR);
            SpannableString yearSpannableString = new SpannableString(String.valueOf(year));
            yearSpannableString.setSpan(new UnderlineSpan(), 0, yearSpannableString.length(), 0);
            yearName.setText(yearSpannableString);

            // Java Calendar
            Date today = new Date();
            CalendarPickerView calendarView = findViewById(R.id.calendar_view);
            // Today is both the lower bound and the preselected date; the listener is attached
            // afterwards, so this preselection does not open the slot screen.
            calendarView.init(today, nextYear.getTime()).withSelectedDate(today);

            calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                    // The date travels on as FULL-style text in the device's default locale, not
                    // as a Date.
                    String date1 = DateFormat.getDateInstance(DateFormat.FULL).format(date);
                    // end_time is read at tap time, so a pick made before gotDateData has run
                    // forwards null.
                    startActivityWithAnimation(AmenitySlotActivity.getInstance((CalenderActivity.this),
                            date1, instantPermitType, mContent, end_time));
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
        } catch (Exception ex) {
            // Any exception above stops the remaining steps, so later views keep their layout
            // defaults.
            Timber.d("Exception", ex);
        }
    }

    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The toolbar's own title is cleared so the separate title view carries the heading.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // requireNonNull turns a missing action bar into an exception caught below, which
            // skips the title and colour steps.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Util.setText((TextView) findViewById(R.id.title), instantPermitType.getPropertyGuestName() + " Permits");

            try {
                // The property colour applies only when its trimmed text is longer than
                // Constant.SUCCESS; an unparseable value makes Color.parseColor throw
                // IllegalArgumentException, which the inner catch logs while the default colours
                // stay.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // setStatusBarColor exists only from API 21 and takes effect only with
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the check and the flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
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
        // callData sits outside both try blocks, so the slot request is made even when toolbar
        // setup has failed.
        callData();
    }

    private void callData() {
        // A fresh presenter is made for each request and not stored, since setPresenter below
        // ignores it.
        CalenderPresenter loginPresenter = new CalenderPresenter(this);
        try {
            loginPresenter.getDateData(instantPermitId);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * The loading, message, presenter, toolbar-click, no-data and count callbacks are empty here,
     * so a failed or empty slot response changes nothing on screen.
     */
    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showMessageToUser(String message) {

    }

    @Override
    public void setPresenter(CalenderContract.Presenter presenter) {

    }

    @Override
    public void cartClick() {

    }

    @Override
    public void logoClick() {

    }

    @Override
    public void gotDateData(GetAmenitySlotResponse data) {
        try {
            // Only the first slot is read, filling "Open <start> - <end>"; an empty content list
            // makes get(0) throw, and because end_time is set after the label, any failure leaves
            // end_time at its previous value.
            startTimeTv.setText("Open " + data.getContent().get(0).getStartTime() + " - " + data.getContent().get(0).getEndTime());
            end_time = data.getContent().get(0).getEndTime();
        } catch (Exception ex) {
            Timber.d(ex);
        }
    }

    @Override
    public void dataNotAvailable() {

    }

    @Override
    public void displayAvailableData(int availableData, int availableCartData) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the event still goes to super, whose result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
