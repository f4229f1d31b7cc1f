/*
 * Target for Gson when reading a response whose top-level keys are messages and
 * transactionResponse.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTransactionResponse implements Serializable {

    /**
     * Neither field has a default, so a key missing from the JSON leaves its field null, and
     * callers must null-check both getters.
     */
    @SerializedName("messages")
    @Expose
    private Messages messages;

    @SerializedName("transactionResponse")
    @Expose
    private TransactionResponse transactionResponse;

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }

    public void setTransactionResponse(TransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }
}
