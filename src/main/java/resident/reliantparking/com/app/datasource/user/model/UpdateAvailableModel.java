/*
 * Models an app-update check response: a Message and numeric Status around a Content object.
 * Content says which version is current, for which application type, and whether an update is
 * available or forced. Gson builds the outer object and the nested Content from the keys in
 * @SerializedName. No field is checked or defaulted here, so each can be null, including content
 * itself.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateAvailableModel {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Content")
    @Expose
    private Content content;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so creating one in Java code needs an enclosing instance, as in
     * model.new Content().
     */
    public class Content {

        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("CurrentVersion")
        @Expose
        private String CurrentVersion;
        @SerializedName("ApplicationType")
        @Expose
        private String ApplicationType;
        @SerializedName("IsForceUpdate")
        @Expose
        private Boolean IsForceUpdate;
        /**
         * Both Boolean flags are null when their key is absent, so unboxing one in an if throws
         * NullPointerException. The key IsUpdateAvaiable must match that spelling exactly to be
         * read.
         */
        @SerializedName("IsUpdateAvaiable")
        @Expose
        private Boolean IsUpdateAvaiable;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getApplicationType() {
            return ApplicationType;
        }

        public void setApplicationType(String applicationType) {
            ApplicationType = applicationType;
        }

        public String getCurrentVersion() {
            return CurrentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            CurrentVersion = currentVersion;
        }

        /**
         * The getter names drop the Is prefix: getForceUpdate reads IsForceUpdate and
         * getUpdateAvaiable reads IsUpdateAvaiable.
         */
        public Boolean getForceUpdate() {
            return IsForceUpdate;
        }

        public void setForceUpdate(Boolean forceUpdate) {
            IsForceUpdate = forceUpdate;
        }

        public Boolean getUpdateAvaiable() {
            return IsUpdateAvaiable;
        }

        public void setUpdateAvaiable(Boolean updateAvaiable) {
            IsUpdateAvaiable = updateAvaiable;
        }
    }

}
