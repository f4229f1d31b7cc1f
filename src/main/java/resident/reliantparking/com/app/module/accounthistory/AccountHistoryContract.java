/*
 * Pairs a view that renders account-history entries page by page with a presenter that fetches a
 * page for a given Pagination.
 */
package resident.reliantparking.com.app.module.accounthistory;

import java.util.List;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.AccountHistorynUpload;
import resident.reliantparking.com.app.datasource.permit.model.Pagination;

/*
 * The contract is used to define the interfaces which is implemented by the View and Presenter classes
 * */
interface AccountHistoryContract {
    interface View extends BaseView<AccountHistoryContract.Presenter> {
        void showMessageToUser(String message);
        /**
         * isLocal tells the view whether the first page came from the local store rather than the
         * network.
         */
        void loadInitialData(List<AccountHistorynUpload> data , boolean isLocal);
        void loadNextPage(List<AccountHistorynUpload> data);
        void noMoreData();
        void setLoadingIndicator(boolean active);

    }

    interface Presenter extends BasePresenter {
        /**
         * A page number of 1 means an initial load; a higher number asks for a further page.
         */
        void getAccountHistory(Pagination data);
    }
}
