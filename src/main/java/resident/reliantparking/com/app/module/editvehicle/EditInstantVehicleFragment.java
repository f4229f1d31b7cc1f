/*
 * Shows an editable vehicle form (year, make, model, color, plate state and license plate) and
 * keeps a single Vehicle object in step with what the user picks. onAttach binds the host activity
 * as the listener, onCreate reads flags and a Permit from the arguments, and onCreateView builds
 * the view once, then wires the spinners and fills them from the permit. Each spinner selection or
 * plate edit writes into mVehicle and pushes that Vehicle to the host through callInterface.
 * Submit checks the vehicle and opens a confirmation dialog. The VehicleContract.View callbacks
 * drive the loading indicator, error alerts, retry on no data and re-rendering after a successful
 * update.
 */
package resident.reliantparking.com.app.module.editvehicle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.ColorAdapter;
import resident.reliantparking.com.app.adpaters.MakeAdapter;
import resident.reliantparking.com.app.adpaters.ModelAdapter;
import resident.reliantparking.com.app.adpaters.StateAdapter;
import resident.reliantparking.com.app.adpaters.YearAdapter;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.RetryListener;
import resident.reliantparking.com.app.common.model.AlertMessage;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.State;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.datasource.permit.model.VehicleColor;
import resident.reliantparking.com.app.datasource.permit.model.VehicleMake;
import resident.reliantparking.com.app.datasource.permit.model.VehicleModel;
import resident.reliantparking.com.app.module.common.VehicleDetailsConfirmationDialog;
import resident.reliantparking.com.app.util.AlertUtil;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class EditInstantVehicleFragment extends BaseFragment  implements  VehicleContract.View {
    /**
     * Argument keys read by collectData; the permit itself comes under a separate literal key.
     */
    public static final String ARG_HIDE_BUTTON_FLAG = "EditInstantVehicleFragment.button_flag";
    public static final String ARG_EDIT_VEHICLE_FLAG = "EditInstantVehicleFragment.editable_flag";



    private Button buttonSubmit, cancelButton;
    private LinearLayout yearParent, makeParent, modelParent, colorParent, stateParent;

    private Spinner spinnerYear, spinnerMake, spinnerModel, spinnerColor, spinnerState;
    private TextView yearName, makeName, modelName, colorName, stateName, licensePlateError;
    public EditText licenseName;
    private ImageView yearSpinnerImage, makeSpinnerImage, modelSpinnerImage, colorSpinnerImage, stateSpinnerImage;

    /**
     * Cached root view: onCreateView inflates and wires it only while this is null, so a recreated
     * view hierarchy reuses the same widgets and listeners.
     */
    private View view;
    private CardView progressBar;

    /**
     * Only editableFlag starts true; the two hide flags default to false unless the arguments set
     * them.
     */
    private boolean hideSubmitButton, hideNoLicensePlateCheckBox, editableFlag = true;

    public static final String ARG_HIDE_CHECK_NO_LICENSE_FLAG = "EditInstantVehicleFragment.check_box_flag";
    private OnFragmentInteractionListener mListener;
    private Permit mPermit;
    /**
     * The vehicle being edited: every selection handler and the plate TextWatcher write into it,
     * and callInterface sends it to the host. It is created in setupData, either from the permit
     * by the presenter or as an empty Vehicle.
     */
    private Vehicle mVehicle;


    private VehicleContract.Presenter mPresenter;

    @Override
    public void setLoadingIndicator(boolean active) {
        if (!isAdded()) {
            return;
        }
        if (progressBar != null)
            progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateFailed(BaseResponse data) {
        // Shows an alert only when a message is present; a null response or message is ignored
        // silently.
        if (isAdded() && data != null && data.getMessage() != null)
            showAlert(getActivity(), getString(R.string.error_sorry), data.getMessage());
    }

    @Override
    public void updateVehicleData(GetPermitResponse data) {

        try {
        // Replaces the held permit with the one in the response, re-renders the form from it,
        // tells the host the update succeeded, then shows the response message as a toast. Any
        // exception, including a null listener, is only logged.
        mPermit = data.getContent();
         setupData(mPermit);
        mListener.vehicleUpdateSuccessful(mPermit);
        AlertUtil.showToast(getActivity(), new AlertMessage(data.getMessage()));


        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    public static EditInstantVehicleFragment newInstance(Bundle bundle) {
        EditInstantVehicleFragment fragment = new EditInstantVehicleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void setPresenter(VehicleContract.Presenter presenter) {

        mPresenter = presenter;
    }
    @Override
    public void dataNotAvailable() {
        if (!isAdded()) {
            return;
        }
        // The retry repeats the submit path (validation and then confirmation), and only when a
        // presenter has been set.
        noInternet(new RetryListener() {
            @Override
            public void retry() {
                if (mPresenter != null) {
                    updateVehicleDetails();
                }
            }
        });
    }

    /**
     * Copies the permit and the three display flags from the arguments; keys that are absent leave
     * the field defaults in place.
     */
    private void collectData(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("EditVehicleActivity.resident.reliantparking_data")) {
                mPermit = (Permit) arguments.getSerializable("EditVehicleActivity.resident.reliantparking_data");
            }
            if (arguments.containsKey(ARG_HIDE_BUTTON_FLAG))
                hideSubmitButton = arguments.getBoolean(ARG_HIDE_BUTTON_FLAG);
            if (arguments.containsKey(ARG_HIDE_CHECK_NO_LICENSE_FLAG))
                hideNoLicensePlateCheckBox = arguments.getBoolean(ARG_HIDE_CHECK_NO_LICENSE_FLAG);
            if (arguments.containsKey(ARG_EDIT_VEHICLE_FLAG))
                editableFlag = arguments.getBoolean(ARG_EDIT_VEHICLE_FLAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because initAction depends on the flags
        // and the permit.
        collectData(getArguments());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_edit_instant_vehicle, container, false);
            // initView must run before initAction, because initAction uses the widgets that
            // initView looks up.
            initView();
            initAction();

        }
        return view;
    }

    /**
     * Renders the permit into the labels and plate field through the presenter's conversion.
     * mPresenter must be set before this runs; otherwise the exception is caught and mVehicle
     * keeps its previous value, which may be null.
     */
    private void setupData(Permit permit) {

        try {
            if (permit != null){
                mVehicle = mPresenter.convertPermitToVehicle(permit);
                if (mVehicle != null) {
                    Util.setText(yearName, "" + mVehicle.getVehicleYear());
                    Util.setText(makeName, mVehicle.getVehicleMake());
                    Util.setText(modelName, mVehicle.getVehicleModel());
                    Util.setText(colorName, mVehicle.getColor());
                    Util.setText(stateName, mVehicle.getLicensePlateStateName());
                    Util.setText(licenseName, mVehicle.getLicensePlate());
                    // A permit with a nonzero ID whose vehicle has no plate (null or empty) is
                    // shown as a no-plate vehicle.
                    if (permit.getPermitID() != null && permit.getPermitID() != 0 && (mVehicle.getLicensePlate() == null || mVehicle.getLicensePlate().length() < 1)) {
                        setNoLicensePlate(true);
                    }
                }
            }
             else {
                mVehicle = new Vehicle();
            }
            // When the no-plate option is hidden, the plate field is enabled again. Because
            // setupData runs after setEditableFlag in initAction, this also overrides a disabled
            // edit flag and the disabling done by setNoLicensePlate.
            if (hideNoLicensePlateCheckBox) {
                licenseName.setEnabled(true) ;

            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Marks the vehicle as plate-less and shows the no-plate text in a disabled field. setText
     * also fires the TextWatcher, so the no-plate text is stored, uppercased, as the license plate
     * and is pushed to the host.
     */
    private void setNoLicensePlate(boolean b) {

        try {
            mVehicle.setLicenseChecked(b);
            if (b) {
                licenseName.setText(getString(R.string.no_plate_text));
                licenseName.setHint(getString(R.string.no_plate_text));
            } else {
                // Clearing only resets the hint; any text already in the field stays.
                licenseName.setHint("");
            }
            licenseName.setEnabled(!b);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * Looks up every widget from the cached view and starts with the plate error and the progress
     * card hidden. A missing view ID is only logged, which leaves later fields null.
     */
    private void initView() {
        try {
            yearName = view.findViewById(R.id.yearName);
            makeName = view.findViewById(R.id.makeName);
            modelName = view.findViewById(R.id.modelName);
            colorName = view.findViewById(R.id.colorName);
            stateName = view.findViewById(R.id.stateName);
            licenseName = view.findViewById(R.id.licenseName);
            licensePlateError = view.findViewById(R.id.licensePlateError);
            licensePlateError.setVisibility(View.GONE);
            yearSpinnerImage = view.findViewById(R.id.yearSpinnerImage);
            makeSpinnerImage = view.findViewById(R.id.makeSpinnerImage);
            modelSpinnerImage = view.findViewById(R.id.modelSpinnerImage);
            colorSpinnerImage = view.findViewById(R.id.colorSpinnerImage);
            stateSpinnerImage = view.findViewById(R.id.stateSpinnerImage);

            yearParent = view.findViewById(R.id.yearParent);
            makeParent = view.findViewById(R.id.makeParent);
            modelParent = view.findViewById(R.id.modelParent);
            colorParent = view.findViewById(R.id.colorParent);
            stateParent = view.findViewById(R.id.stateParent);
            spinnerYear = view.findViewById(R.id.spinnerYear);

            spinnerMake = view.findViewById(R.id.spinnerMake);

            spinnerModel = view.findViewById(R.id.spinnerModel);
            spinnerColor = view.findViewById(R.id.spinnerColor);
            spinnerState = view.findViewById(R.id.spinnerState);
            buttonSubmit = view.findViewById(R.id.buttonSubmit);
            cancelButton = view.findViewById(R.id.cancelButton);
            progressBar = view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.d(e);
        }

    }

    /**
     * Wires every listener and then fills the form. setPermit calls it again, so it can run more
     * than once on the same view.
     */
    private void initAction() {
        try {
            if(hideSubmitButton){
                buttonSubmit.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
            // The row tap opens its spinner's dropdown only while editing is enabled, which is how
            // the read-only mode blocks selection.
            yearParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editableFlag) {
                        spinnerYear.performClick();
                    }

                }
            });
            makeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editableFlag) {
                        spinnerMake.performClick();
                    }

                }
            });
            modelParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editableFlag) {
                        spinnerModel.performClick();
                    }

                }
            });
            colorParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editableFlag) {
                        spinnerColor.performClick();
                    }

                }
            });
            stateParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editableFlag) {
                        spinnerState.performClick();
                    }

                }
            });

            buttonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateVehicleDetails();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FragmentActivity activity = getActivity();
                        // Throws when the fragment is detached; the catch logs the error, so the
                        // button then does nothing.
                        Objects.requireNonNull(activity);
                        activity.onBackPressed();
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            });

            licenseName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Stores the plate in uppercase on every keystroke, while the field keeps the
                    // text as typed. For example, typing "ab1" stores "AB1".
                    mVehicle.setLicensePlate(charSequence.toString().toUpperCase());
                    callInterface();

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // The order matters: the editable state is applied first, then setupData creates
            // mVehicle, and only after that do the spinners restore their selections from it.
            setEditableFlag(editableFlag);
            setupData(mPermit);
            setupYearSpinner();
            setupMakeSpinner();
            setupColorSpinner();
            setupStateSpinner();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Validates mVehicle through Util.vehicleInformationIncludedChecking. If it passes, the
     * confirmation dialog opens; otherwise a "fill all vehicle data" alert appears.
     */
    private void updateVehicleDetails() {
        try {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            if (Util.vehicleInformationIncludedChecking((Context) activity, mVehicle)) {

                confirmVehicleData();
            } else {
                showAlert(getActivity(), getString(R.string.vehicle_info_required), getString(R.string.fill_all_vehicle_data));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Public so a host can switch modes at runtime. It hides the dropdown arrows and disables the
     * plate field; the row click listeners read the same flag.
     */
    public void setEditableFlag(boolean editableFlag) {
        this.editableFlag = editableFlag;
        try {
            Util.setVisibility(yearSpinnerImage, editableFlag);
            Util.setVisibility(makeSpinnerImage, editableFlag);
            Util.setVisibility(modelSpinnerImage, editableFlag);
            Util.setVisibility(colorSpinnerImage, editableFlag);
            Util.setVisibility(stateSpinnerImage, editableFlag);
            licenseName.setEnabled(editableFlag);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Needs the view to exist already. Before onCreateView the widget fields are null, initAction
     * fails on them and the catch only logs.
     */
    public void setPermit(Permit permit) {
        mPermit = permit;
        initAction();
    }

    /**
     * Shows the non-cancelable confirmation dialog after a 200 ms delay on a Handler bound to the
     * calling thread's looper. The current vehicle and the confirmation text go into its arguments
     * under these keys.
     */
    private void confirmVehicleData() {
        try {
            // Show screen dialog
            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    VehicleDetailsConfirmationDialog vehicleDetailsConfirmationDialog = new VehicleDetailsConfirmationDialog();
                    FragmentActivity activity = getActivity();
                    Objects.requireNonNull(activity);
                    vehicleDetailsConfirmationDialog.show(activity.getSupportFragmentManager(), "");
                    vehicleDetailsConfirmationDialog.setCancelable(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VehicleDetailsConfirmationDialog_data", mVehicle);
                    bundle.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.vehicle_information_content_confirmation_text));
                    vehicleDetailsConfirmationDialog.setArguments(bundle);

                }

            }, 200L);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Set up year spinner
     */

    private void setupYearSpinner() {
        try {
            // Position 0 is the "choose" placeholder, so list positions match spinner positions
            // one to one.
            final List<String> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getYearList());
            tempList.add(0, getString(R.string.choose_text));
            spinnerYear.setAdapter(new YearAdapter(getActivity(), tempList));
            spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        setupYearData(tempList.get(i));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Restores the saved year by comparing strings. The index stays 0 (the placeholder)
            // when the year is not in the list; for example, year 0 gives "0", nothing matches,
            // and the placeholder is selected.
            if (mVehicle != null && mVehicle.getVehicleYear() != null) {
                int index = 0;
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).equals("" + mVehicle.getVehicleYear())) {
                        index = i;
                        break;
                    }
                }

                spinnerYear.setSelection(index);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * setup vehicle make spinner
     */
    private void setupMakeSpinner() {
        try {
            final List<VehicleMake> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleMakes());

            // Placeholder make with ID 0 at position 0.
            tempList.add(0, new VehicleMake(0, getString(R.string.choose_text)));

            spinnerMake.setAdapter(new MakeAdapter(getActivity(), tempList));

            spinnerMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        setupMakeData(tempList.get(i));

                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // The stored make is located by VehicleMake equality against a new instance built from
            // the vehicle's ID and name.
            if (mVehicle != null && mVehicle.getVehicleMakeID() != null) {
                VehicleMake vehicleMake = new VehicleMake(mVehicle.getVehicleMakeID(), mVehicle.getVehicleMake());
                spinnerMake.setSelection(tempList.indexOf(vehicleMake));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * setup model spinner
     */
    private void setupModelSpinner(VehicleMake vehicleMake) {
        try {
            final ArrayList<VehicleModel> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(vehicleMake.getVehicleModelList());
            // Model placeholder with ID 0 at position 0.
            tempList.add(0, new VehicleModel(0, getString(R.string.choose_text)));

            Util.setText(modelName, getString(R.string.choose_text));

            spinnerModel.setAdapter(new ModelAdapter(getActivity(), tempList));

            spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        setupModelData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            if (mVehicle != null && mVehicle.getVehicleModelID() != null) {
                VehicleModel vehicleModel = new VehicleModel(mVehicle.getVehicleModelID(), mVehicle.getVehicleModel());
                spinnerModel.setSelection(tempList.indexOf(vehicleModel));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Set up vehicel color spinner
     */
    private void setupColorSpinner() {
        try {
            final List<VehicleColor> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleColors());

            tempList.add(0, new VehicleColor(0, getString(R.string.choose_text)));


            spinnerColor.setAdapter(new ColorAdapter(getActivity(), tempList));

            spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        setupColorData(tempList.get(i));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Selects the saved color only when the list contains an equal entry; otherwise the
            // spinner keeps its current position.
            if (mVehicle != null && mVehicle.getVehicleColorID() != null) {
                VehicleColor vehicleColor = new VehicleColor(mVehicle.getVehicleColorID(), mVehicle.getColor());
                if (tempList.contains(vehicleColor)) {
                    spinnerColor.setSelection(tempList.indexOf(vehicleColor));
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Set up vehicle State Spinner.
     */
    private void setupStateSpinner() {

        try {
            final List<State> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getStates());
            // The state placeholder has an empty abbreviation and the "choose" text as its name.
            tempList.add(0, new State("", getString(R.string.choose_text)));

            spinnerState.setAdapter(new StateAdapter(getActivity(), tempList));

            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        setupStateData(tempList.get(i));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Looks up the saved state by abbreviation alone through State equality, and selects
            // it only when it is present.
            if (mVehicle != null && mVehicle.getLicensePlateState() != null) {
                State state = new State(mVehicle.getLicensePlateState());
                if (tempList.contains(state)) {
                    spinnerState.setSelection(tempList.indexOf(state));
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * Stores year 0 when the placeholder is picked and the parsed number otherwise. A value that
     * does not parse throws, so the year stays unchanged and the host is not notified.
     */
    private void setupYearData(String data) {
        try {
            Util.setText(yearName, data);
            if (data != null && !data.trim().equals(getString(R.string.choose_text)))
                mVehicle.setVehicleYear(Integer.parseInt(data));
            else mVehicle.setVehicleYear(0);
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);

        }
    }

    /**
     * Sends the current Vehicle to the host after every change and hides the plate error as soon
     * as any field changes.
     */
    private void callInterface() {
        mListener.updateVehicleData(mVehicle);
        if (licensePlateError != null && licensePlateError.getVisibility() == View.VISIBLE){
            licensePlateError.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the make ID and name into the vehicle. When the make carries a model list, the model
     * spinner is rebuilt for it before the host is notified.
     */
    private void setupMakeData(VehicleMake data) {
        try {
            Util.setText(makeName, data.getVehicleMake());
            mVehicle.setVehicleMakeID(data.getVehicleMakeID());
            mVehicle.setVehicleMake(data.getVehicleMake());
            if (data.getVehicleModelList() != null) {
                setupModelSpinner(data);
            }
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);

        }
    }

    /**
     * Copies the model name and ID into the vehicle and then notifies the host.
     */
    private void setupModelData(VehicleModel data) {
        try {
            Util.setText(modelName, data.getVehicleModel());
            mVehicle.setVehicleModel(data.getVehicleModel());
            mVehicle.setVehicleModelID(data.getVehicleModelID());
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);

        }
    }

    /**
     * Has no try block of its own; an exception here reaches the spinner listener's catch and is
     * logged there.
     */
    private void setupColorData(VehicleColor data) {
        Util.setText(colorName, data.getColor());
        mVehicle.setVehicleColorID(data.getColorID());
        mVehicle.setColor(data.getColor());
        callInterface();
    }

    /**
     * Stores the abbreviation as the plate state and the display name separately, so a state such
     * as the placeholder sets both fields at once.
     */
    private void setupStateData(State data) {
        Util.setText(stateName, data.getName());
        mVehicle.setLicensePlateState(data.getAbbreviation());
        mVehicle.setLicensePlateStateName(data.getName());
        callInterface();
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement the listener; any other context makes attachment fail
        // with a RuntimeException.
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener means callInterface and updateVehicleData must not run after
        // detach.
        mListener = null;
    }

    /**
     * Picks the message by field content: a non-blank plate gets the validation message and an
     * empty one gets the "required" message. It then shakes the plate field.
     */
    public void displayLicensePlateRequiredMessage_() {
        try {
            if (licenseName.getText().toString().trim().length() > 0) {
                Util.setText(licensePlateError, getString(R.string.license_error_validation));
            } else {
                Util.setText(licensePlateError, getString(R.string.vehicle__license_info_required));

            }

            licenseName.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake_error));

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called after each field change with the fragment's current Vehicle object.
         */
        void updateVehicleData(Vehicle data);

        /**
         * Called from updateVehicleData once the returned permit has been stored and rendered.
         */
        void vehicleUpdateSuccessful(Permit permit);


    }
}
