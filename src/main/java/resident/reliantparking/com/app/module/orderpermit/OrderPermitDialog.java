/*
 * Shows a two-button confirm dialog whose title, HTML message and int type come in through the
 * fragment arguments that getInstance builds. onCreate reads those arguments into fields,
 * onCreateView inflates the layout and fills it, and onClick reports the choice to the listener
 * before dismissing. The host Activity must implement DialogListener, because onAttach takes the
 * listener from the context and throws otherwise. The type given to getInstance comes back
 * unchanged through clickOK, so one host can tell which action was confirmed.
 */
package resident.reliantparking.com.app.module.orderpermit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import resident.reliantparking.com.R;

import timber.log.Timber;

public class OrderPermitDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "OrderPermitDialog";

    public static final String ARG_DATA = "OrderPermitDialog_DATA";
    public static final String ARG_DATA_TITLE = "OrderPermitDialog_DATA_TITLE";
    public static final String ARG_DATA_TYPE = "OrderPermitDialog_DATA_TYPE";

    /**
     * Values for the type argument. The dialog never branches on the type; it only passes it back
     * through clickOK.
     */
    public static final int CONFIRM_DATA = 0;
    public static final int ADDTOCART_DATA = 1;

    TextView message;
    TextView title;
    Button okButton;
    Button cancelButton;

    /**
     * Defaults used when an argument is absent or reading it throws. dataType then stays 0, the
     * same as CONFIRM_DATA.
     */
    private String mDATA = "";
    private String mTitle = "";
    private DialogListener mListener;
    private int dataType;

    /**
     * Implemented by the host Activity. clickOK receives the type that was given to getInstance.
     */
    public interface DialogListener {
        public void clickOK(int data);
        public void clickCancel();
    }

    @Override
    public void onClick(View paramView) {
        // Each button reports to the listener first and then dismisses. The listener is null after
        // onDetach, and then a click only closes the dialog.
        switch (paramView.getId()) {
            case R.id.okButton: {
                if (mListener != null) {
                    mListener.clickOK(dataType);
                }
                dismiss();
            }
            break;
            case R.id.cancelButton: {
                if (mListener != null) {
                    mListener.clickCancel();
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectData(getArguments());
    }

    /**
     * Each value is read only when its key is present. getInstance stores every key, even with a
     * null value, so a null message or title can reach the fields; initView checks for that. If a
     * cast throws, the error is logged and any field not yet read keeps its default.
     */
    private void collectData(Bundle arguments) {

        try {
            if (arguments != null && arguments.containsKey(ARG_DATA)) {
                mDATA = (String) arguments.getSerializable(ARG_DATA);
            }
            if (arguments != null && arguments.containsKey(ARG_DATA_TYPE)) {
                dataType = (int) arguments.getSerializable(ARG_DATA_TYPE);
            }
            if (arguments != null && arguments.containsKey(ARG_DATA_TITLE)) {
                mTitle = (String) arguments.getSerializable(ARG_DATA_TITLE);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {

            View view = inflater.inflate(R.layout.order_dialog, container, false);
            initView(view);
            // onCreateView runs after onCreateDialog, so this true replaces the false set there. A
            // touch outside then closes the dialog without calling either listener method.
            getDialog().setCanceledOnTouchOutside(true);

            return view;
        } catch (Exception e) {
            return null;
        }
    }

    private void initView(View rootView) {
        title = rootView.findViewById(R.id.title);
        message = rootView.findViewById(R.id.message);

        // API 24 and later take the mode flag; older versions only offer the one-argument form.
        if (mDATA != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                message.setText(Html.fromHtml(mDATA, Html.FROM_HTML_MODE_LEGACY));
            } else {
                message.setText(Html.fromHtml(mDATA));
            }
        }

        // A title of two characters or fewer is ignored, and the layout's own title text stays.
        if (mTitle != null && mTitle.length() > 2) {
            title.setText(mTitle);
        }

        okButton = rootView.findViewById(R.id.okButton);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature has to be requested before the dialog's content is set, which happens
        // after this method returns. The transparent background means only the inflated layout's
        // own background is drawn.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DialogListener) {
            mListener = (DialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement DialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detach does not reach the old Activity.
        mListener = null;
    }

    /**
     * Packs the three values as Serializable arguments so they survive fragment re-creation.
     * collectData casts them back, with the int boxed as an Integer. Returns null only if building
     * the Bundle throws.
     */
    public static OrderPermitDialog getInstance(String data, int type, String title) {

        try {
            OrderPermitDialog fragment = new OrderPermitDialog();
            Bundle args = new Bundle();
            args.putSerializable(ARG_DATA, data);
            args.putSerializable(ARG_DATA_TYPE, type);
            args.putSerializable(ARG_DATA_TITLE, title);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {

        }
        return null;

    }

}
