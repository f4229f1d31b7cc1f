/*
 * Loads page data for TermsOfActivity. getPageDataURL wraps a non-blank request in a DataParam,
 * asks a new DataRepository for it, and reports back to the view. A successful result goes to
 * displayPage, a failed one becomes a message, and the no-data callback goes to dataNotAvailable.
 */
package resident.reliantparking.com.app.module.faq_rules_condition;

import android.util.Log;

import resident.reliantparking.com.app.datasource.faqsrulesconditions.DataRepository;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.DataParam;
import resident.reliantparking.com.app.util.Constant;

/**
 * Listens to user actions from the UI ({@link TermsOfActivity}), retrieves the data and updates the
 * UI as required.
 */

public class DataPresenter implements DataContract.Presenter {

    private final DataContract.View mView;

    /**
     * Registers itself on the view, so creating the presenter also wires it up.
     */
    DataPresenter(DataContract.View loginView) {
        mView = loginView;
        loginView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getPageDataURL(String request) {
        try {
            // A null or blank request such as "  " does nothing at all: no indicator and no
            // message appear.
            if (request != null && request.trim().length() > 0) {

                mView.setLoadingIndicator(true);
                DataParam param = new DataParam(request);

                // A fresh repository is created for each call, so this presenter holds no data
                // between requests.
                DataRepository factory = new DataRepository();
                factory.getViolationDetails(param, new resident.reliantparking.com.app.datasource.faqsrulesconditions.DataContract.GetDataCallBack() {
                    @Override
                    public void gotDetails(Data data, boolean updateLocally) {
                        mView.setLoadingIndicator(false);
                        // Success needs non-null data, a non-null status equal to
                        // Constant.SUCCESS, and non-null content. Otherwise the server's message
                        // is shown, or Constant.NULL when the data itself is null.
                        if (data == null || data.getStatus() == null || !data.getStatus().equals(Constant.SUCCESS) || data.getContent() == null) {
                            if (data != null) {
                                mView.showMessageToUser(data.getMessage());
                            } else
                                mView.showMessageToUser(Constant.NULL);
                        } else {
                            Log.d("data", data.toString());

                            mView.displayPage(data);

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
            // An exception while starting the request is reported with Constant.NULL as the
            // message.
            mView.showMessageToUser(Constant.NULL);
        }
    }

}
