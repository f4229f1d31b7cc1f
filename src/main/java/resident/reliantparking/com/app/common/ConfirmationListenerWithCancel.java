package resident.reliantparking.com.app.common;

/**
 * Callback for an alert with confirm and cancel buttons.
 */
public interface ConfirmationListenerWithCancel {
    /**
     *
     * Invoked when this view was accepted
     */
    void confirmOk();

    void cancelled();
}
