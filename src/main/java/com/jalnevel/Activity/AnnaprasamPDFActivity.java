/*
 * Shows an Annaprasam booking receipt. init binds the views and loads the header logo. If the
 * intent holds an AnnaprasamTrans under "data", it requests the PDF summary through CommonBL with
 * the stored user token. The reply comes back through dataRetreived, which fills the booking,
 * contact and amount fields from the AnnaprasamPDF, builds two filtered pilgrim lists for rvGroom
 * and rvBride, decodes the barcode and sets tappable instruction text. The loader dialog shows
 * only when CommonBL reports that the request started; otherwise a no-internet snackbar appears.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.AnnaprasamReceiptPilgrimAdapter;
import com.jalnevel.Model.AnnaprasamPDF;
import com.jalnevel.Model.AnnaprasamTrans;
import com.jalnevel.Model.DevoteeList;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class AnnaprasamPDFActivity extends Activity implements DataListener {

    private TextView tvTitle, tvReciept, tvTransactionId, tvTransactionStatus,
            tvDateOfBooking, tvBookingId, tvMarriageDate, tvReportingPlaceTime,
            tvNoOfAccom, tvBookingAmount, tvPhotoEntryOpted, tvPhotoAmount;
    private ImageView ivBarcode, ivBack;
    private TextView tvEmailId, tvMobileNumber, tvMarriageTime, tvTotalAmount;
    private TextView tvInstructions, tvInstruc_bullet, tvAmountInWords;
    private RecyclerView rvGroom, rvBride;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annaprasam_pdf);
        init();
    }

    private void init() {
        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvReciept = findViewById(R.id.tvReciept);
        ivBarcode = findViewById(R.id.ivBarcode);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvDateOfBooking = findViewById(R.id.tvDateOfBooking);
        tvBookingId = findViewById(R.id.tvBookingId);
        tvTransactionStatus = findViewById(R.id.tvTransactionStatus);
        tvInstructions = findViewById(R.id.tvInstructions);
        tvInstruc_bullet = findViewById(R.id.tvInstruc_bullet);
        tvEmailId = findViewById(R.id.tvEmailId);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvAmountInWords = findViewById(R.id.tvAmountInWords);
        tvMarriageDate = findViewById(R.id.tvMarriageDate);
        tvMarriageTime = findViewById(R.id.tvMarriageTime);
        tvReportingPlaceTime = findViewById(R.id.tvReportingPlaceTime);
        tvBookingAmount = findViewById(R.id.tvBookingAmount);
        tvPhotoEntryOpted = findViewById(R.id.tvPhotoEntryOpted);
        tvPhotoAmount = findViewById(R.id.tvPhotoAmount);
        rvGroom = findViewById(R.id.rvGroom);
        rvBride = findViewById(R.id.rvBride);
        tvNoOfAccom = findViewById(R.id.tvNoOfAccom);
        tvTitle.setText(R.string.Receipt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_header);
        options.centerInside();
        Glide.with(this).setDefaultRequestOptions(options)
                .load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));
        // Without an AnnaprasamTrans extra under "data", no request is sent and every field stays
        // empty.
        if (getIntent().hasExtra("data")) {
            AnnaprasamTrans pilgrim = (AnnaprasamTrans) getIntent().getSerializableExtra("data");
            if (pilgrim != null)
                callAnnaprasamPDF(pilgrim.getBookingNo(), pilgrim.getTransactionId());
        }
    }

    private void callAnnaprasamPDF(String bookingNo, String transactionId) {
        CommonBL commonBL = new CommonBL(AnnaprasamPDFActivity.this, this);
        // A true result means the request started and the loader waits for dataRetreived; false
        // means nothing was sent, so the snackbar is shown.
        if (commonBL.getAnnaprasamPdfSummary(sPref.getUserToken(), transactionId, bookingNo))
            showLoader();
        else showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden before any checks, so an error reply or a reply for another method still closes
        // the dialog.
        hideLoader();
        // Only a successful WS_AnnaprasamPDF response whose data is an AnnaprasamPDF updates the
        // screen.
        if (response != null && !response.isError && response.method == ServiceMethods.WS_AnnaprasamPDF && response.data != null) {
            if (response.data instanceof AnnaprasamPDF) {
                AnnaprasamPDF annaprasam = (AnnaprasamPDF) response.data;
                if (annaprasam != null) {
                    tvDateOfBooking.setText(annaprasam.getTransactionDate());
                    tvTransactionId.setText(annaprasam.getTransactionId());
                    tvBookingId.setText(annaprasam.getAnnaprasamBookingId());
                    tvTransactionStatus.setText(annaprasam.getBookingStatus());
                    tvMarriageDate.setText(annaprasam.getAnnaprasamDate());
                    // Place and time are joined with " / ". For example, "Hall" and "10:00" give
                    // "Hall / 10:00", and a null part prints as "null".
                    tvReportingPlaceTime.setText(annaprasam.getReportingPlace() + " / " + annaprasam.getReportingTime());
                    tvBookingAmount.setText(annaprasam.getAnnaprasamBookingPrice());
                    tvPhotoEntryOpted.setText(annaprasam.getNoOfPhotos());
                    tvPhotoAmount.setText(annaprasam.getPhotographyCharges());
                    tvEmailId.setText(annaprasam.getRegUserEmail());
                    tvMobileNumber.setText(annaprasam.getRegUserMobileNumber());
                    // Html.fromHtml renders any markup in the noOfAccomAnna resource, with the
                    // relatives count substituted in.
                    tvNoOfAccom.setText(Html.fromHtml(String.format(getString(R.string.noOfAccomAnna), annaprasam.getNoOfRelatives())));

                    // The total and its amount in words are both shown as the server sends them;
                    // nothing is recomputed on the device.
                    tvTotalAmount.setText(Html.fromHtml(String.format(getString(R.string.total_), annaprasam.getTotalAmount())));
                    tvAmountInWords.setText(Html.fromHtml(String.format(getString(R.string.rupees_), annaprasam.getTotalAmountInWords())));

                    tvReciept.setText("Annaprasam Booking Receipt");

                    // Only kids whose pilgrim type is "Kid 1" or "Kid 2", ignoring case, go to
                    // rvGroom. A null or empty kids list leaves rvGroom without an adapter.
                    if (annaprasam.getKidsList() != null && annaprasam.getKidsList().size() > 0) {
                        ArrayList<DevoteeList> groomList = new ArrayList<>();
                        for (DevoteeList devoteeList : annaprasam.getKidsList()) {
                            if (devoteeList.getPilgrimType().equalsIgnoreCase("Kid 1") ||
                                    devoteeList.getPilgrimType().equalsIgnoreCase("Kid 2")) {
                                groomList.add(devoteeList);
                            }
                        }
                        // A new adapter and layout manager are attached each time a matching
                        // response arrives.
                        AnnaprasamReceiptPilgrimAdapter adapter = new AnnaprasamReceiptPilgrimAdapter(groomList, AnnaprasamPDFActivity.this);
                        rvGroom.setLayoutManager(new LinearLayoutManager(AnnaprasamPDFActivity.this));
                        rvGroom.setAdapter(adapter);
                    }

                    if (annaprasam.getParentsLIst() != null && annaprasam.getParentsLIst().size() > 0) {
                        ArrayList<DevoteeList> brideList = new ArrayList<>();
                        for (DevoteeList devoteeList : annaprasam.getParentsLIst()) {
                            // A parent is kept only when the id proof type is present and is not
                            // the literal text "null" in any case, so entries without a proof type
                            // are left out of rvBride.
                            if (devoteeList.getPilgrimIdProofType() != null && !devoteeList.getPilgrimIdProofType().equalsIgnoreCase("null")) {
                                brideList.add(devoteeList);
                            } else {
                                brideList.remove(devoteeList);
                            }
                        }
                        // A null or empty parents list skips this block, so rvBride gets no
                        // adapter.
                        AnnaprasamReceiptPilgrimAdapter adapter = new AnnaprasamReceiptPilgrimAdapter(brideList, AnnaprasamPDFActivity.this);
                        rvBride.setLayoutManager(new LinearLayoutManager(AnnaprasamPDFActivity.this));
                        rvBride.setAdapter(adapter);
                    }

                }
                // Runs for every AnnaprasamPDF payload. decodeByteArray returns null for bytes
                // that are not a decodable image, which leaves the barcode view empty.
                byte[] decodedString = Base64.decode(annaprasam.getBarCode(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivBarcode.setImageBitmap(decodedByte);
                tvInstructions.setText(R.string.Instructions);
                // String.format without arguments still resolves escapes such as %% before the
                // HTML is parsed.
                tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.annaprasam_instruc_bullet))));
                // LinkMovementMethod makes links in the rendered instruction HTML respond to taps;
                // without it they display but do nothing.
                tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
    }

    /**
     * Does nothing unless the dialog exists and is currently shown.
     */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }


    /**
     * Skips a dialog that is already showing, so a repeated request does not stack loaders.
     */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    /**
     * Anchored on the llWishList view, which the annaprasam layout must contain.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
