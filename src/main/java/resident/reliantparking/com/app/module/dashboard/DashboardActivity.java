package resident.reliantparking.com.app.module.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.datasource.user.model.Property;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.util.ActivityUtils;

/**
 * The home screen after login: hosts DashboardFragment and opens the screens its tiles name.
 */
public class DashboardActivity extends BaseActivity implements DashboardFragment.OnFragmentInteractionListener {

    /** The property's own words for "Guest", "Fire Lane" and "My Space"; never null. */
    public static String PropertyGuestName = "Guest";
    public static String PropertyFirelane = "Fire Lane";
    public static String PropertyMyspace = "My Space";

    private DashboardPresenter mDashboardPresenter;

    /**
     * Opens the dashboard in a new task, so back does not return to the login or profile form.
     */
    public static void getInstance(Context context, User user) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Property property = AppContent.getInstance().getLoginContent().getProperty();
        PropertyGuestName = orDefault(property.getPropertyGuestName(), "Guest");
        PropertyFirelane = orDefault(property.getPropertyFirelane(), "Fire Lane");
        PropertyMyspace = orDefault(property.getMySpaceViolation(), "My Space");

        DashboardFragment dashboardFragment = DashboardFragment.newInstance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), dashboardFragment, R.id.contentPanel);
        mDashboardPresenter = new DashboardPresenter(dashboardFragment);
    }

    private static String orDefault(String word, String defaultWord) {
        return word != null && word.trim().length() > 0 ? word.trim() : defaultWord;
    }

    @Override
    public void viewFAQView(String supportUrl) {
    }

    @Override
    public void instantListView() {
    }

    @Override
    public void amenityListView() {
    }

    @Override
    public void amenityListDetailView(String instantPermitTypeId, String propertyGuestName, String guestMessage, InstantPermitType instantPermitType) {
    }

    @Override
    public void emailSendReliantParking() {
    }

    @Override
    public void guestListView(String instantPermitTypeId, String propertyGuestName, String guestMessage, List<InstantPermitType> instantPermitType) {
    }

    @Override
    public void renewListView() {
    }

    @Override
    public void spaceViolation() {
    }

    @Override
    public void fireLaneViolation() {
    }

    @Override
    public void cancelFireLaneViolation() {
    }

    @Override
    public void permitListView() {
    }

    @Override
    public void updateProfile(int userProfile) {
    }
}
