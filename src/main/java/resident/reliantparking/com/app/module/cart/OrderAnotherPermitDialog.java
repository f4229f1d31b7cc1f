/*
 * Shows a chooser dialog that starts one of up to three order flows through the hosting activity.
 * onCreateView reads an optional list of type strings from the arguments, binds the three options
 * with guest and renew hidden, gives each option a click handler that passes a prebuilt Intent to
 * DialogListener, and then reveals guest and renew only when the list names them. The order-permit
 * option is not hidden anywhere in this code.
 */
package resident.reliantparking.com.app.module.cart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.module.InstantPermitActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitActivity;
import resident.reliantparking.com.app.module.renewlist.RenewPermitListActivity;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class OrderAnotherPermitDialog extends DialogFragment {

    /**
     * Argument key for the list of order types offered in the dialog
     */
    public static final String ARG_DATA = "OrderAnotherPermitDialog_data";

    private TextView orderPermit;
    private TextView orderGuest;
    private TextView orderRenew;

    /**
     * Stays null when no arguments or no ARG_DATA key are supplied, in which case setupData leaves
     * guest and renew hidden.
     */
    private ArrayList<String> typeList;
    private DialogListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_another_permit_dialog, container, false);
        collectData(getArguments());
        initView(view);
        initAction();
        setupData();

        // This runs after onCreateDialog, so it overrides the false set there and an outside touch
        // does dismiss this dialog.
        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    private void setupData() {
        try {
            // Matching is exact and case-sensitive: a list of ["Renew"] shows only the renew
            // option, while ["renew"] shows neither.
            if (typeList == null || typeList.isEmpty()) {
                return;
            }
            if (typeList.contains("Renew")) {
                Util.setVisibility(orderRenew, true);
            }
            if (typeList.contains("Guest")) {
                Util.setVisibility(orderGuest, true);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void collectData(Bundle args) {
        try {
            // A missing bundle or key returns early, leaving typeList null.
            if(args == null || !args.containsKey(ARG_DATA)){
                return;
            }
            typeList = args.getStringArrayList(ARG_DATA);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initAction() {
        try {
            orderPermit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option only builds the Intent and hands it to the listener; the dialog
                    // does not dismiss itself here.
                    mListener.gotoActivity(OrderPermitActivity.getInstance(getActivity()));
                }
            });

            orderGuest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.gotoActivity(InstantPermitActivity.getInstance(getActivity()));
                }
            });

            orderRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.gotoActivity(RenewPermitListActivity.getInstance(getActivity()));
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // untitled dialog with a transparent background
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Guest and renew start as GONE so that setupData only has to reveal them.
     */
    private void initView(View rootView) {
        orderPermit = rootView.findViewById(R.id.orderPermit);
        orderGuest = rootView.findViewById(R.id.orderGuest);
        orderGuest.setVisibility(View.GONE);
        orderRenew = rootView.findViewById(R.id.orderRenew);
        orderRenew.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DialogListener; otherwise attaching the dialog throws.
        if (context instanceof DialogListener) {
            mListener = (DialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached dialog no longer refers to the activity.
        mListener = null;
    }

    /**
     * Implemented by the host activity, which receives the Intent for the chosen order flow.
     */
    public interface DialogListener {
        void gotoActivity(Intent intent);
    }
}
