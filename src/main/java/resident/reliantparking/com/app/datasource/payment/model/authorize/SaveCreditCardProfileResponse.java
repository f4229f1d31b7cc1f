package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding a saved card to a customer profile.
 */
public class SaveCreditCardProfileResponse extends SaveCreditCardResponse {

    /**
     * Adds the new card's id; messages and customerProfileId come from SaveCreditCardResponse.
     */
    @SerializedName("customerPaymentProfileId")
    @Expose
    private String customerPaymentProfileId;

    public String getCustomerPaymentProfileId() {
        return customerPaymentProfileId;
    }
}
