/*
 * Holds the fields sent inside createCustomerPaymentProfileRequest: merchant credentials, a
 * customer profile id, a PaymentProfile_ and a validation mode. The two object fields start
 * populated so callers can fill them in place. The two strings stay null until set, and Gson
 * leaves them out of its output while they are null.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import resident.reliantparking.com.app.datasource.payment.model.authorize.PaymentProfile_;

public class CreateCustomerPaymentProfileRequest implements Serializable {

    /**
     * Created eagerly like paymentProfile, and replacing it with null drops merchantAuthentication
     * from the JSON.
     */
    @SerializedName("merchantAuthentication")
    @Expose
    private MerchantAuthentication merchantAuthentication = new MerchantAuthentication();

    /**
     * Has no default, so if it is never set, Gson omits customerProfileId entirely rather than
     * sending an empty value.
     */
    @SerializedName("customerProfileId")
    @Expose
    private String customerProfileId;

    @SerializedName("paymentProfile")
    @Expose
    private PaymentProfile_ paymentProfile = new PaymentProfile_();

    /**
     * Sent verbatim as a string, and nothing here checks its value.
     */
    @SerializedName("validationMode")
    @Expose
    private String validationMode;

    public MerchantAuthentication getMerchantAuthentication() {
        return merchantAuthentication;
    }

    public void setMerchantAuthentication(MerchantAuthentication merchantAuthentication) {
        this.merchantAuthentication = merchantAuthentication;
    }

    public String getCustomerProfileId() {
        return customerProfileId;
    }

    public void setCustomerProfileId(String customerProfileId) {
        this.customerProfileId = customerProfileId;
    }

    public PaymentProfile_ getPaymentProfile() {
        return paymentProfile;
    }

    public void setPaymentProfile(PaymentProfile_ paymentProfile) {
        this.paymentProfile = paymentProfile;
    }

    public String getValidationMode() {
        return validationMode;
    }

    public void setValidationMode(String validationMode) {
        this.validationMode = validationMode;
    }
}
