/*
 * Passes rules-and-FAQ requests to a new remote data source and hands both callback outcomes on to
 * the caller's callback unchanged. It keeps no cache and no state, so the caller sees exactly what
 * the remote side reports.
 */
package resident.reliantparking.com.app.datasource.faqsrulesconditions;

import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.DataParam;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.remote.DataRemoteDataSource;

import timber.log.Timber;

public class DataRepository implements DataContract{

    private static final DataRepository INSTANCE = null;

    public static DataRepository getInstance(){
        return (INSTANCE == null) ? new DataRepository() : INSTANCE;
    }

    @Override
    public void getViolationDetails(DataParam DataParam,final GetDataCallBack gotDataCallBack) {
        try {
            // A new remote source is built for each request; it has no fields, so calls share
            // nothing.
            DataRemoteDataSource mDataRemoteDataSource = new DataRemoteDataSource();
            mDataRemoteDataSource.getViolationDetails(DataParam,new GetDataCallBack() {
                @Override
                public void gotDetails(Data dataResponse, boolean isLocalData) {
                    gotDataCallBack.gotDetails(dataResponse, isLocalData);
                }

                @Override
                public void onDataNotAvailable() {
                    gotDataCallBack.onDataNotAvailable();
                }
            });

        }catch (Exception e){
            // Only exceptions thrown while the request is being started reach this point, and the
            // caller's callback is not called for them.
            Timber.e(e);
        }
    }
}
