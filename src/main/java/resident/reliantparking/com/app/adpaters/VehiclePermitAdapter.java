/*
 * Binds a list of Permit records into rows of a RecyclerView and passes button taps back through
 * AdapterInterface. The constructor reads the shared resource strings once. onCreateViewHolder
 * inflates a row, and ViewHolder caches its views. onBindViewHolder fills each field, hides fields
 * that have no data, chooses the action the second button carries, and colours the row by whether
 * the permit's resident ID equals userId. The second button's tag stores the chosen action, and
 * its click handler uses that tag to pick the reprint, renew or replace callback.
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

public class VehiclePermitAdapter extends RecyclerView.Adapter<VehiclePermitAdapter.ViewHolder> {

    private final List<Permit> mPermits;
    /**
     * Compared with each permit's resident ID during binding. A match shows the options container
     * in the normal text colour, and any other permit's row is greyed out.
     */
    private final Integer userId;
    private final AdapterInterface mListener;
    private final Context context;
    /**
     * Resource text treated as "no value": a license plate equal to it hides the license line, and
     * a plate state equal to it is replaced by an empty string.
     */
    private final String notApplicable;
    private final LayoutInflater inflate;
    /**
     * Format string passed with notApplicable to Util.getVehicleString to build the vehicle line.
     */
    private final String vehicleFormat;
    private final String action_renew;
    private final String action_reprint;
    private final String action_replace;
    /**
     * All resource strings are looked up here, so binding does not repeat the lookups for each
     * row. The permit list is kept by reference, not copied.
     */
    public VehiclePermitAdapter(List<Permit> mPermits, Context context, Integer userId, AdapterInterface listener) {

        this.mPermits = mPermits;
        this.context = context;
        this.userId = userId;
        this.mListener = listener;
        this.notApplicable = context.getString(R.string.notApplicable);
        this.inflate = LayoutInflater.from(context);
        this.action_renew = context.getString(R.string.button_text_renew);
        this.action_replace = context.getString(R.string.replace_permit_text);
        this.action_reprint = context.getString(R.string.reprint);
        this.vehicleFormat = context.getString(R.string.vehicle_detail_text_value);
    }

    @Override
    public VehiclePermitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate.inflate(R.layout.item_vehicle_permit_row, parent, false);
        // Forces the row to full width and content height, replacing the layout params that came
        // from inflation.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new VehiclePermitAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VehiclePermitAdapter.ViewHolder holder, final int position) {
        final Permit model = mPermits.get(position);
        // Both buttons start hidden with an empty tag, because a recycled holder may still carry
        // the previous row's state. An empty tag matches no case in the click switch, so a tap on
        // it calls nothing.
        holder.buttonFirst.setVisibility(View.GONE);
        holder.buttonSecond.setVisibility(View.GONE);
        holder.buttonSecond.setTag("");
        // A null or blank permit number, such as "  ", shows the processing text instead.
        if(model.getPermitNumber()==null || model.getPermitNumber().trim().length()<=0)
            Util.setText(holder.permitNumber,context.getString(R.string.processing_text));
        else
            Util.setText(holder.permitNumber,model.getPermitNumber());

        // A processed permit uses the temporary-expiry label only when its type contains "Temp",
        // which is case-sensitive: "Temporary" matches but "temp" does not. It then shows
        // getStrExpiryDate. An unprocessed permit always uses the temporary label with
        // getStrTempExpiryDate.
        if(model.getProcessed()){
            if(model.getPermitType()!=null && model.getPermitType().contains("Temp")){
                Util.setText(holder.expireDateLabel,context.getString(R.string.tem_exp_date_text));
            }else {
                Util.setText(holder.expireDateLabel,context.getString(R.string.expire_text));
            }
            if(model.getStrExpiryDate()!=null && model.getStrExpiryDate().trim().length()>0)
                Util.setText(holder.expireDate,model.getStrExpiryDate());
            else
                holder.expireDate.setVisibility(View.GONE);
            // Sets only the reprint text and tag. The button stays hidden unless the renew or
            // replace step below makes it visible, and that step also overwrites this text and
            // tag.
            if(model.getCanReprint()){
                Util.setText(holder.buttonSecond,action_reprint);
                holder.buttonSecond.setTag("action_reprint");
            }
        }else {
            // Every unprocessed permit gets the reprint text and tag, and its visibility is again
            // left to the renew or replace step.
            Util.setText(holder.buttonSecond,action_reprint);
            holder.buttonSecond.setTag("action_reprint");
            Util.setText(holder.expireDateLabel,context.getString(R.string.tem_exp_date_text));
            if(model.getStrTempExpiryDate()!=null && model.getStrTempExpiryDate().trim().length()>0)
                Util.setText(holder.expireDate,model.getStrTempExpiryDate());
            else
                holder.expireDate.setVisibility(View.GONE);
        }
        if(model.getResidentName()!=null)
            Util.setText(holder.name,model.getResidentName());
        else
            holder.name.setVisibility(View.GONE);

        if(model.getPermitType()!=null)
            Util.setText(holder.permitType,model.getPermitType());
        else
            holder.permitType.setVisibility(View.GONE);

        // A null or empty result from Util.getVehicleString hides the vehicle line.
        String vehicleString = Util.getVehicleString(model,vehicleFormat,notApplicable);
        if(vehicleString!=null && vehicleString.length()>0)
            Util.setText(holder.vehicleDetails,vehicleString);
        else
            holder.vehicleDetails.setVisibility(View.GONE);

        // The license line is shown only for a non-blank plate that differs from notApplicable.
        // The state slot becomes "" when the state is null or notApplicable, so state "TX" with
        // plate "ABC123" formats ("TX", "ABC123"), while a null state formats ("", "ABC123").
        if(model.getLicensePlate()!=null && model.getLicensePlate().trim().length()>0 && !model.getLicensePlate().equals(notApplicable))
            Util.setText(holder.licenseName,String.format(context.getString(R.string.license_text_format),model.getLicensePlateState()!=null && !model.getLicensePlateState().equals(notApplicable)?model.getLicensePlateState():"",model.getLicensePlate()!=null?model.getLicensePlate():notApplicable));
        else
            holder.licenseName.setVisibility(View.GONE);

        // The flag is a Boolean, so the null check avoids an unboxing failure, and null counts as
        // false.
        if(model.getCanEditVehicle()!=null && model.getCanEditVehicle()) {
            holder.buttonFirst.setVisibility(View.VISIBLE);
            Util.setText(holder.buttonFirst, context.getString(R.string.button_text_edit));
        }
        // Renew takes precedence: when both renew and replace are true, only renew is offered.
        // Either choice overwrites any reprint text and tag set above.
        if(model.getCanRenew()!=null && model.getCanRenew()){
            holder.buttonSecond.setVisibility(View.VISIBLE);
            Util.setText(holder.buttonSecond,action_renew);
            holder.buttonSecond.setTag("Renew");
        }else if(model.getCanReplace()!=null && model.getCanReplace()){
            holder.buttonSecond.setVisibility(View.VISIBLE);
            Util.setText(holder.buttonSecond,action_replace);
            holder.buttonSecond.setTag("Permit");
        }

        // A null resident ID is treated as another user's row.
        if(model.getResidentID()!=null && model.getResidentID().equals(userId)) {
            holder.optionContainer.setVisibility(View.VISIBLE);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.permitType.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.permitNumber.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.expireDate.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.vehicleDetails.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.licenseName.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }else {
            // This greyed branch also colours the three label views, which the owner branch leaves
            // unchanged.
            holder.optionContainer.setVisibility(View.GONE);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.permitType.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.permitTypeLabel.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.permitNumber.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.permitIdLabel.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.expireDate.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.expireDateLabel.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.vehicleDetails.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));
            holder.licenseName.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_light));

        }
        // Listeners are replaced on every bind and capture this row's model, so a recycled holder
        // reports the permit it currently shows.
        holder.buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.vehicleEdit(model);
            }
        });
        holder.buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the tag chosen during binding: "Renew" calls vehicleRenew,
                // "Permit" calls permitReplace and "action_reprint" calls reprint. Any other tag,
                // including "", does nothing.
                switch (v.getTag().toString()) {
                    case "Renew":
                        mListener.vehicleRenew(model);
                        break;
                    case "Permit":
                        mListener.permitReplace(model);
                        break;
                    case "action_reprint":
                        mListener.reprint(model);
                        break;
                }

            }
        });

    }

    /**
     * Looks up every row view once, when the holder is created, so later binds reuse them. The
     * permitNumber field is read from the permitId view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView permitTypeLabel;
        private final TextView permitType;
        private final TextView permitNumber;
        private final TextView permitIdLabel;
        private final TextView expireDate;
        private final TextView expireDateLabel;
        private final TextView vehicleDetails;
        private final TextView licenseName;
        private final Button buttonFirst;
        private final Button buttonSecond;
        private final LinearLayout optionContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            permitTypeLabel = itemView.findViewById(R.id.permitTypeLabel);
            permitType = itemView.findViewById(R.id.permitType);
            permitNumber = itemView.findViewById(R.id.permitId);
            permitIdLabel = itemView.findViewById(R.id.permitIdLabel);
            expireDate = itemView.findViewById(R.id.expireDate);
            expireDateLabel = itemView.findViewById(R.id.expireDateLabel);
            vehicleDetails = itemView.findViewById(R.id.vehicleDetails);
            licenseName = itemView.findViewById(R.id.licenseName);
            buttonFirst = itemView.findViewById(R.id.buttonFirst);
            buttonSecond = itemView.findViewById(R.id.buttonSecond);
            optionContainer = itemView.findViewById(R.id.optionContainer);

        }

    }

    /**
     * Row-button callbacks, each receiving the Permit bound to the tapped row.
     */
    public interface AdapterInterface{
        void reprint(Permit model);
        void vehicleEdit(Permit model);
        void vehicleRenew(Permit model);
        void permitReplace(Permit model);
    }

    /**
     * The row count follows the current size of the stored list.
     */
    @Override
    public int getItemCount() {
        return mPermits.size();
    }

}
