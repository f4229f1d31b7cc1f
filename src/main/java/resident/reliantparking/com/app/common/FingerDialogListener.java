package resident.reliantparking.com.app.common;

/**
 * Told when a fingerprint confirmed the person without opening a screen.
 */
public interface FingerDialogListener {

    /**
     * Carries no result: being called already means the fingerprint was confirmed.
     */
    void onFinishFingerDialog();
}
