/*
 * Drives the instant guest permit order screen by calling the permit, user and payment data
 * sources and reporting back through the View. Shared state lives in the AppCart, AppContent and
 * AppVehicleMetaData singletons; this class keeps only the view. Ordering runs as a chain:
 * completeOrder waits briefly, callUserDetail refreshes the user from the server, the chosen
 * permit is written to the cart, and the login's instant permit types are checked. The guest cost
 * then decides between handing over to payment through callPayment and checking out at once with
 * transaction id "0".
 */
package resident.reliantparking.com.app.module.orderinstant;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.payment.PaymentContract;
import resident.reliantparking.com.app.datasource.payment.PaymentRemoteDataSource;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class OrderInstantPermitPresenter implements OrderInstantPermitContract.Presenter {

    private final OrderInstantPermitContract.View mView;

    /**
     * Registers itself with the view so the view can call back; the view stays fixed for the
     * presenter's lifetime.
     */
    OrderInstantPermitPresenter(OrderInstantPermitContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPermitList() {
        try {
            mView.setLoadingIndicator(true);
            // Vehicle metadata is loaded before guest permits; when the singleton already holds
            // it, the extra request is skipped.
            if (AppVehicleMetaData.getInstance() != null && AppVehicleMetaData.getInstance().getData() != null) {
                callGuestPermits();
            } else {
                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean isLocalData) {
                        // A null response ends the chain here, so the permit list is not requested
                        // and only the spinner is hidden.
                        if (data != null) {
                            callGuestPermits();
                        } else {
                            mView.setLoadingIndicator(false);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mView.setLoadingIndicator(false);
                    }
                });
            }
        }catch (Exception e) {
            // Any exception only hides the spinner; no message is shown to the user.
            mView.setLoadingIndicator(false);
        }
    }

    @Override
    public void addPermitToCart(Permit data, int permitCount) {
        try {
            mView.setLoadingIndicator(true);
            // The cart's quantities are counted, so with 2 permits in the cart, a request of 3 and
            // a limit of 5 the add goes through (2 + 3 = 5).
            if ((AppCart.getInstance().getGuestQuantity() + permitCount)
                    <= AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount()) {
                // The repository callbacks are empty, so success is reported to the view right
                // away, without waiting for the cart write.
                updateTheCart(data, permitCount);
                mView.permitAddedToCart();
            } else {
                // The view gets the current cart quantity. For example, with 4 in the cart, a
                // limit of 5 and a request of 2, the total is 4 + 2 = 6 > 5, so 4 is shown.
                mView.showExceedMessage(AppCart.getInstance().getGuestQuantity());
            }
        }catch (Exception e ) {
            Timber.d("Exception",e);
        }
    }

    /**
     * Stamps the requested quantity and checkout type 102 onto the caller's Permit object itself,
     * then hands it to the repository; the outcome is ignored.
     */
    private void updateTheCart(Permit data, int permitCount) {
        data.setQuantity(permitCount);
        data.setCheckOutType(102);
        PermitRepository.getInstance().addToCart(data, new PermitDataContract.AddToCartCallBack() {

            @Override
            public void permitAddedToCard(Permit data, boolean isLocalData) {

            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void filterAvailableCount(GuestPermitList data, String permitTypeId) {
        try {
            // The list holds the available permit count at index 0 and the cart count at index 1,
            // matching the argument order of displayAvailableData. A shorter list throws and is
            // only logged.
            List<Integer> datas = AppCart.getInstance().getAvailableGuestPermitAndCardDatabyId(data, permitTypeId);
            mView.displayAvailableData(datas.get(0),datas.get(1));
        }catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    @Override
    public void completeOrder(Permit data, int permitCount) {
        try {
            mView.setLoadingIndicator(true);
            // The user refresh is posted 500 ms later on the current thread's looper. This must
            // therefore be called from a thread that has a Looper, normally the UI thread.
            new Handler().postDelayed(() -> callUserDetail(data,permitCount),500);
        }catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    @Override
    public void clearCartList() {
        try {
            // Empties the guest list in place on the shared cart object before pushing it to the
            // repository. The in-memory cart is cleared regardless of how the update ends, and the
            // callback results are ignored.
            OrderCheckOut cart = AppCart.getInstance().getCarts();
            cart.setGuestPermits(new ArrayList<>());
            PermitRepository.getInstance().updateCartData(cart,new PermitDataContract.UpdateCartCallBack() {
                @Override
                public void updateCartData(OrderCheckOut data, boolean isLocalData) {

                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        } catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    private void callUserDetail(Permit data, int permitCount) {
        try {
            UserRepository.getInstance().getUserDetails(null, new UserDataContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(GetLoginResponse responseData, boolean isLocalData) {
                    // Cached answers are ignored. The order only goes on after a server response
                    // that has content and a status equal to Constant.SUCCESS.
                    if (!isLocalData) {
                        if (responseData != null && responseData.getContent() != null
                                && responseData.getStatus()!= null && (responseData.getStatus().equals(Constant.SUCCESS))) {
                            // The permit is added to the cart only after the user check passes;
                            // the cart is then checked against the login's permit types.
                            updateTheCart(data, permitCount);
                            doSyncBetweenCartListAndServerData();
                        } else {
                            mView.setLoadingIndicator(false);
                            mView.showMessage(R.string.error_sorry,R.string.server_error);
                        }
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.showMessage(R.string.error_sorry,R.string.server_error);
                }
            });
        } catch (Exception e ) {
            mView.setLoadingIndicator(false);
            Timber.d("Exception",e);
        }
    }

    private void doSyncBetweenCartListAndServerData() {
        try {
            // Without any instant permit types on the login content, the cart is treated as out of
            // step with the server and the user is asked to check it.
            if (AppContent.getInstance().getLoginContent().getInstantPermitType() != null
                    && AppContent.getInstance().getLoginContent().getInstantPermitType().size() > 0) {
                calculateGuestCost(AppCart.getInstance().getCarts().getGuestPermits());
            } else {
                mView.setLoadingIndicator(false);
                mView.showMessage(R.string.check_cart,R.string.guest_data_miss_matching_with_server_data);
            }
        }catch (Exception e ) {
            Timber.d("Exception",e);
        }
    }

    private void calculateGuestCost(List<Permit> guestList) {
        try {
            if (guestList == null || !guestList.isEmpty()) {
                mView.setLoadingIndicator(false);
                float guestCost = Util.calculatePermitCost(guestList);
                // A positive total such as 10.0 opens payment through the view. A total of 0 or
                // less skips payment and checks out at once with transaction id "0".
                if (guestCost > 0) {
                    mView.setLoadingIndicator(false);
                    mView.callPayment();
                } else {
                    orderCheckOut("0");
                }
            }
        }catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    @Override
    public void orderCheckOut(String transactionId) {
        try {
            OrderCheckOut checkOut = new OrderCheckOut();
            // Only guest permits and the payment's transaction id go into a fresh checkout object;
            // other cart content is not sent.
            checkOut.setGuestPermits(AppCart.getInstance().getCarts().getGuestPermits());
            checkOut.setTransactionId(transactionId);
            // The updating state is set to true before the request, and both callbacks set it back
            // to false before reporting the outcome.
            mView.updatingTheCartDataToServer(true);
            new PaymentRemoteDataSource().orderPermitCheckOut(checkOut, new PaymentContract.OrderPermitCheckOutCallBack() {
                @Override
                public void orderCheckOut(GetOrderCheckOutResponse data, boolean isLocalData) {
                    mView.updatingTheCartDataToServer(false);
                    // Only a status equal to Constant.SUCCESS counts as success. Any other
                    // response, including null, is passed unchanged to orderPermitFailed.
                    if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                        mView.orderPermitSuccess(data);
                    } else {
                        mView.orderPermitFailed(data);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.updatingTheCartDataToServer(false);
                    mView.orderPermitFailed(null);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    @Override
    public void editPermit(EditPermit data) {
        try {
            mView.setLoadingIndicator(true);
            PermitRepository.getInstance().editPermit(data, new PermitDataContract.EditPermitCallBack() {
                @Override
                public void getPermitData(GetPermitResponse data, boolean isLocalData) {
                    mView.setLoadingIndicator(false);
                    // A status of 1 delivers the edited data. A status equal to Constant.FAILED
                    // passes the response to editSubmitFailed, and anything else, including a null
                    // response, falls back to submitFailed.
                    if (data!= null && data.getStatus() != null && data.getStatus() == 1) {
                        mView.gotEditedData(data);
                    } else if (data!= null && data.getStatus() != null && data.getStatus().equals(Constant.FAILED)) {
                        mView.editSubmitFailed(data);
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

    /**
     * Loads the guest permit list with the stored user token. Either callback hides the spinner,
     * and the list goes to the view with its isLocalData flag, so cached data can reach the screen
     * too.
     */
    private void callGuestPermits() {
        try {
            PermitRepository.getInstance().getGuestPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetGuestPermitListCallBack() {
                @Override
                public void getGuestPermitList(GuestPermitListResponse data, boolean isLocalData) {
                    mView.setLoadingIndicator(false);
                    mView.gotPermitList(data, isLocalData);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e ) {
            Timber.d("Exception",e);
        }
    }
}
