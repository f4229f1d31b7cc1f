/*
 * Extends BaseResponse with a Content member that Gson reads into a LoginContent; the field stays
 * null when the reply has no Content key.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetLoginResponse extends BaseResponse implements Serializable {

    @SerializedName("Content")
    @Expose
    private LoginContent content;

    public LoginContent getContent() {
        return content;
    }

    public void setContent(LoginContent content) {
        this.content = content;
    }
}
