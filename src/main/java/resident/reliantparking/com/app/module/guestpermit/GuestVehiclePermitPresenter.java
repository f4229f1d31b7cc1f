/*
 * Loads and changes the guest permits shown by the guest-permit view. getPermitList makes sure
 * vehicle metadata is cached in AppVehicleMetaData, fetching it with the login token when missing.
 * Only then does it request the guest permit list, whose result goes to the view with the unit and
 * card counts AppCart derives from it. rePrint and removePermit send single-permit requests and
 * map the reply status to the view's success, failure or data-not-available calls.
 */
package resident.reliantparking.com.app.module.guestpermit;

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

/**
 * Listens to user actions from the UI ({@link GuestVehiclePermitFragment}), retrieves the data and updates the
 * UI as required.
 */

public class GuestVehiclePermitPresenter implements GuestVehiclePermitContract.Presenter {

    private final GuestVehiclePermitContract.View mView;

    GuestVehiclePermitPresenter(GuestVehiclePermitContract.View loginView) {

        mView = loginView;

        // Registering with the view is how the fragment gets its presenter.
        mView.setPresenter(this);
    }


    @Override
    public void getPermitList() {

        try {
            mView.setLoadingIndicator(true);

            // The guest list is requested only once vehicle metadata is available, either already
            // cached or fetched here first.
            if (AppVehicleMetaData.getInstance() != null
                    && AppVehicleMetaData.getInstance().getData() != null) {

                callGuestList();

            } else {

                PermitRepository.getInstance().getVehicleMetaData(
                        AppContent.getInstance().getLoginContent().getUserToken(),
                        new PermitDataContract.GetVehicleMetaDataCallBack() {
                            @Override
                            public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean localData) {
                                // A null metadata response stops the load quietly: the indicator
                                // is hidden, but dataNotAvailable is not called.
                                if (data != null) {
                                    callGuestList();
                                } else {
                                    mView.setLoadingIndicator(false);
                                }
                            }

                            @Override
                            public void onDataNotAvailable() {
                                mView.setLoadingIndicator(false);
                                mView.dataNotAvailable();
                            }
                        }
                );
            }


        } catch (Exception e) {
            // Covers failures raised before any request is sent, such as null login content while
            // the token is read.
            mView.setLoadingIndicator(false);
        }
    }

    private void callGuestList() {
        try {
            PermitRepository.getInstance().getGuestPermitList(
                    AppContent.getInstance().getLoginContent().getUserToken(),
                    new PermitDataContract.GetGuestPermitListCallBack() {
                        @Override
                        public void getGuestPermitList(GuestPermitListResponse data, boolean localData) {

                            mView.setLoadingIndicator(false);

                            // The view gets the list before the counts, and localData is passed
                            // through unchanged.
                            mView.gotPermitList(data, localData);

                            filterAvailableCount(data);
                        }

                        @Override
                        public void onDataNotAvailable() {

                            mView.setLoadingIndicator(false);

                            mView.dataNotAvailable();

                        }
                    }
            );
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void filterAvailableCount(GuestPermitListResponse data) {
        try {
            // The view takes item 0 as the unit count and item 1 as the card count. A null
            // response or a shorter list throws here, and the counts are then simply not updated.
            List<Integer> items = AppCart.getInstance().getAvailableGuestPermitAndCardData(data.getContent());
            mView.displayAvailableData(items.get(0), items.get(1));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void rePrint(Permit data) {

        try {
            mView.setLoadingIndicator(true);
            PrintParam param = new PrintParam();
            // Marks the request as a guest-permit print and sends only the permit ID and its
            // property permit type ID.
            param.setIsGuestPermit(Constant.TYPE_GUEST_PERMIT_PRINT);
            param.setUnitPermits(new UnitPermits(data.getPermitID(),
                    data.getPropertyPermitTypeID()));


            PermitRepository.getInstance().reprint(param, new PermitDataContract.ReprintCallBack() {
                @Override
                public void getPrintData(GetPrintResponse data, boolean localData) {
                    // Inside this callback, data is the print response and shadows the Permit
                    // parameter. Anything other than a success status, including a null reply,
                    // reports submitFailed.
                    if (
                            data != null
                                    && data.getStatus() != null
                                    && data.getStatus().equals(Constant.SUCCESS)) {

                        mView.gotPrintData(data);

                    } else {

                        mView.submitFailed();

                    }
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
                public void removedPermit(BaseResponse data, boolean localData) {
                    // There are three outcomes: a success status reports the deletion, an explicit
                    // failed status shows the server's reply, and a null reply or any other status
                    // falls back to submitFailed.
                    if (
                            data != null
                                    && data.getStatus() != null
                                    && data.getStatus().equals(Constant.SUCCESS)) {

                        mView.permitDeleted(data);

                    } else if (
                            data != null
                                    && data.getStatus() != null
                                    && data.getStatus().equals(Constant.FAILED)) {
                        mView.permitDeletionFailed(data);
                    } else {

                        mView.submitFailed();

                    }
                }

                @Override
                public void onDataNotAvailable() {

                    mView.dataNotAvailable();
                }
            });

        } catch (Exception e) {
            // A synchronous exception while starting the request is reported the same way as a
            // failed reply.
            mView.submitFailed();
        }

    }

    @Override
    public void start() {

    }
}
