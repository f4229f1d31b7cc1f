/*
 * Request body that identifies a guest permit for deletion; the value held in guestPermitNumber is
 * sent under the JSON key "guestPermitId".
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeletePermitParam implements Serializable {

    /**
     * The Java name differs from the JSON key, so renaming the field does not change the request.
     */
    @SerializedName("guestPermitId")
    @Expose
    private String guestPermitNumber;
    @SerializedName("active")
    @Expose
    private String active;

    /**
     * Sets only the permit number, so active stays null until a setter runs, and Gson leaves null
     * fields out of its output by default.
     */
    public DeletePermitParam( String permitNumber) {
        this.guestPermitNumber = permitNumber;
    }

    public String getGuestPermitNumber() {
        return guestPermitNumber;
    }

    public void setGuestPermitNumber(String guestPermitNumber) {
        this.guestPermitNumber = guestPermitNumber;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = "true";
    }
}
