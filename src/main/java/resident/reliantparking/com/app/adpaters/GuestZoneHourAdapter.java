/*
 * Lists zones as expandable cards: each card shows the zone name and status and holds a nested
 * four-column grid of the zone's working hours, drawn by ZoneHourAdapter. Expanding a card shows
 * the grid, the close button and the start time label and hides the open button, and collapsing
 * reverses all four. Each bind resets that state from childViewStatus, after which the open
 * button, the close button and a tap on the card change it. Taps inside the grids go to the one
 * RecyclerViewClickListener passed to the constructor.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.amenity.model.GuestPermitWorkingHourZoneList;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

public class GuestZoneHourAdapter extends RecyclerView.Adapter<GuestZoneHourAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept and no method here replaces it, so a caller that changes it
     * must notify this adapter.
     */
    private final List<GuestPermitWorkingHourZoneList> mPermits;
    private final Context context;
    private final RecyclerViewClickListener recyclerViewClickListener;
    private final boolean childViewStatus;

    public GuestZoneHourAdapter(final List<GuestPermitWorkingHourZoneList> permits, final Context context,
                                RecyclerViewClickListener recyclerViewClickListener, final boolean childViewStatus
    ) {
        mPermits = permits;
        this.context = context;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.childViewStatus = childViewStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_card, parent, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final GuestPermitWorkingHourZoneList model = mPermits.get(position);

        // A null entry is skipped, leaving the holder with whatever an earlier bind set.
        if (model == null) {
            return;
        }

        // Only odd positions are given a background here; even positions keep the one the holder
        // already has.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        // Expansion is not stored per zone, so rebinding after a scroll returns a card to this
        // state; the start time label shows and hides together with the grid.
        if (childViewStatus) {
            holder.workingHourRv.setVisibility(View.VISIBLE);
            holder.close_hours_ib.setVisibility(View.VISIBLE);
            holder.open_hours_ib.setVisibility(View.GONE);
            holder.start_time_tv.setVisibility(View.VISIBLE);
        } else {
            holder.workingHourRv.setVisibility(View.GONE);
            holder.close_hours_ib.setVisibility(View.GONE);
            holder.open_hours_ib.setVisibility(View.VISIBLE);
            holder.start_time_tv.setVisibility(View.GONE);
        }


        holder.open_time_tv.setText(model.getZoneName());
        holder.open_time_status_tv.setText(model.getStatus());

        // A new grid manager is set on each bind with four cells per row, so ten hours lay out as
        // rows of 4, 4 and 2.
        holder.workingHourRv.setLayoutManager(new GridLayoutManager(context, 4));

        // The nested adapter receives the zone's id and name along with its hours and the shared
        // click listener, and is rebuilt each bind so the grid matches the zone now bound.
        ZoneHourAdapter workingHourAdapter = new ZoneHourAdapter(model.getWorkingHour(), model.getZoneId(), model.getZoneName(), recyclerViewClickListener);
        holder.workingHourRv.setAdapter(workingHourAdapter);
        holder.open_hours_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.workingHourRv.setVisibility(View.VISIBLE);
                holder.close_hours_ib.setVisibility(View.VISIBLE);
                holder.open_hours_ib.setVisibility(View.GONE);
                holder.start_time_tv.setVisibility(View.VISIBLE);
            }
        });
        holder.close_hours_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.workingHourRv.setVisibility(View.GONE);
                holder.close_hours_ib.setVisibility(View.GONE);
                holder.open_hours_ib.setVisibility(View.VISIBLE);
                holder.start_time_tv.setVisibility(View.GONE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses by the grid's visibility, so the four views stay in step with the
                // buttons whichever control changed them last.
                if (holder.workingHourRv.getVisibility() == View.VISIBLE) {
                    holder.workingHourRv.setVisibility(View.GONE);
                    holder.close_hours_ib.setVisibility(View.GONE);
                    holder.open_hours_ib.setVisibility(View.VISIBLE);
                    holder.start_time_tv.setVisibility(View.GONE);
                } else {
                    holder.workingHourRv.setVisibility(View.VISIBLE);
                    holder.close_hours_ib.setVisibility(View.VISIBLE);
                    holder.open_hours_ib.setVisibility(View.GONE);
                    holder.start_time_tv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public interface AdapterInterface {
        void rePrint(Permit permit);
    }


    @Override
    public int getItemCount() {
        return mPermits.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView open_time_tv;
        private final TextView open_time_status_tv;
        private final ImageButton open_hours_ib;
        private final ImageButton close_hours_ib;
        private final RecyclerView workingHourRv;
        private final TextView start_time_tv;


        /**
         * Views are found once per holder and reused on every bind; the layout is the same slot
         * card the time slot adapter inflates, here with its start time label also used.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            open_time_tv = itemView.findViewById(R.id.open_time_tv);
            open_time_status_tv = itemView.findViewById(R.id.open_time_status_tv);
            open_hours_ib = itemView.findViewById(R.id.open_hours_ib);
            close_hours_ib = itemView.findViewById(R.id.close_hours_ib);
            workingHourRv = itemView.findViewById(R.id.workingHourRv);
            start_time_tv = itemView.findViewById(R.id.start_time_tv);
        }

    }

}
