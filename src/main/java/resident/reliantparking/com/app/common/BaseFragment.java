/*
 * Gives fragments the same kinds of helpers as the base activity: alerts, field errors, keyboard
 * hiding and no-connection snackbars. Most helpers first check isAdded, so nothing is shown once
 * the fragment is detached. The six-argument showAlert, hideSoftKeyboard and the argument-free
 * noInternet skip that check. Exceptions from dialogs and field errors are logged rather than
 * thrown.
 */
package resident.reliantparking.com.app.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import resident.reliantparking.com.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    public BaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation, so its
        // fields survive instead of being recreated.
        setRetainInstance(true);

    }

    protected void showAlert(Context context, String title, String message, final ConfirmationListener confirmationListener) {
        try {
            if (isAdded()) {
                // Built on the host activity, which isAdded guarantees is present; the passed
                // context only supplies the app_name fallback title.
                SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(this.getActivity(), 0))
                        .setTitleText(title != null && title.length() > 0 ? title : context.getString(R.string.app_name))
                        .setContentText(message)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Here the dialog closes at once and only confirmOk waits 500 ms,
                                // unlike the base activity, where the dismiss also waits.
                                sweetAlertDialog.dismiss();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        confirmationListener.confirmOk();
                                    }
                                }, 500);
                            }
                        });
                mSweetAlertDialog.show();
                mSweetAlertDialog.setCancelable(false);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    protected void showAlert(Context context, String title, String message) {
        try {
            if (isAdded()) {
                // The message is logged before it is shown, and the dialog uses the passed
                // context.
                Timber.d(message);
                SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(context, 0))
                        .setTitleText(title != null && title.length() > 0 ? title : context.getString(R.string.app_name)).setContentText(message);
                mSweetAlertDialog.show();
                mSweetAlertDialog.setCancelable(false);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    protected void setError(EditText editText, String message) {
        try {
            if (isAdded()) {
                // Both the field and the message must be non-null; otherwise nothing is set.
                if (editText != null && message != null) {
                    Timber.d(message);
                    editText.setError(message);
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //Do nothing
    }

    /**
     * Has no isAdded guard and builds the dialog on the passed context. Unlike the base activity's
     * equivalent it is not cancelable, so one of the two buttons must be pressed.
     */
    protected void showAlert(Context context, String title, String message, String confirm, String cancelText, final ConfirmationListenerWithCancel confirmationListener) {
        try {
            SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(context, 0))
                    .setTitleText(title != null && title.length() > 0 ? title : context.getString(R.string.app_name))
                    .setContentText(message)
                    .setConfirmText(confirm)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                 @Override
                                                 public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                                     Handler handler = new Handler();
                                                     handler.postDelayed(new Runnable() {
                                                         public void run() {
                                                             sweetAlertDialog.dismiss();
                                                             confirmationListener.confirmOk();
                                                         }
                                                     }, 500);
                                                 }
                                             }
                    ).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            confirmationListener.cancelled();
                        }
                    }).showCancelButton(true).setCancelText(cancelText);
            mSweetAlertDialog.show();
            mSweetAlertDialog.setCancelable(false);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    protected void hideSoftKeyboard() {
        FragmentActivity activity = getActivity();
        // Throws a NullPointerException if the fragment has no activity, since this method has no
        // isAdded check.
        Objects.requireNonNull(activity);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    protected void noInternet(final RetryListener listener) {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            // Placed on the activity's content root, the snackbar stays up until it is dismissed;
            // try again calls listener.retry.
            Snackbar snackbar = Snackbar
                    .make(activity.findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.try_again), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.retry();
                }
            });
            snackbar.show();
        }
    }

    protected void noInternet() {
        FragmentActivity activity = getActivity();
        // Without an isAdded check, a detached fragment makes this throw a NullPointerException.
        Objects.requireNonNull(activity);
        Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
