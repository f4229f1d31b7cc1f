package resident.reliantparking.com.app.module.common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import resident.reliantparking.com.R;

/**
 * Tells the resident that the license plate already has a guest permit for the chosen dates.
 */
public class DuplicateFragmentDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the dialog is not attached. OK only dismisses the dialog, and
        // no other action follows from it.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.duplicate_plate_title)
                .setMessage(R.string.duplicate_plate_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
