/*
 * Fills receipt rows, one pub_receipt_list_item per PubliDetailsPDF, with a serial number, item
 * name, unit price, quantity and amount. The model's values are set directly, with no formatting
 * or arithmetic. addlist appends into the held list, or adopts the new one when none is held, and
 * updatelist replaces it. Both redraw every row.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.PubliDetailsPDF;
import com.jalnevel.R;

import java.util.ArrayList;

public class PubReceiptListAdapter extends RecyclerView.Adapter<PubReceiptListAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private ArrayList<PubliDetailsPDF> list;
    private Context mContext;
    private String transId = "";

    public PubReceiptListAdapter(ArrayList<PubliDetailsPDF> pass_list, Context ctx) {
        this.list = pass_list;
        this.mContext = ctx;
    }

    /**
     * Appends into the caller's list object, which grows as well. There is no duplicate check.
     */
    public void addlist(ArrayList<PubliDetailsPDF> updlist) {
        if (list == null) {
            list = updlist;
        } else {
            list.addAll(updlist);
        }
        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<PubliDetailsPDF> updlist) {
        list = updlist;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSno, tvItem, tvUnit, tvQuantity, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvSno = (TextView) view.findViewById(R.id.tvSno);
            tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvUnit = (TextView) view.findViewById(R.id.tvUnit);
            tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pub_receipt_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PubliDetailsPDF data = list.get(position);
        holder.tvItem.setText(data.getItemName());
        holder.tvUnit.setText(data.getUnit_Price());
        holder.tvQuantity.setText(data.getQuantity());
        holder.tvAmount.setText(data.getAmount());
        // Serial numbers follow the row position and start at one, so the third row shows 3. Every
        // update rebinds all rows, so the numbers are redone whenever the list changes.
        holder.tvSno.setText((position+1)+"");//s.no
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
