/*
 * Customer profile sent when a profile is created. The caller sets the description, email and
 * payment profiles, there are no getters, and Gson writes these fields under the names shown.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer profile a saved card is created under.
 */
public class Profile implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * A single PaymentProfiles object, unlike the list that ProfileRes reads from a reply.
     */
    @SerializedName("paymentProfiles")
    @Expose
    private PaymentProfiles paymentProfiles;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPaymentProfiles(PaymentProfiles paymentProfiles) {
        this.paymentProfiles = paymentProfiles;
    }
}
