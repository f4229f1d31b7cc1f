/*
 * Shows checkout cart items as item_cart_row rows, each with a title, a dollar price, a promo-code
 * note and, when the item needs vehicle details, the plate and vehicle text. The bind step picks
 * the title and price by the Permit's checkout type code (100, 101 or 102), then fills the promo
 * part and the vehicle part. Most steps sit inside their own try block, so an exception in one is
 * logged with Timber and the later steps still run. The clear button on the last row hands its
 * Permit to AdapterInterface.removeSelectedCartItem, while on any other row it opens a
 * confirmation dialog instead.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private final List<Permit> mPermits;
    /**
     * Receives removal requests from the clear button and is invoked without a null check.
     */
    private final AdapterInterface mInterface;
    /**
     * notApplicable marks a missing state value, and noLicense is shown in place of a null plate.
     */
    private final String notApplicable,noLicense;
    private final Context context;
    /**
     * Vehicle detail format that is passed to Util.getVehicleString.
     */
    private final String formatString;


    /**
     * Loads its three strings from context here, so context must be non-null; a null items list
     * just makes getItemCount report an empty cart.
     */
    public CartAdapter(final List<Permit> items, Context context, final AdapterInterface mInterface) {
        mPermits = items;
        this.context = context;
        this.mInterface = mInterface;
        notApplicable = context.getString(R.string.notApplicable);
        noLicense = context.getString(R.string.no_license_plate);
        formatString=context.getString(R.string.vehicle_detail_text_value);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_row, parent, false);
        // Forces full-width, content-height rows regardless of the inflated params.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Permit model = mPermits.get(position);
        // The checkout label starts hidden on every bind and only the type-100 branch shows it, so
        // a recycled row cannot keep it.
        holder.checkOutLabel.setVisibility(View.GONE);
        // A null type skips title and price entirely, and a code other than 100, 101 or 102
        // matches no case, so those views keep what the row last had.
        if (model.getCheckOutType() != null) {
            switch (model.getCheckOutType()) {
                // Type 100 prices the item from its renewal cost, counting null as 0.0, and shows
                // the checkout label.
                case 100:
                    try {
                        if (model.getPermitType() != null) {
                            Util.setText(holder.permitType, model.getPermitType());
                        } else {
                            holder.permitType.setVisibility(View.GONE);
                        }

                        if (model.getCheckOutType() == 100) {
                            // dollar_float_text is filled with a float, e.g. a renewal cost of
                            // 12.5 is passed as 12.5f.
                            Util.setText(holder.permitCost, String.format(context.getString(R.string.dollar_float_text), (model.getRenewalCost() == null) ? 0.0f : model.getRenewalCost().floatValue()));
                        } else {
                            Util.setText(holder.permitCost, String.format(context.getString(R.string.dollar_float_text), 0.0f));
                        }
                        holder.checkOutLabel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Timber.e(e);
                    }


                    break;
                // Type 101 uses the permit cost, and a null, zero or negative cost is shown as
                // 0.0.
                case 101:
                    try {
                        if (model.getPermitType() != null) {
                            Util.setText(holder.permitType, model.getPermitType());
                        } else {
                            holder.permitType.setVisibility(View.GONE);
                        }
                        if (model.getPermitCost() != null && model.getPermitCost() > 0.0f) {
                            Util.setText(holder.permitCost, String.format(context.getString(R.string.dollar_float_text), model.getPermitCost()));
                        } else {
                            Util.setText(holder.permitCost, String.format(context.getString(R.string.dollar_float_text), 0.0f));
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }


                    break;
                // Type 102 prefixes the title with the quantity, e.g. quantity 3 and type "Guest"
                // give "3 Guest", and takes the price from Util.calculateGuestCost when the unit
                // cost is above zero.
                case 102:
                    try {
                        if (model.getPermitType() != null) {
                            Util.setText(holder.permitType, model.getQuantity() + " " + model.getPermitType());
                        } else {
                            holder.permitType.setVisibility(View.GONE);
                        }
                        if (model.getPermitCost() != null && model.getPermitCost() > 0.0f) {
                            Util.setText(holder.permitCost, String.format(context.getString(R.string.dollar_float_text), Util.calculateGuestCost(model)));
                        } else {
                            Util.setText(holder.permitCost, String.format(context.getString(R.string.dollar_float_text), 0.0f));
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }


                    break;
            }
        }
        try {
             // Both Boolean wrappers are checked for null before unboxing. Flag true shows the
             // green applied text; flag false blanks it with a single space. If either value is
             // null or the promo code is false, the text is also blanked with a single space.
             Util.setText(holder.UnitPromoStatus, " ");
             if(model.getUnitPromoCode() != null && model.getUnitPromoCode() &&
                model.getUnitPromoFlag() != null && model.getUnitPromoFlag()) {

                 Util.setText(holder.UnitPromoStatus, "Promocode Applied");
                 holder.UnitPromoStatus.setTextColor(Color.parseColor("#226e14"));

            }
         if(model.getUnitPromoCode() != null && model.getUnitPromoCode() &&
                model.getUnitPromoFlag() != null && !model.getUnitPromoFlag()) {
            Util.setText(holder.UnitPromoStatus, " ");
        }
        }
        catch (Exception e) {
            Timber.e(e);
        }

        // The plate and vehicle lines appear only when vehicleInfoRequired is true; null or false
        // hides the plate, the vehicle text and its label.
        try {
            if (model.getVehicleInfoRequired() != null && model.getVehicleInfoRequired()) {

                if (model.getLicensePlate() != null) {
                    // The state argument is "" when null or equal to notApplicable, and the plate
                    // argument is the plate itself because this branch has checked it is non-null.
                    Util.setText(holder.licenseName,
                            String.format(context.getString(R.string.license_text_format),
                                    (model.getLicensePlateState() == null || model.getLicensePlateState().equals(notApplicable)) ? "" : model.getLicensePlateState() == null ? "" : model.getLicensePlateState(),
                                    (model.getLicensePlate() == null) ? notApplicable : model.getLicensePlate() == null ? "" : model.getLicensePlate()));
                } else {
                    // A null plate still fills the line, using noLicense as the plate and the same
                    // state rule.
                    Util.setText(holder.licenseName,
                            String.format(context.getString(R.string.license_text_format),
                                    (model.getLicensePlateState() == null || model.getLicensePlateState().equals(notApplicable)) ? "" : model.getLicensePlateState() == null ? "" : model.getLicensePlateState(),noLicense));
                }
                // vehicle text
                String vehicleText = Util.getVehicleString(model, formatString, notApplicable);
                // Unlike the other adapters, whitespace-only vehicle text also counts as empty
                // here; the label is hidden or shown together with the text.
                if (vehicleText == null || vehicleText.trim().length() <= 0) {
                    holder.vehicleDetails.setVisibility(View.GONE);
                    holder.vehicleLabel.setVisibility(View.GONE);
                } else {
                    Util.setText(holder.vehicleDetails, vehicleText);
                    holder.vehicleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                holder.vehicleDetails.setVisibility(View.GONE);
                holder.vehicleLabel.setVisibility(View.GONE);
                holder.licenseName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // getAdapterPosition is read at tap time rather than bind time, so the last-row test
        // follows later inserts and removals.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current last row is removed straight away through the interface.
                if (holder.getAdapterPosition() == mPermits.size() - 1) {
                    mInterface.removeSelectedCartItem(model);
                } else {
                    // Other rows get an alert built with type 0; confirming only dismisses it,
                    // after a 500 ms delay.
                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, 0)
                            .setTitleText(context.getString(R.string.alert))
                            .setContentText(context.getString(R.string.cart_remove_alert))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sweetAlertDialog) {

                                    // new Handler() binds to the current thread's Looper, which is
                                    // the main thread inside a click callback, so dismiss runs on
                                    // the UI thread.
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sweetAlertDialog.dismiss();
                                        }
                                    }, 500);

                                }
                            });
                    sweetAlertDialog.show();
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // alert.
                    sweetAlertDialog.setCancelable(false);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached for it.
        return mPermits == null ? 0 : mPermits.size();
    }


    /**
     * Caches the cart row's child views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView clearButton;
        private final TextView permitType,permitCost,vehicleLabel,vehicleDetails,licenseName,checkOutLabel,UnitPromoStatus;

        public ViewHolder(final View itemView) {
            super(itemView);
            clearButton = itemView.findViewById(R.id.clearButton);
            permitType = itemView.findViewById(R.id.permitType);
            permitCost = itemView.findViewById(R.id.permitCost);
            vehicleLabel = itemView.findViewById(R.id.vehicleLabel);
            vehicleDetails = itemView.findViewById(R.id.vehicleDetails);
            licenseName = itemView.findViewById(R.id.licenseName);
            checkOutLabel = itemView.findViewById(R.id.checkOutLabel);
            UnitPromoStatus=itemView.findViewById(R.id.UnitPromoStatus);

        }
    }

    /**
     * Implemented by the object passed to the constructor, it receives the Permit of the last row
     * when that row's clear button is tapped.
     */
    public interface AdapterInterface {
        void removeSelectedCartItem(Permit permit);
    }
}
