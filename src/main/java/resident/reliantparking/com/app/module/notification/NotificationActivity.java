/*
 * Hosts the notification list screen and the screen that shows one notification. onCreate finds or
 * adds a NotificationFragment in contentPanel, then after 500 ms creates a NotificationPresenter,
 * whose constructor binds itself to that fragment. When the user taps an item, the fragment calls
 * clickFromFragmentOne. For an unread item that method sends a request marking it seen, choosing
 * the endpoint by notification type. It then swaps in a NotificationDetailFragment on the back
 * stack. The toolbar and status bar take the logged-in property's logo background colour when one
 * is set, and onFragmentInteraction closes the activity.
 */
package resident.reliantparking.com.app.module.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.notification.model.Content;
import resident.reliantparking.com.app.datasource.notification.model.UpdateSeenNotificationResponse;
import resident.reliantparking.com.app.datasource.notification.remote.NotificationClient;
import resident.reliantparking.com.app.datasource.notification.remote.apiNotification;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationActivity extends BaseActivity implements NotificationFragment.OnFragmentInteractionListener {

    apiNotification service;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a Context that is not an
     * Activity.
     */
    public static Intent getInstance(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private NotificationFragment notification_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initView();
        initAction();


        // The Retrofit service is built once per activity instance and is used only by
        // clickFromFragmentOne.
        service = NotificationClient.getClient().create(apiNotification.class);
    }

    private void initAction() {

        // A fresh fragment is added only when initView found none in contentPanel.
        if (notification_fragment == null) {
            notification_fragment = NotificationFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), notification_fragment, R.id.contentPanel);
        }


        // Delaying the presenter 500 ms keeps it ahead of the fragment's own 1000 ms delayed load,
        // so at 1000 ms mPresenter is normally set. If the presenter arrived later, that load
        // would skip because mPresenter is still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new NotificationPresenter(notification_fragment);
            }
        }, 500);
    }

    private void initView() {
        try {
            // After the activity is recreated, the fragment manager has already restored the list
            // fragment here, so initAction reuses it instead of adding a second one.
            this.notification_fragment = (NotificationFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
            setupToolbar();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupToolbar() {
        try {

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // If there is no action bar, requireNonNull throws, and the outer catch logs it; the
            // title and colour steps that follow are then skipped.
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);


            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView title_toolbar = findViewById(R.id.title);
            Util.setText(title_toolbar, getString(R.string.my_notification));

            try {

                // The colour is applied only when the value is non-null and its trimmed length
                // exceeds Constant.SUCCESS. A null anywhere in the login chain, or a string that
                // Color.parseColor rejects, lands in the inner catch and leaves the default
                // toolbar colour.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor()
                        .trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent
                            .getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor()
                            .trim()));
                    // setStatusBarColor needs API 21. Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // the window does not paint the status bar with that colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent
                                .getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor()
                                .trim()));
                    }
                }

            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back: it pops the detail fragment if one is on the back
        // stack, and otherwise leaves the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void clickFromFragmentOne(Content data) {


        // If any part of the login chain throws, id stays null. No seen request is then sent, but
        // the detail screen still opens.
        String id = null;
        try {
            id = String.valueOf(AppContent.getInstance().getLoginContent().getUser().getId());
        } catch (Exception ignored) {
        }

        // Only unread items with a known user id trigger a request; read items go straight to the
        // detail screen.
        if (data != null && id != null && !data.getIsReadAlert()) {
            String check_type = data.getNotificationType();

            if (check_type != null) {
                check_type = check_type.trim();
                if (Utils.isConnectingToInternet(NotificationActivity.this)) {
                    // "PermitRenew" items are marked seen by permit id. Every other type uses the
                    // trimmed activity id on a separate endpoint. Both callbacks are empty, so a
                    // failed request is neither retried nor reported.
                    if (
                            check_type.equals("PermitRenew")
                    ) {
                        //updateSeenStatusForPermitRenewed

                        try {
                            service.UpdateSeenStatusForPermitRenewed(id, data.getPermitId(), Constant.SUCCESS)
                                    .enqueue(new Callback<UpdateSeenNotificationResponse>() {


                                        @Override
                                        public void onResponse(Call<UpdateSeenNotificationResponse> call, Response<UpdateSeenNotificationResponse> response) {


                                        }

                                        @Override
                                        public void onFailure(Call<UpdateSeenNotificationResponse> call, Throwable t) {


                                        }
                                    });
                        } catch (Exception e) {
                            Timber.d(e);
                        }

                    } else {
                        //updateSeenStatusForNewAlertMessage


                        try {
                            service.UpdateSeenStatusForNewAlertMessage(id, data.getActivityId().trim(), Constant.SUCCESS)
                                    .enqueue(new Callback<UpdateSeenNotificationResponse>() {


                                        @Override
                                        public void onResponse(Call<UpdateSeenNotificationResponse> call, Response<UpdateSeenNotificationResponse> response) {


                                        }

                                        @Override
                                        public void onFailure(Call<UpdateSeenNotificationResponse> call, Throwable t) {


                                        }
                                    });
                        } catch (Exception e) {
                            Timber.d(e);
                        }
                    }

                } else {
                    // Offline, the user only sees a toast. The item is still flagged read locally
                    // below and the detail screen still opens.
                    Toast.makeText(this, "Please connect to internet .", Toast.LENGTH_SHORT).show();
                }

            }

        }


        NotificationDetailFragment newFragment = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(NotificationDetailFragment.ARG_DATA, data);
        if (data != null) {
            // The read flag is set after the request decision above, so a later call with this
            // same object sends no second request.
            data.setIsReadAlert(true);
        }


        // The detail fragment replaces the list in contentPanel, and the back-stack entry makes
        // back return to the list. commit only schedules the transaction, so setArguments still
        // runs before the detail fragment's onCreate reads them.
        if (notification_fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, newFragment).
                    addToBackStack("NotificationDetailFragment").commit();
            newFragment.setArguments(args);
        }


    }

    @Override
    public void onFragmentInteraction() {
        // Called by the list fragment when the user confirms the "no notifications" alert.
        finish();
    }
}
