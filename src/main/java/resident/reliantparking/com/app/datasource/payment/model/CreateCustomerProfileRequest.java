/*
 * Request body that creates a customer profile. The caller fills in the merchant credentials, the
 * profile with its payment profiles, and a validation mode through the setters, and Gson writes
 * these three under the names shown.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Creates a customer profile with one saved card.
 */
public class CreateCustomerProfileRequest {

    @SerializedName("merchantAuthentication")
    @Expose
    private MerchantAuthentication merchantAuthentication;

    @SerializedName("profile")
    @Expose
    private Profile profile;

    /**
     * A plain string; this class places no limit on its value.
     */
    @SerializedName("validationMode")
    @Expose
    private String validationMode;

    public void setMerchantAuthentication(MerchantAuthentication merchantAuthentication) {
        this.merchantAuthentication = merchantAuthentication;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setValidationMode(String validationMode) {
        this.validationMode = validationMode;
    }
}
