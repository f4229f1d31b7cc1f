/*
 * Drives the cart screen. It reads and updates the cart through PermitRepository, prices it with
 * Util helpers, and applies promo codes and places orders through PaymentRemoteDataSource. Results
 * and progress are reported to the held view. Checkout runs as a chain of steps. Regular cart
 * permits are first compared by type against the server's available permits. Guest and renew
 * permits are then checked against fresh user details. The chain ends in either a mismatch alert
 * or the delivery address screen. Cart contents are read from the AppCart singleton and user
 * limits from AppContent's login content, so both must be filled before the checkout methods run.
 */
package resident.reliantparking.com.app.module.cart;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.model.Sample;
import resident.reliantparking.com.app.datasource.payment.PaymentContract;
import resident.reliantparking.com.app.datasource.payment.PaymentRemoteDataSource;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.PromoCodeResponse;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class CartPresenter implements CartContract.Presenter {

    /**
     * Broadcast action and extra keys also used by CartSycnService. The title and message keys
     * carry resource ids for a mismatch alert; the approve key marks a cart that passed the check.
     */
    static final String RECEIVE_ALERT = "CartPresenter.alert";
    static final String RECEIVE_ALERT_TITLE = "CartPresenter.alert.title";
    static final String RECEIVE_ALERT_MESSAGE = "CartPresenter.alert.message";
    static final String RECEIVE_APPROVE = "CartPresenter.alert.approve";
    private final CartContract.View mView;

    /**
     * Registers itself with the view straight away, so the view can call the presenter as soon as
     * it is built.
     */
    CartPresenter(CartContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }


    /**
     * Shows loading, then asks the repository for the cart. The cart counts as non-empty when the
     * three permit lists together hold at least one entry. For example, 0 regular, 1 guest and 0
     * renew permits sum to 1, so gotLocalCartList is called. A null cart or no data both end in
     * emptyCart.
     */
    public void getCartList() {
        try {
            mView.setLoadingIndicator(true);
            PermitRepository.getInstance().getCartList(new PermitDataContract.GetCartListCallBack() {
                @Override
                public void getCartList(OrderCheckOut data, boolean localData) {
                    mView.setLoadingIndicator(false);

                    if (data != null) {
                        if (data.getPermits().size() + data.getGuestPermits().size() + data.getRenewPermits().size() > 0) {
                            mView.gotLocalCartList(data);
                        } else {
                            mView.emptyCart();
                        }
                    } else {
                        mView.emptyCart();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.emptyCart();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Shows upload progress and posts the order. Only a non-null response whose status equals
     * Constant.SUCCESS counts as success. A null response or a null status goes to
     * orderPermitFailed, which therefore can receive null.
     */
    public void orderCheckOut(OrderCheckOut data) {
        try {

            Log.d("GetTransactionResponse1", new Gson().toJson(data));
            mView.updatingTheCartDataToServer(true);
            new PaymentRemoteDataSource().orderPermitCheckOut(data, new PaymentContract.OrderPermitCheckOutCallBack() {
                @Override
                public void orderCheckOut(GetOrderCheckOutResponse data1, boolean localData) {
                    mView.updatingTheCartDataToServer(false);
                    if (data1 != null && data1.getStatus() != null && data1.getStatus().equals(Constant.SUCCESS)) {
                        mView.orderPermitSuccess(data1);
                    } else {
                        mView.orderPermitFailed(data1);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    // With no response the progress state is cleared and the order is reported as
                    // failed with a null response.
                    mView.updatingTheCartDataToServer(false);
                    mView.orderPermitFailed(null);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Clears the cart by storing a fresh, empty OrderCheckOut. The view hears emptyCart only after
     * the store reports back; if no data comes back, the view is not called.
     */
    public void clearCartList() {
        try {
            PermitRepository.getInstance().updateCartData(new OrderCheckOut(), new PermitDataContract.UpdateCartCallBack() {
                @Override
                public void updateCartData(OrderCheckOut list, boolean localData) {
                    mView.emptyCart();
                }

                @Override
                public void onDataNotAvailable() {
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * After removal succeeds, the cart is reloaded with getCartList, which also switches the
     * loading indicator off again.
     */
    @Override
    public void removePermitFromCartList(Permit data) {
        mView.setLoadingIndicator(true);
        PermitRepository.getInstance().removeFromCart(data, new PermitDataContract.RemoveFromCartCallBack() {
            @Override
            public void permitRemovedFromCard(Permit data, boolean localData) {
                getCartList();
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }


    /**
     * The success end of the checkout chain, which also clears the indicator that readyToCheckOut
     * switched on.
     */
    private void displayDeliveryAddressDialog() {
        mView.showDeliveryAddressConfirmationScreen();
        mView.setLoadingIndicator(false);
    }

    /**
     * The type string is passed through unchanged to the payment data source. On success the view
     * gets only the PromoCode content. Otherwise the whole response, possibly null, goes to
     * invalidPromoCode.
     */
    @Override
    public void applyPromoCode(PromoCode data, final String type) {
        try {
            mView.setLoadingIndicator(true);
            new PaymentRemoteDataSource().applyPromoCode(data, type, new PaymentContract.PromoCodeCallBack() {
                @Override
                public void gotPromoCodeDetail(PromoCodeResponse data, boolean localData) {
                    mView.setLoadingIndicator(false);
                    if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                        mView.gotPromoCodeDetails(data.getContent());
                    } else {
                        mView.invalidPromoCode(data);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            // If the call itself throws, the loading indicator is switched off and nothing else is
            // reported.
            mView.setLoadingIndicator(false);
        }
    }

    /**
     * Builds the choices for the next permit. "Permit" is always offered. "Guest" is offered while
     * the cart's guest quantity is below the login's available guest count; for example, with 1 in
     * the cart and 2 available it is offered. "Renew" is offered while the cart holds fewer renew
     * permits than the login's renewal list.
     */
    @Override
    public void orderAnotherPermit() {
        try {
            ArrayList<String> data = new ArrayList<>();

            data.add("Permit");

            if (AppCart.getInstance().getGuestQuantity() < AppContent.getInstance().getLoginContent().getGuestAvailablePermitCount()) {
                data.add("Guest");
            }
            if (AppCart.getInstance().getCarts().getRenewPermits().size() < AppContent.getInstance().getLoginContent().getRenewalList().size()) {
                data.add("Renew");
            }
            mView.orderAnotherPermit(data);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Prices all three permit lists together. A discount is taken only when a promo code with a
     * non-null discount rate is attached. For example, a cost of 10 with a discount of 10 leaves
     * 0, so the order goes straight to orderCheckOut; any positive remainder goes to the payment
     * screen with the promo code.
     */
    @Override
    public void checkTotalCost(OrderCheckOut data) {
        try {


            List<Permit> permits = new ArrayList<>();

            permits.addAll(data.getPermits());
            permits.addAll(data.getGuestPermits());
            permits.addAll(data.getRenewPermits());

            float cost = Util.calculatePermitCost(permits);
            float promoDiscount = 0.0f;

            if (data.getPromoCode() != null && data.getPromoCode().getDiscountRate() != null)
                promoDiscount = Util.applyPromoCode(cost, data.getPromoCode());

            if ((cost - promoDiscount) > 0.0f) {
                mView.callPaymentActivity(data.getPromoCode());
            } else {
                orderCheckOut(data);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * Computes both the full price and the price of unit-promo-enabled permits, then picks the
     * base from the code's first letter. If promoCodeDta is null, the call throws inside the try,
     * the exception is logged, and the view gets no total.
     */
    @Override
    public void displayTotalCost(List<Permit> permits, PromoCode promoCodeDta) {
        try {
            float permitPrice = Util.calculatePermitCost(permits);
            float unitPermitPrice = Util.calculateUnitPromoEnablePermitCost(permits);
            float promoDiscount = 0.0f;

            if (promoCodeDta.getPromoCode() != null) {
                // Codes starting with "u" only discount unit-promo-enabled permits
                if (promoCodeDta.getPromoCode().startsWith("u") || promoCodeDta.getPromoCode().startsWith("U")) {
                    promoDiscount = Util.applyUnitPromoCode(unitPermitPrice, promoCodeDta);
                } else {
                    promoDiscount = Util.applyPromoCode(permitPrice, promoCodeDta);
                }
            }
            // The discount is not subtracted here; the view combines the two values.
            mView.displayTotalCost(permitPrice, promoDiscount, promoCodeDta);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Switches loading on for the whole check. Whichever step ends the chain later clears it.
     */
    @Override
    public void readyToCheckOut(PromoCode promoCodeDta) {
        try {
            mView.setLoadingIndicator(true);
            syncServerDataWithLocalCart();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Regular permits need the server permit list to be compared first. With none in the cart, the
     * check skips straight to guest and renew.
     */
    private void syncServerDataWithLocalCart() {
        try {

            if (!AppCart.getInstance().getCarts().getPermits().isEmpty()) {
                getPermitList();
            } else {
                checkGuestAndRenewList();
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    /**
     * A cart with no guest and no renew permits needs no user data, so it is approved at once.
     * Otherwise fresh user details are fetched first.
     */
    private void checkGuestAndRenewList() {
        if (AppCart.getInstance().getCarts().getGuestPermits().isEmpty() && AppCart.getInstance().getCarts().getRenewPermits().isEmpty()) {
            sendBroadCast();
        } else {
            callUserDetail();
        }

    }

    /**
     * Uses the token from the stored login content. Only a result flagged as not from remote is
     * processed; a result flagged as remote is ignored. A server error shows the generic error
     * alert.
     */
    private void getPermitList() {
        try {
            PermitRepository.getInstance().getPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetPermitListCallBack() {
                @Override
                public void getPermitList(GetPermitListResponse data, boolean fromRemote) {
                    if (!fromRemote) {
                        processThePermitList(data);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    sendBroadCast(R.string.error_sorry, R.string.server_error);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Groups the server's available permits and the cart's permits by type and turns each group
     * into a Sample. Each cart Sample must appear in the server list, and the server group must
     * hold at least as many permits. For example, 3 cart permits of a type against 2 on the server
     * is a mismatch. An empty server list is also a mismatch. A null response or null content
     * skips the comparison entirely.
     */
    private void processThePermitList(GetPermitListResponse content) {
        try {

            if (content != null && content.getContent() != null) {
                if (content.getContent().getaVailablePermitList().isEmpty()) {

                    sendBroadCast(R.string.check_cart, R.string.cart_list_and_server_data_is_miss_match);
                    return;
                } else {

                    Map<Integer, List<Permit>> onlineMap = Util.groupPermitType(content.getContent().getaVailablePermitList());
                    List<Sample> onlineList = Util.filterTheMapToArrayList(onlineMap);

                    Map<Integer, List<Permit>> localMap = Util.groupPermitType(AppCart.getInstance().getCarts().getPermits());
                    List<Sample> samples = Util.filterTheMapToArrayList(localMap);
                    for (Sample cartSample : samples) {
                        if (onlineList.contains(cartSample))
                        {
                            // indexOf relies on the same Sample equality as contains, so it finds
                            // the server group that matched.
                            Sample onlineSample = onlineList.get(onlineList.indexOf(cartSample));
                            int onLinePermitCount = onlineSample.getPermits().size();
                            int cartDataCount = cartSample.getPermits().size();
                            if (onLinePermitCount < cartDataCount) {
                                sendBroadCast(R.string.check_cart, R.string.cart_list_and_server_data_is_miss_match);
                                return;
                            }
                        } else {
                            sendBroadCast(R.string.check_cart, R.string.cart_list_and_server_data_is_miss_match);
                            return;
                        }
                    }

                }

            }
            // Reached when every cart group passed, or when the comparison was skipped.
            checkGuestAndRenewList();
        } catch (Exception e) {
            try {
                Timber.d("Exception", e);
            } catch (Exception e1) {
                Timber.d("Exception", e1);
            }
        }
    }

    /**
     * Requests user details with a null argument. Only non-local data with non-null content moves
     * the check on; local or empty data ends the chain without any view call.
     */
    private void callUserDetail() {
        try {
            UserRepository.getInstance().getUserDetails(null, new UserDataContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(GetLoginResponse data, boolean localData) {
                    if (!localData && data != null && data.getContent() != null) {

                        doSyncBetweenCartListAndServerData();

                    }
                }

                @Override
                public void onDataNotAvailable() {
                    sendBroadCast(R.string.error_sorry, R.string.server_error);
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    /**
     * Despite the name, nothing is broadcast here: the mismatch is shown directly and loading is
     * cleared.
     */
    private void sendBroadCast(int title, int message) {
        mView.showCartListIsMismatching(title, message);
        mView.setLoadingIndicator(false);
    }

    /**
     * The approval outcome, which here goes straight to the delivery address screen.
     */
    private void sendBroadCast() {
        displayDeliveryAddressDialog();
    }

    /**
     * Guest permits in the cart need both the instant permit type and the amenity instant permit
     * type to be non-null. Renew permits need a non-empty renewal list. The guest test runs first,
     * so a cart failing both shows only the guest message. If neither test fails, the cart is
     * approved.
     */
    private void doSyncBetweenCartListAndServerData() {
        try {
            if (AppCart.getInstance().getCarts().getGuestPermits().size() > 0 &&
                    (AppContent.getInstance().getLoginContent().getInstantPermitType() == null || AppContent.getInstance().getLoginContent().getAmenityInstantPermitType() == null)) {

                sendBroadCast(R.string.check_cart, R.string.guest_data_miss_matching_with_server_data);
            } else if (AppCart.getInstance().getCarts().getRenewPermits().size() > 0 && (AppContent.getInstance().getLoginContent().getRenewalList().size() <= 0)) {
                sendBroadCast(R.string.check_cart, R.string.renew_data_miss_matching_with_server_data);
            } else {
                sendBroadCast();
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


}
