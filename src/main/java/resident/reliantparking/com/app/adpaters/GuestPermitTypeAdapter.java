/*
 * Shows guest permit types as list rows, each with the type name and a count of permits still
 * available. Rows come from updateList, and taps reach the listener registered through
 * setOnItemClickListener, which each holder captures when it is created and calls with the tapped
 * position.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.util.Util;

public class GuestPermitTypeAdapter extends RecyclerView.Adapter<GuestPermitTypeAdapter.GuestPermitTypeViewHolder> {
    /**
     * Owned by the adapter: updateList copies entries into it instead of keeping the caller's
     * list, and it starts empty so getItemCount is zero before the first update.
     */
    ArrayList<InstantPermitType> guestTypeList = new ArrayList<>();
    Context context;
    public OnItemClickListener onItemClickListener;

    public GuestPermitTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GuestPermitTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over at creation, so setOnItemClickListener must run before
        // holders are created; a holder built earlier keeps the listener it got, which may be
        // null.
        return new GuestPermitTypeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guest_permit_type, parent, false), onItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(GuestPermitTypeViewHolder holder, int position) {
        // Concatenating an empty string makes the text a String; a null name shows as the word
        // null.
        holder.guestType.setText(guestTypeList.get(position).getPropertyGuestName() + "");

        // Every row reads the first instant permit type of the login content, so all rows show the
        // same count, clamped at zero: limit 5 with 2 ordered gives 3, limit 5 with 7 ordered
        // gives 0.
        int leftPermit = ((AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getCurrentLimit() -
                AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getOrderedInstantPermitCount()) > 0) ?
                (AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getCurrentLimit() -
                        AppContent.getInstance().getLoginContent().getInstantPermitType().get(0).getOrderedInstantPermitCount()) : 0;

        Util.setText(holder.leftPermit, String.format(context.getString(R.string.guest_permit_available_left), leftPermit));
    }

    @Override
    public int getItemCount() {
        return guestTypeList.size();
    }

    public void updateList(ArrayList<InstantPermitType> instantPermitTypes) {
        // Clearing first makes this a replace, not an append, and notifyDataSetChanged redraws
        // every row.
        guestTypeList.clear();
        guestTypeList.addAll(instantPermitTypes);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class GuestPermitTypeViewHolder extends RecyclerView.ViewHolder {
        TextView guestType;
        TextView leftPermit;

        public GuestPermitTypeViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            guestType = itemView.findViewById(R.id.guestPermitTV);
            leftPermit = itemView.findViewById(R.id.guestPermitLeftTV);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Read at click time instead of stored at bind, so it follows the row
                        // after inserts or moves.
                        int position = getAdapterPosition();
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
