/*
 * Shows a receipt for one offering transaction. onCreate binds the views and loads a header image.
 * When the launching intent carries a HundiTrans under the key "data", it asks CommonBL for the
 * receipt summary using that transaction's booking number and transaction id plus the stored user
 * token. The reply comes back through dataRetreived, which hides the loader and fills the views
 * from the first HundiPDF in the returned list, including a barcode image decoded from Base64.
 * showLoader and hideLoader share viewDialog and both check isShown first, so the dialog is opened
 * or closed only once per request.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.HundiPDF;
import com.jalnevel.Model.HundiTrans;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class HundiPDFActivity extends Activity implements DataListener {

    private ViewDialog viewDialog;
    /**
     * Supplies the user token sent with the receipt request.
     */
    private SharedPreferenceClass sPref;

// region UI variables

    private ImageView ivBack,ivBarcode;
    private TextView tvTitle,tvTransactionId,tvOnBealf,tvOfferingDate;
    private TextView tvBookingId,tvTransactionStatus,tvReceiptText,tvStarName;
    private TextView tvOnoccassionOf,tvInstructions,tvInstruc_bullet;
    private LinearLayout llOnBehalf, llOnOccassion;

    // endregion

// region Overriden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hundi_pdf);

        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        ivBarcode = findViewById(R.id.ivBarcode);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvOnBealf = findViewById(R.id.tvOnBealf);
        tvOfferingDate = findViewById(R.id.tvOfferingDate);
        tvBookingId = findViewById(R.id.tvBookingId);
        tvTransactionStatus = findViewById(R.id.tvTransactionStatus);
        tvReceiptText = findViewById(R.id.tvReceiptText);
        tvStarName = findViewById(R.id.tvStarName);
        tvOnoccassionOf = findViewById(R.id.tvOnoccassionOf);
        tvInstructions = findViewById(R.id.tvInstructions);
        tvInstruc_bullet = findViewById(R.id.tvInstruc_bullet);
        llOnBehalf = findViewById(R.id.llOnBehalf);
        llOnOccassion = findViewById(R.id.llOnOccassion);

        tvTitle.setText(R.string.Receipt);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        RequestOptions myOptions = new RequestOptions();
        myOptions.placeholder(R.mipmap.app_logo_header);
        myOptions.centerInside();
        // The receipt header image is fetched from the web host. The app logo shows as a
        // placeholder until it loads, centerInside keeps the whole image inside the view, and
        // thumbnail(0.5f) shows a half-resolution version first.
        Glide.with(this).setDefaultRequestOptions(myOptions).load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f).into((ImageView) findViewById(R.id.ivLogo));


        // Without a "data" extra, or if it deserializes to null, no request is made and the screen
        // keeps the layout's default texts with no loader.
        if(getIntent().hasExtra("data")){
            HundiTrans hundiTrans = (HundiTrans) getIntent().getSerializableExtra("data");
            if(hundiTrans != null){
                callHundiPDF(hundiTrans.getBookingNo(),hundiTrans.getTransactionId());
            }

        }



    }

    private void callHundiPDF(String bookingNo, String transactionId) {
        // The activity is passed twice, once as the DataListener that receives the reply in
        // dataRetreived. A false result from getHundiPDF means no request went out, so the
        // no-internet snackbar is shown instead of the loader.
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getHundiPDF(bookingNo,transactionId,sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response res) {

        // The loader is hidden before any checks, so it also closes on an error response or on a
        // reply for another service method.
        hideLoader();
        if (res != null && res.isError == false) {
            if (res.method == ServiceMethods.WS_HundiPdfSummary) {
                    if (res.data != null && res.data instanceof ArrayList) {
                        ArrayList<HundiPDF> listTrans = (ArrayList<HundiPDF>) res.data;
                        if (listTrans != null && listTrans.size() > 0) {

                            // Only the first summary in the list is shown; an empty list leaves
                            // every view unchanged.
                            HundiPDF data = listTrans.get(0);
                            if(data != null){

                                tvTransactionId.setText(data.getTransactionId());
                                tvOfferingDate.setText(data.getBookingDate());
                                tvBookingId.setText(data.getBookingNo());
                                tvTransactionStatus.setText(data.getTransactionStatus());
                                // The format string takes four arguments in this order: user name,
                                // amount, amount in words, booking date. Html.fromHtml then
                                // renders any markup the resource contains.
                                tvReceiptText.setText(Html.fromHtml(String.format(getString(R.string.ReceiptText),data.getUserName(),data.getTransactionAmount(),data.getAmountInWords(),data.getBookingDate())));
                                tvStarName.setText(data.getStarName());
                                // The row is hidden only when the value is the text "null" in any
                                // letter case. The text is still set below either way, so a hidden
                                // row still holds the value.
                                if(data.getOnBehalfOf().equalsIgnoreCase("null")){
                                    llOnBehalf.setVisibility(View.GONE);
                                } else {
                                    llOnBehalf.setVisibility(View.VISIBLE);
                                }
                                tvOnBealf.setText(data.getOnBehalfOf());

                                if(data.getOccasion().equalsIgnoreCase("null")){
                                    llOnOccassion.setVisibility(View.GONE);
                                } else {
                                    llOnOccassion.setVisibility(View.VISIBLE);
                                }
                                tvOnoccassionOf.setText(data.getOccasion());

                                // Base64.decode throws IllegalArgumentException on malformed
                                // input. If the decoded bytes are not a supported image,
                                // decodeByteArray returns null and the barcode view shows nothing.
                                byte[] decodedString = Base64.decode(data.getBarcode(), Base64.DEFAULT);
                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                ivBarcode.setImageBitmap(decodedByte);


                                tvInstructions.setText(R.string.Instructions);
                                // String.format with no arguments still parses the resource, so
                                // any literal percent sign in it must be written as %%.
                                tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.instructions_bullet))));



                            }
                        }
                    }
            }
        }
    }


// endregion

// region Utilities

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
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

// endregion
}
