/*
 * Hosts the forgot-username form, made of a text field, a submit button and a progress card. A
 * click hides the keyboard, checks that the trimmed input is an email address, and passes it to
 * the presenter given through setPresenter. The presenter then calls back into setLoadingIndicator
 * and the success or failure methods, each of which shows an alert. Confirming the success alert
 * notifies the host activity, which must implement OnFragmentInteractionListener or onAttach
 * throws.
 */
package resident.reliantparking.com.app.module.forgotusername;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.ConfirmationListener;

import timber.log.Timber;

public class ForgotFragment extends BaseFragment implements ForgotContract.View {

    /**
     * Assigned by the presenter's constructor through setPresenter; the submit click handler needs
     * it set before the first click.
     */
    private ForgotContract.Presenter presenter;
    private OnFragmentInteractionListener mListener;
    private View mView;

    private EditText usernameEditText;
    private Button submitButton;
    private CardView progressBar;

    public ForgotFragment() {
        // Required empty public constructor
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Presenter callbacks can arrive after the fragment has left its activity, when its views
        // and resources can no longer be used, so they are dropped.
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submitForgotUsernameSuccessfully(BaseResponse content) {
        try {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The OK button of this success alert is the only path to the host's
            // onFragmentInteraction; the failure alert below leaves the user on the form to try
            // again.
            showAlert(getActivity(), getString(R.string.app_name), content.getMessage(), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    onButtonPressed();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void forgotUsernameFailed(BaseResponse content) {
        try {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            showAlert(getActivity(), getString(R.string.error_sorry), content.getMessage());

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void setPresenter(ForgotContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dataNotAvailable() {
        try {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    public static ForgotFragment newInstance() {
        ForgotFragment fragment = new ForgotFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView, so a later call returns the same hierarchy and
        // initView and initAction, with their click listener, run only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_forgot_username, container, false);
            initView(mView);
            initAction();
        }
        return mView;
    }

    private void initAction() {
        try {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   hideSoftKeyboard();
                    // Null means validation failed and an error is already shown on the field, so
                    // nothing is sent.
                    String userName = checkUsernameInputs();

                    if (userName != null) {
                        presenter.forgotUsername(userName);
                    }
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }


    private String checkUsernameInputs() {
        if (usernameEditText == null ||
                usernameEditText.getText().toString().trim().length() <= 0) {
            setError(usernameEditText, getString(R.string.error_value_need));
            return null;
        } else {
            if (isEmailValid(usernameEditText.getText().toString().trim())) {
                return usernameEditText.getText().toString().trim();
            } else {
                setError(usernameEditText, getString(R.string.error_email_need));
                return null;
            }
        }
    }

    private void initView(View view) {
        try {
            usernameEditText = view.findViewById(R.id.usernameEditText);
            submitButton = view.findViewById(R.id.buttonSubmit);
            progressBar = view.findViewById(R.id.progressBar);
            // The progress card starts hidden and is shown only by setLoadingIndicator(true).
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void onButtonPressed() {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means a host without the listener never reaches onButtonPressed.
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
        // Cleared so that an alert confirmed after detaching cannot reach the old host;
        // onButtonPressed checks for null.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment so it can report when the flow is finished.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }


    /**
     * Requires a local part of word characters and the listed symbols, optionally split by single
     * dots, then @, one or more domain labels each followed by a dot, and a final run of 2 to 6
     * letters. A one-letter ending or two dots in a row before the @ fails. Any exception yields
     * false.
     */
    private boolean isEmailValid(String email) {
        boolean isValid;
        try {
            String expression = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
            CharSequence inputStr = email;

            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(inputStr);
            isValid = matcher.matches();
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }
}
