/*
 * Defines how the privacy page screen and its presenter talk: the presenter takes a page key, and
 * the view gets loading state, an error message or the fetched Data.
 */
package resident.reliantparking.com.app.module.privacypolicy;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;

interface DataContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showMessageToUser(String error);

        void displayPage(Data data);


    }

    interface Presenter extends BasePresenter {

        void getPageDataURL(String url);


    }


}
