/*
 * Top-level wrapper that nests one CreateCustomerPaymentProfileRequest under the key
 * createCustomerPaymentProfileRequest for Gson serialization.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateCustomerPaymentProfile implements Serializable {

    /**
     * Initialized at construction, so the getter returns null only after the setter was given
     * null, and Gson keeps this default when the key is missing from parsed JSON.
     */
    @SerializedName("createCustomerPaymentProfileRequest")
    @Expose
    private CreateCustomerPaymentProfileRequest createCustomerPaymentProfileRequest = new CreateCustomerPaymentProfileRequest();

    public CreateCustomerPaymentProfileRequest getCreateCustomerPaymentProfileRequest() {
        return createCustomerPaymentProfileRequest;
    }

    public void setCreateCustomerPaymentProfileRequest(CreateCustomerPaymentProfileRequest createCustomerPaymentProfileRequest) {
        this.createCustomerPaymentProfileRequest = createCustomerPaymentProfileRequest;
    }

}
