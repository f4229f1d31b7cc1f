/*
 * Gson model of an upload record: one upload timestamp string and a list of uploaded files, each
 * with a path and an extension. It does not implement Serializable.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResidentRegistrationUpload {
    @SerializedName("UploadedDocumentDateTime")
    @Expose
    private String UploadedDocumentDateTime;
    /**
     * Starts empty, so a payload without the key still gives an iterable list.
     */
    @SerializedName("UploadedDocumentPaths")
    @Expose
    private List<UploadedDocumentPaths> UploadedDocumentPaths = new ArrayList<>();

    public String getUploadedDocumentDateTime() {
        return UploadedDocumentDateTime;
    }

    public void setUploadedDocumentDateTime(String uploadedDocumentDateTime) {
        UploadedDocumentDateTime = uploadedDocumentDateTime;
    }

    public List<ResidentRegistrationUpload.UploadedDocumentPaths> getUploadedDocumentPaths() {
        return UploadedDocumentPaths;
    }

    public void setUploadedDocumentPaths(List<ResidentRegistrationUpload.UploadedDocumentPaths> uploadedDocumentPaths) {
        this.UploadedDocumentPaths = uploadedDocumentPaths;
    }

    /**
     * Non-static inner class: every instance holds a reference to an enclosing
     * ResidentRegistrationUpload, so code outside must create one as outer.new
     * UploadedDocumentPaths().
     */
    public class UploadedDocumentPaths {

        @SerializedName("FilePath")
        @Expose
        private String FilePath;

        /**
         * The extension is stored apart from the path, exactly as sent; nothing here derives one
         * from the other.
         */
        @SerializedName("FileExtension")
        @Expose
        private String FileExtension;

        public String getFileExtension() {
            return FileExtension;
        }

        public void setFileExtension(String fileExtension) {
            FileExtension = fileExtension;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }
    }
}
