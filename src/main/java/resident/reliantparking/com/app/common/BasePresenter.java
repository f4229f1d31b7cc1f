/*
 * Presenter contract with a single entry point, start.
 */
package resident.reliantparking.com.app.common;

public interface BasePresenter {

    void start();

}
