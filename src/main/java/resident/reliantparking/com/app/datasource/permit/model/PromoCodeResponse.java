/*
 * Response wrapper that adds one Content PromoCode, holding the code and its rates, to the common
 * fields from BaseResponse.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class PromoCodeResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private PromoCode content;

    public PromoCode getContent() {
        return content;
    }

    public void setContent(PromoCode content) {
        this.content = content;
    }

}
