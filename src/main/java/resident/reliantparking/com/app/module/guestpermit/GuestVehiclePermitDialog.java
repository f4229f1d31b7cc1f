/*
 * Shows a one-button warning dialog whose message embeds a date passed to getInstance. onCreate
 * reads and reformats that date from the arguments, then onCreateView inflates the layout and
 * formats the date into the message string. The OK button dismisses the dialog.
 */
package resident.reliantparking.com.app.module.guestpermit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.util.Utils;

import timber.log.Timber;

public class GuestVehiclePermitDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "GuestVehiclePermitDialo";
    public static final String ARG_DATA = "GuestVehiclePermitDialog_DATA";
    /**
     * Starts empty, so without an argument the message is formatted with an empty string.
     */
    private String mDATA = "";
    TextView message;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.okButton) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            View rootView = inflater.inflate(R.layout.future_move_warning_dialog,
                    container, false);

            initView(rootView);

            // DialogFragment calls onCreateDialog before onCreateView, so this true replaces the
            // false set in onCreateDialog and a touch outside closes the dialog.
            getDialog().setCanceledOnTouchOutside(true);
            return rootView;
        } catch (Exception e) {
            return null;
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.okButton).setOnClickListener(this);
        message = view.findViewById(R.id.message);
        message.setText(getString(R.string.guest_future_move_warning_msg, mDATA));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout's own background shows.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static GuestVehiclePermitDialog getInstance(String date) {
        try {
            GuestVehiclePermitDialog fragment = new GuestVehiclePermitDialog();
            Bundle args = new Bundle();
            // Stored as a Serializable and read back in collectData with getSerializable and a
            // String cast.
            args.putSerializable(ARG_DATA, date);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectData(getArguments());
    }

    private void collectData(Bundle data) {
        try {
            if (data != null && data.containsKey(ARG_DATA)) {
                mDATA = (String) data.getSerializable(ARG_DATA);

                if (mDATA != null && mDATA.trim().length() > 0) {
                    mDATA = mDATA.trim();
                    try {
                        // Only the first ten characters go to Utils.getDateFormat. A shorter value
                        // makes substring throw, and mDATA then keeps its trimmed text.
                        mDATA = Utils.getDateFormat(mDATA.substring(0, 10));
                    } catch (Exception e) {
                        Timber.d(e);
                    }
                }

            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }
}
