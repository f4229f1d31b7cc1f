/*
 * Gson and Serializable model of a checkout: ordered, guest and renewal permit lists, a delivery
 * address, a download path, a transaction ID and a promo code, each mapped to the JSON key in its
 * annotation.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCheckOut implements Serializable {
    /**
     * The three permit lists start empty, so callers can add to them right after construction, and
     * a payload that omits a key still leaves an empty list.
     */
    @SerializedName("OrderedPermitList")
    @Expose
    private ArrayList<Permit> mPermits = new ArrayList<>();
    @SerializedName("GuestOrderedPermitList")
    @Expose
    private ArrayList<Permit> mGuestPermits = new ArrayList<>();
    @SerializedName("RenewPermitList")
    @Expose
    private ArrayList<Permit> mRenewPermits = new ArrayList<>();
    /**
     * Stays null unless set or present in the payload.
     */
    @SerializedName("DeliveryAddress")
    @Expose
    private DeliveryAddress mDeliveryAddress;
    @SerializedName("DownloadPath")
    @Expose
    private String downloadPath;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    /**
     * Defaults to a PromoCode with no fields set rather than null; with default Gson settings its
     * null fields are left out, so it serializes as an empty object until a code is set.
     */
    @SerializedName("PromoCode")
    @Expose
    private PromoCode promoCode = new PromoCode();

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(PromoCode promoCode) {
        this.promoCode = promoCode;
    }

    public ArrayList<Permit> getPermits() {
        return mPermits;
    }

    public void setPermits(ArrayList<Permit> permits) {
        mPermits = permits;
    }

    public DeliveryAddress getDeliveryAddress() {
        return mDeliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        mDeliveryAddress = deliveryAddress;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public ArrayList<Permit> getGuestPermits() {
        return mGuestPermits;
    }

    public void setGuestPermits(ArrayList<Permit> guestPermits) {
        mGuestPermits = guestPermits;
    }

    public ArrayList<Permit> getRenewPermits() {
        return mRenewPermits;
    }

    public void setRenewPermits(ArrayList<Permit> renewPermits) {
        mRenewPermits = renewPermits;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
