/*
 * Gson and Serializable request body naming one unit permit together with a guest flag.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrintParam implements Serializable {

    @SerializedName("UnitPermits")
    @Expose
    private UnitPermits unitPermits;
    /**
     * Boxed Integer, so the flag goes over the wire as a JSON number rather than a boolean, and
     * under default Gson settings it is omitted while null.
     */
    @SerializedName("IsGuestPermit")
    @Expose
    private Integer isGuestPermit;

    public Integer getIsGuestPermit() {
        return isGuestPermit;
    }

    public void setIsGuestPermit(Integer isGuestPermit) {
        this.isGuestPermit = isGuestPermit;
    }

    public UnitPermits getUnitPermits() {
        return unitPermits;
    }

    public void setUnitPermits(UnitPermits unitPermits) {
        this.unitPermits = unitPermits;
    }
}
