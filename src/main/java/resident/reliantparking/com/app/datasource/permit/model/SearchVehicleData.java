/*
 * Response wrapper that adds a Content list of SearchVehicleResponse entries to the BaseResponse
 * fields; the list starts empty, so an absent key still yields an empty result.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.app.common.BaseResponse;

public class SearchVehicleData extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private List<SearchVehicleResponse> content = new ArrayList<>();

    public List<SearchVehicleResponse> getContent() {
        return content;
    }

    public void setContent(List<SearchVehicleResponse> content) {
        this.content = content;
    }
}
