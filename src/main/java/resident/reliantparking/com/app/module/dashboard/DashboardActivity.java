/*
 * Home screen activity. It copies the property's own labels into public static fields, adds
 * DashboardFragment and the toolbar fragment, and binds DashboardPresenter to that fragment. The
 * fragment calls back through OnFragmentInteractionListener, and each callback starts the matching
 * screen, often with extras the fragment supplies. The toolbar reports alert and cart taps through
 * ToolbarListener. The remaining controls are wired in onCreate, which needs AppContent to hold
 * the login content before the activity starts.
 */
package resident.reliantparking.com.app.module.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.datasource.user.model.Property;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.module.AmenityActivity;
import resident.reliantparking.com.app.module.InstantPermitActivity;
import resident.reliantparking.com.app.module.accounthistory.AccountHistoryActivity;
import resident.reliantparking.com.app.module.amenitylist.AmenityVehicalPermitActivity;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithAlertCartFragment;
import resident.reliantparking.com.app.module.managevehiclepermit.VehiclePermitActivity;
import resident.reliantparking.com.app.module.faq_rules_condition.TermsOfActivity;
import resident.reliantparking.com.app.module.firelane.FirelaneActivity;
import resident.reliantparking.com.app.module.notification.NotificationActivity;
import resident.reliantparking.com.app.module.privacypolicy.PrivacyActivity;
import resident.reliantparking.com.app.module.profile.ProfileActivity;
import resident.reliantparking.com.app.module.renewlist.RenewPermitListActivity;
import resident.reliantparking.com.app.module.selectVehicleType.SelectVehicleTypeActivity;
import resident.reliantparking.com.app.module.spaceviolation.SpaceViolationActivity;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;

/**
 * The home screen after login: hosts DashboardFragment and opens the screens its tiles name.
 */
public class DashboardActivity extends BaseActivity implements DashboardFragment.OnFragmentInteractionListener,
        DashboardActivityContract.View, ToolbarWithAlertCartFragment.ToolbarListener {

    /** The property's own words for "Guest", "Fire Lane" and "My Space"; never null. */
    public static String PropertyGuestName = "Guest";
    /**
     * Like PropertyGuestName, this is replaced on every onCreate; the literal holds only until
     * onCreate first runs.
     */
    public static String PropertyFirelane = "Fire Lane";
    public static String PropertyMyspace = "My Space";

    /**
     * Bound to DashboardFragment; this activity also uses it for log-out and for fire-lane
     * cancellation.
     */
    private DashboardPresenter mDashboardPresenter;
    /**
     * Set only through setPresenter; the text-notification switch calls it, so it must be non-null
     * before the switch is toggled.
     */
    private DashboardActivityContract.Presenter mPresenter;

    /**
     * Opens the dashboard in a new task, so back does not return to the login or profile form.
     */
    public static void getInstance(Context context, User user) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; the two flags finish every activity
        // in the task, so the dashboard becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Precondition: AppContent must already hold the login content and its property, or this
        // line throws a NullPointerException.
        Property property = AppContent.getInstance().getLoginContent().getProperty();
        // Blank or missing words fall back to the defaults; for example, "  Visitor " becomes
        // "Visitor", while "   " becomes "Guest".
        PropertyGuestName = orDefault(property.getPropertyGuestName(), "Guest");
        PropertyFirelane = orDefault(property.getPropertyFirelane(), "Fire Lane");
        PropertyMyspace = orDefault(property.getMySpaceViolation(), "My Space");

        // After recreation the system restores the panels, so they are added only on first creation.
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        // After recreation the restored DashboardFragment is reused, so the presenter binds to the
        // fragment on screen rather than to a detached copy.
        DashboardFragment dashboardFragment = content instanceof DashboardFragment ? (DashboardFragment) content : DashboardFragment.newInstance();
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), dashboardFragment, R.id.contentPanel);
        }
        // The presenter lives only in this activity instance, so it is rebuilt on every creation,
        // recreation included.
        mDashboardPresenter = new DashboardPresenter(dashboardFragment);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new ToolbarWithAlertCartFragment(), R.id.toolbarPanel);
        }
        new DashboardActivityPresenter(this);

        SwitchCompat textNotification = findViewById(R.id.textNotificationSwitch);
        // Boolean.TRUE.equals treats a null setting as off instead of throwing on unboxing. The
        // state is set before the listener is attached, so restoring it sends no update.
        textNotification.setChecked(Boolean.TRUE.equals(AppContent.getInstance().getLoginContent().getUser().getTextNotification()));
        // The presenter receives the strings "True" or "False", not a boolean.
        textNotification.setOnCheckedChangeListener((button, checked) -> mPresenter.UpdateTextNotification(checked ? "True" : "False"));
        findViewById(R.id.privacyPolicy).setOnClickListener(v ->
                startActivityWithAnimation(PrivacyActivity.getInstance(this, getString(R.string.action_type_privacy))));
        findViewById(R.id.accountHistory).setOnClickListener(v ->
                startActivityWithAnimation(AccountHistoryActivity.getInstance(this)));
        // Log-out goes through the fragment's presenter, not through mPresenter.
        findViewById(R.id.logOut).setOnClickListener(v -> mDashboardPresenter.logoutUser());
    }

    /** Play's update flow answers this activity; the dashboard fragment that started it handles the result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        // Only a DashboardFragment gets the result; if another fragment such as EmailFragment
        // fills the panel, the result goes nowhere.
        if (content instanceof DashboardFragment) {
            content.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(DashboardActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void displayMessage(String message) {
        // A null message falls back to the generic server error text.
        Toast.makeText(this, message != null ? message : getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dataNotAvailable() {
        showDataNotAvailable();
    }

    @Override
    public void logoClick() {
    }

    @Override
    public void alertClick() {
        // Uses plain startActivity instead of startActivityWithAnimation, unlike the other screens
        // opened here.
        startActivity(NotificationActivity.getInstance(this));
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
    }

    private static String orDefault(String word, String defaultWord) {
        // The returned word is trimmed; for example, orDefault(" Lane 2 ", "Fire Lane") gives
        // "Lane 2", and orDefault(null, "Fire Lane") gives "Fire Lane".
        return word != null && word.trim().length() > 0 ? word.trim() : defaultWord;
    }

    @Override
    public void viewFAQView(String supportUrl) {
        // A supportUrl equal to Constant.NULL, or made only of spaces, opens the built-in FAQ
        // page; any other value is passed to TermsOfActivity.getInstancee.
        if (supportUrl == Constant.NULL || supportUrl.trim().isEmpty()) {
            startActivityWithAnimation(TermsOfActivity.getInstance(this, getString(R.string.action_type_faq)));
        } else {
            startActivityWithAnimation(TermsOfActivity.getInstancee(this, supportUrl));
        }
    }

    @Override
    public void instantListView() {
        startActivityWithAnimation(InstantPermitActivity.getInstance(this));
    }

    @Override
    public void amenityListView() {
        startActivityWithAnimation(AmenityActivity.getInstance(this));
    }

    @Override
    public void amenityListDetailView(String instantPermitTypeId, String propertyGuestName, String guestMessage, InstantPermitType instantPermitType) {
        // The extra keys "data", "ID", "Name" and "Message" must match what
        // AmenityVehicalPermitActivity reads; instantPermitType must be Parcelable or Serializable
        // for this putExtra overload to accept it.
        startActivityWithAnimation(new Intent(this, AmenityVehicalPermitActivity.class).putExtra("data", instantPermitType)
                .putExtra("ID", instantPermitTypeId).putExtra("Name", propertyGuestName).putExtra("Message", guestMessage));
    }

    @Override
    public void emailSendReliantParking() {
        // replace removes the dashboard fragment from the panel, and addToBackStack lets the back
        // button bring it back.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, EmailFragment.newInstance(false))
                .addToBackStack(null).commit();
    }

    @Override
    public void guestListView(String instantPermitTypeId, String propertyGuestName, String guestMessage, List<InstantPermitType> instantPermitType) {
        // The list is copied into an ArrayList so the Serializable putExtra overload applies
        // whatever List type the caller passed; a null list would throw here.
        startActivityWithAnimation(new Intent(this, SelectVehicleTypeActivity.class)
                .putExtra(SelectVehicleTypeActivity.ARG_INSTANTPERMIT_ID, instantPermitTypeId)
                .putExtra(SelectVehicleTypeActivity.ARG_INSTANTPERMIT_NAME, propertyGuestName)
                .putExtra(SelectVehicleTypeActivity.ARG_INSTANTPERMIT_MESSAGE, guestMessage)
                .putExtra(SelectVehicleTypeActivity.ARG_INSTANTPERMIT_dATA, new ArrayList<>(instantPermitType)));
    }

    @Override
    public void renewListView() {
        startActivityWithAnimation(RenewPermitListActivity.getInstance(this));
    }

    @Override
    public void spaceViolation() {
        startActivityWithAnimation(SpaceViolationActivity.getInstance(this));
    }

    @Override
    public void fireLaneViolation() {
        startActivityWithAnimation(FirelaneActivity.getInstance(this));
    }

    @Override
    public void cancelFireLaneViolation() {
        // Asks for confirmation first: only Yes sends the cancellation, and No does nothing.
        showAlert(getString(R.string.exit_payment_title), getString(R.string.cancel_fire_lane_report),
                getString(R.string.dialog_yes), getString(R.string.dialog_no), new ConfirmationListenerWithCancel() {
                    @Override
                    public void confirmOk() {
                        mDashboardPresenter.callCancelFireLane(DashboardActivity.this);
                    }

                    @Override
                    public void cancelled() {
                    }
                });
    }

    @Override
    public void permitListView() {
        startActivityWithAnimation(VehiclePermitActivity.getInstance(this));
    }

    @Override
    public void updateProfile(int userProfile) {
        // The access code comes from the session user, so it is null when that user has none.
        startActivityWithAnimation(ProfileActivity.getInstance(this, userProfile,
                AppContent.getInstance().getLoginContent().getUser().getAccessCode()));
    }
}
