/*
 * Adds the violation, read from and written to the JSON key Content, to the shared base response
 * fields such as the status the repository checks.
 */
package resident.reliantparking.com.app.datasource.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class ViolationResponse extends BaseResponse {
    @SerializedName("Content")
    @Expose
    private Violation content;


    public Violation getContent() {
        return content;
    }

    public void setContent(Violation content) {
        this.content = content;
    }

}
