/*
 * Fetches slot hours for an instant permit type through a new AmenityRemoteDataSource per request
 * and routes the callback result to the view. A response with content goes to gotDateData, one
 * without content passes its message, or null, to showMessageToUser, and a no-data answer calls
 * dataNotAvailable. The constructor registers itself with the view, so the view must be passed in
 * non-null.
 */
package resident.reliantparking.com.app.module.amenitycalender;

import resident.reliantparking.com.app.datasource.AmenityContract;
import resident.reliantparking.com.app.datasource.amenity.AmenityRemoteDataSource;
import resident.reliantparking.com.app.datasource.amenity.model.GetAmenitySlotResponse;

public class CalenderPresenter implements CalenderContract.Presenter {

    private final CalenderContract.View mView;

    CalenderPresenter(CalenderContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDateData(String instantPermitTypeId) {
        try {
            AmenityRemoteDataSource remoteDataSource = new AmenityRemoteDataSource();
            remoteDataSource.getAmenitySlot(instantPermitTypeId, new AmenityContract.GetDataCallBack() {
                @Override
                public void gotSlot(GetAmenitySlotResponse data, boolean isAdded) {
                    // The indicator is cleared before branching, so both the content and the
                    // message paths clear it, while the no-data path does not.
                    mView.setLoadingIndicator(false);
                    if (data != null && data.getContent() != null) {
                        mView.gotDateData(data);
                    } else {
                        mView.showMessageToUser(data != null ? data.getMessage() : null);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception ex) {
            // An exception while starting the request only clears the indicator; the view gets no
            // other callback.
            mView.setLoadingIndicator(false);
        }
    }
}
