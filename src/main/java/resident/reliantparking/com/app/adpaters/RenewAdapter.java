/*
 * Lists permits for renewal. Each row shows the resident name, permit type, permit number, expiry
 * date, vehicle details and a licence line, and has a renew button. The permit number appears only
 * once the permit is marked processed; until then a processing text is shown. Vehicle and licence
 * lines appear only for permits that require vehicle information. Pressing a row's button passes
 * that row's Permit to the AdapterInterface given at construction.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.util.Util;

public class RenewAdapter extends RecyclerView.Adapter<RenewAdapter.ViewHolder> {

    /**
     * Receives the Permit whose renew button was pressed.
     */
    private final AdapterInterface mInterface;
    /**
     * Fixed texts read from resources once in the constructor so binding does not look them up for
     * every row; notApplicable also marks plate and state values that count as absent.
     */
    private final String notApplicable, noLicense, vehicleFormat;
    public interface AdapterInterface {
        void itemSelected(Permit permit);
    }
    private final List<Permit> mPermits;
    private final Context context;

    public RenewAdapter(List<Permit> mPermits, Context context, AdapterInterface mInterface) {
        this.mPermits = mPermits;
        this.context = context;
        this.mInterface = mInterface;
        notApplicable = context.getString(R.string.notApplicable);
        noLicense = context.getString(R.string.no_license_plate);
        vehicleFormat = context.getString(R.string.vehicle_detail_text_value);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renew_row, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RenewAdapter.ViewHolder holder, final int position) {
        final Permit model = mPermits.get(position);

        if (model.getResidentName() != null) {
            Util.setText(holder.name, model.getResidentName());
        } else
            holder.name.setVisibility(View.GONE);

        if (model.getPermitType() != null) {
            Util.setText(holder.permitType, model.getPermitType());
        } else
            holder.permitType.setVisibility(View.GONE);

        // The number is shown only when it exists and processed is true; a null or false processed
        // flag shows the processing text even if a number is present.
        if (model.getPermitNumber() != null &&  model.getProcessed() != null && model.getProcessed()) {
            Util.setText(holder.permitNumber, model.getPermitNumber());
        } else
            Util.setText(holder.permitNumber, context.getString(R.string.processing_text));

        if (model.getStrExpiryDate() != null) {
            Util.setText(holder.expireDate, model.getStrExpiryDate());
        } else
            holder.expireDate.setVisibility(View.GONE);

        // Vehicle text comes from Util.getVehicleString with the format and not-applicable text;
        // null or empty hides the line. When vehicle info is required the block below computes it
        // again and that result is what stays.
        String vehicleString = Util.getVehicleString(model, vehicleFormat, notApplicable);
        if (vehicleString != null && vehicleString.length()>0) {
            Util.setText(holder.vehicleDetails, vehicleString);
        } else
            holder.vehicleDetails.setVisibility(View.GONE);

        // A null flag counts as false, hiding both the vehicle and licence lines.
        if (model.getVehicleInfoRequired() != null && model.getVehicleInfoRequired()) {
            String licenseValue = "", licenseNumber;
            String state = "";
            // A plate counts as present only if it is non-null, not blank after trimming and not
            // equal to the not-applicable text; a state equal to that text is shown as empty.
            if (model.getLicensePlate() != null && model.getLicensePlate().trim().length()>0 && !model.getLicensePlate().equals(notApplicable)) {
                if (model.getLicensePlateState() != null) {
                    state = model.getLicensePlateState().equals(notApplicable) ? "" : model.getLicensePlateState();
                }
                licenseNumber = model.getLicensePlate() == null ? notApplicable : model.getLicensePlate();

                licenseValue = String.format(context.getString(R.string.license_text_format), state, licenseNumber);
                Util.setText(holder.licenseName, licenseValue);
            } else {
                // Without a usable plate the line still shows the state, if any, followed by the
                // no-licence-plate text.
                state = model.getLicensePlateState() == null || model.getLicensePlateState().equals(notApplicable) ? "" : model.getLicensePlateState();
                Util.setText(holder.licenseName, String.format(context.getString(R.string.license_text_format), state, noLicense));
            }
            String vehicleDetail = Util.getVehicleString(model, vehicleFormat, notApplicable);
            // Here a whitespace-only result also hides the line, whereas the earlier check hides
            // only an empty one.
            if (vehicleDetail != null && vehicleDetail.trim().length()>0) {
                Util.setText(holder.vehicleDetails, vehicleDetail);
            } else
                holder.vehicleDetails.setVisibility(View.GONE);
        } else {
            holder.vehicleDetails.setVisibility(View.GONE);
            holder.licenseName.setVisibility(View.GONE);
        }

        // The listener captures this position's model, so a rebound holder gets a new listener for
        // its new permit.
        holder.buttonRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.itemSelected(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null permit list is reported as empty.
        return mPermits == null ? 0 : mPermits.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, permitType, permitNumber, expireDate, vehicleDetails, licenseName;
        private final Button buttonRenew;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            permitType = itemView.findViewById(R.id.permitType);
            permitNumber = itemView.findViewById(R.id.permitId);
            expireDate = itemView.findViewById(R.id.expireDate);
            vehicleDetails = itemView.findViewById(R.id.vehicleDetails);
            licenseName = itemView.findViewById(R.id.licenseName);
            buttonRenew = itemView.findViewById(R.id.buttonRenew);
        }
    }
}
