/*
 * Binds a list of Permit reservations to item_amenity_row rows in a RecyclerView, showing the
 * reservation number, nickname, date range, vehicle and license plate, plus a cancelled badge.
 * Resource strings and the colour id are read once in the constructor and reused on every bind.
 * Each row has a view button that hands its Permit to AdapterInterface.rePrint. Each row also has
 * a delete button, shown only for Future reservations, that hands its Permit to removePermit. The
 * listener supplied by the caller decides what those calls do.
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

public class AmenityOrderListAdapter extends RecyclerView.Adapter<AmenityOrderListAdapter.ViewHolder> {
    /**
     * Receives the row button taps and is called with no null check, so the constructor needs a
     * non-null listener.
     */
    final private AdapterInterface mListener;
    private final Context context;
    /**
     * The caller's list is kept as passed, so edits to it reach this adapter, which then needs a
     * notify call to redraw.
     */
    private final List<Permit> mPermits;
    /**
     * Marker text for a missing value; a license plate or state equal to it is treated as absent.
     */
    private final String notApplicable;
    private final String viewString;
    private final String licenseFormat;
    private final String vehicleDetailFormat;
    /**
     * Holds a colour resource id, not a colour value; onBindViewHolder resolves it through
     * ContextCompat.getColor on each bind.
     */
    private final int textColor;


    /**
     * Context must be non-null because all four strings are loaded from its resources here, and
     * items must be non-null because getItemCount reads its size.
     */
    public AmenityOrderListAdapter(final List<Permit> items, Context context,AdapterInterface listener) {
        mPermits = items;
        this.context = context;
        mListener = listener;
        notApplicable = context.getString(R.string.notApplicable);
        viewString = context.getString(R.string.view_text);
        licenseFormat = context.getString(R.string.license_text_format);
        vehicleDetailFormat = context.getString(R.string.vehicle_detail_text_value);
        textColor = R.color.text_color ;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_amenity_row, parent, false);
        // Replaces the inflated layout params so each row spans the full list width and is only as
        // tall as its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Permit model = mPermits.get(position);

        // A null entry is skipped: the method returns before touching the holder, so its views
        // keep whatever the previous bind set.
        if (model == null) {
            return;
        }
        // A null status counts as not cancelled, like the "Future" check below.
        // cancelstatus is set on every bind, so a recycled row never keeps an earlier badge.
        if("Cancelled".equals(model.getStatus())){
            holder.cancelstatus.setVisibility(View.VISIBLE);
        } else {
            holder.cancelstatus.setVisibility(View.GONE);
        }
        // The label is fixed text written on every bind.
        holder.permitIdLabel.setText("Reservation #");
        if (model.getPermitNumber() != null) {
            Util.setText(holder.permitId, model.getPermitNumber());
        } else {
            Util.setVisibility(holder.permitId, false);
        }

        // The nickname line shows only for a non-empty nickname; both null and an empty string
        // hide nicknameContainer.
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

        // Both dates are needed; for example "A" and "B " give "A - B", and only the expiry part
        // is trimmed.
        if (model.getStrValidFromDate() != null && model.getStrExpiryDate() != null) {
            Util.setText(holder.expireDate, model.getStrValidFromDate() + " - " + model.getStrExpiryDate().trim());
        } else {
            holder.expireDate.setVisibility(View.GONE);
        }

        // vehicle text
        String vehicleText = Util.getVehicleString(model, vehicleDetailFormat, notApplicable);
        // Util.getVehicleString builds the text from the Permit with the vehicle format and the
        // marker; a null or empty result hides the vehicle line.
        if (vehicleText == null || vehicleText.length() <= 0) {
            holder.vehicleDetails.setVisibility(View.GONE);
        } else {
            Util.setText(holder.vehicleDetails, vehicleText);
        }

        // license text
        if (model.getLicensePlate() == null || model.getLicensePlate().equals(notApplicable)) {
            holder.licenseName.setVisibility(View.GONE);
        } else {
            // The plate here is non-null and not the marker, so the second argument is always the
            // plate; the state becomes "" when null or equal to the marker, e.g. state null and
            // plate "ABC123" format licenseFormat with "" and "ABC123".
            Util.setText(holder.licenseName,
                    String.format(licenseFormat,
                            (model.getLicensePlateState() == null || model.getLicensePlateState().equals(notApplicable)) ? "" : model.getLicensePlateState() == null ? "" : model.getLicensePlateState(),
                            (model.getLicensePlate() == null) ? notApplicable : model.getLicensePlate() == null ? "" : model.getLicensePlate()));
        }

        // The first button always carries the view label and always calls rePrint.
        holder.buttonFirst.setText(viewString);
        // INVISIBLE keeps the delete button's space in the row; only a status matching "Future"
        // after trimming and ignoring case shows it, so " future " qualifies and null does not.
        holder.deleteButton.setVisibility(View.INVISIBLE);
        if(model.getStatus() != null && model.getStatus().trim().equalsIgnoreCase("Future"))
        {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        holder.optionContainer.setVisibility(View.VISIBLE);


        // All four text views are recoloured on every bind to the same resolved colour.
        holder.permitId.setTextColor(ContextCompat.getColor(context,textColor));
        holder.expireDate.setTextColor(ContextCompat.getColor(context,textColor));
        holder.vehicleDetails.setTextColor(ContextCompat.getColor(context,textColor));
        holder.licenseName.setTextColor(ContextCompat.getColor(context,textColor));

        // The listeners capture this bind's model, so a recycled row reports the Permit last bound
        // to it.
        holder.buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.rePrint(model);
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
        // Reads the size directly, so the list passed to the constructor must not be null.
        return mPermits.size();
    }

    /**
     * Looks up the row's child views once per inflated row so later binds reuse them without
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView permitId, expireDate, vehicleDetails, licenseName,cancelstatus;
        private final TextView Nickname,permitIdLabel;
        private final LinearLayout nicknameContainer;
        private final Button buttonFirst,deleteButton;
        private final LinearLayout optionContainer;

        public ViewHolder(final View itemView) {
            super(itemView);
            permitId = itemView.findViewById(R.id.permitId);
            expireDate = itemView.findViewById(R.id.expireDate);
            vehicleDetails = itemView.findViewById(R.id.vehicleDetails);
            licenseName = itemView.findViewById(R.id.licenseName);
            buttonFirst = itemView.findViewById(R.id.buttonFirst);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            cancelstatus = itemView.findViewById(R.id.cancelstatus);
            optionContainer = itemView.findViewById(R.id.optionContainer);
            Nickname = itemView.findViewById(R.id.nickname);
            nicknameContainer = itemView.findViewById(R.id.nicknameContainer);
            permitIdLabel = itemView.findViewById(R.id.permitIdLabel) ;
        }
    }

    /**
     * Implemented by the listener passed to the constructor; each method receives the Permit of
     * the row whose button was tapped.
     */
    public interface AdapterInterface {
        void rePrint(Permit permit);
        void removePermit(Permit permit);
    }
}
