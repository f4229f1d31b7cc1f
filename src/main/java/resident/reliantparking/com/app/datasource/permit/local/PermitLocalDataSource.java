/*
 * Keeps the cart and the vehicle meta data as JSON strings in PrefManager preferences, using Gson
 * to convert them, and mirrors each write into the AppCart or AppVehicleMetaData singletons. Every
 * cart change reads the whole OrderCheckOut from preferences, edits one of its three lists, then
 * writes it back through updateCart, which updates memory and preferences together. Results go out
 * through the callbacks of PermitDataLocalContract.
 */
package resident.reliantparking.com.app.datasource.permit.local;

import com.google.gson.Gson;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.common.config.PrefManager;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class PermitLocalDataSource implements PermitDataLocalContract {

    @Override
    public void deleteVehicleMetaData(DeleteUserCallback callBack) {
        new PrefManager(App.getInstance()).clear();
        callBack.userDeleted(true);
    }

    @Override
    public void getVehicleMetaData(GetVehicleMetaDataCallBack callback) {
        // A missing key or unparsable JSON ends in onDataNotAvailable, either through a null parse
        // result or through the catch below.
        try {
            GetVehicleMetaDataResponse data = null;
                data = new Gson().fromJson(getVehicleMetaData(), GetVehicleMetaDataResponse.class);
            if (data != null) {
                callback.gotVehicleMetaData(data, true);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void updateVehicleMetaData(GetVehicleMetaDataResponse data, UpdateVehicleMetaDataCallBack callBack) {

        try {
            // Caches only a successful response with content; a null data object throws inside the
            // try and also reaches onDataNotAvailable. The whole response, not just its content,
            // is stored as JSON, so getVehicleMetaData can parse it back into the same type.
            if (data.getContent() != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                AppVehicleMetaData.getInstance().setData(data.getContent());

                new PrefManager(App.getInstance()).setString(App.getInstance().getString(R.string.app_vehicle_meta_data), new Gson().toJson(data));

                callBack.updateVehicleMetaData(data);
            } else {
                callBack.onDataNotAvailable();
            }
        } catch (Exception e) {
            callBack.onDataNotAvailable();
        }
    }

    @Override
    public void getCartList(PermitDataContract.GetCartListCallBack callback) {
        try {
            OrderCheckOut  data = null;
            // getCartListFromLocalFile falls back to an empty OrderCheckOut, so the else branch is
            // reached only if Gson returns null.
            data = getCartListFromLocalFile();
            if (data != null) {
                callback.getCartList(data, true);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            // An exception is only logged here, and the callback is not called.
            Timber.d("Exception", e);
        }
    }

    private OrderCheckOut getCartListFromLocalFile() {
        // When nothing is stored yet, returns a fresh OrderCheckOut so that callers can work on
        // its lists straight away.
        if(getCartData() == null){
            return  new OrderCheckOut();
        }
        return new Gson().fromJson(getCartData(), OrderCheckOut.class);
    }

    @Override
    public void updateCartData(OrderCheckOut list, UpdateCartCallBack callBack) {
        try {
            // The callback runs only after the write to memory and preferences has returned.
            updateCart(list);
            callBack.updateCartData(list, true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void removeFromCart(Permit data, RemoveFromCartCallBack callback) {
        // The cart is read back from preferences, not from AppCart, so edits always start from the
        // last value that was written.
        OrderCheckOut orderCheckoutData= getCartListFromLocalFile();
        // checkout type: 100 renewal, 101 permit, 102 guest permit
        switch (data.getCheckOutType()) {
            case 100:
                // Finds the entry with indexOf, so the match depends on Permit.equals, and then
                // removes it by position.
                orderCheckoutData.getRenewPermits().remove(orderCheckoutData.getRenewPermits().indexOf(data));
                break;
            case 101:
                orderCheckoutData.getPermits().remove(orderCheckoutData.getPermits().indexOf(data));
                break;
            case 102:
                orderCheckoutData.getGuestPermits().remove(orderCheckoutData.getGuestPermits().indexOf(data));
                break;
        }

        // The cart is written back even for a checkout type outside these cases, and in that case
        // it is unchanged.
        updateCart(orderCheckoutData);

        callback.permitRemovedFromCard(data, true);
    }

    private void updateCart(OrderCheckOut list) {
        // Memory is updated first and then the same OrderCheckOut is serialized into preferences,
        // so both hold the same cart after the call.
        AppCart.getInstance().setPermits(list);

        new PrefManager(App.getInstance()).setString(App.getInstance().getString(R.string.app_cart_data), new Gson().toJson(list));
    }

    @Override
    public void addToCart(Permit data, AddToCartCallBack callback) {

        // New entries go in at index 0, so each list keeps the most recently added permit first.
        OrderCheckOut orderCheckoutData = getCartListFromLocalFile();

        // checkout type: 100 renewal, 101 permit, 102 guest permit
        switch (data.getCheckOutType()) {
            case 100:
                // A permit with a null or zero ID gets a random one, so local cart entries can
                // still be told apart.
                if (data.getPermitID() == null || data.getPermitID() == 0) {
                    data.setPermitID(getRandomValue());
                }
                orderCheckoutData.getRenewPermits().add(0, data);
                updateCart(orderCheckoutData);
                break;
            case 101:
                if (data.getPermitID() == null || data.getPermitID() == 0) {
                    data.setPermitID(getRandomValue());
                }
                orderCheckoutData.getPermits().add(0, data);
                updateCart(orderCheckoutData);
                break;
            case 102:
                if (data.getPermitID() == null || data.getPermitID() == 0) {
                    // A guest permit that has an instant permit type keeps an ID of 0, and only
                    // other guest permits get a random ID; in both cases the permit type is set to
                    // "Guest".
                    if (data.getInstantPermitTypeId() != null) {
                        data.setPermitID(0);
                    } else {
                        data.setPermitID(getRandomValue());
                    }
                    data.setPermitType("Guest");
                }
                orderCheckoutData.getGuestPermits().add(0, data);
                updateCart(orderCheckoutData);
                break;
        }

        // Any other checkout type saves nothing, but the callback is still called.
        callback.permitAddedToCard(data, true);
    }

    private int getRandomValue() {
        // Math.random() lies in [0, 1), so the value before the cast is in [100, 10000100) and the
        // int result ranges from 100 to 10000099.
        return (int)(Math.random() * 10000000 + 100);
    }

    private String getVehicleMetaData() {
        try {
            // Reads the JSON that updateVehicleMetaData stored under the app_vehicle_meta_data
            // key.
            return new PrefManager(App.getInstance()).getString(App.getInstance().getString(R.string.app_vehicle_meta_data));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
        // Reached only when the preference read throws.
        return Constant.NULL;
    }

    private String getCartData() {
        try {
            // Reads the JSON that updateCart stored under the app_cart_data key.
            return new PrefManager(App.getInstance()).getString(App.getInstance().getString(R.string.app_cart_data));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
        return Constant.NULL;
    }
}
