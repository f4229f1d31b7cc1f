/*
 * Gson and Serializable pair of IDs, a permit ID and a property permit type ID, used as the
 * UnitPermits part of PrintParam.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnitPermits implements Serializable {

    @SerializedName("PermitID")
    @Expose
    private Integer permitID;
    /**
     * The JSON key contains an underscore and must match the payload exactly.
     */
    @SerializedName("Property_PermitTypeID")
    @Expose
    private Integer propertyPermitTypeID;

    /**
     * Sets both IDs in one step; the no-arg form leaves both null.
     */
    public UnitPermits(Integer permitID, Integer propertyPermitTypeID) {
        this.permitID = permitID;
        this.propertyPermitTypeID = propertyPermitTypeID;
    }

    public UnitPermits() {

    }

    public Integer getPermitID() {
        return permitID;
    }

    public void setPermitID(Integer permitID) {
        this.permitID = permitID;
    }

    public Integer getPropertyPermitTypeID() {
        return propertyPermitTypeID;
    }

    public void setPropertyPermitTypeID(Integer propertyPermitTypeID) {
        this.propertyPermitTypeID = propertyPermitTypeID;
    }
}
