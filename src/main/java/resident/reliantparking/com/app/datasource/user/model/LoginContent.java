/*
 * Holds what a login reply carries: the user token, user and property details, unit and building
 * identity, guest permit counts and limits, notification counts, renewal permits, resident details
 * and two lists of InstantPermitType. Gson fills the fields from the keys in each @SerializedName
 * through the implicit no-argument constructor. As a result, the four initialised lists stay empty
 * when their key is missing but become null when the JSON sends null. Callers read values back
 * through plain getters, and the class derives nothing. clone gives a shallow copy, so a clone
 * shares its lists and nested objects with the original.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.app.datasource.permit.model.Permit;

/**
 * Java serialization of an instance succeeds only if every non-null nested object, such as the
 * User, Property, Permit and ResidentDetails values, is itself serializable.
 */
public class LoginContent implements Serializable, Cloneable {


    /**
     * Both permit-type lists use the same InstantPermitType class; they differ only in the JSON
     * key they are read from.
     */
    @SerializedName("AmenityInstantPermitType")
    @Expose
    private List<InstantPermitType> AmenityInstantPermitType = new ArrayList<>();
    @SerializedName("InstantPermitType")
    @Expose
    private List<InstantPermitType> instantPermitType = new ArrayList<>();
    @SerializedName("ResidentDetails")
    @Expose
    private List<ResidentDetails> residentDetails = new ArrayList<>();
    /**
     * Gson reads an Object-typed field by the shape of the JSON, here and for ParkingFAQs,
     * ParkingRules and TermsAndConditions. A string becomes String, a number Double, true or false
     * Boolean, an object a map and an array a list. So 5 arrives as 5.0, and callers must check
     * the type before casting.
     */
    @SerializedName("ActionType")
    @Expose
    private Object ActionType;
    @SerializedName("BuildingId")
    @Expose
    private Integer buildingId;
    @SerializedName("BuildingName")
    @Expose
    private String buildingName;
    /**
     * Count and limit fields are boxed and stored as sent. Nothing here compares, for example,
     * GuestDailyOrderedPermit with GuestDaliyUnitLimit; that comparison belongs to callers, who
     * must handle null first.
     */
    @SerializedName("DailyGuestPropPermitCnt")
    @Expose
    private Integer DailyGuestPropPermitCnt;
    @SerializedName("GuestDaliyUnitLimit")
    @Expose
    private Integer GuestDaliyUnitLimit;

    @SerializedName("GuestDailyOrderedPermit")
    @Expose
    private Integer GuestDailyOrderedPermit;
    @SerializedName("GuestAvailablePermitCount")
    @Expose
    private Integer guestAvailablePermitCount;
    @SerializedName("GuestTotalPermitCount")
    @Expose
    private Integer GuestTotalPermitCount;
    /**
     * This Boolean and the other flags here (IsUnitBlocked, ShowGuestOnly, ShowResidentOnly,
     * SuperUser) are null when absent. Boolean.TRUE.equals reads null as false, while unboxing
     * null throws.
     */
    @SerializedName("IsMoveInUser")
    @Expose
    private Boolean isMoveInUser;
    @SerializedName("IsUnitBlocked")
    @Expose
    private Boolean isUnitBlocked;

    public Integer getDailyGuestPropPermitCnt() {
        return DailyGuestPropPermitCnt;
    }

    public void setDailyGuestPropPermitCnt(Integer dailyGuestPropPermitCnt) {
        DailyGuestPropPermitCnt = dailyGuestPropPermitCnt;
    }

    public Integer getGuestDaliyUnitLimit() {
        return GuestDaliyUnitLimit;
    }

    public void setGuestDaliyUnitLimit(Integer guestDaliyUnitLimit) {
        GuestDaliyUnitLimit = guestDaliyUnitLimit;
    }

    public Integer getGuestDailyOrderedPermit() {
        return GuestDailyOrderedPermit;
    }

    public void setGuestDailyOrderedPermit(Integer guestDailyOrderedPermit) {
        GuestDailyOrderedPermit = guestDailyOrderedPermit;
    }

    /**
     * Declared after the accessors above. Gson maps fields by reflection, so declaration order has
     * no effect on parsing.
     */
    @SerializedName("NewAlertNotificationCount")
    @Expose
    private Integer NewAlertNotificationCount;
    @SerializedName("NotificationCount")
    @Expose
    private Integer notificationCount;
    @SerializedName("ParkingFAQs")
    @Expose
    private Object ParkingFAQs;
    @SerializedName("ParkingRules")
    @Expose
    private Object ParkingRules;
    @SerializedName("TermsAndConditions")
    @Expose
    private Object TermsAndConditions;
    /**
     * Nested objects are read with their own classes' mappings. A missing key leaves the reference
     * null, so chained calls on getProperty() or getUser() need a null check.
     */
    @SerializedName("PropertyDetails")
    @Expose
    private Property property;
    @SerializedName("RenewalList")
    @Expose
    private List<Permit> renewalList = new ArrayList<>();

    @SerializedName("ShowGuestOnly")
    @Expose
    private Boolean showGuestOnly;
    @SerializedName("ShowResidentOnly")
    @Expose
    private Boolean showResidentOnly;
    @SerializedName("SuperUser")
    @Expose
    private Boolean superUser;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("UnitName")
    @Expose
    private String unitName;
    @SerializedName("UnitParkingSpaces")
    @Expose
    private String UnitParkingSpaces;
    @SerializedName("UserDetails")
    @Expose
    private User user;
    @SerializedName("UserToken")
    @Expose
    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getGuestAvailablePermitCount() {
        return guestAvailablePermitCount;
    }

    public void setGuestAvailablePermitCount(Integer guestAvailablePermitCount) {
        this.guestAvailablePermitCount = guestAvailablePermitCount;
    }

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    /**
     * Returns the live list, not a copy. Adding or removing items changes this object, and any
     * clone too, because clone shares the same list.
     */
    public List<Permit> getRenewalList() {
        return renewalList;
    }

    /**
     * Stores the caller's list reference as is and accepts null; later changes to that list show
     * through this object.
     */
    public void setRenewalList(List<Permit> renewalList) {
        this.renewalList = renewalList;
    }

    public Boolean getShowGuestOnly() {
        return showGuestOnly;
    }

    public void setShowGuestOnly(Boolean showGuestOnly) {
        this.showGuestOnly = showGuestOnly;
    }

    public Boolean getShowResidentOnly() {
        return showResidentOnly;
    }

    public void setShowResidentOnly(Boolean showResidentOnly) {
        this.showResidentOnly = showResidentOnly;
    }

    public Boolean getMoveInUser() {
        return isMoveInUser;
    }

    public void setMoveInUser(Boolean moveInUser) {
        isMoveInUser = moveInUser;
    }

    public Boolean getSuperUser() {
        return superUser;
    }

    public void setSuperUser(Boolean superUser) {
        this.superUser = superUser;
    }

    public Boolean getUnitBlocked() {
        return isUnitBlocked;
    }

    public void setUnitBlocked(Boolean unitBlocked) {
        isUnitBlocked = unitBlocked;
    }

    public String getUnitParkingSpaces() {
        return UnitParkingSpaces;
    }

    public void setUnitParkingSpaces(String unitParkingSpaces) {
        UnitParkingSpaces = unitParkingSpaces;
    }

    /**
     * Calls Object.clone, which works because the class is Cloneable. It copies field references
     * only, so a clone's lists, User and Property are the same objects as the original's.
     * Reassigning a field on one copy leaves the other untouched.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getGuestTotalPermitCount() {
        return GuestTotalPermitCount;
    }

    public void setGuestTotalPermitCount(Integer guestTotalPermitCount) {
        GuestTotalPermitCount = guestTotalPermitCount;
    }

    public Object getParkingRules() {
        return ParkingRules;
    }

    public void setParkingRules(Object parkingRules) {
        ParkingRules = parkingRules;
    }

    public Object getTermsAndConditions() {
        return TermsAndConditions;
    }

    public void setTermsAndConditions(Object termsAndConditions) {
        TermsAndConditions = termsAndConditions;
    }

    public Object getParkingFAQs() {
        return ParkingFAQs;
    }

    public void setParkingFAQs(Object parkingFAQs) {
        ParkingFAQs = parkingFAQs;
    }

    public Object getActionType() {
        return ActionType;
    }

    public void setActionType(Object actionType) {
        ActionType = actionType;
    }

    public Integer getNewAlertNotificationCount() {
        return NewAlertNotificationCount;
    }

    public void setNewAlertNotificationCount(Integer newAlertNotificationCount) {
        NewAlertNotificationCount = newAlertNotificationCount;
    }

    public List<InstantPermitType> getInstantPermitType() {
        return instantPermitType;
    }

    public void setInstantPermitType(List<InstantPermitType> instantPermitType) {
        this.instantPermitType = instantPermitType;
    }

    public List<InstantPermitType> getAmenityInstantPermitType() {
        return AmenityInstantPermitType;
    }

    public void setAmenityInstantPermitType(List<InstantPermitType> amenityInstantPermitType) {
        AmenityInstantPermitType = amenityInstantPermitType;
    }

    public List<ResidentDetails> getResidentDetails() {
        return residentDetails;
    }

    public void setResidentDetails(List<ResidentDetails> residentDetails) {
        this.residentDetails = residentDetails;
    }
}
