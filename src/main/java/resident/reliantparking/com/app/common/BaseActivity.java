/*
 * Gives activities shared UI helpers: toolbar setup, keyboard hiding, SweetAlert dialogs, a fade
 * transition and no-connection snackbars. Each showAlert variant catches and logs any exception
 * from building or showing its dialog instead of letting it propagate. Confirm buttons wait 500 ms
 * on a Handler before they dismiss and call back. Cancel buttons dismiss and call back at once.
 */
package resident.reliantparking.com.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import cn.pedant.SweetAlert.SweetAlertDialog;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity {
    public static final String ARG_INVALID = "BaseActivity_invalid";

    public BaseActivity() {
    }

    /** The layout's toolbar as the action bar, without a title of its own, its Up going back. */
    protected void setupUpToolbar() {
        // The layout must contain a view with the id toolbar; otherwise the calls below fail with
        // a NullPointerException.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** The "Sorry" alert for a request without an answer: no connection, or a server error. */
    protected void showDataNotAvailable() {
        // Network presence picks the message: with a connection the failure counts as a server
        // error, and without one as no internet.
        showAlert(this, getString(R.string.error_sorry),
                getString(App.getInstance().checkIfHasNetwork() ? R.string.server_error : R.string.no_internet));
    }

    protected void hideSoftKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The dialog is built on this activity; the context only supplies the app_name fallback when
     * the title is null or empty.
     */
    protected void showAlert(Context context, String title, String message, final ConfirmationListener confirmationListener) {
        try {
            SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(this, 0))
                    .setTitleText(title != null && title.length() > 0 ? title : context.getString(R.string.app_name))
                    .setContentText(message).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                            // This Handler posts to the current thread's looper; after 500 ms it
                            // dismisses the dialog and then calls confirmOk.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    sweetAlertDialog.dismiss();
                                    confirmationListener.confirmOk();
                                }
                            }, 500);
                        }
                    });
            mSweetAlertDialog.show();
            // Not cancelable, so back and outside taps do nothing and the confirm button is the
            // only way out.
            mSweetAlertDialog.setCancelable(false);
        } catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    /**
     * Two-button variant with custom button texts and app_name as the fallback title; it is
     * cancelable, so back can close it.
     */
    protected void showAlert(Context context, String title, String message, String confirm, String cancelText, final ConfirmationListenerWithCancel confirmationListener) {
        try {
            SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(this, 0))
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
                            // Cancel has no delay: the dialog closes and cancelled runs straight
                            // away.
                            sweetAlertDialog.dismiss();
                            confirmationListener.cancelled();
                        }
                    }).showCancelButton(true).setCancelText(cancelText);
            mSweetAlertDialog.show();
            mSweetAlertDialog.setCancelable(true);
        } catch (Exception e) {
            Timber.d("Exception",e);
        }
    }


    /**
     * Show Alert Dialog with yes and cancel button
     *
     * @param title     Dialog Title
     * @param message   Message
     * @param confirm   Confirm Text
     * @param cancel    Cancel Text
     * @param confirmationListener Response Interface
     */
    protected void showAlert(String title, String message, String confirm, String cancel, final ConfirmationListenerWithCancel confirmationListener) {
        // Unlike the variant above, the title is used as given with no app_name fallback, and the
        // dialog is not cancelable.
        try {
            SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(this, 0))
                    .setTitleText(title)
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
                    }).showCancelButton(true).setCancelText(cancel);
            mSweetAlertDialog.show();
            mSweetAlertDialog.setCancelable(false);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Message-only dialog with no listener, built on the supplied context rather than on this
     * activity, and not cancelable.
     */
    protected void showAlert(Context context, String title, String message) {
        try {
            SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(context, 0))
                    .setTitleText(title != null && title.length() > 0 ? title : context.getString(R.string.app_name)).setContentText(message);
            mSweetAlertDialog.show();
            mSweetAlertDialog.setCancelable(false);
        } catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    protected void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        // Must follow startActivity so that the fade animations apply to that transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void noInternet(final RetryListener listener) {
        // Attached to the content root with indefinite length, the snackbar stays up until it is
        // dismissed; tapping try again calls listener.retry.
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.try_again), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.retry();
            }
        });

        snackbar.show();
    }

    protected void noInternet() {
        // The same indefinite snackbar, without an action.
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }
}
