/*
 * Displays each Star as one read-only row giving its name in Malayalam, Telugu, Tamil, Kannada and
 * Sanskrit. addlist and updatelist change the held list and redraw all rows.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Star;
import com.jalnevel.R;

import java.util.ArrayList;

public class StarsAdapter extends RecyclerView.Adapter<StarsAdapter.MyViewHolder> {

    /**
     * Held by reference. It may be null, which shows no rows.
     */
    private ArrayList<Star> list;
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();
    private String transId = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMalayalam, tvTelugu, tvTamil,tvKannada,tvSanskrit;

        public MyViewHolder(View view) {
            super(view);
            tvMalayalam = (TextView) view.findViewById(R.id.tvMalayalam);
            tvTelugu = (TextView) view.findViewById(R.id.tvTelugu);
            tvTamil = (TextView) view.findViewById(R.id.tvTamil);
            tvKannada = (TextView) view.findViewById(R.id.tvKannada);
            tvSanskrit = (TextView) view.findViewById(R.id.tvSanskrit);
        }
    }

    public StarsAdapter(ArrayList<Star> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Adopts the given list itself when none is held. Otherwise its items are appended to the held
     * list.
     */
    public void addlist(ArrayList<Star> items) {
        if (this.list == null) {
            list = items;
        } else {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held list reference, so passing null empties the view.
     */
    public void updatelist(ArrayList<Star> items) {
        list = items;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stars_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // All five language views are set on every bind, so a recycled row never keeps another
        // star's text.
        final Star data = list.get(position);
        holder.tvMalayalam.setText(data.getMalayalam());
        holder.tvTelugu.setText(data.getTelugu());
        holder.tvTamil.setText(data.getTamil());
        holder.tvKannada.setText(data.getKannada());
        holder.tvSanskrit.setText(data.getSanskrit());

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
