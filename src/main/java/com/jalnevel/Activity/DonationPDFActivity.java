/*
 * Shows a donation receipt fetched from the server for one donation transaction. onCreate binds
 * the views and loads the header logo. If the launching intent carries a DonationTrans under
 * "data", it asks CommonBL for the donation PDF summary using the stored user token plus that
 * transaction's cart and offering ids. A loader dialog covers the screen while the request runs.
 * CommonBL answers through dataRetreived, which fills the receipt fields, labels and barcode, and
 * hides rows according to the returned values. When the request cannot be started, a no-internet
 * snackbar appears instead.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.DonationPDF;
import com.jalnevel.Model.DonationTrans;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

public class DonationPDFActivity extends Activity implements DataListener {

    private SharedPreferenceClass sPref;
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvReciept;
    private ImageView ivBarcode;
    private TextView tvTransactionId;
    private TextView tvDateOfBooking;
    private TextView tvBookingId;
    private TextView tvInstructions;
    private TextView tvInstruc_bullet;
    private TextView tvTotalAmount;
    private TextView tvAmountInWords;
    private TextView tvDonorAddress;
    private TextView tvReportingInst;
    private LinearLayout llReportingIns;
    private TextView tvDonationType;
    private TextView tvDonationCategory;
    private TextView tvNoOfAnimals;
    private TextView tvNoofDays;
    private TextView tvOfferingDate;
    private TextView tvAmount;
    private TextView tvNoOfAnimalsTitle;
    private TextView tvReceiptText;
    private TextView tvOfferDateTitle;
    private LinearLayout llQuantity, llNoOfDays, llOfferingDate;

    /**
     * Loader dialog shared by showLoader and hideLoader; both check isShown, so repeated calls
     * neither stack nor fail on an already closed dialog.
     */
    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_pdf);

        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvReciept = findViewById(R.id.tvReciept);
        ivBarcode = findViewById(R.id.ivBarcode);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvDateOfBooking = findViewById(R.id.tvDateOfBooking);
        tvBookingId = findViewById(R.id.tvBookingId);
        tvInstructions = findViewById(R.id.tvInstructions);
        tvInstruc_bullet = findViewById(R.id.tvInstruc_bullet);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvAmountInWords = findViewById(R.id.tvAmountInWords);
        tvDonorAddress = findViewById(R.id.tvDonorAddress);
        tvReportingInst = findViewById(R.id.tvReportingInst);
        llReportingIns = findViewById(R.id.llReportingIns);
        tvDonationType = findViewById(R.id.tvDonationType);
        tvDonationCategory = findViewById(R.id.tvDonationCategory);
        tvNoOfAnimals = findViewById(R.id.tvNoOfAnimals);
        tvNoofDays = findViewById(R.id.tvNoofDays);
        tvOfferingDate = findViewById(R.id.tvOfferingDate);
        tvAmount = findViewById(R.id.tvAmount);
        tvNoOfAnimalsTitle = findViewById(R.id.tvNoOfAnimalsTitle);
        tvReceiptText = findViewById(R.id.tvReceiptText);
        tvOfferDateTitle = findViewById(R.id.tvOfferDateTitle);
        llQuantity = findViewById(R.id.llQuantity);
        llNoOfDays = findViewById(R.id.llNoOfDays);
        llOfferingDate = findViewById(R.id.llOfferingDate);

        tvTitle.setText(R.string.Receipt);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Glide shows the app logo as a placeholder until the receipt header image at
        // HOST_URL_IP_Web plus "assets/images/receipt.jpg" loads; thumbnail(0.5f) first shows a
        // half-size version of the same image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.app_logo_header);
        requestOptions.centerInside();
        Glide.with(this).setDefaultRequestOptions(requestOptions)
                .load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg").thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));

        // Without a "data" extra, or with a null item, no request is sent, so the screen keeps the
        // layout's defaults and no loader appears.
        if (getIntent().hasExtra("data")) {
            DonationTrans item = (DonationTrans) getIntent().getSerializableExtra("data");
            if (item != null) {
                callDonationPDF(item.getOfferingId(), item.getCartId());
            }
        }
    }

    /**
     * A true result from getDonationPdfSummary means the request was started and the loader is
     * shown until dataRetreived runs. A false result is treated as no connection.
     */
    private void callDonationPDF(String offeringId, String cartId) {
        if (new CommonBL(this, this).getDonationPdfSummary(sPref.getUserToken(), cartId, offeringId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden before any checks, so it also closes for error responses and for
        // responses of other service methods.
        hideLoader();
        // Fields are filled only for a successful WS_DonationPDF response whose data is a
        // DonationPDF; any other response leaves the screen unchanged.
        if (response != null && !response.isError && response.method == ServiceMethods.WS_DonationPDF && response.data != null && response.data instanceof DonationPDF) {
            DonationPDF donationPDF = (DonationPDF) response.data;
            if (donationPDF != null) {
                tvDateOfBooking.setText(donationPDF.getTransactionDate());
                // The resource strings are format patterns; wrapping the result in Html.fromHtml
                // renders any HTML markup they contain instead of showing it as text.
                tvTotalAmount.setText(Html.fromHtml(String.format(getString(R.string.pubGrndTot), donationPDF.getOfferingAmount())));
                tvAmountInWords.setText(Html.fromHtml(String.format(getString(R.string.pubAmtWrds), donationPDF.getAmountInWords())));
                tvTransactionId.setText(donationPDF.getCartId());
                tvReciept.setText(R.string.DonationReceipt);
                tvBookingId.setText(donationPDF.getOfferingId());

                tvDonationType.setText(donationPDF.getDonationCategoryName());
                tvDonationCategory.setText(donationPDF.getFundtypeName());
                tvNoOfAnimals.setText(donationPDF.getQunatity());
                tvNoofDays.setText(donationPDF.getNoOfDays());

                // Fund type ids "13" and "14" replace the offering date label with the preferDate_
                // string; the same two ids also pick the other instruction bullets further down.
                if (donationPDF.getFundtypeId().equalsIgnoreCase("13") || donationPDF.getFundtypeId().equalsIgnoreCase("14")) {
                    tvOfferDateTitle.setText(R.string.preferDate_);
                }
                tvOfferingDate.setText(donationPDF.getOfferingDate());
                tvAmount.setText(donationPDF.getOfferingAmount());

                // Builds four lines: "line1, line2", "city, state", country, then "mobile, email".
                // Java string concatenation writes a null part as the text "null".
                tvDonorAddress.setText(donationPDF.getUserAddressLine1() + ", " + donationPDF.getUserAddressLine2() + "\n"
                        + donationPDF.getUserCity() + ", " + donationPDF.getUserState() + "\n"
                        + donationPDF.getUserCountry() + "\n"
                        + donationPDF.getUserMobile() + ", " + donationPDF.getUserEmail());

                // The reporting block shows only when the place is non-null and not the literal
                // text "null". The format arguments go in the order fund type name, offering date,
                // place, time.
                if (donationPDF.getReportingPlace() != null && !donationPDF.getReportingPlace().equalsIgnoreCase("null")) {
                    llReportingIns.setVisibility(View.VISIBLE);
                    tvReportingInst.setText(Html.fromHtml(String.format(getString(R.string.reporting_instr), donationPDF.getFundtypeName(), donationPDF.getOfferingDate(), donationPDF.getReportingPlace(), donationPDF.getReportingTime())));
                } else {
                    llReportingIns.setVisibility(View.GONE);
                }

                // Quantity, days and offering date rows are only ever hidden here, never shown
                // again, so otherwise the layout's visibility applies. The check compares text, so
                // "0" hides the row but "00" does not.
                if (donationPDF.getQunatity().equalsIgnoreCase("0")) {
                    llQuantity.setVisibility(View.GONE);
                }

                if (donationPDF.getNoOfDays().equalsIgnoreCase("0")) {
                    llNoOfDays.setVisibility(View.GONE);
                }

                // An offering date returned as the string "null" hides the whole offering date
                // row, although its text was already set above.
                if (donationPDF.getOfferingDate().equalsIgnoreCase("null")) {
                    llOfferingDate.setVisibility(View.GONE);
                }
                // Picks the quantity label by fund type id: "9" gives NoOfSqFt, "14" and "15" as
                // marked. Any other id keeps the layout's default title.
                if (donationPDF.getFundtypeId().equalsIgnoreCase("9")) {
                    tvNoOfAnimalsTitle.setText(R.string.NoOfSqFt);
                } else if (donationPDF.getFundtypeId().equalsIgnoreCase("14")) { //Elephant
                    tvNoOfAnimalsTitle.setText(R.string.NoOfElephants);
                } else if (donationPDF.getFundtypeId().equalsIgnoreCase("15")) { //Cow
                    tvNoOfAnimalsTitle.setText(R.string.NoOfCows);
                }

                // Builds the donor names line. An empty or null list gives an empty string. Two
                // pilgrims "A" and "B" give "A & B", because the separator goes before every entry
                // after the first.
                String pilgrmnames = "";
                if (donationPDF.getDonationPilgrimDetailsList() != null && donationPDF.getDonationPilgrimDetailsList().size() > 0) {
                    for (MasterPilgrim pilgrim : donationPDF.getDonationPilgrimDetailsList()) {
                        if (donationPDF.getDonationPilgrimDetailsList().indexOf(pilgrim) > 0) {
                            pilgrmnames += " & ";
                        }
                        pilgrmnames += pilgrim.getName();
                    }
                }

                // Format arguments in order: joined donor names, offering amount, amount in words,
                // transaction date.
                tvReceiptText.setText(Html.fromHtml(String.format(getString(R.string.ReceiptTextDonation), pilgrmnames, donationPDF.getOfferingAmount(), donationPDF.getAmountInWords(), donationPDF.getTransactionDate())));

                // The barcode comes as Base64 text and is decoded into image bytes. BitmapFactory
                // returns null for bytes it cannot decode, which leaves the ImageView empty.
                byte[] decodedString = Base64.decode(donationPDF.getBarCode(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivBarcode.setImageBitmap(bitmap);
                tvInstructions.setText(R.string.Instructions);
                if (donationPDF.getFundtypeId().equalsIgnoreCase("13") || donationPDF.getFundtypeId().equalsIgnoreCase("14")) {
                    tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.donation_instruc_prefer_bullet))));
                } else {
                    tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.donation_instruc_bullet))));
                }
                // LinkMovementMethod makes any links in the rendered instruction HTML respond to
                // taps.
                tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }

    private void showNoInternet() {
        // The snackbar is anchored to the llWishList view of this layout.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
