package resident.reliantparking.com.app.util;

/**
 * Values shared by the whole app: the server's Status codes and the print types.
 */
public class Constant {

    /**
     * Boxed, so compare with equals; a null Status is then simply unequal to both.
     */
    public static final Integer SUCCESS = 1;

    public static final Integer FAILED = 0;

    /** Stands for "no value" where a String is expected. */
    public static final String NULL = null;

    public static final Integer TYPE_PERMIT_PRINT = 0;

    public static final Integer TYPE_GUEST_PERMIT_PRINT = 1;
}
