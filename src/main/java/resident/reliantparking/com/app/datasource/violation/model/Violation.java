/*
 * Gson model of a report the resident fills in; each setter fills one JSON field, and fields left
 * unset stay null. Being Serializable lets an unfinished report be put into an Intent or Bundle.
 * hasInput tells whether discarding the report would lose anything the resident entered.
 */
package resident.reliantparking.com.app.datasource.violation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A violation report or fire-lane cancellation: body of UpdateFireLaneReport and CancelFireLaneReport. ImagePath is a file on the device.
 */
public class Violation implements Serializable {

    @SerializedName("Subject")
    @Expose
    private String subject;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("LicensePlate")
    @Expose
    private String licensePlate;

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Whether leaving the report would lose something: a non-blank message or a photo. */
    public boolean hasInput() {
        // A message made only of spaces counts as empty, while any non-null imagePath counts as
        // input; for example, message "  " with no photo gives false, and message null with a
        // photo path gives true.
        return (message != null && message.trim().length() > 0) || imagePath != null;
    }
}
