/*
 * Response wrapper whose "Content" object holds the account history and registration upload lists.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetAccountHistoryResponse extends BaseResponse {

    @SerializedName("Content")
    @Expose
    private AccountUploadData content;

    public AccountUploadData getContent() {
        return content;
    }

    public void setContent(AccountUploadData content) {
        this.content = content;
    }

}
