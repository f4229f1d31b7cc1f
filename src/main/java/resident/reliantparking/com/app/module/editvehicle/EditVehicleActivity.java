/*
 * Hosts the edit-vehicle screen. It takes a Permit from its launch intent, passes the intent
 * extras to an EditVehicleFragment in contentPanel, and binds that fragment to a VehiclePresenter.
 * When the user confirms the details in the confirmation dialog, vehicleDataConfirmed sends the
 * vehicle to the presenter. When the fragment reports success, the updated Permit goes back to the
 * caller with RESULT_OK and the activity closes. The presenter must be built after the fragment
 * exists, because its constructor registers itself on that fragment.
 */
package resident.reliantparking.com.app.module.editvehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.module.common.VehicleDetailsConfirmationDialog;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class EditVehicleActivity extends BaseActivity implements EditVehicleFragment.OnFragmentInteractionListener, VehicleDetailsConfirmationDialog.VehicleDetailsConfirmationDialogListener {

    /**
     * Extras key under which getInstance stores the Permit; the whole extras bundle is handed
     * unchanged to EditVehicleFragment.newInstance.
     */
    public static final String ARG_DATA = "EditVehicleActivity.resident.reliantparking_data";
    /**
     * Key under which vehicleUpdateSuccessful puts the updated Permit in the result intent.
     */
    public static final String RESULT_DATA = "EditVehicleActivity_data";
    public static final int REQUEST_CODE = 100;

    private EditVehicleFragment mFragment;
    /**
     * Created in intAction during onCreate and used by vehicleDataConfirmed; it stays null until
     * onCreate has run.
     */
    private VehicleContract.Presenter mPresenter;


    /**
     * Builds the launch intent; the Permit travels as a Serializable extra. Callers that want the
     * updated Permit back must start this activity for a result.
     */
    public static Intent getInstance(Context context, Permit data) {

        Intent intent = new Intent(context, EditVehicleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        intent.putExtras(bundle);
        return intent;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vehicle);
        initView();
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and it is looked up instead; adding it again would stack a second copy in contentPanel.
        intAction();
    }


    private void initView() {
        setupToolbar();
    }

    /* start when the activity is created */
    private void setupToolbar() {
        // The toolbar title is blanked so that only the R.id.title text shows. Any failure, such
        // as requireNonNull throwing on a missing action bar, is logged and the screen still
        // opens.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView mTitle = findViewById(R.id.title);
            Util.setText(mTitle, getString(R.string.edit_Text));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    private void intAction() {

        // The fragment is looked up first, so an instance the fragment manager has already
        // restored is reused instead of replaced.
        if (mFragment == null) {
            mFragment = (EditVehicleFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        }
        if (mFragment == null) {
            mFragment = EditVehicleFragment.newInstance(getIntent().getExtras());
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.contentPanel);
        }
        // A new presenter is made on every onCreate, including after rotation, so it always drives
        // the current fragment instance.
        mPresenter = new VehiclePresenter(mFragment);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow behaves like back; if no result was set earlier, the caller receives
            // the default RESULT_CANCELED.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void vehicleUpdateSuccessful(Permit item) {
        // A null Permit is ignored and the screen stays open with no result set.
        if (item != null) {
            try {
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(RESULT_DATA, item);
                returnIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    @Override
    public void updateVehicleData(Vehicle newVehicle) {
        //not used here

    }

    /**
     * The dialog's confirmation is what starts the network update. Any exception here, including a
     * null mPresenter, is logged and no update is attempted.
     */
    @Override
    public void vehicleDataConfirmed(Vehicle newVehicle) {

        try {
            mPresenter.updateVehicleData(newVehicle);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
