/*
 * Pairs the calendar screen with its presenter: the view takes loading state, messages, counts and
 * the amenity slot response, while the presenter fetches slot hours for one instant permit type
 * id.
 */
package resident.reliantparking.com.app.module.amenitycalender;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.amenity.model.GetAmenitySlotResponse;

interface CalenderContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showMessageToUser(String message);

        void displayAvailableData(int availCount, int cartCount);

        void gotDateData(GetAmenitySlotResponse data);
    }

    interface Presenter extends BasePresenter {
        void getDateData(String instantPermitTypeId);
    }
}
