/*
 * Shows membership records in a RecyclerView using the ms_desc_item layout, whose view ids carry
 * booking-style names; each of those views holds a membership field instead. The list holds plain
 * Objects, and only Membership items are bound, while other item types leave the row's views
 * untouched. Dates arrive as yyyy-MM-dd strings and are shown as dd-MMM-yyyy through
 * CalendarUtils.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Membership;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class MembershipDescAdapter extends RecyclerView.Adapter<MembershipDescAdapter.MyViewHolder> {
    private List<Object> list;
    private Context mContext;
    private String TAG = MembershipDescAdapter.class.getSimpleName();

    public MembershipDescAdapter(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * The argument must be a List; any other object throws ClassCastException at this cast.
     */
    public void updatelist(Object list){
        this.list = (List<Object>) list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBookingType, tvCheckIn, tvCheckOut, tvNoofDays, tvNoofPersons,
                tvNoofRoomsCots, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvBookingType = (TextView) view.findViewById(R.id.tvBookingType);
            tvCheckIn = (TextView) view.findViewById(R.id.tvCheckIn);
            tvCheckOut = (TextView) view.findViewById(R.id.tvCheckOut);
            tvNoofDays = (TextView) view.findViewById(R.id.tvNoofDays);
            tvNoofPersons = (TextView) view.findViewById(R.id.tvNoofPersons);
            tvNoofRoomsCots = (TextView) view.findViewById(R.id.tvNoofRoomsCots);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ms_desc_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Object obj = list.get(position);

        if (obj instanceof Membership) {
            Membership ms = (Membership) obj;
            holder.tvBookingType.setText(ms.getMsName());


            // The text "null" marks a missing magazine name and is shown as "-". The getter itself
            // must not return a real null, since equalsIgnoreCase is called on it.
            if(!ms.getMagazineName().equalsIgnoreCase("null")) {
                holder.tvCheckIn.setText(ms.getMagazineName());
            }
            else{
                holder.tvCheckIn.setText("-");
            }

            // Same rule for the magazine language: the text "null" shows as "-".
            if(!ms.getMagazineLanguage().equalsIgnoreCase("null")) {
                holder.tvCheckOut.setText(ms.getMagazineLanguage());
            }
            else{
                holder.tvCheckOut.setText("-");
            }

            // The validity value goes into the view named for number of days.
            holder.tvNoofDays.setText(ms.getValidityLifeYears());
            // The start date is parsed with pattern yyyy-MM-dd and shown as dd-MMM-yyyy, so the
            // month appears as its short name.
            Calendar startDate = CalendarUtils.getCalenderObj(ms.getStartDate(), "yyyy-MM-dd");
            holder.tvNoofPersons.setText(CalendarUtils.getFormattedDate(startDate.getTime(), "dd-MMM-yyyy"));

            // The end date uses the same conversion and goes into the view named for rooms and
            // cots.
            Calendar endDate = CalendarUtils.getCalenderObj(ms.getEndDate(), "yyyy-MM-dd");
            holder.tvNoofRoomsCots.setText(CalendarUtils.getFormattedDate(endDate.getTime(), "dd-MMM-yyyy"));

            holder.tvAmount.setText(ms.getTotalAmount());

        }
    }


    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

}
