/*
 * Shows a pooja booking receipt fetched from the server. onCreate binds the views and loads a logo
 * image from the web host. When a PoojaTrans arrives in the "data" extra, it asks CommonBL for the
 * summary using the saved user token, transaction id and booking number. The reply comes back
 * through the DataListener callback dataRetreived, which hides the loader and copies the PoojaPDF
 * fields, the first pilgrim and a Base64 barcode image into the views. The loader shows only while
 * a request is pending, and a snackbar appears instead when the request cannot be started.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaPDF;
import com.jalnevel.Model.PoojaTrans;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

/* Activity for displaying the Pooja Summary Result */
public class PoojaPDFActivity extends Activity implements DataListener {
    private ImageView ivBack,ivBarcode;
    private TextView tvTitle;
    private TextView tvReciept;
    private TextView tvPoojaDetails;
    private TextView tvPoojaName;
    private TextView tvDate, tvTransactionStatus;
    private TextView tvName, tvStar,tvReportingPlace, tvReportingDate,tvReportingTime, tvInstructions, tvQuantity, tvGender, tvAmount,tvTransactionId;
    private TextView tvNoOfPersons,tvEmailId,tvMobileNumber,tvFreePrasadam,tvCollectPrasadam, tvTotalAmount, tvAmountInWords,tvDateOfBooking,tvBookingId,tvInstruc_bullet,tvPrasadamHeading;

    /**
     * Supplies the user token sent with the summary request.
     */
    private SharedPreferenceClass sPref;
    /**
     * Progress dialog shared by showLoader and hideLoader; both check isShown, so repeated calls
     * do not stack dialogs or hide one that is not showing.
     */
    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pooja_pdf);
        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvReciept = findViewById(R.id.tvReciept);
        ivBarcode=findViewById(R.id.ivBarcode);
        tvTransactionId = findViewById(R.id.tvTransactionId);
        tvDateOfBooking=findViewById(R.id.tvDateOfBooking);
        tvBookingId=findViewById(R.id.tvBookingId);
        tvTransactionStatus = findViewById(R.id.tvTransactionStatus);
        tvReportingPlace = findViewById(R.id.tvReportingPlace);
        tvReportingDate = findViewById(R.id.tvReportingDate);
        tvReportingTime = findViewById(R.id.tvReportingTime);
        tvInstructions = findViewById(R.id.tvInstructions);
        tvInstruc_bullet = findViewById(R.id.tvInstruc_bullet);
        tvNoOfPersons=findViewById(R.id.tvNoOfPersons);
        tvEmailId=findViewById(R.id.tvEmailId);
        tvMobileNumber=findViewById(R.id.tvMobileNumber);
        tvFreePrasadam=findViewById(R.id.tvFreePrasadam);
        tvCollectPrasadam=findViewById(R.id.tvCollectPrasadam);
        tvTotalAmount=findViewById(R.id.tvTotalAmount);
        tvAmountInWords=findViewById(R.id.tvAmountInWords);
        tvPoojaDetails = findViewById(R.id.tvPoojaDetails);
        tvName = findViewById(R.id.tvName);
        tvStar = findViewById(R.id.tvStar);
        tvGender = findViewById(R.id.tvGender);
        tvPoojaName = findViewById(R.id.tvPoojaName);
        tvDate = findViewById(R.id.tvDate);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvAmount = findViewById(R.id.tvAmount);
        tvPrasadamHeading=findViewById(R.id.tvPrasadamHeading);
        tvTitle.setText(R.string.Receipt);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //set the receipt logo from the web server
        RequestOptions requestOptions = new RequestOptions();
        // Glide shows the app logo as a placeholder until the receipt image loads and fits the
        // image inside the view without cropping; thumbnail(0.5f) first shows a half-size version.
        requestOptions.placeholder(R.mipmap.app_logo_header);
        requestOptions.centerInside();

        Glide.with(this).setDefaultRequestOptions(requestOptions)
                .load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));

        // Without the extra, or with a null PoojaTrans, no request is made and the receipt keeps
        // its layout defaults.
        if (getIntent().hasExtra("data")) {
            PoojaTrans poojaTrans = (PoojaTrans) getIntent().getSerializableExtra("data");
            if(poojaTrans != null){
                callPoojaPDF(poojaTrans.getBookingNo(),poojaTrans.getTransactionId());
            }
        }
    }

    /*call api to get the Pooja Summary Lists */
    private void callPoojaPDF(String bookingNo,String transactionId) {
        CommonBL commonBL = new CommonBL(this, this);
        // getPoojaPdfSummary returns false when the request could not be started; only in that
        // case does the no-internet snackbar appear instead of the loader.
        if (commonBL.getPoojaPdfSummary(sPref.getUserToken(),transactionId, bookingNo)) {
            showLoader();
        } else
            showNoInternet();
    }

    /*Handles the response of the API call*/
    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        // The loader is hidden before any check, so it also closes for errors, null replies and
        // replies for other service methods, all of which leave the views unchanged.
        if (response != null && !response.isError && response.method == ServiceMethods.WS_PoojaPDF) {
            if (response.data != null && response.data instanceof PoojaPDF) {
                PoojaPDF poojaPDF = (PoojaPDF) response.data;
                if (poojaPDF != null) {
                    tvDateOfBooking.setText(poojaPDF.getTransactionDate());
                    tvReportingPlace.setText(poojaPDF.getReportingPlace());
                    tvReportingDate.setText(poojaPDF.getReportingDate());
                    tvReportingTime.setText(poojaPDF.getReportingTime());
                    tvNoOfPersons.setText(poojaPDF.getNoOfPersons());
                    tvEmailId.setText(poojaPDF.getEmailId());
                    tvMobileNumber.setText(poojaPDF.getMobileNo());

                    tvFreePrasadam.setText(String.format(getString(R.string.FreePrasadamKits),poojaPDF.getPrasadamTime()));
                    // The server fields are compared with the literal text "null", so this branch
                    // is taken only when both place and time came back as that text.
                    if(poojaPDF.getPrasadamPlace().equalsIgnoreCase("null") && poojaPDF.getPrasadamTime().equalsIgnoreCase("null")) {
                        tvPrasadamHeading.setVisibility(View.GONE);
                        tvCollectPrasadam.setVisibility(View.GONE);
                    }else{
                        tvPrasadamHeading.setVisibility(View.VISIBLE);
                        tvCollectPrasadam.setText(Html.fromHtml(String.format(getString(R.string.covidRule))));

                    }
                    tvPrasadamHeading.setVisibility(View.GONE);
                    tvCollectPrasadam.setVisibility(View.GONE);

                    tvTotalAmount.setText(String.format(getString(R.string.TotalAmountReceipt),poojaPDF.getTotalAmount()));
                    // The words text gets the prefix "Rupees in words: " and is then formatted
                    // into the AmountInWords string.
                    tvAmountInWords.setText(String.format(getString(R.string.AmountInWords),"Rupees in words: "+ poojaPDF.getTotalAmountInWords()));
                    tvTransactionId.setText(poojaPDF.getTransactionId());
                    // A type name of VAZHIPAADU in any letter case gets a fixed title; any other
                    // name, say X, becomes "X Pooja Receipt".
                    if (poojaPDF.getPoojaTypeName().equalsIgnoreCase("VAZHIPAADU")) {
                        tvReciept.setText("Vazhipaadu Pooja Receipt");
                    } else {
                        tvReciept.setText(poojaPDF.getPoojaTypeName()+" Pooja Receipt");
                    }
                    tvBookingId.setText(poojaPDF.getPoojaBookingId());
                    tvTransactionStatus.setText(poojaPDF.getPoojaBookingStatus());
                    tvPoojaDetails.setText(String.format(getString(R.string.PoojaDetails_),poojaPDF.getPoojaTypeName()));
                    tvPoojaName.setText(poojaPDF.getPoojaSubCategoryName());
                    tvDate.setText(poojaPDF.getReportingDate());
                    // With an end date E, the date view shows the reporting date, then " to", a
                    // line break and E. A null end date or the text "null" leaves only the
                    // reporting date.
                    if(poojaPDF.getEndDate() != null && !poojaPDF.getEndDate().equalsIgnoreCase("null")) {
                        tvDate.append(" to\n" + poojaPDF.getEndDate());
                    }
                    // The per-day quantity is used unless it is null, empty, "null" or "0"; for
                    // "0" the view falls back to the overall pooja quantity.
                    if(poojaPDF.getQuantityPerDay()!= null && !poojaPDF.getQuantityPerDay().isEmpty() && !poojaPDF.getQuantityPerDay().equalsIgnoreCase("null") && !poojaPDF.getQuantityPerDay().equalsIgnoreCase("0") ) {
                        tvQuantity.setText(poojaPDF.getQuantityPerDay());
                    }else
                        tvQuantity.setText(poojaPDF.getPoojaQuantity());

                    tvAmount.setText(poojaPDF.getTotalAmount());
                    ArrayList<MasterPilgrim> pilgrims = poojaPDF.getPoojaPilgrims();
                    // Only the first pilgrim is shown; when the list is null or empty, the name,
                    // star and gender views keep their layout text.
                    if (pilgrims != null && pilgrims.size() > 0) {
                        MasterPilgrim pilgrim = pilgrims.get(0);
                        tvName.setText(pilgrim.getName());
                        tvStar.setText(pilgrim.getStarId());
                        tvGender.setText(pilgrim.getGender());
                    }

                    //Displaying the barcode image
                    byte[] decodedString = Base64.decode(poojaPDF.getBarCode(),Base64.DEFAULT);
                    // BitmapFactory returns null when the decoded bytes are not an image, and
                    // setImageBitmap(null) then leaves the barcode view empty.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    ivBarcode.setImageBitmap(decodedByte);

                    tvInstructions.setText(R.string.Instructions);
                    tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.pooja_instructions_bullet))));
                    // LinkMovementMethod makes the links in the HTML bullet text tappable.
                    tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());

                }
            }
        }
    }

    /*Hide Progress Dialog */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    /*Showing Progress bar Dialog */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }


    /* Snackbar to show that No internet connection available*/
    private void showNoInternet() {
        // The snackbar is anchored to the llWishList view of this layout.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.llWishList),
                R.string.NoInternet, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
