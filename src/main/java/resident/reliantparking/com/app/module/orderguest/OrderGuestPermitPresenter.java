/*
 * Runs the guest permit ordering flow against the shared AppCart, AppContent and
 * AppVehicleMetaData singletons. Loading makes sure vehicle metadata is present before asking for
 * the guest permit list. Adding to the cart is limited by the guest permit count in the login
 * content. Completing an order refreshes the user details, checks the cart against that same
 * limit, and then either asks the view to start payment or checks out at once with transaction id
 * "0". After a paid order the view is expected to call orderCheckOut with the payment's
 * transaction id.
 */
package resident.reliantparking.com.app.module.orderguest;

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

public class OrderGuestPermitPresenter implements OrderGuestPermitContract.Presenter {

    private final OrderGuestPermitContract.View mView;

    /**
     * The presenter registers itself with the view at construction, so the view must be ready to
     * accept setPresenter here.
     */
    OrderGuestPermitPresenter(OrderGuestPermitContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getPermitList() {
        try {
            mView.setLoadingIndicator(true);
            // Vehicle metadata must be loaded before the guest permit list is requested, so it is
            // fetched first when the singleton holds none.
            if (AppVehicleMetaData.getInstance() != null && AppVehicleMetaData.getInstance().getData() != null) {
                callGuestPermits();
            } else {
                PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
                    @Override
                    public void gotVehicleMetaData(GetVehicleMetaDataResponse content, boolean isLocal) {
                        // A null response ends the load with the spinner cleared and no permit
                        // list requested.
                        if (content != null)
                            callGuestPermits();
                        else
                            mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mView.setLoadingIndicator(false);
                    }
                });
            }
        } catch (Exception e) {
            // An exception such as a missing login content only clears the spinner, and the view
            // gets no data callback.
            mView.setLoadingIndicator(false);
        }
    }

    private void callGuestPermits() {
        try {
            PermitRepository.getInstance().getGuestPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetGuestPermitListCallBack() {
                @Override
                public void getGuestPermitList(GuestPermitListResponse content, boolean isLocal) {
                    // Both callback paths clear the spinner before passing on the result or
                    // reporting that no data is available.
                    mView.setLoadingIndicator(false);
                    mView.gotPermitList(content, isLocal);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void addPermitToCart(Permit item, int totalQty) {
        try {
            mView.setLoadingIndicator(true);
            // The guests already in the cart plus the new quantity may not exceed the available
            // count: 3 in the cart plus 2 is allowed with 5 available, but with 4 available the
            // view is told the current cart quantity of 3.
            if (AppCart.getInstance().getGuestQuantity()+totalQty <=  AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount()) {
                updateTheCart(item, totalQty);
                mView.permitAddedToCart();
            } else {
                mView.showExceedMessage(AppCart.getInstance().getGuestQuantity());
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Sets the quantity on the given Permit itself, then hands it to the repository. Both callback
     * bodies are empty, so the caller gets no signal of the outcome.
     */
    private void updateTheCart(Permit item, int totalQty) {
        item.setQuantity(totalQty);
        // checkout type used for guest permits
        item.setCheckOutType(102);
        PermitRepository.getInstance().addToCart(item, new PermitDataContract.AddToCartCallBack() {
            @Override
            public void permitAddedToCard(Permit content, boolean isLocal) {
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
    }

    @Override
    public void filterAvailableCount(GuestPermitList content) {
        try {
            // The returned list holds the available guest permit count at index 0 and the
            // available card count at index 1.
            List<Integer> filteredData = AppCart.getInstance().getAvailableGuestPermitAndCardData(content);
            mView.displayAvailableData(filteredData.get(0), filteredData.get(1));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void completeOrder(final Permit item, final int totalQty) {
        try {
            mView.setLoadingIndicator(true);
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one. The user check then starts 500 ms later on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callUserDetail(item, totalQty);
                }
            }, 500);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void clearCartList() {
        try {
            OrderCheckOut orderData = AppCart.getInstance().getCarts();
            // Empties only the guest permit list of the OrderCheckOut held by AppCart and passes
            // it to updateCartData. Other parts of the cart are left as they are, and the result
            // callbacks are ignored.
            orderData.setGuestPermits(new ArrayList<>());
            PermitRepository.getInstance().updateCartData(orderData, new PermitDataContract.UpdateCartCallBack() {
                @Override
                public void updateCartData(OrderCheckOut content, boolean isLocal) {
                }

                @Override
                public void onDataNotAvailable() {
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void callUserDetail(final Permit item, final int totalQty) {
        try {
            // Fetches fresh user details so that the limit check in
            // doSyncBetweenCartListAndServerData uses the server's current guest permit count.
            UserRepository.getInstance().getUserDetails(null, new UserDataContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(GetLoginResponse mData, boolean isLocal) {
                    // Only a response not flagged isLocal moves the order on. A local result is
                    // ignored, which leaves the spinner to the later remote callback.
                    if (!isLocal) {
                        if (mData != null && mData.getContent() != null && mData.getStatus() != null && mData.getStatus().equals(Constant.SUCCESS)) {
                            // The item is written into the cart before the sync, so the limit
                            // check counts its quantity.
                            updateTheCart(item, totalQty);
                            doSyncBetweenCartListAndServerData();
                        } else {
                            mView.setLoadingIndicator(false);
                            mView.showMessage(R.string.error_sorry, R.string.server_error);
                        }
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.showMessage(R.string.error_sorry, R.string.server_error);
                }
            });
        } catch (Exception e) {
            mView.setLoadingIndicator(false);
            Timber.d("Exception", e);
        }
    }

    private void doSyncBetweenCartListAndServerData() {
        try {
            // Goes on only when the server gives a non-null, positive guest count that is not
            // below the cart's guest quantity. For example, with 5 available, a cart of 6 or an
            // available count of 0 shows the mismatch message instead.
            if (AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount() != null && AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount() > 0 && AppCart.getInstance().getGuestQuantity() <= AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount()) {
                calculateGuestCost(AppCart.getInstance().getCarts().getGuestPermits());
            } else {
                mView.setLoadingIndicator(false);
                mView.showMessage(R.string.check_cart, R.string.guest_data_miss_matching_with_server_data);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void calculateGuestCost(List<Permit> guestOrderList) {
        try {
            if (guestOrderList == null || !guestOrderList.isEmpty()) {
                mView.setLoadingIndicator(false);
                // A total above zero hands control to the view to take payment. Otherwise checkout
                // runs at once with transaction id "0".
                float totalAmount = Util.calculatePermitCost(guestOrderList);
                if (totalAmount > 0) {
                    mView.setLoadingIndicator(false);
                    mView.callPayment();
                } else {
                    orderCheckOut("0");
                }
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void orderCheckOut(String transactionId) {
        try {
            OrderCheckOut orderCheckOut = new OrderCheckOut();
            // Only the guest permits of the cart and the payment's transaction id are sent, in a
            // new OrderCheckOut.
            orderCheckOut.setGuestPermits(AppCart.getInstance().getCarts().getGuestPermits());
            orderCheckOut.setTransactionId(transactionId);
            // The view is told that an upload is running, and each callback path resets this flag
            // before reporting the result.
            mView.updatingTheCartDataToServer(true);
            PaymentRemoteDataSource paymentRemoteDataSource = new PaymentRemoteDataSource();
            paymentRemoteDataSource.orderPermitCheckOut(orderCheckOut, new PaymentContract.OrderPermitCheckOutCallBack() {
                @Override
                public void orderCheckOut(GetOrderCheckOutResponse content, boolean isLocal) {
                    mView.updatingTheCartDataToServer(false);
                    // Success needs a non-null response whose status equals Constant.SUCCESS. Any
                    // other response, including null, goes to orderPermitFailed.
                    if (content != null && Constant.SUCCESS.equals(content.getStatus()))
                        mView.orderPermitSuccess(content);
                    else
                        mView.orderPermitFailed(content);

                }

                @Override
                public void onDataNotAvailable() {
                    mView.updatingTheCartDataToServer(false);
                    mView.orderPermitFailed(null);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void editPermit(EditPermit content) {
        try {
            mView.setLoadingIndicator(true);

            PermitRepository.getInstance().editPermit(content, new PermitDataContract.EditPermitCallBack() {
                @Override
                public void getPermitData(GetPermitResponse mData, boolean isLocal) {
                    mView.setLoadingIndicator(false);
                    // A SUCCESS status with content gives gotEditedData. A FAILED status gives
                    // editSubmitFailed with the response. Anything else, such as SUCCESS without
                    // content, a null response or another status, gives submitFailed.
                    if (mData != null && mData.getStatus() != null && mData.getStatus().equals(Constant.SUCCESS) && mData.getContent() != null) {
                        mView.gotEditedData(mData);
                    } else if (mData != null && mData.getStatus() != null && mData.getStatus().equals(Constant.FAILED)) {
                        mView.editSubmitFailed(mData);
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
            // Exceptions raised while sending the edit are reported as a failed submit.
            mView.submitFailed();
        }
    }
}
