/*
 * Shows the pilgrims on a receipt from DevoteeList entries, reusing the accomm_receipt_item row
 * with its date-of-birth field and divider hidden. Kids, recognised by the types "Kid 1" and "Kid
 * 2" in any case, show their star name and gender. All other pilgrims show their pilgrim type and
 * an ID proof type/number pair. The list can be appended with addlist or replaced with updatelist,
 * and a null list shows as empty.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DevoteeList;
import com.jalnevel.R;

import java.util.ArrayList;

public class AnnaprasamReceiptPilgrimAdapter extends RecyclerView.Adapter<AnnaprasamReceiptPilgrimAdapter.MyViewHolder> {

    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private ArrayList<DevoteeList> list;
    private String transId = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvIdCardNum, tvGender, tvDob;
        private View line;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDob = view.findViewById(R.id.tvDob);
            tvGender = view.findViewById(R.id.tvGender);
            tvIdCardNum = view.findViewById(R.id.tvIdCardNum);
            line = view.findViewById(R.id.line);
        }
    }


    public AnnaprasamReceiptPilgrimAdapter(ArrayList<DevoteeList> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Appends to the held list, or takes the given list as the backing list when none is held.
     */
    public void addlist(ArrayList<DevoteeList> list) {
        if (this.list == null)
            this.list = list;
        else
            this.list.addAll(list);

        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<DevoteeList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AnnaprasamReceiptPilgrimAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accomm_receipt_item, parent, false);

        return new AnnaprasamReceiptPilgrimAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DevoteeList data = list.get(position);
        // Hidden on every bind, since these entries carry no date of birth to show in the shared
        // row layout.
        holder.tvDob.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        holder.tvName.setText(data.getPilgrimName());

        // The labels change roles by type: for a kid, tvIdCardNum holds the star name and tvGender
        // the gender, while for others tvGender holds the pilgrim type. getPilgrimType must not be
        // null here.
        if (data.getPilgrimType().equalsIgnoreCase("Kid 1") || data.getPilgrimType().equalsIgnoreCase("Kid 2")) {
            holder.tvIdCardNum.setText(data.getStarName());
            holder.tvGender.setText(data.getPilgrimGender());
        } else {
            holder.tvGender.setText(data.getPilgrimType());
            holder.tvIdCardNum.setText(data.getPilgrimIdProofType() + "/ " + data.getPilgrimIdProofNo());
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
