/*
 * Shows the forgot password form, checks the username field, passes the request to its presenter
 * and reports the outcome in alert dialogs. The presenter is injected through setPresenter, and
 * the layout is inflated once and reused. Each submit click builds a UserLoginParam holding the
 * encoded username. On success the alert's OK button notifies the hosting activity through
 * OnFragmentInteractionListener, which onAttach requires the activity to implement. Presenter
 * callbacks check isAdded before touching views, so results that arrive after the fragment leaves
 * its activity are ignored.
 */
package resident.reliantparking.com.app.module.forgotpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ForgotFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ForgotFragment extends BaseFragment implements ForgotContract.View {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    private EditText usernameEditText;
    private Button submitButton;
    private CardView progressBar;
    /**
     * Cached root view; keeping it across onCreateView calls means the fields and the click
     * listener are set up only on the first inflation.
     */
    private View mView;
    private ForgotContract.Presenter presenter;

    public ForgotFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ForgotFragment.
     */
    public static ForgotFragment newInstance() {
        final ForgotFragment fragment = new ForgotFragment();
        // The bundle is empty; it only gives the fragment a non-null arguments object.
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(final ForgotContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dataNotAvailable() {
        try {
            if (isAdded()) {
                // Hides the progress card without showing any message.
                progressBar.setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        if (isAdded()) {

            progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void submitForgotPasswordSuccessfully(final BaseResponse content) {
        try {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The alert shows the server's message; confirming it calls onButtonPressed, which
            // notifies the activity only if a listener is attached.
            showAlert(getActivity(), getString(R.string.app_name), content.getMessage(), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    ForgotFragment.this.onButtonPressed();
                }
            });

        } catch (final Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void forgotPasswordFailed(BaseResponse response) {
        try {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The presenter always passes a response with a message here, either the server's or
            // the local server error text.
            showAlert(getActivity(), getString(R.string.error_sorry), response.getMessage());

        } catch (final Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Inflating only when mView is null means a later onCreateView returns the same root
            // with its existing listeners.
            mView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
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
                    final UserLoginParam userLoginParam = new UserLoginParam();
                    // checkUsernameInputs returns null for a blank field, and then no request is
                    // sent.
                    final UserLoginParam userLoginParam1 = checkUsernameInputs(userLoginParam);

                    if (userLoginParam1 != null) {
                        presenter.forgotPassword(userLoginParam1);
                    }
                }
            });

        } catch (final Exception e) {
            Timber.d("Exception", e);
        }
    }

    private UserLoginParam checkUsernameInputs(final UserLoginParam userLoginParam1) {

        // A missing field, or one that is blank after trimming, such as "   ", gets the
        // required-value error and the method returns null.
        if (usernameEditText == null || usernameEditText.getText().toString().trim().length() <= 0) {
            setError(usernameEditText, getString(R.string.error_value_need));
            return null;
        } else {

            // The text is trimmed before Util.encodeString, so " bob " is encoded as "bob" and the
            // request carries the encoded form.
            userLoginParam1.setUsername(Util.encodeString(usernameEditText.getText().toString().trim()));
        }
        return userLoginParam1;
    }

    private void initView(final View mView) {
        try {
            usernameEditText = mView.findViewById(R.id.usernameEditText);
            submitButton = mView.findViewById(R.id.buttonSubmit);
            progressBar = mView.findViewById(R.id.progressBar);
            // The progress card starts hidden and is shown only through setLoadingIndicator.
            progressBar.setVisibility(View.GONE);
        } catch (final Exception e) {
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
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to a context that does not implement the listener fails at once with a
            // RuntimeException.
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
        void onFragmentInteraction();
    }
}
