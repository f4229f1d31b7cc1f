/*
 * One schedule entry parsed from the working-hour responses: start and end times, a break flag,
 * status, ids and a nested list of WorkingMinute entries. Gson fills each field from the key in
 * its SerializedName. A key absent from the JSON leaves its field null, and this includes the
 * boxed Boolean and Integer fields. The class implements Serializable, but Java serialization
 * succeeds only when every nested value, including each WorkingMinute, is serializable too.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SlotModel implements Serializable, Cloneable {

    /**
     * The start and end times, and their ts counterparts, are kept as raw strings, and this class
     * does not parse them into times.
     */
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("InstantPermitId")
    @Expose
    private String instantPermitId;
    /**
     * This is a boxed Boolean, so it has three states. Unboxing it in a condition such as if
     * (slot.getBreak()) throws NullPointerException when the key was absent.
     */
    @SerializedName("IsBreak")
    @Expose
    private Boolean isBreak;
    /**
     * The Integer fields unbox in the same way, so compare them with equals or check them for null
     * first.
     */
    @SerializedName("PropertyId")
    @Expose
    private Integer propertyId;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("User")
    @Expose
    private String user;
    @SerializedName("WeeklyDayId")
    @Expose
    private Integer weeklyDayId;
    @SerializedName("WorkingHourId")
    @Expose
    private Integer workingHourId;
    @SerializedName("tsStartTime")
    @Expose
    private String tsStartTime;
    @SerializedName("tsEndTime ")
    @Expose
    private String tsEndTime;

    /**
     * The Java name differs from the JSON key lstWorkingMinute. Only the SerializedName key
     * matters for parsing, and code reaches the list through getIstWorkingMinute.
     */
    @SerializedName("lstWorkingMinute")
    @Expose
    private ArrayList<WorkingMinute> istWorkingMinute;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInstantPermitId() {
        return instantPermitId;
    }

    public void setInstantPermitId(String instantPermitId) {
        this.instantPermitId = instantPermitId;
    }

    public Boolean getBreak() {
        return isBreak;
    }

    public void setBreak(Boolean aBreak) {
        isBreak = aBreak;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Integer getWeeklyDayId() {
        return weeklyDayId;
    }

    public void setWeeklyDayId(Integer weeklyDayId) {
        this.weeklyDayId = weeklyDayId;
    }

    public Integer getWorkingHourId() {
        return workingHourId;
    }

    public void setWorkingHourId(Integer workingHourId) {
        this.workingHourId = workingHourId;
    }

    public String getTsEndTime() {
        return tsEndTime;
    }

    public void setTsEndTime(String tsEndTime) {
        this.tsEndTime = tsEndTime;
    }

    public String getTsStartTime() {
        return tsStartTime;
    }

    public void setTsStartTime(String tsStartTime) {
        this.tsStartTime = tsStartTime;
    }

    public ArrayList<WorkingMinute> getIstWorkingMinute() {
        return istWorkingMinute;
    }

    public void setIstWorkingMinute(ArrayList<WorkingMinute> istWorkingMinute) {
        this.istWorkingMinute = istWorkingMinute;
    }
}
