/*
 * Shows the signed-in resident's vehicle permits in two lists: permit types built from available
 * and ordered permits, and ordered permits split into the user's own followed by everyone else's.
 * The presenter is attached through setPresenter and asked for the permit list on resume (after
 * 500 ms), on swipe-to-refresh and on retry. Its results come back through gotPermitList,
 * dataNotAvailable, submitFailed and gotPrintData, which update the cached views. Row actions and
 * the order button are handed to the hosting activity, which must implement
 * OnFragmentInteractionListener.
 */
package resident.reliantparking.com.app.module.managevehiclepermit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.PermitOrderedAvailableAdapter;
import resident.reliantparking.com.app.adpaters.VehiclePermitAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.RetryListener;
import resident.reliantparking.com.app.common.model.Sample;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitActivity;
import resident.reliantparking.com.app.sectionlist.SimpleSectionedRecyclerViewAdapter;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class VehiclePermitFragment extends BaseFragment implements VehiclePermitContract.View {

    /**
     * Host activity, set in onAttach and set to null in onDetach; the order button and the
     * row-action callbacks call it directly.
     */
    private OnFragmentInteractionListener mListener;
    private VehiclePermitContract.Presenter mPresenter;
    /**
     * Cached root view; later onCreateView calls return it and skip initView and initAction, so
     * listeners are bound once.
     */
    private View mView;
    /**
     * Holds the permit-type list built by setupPermitTypeList.
     */
    private RecyclerView mRecyclerViewPermitType;
    /**
     * Holds the sectioned list of ordered permits built by setupListData.
     */
    private RecyclerView mRecyclerViewAvailablePermits;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Tapping it shows an alert that includes the property's phone number.
     */
    private ImageView noPermits;
    private LinearLayout availablePermitContainer;
    private LinearLayout noAvailablePermitContainer;
    private Button orderPermit;
    private TextView availablePermitCount;

    @Override
    public void setPresenter(VehiclePermitContract.Presenter presenter) {
        mPresenter = presenter;
    }
    @Override
    public void dataNotAvailable() {
        try {
            // Presenter callbacks can arrive after the fragment is detached, when getString and
            // host access would throw, so those results are dropped.
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Retry runs the full fetch again, including the metadata step when the presenter
            // still needs it.
            noInternet(new RetryListener() {
                @Override
                public void retry() {
                    mPresenter.getPermitList();
                }
            });
        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Only changes the spinner while attached, because the presenter may call this after the
        // fragment has left its activity.
        if (isAdded()) {
            mSwipeRefresh.setRefreshing(active);
        }
    }

    @Override
    public void gotPermitList(GetPermitListResponse content, boolean local) {
        try {
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            setupData(content);
        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    /*
    * This method shows the no available container if there are no available permits.
    * */
    private void setupData(GetPermitListResponse content) {
        try {
            // Decides which container shows. If the available list is non-null and non-empty, the
            // permit-type list is shown; otherwise the no-available container is shown. For
            // example, 0 available and 3 ordered permits hide the type list, but the ordered list
            // below is still filled.
            if (content != null && content.getContent() != null &&
                    content.getContent().getaVailablePermitList() != null &&
                    !content.getContent().getaVailablePermitList().isEmpty()) {
                setupPermitTypeList(content.getContent().getaVailablePermitList(), content.getContent().getOrderedPermitList());
                Util.setVisibility(noAvailablePermitContainer, false);
            } else {
                Util.setVisibility(noAvailablePermitContainer, true);
                Util.setVisibility(availablePermitContainer, false);
            }
            // Runs in both branches, so ordered permits are listed even when nothing is available;
            // null content passes a null list.
            setupListData(content != null ? content.getContent().getOrderedPermitList() : null);
        }
        catch (Exception e){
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

            // Pressing OK reaches the host's onFragmentInteraction through onButtonPressed.
            showAlert(getActivity(), getString(R.string.app_name), getString(R.string.error_app), new ConfirmationListener() {
                @Override
                public void confirmOk() {
                    onButtonPressed();
                }
            });
        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    @Override
    public void gotPrintData(GetPrintResponse data) {

        try {
            if (!isAdded()) {
                return;
            }
            // Opens the returned download path with the intent from ActivityUtils.createPDFIntent;
            // a response without content ends in the catch and is only logged.
            startActivity(ActivityUtils.createPDFIntent(data.getContent().getDownloadPath()));
        }
        catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    public VehiclePermitFragment() {
    }


    public static VehiclePermitFragment newInstance() {
        return new VehiclePermitFragment();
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
            // initView must run before initAction, because initAction sets listeners on the fields
            // that initView assigns.
            mView = inflater.inflate(R.layout.fragment_vehicle_permit_list, container, false);
            initView(mView);
            initAction();

        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*
    * This method will initialize the layouts actions
    * */
    private void initAction() {

        try {
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.getPermitList();
                }
            });

        }catch (Exception e){
            Timber.d("Exception", e);
        }

        orderPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host receives the intent and starts the order screen.
                mListener.callActivity(OrderPermitActivity.getInstance(getActivity()));
            }
        });

        noPermits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The property phone is trimmed and formatted into the no_permit_query
                    // message.
                    showAlert(getActivity(), getString(R.string.information),
                            String.format(getString(R.string.no_permit_query), AppContent.getInstance().getLoginContent().getProperty().getPropertyPhone().trim()));
                }catch (Exception e){
                    Timber.d("Exception", e);
                }
            }
        });
    }

    /*
    * This method will initialize the layouts views
    * */
    private void initView(View view) {

        try {
            mRecyclerViewPermitType = view.findViewById(R.id.recycle_view_permit_type);
            mRecyclerViewAvailablePermits = view.findViewById(R.id.recycle_view);
            mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
            mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            // The spinner starts on before the first fetch; the presenter's callbacks turn it off.
            mSwipeRefresh.setRefreshing(true);

            noPermits = view.findViewById(R.id.noPermits);
            availablePermitContainer = view.findViewById(R.id.availablePermitContainer);
            // Both containers start hidden until setupData picks one of them.
            availablePermitContainer.setVisibility(View.GONE);
            noAvailablePermitContainer = view.findViewById(R.id.noAvailablePermitContainer);
            noAvailablePermitContainer.setVisibility(View.GONE);
            orderPermit = view.findViewById(R.id.orderPermit);
            availablePermitCount = view.findViewById(R.id.availablePermitCount);

        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    /*
    * This method will setup permit available list
    * */
    private void setupPermitTypeList(List<Permit> availableList, List<Permit> orderedPermitList) {
        try {
            Util.setVisibility(availablePermitContainer, true);
            // The count covers only available permits; for example, 2 available and 3 ordered
            // shows 2.
            Util.setText(availablePermitCount,String.format(getString(R.string.available_permit_count_text),availableList.size()));

            List<Permit> list = new ArrayList<>();
            list.clear();
            list.addAll(availableList);
            // Available and ordered permits are combined so that each permit-type group counts
            // both. The ordered permits are also grouped on their own in map1, and the adapter
            // receives both grouped lists.
            list.addAll(orderedPermitList);

            Map<Integer, List<Permit>> map = Util.groupPermitType(list);
            Map<Integer, List<Permit>> map1 = Util.groupPermitType(orderedPermitList);
            List<Sample> sampleList = Util.filterTheMapToArrayList(map);
            List<Sample> sampleList1 = Util.filterTheMapToArrayList(map1);

            PermitOrderedAvailableAdapter theAdapter = new PermitOrderedAvailableAdapter(getActivity(), sampleList, sampleList1);

            mRecyclerViewPermitType.setAdapter(theAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerViewPermitType.setLayoutManager(linearLayoutManager);
        }
        catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    /*
    * This method will setup the ordered permit list
    * */
    private void setupListData(List<Permit> orderedPermitList) {
       try {
           int orderSize = 0;
           // Groups by user id so that the signed-in user's ordered permits can be placed before
           // everyone else's.
           Map<Integer, List<Permit>> map = Util.groupPermitByUserId(orderedPermitList);

           List<Permit> tempList = new ArrayList<>();
           tempList.clear();
           int loginUserId = AppContent.getInstance().getLoginContent().getUser().getId();
           for (Map.Entry<Integer, List<Permit>> entry : map.entrySet()) {
               // The Integer key is unboxed against the int id, so this compares values, not
               // references.
               if (entry.getKey() == loginUserId) {
                   // Inserting at index 0 puts the user's group ahead of groups already added,
                   // whatever order the map iterates in. Map keys are unique, so orderSize is set
                   // at most once.
                   tempList.addAll(0, entry.getValue());
                   orderSize = entry.getValue().size();
               } else {
                   tempList.addAll(entry.getValue());
               }
           }

           // The list does not take part in nested scrolling with its parent.
           mRecyclerViewAvailablePermits.setNestedScrollingEnabled(false);
           LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
           linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
           mRecyclerViewAvailablePermits.setLayoutManager(linearLayoutManager);

           // Each row action is passed straight to the host activity.
           VehiclePermitAdapter.AdapterInterface adapterInterface = new VehiclePermitAdapter.AdapterInterface() {
               @Override
               public void vehicleEdit(Permit data) {
                   mListener.vehicleEdit(data);

               }

               @Override
               public void vehicleRenew(Permit data) {
                   mListener.vehicleRenew(data);
               }

               @Override
               public void permitReplace(Permit data) {
                  mListener.permitReplace(data);
               }

               @Override
               public void reprint(Permit data) {
                   mListener.reprint(data);
               }

           };


           // The adapter also receives the login user id, which it can use to tell the user's own
           // permits apart.
           VehiclePermitAdapter normalVehicleListAdapter = new VehiclePermitAdapter(tempList,
                   getActivity(), AppContent.getInstance().getLoginContent().getUser().getId(),  adapterInterface);

           List<SimpleSectionedRecyclerViewAdapter.Section> theSectionList = new ArrayList<>();

           // orderSize is the first index after the user's permits, so the "other permits" header
           // goes there. For example, 2 own and 3 others give tempList size 5 and a header at
           // position 2. When every permit is the user's, including the empty case where 0 == 0,
           // no header is added.
           if (orderSize != tempList.size()) {
               String str = getString(R.string.other_permit_order_list_header);
               theSectionList.add(new SimpleSectionedRecyclerViewAdapter.Section(orderSize, str));
           }
           // This array is sized to the section list and only used as the target type for toArray.
           SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[theSectionList.size()];

           // Add your adapter to the sectionAdapter
           SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(),
                   R.layout.section, R.id.section_text, normalVehicleListAdapter);
           mSectionedAdapter.setSections(theSectionList.toArray(dummy));
           mRecyclerViewAvailablePermits.setAdapter(mSectionedAdapter);
       }catch (Exception e){
           Timber.d("Exception", e);
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch is posted 500 ms later on the main thread's looper. If the fragment detaches
        // meanwhile, the view callbacks check isAdded before touching anything.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // setPresenter may not have run yet, and in that case this resume skips
                        // the fetch.
                        if (mPresenter != null) {
                            mPresenter.getPermitList();
                        }
                    }
                },
                500);
    }

    private void onButtonPressed() {
        // This is reached from the submitFailed alert, which may be confirmed after onDetach has
        // cleared the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails immediately at attach time, not later
        // on first use.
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
     * Actions the host activity performs on behalf of this fragment: generic interaction, starting
     * an activity from an intent, and the four per-permit row actions.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
        void callActivity(Intent intent);
        void vehicleEdit(Permit data);
        void vehicleRenew(Permit data);
        void permitReplace(Permit data);
        void reprint(Permit data);

    }
}
