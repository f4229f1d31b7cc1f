/*
 * Gson model of one gateway message; getText_ returns the JSON text field unchanged.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message of the gateway.
 */
public class Message implements Serializable {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText_() {
        return text;
    }
}
