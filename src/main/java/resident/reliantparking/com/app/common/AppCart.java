/*
 * Holds the checkout cart, an OrderCheckOut, in static state shared app-wide behind a lazily built
 * singleton. getInstance starts from an empty cart and asks the local permit store for a saved
 * one, which replaces it when one is supplied. setPermits swaps in a whole cart, and clear drops
 * both fields so that the next getInstance reloads. The quantity helpers add up guest permit
 * quantities in the cart and weigh them against a guest permit list's available count.
 */
package resident.reliantparking.com.app.common;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.local.PermitLocalDataSource;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

import timber.log.Timber;

public class AppCart {
    private static OrderCheckOut mCart;
    private static AppCart ourInstance;

    public static AppCart getInstance() {
        // If either field is null the singleton is rebuilt, so after clear the next call starts
        // from an empty cart and looks up the local store again.
        if (ourInstance == null || mCart == null) {
            ourInstance = new AppCart();
            mCart = new OrderCheckOut();
            // All three permit lists are emptied so the fresh cart holds nothing until a stored
            // cart replaces it.
            mCart.getPermits().clear();
            mCart.getGuestPermits().clear();
            mCart.getRenewPermits().clear();
            try {
                new PermitLocalDataSource()
                        .getCartList(new PermitDataContract.GetCartListCallBack() {
                            @Override
                            public void getCartList(OrderCheckOut orderCheckOut, boolean saveLocal) {

                                // A null stored cart keeps the empty one; an exception from the
                                // lookup is only logged below.
                                if (orderCheckOut != null) {
                                    mCart = orderCheckOut;
                                }
                            }

                            @Override
                            public void onDataNotAvailable() {

                            }
                        });
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
        return ourInstance;
    }

    private AppCart() {
    }

    public static void setPermits(OrderCheckOut cart) {
        // Null is ignored, so this cannot empty the cart; clear does that.
        if (cart != null) {
            mCart = cart;
        }
    }

    public OrderCheckOut getCarts() {
        return mCart;
    }

    public static void clear() {
        mCart = null;
        ourInstance = null;
    }

    /**
     * Adds up the quantities of the guest permits and skips null quantities: entries of 2, null
     * and 3 give 5.
     */
    public int getGuestQuantity() {
        int count = 0;
        for (Permit permit :getInstance().getCarts().getGuestPermits()){
            if(permit.getQuantity()!=null)
            count = count+permit.getQuantity();
        }
        return count;
    }

    public int getGuestQuantitybyId(String guestId) {
        int count = 0;
        for (Permit permit :getInstance().getCarts().getGuestPermits()){
            if(permit.getInstantPermitTypeId()!=null) {
                if (permit.getInstantPermitTypeId().equals(guestId)) {
                    if (permit.getQuantity() != null)
                        count = count + permit.getQuantity();
                }
            }
        }
        return count;
    }
    /**
     * Returns [remaining, inCart]. With 5 available and 3 in the cart it gives [2, 3]. With 2
     * available, 2 - 3 is clamped to give [0, 3]. A null or zero available count gives [0,
     * inCart]. If anything throws, such as a null argument, the exception is logged and the list
     * may hold fewer than two entries.
     */
    public List<Integer> getAvailableGuestPermitAndCardData(GuestPermitList guestPermitList){
        List<Integer> list=new ArrayList<>();
        try {
            int quality_Add_to_ParkingCart = getInstance().getGuestQuantity();
            int guestCount = 0;
            if(guestPermitList.getAvailablePermitCount()!=null) {
                if (guestPermitList.getAvailablePermitCount() > 0) {

                    guestCount = guestPermitList.getAvailablePermitCount() - quality_Add_to_ParkingCart;
                }
            }
            if (guestCount < 0) {
                list.add(0);
            } else {
                list.add(guestCount);
            }
            list.add(quality_Add_to_ParkingCart);
        }catch (Exception e){
            Timber.d("Exception", e);
        }

        return list;
    }
    /**
     * Has the same result shape as above, but counts only cart permits whose instant permit type
     * id equals guestId; a null guestId matches nothing, so the in-cart figure is 0.
     */
    public List<Integer> getAvailableGuestPermitAndCardDatabyId(GuestPermitList guestPermitList,String guestId){
        List<Integer> list=new ArrayList<>();
        try {
            int quality_Add_to_ParkingCart = getInstance().getGuestQuantitybyId(guestId);
            int guestCount = 0;
            if(guestPermitList.getAvailablePermitCount()!=null) {
                if (guestPermitList.getAvailablePermitCount() > 0) {

                    guestCount = guestPermitList.getAvailablePermitCount() - quality_Add_to_ParkingCart;
                }
            }
            if (guestCount < 0) {
                list.add(0);
            } else {
                list.add(guestCount);
            }
            list.add(quality_Add_to_ParkingCart);
        }catch (Exception e){
            Timber.d("Exception", e);
        }

        return list;
    }
}
