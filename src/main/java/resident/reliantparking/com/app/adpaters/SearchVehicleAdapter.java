/*
 * Lists vehicle search results. Each row shows permit type, status, permit number, licence plate
 * and a changed expiry text, plus a status icon chosen from the status. Results start empty and
 * are added only through addAll. Missing fields show the "na" resource text instead.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.SearchVehicleResponse;
import resident.reliantparking.com.app.util.Util;

public class SearchVehicleAdapter extends RecyclerView.Adapter<SearchVehicleAdapter.ViewHolder> {

    /**
     * Owned by the adapter and only ever appended to, never cleared here.
     */
    private final List<SearchVehicleResponse> searchVehicleResponses = new ArrayList<>();
    private final String notApplicable;

    public SearchVehicleAdapter(Context context) {
        notApplicable = context.getString(R.string.na);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_vehicle, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mViewHolder, final int position) {
        // A null entry in the list leaves the row as it was before binding.
        final SearchVehicleResponse searchVehicleRequest = searchVehicleResponses.get(position);
        // Any other failure while binding is swallowed and leaves the row partly filled.
        if (searchVehicleRequest != null) {
            try {
                Util.setText(mViewHolder.SearchPermitType,
                        searchVehicleRequest.getPermitTypeDesc() != null ? "Permit Type " + " " + searchVehicleRequest.getPermitTypeDesc() : notApplicable);
                Util.setText(mViewHolder.SearchPermitStatus,
                        searchVehicleRequest.getStatus() != null ? searchVehicleRequest.getStatus() : notApplicable);
                Util.setText(mViewHolder.searchPermitName,
                        searchVehicleRequest.getPermitNumber() != null ?"Permit # "+ searchVehicleRequest.getPermitNumber() : notApplicable);
                Util.setText(mViewHolder.SearchLicPlate,
                        searchVehicleRequest.getLicensePlate() != null ? "Lic Plate "+ " " + searchVehicleRequest.getLicensePlate() : notApplicable);
                String expiryDateMasked = null, expiryDate = null;
                // Values shorter than five characters show the not-applicable text. Otherwise the
                // fifth- and fourth-from-last characters become '5' and '9', e.g. "abcdef" (length
                // 6, indexes 1 and 2) becomes "a59def".
                if(searchVehicleRequest.getPermit_valid_thru() != null && searchVehicleRequest.getPermit_valid_thru().length() >= 5) {
                    expiryDate = searchVehicleRequest.getPermit_valid_thru();
                    expiryDateMasked = changeCharInPosition(expiryDate.length() - 5, '5', expiryDate);
                    expiryDateMasked = changeCharInPosition(expiryDateMasked.length() - 4, '9', expiryDateMasked);
                }
                Util.setText(mViewHolder.SearchExpDate,
                        expiryDateMasked != null ? "Exp Date "+ " " + expiryDateMasked : notApplicable);
                // "Active" and "Temp" get the green icon, "Future" the blue one, and every other
                // status, including null, the red cross; the match is case-sensitive.
                if ("Active".equals(searchVehicleRequest.getStatus()) || "Temp".equals(searchVehicleRequest.getStatus())) {
                    mViewHolder.SearchStatusButton.setImageResource(R.drawable.greencheckbox);
                } else if ("Future".equals(searchVehicleRequest.getStatus())){
                    mViewHolder.SearchStatusButton.setImageResource(R.drawable.bluecheckbox);
                }
                else
                    mViewHolder.SearchStatusButton.setImageResource(R.drawable.redcrossicon);

            } catch (Exception exception) {
            }
        }
    }

    /**
     * Returns a copy of str with one character replaced; a position outside the string throws, and
     * the caller avoids that by requiring at least five characters.
     */
    private String changeCharInPosition(int position, char ch, String str){
        char[] charArray = str.toCharArray();
        charArray[position] = ch;
        return new String(charArray);
    }

    @Override
    public int getItemCount() {
        return searchVehicleResponses.size();
    }

    /**
     * Appends to the existing results. No notify call is made here, so the caller has to refresh
     * the list for new rows to appear.
     */
    public void addAll(List<SearchVehicleResponse> searchVehicle) {
        searchVehicleResponses.addAll(searchVehicle);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView SearchPermitType, SearchPermitStatus, searchPermitName, SearchLicPlate, SearchExpDate;
        private final ImageView SearchStatusButton;

        public ViewHolder(View itemView) {
            super(itemView);
            SearchPermitType = itemView.findViewById(R.id.SearchPermitType);
            SearchPermitStatus = itemView.findViewById(R.id.SearchPermitStatus);
            searchPermitName = itemView.findViewById(R.id.searchPermitName);
            SearchLicPlate = itemView.findViewById(R.id.SearchLicPlate);
            SearchExpDate = itemView.findViewById(R.id.SearchExpDate);
            SearchStatusButton = itemView.findViewById(R.id.SearchStatusButton);
        }
    }
}
