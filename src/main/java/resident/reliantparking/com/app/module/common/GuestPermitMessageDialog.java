package resident.reliantparking.com.app.module.common;

/**
 * The guest permit message pop-up; the order screens only declare themselves its listeners.
 */
public class GuestPermitMessageDialog {

    /**
     * An empty marker interface: implementing it adds no methods to the order screens.
     */
    public interface GuestPermitMessageDialogListener {
    }
}
