/*
 * Application object that keeps a static handle to itself, starts the SalesIQ live chat at launch
 * and offers static helpers that build the multi-line resident text shown with a parking or
 * fire-lane report. getFireLaneViolation assembles that text from the user and property in a
 * LoginContent. getSpaceViolation appends a formatted resource string through the stored instance,
 * so onCreate must have run first. The two palindrome methods stand apart: one tries every center
 * and the other grows a match outward from one.
 */
package resident.reliantparking.com.app;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.zoho.commons.ChatComponent;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.user.model.LoginContent;

public class App extends MultiDexApplication {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //live chat
        ZohoSalesIQ.init(App.this, "YOUR_SALESIQ_APP_KEY", "YOUR_SALESIQ_ACCESS_KEY");
        ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, true);

        // A builder with no detections enabled gives an empty VM policy, so installing it replaces
        // any VM-wide StrictMode checks set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


    }

    public static App getInstance() {
        return instance;
    }

    public static boolean hasNetwork() {
        return !instance.checkIfHasNetwork();
    }

    public boolean checkIfHasNetwork() {
        boolean flag;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network counts as disconnected, so the flag is true only when there is
        // an active network that reports itself connected.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static String getSpaceViolation(LoginContent mLoginContent) {
        String fireTruck = "";
        fireTruck = getFireLaneViolation(mLoginContent);

        // Returns the trimmed fire-lane block followed by the dashboard_content resource formatted
        // with the trimmed parking spaces, or the block alone when spaces are null.
        return (fireTruck.trim().length() > 0 ? fireTruck.trim() : "") + (mLoginContent.getUnitParkingSpaces() != null ? String.format(getInstance().getBaseContext().getString(R.string.dashboard_content), mLoginContent.getUnitParkingSpaces().trim()) : "");
    }

    public static String getFireLaneViolation(LoginContent mLoginContent) {

        String userName = null;
        // User and property are dereferenced without checks, so both must be non-null; a null
        // first or last name shows as the text null.
        userName = mLoginContent.getUser().getFirstName() + " " + mLoginContent.getUser().getLastName();
        String buildingName = mLoginContent.getBuildingName() != null && mLoginContent.getBuildingName().trim().length() > 0 ? mLoginContent.getBuildingName() : "";
        String unitName = mLoginContent.getUnitName() != null && mLoginContent.getUnitName().trim().length() > 0 ? "Unit: " + mLoginContent.getUnitName() : "";
        String cityName = mLoginContent.getProperty().getPropertyCity() != null && mLoginContent.getProperty().getPropertyCity().trim().length() > 0 ? mLoginContent.getProperty().getPropertyCity().trim() + ", " : "";
        String stateName = mLoginContent.getProperty().getPropertyState() != null && mLoginContent.getProperty().getPropertyState().trim().length() > 0 ? mLoginContent.getProperty().getPropertyState().trim() + ", " : "";
        String zipCode = mLoginContent.getProperty().getPropertyZipCode() != null && mLoginContent.getProperty().getPropertyZipCode().trim().length() > 0 ? mLoginContent.getProperty().getPropertyZipCode().trim() : "";
        String address2 = mLoginContent.getProperty().getPropertyAddress() != null && mLoginContent.getProperty().getPropertyAddress().trim().length() > 0 ? mLoginContent.getProperty().getPropertyAddress().trim() : "";
        String address3 = mLoginContent.getProperty().getPropertyAddress2() != null && mLoginContent.getProperty().getPropertyAddress2().trim().length() > 0 ? mLoginContent.getProperty().getPropertyAddress2().trim() : "";
        String userphoneno = mLoginContent.getUser().getPhoneNumber() != null && mLoginContent.getUser().getPhoneNumber().trim().length() > 0 ? mLoginContent.getUser().getPhoneNumber().trim() : "";
        // City, state and zip share one line only if together they are non-blank, and city and
        // state each keep a trailing comma: city Austin, state TX and an empty zip give Austin,
        // TX, . A blank line then separates the resident block from the property name and its
        // address lines.
        return userName + "\n" + buildingName + ((cityName + stateName + zipCode).trim().length() > 0 ? "\n" + cityName + stateName + zipCode : "") + (unitName.trim().length() > 0 ? "\n" + unitName : "") + (userphoneno.length() > 0 ? "\n" + userphoneno : "") + "\n\n" + mLoginContent.getProperty().getPropertyName() + (address2.length() > 0 ? "\n" + address2 : "") + (address3.length() > 0 ? "\n" + address3 : "");
    }


    public String findTheLongestPalindrome(String text) {

        if (text == null)
            return null;

        // Assuming there is always a single character palindrome
        String maxPalindromeStr = String.valueOf(text.charAt(0));

        // Each index is the center of an odd match (i, i) and an even one (i, i + 1); for abba, i
        // = 1 with (1, 2) yields abba. The single-character start covers the last character.
        for (int i = 0; i < text.length() - 1; i++) {
            String palindrome = findLongestPalindromeWithSpecifiedParameter(text, i, i);
            if (palindrome.length() > maxPalindromeStr.length())
                maxPalindromeStr = palindrome;

            palindrome = findLongestPalindromeWithSpecifiedParameter(text, i, i + 1);
            if (palindrome.length() > maxPalindromeStr.length())
                maxPalindromeStr = palindrome;
        }

        return maxPalindromeStr;
    }


    public String findLongestPalindromeWithSpecifiedParameter(String text, int start, int end) {

        if (start > end)
            return null;

        // Grows outward while both ends are in range and equal, so on exit both ends sit one past
        // the match, hence substring(start + 1, end); for abc with (0, 1) the result is the empty
        // string.
        while (start >= 0 && end < text.length() && text.charAt(start) == text.charAt(end)) {
            start--;
            end++;
        }

        return text.substring(start + 1, end);
    }
}
