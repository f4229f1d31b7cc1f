/*
 * Read or written by Gson as one payment profile entry with billing details, a profile id, a
 * customer type, a default flag and payment data. Unlike PaymentProfile_, it uses the BillTo class
 * from the parent package and adds customerPaymentProfileId and customerType.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.datasource.payment.model.BillTo;
import resident.reliantparking.com.app.datasource.payment.model.Payment_;

public class PaymentProfiles_ {

    /**
     * All fields start null: when parsing, a key absent from the JSON leaves its field null, and
     * when writing, Gson omits null fields by default.
     */
    @SerializedName("billTo")
    @Expose
    private BillTo billTo;
    @SerializedName("customerPaymentProfileId")
    @Expose
    private String customerPaymentProfileId;
    @SerializedName("customerType")
    @Expose
    private String customerType;
    /**
     * Boxed, so a missing flag reads as null, and unboxing it to boolean without a check throws a
     * NullPointerException.
     */
    @SerializedName("defaultPaymentProfile")
    @Expose
    private Boolean defaultPaymentProfile;
    @SerializedName("payment")
    @Expose
    private Payment_ payment;

    public BillTo getBillTo() {
        return billTo;
    }

    public void setBillTo(BillTo billTo) {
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

    public String getCustomerPaymentProfileId() {
        return customerPaymentProfileId;
    }

    public void setCustomerPaymentProfileId(String customerPaymentProfileId) {
        this.customerPaymentProfileId = customerPaymentProfileId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

}
