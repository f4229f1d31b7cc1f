package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding a saved card to a customer profile.
 */
public class SaveCreditCardProfileResponse {

    @SerializedName("messages")
    @Expose
    private Messages messages;

    @SerializedName("customerProfileId")
    @Expose
    private String customerProfileId;

    @SerializedName("customerPaymentProfileId")
    @Expose
    private String customerPaymentProfileId;

    public Messages getMessages() {
        return messages;
    }

    public String getCustomerProfileId() {
        return customerProfileId;
    }

    public String getCustomerPaymentProfileId() {
        return customerPaymentProfileId;
    }
}
