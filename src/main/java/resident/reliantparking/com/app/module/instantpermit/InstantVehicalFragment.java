/*
 * Shows a resident's instant permits for one permit type. It has a current list grouped into
 * status sections, a paged history list that the user can show or hide, and labels for counts and
 * for how long permits stay valid. The presenter set through setPresenter fetches the data. Its
 * callbacks gotPermitList and gotHistoryPermitList pass the responses through setupData and
 * setupHistoryData, which build the lists. Reprint and remove actions on a row go to the
 * presenter, while order and edit actions go to the host activity through
 * OnFragmentInteractionListener. The arguments from newInstance are read in onCreate before the
 * view uses the permit name, and each onResume reloads the first page of the current list.
 */
package resident.reliantparking.com.app.module.instantpermit;

import android.app.Dialog;
import android.content.Context;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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

public class InstantVehicalFragment extends BaseFragment implements InstantVehiclePermitContract.View {
    /**
     * Key for the permit type id, which is used in every getPermitList request.
     */
    private static final String ARG_INSTANTPERMITTYPEID = "instantPermitTypeId";
    private static final String ARG_INSTANTPERMITNAME = "instantPermitName";
    /**
     * The key "data" holds the message string given to newInstance, and collectData puts it in
     * instantPermitMessage.
     */
    public static final String ARG_INSTANTPERMIT_MESSAGE = "data";
    /**
     * The key "instantPermitMessage" holds the serialized InstantPermitType, which collectData
     * puts in instantPermitType.
     */
    public static final String ARG_INSTANTPERMIT_DATA = "instantPermitMessage";
    private String instantPermitTypeId;
    private String instantPermitName;
    /**
     * When this is non-null, the order button opens the message dialog first. When it is null, the
     * order goes straight to the host.
     */
    private String instantPermitMessage = null;
    private OnFragmentInteractionListener mListener;
    private InstantVehiclePermitContract.Presenter mPresenter;
    /**
     * Holds the latest content from either the current-list or the history response, and it is
     * handed to the host with each order or edit.
     */
    private GuestPermitList guestListData;
    LinearLayoutManager linearLayoutManager;

    /**
     * Cached so that onCreateView inflates the layout, and runs initView and initAction, only once
     * for this fragment instance.
     */
    private View mView;
    /**
     * This is the history list adapter. The scroll listener compares the last visible position
     * with its item count.
     */
    GuestPermitAdapter adapter;
    /**
     * The list behind the history adapter. Later pages are appended to it in place.
     */
    private List<Permit> historyPermits;
    TextView textView_header;

    private TextView monthlyCount, usedCount, availableForOneDayCount, availableCount, noPermitAvailableLabel;

    private Button orderPermit;
    private RecyclerView mRecyclerView,mHistoryrecycleView;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView buttonShow;
    /**
     * Replaced by a new instance on every Show/Hide click. callData advances its page number
     * before each request for the next page.
     */
    private HistoryPagination mPaginationParam;

    /**
     * Set in onAttach, which runs before onCreate, so the progress dialog built in onCreate gets
     * the host context.
     */
    Context context;
    SweetAlertDialogProgress sweetAlertDialogProgress;
    apiViolation service;
    private InstantPermitType instantPermitType;

    @Override
    public void setPresenter(InstantVehiclePermitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dataNotAvailable() {
        // When a network is present, this shows a server-error alert. Otherwise it shows a
        // no-internet prompt, and a retry from that prompt reloads the first page of the current
        // list.
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);

            if (App.getInstance().checkIfHasNetwork()) {
                showAlert(getActivity(), getString(R.string.error_sorry),
                        getString(R.string.server_error));
            } else {
                noInternet(new RetryListener() {
                    @Override
                    public void retry() {
                        mPresenter.getPermitList(instantPermitTypeId, "false","0");
                    }
                });
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (isAdded()) {
            mSwipeRefresh.setRefreshing(active);
        }
    }

    @Override
    public void gotPermitList(GuestPermitListResponse content, boolean mustRefresh) {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            setupData(content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void gotHistoryPermitList(GuestPermitListResponse content, boolean mustRefresh) {
        // The Show/Hide click handler branches on this text, so setting it here decides what the
        // next click does. It runs even before the isAdded check.
        buttonShow.setText(R.string.history_hide);
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            setupHistoryData(content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Stores the content for later order and edit calls. It passes the permits and the available
     * count to setupHistoryListData, using 0 when the count is null.
     */
    private void setupHistoryData(GuestPermitListResponse content) {
        try {
            guestListData = content.getContent();
            try {
                setupHistoryListData(content.getContent().getPermits(),
                        content.getContent().getAvailablePermitCount() != null ? content.getContent().getAvailablePermitCount() : 0);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupHistoryListData(List<Permit> guestPermitList, int AvailableCount) {
        // An empty history page leaves the history view and its adapter as they were, and ends
        // the paging.
        if (guestPermitList.isEmpty()) {
            // With no scroll listener left, no further pages are requested until a Show/Hide click
            // registers a new listener.
            mHistoryrecycleView.clearOnScrollListeners();
        } else if (mPaginationParam != null && mPaginationParam.getPageNumber() > 0) {
            // A later page is added to the pages shown.
            historyPermits.addAll(guestPermitList);
            adapter.notifyDataSetChanged();
        } else {
            try {
                // The history view starts INVISIBLE in initView and is set to GONE on hide, so the
                // first page has to make it visible again.
                mHistoryrecycleView.setVisibility(View.VISIBLE);
                // When the fragment is detached this throws, the catch below logs it, and the old
                // adapter stays in place.
                Context context = Objects.requireNonNull(getActivity());
                // Reprint goes to the presenter. Remove asks the user for confirmation first. Edit
                // and order-again send the list content, the row, the type id, the name and the
                // InstantPermitType to the host.
                GuestPermitAdapter.AdapterInterface mAInterface = new GuestPermitAdapter.AdapterInterface() {
                    @Override
                    public void rePrint(Permit data) {
                        try {
                            if (mPresenter != null) {
                                mPresenter.rePrint(data);
                            }
                        } catch (Exception ex) {
                            Timber.e(ex);
                        }
                    }

                    @Override
                    public void editPermit(Permit data) {
                        try {
                            mListener.editInstantPermit(guestListData ,data ,instantPermitTypeId ,instantPermitName ,instantPermitType);
                        } catch (Exception ex) {
                            Timber.e(ex);
                        }
                    }

                    @Override
                    public void removePermit(Permit data) {
                        confirmRemovePermit(data);
                    }

                    @Override
                    public void orderAgain(Permit data) {
                        try {
                            mListener.orderInstantPermit(guestListData ,data ,instantPermitTypeId ,instantPermitName ,instantPermitType);
                        } catch (Exception e) {
                            Timber.d("Exception", e);
                        }
                    }
                };
                // The first page replaces the adapter, and the scroll listener compares against its
                // item count.
                historyPermits = guestPermitList;
                adapter = new GuestPermitAdapter(guestPermitList, context, mAInterface, AvailableCount);
                mHistoryrecycleView.setAdapter(adapter);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    /**
     * Asks the presenter for the next history page, with the history flag "true".
     */
    private void callData(HistoryPagination data) {
        try {
            // The number is advanced first, so the page after the one shown is asked for. The
            // value is read back through toString and parseInt before adding one.
            data.setPageNumber(Integer.parseInt(data.getPageNumber().toString()) + 1);
            mPresenter.getPermitList(instantPermitTypeId ,"true",data.getPageNumber().toString());

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds the current list first and then the count labels. A failure in the list is logged
     * without stopping the labels.
     */
    private void setupData(GuestPermitListResponse content) {
        try {
            guestListData = content.getContent();
            try {
                setupListData(content.getContent().getPermits(),
                        content.getContent().getAvailablePermitCount() != null ? content.getContent().getAvailablePermitCount() : 0);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
            setupAvailableData(content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Fills the total and used counts and the validity sentence, and stores the daily property and
     * unit limits. A null response or content returns with nothing changed.
     */
    private void setupAvailableData(GuestPermitListResponse data) {
        try {
            if (data == null || data.getContent() == null)
                return;
            try {
                if (data.getContent().getTotalPermitCount() != null)
                    Util.setText(monthlyCount, ""+data.getContent().getTotalPermitCount());
                if (data.getContent().getUsedPermitCount() != null)
                    Util.setText(usedCount, ""+data.getContent().getUsedPermitCount());
                // With the used count present and an expiration time set, a validity such as "3D"
                // or exactly "24H" gives "Permits are valid until " plus that time. Any other
                // value such as "6H" drops its last character and gives "Permits are valid for 6
                // hour(s)".
                if(data.getContent().getUsedPermitCount() != null && instantPermitType.getExpirationTime() != null){
                    String message= "";
                    if(data.getContent().getPermitValidityString() != null &&  data.getContent().getPermitValidityString().endsWith("D")){
                        message= "Permits are valid until " + instantPermitType.getExpirationTime();
                    }else if(data.getContent().getPermitValidityString() != null && data.getContent().getPermitValidityString().equals("24H")){
                        message= "Permits are valid until " + instantPermitType.getExpirationTime();
                    }else{
                        message= "Permits are valid for "+data.getContent()
                            .getPermitValidityString().substring(0 ,data.getContent().getPermitValidityString().length() - 1) + " hour(s)";
                    }
                    Util.setText(availableForOneDayCount, message);
                }else if(data.getContent().getPermitValidityString() != null && instantPermitType.getExpirationTime() == null) {
                    String message= "";
                    if(data.getContent().getPermitValidityString().endsWith("D")){
                        message= "Permits are valid for "+data.getContent()
                                .getPermitValidityString().substring(0 ,data.getContent().getPermitValidityString().length() - 1) + " day(s)";
                    }else{
                        message= "Permits are valid for "+data.getContent()
                                .getPermitValidityString().substring(0 ,data.getContent().getPermitValidityString().length() - 1) + " hour(s)";
                    }
                    Util.setText(availableForOneDayCount, message);
                }

            } catch (Exception ex) {
                Timber.d(ex);
            }

            try {
                // Each limit is stored through the Utils setters only when the response carries
                // it. A failure here is logged apart from the count labels above.
                if (data.getContent().getDailyGuestPropertyLimit() != null)
                    Utils.setPropertyMaxCount(data.getContent().getDailyGuestPropertyLimit());
                if (data.getContent().getGuestDaliyUnitLimit() != null)
                    Utils.setUnitMaxCount(data.getContent().getGuestDaliyUnitLimit());
            } catch (Exception ex) {
                Timber.d("Exception", ex);
            }


        } catch (
                Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void submitFailed() {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            showAlert(getActivity(), getString(R.string.error_sorry),
                    getString(R.string.server_error));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void gotPrintData(GetPrintResponse data) {
        try {
            if (isAdded()) {
                mSwipeRefresh.setRefreshing(false);
                startActivity(ActivityUtils.createPDFIntent(data.getContent().getDownloadPath()));
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void permitDeleted(BaseResponse data) {
        try {
            if (isAdded()) {
                mSwipeRefresh.setRefreshing(false);
                mPresenter.getPermitList(instantPermitTypeId, "false","0");
                Toast.makeText(getActivity(), getString(R.string.permit_removed_from_order_list), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void permitDeletionFailed(BaseResponse data) {
        try {
            if (isAdded()) {
                mSwipeRefresh.setRefreshing(false);

                showAlert(getActivity(), getString(R.string.error_sorry),
                        data.getMessage());
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void displayAvailableData(int availableCnt, int cartCnt){
        if(isAdded()){
            try{
                Util.setText(availableCount, "" + (availableCnt - cartCnt));
                // Move-in users never get the order button, and the no-permit label keeps whatever
                // visibility it had.
                if(AppContent.getInstance().getLoginContent().getMoveInUser()){
                    Util.setVisibility(orderPermit, false);
                }else if(availableCnt > 0){
                    Util.setVisibility(orderPermit, true);
                    Util.setVisibility(noPermitAvailableLabel, false);
                }else {
                    Util.setVisibility(orderPermit, false);
                    Util.setVisibility(noPermitAvailableLabel, true);
                }
            }catch (Exception e){
                Timber.d("Exception", e);
            }
        }
    }

    public InstantVehicalFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the type id, name, message and serializable InstantPermitType into the fragment
     * arguments, which collectData reads back in onCreate.
     */
    public static InstantVehicalFragment newInstance(String instantPermitTypeId, String instantPermitName, String message, InstantPermitType instantPermitMessage) {
        InstantVehicalFragment fragment = new InstantVehicalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INSTANTPERMITTYPEID, instantPermitTypeId);
        args.putString(ARG_INSTANTPERMITNAME, instantPermitName);
        args.putString(ARG_INSTANTPERMIT_MESSAGE,message);
        args.putSerializable(ARG_INSTANTPERMIT_DATA, instantPermitMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sweetAlertDialogProgress=new SweetAlertDialogProgress(context);
        intializeRetofitInstanse();
        collectData(getArguments());
    }

    /**
     * A null bundle leaves all four fields null, so the order button then goes straight to the
     * host.
     */
    private void collectData(Bundle data) {
        if (data != null) {
            instantPermitTypeId = data.getString(ARG_INSTANTPERMITTYPEID);
            instantPermitName = data.getString(ARG_INSTANTPERMITNAME);
            instantPermitMessage = data.getString(ARG_INSTANTPERMIT_MESSAGE);
            instantPermitType = (InstantPermitType) data.getSerializable(ARG_INSTANTPERMIT_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_instant_vehical, container, false);
            initView(mView);
            initAction();
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String date = "";
        try {
            date = Utils.getDateFormat(AppContent.getInstance().getLoginContent().getProperty().getCurrentDate().trim().substring(0, 10));
        } catch (Exception ex) { }
        Utils.setCurrentDate(date);
    }

    /**
     * Connects the history Show/Hide button and the order button.
     */
    private void initAction() {
        buttonShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The "Show" branch turns off swipe refresh and asks for page 0 of the
                    // history. The other branch hides the history list and resets the button text.
                    if (buttonShow.getText().toString().trim().equals("Show")) {
                        mSwipeRefresh.setEnabled(false);
                        Log.e("so", "onClick: " +instantPermitTypeId);
                        mPresenter.getPermitList(instantPermitTypeId, "true", "0");
                    } else {
                        mHistoryrecycleView.setVisibility(View.GONE);
                        buttonShow.setText(R.string.history_show);
                    }

                    // Both branches reset the paging and replace all scroll listeners with exactly
                    // one, so hiding and showing again starts from page 0.
                    mPaginationParam = new HistoryPagination();
                    mHistoryrecycleView.clearOnScrollListeners();
                    mHistoryrecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Any scroll of the history list turns swipe refresh off.
                            mSwipeRefresh.setEnabled(false);
                            int lastvisibleitemposition = linearLayoutManager.findLastVisibleItemPosition();

                            // load the next history page once the last item is visible
                            if (lastvisibleitemposition == adapter.getItemCount() - 1 && !mSwipeRefresh.isRefreshing()) {
                                // A request is sent only while the list can still scroll down and
                                // no refresh spinner is showing. The spinner check keeps a second
                                // request from starting while one is loading.
                                if (recyclerView.canScrollVertically(1)) {
                                    Log.d("lastvisibleitemposition", String.valueOf(lastvisibleitemposition) + String.valueOf(adapter.getItemCount()) + mPaginationParam.getPageNumber().toString());
                                    callData(mPaginationParam);
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    Timber.d(e);
                }
            }
        });

        // With a message set, the order goes through the dialog. Otherwise the host receives the
        // list content, type id and name at once.
        orderPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(instantPermitMessage != null)
                    showMessageData();
                else
                mListener.orderInstantPermit(guestListData ,instantPermitTypeId ,instantPermitName);

            }
        });
    }

    /**
     * The dialog body is the HTML guest permit message of instantPermitType. The
     * instantPermitMessage field only decides whether the dialog is shown at all.
     */
    private void showMessageData() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.guest_permit_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView textView = dialog.findViewById(R.id.guestvehical_message);
            TextView titleText = dialog.findViewById(R.id.guest_permit_title);
            titleText.setText("Instant Permit Message");
            // Html.fromHtml with a flags argument exists from API 24 (N). Older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(instantPermitType.getGuestPermitMessage(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(instantPermitType.getGuestPermitMessage()));
            }
            dialog.show();
            Button okButton = dialog.findViewById(R.id.confirmAgreeButton);
            Button cancelButton = dialog.findViewById(R.id.confirm_cancelButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // OK orders through the host and then closes the dialog. Cancel only closes
                    // it.
                    mListener.orderInstantPermit(guestListData ,instantPermitTypeId ,instantPermitName);
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            Timber.d("Exception", e);

        }
    }

    /**
     * Binds the views and hides the count labels and the order button until data arrives. The
     * spinner turns on here and the first callback turns it off.
     */
    private void initView(View view) {
        try {
            Log.e("InstantVehicle", "initView: "  );
            textView_header = view.findViewById(R.id.textView_header);
            // instantPermitName must already be set by collectData. If it is not, the header reads
            // "null Permits".
            textView_header.setText(String.format("%s Permits", instantPermitName));
            monthlyCount = view.findViewById(R.id.monthlyCount);
            monthlyCount.setVisibility(View.INVISIBLE);
            usedCount = view.findViewById(R.id.usedCount);
            usedCount.setVisibility(View.INVISIBLE);
            availableForOneDayCount = view.findViewById(R.id.availableForOneDayCount);
            availableForOneDayCount.setVisibility(View.INVISIBLE);
            availableCount = view.findViewById(R.id.availableCount);
            availableCount.setVisibility(View.INVISIBLE);
            noPermitAvailableLabel = view.findViewById(R.id.noPermitAvailableLabel);
            noPermitAvailableLabel.setVisibility(View.INVISIBLE);
            orderPermit = view.findViewById(R.id.orderPermit);
            orderPermit.setText(String.format("Order %s Permits", instantPermitName));
            orderPermit.setVisibility(View.INVISIBLE);

            mRecyclerView = view.findViewById(R.id.recycle_view);
            mSwipeRefresh = view.findViewById(R.id.swipe_refresh);

            mHistoryrecycleView = view.findViewById(R.id.historyrecycle_view);
            // The scroll listener reads the last visible position from this layout manager, so the
            // history list must keep using it.
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mHistoryrecycleView.setLayoutManager(linearLayoutManager);
            mHistoryrecycleView.setVisibility(View.INVISIBLE);
            buttonShow = view.findViewById(R.id.buttonShow);

            mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.colorAccent));
            mSwipeRefresh.setRefreshing(true);
            CardView cargView = view.findViewById(R.id.progressBarBottom);
            cargView.setVisibility(View.GONE);
            Log.e("InstantVehicalFragment", "initView: "  );
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Sorts the permits and groups them by status through Util. The TreeMap then orders the groups
     * by their key strings, and the groups are flattened into one list with a header at the start
     * of each group.
     */
    private void setupListData(List<Permit> guestPermitList, Integer availableCount) {
        try {
            List<GuestSectionedRecyclerViewAdapter.Section> sections = new ArrayList<GuestSectionedRecyclerViewAdapter.Section>();

            Collections.sort(guestPermitList);
            Map<String, List<Permit>> sortedmap = Util.groupPermitByStatus(guestPermitList);
            TreeMap<String, List<Permit>> map = new TreeMap<String, List<Permit>>(sortedmap);




            List<Permit> sectionPermit = new ArrayList<Permit>();
            sectionPermit.clear();

            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String title = (String) pair.getKey();

                // A section starts at the number of permits already added. For example, keys "A"
                // with 2 permits and "B" with 3 give headers at 0 and 2 over a flat list of 5.
                int sectionPosition = sectionPermit.size();
                sections.add(new GuestSectionedRecyclerViewAdapter.Section(sectionPosition, title));
                sectionPermit.addAll(sectionPermit.size(), (List<Permit>) pair.getValue());
            }
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            Context context = Objects.requireNonNull(getActivity());

            GuestPermitAdapter.AdapterInterface mAInterface = new GuestPermitAdapter.AdapterInterface() {
                @Override
                public void rePrint(Permit data) {
                    try {
                        if (mPresenter != null) {
                            mPresenter.rePrint(data);
                        }
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }

                @Override
                public void editPermit(Permit data) {
                    try {
                        mListener.editInstantPermit(guestListData ,data ,instantPermitTypeId ,instantPermitName ,instantPermitType);
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }

                @Override
                public void removePermit(Permit data) {
                    confirmRemovePermit(data);
                }


                @Override
                public void orderAgain(Permit data) {
                    try {
                        mListener.orderInstantPermit(guestListData ,data ,instantPermitTypeId ,instantPermitName ,instantPermitType);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }
            };

            // This adapter is a local variable. The adapter field stays the history adapter that
            // the scroll listener reads.
            GuestPermitAdapter adapter = new GuestPermitAdapter(sectionPermit, context, mAInterface, availableCount);


            GuestSectionedRecyclerViewAdapter.Section[] dummy = new GuestSectionedRecyclerViewAdapter.Section[sections.size()];
            // Wraps the permit adapter so that section header rows from guest_section are placed
            // at the positions recorded in sections.
            GuestSectionedRecyclerViewAdapter mSectionedAdapter = new GuestSectionedRecyclerViewAdapter(getActivity(), R.layout.guest_section, R.id.section_text, R.id.underBar, adapter);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            mRecyclerView.setAdapter(mSectionedAdapter);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void confirmRemovePermit(final Permit data) {
        // Asks for confirmation, with the permit number in the message. Yes asks the presenter to
        // remove the permit, and No does nothing.
        showAlert(getActivity(), getString(R.string.remove_permit_confirmation),
                String.format(getString(R.string.remove_permit_confirmation_message), data.getPermitNumber()),
                getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
                    @Override
                    public void confirmOk() {
                        try {
                            if (mPresenter != null) {
                                mPresenter.removePermit(data);
                            }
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.getPermitList(instantPermitTypeId,"false","0");
                }
            }
        }, 500);


    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        this.context=context;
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
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void vehicleEdit(Permit data);

        /**
         * Used by the order button and the message dialog's OK button.
         */
        void orderInstantPermit(GuestPermitList data, String typeId, String name);

        /**
         * Used by the order-again action of a row, and carries the selected permit and the
         * InstantPermitType.
         */
        void orderInstantPermit(GuestPermitList guestPermitList, Permit permitData, String typeId,
                                String permitName, InstantPermitType permitType);

        /**
         * Used by the edit action of a row in either the current list or the history list.
         */
        void editInstantPermit(GuestPermitList guestList, Permit data, String permitTypeId, String permitName, InstantPermitType permitType);

        void onFragmentInteraction();
    }
    /**
     * Builds an apiViolation implementation from the client that UserClient.getClient() returns.
     * If that fails, the failure is logged and service stays null.
     */
    private void intializeRetofitInstanse() {
        try {
            service=UserClient.getClient().create(apiViolation.class);
        } catch (Exception ex) {
            Timber.d(ex);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(sweetAlertDialogProgress!=null)
            sweetAlertDialogProgress.dismiss();
    }
}
