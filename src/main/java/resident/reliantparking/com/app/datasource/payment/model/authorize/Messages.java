/*
 * Gson model of the gateway's result block: resultCode as text and the list of Message entries
 * under the key message. Both are read-only and stay null when the reply leaves them out.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The gateway's result: "Ok" or "Error", and its messages.
 */
public class Messages implements Serializable {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    @SerializedName("message")
    @Expose
    private List<Message> message;

    public String getResultCode() {
        return resultCode;
    }

    public List<Message> getMessage() {
        return message;
    }
}
