/*
 * Shows guest-permit zones with their name and status, plus an add button for "Available" zones
 * that reports the zone through RecyclerViewClickListener.onLongClick. onCreateViewHolder inflates
 * the card, and ViewHolder keeps the status view's starting colours. onBindViewHolder sets the
 * name, status, button visibility and colour for each row.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTime;

public class ZoneTimeAdapter extends RecyclerView.Adapter<ZoneTimeAdapter.ViewHolder> {

    private final List<GetGuestPermitZoneTime> mPermits;
    private final RecyclerViewClickListener mListener;

    public ZoneTimeAdapter(List<GetGuestPermitZoneTime> mPermits,Context context, RecyclerViewClickListener listener) {

        this.mPermits = mPermits;
        this.mListener = listener;
    }

    @Override
    public ZoneTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zone_diaog_card, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ZoneTimeAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetGuestPermitZoneTime model = mPermits.get(position);
        // A null entry returns early and leaves the recycled holder as it was.
        if(model == null){
            return;
        }

        // Status text is shown as given. The comparison below is exact and case-sensitive, so
        // "available" counts as not available, and a null status would fail there.
        holder.zone_status_tv.setText(model.getStatus());
        holder.zone_name_tv.setText(model.getZoneName());
        // A non-available zone hides the add button and turns its status light grey. Available
        // rows show the add button again and get the layout's default colour back.
        if(!model.getStatus().equals("Available")){
            holder.add_Zone_time_ib.setVisibility(View.GONE);
            holder.zone_status_tv.setTextColor(Color.parseColor("#eeeeee"));
        } else {
            holder.add_Zone_time_ib.setVisibility(View.VISIBLE);
            holder.zone_status_tv.setTextColor(holder.defaultTextColors);
        }
        // A tap on the add button goes to the shared listener's onLongClick, not onClick, with
        // this row's zone.
        holder.add_Zone_time_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLongClick(v,model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the stored list.
        return mPermits.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView zone_name_tv;
        private final TextView zone_status_tv;
        private final ColorStateList defaultTextColors;
        private final ImageButton add_Zone_time_ib;

        public ViewHolder(View itemView) {
            super(itemView);

                zone_name_tv = itemView.findViewById(R.id.zone_name_tv);
                zone_status_tv = itemView.findViewById(R.id.zone_status_tv);
                // Read before any bind changes the colour, so it holds the layout default that
                // "Available" rows get back.
                defaultTextColors = zone_status_tv.getTextColors();
                add_Zone_time_ib = itemView.findViewById(R.id.add_Zone_time_ib);
        }

    }

}
