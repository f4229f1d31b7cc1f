/*
 * Carries a license plate and two date strings as a JSON request body: the setters fill the
 * fields, then Gson writes each one under the capitalized key given in its @SerializedName.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckIsAlreadyPersentLiccenseRequestModel implements Serializable {
    /**
     * Dates are plain strings that are sent exactly as set; no format is checked or parsed here.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String ExpiryDate;
    @SerializedName("EffectiveDate")
    @Expose
    private String EffectiveDate;
    @SerializedName("LicensePlate")
    @Expose
    private String LicensePlate;

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }
}
