/*
 * Holds a payment section that Gson writes as an object containing only opaqueData.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Payment implements Serializable {

    /**
     * Starts non-null, so callers can set its contents through getOpaqueData().
     */
    @SerializedName("opaqueData")
    @Expose
    private OpaqueData opaqueData = new OpaqueData();

    public OpaqueData getOpaqueData() {
        return opaqueData;
    }

    public void setOpaqueData(OpaqueData opaqueData) {
        this.opaqueData = opaqueData;
    }
}
