/*
 * Shows the notification list in a RecyclerView inside a SwipeRefreshLayout and acts as the View
 * side of NotificationContract. The refresh spinner starts on. About a second after the view is
 * set up, the fragment asks its presenter, which NotificationPresenter's constructor supplies, to
 * load the list. If the login content reports unread notifications, it also asks the presenter to
 * mark them seen. Results come back through gotNotificationList, emptyNotification, submitFailed
 * or dataNotAvailable. The host activity must implement OnFragmentInteractionListener; the
 * empty-list alert uses it to close the screen.
 */
package resident.reliantparking.com.app.module.notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.RetryListener;
import resident.reliantparking.com.app.datasource.notification.model.Content;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;

import timber.log.Timber;

/**
 * <h1>NotificationFragment</h1>
 * <p>
 * A {@link BaseFragment} subclass.
 */
public class NotificationFragment extends BaseFragment implements NotificationContract.View {
    /**
     * Cached root view, so coming back from the detail screen reuses the same list view and
     * adapter.
     */
    private View mView;
    private RecyclerView notificationRecyclerView;
    Context mContext;
    /**
     * Null until NotificationPresenter's constructor calls setPresenter; every presenter call
     * below checks it first.
     */
    private NotificationContract.Presenter mPresenter;
    private SwipeRefreshLayout notificationSwipeRefresh;
    private OnFragmentInteractionListener nListener;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only on the first onCreateView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_notification_list, container, false);
            initView(mView);
            initAction();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When returning from the detail screen, redrawing the existing adapter shows read flags
        // that changed there. initAction then posts a fresh load.
        if (notificationRecyclerView != null && notificationRecyclerView.getAdapter() != null) {
            notificationRecyclerView.getAdapter().notifyDataSetChanged();
        }
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            nListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach makes onButtonPressed do nothing if an alert is
        // confirmed after the fragment has left its host.
        nListener = null;
        this.mContext = null;
    }

    private void initAction() {
        // The 1000 ms delay lets the activity's 500 ms presenter creation finish first. If
        // mPresenter is still null, this pass does nothing and the spinner keeps running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    try {
                        mPresenter.getNotificationList();
                        // The seen-status call is made only when the login content reports more
                        // than zero notifications. A failure in that lookup is logged after the
                        // list request has already gone out.
                        if (AppContent.getInstance().getLoginContent().getNotificationCount() > 0) {
                            mPresenter.UpdateSeenStatusForNotification();
                        }
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }

                }
            }
        }, 1000);
        try {
            // Pull-to-refresh only reloads the list; it does not mark notifications seen again.
            notificationSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mPresenter != null) {
                        mPresenter.getNotificationList();
                    }
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initView(View v) {
        try {

            notificationRecyclerView = v.findViewById(R.id.notification_recycleView);
            notificationSwipeRefresh = v.findViewById(R.id.swipe_refresh);
            notificationSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorAccent));
            // The spinner is on from the start and is turned off only by a presenter result or an
            // error callback.
            notificationSwipeRefresh.setRefreshing(true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Presenter callbacks can arrive after the fragment has left its activity, so the view is
        // not touched then.
        if (!isAdded()) {
            return;
        }
        notificationSwipeRefresh.setRefreshing(active);
    }


    @Override
    public void gotNotificationList(NotificationResponse content) {
        try {
            Context v = Objects.requireNonNull(getActivity()).getApplicationContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(v);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            notificationRecyclerView.setHasFixedSize(true);
            notificationRecyclerView.setNestedScrollingEnabled(false);
            notificationRecyclerView.setLayoutManager(layoutManager);

            // unread notifications first, then read ones
            List<Content> list = new ArrayList<>();
            List<Content> listUnRead = new ArrayList<>();
            List<Content> listRead = new ArrayList<>();
            for (int i = 0; i < content.getContent().size(); i++) {
                if (!content.getContent().get(i).getIsReadAlert()) {
                    listUnRead.add(content.getContent().get(i));
                }
                if (content.getContent().get(i).getIsReadAlert()) {
                    listRead.add(content.getContent().get(i));
                }
            }

            list.addAll(listUnRead);
            list.addAll(listRead);

            // The sorted list is written back into the response, and a new adapter is built on
            // every load.
            content.setContent(list);
            NotificationAdapter adapter = new NotificationAdapter(content.getContent(), getActivity());
            notificationRecyclerView.setAdapter(adapter);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void submitFailed() {
        try {
            if (!isAdded()) {
                return;
            }
            notificationSwipeRefresh.setRefreshing(false);
            showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void emptyNotification(NotificationResponse data) {
        try {
            if (!isAdded()) {
                return;
            }
            notificationSwipeRefresh.setRefreshing(false);
            // Confirming the alert reaches the host's onFragmentInteraction, which closes the
            // activity.
            showAlert(getActivity(), getString(R.string.no_alert), data.getMessage(), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    onButtonPressed();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void onButtonPressed() {
        if (nListener != null) {
            nListener.onFragmentInteraction();
        }
    }

    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dataNotAvailable() {
        try {
            if (isAdded()) {
                // With a network, an empty or failed source is shown as a server error. Without
                // one, the no-internet dialog's retry reloads the list.
                if (App.getInstance().checkIfHasNetwork()) {
                    showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
                } else {
                    noInternet(new RetryListener() {
                        @Override
                        public void retry() {
                            mPresenter.getNotificationList();
                        }
                    });
                }
                notificationSwipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Implemented by NotificationActivity: clickFromFragmentOne opens the detail for a tapped
     * item, and onFragmentInteraction closes the screen.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();

        void clickFromFragmentOne(Content data);
    }

}
