package resident.reliantparking.com.app.datasource.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import resident.reliantparking.com.app.common.BaseResponse;

/**
 * Reply of GetAlerts: the resident's notifications; also the copy kept on the device.
 */
public class NotificationResponse extends BaseResponse {

    /**
     * Null when the reply has no Content; check it before looping.
     */
    @SerializedName("Content")
    @Expose
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    /**
     * Replaces the whole list; the on-device copy holds whatever is set here.
     */
    public void setContent(List<Content> content) {
        this.content = content;
    }
}
