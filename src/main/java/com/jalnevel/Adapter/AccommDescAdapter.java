/*
 * Shows booked accommodation entries as read-only accomm_desc_item rows: booking id, type name,
 * check-in date with its time slots, number of persons and total price. The list is given at
 * construction or replaced wholesale by updatelist, which accepts any object and casts it to a
 * list. Only Accommodation entries have their data bound.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Accommodation;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class AccommDescAdapter extends RecyclerView.Adapter<AccommDescAdapter.MyViewHolder> {

    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private List<Object> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType, tvDate, tvSlot, tvNoofPersons, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tvType);
            tvDate = view.findViewById(R.id.tvDate);
            tvSlot = view.findViewById(R.id.tvSlot);
            tvNoofPersons = view.findViewById(R.id.tvNoofPersons);
            tvAmount = view.findViewById(R.id.tvAmount);
        }
    }


    public AccommDescAdapter(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * The argument must be a List or null, or the cast throws ClassCastException. The cast is
     * unchecked, so elements of any type pass here, and onBindViewHolder leaves non-Accommodation
     * rows unbound.
     */
    public void updatelist(Object obj) {
        this.list = (List<Object>) obj;
        notifyDataSetChanged();
    }

    @Override
    public AccommDescAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accomm_desc_item, parent, false);

        return new AccommDescAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
        Object obj = list.get(pos);

        if (obj instanceof Accommodation) {
            Accommodation accomm = (Accommodation) obj;
            holder.tvType.setText(accomm.getAccomBookingId());
            holder.tvDate.setText(accomm.getAccomTypeName());
            // Sends the from-date through a Calendar with the dd-MM-yyyy pattern on both sides, so
            // the text shown is built from the parsed date rather than copied from the raw string.
            Calendar todayCalendar = CalendarUtils.getCalenderObj(accomm.getAccomFromDate(), "dd-MM-yyyy");
            String accomCheckInDate = CalendarUtils.getFormattedDate(todayCalendar.getTime(), "dd-MM-yyyy");
            // The slot text is the date, a slash, then the check-in and check-out slots joined by
            // " - ", e.g. date d with slots "10" and "11" gives "d/10 - 11".
            holder.tvSlot.setText(accomCheckInDate + "/" + accomm.getCheckInTimeSlot() + " - " + accomm.getCheckoutTimeSlot());
            holder.tvNoofPersons.setText(accomm.getNoOfPersons());
            holder.tvAmount.setText(accomm.getTicketTotalPrice());
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }


}
