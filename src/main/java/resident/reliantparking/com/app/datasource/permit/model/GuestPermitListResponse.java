/*
 * Serializable wrapper whose only field is the Content object carrying a GuestPermitList; it does
 * not extend BaseResponse, so no shared response fields are mapped.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestPermitListResponse implements Serializable {

    @SerializedName("Content")
    @Expose
    private GuestPermitList content;

    public GuestPermitList getContent() {
        return content;
    }

    public void setContent(GuestPermitList content) {
        this.content = content;
    }

}
