package resident.reliantparking.com.app.module.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.datasource.notification.model.Content;
import resident.reliantparking.com.app.util.Util;

/**
 * <h1>NotificationAdapter</h1>
 * <p>
 * A simple {@link RecyclerView.Adapter} subclass.
 */

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * The context must be the hosting activity, which implements OnFragmentInteractionListener,
     * because the constructor casts it. Any other context throws ClassCastException.
     */
    private final Context context;
    private final List<Content> content;
    private final NotificationFragment.OnFragmentInteractionListener clickFromFragmentOne;
    private View viewHolder;

    NotificationAdapter(List<Content> content, Context context) {
        this.context = context;
        this.content = content;
        this.clickFromFragmentOne = (NotificationFragment.OnFragmentInteractionListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the root layout params from XML are lost. They
        // are set explicitly below.
        viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_single_item, null, false);

        // fill width
        viewHolder.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));


        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The click listener captures this position's model. Each rebind replaces it, so recycled
        // views report the right item.
        final Content model = content.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                clickFromFragmentOne.clickFromFragmentOne(model);


            }
        });

        // A view hidden with GONE here is never made visible again. A recycled holder that later
        // binds an item with a title keeps it hidden.
        if (model.getTitle() != null) {
            Util.setText(holder.notification_renewal_notice, model.getTitle());
        } else {
            holder.notification_renewal_notice.setVisibility(View.GONE);
        }

        if (model.getContent() != null) {
            Util.setText(holder.notification_notes, model.getContent());
        } else {
            holder.notification_notes.setVisibility(View.GONE);
        }


        String check_type = model.getNotificationType();
        if (check_type != null) {
            check_type = check_type.trim();

            if (
                    check_type.equals("PermitRenew")
            ) {


                if (model.getExpirydate() != null) {
                    // The date is split at the first space, date then time. For example,
                    // "2020-01-31 10:00 AM" gives "2020-01-31" and "10:00 AM". A value with no
                    // space leaves only index 0, and reading [1] throws.
                    String[] permitExpiryDate_array = model.getExpirydate().split(" ", 2);

                    // The time part goes into notification_time and the date part into
                    // notification_date_time.
                    Util.setText(holder.notification_time, String.format(context.getString(R.string.notificatione_time), permitExpiryDate_array[1]));


                    Util.setText(holder.notification_date_time, String.format(context.getString(R.string.notificatione_time), permitExpiryDate_array[0]));

                } else {
                    holder.notification_date_time.setVisibility(View.GONE);
                    holder.notification_time.setVisibility(View.GONE);

                }
            } else {

                if (
                        model.getLastModifiedDate() != null
                ) {
                    String[] permitExpiryDate_array = model.getLastModifiedDate().split(" ", 2);

                    Util.setText(holder.notification_time, String.format(context.getString(R.string.notificatione_time), permitExpiryDate_array[1]));


                    Util.setText(holder.notification_date_time, String.format(context.getString(R.string.notificatione_time), permitExpiryDate_array[0]));

                } else {
                    holder.notification_date_time.setVisibility(View.GONE);
                    holder.notification_time.setVisibility(View.GONE);
                }
            }
        }

        // Read and unread items share the white background. Unread ones also get bold black date
        // and time and a bold red title. Read items never reset these styles, so a recycled holder
        // can keep the bold ones.
        if (model.getIsReadAlert()) {
            holder.main.setBackgroundColor(Color.WHITE);
        } else {
            holder.main.setBackgroundColor(Color.WHITE);
            holder.notification_date_time.setTextColor(Color.parseColor("#000000"));
            holder.notification_date_time.setTypeface(null, Typeface.BOLD);
            holder.notification_time.setTextColor(Color.parseColor("#000000"));
            holder.notification_time.setTypeface(null, Typeface.BOLD);
            holder.notification_renewal_notice.setTextColor(Color.parseColor("#FF0000"));
            holder.notification_renewal_notice.setTypeface(null, Typeface.BOLD);
        }


    }

    @Override
    public int getItemCount() {
        // The list passed in is used directly, so the fragment's reordered list is what is shown.
        return content.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView notification_date_time;
        private final TextView notification_time;
        private final TextView notification_renewal_notice;
        private final TextView notification_notes;
        private final LinearLayout main;

        public ViewHolder(View itemView) {

            super(itemView);
            this.notification_date_time = itemView.findViewById(R.id.notification_date_time);
            this.notification_time = itemView.findViewById(R.id.notification_time);
            this.notification_renewal_notice = itemView.findViewById(R.id.notification_notice);
            this.notification_notes = itemView.findViewById(R.id.notification_notes);
            this.main = itemView.findViewById(R.id.main);


        }
    }

}
