/*
 * Runs the same cart check as CartPresenter as an IntentService, and reports the result through a
 * local broadcast instead of a view. Regular permits are compared by type with the server's
 * available list, and guest and renew permits are checked against fresh user details. Each
 * possible end of the chain sends one broadcast using CartPresenter's action and keys, then calls
 * stopSelf. The cart and login data are read from the AppCart and AppContent singletons.
 */
package resident.reliantparking.com.app.module.cart;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Map;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.model.Sample;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class CartSycnService extends IntentService {


    /**
     * The name given to IntentService becomes the name of its worker thread.
     */
    public CartSycnService() {
        super("CartSycnService");
    }

    /**
     * Runs on the IntentService worker thread; the intent's contents are not read.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        syncServerDataWithLocalCart();
    }

    /**
     * Checks regular permits against the server first when there are any; otherwise it goes
     * straight to the guest and renew check.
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
     * With no guest or renew permits the cart is approved at once; otherwise user details are
     * fetched.
     */
    private void checkGuestAndRenewList() {
        if (AppCart.getInstance().getCarts().getGuestPermits().isEmpty() && AppCart.getInstance().getCarts().getRenewPermits().isEmpty()) {
            sendBroadCast();
        } else {
            callUserDetail();
        }

    }

    /**
     * Only a permit list flagged as not from remote is processed. A server error is broadcast as
     * the generic error alert.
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
     * A type group is a mismatch if the server has no matching group or has fewer permits in it
     * than the cart, for example 2 on the server against 3 in the cart. A null response skips
     * straight to the guest and renew check.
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
     * Only non-local, non-null user content continues the check; any other data ends it without a
     * broadcast.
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
     * Puts the title and message resource ids under CartPresenter's keys and sends them with the
     * alert action. It then stops the service, since this ends the check.
     */
    private void sendBroadCast(int title, int message) {
        Intent intent = new Intent(CartPresenter.RECEIVE_ALERT);
        Bundle b = new Bundle();
        b.putInt(CartPresenter.RECEIVE_ALERT_TITLE, title);
        b.putInt(CartPresenter.RECEIVE_ALERT_MESSAGE, message);

        intent.putExtras(b);


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        stopSelf();

    }

    /**
     * Approval uses the same action but carries only the approve key, holding the dialog_yes id.
     * Receivers can tell approval from an alert by which keys are present.
     */
    private void sendBroadCast() {
        Intent intent = new Intent(CartPresenter.RECEIVE_ALERT);
        Bundle b = new Bundle();
        b.putInt(CartPresenter.RECEIVE_APPROVE, R.string.dialog_yes);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        stopSelf();

    }

    /**
     * Stricter than the presenter's version: an empty instant permit type or amenity instant
     * permit type counts as missing here too, not only a null one.
     */
    private void doSyncBetweenCartListAndServerData() {
        try {
            if (AppCart.getInstance().getCarts().getGuestPermits().size() > 0 &&
                    (AppContent.getInstance().getLoginContent().getInstantPermitType() == null || AppContent.getInstance().getLoginContent().getInstantPermitType().isEmpty()
                            || AppContent.getInstance().getLoginContent().getAmenityInstantPermitType() == null || AppContent.getInstance().getLoginContent().getAmenityInstantPermitType().isEmpty())) {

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
