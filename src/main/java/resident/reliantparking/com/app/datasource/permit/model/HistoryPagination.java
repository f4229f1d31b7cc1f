package resident.reliantparking.com.app.datasource.permit.model;

/**
 * The next page of a permit history list, counted on the device from 0.
 */
public class HistoryPagination {

    /**
     * Starts at 0, unlike Pagination, whose first server page is 1.
     */
    private Integer pageNumber = 0;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }
}
