/*
 * Shows a read-only list of ordered permits, one row each with the resident name, permit type and
 * expiry date. There are no click handlers; binding only copies fields from each Permit into the
 * row and hides any field that is null.
 */
package resident.reliantparking.com.app.adpaters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.util.Util;

public class OrderedPermitAdapter extends RecyclerView.Adapter<OrderedPermitAdapter.ViewHolder> {

    /**
     * The caller's list is kept as is and never replaced, so a caller that changes it must notify
     * this adapter.
     */
    private final List<Permit> mPermits;

    public OrderedPermitAdapter(final List<Permit> permits) {
        mPermits = permits;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordered_permit_row, parent, false);
        // Row layout params are replaced so each row fills the list's width and wraps its height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The permit itself must be non-null; only its fields are checked.
        final Permit permit = mPermits.get(position);

        // Each null field hides its view, and a present field shows it again, since a holder may
        // be reused for a row whose field was hidden before.
        if (permit.getResidentName() != null) {
            holder.name.setVisibility(View.VISIBLE);
            Util.setText(holder.name, permit.getResidentName());
        } else {
            holder.name.setVisibility(View.GONE);
        }

        if (permit.getPermitType() != null) {
            holder.type.setVisibility(View.VISIBLE);
            Util.setText(holder.type, permit.getPermitType());
        } else {
            holder.type.setVisibility(View.GONE);
        }

        // The expiry is shown as the string the Permit already holds, with no formatting here.
        if (permit.getStrExpiryDate() != null) {
            holder.date.setVisibility(View.VISIBLE);
            Util.setText(holder.date, permit.getStrExpiryDate());
        } else {
            holder.date.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mPermits.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView date;
        private final TextView type;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            type = itemView.findViewById(R.id.type);

        }

    }

}
