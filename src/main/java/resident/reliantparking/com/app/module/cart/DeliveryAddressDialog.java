/*
 * Shows a dialog that collects a delivery address and two rule acknowledgements, then hands the
 * address to the hosting activity. onCreateView reads the needAddress argument, binds views
 * (hiding the address block when no address is needed), wires the buttons, and prefills the fields
 * from the login content and the state spinner from vehicle metadata. Text watchers and the
 * spinner write each change straight into the shared mDeliveryAddress, so pressing confirm sends
 * the current field values. checkUserInputs validates in a fixed order, stops at the first
 * failure, and on success passes mDeliveryAddress to the listener and dismisses.
 */
package resident.reliantparking.com.app.module.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.StateCodeAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.permit.model.DeliveryAddress;
import resident.reliantparking.com.app.datasource.permit.model.State;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class DeliveryAddressDialog extends DialogFragment {

    /**
     * Hosting activity, set in onAttach and cleared in onDetach; every callback the dialog makes
     * goes through it.
     */
    private DeliveryAddressDialogListener mListener;
    /**
     * Defaults to true when the argument is absent; false hides the address block and skips the
     * field checks in checkUserInputs.
     */
    private Boolean needAddress = true;

    private EditText residentName;
    private TextView parkingRules;
    private TextView salesOfPermit;
    private Button confirmButton;
    private Button cancelButton;
    private EditText propertyAddress;
    private EditText unitName;
    private EditText city;
    private EditText zip;
    private TextView stateName;
    private Spinner spinnerState;
    private CheckBox saleRuleCheck;
    private CheckBox parkingRuleCheck;
    /**
     * Built in setupData from the login content, then updated by the text watchers and spinner
     * selection; this same instance is handed to the listener on confirm.
     */
    private DeliveryAddress mDeliveryAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: needAddress must be read before initView, which uses it to choose
        // visibility and header text, and setupData must run after initView because it writes into
        // the bound views.
        View view = inflater.inflate(R.layout.delivery_address_activity, container, false);
        if (getArguments() != null) {
            needAddress = getArguments().getBoolean("needAddress", true);
        }
        initView(view);
        initAction();
        setupData();
        return view;
    }


    private void setupData() {
        try {
            // Only non-null values are copied into the fields, so a missing value leaves that
            // field as the layout defines it; any exception is logged and swallowed, leaving the
            // form unfilled.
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
            setupStateSpinner();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupStateSpinner() {
        try {
            // The spinner position is later used as an index into getStates(), which relies on the
            // adapter listing the states in that same order.
            List<State> mObjectList = AppVehicleMetaData.getInstance().getData().getStates();
            StateCodeAdapter adapter = new StateCodeAdapter(getActivity(), AppVehicleMetaData.getInstance().getData().getStates());
            spinnerState.setAdapter(adapter);

            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // A selection updates both the visible state label and the state stored in
                        // mDeliveryAddress.
                        State data = AppVehicleMetaData.getInstance().getData().getStates().get(position);
                        setupStateData(data);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            // Preselects the saved state by building a State from its stored value and finding it
            // with contains/indexOf, which relies on State's equals; if no entry matches, the
            // spinner keeps its default selection.
            if (mDeliveryAddress != null && mDeliveryAddress.getPropertyState() != null) {
                State data = new State(mDeliveryAddress.getPropertyState());
                if (mObjectList.contains(data)) {
                    int position = mObjectList.indexOf(data);
                    spinnerState.setSelection(position);
                }
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * The label text set here is what checkUserInputs tests for emptiness, so a state counts as
     * entered only after a spinner selection.
     */
    private void setupStateData(State data) {
        Util.setText(stateName, data.getAbbreviation());
        mDeliveryAddress.setPropertyState(data.getAbbreviation());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touching outside does not dismiss this dialog; the cancel button calls dismiss
        // explicitly.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // untitled dialog with a transparent background
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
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

        // The spinner is opened from the state label, so the label serves as the visible picker.
        stateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerState.performClick();
            }
        });

        parkingRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rule links call the same listener method and differ only in the action-type
                // string resource passed.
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

    private void checkUserInputs() {
        try {
            // The keyboard is hidden before any check, so it also closes when validation fails.
            mListener.hideKeyboard();

            //validations for the fields (empty)
            if (needAddress && residentName.getText().toString().trim().length() <= 0) {
                residentName.setError(getString(R.string.error_field_required));
                return;
            }

            if (needAddress && propertyAddress.getText().toString().trim().length() <= 0) {
                propertyAddress.setError(getString(R.string.error_field_required));
                return;
            }

            if (needAddress && city.getText().toString().trim().length() <= 0) {
                city.setError(getString(R.string.error_field_required));
                return;
            }

            if (needAddress && stateName.getText().toString().trim().length() <= 0) {
                stateName.setError(getString(R.string.error_field_required));
                return;
            }

            if (needAddress && zip.getText().toString().trim().length() <= 0) {
                zip.setError(getString(R.string.error_field_required));
                return;
            }

            // The checkbox checks apply whether or not an address is needed; an unchecked box
            // shakes for 700 ms and confirm does nothing.
            if (!parkingRuleCheck.isChecked()) {
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(parkingRuleCheck);
                return;
            }

            if (!saleRuleCheck.isChecked()) {
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(saleRuleCheck);
                return;
            }

            // The listener receives the same mDeliveryAddress object the watchers have been
            // updating, after which the dialog closes.
            mListener.updateDeliveryAddress(mDeliveryAddress);
            dismiss();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initView(View rootView) {
        residentName = rootView.findViewById(R.id.resident_name_edttext);
        residentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher stores trimmed text on every change, so a field holding "  Apt 4 "
                // is saved as "Apt 4".
                mDeliveryAddress.setResidentName(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        propertyAddress = rootView.findViewById(R.id.property_address_edttext);
        propertyAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setPropertyAddress(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        unitName = rootView.findViewById(R.id.unit_number_edttext);
        unitName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setUnitName(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        city = rootView.findViewById(R.id.city_edttext);
        city.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setPropertyCity(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The state label gets no watcher; its value reaches mDeliveryAddress only through
        // setupStateData.
        stateName = rootView.findViewById(R.id.stateName);
        zip = rootView.findViewById(R.id.zip_edttext);
        zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeliveryAddress.setPropertyZipCode(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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

        LinearLayout addressBlockParent = rootView.findViewById(R.id.address_block_parent_ll);
        TextView tnp_dialog_header_textview = rootView.findViewById(R.id.tnp_dialog_header_textview);

        // When no address is needed, the address block is hidden and the field checks in
        // checkUserInputs are skipped. Confirming then depends only on the checkboxes.
        if (!needAddress) {
            addressBlockParent.setVisibility(View.GONE);
            tnp_dialog_header_textview.setText(getActivity().getString(R.string.agree_to_terms));
        } else {
            addressBlockParent.setVisibility(View.VISIBLE);
            tnp_dialog_header_textview.setText(getActivity().getString(R.string.confirm_title));
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DeliveryAddressDialogListener; otherwise attaching the
        // dialog throws.
        if (context instanceof DeliveryAddressDialogListener) {
            mListener = (DeliveryAddressDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached dialog no longer refers to the activity.
        mListener = null;
    }

}
