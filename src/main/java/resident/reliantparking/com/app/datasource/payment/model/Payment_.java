/*
 * Wraps the CreditCard of a payment profile under the key creditCard; the getter returns the same
 * object the setter stored, so changes to that card show here too.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment of a customer payment profile: a card.
 */
public class Payment_ implements Serializable {

    @SerializedName("creditCard")
    @Expose
    private CreditCard creditCard;

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }
}
