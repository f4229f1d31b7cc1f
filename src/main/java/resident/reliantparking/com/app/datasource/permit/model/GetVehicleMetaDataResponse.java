/*
 * Response wrapper that adds one Content object of type VehicleMetaData to the fields inherited
 * from BaseResponse, read through getContent after Gson fills it.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetVehicleMetaDataResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private VehicleMetaData content;

    public VehicleMetaData getContent() {
        return content;
    }

    public void setContent(VehicleMetaData content) {
        this.content = content;
    }

}
