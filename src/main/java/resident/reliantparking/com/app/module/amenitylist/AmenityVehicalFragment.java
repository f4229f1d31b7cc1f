/*
 * Shows one amenity's reservation screen: a sectioned list of current permits, usage counts with a
 * validity line, and a history list that pages in as the user scrolls. The presenter set through
 * setPresenter does the loading and calls back into the view methods (gotPermitList,
 * gotHistoryPermitList, displayAvailableData, gotPrintData, permitDeleted and the failure
 * callbacks), which fill the views built once in initView. The type id, name, message and
 * InstantPermitType come in through newInstance arguments and are read in onCreate. Ordering a
 * permit is passed to the host activity, which must implement OnFragmentInteractionListener or
 * onAttach throws.
 */
package resident.reliantparking.com.app.module.amenitylist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import resident.reliantparking.com.app.adpaters.AmenityOrderListAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import resident.reliantparking.com.app.common.RetryListener;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.HistoryPagination;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.datasource.user.remote.UserClient;
import resident.reliantparking.com.app.datasource.violation.remote.apiViolation;
import resident.reliantparking.com.app.sectionlist.GuestSectionedRecyclerViewAdapter;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.SweetAlertDialogProgress;
import resident.reliantparking.com.app.util.Util;
import resident.reliantparking.com.app.util.Utils;

import timber.log.Timber;

/**
 * Acts as the View side of AmenityVehiclePermitContract, and every presenter callback first checks
 * isAdded where it returns early, so late responses after the fragment leaves its activity touch
 * no views.
 */
public class AmenityVehicalFragment extends BaseFragment implements AmenityVehiclePermitContract.View {
    private static final String ARG_INSTANTPERMITTYPEID = "instantPermitTypeId";
    private static final String ARG_INSTANTPERMITNAME = "instantPermitName";
    private TextView monthlyCount, usedCount, availableForOneDayCount, availableCount, noPermitAvailableLabel;


    /**
     * Holds the content of the last response, from either the current list or the history list,
     * since both setup paths overwrite it; that value is what gets passed to the host when
     * ordering.
     */
    private GuestPermitList guestListData;
    private Button orderPermit;
    private RecyclerView mRecyclerView, mHistoryrecycleView;
    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * Adapter of the history list only; the scroll listener reads its item count to detect the end
     * of the list, and setupListData uses a local adapter of the same name for the current list.
     */
    AmenityOrderListAdapter adapter;
    /**
     * Pages of history gathered so far; it is cleared when history is shown again so a new session
     * starts from page zero without old rows.
     */
    private final List<Permit> historyPermitList = new ArrayList<>();

    apiViolation service;

    SweetAlertDialogProgress sweetAlertDialogProgress;
    Context context;
    private TextView buttonShow;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced with a new object on each Show/Hide toggle and then advanced one page per
     * scroll-to-end.
     */
    private HistoryPagination mPaginationParam;
    private AmenityVehiclePermitContract.Presenter mPresenter;
    private OnFragmentInteractionListener mListener;
    private InstantPermitType instantPermitType;
    private String instantPermitTypeId, instantPermitName;
    private View mView;
    public static final String ARG_INSTANTPERMIT_MESSAGE = "data";
    public static final String ARG_INSTANTPERMIT_DATA = "instantPermitMessage";
    /**
     * When null, the order button goes straight to the host; otherwise the text is first shown as
     * HTML in a confirmation dialog.
     */
    private String instantPermitMessage = null;

    @Override
    public void setPresenter(AmenityVehiclePermitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dataNotAvailable() {
        try {
            if (!isAdded())
                return;

            mSwipeRefresh.setRefreshing(false);
            // A network check picks the message: with a connection the failure is reported as a
            // server error, without one the no-internet prompt offers a retry.
            if (App.getInstance().checkIfHasNetwork())
                showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
            else {
                noInternet(new RetryListener() {
                    @Override
                    public void retry() {
                        // Retry reloads the current, non-history list from page zero, as in
                        // onResume.
                        mPresenter.getPermitList(instantPermitTypeId, "false", "0");
                    }
                });
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Guarded because the presenter can report loading after the fragment is detached, when
        // the views must not be touched.
        if (isAdded())
            mSwipeRefresh.setRefreshing(active);
    }

    @Override
    public void gotPermitList(GuestPermitListResponse content, boolean isFromServer) {
        try {
            if (!isAdded())
                return;
            mSwipeRefresh.setRefreshing(false);
            setupData(content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void gotHistoryPermitList(GuestPermitListResponse content, boolean isFromServer) {
        // Runs before the isAdded check, so the label switches to the hide text whenever a history
        // response arrives, even one whose data is then dropped.
        buttonShow.setText(R.string.history_hide);
        try {
            if (!isAdded())
                return;
            mSwipeRefresh.setRefreshing(false);
            setupHistoryData(content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    //  History
    private void setupHistoryData(GuestPermitListResponse content) {
        try {
            // Overwrites the content used for ordering with the history response as well.
            guestListData = content.getContent();
            try {
                setupHistoryListData(content.getContent().getPermits());
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupHistoryListData(List<Permit> vehiclePermitList) {
        // An empty page changes nothing, so the list, its visibility and the adapter stay as they
        // were and the scroll check keeps measuring the earlier rows.
        if (vehiclePermitList.size() > 0)
            try {
                mHistoryrecycleView.setVisibility(View.VISIBLE);
                AmenityOrderListAdapter.AdapterInterface adapterListener = new AmenityOrderListAdapter.AdapterInterface() {
                    @Override
                    public void rePrint(Permit data) {
                        try {
                            if (mPresenter != null)
                                mPresenter.rePrint(data);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void removePermit(Permit data) {
                        confirmRemovePermit(data);
                    }
                };

                // Adds each page to the history loaded so far, so the list shows every loaded
                // page and the scroll check measures the whole list.
                historyPermitList.addAll(vehiclePermitList);
                // The adapter gets a copy of the accumulated list, so later additions to
                // historyPermitList do not change its data until a new adapter is built for the
                // next page.
                adapter = new AmenityOrderListAdapter(new ArrayList<>(historyPermitList), Objects.requireNonNull(getActivity()), adapterListener);
                mHistoryrecycleView.setAdapter(adapter);

            } catch (Exception e) {
                Timber.d("Exception", e);
            }

    }

    /**
     * Requests one history page, using the "true" flag and the page number kept in the pagination
     * object.
     */
    private void callData(HistoryPagination paginationParam) {
        try {
            mPresenter.getPermitList(instantPermitTypeId, "true", paginationParam.getPageNumber().toString());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    // ---------------------------------------------------- Show Default Permit List ---------------------------------
    private void setupData(GuestPermitListResponse content) {
        try {
            // Rows are built first, then the counts; a failure while building rows is logged on
            // its own so the counts still get filled.
            guestListData = content.getContent();
            try {
                setupListData(content.getContent().getPermits());
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
            setupAvailableData(content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupAvailableData(GuestPermitListResponse content) {
        try {
            if (content == null || content.getContent() == null)
                return;

            try {
                // Counts are shown only when the server sends them, so a missing value leaves the
                // old text in place.
                if (content.getContent().getTotalPermitCount() != null)
                    Util.setText(monthlyCount, "" + content.getContent().getTotalPermitCount());


                if (content.getContent().getUsedPermitCount() != null)
                    Util.setText(usedCount, "" + content.getContent().getUsedPermitCount());

                // With a used count and an expiration time set on the permit type, a day-based
                // validity shows the expiration time and any other validity shows hours; with no
                // expiration time, the suffix D picks days and any other suffix picks hours.
                if (content.getContent().getUsedPermitCount() != null && instantPermitType.getExpirationTime() != null) {
                    String validityString;
                    if (content.getContent().getPermitValidityString() != null && content.getContent().getPermitValidityString().endsWith("D")) {
                        validityString = "Reservation are valid until " + instantPermitType.getExpirationTime();
                    } else {
                        // Drops the last character of the validity string and shows the rest as
                        // hours, for example 12H gives Reservation are valid for 12 hour(s).
                        validityString = "Reservation are valid for " + content.getContent().getPermitValidityString().substring(0, content.getContent().getPermitValidityString().length() - 1) + " hour(s)";
                    }

                    Util.setText(availableForOneDayCount, validityString);
                } else if (content.getContent().getPermitValidityString() != null && instantPermitType.getExpirationTime() == null) {
                    String validityString;
                    if (content.getContent().getPermitValidityString().endsWith("D")) {
                        // For example 3D has its last character removed and becomes Reservation
                        // are valid for 3 day(s).
                        validityString = "Reservation are valid for " + content.getContent().getPermitValidityString().substring(0, content.getContent().getPermitValidityString().length() - 1) + " day(s)";
                    } else {
                        validityString = "Reservation are valid for " + content.getContent().getPermitValidityString().substring(0, content.getContent().getPermitValidityString().length() - 1) + " hour(s)";
                    }
                    Util.setText(availableForOneDayCount, validityString);
                }
            } catch (Exception e) {
                Timber.d(e);
            }

            try {
                // Stores the property and unit daily limits in Utils, where they stay shared
                // beyond this screen.
                if (content.getContent().getDailyGuestPropertyLimit() != null)
                    Utils.setPropertyMaxCount(content.getContent().getDailyGuestPropertyLimit());

                if (content.getContent().getGuestDaliyUnitLimit() != null)
                    Utils.setUnitMaxCount(content.getContent().getGuestDaliyUnitLimit());

            } catch (Exception e) {
                Timber.d("Exception", e);
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void submitFailed() {
        try {
            if (!isAdded())
                return;

            mSwipeRefresh.setRefreshing(false);
            showAlert(getActivity(), getString(R.string.error_sorry), getString(R.string.server_error));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void gotPrintData(GetPrintResponse data) {
        try {
            if (!isAdded())
                return;

            mSwipeRefresh.setRefreshing(false);
            startActivity(ActivityUtils.createPDFIntent(data.getContent().getDownloadPath()));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void permitDeleted(BaseResponse data) {
        try {
            if (!isAdded())
                return;
            mSwipeRefresh.setRefreshing(false);

            mPresenter.getPermitList(instantPermitTypeId, "false", "0");

            Toast.makeText(getActivity(), getString(R.string.permit_removed_from_order_list), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void permitDeletionFailed(BaseResponse data) {
        try {
            if (!isAdded())
                return;

            mSwipeRefresh.setRefreshing(false);
            showAlert(getActivity(), getString(R.string.error_sorry), data.getMessage());
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void displayAvailableData(int availableCount1, int pendingCount) {
        if (!isAdded())
            return;

        try {
            // Shows available minus pending, for example 5 available with 2 pending shows 3, while
            // the button choice below uses the available count alone, so 5 available still shows
            // the button even if all 5 are pending.
            Util.setText(availableCount, "" + (availableCount1 - pendingCount));
            // Move-in users never see the order button, whatever the counts.
            if (AppContent.getInstance().getLoginContent().getMoveInUser()) {
                Util.setVisibility(orderPermit, false);
            } else {
                if (availableCount1 > 0) {
                    Util.setVisibility(orderPermit, true);
                    Util.setVisibility(noPermitAvailableLabel, false);
                } else {
                    Util.setVisibility(orderPermit, false);
                    Util.setVisibility(noPermitAvailableLabel, true);
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Packs all four values into the argument bundle so they survive the fragment being recreated;
     * collectData reads them back under the same keys.
     */
    public static AmenityVehicalFragment newInstance(String instantPermitTypeId, String instantPermitTypeName, String intsntPermitMessage, InstantPermitType instantPermitType) {
        Bundle args = new Bundle();
        args.putString(ARG_INSTANTPERMITTYPEID, instantPermitTypeId);
        args.putString(ARG_INSTANTPERMITNAME, instantPermitTypeName);
        args.putString(ARG_INSTANTPERMIT_MESSAGE, intsntPermitMessage);
        args.putSerializable(ARG_INSTANTPERMIT_DATA, instantPermitType);
        AmenityVehicalFragment fragment = new AmenityVehicalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set in onAttach, which the framework runs before onCreate, so the progress
        // dialog has a context here.
        sweetAlertDialogProgress = new SweetAlertDialogProgress(context);
        intializeRetofitInstanse();
        collectData(getArguments());
    }

    private void collectData(Bundle arguments) {
        if (arguments != null) {
            instantPermitTypeId = arguments.getString(ARG_INSTANTPERMITTYPEID);
            instantPermitName = arguments.getString(ARG_INSTANTPERMITNAME);
            instantPermitMessage = arguments.getString(ARG_INSTANTPERMIT_MESSAGE);
            instantPermitType = (InstantPermitType) arguments.getSerializable(ARG_INSTANTPERMIT_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mView, so initView and initAction run once per fragment
        // instance and later calls return the same view with its listeners and adapters in place.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_amenity_vehical, container, false);
            initView(mView);
            initAction();
        }

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String currentDate = "";
        try {
            // Takes the first ten characters of the property's current date and formats them; if
            // any part is missing the exception is swallowed and an empty string is stored in
            // Utils instead.
            currentDate = Utils.getDateFormat(AppContent.getInstance().getLoginContent().getProperty().getCurrentDate().trim().substring(0, 10));
        } catch (Exception e) {
        }
        Utils.setCurrentDate(currentDate);
        // The header and button labels are built from the type name, which reads as null text when
        // the arguments lacked a name.
        textView_header.setText(instantPermitName + " Reservation");
        orderPermit.setText("Reserve " + instantPermitName);
    }

    private void initAction() {
        buttonShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The branch is chosen by comparing the button's trimmed text with the literal
                    // Show, so the text set from history_show and history_hide decides whether
                    // this click loads or hides the history.
                    if (buttonShow.getText().toString().trim().equals("Show")) {
                        historyPermitList.clear();
                        // Requests history page zero; the rows appear once gotHistoryPermitList
                        // returns.
                        mPresenter.getPermitList(instantPermitTypeId, "true", "0");
                    } else {
                        mHistoryrecycleView.setVisibility(View.GONE);
                        buttonShow.setText(R.string.history_show);
                    }

                    // Paging starts again from a fresh pagination object on every toggle, with
                    // one scroll listener in place of the earlier ones.
                    mPaginationParam = new HistoryPagination();
                    // Clearing first keeps only one listener attached, since each toggle would
                    // otherwise add another that also requests pages.
                    mHistoryrecycleView.clearOnScrollListeners();
                    mHistoryrecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // Fires when scrolling stops or changes state with the last row
                            // visible; for example with 20 rows, a last visible position of 19
                            // asks for the next page.
                            if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                                // Skipped while a load is in progress, which keeps repeated scroll
                                // events from requesting the same page twice.
                                if (!mSwipeRefresh.isRefreshing()) {
                                    // Moves from the current page N to N plus one, for example 0
                                    // to 1, before sending the request.
                                    int callPageNo = Integer.parseInt(mPaginationParam.getPageNumber().toString()) + 1;
                                    mPaginationParam.setPageNumber(callPageNo);
                                    callData(mPaginationParam);
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    Timber.d(e);
                }
            }
        });

        orderPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order goes to the host only after the user accepts the dialog when a message
                // exists.
                if (instantPermitMessage != null) {
                    showMessageData();
                } else {
                    mListener.orderInstantPermit(guestListData, instantPermitTypeId, instantPermitName);
                }
            }
        });
    }

    private void showMessageData() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.guest_permit_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView message = dialog.findViewById(R.id.guestvehical_message);
            TextView heading = dialog.findViewById(R.id.guest_permit_title);
            heading.setText(R.string.amenity_msg);
            // Android N and later take a flag for how HTML is turned into text, while older
            // versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.setText(Html.fromHtml(instantPermitMessage, Html.FROM_HTML_MODE_COMPACT));
            } else {
                message.setText(Html.fromHtml(instantPermitMessage));
            }

            dialog.show();

            Button okButton = dialog.findViewById(R.id.confirmAgreeButton);
            Button cancelButton = dialog.findViewById(R.id.confirm_cancelButton);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting hands the latest list content, type id and name to the host and
                    // then closes the dialog.
                    mListener.orderInstantPermit(guestListData, instantPermitTypeId, instantPermitName);
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    TextView textView_header;

    private void initView(View rootView) {
        try {
            textView_header = rootView.findViewById(R.id.amenitytextView_header);
            monthlyCount = rootView.findViewById(R.id.monthlyCount);
            // Counts, labels and the order button start invisible and are shown as response data
            // fills them through Util.
            monthlyCount.setVisibility(View.INVISIBLE);
            usedCount = rootView.findViewById(R.id.usedCount);
            usedCount.setVisibility(View.INVISIBLE);
            availableForOneDayCount = rootView.findViewById(R.id.availableForOneDayCount);
            availableForOneDayCount.setVisibility(View.INVISIBLE);
            availableCount = rootView.findViewById(R.id.availableCount);
            availableCount.setVisibility(View.INVISIBLE);
            noPermitAvailableLabel = rootView.findViewById(R.id.noPermitAvailableLabel);
            noPermitAvailableLabel.setVisibility(View.INVISIBLE);
            orderPermit = rootView.findViewById(R.id.orderPermit);
            orderPermit.setVisibility(View.INVISIBLE);

            mRecyclerView = rootView.findViewById(R.id.recycle_view);
            mSwipeRefresh = rootView.findViewById(R.id.swipe_refresh);

            mHistoryrecycleView = rootView.findViewById(R.id.historyrecycle_view);
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mHistoryrecycleView.setLayoutManager(linearLayoutManager);
            mHistoryrecycleView.setVisibility(View.INVISIBLE);
            buttonShow = rootView.findViewById(R.id.buttonShow);

            mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorAccent));
            // The spinner starts on at once because onResume asks for the list shortly after the
            // view appears.
            mSwipeRefresh.setRefreshing(true);
            CardView cardView = rootView.findViewById(R.id.progressBarBottom);
            cardView.setVisibility(View.GONE);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupListData(List<Permit> permitData) {
        try {
            List<GuestSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
            // Sorts by the Permit natural order before grouping, so rows inside each status group
            // keep that order.
            Collections.sort(permitData);
            Map<String, List<Permit>> groupedPermits = Util.groupPermitByStatus(permitData);
            // A TreeMap orders the status groups by key, so sections always come out in sorted key
            // order whatever order the grouping returns.
            Map<String, List<Permit>> sortedGroup = new TreeMap<>(groupedPermits);
            List<Permit> finalPermitList = new ArrayList<>();
            finalPermitList.clear();

            for (Map.Entry<String, List<Permit>> element : sortedGroup.entrySet()) {
                String sectionName = element.getKey();
                // Each section starts at the size of the flat list before its rows are added; for
                // example groups of 2 and 3 permits give sections at 0 and 2 in a list of 5.
                int section = finalPermitList.size();
                sections.add(new GuestSectionedRecyclerViewAdapter.Section(section, sectionName));
                finalPermitList.addAll(finalPermitList.size(), element.getValue());
            }

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            AmenityOrderListAdapter.AdapterInterface adapterListener = new AmenityOrderListAdapter.AdapterInterface() {
                @Override
                public void rePrint(Permit data) {
                    try {
                        if (mPresenter != null)
                            mPresenter.rePrint(data);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                @Override
                public void removePermit(Permit data) {
                    confirmRemovePermit(data);
                }
            };

            AmenityOrderListAdapter adapter = new AmenityOrderListAdapter(finalPermitList, Objects.requireNonNull(getActivity()), adapterListener);
            GuestSectionedRecyclerViewAdapter.Section[] dummy = new GuestSectionedRecyclerViewAdapter.Section[sections.size()];
            // Wraps the row adapter so section headers are placed in front of the row positions
            // recorded in sections.
            GuestSectionedRecyclerViewAdapter mSectionedAdapter = new GuestSectionedRecyclerViewAdapter(getActivity(), R.layout.guest_section, R.id.section_text, R.id.underBar, adapter);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            mRecyclerView.setAdapter(mSectionedAdapter);

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void confirmRemovePermit(final Permit data) {
        // Asks the user to confirm, naming the permit number; only Yes calls the presenter, and
        // the result arrives through permitDeleted or permitDeletionFailed.
        showAlert(getActivity(), getString(R.string.remove_permit_confirmation), String.format(getString(R.string.remove_permit_confirmation_message), data.getPermitNumber()), getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
            @Override
            public void confirmOk() {
                try {
                    if (mPresenter != null)
                        mPresenter.removePermit(data);
                } catch (Exception e) {
                    Timber.e(e);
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

        // The reload runs 500 ms after each resume, and each resume posts its own request; the
        // presenter null check covers a resume before setPresenter was called.
        final Handler h = new Handler();
        final int delay = 500;
        h.postDelayed(new Runnable() {
            public void run() {
                if (mPresenter != null) {
                    mPresenter.getPermitList(instantPermitTypeId, "false", "0");
                }
            }
        }, delay);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement the listener, because the order button and the dialog call
        // mListener directly.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the old activity.
        mListener = null;
    }

    private void intializeRetofitInstanse() {
        try {
            // Builds the service from the shared client; a failure is only logged and leaves
            // service null.
            service = UserClient.getClient().create(apiViolation.class);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog so it does not outlive the fragment.
        if (sweetAlertDialogProgress != null)
            sweetAlertDialogProgress.dismiss();
    }

    /**
     * Host callbacks; this fragment itself calls only the three-argument orderInstantPermit.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction();

        void orderInstantPermit(GuestPermitList content, String instantPermitTypeId, String instantPermitName);

        void editInstantPermit(GuestPermitList content, Permit permit, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType);

        void vehicleEdit(Permit permit);

        void orderInstantPermit(GuestPermitList content, Permit permit, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType);

    }
}
