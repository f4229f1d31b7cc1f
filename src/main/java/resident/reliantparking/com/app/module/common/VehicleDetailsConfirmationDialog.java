/*
 * Shows a title-less dialog with a transparent background that displays a vehicle summary and a
 * message taken from the fragment arguments, and reports the vehicle to the host activity when the
 * user confirms. onCreate reads the arguments into fields. onCreateView then inflates the layout,
 * binds the views, wires the buttons and fills in the text, in that order. The host context must
 * implement the listener interface, which onAttach checks. onDetach clears the listener reference.
 */
package resident.reliantparking.com.app.module.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class VehicleDetailsConfirmationDialog extends DialogFragment {

    /**
     * Argument keys: ARG_DATA carries a Serializable Vehicle and ARG_TEXT carries the message
     * string; both are optional.
     */
    public static final String ARG_DATA = "VehicleDetailsConfirmationDialog_data";
    public static final String ARG_TEXT = "VehicleDetailsConfirmationDialog_text";
    private Button confirmButton;
    private Button cancelButton;
    private TextView vehicleDetails;
    private TextView contentText;
    private VehicleDetailsConfirmationDialogListener mListener;
    private Vehicle mVehicle;
    private String dataString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectData(getArguments());
    }

    /**
     * A missing key leaves its field null, and setupData then skips that text view; an exception
     * such as a failed cast is logged and the fields stay as they were.
     */
    private void collectData(Bundle args) {
        try{
            if (args != null && args.containsKey(ARG_DATA)) {
                mVehicle = (Vehicle) args.getSerializable(ARG_DATA);
            }
            if (args != null && args.containsKey(ARG_TEXT)) {
                dataString = args.getString(ARG_TEXT);
            }
        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.confirm_vehicle_details_dialog, container, false);
        // Views must be bound before initAction and setupData, which dereference those fields; on
        // any failure the exception is logged and the inflated view is still returned, possibly
        // only partly set up.
        try {
            initView(root);
            initAction();
            setupData();
        }catch (Exception e){
            Timber.d("Exception", e);
        }
        return root;
    }

    private void setupData() {
        try{
            if(mVehicle != null){
                // The words "Guest" and "Fire Lane" are swapped for the property's own labels held
                // in DashboardActivity, so "Guest spot" becomes the property's guest label
                // followed by " spot".
                String tempMessage = Util.getVehicleString(mVehicle).replaceAll("Guest", DashboardActivity.PropertyGuestName);
                tempMessage = tempMessage.replaceAll("Fire Lane",DashboardActivity.PropertyFirelane);
                Util.setText(vehicleDetails, tempMessage);
            }
            if(dataString != null){
                // The field is overwritten with the replaced text, so a later call works on
                // already relabelled text.
                dataString = dataString.replaceAll("Guest",DashboardActivity.PropertyGuestName);
                dataString = dataString.replaceAll("Fire Lane",DashboardActivity.PropertyFirelane);
                Util.setText(contentText, dataString);
            }
        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested on the new dialog before any content is attached,
        // which is why it happens here rather than in onCreateView.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Only touches outside the dialog are ignored; cancelability through the back button is
        // not changed here.
        dialog.setCanceledOnTouchOutside(false);
        // A ColorDrawable with colour 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    private void initView(View view){
        confirmButton = view.findViewById(R.id.confirmAgreeButton);
        cancelButton = view.findViewById(R.id.confirm_cancelButton);
        vehicleDetails = view.findViewById(R.id.vehicleDetails);
        contentText = view.findViewById(R.id.contentText);
    }

    private void initAction(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes mVehicle, which is null when no ARG_DATA was supplied; mListener is the
                // host set in onAttach.
                mListener.vehicleDataConfirmed(mVehicle);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails immediately with a
        // RuntimeException.
        if (context instanceof VehicleDetailsConfirmationDialogListener) {
            mListener = (VehicleDetailsConfirmationDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the dialog holds no reference to the activity after detaching.
        mListener = null;
    }

    /**
     * Implemented by the host activity; the confirm button is its only caller here.
     */
    public interface VehicleDetailsConfirmationDialogListener {
        /**
        * Call back method, to pass data
        * @param vehicle: vehicle data captured during confirmation.
        * */
        void vehicleDataConfirmed(Vehicle vehicle);
    }
}
