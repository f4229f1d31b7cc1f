/*
 * Declares the local storage operations for the shopping cart and the vehicle meta data that
 * PermitLocalDataSource implements. Each operation hands back its result through a nested callback
 * instead of a return value, pairing a success method with onDataNotAvailable. getCartList takes
 * its callback type from PermitDataContract rather than the GetCartListCallBack declared here.
 */
package resident.reliantparking.com.app.datasource.permit.local;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

public interface PermitDataLocalContract {

    /**
     * Replaces the stored cart with the given order as a whole and hands the same order back.
     */
    void updateCartData(OrderCheckOut list, UpdateCartCallBack callBack);

    void getCartList(PermitDataContract.GetCartListCallBack callback);

    void getVehicleMetaData(GetVehicleMetaDataCallBack callback);

    void addToCart(Permit Permit, AddToCartCallBack callback);

    void deleteVehicleMetaData(DeleteUserCallback callBack);

    void removeFromCart(Permit Permit, RemoveFromCartCallBack callback);

    void updateVehicleMetaData(GetVehicleMetaDataResponse data, UpdateVehicleMetaDataCallBack callBack);

    interface GetVehicleMetaDataCallBack {

        /**
         * The implementation always passes true for isCache, because this data is read from stored
         * preferences.
         */
        void gotVehicleMetaData(GetVehicleMetaDataResponse list, boolean isCache);

        void onDataNotAvailable();
    }

    interface DeleteUserCallback {

        void userDeleted(boolean isDelete);

        void onDataNotAvailable();
    }

    interface UpdateVehicleMetaDataCallBack{
        void updateVehicleMetaData(GetVehicleMetaDataResponse list);

        void onDataNotAvailable();
    }

    interface UpdateCartCallBack{
        void updateCartData(OrderCheckOut list, boolean isCache);

        void onDataNotAvailable();
    }

    interface GetCartListCallBack {
        void getCartList(List<Permit> list, boolean isCache);

        void onDataNotAvailable();
    }

    interface AddToCartCallBack {
        /**
         * Receives the permit after any ID has been assigned to it, and the implementation always
         * passes true for isAppend.
         */
        void permitAddedToCard(Permit list, boolean isAppend);

        void onDataNotAvailable();
    }

    interface RemoveFromCartCallBack {
        /**
         * Receives the permit that was passed in for removal; the implementation always passes
         * true for isAppend.
         */
        void permitRemovedFromCard(Permit list, boolean isAppend);

        void onDataNotAvailable();
    }

}
