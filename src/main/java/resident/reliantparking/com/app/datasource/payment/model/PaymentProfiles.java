/*
 * Pairs a customer type string with a Payment_ value for Gson under the keys customerType and
 * payment.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentProfiles implements Serializable {

    @SerializedName("customerType")
    @Expose
    private String customerType;
    /**
     * Both fields start null, so Gson leaves them out until they are set; getPayment_ and
     * setPayment_ read and write this field.
     */
    @SerializedName("payment")
    @Expose
    private Payment_ payment;

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public Payment_ getPayment_() {
        return payment;
    }

    public void setPayment_(Payment_ payment) {
        this.payment = payment;
    }

}
