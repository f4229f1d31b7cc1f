/*
 * Serves the instant permit list screen by calling PermitRepository with the logged-in user's
 * token and forwarding the results to its view. A list request first makes sure vehicle metadata
 * is cached in AppVehicleMetaData, fetching it when absent. It then loads the permit page, routes
 * it to the current or history callback, and computes the available counts. Reprint and remove
 * requests map the response status to success or failure callbacks. The view is fixed at
 * construction, and the constructor registers this presenter with it.
 */
package resident.reliantparking.com.app.module.instantpermit;

import java.util.List;

import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PrintParam;
import resident.reliantparking.com.app.datasource.permit.model.UnitPermits;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class InstantVehiclePermitPresenter implements InstantVehiclePermitContract.Presenter {

    /**
     * The only view this presenter reports to; every repository callback writes to it.
     */
    private final InstantVehiclePermitContract.View mView;


    InstantVehiclePermitPresenter(InstantVehiclePermitContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);

    }

    @Override
    public void start() {

    }


    @Override
    public void getPermitList(final String instantPermitTypeId, final String isShowHistory, final String pageNumber) {
        try {
            mView.setLoadingIndicator(true);
            // Cached metadata skips the extra request. Otherwise the metadata is fetched with the
            // user token, and the list is requested only after a non-null response.
            if (AppVehicleMetaData.getInstance()!=null && AppVehicleMetaData.getInstance().getData()!=null){
                callGuestList(instantPermitTypeId, isShowHistory, pageNumber);
            } else {
                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().
                        getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean isLocalData) {
                        if (data != null) {
                            callGuestList(instantPermitTypeId, isShowHistory, pageNumber);
                        } else {
                            // A null metadata response ends loading without any list or error
                            // callback.
                            mView.setLoadingIndicator(false);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mView.setLoadingIndicator(false);
                        mView.dataNotAvailable();
                    }
                });
            }
        } catch (Exception e) {
            // An exception thrown while issuing the request only stops the loading indicator.
            mView.setLoadingIndicator(false);
        }
    }


    /**
     * Requests the permit list for one type id and page. isShowHistory is the string flag sent to
     * the repository, and it also chooses which view callback receives the response.
     */
    private void callGuestList(final String instantPermitTypeId,final String isShowHistory,final String pageNumber) {
        try {
            PermitRepository.getInstance().getInstantPermitList(AppContent.getInstance().getLoginContent().getUserToken(),
                    instantPermitTypeId, isShowHistory, pageNumber, new PermitDataContract.GetInstantPermitListCallBack() {
                        @Override
                        public void getInstantPermitList(GuestPermitListResponse data, boolean isLocalData) {
                            mView.setLoadingIndicator(false);
                            // Only the exact string "false" goes to gotPermitList; "true" or any
                            // other value goes to gotHistoryPermitList. Available counts are
                            // computed for both kinds of response.
                            if(isShowHistory.equals("false"))
                                mView.gotPermitList(data, isLocalData);
                            else
                                mView.gotHistoryPermitList(data, isLocalData);
                            filterAvailableCount(data, instantPermitTypeId);
                        }

                        @Override
                        public void onDataNotAvailable() {
                            mView.setLoadingIndicator(false);
                            mView.dataNotAvailable();
                        }
                    });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void filterAvailableCount(GuestPermitListResponse content, String instantPermitTypeId) {
        try {
            // AppCart derives a list from the response content and the type id. Its second element
            // is shown as the available card count, next to the server's available permit count. A
            // null content or a list with fewer than two elements is logged, and no counts are
            // shown.
            List<Integer> data = AppCart.getInstance().getAvailableGuestPermitAndCardDatabyId(content.getContent(), instantPermitTypeId);
            mView.displayAvailableData(content.getContent().getAvailablePermitCount(), data.get(1));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void rePrint(Permit data) {
        try {
            mView.setLoadingIndicator(true);
            // The print request names the permit by its id and property permit type id and is
            // flagged with Constant.TYPE_GUEST_PERMIT_PRINT.
            PrintParam param = new PrintParam();
            param.setIsGuestPermit(Constant.TYPE_GUEST_PERMIT_PRINT);
            param.setUnitPermits(new UnitPermits(data.getPermitID(), data.getPropertyPermitTypeID()));
            PermitRepository.getInstance().reprint(param, new PermitDataContract.ReprintCallBack() {
                @Override
                public void getPrintData(GetPrintResponse data, boolean isLocalData) {
                    // Only a non-null response whose status equals Constant.SUCCESS counts as
                    // printed; anything else reports a submit failure.
                    if(data!=null && data.getStatus()!=null && data.getStatus().equals(Constant.SUCCESS))
                        mView.gotPrintData(data);
                    else
                        mView.submitFailed();
                }

                @Override
                public void onDataNotAvailable() {
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            mView.submitFailed();
        }
    }

    @Override
    public void removePermit(Permit data) {
        try {
            mView.setLoadingIndicator(true);
            PermitRepository.getInstance().removePermit(data, new PermitDataContract.RemovePermitCallBack() {
                @Override
                public void removedPermit(BaseResponse data, boolean isLocalData) {
                    // A status equal to Constant.SUCCESS reports the deletion, and one equal to
                    // Constant.FAILED passes the response to permitDeletionFailed. A null
                    // response, a null status or any other status falls back to submitFailed.
                    if(data!=null && data.getStatus()!=null && data.getStatus().equals(Constant.SUCCESS))
                        mView.permitDeleted(data);
                    else if(data!=null && data.getStatus()!=null && data.getStatus().equals(Constant.FAILED))
                        mView.permitDeletionFailed(data);
                    else
                        mView.submitFailed();
                }

                @Override
                public void onDataNotAvailable() {
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            mView.submitFailed();
        }
    }
}
