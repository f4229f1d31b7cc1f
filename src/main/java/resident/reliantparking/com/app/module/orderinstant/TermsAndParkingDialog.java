/*
 * Shows a dialog with no title and a transparent background that offers two choices: terms and
 * conditions or parking rules. Tapping either choice sends the matching action type string to the
 * hosting context through DialogListener and closes the dialog. The host is captured in onAttach,
 * which throws if the context does not implement DialogListener, and is released in onDetach.
 */
package resident.reliantparking.com.app.module.orderinstant;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import resident.reliantparking.com.R;

import timber.log.Timber;

public class TermsAndParkingDialog extends DialogFragment{

    private DialogListener mListener;
    private TextView termsAndCondition,parkingRules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_parking_selection_dialog,container,false);
        initView(view);
        initAction();
        // onCreateDialog runs before onCreateView, so this setting replaces the false set there,
        // and taps outside do close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    private void initAction() {
        try {
            termsAndCondition.setOnClickListener(view -> {
                // The listener receives the string resource's text rather than its id.
                mListener.callHTMLData(getString(R.string.action_type_conditions));
                dismiss();
            });

            parkingRules.setOnClickListener(view -> {
                mListener.callHTMLData(getString(R.string.action_type_rules));
                dismiss();
            });
        }catch (Exception e) {
            Timber.d("Exception",e);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it is done here on the freshly built dialog.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void initView(View view) {
        termsAndCondition = view.findViewById(R.id.termsAndCondition);
        parkingRules = view.findViewById(R.id.parkingRules);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Dropping the host here stops the fragment from holding a detached context; the click
        // handlers rely on it being set while attached.
        mListener = null;
    }

    public interface DialogListener {
        void callHTMLData(String actionType);
    }
}
