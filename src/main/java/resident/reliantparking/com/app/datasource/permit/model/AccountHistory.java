/*
 * Gson model of one row of the account history reply, filled from the JSON key named in each
 * SerializedName. The class has only getters, so a row cannot be changed after parsing. Being
 * Serializable, a row can be put into an Intent or Bundle.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order in the account history (GetAccountHistoryDetails).
 */
public class AccountHistory implements Serializable {

    @SerializedName("PermitType")
    @Expose
    private String permitType;

    @SerializedName("OrderedDate")
    @Expose
    private String orderedDate;

    @SerializedName("ProcessedDate")
    @Expose
    private String processedDate;

    @SerializedName("PermitNumber")
    @Expose
    private String permitNumber;

    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    /**
     * Boxed Float rather than float, so a missing PermitCost stays null instead of becoming 0;
     * callers must check for null before unboxing.
     */
    @SerializedName("PermitCost")
    @Expose
    private Float permitCost;

    public String getPermitType() {
        return permitType;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    public String getPermitNumber() {
        return permitNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Float getPermitCost() {
        return permitCost;
    }
}
