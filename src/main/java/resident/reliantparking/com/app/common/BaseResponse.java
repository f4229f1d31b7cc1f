package resident.reliantparking.com.app.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope every server reply carries: a Status (1 success, 0 refused) and a Message. Subclasses
 * add their own Content.
 */
public class BaseResponse implements Serializable {

    /**
     * Boxed, so null when the reply has no Status; unboxing it for a comparison with 1 then
     * throws.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("Message")
    @Expose
    private String message;

    public BaseResponse() {
    }

    /**
     * Lets a reply be built locally with the same Status and Message rules as one from the server.
     */
    public BaseResponse(Integer status, String message) {
        this.status = status;
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }
}
