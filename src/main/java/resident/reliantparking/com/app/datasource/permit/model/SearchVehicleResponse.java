/*
 * Gson model of one vehicle search result, filled from the JSON key in each SerializedName and
 * read-only afterwards, since it has only getters.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vehicle found by GetResiedentVehicleSearch.
 */
public class SearchVehicleResponse {

    @SerializedName("PermitTypeDesc")
    @Expose
    private String permitTypeDesc;

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("PermitNumber")
    @Expose
    private String permitNumber;

    @SerializedName("LicensePlate")
    @Expose
    private String licensePlate;

    /**
     * The snake_case field and getter mirror the server key Permit_valid_thru; the Java name can
     * change freely only while this SerializedName stays as it is.
     */
    @SerializedName("Permit_valid_thru")
    @Expose
    private String permit_valid_thru;

    public String getPermitTypeDesc() {
        return permitTypeDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getPermitNumber() {
        return permitNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getPermit_valid_thru() {
        return permit_valid_thru;
    }
}
