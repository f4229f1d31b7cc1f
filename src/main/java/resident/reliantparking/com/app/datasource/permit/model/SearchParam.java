/*
 * Gson and Serializable search request made of page, record type, search text, search type and
 * sort type.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchParam implements Serializable {

    /**
     * These keys are lower camelCase, unlike the capitalized keys of the other models, and every
     * value is a String, so a numeric page ID is sent as a JSON string.
     */
    @SerializedName("pageId")
    @Expose
    private String mpageId;

    @SerializedName("recordType")
    @Expose
    private String mrecordType;

    @SerializedName("searchText")
    @Expose
    private String msearchText;

    @SerializedName("searchType")
    @Expose
    private String msearchType;

    @SerializedName("sortType")
    @Expose
    private String msortType;

    /**
     * Accessor names keep the fields' m prefix, e.g. getMpageId and setMsortType, so callers use
     * those names rather than getPageId.
     */
    public String getMpageId() {
        return mpageId;
    }

    public void setMpageId(String mpageId) {
        this.mpageId = mpageId;
    }

    public String getMsortType() {
        return msortType;
    }

    public void setMsortType(String msortType) {
        this.msortType = msortType;
    }

    public String getMsearchType() {
        return msearchType;
    }

    public void setMsearchType(String msearchType) {
        this.msearchType = msearchType;
    }

    public String getMsearchText() {
        return msearchText;
    }

    public void setMsearchText(String msearchText) {
        this.msearchText = msearchText;
    }

    public String getMrecordType() {
        return mrecordType;
    }

    public void setMrecordType(String mrecordType) {
        this.mrecordType = mrecordType;
    }
}
