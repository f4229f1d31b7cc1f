/*
 * Shows a form that either creates a new user profile or updates an existing one, depending on the
 * action type passed through newInstance. onCreate reads the arguments. The view is built once,
 * and one second later it is filled from the logged-in user held by AppContent. On submit, the
 * fields are checked in a fixed order into a User that carries the access code, a push token and a
 * device string, and that User goes to the presenter's createProfile or updateUserDetails. The
 * presenter answers through the ProfileContract.View callbacks, which show alerts or toasts,
 * refill the form, or tell the host activity that a profile was created.
 */
package resident.reliantparking.com.app.module.profile;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.adpaters.YearAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.model.AlertMessage;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.util.AlertUtil;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

/**
 * Acts as the View side of ProfileContract; the presenter is injected through setPresenter rather
 * than created here.
 */
public class ProfileFragment extends BaseFragment implements ProfileContract.View {

    /**
     * Passed to the User constructor on submit; checkUserLoginInputs rejects the form when the
     * User's access code is null or zero.
     */
    private Integer accessCode;
    private OnFragmentInteractionListener mListener;
    /**
     * A value of 100 selects the create title and presenter call; any other value, including the
     * default 0 when no argument is present, selects update.
     */
    private int actionType;
    /**
     * Cached root view; onCreateView inflates and wires it only while this is null, so later calls
     * reuse the same widgets and listeners.
     */
    private View view;
    private EditText mFirstName, mLastName;
    private EditText mEmail;
    private EditText mPhone;
    private TextView phoneTypeName, headerText;
    private FrameLayout phoneTypeParent;
    private Spinner spinnerPhoneType;
    private EditText mPassword;
    private EditText mConfirmPassword;
    private EditText mUsername;

    private ProfileContract.Presenter mPresenter;

    private Button buttonLogin;
    private CardView progressBar;
    private LinearLayout main;
    /**
     * Filled asynchronously from Firebase; it starts empty, so updateUserProfile's length check
     * treats the token as not yet available.
     */
    private String mToken = "";


    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Tells a server failure apart from an offline device by checking network availability, then
     * shows a server error alert or the no-internet handling.
     */
    @Override
    public void dataNotAvailable() {
        try {
            if (App.getInstance().checkIfHasNetwork()) {
                showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
            } else {
                noInternet();
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Stores both values under the keys that collectData reads back in onCreate; accessCode is
     * unboxed to int when it is put in the Bundle.
     */
    public static ProfileFragment newInstance(int actionType, Integer accessCode) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("resident.reliantparking_action", actionType);
        args.putInt("resident.reliantparking_code", accessCode);
        fragment.setArguments(args);
        return fragment;
    }

    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Each key is read only when present, so missing arguments leave actionType at 0 and
     * accessCode at null.
     */
    private void collectData(Bundle bundle) {

        if (bundle != null) {
            if (bundle.containsKey("resident.reliantparking_action"))
                actionType = bundle.getInt("resident.reliantparking_action");
            if (bundle.containsKey("resident.reliantparking_code"))
                accessCode = bundle.getInt("resident.reliantparking_code");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation, widget lookup, listener setup and the delayed fill happen only on the first
        // call.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_profile, container, false);
            initView();
            // Fills the form after 1000 ms from the user in AppContent's login content, and only
            // when both the content and its user exist.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (AppContent.getInstance().getLoginContent() != null && AppContent.getInstance().getLoginContent().getUser() != null) {

                        setupData(AppContent.getInstance().getLoginContent().getUser());
                    }
                }
            }, 1000);
            initAction();
        }

        return this.view;
    }

    /**
     * Copies the user's fields into the form: the phone is cut down to digits and grouped, and the
     * username is decoded. The password goes into both password fields, so an unchanged form
     * passes the match check on submit. Any exception stops the fill part-way and is only logged.
     */
    private void setupData(User user) {


        if (user != null) {
            try {
                Util.setText(mFirstName, user.getFirstName());
                Util.setText(mLastName, user.getLastName());
                Util.setText(mEmail, user.getEmail());
                Util.setText(mPhone, formatText1(Util.removeCharactersKeepDigits(user.getPhoneNumber())));
                Util.setText(mPassword, user.getPassword());
                Util.setText(mConfirmPassword, user.getPassword());
                Util.setText(mUsername, Util.decodeString(user.getUserName()));

                setupPhoneTypeSpinner(user);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    // Groups the phone digits as "XXX XXX XXXX"
    private String formatText1(String input) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                // A space is added only before a digit at input index 3 or 6. For example,
                // "5551234567" becomes "555 123 4567" and "555123456789" becomes "555 123 456789".
                // Non-digits are skipped but still advance the index.
                if (count % 3 == 0 && count > 0) {
                    if (i == 3 || i == 6) {
                        builder.append(" ");
                    }
                }
                builder.append(input.charAt(i));
                count++;
            }
        }
        return builder.toString();
    }


    /**
     * Looks up every widget from the cached root and hides the progress card. It then starts an
     * asynchronous fetch of the Firebase instance token into mToken. requireNonNull throws when
     * there is no activity, and the catch only logs it.
     */
    private void initView() {
        try {
            headerText = this.view.findViewById(R.id.headerText);
            mFirstName = this.view.findViewById(R.id.tvFirstName);
            mLastName = this.view.findViewById(R.id.tvLastName);
            mEmail = this.view.findViewById(R.id.tvEmail);
            mPhone = this.view.findViewById(R.id.tvPhoneNumber);
            mUsername = this.view.findViewById(R.id.tvUsername);
            mPassword = this.view.findViewById(R.id.tvPassword);
            mConfirmPassword = this.view.findViewById(R.id.tvConfirmPassword);
            phoneTypeParent = this.view.findViewById(R.id.phoneTypeParent);
            phoneTypeName = this.view.findViewById(R.id.phoneTypeName);
            spinnerPhoneType = this.view.findViewById(R.id.spinnerPhoneType);
            buttonLogin = view.findViewById(R.id.buttonSubmit);
            progressBar = view.findViewById(R.id.progressBar);
            main = view.findViewById(R.id.main);
            progressBar.setVisibility(View.GONE);
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(Objects.requireNonNull(getActivity()), new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            mToken = instanceIdResult.getToken();
                        }
                    });
        } catch (Exception e) {
            Timber.d(e);
        }

    }

    /**
     * Sets the header from the action type and wires the submit button, the phone-type row and
     * taps on the main layout. The main-layout listener sits outside the try, so it is set even if
     * an earlier step threw.
     */
    private void initAction() {
        try {

            if (this.actionType == 100) {
                Util.setText(headerText, getString(R.string.create_profile_title));
            } else {
                Util.setText(headerText, getString(R.string.update_profile_title));

            }

            buttonLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateUserProfile();
                }
            });
            phoneTypeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the phone-type row opens the spinner's dropdown.
                    spinnerPhoneType.performClick();
                }
            });
        } catch (Exception e) {
            Timber.d(e);
        }
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });

    }
    /**
     * Builds the request User and sends it to the presenter. If the token is still missing, a new
     * fetch starts, but its result arrives asynchronously, so it can only affect later
     * submissions.
     */
    private void updateUserProfile() {
        try {
            if (mToken == null || mToken.length() < 3) {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(Objects.requireNonNull(getActivity()), new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String newToken = instanceIdResult.getToken();
                                mToken = newToken;
                            }
                        });
            }
            hideSoftKeyboard();
            User userParam = new User(accessCode);
            // A token shorter than three characters is replaced with a fixed literal, so the
            // request always carries a push token of at least three characters.
            if (mToken == null || mToken.length() < 3) {
                mToken = "android.permission.Camera";
            }
            userParam.setPushToken(mToken);
            String pushAppVersionString = "2.9.0";

            String deviceModel = Build.MODEL; // Device model
            // Joins manufacturer, model, OS release and the hard-coded app version with "##", for
            // example maker##model##13##2.9.0.
            String device = Build.MANUFACTURER + "##" + deviceModel + "##" + Build.VERSION.RELEASE + "##"
                    + pushAppVersionString;
            Log.d("deviceinfo", device);
            userParam.setApplicationVersion(device);
            // Validation returns null at the first invalid field after marking it, and then
            // nothing is sent.
            userParam = checkUserLoginInputs(userParam);
            if (userParam != null) {
                if (this.actionType == 100) {

                    mPresenter.createProfile(userParam);

                } else {
                    mPresenter.updateUserDetails(userParam);
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Checks, in order, the access code, first name, last name, optional phone and phone type,
     * email, username and then the optional password. The first failure sets an error on that
     * field and returns null. Any exception also yields null.
     */
    private User checkUserLoginInputs(User user) {
        try {
            if (user.getAccessCode() != null && user.getAccessCode() != 0) {
                if (mFirstName != null && mFirstName.getText().toString().trim().length() > 0) {
                    user.setFirstName(mFirstName.getText().toString().trim());
                } else {
                    setError(mFirstName, getString(R.string.error_value_need));
                    return null;
                }
                if (mLastName != null && mLastName.getText().toString().trim().length() > 0) {
                    user.setLastName(mLastName.getText().toString().trim());

                } else {
                    setError(mLastName, getString(R.string.error_value_need));
                    return null;

                }

                // Phone number and phone type are optional; they are copied only when non-blank
                // and never cause rejection.
                if (mPhone != null) {
                    String mPhoneString = mPhone.getText().toString().trim();
                    if (mPhoneString != null && mPhoneString.length() > 0) {
                        user.setPhoneNumber(mPhone.getText().toString().trim());
                    }
                }
                if (mPhone != null) {
                    String mPhoneString = mPhone.getText().toString().trim();
                    if (mPhoneString != null && mPhoneString.length() > 0) {
                        user.setPhoneNumber(mPhone.getText().toString().trim());
                    }
                }
                if (phoneTypeName != null) {
                    String mPhoneString = phoneTypeName.getText().toString().trim();
                    if (mPhoneString != null && mPhoneString.length() > 0) {
                        user.setPhoneType(phoneTypeName.getText().toString().trim());
                    }
                }
                // Email is required and must pass Util.isValidEmail; the trimmed value is stored.
                if (mEmail != null && mEmail.getText().toString().trim().length() > 0
                        && Util.isValidEmail(mEmail.getText().toString().trim())) {
                    user.setEmail(mEmail.getText().toString().trim());
                } else {
                    setError(mEmail, getString(R.string.error_valid_email));
                    return null;
                }
                if (mUsername != null && mUsername.getText().toString().trim().length() > 0) {
                    // The username is stored encoded, the reverse of the decodeString call in
                    // setupData.
                    user.setUserName(Util.encodeString(mUsername.getText().toString().trim()));
                } else {
                    setError(mUsername, getString(R.string.error_value_need));
                    return null;
                }
                String mPasswordString = mPassword.getText().toString().trim();
                String mConfirmPasswordString = mConfirmPassword.getText().toString().trim();

                // Passwords are checked only when either field has text, so leaving both empty
                // sends the User without a password.
                if (mPasswordString.length() > 0 || mConfirmPasswordString.length() > 0) {

                    user = checkPasswordEntries(user);
                    return user;
                }
                return user;



            } else {
                return null;
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
            return null;
        }

    }

    /**
     * Both trimmed entries must match and be longer than five characters. "abc123" passes, "abc12"
     * fails with error_password, and differing entries fail with error_password_mismatch. Errors
     * always appear on the confirm field, and an accepted password is encoded before being set.
     */
    private User checkPasswordEntries(User user) {

        String mPasswordString = mPassword.getText().toString().trim();
        String mConfirmPasswordString = mConfirmPassword.getText().toString().trim();

        if (mPasswordString.equals(mConfirmPasswordString)) {
            if (mPasswordString.length() > 5) {
                user.setPassword(Util.encodeString(mPasswordString));
                return user;
            } else {
                setError(mConfirmPassword, getString(R.string.error_password));
                return null;
            }
        } else {
            setError(mConfirmPassword, getString(R.string.error_password_mismatch));
            return null;
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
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
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void profileCreated(GetLoginResponse profileResponse);
    }


    @Override
    public void setLoadingIndicator(boolean active) {

        // Presenter callbacks arrive asynchronously, so calls made while the fragment is not
        // attached are ignored.
        if (!isAdded()) {
            return;
        }

        if (progressBar != null)
            progressBar.setVisibility(active ? View.VISIBLE : View.GONE);

    }

    /**
     * An alert is shown only when the response carries a message; otherwise the failure passes
     * silently.
     */
    @Override
    public void updateFailed(GetLoginResponse profileResponse) {
        if (isAdded()) {
            if (profileResponse != null && profileResponse.getMessage() != null) {
                showAlert(getActivity(), getString(R.string.error_sorry), profileResponse.getMessage());
            }
        }
    }

    /**
     * Refills the form with the user returned by the server, then shows the response message as a
     * toast.
     */
    @Override
    public void updateProfileSuccessfully(GetLoginResponse profileResponse) {
        try {
            if (isAdded()) {
                if (profileResponse.getContent().getUser() != null) {
                    setupData(profileResponse.getContent().getUser());
                }
                AlertUtil.showToast(getActivity(), new AlertMessage(profileResponse.getMessage()));

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Falls back to the generic server_error text when the server sent no message.
     */
    @Override
    public void userAlreadyRegistered(String message) {
        if (isAdded()) {
            if (message != null) {
                showAlert(getActivity(), getString(R.string.error_sorry), message);
            } else {
                showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
            }
        }
    }
    /**
     * Shows the server's message, or a default text, and hands the response to the host through
     * profileCreated only after the user confirms the alert.
     */
    @Override
    public void userProfileCreatedSuccessfully(final GetLoginResponse model) {
        if (isAdded()) {

            showAlert(getActivity(), getString(R.string.profile_created), model.getMessage() != null ? model.getMessage() : getString(R.string.profile_created_successfully), new ConfirmationListener() {
                @Override
                public void confirmOk() {

                    mListener.profileCreated(model);
                }
            });
        }

    }
    /**
     * Loads the phone-type names from resources into the spinner. Selecting an item copies its
     * text into phoneTypeName, which checkUserLoginInputs reads as the phone type. The user's
     * saved type is preselected by an exact match after trimming.
     */
    private void setupPhoneTypeSpinner(User user) {

        try {
            ArrayList<String> temp = new ArrayList<String>(Arrays.asList(App.getInstance().getResources().getStringArray(R.array.phoneTypes)));
            List<String> tempList = new ArrayList<>(temp);
            spinnerPhoneType.setAdapter(new YearAdapter(getActivity(), tempList));
            spinnerPhoneType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    try {

                        Util.setText(phoneTypeName, tempList.get(position));

                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            if (user.getPhoneType() != null && user.getPhoneType().trim().length() > 0)
                spinnerPhoneType.setSelection(tempList.indexOf(user.getPhoneType().trim()));

        } catch (Exception e) {
            Timber.d("Exception", e);
        }


    }

}
