/*
 * Runs the resident dashboard: a set of action tiles whose visibility, labels and counts come from
 * the logged-in user's data in AppContent, with every tap forwarded to the host activity through
 * OnFragmentInteractionListener. onAttach must run first, because it stores the context and
 * listener that every later step uses. onCreateView inflates the layout once, then initView binds
 * the widgets, callInAppUpdate asks Play Core for an immediate update, and initAction wires the
 * click handlers and per-type labels. onResume resumes an in-progress update, asks the presenter
 * for fresh user details after a one-second delay and for the fire-lane report state, and
 * recomputes which tiles show. The presenter set through setPresenter answers through the
 * DashboardContract.View methods, which toggle the progress card, show errors, refresh counts and
 * set the fire-lane button's text and tag.
 */
package resident.reliantparking.com.app.module.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.util.List;
import java.util.concurrent.ExecutionException;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.VersionChecker;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.datasource.user.model.UpdateAvailableModel;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.user.remote.apiUser;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DashboardFragment extends BaseFragment implements DashboardContract.View {

    /**
     * Host activity, cast in onAttach and set back to null in onDetach; every tile's click
     * listener forwards through it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Caches the inflated layout, so a later onCreateView on the same instance returns it without
     * running initView, callInAppUpdate or initAction again.
     */
    private View mView;
    private LinearLayout renewAction, guestAction, myVehicles, myProfile, faqs, email,amenityAction;
    private TextView guestAvailableLeft, guestTextView, reportFireLaneButton;
    private TextView amenityAvailableLeft, amenityTextView;
    private TextView reportSpaceViolationButton, email_dashboard_tv;
    private ImageView logoPath;
    private ImageView amenityhypheniv;
    private ImageView guesthypheniv;
    private LinearLayout logo_line;
    /**
     * Card used as the loading indicator; initView starts it hidden and setLoadingIndicator is the
     * only method that shows it.
     */
    private CardView progressBar;
    private DashboardContract.Presenter mDashboardPresenter;
    /**
     * Stored in onAttach and used for string lookups, toasts, Glide and the update manager, so
     * those steps only work once the fragment is attached.
     */
    Context mContext;
    /**
     * Passed to both startUpdateFlowForResult calls and matched in onActivityResult, so it is the
     * only link between a started update flow and its result.
     */
    private static int UPDATE_REQUEST_CODE = 1912;
    String TAG = "DASHBOARDFRAGMENT";

    @Override
    public void setPresenter(DashboardContract.Presenter presenter) {
        mDashboardPresenter = presenter;
    }

    @Override
    public void displayMessage(String msg) {
        // A null message from the presenter falls back to the generic server error text, so the
        // alert never shows an empty body.
        showAlert(getActivity(), getString(R.string.error_sorry), msg != null ? msg : getString(R.string.server_error));
    }

    @Override
    public void userDeletedSuccessfully() {
        // A successful account deletion ends the session rather than updating this screen.
        ActivityUtils.sessionOut();
    }

    @Override
    public void userDeletedFailed() {
        showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
    }

    @Override
    public void dataNotAvailable() {
        try {
            // Picks the message by network state: with a connection the failure is reported as a
            // server error, without one as no internet. Exceptions, such as getString failing
            // after detach, are only logged.
            if (App.getInstance().checkIfHasNetwork())
                showAlert(getActivity(), getString(R.string.error_sorry),
                        getString(R.string.server_error));
            else
                showAlert(getActivity(), getString(R.string.error_sorry),
                        getString(R.string.no_internet));
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        try {
            // Presenter callbacks can arrive after the fragment has been removed, so nothing is
            // touched then.
            if (!isAdded())
                return;

            // The card is null until initView has run, so a callback before the view exists is
            // ignored.
            if (progressBar != null) {
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void gotUpdatedUserDetails() {
        if (isAdded()) {
            try {
                // Fills the guest counter from the refreshed login content, clamping negatives: a
                // count of 4 shows 4, a count of -2 shows 0. Visibility is then recomputed because
                // the refreshed lists can add or remove tiles.
                Util.setText(guestAvailableLeft, String.format(getString(R.string.guest_permit_available_left),
                        AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount() > 0 ?
                                AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount() : 0));
                checkButtonVisibility();

            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }


    /**
     * Shows or hides the renew, guest, amenity, vehicles and space-violation tiles from the cached
     * login content. A single try covers every step, so an exception in one stops the later
     * updates for that call. It runs from onResume and again from gotUpdatedUserDetails.
     */
    private void checkButtonVisibility() {
        try {
            List<Permit> renewalList = AppContent.getInstance().getLoginContent().
                    getRenewalList();
            // The renew tile appears only when the renewal list exists and has at least one
            // permit.
            if (renewalList != null &&
                    !AppContent.getInstance().getLoginContent().
                            getRenewalList().isEmpty()) {
                Util.setVisibility(renewAction, true);
            } else {
                Util.setVisibility(renewAction, false);
            }

            boolean isHideInstant;

            // A null instant permit type list counts as empty, as it does in initAction.
            isHideInstant = !AppContent.getInstance().getLoginContent().getSuperUser() &&
                    (AppContent.getInstance().getLoginContent().getInstantPermitType() == null ||
                            AppContent.getInstance().getLoginContent().
                            getInstantPermitType().size() < 1);
            // Super users always see the guest tile; other users see it only with at least one
            // instant permit type.
            if (isHideInstant) {
                Util.setVisibility(guestAction, false);

            } else {
                Util.setVisibility(guestAction, true);
            }

            // Amenity visibility depends only on the amenity type list having an entry, regardless
            // of super-user status.
            if (AppContent.getInstance().getLoginContent().
                    getAmenityInstantPermitType().size() < 1) {
                Util.setVisibility(amenityAction, false);

            } else {
                Util.setVisibility(amenityAction, true);
            }

            // The same flag is reused for the vehicles tile, which shows for super users or when
            // the login content says to show resident-only features.
            isHideInstant = !AppContent.getInstance().getLoginContent().getSuperUser() &&
                    !AppContent.getInstance().getLoginContent().getShowResidentOnly();
            if (isHideInstant) {
                Util.setVisibility(myVehicles, false);

            } else {
                Util.setVisibility(myVehicles, true);
            }

            // The space-violation button needs the property to allow it explicitly, with a
            // non-null TRUE flag, and to have at least one mail ID to send reports to.
            boolean resId =AppContent.getInstance().getLoginContent().getProperty().getAllowMySpaceViolation() != null  &&
                    AppContent.getInstance().getLoginContent().getProperty().getAllowMySpaceViolation().booleanValue() &&
                    AppContent.getInstance().getLoginContent().getProperty().getMySpaceMailIDs() != null &&
                    AppContent.getInstance().getLoginContent().getProperty().getMySpaceMailIDs().size() > 0;
            Util.setVisibility(reportSpaceViolationButton, resId);

        } catch (Exception e) {
            Timber.e(e);
        }

    }

    @Override
    public void displayUpdateFireLane() {
        try {
            if (isAdded()) {
                // Every "Fire Lane" in the label is replaced with the property's own name for it,
                // held in DashboardActivity.PropertyFirelane.
                String name = getString(R.string.update_fire_lane_report).replace("Fire Lane", DashboardActivity.PropertyFirelane);
                reportFireLaneButton.setText(name);
                // The tag keeps the unmodified resource string, so the click listener in
                // initAction can compare against it whatever the displayed text became.
                reportFireLaneButton.setTag(getString(R.string.update_fire_lane_report));
                reportFireLaneButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void displayReportFireLane() {
        try {
            if (isAdded()) {
                reportFireLaneButton.setTag(getString(R.string.report_vehicle_fire_lane));
                reportFireLaneButton.setVisibility(View.VISIBLE);
                // Plain resource text is set first so the button has a label even if the renaming
                // below fails.
                reportFireLaneButton.setText(mContext.getString(R.string.report_vehicle_fire_lane));
                try {
                    // String.replace throws NullPointerException for a null replacement, so a
                    // missing property name lands in the catch and the unrenamed label is kept.
                    String name = mContext.getString(R.string.report_vehicle_fire_lane).replace("Fire Lane", DashboardActivity.PropertyFirelane);
                    reportFireLaneButton.setText(name);
                } catch (Exception e) {
                    reportFireLaneButton.setText(mContext.getString(R.string.report_vehicle_fire_lane));
                }
                // This tag differs from the one set in displayUpdateFireLane, which makes the
                // click listener report a violation instead of cancelling one.
                reportFireLaneButton.setTag(getString(R.string.report_vehicle_fire_lane));
                reportFireLaneButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void hideFireLane() {
        // The null check covers a call that arrives before initView has bound the button.
        if (isAdded() && reportFireLaneButton != null) {
            reportFireLaneButton.setVisibility(View.GONE);
        }
    }


    public DashboardFragment() {

    }

    /**
     * Attaches an empty argument bundle; nothing in the fragment reads arguments back.
     */
    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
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
                             final Bundle savedInstanceState) {
        // The layout is built only on the first call; later calls reuse mView with its listeners
        // already set.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_dashboard, container,
                    false);
            initView(mView);

            // This creates appUpdateManager, which updateOnResume needs; onCreateView runs before
            // onResume in the fragment lifecycle, so the manager exists by then.
            callInAppUpdate();

            initAction();
            // Shows the support chat launcher while the dashboard is displayed.
            ZohoSalesIQ.showLauncher(true);
        }

        return mView;
    }


    // For checking whether app is updated from play store or not
    private void checkVersion() {
        // Compares the store's latest version with the built-in version string and, if they
        // differ, asks the server whether an update prompt should show. Exceptions end the check
        // silently.
        try {
            VersionChecker versionChecker = new VersionChecker();
            String latestVersion;
            try {
                // execute().get() waits on the calling thread for the background task's result;
                // interruption or task failure only prints a stack trace and skips the check.
                latestVersion = versionChecker.execute().get();
                // Removes any "-DEBUG" suffix so a debug build compares equal to its release
                // version.
                String appVersion = "2.9.0".replace("-DEBUG", "");
                if (latestVersion != null &&
                        !latestVersion.isEmpty() && !latestVersion.equals(appVersion)) {
                    checkIsUpdateAvailable(latestVersion);

                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    private void checkIsUpdateAvailable(final String latestVersion) {
        Call<UpdateAvailableModel> call;
        apiUser apiService =
                UserClient.getClient().create(apiUser.class);

        // Without a connection the request is not sent and nothing is shown.
        if (Utils.isConnectingToInternet(getContext())) {
            // Sends the built-in version and platform name; the answer arrives asynchronously in
            // the callback.
            call = apiService.checkIsUpdate("2.9.0", "ANDROID");
            call.enqueue(new Callback<UpdateAvailableModel>() {
                @Override
                public void onResponse(Call<UpdateAvailableModel> call, Response<UpdateAvailableModel> response) {
                    // Any response with a non-null status opens the dialog; the content's force
                    // flag then only decides whether a skip button is added.
                    if (response.body() != null && response.body().getStatus() != null) {
                        showForceUpdateDialog(response.body().getContent(), latestVersion);
                    }
                }

                @Override
                public void onFailure(Call<UpdateAvailableModel> call, Throwable t) {
                    // A network failure only shows a toast; the user is not blocked.
                    Toast.makeText(getContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    // For checking if force update is true then user have to update the app, if force update is false then user can skip the update.
    private void checkVersion1() {
        try {
            VersionChecker versionChecker = new VersionChecker();
            String latestVersion;
            try {
                latestVersion = versionChecker.execute().get();
                String appVersion = "2.9.0".replace("-DEBUG", "");

                if (latestVersion != null &&
                        !latestVersion.isEmpty() && !latestVersion.equals(appVersion))
                    checkIsUpdateAvailable1(latestVersion);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same request as checkIsUpdateAvailable, but the dialog opens only when the server marks the
     * update as forced, so optional updates are never offered here.
     */
    private void checkIsUpdateAvailable1(final String latestVersion) {
        Call<UpdateAvailableModel> call;
        apiUser apiService =
                UserClient.getClient().create(apiUser.class);

        if (Utils.isConnectingToInternet(getContext())) {
            call = apiService.checkIsUpdate("2.9.0", "ANDROID");
            call.enqueue(new Callback<UpdateAvailableModel>() {
                @Override
                public void onResponse(Call<UpdateAvailableModel> call, Response<UpdateAvailableModel> response) {
                    if (response.body() != null && response.body().getStatus() != null &&
                            response.body().getContent().getForceUpdate()) {
                        showForceUpdateDialog(response.body().getContent(), latestVersion);

                    }

                }

                @Override
                public void onFailure(Call<UpdateAvailableModel> call, Throwable t) {
                    Toast.makeText(getContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void showForceUpdateDialog(UpdateAvailableModel.Content content, String latestVersion) {
        // The dialog is themed through a ContextThemeWrapper around the fragment's context, so it
        // needs the fragment attached when the response arrives.
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.Theme_AppCompat_Dialog_Alert));

        builder.setTitle(getContext().getString(R.string.youAreNotUpdatedTitle));
        // Builds the message from two string resources with the store's version number between
        // them.
        builder.setMessage(getContext().getString(R.string.youAreNotUpdatedMessage) + " " + latestVersion + " " + getContext().getString(R.string.youAreNotUpdatedMessage1));
        // Back press and outside taps cannot dismiss it, so only the buttons close it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // The market URI opens the store listing for this app's own package; if no
                    // activity can handle it, the exception is only logged.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (Exception e) {
                    Timber.e(e);
                }
                dialog.cancel();
            }
        });
        // Skip is offered only for optional updates; a forced update leaves Update as the only
        // button.
        if (!content.getForceUpdate()) {
            builder.setNegativeButton(R.string.skip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();
                }
            });
        }
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the isAdded guard, so the in-progress update check happens on every resume.
        updateOnResume();
        if (!isAdded())
            return;
        try {
            if (mDashboardPresenter != null) {
                // The user-detail request is delayed by 1000 ms through a Handler on the main
                // thread's looper, since onResume runs there; the result comes back through
                // gotUpdatedUserDetails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDashboardPresenter.getUserDetail();
                    }
                }, 1000);
            }
            if (mDashboardPresenter != null)
                mDashboardPresenter.checkTheFireLaneReport();

            // Recomputes visibility at once from the cached login content, before the delayed
            // refresh replaces it.
            checkButtonVisibility();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Wires every tile's click handler to the listener and sets the labels and counters that
     * depend on how many permit types the user has. It runs once per inflated view, so the
     * single-or-many choice reflects the login content at that moment. Each sub-block has its own
     * try so one failure does not stop the later tiles.
     */
    private void initAction() {
        try {
            reportSpaceViolationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.spaceViolation();
                }
            });
            reportFireLaneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set by displayUpdateFireLane or displayReportFireLane chooses
                    // between cancelling an existing report and filing a new one; a null tag files
                    // a new one.
                    if (reportFireLaneButton.getTag() != null &&
                            reportFireLaneButton.getTag().equals(getString(R.string.update_fire_lane_report))) {
                        mListener.cancelFireLaneViolation();
                    } else {
                        mListener.fireLaneViolation();
                    }
                }
            });
            renewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.renewListView();
                }
            });
            // With exactly one guest permit type the tile goes straight to that type's list; the
            // ID, guest name, message and whole list are read from login content at click time.
            if (AppContent.getInstance().getLoginContent().getInstantPermitType() != null &&
                    AppContent.getInstance().getLoginContent().getInstantPermitType().size() == 1) {
                guestAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.guestListView(AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getInstantPermitTypeId().toString(),
                                AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getPropertyGuestName(),
                                AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getGuestPermitMessage(), AppContent.getInstance().getLoginContent().getInstantPermitType());
                    }
                });
                try {
                    if (AppContent.getInstance().getLoginContent().getInstantPermitType() != null &&
                            AppContent.getInstance().getLoginContent().getInstantPermitType().size() == 1) {
                        // Replaces "Guest" in the layout label with the property's name for its
                        // guest type.
                        String name = guestTextView.getText().toString().replace("Guest", AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getPropertyGuestName());
                        guestTextView.setText(name);

                        // Remaining permits are the type's current limit minus permits already
                        // ordered, clamped at zero: limit 5 with 3 ordered shows 2, limit 5 with 7
                        // ordered shows 0. gotUpdatedUserDetails later writes this same counter
                        // from the overall guest count.
                        Util.setText(guestAvailableLeft, String.format(getString(R.string.guest_permit_available_left),
                                (AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getCurrentLimit() -
                                        AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getOrderedInstantPermitCount()) > 0 ?
                                        (AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getCurrentLimit() -
                                                AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getOrderedInstantPermitCount()) : 0));

                    }
                } catch (Exception e) {
                    Timber.d(e);
                }


            } else {
                try {
                    // With none or several guest types the tile shows a generic label, hides the
                    // hyphen image entirely and opens the instant-permit list for the user to
                    // choose.
                    guestTextView.setText("Instant Permits");
                    guesthypheniv.setVisibility(View.GONE);
                    guestAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.instantListView();
                        }
                    });

                } catch (Exception e) {

                    Timber.d(e);
                }

            }
            // Mirrors the guest branch for amenity permit types, except that the detail callback
            // receives the single type object instead of the whole list.
            if (AppContent.getInstance().getLoginContent().getAmenityInstantPermitType() != null &&
                    AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().size() == 1) {
                amenityAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.amenityListDetailView(AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getInstantPermitTypeId().toString(),
                                AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getPropertyGuestName(),
                                AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getGuestPermitMessage(), AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0));
                    }
                });
                try {
                    if (AppContent.getInstance().getLoginContent().getAmenityInstantPermitType() != null &&
                            AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().size() == 1) {
                        String name = AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getPropertyGuestName();
                        // The amenity label is built from the type's guest name plus "
                        // Reservation" rather than by replacing text in the layout label.
                        amenityTextView.setText(name + " Reservation");

                        // Same clamped remaining count as the guest tile: current limit minus
                        // ordered permits, never below zero.
                        Util.setText(amenityAvailableLeft, String.format(getString(R.string.guest_permit_available_left),
                                (AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getCurrentLimit() -
                                        AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getOrderedInstantPermitCount()) > 0 ?
                                        (AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getCurrentLimit() -
                                                AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().get(0).getOrderedInstantPermitCount()) : 0));

                    }
                } catch (Exception e) {
                    Timber.d(e);
                }


            } else {
                try {
                    // INVISIBLE keeps the hyphen's space in the layout, unlike the guest branch,
                    // which uses GONE.
                    amenityhypheniv.setVisibility(View.INVISIBLE);
                    amenityAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.amenityListView();
                        }
                    });

                } catch (Exception e) {

                    Timber.d(e);
                }

            }
            myVehicles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.permitListView();
                }
            });
            myProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.updateProfile(200);
                }
            });
            faqs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.viewFAQView(Constant.NULL);
                }
            });
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.emailSendReliantParking();

                }
            });

            logoPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The logo opens the property's logo URL through the same callback the FAQ
                        // tile uses, passing the link instead of Constant.NULL.
                        String logoURL = AppContent.getInstance().getLoginContent().getProperty().getLogoURL();

                        // The trimmed URL length is compared with Constant.SUCCESS; a null URL
                        // throws and falls into the catch, which shows the same error toast.
                        if (logoURL.trim().length() > Constant.SUCCESS) {
                            mListener.viewFAQView(logoURL.trim());
                        } else {
                            Toast.makeText(DashboardFragment.this.mContext, DashboardFragment.this.mContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(DashboardFragment.this.mContext, DashboardFragment.this.mContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                    }
                }
            });

            try {
                // The logo row appears only when the property has a non-blank logo path, which
                // Glide then loads into the image; a null path throws and hides the row.
                String path = AppContent.getInstance().getLoginContent().getProperty().getLogoPath();
                if (path.trim().length() > Constant.SUCCESS) {
                    logo_line.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(path.trim())
                            .into(logoPath);
                } else {
                    logo_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                logo_line.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Binds all widgets from the inflated layout and sets their starting state and
     * property-specific labels. It must run before initAction, which calls methods on these
     * fields. Any exception is logged and leaves the remaining widgets unbound or unlabelled.
     */
    private void initView(View view) {

        try {
            reportFireLaneButton = view.findViewById(R.id.reportFireLaneButton);

            progressBar = view.findViewById(R.id.progressBar);
            // The loading card starts hidden; only setLoadingIndicator shows it.
            progressBar.setVisibility(View.GONE);

            reportSpaceViolationButton = view.findViewById(R.id.reportSpaceViolationButton);

            // Both report buttons start hidden; checkButtonVisibility shows the space-violation
            // button and the fire-lane display callbacks show the other.
            reportSpaceViolationButton.setVisibility(View.GONE);
            reportFireLaneButton.setVisibility(View.GONE);
            email_dashboard_tv = view.findViewById(R.id.email_dashboard_tv);
            faqs = view.findViewById(R.id.faqs);
            email = view.findViewById(R.id.email);

            renewAction = view.findViewById(R.id.renewAction);
            // The renew tile also starts hidden until checkButtonVisibility finds renewal permits.
            renewAction.setVisibility(View.GONE);
            guestAction = view.findViewById(R.id.guestAction);
            myVehicles = view.findViewById(R.id.myVehicles);
            myProfile = view.findViewById(R.id.myProfile);
            guestAvailableLeft = view.findViewById(R.id.guestAvailableLeft);
            guestTextView = view.findViewById(R.id.guestTextView);
            guesthypheniv = view.findViewById(R.id.guesthypheniv);
            logoPath = view.findViewById(R.id.logoPath);
            logo_line = view.findViewById(R.id.logo_line);
            amenityAvailableLeft = view.findViewById(R.id.amenityAvailableLeft);
            amenityTextView = view.findViewById(R.id.amenityTextView);
            amenityAction = view.findViewById(R.id.amenityAction);
            amenityhypheniv = view.findViewById(R.id.amenityhypheniv);
            progressBar.setVisibility(View.GONE);

            String name = reportFireLaneButton.getText().toString();
            // Renames every "Fire Lane" in the layout label with the property's term; a null term
            // throws and the catch leaves the remaining setup undone.
            name = name.replace("Fire Lane", DashboardActivity.PropertyFirelane);
            reportFireLaneButton.setText(name);

            name = reportSpaceViolationButton.getText().toString();
            // Same substitution for "My Space" using the property's name for it.
            name = name.replace("My Space", DashboardActivity.PropertyMyspace);
            reportSpaceViolationButton.setText(name);

            // Picks the email tile label by comparing the property's support address, lowercased,
            // with one fixed address; a null address throws and the layout's default label stays.
            if (AppContent.getInstance().getLoginContent().getProperty().getEmailSupport().toLowerCase().equals("service@company.example")) {
                Util.setText(email_dashboard_tv, getString(R.string.email_relaint_parking));
            } else {
                Util.setText(email_dashboard_tv, getString(R.string.email_support));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        // The host activity must implement the listener; attaching to any other context fails at
        // once with a RuntimeException instead of failing later on a click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so it is not held after detach.
        mListener = null;
    }

    /**
     * Implemented by the host activity; each tile's click handler calls one of these methods,
     * passing any permit-type data the activity needs to open the next screen.
     */
    public interface OnFragmentInteractionListener {
        void viewFAQView(String supportUrl);
        void instantListView();
        void amenityListView();
        /**
         * Receives the single amenity type when the user has exactly one.
         */
        void amenityListDetailView(String instantPermitTypeId, String propertyGuestName, String guestMessage, InstantPermitType instantPermitType);

        void emailSendReliantParking();

        /**
         * Receives the single guest type's ID, name and message, plus the whole type list.
         */
        void guestListView(String instantPermitTypeId, String propertyGuestName, String guestMessage, List<InstantPermitType> instantPermitType);

        void renewListView();

        void spaceViolation();

        void fireLaneViolation();

        void cancelFireLaneViolation();

        void permitListView();

        void updateProfile(int userProfile);

    }


    // In App update section...

    AppUpdateManager appUpdateManager;
    /**
     * Creates the update manager and asks Play Core for update info asynchronously. If an update
     * is available and the immediate type is allowed, it starts the full-screen immediate flow;
     * otherwise nothing happens. Failures of the info request are only logged.
     */
    public void callInAppUpdate(){

        appUpdateManager = AppUpdateManagerFactory.create(mContext);

        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // Starts the flow against the hosting activity with UPDATE_REQUEST_CODE; if
                    // the intent cannot be sent, the error is logged and the app continues.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,getActivity(),UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "callInAppUpdate: "+e.getMessage() );
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "onFailure: "+e.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results for the update request are handled; a result other than OK, such as the
        // user backing out, shows a short toast and nothing else.
        if (requestCode == UPDATE_REQUEST_CODE){
            if (resultCode != Activity.RESULT_OK){
                Toast.makeText(mContext, "Cancel", Toast.LENGTH_SHORT).show();
            }
        }

        // The superclass call runs for every request code, so other results still pass through.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On each resume, if an immediate update started by the app is still in progress, the same
     * flow is started again so the update screen returns. It uses the appUpdateManager created in
     * callInAppUpdate and does nothing for any other availability state.
     */
    private void updateOnResume() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
                            @Override
                            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    // If an in-app update is already running, resume the update.
                                    try {
                                        appUpdateManager.startUpdateFlowForResult(
                                                appUpdateInfo,
                                                AppUpdateType.IMMEDIATE,
                                                getActivity(),
                                                UPDATE_REQUEST_CODE);
                                    } catch (IntentSender.SendIntentException e) {
                                        Log.e(TAG, "callInAppUpdate: "+e.getMessage() );
                                    }
                                }
                            }
                        });
    }

}
