/*
 * Loads the permit list for the order screen and adds a chosen permit to the cart, passing each
 * result to the view. The permit request is made only once vehicle metadata exists. getPermitList
 * therefore goes straight to callPermitList when the AppVehicleMetaData singleton already holds
 * data; otherwise it fetches the metadata first and then chains into callPermitList. Both remote
 * requests send the user token from AppContent's login content.
 */
package resident.reliantparking.com.app.module.orderpermit;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

import timber.log.Timber;

public class OrderPermitPresenter implements OrderPermitContract.Presenter {

    private final OrderPermitContract.View mView;

    /**
     * Registers itself with the view, so the view holds its presenter as soon as this constructor
     * returns.
     */
    OrderPermitPresenter(OrderPermitContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }


    /**
     * Does nothing; each request starts only when its own method is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getPermitList() {
        try {
            mView.setLoadingIndicator(true);
            // Cached metadata skips the extra request. A non-null metadata response leads to the
            // permit request, while a null one only hides the indicator and does not call
            // dataNotAvailable.
            if (AppVehicleMetaData.getInstance() != null && AppVehicleMetaData.getInstance().getData() != null) {
                callPermitList();
            } else {
                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean isCache) {
                        if (data != null) {
                            callPermitList();
                        } else {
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
            // Any exception thrown while starting the requests hides the indicator.
            mView.setLoadingIndicator(false);
        }
    }

    private void callPermitList() {
        try {

            PermitRepository.getInstance().getPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetPermitListCallBack() {
                @Override
                public void getPermitList(GetPermitListResponse data, boolean isCache) {
                    // The view receives the list, with its cache flag, before the indicator is
                    // hidden.
                    mView.gotPermitList(data, isCache);
                    mView.setLoadingIndicator(false);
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

    @Override
    public void addPermitToCart(Permit p) {

        // The permit passed in is changed in place, and on success the view gets this object, not
        // the one returned in the callback.
        final Permit permit = p;
        if (permit != null) {

            // checkout type for an ordered permit
            permit.setCheckOutType(101);

            PermitRepository.getInstance().addToCart(permit, new PermitDataContract.AddToCartCallBack() {
                @Override
                public void permitAddedToCard(Permit data, boolean isCache) {
                    mView.permitAddedToCart(permit);
                }

                // A failed add produces no view callback.
                @Override
                public void onDataNotAvailable() {

                }
            });

        }
    }
}
