/*
 * Shows an accommodation booking receipt. onCreate binds the views, loads the header image with
 * Glide from the web host, reads the AccomTrans passed under the "data" extra and asks CommonBL
 * for the receipt summary using the stored user token. The activity is its own DataListener, so
 * the reply arrives in dataRetreived. That method hides the loader and fills the labels, pilgrim
 * list, barcode image and instructions, but only for a successful WS_AccomPDF response carrying an
 * AccomPDF. The loader is shown only when the request could start; otherwise a snackbar reports
 * that there is no internet.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.AccomReceiptPilgrimAdapter;
import com.jalnevel.Model.AccomPDF;
import com.jalnevel.Model.AccomTrans;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class AccomPDFActivity extends Activity implements DataListener {
    private ImageView ivBack, ivBarcode;
    private TextView tvTitle, tvReciept, tvTransactionId, tvDateOfBooking,
            tvBookingId, tvTransactionStatus, tvReportingPlace, tvReportingDate,
            tvAccomType, tvInstructions, tvInstruc_bullet, tvNoOfPer, tvEmailId, tvMobileNumber,
    tvRoomTarrif, tvReservationCharges, tvTotalAmount, tvAmountInWords, tvAddr, tvCancelDate;
    /**
     * Loading dialog, shown while the receipt request is in flight and hidden when any response
     * arrives.
     */
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    private RecyclerView rvPilgrims;
    private LinearLayout llCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accom_pdf);

        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        rvPilgrims = findViewById(R.id.rvPilgrims);
        tvReciept = findViewById(R.id.tvReciept);
        ivBarcode = findViewById(R.id.ivBarcode);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvDateOfBooking = findViewById(R.id.tvDateOfBooking);
        tvBookingId = findViewById(R.id.tvBookingId);
        tvTransactionStatus = findViewById(R.id.tvTransactionStatus);
        tvReportingPlace = findViewById(R.id.tvReportingPlace);
        tvReportingDate = findViewById(R.id.tvReportingDate);
        tvAccomType = findViewById(R.id.tvAccomType);
        tvInstructions = findViewById(R.id.tvInstructions);
        tvInstruc_bullet = findViewById(R.id.tvInstruc_bullet);
        tvNoOfPer = findViewById(R.id.tvNoOfPer);
        tvEmailId = findViewById(R.id.tvEmailId);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvRoomTarrif = findViewById(R.id.tvRoomTarrif);
        tvReservationCharges = findViewById(R.id.tvReservationCharges);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvAmountInWords = findViewById(R.id.tvAmountInWords);
        tvAddr = findViewById(R.id.tvAddr);
        llCanceled = findViewById(R.id.llCanceled);
        tvCancelDate = findViewById(R.id.tvCancelDate);

        tvTitle.setText(R.string.Receipt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The app logo is the placeholder until the receipt header image loads, and
        // thumbnail(0.5f) first shows a half-size preview of the same image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_header);
        options.centerInside();
        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));

        // Without the extra, or with a null transaction, no request is sent and the screen keeps
        // the layout's default content.
        if (getIntent().hasExtra("data")) {
            AccomTrans trans = (AccomTrans) getIntent().getSerializableExtra("data");
            if (trans != null) {
                callAccomPDF(trans.getBookingNo(), trans.getTransactionId());
            }
        }

    }

    private void callAccomPDF(String bookingNo, String transactionId) {
        CommonBL bl = new CommonBL(this, this);
        // The call returns whether the request could be started; note that the transaction id is
        // passed before the booking number, the reverse of this method's parameters.
        boolean isInternetConnected = bl.getAccomPdfSummary(sPref.getUserToken(), transactionId, bookingNo);
        if (isInternetConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // Hiding the loader before any checks means an error, null or unrelated response still
        // clears it.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_AccomPDF) {
            if (null != response.data && response.data instanceof AccomPDF) {
                AccomPDF accomPDF = (AccomPDF) response.data;

                if (accomPDF != null) {
                    tvDateOfBooking.setText(accomPDF.getTransactionDate());
                    tvTransactionId.setText(accomPDF.getTransactionId());
                    // The reporting field joins the from date and the check-in slot, e.g. "12-05 &
                    // 10:00 AM".
                    tvReportingDate.setText(accomPDF.getAccomFromDate()+" & "+accomPDF.getCheckInTimeSlot());
                    tvReportingPlace.setText(accomPDF.getGuestHouseName());
                    tvAccomType.setText(accomPDF.getAccomTypeName());

                    // Each amount string resource is a format pattern with markup; String.format
                    // fills in the value and Html.fromHtml renders the styling.
                    tvTotalAmount.setText(Html.fromHtml(String.format(getString(R.string.total_),
                            accomPDF.getTotalAmount())));
                    tvAmountInWords.setText(Html.fromHtml(String.format(getString(R.string.rupees_),
                            accomPDF.getTotalAmountInWords())));
                    tvRoomTarrif.setText(Html.fromHtml(String.format(getString(R.string.RoomTarrif),
                            accomPDF.getAccomPrice())));
                    tvReservationCharges.setText(Html.fromHtml(String.format(getString(R.string.ReserCharge),
                            accomPDF.getReservationCharges())));
                    tvNoOfPer.setText(Html.fromHtml(String.format(getString(R.string.perCount),
                            accomPDF.getNoOfAdults(), accomPDF.getNoOfChildren())));
                    tvReciept.setText("Accommodation Receipt");
                    tvBookingId.setText(accomPDF.getAccomBookingId());
                    tvTransactionStatus.setText(accomPDF.getAccomBookingStatus());
                    // A cancellation status counts as present only if it is non-null, non-empty
                    // and not the literal text "null"; then it replaces the booking status, and
                    // the cancel panel with its date is shown.
                    if (accomPDF.getCancelledStatus() != null && !accomPDF.getCancelledStatus().isEmpty() &&
                            !accomPDF.getCancelledStatus().equalsIgnoreCase("null")) {
                        tvTransactionStatus.setText(accomPDF.getCancelledStatus());
                        llCanceled.setVisibility(View.VISIBLE);
                        tvCancelDate.setText(accomPDF.getCancelledDate());

                    }

                    // Only the first pilgrim supplies the contact mobile and address; the address
                    // reads "address, district, state, country-pincode", e.g. "X Road, Thrissur,
                    // Kerala, India-680101".
                    ArrayList<MasterPilgrim> list = accomPDF.getAccomPilgrimDetailsList();
                    if (list != null && list.size() > 0) {
                        MasterPilgrim item = list.get(0);
                        tvMobileNumber.setText(Html.fromHtml(String.format(getString(R.string.mobileNum), item.getMobileNumber())));
                        tvAddr.setText(Html.fromHtml(String.format(getString(R.string.addr_),
                                item.getAddress() + ", " + item.getDistrictName() + ", " + item.getState() + ", "
                                        + item.getCountry() + "-" + item.getPincode())));
                    }

                    // The pilgrim rows come from the same list used for the contact details above.
                    AccomReceiptPilgrimAdapter pilgrimsAdapter = new AccomReceiptPilgrimAdapter(list, this);
                    rvPilgrims.setLayoutManager(new LinearLayoutManager(this));
                    rvPilgrims.setAdapter(pilgrimsAdapter);

                    // The barcode arrives as Base64 image bytes; BitmapFactory returns null for
                    // bytes it cannot decode, which leaves the image view empty.
                    byte[] imagedatabttearray2 = Base64.decode(accomPDF.getBarCode(), android.util.Base64.DEFAULT);
                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(imagedatabttearray2, 0, imagedatabttearray2.length);
                    ivBarcode.setImageBitmap(bitmap2);

                    tvInstructions.setText(R.string.Instructions);
                    // String.format is called with no arguments, so the resource text is kept as
                    // is and only its markup is rendered.
                    tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.accom_instruc_bullet))));

                    // Contact number of the guest house the booking is for
                    String guestHouse = "";
                    // The contact number is picked by a substring match on the guest house name,
                    // and the first match wins; with no match the appended line ends in " - " and
                    // no number.
                    if(accomPDF.getGuestHouseName().contains("Kousthubham")){
                        guestHouse = "0000 000001";
                    }else if(accomPDF.getGuestHouseName().contains("Sreevalsam")){
                        guestHouse = "0000 000002";
                    }else if(accomPDF.getGuestHouseName().contains("Panchajanyam")){
                        guestHouse = "0000 000003";
                    }

                    // The guest house line is appended after the resource bullets, and
                    // LinkMovementMethod makes any links in the text respond to taps.
                    tvInstruc_bullet.append(" Guest House " + accomPDF.getGuestHouseName() + " - " + guestHouse);
                    tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());

                }

            }
        }

    }

    /**
     * The isShown checks toggle the dialog only when its state actually changes, so repeated calls
     * do nothing.
     */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }

    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    private void showNoInternet() {
        // The snackbar is anchored to the view with id llWishList found in this activity's layout.
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
