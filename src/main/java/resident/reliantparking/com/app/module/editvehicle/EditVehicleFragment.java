/*
 * Shows a vehicle's year, make, model, color, plate state and license plate in a form, lets the
 * user change them through spinners and a text field, and hands the result to a presenter and to
 * the host activity. Arguments read in onCreate decide the starting permit and which controls are
 * shown or editable. onCreateView then inflates the layout once, binds the views in initView and
 * wires listeners and spinners in initAction. Every field change writes into the shared mVehicle
 * and is pushed to the host through callInterface. Submitting checks mVehicle and opens a
 * confirmation dialog, and the presenter reports back through updateVehicleData, updateFailed or
 * dataNotAvailable.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * Acts as the view side of VehicleContract. The host activity must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
public class EditVehicleFragment extends BaseFragment implements VehicleContract.View {

    /**
     * Argument keys read by collectData. When a key is absent, its field keeps its default: false
     * for the two hide flags and true for editableFlag.
     */
    public static final String ARG_HIDE_BUTTON_FLAG = "EditVehicleFragment.button_flag";
    public static final String ARG_HIDE_CHECK_NO_LICENSE_FLAG = "EditVehicleFragment.check_box_flag";
    public static final String ARG_EDIT_VEHICLE_FLAG = "EditVehicleFragment.editable_flag";
    /**
     * The root view is cached, so later onCreateView calls return the same tree and initView and
     * initAction run only on the first inflation.
     */
    private View view;

    private Spinner spinnerMake, spinnerModel, spinnerColor;
    private ImageView yearSpinnerImage;
    private ImageView makeSpinnerImage;
    private ImageView modelSpinnerImage;
    private ImageView colorSpinnerImage;
    private ImageView stateSpinnerImage;
    private LinearLayout yearParent, makeParent, modelParent, colorParent, stateParent;
    private CardView progressBar;

    private TextView yearName;
    private TextView makeName;
    private TextView modelName;
    private TextView colorName;
    private TextView stateName;
    public EditText licenseName;
    private TextView licensePlateError;
    private Spinner spinnerYear;
    private Spinner spinnerState;
    private Button buttonSubmit;
    private Button cancelButton;
    private CheckBox noLicenseCheck;

    private OnFragmentInteractionListener mListener;
    /**
     * Vehicle being edited. Every spinner handler and the plate text watcher write into it, and
     * callInterface sends it to the host after each change.
     */
    private Vehicle mVehicle;
    private VehicleContract.Presenter mPresenter;
    /**
     * Read at click time by the row listeners, so setEditableFlag takes effect without registering
     * them again.
     */
    private boolean editableFlag = true;
    private Permit mPermit;
    private boolean hideSubmitButton;
    private boolean hideNoLicensePlateCheckBox;

    public EditVehicleFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is passed through unchanged and should carry the ARG_ keys plus the permit key
     * read in collectData.
     */
    public static EditVehicleFragment newInstance(Bundle b) {
        EditVehicleFragment fragment = new EditVehicleFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setPresenter(VehicleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The isAdded guard lets the presenter call this after the fragment has left its activity
        // without touching the view.
        if (isAdded()) {
            if (progressBar != null) {
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void updateFailed(BaseResponse data) {
        // The alert appears only when the response carries a message; a response without one fails
        // silently.
        if (isAdded() && data != null && data.getMessage() != null) {
            showAlert(getActivity(), getString(R.string.error_sorry), data.getMessage());
        }
    }

    @Override
    public void updateVehicleData(GetPermitResponse data) {
        // On success the returned permit replaces mPermit, the form is refilled from it, the host
        // is told, and then the server message is shown as a toast. Any exception along the way is
        // logged and the remaining steps are skipped.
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
            // Retry reruns the whole check-and-confirm flow with the current mVehicle instead of
            // resending a stored request.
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

    private void collectData(Bundle arguments) {
        if (arguments != null) {

            // The permit arrives as a Serializable under the host activity's key. Without it
            // mPermit stays null, and setupData starts from an empty Vehicle.
            if (arguments.containsKey("EditVehicleActivity.resident.reliantparking_data")) {
                mPermit = (Permit) arguments.getSerializable("EditVehicleActivity.resident.reliantparking_data");
            }

            if (arguments.containsKey(ARG_HIDE_BUTTON_FLAG)) {
                hideSubmitButton = arguments.getBoolean(ARG_HIDE_BUTTON_FLAG);
            }
            if (arguments.containsKey(ARG_HIDE_CHECK_NO_LICENSE_FLAG)) {
                hideNoLicensePlateCheckBox = arguments.getBoolean(ARG_HIDE_CHECK_NO_LICENSE_FLAG);
            }
            if (arguments.containsKey(ARG_EDIT_VEHICLE_FLAG)) {
                editableFlag = arguments.getBoolean(ARG_EDIT_VEHICLE_FLAG);
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so the flags are already set when
        // initAction applies them.
        collectData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_edit_vehicle, container, false);
            initView();
            initAction();
        }
        return view;
    }


    /**
     * Builds mVehicle from the permit through the presenter and copies its values into the labels
     * and the plate field. setPresenter must have run first; with a null presenter the call
     * throws, the exception is caught and logged, and mVehicle keeps its earlier value.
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
                    // For a saved permit (non-null, non-zero ID), an empty plate is restored as
                    // the no-plate state. For example, permit ID 15 with plate "" checks the box
                    // and fills the field with the no-plate text.
                    if (permit.getPermitID() != null && permit.getPermitID() != 0) {
                        if (mVehicle.getLicensePlate() == null || mVehicle.getLicensePlate().length() < 1) {
                            setNoLicensePlate(true);
                        }
                    }
                }
            } else {
                mVehicle = new Vehicle();
            }
            if (hideNoLicensePlateCheckBox) {
                licenseName.setEnabled(true);
                noLicenseCheck.setVisibility(View.VISIBLE);
            } else {
                licenseName.setEnabled(true);
                noLicenseCheck.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Keeps the checkbox, mVehicle's flag and the plate field in step. Checked fills the text and
     * hint with the no-plate text and locks the field. Unchecked only clears the hint and unlocks
     * the field, leaving any text in place. Setting the text fires the plate TextWatcher, so
     * mVehicle's plate becomes the uppercased no-plate text.
     */
    private void setNoLicensePlate(boolean value) {
        try {
            mVehicle.setLicenseChecked(value);
            noLicenseCheck.setChecked(value);
            if (value) {
                licenseName.setText(getString(R.string.no_plate_text));
                licenseName.setHint(getString(R.string.no_plate_text));
            } else {
                licenseName.setHint("");
            }
            licenseName.setEnabled(!value);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Binds every widget from the cached view; the plate error label and the loading card both
     * start hidden.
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
            noLicenseCheck = view.findViewById(R.id.noLicenseCheck);

            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.d(e);
        }

    }

    /**
     * Order matters here. setEditableFlag unchecks the box before setupData may check it again for
     * a plate-less permit, and setupData must create mVehicle before the spinners are built,
     * because their preselection reads its saved IDs. This method also runs again from setPermit,
     * which registers every listener and adapter anew.
     */
    private void initAction() {
        try {
            // Submit and cancel are hidden together by the one flag.
            if (hideSubmitButton) {
                buttonSubmit.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
            if (hideNoLicensePlateCheckBox) {
                noLicenseCheck.setVisibility(View.GONE);
            }

            // Each row's tap opens its spinner only while editableFlag is true; the same check
            // repeats for make, model, color and state.
            yearParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) spinnerYear.performClick();
                }
            });

            makeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) spinnerMake.performClick();
                }
            });

            modelParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) spinnerModel.performClick();
                }
            });

            colorParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) spinnerColor.performClick();
                }
            });

            stateParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editableFlag) spinnerState.performClick();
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
                        // Cancel leaves through the activity's back handling. A null activity
                        // throws here, and the exception is logged.
                        getActivity().onBackPressed();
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
                    // The plate is stored uppercased on every keystroke, while the field keeps
                    // what was typed. For example, typing "abc123" stores "ABC123".
                    mVehicle.setLicensePlate(charSequence.toString().toUpperCase());
                    callInterface();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


            setEditableFlag(editableFlag);

            setupData(this.mPermit);

            // Checking the box locks the field and also shows an explanatory alert; unchecking
            // only unlocks the field.
            noLicenseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    setNoLicensePlate(checked);
                    callInterface();
                    if (checked) {
                        showAlert(getActivity(), getString(R.string.no_license_plate_dialog_heading), getString(R.string.no_license_plate_text));
                    }

                }
            });

            // The model spinner isn't built here; it is filled each time a make is selected,
            // through setupMakeData.
            setupYearSpinner();
            setupMakeSpinner();
            setupColorSpinner();
            setupStateSpinner();
        } catch (Exception e) {
            Timber.d(e);
        }


    }

    /**
     * Gate before the confirmation dialog: Util.vehicleInformationIncludedChecking decides whether
     * mVehicle is complete enough. A null activity makes requireNonNull throw, which is caught and
     * logged.
     */
    private void updateVehicleDetails() {
        try {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            if (Util.vehicleInformationIncludedChecking(activity, mVehicle)) {
                confirmVehicleData();
            } else {
                showAlert(getActivity(), getString(R.string.vehicle_info_required), getString(R.string.fill_all_vehicle_data));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Public so the host can lock or unlock the form after creation. It also unchecks the no-plate
     * box every time it runs. The flag is stored before any view is touched, so a call made before
     * initView still takes effect for later clicks; only the widget updates throw, and that
     * exception is caught.
     */
    public void setEditableFlag(boolean editableFlag) {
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
     * Stores the permit and reruns initAction, which refills the form and rebuilds every spinner
     * and listener. The view must already be inflated for this to reach the widgets.
     */
    public void setPermit(Permit mPermit) {
        this.mPermit = mPermit;
        initAction();
    }

    private void confirmVehicleData() {
        try {
            // The dialog is shown 200 ms later on the current thread's looper. It receives
            // mVehicle and the confirmation text through its arguments.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VehicleDetailsConfirmationDialog confirmationDialog = new VehicleDetailsConfirmationDialog();
                    confirmationDialog.show(getActivity().getSupportFragmentManager(), "");
                    confirmationDialog.setCancelable(false);
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("VehicleDetailsConfirmationDialog_data", mVehicle);
                    arguments.putString("VehicleDetailsConfirmationDialog_text", getString(R.string.vehicle_information_content_confirmation_text));

                    confirmationDialog.setArguments(arguments);
                }
            }, 200);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupYearSpinner() {
        try {
            final List<String> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getYearList());
            // A placeholder goes in at index 0, so spinner positions sit one past the metadata
            // list. For example, years [2020, 2021] become [choose, 2020, 2021].
            tempList.add(0, getString(R.string.choose_text));

            spinnerYear.setAdapter(new YearAdapter(getActivity(), tempList));

            // Android reports a spinner's current selection to this listener after layout. The
            // label and mVehicle are therefore set from the initial entry as well as from the
            // user's picks.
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


            // Linear search on the year's text. A year not in the list leaves position 0, the
            // placeholder. With the list above, a saved year of 2021 matches index 2.
            if (mVehicle != null && mVehicle.getVehicleYear() != null) {
                int position = 0;
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).equals(mVehicle.getVehicleYear() + "")) {
                        position = i;
                        break;
                    }
                }
                spinnerYear.setSelection(position);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupMakeSpinner() {
        try {
            final List<VehicleMake> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getVehicleMakes());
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
            // Preselection looks up the saved make by the list's equality check, on a VehicleMake
            // built from mVehicle's saved ID and name.
            if (mVehicle != null && mVehicle.getVehicleMakeID() != null) {
                VehicleMake makeSelected = new VehicleMake(mVehicle.getVehicleMakeID(), mVehicle.getVehicleMake());
                spinnerMake.setSelection(tempList.indexOf(makeSelected));

            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Rebuilt for each make chosen. The model label resets to the placeholder text, and then the
     * model saved in mVehicle is preselected when its ID is set.
     */
    private void setupModelSpinner(VehicleMake vehicleMake) {
        try {
            final ArrayList<VehicleModel> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(vehicleMake.getVehicleModelList());
            tempList.add(0, new VehicleModel(0, getString(R.string.choose_text)));
            Util.setText(modelName, getString(R.string.choose_text));

            spinnerModel.setAdapter(new ModelAdapter(getActivity(), tempList));

            spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        setupModelData(tempList.get(i));

                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // On first load mVehicle still holds the permit's model ID, because setupMakeData
            // doesn't clear it, so the saved model can be found in the new list.
            if (mVehicle != null && mVehicle.getVehicleModelID() != null) {
                VehicleModel modelSelected = new VehicleModel(mVehicle.getVehicleModelID(), mVehicle.getVehicleModel());
                spinnerModel.setSelection(tempList.indexOf(modelSelected));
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
            if (mVehicle != null && mVehicle.getVehicleColorID() != null) {
                VehicleColor colorSelected = new VehicleColor(mVehicle.getVehicleColorID(), mVehicle.getColor());
                // Unlike make and model, color and state are preselected only when the list
                // contains the saved entry. An unknown color leaves the placeholder selected.
                if (tempList.contains(colorSelected)) {
                    spinnerColor.setSelection(tempList.indexOf(colorSelected));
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
            if (mVehicle != null && mVehicle.getLicensePlateState() != null) {
                // The state match uses a State built from the saved abbreviation alone.
                State stateSelected = new State(mVehicle.getLicensePlateState());
                if (tempList.contains(stateSelected)) {
                    spinnerState.setSelection(tempList.indexOf(stateSelected));
                }
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * The placeholder or null stores 0; any other text is parsed, so "2019" stores 2019. Text that
     * isn't a number throws NumberFormatException after the label has already changed, so the
     * catch skips callInterface.
     */
    private void setupYearData(String value) {
        try {
            Util.setText(yearName, value);
            if (value == null || value.trim().equals(getString(R.string.choose_text))) {
                mVehicle.setVehicleYear(0);
            } else {
                mVehicle.setVehicleYear(Integer.parseInt(value));
            }
            callInterface();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Every field change ends here. The host gets the current mVehicle, and a visible plate error
     * is hidden because the input has changed. mListener is set only between onAttach and
     * onDetach.
     */
    private void callInterface() {
        mListener.updateVehicleData(mVehicle);
        if (licensePlateError != null && licensePlateError.getVisibility() == View.VISIBLE) {
            licensePlateError.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing a make copies its ID and name into mVehicle. When the make has a model list, the
     * model spinner is rebuilt for it, which resets the model label and can preselect the saved
     * model. The host is notified only after that rebuild.
     */
    private void setupMakeData(VehicleMake value) {
        try {
            Util.setText(makeName, value.getVehicleMake());
            mVehicle.setVehicleMakeID(value.getVehicleMakeID());
            mVehicle.setVehicleMake(value.getVehicleMake());
            if (value.getVehicleModelList() != null) {
                setupModelSpinner(value);
            }
            callInterface();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Stores both the name and the ID of the chosen entry, including the placeholder entry at
     * index 0.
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
     * Unlike the other handlers, this one has no try/catch of its own; an exception propagates to
     * the spinner listener, which logs it.
     */
    private void setupColorData(VehicleColor value) {
        Util.setText(colorName, value.getColor());
        mVehicle.setVehicleColorID(value.getColorID());
        mVehicle.setColor(value.getColor());
        callInterface();
    }

    /**
     * mVehicle keeps both the abbreviation, which is used to match the state spinner, and the
     * display name shown in the label.
     */
    private void setupStateData(State value) {
        Util.setText(stateName, value.getName());
        mVehicle.setLicensePlateState(value.getAbbreviation());
        mVehicle.setLicensePlateStateName(value.getName());
        callInterface();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener; any other host fails fast with a
        // RuntimeException.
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
        // Cleared so a detached fragment holds no reference to its former activity.
        mListener = null;
    }

    /**
     * Host callbacks: updateVehicleData fires on every field change with the live mVehicle, and
     * vehicleUpdateSuccessful fires once the presenter returns a saved permit.
     */
    public interface OnFragmentInteractionListener {
        void updateVehicleData(Vehicle data);

        void vehicleUpdateSuccessful(Permit permit);
    }

    /**
     * Called from outside to flag a bad plate. Non-blank text gets the validation message, blank
     * text gets the required message, and the field shakes either way. The next change through
     * callInterface hides the label if it is visible.
     */
    public void displayLicensePlateRequiredMessage() {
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
}
