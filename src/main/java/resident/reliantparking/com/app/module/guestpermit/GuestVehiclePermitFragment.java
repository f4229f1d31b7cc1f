/*
 * Shows a resident's guest vehicle permits as a list grouped by status, with counters and a button
 * to order more permits. A presenter, injected through setPresenter, fetches the data and reports
 * back through the view callbacks: gotPermitList, gotPrintData, permitDeleted and their failure
 * counterparts. Row actions and the order button go either to that presenter or to the host
 * activity through OnFragmentInteractionListener, which the host must implement because onAttach
 * enforces it. The list reloads 500 ms after every onResume and after each successful removal.
 * Daily property and unit limits come from the login content and are copied into static holders on
 * Utils.
 */
package resident.reliantparking.com.app.module.guestpermit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.adpaters.GuestPermitAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import resident.reliantparking.com.app.common.RetryListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.app.datasource.permit.model.DailyLimits;
import resident.reliantparking.com.app.datasource.permit.model.DailyModelData;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.violation.remote.apiViolation;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.sectionlist.GuestSectionedRecyclerViewAdapter;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.SweetAlertDialogProgress;
import resident.reliantparking.com.app.util.Util;
import resident.reliantparking.com.app.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GuestVehiclePermitFragment extends BaseFragment implements GuestVehiclePermitContract.View {
    private static final String TAG = "GuestVehiclePermitFragm";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private View mView;

    /**
     * Counter and label views that initView finds and hides. They are filled from the last
     * permit-list response by setupAvailableData and displayAvailableData.
     */
    private TextView monthlyCount, usedCount, availableCount, availableForOneDayCount, noPermitAvailableLabel;

    private Button orderPermit;

    Context context;

    private GuestVehiclePermitContract.Presenter mPresenter;

    private OnFragmentInteractionListener mListener;
    /**
     * Daily guest-permit limits and today's ordered counts. onViewCreated seeds them from the
     * login content, setDataOfLimits overwrites them from a daily-limits response, and each falls
     * back to 0 when a read throws.
     */
    private int propertyMaxCount;
    private int unitMaxCount;
    private int orderedPropertyCount;
    private int orderedUnitCount;
    /**
     * Identifiers sent with the daily-limits request. Each is set to 0 if the login content cannot
     * supply it.
     */
    private Integer propertyId,unitId;
    private String currentDate;
    /**
     * Retrofit service built in onCreate. It stays null if building it throws, and
     * getDailyLimitsAvailableCounts then returns without doing anything.
     */
    apiViolation service;
    SweetAlertDialogProgress sweetAlertDialogProgress;
    private String guestPermiMessage;
    TextView textView_header;
    /**
     * Read in initView. When it is non-null, the order button shows this HTML message for
     * confirmation before ordering. An empty string is still non-null, so it also triggers the
     * dialog.
     */
    private String guestPermitMessage = null;

    @Override
    public void setPresenter(GuestVehiclePermitContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void dataNotAvailable() {
        // Reached when the presenter has no data. With a network connection the user sees a
        // server-error alert; without one, the noInternet prompt offers a retry that fetches the
        // permit list again.
        try {
            // Callbacks can arrive after the fragment has been removed, and getString or
            // getActivity would then fail, so each presenter callback checks isAdded first.
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            if (App.getInstance().checkIfHasNetwork()) {
                showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
            } else {
                noInternet(new RetryListener() {
                    @Override
                    public void retry() {
                        mPresenter.getPermitList();
                    }
                });
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (!isAdded()) {
            return;
        }
        mSwipeRefresh.setRefreshing(active);
    }

    @Override
    public void gotPermitList(GuestPermitListResponse content, boolean fromLocal) {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Stops the spinner before rendering, so a failure inside setupData still leaves the
            // refresh indicator cleared.
            setupData(content);
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    private GuestPermitList guestListData;
    private void setupData(GuestPermitListResponse content) {
        try {
            // Caches the response body so the order, edit and order-again actions can hand it to
            // the host activity. It stays null until the first successful load.
            guestListData =content.getContent();
            try {
                // A missing available count is passed to the adapter as 0. The inner try lets the
                // counters below update even if building the list fails.
                setupListData(content.getContent().getPermits(),(content.getContent().getAvailablePermitCount() != null) ? content.getContent().getAvailablePermitCount() : 0);
            } catch (Exception ex) {
                Timber.d("Exception", ex);
            }
            setupAvailableData(content);
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    private void setupAvailableData(GuestPermitListResponse content) {
        try {
            if (content != null && content.getContent() != null){
                try {
                    if (content.getContent().getTotalPermitCount() != null) {
                        Util.setText(monthlyCount, content.getContent().getTotalPermitCount() + "");
                    }
                    if (content.getContent().getUsedPermitCount() != null) {
                        Util.setText(usedCount, content.getContent().getUsedPermitCount() + "");
                    }
                    if (content.getContent().getUsedPermitCount() != null) {
                        // Formats the one-day message with the permit validity and swaps the word
                        // "Guest" for the property's own term held in
                        // DashboardActivity.PropertyGuestName.
                        String msg = String.format(getString(R.string.guest_pertmit_for_one_day), content.getContent().getPermitValidity()).replace("Guest", DashboardActivity.PropertyGuestName);
                        Util.setText(availableForOneDayCount, msg);
                    }
                } catch (Exception ex) {
                    Timber.d(ex);
                }

                try {
                    Log.d(TAG, "setupAvailableData: ");
                    // Limits are written to the static Utils holders only when the response
                    // carries them. A null field therefore leaves the previous stored value in
                    // place.
                    if (content.getContent().getDailyGuestPropertyLimit() != null)
                        Utils.setPropertyMaxCount(content.getContent().getDailyGuestPropertyLimit());

                    if (content.getContent().getGuestDaliyUnitLimit() != null)
                        Utils.setUnitMaxCount(content.getContent().getGuestDaliyUnitLimit());
                   Log.d(TAG, "setupAvailableData: "+Utils.getPropertyMaxCount()+" "+Utils.getUnitMaxCount());
                } catch (Exception ex) {
                    Timber.d("Exception", ex);
                }
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void submitFailed() {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Every submit failure shows the same generic server-error alert; the response body is
            // not inspected here.
            showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void gotPrintData(GetPrintResponse data) {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Opens the reprint's download path through an intent built by ActivityUtils. This
            // completes the flow that starts from the adapter's rePrint callback.
            Intent intent = ActivityUtils.createPDFIntent(data.getContent().getDownloadPath());
            startActivity(intent);
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void permitDeleted(BaseResponse data) {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Reloads the list after a removal so that sections and counters reflect the server
            // state, then confirms to the user with a short toast.
            mPresenter.getPermitList();
            Toast.makeText(getActivity(), getString(R.string.permit_removed_from_order_list), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void permitDeletionFailed(BaseResponse data) {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Unlike submitFailed, this shows the message that the server returned with the failed
            // deletion.
            showAlert(getActivity(), getString(R.string.error_sorry), data.getMessage());
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    @Override
    public void displayAvailableData(int totalcount, int addedToCartCount) {
        if (!isAdded()) {
            return;
        }
        try {
            Util.setText(availableCount, totalcount + "");
            // Move-in users never see the order button, whatever the count. For other users, a
            // count of 3 shows the button and hides the "no permits" label, while a count of 0
            // does the reverse.
            if (AppContent.getInstance().getLoginContent().getMoveInUser()) {
                Util.setVisibility(orderPermit, false);
            } else {
                if (totalcount > 0) {
                    Util.setVisibility(orderPermit, true);
                    Util.setVisibility(noPermitAvailableLabel, false);
                } else {
                    Util.setVisibility(orderPermit, false);
                    Util.setVisibility(noPermitAvailableLabel, true);
                }
            }
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    public static GuestVehiclePermitFragment newInstance() {
        return new GuestVehiclePermitFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is already set here, because onAttach runs before onCreate and stores it.
        sweetAlertDialogProgress = new SweetAlertDialogProgress(context);
        intializeRetofitInstanse();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view re-creation, so initView and initAction run only
        // once per fragment instance, and listeners are not attached twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_guest_vehicle_permit_list, container, false);
            initView(mView);
            initAction();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            propertyMaxCount = AppContent.getInstance().getLoginContent().getProperty().getGuestDailyLimit();
        } catch (Exception e) {
            propertyMaxCount = 0;
        }
        try {
            // Keeps the first ten characters of the property's date string after trimming and
            // formats them with Utils. Any failure, such as a null date or a string shorter than
            // ten characters, leaves currentDate empty.
            String date = AppContent.getInstance().getLoginContent().getProperty().getCurrentDate();
            date = date.trim();
            date = date.substring(0, 10);
            currentDate = Utils.getDateFormat(date);
        } catch (Exception e) {
            currentDate = "";
        }

        // The formatted date, possibly empty, is published to the static Utils holder for use
        // elsewhere.
        Utils.setCurrentDate(currentDate);

        try {
            unitMaxCount = AppContent.getInstance().getLoginContent().getGuestDaliyUnitLimit();
        } catch (Exception e) {
            unitMaxCount = 0;
        }

        try {
            orderedUnitCount = AppContent.getInstance().getLoginContent().getGuestDailyOrderedPermit();
        } catch (Exception e) {
            orderedUnitCount = 0;
        }


        try {
            orderedPropertyCount = AppContent.getInstance().getLoginContent().getDailyGuestPropPermitCnt();
        } catch (Exception e) {
            orderedPropertyCount = 0;
        }


        try {
            propertyId = AppContent.getInstance().getLoginContent().getProperty().getPropertyID();
        } catch (Exception e) {
            propertyId = 0;
        }


        try {
            unitId = AppContent.getInstance().getLoginContent().getUnitId();
        } catch (Exception e) {
            unitId = 0;
        }

        try {
            guestPermiMessage = AppContent.getInstance().getLoginContent().getProperty().getGuestPermitMessage();
        } catch (Exception e) {
            guestPermiMessage = "";
        }
    }

    /**
     * Replaces the four limit and ordered-count fields with the values from a daily-limits
     * response. A null argument leaves the current values untouched.
     */
    private void setDataOfLimits(DailyModelData data) {
        if (data == null) return;

        try {
            orderedUnitCount = data.getDailyGuestOrderedCount();
        } catch (Exception e) {
            orderedUnitCount = 0;
        }
        try {
            orderedPropertyCount = data.getDailyPropGuestOrderedCount();
        } catch (Exception e) {
            orderedPropertyCount = 0;
        }

        try {
            propertyMaxCount = data.getGuestPermitDailyLimit();
        } catch (Exception e) {
            propertyMaxCount = 0;
        }

        try {
            unitMaxCount = data.getGuestPermitUnitDailyLimit();
        } catch (Exception e) {
            unitMaxCount = 0;
        }
    }

    private void initAction() {
        try {
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh asks the presenter for the list again. The spinner is then
                    // cleared by whichever result callback runs.
                    mPresenter.getPermitList();
                }
            });
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }

        orderPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the property has a guest-permit message, the user must accept it in
                // showMessageData before the host is asked to order. Otherwise the host is asked
                // immediately, with the last loaded list.
                if (guestPermitMessage!=null) {
                    showMessageData();
                } else {
                    mListener.orderGuestPermit(guestListData);
                }
            }
        });
    }

    private void showMessageData() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.guest_permit_dialog);
            // A transparent window background lets the layout draw its own shape instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            TextView permit_message = dialog.findViewById(R.id.guestvehical_message);
            // From Android N onward, fromHtml needs a mode flag, and legacy mode matches the older
            // single-argument behaviour used below that version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                permit_message.setText(Html.fromHtml(guestPermitMessage, Html.FROM_HTML_MODE_LEGACY));
            } else {
                permit_message.setText(Html.fromHtml(guestPermitMessage));
            }

            dialog.show();

            Button confirmBtn = dialog.findViewById(R.id.confirmAgreeButton);
            Button cancelBtn = dialog.findViewById(R.id.confirm_cancelButton);

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing forwards the cached list to the host and closes the dialog.
                    // Cancelling only closes it.
                    mListener.orderGuestPermit(guestListData);
                    dialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    private void initView(View mView) {
        try {
            // textView_header
            textView_header = mView.findViewById(R.id.textView_header);
            // monthlyCount
            monthlyCount = mView.findViewById(R.id.monthlyCount);
            // All counters and the order button start hidden; displayAvailableData and the move-in
            // check below decide what is shown.
            monthlyCount.setVisibility(View.INVISIBLE);
            // usedCount
            usedCount = mView.findViewById(R.id.usedCount);
            usedCount.setVisibility(View.INVISIBLE);
            //available count for one day.
            availableForOneDayCount = mView.findViewById(R.id.availableForOneDayCount);
            availableForOneDayCount.setVisibility(View.INVISIBLE);
            // availableCount
            availableCount = mView.findViewById(R.id.availableCount);
            availableCount.setVisibility(View.INVISIBLE);

            // noPermitAvailableLabel
            noPermitAvailableLabel = mView.findViewById(R.id.noPermitAvailableLabel);
            noPermitAvailableLabel.setVisibility(View.INVISIBLE);
            // orderPermit
            orderPermit = mView.findViewById(R.id.orderPermit);
            orderPermit.setVisibility(View.INVISIBLE);

            mRecyclerView = mView.findViewById(R.id.recycle_view);
            // swipe_refresh
            mSwipeRefresh = mView.findViewById(R.id.swipe_refresh);
            mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorAccent));
            // Shows the spinner straight away, since the first load is triggered only after
            // onResume's delay.
            mSwipeRefresh.setRefreshing(true);

            //changing headers and text
            try {
                // Replaces the word "Guest" in the layout text with the property-specific term, so
                // this depends on the string resources containing exactly that word.
                textView_header.setText(textView_header.getText().toString().replace("Guest", DashboardActivity.PropertyGuestName));
                orderPermit.setText(orderPermit.getText().toString().replace("Guest", DashboardActivity.PropertyGuestName));
            } catch (Exception ex) {
                Timber.d("Exception", ex);
            }

            // Move-in users get an informational dialog built with their move-in date and have the
            // order button hidden. The dialog is shown only if getInstance returns one.
            if (AppContent.getInstance().getLoginContent().getMoveInUser()) {
                GuestVehiclePermitDialog dialog = GuestVehiclePermitDialog.getInstance(AppContent.getInstance().getLoginContent().getUser().getMoveInDate());
                if (dialog != null) {
                    dialog.show(getChildFragmentManager(), "GuestVehiclePermitDialo");
                }
                Util.setVisibility(orderPermit, false);
            }

            guestPermitMessage = AppContent.getInstance().getLoginContent().getProperty().getGuestPermitMessage();

        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }

    }

    private void setupListData(List<Permit> resultList, Integer value) {
        try {
            List<GuestSectionedRecyclerViewAdapter.Section> sections = new ArrayList<GuestSectionedRecyclerViewAdapter.Section>();
            // Sorts the list in place using Permit's natural ordering, which also reorders the
            // list held inside the response object.
            Collections.sort(resultList);
            Map<String, List<Permit>> statusMap = Util.groupPermitByStatus(resultList);
            // Copying into a TreeMap orders the status sections alphabetically by key, whatever
            // order the grouping returned.
            Map<String, List<Permit>> map = new TreeMap<String, List<Permit>>(statusMap);

            final List<Permit> sortedResultList = new ArrayList<Permit>();
            sortedResultList.clear();
            for (Map.Entry<String, List<Permit>> entry : map.entrySet()) {
                // Each section records the flattened index of its first permit. For example, two
                // "Active" permits followed by three "Expired" ones give headers at positions 0
                // and 2 over a five-item list. Because itemPosition is 0, the addAll call always
                // appends.
                int sectionPosition = sortedResultList.size(), itemPosition = 0;
                sections.add(new GuestSectionedRecyclerViewAdapter.Section(sectionPosition, entry.getKey()));
                sortedResultList.addAll(itemPosition + sortedResultList.size(), entry.getValue());
            }

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The inner adapter receives only the flat permit list and the available count, and
            // the sectioned adapter below inserts the headers at the recorded positions. Row
            // actions call back into this fragment.
            GuestPermitAdapter mAdapter = new GuestPermitAdapter(sortedResultList, (Context) Objects.requireNonNull(getActivity()), new GuestPermitAdapter.AdapterInterface() {
                @Override
                public void rePrint(Permit data) {
                    try {
                        if (mPresenter != null)
                            mPresenter.rePrint(data);
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }

                @Override
                public void editPermit(Permit data) {
                    try {
                        // Editing and ordering again are delegated to the host activity, together
                        // with the cached list data and the chosen permit.
                        mListener.editGuestPermit(guestListData,data);
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }

                @Override
                public void removePermit(Permit data) {
                    // Removal always goes through a yes/no confirmation first, and only "yes"
                    // reaches the presenter.
                    confirmRemovePermit(data);
                }

                @Override
                public void orderAgain(Permit data) {
                    try {
                        mListener.orderGuestPermit(guestListData,data);
                    } catch (Exception ex) {
                        Timber.d("Exception", ex);
                    }
                }
            }, value
            );
            // This sized array only supplies the element type for toArray.
            GuestSectionedRecyclerViewAdapter.Section[] dummy = new GuestSectionedRecyclerViewAdapter.Section[sections.size()];
            GuestSectionedRecyclerViewAdapter mSectionedAdapter = new
                    GuestSectionedRecyclerViewAdapter(getActivity(), R.layout.guest_section, R.id.section_text, R.id.underBar, mAdapter);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            mRecyclerView.setAdapter(mSectionedAdapter);
        } catch (Exception ex) {
            Timber.d("Exception", ex);
        }
    }

    private void confirmRemovePermit(final Permit data) {
        // The permit number is formatted into the confirmation text so the user can see which
        // permit will be removed. The cancel path does nothing.
        showAlert(getActivity(), getString(R.string.remove_permit_confirmation), String.format(getString(R.string.remove_permit_confirmation_message), data.getPermitNumber()), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
            @Override
            public void confirmOk() {
                try {
                    if (mPresenter != null)
                        mPresenter.removePermit(data);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }

            @Override
            public void cancelled() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list half a second after every resume on the main looper. The null check
        // covers a presenter that has not been injected yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null)
                    mPresenter.getPermitList();
            }
        }, 500L);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement the interaction listener. Attaching to any other
        // context throws immediately rather than failing later on a button tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops this fragment holding a reference to the activity
        // after it is gone.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void vehicleEdit(Permit data);

        void orderGuestPermit(GuestPermitList data);
        void orderGuestPermit(GuestPermitList data,Permit permit1);

        void editGuestPermit(GuestPermitList data,Permit permit);

        void onFragmentInteraction();
    }

    private void intializeRetofitInstanse() {
        try {
            service = UserClient.getClient().create(apiViolation.class);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Fetches today's limits and ordered counts, refreshes the fields and Utils, then checks them.
     * The property limit is checked first, then the unit limit, and only if both have room is the
     * host asked to order. For example, a property limit of 10 with 10 ordered shows the property
     * alert, while a property limit of 10 with 3 ordered and a unit limit of 2 with 2 ordered
     * shows the unit alert. A limit that fell back to 0 blocks ordering, because 0 <= 0.
     */
    private void getDailyLimitsAvailableCounts() {
        if (service == null) return;

        try {
            if (Utils.isConnectingToInternet(context)) {
                Call<DailyLimits> call = service.getDailyLimits(propertyId, unitId);

                // The progress dialog is shown before enqueueing and hidden on every exit path:
                // success, failure and an exception thrown while enqueueing.
                sweetAlertDialogProgress.show();
                try {
                    call.enqueue(new Callback<DailyLimits>() {
                        @Override
                        public void onResponse(Call<DailyLimits> call, Response<DailyLimits> response) {
                            sweetAlertDialogProgress.hide();
                            if (response.isSuccessful() && response.body() != null && response.body().getDailyModelData() != null) {
                                setDataOfLimits(response.body().getDailyModelData());
                                Utils.setLimitsData(response.body().getDailyModelData());
                                if (propertyMaxCount <= orderedPropertyCount) {
                                    showDailyLimitAlert(true);
                                } else if (unitMaxCount <= orderedUnitCount) {
                                    showDailyLimitAlert(false);
                                } else {
                                    mListener.orderGuestPermit(guestListData);
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<DailyLimits> call, Throwable t) {
                            sweetAlertDialogProgress.hide();
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    sweetAlertDialogProgress.hide();
                    Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, "Please connect to internet .", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true selects the property-limit dialog, built with the current date. false selects the
     * unit-limit dialog, built with the unit limit and the current date.
     */
    private void showDailyLimitAlert(boolean type) {
        try {
            OrderPermitDialog orderPermitDialog = null;
            if (type) {

                orderPermitDialog = OrderPermitDialog.getInstance(context.getString(R.string.daily_limit_property_msg, currentDate), 3, context.getString(R.string.daily_limit_property_title));
            } else {
                orderPermitDialog = OrderPermitDialog.getInstance(context.getString(R.string.daily_limit_unit_msg, unitMaxCount, currentDate), 3, context.getString(R.string.daily_limit_unit_title));
            }
            if (orderPermitDialog != null) {
                orderPermitDialog.show(getChildFragmentManager(), "OrderPermitDialog");
            }
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void showGuestMessageAlert() {
        // Shows the property's guest message as plain text by converting its HTML to a string. The
        // confirm button dismisses the dialog after a 500 ms delay.
        final SweetAlertDialog confirmDialog = new SweetAlertDialog(context, 0)
                .setTitleText("Alert")
                .setContentText("" + Html.fromHtml(guestPermiMessage).toString())
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sweetAlertDialog.dismiss();
                            }
                        }, 500);
                    }
                });
        confirmDialog.show();
        // Set after showing, so the dialog cannot be dismissed with Back or an outside tap and
        // closes only through its confirm button.
        confirmDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog on destroy so that its window is not left attached to a
        // finishing activity.
        if (sweetAlertDialogProgress != null) {
            sweetAlertDialogProgress.dismiss();
        }

    }
}
