/*
 * Response wrapper whose "Content" object is parsed into an OrderCheckOut; toString prints only
 * the content, not the inherited BaseResponse fields.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetOrderCheckOutResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private OrderCheckOut content;

    public OrderCheckOut getContent() {
        return content;
    }

    public void setContent(OrderCheckOut content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "GetOrderCheckOutResponse{" +
                "content=" + content +
                '}';
    }
}
