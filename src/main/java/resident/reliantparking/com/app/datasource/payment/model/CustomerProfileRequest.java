/*
 * Wraps a CreateCustomerProfileRequest under the JSON key createCustomerProfileRequest.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfileRequest {

    @SerializedName("createCustomerProfileRequest")
    @Expose
    private CreateCustomerProfileRequest createTransactionRequest = new CreateCustomerProfileRequest();

    public CreateCustomerProfileRequest getCreateCustomerProfileRequest() {
        return createTransactionRequest;
    }

    public void setCreateCustomerProfileRequest(CreateCustomerProfileRequest createTransactionRequest) {
        this.createTransactionRequest = createTransactionRequest;
    }
}
