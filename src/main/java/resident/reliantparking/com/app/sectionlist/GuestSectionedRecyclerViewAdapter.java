package resident.reliantparking.com.app.sectionlist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The status groups of a guest permit list: a header row before each group, whose bar separates it
 * from the group above (the first header has none).
 */
public class GuestSectionedRecyclerViewAdapter extends SimpleSectionedRecyclerViewAdapter {
    private final int mUnderBarId;

    public GuestSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId, int underBarId, RecyclerView.Adapter baseAdapter) {
        super(context, sectionResourceId, textResourceId, baseAdapter);
        mUnderBarId = underBarId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base binds the header title first; only header rows carry the bar.
        super.onBindViewHolder(holder, position);
        if (isSectionHeaderPosition(position)) {
            // Position 0 has no group above it, so its bar is hidden. Both states are set because
            // header holders are recycled between positions.
            holder.itemView.findViewById(mUnderBarId).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
