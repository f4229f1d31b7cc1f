package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No accessors are defined, so after Gson fills messages and profile they can only be read by
 * reflection.
 */
public class GetProfileResponce {

    @SerializedName("messages")
    @Expose
    private Messages messages;
    @SerializedName("profile")
    @Expose
    private ProfileRes profile;
}
