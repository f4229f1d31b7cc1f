/*
 * Starts each request on a new AmenityRemoteDataSource and routes the callback to the view.
 * Non-null content goes to the matching got method. A null response or null content goes to
 * showMessageToUser with the response message, or null if there is no response, and
 * onDataNotAvailable goes to dataNotAvailable. Each reply, and any exception thrown while starting
 * a request, turns the loading indicator off. The view is the only state the presenter holds.
 */
package resident.reliantparking.com.app.module.amenitytime;

import resident.reliantparking.com.app.datasource.AmenityContract;
import resident.reliantparking.com.app.datasource.amenity.AmenityRemoteDataSource;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitWorkingHourZoneListResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTimeResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestWorkingHourResponse;

public class AmenitySlotPresenter implements AmenitySlotContract.Presenter {

    private final AmenitySlotContract.View mView;


    /**
     * Registers itself on the view through setPresenter as soon as it is constructed.
     */
    AmenitySlotPresenter(AmenitySlotContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void getDateSlotData(String permitId, String dayOfWeek, String pickDate) {
        try {
            // A new data source is created for every call, so requests share no data-source state.
            new AmenityRemoteDataSource().getGuestPermitWorkingHour(permitId,dayOfWeek,pickDate ,new AmenityContract.GetGuestPermitWorkingHourCallBack() {
                @Override
                public void gotGuestPermitWorkingHour(GetGuestWorkingHourResponse view, boolean isDataset) {
                    mView.setLoadingIndicator(false);
                    if (view != null && view.getContent() != null) {
                        mView.gotDateData(view);
                    } else {
                        // The callback parameter named view is the network response, not the
                        // screen.
                        mView.showMessageToUser(view != null ? view.getMessage() : null);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.dataNotAvailable();
                }
            });
        }catch (Exception  o){
            mView.setLoadingIndicator(false);

        }
    }

    @Override
    public void getZoneTimeData(String id, String startTime, String endTime) {
        try {
            // Keyed by the tapped slot's start and end times rather than by a date.
            new AmenityRemoteDataSource().getGetGuestPermitZoneTime(id,startTime,endTime,new AmenityContract.GetGetGuestPermitZoneTimeCallBack(){
                @Override
                public void gotGetGuestPermitZoneTime(GetGuestPermitZoneTimeResponse view, boolean isDataset) {
                    mView.setLoadingIndicator(false);
                    if (view != null && view.getContent() != null){
                        mView.gotZoneData(view);
                    }else {
                        mView.showMessageToUser(view != null ? view.getMessage() : null);

                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.dataNotAvailable();
                }
            });

        }catch (Exception  o){
            mView.setLoadingIndicator(false);

        }
    }

    @Override
    public void getZoneHourData(String id, String dayOfWeek, String pickDate) {
        try {
            // Same shape as getDateSlotData, but fetches the zone-ordered hours that feed the
            // activity's zone list.
            new AmenityRemoteDataSource().getGuestPermitWorkingHourZone(id,dayOfWeek,pickDate,new AmenityContract.GetGuestPermitWorkingHourZoneCallBack(){
                @Override
                public void gotGuestPermitWorkingHourZone(GetGuestPermitWorkingHourZoneListResponse view, boolean isDataset) {
                    mView.setLoadingIndicator(false);
                    if (view != null && view.getContent() != null){
                        mView.gotZoneHourData(view);
                    }else {
                        mView.showMessageToUser(view != null ? view.getMessage() : null);

                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.dataNotAvailable();
                }
            });
        }catch (Exception  o){
            mView.setLoadingIndicator(false);

        }
    }
}
