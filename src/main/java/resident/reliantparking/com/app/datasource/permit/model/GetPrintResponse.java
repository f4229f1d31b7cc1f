/*
 * Response wrapper whose "Content" object is parsed into a Print, with status fields inherited
 * from BaseResponse.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetPrintResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private Print content;

    public Print getContent() {
        return content;
    }

    public void setContent(Print content) {
        this.content = content;
    }

}
