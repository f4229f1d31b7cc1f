package resident.reliantparking.com.app.common;

/**
 * Callback for an alert with a single confirm button.
 */
public interface ConfirmationListener  {
    /**
     *
     * Invoked when this view was accepted
     */
    void confirmOk();
}
