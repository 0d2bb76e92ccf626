/*
 * Displays a mixed list of booking records in one row layout. Each row has slot, date, persons,
 * amount and id fields. onBindViewHolder checks the runtime type of each item: DarshanBooking,
 * Donation, Hundi, Marriage, AnnaprasamMain, VilakkuSeva or Krishnanattam. It then maps that
 * record's own getters onto the shared fields. Where a record has no count or date, the row shows
 * a placeholder text. updatelist replaces the whole list and redraws.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.R;
import com.jalnevel.utilities.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class DarshanDescAdapter extends RecyclerView.Adapter<DarshanDescAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private List<Object> list;
    private Context mContext;

    public DarshanDescAdapter(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * The argument is cast to List, so a non-List argument throws ClassCastException; a null
     * argument makes the adapter report zero rows.
     */
    public void updatelist(Object list) {
        this.list = (List<Object>) list;
        notifyDataSetChanged();
    }

    @Override
    public DarshanDescAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.darshan_desc_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any other item type matches no branch and binds nothing, so a recycled holder keeps the
        // text from its previous row.
        final Object obj = list.get(position);
        if (obj instanceof DarshanBooking) {
            final DarshanBooking data = (DarshanBooking) obj;
            holder.tvSlot.setText(data.getDarshanName());
            // Booking dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy followed by "/" and
            // the slot name, giving a row date of the form "dd-MM-yyyy/slotName".
            Calendar cal = CalendarUtils.getCalenderObj(data.getDarshanDate(), "yyyy-MM-dd");
            String darshanDate = CalendarUtils.getFormattedDate(cal.getTime(), "dd-MM-yyyy");
            holder.tvDate.setText(darshanDate + "/" + data.getSlotName());
            holder.tvNoofPersons.setText(data.getNoOfPersons());
            holder.tvAmount.setText(data.getTicketPriceTotal());
            holder.tvId.setText(data.getDarshanBookingId());

        } else if (obj instanceof Donation) {
            final Donation data = (Donation) obj;
            holder.tvId.setText(data.getOfferingId());
            holder.tvSlot.setText(mContext.getString(R.string.Donation) + " (" + data.getDonationCategoryName() + ")");
            // Rejects null, empty and the literal text "null" before reformatting; any of these
            // shows "N/A" instead.
            if (data.getOfferingDate() != null && data.getOfferingDate().length() > 0 && !data.getOfferingDate().equalsIgnoreCase("null")) {
                // Unlike the other branches, this one reformats the string in a single call
                // instead of going through a Calendar.
                holder.tvDate.setText(CalendarUtils.formateDate(data.getOfferingDate(), "yyyy-MM-dd", "dd-MM-yyyy"));
            } else {
                holder.tvDate.setText("N/A");
            }
            holder.tvNoofPersons.setText("N/A");
            holder.tvAmount.setText(data.getOfferingAmount());

        } else if (obj instanceof Hundi) {
            final Hundi data = (Hundi) obj;
            holder.tvSlot.setText(mContext.getString(R.string.hundi));
            holder.tvAmount.setText(data.getOfferingAmount());
            holder.tvId.setText(data.getOfferingId());
            if (data.getBookingDate() != null && !data.getBookingDate().isEmpty()) {
                // The hundi booking date is shown exactly as stored, without reformatting.
                holder.tvDate.setText(data.getBookingDate());
            } else {
                holder.tvDate.setText("N/A");
            }
            holder.tvNoofPersons.setText("N/A");

        } else if (obj instanceof Marriage) {
            final Marriage data = (Marriage) obj;
            // setText with a resource id resolves the string resource itself, so no getString call
            // is needed.
            holder.tvSlot.setText(R.string.Marriage);
            Calendar cal = CalendarUtils.getCalenderObj(data.getMarriageDate(), "yyyy-MM-dd");
            String date = CalendarUtils.getFormattedDate(cal.getTime(), "dd-MM-yyyy");
            holder.tvDate.setText(date + "/" + data.getSlotName());
            holder.tvNoofPersons.setText(data.getNoOfRelatives());
            holder.tvAmount.setText(data.getTotalPrice());
            holder.tvId.setText(data.getBookingId());

        } else if (obj instanceof AnnaprasamMain) {
            final AnnaprasamMain data = (AnnaprasamMain) obj;
            holder.tvSlot.setText(R.string.Annaprasam);
            Calendar cal = CalendarUtils.getCalenderObj(data.getAnnaprasamDate(), "yyyy-MM-dd");
            String annaprasamtDate = CalendarUtils.getFormattedDate(cal.getTime(), "dd-MM-yyyy");
            holder.tvDate.setText(annaprasamtDate + "/" + data.getSlotName());
            holder.tvNoofPersons.setText(data.getNoOfRelatives());
            holder.tvAmount.setText(data.getTicketPriceTotal());
            holder.tvId.setText(data.getAnnaprasamBookingId());

        } else if (obj instanceof VilakkuSeva) {
            final VilakkuSeva data = (VilakkuSeva) obj;
            // The seva type is appended in parentheses to the localized label, giving "label
            // (sevaType)".
            holder.tvSlot.setText(mContext.getString(R.string.VilakkuSeva) + " (" + data.getSevaType() + ")");
            // Seva and play dates carry no slot, so only the reformatted date is shown.
            Calendar cal = CalendarUtils.getCalenderObj(data.getSevaDate(), "yyyy-MM-dd");
            String sevaDate = CalendarUtils.getFormattedDate(cal.getTime(), "dd-MM-yyyy");
            holder.tvDate.setText(sevaDate);
            holder.tvNoofPersons.setText(data.getQuantity());
            holder.tvAmount.setText(data.getAmount());
            holder.tvId.setText(data.getVilakkuBookingId());

        } else if (obj instanceof Krishnanattam) {
            final Krishnanattam data = (Krishnanattam) obj;
            holder.tvSlot.setText(mContext.getString(R.string.Krishnanattam) + " (" + data.getPlayType() + ")");
            Calendar cal = CalendarUtils.getCalenderObj(data.getPlayDate(), "yyyy-MM-dd");
            String sevaDate = CalendarUtils.getFormattedDate(cal.getTime(), "dd-MM-yyyy");
            holder.tvDate.setText(sevaDate);
            // The persons column shows the size of the participant list. A null or empty list
            // shows "NA" without the slash, unlike the "N/A" used elsewhere.
            if (data.getKrishnatamPlist() != null && data.getKrishnatamPlist().size() > 0) {
                holder.tvNoofPersons.setText(String.valueOf(data.getKrishnatamPlist().size()));
            } else {
                holder.tvNoofPersons.setText("NA");
            }
            holder.tvAmount.setText(data.getAmount());
            holder.tvId.setText(data.getKrishnattamBookingId());
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSlot, tvDate, tvNoofPersons, tvAmount, tvId;
        public View viewNofPersons;

        public MyViewHolder(View view) {
            super(view);
            tvSlot = (TextView) view.findViewById(R.id.tvSlot);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvNoofPersons = (TextView) view.findViewById(R.id.tvNoofPersons);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            viewNofPersons = view.findViewById(R.id.viewNofPersons);
            tvId = (TextView) view.findViewById(R.id.tvId);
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
}
