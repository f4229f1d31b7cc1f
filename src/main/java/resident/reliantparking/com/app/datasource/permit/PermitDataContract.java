/*
 * Declares the asynchronous permit data API. Each operation takes a request value and a callback
 * made for that operation, returns nothing, and delivers its outcome later through the callback.
 * Every callback pairs one success method, which carries the response and a localData flag, with
 * onDataNotAvailable for failure, so callers must handle both paths. PermitRepository implements
 * it by delegating to remote and local sources and adapting their callbacks.
 */
package resident.reliantparking.com.app.datasource.permit;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetAccountHistoryResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Pagination;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PrintParam;
import resident.reliantparking.com.app.datasource.permit.model.SearchParam;
import resident.reliantparking.com.app.datasource.permit.model.SearchVehicleData;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;

public interface PermitDataContract {

    /**
     * Each operation has its own callback type, so one listener can implement several of them
     * without their success methods clashing. onDataNotAvailable has the same signature in all of
     * them, though, so an object implementing two callbacks gets a single failure method shared by
     * both operations.
     */
    interface GetPermitListCallBack {
        /**
         * localData is true when the response came from the on-device store. PermitRepository
         * always passes false here because this list is fetched only from the remote source.
         */
        void getPermitList(GetPermitListResponse vehicleList, boolean localData);

        void onDataNotAvailable();
    }

    interface GetGuestPermitListCallBack {
        void getGuestPermitList(GuestPermitListResponse vehicleList, boolean localData);

        void onDataNotAvailable();
    }

    /**
     * Instant and guest permit lists share GuestPermitListResponse as their payload type.
     */
    interface GetInstantPermitListCallBack {
        void getInstantPermitList(GuestPermitListResponse vehicleList, boolean localData);

        void onDataNotAvailable();
    }

    /**
     * PermitRepository reports localData true when metadata is served from the local cache and
     * false after a remote fetch.
     */
    interface GetVehicleMetaDataCallBack {
        void gotVehicleMetaData(GetVehicleMetaDataResponse vehicleMetaDataResponse, boolean localData);

        void onDataNotAvailable();
    }

    interface UpdateVehicleCallBack {
        void updateVehicle(GetPermitResponse getPermitResponse, boolean localData);

        void onDataNotAvailable();
    }

    /**
     * PermitRepository answers the four cart callbacks below from the local source and forwards
     * whatever localData flag that source supplies.
     */
    interface GetCartListCallBack {
        void getCartList(OrderCheckOut checkOutList, boolean localData);

        void onDataNotAvailable();
    }

    interface UpdateCartCallBack {
        void updateCartData(OrderCheckOut list, boolean localData);

        void onDataNotAvailable();
    }

    interface AddToCartCallBack {
        void permitAddedToCard(Permit permit, boolean localData);

        void onDataNotAvailable();
    }


    interface RemoveFromCartCallBack {
        void permitRemovedFromCard(Permit permit, boolean localData);

        void onDataNotAvailable();
    }

    interface ReprintCallBack {
        void getPrintData(GetPrintResponse getPrintResponse, boolean localData);

        void onDataNotAvailable();
    }

    interface EditPermitCallBack {
        void getPermitData(GetPermitResponse getPermitResponse, boolean localData);

        void onDataNotAvailable();
    }

    interface RemovePermitCallBack {
        void removedPermit(BaseResponse baseResponse, boolean localData);

        void onDataNotAvailable();
    }


    interface ReplacePermitCallBack {
        void gotReplacedPermit(GetOrderCheckOutResponse getOrderCheckOutResponse, boolean localData);

        void onDataNotAvailable();
    }

    interface AccountHistoryCallBack {
        void gotAccountHistory(GetAccountHistoryResponse accountHistoryResponse, boolean localData);

        void onDataNotAvailable();
    }


    interface SearchDataCallBack {
        void gotSearchData(SearchVehicleData searchVehicleData, boolean localData);

        void onDataNotAvailable();
    }

    /**
     * Every operation returns void, so its result reaches the caller only through the given
     * callback, possibly after the call has already returned.
     */
    void getPermitList(String permitList, GetPermitListCallBack callback);

    /**
     * PermitRepository passes instantPermitTypeId, isShowHistory and pageNumber to the remote
     * source unchanged as strings, with the logged-in user's token.
     */
    void getInstantPermitList(String token, String instantPermitTypeId, String isShowHistory, String pageNumber, GetInstantPermitListCallBack callBack);

    void getGuestPermitList(String token, GetGuestPermitListCallBack callback);

    void getVehicleMetaData(String token, GetVehicleMetaDataCallBack callBack);

    void updateVehicle(Vehicle vehicle, UpdateVehicleCallBack callBack);

    void getCartList(GetCartListCallBack callBack);

    void updateCartData(OrderCheckOut list, UpdateCartCallBack callBack);

    void addToCart(Permit data, AddToCartCallBack callBack);

    void removeFromCart(Permit data, RemoveFromCartCallBack callBack);

    void reprint(PrintParam printParam, ReprintCallBack callBack);

    void editPermit(EditPermit editPermit, EditPermitCallBack callBack);

    void removePermit(Permit permit, RemovePermitCallBack callBack);

    /**
     * On success this yields a checkout response rather than a permit.
     */
    void replacePermit(Permit permit, ReplacePermitCallBack callBack);

    void getAccountHistory(Pagination pagination, AccountHistoryCallBack callBack);

    void getSearchData(SearchParam searchParam, SearchDataCallBack callBack);
}
