/*
 * Response wrapper for the instant-permit working-hour call: the JSON Content array becomes a list
 * of SlotModel.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetAmenitySlotResponse extends BaseResponse implements Serializable {

    /**
     * Null, not empty, when the reply has no Content key, so check it before iterating.
     */
    @SerializedName("Content")
    @Expose
    private ArrayList<SlotModel> content;

    public ArrayList<SlotModel> getContent() {
        return content;
    }

    public void setContent(ArrayList<SlotModel> content) {
        this.content = content;
    }
}
