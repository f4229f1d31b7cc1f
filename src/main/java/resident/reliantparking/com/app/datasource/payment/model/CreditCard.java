/*
 * The card part of a customer payment profile, holding the number and expiry as strings under
 * cardNumber and expirationDate; Payment_ wraps it.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card of a customer payment profile.
 */
public class CreditCard implements Serializable {

    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;

    /**
     * Stored as a single string, in whatever format the caller or the reply gives it; nothing here
     * checks it.
     */
    @SerializedName("expirationDate")
    @Expose
    private String expirationDate;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
