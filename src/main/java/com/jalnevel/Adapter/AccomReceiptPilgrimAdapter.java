/*
 * Shows a read-only list of MasterPilgrim entries in a RecyclerView, one accomm_receipt_item row
 * per entry, with name, gender, date of birth and an ID proof type/number pair. Callers either
 * append a batch with addlist or replace the backing list with updatelist, and both redraw every
 * row through notifyDataSetChanged. A null list is allowed and shows as empty.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;

import java.util.ArrayList;

public class AccomReceiptPilgrimAdapter extends RecyclerView.Adapter<AccomReceiptPilgrimAdapter.MyViewHolder> {

    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ArrayList<MasterPilgrim> list;
    private String transId = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvIdCardNum, tvGender, tvDob;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDob = view.findViewById(R.id.tvDob);
            tvGender = view.findViewById(R.id.tvGender);
            tvIdCardNum = view.findViewById(R.id.tvIdCardNum);
        }
    }


    public AccomReceiptPilgrimAdapter(ArrayList<MasterPilgrim> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Appends to the held list, or takes the given list as the backing list when none is held yet,
     * so later appends go into that same ArrayList object.
     */
    public void addlist(ArrayList<MasterPilgrim> list) {
        if (this.list == null)
            this.list = list;
        else
            this.list.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Replaces the reference outright; passing null empties the view because getItemCount then
     * reports 0.
     */
    public void updatelist(ArrayList<MasterPilgrim> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AccomReceiptPilgrimAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accomm_receipt_item, parent, false);

        return new AccomReceiptPilgrimAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MasterPilgrim data = list.get(position);
        holder.tvName.setText(data.getName());
        holder.tvGender.setText(data.getGender());
        holder.tvDob.setText(data.getDob());
        // The proof type and number are joined by "/ ", so type "A" and number "123" show as "A/
        // 123".
        holder.tvIdCardNum.setText(data.getIdProofType() + "/ " + data.getIdCardNum());
    }


    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so onBindViewHolder is never reached with a null
        // list.
        if(list != null && list.size()>0)
            return list.size();
        else
            return 0;
    }


}
