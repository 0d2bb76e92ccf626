/*
 * Shows booked prasadam records in a RecyclerView, one pooja_desc_item row per list entry. The
 * list holds plain Objects, and only PrasadamsGd entries get their fields written. Those rows show
 * the booking id, the service and pooja names, a reformatted prasadam date, the quantity and a
 * summed amount. updatelist swaps in a new list and redraws every row.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.util.Date;
import java.util.List;

public class PrasadamDescAdapter extends RecyclerView.Adapter<PrasadamDescAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private List<Object> list;
    private Context mContext;

    public PrasadamDescAdapter(List<Object> pass_list, Context ctx) {
        this.list = pass_list;
        this.mContext = ctx;
    }

    /**
     * The argument must be a List, or the cast fails. The reference is kept as given, not copied.
     */
    public void updatelist(Object updlist) {
        list = (List<Object>) updlist;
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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Object data = list.get(position);
        // Entries of any other type leave the row's views as they were.
        if (data instanceof PrasadamsGd) {
            PrasadamsGd mData = (PrasadamsGd) data;
            holder.tvType.setText(mData.getPoojaBookingId());
            holder.tvDate.setText(mData.getServiceName() +"("+ mData.getPoojaName()+")");
            // The stored date is read with the pattern yyyy-MM-dd and formatted again as
            // dd-MM-yyyy, so the slot view shows the day first.
            Date prasadamDate =CalendarUtils.getCalenderObj(mData.getPrasadamDate(),"yyyy-MM-dd").getTime();
            holder.tvSlot.setText(CalendarUtils.getFormattedDate(prasadamDate,"dd-MM-yyyy"));
            holder.tvNoofPersons.setText(mData.getQuantity());
            // parseInt needs whole-number text in both fields. For example, a total price of "250"
            // and shipping of "40" show 290.
            int total=Integer.parseInt(mData.getTotalPrice())+Integer.parseInt(mData.getShippingCharge());
            holder.tvAmount.setText(String.valueOf(total));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never asked for a
        // position.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
