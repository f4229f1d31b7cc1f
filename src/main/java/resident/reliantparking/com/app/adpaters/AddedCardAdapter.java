/*
 * Shows the saved payment profiles from a ProfileRes as card rows, each with the card number, the
 * expiration date and the signed-in user's first name. The list is read from the ProfileRes once,
 * at construction. Delete taps report the profile id to the RecyclerViewClickListener given at
 * construction.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.RecyclerViewClickListener;
import resident.reliantparking.com.app.datasource.payment.model.authorize.PaymentProfiles_;
import resident.reliantparking.com.app.datasource.payment.model.authorize.ProfileRes;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class AddedCardAdapter extends RecyclerView.Adapter<AddedCardAdapter.ViewHolder> {

    private final Context context;
    private final List<PaymentProfiles_> paymentProfiles_s;
    /**
     * Receives delete taps, the only way a row reports back.
     */
    private final RecyclerViewClickListener recyclerViewClickListener;


    public AddedCardAdapter(Context context, ProfileRes profileRes, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.paymentProfiles_s = profileRes.getPaymentProfiles();
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @Override
    public AddedCardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.added_card_info, viewGroup, false);
        // -1 and -2 give rows the full list width and a height that wraps their content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        return new AddedCardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddedCardAdapter.ViewHolder mViewHolder, final int i) {
        final PaymentProfiles_ model = this.paymentProfiles_s.get(i);
        try {
            // Delete passes only the payment profile id to the listener. Removing the item and
            // refreshing the list happen elsewhere. It is bound first, so a row whose details fail
            // below never keeps a recycled row's card.
            mViewHolder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewClickListener.onPaymentProfileClick(v, model.getCustomerPaymentProfileId());
                }
            });

            Util.setText(mViewHolder.addedCardNumber, model.getPayment().getCreditCard().getCardNumber());
            // The name comes from the logged-in user in AppContent, not from the payment profile,
            // so every row shows the same name.
            Util.setText(mViewHolder.addedCardName, AppContent.getInstance().getLoginContent().getUser().getFirstName());
            Util.setText(mViewHolder.addedCardExp, model.getPayment().getCreditCard().getExpirationDate());
        } catch (Exception e) {
            // A failure while filling the card details, such as a profile without a credit card,
            // is logged at debug level and leaves those views as the holder had them.
            Timber.d(e);
        }
    }

    @Override
    public int getItemCount() {
        return this.paymentProfiles_s.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView addedCardNumber;
        private final TextView addedCardName;
        private final TextView addedCardExp;
        private final Button buttonDelete;


        /**
         * Looks up the three text views and the delete button once per inflated row.
         */
        public ViewHolder(View view) {
            super(view);

            this.addedCardNumber = view.findViewById(R.id.addedCardNumber);
            this.addedCardName = view.findViewById(R.id.addedCardName);
            this.addedCardExp = view.findViewById(R.id.addedCardExp);
            this.buttonDelete = view.findViewById(R.id.buttonDelete);


        }

    }

}
