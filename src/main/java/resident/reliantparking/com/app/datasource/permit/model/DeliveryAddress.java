/*
 * Plain data holder for a resident's name and property address, with each field mapped to a
 * capitalized JSON key through SerializedName. Gson fills it from JSON and writes it back, and
 * Serializable lets it be passed whole between components.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {

    @SerializedName("ResidentName")
    @Expose
    private String residentName;
    @SerializedName("PropertyAddress")
    @Expose
    private String propertyAddress;
    /**
     * The field name starts with a capital letter, unlike its siblings; its getter and setter
     * still use getUnitName and setUnitName.
     */
    @SerializedName("UnitName")
    @Expose
    private String UnitName;
    @SerializedName("PropertyCity")
    @Expose
    private String propertyCity;
    @SerializedName("PropertyState")
    @Expose
    private String propertyState;
    /**
     * Kept as a String, so any leading zeros in the zip code are preserved.
     */
    @SerializedName("PropertyZipCode")
    @Expose
    private String propertyZipCode;

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getUnitName() { return UnitName; }

    public void setUnitName(String unitName) { UnitName = unitName; }

    public String getPropertyCity() {
        return propertyCity;
    }

    public void setPropertyCity(String propertyCity) {
        this.propertyCity = propertyCity;
    }

    public String getPropertyState() {
        return propertyState;
    }

    public void setPropertyState(String propertyState) {
        this.propertyState = propertyState;
    }

    public String getPropertyZipCode() {
        return propertyZipCode;
    }

    public void setPropertyZipCode(String propertyZipCode) {
        this.propertyZipCode = propertyZipCode;
    }

}
