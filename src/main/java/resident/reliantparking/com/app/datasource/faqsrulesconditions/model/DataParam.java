/*
 * The request body for the rules-and-FAQ call, holding a single action-type string.
 */
package resident.reliantparking.com.app.datasource.faqsrulesconditions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataParam implements Serializable {

    @SerializedName("ActionType")
    @Expose
    private String actionType;

    public DataParam(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
