/*
 * Lists WorkingHours entries as start-time labels for one zone. The zoneId and zoneName are fixed
 * at construction and passed, with any tapped hour, to RecyclerViewClickListener.onZoneClick.
 * ViewHolder saves the label's inflated text colours so that binding can restore them.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.amenity.model.WorkingHours;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

public class ZoneHourAdapter extends RecyclerView.Adapter<ZoneHourAdapter.ViewHolder> {

    private final List<WorkingHours> mPermits;
    private final RecyclerViewClickListener mListener;
    /**
     * Both values are the same for every row. They are not displayed and are only forwarded on a
     * click.
     */
    private final String zoneId;
    private final String zoneName;
    public ZoneHourAdapter(List<WorkingHours> mPermits, String zoneId, String zoneName, RecyclerViewClickListener listener) {

        this.mPermits = mPermits;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.mListener = listener;
    }

    @Override
    public ZoneHourAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zone_hour, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ZoneHourAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ZoneHourAdapter.ViewHolder holder, final int position) {
        final WorkingHours model = mPermits.get(position);
        // A null entry returns early and leaves the recycled holder as it was.
        if(model == null){
            return;
        }
        // The label text is always the start time, and the status changes only its colour and
        // clickability.
        holder.reserve_hour_tv.setText(model.getStartTime());
        // Non-available rows get the layout's default colour back. The click
        // handler checks the status again, so only "Available" rows reach the listener.
        if(model.getStatus().equals("Available")){
            holder.reserve_hour_tv.setTextColor(Color.parseColor("#4ECD53"));
            holder.reserve_hour_tv.setClickable(true);
        }else{
            holder.reserve_hour_tv.setTextColor(holder.defaultTextColors);
            holder.reserve_hour_tv.setClickable(false);
        }

        // The status is read again from the captured model at tap time, so the model's status when
        // the user taps decides whether onZoneClick is called.
        holder.reserve_hour_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model.getStatus().equals("Available")){
                    mListener.onZoneClick(v,model,zoneId,zoneName);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView reserve_hour_tv;
        private final ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);

            reserve_hour_tv = itemView.findViewById(R.id.reserve_hour_tv);
            // Captured right after inflation, before any bind changes the colour, so it holds the
            // layout's own text colours.
            defaultTextColors = reserve_hour_tv.getTextColors();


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
