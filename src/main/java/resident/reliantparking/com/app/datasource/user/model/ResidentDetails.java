/*
 * Carries one resident detail record from JSON: its own id, the detail and detail-profile ids it
 * refers to, the owning resident and user ids, and the default-detail text. Gson fills the fields
 * by the exact keys in @SerializedName. Every field is a nullable wrapper or String, so absent
 * keys leave null.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResidentDetails implements Serializable, Cloneable {
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("DefaultDetail")
    @Expose
    private String defaultDetail;
    @SerializedName("DetailId")
    @Expose
    private Integer detailId;
    @SerializedName("DetailProfileId")
    @Expose
    private Integer detailProfileId;

    /**
     * The key is "UserId " with a trailing space. Gson compares keys exactly, so only that
     * spelling fills userId, and serialising writes the same spaced key.
     */
    @SerializedName("UserId ")
    @Expose
    private String userId;

    @SerializedName("ResidentId")
    @Expose
    private Integer residentId;

    public String getDefaultDetail() {
        return defaultDetail;
    }

    public void setDefaultDetail(String defaultDetail) {
        this.defaultDetail = defaultDetail;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    public Integer getDetailProfileId() {
        return detailProfileId;
    }

    public void setDetailProfileId(Integer detailProfileId) {
        this.detailProfileId = detailProfileId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getResidentId() {
        return residentId;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
