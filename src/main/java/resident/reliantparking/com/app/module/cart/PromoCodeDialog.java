/*
 * Dialog that shows the resident's delivery address filled in from the login data, lets the
 * resident edit it and pick a state, and hands it to the host activity only after both rule
 * checkboxes are ticked. onCreateView first binds the views and adds text watchers (initView),
 * then wires the clicks (initAction), then builds mDeliveryAddress and fills the fields and the
 * state spinner (setupData). Every edit and every state pick is written straight into the shared
 * mDeliveryAddress, so confirming sends the current form contents without reading the views again.
 * The host activity must implement DeliveryAddressDialogListener, and it is also asked to show the
 * parking rules or the permit sale conditions.
 */
package resident.reliantparking.com.app.module.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.StateCodeAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.permit.model.DeliveryAddress;
import resident.reliantparking.com.app.datasource.permit.model.State;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class PromoCodeDialog extends DialogFragment {


    /**
     * The one address object shared by the prefill code, every text watcher and the state
     * listener; it is created in setupData and passed as is to the host on confirm.
     */
    private DeliveryAddress mDeliveryAddress;
    /**
     * The host activity, set in onAttach and cleared in onDetach; the click handlers call it
     * without a null check, so they need the dialog to be attached.
     */
    private DeliveryAddressDialogListener mListener;
    private EditText residentName, propertyAddress, city, zip, unitName;
    /**
     * The code never sets these boxes; it only reads them in checkUserInputs, and both must be
     * ticked before the address is sent.
     */
    private CheckBox saleRuleCheck, parkingRuleCheck;


    /**
     * stateName shows the chosen state's abbreviation and opens spinnerState when tapped;
     * parkingRules and salesOfPermit act as text buttons that ask the host to show a document.
     */
    private TextView parkingRules, salesOfPermit, stateName;
    private Button confirmButton, cancelButton;

    private Spinner spinnerState;

    // Required empty public constructor
    public PromoCodeDialog() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initView must run first so initAction and setupData find bound views, and
     * setupData runs last so its prefill writes go into fields that already have their watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.promo_code_dialog, container, false);

        initView(view);
        initAction();
        setupData();

        return view;
    }


    /**
     * Builds the address from the logged-in user's data and copies each non-null part into its
     * field, leaving a field untouched when its part is null; any exception is logged at debug
     * level and the dialog keeps whatever was filled so far.
     */
    private void setupData() {
        try {

            // This is assigned before any field is filled, so if filling a field fires its text
            // watcher, the watcher writes the same value into an existing object.
            mDeliveryAddress = Util.convertUserDataToDeliveryAddress(AppContent.getInstance().getLoginContent());

            if (mDeliveryAddress.getPropertyAddress() != null) {
                Util.setText(propertyAddress, mDeliveryAddress.getPropertyAddress());
            }

            if (mDeliveryAddress.getResidentName() != null) {
                Util.setText(residentName, mDeliveryAddress.getResidentName());
            }

            if (mDeliveryAddress.getUnitName() != null) {
                Util.setText(unitName, mDeliveryAddress.getUnitName());
            }

            if (mDeliveryAddress.getPropertyCity() != null) {
                Util.setText(city, mDeliveryAddress.getPropertyCity());
            }

            if (mDeliveryAddress.getPropertyZipCode() != null) {
                Util.setText(zip, mDeliveryAddress.getPropertyZipCode());
            }


            // This runs after mDeliveryAddress exists because the spinner preselection reads the
            // state stored in it.
            setupStateSpinner();


        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    /**
     * Binds the states list to the spinner and preselects the state already stored in the address.
     * Example: with three states whose third equals the stored one, indexOf returns 2,
     * setSelection(2) is called, and the selection listener then writes that state's abbreviation
     * back through setupStateData.
     */
    private void setupStateSpinner() {
        try {
            List<State> stateList = AppVehicleMetaData.getInstance().getData().getStates();


            spinnerState.setAdapter(new StateCodeAdapter(getActivity(), AppVehicleMetaData.getInstance().getData().getStates()));
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    try {
                        // The position is looked up in the same states source the adapter was
                        // built from; if the lookup fails, it is logged and the previously stored
                        // state is kept.
                        State data = AppVehicleMetaData.getInstance().getData().getStates().get(position);
                        setupStateData(data);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });


            // The match depends on State equality between a State built from the stored value and
            // the list entries; with no match, no selection is made here.
            if (mDeliveryAddress != null && mDeliveryAddress.getPropertyState() != null) {
                State mData = new State(mDeliveryAddress.getPropertyState());
                if (stateList.contains(mData)) {
                    int spinnerPosition = stateList.indexOf(mData);
                    spinnerState.setSelection(spinnerPosition);
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Keeps the label and the address in step: both take the abbreviation, so the abbreviation is
     * what confirm sends.
     */
    private void setupStateData(State data) {
        Util.setText(stateName, data.getAbbreviation());
        mDeliveryAddress.setPropertyState(data.getAbbreviation());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed on the fresh dialog before the fragment's view becomes its
        // content, which requestFeature requires.
        Objects.requireNonNull(mDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the dialog, so it ends only through confirm, cancel or the
        // back key.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    private void initAction() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserInputs();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The label serves as the visible face of the spinner, so tapping it opens the spinner's
        // list.
        stateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerState.performClick();
            }
        });

        // The two links differ only in the action-type string passed to the host, which decides
        // what to show.
        parkingRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.callTermsOfRule(getString(R.string.action_type_rules));
            }
        });


        salesOfPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.callTermsOfRule(getString(R.string.action_type_conditions));
            }
        });
    }

    /**
     * Checks run in a fixed order, the parking-rules box first and then the sale-rules box,
     * shaking only the first unticked one for 700 ms. Example: with both unticked, one press
     * shakes only parkingRuleCheck; after that box is ticked, the next press shakes saleRuleCheck;
     * a third press with both ticked sends the address.
     */
    private void checkUserInputs() {
        try {

            if(!parkingRuleCheck.isChecked()){
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(parkingRuleCheck);
            }else if(!saleRuleCheck.isChecked()){
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(saleRuleCheck);
            }else {
                // The address goes out before the dialog is dismissed, carrying every edit made by
                // the watchers and the spinner listener.
                mListener.updateDeliveryAddress(mDeliveryAddress);
                dismiss();
            }


        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Binds the views and adds one text watcher per address field; each watcher copies the field's
     * full current text into mDeliveryAddress on every change, so the object mirrors the fields.
     */
    private void initView(View rootView) {

        residentName = rootView.findViewById(R.id.resident_name_edttext);
        residentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setResidentName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        propertyAddress = rootView.findViewById(R.id.property_address_edttext);
        propertyAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setPropertyAddress(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        unitName = rootView.findViewById(R.id.unit_number_edttext);
        unitName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setUnitName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        city = rootView.findViewById(R.id.city_edttext);
        city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setPropertyCity(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // This label has no watcher because the state reaches mDeliveryAddress through the spinner
        // listener instead.
        stateName = rootView.findViewById(R.id.stateName);


        zip = rootView.findViewById(R.id.zip_edttext);

        zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setPropertyZipCode(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        parkingRules = rootView.findViewById(R.id.parking_rules_textButton);
        salesOfPermit = rootView.findViewById(R.id.sale_permit_textButton);
        confirmButton = rootView.findViewById(R.id.confirmAgreeButton);
        cancelButton = rootView.findViewById(R.id.confirm_cancelButton);

        spinnerState = rootView.findViewById(R.id.spinnerState);

        saleRuleCheck = rootView.findViewById(R.id.saleRuleCheck);
        parkingRuleCheck = rootView.findViewById(R.id.parkingRuleCheck);


    }

    /**
     * The host activity must implement DeliveryAddressDialogListener; otherwise attaching throws a
     * RuntimeException and the dialog cannot be shown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeliveryAddressDialogListener) {
            mListener = (DeliveryAddressDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the host reference once detached; the click handlers use mListener directly and so
     * must not fire after this.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
