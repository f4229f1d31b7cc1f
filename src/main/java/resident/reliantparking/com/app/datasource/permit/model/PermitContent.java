/*
 * Gson and Serializable holder of two permit lists, ordered and available, both starting empty so
 * an absent key still yields a usable list.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PermitContent implements Serializable {

    @SerializedName("OrderedPermitList")
    @Expose
    private List<Permit> orderedPermitList = new ArrayList<>();

    /**
     * The key's mixed case must match the payload exactly; the getter and setter keep the same
     * spelling after their get/set prefix.
     */
    @SerializedName("AVailablePermitList")
    @Expose
    private List<Permit> aVailablePermitList = new ArrayList<>();

    public List<Permit> getOrderedPermitList() {
        return orderedPermitList;
    }

    public void setOrderedPermitList(List<Permit> orderedPermitList) {
        this.orderedPermitList = orderedPermitList;
    }

    public List<Permit> getaVailablePermitList() {
        return aVailablePermitList;
    }

    public void setaVailablePermitList(List<Permit> aVailablePermitList) {
        this.aVailablePermitList = aVailablePermitList;
    }
}
