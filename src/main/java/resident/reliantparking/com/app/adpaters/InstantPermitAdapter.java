/*
 * Shows the instant permit types from the login content held by AppContent, one card each with the
 * type name and how many permits remain. Tapping a card opens InstantVehicalPermitActivity and
 * passes the chosen type, its id, name and guest message as extras under the keys defined here.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.instantpermit.InstantVehicalPermitActivity;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class InstantPermitAdapter extends RecyclerView.Adapter<InstantPermitAdapter.ViewHolder> {
    /**
     * Extra keys for starting InstantVehicalPermitActivity; the values can be looked up only under
     * these exact strings.
     */
    public static final String ARG_INSTANTPERMIT_dATA = "data";
    public static final String ARG_INSTANTPERMIT_ID = "ID";
    public static final String ARG_INSTANTPERMIT_NAME = "Name";
    public static final String ARG_INSTANTPERMIT_MESSAGE = "Message";

    private final List<InstantPermitType> instantPermitTypes;
    private final Context context;

    public InstantPermitAdapter(Context context) {
        this.context = context;
        // The list is fetched once at construction, so getItemCount and every bind use this same
        // list object.
        instantPermitTypes = AppContent.getInstance().getLoginContent().getInstantPermitType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.instant_permit_card, parent, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder mViewHolder, int position) {
        InstantPermitType model = instantPermitTypes.get(position);

        try {
            String instantPermitText = model.getPropertyGuestName();
            mViewHolder.instantTextView.setText(instantPermitText);

            // Remaining permits are limit minus ordered, and Math.max keeps the shown value at
            // zero or above: limit 3 with 5 ordered gives -2, shown as 0.
            int instantPermitAvailable = model.getCurrentLimit() - model.getOrderedInstantPermitCount();

            Util.setText(mViewHolder.instantAvailableLeft, String.format(context.getString(R.string.guest_permit_available_left), Math.max(instantPermitAvailable, 0)));

            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure while building the intent, such as a null id on toString, is
                    // logged and the tap does nothing.
                    try {
                        Intent intent = new Intent(context, InstantVehicalPermitActivity.class);
                        intent.putExtra(ARG_INSTANTPERMIT_dATA, model);
                        intent.putExtra(ARG_INSTANTPERMIT_ID, model.getInstantPermitTypeId().toString());
                        intent.putExtra(ARG_INSTANTPERMIT_NAME, model.getPropertyGuestName());
                        intent.putExtra(ARG_INSTANTPERMIT_MESSAGE, model.getGuestPermitMessage());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }
            });

        } catch (Exception e) {
            // A failure while binding is logged, not thrown, so the row may keep the text and
            // listener of its earlier bind.
            Timber.d(e);
        }

    }


    @Override
    public int getItemCount() {
        return instantPermitTypes.size();
    }

    /**
     * Appends to the list fetched in the constructor and does not notify, so the caller has to
     * call a notify method for new rows to appear.
     */
    public void addAll(List<InstantPermitType> instantPermitList) {
        instantPermitTypes.addAll(instantPermitList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView instantTextView;
        private final TextView instantAvailableLeft;

        public ViewHolder(View itemView) {
            super(itemView);
            instantAvailableLeft = itemView.findViewById(R.id.instantAvailableLeft);
            instantTextView = itemView.findViewById(R.id.instantTextView);
        }

    }

}
