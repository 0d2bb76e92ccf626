/*
 * Binds a mixed list of booking and payment records into one shared card layout for a transaction
 * history screen. onBindViewHolder first resets the buttons and optional rows that a recycled card
 * may carry. It then picks a branch by the runtime type of the item, relabels the generic
 * title/value rows to suit that record, and uses the status text to decide whether to offer a
 * receipt or cancel action. Receipt taps go through loadReceipt, openPDF or a direct activity
 * launch. Cancel taps call back into TransactionHistoryActivity, so the Context passed in must be
 * that activity. getDiffDates supplies the day count that decides whether cancellation is offered.
 */
package com.jalnevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.MembershipUpdateActivity;
import com.jalnevel.Activity.PublicationPDFActivity;
import com.jalnevel.Activity.ReceiptWebActivity;
import com.jalnevel.Activity.TransactionHistoryActivity;
import com.jalnevel.Activity.WebViewActivity;
import com.jalnevel.Model.AccomTrans;
import com.jalnevel.Model.AnnaprasamTrans;
import com.jalnevel.Model.DonationTrans;
import com.jalnevel.Model.HundiTrans;
import com.jalnevel.Model.KrishnanattamTrans;
import com.jalnevel.Model.MarriageTrans;
import com.jalnevel.Model.MembershipTrans;
import com.jalnevel.Model.PoojaTrans;
import com.jalnevel.Model.PrasadamTrans;
import com.jalnevel.Model.PublicationTrans;
import com.jalnevel.Model.Transaction;
import com.jalnevel.Model.VilakkuTrans;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.LogUtils;
import com.jalnevel.webaccess.ServiceURLs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Items are plain Objects with no common type, and each row's content is chosen by instanceof. A
 * new record type needs its own branch in onBindViewHolder, or its card gets only the reset at the
 * top of that method.
 */
public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy, so addlist writes into that same list and
     * the caller sees the additions. It may be null, which getItemCount treats as an empty list.
     */
    private List<Object> list;
    /**
     * Used for string resources and for starting activities. Click handlers cast it to Activity
     * and to TransactionHistoryActivity, so it must be that activity or those taps throw
     * ClassCastException.
     */
    private Context mContext;

    public TransactionsAdapter(List<Object> rList, Context context) {
        list = rList;
        mContext = context;
    }

    /**
     * Appends in place, so the current list must be non-null and mutable; a fixed-size or
     * unmodifiable list throws UnsupportedOperationException. Duplicates are not filtered, and
     * notifyDataSetChanged rebinds every row rather than just the new range.
     */
    public void addlist(List<Object> marriageBookings) {
        list.addAll(marriageBookings);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference without checking element types. A non-List argument throws
     * ClassCastException at the cast, while null is accepted and shows zero rows.
     */
    public void updatelist(Object marriageBookings) {
        list = (List<Object>) marriageBookings;
        notifyDataSetChanged();
    }

    /**
     * Looks up every view of trans_item once so that binding does no lookups. Most rows are
     * title/value pairs, and branches rewrite the titles as well as the values, so the same card
     * can read as a booking, a donation or a subscription.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvServiceName, tvAmount, tvTransIdTitle, tvTransId, tvTransDateTitle, tvTransDate, tvBookingIdTitle, tvBookingId,
                tvDateTitle, tvDate, tvSlotTitle, tvSlot, tvNoOfPerTitle, tvNoOfPer, tvStatusTitle, tvStatus, tvEndDateTitle, tvEndDate,
                tvSubTotalPub, tvShippingAmountTitle, tvSubTotalTitle;
        public LinearLayout llSubTotal, llShippingAmt, llPackingCharges, llTotalAmount, llNoOfKids;
        public TextView tvTotalAmount, tvPackingCharges, tvShippingAmount, tvSubTotal, tvNoOfKids, tvNoOfKidsTitle;
        public TextView tvReceipt, tvCancel;
        public LinearLayout llBooksInfo, llBooksData, llNoOfPersons, llDate, llSlot, llEndDate, llSubTotalPub;
        public CardView cardView;

        /**
         * Extra rows used by accommodation, marriage and anna prasadam cards. tvRefundTitle is
         * retitled to an amount heading for the last two.
         */
        public LinearLayout llRefundAmt,llRoomType,llTotAmt;
        public TextView tvRefundAmount, tvRoomType,tvRefundTitle,tvTotAmt;


        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            llRefundAmt = view.findViewById(R.id.llRefundAmt);
            llRoomType=view.findViewById(R.id.llRoomType);
            tvRefundAmount = view.findViewById(R.id.tvRefundAmount);
            tvRoomType = view.findViewById(R.id.tvRoomType);
            tvRefundTitle=view.findViewById(R.id.tvRefundTitle);
            llTotAmt=view.findViewById(R.id.llTotAmt);
            tvTotAmt=view.findViewById(R.id.tvTotAmt);

            tvServiceName = view.findViewById(R.id.tvServiceName);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvTransIdTitle = view.findViewById(R.id.tvTransIdTitle);
            tvTransId = view.findViewById(R.id.tvTransId);
            tvTransDateTitle = view.findViewById(R.id.tvTransDateTitle);
            tvTransDate = view.findViewById(R.id.tvTransDate);
            tvBookingIdTitle = view.findViewById(R.id.tvBookingIdTitle);
            tvBookingId = view.findViewById(R.id.tvBookingId);
            tvDateTitle = view.findViewById(R.id.tvDateTitle);
            tvDate = view.findViewById(R.id.tvDate);
            tvSlotTitle = view.findViewById(R.id.tvSlotTitle);
            tvSlot = view.findViewById(R.id.tvSlot);
            tvNoOfPerTitle = view.findViewById(R.id.tvNoOfPerTitle);
            tvNoOfPer = view.findViewById(R.id.tvNoOfPer);
            tvStatusTitle = view.findViewById(R.id.tvStatusTitle);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvEndDateTitle = view.findViewById(R.id.tvEndDateTitle);
            tvEndDate = view.findViewById(R.id.tvEndDate);
            tvSubTotalPub = view.findViewById(R.id.tvSubTotalPub);

            tvShippingAmountTitle = view.findViewById(R.id.tvShippingAmountTitle);
            tvSubTotalTitle = view.findViewById(R.id.tvSubTotalTitle);
            llSubTotal = view.findViewById(R.id.llSubTotal);
            llShippingAmt = view.findViewById(R.id.llShippingAmt);
            llPackingCharges = view.findViewById(R.id.llPackingCharges);
            llTotalAmount = view.findViewById(R.id.llTotalAmount);
            llNoOfKids = view.findViewById(R.id.llNoOfKids);

            tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
            tvPackingCharges = view.findViewById(R.id.tvPackingCharges);
            tvShippingAmount = view.findViewById(R.id.tvShippingAmount);
            tvSubTotal = view.findViewById(R.id.tvSubTotal);
            tvNoOfKids = view.findViewById(R.id.tvNoOfKids);
            tvNoOfKidsTitle = view.findViewById(R.id.tvNoOfKidsTitle);

            tvReceipt = view.findViewById(R.id.tvReceipt);
            tvCancel = view.findViewById(R.id.tvCancel);

            llBooksInfo = view.findViewById(R.id.llBooksInfo);
            llBooksData = view.findViewById(R.id.llBooksData);
            llNoOfPersons = view.findViewById(R.id.llNoOfPersons);
            llDate = view.findViewById(R.id.llDate);
            llSlot = view.findViewById(R.id.llSlot);
            llEndDate = view.findViewById(R.id.llEndDate);
            llSubTotalPub = view.findViewById(R.id.llSubTotalPub);

        }
    }

    /**
     * One layout serves every record type and layoutType is not consulted. attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trans_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Recycled cards start from the shared row visibility and the layout's cancel label.
        holder.tvReceipt.setVisibility(View.INVISIBLE);
        holder.tvCancel.setVisibility(View.INVISIBLE);
        // On the first bind the tag is empty, so the layout's own cancel label is stored there.
        // Every later bind copies it back, which undoes the view label the membership branch sets
        // on a card that is then reused for another record.
        if (holder.tvCancel.getTag() == null) holder.tvCancel.setTag(holder.tvCancel.getText());
        holder.tvCancel.setText((CharSequence) holder.tvCancel.getTag());
        holder.llRefundAmt.setVisibility(View.GONE);
        holder.llRoomType.setVisibility(View.GONE);
        holder.llTotAmt.setVisibility(View.GONE);
        holder.llNoOfPersons.setVisibility(View.VISIBLE);
        holder.llDate.setVisibility(View.VISIBLE);
        holder.llSlot.setVisibility(View.VISIBLE);

        // Each branch below fills the shared rows for one model class. An object of none of these
        // classes gets only the reset above.
        Object datatItem = list.get(position);
        if (datatItem instanceof Transaction) {

            Transaction data = (Transaction) datatItem;
            // Darshan bookings use the darshan type as the heading, and put the service date and
            // slot name in the date and slot rows.
            holder.tvServiceName.setText(data.getDarshanType());

            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + data.getTransactionAmount());
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getBookingDate());


            holder.tvBookingId.setText(data.getBookingNo());
            holder.tvDate.setText(data.getServiceDate());
            holder.tvSlot.setText(data.getSlotName());
            holder.tvNoOfPer.setText(data.getNoOfPersons());

            holder.tvStatus.setText(data.getBookingStatus());


            // contains is case-sensitive, so only service types that spell Pooja this way relabel
            // the person count. A count of "2" shows Couple, and any other value, such as "1" or
            // "3", shows Single. getServiceType and getNoOfPersons must be non-null here.
            if (data.getServiceType().contains("Pooja")) {
                if (data.getNoOfPersons().equalsIgnoreCase("2"))
                    holder.tvNoOfPer.setText(R.string.Couple);
                else holder.tvNoOfPer.setText(R.string.Single);

            }


            // Any status other than the Failed resource text, compared case-insensitively, gets a
            // receipt button. A failed row keeps both buttons hidden from the reset.
            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);

                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each darshan type ID picks a receipt route and the key name that route
                        // expects. An ID matching none of the three leaves the tap doing nothing.
                        if (data.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SreekovilGheeLamp))
                            loadReceipt("bookingID", "#/receipt", data.getBookingNo(), data.getTransactionId());
                        else if (data.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan))
                            loadReceipt("freeDarshanBookingID", "#/freeDarshanReceipt", data.getBookingNo(), data.getTransactionId());
                        else if (data.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SpecialDarshan))
                            loadReceipt("normalDarshanBookingID", "#/specialDarshanReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });

                // Cancellation is offered only for successful free darshan bookings whose service
                // date is still ahead.
                if (data.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan) && data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Success)))//free darshan
                {
                    // getDiffDates measures from midnight at the start of the service date and
                    // truncates toward zero, so any time today yields 0. The string comparison
                    // with today's date is what excludes today. For example, at 15:00 tomorrow is
                    // 9 hours ahead, gives 0 and passes both checks. Today is 15 hours behind and
                    // gives 0, but it matches today's date. Yesterday is 39 hours behind and gives
                    // -1.
                    int diffHours = getDiffDates(data.getServiceDate(), "dd-MM-yyyy");
                    if (diffHours >= 0 && !data.getServiceDate().equalsIgnoreCase(CalendarUtils.getFormattedDate(new Date(), "dd-MM-yyyy"))) {
                        // Tapping passes the transaction ID, darshan type ID and booking number to
                        // TransactionHistoryActivity.showConfirmationAlert. The cast fails unless
                        // mContext is that activity.
                        holder.tvCancel.setVisibility(View.VISIBLE);
                        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TransactionHistoryActivity) mContext).showConfirmationAlert(data.getTransactionId(), data.getDarshanTypeId(), data.getBookingNo());

                            }
                        });
                    }
                }
            }
        }


        else if (datatItem instanceof PoojaTrans) {

            PoojaTrans data = (PoojaTrans) datatItem;

            // The server value is matched case-insensitively and shown in title case. Any other
            // service type is shown as sent.
            if (data.getServiceType().equalsIgnoreCase("VAZHIPAADU")) {
                holder.tvServiceName.setText("Vazhipaadu");

            } else
                holder.tvServiceName.setText(data.getServiceType());
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + data.getPoojaAmount());
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());

            holder.tvBookingId.setText(data.getBookingNo());

            // The literal text "null" is treated like a missing value. With both dates present,
            // the row reads the start date, " -", a line break and the end date. With no start
            // date it reads N/A, even if an end date exists.
            if (data.getPoojaDate() != null && !data.getPoojaDate().equalsIgnoreCase("null")) {
                holder.tvDate.setText(data.getPoojaDate());
                if (data.getPoojaEndDate() != null && !data.getPoojaEndDate().equalsIgnoreCase("null")) {
                    holder.tvDate.append(" -\n" + data.getPoojaEndDate());
                }
            } else
                holder.tvDate.setText("N/A");
            // Slot and person rows are retitled to pooja type and quantity for this card.
            holder.tvSlotTitle.setText("Pooja Type");
            holder.tvSlot.setText(data.getPoojaSubCategoryName());
            holder.tvNoOfPerTitle.setText("Quantity");


            // A per-day quantity wins when it is present and not empty, "null" or "0". For
            // example, "3" shows "3 per Day"; otherwise the total pooja quantity is shown.
            if (data.getQuantityPerDay() != null && !data.getQuantityPerDay().isEmpty() &&
                    !data.getQuantityPerDay().equalsIgnoreCase("null") && !data.getQuantityPerDay().equalsIgnoreCase("0"))
                holder.tvNoOfPer.setText(data.getQuantityPerDay() + " per Day");
            else
                holder.tvNoOfPer.setText(data.getPoojaQunatity());
            // getMessage both fills the status row and decides the receipt button below, so it
            // must be non-null.
            holder.tvStatus.setText(data.getMessage());

            if (!data.getMessage().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Two specific sub-category IDs get their own receipt routes, and every
                        // other pooja uses the generic pooja receipt. All three pass the same
                        // poojaBookingID key.
                        if (data.getPoojaSubCategoryId().equalsIgnoreCase("100009"))
                            loadReceipt("poojaBookingID", "#/AhassuReceipt", data.getBookingNo(), data.getTransactionId());
                        else if (data.getPoojaSubCategoryId().equalsIgnoreCase("100001"))
                            loadReceipt("poojaBookingID", "#/UdayasthamanaReceipt", data.getBookingNo(), data.getTransactionId());
                        else
                            loadReceipt("poojaBookingID", "#/poojaReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });
            }

        }

        else if (datatItem instanceof PrasadamTrans) {

            PrasadamTrans data = (PrasadamTrans) datatItem;
            holder.tvServiceName.setText(data.getServiceTypeName());
            // Both strings must be whole numbers, or parseInt throws NumberFormatException and
            // binding fails. The shown amount is their sum: "250" and "40" give "290".
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + String.valueOf(Integer.parseInt(data.getPrasadamAmount()) + Integer.parseInt(data.getShippingCharges())));
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());

            holder.tvBookingId.setText(data.getBookingNo());

            holder.tvDate.setText(data.getPrasadamDate());
            holder.tvSlotTitle.setText("Prasadam Type");
            holder.tvSlot.setText(data.getPrasadamTypeName());
            holder.tvNoOfPerTitle.setText("Quantity");
            holder.tvNoOfPer.setText(data.getPrasadamQunatity());
            // The status row shows the receipt status, while the receipt button below is decided
            // by the booking status.
            holder.tvStatus.setText(data.getReceiptStatus());

            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {


                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("prasadamBookingID", "#/prasadamsReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });

            }
        }
        ///////////Accomodation
        else if (datatItem instanceof AccomTrans) {

            AccomTrans data = (AccomTrans) datatItem;
            holder.tvServiceName.setText(data.getAccomTypeName());
            // Parsing and reprinting normalises the number, so "0150" becomes "150". A decimal
            // such as "150.00" throws NumberFormatException.
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + String.valueOf(Integer.parseInt(data.getAccomAmount())));
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());
            // Set explicitly because donation and membership cards retitle this row, and holders
            // are reused across record types.
            holder.tvBookingIdTitle.setText(R.string.BookingNo);
            holder.tvBookingId.setText(data.getBookingNo());
            holder.tvDate.setText(data.getAcoomFromDate());

            holder.tvSlotTitle.setText("Time Slot");
            // A slot name that is null, empty or the text "null" falls back to the check-in time
            // slot.
            if (data.getSlotName() != null && data.getSlotName().length() > 0 && !(data.getSlotName().equalsIgnoreCase("null"))) {
                holder.tvSlot.setText(data.getSlotName());
            } else
                holder.tvSlot.setText(data.getCheckInTimeSlot());

            holder.tvNoOfPerTitle.setText("No. of Devotees ");
            holder.tvNoOfPer.setText(data.getNoOfPersons());
            holder.tvStatus.setText(data.getBookingStatus());

            // Accommodation cards add refund, room type and total rows. Room type joins the
            // service type and accommodation name with a hyphen.
            holder.llRefundAmt.setVisibility(View.VISIBLE);
            holder.llRoomType.setVisibility(View.VISIBLE);
            holder.tvRefundAmount.setText(data.getAmountToBeRefunded());
            holder.tvRoomType.setText(data.getServiceTypeName() + "-" + data.getAccomTypeName());

            holder.llTotAmt.setVisibility(View.VISIBLE);
            holder.tvTotAmt.setText(data.getAccomTotalAmount());

            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("accommBookingID", "#/accommodationReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });
                // Only successful bookings can be cancelled, and only when getDiffDates reports at
                // least one whole day until midnight of the from-date. For example, at 15:00 a
                // from-date two days away is 33 hours ahead, gives 1 and shows Cancel. Tomorrow is
                // 9 hours ahead, gives 0 and stays hidden.
                if (data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Success))) {
                    int diffHours = getDiffDates(data.getAcoomFromDate(), "dd-MM-yyyy");
                    if (diffHours >= 1) {
                        holder.tvCancel.setVisibility(View.VISIBLE);
                        // Cancel here sends the transaction ID and booking number to
                        // TransactionHistoryActivity.callEligibilityService rather than to a
                        // confirmation dialog.
                        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((TransactionHistoryActivity) mContext).callEligibilityService(data.getTransactionId(),data.getBookingNo());

                            }
                        });
                    }
                }
            }
        }
        ///////////Marriage
        else if (datatItem instanceof MarriageTrans) {

            MarriageTrans data = (MarriageTrans) datatItem;
            holder.tvServiceName.setText(data.getServiceType());
            // parseInt followed by toString normalises the total. A non-integer total throws
            // NumberFormatException.
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + String.valueOf(Integer.parseInt(data.getTotalAmount())));
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());

            holder.tvBookingId.setText(data.getBookingNo());

            holder.tvDate.setText(data.getMarraigeDate());
            holder.tvSlotTitle.setText("Time Slot");
            holder.tvSlot.setText(data.getSlotName());
            holder.tvNoOfPer.setText(data.getNoOfPersonsTotal());
            holder.tvStatus.setText(data.getReceiptStatus());

            // Marriage retitles the refund row into a plain amount row and fills it with the total
            // amount. The room type row shows the service type.
            holder.llRefundAmt.setVisibility(View.VISIBLE);
            holder.llRoomType.setVisibility(View.VISIBLE);
            holder.tvRefundTitle.setText(" Amount(₹) ");
            holder.tvRefundAmount.setText(data.getTotalAmount());
            holder.tvRoomType.setText(data.getServiceType());

            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("marriageBookingID", "#/marriageBookingReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });
            }
        }
        ////////Anna Prasadam
        else if (datatItem instanceof AnnaprasamTrans) {

            AnnaprasamTrans data = (AnnaprasamTrans) datatItem;
            holder.tvServiceName.setText(data.getServiceType());
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + String.valueOf(Integer.parseInt(data.getTotalAmount())));
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());

            holder.tvBookingId.setText(data.getBookingNo());

            holder.tvDate.setText(data.getAnnaprasamDate());
            holder.tvSlotTitle.setText("Time Slot");
            holder.tvSlot.setText(data.getSlotName());
            holder.tvNoOfPerTitle.setText("No Of Accompanying Relatives");
            holder.tvNoOfPer.setText(data.getNoOfRelatives());
            holder.tvStatus.setText(data.getReceiptStatus());

            // Anna prasadam also retitles the refund row to show its total. It shows the kids row
            // and sets that row's title here.
            holder.llRefundAmt.setVisibility(View.VISIBLE);
            holder.llRoomType.setVisibility(View.VISIBLE);
            holder.tvRefundTitle.setText(" Amount(₹) ");
            holder.llNoOfKids.setVisibility(View.VISIBLE);
            holder.tvNoOfKidsTitle.setText("No Of Kids");
            holder.tvNoOfKids.setText(data.getNoOfKids());
            holder.tvRefundAmount.setText(data.getTotalAmount());
            holder.tvRoomType.setText(data.getServiceType());

            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("annaprasamBookingID", "#/annaprasamReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });
            }
        }
        //////////HUNDI
        else if (datatItem instanceof HundiTrans) {

            HundiTrans data = (HundiTrans) datatItem;
            // Hundi offerings have no persons, date or slot, so those rows are hidden for this
            // card. The reset at the top makes them visible again for the next bind.
            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.tvServiceName.setText(data.getServiceType());
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + data.getTransactionAmount());
            holder.tvTransId.setText(data.getTransactionId());
            // The booking date arrives as yyyy-MM-dd and is reshaped to dd-MM-yyyy to match the
            // other cards.
            String date = CalendarUtils.formateDate(data.getBookingDate(), "yyyy-MM-dd", "dd-MM-yyyy");
            holder.tvTransDate.setText(date);

            holder.tvBookingId.setText(data.getBookingNo());

            holder.llDate.setVisibility(View.GONE);
            holder.llSlot.setVisibility(View.GONE);

            holder.tvStatus.setText(data.getTransactionStatus());


            if (!data.getTransactionStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {


                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("hundiBookingID", "#/hundiReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });
            }
        }
        ////////DONATION
        else if (datatItem instanceof DonationTrans) {

            DonationTrans data = (DonationTrans) datatItem;
            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.tvServiceName.setText(mContext.getString(R.string.Donation));
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + data.getOfferingAmount());
            // Donations show the cart ID in the transaction row and the offering ID in the booking
            // row.
            holder.tvTransId.setText(data.getCartId());
            holder.tvTransDate.setText(data.getTransactionDate());

            holder.tvBookingIdTitle.setText(mContext.getString(R.string.DonationId));
            holder.tvBookingId.setText(data.getOfferingId());

            // The date and slot rows are retitled to donation category and donation type.
            holder.tvDateTitle.setText(mContext.getString(R.string.DonationCategory));
            holder.tvDate.setText(data.getDonationCategoryName());

            holder.tvSlotTitle.setText(mContext.getString(R.string.DonationType));
            holder.tvSlot.setText(data.getFundtypeName());

            holder.tvStatus.setText(data.getDonationStatus());


            if (!data.getDonationStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The offering ID travels as id and the cart ID as title, matching the
                        // rows shown on the card.
                        loadReceipt("donationbookingID", "#/donationReceipt", data.getOfferingId(), data.getCartId());


                    }
                });
            }
        }
        ///////////vilakku
        else if (datatItem instanceof VilakkuTrans) {

            VilakkuTrans data = (VilakkuTrans) datatItem;
            // Vilakku keeps the persons row, retitled to Quantity below, and hides only the slot
            // row.
            holder.llNoOfPersons.setVisibility(View.VISIBLE);
            holder.tvServiceName.setText(data.getSevaTypeName());
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + data.getVilakkuAmount());
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());


            holder.tvDate.setText(data.getServiceDate());
            // When quota applies ("Y" in any case), the date row is titled as a service date;
            // otherwise it is titled as a preferred date.
            if (data.getQuotaApplicability().equalsIgnoreCase("Y"))
                holder.tvDateTitle.setText(R.string.serviceDate);
            else
                holder.tvDateTitle.setText(R.string.preferDate_);
            holder.tvBookingIdTitle.setText(R.string.BookingNo);
            holder.tvBookingId.setText(data.getBookingNo());
            holder.tvStatus.setText(data.getStatus());
            holder.tvNoOfPerTitle.setText(R.string.Quantity);
            holder.tvNoOfPer.setText(data.getNoOfPersons());
            holder.llDate.setVisibility(View.VISIBLE);
            holder.llSlot.setVisibility(View.GONE);

            if (!data.getStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {


                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("vilakkuBookingID", "#/vilakkuReceipt", data.getBookingNo(), data.getTransactionId());


                    }
                });
            }
        }
        ///////////Krishnattam
        else if (datatItem instanceof KrishnanattamTrans) {

            KrishnanattamTrans data = (KrishnanattamTrans) datatItem;
            // Krishnattam hides the persons and slot rows and titles the date row as a service
            // date.
            holder.llNoOfPersons.setVisibility(View.GONE);
            holder.tvServiceName.setText(data.getNattamType());
            holder.tvAmount.setText(mContext.getString(R.string.Amount) + " " + data.getKrishnattamAmount());
            holder.tvTransId.setText(data.getTransactionId());
            holder.tvTransDate.setText(data.getTransactionDate());


            holder.tvDate.setText(data.getServiceDate());
            holder.tvDateTitle.setText(R.string.serviceDate);
            holder.tvBookingIdTitle.setText(R.string.BookingNo);
            holder.tvBookingId.setText(data.getBookingNo());
            holder.tvStatus.setText(data.getStatus());

            holder.llDate.setVisibility(View.VISIBLE);
            holder.llSlot.setVisibility(View.GONE);

            if (!data.getStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {


                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        loadReceipt("krishnattamBookingID", "#/receiptKrishnattam", data.getBookingNo(), data.getTransactionId());


                    }
                });
            }
        }
        //////Membership
        else if (datatItem instanceof MembershipTrans) {

            MembershipTrans data = (MembershipTrans) datatItem;
            holder.tvServiceName.setText(data.getMsTypeName());
            // The amount row shows the server message instead of a number.
            holder.tvAmount.setText(data.getMessage());
            holder.tvTransId.setText(data.getCartId());
            holder.tvTransDate.setText(data.getTransactionDate());

            // Membership puts its own booking ID in the booking row. Start date and subscription
            // type take the date and slot rows, and validity in years takes the persons row.
            holder.tvBookingIdTitle.setText(mContext.getString(R.string.BookingId));
            holder.tvBookingId.setText(data.getMsBookingId());

            holder.tvDateTitle.setText(mContext.getString(R.string.StartDate));
            holder.tvDate.setText(data.getStartDate());

            holder.tvEndDate.setText(data.getEndDate());

            holder.tvSlotTitle.setText(mContext.getString(R.string.SubscriptionType));
            holder.tvSlot.setText(data.getMsSubTypename());

            holder.tvNoOfPerTitle.setText(mContext.getString(R.string.validity));
            holder.tvNoOfPer.setText(data.getValidityLifeYears());

            holder.tvStatus.setText(data.getBookingStatus());

            holder.llEndDate.setVisibility(View.VISIBLE);


            // A non-failed membership shows two actions. The cancel button is relabelled view and
            // opens MembershipUpdateActivity with the whole record as a Serializable extra. The
            // receipt button, set up below, opens the stored receipt file. The tag restore at the
            // top turns the label back for the next bind.
            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.INVISIBLE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(R.string.view);
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        Intent intent = new Intent(mContext, MembershipUpdateActivity.class);
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivity(intent);
                    }
                });
            }


            // Uses the same condition as the block above. It makes visible the receipt button that
            // the block above hid.
            if (!data.getBookingStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {

                holder.tvReceipt.setVisibility(View.VISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        openPDF(data.getReceiptName());


                    }
                });
            }
        }

        ////////  Publication
        else if (datatItem instanceof PublicationTrans) {

            PublicationTrans data = (PublicationTrans) datatItem;
            // Group "3" is treated as a magazine subscription. Every other group is shown as an
            // item order with counts and a charge breakdown.
            if (!data.getGroupId().equalsIgnoreCase("3")) {
                holder.tvServiceName.setText(mContext.getString(R.string.Publications));
                holder.tvAmount.setText("");
                holder.tvTransId.setText(data.getCartId());
                holder.tvTransDate.setText(data.getTransactionDate());

                holder.tvBookingIdTitle.setText(R.string.BookingNo);
                holder.tvBookingId.setText(data.getBookingNo());

                holder.tvStatus.setText(data.getStatus());


                holder.llNoOfPersons.setVisibility(View.GONE);
                // The subtotal gets its own publication row, and the same value also fills the
                // subtotal line of the charge breakdown below.
                holder.llSubTotalPub.setVisibility(View.VISIBLE);
                holder.tvSubTotalPub.setText(data.getSubTotalAmt());


                holder.tvDateTitle.setText("Service Type");
                holder.tvDate.setText(data.getGroupName());

                holder.tvSlotTitle.setText("Quantity");

                // Books and CDs are summarised first; for example, books "2" and CD "" give "2Book
                // (s)". getItemCount and each count getter must be non-null, since isEmpty is
                // called on them.
                if (!data.getItemCount().getBooks().isEmpty() && !data.getItemCount().getCD().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getBooks() + "Book (s), " + data.getItemCount().getCD() + "CD (s)");
                } else if (!data.getItemCount().getBooks().isEmpty() && data.getItemCount().getCD().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getBooks() + "Book (s)");
                } else if (data.getItemCount().getBooks().isEmpty() && !data.getItemCount().getCD().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getCD() + "CD (s)");
                }

                // This chain can overwrite the one above. With panchangam "1" and diaries and
                // calendars empty, the slot reads "1Panchangam (s)" whatever books or CDs set. If
                // no case in either chain matches, tvSlot is left unchanged.
                if (!data.getItemCount().getDiaries().isEmpty() && !data.getItemCount().getCalendars().isEmpty() && !data.getItemCount().getPanchangam().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getPanchangam() + "Panchangam (s), " + data.getItemCount().getDiaries() + "Diary (s), " + data.getItemCount().getCalendars() + "Calendar (s)");
                } else if (!data.getItemCount().getPanchangam().isEmpty() && data.getItemCount().getDiaries().isEmpty() && data.getItemCount().getCalendars().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getPanchangam() + "Panchangam (s)");
                } else if (data.getItemCount().getPanchangam().isEmpty() && !data.getItemCount().getDiaries().isEmpty() && data.getItemCount().getCalendars().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getDiaries() + "Diary (s)");
                } else if (data.getItemCount().getPanchangam().isEmpty() && data.getItemCount().getDiaries().isEmpty() && !data.getItemCount().getCalendars().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getCalendars() + "Calendar (s)");
                } else if (!data.getItemCount().getPanchangam().isEmpty() && !data.getItemCount().getDiaries().isEmpty() && data.getItemCount().getCalendars().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getPanchangam() + "Panchangam (s), " + data.getItemCount().getDiaries() + "Diary (s)");
                } else if (!data.getItemCount().getPanchangam().isEmpty() && data.getItemCount().getDiaries().isEmpty() && !data.getItemCount().getCalendars().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getPanchangam() + "Panchangam (s), " + data.getItemCount().getCalendars() + "Calendar (s)");
                } else if (data.getItemCount().getPanchangam().isEmpty() && !data.getItemCount().getDiaries().isEmpty() && !data.getItemCount().getCalendars().isEmpty()) {
                    holder.tvSlot.setText(data.getItemCount().getDiaries() + "Diary (s), " + data.getItemCount().getCalendars() + "Calendar (s)");
                }


                // Order cards show the subtotal, shipping, packing and total rows.
                holder.llShippingAmt.setVisibility(View.VISIBLE);
                holder.llPackingCharges.setVisibility(View.VISIBLE);
                holder.llTotalAmount.setVisibility(View.VISIBLE);

                holder.tvSubTotal.setText(data.getSubTotalAmt());
                holder.tvShippingAmount.setText(data.getShippingCharges());
                holder.tvPackingCharges.setText(data.getPackingCharges());
                holder.tvTotalAmount.setText(data.getTotalCharges());

            } else {


                // Magazine cards retitle the subtotal and shipping rows as start and end date
                // rows, and hide packing charges.
                holder.tvServiceName.setText(mContext.getString(R.string.magazin));

                holder.tvSlotTitle.setText("Subscription Type");
                holder.tvSlot.setText(data.getSubscriptionType());

                holder.llPackingCharges.setVisibility(View.GONE);

                holder.tvSubTotalPub.setText(data.getStartDate());
                holder.tvShippingAmount.setText(data.getEndDate());
                holder.tvSubTotalTitle.setText("Start Date");
                holder.tvShippingAmountTitle.setText("End Date");
                holder.tvTotalAmount.setText(data.getTotalCharges());

                holder.llShippingAmt.setVisibility(View.VISIBLE);
                holder.llTotalAmount.setVisibility(View.VISIBLE);

                // The amount row is blanked because the total has its own row.
                holder.tvAmount.setText("");
                holder.tvTransId.setText(data.getCartId());
                holder.tvTransDate.setText(data.getTransactionDate());

                holder.tvBookingIdTitle.setText(R.string.BookingNo);
                holder.tvBookingId.setText(data.getBookingNo());

                holder.tvStatus.setText(data.getStatus());


                holder.llNoOfPersons.setVisibility(View.GONE);
                holder.llSubTotalPub.setVisibility(View.VISIBLE);

                holder.tvDateTitle.setText("Service Type");
                holder.tvDate.setText(data.getGroupName());


            }

            // Both publication kinds open PublicationPDFActivity when the status is not Failed.
            if (!data.getStatus().equalsIgnoreCase(mContext.getString(R.string.Failed))) {


                holder.tvReceipt.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.INVISIBLE);


                holder.tvReceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The whole record travels in the bundle, so PublicationTrans must be
                        // Serializable for putSerializable to compile.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        Intent intent = new Intent(mContext, PublicationPDFActivity.class);
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivity(intent);


                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {


        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (list == null || list.size() <= 0) {
            return 0;

        } else return list.size();


    }

    /**
     * Starts ReceiptWebActivity with four extras. data carries the booking-key name, link is the
     * base address joined with the route fragment, id is the booking or offering number, and title
     * is the transaction or cart ID. mContext.startActivity runs without FLAG_ACTIVITY_NEW_TASK,
     * so it relies on mContext being an Activity.
     */
    private void loadReceipt(String scrData, String srcURL, String id, String tranid) {

        Intent intent = new Intent(mContext, ReceiptWebActivity.class);
        intent.putExtra("data", scrData);
        // Routes such as "#/hundiReceipt" are appended as given to a fixed base address.
        srcURL = "https://temple-portal.example/" + srcURL;
        intent.putExtra("link", srcURL);
        intent.putExtra("id", id);
        intent.putExtra("title", tranid);

        mContext.startActivity(intent);
    }


    // Whole days from now until the given date; 0 if it cannot be parsed
    private int getDiffDates(String date, String format) {

        // This fallback is returned when parsing throws. The date parses to midnight at its start
        // in the default time zone, and long division truncates toward zero. So 36 hours ahead
        // gives 1, 20 hours ahead gives 0, 20 hours behind also gives 0, and 30 hours behind gives
        // -1.
        int diffInt = 0;
        try {

            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            // Any exception from parsing, such as text that does not fit the pattern, is logged in
            // the catch, and 0 is returned.
            Date dateFrmApi = sdf.parse(date);


            // Positive when the date lies after the current moment, negative when it has passed.
            long diff = dateFrmApi.getTime() - currentDate.getTime();
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);
            return (int) days;


        } catch (Exception e) {
            LogUtils.error("error", e.getMessage());
        }

        return diffInt;

    }

    /**
     * Same computation as getDiffDates, but returns whole hours truncated toward zero. For
     * example, 90 minutes ahead gives 1 and 90 minutes behind gives -1. It returns 0 on any parse
     * error.
     */
    private int getDiffHours(String date, String format) {

        int diffInt = 0;
        try {

            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            Date dateFrmApi = sdf.parse(date);

            long diff = dateFrmApi.getTime() - currentDate.getTime();
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);
            return (int) hours;


        } catch (Exception e) {
            LogUtils.error("error", e.getMessage());
        }

        return diffInt;

    }

    /**
     * A name containing ".pdf" anywhere is shown inside WebViewActivity, titled Receipt, through
     * an embedded document viewer pointed at the host address plus the file name. Any other name,
     * including null, is opened through ACTION_VIEW.
     */
    private void openPDF(String fileName) {

        if (fileName != null && fileName.contains(".pdf")) {

            Bundle bundle = new Bundle();
            bundle.putString("title", "Receipt");
            bundle.putString("link", "http://docs.google.com/gview?embedded=true&url=" + ServiceURLs.HOST_URL_IP + fileName);
            Intent i = new Intent(mContext, WebViewActivity.class);
            i.putExtras(bundle);
            mContext.startActivity(i);

        } else {

            // The host address and name are joined as text and parsed into a Uri. startActivity
            // throws ActivityNotFoundException if no installed app handles it.
            String url = ServiceURLs.HOST_URL_IP + fileName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            mContext.startActivity(i);
        }
    }
}
