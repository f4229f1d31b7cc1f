/*
 * Lists guest permits as item_vehicle_guest_row rows, showing the permit number, nickname, date
 * range, vehicle, plate and a cancelled badge. availableCount is fixed at construction and,
 * together with each Permit's status, decides which second-button action a row offers. Rows for
 * History or Cancelled permits offer order again when availableCount is above zero, Future permits
 * get edit plus delete, and other rows get no second button. Button taps are forwarded to
 * AdapterInterface. The bind step and the click handler run the same status tests, so the label a
 * row shows matches the callback it fires.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.util.Util;

public class GuestPermitAdapter extends RecyclerView.Adapter<GuestPermitAdapter.ViewHolder> {
    final private AdapterInterface mListener;
    private final Context context;
    private final List<Permit> mPermits;
    private final String notApplicable;
    private final String editString;
    private final String viewString;
    private final String orderAgainString;
    private final String licenseFormat;
    private final String vehicleDetailFormat;
    private final int textColor;
    /**
     * Count passed by the caller; only a value above zero enables order again, and it stays the
     * same for the adapter's lifetime.
     */
    private final int availableCount;

    /**
     * context must be non-null to load the strings, and items must be non-null for getItemCount.
     */
    public GuestPermitAdapter(final List<Permit> items, Context context, AdapterInterface listener, final int availableCount) {
        mPermits = items;
        this.context = context;
        mListener = listener;
        notApplicable = context.getString(R.string.notApplicable);
        editString = context.getString(R.string.edit_text);
        viewString = context.getString(R.string.view_text);
        orderAgainString = context.getString(R.string.button_text_order_again);
        licenseFormat = context.getString(R.string.license_text_format);
        vehicleDetailFormat = context.getString(R.string.vehicle_detail_text_value);
        // A colour resource id, resolved to a colour with ContextCompat.getColor on every bind.
        textColor = R.color.text_color ;
        this.availableCount = availableCount;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle_guest_row, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Permit model = mPermits.get(position);

        // A null entry returns before any view is set, leaving the holder as the previous bind
        // left it.
        if (model == null) {
            return;
        }
        // A null status is tolerated here, as in the later checks.
        // cancelstatus is shown for Cancelled permits and hidden otherwise.
        if("Cancelled".equals(model.getStatus())){
            holder.cancelstatus.setVisibility(View.VISIBLE);
        } else {
            holder.cancelstatus.setVisibility(View.GONE);
        }
        // A null permit number hides the id view instead of writing text.
        if (model.getPermitNumber() != null) {
            Util.setText(holder.permitId, model.getPermitNumber());
        } else {
            Util.setVisibility(holder.permitId, false);
        }

        if (model.getNickname() != null) {
            if (model.getNickname().length() > 0) {
                Util.setVisibility(holder.nicknameContainer, true);
                holder.Nickname.setText(model.getNickname());
            } else {
                Util.setVisibility(holder.nicknameContainer, false);
            }

        } else {
            Util.setVisibility(holder.nicknameContainer, false);
        }

        // Both dates must be present; "A" and "B " give "A - B", with only the expiry trimmed.
        if (model.getStrValidFromDate() != null && model.getStrExpiryDate() != null) {
            Util.setText(holder.expireDate, model.getStrValidFromDate() + " - " + model.getStrExpiryDate().trim());
        } else {
            holder.expireDate.setVisibility(View.GONE);
        }

        // vehicle text
        String vehicleText = Util.getVehicleString(model, vehicleDetailFormat, notApplicable);
        // A null or empty result from Util.getVehicleString hides the vehicle line.
        if (vehicleText == null || vehicleText.length() <= 0) {
            holder.vehicleDetails.setVisibility(View.GONE);
        } else {
            Util.setText(holder.vehicleDetails, vehicleText);
        }

        // license text
        if (model.getLicensePlate() == null || model.getLicensePlate().equals(notApplicable)) {
            holder.licenseName.setVisibility(View.GONE);
        } else {
            // State "TX" with plate "XYZ9" formats licenseFormat with "TX" and "XYZ9"; a state
            // that is null or equal to notApplicable becomes "".
            Util.setText(holder.licenseName,
                    String.format(licenseFormat,
                            (model.getLicensePlateState() == null || model.getLicensePlateState().equals(notApplicable)) ? "" : model.getLicensePlateState() == null ? "" : model.getLicensePlateState(),
                            (model.getLicensePlate() == null) ? notApplicable : model.getLicensePlate() == null ? "" : model.getLicensePlate()));
        }

        holder.buttonFirst.setText(viewString);
        // GONE here means a hidden delete button takes no space; only the Future branch shows it.
        holder.deleteButton.setVisibility(View.GONE);
        // && binds tighter than ||, so this reads as availableCount above zero with status
        // History, or availableCount above zero with status Cancelled, both trimmed and matched
        // ignoring case; availableCount 0 with status History falls through to hiding
        // buttonSecond.
        if(availableCount > 0 && model.getStatus() != null && model.getStatus().trim().equalsIgnoreCase("History") ||
            availableCount > 0 && model.getStatus() != null && model.getStatus().trim().equalsIgnoreCase("Cancelled"))
        {
            holder.buttonSecond.setVisibility(View.VISIBLE);
            Util.setText(holder.buttonSecond, orderAgainString);
        }
        else if(model.getStatus() != null && model.getStatus().trim().equalsIgnoreCase("Future"))
        {
            // A Future permit gets the edit label and a visible delete button whatever
            // availableCount is.
            holder.buttonSecond.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            Util.setText(holder.buttonSecond, editString);
        } else {
            // Any other status, null included, hides the second button.
            holder.buttonSecond.setVisibility(View.GONE);
        }
        holder.optionContainer.setVisibility(View.VISIBLE);


        holder.permitId.setTextColor(ContextCompat.getColor(context,textColor));
        holder.expireDate.setTextColor(ContextCompat.getColor(context,textColor));
        holder.vehicleDetails.setTextColor(ContextCompat.getColor(context,textColor));
        holder.licenseName.setTextColor(ContextCompat.getColor(context,textColor));

        holder.buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.rePrint(model);
            }
        });
        // The tap re-checks the status rather than reading the label, using the same tests as the
        // bind; if neither test matches, the tap does nothing.
        holder.buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(availableCount > 0 && model.getStatus() != null && (model.getStatus().trim().equalsIgnoreCase("History")
                        || model.getStatus().trim().equalsIgnoreCase("Cancelled")))
                {
                    mListener.orderAgain(model);
                }
                else if(model.getStatus() != null && model.getStatus().trim().equalsIgnoreCase("Future"))
                {
                    mListener.editPermit(model);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.removePermit(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so the list must not be null.
        return mPermits.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView permitId, expireDate, vehicleDetails, licenseName,cancelstatus;
        private final TextView Nickname;
        private final LinearLayout nicknameContainer;
        private final Button buttonFirst, buttonSecond,deleteButton;
        private final LinearLayout optionContainer;

        public ViewHolder(final View itemView) {
            super(itemView);
            permitId = itemView.findViewById(R.id.permitId);
            expireDate = itemView.findViewById(R.id.expireDate);
            vehicleDetails = itemView.findViewById(R.id.vehicleDetails);
            licenseName = itemView.findViewById(R.id.licenseName);
            buttonFirst = itemView.findViewById(R.id.buttonFirst);
            buttonSecond = itemView.findViewById(R.id.buttonSecond);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            optionContainer = itemView.findViewById(R.id.optionContainer);
            cancelstatus = itemView.findViewById(R.id.cancelstatus);
            Nickname = itemView.findViewById(R.id.nickname);
            nicknameContainer = itemView.findViewById(R.id.nicknameContainer);
        }
    }

    /**
     * Each method gets the tapped row's Permit; buttonSecond calls orderAgain or editPermit
     * depending on the status.
     */
    public interface AdapterInterface {
        void rePrint(Permit permit);
        void removePermit(Permit permit);
        void editPermit(Permit permit);
        void orderAgain(Permit permit);
    }
}
