/*
 * Lists time slots as expandable cards: each card shows the slot's start and end time and its
 * status, and holds a nested list of the slot's working minutes drawn by WorkingHourAdapter.
 * Expanding shows the nested list and the close button and hides the open button, and collapsing
 * does the reverse. Each bind resets that state from childViewStatus, then the open button, the
 * close button and a tap on the card change it. Taps inside the nested lists go to the one
 * RecyclerViewClickListener given at construction.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.amenity.model.SlotModel;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

public class GuestWorkingHourAdapter extends RecyclerView.Adapter<GuestWorkingHourAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept and no method here replaces it, so changes the caller makes
     * need a notify call on this adapter.
     */
    private final List<SlotModel> mPermits;
    private final Context context;
    private final RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Starting state for every card: true opens all of them, false closes all of them.
     */
    private final boolean childViewStatus;

    public GuestWorkingHourAdapter(final List<SlotModel> permits, final Context context,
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
        final SlotModel model = mPermits.get(position);

        // A null entry is skipped, so the holder keeps whatever text, colors and listeners an
        // earlier bind gave it.
        if (model == null) {
            return;
        }

        // Row colors alternate, and both branches set one because holders are reused: position 0
        // gets the light blue, 1 white, 2 light blue.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        } else {

            holder.itemView.setBackgroundColor(Color.parseColor("#acd9f6"));
        }

        // Expansion is not stored per slot, so a card the user opened returns to this state when
        // it is rebound after scrolling.
        if (childViewStatus) {
            holder.workingHourRv.setVisibility(View.VISIBLE);
            holder.close_hours_ib.setVisibility(View.VISIBLE);
            holder.open_hours_ib.setVisibility(View.GONE);
        } else {
            holder.workingHourRv.setVisibility(View.GONE);
            holder.close_hours_ib.setVisibility(View.GONE);
            holder.open_hours_ib.setVisibility(View.VISIBLE);
        }


        holder.open_time_tv.setText(model.getStartTime() + " - " + model.getEndTime());
        holder.open_time_status_tv.setText(model.getStatus());

        // A fresh nested adapter is built on every bind, so the nested list always matches the
        // slot now bound to this holder.
        WorkingHourAdapter workingHourAdapter = new WorkingHourAdapter(model.getIstWorkingMinute(), recyclerViewClickListener);
        holder.workingHourRv.setAdapter(workingHourAdapter);
        holder.open_hours_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.workingHourRv.setVisibility(View.VISIBLE);
                holder.close_hours_ib.setVisibility(View.VISIBLE);
                holder.open_hours_ib.setVisibility(View.GONE);
            }
        });
        holder.close_hours_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.workingHourRv.setVisibility(View.GONE);
                holder.close_hours_ib.setVisibility(View.GONE);
                holder.open_hours_ib.setVisibility(View.VISIBLE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses by the nested list's visibility, so the toggle stays in step with the
                // buttons whichever control changed it last.
                if (holder.workingHourRv.getVisibility() == View.VISIBLE) {
                    holder.workingHourRv.setVisibility(View.GONE);
                    holder.close_hours_ib.setVisibility(View.GONE);
                    holder.open_hours_ib.setVisibility(View.VISIBLE);
                } else {
                    holder.workingHourRv.setVisibility(View.VISIBLE);
                    holder.close_hours_ib.setVisibility(View.VISIBLE);
                    holder.open_hours_ib.setVisibility(View.GONE);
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


        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            open_time_tv = itemView.findViewById(R.id.open_time_tv);
            open_time_status_tv = itemView.findViewById(R.id.open_time_status_tv);
            open_hours_ib = itemView.findViewById(R.id.open_hours_ib);
            close_hours_ib = itemView.findViewById(R.id.close_hours_ib);
            workingHourRv = itemView.findViewById(R.id.workingHourRv);
        }

    }

}
