/*
 * Shows a guest vehicle's year, make, model, colour, plate state and licence plate, lets the user
 * edit them, and submits them for confirmation. Arguments are read in onCreate. onCreateView
 * inflates the layout once, then initView finds the widgets and initAction wires the listeners,
 * fills the labels from the permit and builds the five spinners. Every spinner pick and plate
 * keystroke writes into the shared mVehicle, and callInterface pushes it to the host activity.
 * Submit checks completeness, then opens a confirmation dialog, and presenter callbacks report the
 * server result.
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

/**
 * View half of VehicleContract: the presenter is injected through setPresenter and must be set
 * before the view is created, because setupData calls it to convert the permit.
 */
public class EditGuestVehicleFragment extends BaseFragment implements VehicleContract.View {
    /**
     * Argument keys read by collectData; a missing key leaves the field default: editable true and
     * both hide flags false.
     */
    public static final String ARG_EDIT_VEHICLE_FLAG = "EditVehicleFragment.editable_flag";
    public static final String ARG_HIDE_BUTTON_FLAG = "EditVehicleFragment.button_flag";
    public static final String ARG_HIDE_CHECK_NO_LICENSE_FLAG = "EditVehicleFragment.check_box_flag";
    /**
     * Host activity, set in onAttach and cleared in onDetach; callInterface and updateVehicleData
     * call it on every change and after a save.
     */
    private OnFragmentInteractionListener mListener;

    private VehicleContract.Presenter mPresenter;
    private TextView yearName, makeName, modelName, colorName, stateName, licensePlateError;
    public EditText licenseName;
    private ImageView yearSpinnerImage, makeSpinnerImage, modelSpinnerImage, colorSpinnerImage, stateSpinnerImage;
    private LinearLayout yearParent, makeParent, modelParent, colorParent, stateParent;
    private Spinner spinnerYear, spinnerMake, spinnerModel, spinnerColor, spinnerState;
    private View view;
    private Button buttonSubmit, cancelButton;
    /**
     * Working copy of the vehicle that every selection handler and the plate watcher mutate;
     * setupData creates it from the permit or as a blank Vehicle.
     */
    private Vehicle mVehicle;
    private boolean editableFlag = true;
    /**
     * Source permit, from the arguments, from setPermit, or from a successful server response.
     */
    private Permit mPermit;
    private boolean hideSubmitButton;
    private boolean hideNoLicensePlateCheckBox;
    private CardView progressBar;
    /**
     * The bundle is only stored here; collectData reads it later in onCreate.
     */
    public static EditGuestVehicleFragment newInstance(Bundle argument) {

        EditGuestVehicleFragment fragment = new EditGuestVehicleFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void setPresenter(VehicleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The isAdded check skips calls made while the fragment is not attached, and the null
        // check skips calls made before initView has found the progress card.
        if (isAdded()) {
            if (progressBar != null)
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateFailed(BaseResponse baseResponse) {
        // A failure without a message shows nothing, so the user gets no alert in that case.
        if (isAdded() && baseResponse != null && baseResponse.getMessage() != null) {
            showAlert(getActivity(), getString(R.string.error_sorry), baseResponse.getMessage());
        }
    }

    @Override
    public void updateVehicleData(GetPermitResponse permitResponse) {
        // Refreshes the form from the returned permit before telling the host, so the host sees
        // the saved data. If any step throws, for example on a null response, the later steps,
        // including the toast, are skipped and the exception is only logged.
        try {
            mPermit = permitResponse.getContent();
            setupData(mPermit);
            mListener.vehicleUpdateSuccessful(mPermit);
            AlertUtil.showToast(getActivity(), new AlertMessage(permitResponse.getMessage()));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void dataNotAvailable() {
        if (isAdded()) {
            // Retry goes back through validation and the confirmation dialog rather than resending
            // a request directly.
            noInternet(new RetryListener() {
                @Override
                public void retry() {
                    if (mPresenter != null) {
                        updateVehicleDetails();
                    }
                }
            });
        }
    }


    private void collectData(Bundle bundle) {
        if (bundle != null) {
            // The permit comes under a literal key rather than one of the ARG_ constants above, so
            // callers must use this exact string.
            if (bundle.containsKey("EditVehicleActivity.resident.reliantparking_data")) {
                this.mPermit = (Permit) bundle.getSerializable("EditVehicleActivity.resident.reliantparking_data");
            }
            if (bundle.containsKey(ARG_HIDE_BUTTON_FLAG)) {
                this.hideSubmitButton = bundle.getBoolean(ARG_HIDE_BUTTON_FLAG);
            }
            if (bundle.containsKey(ARG_HIDE_CHECK_NO_LICENSE_FLAG)) {
                this.hideNoLicensePlateCheckBox = bundle.getBoolean(ARG_HIDE_CHECK_NO_LICENSE_FLAG);
            }
            if (bundle.containsKey(ARG_EDIT_VEHICLE_FLAG)) {
                this.editableFlag = bundle.getBoolean(ARG_EDIT_VEHICLE_FLAG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here means the hide and editable flags are known before
        // onCreateView runs initAction.
        collectData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. When the fragment's view is recreated, the same
        // view comes back with its listeners and widget state untouched, and setup is not
        // repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_edit_guest_vehicle, container, false);
            initView();
            initAction();
        }
        return view;
    }

    /**
     * Converts the permit through the presenter and copies its fields into the labels. If the
     * presenter is unset, the exception is caught and mVehicle stays unset. A null permit gives a
     * blank Vehicle, so the listeners always have something to write to.
     */
    private void setupData(Permit guest) {
        try {
            if (guest != null) {
                mVehicle = mPresenter.convertPermitToVehicle(guest);
                if (mVehicle != null) {
                    Util.setText(yearName, mVehicle.getVehicleYear() + "");
                    Util.setText(makeName, mVehicle.getVehicleMake());
                    Util.setText(modelName, mVehicle.getVehicleModel());
                    Util.setText(colorName, mVehicle.getColor());
                    Util.setText(stateName, mVehicle.getLicensePlateStateName());
                    Util.setText(licenseName, mVehicle.getLicensePlate());
                    // An existing permit without a plate is shown as "no plate"
                    if (guest.getPermitID() != null && guest.getPermitID() != 0 && (mVehicle.getLicensePlate() == null || mVehicle.getLicensePlate().length() < 1)) {
                        setNoLicensePlate(true);
                    }
                }
            } else {
                this.mVehicle = new Vehicle();
            }
            // Runs after setEditableFlag and setNoLicensePlate in initAction's order, so with this
            // flag the plate field ends up enabled whatever those two chose.
            if (hideNoLicensePlateCheckBox) {
                licenseName.setEnabled(true);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Marks the vehicle as having no plate and locks the field. Because the TextWatcher is already
     * registered, setText here also fires onTextChanged, so mVehicle's plate becomes the
     * upper-cased no-plate text and the host is notified. Passing false only clears the hint and
     * re-enables the field; it leaves any text in place.
     */
    private void setNoLicensePlate(boolean flag) {
        try {
            mVehicle.setLicenseChecked(flag);
            if (flag) {
                licenseName.setText(getString(R.string.no_plate_text));
                licenseName.setHint(getString(R.string.no_plate_text));
            } else {
                licenseName.setHint("");
            }
            licenseName.setEnabled(!flag);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Any missing view ID throws inside the try, which leaves every later field unset. The error
     * label and the progress card start hidden.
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
     * The order matters. Listeners are registered first, then the editable state is applied, then
     * setupData creates mVehicle, and only then are the spinners built, because their preselection
     * reads mVehicle and their selection callbacks write into it. setPermit calls this method
     * again, which repeats the whole setup.
     */
    private void initAction() {
        try {
            // Embedded use hides both actions, leaving the host to drive submission.
            if (hideSubmitButton) {
                buttonSubmit.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
            // Tapping the whole row opens the spinner's list. When the form is not editable, the
            // tap is ignored, and the field is read at tap time, so setEditableFlag takes effect
            // immediately.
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

                        // If the fragment has no activity, requireNonNull throws, and the
                        // exception is caught and logged.
                        Objects.requireNonNull(getActivity()).onBackPressed();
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
                    // The model keeps the plate upper-cased while the field shows what was typed;
                    // typing "abc123" stores "ABC123". This runs on every keystroke and on every
                    // programmatic setText.
                    mVehicle.setLicensePlate(charSequence.toString().toUpperCase());
                    callInterface();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            setEditableFlag(editableFlag);
            setupData(this.mPermit);
            setupYearSpinner();
            setupMakeSpinner();
            setupColorSpinner();
            setupStateSpinner();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    private void updateVehicleDetails() {
        try {
            // The completeness rule lives in Util. Only a complete vehicle reaches the
            // confirmation dialog; this method sends nothing to the presenter itself.
            if (Util.vehicleInformationIncludedChecking(Objects.requireNonNull(getActivity()), mVehicle)) {
                confirmVehicleData();
            } else {
                showAlert(getActivity(), getString(R.string.vehicle_info_required), getString(R.string.fill_all_vehicle_data));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Public so the host can lock or unlock the form. The flag is stored before the try, so it
     * still applies to later row taps even if the widgets are not yet created and the calls below
     * throw.
     */
    public void setEditableFlag(boolean flag) {
        this.editableFlag = flag;
        try {
            Util.setVisibility(yearSpinnerImage, flag);
            Util.setVisibility(makeSpinnerImage, flag);
            Util.setVisibility(modelSpinnerImage, flag);
            Util.setVisibility(colorSpinnerImage, flag);
            Util.setVisibility(stateSpinnerImage, flag);
            licenseName.setEnabled((flag));

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Needs the view to exist already, since initAction works on the widgets found by initView.
     */
    public void setPermit(Permit permit) {
        this.mPermit = permit;
        initAction();
    }

    private void confirmVehicleData() {
        try {
            // Shows the dialog 200 ms later on the thread's looper. The isAdded check stops it if
            // the fragment was detached during the delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    final VehicleDetailsConfirmationDialog dialog = new VehicleDetailsConfirmationDialog();
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "");
                    dialog.setCancelable(false);
                    Bundle bundle = new Bundle();
                    // The dialog receives the same mVehicle instance held here, under literal keys
                    // it is expected to read.
                    bundle.putSerializable("VehicleDetailsConfirmationDialog_data", mVehicle);
                    bundle.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.vehicle_information_content_confirmation_text));
                    dialog.setArguments(bundle);
                }
            }, 200);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Year list with a placeholder at index 0. Picking the placeholder sets year 0 through
     * setupYearData.
     */
    private void setupYearSpinner() {
        try {
            final List<String> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getYearList());

            tempList.add(0, getString(R.string.choose_text));

            spinnerYear.setAdapter(new YearAdapter(getActivity(), tempList));
            spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        setupYearData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Matches the vehicle's year as text. With years ["2020","2019"] and a vehicle year of
            // 2019, the list becomes ["Choose","2020","2019"] and selPos is 2. With no match,
            // selPos stays 0 and the placeholder is selected.
            if (mVehicle != null && mVehicle.getVehicleYear() != null) {
                int selPos = 0;
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).equals(mVehicle.getVehicleYear() + "")) {
                        selPos = i;
                        break;
                    }
                }
                spinnerYear.setSelection(selPos);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupMakeSpinner() {
        try {
            final List<VehicleMake> tempList = new ArrayList<>();
            tempList.clear();
            // Needs the metadata singleton to hold loaded data; otherwise the exception is caught
            // and the spinner keeps no adapter.
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleMakes());

            // The placeholder make has ID 0, so choosing it writes 0 as the make ID.
            VehicleMake vehicleMake = new VehicleMake(0, getString(R.string.choose_text));
            tempList.add(0, vehicleMake);

            spinnerMake.setAdapter(new MakeAdapter(getActivity(), tempList));
            spinnerMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    try {
                        setupMakeData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            if (mVehicle != null && mVehicle.getVehicleMakeID() != null) {
                // Finds the saved make through VehicleMake's equals against a probe built from the
                // vehicle's ID and name; selecting it rebuilds the model spinner through
                // setupMakeData.
                VehicleMake vehicleMakeTemp = new VehicleMake(mVehicle.getVehicleMakeID(), mVehicle.getVehicleMake());
                spinnerMake.setSelection(tempList.indexOf(vehicleMakeTemp));

            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Rebuilt on every make selection from that make's own model list. It first resets the model
     * label to the placeholder, then tries to reselect the vehicle's saved model ID in the new
     * list.
     */
    private void setupModelSpinner(final VehicleMake vehicleMake) {
        try {
            final ArrayList<VehicleModel> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(vehicleMake.getVehicleModelList());
            tempList.add(0, new VehicleModel(0, getString(R.string.choose_text)));

            Util.setText(modelName, getString(R.string.choose_text));
            spinnerModel.setAdapter(new ModelAdapter(getActivity(), tempList));
            spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        setupModelData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            if (mVehicle != null && mVehicle.getVehicleModelID() != null) {
                VehicleModel tempModel = new VehicleModel(mVehicle.getVehicleModelID(), mVehicle.getVehicleModel());
                // After the user switches make, mVehicle still holds the previous model ID, so
                // this search runs against models of the new make.
                int index = tempList.indexOf(tempModel);
                spinnerModel.setSelection(index);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupColorSpinner() {
        try {
            final List<VehicleColor> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleColors());

            VehicleColor vehicleColor = new VehicleColor(0, getString(R.string.choose_text));
            tempList.add(0, vehicleColor);
            spinnerColor.setAdapter(new ColorAdapter(getActivity(), tempList));
            spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    try {
                        setupColorData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // contains guards the selection, so an unknown colour leaves the placeholder selected.
            if (mVehicle != null && mVehicle.getVehicleColorID() != null) {
                VehicleColor tempColor = new VehicleColor(mVehicle.getVehicleColorID(), mVehicle.getColor());
                if (tempList.contains(tempColor)) {
                    spinnerColor.setSelection(tempList.indexOf(tempColor));
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupStateSpinner() {
        try {

            final List<State> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getStates());

            // The placeholder state has an empty abbreviation, so choosing it stores "" as the
            // plate state.
            State state = new State("", getString(R.string.choose_text));
            tempList.add(0, state);
            spinnerState.setAdapter(new StateAdapter(getActivity(), tempList));
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    try {
                        setupStateData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            if (mVehicle != null && mVehicle.getLicensePlateState() != null) {
                // The probe carries only the abbreviation, so whether it matches depends on
                // State's equals.
                State stateTemp = new State(mVehicle.getLicensePlateState());
                if (tempList.contains(stateTemp)) {
                    spinnerState.setSelection(tempList.indexOf(stateTemp));
                }
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * A null value or the placeholder sets year 0; otherwise the text is parsed. Non-numeric text
     * throws, is caught, and skips callInterface.
     */
    private void setupYearData(String data) {
        try {
            Util.setText(yearName, data);
            if (data == null || data.trim().equals(getString(R.string.choose_text))) {
                mVehicle.setVehicleYear(0);
            } else {
                mVehicle.setVehicleYear(Integer.parseInt(data));
            }
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Pushes the whole vehicle to the host after each change and hides any plate error message,
     * since the user is editing again.
     */
    private void callInterface() {
        mListener.updateVehicleData(mVehicle);
        if (licensePlateError != null && licensePlateError.getVisibility() == View.VISIBLE) {
            licensePlateError.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the make ID and name. The model spinner is rebuilt only when the chosen make carries
     * a model list; with a null list, the model spinner keeps its previous items.
     */
    private void setupMakeData(VehicleMake vehicleMake) {
        try {
            Util.setText(makeName, vehicleMake.getVehicleMake());
            mVehicle.setVehicleMakeID(vehicleMake.getVehicleMakeID());
            mVehicle.setVehicleMake(vehicleMake.getVehicleMake());
            if (vehicleMake.getVehicleModelList() != null) {
                setupModelSpinner(vehicleMake);
            }
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Copies the model name and ID into the vehicle; the placeholder writes ID 0.
     */
    private void setupModelData(VehicleModel vehicleModel) {
        try {
            Util.setText(modelName, vehicleModel.getVehicleModel());
            mVehicle.setVehicleModel(vehicleModel.getVehicleModel());
            mVehicle.setVehicleModelID(vehicleModel.getVehicleModelID());
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Copies the colour ID and name into the vehicle. This handler has no try of its own, so its
     * exceptions reach the spinner listener's catch.
     */
    private void setupColorData(VehicleColor vehicleColor) {
        Util.setText(colorName, vehicleColor.getColor());
        mVehicle.setVehicleColorID(vehicleColor.getColorID());
        mVehicle.setColor(vehicleColor.getColor());
        callInterface();
    }

    /**
     * The abbreviation is what is stored as the plate state; the full name is kept alongside it
     * for display.
     */
    private void setupStateData(State state) {
        Util.setText(stateName, state.getName());
        mVehicle.setLicensePlateState(state.getAbbreviation());
        mVehicle.setLicensePlateStateName(state.getName());
        callInterface();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive the vehicle updates.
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
        // Drops the activity reference. Any later callInterface would fail, and where it runs
        // inside a try the exception is caught.
        mListener = null;
    }

    /**
     * The host receives the edited vehicle after every field change, and the saved permit after
     * the server accepts an update.
     */
    public interface OnFragmentInteractionListener {
        void updateVehicleData(Vehicle vehicle);

        void vehicleUpdateSuccessful(Permit permit);
    }


    /**
     * Public so the host can flag a missing plate. It writes a message into the error label and
     * shakes the plate field. The next edit hides the label again through callInterface.
     */
    public void displayLicensePlateRequiredMessage() {
        try {
            if (licenseName.getText().toString().trim().length() < 0) {
                Util.setText(licensePlateError, getString(R.string.license_error_validation));
            } else {
                Util.setText(licensePlateError, getString(R.string.vehicle__license_info_required));
            }

            licenseName.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake_error));
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
