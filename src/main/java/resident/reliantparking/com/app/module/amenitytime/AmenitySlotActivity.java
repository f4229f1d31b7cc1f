/*
 * Shows the bookable slots of one amenity permit type on a chosen date, as a time-ordered list and
 * a zone-ordered list. onCreate reads the intent extras and fills the headers. It then turns the
 * display date into a weekday name and an MM/dd/yyyy string and asks the presenter for both lists.
 * gotDateData and gotZoneHourData fill the two RecyclerViews and cache their data so expand and
 * collapse can rebuild the adapters. Tapping a time slot saves its start time and requests zone
 * availability. gotZoneData then either opens a zone dialog or goes straight to the order screen.
 * The sort buttons swap which list is shown, and which sort button is visible decides the list
 * that expand and collapse act on.
 */
package resident.reliantparking.com.app.module.amenitytime;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.GuestWorkingHourAdapter;
import resident.reliantparking.com.app.adpaters.GuestZoneHourAdapter;
import resident.reliantparking.com.app.adpaters.ZoneTimeAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitWorkingHourZoneListResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTime;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTimeResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestWorkingHourResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GuestPermitWorkingHourZoneList;
import resident.reliantparking.com.app.datasource.amenity.model.SlotModel;
import resident.reliantparking.com.app.datasource.amenity.model.WorkingHours;
import resident.reliantparking.com.app.datasource.amenity.model.WorkingMinute;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.orderamenity.OrderAmenityPermitActivity;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class AmenitySlotActivity extends BaseActivity implements ToolbarWithCartFragment.ToolbarListener,
        AmenitySlotContract.View, RecyclerViewClickListener {

    /**
     * Extra keys written by getInstance and read back by collectData, so each key must stay
     * identical in both places.
     */
    private static final String ARG_DATA = "resident.reliantparking.AmenitySlotActivity.data";
    private static final String ARG_DATE = "resident.reliantparking.AmenitySlotActivity.date";
    private static final String ARG_ENDTIME = "resident.reliantparking.AmenitySlotActivity.endtime";
    private static final String ARG_PERMIT = "resident.reliantparking.OrderInstantActivity.permit";
    private AmenitySlotPresenter mPresenter;
    private CardView progressBar;
    private RecyclerView workingHourRv, workingZoneRv;
    private InstantPermitType instantPermitType;
    private String selectedDate;
    private String closingTime;
    private TextView startTimeTv, expandAll, collapseAll, sortByZone, sortByTime;
    /**
     * The guest permit whose validity string feeds the reservation-length labels; it is also
     * forwarded unchanged to the order screen.
     */
    private GuestPermitList mContent;
    /**
     * zoneStartTime is set when a time slot is tapped (onClick); zoneId and zoneName are set only
     * when a zone is picked in the dialog (onLongClick), and all three stay null until then.
     */
    private String zoneStartTime, zoneId, zoneName;
    private GuestWorkingHourAdapter adapter;
    private GuestZoneHourAdapter zoneHourAdapter;
    /**
     * Time-list data kept from gotDateData so expand and collapse can build a fresh adapter
     * without a new request.
     */
    private ArrayList<SlotModel> slotModels;
    /**
     * Zone-list data kept from gotZoneHourData; besides feeding expand and collapse, a non-empty
     * list is what lets the sort-by-zone button switch views.
     */
    private ArrayList<GuestPermitWorkingHourZoneList> getGuestPermitZoneTimes;

    /**
     * The date is the display string that initView later parses with one of two patterns, and
     * end_time becomes closingTime, which is forwarded to the order screen.
     */
    public static Intent getInstance(Context context, String date, InstantPermitType instantPermitType, GuestPermitList mContent, String end_time) {

        Intent intentData = new Intent(context, AmenitySlotActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATE, date);
        bundle.putSerializable(ARG_ENDTIME, end_time);
        bundle.putSerializable(ARG_DATA, instantPermitType);
        bundle.putSerializable(ARG_PERMIT, mContent);
        intentData.putExtras(bundle);
        return intentData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amenity_slot);
        // collectData must run before initView, which reads instantPermitType, mContent and
        // selectedDate straight away.
        collectData(getIntent());
        // A ParseException reaching here means the fallback date pattern failed as well, so no
        // data request is made; initAction still attaches the listeners.
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initAction();

    }


    /**
     * Each sort button shows one RecyclerView, hides the other and swaps itself for the opposite
     * sort button, so exactly one of them is visible after any click; expand and collapse rely on
     * that visibility as the view state.
     */
    private void initAction() {
        expandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandRecyclerView();
            }
        });
        collapseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseRecyclerView();
            }
        });
        sortByZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zone ordering is offered only after gotZoneHourData has delivered a non-empty
                // zone list; otherwise an alert is shown and the views stay as they are.
                if (getGuestPermitZoneTimes != null && getGuestPermitZoneTimes.size() > 0) {
                    workingZoneRv.setVisibility(View.VISIBLE);
                    workingHourRv.setVisibility(View.GONE);
                    sortByTime.setVisibility(View.VISIBLE);
                    sortByZone.setVisibility(View.GONE);
                } else {
                    showAlert(AmenitySlotActivity.this, getString(R.string.alert), getString(R.string.no_zones_available));
                }
            }
        });
        sortByTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workingZoneRv.setVisibility(View.GONE);
                workingHourRv.setVisibility(View.VISIBLE);
                sortByTime.setVisibility(View.GONE);
                sortByZone.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Rebuilds the adapter of the list on screen from the cached data, passing false where
     * expandRecyclerView passes true, then shows the expand button in place of the collapse
     * button. If that list has not loaded yet, nothing changes, including the buttons.
     */
    private void collapseRecyclerView() {
        try {
            // A visible sort-by-zone button means the time-ordered list is the one on screen.
            if (sortByZone.getVisibility() == View.VISIBLE) {
                if (slotModels != null) {
                    adapter = new GuestWorkingHourAdapter(slotModels, this, this, false);
                    adapter.notifyDataSetChanged();
                    workingHourRv.setAdapter(adapter);
                    expandAll.setVisibility(View.VISIBLE);
                    collapseAll.setVisibility(View.GONE);
                }
            }

            // A visible sort-by-time button means the zone-ordered list is on screen; the sort
            // click handlers keep only one of the two buttons shown.
            if (sortByTime.getVisibility() == View.VISIBLE) {
                if (getGuestPermitZoneTimes != null) {
                    zoneHourAdapter = new GuestZoneHourAdapter(getGuestPermitZoneTimes, this, this, false);
                    zoneHourAdapter.notifyDataSetChanged();
                    workingZoneRv.setAdapter(zoneHourAdapter);
                    expandAll.setVisibility(View.VISIBLE);
                    collapseAll.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Mirror of collapseRecyclerView: it builds the adapter with true and swaps the buttons the
     * other way, again only when the list's data has arrived.
     */
    private void expandRecyclerView() {
        try {
            if (sortByZone.getVisibility() == View.VISIBLE) {
                if (slotModels != null) {
                    adapter = new GuestWorkingHourAdapter(slotModels, this, this, true);
                    adapter.notifyDataSetChanged();
                    workingHourRv.setAdapter(adapter);
                    collapseAll.setVisibility(View.VISIBLE);
                    expandAll.setVisibility(View.GONE);
                }
            }

            if (sortByTime.getVisibility() == View.VISIBLE) {
                if (getGuestPermitZoneTimes != null) {
                    zoneHourAdapter = new GuestZoneHourAdapter(getGuestPermitZoneTimes, this, this, true);
                    zoneHourAdapter.notifyDataSetChanged();
                    workingZoneRv.setAdapter(zoneHourAdapter);
                    collapseAll.setVisibility(View.VISIBLE);
                    expandAll.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }


    }

    /**
     * Each extra is read only if present, so a missing key, a null intent or an intent without
     * extras leaves the matching field null.
     */
    private void collectData(Intent intentData) {
        if (intentData != null) {
            if (intentData.getExtras() != null) {

                if (intentData.getExtras().containsKey(ARG_DATE)) {
                    selectedDate = intentData.getExtras().getString(ARG_DATE);
                }

                if (intentData.getExtras().containsKey(ARG_ENDTIME)) {
                    closingTime = intentData.getExtras().getString(ARG_ENDTIME);
                }

                if (intentData.getExtras().containsKey(ARG_DATA)) {
                    instantPermitType = (InstantPermitType) intentData.getSerializableExtra(ARG_DATA);
                }
                if (intentData.getExtras().containsKey(ARG_PERMIT)) {
                    mContent = (GuestPermitList) intentData.getSerializableExtra(ARG_PERMIT);
                }
            }
        }
    }

    /**
     * Binds the views and fills the headers, then converts selectedDate into the weekday name and
     * the MM/dd/yyyy date that the requests need. For example, a string matching "EEEE, MMM dd,
     * yyyy" is parsed once, then formatted twice: once with "EEEE" for the weekday and once with
     * "MM/dd/yyyy".
     */
    private void initView() throws ParseException {

        try {
            setupToolbar();

            workingHourRv = findViewById(R.id.workingHourRv);
            workingZoneRv = findViewById(R.id.workingZoneRv);
            startTimeTv = findViewById(R.id.textViewHeader3);
            TextView workingNameTv = findViewById(R.id.textViewHeader);
            workingNameTv.setText(instantPermitType.getPropertyGuestName());
            TextView workingPropertyTv = findViewById(R.id.textViewHeader2);
            progressBar = findViewById(R.id.progressBar);
            expandAll = findViewById(R.id.expandAll);
            collapseAll = findViewById(R.id.collapseAll);
            sortByTime = findViewById(R.id.sortByTime);
            sortByZone = findViewById(R.id.sortByZone);

            // A validity string ending in D counts days; any other non-empty one counts hours. In both cases
            // the last character is dropped, e.g. "24H" gives "24 Hr. Reservation ".
            if (mContent.getPermitValidityString() != null && mContent.getPermitValidityString().endsWith("D")) {
                workingPropertyTv.setText(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1) + " D. Reservation ");
            } else if (mContent.getPermitValidityString() != null && !mContent.getPermitValidityString().isEmpty()) {
                workingPropertyTv.setText(mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1) + " Hr. Reservation ");
            }

            TextView workingDateTv = findViewById(R.id.textViewHeader4);
            workingDateTv.setText(selectedDate);

            // SimpleDateFormat without a Locale uses the device's default locale, so the day and
            // month names in selectedDate must be in that locale for parsing to succeed.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd, yyyy");
            Date d2 = sdf.parse(selectedDate);

            SimpleDateFormat sdfs = new SimpleDateFormat("EEEE");
            SimpleDateFormat actual = new SimpleDateFormat("MM/dd/yyyy");

            String day_of_week = sdfs.format(d2);
            String dateToString = actual.format(d2);

            callData(day_of_week, dateToString);
        } catch (Exception r) {
            // Any exception from the block above lands here, not only a parse failure. This path
            // repeats only the date conversion and the request, and a ParseException from this
            // second parse propagates to onCreate.
            Timber.d(r);
            // Fall back to the day-first date format
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM yyyy");
            Date d2 = sdf.parse(selectedDate);

            SimpleDateFormat sdfs = new SimpleDateFormat("EEEE");
            SimpleDateFormat actual = new SimpleDateFormat("MM/dd/yyyy");

            String day_of_week = sdfs.format(d2);
            String dateToString = actual.format(d2);

            callData(day_of_week, dateToString);

        }
    }

    /**
     * The presenter is created here, so mPresenter stays null unless a date parsed. Both requests
     * use the same permit type id, weekday and date, and their results come back through
     * gotDateData and gotZoneHourData in whatever order they complete.
     */
    private void callData(String s, String dateToString) {
        mPresenter = new AmenitySlotPresenter(this);
        try {
            mPresenter.getDateSlotData(String.valueOf(instantPermitType.getInstantPermitTypeId()), s, dateToString);
            mPresenter.getZoneHourData(String.valueOf(instantPermitType.getInstantPermitTypeId()), s, dateToString);
        } catch (Exception o) {
            Log.d("Amenity", o.toString());
        }
    }

    /**
     * Blanks the title and enables the up arrow. If the property has a logo background colour
     * whose trimmed length exceeds Constant.SUCCESS, it tints the toolbar and, from API 21, the
     * status bar with it.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);

            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try {
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null &&
                        AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() >
                                Constant.SUCCESS) {
                    // Color.parseColor throws IllegalArgumentException on an unrecognised colour
                    // string; the inner catch then logs it and leaves the default toolbar colour.
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty()
                            .getAppLogoBackgroundColor().trim()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty()
                                .getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void displayAvailableData(int cataloguePermitCount, int guestPermitCount) {

    }

    /**
     * The presenter's failure paths call this method and dataNotAvailable, and both have empty
     * bodies here, so a failed request only clears the loading indicator.
     */
    @Override
    public void showMessageToUser(String message) {

    }

    /**
     * The presenter is kept from callData instead, so the reference passed in here is not stored.
     */
    @Override
    public void setPresenter(AmenitySlotContract.Presenter presenter) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Guarded because progressBar is bound only in initView.
        if (progressBar != null) {
            progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void dataNotAvailable() {

    }

    @Override
    public void logoClick() {

    }

    @Override
    public void cartClick() {

    }

    @Override
    public void onPaymentProfileClick(View view, String itemId) {

    }

    @Override
    public void gotDateData(GetGuestWorkingHourResponse content) {
        // The response content is indexed as a list of lists. The first item of element 0 supplies
        // the opening hours, and element 1 is the slot list for the time-ordered view. Any index
        // or null failure is caught and logged, which leaves the list and the header unchanged.
        try {

            if (content.getContent().get(0).get(0).getStartTime() != null && content.getContent().get(0).get(0).getEndTime() != null) {
                // For example, a start of "9:00 AM" and an end of "5:00 PM" give "Open 9:00 AM -
                // 5:00 PM".
                startTimeTv.setText("Open " + content.getContent().get(0).get(0).getStartTime() + " - " + content.getContent().get(0).get(0).getEndTime());


            }
            if (content.getContent().get(1) != null || content.getContent().get(1).size() == 0) {
                adapter = new GuestWorkingHourAdapter(content.getContent().get(1), this, this, false);
                workingHourRv.setAdapter(adapter);
                slotModels = new ArrayList<>();
                // The cache is replaced by the list object from the response, the same one just
                // handed to the adapter, so the ArrayList created on the line above is discarded.
                slotModels = content.getContent().get(1);
            }

        } catch (Exception e) {
            Timber.d(e);
            Log.d("errorcheck", e.toString());
        }

    }

    /**
     * Reply to the zone request that onClick starts for a tapped time slot. A non-empty list opens
     * the zone dialog. An empty one goes straight to the order screen with zoneStartTime and
     * whatever zoneId and zoneName hold; this path does not call finish(), unlike onLongClick and
     * onZoneClick.
     */
    @Override
    public void gotZoneData(GetGuestPermitZoneTimeResponse content) {
        if (content.getContent() != null && content.getContent().size() != 0) {
            openZoneDialog(content.getContent());
        } else {
            startActivityWithAnimation(OrderAmenityPermitActivity.getInstance(this, selectedDate, instantPermitType, mContent, zoneStartTime, zoneId, zoneName, closingTime));
        }
    }

    /**
     * Builds the zone-ordered list and caches its data for expand, collapse and the sort-by-zone
     * check; a null zones list or any other exception is caught and logged.
     */
    @Override
    public void gotZoneHourData(GetGuestPermitWorkingHourZoneListResponse content) {
        try {
            if (content.getContent() != null) {
                zoneHourAdapter = new GuestZoneHourAdapter(content.getContent().getGuestPermitZonesList(), this, this, false);
                workingZoneRv.setAdapter(zoneHourAdapter);
                getGuestPermitZoneTimes = new ArrayList<>();
                getGuestPermitZoneTimes = content.getContent().getGuestPermitZonesList();
            }
        } catch (Exception r) {
            Timber.d(r);
        }
    }

    /**
     * Only the reserve_slot_tv view reacts. The slot's start time is stored before the request is
     * sent so that gotZoneData and openZoneDialog can show it and forward it.
     */
    @Override
    public void onClick(View view, WorkingMinute workingMinute) {
        switch (view.getId()) {
            case R.id.reserve_slot_tv:

                zoneStartTime = workingMinute.getStartTime();
                mPresenter.getZoneTimeData(String.valueOf(instantPermitType.getInstantPermitTypeId()), workingMinute.getStartTime(), workingMinute.getEndTime());

        }
    }

    /**
     * Called for the dialog's add_Zone_time_ib view, because ZoneTimeAdapter gets this activity as
     * its listener. It records the chosen zone, opens the order screen with the start time saved
     * by onClick, and closes this screen.
     */
    @Override
    public void onLongClick(View view, GetGuestPermitZoneTime getGuestPermitZoneTime) {
        switch (view.getId()) {
            case R.id.add_Zone_time_ib:
                zoneId = getGuestPermitZoneTime.getZoneId();
                zoneName = getGuestPermitZoneTime.getZoneName();
                startActivityWithAnimation(OrderAmenityPermitActivity.getInstance(this, selectedDate, instantPermitType, mContent, zoneStartTime, zoneId, zoneName, closingTime));
                finish();

        }
    }

    /**
     * Called from the zone-ordered list. Here the start time comes from the chosen working hour,
     * not from zoneStartTime, and the zone arrives as parameters instead of the fields.
     */
    @Override
    public void onZoneClick(View view, WorkingHours workingHours, String zone_id, String zoneName) {
        switch (view.getId()) {
            case R.id.reserve_hour_tv:
                startActivityWithAnimation(OrderAmenityPermitActivity.getInstance(this, selectedDate, instantPermitType, mContent, workingHours.getStartTime(), zone_id, zoneName, closingTime));
                finish();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the cross button is its only
     * close control. Zones are split in a stable way: items whose status equals exactly
     * "Available" (case-sensitive) come first, then the rest, each group keeping its order. For
     * example, [A Busy, B Available, C Available] becomes [B, C, A].
     */
    private void openZoneDialog(ArrayList<GetGuestPermitZoneTime> content) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.zone_dialog);
        TextView timeSlot = dialog.findViewById(R.id.zone_reserve_time_tv);
        ImageButton closeDialog = dialog.findViewById(R.id.zone_cross_ib);
        TextView startTime = dialog.findViewById(R.id.zone_start_time_tv);
        RecyclerView zoneDialogRv = dialog.findViewById(R.id.zone_dialog_rv);
        
        ArrayList<GetGuestPermitZoneTime> getGuestPermitZoneTimeArrayList = new ArrayList<>();
        ArrayList<GetGuestPermitZoneTime> getGuestPermitZoneTimeArrayList2 = new ArrayList<>();
        
        // Available zones first, then the rest
        for(int i = 0 ; i < content.size() ; i++){
            if (content.get(i).getStatus().equals("Available")){
                getGuestPermitZoneTimeArrayList.add(content.get(i));
            }else{
                getGuestPermitZoneTimeArrayList2.add(content.get(i));
            }
        }
        
        getGuestPermitZoneTimeArrayList.addAll(getGuestPermitZoneTimeArrayList2);
        
        ZoneTimeAdapter zoneTimeAdapter = new ZoneTimeAdapter(getGuestPermitZoneTimeArrayList, getApplicationContext(), this);
        zoneDialogRv.setAdapter(zoneTimeAdapter);
        dialog.show();

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                dialog.cancel();
            }
        });

        // Same last-character rule as the header, worded differently: "2D" gives "Reserve for 2
        // day" and "3H" gives "Reserve for 3 hour".
        if (mContent.getPermitValidityString() != null && mContent.getPermitValidityString().endsWith("D")) {
            timeSlot.setText("Reserve for " + mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1) + " day");
        } else {
            timeSlot.setText("Reserve for " + mContent.getPermitValidityString().substring(0, mContent.getPermitValidityString().length() - 1) + " hour");
            
        }
        // For example, a zoneStartTime of "10:00 AM" shows "10:00 AM Start Time".
        startTime.setText( zoneStartTime + " Start Time");
    }
}
