/*
 * Shows a small untitled dialog with two text entries, terms and conditions and parking rules.
 * Tapping either one passes the matching action type string to the hosting context, which must
 * implement DialogListener, and then dismisses the dialog.
 */
package resident.reliantparking.com.app.module.orderamenity;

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

public class TermsAndParkingDialog extends DialogFragment{

    private TextView termsAndCondition, parkingRules;
    /**
     * Set from the host context in onAttach and cleared in onDetach, so the click handlers depend
     * on the dialog being attached.
     */
    private DialogListener mListener;
    public interface DialogListener{
        void callHTMLData(String type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.terms_parking_selection_dialog, container, false);
        initView(rootView);
        initAction();
        // onCreateDialog runs before onCreateView, so this setting overrides the false set there
        // and a tap outside closes the dialog.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        return rootView;
    }

    private void initAction() {
        try {
            termsAndCondition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.callHTMLData(getString(R.string.action_type_conditions));
                    dismiss();
                }
            });

            parkingRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it is done here on the freshly created dialog.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Makes the window background transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void initView(View rootView) {
        termsAndCondition = rootView.findViewById(R.id.termsAndCondition);
        parkingRules = rootView.findViewById(R.id.parkingRules);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement DialogListener fails at attach time with a
        // RuntimeException rather than later on a click.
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
        mListener = null;
    }
}
