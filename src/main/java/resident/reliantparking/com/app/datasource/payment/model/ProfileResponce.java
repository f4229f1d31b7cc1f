/*
 * Gson model of the gateway's customer-profile reply: Messages holds the result and its texts, and
 * ProfileRes holds the profile id and saved cards. Both are read-only and stay null when the reply
 * leaves them out.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.datasource.payment.model.authorize.Messages;
import resident.reliantparking.com.app.datasource.payment.model.authorize.ProfileRes;

/**
 * The gateway's reply to getCustomerProfileRequest: its result and the customer profile.
 */
public class ProfileResponce {

    @SerializedName("messages")
    @Expose
    private Messages messages;
    @SerializedName("profile")
    @Expose
    private ProfileRes profile;

    public Messages getMessages() {
        return messages;
    }

    public ProfileRes getProfile() {
        return profile;
    }
}
