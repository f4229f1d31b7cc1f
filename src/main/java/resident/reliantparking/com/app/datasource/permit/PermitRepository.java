/*
 * Implements the permit data API by routing each request to a remote or local data source and
 * wrapping the caller's callback in an adapter that forwards, filters or relabels the result.
 * Remote requests read the user token from the login content held by AppContent. Vehicle metadata
 * is cache-first: the local source is tried, then the remote source, and a remote result is saved
 * locally. Cart operations use only the local source. Some adapters turn null or incomplete
 * results into onDataNotAvailable, and the guest list also writes the available permit count back
 * into the shared login content. Each call creates a fresh data source object.
 */
package resident.reliantparking.com.app.datasource.permit;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.permit.local.PermitDataLocalContract;
import resident.reliantparking.com.app.datasource.permit.local.PermitLocalDataSource;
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
import resident.reliantparking.com.app.datasource.permit.remote.PermitRemoteDataSource;

import timber.log.Timber;

public class PermitRepository implements PermitDataContract {
    private static PermitRepository INSTANCE = null;

    private PermitRepository() {
    }

    public static PermitRepository getInstance() {
        return INSTANCE != null ? INSTANCE : new PermitRepository();
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void getPermitList(String permitList, final GetPermitListCallBack callback) {
        // The token comes from the logged-in user's content. If reading it throws, for example a
        // NullPointerException when getLoginContent() returns null, the catch below reports
        // onDataNotAvailable instead of letting the exception escape.
        try {
            new PermitRemoteDataSource().getPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new GetPermitListCallBack() {
                @Override
                public void getPermitList(GetPermitListResponse vehicleList, boolean localData) {
                    // localData is forced to false because this list always comes from the remote
                    // source.
                    callback.getPermitList(vehicleList, false);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getInstantPermitList(String token, String instantPermitTypeId, String isShowHistory, String pageNumber, final GetInstantPermitListCallBack callback) {
        try {
            new PermitRemoteDataSource().getInstantPermitList(AppContent.getInstance().getLoginContent().getUserToken(), instantPermitTypeId, isShowHistory, pageNumber, new GetInstantPermitListCallBack() {
                @Override
                public void getInstantPermitList(GuestPermitListResponse vehicleList, boolean localData) {
                    // The result is forwarded as remote (false), whatever flag the source sent.
                    callback.getInstantPermitList(vehicleList, false);
                    if (vehicleList != null) {
                        try {
                            if (vehicleList.getContent() != null) {
                                vehicleList.getContent().getAvailablePermitCount();
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getGuestPermitList(String token, final GetGuestPermitListCallBack callback) {
        try {
            new PermitRemoteDataSource().getGuestPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new GetGuestPermitListCallBack() {
                @Override
                public void getGuestPermitList(GuestPermitListResponse vehicleList, boolean localData) {
                    // The caller is notified before the guest count is cached. A listener that
                    // reads the guest available permit count from the login content inside this
                    // callback therefore still sees the previous value.
                    callback.getGuestPermitList(vehicleList, false);
                    if (vehicleList != null) {
                        try {
                            // The count is stored only when both the content and the count are
                            // non-null. A null count leaves the previously cached value in place.
                            if (vehicleList.getContent() != null && vehicleList.getContent().getAvailablePermitCount() != null) {
                                AppContent.getInstance().getLoginContent().setGuestAvailablePermitCount(vehicleList.getContent().getAvailablePermitCount());
                            }
                        } catch (Exception e) {
                            // A failure while caching is only logged, because the caller has
                            // already received the result.
                            Timber.e(e);
                        }
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getVehicleMetaData(String token, final GetVehicleMetaDataCallBack callback) {
        try {
            // Cache-first lookup: the network is used only when the local source has nothing.
            new PermitLocalDataSource().getVehicleMetaData(new PermitDataLocalContract.GetVehicleMetaDataCallBack() {
                @Override
                public void gotVehicleMetaData(GetVehicleMetaDataResponse vehicleMetaDataResponse, boolean localData) {
                    // A null local response is treated as a miss, the same as onDataNotAvailable,
                    // so both paths fall through to callRemoteVehicleMetaData.
                    if (vehicleMetaDataResponse != null) {
                        callback.gotVehicleMetaData(vehicleMetaDataResponse, true);
                    } else {
                        callRemoteVehicleMetaData(callback);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callRemoteVehicleMetaData(callback);
                }
            });
        } catch (Exception e) {
            // An exception while starting the local lookup is only logged, and neither callback
            // method is invoked in that case.
            Timber.d("Exception", e);
        }
    }

    /**
     * Fetches metadata with the logged-in user's token, stores it locally, then forwards it with
     * localData false. A remote failure goes straight to onDataNotAvailable and nothing is stored.
     */
    private void callRemoteVehicleMetaData(final GetVehicleMetaDataCallBack callback) {
        new PermitRemoteDataSource().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new GetVehicleMetaDataCallBack() {
            @Override
            public void gotVehicleMetaData(GetVehicleMetaDataResponse vehicleMetaDataResponse, boolean localData) {
                // The response is saved before it is forwarded, so a later getVehicleMetaData call
                // can be answered from the local source.
                saveToLocal(vehicleMetaDataResponse);
                callback.gotVehicleMetaData(vehicleMetaDataResponse, false);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void updateVehicle(Vehicle vehicle, final UpdateVehicleCallBack callBack) {
        try {
            new PermitRemoteDataSource().updateVehicle(vehicle, new UpdateVehicleCallBack() {
                @Override
                public void updateVehicle(GetPermitResponse getPermitResponse, boolean localData) {
                    // The response is reported as remote (false), whatever flag the source sent.
                    callBack.updateVehicle(getPermitResponse, false);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            // Here, and in the cart, reprint, edit, remove, history and search methods, an
            // exception while starting the request is only logged. The caller then receives
            // neither a success call nor onDataNotAvailable.
            Timber.e(e);
        }
    }

    @Override
    public void getCartList(final GetCartListCallBack callBack) {
        try {
            // The cart lives only in the local source, and the source's localData flag is passed
            // through unchanged.
            new PermitLocalDataSource().getCartList(new GetCartListCallBack() {
                @Override
                public void getCartList(OrderCheckOut checkOutList, boolean localData) {
                    callBack.getCartList(checkOutList, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    @Override
    public void addToCart(Permit data, final AddToCartCallBack callBack) {
        try {
            // The local source uses its own PermitDataLocalContract callback type, so this adapter
            // converts its results to the public AddToCartCallBack.
            new PermitLocalDataSource().addToCart(data, new PermitDataLocalContract.AddToCartCallBack() {
                @Override
                public void permitAddedToCard(Permit permit, boolean localData) {
                    callBack.permitAddedToCard(permit, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void removeFromCart(Permit data, final RemoveFromCartCallBack callBack) {
        try {
            new PermitLocalDataSource().removeFromCart(data, new PermitDataLocalContract.RemoveFromCartCallBack() {
                @Override
                public void permitRemovedFromCard(Permit permit, boolean localData) {
                    callBack.permitRemovedFromCard(permit, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void updateCartData(OrderCheckOut list, final UpdateCartCallBack callBack) {
        try {
            // The edited order goes to the local source. The caller receives whatever order and
            // flag that source reports back.
            new PermitLocalDataSource().updateCartData(list, new PermitDataLocalContract.UpdateCartCallBack() {
                @Override
                public void updateCartData(OrderCheckOut list, boolean localData) {
                    callBack.updateCartData(list, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void reprint(PrintParam data, final ReprintCallBack callBack) {
        try {
            // This is a remote call, and localData is passed through as received, unlike
            // getPermitList and updateVehicle, which force it to false.
            new PermitRemoteDataSource().reprint(data, new ReprintCallBack() {
                @Override
                public void getPrintData(GetPrintResponse getPrintResponse, boolean localData) {
                    callBack.getPrintData(getPrintResponse, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    @Override
    public void editPermit(EditPermit data, final EditPermitCallBack callBack) {
        try {
            new PermitRemoteDataSource().editPermit(data, new EditPermitCallBack() {
                @Override
                public void getPermitData(GetPermitResponse getPermitResponse, boolean localData) {
                    callBack.getPermitData(getPermitResponse, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void removePermit(Permit data, final RemovePermitCallBack callBack) {
        try {
            new PermitRemoteDataSource().removePermit(data, new RemovePermitCallBack() {
                @Override
                public void removedPermit(BaseResponse baseResponse, boolean localData) {
                    callBack.removedPermit(baseResponse, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void replacePermit(Permit permit, final ReplacePermitCallBack callBack) {
        try {
            new PermitRemoteDataSource().replacePermit(permit, new ReplacePermitCallBack() {
                @Override
                public void gotReplacedPermit(GetOrderCheckOutResponse getOrderCheckOutResponse, boolean localData) {
                    // Success requires the response, its content and its status all to be
                    // non-null. Any missing part becomes onDataNotAvailable, so the success path
                    // can read content and status directly.
                    if (getOrderCheckOutResponse != null && getOrderCheckOutResponse.getContent() != null && getOrderCheckOutResponse.getStatus() != null) {
                        callBack.gotReplacedPermit(getOrderCheckOutResponse, localData);
                    } else {
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            // Unlike editPermit and removePermit, a failure to start this request is reported to
            // the caller.
            callBack.onDataNotAvailable();
        }
    }


    @Override
    public void getAccountHistory(Pagination pagination, final AccountHistoryCallBack callBack) {
        try {
            new PermitRemoteDataSource().getAccountHistory(pagination, new AccountHistoryCallBack() {
                @Override
                public void gotAccountHistory(GetAccountHistoryResponse accountHistoryResponse, boolean localData) {
                    // A null history is reported as onDataNotAvailable, so gotAccountHistory
                    // always receives a non-null response.
                    if (accountHistoryResponse != null) {
                        callBack.gotAccountHistory(accountHistoryResponse, localData);
                    } else {
                        callBack.onDataNotAvailable();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void getSearchData(SearchParam searchParam, final SearchDataCallBack callBack) {
        try {
            new PermitRemoteDataSource().getSearchData(searchParam, new SearchDataCallBack() {
                @Override
                public void gotSearchData(SearchVehicleData searchVehicleData, boolean localData) {
                    // A null search result is turned into onDataNotAvailable, so gotSearchData
                    // always receives a non-null value.
                    if (searchVehicleData != null) {
                        callBack.gotSearchData(searchVehicleData, localData);
                    } else {
                        callBack.onDataNotAvailable();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Writes metadata to the local source without waiting on the outcome. Both callback methods
     * are empty, so whether the write succeeded is neither checked nor reported, and an exception
     * is only logged. callRemoteVehicleMetaData forwards the response regardless.
     */
    private void saveToLocal(GetVehicleMetaDataResponse vehicleMetaDataResponse) {
        try {
            new PermitLocalDataSource().updateVehicleMetaData(vehicleMetaDataResponse, new PermitDataLocalContract.UpdateVehicleMetaDataCallBack() {
                @Override
                public void onDataNotAvailable() {

                }

                @Override
                public void updateVehicleMetaData(GetVehicleMetaDataResponse vehicleMetaDataResponse) {

                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }
}
