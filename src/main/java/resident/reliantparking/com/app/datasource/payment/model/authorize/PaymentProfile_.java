/*
 * Payment profile data holding billing details, payment data and a default-profile flag, which
 * Gson maps to billTo, payment and defaultPaymentProfile. CreateCustomerPaymentProfileRequest
 * embeds one under paymentProfile.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import resident.reliantparking.com.app.datasource.payment.model.Payment_;

public class PaymentProfile_ implements Serializable {

    @SerializedName("billTo")
    @Expose
    private BillTo_ billTo;

    /**
     * A boxed Boolean has three states: null leaves the key out of default Gson output, while
     * false is sent explicitly.
     */
    @SerializedName("defaultPaymentProfile")
    @Expose
    private Boolean defaultPaymentProfile;

    @SerializedName("payment")
    @Expose
    private Payment_ payment;

    public BillTo_ getBillTo() {
        return billTo;
    }

    public void setBillTo(BillTo_ billTo) {
        this.billTo = billTo;
    }

    public Payment_ getPayment() {
        return payment;
    }

    public void setPayment(Payment_ payment) {
        this.payment = payment;
    }

    public Boolean getDefaultPaymentProfile() {
        return defaultPaymentProfile;
    }

    public void setDefaultPaymentProfile(Boolean defaultPaymentProfile) {
        this.defaultPaymentProfile = defaultPaymentProfile;
    }
}
