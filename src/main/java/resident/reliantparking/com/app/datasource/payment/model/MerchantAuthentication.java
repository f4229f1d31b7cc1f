/*
 * Credentials object written into gateway requests. It has only setters, so the app writes name
 * and transactionKey but reads neither of them back through this class.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The merchant's credentials on every gateway request.
 */
public class MerchantAuthentication implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("transactionKey")
    @Expose
    private String transactionKey;

    public void setName(String name) {
        this.name = name;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }
}
