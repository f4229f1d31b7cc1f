/*
 * Holds the two lists from an account history response, with JSON keys matching the field names
 * exactly.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountUploadData {

    /**
     * Starts as an empty list, so when the key is absent from the JSON, callers get an empty list
     * rather than null.
     */
    @SerializedName("AccountHistory")
    @Expose
    private List<AccountHistory> AccountHistory = new ArrayList<>();
    /**
     * Also starts empty for the same reason; the setters replace the list instance rather than
     * copying it.
     */
    @SerializedName("ResidentRegistrationUpload")
    @Expose
    private List<ResidentRegistrationUpload> ResidentRegistrationUpload = new ArrayList<>();

    public List<AccountHistory> getAccountHistory() { return AccountHistory; }

    public void setAccountHistory(List<AccountHistory> accountHistory) { AccountHistory = accountHistory; }

    public List<ResidentRegistrationUpload> getResidentRegistrationUpload() {
        return ResidentRegistrationUpload;
    }

    public void setResidentRegistrationUpload(List<ResidentRegistrationUpload> residentRegistrationUpload) {
        this.ResidentRegistrationUpload = residentRegistrationUpload;
    }
}
