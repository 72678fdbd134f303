/*
 * Renders customer profiles as RecyclerView rows showing the full name, contact number, email,
 * booking count and the date of the last attended reservation. The rows are display-only, with no
 * click handling. updateCustomerProfileAdapter replaces the whole list and redraws all rows.
 */
package com.sytevo.emerchant.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.model.Entity;
import com.sytevo.emerchant.utils.DateUtils;
import com.sytevo.emerchant.utils.StringUtil;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder> {
    private Context context;
    private List<Entity> customerProfileList;

    public CustomerListAdapter(Context context, List<Entity> customerProfileList){
        this.context = context;
        this.customerProfileList = customerProfileList;
    }

    @Override
    public int getItemCount() {
        return customerProfileList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every text view is set on each bind, because a recycled holder still shows the previous
        // customer's values.
        Entity customerProfile = customerProfileList.get(position);

        //Name (first_name+last_name)
        holder.tv_customer_name.setText(String.format("%s %s", customerProfile.attributes.first_name,
                customerProfile.attributes.last_name));

        //Contact Number
        holder.tv_customer_number.setText(customerProfile.attributes.contact_number);

        //Email
        holder.tv_customer_email.setText(customerProfile.attributes.email);

        //Booking Count
        int bookingCount = customerProfile.attributes.reservations_count;
        // The singular is used for counts of at most one. For example, 0 gives "0 booking", 1
        // gives "1 booking" and 3 gives "3 bookings".
        String bookingCountString;
        if(bookingCount <= 1) bookingCountString = String.format("%s booking", bookingCount);
        else bookingCountString = String.format("%s bookings", bookingCount);
        holder.tv_customer_booking_count.setText(bookingCountString);

        //Booking Date
        String latestBookingDate = customerProfile.attributes.last_attended_reservation_at;
        // A date that StringUtil.isNullOrBlank rejects shows a fixed placeholder and is never
        // passed to the date converter.
        holder.tv_customer_date.setText(StringUtil.isNullOrBlank(latestBookingDate) ? "No reservation attended yet" :
                DateUtils.convertReservationDate(latestBookingDate));
    }

    @NonNull
    @Override
    public CustomerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_customer, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_customer_name) TextView tv_customer_name;
        @BindView(R.id.tv_customer_date) TextView tv_customer_date;
        @BindView(R.id.tv_customer_number) TextView tv_customer_number;
        @BindView(R.id.tv_customer_email) TextView tv_customer_email;
        @BindView(R.id.tv_customer_booking_count) TextView tv_customer_booking_count;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void updateCustomerProfileAdapter(List<Entity> customerProfileList){
        // The given list is stored as it is, not copied, and notifyDataSetChanged then rebinds
        // every visible row.
        this.customerProfileList = customerProfileList;

        notifyDataSetChanged();
    }
}
