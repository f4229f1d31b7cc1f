/*
 * Fetches the data for a web page and hands the result to a view. getPageDataURL ignores a null or
 * blank key; otherwise it turns the loading indicator on and asks a new DataRepository for the
 * data. The callback either shows the page or shows an error. Each outcome turns the indicator off
 * first.
 */
package resident.reliantparking.com.app.module.privacypolicy;

import android.util.Log;

import resident.reliantparking.com.app.datasource.faqsrulesconditions.DataRepository;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.DataParam;
import resident.reliantparking.com.app.util.Constant;

public class DataPresenter implements DataContract.Presenter {


    private final DataContract.View mView;


    /**
     * Registers itself with the view at construction, so the view can hold its presenter before
     * any request runs.
     */
    DataPresenter(DataContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPageDataURL(final String url) {
        try {
            // A blank key such as "  " returns without a callback, so the indicator stays in
            // whatever state the view left it.
            if (url != null && url.trim().length() > 0) {
                mView.setLoadingIndicator(true);
                DataParam param = new DataParam(url);
                DataRepository temp = new DataRepository();
                temp.getViolationDetails(param, new resident.reliantparking.com.app.datasource.faqsrulesconditions.DataContract.GetDataCallBack() {
                    @Override
                    public void gotDetails(Data data, boolean isLocal) {
                        mView.setLoadingIndicator(false);
                        // Only a response whose status equals Constant.SUCCESS and whose content
                        // is non-null counts as success.
                        if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS) && data.getContent() != null) {
                            Log.d("data_rule", data.toString());
                            mView.displayPage(data);
                        } else {
                            // A null message, or a null response, reaches the view as null, and
                            // the view shows its generic server error text.
                            if (data != null)
                                mView.showMessageToUser(data.getMessage());
                            else
                                mView.showMessageToUser(null);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mView.setLoadingIndicator(false);
                        mView.dataNotAvailable();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while the request starts end up here.
            mView.showMessageToUser(null);
        }
    }
}
