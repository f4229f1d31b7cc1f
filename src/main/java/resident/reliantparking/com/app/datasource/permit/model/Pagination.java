/*
 * Gson request body holding a page number counted from 1; a new instance asks for page 1 until
 * setPageNumber changes it.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of GetAccountHistoryDetails: the page asked for, starting at 1.
 */
public class Pagination {

    @SerializedName("PageNumber")
    @Expose
    private Integer pageNumber = 1;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
}
