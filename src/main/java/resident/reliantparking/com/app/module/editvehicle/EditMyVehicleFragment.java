/*
 * Shows the vehicle details of a parking permit (year, make, model, color, plate state and license
 * plate) and lets the user edit them before they are confirmed and sent through a presenter.
 * onCreate reads the display flags and the permit from the fragment arguments, and onCreateView
 * inflates the layout once. It then binds the views, wires the listeners, fills the fields from
 * the permit and builds the spinners from the shared vehicle metadata. Each user change is written
 * into one working Vehicle and pushed to the host activity through OnFragmentInteractionListener.
 * Submitting validates that Vehicle and opens a confirmation dialog, and the presenter reports
 * results back through the VehicleContract.View callbacks.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * View side of VehicleContract; the presenter is injected through setPresenter, and the host
 * activity must implement OnFragmentInteractionListener or attaching fails.
 */
public class EditMyVehicleFragment extends BaseFragment implements VehicleContract.View {
    /**
     * Argument keys read by collectData; a key missing from the arguments leaves that flag at its
     * field default.
     */
    public static final String ARG_HIDE_BUTTON_FLAG = "EditVehicleFragment.button_flag";
    public static final String ARG_HIDE_CHECK_NO_LICENSE_FLAG = "EditVehicleFragment.check_box_flag";
    public static final String ARG_EDIT_VEHICLE_FLAG = "EditVehicleFragment.editable_flag";
    /**
     * Cached root view, so that a second onCreateView returns the same inflated tree without
     * binding views or wiring listeners again.
     */
    private View view;
    private Button buttonSubmit, cancelButton;
    private CardView progressBar;
    private CheckBox noLicenseCheck;
    /**
     * Must be set before initAction runs, because setupData asks it to convert the permit into a
     * Vehicle.
     */
    private VehicleContract.Presenter mPresenter;
    /**
     * Working copy that every field listener writes into; setupData builds it from the permit, or
     * creates a blank Vehicle when the permit is null.
     */
    private Vehicle mVehicle;
    private Permit mPermit;
    private boolean hideSubmitButton;
    private boolean hideNoLicensePlateCheckBox;
    /**
     * When false, tapping a row no longer opens its spinner and the plate field and checkbox are
     * disabled or hidden; it starts true.
     */
    private boolean editableFlag = true;
    private Spinner spinnerYear, spinnerMake, spinnerModel, spinnerColor, spinnerState;
    private TextView yearName, makeName, modelName, colorName, stateName;
    private LinearLayout yearParent, makeParent, modelParent, colorParent, stateParent;
    private ImageView yearSpinnerImage, makeSpinnerImage, modelSpinnerImage,
            colorSpinnerImage, stateSpinnerImage;
    /**
     * Set in onAttach and cleared in onDetach, so callInterface and updateVehicleData need the
     * fragment to be attached.
     */
    private OnFragmentInteractionListener mListener;
    public EditText licenseName;
    private TextView licensePlateError;

    public EditMyVehicleFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle may carry the permit and the three flag keys; onCreate applies them through
     * collectData.
     */
    public static EditMyVehicleFragment newInstance(Bundle args) {
        EditMyVehicleFragment fragment = new EditMyVehicleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(@NonNull VehicleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Ignored once the fragment is detached or before initView has bound the progress card.
        if (isAdded()) {
            if (progressBar != null) {
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public void updateFailed(BaseResponse data) {
        if (isAdded()) {
            // A failure without a message shows nothing, so the user gets no feedback in that
            // case.
            if (data != null && data.getMessage() != null) {
                showAlert(getActivity(), getString(R.string.error_sorry), data.getMessage());
            }
        }
    }

    /**
     * Replaces the permit with the server copy, refills the fields from it, tells the host and
     * shows the server message. Any exception is only logged, and it skips the steps after it.
     */
    @Override
    public void updateVehicleData(GetPermitResponse data) {
        try {
            mPermit = data.getContent();
            setupData(mPermit);
            mListener.vehicleUpdateSuccessful(mPermit);
            AlertUtil.showToast(getActivity(), new AlertMessage(data.getMessage()));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void dataNotAvailable() {
        if (isAdded()) {
            // Retry repeats the whole validate-and-confirm flow instead of calling the presenter
            // directly, so the user confirms the data again.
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

    /**
     * Applies each key only when present, so absent keys keep the defaults: both hide flags false
     * and editableFlag true. The permit is stored under its own serializable key.
     */
    private void collectData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EditVehicleActivity.resident.reliantparking_data")) {
                mPermit = (Permit) savedInstanceState.getSerializable("EditVehicleActivity.resident.reliantparking_data");
            }
            if (savedInstanceState.containsKey(ARG_HIDE_BUTTON_FLAG)) {
                hideSubmitButton = savedInstanceState.getBoolean(ARG_HIDE_BUTTON_FLAG);
            }
            if (savedInstanceState.containsKey(ARG_HIDE_CHECK_NO_LICENSE_FLAG)) {
                hideNoLicensePlateCheckBox = savedInstanceState.getBoolean(ARG_HIDE_CHECK_NO_LICENSE_FLAG);
            }
            if (savedInstanceState.containsKey(ARG_EDIT_VEHICLE_FLAG)) {
                editableFlag = savedInstanceState.getBoolean(ARG_EDIT_VEHICLE_FLAG);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags and permit come from the fragment arguments, not from the saved state bundle.
        collectData(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, view binding and listener wiring happen only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_edit_my_vehicle, container, false);
            initView();
            initAction();
        }
        return view;
    }


    /**
     * Fills the labels and plate field from the Vehicle the presenter derives from the permit. For
     * example, a permit with ID 42 and an empty plate switches on no-plate mode, while a permit ID
     * of null or 0 never does. A null permit only creates a blank Vehicle and leaves the labels
     * untouched.
     */
    private void setupData(Permit permit) {
        try {
            if (permit != null) {
                mVehicle = mPresenter.convertPermitToVehicle(permit);
                if (mVehicle != null) {
                    Util.setText(yearName, mVehicle.getVehicleYear() + "");
                    Util.setText(makeName, mVehicle.getVehicleMake());
                    Util.setText(modelName, mVehicle.getVehicleModel());
                    Util.setText(colorName, mVehicle.getColor());
                    Util.setText(stateName, mVehicle.getLicensePlateStateName());
                    Util.setText(licenseName, mVehicle.getLicensePlate());
                    // A permit ID of 0 or null is treated as a permit not yet saved, so an empty
                    // plate there is not read as "no plate".
                    if (permit.getPermitID() != null && permit.getPermitID() != 0) {
                        if (mVehicle.getLicensePlate() == null || mVehicle.getLicensePlate().length() < 1) {
                            setNoLicensePlate(true);
                        }
                    }
                }
            } else {
                mVehicle = new Vehicle();
            }
            // Runs after setNoLicensePlate, so hiding the checkbox also re-enables a plate field
            // that no-plate mode had disabled.
            if (hideNoLicensePlateCheckBox) {
                licenseName.setEnabled(true);
                noLicenseCheck.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Keeps the Vehicle flag, the checkbox and the plate field in step. setChecked fires the
     * checkbox listener when the state changes and a listener is attached; on a second initAction
     * pass, through setPermit, that listener is already in place.
     */
    private void setNoLicensePlate(boolean isNo) {
        try {
            mVehicle.setLicenseChecked(isNo);
            noLicenseCheck.setChecked(isNo);
            if (isNo) {
                // Setting the text fires the plate TextWatcher, which stores the no-plate text in
                // upper case as the Vehicle's plate and notifies the host.
                licenseName.setText(getString(R.string.no_plate_text));
                licenseName.setHint(getString(R.string.no_plate_text));
            } else {
                // Unchecking clears only the hint; the no-plate text stays in the field until the
                // user edits it.
                licenseName.setHint("");
            }
            licenseName.setEnabled(!isNo);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Init the views.
     */
    private void initView() {
        // One try covers every lookup, so a missing id leaves that field and all later ones null,
        // and later steps then fail inside their own try blocks.
        try {
            yearName = view.findViewById(R.id.yearName);
            makeName = view.findViewById(R.id.makeName);
            modelName = view.findViewById(R.id.modelName);
            colorName = view.findViewById(R.id.colorName);
            stateName = view.findViewById(R.id.stateName);
            licenseName = view.findViewById(R.id.licenseName);

            licensePlateError = view.findViewById(R.id.licensePlateError);
            // The error label stays hidden until a caller fills it; callInterface hides it again
            // on the next change.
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
            noLicenseCheck = view.findViewById(R.id.noLicenseCheck);

            // Starts hidden; setLoadingIndicator shows it while the presenter works.
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.d(e);
        }

    }

    /**
     * Setup the actions on the view
     */
    private void initAction() {
        // Order matters here. The text watcher is added before setupData so that the filled plate
        // reaches mVehicle. setEditableFlag runs before setupData because it unchecks the box,
        // which setupData may check again. The checkbox listener comes after setupData, so the
        // first fill shows no alert. The spinners come last because their first selection reads
        // mVehicle.
        try {
            if (hideSubmitButton) {
                buttonSubmit.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }

            if (hideNoLicensePlateCheckBox) {
                noLicenseCheck.setVisibility(View.GONE);
            }


            // Each row forwards the tap to its spinner, so the row is the visible control and the
            // spinner only supplies the dropdown.
            yearParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) {
                        spinnerYear.performClick();
                    }
                }
            });
            makeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) {
                        spinnerMake.performClick();
                    }
                }
            });
            modelParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) {
                        spinnerModel.performClick();
                    }
                }
            });
            colorParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) {
                        spinnerColor.performClick();
                    }
                }
            });
            stateParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) {
                        spinnerState.performClick();
                    }
                }
            });
            buttonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateVehicleDetails();

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Cancel leaves through the activity's back handling; with no activity,
                        // requireNonNull throws and the exception is only logged.
                        Objects.requireNonNull(getActivity()).onBackPressed();

                    } catch (Exception e) {
                        Timber.e(e);
                    }

                }
            });

            licenseName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores an upper-cased copy, while the field keeps the text as typed; each
                    // keystroke also notifies the host.
                    mVehicle.setLicensePlate(s.toString().toUpperCase());
                    callInterface();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Reapplies the current flag so that the images, checkbox and plate field match it
            // after every initAction run.
            setEditableFlag(editableFlag);
            setupData(mPermit);
            noLicenseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both checking and unchecking update the Vehicle and the host, but only
                    // checking shows the explanation alert.
                    setNoLicensePlate(isChecked);
                    callInterface();
                    if (isChecked) {
                        showAlert(getActivity(), getString(R.string.no_license_plate_dialog_heading)
                                , getString(R.string.no_license_plate_text));
                    }
                }
            });

            // No model spinner is built here; it is built when the make spinner's selection
            // reaches setupMakeData, which needs the chosen make's model list.
            setupYearSpinner();
            setupMakeSpinner();
            setupColorSpinner();
            setupStateSpinner();

        } catch (Exception e) {
            Timber.d(e);
        }

    }

    /**
     * Validate the vehicle data and ask the user to confirm it
     */
    private void updateVehicleDetails() {
        try {
            // Util decides whether mVehicle is complete; only then does the confirmation dialog
            // open, otherwise the user sees the required-fields alert.
            if (Util.vehicleInformationIncludedChecking(Objects.requireNonNull(getActivity()), mVehicle)) {
                confirmVehicleData();
            } else {
                showAlert(getActivity(), getString(R.string.vehicle_info_required)
                        , getString(R.string.fill_all_vehicle_data));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    /**
     * Enable/ Disable editing of the vehicle fields
     *
     * @param editableFlag true of false
     */
    public void setEditableFlag(boolean editableFlag) {
        // Stores the flag first, so it takes effect even when the view calls below fail because
        // the views are not bound yet. The call always unchecks the no-plate box, which runs
        // setNoLicensePlate(false) once the listener is attached.
        this.editableFlag = editableFlag;
        try {
            Util.setVisibility(yearSpinnerImage, editableFlag);
            Util.setVisibility(makeSpinnerImage, editableFlag);
            Util.setVisibility(modelSpinnerImage, editableFlag);
            Util.setVisibility(colorSpinnerImage, editableFlag);
            Util.setVisibility(stateSpinnerImage, editableFlag);
            Util.setVisibility(noLicenseCheck, editableFlag);
            licenseName.setEnabled(editableFlag);
            noLicenseCheck.setChecked(false);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Set the permit data
     *
     * @param permit
     */
    public void setPermit(Permit permit) {
        // Runs the whole initAction again: flags, listeners (which replace the earlier ones),
        // refilling from the new permit and rebuilding the spinners. The view must already be
        // bound.
        this.mPermit = permit;
        initAction();
    }


    private void confirmVehicleData() {
        try {
            // The Handler posts to the current thread's looper; the dialog opens after a 200 ms
            // delay rather than at once.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VehicleDetailsConfirmationDialog newFragment = new VehicleDetailsConfirmationDialog();
                    newFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "");
                    newFragment.setCancelable(false);
                    Bundle bundle = new Bundle();
                    // The dialog receives the working Vehicle and the confirmation text under its
                    // own argument keys.
                    bundle.putSerializable("VehicleDetailsConfirmationDialog_data", mVehicle);
                    bundle.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.vehicle_information_content_confirmation_text));
                    newFragment.setArguments(bundle);
                }
            }, 200);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }


    /**
     * The spinner lists the metadata years with the choose text put at position 0, so each
     * position maps straight into tempList and position 0 means "no year".
     */
    private void setupYearSpinner() {
        try {
            final List<String> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getYearList());
            tempList.add(0, this.getString(R.string.choose_text));
            spinnerYear.setAdapter(new YearAdapter(getActivity(), tempList));
            spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        setupYearData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            // Finds the vehicle's year by string match. If the metadata holds three years and the
            // vehicle has the second one, the placeholder shifts it to index 2. A year missing
            // from the list, such as 0, stays at index 0, the placeholder.
            if (mVehicle != null && mVehicle.getVehicleYear() != null) {
                int index = 0;
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).equals(mVehicle.getVehicleYear() + "")) {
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
     * Builds the make dropdown from metadata with a placeholder make (ID 0) at position 0; each
     * selection goes to setupMakeData, which also rebuilds the model spinner.
     */
    private void setupMakeSpinner() {
        try {
            final List<VehicleMake> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleMakes());

            tempList.add(0, new VehicleMake(0, this.getString(R.string.choose_text)));
            spinnerMake.setAdapter(new MakeAdapter(getActivity(), tempList));
            spinnerMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        setupMakeData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            if (mVehicle != null && mVehicle.getVehicleMakeID() != null) {
                VehicleMake make = new VehicleMake(mVehicle.getVehicleMakeID(), mVehicle.getVehicleMake());
                // Matching uses indexOf on a VehicleMake built from the vehicle's make ID and
                // name, so it depends on VehicleMake equality; there is no contains check here, so
                // a miss passes -1.
                spinnerMake.setSelection(tempList.indexOf(make));

            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    /**
     * Rebuilt on every make selection with that make's models plus a placeholder (ID 0). The model
     * label is reset to the choose text until a selection reaches setupModelData.
     */
    private void setupModelSpinner(final VehicleMake vehicleMake) {
        try {
            final List<VehicleModel> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(vehicleMake.getVehicleModelList());
            //noinspection ConstantConditions
            tempList.add(0, new VehicleModel(0, this.getString(R.string.choose_text)));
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
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            // The previous model is looked up by the vehicle's stored model ID and name in the new
            // make's list; as with make, a miss passes the indexOf result of -1 straight to
            // setSelection.
            if (mVehicle != null && mVehicle.getVehicleModelID() != null) {
                VehicleModel model = new VehicleModel(mVehicle.getVehicleModelID(), mVehicle.getVehicleModel());
                spinnerModel.setSelection(tempList.indexOf(model));

            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Color dropdown from metadata with a placeholder color (ID 0) at position 0.
     */
    private void setupColorSpinner() {
        try {
            final List<VehicleColor> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleColors());
            //noinspection ConstantConditions
            tempList.add(0, new VehicleColor(0, this.getString(R.string.choose_text)));
            spinnerColor.setAdapter(new ColorAdapter(getActivity(), tempList));
            spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        setupColorData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            if (mVehicle != null && mVehicle.getVehicleColorID() != null) {
                VehicleColor color = new VehicleColor(mVehicle.getVehicleColorID(), mVehicle.getColor());
                // The contains check keeps the placeholder selected when the stored color is not
                // in the metadata.
                if (tempList.contains(color)) {
                    spinnerColor.setSelection(tempList.indexOf(color));
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * State dropdown from metadata; its placeholder has an empty abbreviation, so choosing it
     * stores an empty plate state.
     */
    private void setupStateSpinner() {
        try {
            final List<State> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getStates());
            //noinspection ConstantConditions
            tempList.add(0, new State("", this.getString(R.string.choose_text)));
            spinnerState.setAdapter(new StateAdapter(getActivity(), tempList));
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        setupStateData(tempList.get(position));
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            if (mVehicle != null && mVehicle.getLicensePlateState() != null) {
                // The lookup State carries only the stored abbreviation, so the match depends on
                // State equality; an unknown abbreviation leaves the placeholder selected.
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
     * The label is set before parsing. The choose text or null stores year 0; a text that is not a
     * number throws NumberFormatException after the label is set, and the host is then not
     * notified.
     */
    private void setupYearData(String data) {
        try {
            Util.setText(yearName, data);
            if (data != null && !data.trim().equals(getString(R.string.choose_text))) {
                mVehicle.setVehicleYear(Integer.parseInt(data));
            } else {
                mVehicle.setVehicleYear(0);
            }
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * Sends the whole working Vehicle to the host on each field change and hides any plate error
     * once the user changes something.
     */
    private void callInterface() {
        mListener.updateVehicleData(mVehicle);
        if (licensePlateError != null && licensePlateError.getVisibility() == View.VISIBLE) {
            licensePlateError.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing the placeholder stores make ID 0 with the choose text as the make name. A make
     * without a model list keeps the old model spinner.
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
     * The placeholder model stores ID 0 and the choose text as the model name.
     */
    private void setupModelData(VehicleModel model) {
        try {
            Util.setText(modelName, model.getVehicleModel());
            mVehicle.setVehicleModel(model.getVehicleModel());
            mVehicle.setVehicleModelID(model.getVehicleModelID());
            callInterface();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * No try here, unlike the other setters, so an exception reaches the spinner listener's own
     * try block.
     */
    private void setupColorData(VehicleColor vehicleColor) {
        Util.setText(colorName, vehicleColor.getColor());
        mVehicle.setVehicleColorID(vehicleColor.getColorID());
        mVehicle.setColor(vehicleColor.getColor());
        callInterface();
    }

    /**
     * The label shows the full state name, while the Vehicle keeps both the abbreviation and the
     * name.
     */
    private void setupStateData(State data) {
        Util.setText(stateName, data.getName());
        mVehicle.setLicensePlateState(data.getAbbreviation());
        mVehicle.setLicensePlateStateName(data.getName());
        callInterface();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws at once, so a wrong host
        // fails before any callback is used.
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
        mListener = null;
    }

    /**
     * Picks the message from the trimmed plate text: non-empty text gets the validation-error
     * message, empty text gets the required message. The field then shakes, and the next change
     * hides the error again through callInterface.
     */
    public void displayLicensePlateRequiredMessage() {
        try {
            String phone = licenseName.getText().toString().trim();
            if (phone.length() > 0) {
                Util.setText(licensePlateError, this.getString(R.string.license_error_validation));
            } else {
                Util.setText(licensePlateError, this.getString(R.string.vehicle__license_info_required));
            }

            // Shake animation
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_error);
            licenseName.startAnimation(shake);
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
         * Called by callInterface on every field change, always with the same working Vehicle
         * instance.
         */
        void updateVehicleData(Vehicle vehicle);

        /**
         * Called after a successful server update, with the permit from the response.
         */
        void vehicleUpdateSuccessful(Permit permit);
    }

}
