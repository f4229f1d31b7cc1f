/*
 * Gson model of a customer profile in a gateway reply: its id and its saved cards as
 * PaymentProfiles_ entries. It is read-only, and the list stays null when the reply leaves out
 * paymentProfiles.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A customer profile and its saved cards.
 */
public class ProfileRes {

    @SerializedName("customerProfileId")
    @Expose
    private String customerProfileId;

    @SerializedName("paymentProfiles")
    @Expose
    private List<PaymentProfiles_> paymentProfiles;

    public String getCustomerProfileId() {
        return customerProfileId;
    }

    public List<PaymentProfiles_> getPaymentProfiles() {
        return paymentProfiles;
    }
}
