/*
 * View contract bound to presenter type T, with a no-data callback.
 */
package resident.reliantparking.com.app.common;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

    void dataNotAvailable();

}
