package resident.reliantparking.com;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.reliantparking.resident";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 58;
    public static final String VERSION_NAME = "2.9.0";
}
