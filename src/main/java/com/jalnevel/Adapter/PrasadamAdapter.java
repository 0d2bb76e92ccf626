/*
 * Lists prasadam items in a RecyclerView, showing name, quantity, measure, collection timings and
 * counter number. Two switches set by the host hide columns: setFlag hides timings and counter,
 * and hideMeasure hides the measure. addlist appends to the list or starts it, updatelist replaces
 * it, and both redraw every row.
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

public class PrasadamAdapter extends RecyclerView.Adapter<PrasadamAdapter.MyViewHolder> {
    private ArrayList<Prasadam> list;
    private Context mContext;
    /**
     * Both switches start false, so all columns show until the host changes them.
     */
    private boolean flag, hideMeasure;

    public PrasadamAdapter(ArrayList<Prasadam> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void addlist(ArrayList<Prasadam> newList){
        // When there is no list yet, newList itself is kept rather than copied, so later appends
        // also change the caller's list.
        if(list == null)
            list = newList;
        else
            list.addAll(newList);

        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<Prasadam> newList){
        list = newList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvQty, tvMeasure, tvCollection, tvCounter;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvQty = (TextView) view.findViewById(R.id.tvQty);
            tvMeasure = (TextView) view.findViewById(R.id.tvMeasure);
            tvCollection = (TextView) view.findViewById(R.id.tvCollection);
            tvCounter = (TextView) view.findViewById(R.id.tvCounter);
        }
    }


    @Override
    public PrasadamAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prasadams_item, parent, false);

        return new PrasadamAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PrasadamAdapter.MyViewHolder holder, final int position) {

        Prasadam obj = list.get(position);
        holder.tvName.setText(obj.getPoojaPrasadamName());
        holder.tvQty.setText(obj.getQuantity());

        // A real null or the text "null" shows as an empty measure.
        if(obj.getMeasure() != null && !obj.getMeasure().equalsIgnoreCase("null"))
            holder.tvMeasure.setText(obj.getMeasure());
        else
            holder.tvMeasure.setText("");

        holder.tvCollection.setText(obj.getCollectionTimings());
        holder.tvCounter.setText(obj.getCounterNo());

        // These views are only ever set to GONE here, never back to VISIBLE. Clearing a switch
        // later does not bring back columns on holders already hidden, so switches should be set
        // before rows are bound.
        if(hideMeasure)
            holder.tvMeasure.setVisibility(View.GONE);

        if(flag){
            holder.tvCollection.setVisibility(View.GONE);
            holder.tvCounter.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    /**
     * Hides collection timings and counter on rows bound after this call.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Hides the measure column on rows bound after this call; there is no way to turn it back off.
     */
    public void hideMeasure() {
        hideMeasure = true;
    }
}
