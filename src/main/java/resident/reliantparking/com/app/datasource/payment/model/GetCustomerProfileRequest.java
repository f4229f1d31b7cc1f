/*
 * Wraps a GetCustomerProfile value under the JSON key getCustomerProfileRequest.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCustomerProfileRequest {

    /**
     * The field type GetCustomerProfile differs from the key name, and only the key decides the
     * JSON; the default instance keeps the nested object from starting as null.
     */
    @SerializedName("getCustomerProfileRequest")
    @Expose
    private GetCustomerProfile getCustomerProfileRequest = new GetCustomerProfile();

    public GetCustomerProfile getGetCustomerProfileRequest() {
        return getCustomerProfileRequest;
    }

    public void setGetCustomerProfileRequest(GetCustomerProfile getCustomerProfileRequest) {
        this.getCustomerProfileRequest = getCustomerProfileRequest;
    }

}
