package resident.reliantparking.com.app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import resident.reliantparking.com.app.common.DateString;

/**
 * A date picker opened on the date of its arguments (DateString.convertToDates), reporting the
 * picked date to its callback.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener mCallBack;

    /**
     * Not saved with the fragment: a recreated dialog has no callback and reports no date.
     */
    public void setCallBack(DatePickerDialog.OnDateSetListener callBack) {
        mCallBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Missing arguments read as 0, and the month goes to DatePickerDialog as is, so it is
        // zero-based like Calendar.MONTH.
        return new DatePickerDialog(requireActivity(), mCallBack, args.getInt(DateString.ARG_YEAR),
                args.getInt(DateString.ARG_MONTH), args.getInt(DateString.ARG_DAY));
    }
}
