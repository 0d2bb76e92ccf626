/*
 * Lists saved pilgrim records in a RecyclerView, showing name, date of birth with gender, and ID
 * proof type with card number. Each row's edit icon opens MasterActivity with the record passed as
 * a Serializable extra named "data". Its delete icon hands the row position to the hosting
 * Context, which must implement DeleteClickListener. updateList swaps the backing list and redraws
 * all rows.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.MasterActivity;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.controls.DeleteClickListener;

import java.util.ArrayList;

public class MasterListAdapter extends RecyclerView.Adapter<MasterListAdapter.MyViewHolder> {
    private ArrayList<MasterPilgrim> list;
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();

    public MasterListAdapter(ArrayList<MasterPilgrim> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to newList show
     * up here after the next redraw.
     */
    public void updateList(ArrayList<MasterPilgrim> newList){
        this.list = newList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvAgeGender, tvProof;
        private LinearLayout rlItem;
        private ImageView ivEdit, ivDelete;

        public MyViewHolder(View view) {
            super(view);
            rlItem = (LinearLayout) view.findViewById(R.id.rlItem);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAgeGender = (TextView) view.findViewById(R.id.tvAgeGender);
            tvProof = (TextView) view.findViewById(R.id.tvProof);
            ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.master_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final MasterPilgrim obj = list.get(position);

        holder.tvName.setText(obj.getUserName());
        holder.tvAgeGender.setText(obj.getDob()+", "+obj.getGender());
        // Starts from the raw type code, so any code not matched below is shown unchanged.
        String proof = obj.getIdProofType();

        // Each branch is a case-insensitive compare against a fixed code, and the first match sets
        // the label; a type of "10008" ends up shown as "PASSPORT | " followed by the card number.
        // getIdProofType is called on each compare, so it must not return null.
        if(obj.getIdProofType().equalsIgnoreCase("10001")){
            proof = "PAN CARD";
        }
        else if(obj.getIdProofType().equalsIgnoreCase("10002")){
            proof = "RATION CARD";
        }
        else if(obj.getIdProofType().equalsIgnoreCase("10008")){
            proof = "PASSPORT";
        }
        else if(obj.getIdProofType().equalsIgnoreCase("10009")){
            proof = "DRIVING LICENSE";
        }
        else if(obj.getIdProofType().equalsIgnoreCase("10003")){
            proof = "AADHAR CARD";
        }
        else if(obj.getIdProofType().equalsIgnoreCase("10007")){
            proof = "VOTER CARD";
        }

        // The label and the card number are joined with " | ".
        holder.tvProof.setText(proof+" | "+obj.getIdCardNum());

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound record under key "data" for MasterActivity to read.
                Intent intent = new Intent(mContext, MasterActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("data", obj);
                intent.putExtras(extras);
                mContext.startActivity(intent);
            }
        });

        // The delete click casts mContext to DeleteClickListener, so the adapter must be built
        // with a Context that implements it or the cast throws ClassCastException. The position
        // sent is the one captured when the row was bound.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((DeleteClickListener) mContext).onDeleteClicked(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    /**
     * Returns null when the list is null or empty; otherwise pos must be a valid index.
     */
    public MasterPilgrim getItem(int pos){
        if (list != null && list.size() > 0){
            return list.get(pos);
        }
        else
            return null;
    }
}
