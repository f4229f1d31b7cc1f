/*
 * Keeps the signed-in user's LoginContent in static state behind a lazily built singleton, loaded
 * from the local user store on first use or after clear. Every stored value passes through
 * capitalize. The address helpers fill a caller-supplied format string from the unit, building and
 * property fields. A permit count and a boolean flag are separate static holders that clear leaves
 * untouched.
 */
package resident.reliantparking.com.app.common;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.datasource.user.local.UserDataLocalContract;
import resident.reliantparking.com.app.datasource.user.local.UserLocalDataSource;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.LoginContent;

import timber.log.Timber;

public class AppContent {
    private static AppContent ourInstance;
    private static LoginContent mLoginContent;
    private static boolean isOnTimeFinger;
    private static int permitCount;

    public static AppContent getInstance() {
        // A null login content also forces a rebuild, so the next call after clear does a fresh
        // local lookup.
        if (ourInstance == null || mLoginContent == null) {
            ourInstance = new AppContent();
            new UserLocalDataSource().getUserDetails(new UserDataLocalContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(GetLoginResponse data, boolean localData) {
                    if (data != null) {
                        mLoginContent = data.getContent();
                    }
                    // Runs even when data is null; capitalize then hits the null content and only
                    // logs the exception.
                    capitalize();
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        }
        return ourInstance;
    }

    private AppContent() {
    }

    /**
     * Only the first character changes, so "mcDonald" becomes "McDonald". Null or blank names are
     * skipped. A name that starts with a space stays as it is, because a space has no upper case.
     */
    private static void capitalize() {
        try {
            String firstName = mLoginContent.getUser().getFirstName();
            if (firstName != null && firstName.trim().length() > 0) {
                mLoginContent.getUser().setFirstName(Character.toUpperCase(firstName.charAt(0)) + firstName.substring(1));
            }

            String lastName = mLoginContent.getUser().getLastName();
            if (lastName != null && lastName.trim().length() > 0) {
                mLoginContent.getUser().setLastName(Character.toUpperCase(lastName.charAt(0)) + lastName.substring(1));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public LoginContent getLoginContent() {
        return mLoginContent;
    }

    public void setLoginContent(LoginContent loginContent) {
        mLoginContent = loginContent;
        capitalize();
    }

    public static void clear() {
        mLoginContent = null;
        ourInstance = null;
    }

    public String getUserUnitAddressForWelcome(String address) {
        // Reloads the content if it was cleared. The property and its state must be non-null,
        // since nothing here checks them.
        getInstance();
        // With "%s, %s\n%s", unit "12", building "B", city "Austin", state "TX " and zip "78701",
        // this yields "12, B\nAustin, TX 78701"; only the state is trimmed.
        return String.format(address
                , mLoginContent.getUnitName()
                , mLoginContent.getBuildingName()
                , mLoginContent.getProperty().getPropertyCity() + ", " + mLoginContent.getProperty().getPropertyState().trim() + " " + mLoginContent.getProperty().getPropertyZipCode()
        );
    }

    /**
     * @param address format string taking unit name, building name and "city, state zip"
     * @return formatted address followed by the unit parking spaces, if any
     */
    public String getUserUnitAddressForDashboard(String address) {

        String welcomeAddress = getUserUnitAddressForWelcome(address);

        // The trimmed parking spaces are put into the dashboard_content string; when there are
        // none, the address is returned alone.
        String streetAddress2 = mLoginContent.getUnitParkingSpaces() != null ? String.format(App.getInstance()
                        .getBaseContext().getString(R.string.dashboard_content), mLoginContent
                        .getUnitParkingSpaces().trim())
                : "";

        return welcomeAddress + streetAddress2;
    }

    public static int getPermitCountValue() {

        return permitCount;
    }

    public static void setPermitCountValue(int value) {

        permitCount = value;
    }

    public static void setOnTimeLoginFunger(boolean isFirstTime) {
        isOnTimeFinger = isFirstTime;
    }

    public static boolean getOnTimeFinger() {
        return isOnTimeFinger;
    }
}
