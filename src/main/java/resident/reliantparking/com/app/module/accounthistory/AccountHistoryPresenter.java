/*
 * Fetches one page of account history through PermitRepository and turns the response into view
 * calls. Orders and uploaded registration documents are merged into one list of
 * AccountHistorynUpload items, each carrying a date. Page 1 goes to the view as initial data, and
 * later pages are appended or end the list when empty. The constructor registers the presenter
 * with its view, so the two refer to each other.
 */
package resident.reliantparking.com.app.module.accounthistory;

import java.util.ArrayList;

import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.AccountHistorynUpload;
import resident.reliantparking.com.app.datasource.permit.model.GetAccountHistoryResponse;
import resident.reliantparking.com.app.datasource.permit.model.Pagination;

public class AccountHistoryPresenter implements AccountHistoryContract.Presenter{

    private final AccountHistoryContract.View mView;

    /**
     * The view gets a reference to this presenter right away through setPresenter, so construction
     * alone completes the pairing.
     */
    AccountHistoryPresenter(AccountHistoryContract.View loginView) {
        this.mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getAccountHistory(Pagination data) {


        try{
            // The loading indicator is turned on only for the first page, but every response below
            // turns it off.
            if(data.getPageNumber() == 1)
                mView.setLoadingIndicator(true);

            PermitRepository.getInstance().getAccountHistory(data, new PermitDataContract.AccountHistoryCallBack() {
                @Override
                public void gotAccountHistory(GetAccountHistoryResponse bean, boolean fromLocal) {
                    mView.setLoadingIndicator(false);
                    // History orders are added first, then registration uploads, with no sorting
                    // between them. For example, 2 orders and 1 upload give three items: order,
                    // order, upload. Each item has its own date set: orders use the ordered date,
                    // uploads the document's upload date/time.
                    ArrayList<AccountHistorynUpload> tempData = new ArrayList<>();
                    if (bean != null && bean.getContent() != null) {

                        if(!bean.getContent().getAccountHistory().isEmpty()) {
                            for(int index = 0 ; index < bean.getContent().getAccountHistory().size() ; index++) {
                                AccountHistorynUpload accountHistorynUpload = new AccountHistorynUpload();
                                accountHistorynUpload.setAccountHistory(bean.getContent().getAccountHistory().get(index));
                                accountHistorynUpload.setDate(bean.getContent().getAccountHistory().get(index).getOrderedDate());
                                tempData.add(accountHistorynUpload);
                            }

                        }

                        if(!bean.getContent().getResidentRegistrationUpload().isEmpty()) {
                            for(int index = 0 ; index < bean.getContent().getResidentRegistrationUpload().size() ; index++) {
                                AccountHistorynUpload accountHistorynUpload = new AccountHistorynUpload();
                                accountHistorynUpload.setResidentRegistrationUpload(bean.getContent().getResidentRegistrationUpload().get(index));
                                accountHistorynUpload.setDate(bean.getContent().getResidentRegistrationUpload().get(index).getUploadedDocumentDateTime());
                                tempData.add(accountHistorynUpload);
                            }
                        }



                        // Page 1 replaces the shown data, even when empty, while later pages
                        // append, and an empty later page ends the list.
                        if(data.getPageNumber() == 1)
                            mView.loadInitialData(tempData, fromLocal);
                        else if(tempData.isEmpty())
                            mView.noMoreData();
                        else
                            mView.loadNextPage(tempData);
                    }else if(bean != null && bean.getContent() != null) {
                        if(data.getPageNumber() > 1)
                            mView.noMoreData();
                    }else{
                        // A missing response or content shows the response's message, or null when
                        // there is no response at all.
                        mView.showMessageToUser(bean != null ? bean.getMessage() : null);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    // The repository reports that no data could be had; the view decides what to
                    // show.
                    mView.dataNotAvailable();
                }
            });
        }catch (Exception e){
            // This only covers exceptions thrown while starting the request; it clears the
            // indicator so the screen does not stay in a loading state.
            mView.setLoadingIndicator(false);
        }




    }


}
