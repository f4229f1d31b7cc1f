/*
 * Billing details in the authorize package: name, address and phone number, each mapped by
 * @SerializedName to a JSON key. It differs from BillTo by adding phoneNumber and having no
 * company field, and PaymentProfile_ embeds it under billTo.
 */
package resident.reliantparking.com.app.datasource.payment.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillTo_ implements Serializable {

    /**
     * Every field defaults to an empty string, so a fresh instance serializes all eight keys with
     * empty values instead of omitting them.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName = "";

    @SerializedName("lastName")
    @Expose
    private String lastName = "";

    @SerializedName("address")
    @Expose
    private String address = "";

    @SerializedName("city")
    @Expose
    private String city = "";

    @SerializedName("state")
    @Expose
    private String state = "";

    @SerializedName("zip")
    @Expose
    private String zip = "";

    @SerializedName("country")
    @Expose
    private String country = "";

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber = "";

    /**
     * Gson ignores these accessors and uses the field annotations, so renaming the methods does
     * not change the JSON.
     */
    public String getaFirstName() {
        return firstName;
    }

    public void setaFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getbLastName() {
        return lastName;
    }

    public void setbLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getdAddress() {
        return address;
    }

    public void setdAddress(String address) {
        this.address = address;
    }

    public String geteCity() {
        return city;
    }

    public void seteCity(String city) {
        this.city = city;
    }

    public String getfState() {
        return state;
    }

    public void setfState(String state) {
        this.state = state;
    }

    public String getgZip() {
        return zip;
    }

    public void setgZip(String zip) {
        this.zip = zip;
    }

    public String gethCountry() {
        return country;
    }

    public void sethCountry(String country) {
        this.country = country;
    }

    public String getHphoneNumber() {
        return phoneNumber;
    }

    /**
     * Calling this with null removes phoneNumber from default Gson output rather than sending it
     * empty.
     */
    public void setHphoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
