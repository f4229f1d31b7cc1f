/*
 * Declares how rules-and-FAQ data is requested: the caller passes a request and gets the result or
 * a no-data signal through a callback.
 */
package resident.reliantparking.com.app.datasource.faqsrulesconditions;

import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.DataParam;

public interface DataContract {

    void getViolationDetails(DataParam DataParam,GetDataCallBack gotDataCallBack);

    interface GetDataCallBack{

        void gotDetails(Data dataResponse, boolean isLocalData);

        void onDataNotAvailable();
    }
}
