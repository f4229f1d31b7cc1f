/*
 * Holds one property's settings as received in JSON: address and contact fields, logo and branding
 * values, guest and permit options, and the switches, messages and mail lists for fire-lane and
 * my-space violation reporting. Gson fills each field from the exact key named in its
 * @SerializedName annotation, and the @Expose marks count when the Gson instance is built to skip
 * unmarked fields. Every field is a wrapper, String, List or nested model object. A key missing
 * from the JSON therefore leaves null, except for the two mail-ID lists, which start empty.
 * Implementing Serializable lets the object go through Java serialization, provided its nested
 * element types are serializable too.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Property implements Serializable {
    @SerializedName("PropertyName")
    @Expose
    private String propertyName;
    /**
     * Kept as raw text with no parsing here, so any caller that needs a date must parse the string
     * itself.
     */
    @SerializedName("CurrentDate")
    @Expose
    private String CurrentDate;
    @SerializedName("PropertyAddress")
    @Expose
    private String propertyAddress;
    @SerializedName("PropertyCity")
    @Expose
    private String propertyCity;
    @SerializedName("PropertyState")
    @Expose
    private String propertyState;
    @SerializedName("PropertyZipCode")
    @Expose
    private String propertyZipCode;
    @SerializedName("PropertyPhone")
    @Expose
    private String propertyPhone;
    /**
     * Integer rather than int, so a missing key leaves null, and unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("PropertyID")
    @Expose
    private Integer propertyID;

    /**
     * Null when the key is absent, which is a different state from a limit of 0; check for null
     * before using it as a count.
     */
    @SerializedName("GuestDailyLimit")
    @Expose
    private Integer GuestDailyLimit;

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public Integer getGuestDailyLimit() {
        return GuestDailyLimit;
    }

    public void setGuestDailyLimit(Integer guestDailyLimit) {
        GuestDailyLimit = guestDailyLimit;
    }

    /**
     * Starts null, unlike the fire-lane and my-space mail lists below, so callers must null-check
     * before iterating when the key may be missing.
     */
    @SerializedName("PropertyManagerEmails")
    @Expose
    private List<String> propertyManagerEmails = null;


    @SerializedName("PropertyAddress2")
    @Expose
    private String PropertyAddress2;

    @SerializedName("LogoURL")
    @Expose
    private String LogoURL;

    @SerializedName("LogoPath")
    @Expose
    private String LogoPath;

    /**
     * Reached through two accessor pairs, getAppLogoBackgroundColor/setAppLogoBackgroundColor and
     * getAppLogoBackGroundColour/setAppLogoBackGroundColour. Both pairs touch this one field, so a
     * value set through either is returned by both getters.
     */
    @SerializedName("AppLogoBackGroundColour")
    @Expose
    private String AppLogoBackGroundColour;

    public String getPropertyAddress2() {
        return PropertyAddress2;
    }

    public void setPropertyAddress2(String propertyAddress2) {
        PropertyAddress2 = propertyAddress2;
    }

    /**
     * The field shares its name with its element type. The generic argument still resolves to the
     * type because it sits in a type context. Starts null when the key is absent.
     */
    @SerializedName("PropertyLocation")
    @Expose
    private List<PropertyLocation> PropertyLocation = null;

    public List<PropertyLocation> getPropertyLocation() {
        return PropertyLocation;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show through
     * getPropertyLocation.
     */
    public void setPropertyLocation(List<PropertyLocation> propertyLocation) {
        PropertyLocation = propertyLocation;
    }

    public List<String> getPropertyManagerEmails() {
        return propertyManagerEmails;
    }

    public void setPropertyManagerEmails(List<String> propertyManagerEmails) {
        this.propertyManagerEmails = propertyManagerEmails;
    }


    /**
     * The JSON key is spelled PropertManagerContact, and Gson matches keys exactly. A response
     * that only carries a PropertyManagerContact key leaves this field null.
     */
    @SerializedName("PropertManagerContact")
    @Expose
    private PropertyManagerContact propertyManagerContact;

    /**
     * Like every Boolean flag in this class, null when the key is absent. Writing if
     * (getArchive()) throws on null, whereas Boolean.TRUE.equals(getArchive()) treats null as
     * false.
     */
    @SerializedName("Archive")
    @Expose
    private Boolean archive;

    @SerializedName("AllowFireLaneViolation")
    @Expose
    private Boolean allowFireLaneViolation;

    @SerializedName("AllowMySpaceViolation")
    @Expose
    private Boolean allowMySpaceViolation;

    @SerializedName("FireLaneReportedTime")
    @Expose
    private String fireLaneReportedTime;

    @SerializedName("FireLaneLocation")
    @Expose
    private String fireLaneLocation;

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public String getLogoURL() {
        return LogoURL;
    }

    public void setLogoURL(String logoURL) {
        LogoURL = logoURL;
    }

    /**
     * Initialised to an empty list. When Gson creates the object through the implicit no-argument
     * constructor and the key is absent, getFireLaneMailIDs returns an empty list rather than
     * null. A key present with a JSON null still replaces it with null.
     */
    @SerializedName("FireLaneMailIDs")
    @Expose
    private List<String> fireLaneMailIDs = new ArrayList<>();

    /**
     * Same empty-list default and null behaviour as fireLaneMailIDs.
     */
    @SerializedName("MySpaceMailIDs")
    @Expose
    private List<String> mySpaceMailIDs = new ArrayList<>();


    @SerializedName("PropertyGuestName")
    @Expose
    private String PropertyGuestName;

    @SerializedName("PropertyFirelane")
    @Expose
    private String PropertyFirelane;

    @SerializedName("ViolationReportingMessage")
    @Expose
    private String ViolationReportingMessage;

    @SerializedName("AllowMySpaceViolationMessage")
    @Expose
    private String AllowMySpaceViolationMessage;

    @SerializedName("EmailSupport")
    @Expose
    private String EmailSupport;

    @SerializedName("AllowResidentsVehicleSearch")
    @Expose
    private Boolean allowResidentsVehicleSearch;

    @SerializedName("GuestPermitMessage")
    @Expose
    private String GuestPermitMessage;

    @SerializedName("AllowNoPlate")
    @Expose
    private Boolean AllowNoPlate;

    @SerializedName("GuestPermitPrintingRequired")
    @Expose
    private Boolean GuestPermitPrintingRequired;

    @SerializedName("AppLogoUrl")
    @Expose
    private String AppLogoUrl;

    @SerializedName("ShowHideUploadDocument")
    @Expose
    private Boolean ShowHideUploadDocument;

    /**
     * Text value kept apart from the allowMySpaceViolation Boolean flag. Nothing in this class
     * derives either one from the other.
     */
    @SerializedName("MySpaceViolation")
    @Expose
    private String mySpaceViolation;

    public String getMySpaceViolation() {
        return mySpaceViolation;
    }

    public void setMySpaceViolation(String mySpaceViolation) {
        this.mySpaceViolation = mySpaceViolation;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getPropertyCity() {
        return propertyCity;
    }

    public void setPropertyCity(String propertyCity) {
        this.propertyCity = propertyCity;
    }

    public String getPropertyState() {
        return propertyState;
    }

    public void setPropertyState(String propertyState) {
        this.propertyState = propertyState;
    }

    public String getPropertyZipCode() {
        return propertyZipCode;
    }

    public void setPropertyZipCode(String propertyZipCode) {
        this.propertyZipCode = propertyZipCode;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public Integer getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(Integer propertyID) {
        this.propertyID = propertyID;
    }

    public PropertyManagerContact getPropertyManagerContact() {
        return propertyManagerContact;
    }

    public void setPropertyManagerContact(PropertyManagerContact propertyManagerContact) {
        this.propertyManagerContact = propertyManagerContact;
    }

    public Boolean getArchive() {
        return archive;
    }

    public void setArchive(Boolean archive) {
        this.archive = archive;
    }

    public Boolean getAllowFireLaneViolation() {
        return allowFireLaneViolation;
    }

    public void setAllowFireLaneViolation(Boolean allowFireLaneViolation) {
        this.allowFireLaneViolation = allowFireLaneViolation;
    }

    public Boolean getAllowMySpaceViolation() {
        return allowMySpaceViolation;
    }

    public void setAllowMySpaceViolation(Boolean allowMySpaceViolation) {
        this.allowMySpaceViolation = allowMySpaceViolation;
    }

    /**
     * Returns the live list, not a copy. Adding to or removing from the result changes this
     * object's state.
     */
    public List<String> getFireLaneMailIDs() {
        return fireLaneMailIDs;
    }

    /**
     * Replaces the list reference, including the empty default. Passing null makes
     * getFireLaneMailIDs return null.
     */
    public void setFireLaneMailIDs(List<String> fireLaneMailIDs) {
        this.fireLaneMailIDs = fireLaneMailIDs;
    }

    /**
     * Returns the live list in the same way as getFireLaneMailIDs.
     */
    public List<String> getMySpaceMailIDs() {
        return mySpaceMailIDs;
    }

    public void setMySpaceMailIDs(List<String> mySpaceMailIDs) {
        this.mySpaceMailIDs = mySpaceMailIDs;
    }

    public String getFireLaneReportedTime() {
        return fireLaneReportedTime;
    }

    public void setFireLaneReportedTime(String fireLaneReportedTime) {
        this.fireLaneReportedTime = fireLaneReportedTime;
    }

    public String getFireLaneLocation() {
        return fireLaneLocation;
    }

    public void setFireLaneLocation(String fireLaneLocation) {
        this.fireLaneLocation = fireLaneLocation;
    }

    public String getPropertyGuestName() {
        return PropertyGuestName;
    }

    public void setPropertyGuestName(String propertyGuestName) {
        PropertyGuestName = propertyGuestName;
    }

    public String getPropertyFirelane() {
        return PropertyFirelane;
    }

    public void setPropertyFirelane(String propertyFirelane) {
        PropertyFirelane = propertyFirelane;
    }

    public String getViolationReportingMessage() {
        return ViolationReportingMessage;
    }

    public void setViolationReportingMessage(String violationReportingMessage) {
        ViolationReportingMessage = violationReportingMessage;
    }

    public String getAllowMySpaceViolationMessage() {
        return AllowMySpaceViolationMessage;
    }

    public void setAllowMySpaceViolationMessage(String allowMySpaceViolationMessage) {
        AllowMySpaceViolationMessage = allowMySpaceViolationMessage;
    }

    public String getEmailSupport() {
        return EmailSupport;
    }

    public void setEmailSupport(String emailSupport) {
        EmailSupport = emailSupport;
    }

    public Boolean getAllowResidentsVehicleSearch() {
        return allowResidentsVehicleSearch;
    }

    public void setAllowResidentsVehicleSearch(Boolean allowResidentsVehicleSearch) {
        this.allowResidentsVehicleSearch = allowResidentsVehicleSearch;
    }

    public String getGuestPermitMessage() {
        return GuestPermitMessage;
    }

    public void setGuestPermitMessage(String guestPermitMessage) {
        GuestPermitMessage = guestPermitMessage;
    }

    /**
     * Returns the raw Boolean, so a missing AllowNoPlate key comes back as null rather than false.
     */
    public Boolean getAllowNoPlate() {
        return AllowNoPlate;
    }

    public void setAllowNoPlate(Boolean allowNoPlate) {
        AllowNoPlate = allowNoPlate;
    }

    public Boolean getGuestPermitPrintingRequired() {
        return GuestPermitPrintingRequired;
    }

    public void setGuestPermitPrintingRequired(Boolean guestPermitPrintingRequired) {
        GuestPermitPrintingRequired = guestPermitPrintingRequired;
    }

    public String getAppLogoUrl() {
        return AppLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        AppLogoUrl = appLogoUrl;
    }

    /**
     * Same field as getAppLogoBackGroundColour below. Both getters always return the same value.
     */
    public String getAppLogoBackgroundColor() {
        return AppLogoBackGroundColour;
    }

    /**
     * Writes the same field as setAppLogoBackGroundColour. Whichever setter runs last wins.
     */
    public void setAppLogoBackgroundColor(String appLogoBackgroundColor) {
        AppLogoBackGroundColour = appLogoBackgroundColor;
    }

    public Boolean getShowHideUploadDocument() {
        return ShowHideUploadDocument;
    }

    public void setShowHideUploadDocument(Boolean showHideUploadDocument) {
        ShowHideUploadDocument = showHideUploadDocument;
    }

    public String getAppLogoBackGroundColour() {
        return AppLogoBackGroundColour;
    }

    public void setAppLogoBackGroundColour(String appLogoBackGroundColour) {
        AppLogoBackGroundColour = appLogoBackGroundColour;
    }
}
