/*
 * Shows one row per entry of the merged list, giving its name followed by a colon and a count text
 * built from the available_order_count string with two numbers. The second number is the size of
 * the row's permit list. The first is the permit count of the first ordered entry whose name
 * contains the row's name, or 0 when none does. Both lists are taken as given and only read;
 * nothing here copies them or tells the view about later changes.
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
import resident.reliantparking.com.app.common.model.Sample;
import resident.reliantparking.com.app.util.Util;

public class PermitOrderedAvailableAdapter extends RecyclerView.Adapter<PermitOrderedAvailableAdapter.ViewHolder> {

    /**
     * mergedList decides the rows and their order; orderedList is only searched by name to find
     * each row's ordered count.
     */
    private final List<Sample> mergedList, orderedList;
    private final Context mContext;
    private final LayoutInflater inflater;


    public PermitOrderedAvailableAdapter(Context context, List<Sample> mergedList, List<Sample> orderedList) {
        mContext = context;
        this.mergedList = mergedList;
        this.orderedList = orderedList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PermitOrderedAvailableAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_permit_available_ordered_row, parent, false);
        // Forces each row to fill the list's width and take only the height its content needs,
        // whatever the inflated layout declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PermitOrderedAvailableAdapter.ViewHolder holder, final int position) {
        // Views are recycled, so a name hidden here for a null name is shown again when this holder
        // is rebound to a row that has one.
        final Sample sample = mergedList.get(position);

        if (sample.getName() != null) {
            holder.name.setVisibility(View.VISIBLE);
            Util.setText(holder.name, sample.getName() + ":");
        } else
            holder.name.setVisibility(View.GONE);

        // An empty ordered list skips the loop below, so the 0 count has to be set here or the
        // holder would keep a recycled row's text.
        if (orderedList.size() == 0)
            Util.setText(holder.countTextView, String.format(mContext.getString(R.string.available_order_count),
                    0, sample.getPermits().size()));

        // Takes the first ordered entry whose name contains the row's name, e.g. row "Guest" with
        // 3 permits and ordered "Guest Pass" with 1 permit formats the count with (1, 3); later
        // matches are ignored because of the break.
        for (int i = 0; i < orderedList.size(); i++) {
            // The match is by substring, not equality, and a row with a null name never matches,
            // so it always falls through to the 0 count.
            if (sample.getName() != null && orderedList.get(i).getName().contains(sample.getName())) {
                Sample sample1 = orderedList.get(i);
                Util.setText(holder.countTextView, String.format(mContext.getString(R.string.available_order_count),
                        sample1.getPermits().size(), sample.getPermits().size()));
                break;
            } else if (i == orderedList.size() - 1)
                Util.setText(holder.countTextView, String.format(mContext.getString(R.string.available_order_count),
                        0, sample.getPermits().size()));
        }
    }

    @Override
    public int getItemCount() {
        // A null merged list is reported as empty.
        return mergedList == null ? 0 : mergedList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, countTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            countTextView = itemView.findViewById(R.id.count);
        }
    }
}
