/*
 * Header rows are placed by index: setSections turns each section's item index into a row index
 * and keys the header under it. Every other row maps back to a wrapped item by subtracting the
 * headers before it. View-type, create and bind calls go to the wrapped adapter for item rows and
 * are handled here for headers.
 */
package resident.reliantparking.com.app.sectionlist;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and puts a header row in front of the items the sections name; a section's
 * position is an index of the wrapped adapter's items.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item rows report the wrapped adapter's type plus one, and onCreateViewHolder takes the one
     * back off.
     */
    private static final int SECTION_TYPE = -1;

    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final LayoutInflater mLayoutInflater;
    /**
     * Gets only the whole-list onChanged forwarded below; its item-range notifications are not
     * passed on to this adapter.
     */
    private final RecyclerView.Adapter mBaseAdapter;
    /** Header rows by their position in this adapter. */
    private final SparseArray<Section> mSections = new SparseArray<>();

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        mLayoutInflater = LayoutInflater.from(context);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * firstPosition is an index into the wrapped adapter; sectionedPosition is the header's row
     * here, filled in by setSections.
     */
    public static class Section {
        final int firstPosition;
        final CharSequence title;
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }

    public void setSections(Section[] sections) {
        mSections.clear();
        // Sorts the caller's array in place; later headers are shifted by one row for each header
        // before them.
        java.util.Arrays.sort(sections, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (Section section : sections) {
            // Example: sections at items 0 and 3 get rows 0 and 4. With 5 items that makes 7 rows,
            // and two sections at the same item sit on consecutive rows.
            section.sectionedPosition = section.firstPosition + offset;
            // Keys arrive in ascending order, which SparseArray's append expects and which
            // sectionedPositionToPosition relies on.
            mSections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    /**
     * Subtracts one for each header at or above the row. With headers at rows 0 and 4, row 5
     * passes both and maps to item 3, while row 3 passes only the first and maps to item 2.
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        for (int i = 0; i < mSections.size() && mSections.valueAt(i).sectionedPosition <= sectionedPosition; i++) {
            offset--;
        }
        return sectionedPosition + offset;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            return new SectionViewHolder(mLayoutInflater.inflate(mSectionResourceId, parent, false), mTextResourceId);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A header row is bound here. The cast holds because getItemViewType gives these rows
        // SECTION_TYPE, so onCreateViewHolder made a SectionViewHolder for them.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            // The wrapped adapter gets the item's own index, not the row index.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? SECTION_TYPE : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        // Each section adds exactly one row.
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}
