/*
 * Loads, reprints and removes instant permits through PermitRepository and reports the outcomes to
 * the view it was built with. Before a list load it checks for vehicle metadata in
 * AppVehicleMetaData and fetches it first when absent. It then requests the permit page with the
 * logged-in user's token, shows the result as the current or history list, and computes the
 * available counts. Reprint and removal each send one request and map the response status to a
 * success, failure or generic-failure callback on the view.
 */
package resident.reliantparking.com.app.module.amenitylist;

import androidx.annotation.Nullable;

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

public class AmenityVehiclePermitPresenter implements AmenityVehiclePermitContract.Presenter {
    private final AmenityVehiclePermitContract.View mView;

    /**
     * Registers itself with the view during construction, so a view has no presenter until one is
     * created for it; the view reference is final.
     */
    AmenityVehiclePermitPresenter(AmenityVehiclePermitContract.View loginView) {
        this.mView = loginView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        //Not in use
    }

    @Override
    public void getPermitList(final String instanInstantPermitTypetId, final String isShowHistory, final String pageNumber) {
        try {
            this.mView.setLoadingIndicator(true);
            // Metadata already held in AppVehicleMetaData skips the extra request; otherwise it is
            // fetched first, and the list request follows only a non-null response.
            if (AppVehicleMetaData.getInstance() != null && AppVehicleMetaData.getInstance().getData() != null) {
                this.callGuestList(instanInstantPermitTypetId, isShowHistory, pageNumber);
            } else {

                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(@Nullable GetVehicleMetaDataResponse data, boolean localData) {
                        if (data != null) {
                            AmenityVehiclePermitPresenter.this.callGuestList(instanInstantPermitTypetId, isShowHistory, pageNumber);
                        } else {
                            // A null metadata response only hides the spinner; no list request is
                            // made, and dataNotAvailable is not called.
                            AmenityVehiclePermitPresenter.this.mView.setLoadingIndicator(false);
                        }

                    }

                    @Override
                    public void onDataNotAvailable() {
                        AmenityVehiclePermitPresenter.this.mView.setLoadingIndicator(false);
                        AmenityVehiclePermitPresenter.this.mView.dataNotAvailable();
                    }
                });
            }

        } catch (Exception e) {
            // Any exception while starting the request hides the spinner so the screen does not
            // stay in the loading state.
            this.mView.setLoadingIndicator(false);
        }
    }


    private void callGuestList(final String instanInstantPermitTypetId, final String isShowHistory, String pageNumber) {
        try {

            PermitRepository.getInstance().getInstantPermitList(AppContent.getInstance()
                    .getLoginContent().getUserToken(), instanInstantPermitTypetId, isShowHistory, pageNumber, new PermitDataContract.GetInstantPermitListCallBack() {

                @Override
                public void getInstantPermitList(@Nullable GuestPermitListResponse data, boolean localData) {
                    AmenityVehiclePermitPresenter.this.mView.setLoadingIndicator(false);

                    // Only the exact text "false" selects the current list; any other value is
                    // treated as history.
                    if (isShowHistory.equals("false")) {
                        AmenityVehiclePermitPresenter.this.mView.gotPermitList(data, localData);
                    } else {
                        AmenityVehiclePermitPresenter.this.mView.gotHistoryPermitList(data, localData);
                    }

                    // Counts are computed even for a null response; the dereference in
                    // filterAvailableCount then throws and is only logged, so displayAvailableData
                    // is not called.
                    AmenityVehiclePermitPresenter.this.filterAvailableCount(data, instanInstantPermitTypetId);
                }

                @Override
                public void onDataNotAvailable() {
                    AmenityVehiclePermitPresenter.this.mView.setLoadingIndicator(false);
                    AmenityVehiclePermitPresenter.this.mView.dataNotAvailable();
                }
            });

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Sends the view the response's available permit count and the second value of the list that
     * AppCart builds from the content and the type id. A null response, or a list with fewer than
     * two entries, throws; the exception is logged and displayAvailableData is skipped.
     */
    private void filterAvailableCount(GuestPermitListResponse data, String instanInstantPermitTypetId) {

        try {
            List<Integer> data1 = AppCart.getInstance().getAvailableGuestPermitAndCardDatabyId(data.getContent(),
                    instanInstantPermitTypetId);

            this.mView.displayAvailableData(data.getContent().getAvailablePermitCount(), data1.get(1));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void rePrint(Permit data) {
        try {
            this.mView.setLoadingIndicator(true);

            PrintParam printParam = new PrintParam();
            printParam.setIsGuestPermit(Constant.TYPE_GUEST_PERMIT_PRINT);
            // The print request names the permit by its id and property permit type id, flagged as
            // a guest permit print.
            printParam.setUnitPermits(new UnitPermits(data.getPermitID(), data.getPropertyPermitTypeID()));

            PermitRepository.getInstance().reprint(printParam, new PermitDataContract.ReprintCallBack() {
                @Override
                public void getPrintData(@Nullable GetPrintResponse data, boolean localData) {
                    // A response counts as success only when its status equals Constant.SUCCESS; a
                    // null response, a null status or any other status reaches submitFailed.
                    if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                        AmenityVehiclePermitPresenter.this.mView.gotPrintData(data);
                    } else {
                        AmenityVehiclePermitPresenter.this.mView.submitFailed();
                    }
                }


                @Override
                public void onDataNotAvailable() {
                    AmenityVehiclePermitPresenter.this.mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            this.mView.submitFailed();
        }
    }

    @Override
    public void removePermit(Permit data) {
        try {
            this.mView.setLoadingIndicator(true);
            PermitRepository.getInstance().removePermit(data, new PermitDataContract.RemovePermitCallBack() {
                @Override
                public void removedPermit(@Nullable BaseResponse data, boolean localData) {
                    // There are three outcomes: SUCCESS calls permitDeleted, FAILED calls
                    // permitDeletionFailed with the response, and anything else, including a null
                    // response or status, calls submitFailed.
                    if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                        AmenityVehiclePermitPresenter.this.mView.permitDeleted(data);
                    } else if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.FAILED)) {
                        AmenityVehiclePermitPresenter.this.mView.permitDeletionFailed(data);
                    }
                    else {
                        AmenityVehiclePermitPresenter.this.mView.submitFailed();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    AmenityVehiclePermitPresenter.this.mView.dataNotAvailable();
                }
            });

        } catch (Exception e) {
            // An exception while starting the removal is reported the same way as a failed
            // submission.
            this.mView.submitFailed();
        }
    }
}
