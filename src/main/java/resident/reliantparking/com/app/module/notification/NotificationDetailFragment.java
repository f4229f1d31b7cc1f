/*
 * Shows one notification handed over as a serialized Content under ARG_DATA: its title, its body
 * and a date line. For "PermitRenew" items the date line uses the expiry date, and for other types
 * the last-modified date. Either is split at its first space into the two values of the
 * notification_date_time format, and the line is hidden when the chosen date is missing.
 */
package resident.reliantparking.com.app.module.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseFragment;
import resident.reliantparking.com.app.datasource.notification.model.Content;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class NotificationDetailFragment extends BaseFragment {
    /**
     * Key under which NotificationActivity stores the tapped Content in this fragment's arguments.
     */
    public static final String ARG_DATA = "resident.reliantparking.Notification_Data";
    private View nView;
    private Content data;
    private TextView expredDate;
    private TextView title;
    private TextView notification_content;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (Content) getArguments().getSerializable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in nView, so a later onCreateView returns it as is and does
        // not rerun initView or initAction.
        if (nView == null) {
            nView = inflater.inflate(R.layout.dialog_fragment, container, false);
            initView(nView);
            initAction();
        }
        return nView;
    }

    private void initAction() {

        // When the notification type is null, the date handling is skipped and the date view keeps
        // its inflated state.
        if (data.getNotificationType() != null) {

            String check_type = data.getNotificationType();
            if (check_type != null) {
                check_type = check_type.trim();

                if (check_type.equals("PermitRenew")) {
                    if (data.getExpirydate() != null) {

                        // split(" ", 2) cuts only at the first space: "a b c" becomes ["a", "b
                        // c"], which fill the format's two placeholders in order.
                        String[] permitExpiryDate_array = data.getExpirydate().split(" ", 2);
                        Util.setText(expredDate, String.format(Objects.requireNonNull(getActivity()).getString(R.string.notification_date_time), permitExpiryDate_array[0], permitExpiryDate_array[1]));


                    } else {
                        expredDate.setVisibility(View.GONE);
                    }
                } else {
                    if (data.getLastModifiedDate() != null) {
                        String[] permitExpiryDate_array = data.getLastModifiedDate().split(" ", 2);
                        Util.setText(expredDate, String.format(Objects.requireNonNull(getActivity()).getString(R.string.notification_date_time), permitExpiryDate_array[0], permitExpiryDate_array[1]));

                    } else {
                        expredDate.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Title and body are set for every notification type, whatever happened with the date.
        Util.setText(title, data.getTitle());
        Util.setText(notification_content, data.getContent());

    }

    private void initView(View nView) {
        try {

            // If a lookup throws, the catch below logs it and the remaining fields stay null.
            this.expredDate = nView.findViewById(R.id.notification_expired_date);

            this.title = nView.findViewById(R.id.notification_title);
            this.notification_content = nView.findViewById(R.id.notification_content);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
