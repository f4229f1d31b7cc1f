/*
 * Feeds the renewable permit list to its view from two sources. getPermitList reads the renewal
 * list already held in the login content, first fetching vehicle metadata through the permit
 * repository when none is stored, and reports it with stale set to true. refreshPermitList shows
 * the loading indicator, reloads user details through the user repository, and passes on only a
 * non-stale response's renewal list. Exceptions thrown while starting either call are logged and
 * dropped.
 */
package resident.reliantparking.com.app.module.renewlist;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class RenewPresenter implements RenewContract.Presenter {


    private final RenewContract.View mView;

    /**
     * Registers itself with the view on construction and keeps the view for every later callback.
     */
    RenewPresenter(RenewContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }


    @Override
    public void getPermitList() {
        try {
            // The indicator is switched off, not on, before loading, so this path never shows
            // progress.
            mView.setLoadingIndicator(false);
            // When vehicle metadata is already present, the list is delivered at once without a
            // repository call.
            if (AppVehicleMetaData.getInstance() != null && AppVehicleMetaData.getInstance().getData() != null) {
                mView.gotPermitList(AppContent.getInstance().getLoginContent().getRenewalList(), true);
            } else {
                // The fetched metadata itself is not used; a non-null result only triggers
                // delivery of the login content's renewal list.
                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean stale) {
                        if (data != null)
                            mView.gotPermitList(AppContent.getInstance().getLoginContent().getRenewalList(), true);
                        else
                            mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mView.setLoadingIndicator(false);
                        // The activity's handler for this callback does nothing, so the current
                        // list simply stays.
                        mView.dataNotAvailable();
                    }
                });
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void refreshPermitList() {
        try {
            mView.setLoadingIndicator(true);
            UserRepository.getInstance().getUserDetails(Constant.NULL, new UserDataContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(final GetLoginResponse oData, boolean stale) {
                    // A stale response is dropped entirely, including its indicator update, so the
                    // indicator stays on until a fresh response or onDataNotAvailable arrives.
                    // This is also why the view always receives false here.
                    if (!stale) {
                        mView.setLoadingIndicator(false);
                        // A null response or null content leaves the current list in place.
                        if (oData != null && oData.getContent() != null) {
                            mView.gotPermitList(oData.getContent().getRenewalList(), stale);
                        }
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * No work happens on start; loading begins when the activity calls getPermitList.
     */
    @Override
    public void start() {

    }
}
