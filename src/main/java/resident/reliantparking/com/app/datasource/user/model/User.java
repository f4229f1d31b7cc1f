/*
 * Gson model of a resident, exchanged with the server and Serializable so it can be put into an
 * Intent or Bundle. A no-argument instance is filled through setters, and User(Integer accessCode)
 * starts one that carries only the access code. Id and MoveInDate have getters only, so the app
 * cannot change them. ApplicationVersion and DeviceType have setters only, so they are written for
 * requests and never read back here.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A resident: the UserDetails of the login content and the body of CreateProfile and UpdateProfile. UserName and Password travel Base64-encoded.
 */
public class User implements Serializable {

    /**
     * Boxed and without a setter: it is null on any User built on the device and gets a value only
     * when Gson fills it from a reply.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("LastName")
    @Expose
    private String lastName;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("PhoneType")
    @Expose
    private String phoneType;

    @SerializedName("UserName")
    @Expose
    private String userName;

    /**
     * Holds whatever setPassword is given; nothing in this class encodes it, so callers must
     * encode the value before setting it.
     */
    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("PushToken")
    @Expose
    private String pushToken;

    @SerializedName("ApplicationVersion")
    @Expose
    private String applicationVersion;

    @SerializedName("DeviceType")
    @Expose
    private String deviceType;

    /**
     * Boxed Integer that is null on a User built without an access code, so unboxing it without a
     * check would throw.
     */
    @SerializedName("AccessCode")
    @Expose
    private Integer accessCode;

    @SerializedName("MoveInDate")
    @Expose
    private String moveInDate;

    /**
     * May be null when the server omits it; compare it with Boolean.TRUE, as the dashboard switch
     * does, instead of unboxing it.
     */
    @SerializedName("TextNotification")
    @Expose
    private Boolean textNotification;

    public User() {
    }

    public User(Integer accessCode) {
        this.accessCode = accessCode;
    }

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getAccessCode() {
        return accessCode;
    }

    public String getMoveInDate() {
        return moveInDate;
    }

    public Boolean getTextNotification() {
        return textNotification;
    }

    public void setTextNotification(Boolean textNotification) {
        this.textNotification = textNotification;
    }

}
