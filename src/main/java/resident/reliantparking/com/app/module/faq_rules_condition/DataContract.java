/*
 * Pairs the page screen with its presenter. The presenter takes a request string, and the view
 * shows a loading indicator, the loaded page data, or a message.
 */
package resident.reliantparking.com.app.module.faq_rules_condition;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;

/**
 * Basic class interaction
 */
interface DataContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean show);

        void displayPage(Data data);

        void showMessageToUser(String message);


    }

    interface Presenter extends BasePresenter {
        /**
         * The request string is passed unchanged into the DataParam sent to the repository.
         */
        void getPageDataURL(String request);
    }
}
