/*
 * Wraps one DeleteCustomerPaymentProfileRequest under the key deleteCustomerPaymentProfileRequest
 * so that Gson writes a one-key JSON object around it. Unlike several sibling wrappers, this class
 * is not Serializable.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteCustomerPaymentProfile {

    /**
     * Pre-built, so the nested request can be filled through the getter right after construction.
     */
    @SerializedName("deleteCustomerPaymentProfileRequest")
    @Expose
    private DeleteCustomerPaymentProfileRequest deleteCustomerPaymentProfileRequest = new DeleteCustomerPaymentProfileRequest();

    public DeleteCustomerPaymentProfileRequest getDeleteCustomerPaymentProfileRequest() {
        return deleteCustomerPaymentProfileRequest;
    }

    public void setDeleteCustomerPaymentProfileRequest(DeleteCustomerPaymentProfileRequest deleteCustomerPaymentProfileRequest) {
        this.deleteCustomerPaymentProfileRequest = deleteCustomerPaymentProfileRequest;
    }

}
