/*
 * Response wrapper for the guest working-hour call, where Content is an array of arrays of slots.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetGuestWorkingHourResponse extends BaseResponse implements Serializable {

    /**
     * Each inner JSON array becomes one inner list. For example, [[a,b],[c]] parses to two lists,
     * of sizes two and one.
     */
    @SerializedName("Content")
    @Expose
    private ArrayList<ArrayList<SlotModel>> content;

    public ArrayList<ArrayList<SlotModel>> getContent() {
        return content;
    }

    public void setContent(ArrayList<ArrayList<SlotModel>> content) {
        this.content = content;
    }
}
