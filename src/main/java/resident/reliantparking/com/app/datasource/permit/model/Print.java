/*
 * Gson and Serializable model of a print result: two permit lists left untyped, and the download
 * path.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Print implements Serializable {

    /**
     * Typed as Object, so Gson fills these with its generic values (maps, lists, strings, numbers
     * or booleans) instead of Permit objects; callers must cast or re-parse them before use.
     */
    @SerializedName("OrderedPermitList")
    @Expose
    private Object orderedPermitList;
    @SerializedName("GuestOrderedPermitList")
    @Expose
    private Object guestOrderedPermitList;
    /**
     * Null when the key is absent.
     */
    @SerializedName("DownloadPath")
    @Expose
    private String downloadPath;

    public Object getOrderedPermitList() {
        return orderedPermitList;
    }

    public void setOrderedPermitList(Object orderedPermitList) {
        this.orderedPermitList = orderedPermitList;
    }

    public Object getGuestOrderedPermitList() {
        return guestOrderedPermitList;
    }

    public void setGuestOrderedPermitList(Object guestOrderedPermitList) {
        this.guestOrderedPermitList = guestOrderedPermitList;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

}
