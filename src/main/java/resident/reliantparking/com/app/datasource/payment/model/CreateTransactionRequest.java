/*
 * Request body for a card payment. Both parts are created with the object and there are no
 * setters, so callers fill them in through the getters rather than replacing them.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card payment: the merchant and the transaction.
 */
public class CreateTransactionRequest implements Serializable {

    /**
     * Created here, so getMerchantAuthentication returns an object that is ready to fill in.
     */
    @SerializedName("merchantAuthentication")
    @Expose
    private MerchantAuthentication merchantAuthentication = new MerchantAuthentication();

    @SerializedName("transactionRequest")
    @Expose
    private TransactionRequest transactionRequest = new TransactionRequest();

    public MerchantAuthentication getMerchantAuthentication() {
        return merchantAuthentication;
    }

    public TransactionRequest getTransactionRequest() {
        return transactionRequest;
    }
}
