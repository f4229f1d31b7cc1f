/*
 * Gson model of the rules and FAQ reply: BaseResponse supplies Status and Message, and Content
 * adds the page address as a string.
 */
package resident.reliantparking.com.app.datasource.faqsrulesconditions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

/**
 * Reply of GetParkingRulesAndFaq: the URL of the page to show.
 */
public class Data extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * Uses the getters because status and message are private to BaseResponse.
     */
    @Override
    public String toString() {
        return "Data{status=" + getStatus() + ", message=" + getMessage() + ", content=" + content + "}";
    }
}
