/*
 * Shows the new-password and confirm fields for the user name passed in its arguments, validates
 * them, and hands a UserLoginParam to the presenter on submit. The presenter reports back through
 * the View methods, which hide the progress card and show an alert. Confirming a success alert
 * calls the host activity's OnFragmentInteractionListener. Each callback that touches views first
 * checks isAdded, since replies can arrive after the fragment is detached.
 */
package resident.reliantparking.com.app.module.resetpassword;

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

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.View {

    private View mView;
    private EditText mPassword, mConfirmPassword;
    private Button submitButton;
    private String username;
    private CardView progressBar;
    /**
     * Assigned by the presenter's constructor through setPresenter. The submit click calls it, so
     * it must be set before the user can press the button.
     */
    private ResetPasswordContract.Presenter mPresenter;

    public ResetPasswordFragment() {

    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        mPresenter = presenter;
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

    @Override
    public void setLoadingIndicator(boolean active) {
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submitSuccessfully(BaseResponse content) {
        try {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);

            // The OK handler leads to onButtonPressed, and so to the host's onFragmentInteraction.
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
    public void submitFailed(BaseResponse content) {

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

    private OnFragmentInteractionListener mListener;

    /**
     * The name is stored in the arguments so it survives recreation of the fragment; onCreate
     * reads it back.
     */
    public static ResetPasswordFragment newInstance(String username) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ResetPasswordActivity.ARG_DATA, username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ResetPasswordActivity.ARG_DATA)) {
                username = getArguments().getString(ResetPasswordActivity.ARG_DATA);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so views are looked up and the
        // click listener attached only once; later calls return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reset_password, container, false);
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
                    UserLoginParam param = new UserLoginParam();
                    param.setUsername(username);
                    // Null means validation failed and an error is already shown, so nothing is
                    // sent.
                    param = checkPasswordEntries(param);

                    if (param != null)
                        mPresenter.submitResetPassword(param);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Both entries are trimmed before comparison, so " abc123 " and "abc123" match. They must be
     * equal and longer than five characters. "abc12" fails with error_password, while "abc123"
     * passes and its form from Util.encodeString goes into param. Both errors are set on the
     * confirm field.
     */
    private UserLoginParam checkPasswordEntries(UserLoginParam param) {
        String password = mPassword.getText().toString().trim();
        String confirmPasword = mConfirmPassword.getText().toString().trim();
        if (password.equals(confirmPasword)) {
            if (password.length() > 5) {
                param.setPassword(Util.encodeString(password));
                return param;
            } else {
                setError(mConfirmPassword, getString(R.string.error_password));
            }
        } else {
            setError(mConfirmPassword, getString(R.string.error_password_mismatch));
        }

        return null;
    }

    private void initView(View view) {
        try {
            mPassword = view.findViewById(R.id.tvPassword);
            mConfirmPassword = view.findViewById(R.id.tvConfirmPassword);
            submitButton = view.findViewById(R.id.buttonSubmit);
            progressBar = view.findViewById(R.id.progressBar);
            // The progress card starts hidden and is shown only through setLoadingIndicator.
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onButtonPressed() {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context throws at once.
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
        // Cleared so that a late success alert does not reach a detached activity; onButtonPressed
        // checks for null.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
