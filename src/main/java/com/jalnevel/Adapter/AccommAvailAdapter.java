/*
 * Lists AccommAvailability offers as selectable rows, each with a radio-style name, capacity,
 * category, rent, computed tax and cess amounts, and a details section shown only for the selected
 * row. The selection is kept in sel as a row position, with -1 meaning none. It can be preset from
 * an accommodation id given through selAccommId, which the bind pass turns into a position, or set
 * by tapping a row. A tap redraws all rows and calls back into AccommadationActivity so it can
 * recompute its total, and getSelAccom hands the chosen entry to the caller.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.AccommadationActivity;
import com.jalnevel.Model.AccommAvailability;
import com.jalnevel.R;

import java.util.List;

public class AccommAvailAdapter extends RecyclerView.Adapter<AccommAvailAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Holds mixed objects; only AccommAvailability entries get their data bound, and rows of other
     * types are left as inflated.
     */
    private List<Object> list;
    /**
     * Id of an entry to preselect; cleared on the first tap so the user's choice is not overridden
     * on the next redraw.
     */
    private String accommId;
    /**
     * Position of the selected row, or -1 when nothing is selected.
     */
    private int sel = -1;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCapacity, tvCategory, tvToiletType, tvRoomRentTitle, tvRoomRent, tvNoRooms, tvNoMattress;
        public TextView tvTotalAmount, tvRoomDetails;
        public LinearLayout llMain, llCapacity, llCategory, llToiletType, llNoRooms, llNoMattress, llDetails;
        private RadioButton tvName;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvCapacity = view.findViewById(R.id.tvCapacity);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvToiletType = view.findViewById(R.id.tvToiletType);
            tvRoomRentTitle = view.findViewById(R.id.tvRoomRentTitle);
            tvRoomRent = view.findViewById(R.id.tvRoomRent);
            tvNoRooms = view.findViewById(R.id.tvNoRooms);
            tvNoMattress = view.findViewById(R.id.tvNoMattress);
            tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
            llMain = view.findViewById(R.id.llMain);
            llCapacity = view.findViewById(R.id.llCapacity);
            llCategory = view.findViewById(R.id.llCategory);
            llToiletType = view.findViewById(R.id.llToiletType);
            llNoRooms = view.findViewById(R.id.llNoRooms);
            llNoMattress = view.findViewById(R.id.llNoMattress);
            tvRoomDetails = view.findViewById(R.id.tvRoomDetails);
            llDetails = view.findViewById(R.id.llDetails);
        }
    }


    public AccommAvailAdapter(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Appends to the current list, which must not be null here because addAll is called on it
     * directly.
     */
    public void addlist(List<Object> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void selAccommId(String id) {
        accommId = id;
    }

    /**
     * Swaps in a new list and clears the position-based selection, since an old index would point
     * at a different entry in the new list.
     */
    public void updatelist(Object obj, boolean dailtyTickets) {
        sel = -1;
        this.list = (List<Object>) obj;
        notifyDataSetChanged();
    }

    /**
     * Drops the list and the selection; getItemCount then returns 0 and getSelAccom returns null.
     */
    public void clearList() {
        sel = -1;
        list = null;
        notifyDataSetChanged();
    }

    @Override
    public AccommAvailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accomm_item, parent, false);

        return new AccommAvailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        Object obj = list.get(pos);

        if (obj instanceof AccommAvailability) {
            AccommAvailability accomm = (AccommAvailability) obj;

            holder.tvName.setText(accomm.getGuesthouseName());
            holder.tvCapacity.setText(accomm.getNoOfBeds());
            holder.tvCategory.setText(accomm.getAcStatus());
            holder.tvToiletType.setText(accomm.getExtraDevoteesAllowed());
            holder.tvRoomRent.setText(accomm.getRoomRent());
            // Integer arithmetic truncates each tax, as the booking does. For rent 1000 with sgst 6
            // and cgst 6, tax is 60 + 60 = 120; for rent 999 it is 59 + 59 = 118. Non-numeric
            // strings make parseInt throw NumberFormatException.
            int tax = (Integer.parseInt(accomm.getRoomRent()) * Integer.parseInt(accomm.getSgst())) / 100 + (Integer.parseInt(accomm.getRoomRent()) * Integer.parseInt(accomm.getCgst())) / 100;    //Calculate tax amount
            // Cess is truncated the same way: rent 1000 at cess 1 gives 10, rent 150 at cess 1
            // gives 1.
            int cess = (Integer.parseInt(accomm.getRoomRent()) * Integer.parseInt(accomm.getCess())) / 100;    //Calculate cess amount
            // Shown as "tax/cess", so the example above reads "120/10".
            holder.tvNoRooms.setText(tax + "" + "/" + cess);
            holder.tvNoMattress.setText(accomm.getCess());
            holder.tvTotalAmount.setText(accomm.getCautionDeposit());
            // The details line is the category, the rent and a rupee sign, e.g. category "AC" and
            // rent "1000" give "AC - 1000 ₹".
            holder.tvRoomDetails.setText(accomm.getAcStatus() + " - " + accomm.getRoomRent() + " ₹");


            // The position is stored as a tag so the click listener can read which row was tapped.
            holder.llMain.setTag(pos);
            holder.tvName.setTag(pos);

            // While a preselect id is set, the row whose accomId matches it, ignoring case,
            // becomes the selection as it binds, so the match takes effect for that row and any
            // row bound after it.
            if (accommId == null) {
            } else if (accommId.equalsIgnoreCase(accomm.getAccomId()))
                sel = pos;

            // Only the selected row is checked and shows its details; every other row is reset
            // explicitly because a recycled holder keeps whatever state its previous row left.
            if (pos == sel) {
                holder.tvName.setChecked(true);
                holder.llDetails.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setChecked(false);
                holder.llDetails.setVisibility(View.GONE);
            }

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the tapped position from the tag and drops the preselect id so a later
                    // bind cannot move the selection back. It then redraws all rows to update the
                    // radio states and asks the hosting activity to update its total; mContext
                    // must be an AccommadationActivity or the cast throws ClassCastException.
                    sel = (Integer) view.getTag();
                    accommId = null;
                    notifyDataSetChanged();
                    ((AccommadationActivity) mContext).updateTotalAmount();
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    /**
     * Returns the entry at the selected position, or null when nothing is selected; the entry at
     * sel must be an AccommAvailability or the cast fails.
     */
    public AccommAvailability getSelAccom() {
        if (sel > -1) {
            return (AccommAvailability) list.get(sel);
        } else {
            return null;
        }
    }


}
