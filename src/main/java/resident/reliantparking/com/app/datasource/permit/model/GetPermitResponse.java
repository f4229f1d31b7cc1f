/*
 * Response wrapper whose "Content" object is a single Permit, with status fields inherited from
 * BaseResponse.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetPermitResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private Permit content;

    public Permit getContent() {
        return content;
    }

    public void setContent(Permit content) {
        this.content = content;
    }

}
