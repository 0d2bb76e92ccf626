/*
 * Shows publication bookings in a list of plain Objects, one books_desc_item row per
 * PublicationBooking; entries of other types are skipped. Each row carries the booking id, the
 * group name and the total price. The column named for unit price is reused for a summary of
 * counts built from the booking's item counts. The quantity column is fixed to NA and the postal
 * charges view is hidden. updatelist swaps the list and redraws everything.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.R;
import com.jalnevel.utilities.StringUtils;

import java.util.List;

public class PubDescAdapter extends RecyclerView.Adapter<PubDescAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private List<Object> list;
    private Context mContext;

    public PubDescAdapter(List<Object> pass_list, Context ctx) {
        this.list = pass_list;
        this.mContext = ctx;
    }

    /**
     * The argument must be a List, or the cast fails. The reference is kept as given.
     */
    public void updatelist(Object updlist) {
        list = (List<Object>) updlist;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategory, tvItemName, tvQuentity, tvPricePerUnit, tvPostalCharges, tvAmount;

        public MyViewHolder(View view) {
            super(view);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvItemName = (TextView) view.findViewById(R.id.tvItemName);
            tvQuentity = (TextView) view.findViewById(R.id.tvQuentity);
            tvPricePerUnit = (TextView) view.findViewById(R.id.tvPricePerUnit);
            tvPostalCharges = (TextView) view.findViewById(R.id.tvPostalCharges);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.books_desc_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Object data = list.get(position);
        if (data instanceof PublicationBooking) {
            PublicationBooking mData = (PublicationBooking) data;
            holder.tvCategory.setText(mData.getBookingId());
            holder.tvItemName.setText(mData.getPublicationsGroupName());
            // This view is hidden on every bind, so postal charges never appear in this list.
            holder.tvPostalCharges.setVisibility(View.GONE);

            holder.tvPricePerUnit.setText(mData.getPackingCharges());
            holder.tvAmount.setText(StringUtils.checkIntDouble(mData.getTotalPrice()));//Total Amount
            holder.tvQuentity.setText("NA");
            // The view is cleared before the summary is built. When getItemCount returns null,
            // this stops a recycled row from keeping another booking's summary.
            holder.tvPricePerUnit.setText("");
            // Each count getter below must return a non-null string, because isEmpty is called on
            // each one. An empty string means that kind is left out.
            if (mData.getItemCount() != null) {
                // Non-empty parts are joined in a fixed order, with " , " only between parts. For
                // example, books "2", CD "", photographs "1" and the rest empty give "2 Book(s) ,
                // 1 Photograph(s)".
                String bookDtls = "";
                if (!mData.getItemCount().getBooks().isEmpty()) {
                    bookDtls = mData.getItemCount().getBooks() + " Book(s)";
                }
                if (!mData.getItemCount().getCD().isEmpty()) {
                    if (!bookDtls.isEmpty()) bookDtls = bookDtls + " , ";
                    bookDtls = bookDtls + mData.getItemCount().getCD() + " CD(s)";
                }
                if (!mData.getItemCount().getPhotographs().isEmpty()) {
                    if (!bookDtls.isEmpty()) bookDtls = bookDtls + " , ";
                    bookDtls = bookDtls + mData.getItemCount().getPhotographs() + " Photograph(s)";
                }
                if (!mData.getItemCount().getCalendars().isEmpty()) {
                    if (!bookDtls.isEmpty()) bookDtls = bookDtls + " , ";
                    bookDtls = bookDtls + mData.getItemCount().getCalendars() + " Calendar(s)";
                }
                if (!mData.getItemCount().getDiaries().isEmpty()) {
                    if (!bookDtls.isEmpty()) bookDtls = bookDtls + " , ";
                    bookDtls = bookDtls + mData.getItemCount().getDiaries() + " Diaries";
                }
                if (!mData.getItemCount().getPanchangam().isEmpty()) {
                    if (!bookDtls.isEmpty()) bookDtls = bookDtls + " , ";
                    bookDtls = bookDtls + mData.getItemCount().getPanchangam() + " Panchangam(s)";
                }
                if (!mData.getItemCount().getBhakthapriyaMagazine().isEmpty()) {
                    if (!bookDtls.isEmpty()) bookDtls = bookDtls + " , ";
                    // Unlike the other kinds, the magazine count is added with no label after it.
                    bookDtls = bookDtls + mData.getItemCount().getBhakthapriyaMagazine();//Magazine
                }
                holder.tvPricePerUnit.setText(bookDtls);//Quantity
            }

        }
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
