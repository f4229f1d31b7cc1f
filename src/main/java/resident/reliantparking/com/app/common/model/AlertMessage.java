package resident.reliantparking.com.app.common.model;

/**
 * A message from the server to show the user briefly.
 */
public class AlertMessage {
    /**
     * Set once with no setter, so each alert is its own object.
     */
    private final String message;

    public AlertMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
