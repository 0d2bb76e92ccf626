/*
 * Lists DonationFreePrasad entries as rows showing date, amount and on-behalf name, each with a
 * delete icon that removes its entry. Callers add or replace entries through addItem, which keys
 * on the entries' equals. They can read back the list and the summed amount as a string. The list
 * is held by reference, so changes here also appear in the caller's list.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DonationFreePrasad;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class ContributionAdapter extends RecyclerView.Adapter<ContributionAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private List<DonationFreePrasad> list;
    private Context mContext;

    public ContributionAdapter(List<DonationFreePrasad> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void addlist(List<DonationFreePrasad> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void updatelist(List<DonationFreePrasad> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DonationFreePrasad> getList() {
        return list;
    }

    /**
     * Parses each entry's amount as an int and sums them. For example, amounts "100" and "250"
     * give "350", and an empty list gives "0". An amount that is not a plain integer, or is null,
     * throws NumberFormatException.
     */
    public String getTotalAmount() {
        int totalAmount = 0;
        for (DonationFreePrasad donationFreePrasad : list) {
            totalAmount = totalAmount + Integer.valueOf(donationFreePrasad.getDonationOptedAmount());
        }
        return String.valueOf(totalAmount);
    }

    /**
     * Upserts by equals: if an equal entry exists it is replaced at the same index, keeping its
     * row position; otherwise the item is appended. For example, with [A, B], adding B' equal to B
     * gives [A, B'].
     */
    public void addItem(DonationFreePrasad item) {
        if (list.indexOf(item) == -1) {
            list.add(item);
        } else {
            list.set(list.indexOf(item), item);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry equal to item; an absent item changes nothing but still
     * triggers a full refresh.
     */
    public void deleteItem(DonationFreePrasad item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public ContributionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contribution_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContributionAdapter.MyViewHolder holder, final int position) {
        final DonationFreePrasad data = list.get(position);
        // The stored date is expected as yyyy-MM-dd and is shown as day, short month name and
        // year, so the month name follows the device locale.
        Calendar cal = CalendarUtils.getCalenderObj(data.getDonationOptedDate(), "yyyy-MM-dd");
        holder.tvDate.setText(CalendarUtils.getFormattedDate(cal.getTime(), "dd-MMM-yyyy"));
        holder.tvAmount.setText(data.getDonationOptedAmount());
        holder.tvOnBealf.setText(data.getOfferingOnBehalf());

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the entry captured at bind time rather than by position, so it stays
                // correct after other rows move.
                deleteItem(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAmount, tvOnBealf, tvDate;
        public ImageView ivEdit, ivDelete;

        public MyViewHolder(View view) {
            super(view);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            tvOnBealf = (TextView) view.findViewById(R.id.tvOnBealf);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        }
    }
}
