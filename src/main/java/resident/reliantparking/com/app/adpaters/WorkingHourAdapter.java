/*
 * Shows a list of WorkingMinute slots as cards in a RecyclerView, labelling each card by its
 * position and styling it by its status string. onCreateViewHolder inflates the card, and
 * ViewHolder caches its four views. onBindViewHolder fills those views and forwards a tap on the
 * reserve view to the shared RecyclerViewClickListener along with that slot.
 */
package resident.reliantparking.com.app.adpaters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.amenity.model.WorkingMinute;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

public class WorkingHourAdapter extends RecyclerView.Adapter<WorkingHourAdapter.ViewHolder> {

    /**
     * Slots in display order. The index of each slot also chooses its section label.
     */
    private final List<WorkingMinute> mPermits;
    private final RecyclerViewClickListener mListener;

    public WorkingHourAdapter(List<WorkingMinute> mPermits, RecyclerViewClickListener listener) {

        this.mPermits = mPermits;
        this.mListener = listener;
    }

    @Override
    public WorkingHourAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.working_hour_slot_card, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new WorkingHourAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WorkingHourAdapter.ViewHolder holder, final int position) {
        final WorkingMinute model = mPermits.get(position);
        // A null entry returns before any view is set, so the holder keeps whatever a previous
        // bind left in it.
        if(model == null){
            return;
        }


        // The index picks the label: 0 gives "00", 1 gives "15", 2 gives "30", and every index
        // from 3 on, for example 7, gives "45".
        if(position == 0) {
            holder.slot_sectiontime_tv.setText("00");
        }
        else if (position == 1){
            holder.slot_sectiontime_tv.setText("15");
        }else if (position == 2){
            holder.slot_sectiontime_tv.setText("30");
        }else{
            holder.slot_sectiontime_tv.setText("45");
        }

        holder.slot_time_tv.setText(model.getStatus());
        // getStatus is dereferenced without a null check, so each non-null slot needs a status.
        // "Available" shows the reserve view and sets a fixed text colour. "Closed" sets a fixed
        // container background and hides the reserve view, and any other status only hides it.
        // INVISIBLE, unlike GONE, still takes up layout space.
        if(model.getStatus().equals("Available")){
            holder.reserve_slot_tv.setVisibility(View.VISIBLE);
            holder.slot_time_tv.setTextColor(Color.parseColor("#4ECD53"));
        }else if(model.getStatus().equals("Closed")){
            holder.sec_container.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.reserve_slot_tv.setVisibility(View.INVISIBLE);
        }else{
            holder.reserve_slot_tv.setVisibility(View.INVISIBLE);
        }

        // The listener is attached on every row, but only an "Available" row shows the reserve
        // view to tap. The slot passed is the one captured at this bind.
        holder.reserve_slot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v,model);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView slot_sectiontime_tv;
        private final TextView slot_time_tv;
        private final TextView reserve_slot_tv;
        private final RelativeLayout sec_container;
        public ViewHolder(View itemView) {
            super(itemView);
            slot_sectiontime_tv = itemView.findViewById(R.id.slot_sectiontime_tv);
            slot_time_tv = itemView.findViewById(R.id.slot_time_tv);
            reserve_slot_tv = itemView.findViewById(R.id.reserve_slot_tv);
            sec_container = itemView.findViewById(R.id.sec_container);

        }

    }

    public interface AdapterInterface{
        void rePrint(Permit model);
    }

    /**
     * The row count follows the current size of the stored list.
     */
    @Override
    public int getItemCount() {
        return mPermits.size();
    }

}
