/*
 * Shows permits in a payment list, one row each with a description, the license plate and a dollar
 * amount. The description and the amount depend on the permit's checkout type, 100, 101 or 102,
 * and the plate falls back to a not-available string. The two parts are bound in separate try
 * blocks, so a failure in one is logged with Timber and does not stop the other.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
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

import timber.log.Timber;

public class PaymentPermitAdapter extends RecyclerView.Adapter<PaymentPermitAdapter.ViewHolder> {

    private final List<Permit> mPermits;
    private final Context context;

    public PaymentPermitAdapter(List<Permit> mPermits, Context context) {
        this.mPermits = mPermits;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_permit_row, parent, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Permit permit = mPermits.get(position);

        try {
            // Both views are reset to visible before the switch, because the branches below only
            // ever hide them.
            holder.firstTextView.setVisibility(View.VISIBLE);
            holder.thirdTextView.setVisibility(View.VISIBLE);
            if (permit.getCheckOutType() != null) {
                // A checkout type other than these three matches no case, so both views stay
                // visible with the text a reused holder last had.
                switch (permit.getCheckOutType()) {
                    // renewal: shows the renewal cost
                    case 100:
                        if (permit.getPermitType() != null)
                            Util.setText(holder.firstTextView, permit.getPermitType());
                        else
                            holder.firstTextView.setVisibility(View.GONE);

                        // A null cost formats as zero; the ternary promotes the int 0 to float, so
                        // the format always gets a float.
                        Util.setText(holder.thirdTextView, String.format(context.getString(R.string.dollar_float_text), permit.getRenewalCost() != null ? permit.getRenewalCost().floatValue() : 0));
                        break;
                    // purchase: shows the permit cost
                    case 101:
                        if (permit.getPermitType() != null)
                            Util.setText(holder.firstTextView, permit.getPermitType());
                        else
                            holder.firstTextView.setVisibility(View.GONE);

                        Util.setText(holder.thirdTextView, String.format(context.getString(R.string.dollar_float_text), permit.getPermitCost() != null ? permit.getPermitCost().floatValue() : 0));
                        break;
                    // guest order: shows quantity and the computed guest cost
                    case 102:
                        if (permit.getPermitType() != null)
                            Util.setText(holder.firstTextView, permit.getQuantity() + " " + permit.getPermitType());
                        else
                            holder.firstTextView.setVisibility(View.GONE);

                        // The amount comes from Util.calculateGuestCost for the whole permit, not
                        // from a single cost field.
                        Util.setText(holder.thirdTextView, String.format(context.getString(R.string.dollar_float_text), Util.calculateGuestCost(permit)));
                        break;

                }
            } else {
                // Hidden views are made visible again at the start of each bind when the holder is
                // reused for a row that has a checkout type.
                holder.firstTextView.setVisibility(View.GONE);
                holder.thirdTextView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Logging here lets the plate block below still run for the same row.
            Timber.e(e);
        }
        try {
            // The second view always gets text, either the plate or the na string resource, so it
            // never shows stale text from a reused holder.
            if (permit.getLicensePlate() != null) {
                Util.setText(holder.secondTextView, permit.getLicensePlate());
            } else {
                Util.setText(holder.secondTextView, context.getString(R.string.na));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mPermits == null ? 0 : mPermits.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView firstTextView;
        private final TextView secondTextView;
        private final TextView thirdTextView;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            firstTextView = itemView.findViewById(R.id.firstTextView);
            secondTextView = itemView.findViewById(R.id.secondTextView);
            thirdTextView = itemView.findViewById(R.id.thirdTextView);
        }

    }

}
