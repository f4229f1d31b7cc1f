/*
 * Response wrapper whose "Content" object is parsed into a PermitContent, with status fields
 * inherited from BaseResponse.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetPermitListResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private PermitContent content;

    public PermitContent getContent() {
        return content;
    }

    public void setContent(PermitContent content) {
        this.content = content;
    }

}
