/*
 * Lists pilgrims in rows that show name, gender, age text, ID proof details and star. Each row has
 * an edit icon and a delete icon. Edit opens AddPilgrimActivity for a result, passing the pilgrim,
 * its row index, the darshan date and any service type id. Delete removes the row and reports the
 * index to the host, so the context must be an Activity that implements DeleteClickListener. The
 * list may be null until items are added.
 */
package com.jalnevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.AddPilgrimActivity;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.controls.DeleteClickListener;

import java.util.ArrayList;

public class DarshanPilgrimAdapter extends RecyclerView.Adapter<DarshanPilgrimAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private ArrayList<MasterPilgrim> list;
    private Context mContext;
    /**
     * Stored by updateDarshanDate and sent with each edit request as the "date" extra.
     */
    private String darshanDate = "";
    /**
     * When non-empty, sent with each edit request under the "title" key.
     */
    private String serviceTypeId = "";

    public DarshanPilgrimAdapter(ArrayList<MasterPilgrim> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Adopts the given list when none is held; otherwise appends to the current one.
     */
    public void addlist(ArrayList<MasterPilgrim> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A position of zero or more replaces the entry at that index, which must already exist,
     * otherwise set throws IndexOutOfBoundsException. A negative position, such as -1 for a new
     * pilgrim, appends instead.
     */
    public void addItem(MasterPilgrim item, int position) {
        if (list == null) {
            list = new ArrayList<>();
        }

        if (position >= 0) {
            list.set(position, item);
        } else {
            list.add(item);
        }
        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<MasterPilgrim> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void updateDarshanDate(String date) {
        this.darshanDate = date;
    }

    @Override
    public DarshanPilgrimAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.darshan_pilgrim_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MasterPilgrim data = list.get(position);
        // The gender appears both after the name and in its own field.
        holder.tvName.setText(data.getName() + " | " + data.getGender());
        holder.tvGender.setText(data.getGender());
        holder.tvAge.setText(data.getDob());
        holder.tvIdProofType.setText(data.getIdProofParam());
        holder.tvIdNumber.setText(data.getIdProofType() + " | " + data.getIdCardNum());
        holder.tvStar.setText(data.getStarId());

        // Pilgrims whose registration status is "Y", in any case, cannot be deleted here; anything
        // else, including null, shows the delete icon.
        if (data.getRegistrationStatus() != null && data.getRegistrationStatus().equalsIgnoreCase("Y")) {
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
        }

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddPilgrimActivity.class);
                Bundle bundle = new Bundle();
                // The pilgrim goes in the bundle, but the date is set on the intent directly;
                // putExtras then merges the bundle, so the result intent carries both.
                bundle.putSerializable("data", data);
                intent.putExtra("date", darshanDate);
                // The row index travels as "id" so the result can be written back through addItem
                // at the same position.
                bundle.putInt("id", position);
                if (serviceTypeId != null && serviceTypeId.length() > 0) {
                    bundle.putString("title", serviceTypeId);
                }
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, Constants.requestCode);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time and then reports that same index
                // to the host.
                list.remove(position);
                notifyDataSetChanged();
                ((DeleteClickListener) mContext).onDeleteClicked(position);
            }
        });
    }

    /**
     * Returns null, not an empty list, when there are no pilgrims, so callers must check for null.
     */
    public ArrayList<MasterPilgrim> getList() {
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvGender, tvAge, tvIdProofType, tvIdNumber, tvStar;
        private ImageView ivEdit, ivDelete;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvGender = (TextView) view.findViewById(R.id.tvGender);
            tvAge = (TextView) view.findViewById(R.id.tvAge);
            tvIdProofType = (TextView) view.findViewById(R.id.tvIdProofType);
            tvIdNumber = (TextView) view.findViewById(R.id.tvIdNumber);
            tvStar = (TextView) view.findViewById(R.id.tvStar);
            ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        }
    }

}
