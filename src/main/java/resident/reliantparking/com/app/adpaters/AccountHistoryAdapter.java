/*
 * Binds a list of history entries to RecyclerView rows, where each entry carries a permit purchase
 * record, a resident registration upload, or both. The list starts empty and grows only through
 * addAll, which sends no change notification itself. onBindViewHolder picks which of two sections
 * of the row to show and fills its text fields, using N/A for missing values. It rewrites
 * timestamps as MM/dd/yyyy, and for uploads nests an UploadImageAdapter over the document paths.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.AccountHistory;
import resident.reliantparking.com.app.datasource.permit.model.AccountHistorynUpload;
import resident.reliantparking.com.app.datasource.permit.model.ResidentRegistrationUpload;
import resident.reliantparking.com.app.util.Util;

public class AccountHistoryAdapter extends RecyclerView.Adapter<AccountHistoryAdapter.ViewHolder> {

    private final Context context;
    private final String notApplicable;
    /**
     * Owned by the adapter and only appended to; row positions index straight into it.
     */
    private final List<AccountHistorynUpload> mAccountHistories;


    public AccountHistoryAdapter(Context context) {
        this.context = context;
        this.mAccountHistories = new ArrayList<>();
        // Read once, so every bind reuses the same placeholder text.
        this.notApplicable = context.getString(R.string.na);
    }

    @Override
    public AccountHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_history, viewGroup, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows fill the list width and size to
        // their content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        return new AccountHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountHistoryAdapter.ViewHolder mViewHolder, final int i) {
        final AccountHistorynUpload accountHistory = this.mAccountHistories.get(i);
        if (accountHistory != null) {
            try {
                AccountHistory ah = null;
                if (accountHistory.getAccountHistory() != null) {
                    // Each row shows its own part, as a recycled holder may have hidden it.
                    mViewHolder.residentRegistrationUpload_lly.setVisibility(View.GONE);
                    mViewHolder.account_history_lly.setVisibility(View.VISIBLE);
                    ah = accountHistory.getAccountHistory();
                    Util.setText(mViewHolder.mType, ah.getPermitType() != null ? ah.getPermitType() : notApplicable);
                    String orderDate = null;
                    // Keep only the date part of the timestamp
                    if (ah.getOrderedDate() != null) {
                        // The value is split at T and only the yyyy-MM-dd part is parsed, then
                        // printed as MM/dd/yyyy; a part that fails to parse is logged and leaves
                        // orderDate null.
                        String OldDate = ah.getOrderedDate().split("T")[0];
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
                        try {
                            orderDate = df1.format(df.parse(OldDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // uploadDate shows the ordered date of the purchase.
                    Util.setText(mViewHolder.uploadDate, ah.getOrderedDate() != null ? orderDate : notApplicable);
                    Util.setText(mViewHolder.mProcessedDate, ah.getProcessedDate() != null ? ah.getProcessedDate() : notApplicable);
                    Util.setText(mViewHolder.mPermit, ah.getPermitNumber() != null ? "" + ah.getPermitNumber() : notApplicable);
                    Util.setText(mViewHolder.mExpireDate, ah.getExpiryDate() != null ? ah.getExpiryDate() : notApplicable);

                    // Null, zero and negative costs all fall to the zero branch, so the view
                    // always shows a dollar amount.
                    if (ah.getPermitCost() != null && ah.getPermitCost() > 0.0f) {
                        Util.setText(mViewHolder.mCost, String.format(context.getString(R.string.dollar_float_text), ah.getPermitCost().floatValue()));
                    } else {
                        Util.setText(mViewHolder.mCost, String.format(context.getString(R.string.dollar_float_text), 0.0f));
                    }
                }

                // Checked after the purchase section, so when both parts are present this one
                // wins: it hides the purchase section and shows the upload section.
                if (accountHistory.getResidentRegistrationUpload() != null) {
                    mViewHolder.account_history_lly.setVisibility(View.GONE);
                    mViewHolder.residentRegistrationUpload_lly.setVisibility(View.VISIBLE);
                    ResidentRegistrationUpload rru = accountHistory.getResidentRegistrationUpload();
                    String orderDate = null;
                    // Keep only the date part of the timestamp
                    if (rru.getUploadedDocumentDateTime() != null) {
                        String OldDate = rru.getUploadedDocumentDateTime().split("T")[0];
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
                        try {
                            orderDate = df1.format(df.parse(OldDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // An absent or an unparseable upload time both show N/A here.
                    Util.setText(mViewHolder.mOrderDate, orderDate != null ? orderDate : notApplicable);

                    // A fresh nested adapter is built on each bind, so the image list always
                    // matches the current entry's document paths.
                    UploadImageAdapter uploadImageAdapter = new UploadImageAdapter(rru.getUploadedDocumentPaths(), context);
                    mViewHolder.upload_image_rv.setAdapter(uploadImageAdapter);

                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mAccountHistories.size();
    }

    public void addAll(List<AccountHistorynUpload> dataArry) {
        mAccountHistories.addAll(dataArry);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mType;
        private final TextView mOrderDate;
        private final TextView mProcessedDate;
        private final TextView mPermit;
        private final TextView mExpireDate;
        private final TextView mCost;
        private final TextView uploadDate;
        private final LinearLayout residentRegistrationUpload_lly;
        private final RecyclerView upload_image_rv;
        private final LinearLayout account_history_lly;

        /**
         * Views are looked up once per inflated row and reused each time the holder is rebound.
         */
        public ViewHolder(View view) {
            super(view);

            this.mType = view.findViewById(R.id.permitType);

            this.mCost = view.findViewById(R.id.costValue);

            this.mOrderDate = view.findViewById(R.id.orderedDate);


            this.mProcessedDate = view.findViewById(R.id.processedDate);
            this.mPermit = view.findViewById(R.id.permitNumber);
            this.mExpireDate = view.findViewById(R.id.expiredDate);

            account_history_lly = view.findViewById(R.id.account_history_lly);
            this.residentRegistrationUpload_lly = view.findViewById(R.id.residentRegistrationUpload_lly);
            this.uploadDate = view.findViewById(R.id.uploadDate);
            this.upload_image_rv = view.findViewById(R.id.upload_image_rv);

        }
    }
}
