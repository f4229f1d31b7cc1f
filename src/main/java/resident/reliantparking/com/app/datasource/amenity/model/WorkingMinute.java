/*
 * Gson model of one slot of an amenity's working hour, filled from StartTime, EndTime and Status.
 * It has no setters, so its values come only from the parsed reply.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A quarter hour of an amenity working hour and whether it is "Available".
 */
public class WorkingMinute implements Serializable {

    /**
     * Times stay as the server's strings; nothing here parses them or checks their format.
     */
    @SerializedName("StartTime")
    @Expose
    private String startTime;

    @SerializedName("EndTime")
    @Expose
    private String endTime;

    @SerializedName("Status")
    @Expose
    private String status;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
