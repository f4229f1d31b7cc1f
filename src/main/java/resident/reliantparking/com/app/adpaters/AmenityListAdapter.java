/*
 * Lists the amenity instant permit types from the login content held by AppContent, one card per
 * type with its guest name and how many permits are left. Tapping a card starts
 * AmenityVehicalPermitActivity and passes the whole type plus its id, name and guest message as
 * extras. The list is fetched when the adapter is built, and addAll appends to it.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.amenitylist.AmenityVehicalPermitActivity;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class AmenityListAdapter extends RecyclerView.Adapter<AmenityListAdapter.ViewHolder> {
    /**
     * These extra keys have the same values as the literals used in onClick, so a receiver can
     * read the extras through these constants.
     */
    public static final String ARG_INSTANTPERMIT_dATA = "data";
    public static final String ARG_INSTANTPERMIT_ID = "ID";
    public static final String ARG_INSTANTPERMIT_MESSAGE = "Message";
    public static final String ARG_INSTANTPERMIT_NAME = "Name";

    private final Context context;
    private final List<InstantPermitType> instantPermitTypes;

    public AmenityListAdapter(Context context) {
        this.context = context;
        this.instantPermitTypes = AppContent.getInstance().getLoginContent().getAmenityInstantPermitType();
    }

    @Override
    public AmenityListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.instant_permit_card, viewGroup, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        return new AmenityListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AmenityListAdapter.ViewHolder mViewHolder, final int i) {
        final InstantPermitType model = this.instantPermitTypes.get(i);
        try {
            final String gName = model.getPropertyGuestName();
            mViewHolder.instantTextView.setText(gName);
            // Cleared first so that, if the count below fails, the row shows nothing instead of a
            // recycled row's count.
            mViewHolder.instantAvailableLeft.setText("");
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(AmenityListAdapter.this.context, AmenityVehicalPermitActivity.class);
                        // Passing the model itself requires InstantPermitType to be Serializable
                        // or Parcelable for putExtra to accept it.
                        intent.putExtra("data", model);
                        // A null id throws here; the catch below logs it and no activity starts.
                        intent.putExtra("ID", model.getInstantPermitTypeId().toString());
                        intent.putExtra("Name", model.getPropertyGuestName());
                        intent.putExtra("Message", model.getGuestPermitMessage());
                        AmenityListAdapter.this.context.startActivity(intent);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }
            });
            // The count left is the current limit minus permits already ordered, floored at zero:
            // a limit of 5 with 2 ordered shows 3, and a limit of 3 with 5 ordered shows 0. A null
            // limit or count throws and is logged by the outer catch.
            Util.setText(mViewHolder.instantAvailableLeft, String.format(context.getString(R.string.guest_permit_available_left), Integer.valueOf(Math.max(model.getCurrentLimit().intValue() - model.getOrderedInstantPermitCount().intValue(), 0))));

        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Override
    public int getItemCount() {
        return this.instantPermitTypes.size();
    }

    public void addAll(List<InstantPermitType> dataArry) {
        this.instantPermitTypes.addAll(dataArry);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView instantAvailableLeft;
        private final TextView instantTextView;

        public ViewHolder(View view) {
            super(view);
            this.instantAvailableLeft = view.findViewById(R.id.instantAvailableLeft);
            this.instantTextView = view.findViewById(R.id.instantTextView);
        }
    }
}
