/*
 * Holds a reply with a message, an integer status, a string content and an integer limit, which
 * Gson reads from the keys Message, Status, Content and Limit. Besides Java serialization, it can
 * pass between Android components as a Parcelable. writeToParcel writes the four fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package resident.reliantparking.com.app.datasource.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckIsAlreadyPersentLiccenseResponseModel implements Serializable, Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<CheckIsAlreadyPersentLiccenseResponseModel> CREATOR = new Creator<CheckIsAlreadyPersentLiccenseResponseModel>() {
        @Override
        public CheckIsAlreadyPersentLiccenseResponseModel createFromParcel(Parcel in) {
            return new CheckIsAlreadyPersentLiccenseResponseModel(in);
        }

        @Override
        public CheckIsAlreadyPersentLiccenseResponseModel[] newArray(int size) {
            return new CheckIsAlreadyPersentLiccenseResponseModel[size];
        }
    };
    /**
     * Kept fixed so that Java deserialization still accepts bytes written before compatible
     * changes to the fields.
     */
    private final static long serialVersionUID = 4381405525558984854L;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Content")
    @Expose
    private String content;
    @SerializedName("Limit")
    @Expose
    private Integer Limit;

    /**
     * Reads must match writeToParcel one for one. Swapping the status and content lines would read
     * an Integer into the String cast and throw ClassCastException. readValue restores nulls, so
     * absent values stay null.
     */
    protected CheckIsAlreadyPersentLiccenseResponseModel(Parcel in) {
        message = (String) in.readValue(String.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        content = (String) in.readValue(String.class.getClassLoader());
        Limit = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public CheckIsAlreadyPersentLiccenseResponseModel() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }


    public Integer getLimit() {
        return Limit;
    }

    public void setLimit(Integer limit) {
        Limit = limit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(message);
        parcel.writeValue(status);
        parcel.writeValue(content);
        parcel.writeValue(Limit);
    }

    @Override
    public String toString() {
        return "CheckIsAlreadyPersentLiccenseResponseModel{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", content='" + content + '\'' +
                ", Limit=" + Limit +
                '}';
    }
}
