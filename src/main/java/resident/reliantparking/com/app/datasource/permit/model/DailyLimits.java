/*
 * Response wrapper whose "Content" object is parsed into DailyModelData, with the other response
 * fields inherited from BaseResponse.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class DailyLimits extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private DailyModelData dailyModelData;

    public DailyModelData getDailyModelData() {
        return dailyModelData;
    }

    public void setDailyModelData(DailyModelData dailyModelData) {
        this.dailyModelData = dailyModelData;
    }

    @Override
    public String toString() {
        return "DailyLimits{" +
                "dailyModelData=" + dailyModelData +
                '}';
    }
}
