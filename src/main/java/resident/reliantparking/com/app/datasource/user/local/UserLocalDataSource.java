/*
 * Keeps the signed-in user's record on the device as the Gson JSON of a GetLoginResponse, stored
 * in PrefManager under the app_user string resource key. It also mirrors the record's content into
 * AppContent. Writes check the status, convert the fire-lane time, set AppContent and then
 * serialize; reads parse the JSON back; deleting calls PrefManager.clear(). Where a callback is
 * used, it is called before the method returns.
 */
package resident.reliantparking.com.app.datasource.user.local;

import com.google.gson.Gson;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.config.PrefManager;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class UserLocalDataSource implements UserDataLocalContract {


    @Override
    public void loginUser(UserLoginParam userParam, GetUserCallback callback) {

    }

    @Override
    public void deleteUser(DeleteUserCallback callback) {
        PrefManager pref = new PrefManager(App.getInstance());
        // Reports true after PrefManager.clear() without checking anything.
        pref.clear();
        callback.userDeleted(true);
    }

    @Override
    public void getUserDetails(CheckUserCallback callback) {
        String userData = getUserToken();
        // Gson returns null for a null string, so a missing record reaches onDataNotAvailable; a
        // malformed string throws out of this method.
        GetLoginResponse data = new Gson().fromJson(userData, GetLoginResponse.class);
        if(data != null){
            callback.userDataAvailable(data, true);
        }else{
            callback.onDataNotAvailable();
        }
    }


    @Override
    public void updateUserDetails(GetLoginResponse data, UpdateUserCallback callback) {

        try {
            // A record without content, or with a status other than Constant.SUCCESS, is rejected
            // and nothing is written.
            if ((data.getContent() != null)&&
                    data.getStatus() != null && data.getStatus() .equals( Constant.SUCCESS)) {

                // Convert the reported fire-lane time to the property's time zone before storing
                if(data.getContent().getProperty() != null
                        && data.getContent().getProperty().getFireLaneReportedTime() != null){
                    String utcTime = data.getContent().getProperty().getFireLaneReportedTime();
                    if(utcTime != null  && utcTime.trim().length() > 0){
                        // The conversion edits the passed object in place, so the caller's
                        // GetLoginResponse also holds the converted time; blank times are left
                        // unchanged.
                        data.getContent().getProperty().setFireLaneReportedTime(Util.toPropertyZone(utcTime));
                    }
                }

                // AppContent is set before the preferences write, so if the write throws,
                // AppContent keeps the new content while the callback reports unavailable.
                AppContent.getInstance().setLoginContent(data.getContent());
                PrefManager pref = new PrefManager(App.getInstance());
                pref.setString(App.getInstance().getString(R.string.app_user), new Gson().toJson(data));

                callback.userDataUpdated(data);
            }else{
                callback.onDataNotAvailable();
            }
        }catch(Exception e){
            // Null data, or any exception from conversion or storage, is logged and reported as
            // unavailable.
            Timber.d("Exception", e);
            callback.onDataNotAvailable();
        }
    }


    @Override
    public void forgotPassword(UserLoginParam userParam, GetForgotCallback callback) {

    }

    @Override
    public void submitAccessCode(String accessCode, GetAccessCodeCallback callback) {

    }


    /**
     * Returns the stored JSON string; on error it returns Constant.NULL, which getUserDetails then
     * parses like any stored value.
     */
    private String getUserToken() {
        try {
            PrefManager pref = new PrefManager(App.getInstance());
            return pref.getString(App.getInstance().getString(R.string.app_user));
        }catch(Exception e){
            Timber.d("Exception", e);
            return Constant.NULL;
        }

    }
}
