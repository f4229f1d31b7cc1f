package resident.reliantparking.com.app.datasource.permit.model;

/**
 * The next page of a permit history list, counted on the device from 1.
 */
public class HistoryPagination {

    private Integer pageNumber = 1;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
}
