/*
 * Shows a small untitled dialog with two choices, terms and conditions or parking rules. Tapping
 * either one passes a type string from resources to the host's DialogListener and closes the
 * dialog. The host context must implement DialogListener, because onAttach stores it and throws
 * otherwise.
 */
package resident.reliantparking.com.app.module.orderguest;

import android.app.Dialog;
import android.content.Context;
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

import timber.log.Timber;

public class TermsAndParkingDialog extends DialogFragment {
    /**
     * Both views are found in initView, which must run before initAction sets their click
     * listeners.
     */
    private TextView termsAndCondition, parkingRules;
    private DialogListener mListener;

    public TermsAndParkingDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.terms_parking_selection_dialog, container, false);
        initView(v);
        initAction();
        // DialogFragment builds its dialog in onCreateDialog before it calls onCreateView, so this
        // setting replaces the false set there and outside taps close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    private void initAction() {
        try {
            termsAndCondition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value passed is the text of a string resource, so the listener tells the
                    // two choices apart by that text.
                    mListener.callHTMLData(getString(R.string.action_type_conditions));
                    dismiss();
                }
            });

            parkingRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.callHTMLData(getString(R.string.action_type_rules));
                    dismiss();
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested on the window before the dialog's content is
        // set up.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private void initView(View v) {
        termsAndCondition = v.findViewById(R.id.termsAndCondition);
        parkingRules = v.findViewById(R.id.parkingRules);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the attaching context, usually the host Activity, not from a
        // parent fragment.
        if (context instanceof TermsAndParkingDialog.DialogListener) {
            mListener = (TermsAndParkingDialog.DialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach so the dialog does not keep the host alive.
        mListener = null;
    }

    public interface DialogListener {
        void callHTMLData(String type);
    }
}
