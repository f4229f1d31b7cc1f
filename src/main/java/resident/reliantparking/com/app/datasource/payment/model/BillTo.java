/*
 * Carries billing name and address fields that Gson maps one-to-one to the JSON keys in each
 * @SerializedName, and TransactionRequest embeds one under billTo. The class holds no logic: each
 * getter and setter reads or writes its field directly.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillTo implements Serializable {

    /**
     * Each field starts as an empty string rather than null, so an untouched BillTo still emits
     * every key with an empty value, since Gson skips only null fields by default.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName = "";

    @SerializedName("lastName")
    @Expose
    private String lastName="";

    @SerializedName("company")
    @Expose
    private String company = "";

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

    /**
     * Gson does not use these accessors because it reads fields reflectively, so renaming them
     * leaves the JSON unchanged.
     */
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Setting null removes the country key from default Gson output instead of sending an empty
     * string.
     */
    public void setCountry(String country) {
        this.country = country;
    }
}
