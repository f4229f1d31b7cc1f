package resident.reliantparking.com.app.common;

/**
 * Called when the user taps "Try again" on the no-internet snackbar.
 */
public interface RetryListener {

    /**
     * Takes no arguments, so the implementer must know what to repeat.
     */
    void retry();
}
