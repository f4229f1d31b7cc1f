/*
 * Caches vehicle metadata from the local permit store in static state behind a lazily built
 * singleton, reloaded on first use or after clear, and supplies year and month lists for pickers.
 */
package resident.reliantparking.com.app.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.datasource.permit.local.PermitDataLocalContract;
import resident.reliantparking.com.app.datasource.permit.local.PermitLocalDataSource;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.VehicleMetaData;

public class AppVehicleMetaData {

    private static AppVehicleMetaData ourInstance;
    private static VehicleMetaData mData;

    public static AppVehicleMetaData getInstance() {
        if (ourInstance == null || mData == null) {
            ourInstance = new AppVehicleMetaData();
            new PermitLocalDataSource().getVehicleMetaData(new PermitDataLocalContract.GetVehicleMetaDataCallBack() {
                @Override
                public void gotVehicleMetaData(GetVehicleMetaDataResponse vehicleMetaData, boolean isLocalData) {
                    // Only a response with content replaces the cache; otherwise mData stays null
                    // and the next getInstance tries the lookup again.
                    if (vehicleMetaData != null && vehicleMetaData.getContent() != null) {
                        mData = vehicleMetaData.getContent();
                    }
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        }
        return ourInstance;
    }

    private AppVehicleMetaData() {
    }

    public VehicleMetaData getData() {
        return mData;
    }

    public void setData(VehicleMetaData data) {
        mData=data;
    }

    public static void clear() {
        mData = null;
        ourInstance = null;
    }

    /**
     * Counts down from next year to 1901: in year Y the list reads Y+1, Y, Y-1 and so on, as
     * strings.
     */
    public List<String> getYearList() {
        List<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        thisYear = thisYear + 1;
        for (int i = thisYear; i > 1900; i--) {
            years.add("" + i);
        }

        return years;
    }

    /**
     * Runs upward from the current year to 2099 inclusive.
     */
    public List<String> getCardYearList(){
        List<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = thisYear; i < 2100; i++) {
            years.add("" + i);
        }

        return years;
    }

    public List<String> getCardMonthList(){
        String[] months = App.getInstance().getResources().getStringArray(R.array.month);
        // The array is copied into an ArrayList because Arrays.asList gives a fixed-size list; the
        // copy lets callers add or remove entries.
        return new ArrayList<String>(Arrays.asList(months));
    }

}
