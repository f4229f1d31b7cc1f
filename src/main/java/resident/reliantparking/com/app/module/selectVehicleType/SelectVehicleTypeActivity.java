/*
 * Lists the instant permit types passed in the launching intent and, on a tap, opens
 * InstantVehicalPermitActivity for the chosen type. The toolbar, and on Lollipop and later the
 * status bar, take the property's app logo background colour from the login content held in
 * AppContent. The list arrives as a serializable extra, so getIntentData must run before the
 * adapter is filled and before any tap is handled.
 */
package resident.reliantparking.com.app.module.selectVehicleType;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.GuestPermitTypeAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.instantpermit.InstantVehicalPermitActivity;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class SelectVehicleTypeActivity extends BaseActivity implements ToolbarWithCartFragment.ToolbarListener {


    /**
     * Extra keys used both to read this screen's intent and to build the intent for the next
     * screen.
     */
    public static final String ARG_INSTANTPERMIT_ID = "ID";
    public static final String ARG_INSTANTPERMIT_MESSAGE = "Message";
    public static final String ARG_INSTANTPERMIT_NAME = "Name";
    public static final String ARG_INSTANTPERMIT_dATA = "data";
    public static final String ARG_TYPE = "Type";
    TextView visitorGuestTextView, evGuestTextView;
    String getInstantPermitList, getPropertyGuestName, getGuestPermitMessage;
    /**
     * Read from the ARG_INSTANTPERMIT_dATA extra; item positions reported by the adapter index
     * into it.
     */
    ArrayList<InstantPermitType> instantPermitTypeList;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_type);
        // Must run before the colour block, which uses the toolbar field assigned there.
        setUpToolbar();

        try {
            // Colour is applied only when the trimmed value is longer than Constant.SUCCESS.
            // Color.parseColor throws IllegalArgumentException for text it cannot read; the catch
            // below then leaves the default colours.
            if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null &&
                    AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
                    // effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }

        getIntentData();
        RecyclerView myInstantPermitList_rv = findViewById(R.id.instantTypeRV);
        GuestPermitTypeAdapter getGuestPermitTypeAdapter = new GuestPermitTypeAdapter(this);
        myInstantPermitList_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myInstantPermitList_rv.setAdapter(getGuestPermitTypeAdapter);
        // The list is handed over after the adapter is attached; getSerializableExtra gives null
        // if the intent lacked the extra.
        getGuestPermitTypeAdapter.updateList(instantPermitTypeList);

        getGuestPermitTypeAdapter.setOnItemClickListener(new GuestPermitTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startOrderGuestModule(position);
            }
        });

    }

    @Override
    public void logoClick() {

    }

    public void setUpToolbar() {
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // requireNonNull throws if no action bar was set; the catch logs it and the screen
            // goes without the up arrow.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void cartClick() {
        // Opens the cart with the intent that CartActivity.getInstance builds, through
        // BaseActivity's animated start.
        startActivityWithAnimation(CartActivity.getInstance(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back; super still runs afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public void getIntentData() {
        getInstantPermitList = getIntent().getStringExtra(ARG_INSTANTPERMIT_ID);
        getPropertyGuestName = getIntent().getStringExtra(ARG_INSTANTPERMIT_NAME);
        getGuestPermitMessage = getIntent().getStringExtra(ARG_INSTANTPERMIT_MESSAGE);
        // The cast is unchecked: the extra must have been put as an ArrayList of
        // InstantPermitType, or a ClassCastException is thrown here.
        instantPermitTypeList = (ArrayList<InstantPermitType>) getIntent().getSerializableExtra(ARG_INSTANTPERMIT_dATA);
    }

    /**
     * Copies the chosen item and three of its fields into the next intent under the same keys this
     * screen reads, with the type id sent in its string form. position must be a valid index into
     * instantPermitTypeList.
     */
    public void startOrderGuestModule(int position) {
        Intent searchGuestPermit = new Intent(this, InstantVehicalPermitActivity.class);
        searchGuestPermit.putExtra(ARG_INSTANTPERMIT_dATA, instantPermitTypeList.get(position));
        searchGuestPermit.putExtra(ARG_INSTANTPERMIT_ID, instantPermitTypeList.get(position).getInstantPermitTypeId().toString());
        searchGuestPermit.putExtra(ARG_INSTANTPERMIT_NAME, instantPermitTypeList.get(position).getPropertyGuestName());
        searchGuestPermit.putExtra(ARG_INSTANTPERMIT_MESSAGE, instantPermitTypeList.get(position).getGuestPermitMessage());
        startActivity(searchGuestPermit);
    }
}
