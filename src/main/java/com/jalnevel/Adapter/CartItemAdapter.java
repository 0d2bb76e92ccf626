/*
 * Fills a RecyclerView with cart rows from one mixed list of booking objects, and every kind of
 * booking uses the one cart_item layout. onBindViewHolder picks a branch by the item's runtime
 * class and fills a shared set of labelled text rows with that booking's fields. It also shows or
 * hides rows, and shows a notice when the booking's validate record does not carry the accepting
 * flag. The edit icon opens the booking's own editor for a result, with the item as the "data"
 * extra. The delete icon hands the booking id and a type id to the hosting MyWishListActivity. The
 * list can be appended to or replaced, and each change is followed by a full refresh. Because
 * holders are recycled, any view that a branch does not set keeps whatever the previous bind left
 * in it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.AartiActivity;
import com.jalnevel.Activity.AccommadationActivity;
import com.jalnevel.Activity.AhasuActivity;
import com.jalnevel.Activity.AnnaprasamActivity;
import com.jalnevel.Activity.DarshanActivity;
import com.jalnevel.Activity.DonationActivity;
import com.jalnevel.Activity.HundiActivity;
import com.jalnevel.Activity.KrishnanattamActivity;
import com.jalnevel.Activity.MarriageActivity;
import com.jalnevel.Activity.MembershipActivity;
import com.jalnevel.Activity.MyWishListActivity;
import com.jalnevel.Activity.PoojaActivity;
import com.jalnevel.Activity.PrasadamGdActivity;
import com.jalnevel.Activity.PublicationActivity;
import com.jalnevel.Activity.UdayastamanaActivity;
import com.jalnevel.Activity.VilakkuActivity;
import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Membership;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Context passed in must be a MyWishListActivity. Every delete listener casts it to that type,
 * and every edit listener casts it to Activity to call startActivityForResult, so any other
 * Context fails with ClassCastException on the first tap.
 */
public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.MyViewHolder> {
    private String TAG = getClass().getSimpleName();
    /**
     * Holds rows of unrelated model types. Only the twelve classes tested in onBindViewHolder
     * produce content. An object of any other type only has its edit icon made visible, and the
     * recycled holder otherwise stays as it was.
     */
    private List<Object> list;
    private Context mContext;
    /**
     * Created on the first bind of a Hundi row and kept for later binds.
     */
    private SharedPreferenceClass sPref;


    /**
     * Keeps the caller's list object itself rather than a copy, so appends through addlist change
     * that same list and the caller sees them too. A null list is accepted, and getItemCount then
     * reports zero rows.
     */
    public CartItemAdapter(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Appends in place, then redraws every row with notifyDataSetChanged rather than an insert
     * notification. If the stored list is null, addAll throws NullPointerException, so a null list
     * has to be replaced through updatelist first.
     */
    public void addlist(List<Object> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored reference with the argument after an unchecked cast. Any List passes,
     * null is allowed and shows no rows, and a non-List object throws ClassCastException here
     * before the refresh.
     */
    public void updatelist(Object list) {
        this.list = (List<Object>) list;
        notifyDataSetChanged();
    }

    /**
     * Every item type shares the one cart_item layout, so viewType is ignored. Inflating with
     * attachToRoot false leaves the attaching to the RecyclerView.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * Each branch writes only the rows it uses and sets both click listeners anew, so a recycled
     * holder never keeps the previous item's click targets. The listeners capture the item object
     * and its fields, not the position, so a tap acts on the booking that was bound even if rows
     * shift later.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Object obj = list.get(position);
        // This reset is needed because the Krishnanattam branch hides the edit icon. Without it, a
        // holder first used for such a row would keep the icon hidden when rebound to any other
        // booking.
        holder.ivEdit.setVisibility(View.VISIBLE);

        if (obj instanceof DarshanBooking) {


            final DarshanBooking data = (DarshanBooking) obj;
            final ArrayList<MasterPilgrim> plist = data.getPilgrims();


            holder.tvName.setText(data.getDarshanName());
            holder.tvDateTitle.setText(mContext.getString(R.string.date));
            // The booking date arrives as yyyy-MM-dd and is shown day first as dd-MM-yyyy.
            // CalendarUtils parses it into a Calendar, whose Date is then formatted.
            Date dd = CalendarUtils.getCalenderObj(data.getDarshanDate(), "yyyy-MM-dd").getTime();
            holder.tvDate.setText(CalendarUtils.getFormattedDate(dd, "dd-MM-yyyy"));
            // The pilgrim list must hold at least one entry, because the first pilgrim's name is
            // shown as the devotee.
            holder.tvDevoteeName.setText(plist.get(0).getName());
            holder.tvTimeTitle.setText(mContext.getString(R.string.time));
            holder.tvTime.setText(data.getSlotName());
            holder.tvNoofPersons.setText(data.getNoOfPersons());
            holder.tvAmount.setText(data.getTicketPriceTotal());
            holder.llNoOfPersons.setVisibility(View.VISIBLE);
            // This notice rule is shared by every branch except Hundi. A validate record whose
            // flag is "1" hides the notice, and any other flag shows the record's message. With no
            // record, the notice is left as the last bind set it.
            if (data.getDarshanValidate() != null) {
                if (data.getDarshanValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getDarshanValidate().getMessage());
                }
            }


            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item goes to the editor as the Serializable extra "data". The editor is
                    // started for a result under Constants.requestCode, so the host activity
                    // receives the outcome when the editor returns. A noOfMale value that is
                    // neither null nor empty selects AartiActivity; otherwise DarshanActivity
                    // opens.
                    Bundle b = new Bundle();
                    b.putSerializable("data", (DarshanBooking) obj);

                    // An aarti, the one booking with a split of its persons, is edited on its own screen.
                    Intent intent = new Intent(mContext, data.getNoOfMale() != null && !data.getNoOfMale().isEmpty()
                            ? AartiActivity.class : DarshanActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            // Deletion is delegated to the host with the booking id, a null second id and the
            // service type id. This listener does not remove anything from the adapter's list
            // itself.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getDarshanBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof Donation) {

            final Donation data = (Donation) (obj);


            // Donations reuse the date and time rows to show the category and the fund type.
            holder.tvName.setText(mContext.getString(R.string.Donation));
            holder.tvDateTitle.setText(mContext.getString(R.string.Type));
            holder.tvDate.setText(data.getDonationCategoryName());
            holder.tvTimeTitle.setText(mContext.getString(R.string.categ));
            holder.tvTime.setText(data.getFundtypeName());
            holder.tvAmount.setText(data.getOfferingAmount());
            holder.tvPilName.setText("Donor Name");
            // Relabels the pilgrim row as the donor and shows the first entry of the offering's
            // pilgrim details, so that list must not be empty.
            holder.tvDevoteeName.setText(data.getDonationOfferingPilgrimDetails().get(0).getName());
            if (data.getDonationValidate() != null) {
                if (data.getDonationValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getDonationValidate().getMessage());
                }
            }

            // The name row is made visible explicitly because a recycled holder may come from an
            // Accommodation row, which hides it.
            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.llName.setVisibility(View.VISIBLE);


            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle b = new Bundle();
                    b.putSerializable("data", (Donation) obj);

                    Intent intent = new Intent(mContext, DonationActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            // Donations are deleted by their offering id.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getOfferingId(), null, data.getServiceTypeId());
                }
            });


        } else if (obj instanceof Pooja) {

            final Pooja data = (Pooja) (obj);
            final ArrayList<MasterPilgrim> plist = data.getPilgrims();

            // VAZHIPAADU, in any letter case, is shown as Vazhipaadu. The type id checks further
            // down run later and can still replace this title for Satyanarayana and Abhishek
            // poojas.
            if (data.getPoojaName().equalsIgnoreCase("VAZHIPAADU")) {
                holder.tvName.setText("Vazhipaadu");
            } else {
                holder.tvName.setText(data.getPoojaName());
            }

            // The sub-type name is written to the date row unless it is Ahassu (any case). The
            // row's visibility set here is decided again by the sub-type id checks below, so only
            // the text written here lasts.
            if (!data.getPoojaSubTypeName().equalsIgnoreCase("Ahassu")) {
                holder.llDate.setVisibility(View.VISIBLE);
                holder.tvDateTitle.setText(R.string.Type);
                holder.tvDate.setText(data.getPoojaSubTypeName());
            }

            holder.tvTimeTitle.setText(R.string.date);
            // Both Java null and the literal text "null" count as no date, and in that case the
            // time row keeps its old text. With an end date, the row shows the start, " -", a line
            // break and then the end, both as dd-MM-yyyy, so a date range takes two lines.
            if (data.getPoojaDate() != null && !data.getPoojaDate().equalsIgnoreCase("null")) {
                String date = CalendarUtils.getFormattedDate(CalendarUtils.getCalenderObj(data.getPoojaDate(),
                        "yyyy-MM-dd").getTime(), "dd-MM-yyyy");
                if (data.getPoojaEndDate() != null && !data.getPoojaEndDate().equalsIgnoreCase("null"))
                    date = date + " -\n" + CalendarUtils.getFormattedDate(CalendarUtils.getCalenderObj(data.getPoojaEndDate(),
                            "yyyy-MM-dd").getTime(), "dd-MM-yyyy");
                holder.tvTime.setText(date);
            }
            holder.tvDevoteeName.setText(plist.get(0).getName());

            holder.tvNoofPersonsTitle.setText(R.string.Quantity);
            // A per-day quantity wins when it is present and is neither "0" nor "null" (any case):
            // "2" shows as "2 per Day". Otherwise the plain number of poojas is shown.
            if (data.getQuantityPerDay() != null && !data.getQuantityPerDay().isEmpty() && !data.getQuantityPerDay().equalsIgnoreCase("null") && !data.getQuantityPerDay().equalsIgnoreCase("0")) {
                holder.tvNoofPersons.setText(data.getQuantityPerDay() + " per Day");
            } else {
                holder.tvNoofPersons.setText(data.getNoOfPoojas());
            }
            // A shipping charge other than the exact text "0" is added as an integer: a total of
            // "250" and a charge of "40" show "290". Both strings must then parse as int, so a
            // decimal such as "40.50" throws NumberFormatException. A charge of "0" shows the
            // total text unchanged.
            if (!data.getShippingCharge().equalsIgnoreCase("0"))
                holder.tvAmount.setText(String.valueOf(Integer.parseInt(data.getTicketPriceTotal()) + Integer.parseInt(data.getShippingCharge())));
            else holder.tvAmount.setText(data.getTicketPriceTotal());

            holder.llNoOfPersons.setVisibility(View.VISIBLE);
            // Sub-type 100001 hides both date rows and picks the devotee by pilgrim type. It uses
            // index 0 if that pilgrim is P or M, otherwise index 1 if it is, and otherwise index 2
            // with no type test. Such a booking therefore needs three pilgrims unless one of the
            // first two matches.
            if (data.getPoojaSubTypeId().equalsIgnoreCase("100001")) {
                holder.llDate.setVisibility(View.GONE);
                holder.llTimeTitle.setVisibility(View.GONE);
                // Show the first pilgrim of type "P" or "M" among the first three
                if (plist.get(0).getPilgrimType().equalsIgnoreCase("P") || plist.get(0).getPilgrimType().equalsIgnoreCase("M"))
                    holder.tvDevoteeName.setText(plist.get(0).getName());
                else if (plist.get(1).getPilgrimType().equalsIgnoreCase("P") || plist.get(1).getPilgrimType().equalsIgnoreCase("M"))
                    holder.tvDevoteeName.setText(plist.get(1).getName());
                else holder.tvDevoteeName.setText(plist.get(2).getName());
            } else if (data.getPoojaSubTypeId().equalsIgnoreCase(Constants.poojaSubTypeId)) {
                // For this sub-type only llDate is hidden, and llTimeTitle keeps whatever the
                // holder last had.
                holder.llDate.setVisibility(View.GONE);
            } else {
                // Any other sub-type shows both date rows, which undoes hiding left on a recycled
                // holder.
                holder.llDate.setVisibility(View.VISIBLE);
                holder.llTimeTitle.setVisibility(View.VISIBLE);
            }

            // These type ids replace any title written above with a fixed string resource.
            if (data.getPoojaTypeId().equalsIgnoreCase(Constants.SatyanarayanaPoojaTypeId)) {
                holder.tvName.setText(mContext.getString(R.string.SatyanarayanaPooja));
            } else if (data.getPoojaTypeId().equalsIgnoreCase(Constants.AbhishekPoojaTypeId)) {
                holder.tvName.setText(mContext.getString(R.string.AbhisekPooja));
            }
            if (data.getPoojaValidate() != null) {
                if (data.getPoojaValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getPoojaValidate().getMessage());
                }
            }

            holder.ivEdit.setVisibility(View.VISIBLE);

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The editor is chosen by sub-type id. Constants.poojaSubTypeId goes to
                    // AhasuActivity, 100001 goes to UdayastamanaActivity, and anything else goes
                    // to PoojaActivity. Each editor gets the booking as "data" and the same
                    // request code.
                    if (data.getPoojaSubTypeId().equalsIgnoreCase(Constants.poojaSubTypeId)) {
                        Bundle b = new Bundle();
                        b.putSerializable("data", (Pooja) obj);

                        Intent intent = new Intent(mContext, AhasuActivity.class);
                        intent.putExtras(b);
                        ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                    } else if (data.getPoojaSubTypeId().equalsIgnoreCase("100001")) {
                        Bundle b = new Bundle();
                        b.putSerializable("data", (Pooja) obj);
                        Intent intent = new Intent(mContext, UdayastamanaActivity.class);
                        intent.putExtras(b);
                        ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("data", (Pooja) obj);
                        Intent intent = new Intent(mContext, PoojaActivity.class);
                        intent.putExtras(b);
                        ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                    }


                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getPoojaBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof PrasadamsGd) {

            final PrasadamsGd data = (PrasadamsGd) obj;
            final ArrayList<MasterPilgrim> plist = data.getPilgrims();

            // Prasadam rows show the service name as the title, the pooja name in the date row and
            // the prasadam date in the time row. The pilgrim list must be non-empty, because its
            // first name is shown.
            holder.tvName.setText(data.getServiceName());
            holder.tvDateTitle.setText(R.string.Name_);
            holder.tvDate.setText(data.getPoojaName());
            holder.tvTimeTitle.setText(R.string.date);
            Date dd = CalendarUtils.getCalenderObj(data.getPrasadamDate(), "yyyy-MM-dd").getTime();
            holder.tvTime.setText(CalendarUtils.getFormattedDate(dd, "dd-MM-yyyy"));
            holder.tvDevoteeName.setText(plist.get(0).getName());
            holder.tvNoofPersonsTitle.setText(R.string.Quantity);
            holder.tvNoofPersons.setText(data.getQuantity());
            // Uses the same shipping rule as poojas but over getTotalPrice: the charge is added as
            // an int unless it is exactly "0".
            if (!data.getShippingCharge().equalsIgnoreCase("0"))
                holder.tvAmount.setText(String.valueOf(Integer.parseInt(data.getTotalPrice()) + Integer.parseInt(data.getShippingCharge())));
            else holder.tvAmount.setText(data.getTotalPrice());

            holder.llNoOfPersons.setVisibility(View.VISIBLE);
            if (data.getPrasadamValidate() != null) {
                if (data.getPrasadamValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getPrasadamValidate().getMessage());
                }
            }

            holder.ivEdit.setVisibility(View.VISIBLE);

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle b = new Bundle();
                    b.putSerializable("data", (PrasadamsGd) obj);

                    Intent intent = new Intent(mContext, PrasadamGdActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });

            // Removal passes getPoojaBookingId as the booking id, the same getter the pooja branch
            // uses.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getPoojaBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof Accommodation) {

            final Accommodation data = (Accommodation) (obj);

            holder.tvName.setText(data.getAccomTypeName());
            // Unlike the other branches, the stored check-in date is read with the dd-MM-yyyy
            // pattern and shown with that same pattern. The row then joins the date, " & ", the
            // check-in slot, " - " and the check-out slot.
            Date dd = CalendarUtils.getCalenderObj(data.getAccomFromDate(), "dd-MM-yyyy").getTime();
            holder.tvDate.setText(CalendarUtils.getFormattedDate(dd, "dd-MM-yyyy") + " & " + data.getCheckInTimeSlot() + " - " + data.getCheckoutTimeSlot());
            holder.tvDateTitle.setText("Check-in Date & Time");
            // The person count is shown in the time row, so the separate persons row and the name
            // row are hidden.
            holder.tvTimeTitle.setText(mContext.getString(R.string.NoofPersons));
            holder.tvTime.setText(data.getNoOfPersons());

            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.tvAmount.setText(data.getTicketTotalPrice());

            holder.llName.setVisibility(View.GONE);
            if (data.getAccomodationValidate() != null) {
                if (data.getAccomodationValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getAccomodationValidate().getMessage());
                }
            }
            holder.ivEdit.setVisibility(View.VISIBLE);

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle b = new Bundle();
                    b.putSerializable("data", (Accommodation) obj);

                    Intent intent = new Intent(mContext, AccommadationActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the list holds more than one item, the booking id of the item at index
                    // 1 is sent as the second id. This happens whichever row was tapped, including
                    // when that item is this row. The cast requires the item at index 1 to be an
                    // Accommodation. With a single item, null is sent.
                    String accComId = null;
                    if (list.size() > 1) {
                        accComId = ((Accommodation) list.get(1)).getAccomBookingId();
                    }
                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getAccomBookingId(), accComId, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof Marriage) {
            final Marriage data = (Marriage) obj;

            // Marriage rows put the date and slot in the pilgrim row, the groom in the date row
            // and the bride in the time row.
            holder.tvName.setText(R.string.MarriageBooking);
            Date dd = CalendarUtils.getCalenderObj(data.getMarriageDate(), "yyyy-MM-dd").getTime();
            holder.tvPilName.setText("Marriage Date & Slot");
            holder.tvDevoteeName.setText(CalendarUtils.getFormattedDate(dd, "dd-MM-yyyy") + " & " + data.getSlotName());
            holder.tvDateTitle.setText("Groom Name");

            // Pilgrim type G (any case) fills the groom name and B fills the bride name. If
            // several pilgrims match, the last one wins. If none matches, the row keeps its
            // previous text.
            for (MasterPilgrim pil : data.getMasterPilgrims()) {
                if (pil.getPilgrimType().equalsIgnoreCase("G")) {
                    holder.tvDate.setText(pil.getName());
                } else if (pil.getPilgrimType().equalsIgnoreCase("B")) {
                    holder.tvTime.setText(pil.getName());
                }
            }
            holder.tvTimeTitle.setText("Bride Name");
            holder.tvNoofPersonsTitle.setText("No. of Accompanying Relatives");
            holder.tvNoofPersons.setText(data.getNoOfRelatives());
            // Only the marriage and annaprasam branches set this title; every other branch leaves
            // whatever title the holder already has.
            holder.tvAmountTitle.setText(R.string.Amount);
            holder.tvAmount.setText(data.getTotalPrice());
            if (data.getMarriageValidate() != null) {
                if (data.getMarriageValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getMarriageValidate().getMessage());
                }
            }
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putSerializable("data", (Marriage) obj);
                    Intent intent = new Intent(mContext, MarriageActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getBookingId(), null, data.getServiceTypeId());
                }
            });

        } else if (obj instanceof AnnaprasamMain) {
            final AnnaprasamMain data = (AnnaprasamMain) obj;

            holder.tvName.setText(R.string.AnnaprasamBooking);
            Date dd = CalendarUtils.getCalenderObj(data.getAnnaprasamDate(), "yyyy-MM-dd").getTime();
            holder.tvPilName.setText("Date & Slot");
            // Shows the date and slot in the pilgrim row, with the date converted from yyyy-MM-dd
            // to dd-MM-yyyy.
            holder.tvDevoteeName.setText(CalendarUtils.getFormattedDate(dd, "dd-MM-yyyy") + " & " + data.getSlotName());
            holder.tvDateTitle.setText("Name");

            // Shows at most the first two kids' names
            if (data.getKidsName() != null && data.getKidsName().size() > 0) {
                // A null or empty list leaves the name row unchanged. Two or more names are joined
                // as the first, " , " and the second, so three names A, B, C show "A , B".
                if (data.getKidsName().size() == 1) {
                    holder.tvDate.setText(data.getKidsName().get(0));
                } else {
                    holder.tvDate.setText(data.getKidsName().get(0) + " , " + data.getKidsName().get(1));
                }
            }
            holder.tvNoofPersonsTitle.setText("No. of Accompanying Relatives");
            holder.tvNoofPersons.setText(data.getNoOfRelatives());
            holder.tvAmountTitle.setText(R.string.Amount);
            holder.tvAmount.setText(data.getTicketPriceTotal());
            // Only the time row is hidden; the persons row is not touched here and keeps its
            // recycled state.
            holder.llTimeTitle.setVisibility(View.GONE);
            if (data.getAnnaprasamValidate() != null) {
                if (data.getAnnaprasamValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getAnnaprasamValidate().getMessage());
                }
            }
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putSerializable("data", (AnnaprasamMain) obj);
                    Intent intent = new Intent(mContext, AnnaprasamActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getAnnaprasamBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof PublicationBooking) {

            final PublicationBooking data = (PublicationBooking) (obj);

            holder.tvName.setText(mContext.getString(R.string.Publications));
            holder.tvPilName.setText(R.string.Name_);
            holder.tvDevoteeName.setText(data.getName());
            holder.tvDateTitle.setText(R.string.categ);
            holder.tvDate.setText(data.getPublicationsGroupName());
            // The total is parsed as a double before it reaches StringUtils.checkIntDouble, so
            // "150" arrives there as "150.0". A non-numeric total throws NumberFormatException.
            holder.tvAmount.setText(StringUtils.checkIntDouble(String.valueOf(Double.parseDouble(data.getTotalPrice()))));


            // Group id "3" uses the subscription layout; every other group lists its item counts
            // in the time row under a Quantity title.
            if (!data.getPublicationGroupId().equalsIgnoreCase("3")) {
                holder.tvTimeTitle.setText(R.string.Quantity);
                // Cleared first, so that when there is no item-count record the row shows nothing
                // rather than recycled text.
                holder.tvTime.setText("");
                // Each non-empty count is appended with its label, separated by " , ". For
                // example, books "2", photographs "1" and the rest empty give "2 Book(s) , 1
                // Photograph(s)". The SBV value is appended as it is, without a label. Every count
                // getter must return non-null, since each one is tested with isEmpty.
                String publi_l2 = "";
                if (data.getItemCount() != null) {
                    if (!data.getItemCount().getBooks().isEmpty()) {
                        publi_l2 = data.getItemCount().getBooks() + " Book(s)";
                    }
                    if (!data.getItemCount().getCD().isEmpty()) {
                        if (!publi_l2.isEmpty()) {
                            publi_l2 += " , ";
                        }
                        publi_l2 += data.getItemCount().getCD() + " CD(s)";
                    }
                    if (!data.getItemCount().getPhotographs().isEmpty()) {
                        if (!publi_l2.isEmpty()) {
                            publi_l2 += " , ";
                        }
                        publi_l2 += data.getItemCount().getPhotographs() + " Photograph(s)";
                    }
                    if (!data.getItemCount().getCalendars().isEmpty()) {
                        if (!publi_l2.isEmpty()) {
                            publi_l2 += " , ";
                        }
                        publi_l2 += data.getItemCount().getCalendars() + " Calendar(s)";
                    }
                    if (!data.getItemCount().getDiaries().isEmpty()) {
                        if (!publi_l2.isEmpty()) {
                            publi_l2 += " , ";
                        }
                        publi_l2 += data.getItemCount().getDiaries() + " Diaries";
                    }

                    if (!data.getItemCount().getPanchangam().isEmpty()) {
                        if (!publi_l2.isEmpty()) {
                            publi_l2 += " , ";
                        }
                        publi_l2 += data.getItemCount().getPanchangam() + " Panchangam(s)";
                    }
                    if (!data.getItemCount().getSBV().isEmpty()) {
                        if (!publi_l2.isEmpty()) {
                            publi_l2 += " , ";
                        }
                        publi_l2 += data.getItemCount().getSBV();
                    }
                    holder.tvTime.setText(publi_l2);
                }
                holder.llNoOfPersons.setVisibility(View.GONE);
            } else {
                // The subscription type comes from the first publication item when that item has a
                // subscription model. The language line reads the same first item with no checks,
                // so this branch expects a non-empty item list.
                holder.tvTimeTitle.setText(R.string.SubscriptionType_);
                if (data.getPublicationItems() != null && data.getPublicationItems().size() > 0 && data.getPublicationItems().get(0).getSubscriptionModel() != null)
                    holder.tvTime.setText(data.getPublicationItems().get(0).getSubscriptionModel().getSubscriptionTypeName());
                holder.tvNoofPersonsTitle.setText(R.string.Language);
                holder.tvNoofPersons.setText(data.getPublicationItems().get(0).getLanguageName());
                holder.llNoOfPersons.setVisibility(View.VISIBLE);

            }
            if (data.getPublicationValidate() != null) {
                if (data.getPublicationValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getPublicationValidate().getMessage());
                }
            }
            holder.ivEdit.setVisibility(View.VISIBLE);

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Besides the booking, the editor receives the group name as "title" and the
                    // group id as "id".
                    Bundle b = new Bundle();
                    b.putSerializable("data", data);

                    Intent intent = new Intent(mContext, PublicationActivity.class);
                    intent.putExtras(b);
                    intent.putExtra("title", data.getPublicationsGroupName());
                    intent.putExtra("id", data.getPublicationGroupId());
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof Membership) {

            final Membership data = (Membership) (obj);

            holder.tvName.setText(data.getMsName());
            holder.tvDateTitle.setText(mContext.getString(R.string.StartDate));
            Date dd = CalendarUtils.getCalenderObj(data.getStartDate(), "yyyy-MM-dd").getTime();

            // Membership dates are shown with an abbreviated month (dd-MMM-yyyy), unlike the
            // day-month-year digits used by the other branches.
            holder.tvDate.setText(CalendarUtils.getFormattedDate(dd, "dd-MMM-yyyy"));
            holder.tvTimeTitle.setText(mContext.getString(R.string.EndDate));

            Date dd2 = CalendarUtils.getCalenderObj(data.getEndDate(), "yyyy-MM-dd").getTime();
            holder.tvTime.setText(CalendarUtils.getFormattedDate(dd2, "dd-MMM-yyyy"));
            // This title is replaced a few lines down by Validity or Enrollment, depending on the
            // membership type, so only the value written next lasts.
            holder.tvNoofPersonsTitle.setText(mContext.getString(R.string.validity));
            holder.tvNoofPersons.setText(data.getValidityLifeYears());

            holder.tvAmount.setText(data.getTotalAmount());

            holder.llNoOfPersons.setVisibility(View.VISIBLE);

            // Constants.LifeMsTypeId (any case) labels the value Validity; every other membership
            // type labels it Enrollment.
            if (data.getMsTypeId().equalsIgnoreCase(Constants.LifeMsTypeId))
                holder.tvNoofPersonsTitle.setText(mContext.getString(R.string.Validity));
            else
                holder.tvNoofPersonsTitle.setText(mContext.getString(R.string.Enrollment));

            if (data.getMembershipValidate() != null) {
                if (data.getMembershipValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getMembershipValidate().getMessage());
                }
            }


            holder.ivEdit.setVisibility(View.VISIBLE);

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle b = new Bundle();
                    b.putSerializable("data", data);

                    Intent intent = new Intent(mContext, MembershipActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getMsBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof Hundi) {

            if (sPref == null) sPref = new SharedPreferenceClass(mContext);
            final Hundi data = (Hundi) (obj);

            holder.tvName.setText(mContext.getString(R.string.hundi));

            holder.tvAmount.setText(data.getOfferingAmount());
            holder.tvDevoteeName.setText(data.getDevoteeName());
            // Hundi validity is a string compared with "true", not the "1" flag used elsewhere,
            // and an invalid offering shows the fixed text Invalid Date. A null flag leaves the
            // notice as it was.
            if (data.getValidFlag() != null) {
                if (data.getValidFlag().equals("true")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText("Invalid Date");
                }
            }


            // Hundi rows keep only the title, amount and devotee; the persons, date and time rows
            // are hidden.
            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.llDate.setVisibility(View.GONE);
            holder.llTimeTitle.setVisibility(View.GONE);
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putSerializable("data", data);
                    Intent intent = new Intent(mContext, HundiActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getOfferingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof VilakkuSeva) {

            final VilakkuSeva data = (VilakkuSeva) (obj);

            holder.tvName.setText(mContext.getString(R.string.VilakkuSeva));
            // Vilakku rows show the seva type in the pilgrim row. The seva date is converted from
            // yyyy-MM-dd to dd-MM-yyyy in a single CalendarUtils call.
            holder.tvPilName.setText(mContext.getString(R.string.Type));
            holder.tvDevoteeName.setText(data.getSevaType());
            holder.tvDate.setText(CalendarUtils.formateDate(data.getSevaDate(), "yyyy-MM-dd", "dd-MM-yyyy"));
            // The date title reads date when quota applicability is Y (any case) and shows the
            // preferred-date label otherwise.
            if (data.getQuotaApplicability().equalsIgnoreCase("Y"))
                holder.tvDateTitle.setText(R.string.date);
            else
                holder.tvDateTitle.setText(R.string.preferDate_);
            holder.tvTimeTitle.setText(mContext.getString(R.string.DevName));
            // Each step of the chain is guarded, so a missing list, an empty list, a null first
            // entry or a null name leaves the devotee row with its previous text.
            if (data.getVilakkuPlist() != null && data.getVilakkuPlist().size() > 0 && data.getVilakkuPlist().get(0) != null && data.getVilakkuPlist().get(0).getName() != null)
                holder.tvTime.setText(data.getVilakkuPlist().get(0).getName());
            holder.tvAmount.setText(data.getAmount());


            if (data.getVilakkuValidate() != null) {
                if (data.getVilakkuValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getVilakkuValidate().getMessage());
                }
            }
            holder.llNoOfPersons.setVisibility(View.GONE);
            // Shown explicitly because Pooja, Annaprasam and Hundi rows may have hidden it on a
            // recycled holder.
            holder.llTimeTitle.setVisibility(View.VISIBLE);
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putSerializable("data", data);
                    Intent intent = new Intent(mContext, VilakkuActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getVilakkuBookingId(), null, data.getServiceTypeId());
                }
            });
        } else if (obj instanceof Krishnanattam) {
            final Krishnanattam data = (Krishnanattam) (obj);

            // Krishnanattam rows follow the Vilakku layout, with the play type in the pilgrim row
            // and the first pilgrim's name in the time row.
            holder.tvName.setText(mContext.getString(R.string.Krishnanattam));
            holder.tvPilName.setText(mContext.getString(R.string.Type));
            holder.tvDevoteeName.setText(data.getPlayType());
            holder.tvDate.setText(CalendarUtils.formateDate(data.getPlayDate(), "yyyy-MM-dd", "dd-MM-yyyy"));
            holder.tvDateTitle.setText(R.string.date);
            holder.tvTimeTitle.setText(mContext.getString(R.string.DevName));
            if (data.getKrishnatamPlist() != null && data.getKrishnatamPlist().size() > 0 && data.getKrishnatamPlist().get(0) != null && data.getKrishnatamPlist().get(0).getName() != null)
                holder.tvTime.setText(data.getKrishnatamPlist().get(0).getName());
            holder.tvAmount.setText(data.getAmount());


            if (data.getKrishnanattamValidate() != null) {
                if (data.getKrishnanattamValidate().getValidateFlag().equals("1")) {
                    holder.tvSlotNotAvailable.setVisibility(View.GONE);
                } else {
                    holder.tvSlotNotAvailable.setVisibility(View.VISIBLE);
                    holder.tvSlotNotAvailable.setText(data.getKrishnanattamValidate().getMessage());
                }
            }
            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.llTimeTitle.setVisibility(View.VISIBLE);
            // Krishnanattam rows hide the edit icon, so the listener below cannot be reached while
            // the icon stays GONE. The reset at the top of onBindViewHolder shows the icon again
            // on the next bind.
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putSerializable("data", data);
                    Intent intent = new Intent(mContext, KrishnanattamActivity.class);
                    intent.putExtras(b);
                    ((Activity) mContext).startActivityForResult(intent, com.jalnevel.appConstants.Constants.requestCode);
                }
            });
            // The third argument here is getKrishnattam_Type_ID, where every other branch passes
            // getServiceTypeId.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyWishListActivity) mContext).deleteDarshanCartItem(data.getKrishnattamBookingId(), null, data.getKrishnattam_Type_ID());
                }
            });
        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so after updatelist(null) the view shows no rows instead of
        // failing.
        if (list != null && list.size() > 0)
            return list.size();
        else return 0;
    }

    /**
     * Looks up every row view once per inflated holder. The ll containers are what the branches
     * show or hide, and they are shared by all booking types, which is why visibility changes
     * carry over between binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvSlotNotAvailable, tvDateTitle, tvDate, tvPilName, tvDevoteeName, tvTimeTitle, tvTime, tvNoofPersonsTitle, tvNoofPersons, tvAmountTitle
                , tvAmount;
        public ImageView ivEdit, ivDelete;
        public LinearLayout llNoOfPersons, llBookCategory, llDate, llName, llTimeTitle;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvSlotNotAvailable = view.findViewById(R.id.tvSlotNotAvailable);
            tvDateTitle = view.findViewById(R.id.tvDateTitle);
            tvDate = view.findViewById(R.id.tvDate);
            tvPilName = view.findViewById(R.id.tvPilName);
            tvDevoteeName = view.findViewById(R.id.tvDevoteeName);
            tvTimeTitle = view.findViewById(R.id.tvTimeTitle);
            tvTime = view.findViewById(R.id.tvTime);
            tvNoofPersonsTitle = view.findViewById(R.id.tvNoofPersonsTitle);
            tvNoofPersons = view.findViewById(R.id.tvNoofPersons);
            tvAmountTitle = view.findViewById(R.id.tvAmountTitle);
            tvAmount = view.findViewById(R.id.tvAmount);
            ivEdit = view.findViewById(R.id.ivEdit);
            ivDelete = view.findViewById(R.id.ivDelete);
            llNoOfPersons = view.findViewById(R.id.llNoOfPersons);
            llBookCategory = view.findViewById(R.id.llBookCategory);
            llDate = view.findViewById(R.id.llDate);
            llName = view.findViewById(R.id.llName);
            llTimeTitle = view.findViewById(R.id.llTimeTitle);
            cardView = view.findViewById(R.id.card_view);
        }
    }
}
