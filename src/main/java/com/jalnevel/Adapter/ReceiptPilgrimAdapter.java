/*
 * Lists the pilgrims on a receipt, one read-only row per MasterPilgrim, showing name, gender, age,
 * ID proof type, ID number and star id. The list is held by reference and can be appended to or
 * swapped, and each change is followed by a full redraw.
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

public class ReceiptPilgrimAdapter extends RecyclerView.Adapter<ReceiptPilgrimAdapter.MyViewHolder> {

    /**
     * Held by reference. Null is allowed and shows no rows.
     */
    private ArrayList<MasterPilgrim> list;
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();
    private String transId = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvGender, tvAge,tvIdProofType,tvIdNumber, tvStar;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvGender = (TextView) view.findViewById(R.id.tvGender);
            tvAge = (TextView) view.findViewById(R.id.tvAge);
            tvIdProofType = (TextView) view.findViewById(R.id.tvIdProofType);
            tvIdNumber = (TextView) view.findViewById(R.id.tvIdNumber);
            tvStar = (TextView) view.findViewById(R.id.tvStar);
        }
    }

    public ReceiptPilgrimAdapter(ArrayList<MasterPilgrim> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Adopts the given list itself when none is held. Otherwise its items are appended to the held
     * list.
     */
    public void addlist(ArrayList<MasterPilgrim> items) {
        if (this.list == null) {
            list = items;
        } else {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list reference, so passing null clears the view.
     */
    public void updatelist(ArrayList<MasterPilgrim> items) {
        list = items;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_pilgrim_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Copies each field straight from the model with no formatting. Every TextView is
        // overwritten on each bind, so recycled rows never keep a previous pilgrim's values.
        final MasterPilgrim data = list.get(position);
        holder.tvName.setText(data.getName());
        holder.tvGender.setText(data.getGender());
        holder.tvAge.setText(data.getAge());
        holder.tvIdProofType.setText(data.getIdProofType());
        holder.tvIdNumber.setText(data.getIdCardNum());
        holder.tvStar.setText(data.getStarId());


    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
