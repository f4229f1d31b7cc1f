/*
 * Shows the resident's vehicles through VehiclePermitFragment and turns the fragment's row actions
 * into screens and requests. Editing comes back through onActivityResult, renewing and the cart
 * open their own activities, and reprinting is left to the presenter. Replacing takes two steps
 * that share mReplacePermit: permitReplace stores the permit and asks for confirmation, then
 * clickOK sends that stored permit to PermitRepository, so clickOK depends on permitReplace having
 * run first.
 */
package resident.reliantparking.com.app.module.managevehiclepermit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;


import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.editvehicle.EditVehicleActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.module.renewpermit.RenewPermitActivity;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;

/**
 * "My Vehicles": hosts VehiclePermitFragment and carries out its rows' actions.
 */
public class VehiclePermitActivity extends BaseActivity implements VehiclePermitFragment.OnFragmentInteractionListener,
        ToolbarWithCartFragment.ToolbarListener, OrderPermitDialog.DialogListener {

    private VehiclePermitContract.Presenter mPresenter;
    /** The permit whose replacement waits for the user's confirmation. */
    private Permit mReplacePermit;

    public static Intent getInstance(Context context) {
        return new Intent(context, VehiclePermitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_permit);
        setupUpToolbar();
        ((TextView) findViewById(R.id.title)).setText(R.string.my_vehicles);

        // After a recreation the fragment manager already holds the fragment, so it is reused and
        // only a first start adds a new one; the presenter is built each time around whichever
        // fragment is in place.
        VehiclePermitFragment fragment = (VehiclePermitFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        if (fragment == null) {
            fragment = VehiclePermitFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentPanel);
        }
        mPresenter = new VehiclePermitPresenter(fragment);
    }

    @Override
    public void onFragmentInteraction() {
        finish();
    }

    @Override
    public void callActivity(Intent intent) {
        startActivityWithAnimation(intent);
    }

    @Override
    public void vehicleEdit(Permit data) {
        // The edit screen is started for a result so that a saved change can refresh the list when
        // it returns.
        startActivityForResult(EditVehicleActivity.getInstance(this, data), EditVehicleActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only for a successful edit whose result carries RESULT_DATA; a
        // cancelled edit or an empty result leaves it as it was.
        if (requestCode == EditVehicleActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data != null && data.getSerializableExtra(EditVehicleActivity.RESULT_DATA) != null) {
            mPresenter.getPermitList();
        }
    }

    @Override
    public void vehicleRenew(Permit data) {
        startActivityWithAnimation(RenewPermitActivity.getInstance(this, data));
    }

    @Override
    public void permitReplace(Permit data) {
        mReplacePermit = data;
        // The confirmation text puts the permit number into the replace_permit_confirmation
        // string.
        OrderPermitDialog.getInstance(String.format(getString(R.string.replace_permit_confirmation), data.getPermitNumber()),
                OrderPermitDialog.CONFIRM_DATA, getString(R.string.replace_permit_text))
                .show(getSupportFragmentManager(), OrderPermitDialog.TAG);
    }

    @Override
    public void clickOK(int type) {
        // The dialog type is ignored here; every OK from OrderPermitDialog on this screen replaces
        // mReplacePermit.
        PermitRepository.getInstance().replacePermit(mReplacePermit, new PermitDataContract.ReplacePermitCallBack() {
            @Override
            public void gotReplacedPermit(GetOrderCheckOutResponse response, boolean localData) {
                // On success the list is reloaded and the PDF is opened from the response's
                // download path; any other status shows the server's message.
                if (Constant.SUCCESS.equals(response.getStatus())) {
                    mPresenter.getPermitList();
                    startActivity(ActivityUtils.createPDFIntent(response.getContent().getDownloadPath()));
                } else {
                    showAlert(VehiclePermitActivity.this, getString(R.string.app_name), response.getMessage());
                }
            }

            @Override
            public void onDataNotAvailable() {
                // A failed request shows a generic server error and leaves the list unchanged.
                showAlert(VehiclePermitActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
            }
        });
    }

    @Override
    public void clickCancel() {
    }

    @Override
    public void reprint(Permit data) {
        mPresenter.reprint(data);
    }

    @Override
    public void logoClick() {
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
    }
}
