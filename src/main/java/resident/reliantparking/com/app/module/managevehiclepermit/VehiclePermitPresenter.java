/*
 * Loads the permit list and requests permit reprints for a VehiclePermitContract.View, using the
 * signed-in user's token from AppContent. When AppVehicleMetaData holds no data, getPermitList
 * fetches vehicle metadata first and only then the permit list. Every outcome is reported back
 * through the view's callbacks. The constructor registers the presenter with its view, so creating
 * it is enough to wire the two together.
 */
package resident.reliantparking.com.app.module.managevehiclepermit;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PrintParam;
import resident.reliantparking.com.app.datasource.permit.model.UnitPermits;
import resident.reliantparking.com.app.util.Constant;

public class VehiclePermitPresenter implements VehiclePermitContract.Presenter {
    /**
     * The View associated with this Presenter.
     */
    private final VehiclePermitContract.View mView;

    /**
     * Sets up this class by specifying that is the Presenter for {@code loginView},
     * so that calls to this class will be directed to {@code loginView}.
     *
     * @param loginView the View associated with this class
     */
    VehiclePermitPresenter(VehiclePermitContract.View loginView) {
        mView = loginView;
        // Setting itself on the view here means the view's presenter is available as soon as
        // construction finishes.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPermitList() {
        try {
            // Each path below either turns the spinner off or hands off to dataNotAvailable.
            mView.setLoadingIndicator(true);
            // Metadata is fetched only when the singleton or its data is missing; otherwise the
            // permit list is requested directly.
            if (AppVehicleMetaData.getInstance() == null || AppVehicleMetaData.getInstance().getData() == null) {
                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean local) {
                        if (data != null) {
                            // A non-null metadata response chains into the permit request, so
                            // permits always load after metadata on this path.
                            callPermitList();
                        } else {
                            // A null metadata response only stops the spinner, and no permit list
                            // is requested.
                            mView.setLoadingIndicator(false);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mView.dataNotAvailable();
                    }
                });
            } else {
                callPermitList();
            }
        } catch (Exception e) {
            // Any exception thrown while starting the requests only stops the spinner.
            mView.setLoadingIndicator(false);
        }
    }

    @Override
    public void reprint(Permit data) {

        try {
            mView.setLoadingIndicator(true);
            PrintParam printParam = new PrintParam();
            // Marks the request as a permit print; the unit permit carries the permit id and its
            // property permit type id.
            printParam.setIsGuestPermit(Constant.TYPE_PERMIT_PRINT);
            printParam.setUnitPermits(new UnitPermits(data.getPermitID(), data.getPropertyPermitTypeID()));
            PermitRepository.getInstance().reprint(printParam, new PermitDataContract.ReprintCallBack() {
                @Override
                public void getPrintData(GetPrintResponse printDATA, boolean fromLocal) {
                    mView.setLoadingIndicator(false);
                    // Only a status equal to Constant.SUCCESS opens the print. A null response, a
                    // null status or any other status goes to submitFailed.
                    if (printDATA != null && printDATA.getStatus() != null && printDATA.getStatus().equals(Constant.SUCCESS)) {
                        mView.gotPrintData(printDATA);
                    } else {
                        mView.submitFailed();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            mView.submitFailed();
        }

    }

    private void callPermitList() {
        PermitRepository.getInstance().getPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetPermitListCallBack() {
            @Override
            public void getPermitList(GetPermitListResponse content, boolean local) {
                // The spinner is stopped before the null check, so a null list leaves the screen
                // as it was without the spinner.
                mView.setLoadingIndicator(false);
                if (content != null) {
                    mView.gotPermitList(content, local);
                }
            }

            @Override
            public void onDataNotAvailable() {
                mView.dataNotAvailable();
            }
        });
    }
}
