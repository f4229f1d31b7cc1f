/*
 * Gson model of a profile reply: the result block and the customer profile id.
 * SaveCreditCardProfileResponse adds the payment profile id to these two fields.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of creating or deleting a customer profile.
 */
public class SaveCreditCardResponse {

    @SerializedName("messages")
    @Expose
    private Messages messages;

    @SerializedName("customerProfileId")
    @Expose
    private String customerProfileId;

    public Messages getMessages() {
        return messages;
    }

    public String getCustomerProfileId() {
        return customerProfileId;
    }
}
