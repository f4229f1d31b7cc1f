/*
 * Lists the permits the server offers as radio buttons and adds the chosen one to the cart. Each
 * button's id is its index in mAvailable, so the selection maps straight back to a Permit, and it
 * shows the vehicle form only when that permit needs a vehicle. mVehicle is filled from the
 * vehicle fragment and the confirmation dialog, then checked and copied into the permit when
 * needed. OrderPermitDialog is used twice, first to confirm the order and then, once the presenter
 * has added the permit, to offer the cart; clickOK tells the two apart by dialog type.
 */
package resident.reliantparking.com.app.module.orderpermit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.common.VehicleDetailsConfirmationDialog;
import resident.reliantparking.com.app.module.editvehicle.EditMyVehicleFragment;
import resident.reliantparking.com.app.module.editvehicle.VehiclePresenter;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Util;

/**
 * Orders a resident permit: the resident picks one of the permits the server offers, gives the
 * vehicle when the permit needs one, confirms, and the permit goes into the cart.
 */
public class OrderPermitActivity extends BaseActivity implements OrderPermitContract.View, OrderPermitDialog.DialogListener,
        EditMyVehicleFragment.OnFragmentInteractionListener, VehicleDetailsConfirmationDialog.VehicleDetailsConfirmationDialogListener,
        ToolbarWithCartFragment.ToolbarListener {

    private OrderPermitContract.Presenter mPresenter;
    /**
     * Rebuilt on each permit list; an index here equals the id of the matching radio button.
     */
    private final List<Permit> mAvailable = new ArrayList<>();
    private RadioGroup permitChoices;
    private View vehicleContainer;
    private CardView progressBar;
    private EditMyVehicleFragment mVehicleFragment;
    private Vehicle mVehicle;

    public static Intent getInstance(Context context) {
        return new Intent(context, OrderPermitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_permit);
        setupUpToolbar();
        ((TextView) findViewById(R.id.title)).setText(R.string.order_permit);
        permitChoices = findViewById(R.id.permitChoices);
        vehicleContainer = findViewById(R.id.vehicleContainer);
        progressBar = findViewById(R.id.progressBar);
        // The checked id is used as an index into mAvailable; a null getVehicleInfoRequired counts
        // as not required and hides the form.
        permitChoices.setOnCheckedChangeListener((group, id) ->
                vehicleContainer.setVisibility(Boolean.TRUE.equals(mAvailable.get(id).getVehicleInfoRequired()) ? View.VISIBLE : View.GONE));
        findViewById(R.id.addToCart).setOnClickListener(v -> addToCart());

        Bundle args = new Bundle();
        args.putBoolean(EditMyVehicleFragment.ARG_HIDE_BUTTON_FLAG, true);
        // Reused after a recreation, so the args only reach a newly made fragment.
        mVehicleFragment = (EditMyVehicleFragment) getSupportFragmentManager().findFragmentById(R.id.vehicleContainer);
        if (mVehicleFragment == null) {
            mVehicleFragment = EditMyVehicleFragment.newInstance(args);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mVehicleFragment, R.id.vehicleContainer);
        }
        new VehiclePresenter(mVehicleFragment);
        // mPresenter is set only through setPresenter, so the new presenter must register itself
        // with this view before any cart action; the list request starts at once.
        new OrderPermitPresenter(this).getPermitList();
    }

    @Override
    public void setPresenter(OrderPermitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dataNotAvailable() {
        showDataNotAvailable();
    }

    @Override
    public void gotPermitList(GetPermitListResponse data, boolean isCache) {
        // The old list and buttons are cleared first, so ids restart at 0 and stay in step with
        // mAvailable; a missing list leaves both empty and shows the no-permit text.
        mAvailable.clear();
        permitChoices.removeAllViews();
        if (data != null && data.getContent() != null && data.getContent().getaVailablePermitList() != null) {
            mAvailable.addAll(data.getContent().getaVailablePermitList());
        }
        for (int i = 0; i < mAvailable.size(); i++) {
            RadioButton choice = new RadioButton(this);
            choice.setId(i);
            choice.setText(String.format(getString(R.string.order_permit_choice), mAvailable.get(i).getPermitType(), mAvailable.get(i).getPermitCost()));
            permitChoices.addView(choice);
        }
        findViewById(R.id.noPermitAvailable).setVisibility(mAvailable.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private Permit chosen() {
        // No checked button gives -1, which means no choice.
        return permitChoices.getCheckedRadioButtonId() < 0 ? null : mAvailable.get(permitChoices.getCheckedRadioButtonId());
    }

    private void addToCart() {
        Permit permit = chosen();
        // Without a choice an alert is shown; a vehicle is checked only for permits that require
        // one, using the last vehicle received from the form or the dialog.
        if (permit == null) {
            showAlert(this, getString(R.string.error_sorry), getString(R.string.choose_permit));
        } else if (Boolean.TRUE.equals(permit.getVehicleInfoRequired()) && !Util.vehicleInformationIncludedChecking(this, mVehicle)) {
            mVehicleFragment.displayLicensePlateRequiredMessage();
            showAlert(this, getString(R.string.vehicle_info_required), getString(R.string.fill_all_vehicle_data));
        } else {
            // The confirmation shows the description, or the permit type when there is none.
            String description = permit.getDescription() != null ? permit.getDescription() : permit.getPermitType();
            OrderPermitDialog.getInstance(description, OrderPermitDialog.CONFIRM_DATA, getString(R.string.add_permit_to_cart))
                    .show(getSupportFragmentManager(), OrderPermitDialog.TAG);
        }
    }

    @Override
    public void clickOK(int type) {
        // chosen() is read again here, so the permit ordered is whichever button is checked when
        // OK is pressed.
        if (type == OrderPermitDialog.CONFIRM_DATA) {
            // A copy, so that every order of the same permit type is its own cart item.
            Permit permit = new Gson().fromJson(new Gson().toJson(chosen()), Permit.class);
            if (Boolean.TRUE.equals(permit.getVehicleInfoRequired())) {
                // The vehicle goes only into the copy, not into the listed permit.
                Util.addVehicleDataToPermit(permit, mVehicle);
            }
            mPresenter.addPermitToCart(permit);
        } else {
            // Any other type comes from the go-to-cart dialog shown by permitAddedToCart, so OK
            // opens the cart and closes this screen.
            cartClick();
            finish();
        }
    }

    @Override
    public void clickCancel() {
    }

    @Override
    public void permitAddedToCart(Permit permit) {
        ((ToolbarWithCartFragment) getSupportFragmentManager().findFragmentById(R.id.toolbarFragment)).refreshData();
        // The toolbar fragment is refreshed first so its cart reflects the new item.
        OrderPermitDialog.getInstance(getString(R.string.permit_added_go_to_cart), OrderPermitDialog.ADDTOCART_DATA,
                getString(R.string.added_guest_data_to_cart)).show(getSupportFragmentManager(), OrderPermitDialog.TAG);
    }

    @Override
    public void updateVehicleData(Vehicle newVehicle) {
        mVehicle = newVehicle;
    }

    @Override
    public void vehicleUpdateSuccessful(Permit item) {
    }

    @Override
    public void vehicleDataConfirmed(Vehicle vehicle) {
        mVehicle = vehicle;
    }

    @Override
    public void logoClick() {
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
    }
}
