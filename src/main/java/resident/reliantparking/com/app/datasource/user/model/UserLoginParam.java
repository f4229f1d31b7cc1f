/*
 * Gson request body for the login and password calls; each setter fills one JSON field, and any
 * field left unset stays null. The password has a setter but no getter, and toString leaves it
 * out, so printing this object does not reveal it.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Login, ForgotPassword and ResetPassword; the user name and password travel Base64-encoded.
 */
public class UserLoginParam {

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("ApplicationVersion")
    @Expose
    private String applicationVersion;

    @SerializedName("DeviceType")
    @Expose
    private String deviceType;

    /**
     * LoginActivity always fills this, even when no push token has arrived yet.
     */
    @SerializedName("PushToken")
    @Expose
    private String pushToken;


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    @Override
    public String toString() {
        // Lists every field except the password; fields that were never set print as null.
        return "UserLoginParam{username=" + username + ", applicationVersion=" + applicationVersion
                + ", deviceType=" + deviceType + ", pushToken=" + pushToken + "}";
    }
}
