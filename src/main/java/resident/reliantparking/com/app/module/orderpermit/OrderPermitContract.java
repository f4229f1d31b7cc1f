package resident.reliantparking.com.app.module.orderpermit;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

/**
 * MVP contract of ordering a resident permit: the permits on offer and adding one to the cart.
 */
interface OrderPermitContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        /**
         * isCache is passed through from the data source with the list.
         */
        void gotPermitList(GetPermitListResponse data, boolean isCache);

        void permitAddedToCart(Permit permit);
    }

    interface Presenter extends BasePresenter {

        void getPermitList();

        /**
         * The outcome comes back through View.permitAddedToCart.
         */
        void addPermitToCart(Permit p);
    }
}
