/*
 * Shows pooja bookings in a RecyclerView using pooja_desc_item: booking id, pooja name with
 * subtype, date range, count and total price. The list holds plain Objects, and only Pooja items
 * are bound. Dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy through CalendarUtils. A real
 * null and the text "null" both count as missing.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Pooja;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class PoojaDescAdapter extends RecyclerView.Adapter<PoojaDescAdapter.MyViewHolder> {
    private List<Object> list;
    private Context mContext;
    private String TAG = PoojaDescAdapter.class.getSimpleName();

    public PoojaDescAdapter(List<Object> list, Context mContext) {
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
        public TextView tvType, tvDate, tvSlot, tvNoofPersons, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvSlot = (TextView) view.findViewById(R.id.tvSlot);
            tvNoofPersons = (TextView) view.findViewById(R.id.tvNoofPersons);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pooja_desc_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Object obj = list.get(position);

        if (obj instanceof Pooja) {
            Pooja pooja = (Pooja) obj;
            // The booking id goes into the view named for type.
            holder.tvType.setText(pooja.getPoojaBookingId());

            // The name "AHASSU" (any case) is shown alone. Other names get the subtype appended in
            // brackets, as "Name(Sub)".
            if(pooja.getPoojaName().equalsIgnoreCase("AHASSU"))
                holder.tvDate.setText(pooja.getPoojaName());
            else
                holder.tvDate.setText(pooja.getPoojaName()+"("+pooja.getPoojaSubTypeName()+")");

            // Built as the start date alone, or as the start date plus " to" with the end date on
            // a second line when an end date is present.
            String slot = "";

            if(pooja.getPoojaDate() != null && !pooja.getPoojaDate().equalsIgnoreCase("null")){

                Calendar startDate = CalendarUtils.getCalenderObj(pooja.getPoojaDate(), "yyyy-MM-dd");
                slot = CalendarUtils.getFormattedDate(startDate.getTime(), "dd-MM-yyyy");

                // The end date is read only when a start date exists, so an end date without a
                // start still shows "NA".
                if(pooja.getPoojaEndDate() != null && !pooja.getPoojaEndDate().equalsIgnoreCase("null")){
                    Calendar endDate = CalendarUtils.getCalenderObj(pooja.getPoojaEndDate(), "yyyy-MM-dd");
                    slot += " to\n"+CalendarUtils.getFormattedDate(endDate.getTime(), "dd-MM-yyyy");
                }

                holder.tvSlot.setText(slot);

            }
            else{
                // Shown when the start date is null or the text "null".
                holder.tvSlot.setText("NA");
            }

            // A quantity per day shows as "N per Day" unless it is null, empty, the text "null" or
            // "0". For example, "2" shows "2 per Day", while "0" falls back to the number of
            // poojas.
            if(pooja.getQuantityPerDay() != null && !pooja.getQuantityPerDay().isEmpty()
                    && !pooja.getQuantityPerDay().equalsIgnoreCase("null")
                    && !pooja.getQuantityPerDay().equalsIgnoreCase("0")){
                holder.tvNoofPersons.setText(pooja.getQuantityPerDay()+" per Day");
            }
            else {
                holder.tvNoofPersons.setText(pooja.getNoOfPoojas());
            }
            // The total ticket price is shown as the model gives it.
            holder.tvAmount.setText(pooja.getTicketPriceTotal());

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
