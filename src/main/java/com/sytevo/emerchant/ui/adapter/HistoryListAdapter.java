/*
 * Lists reservations in a RecyclerView. Each row shows the customer name, formatted date and time,
 * seat count, reservation code, discount as a percent and a status icon. Row taps go to a callback
 * with the tapped Entity and its position, except for cancelled reservations. updateHistoryAdapter
 * replaces the whole list, and updateReservationAdapter changes a single row.
 */
package com.sytevo.emerchant.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.ui.listener.Callback;
import com.sytevo.emerchant.utils.DateUtils;
import com.sytevo.emerchant.utils.StringUtil;

import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {
    /**
     * Used in onBindViewHolder to load the status drawables.
     */
    private Context context;
    private List<Entity> reservationList;
    /**
     * This is optional; while it is null, row taps are ignored.
     */
    private Callback.OnItemClick callback;

    public HistoryListAdapter(Context context, List<Entity> reservationList){
        this.context = context;
        this.reservationList = reservationList;
    }

    @Override
    public int getItemCount() {
        return reservationList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is set on each bind, because holders are recycled and would otherwise keep
        // the previous reservation's values.
        Entity reservation = reservationList.get(position);

        //Name
        holder.tv_reservation_customer_name.setText(reservation.attributes.full_name);
        //Date + Time
        holder.tv_reservation_date_time.setText(DateUtils.convertReservationDateTime(reservation.attributes.reserved_on));
        //Number of Seats
        holder.tv_reservation_count.setText(reservation.attributes.number_of_seats);
        //Reservation Code
        holder.tv_reservation_code.setText(reservation.attributes.code);
        //Percent Off
        holder.tv_reservation_percent_off.setText(StringUtil.formatToPercentString(reservation.attributes.discount));
        //Status
        switch (reservation.attributes.status) {
            // The String switch matches with equals, so the status must agree in case with the
            // constants.
            case Constants.RESERVATION_STATUS_ATTENDING:
                holder.iv_reservation_status.setImageDrawable(context.getDrawable(R.drawable.ic_reservation_attending));
                break;
            case Constants.RESERVATION_STATUS_ATTENDED:
                holder.iv_reservation_status.setImageDrawable(context.getDrawable(R.drawable.ic_reservation_attended));
                break;
            case Constants.RESERVATION_STATUS_NO_SHOW:
                holder.iv_reservation_status.setImageDrawable(context.getDrawable(R.drawable.ic_reservation_no_show));
                break;
            // Any status not matched above gets the cancelled icon. Because every path sets an
            // icon, a recycled row never keeps a stale one.
            default:
                holder.iv_reservation_status.setImageDrawable(context.getDrawable(R.drawable.ic_reservation_cancelled));
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reservation, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_reservation_customer_name) TextView tv_reservation_customer_name;
        @BindView(R.id.tv_reservation_date_time) TextView tv_reservation_date_time;
        @BindView(R.id.tv_reservation_count) TextView tv_reservation_count;
        @BindView(R.id.tv_reservation_code) TextView tv_reservation_code;
        @BindView(R.id.tv_reservation_percent_off) TextView tv_reservation_percent_off;
        @BindView(R.id.iv_reservation_status) ImageView iv_reservation_status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The listener is attached once per holder, and the position is looked up at tap time.
            view.setOnClickListener(v -> dispatchHistoryItemClick(v));
        }

        private void dispatchHistoryItemClick(View view){
            // The position may be NO_POSITION for a holder no longer tied to a row; the check
            // below drops such taps.
            final int position = getLayoutPosition();
            if(callback != null && position != RecyclerView.NO_POSITION) {
                Entity reservationModel = reservationList.get(position);
                // Cancelled reservations are shown but cannot be opened, and this comparison
                // ignores case.
                if(!reservationModel.attributes.status.equalsIgnoreCase(Constants.RESERVATION_STATUS_CANCELLED)) {
                    callback.onItemClick(reservationModel, position);
                }
            }
        }
    }

    public void setCallback(Callback.OnItemClick callback) {
        this.callback = callback;
    }

    public void updateHistoryAdapter(List<Entity> reservationList){
        // Stores the given list as it is, not a copy, and then redraws all rows.
        this.reservationList = reservationList;

        notifyDataSetChanged();
    }

    public void updateReservationAdapter(int position, Entity reservation){
        // Replaces the entry in the current list and redraws only that row. The position must be
        // between 0 and size minus 1, or List.set throws, and the stored list must support set.
        reservationList.set(position, reservation);
        notifyItemChanged(position);
    }
}
