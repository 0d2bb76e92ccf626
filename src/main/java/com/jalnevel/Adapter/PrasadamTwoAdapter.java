/*
 * Lists prasadam items in a RecyclerView as rows of name, quantity and measure. The adapter keeps
 * a reference to the caller's ArrayList. addlist appends into it, or adopts the new list when none
 * is held, while updatelist replaces it. Both redraw all rows. The collection and counter views in
 * each prasadams_item row are hidden once, when the holder is built.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Prasadam;
import com.jalnevel.R;

import java.util.ArrayList;

public class PrasadamTwoAdapter extends RecyclerView.Adapter<PrasadamTwoAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private ArrayList<Prasadam> list;
    private Context mContext;
    private String transId = "";

    public PrasadamTwoAdapter(ArrayList<Prasadam> pass_list, Context ctx) {
        this.list = pass_list;
        this.mContext = ctx;
    }

    /**
     * Appends into the same list object the caller passed to the constructor, so the caller's list
     * grows too. Duplicates are not filtered.
     */
    public void addlist(ArrayList<Prasadam> updlist) {
        if (list == null) {
            list = updlist;
        } else {
            list.addAll(updlist);
        }
        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<Prasadam> updlist) {
        list = updlist;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvQty, tvMeasure, tvCounter, tvCollection;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvQty = (TextView) view.findViewById(R.id.tvQty);
            tvMeasure = (TextView) view.findViewById(R.id.tvMeasure);
            tvCollection = (TextView) view.findViewById(R.id.tvCollection);
            tvCounter = (TextView) view.findViewById(R.id.tvCounter);
            // These are hidden here rather than during binding. No bind code shows them again, so
            // recycled holders keep them hidden.
            tvCollection.setVisibility(View.GONE);
            tvCounter.setVisibility(View.GONE);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prasadams_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Prasadam data = list.get(position);
        holder.tvName.setText(data.getPoojaPrasadamName());
        holder.tvQty.setText(data.getQuantity());//Quantity
        // The measure may arrive as the text "null" as well as a real null. Both show as an empty
        // string, which also clears any text a recycled row still holds.
        if (data.getMeasure() != null && !data.getMeasure().equalsIgnoreCase("null"))
            holder.tvMeasure.setText(data.getMeasure());//Measure
        else
            holder.tvMeasure.setText("");
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so no position is ever bound.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
