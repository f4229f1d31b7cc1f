/*
 * Holds the top-level body for a transaction call, which Gson writes as an object with the single
 * key createTransactionRequest.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthorizePayment implements Serializable {

    /**
     * Built eagerly, so callers can fill it through the getter; if the setter is given null, Gson
     * leaves the key out by default.
     */
    @SerializedName("createTransactionRequest")
    @Expose
    private CreateTransactionRequest createTransactionRequest = new CreateTransactionRequest();

    public CreateTransactionRequest getCreateTransactionRequest() {
        return createTransactionRequest;
    }

    public void setCreateTransactionRequest(CreateTransactionRequest createTransactionRequest) {
        this.createTransactionRequest = createTransactionRequest;
    }
}
