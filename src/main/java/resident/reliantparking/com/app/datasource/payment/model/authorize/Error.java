/*
 * Gson model of one gateway error; getDescription returns the JSON errorText field unchanged.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reason the gateway declined a payment.
 */
public class Error implements Serializable {

    @SerializedName("errorText")
    @Expose
    private String errorText;

    public String getDescription() {
        return errorText;
    }
}
