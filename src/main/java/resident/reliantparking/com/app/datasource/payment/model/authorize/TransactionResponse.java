/*
 * Gson model of a payment outcome: the response code and transaction id as strings, plus a list of
 * errors, all three read-only.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of a payment: response code "1" is approved.
 */
public class TransactionResponse implements Serializable {

    @SerializedName("responseCode")
    @Expose
    private String responseCode;

    @SerializedName("transId")
    @Expose
    private String transId;

    /**
     * Stays null when the reply has no errors; each Error returns its text through getDescription.
     */
    @SerializedName("errors")
    @Expose
    private List<Error> errors;

    public String getResponseCode() {
        return responseCode;
    }

    public String getTransId() {
        return transId;
    }

    public List<Error> getErrors() {
        return errors;
    }
}
