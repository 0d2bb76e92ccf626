/*
 * Shows a Krishnanattam booking receipt. onCreate binds the views and header image. When the
 * intent carries a KrishnanattamTrans under "data", it requests the summary from CommonBL with the
 * user token, transaction id and booking number. dataRetreived hides the loader and, for a
 * WS_KrishnanattamPDF reply holding a single KrishnanattamPDF object, fills the booking, payment,
 * contact and first-devotee fields and decodes the Base64 barcode into an image. showLoader and
 * hideLoader share the dialog and check isShown, so it is opened or closed only once.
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
import com.jalnevel.Model.KrishnanattamPDF;
import com.jalnevel.Model.KrishnanattamTrans;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

public class KrishnanattamPDFActivity extends Activity implements DataListener {

    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;

// region UI variables

    private ImageView ivBack,ivBarcode;
    private TextView tvTitle,tvTransactionId,tvDateOfBooking,tvTotalAmount,tvAmountInWords;
    private TextView tvBookingId,tvTransactionStatus,tvServiceDate,tvSevaType,tvBookingAmount;
    private TextView tvInstructions,tvInstruc_bullet,tvName,tvStar,tvGender,tvIdProofType;
    /**
     * tvReciept is the heading line, set to fixed text when the summary arrives.
     */
    private TextView tvEmailId,tvMobileNumber,tvReportingTime,tvReciept;

    // endregion

// region Overriden methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krishnanattam_pdf);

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
        tvSevaType = findViewById(R.id.tvSevaType);
        tvBookingAmount = findViewById(R.id.tvBookingAmount);
        tvServiceDate = findViewById(R.id.tvServiceDate);
        tvName = findViewById(R.id.tvName);
        tvStar = findViewById(R.id.tvStar);
        tvGender = findViewById(R.id.tvGender);
        tvIdProofType = findViewById(R.id.tvIdProofType);
        tvEmailId = findViewById(R.id.tvEmailId);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvReportingTime = findViewById(R.id.tvReportingTime);
        tvTransactionStatus = findViewById(R.id.tvTransactionStatus);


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
        // Loads the receipt header image from the web host, with the app logo as a placeholder and
        // a half-resolution thumbnail shown first.
        Glide.with(this).setDefaultRequestOptions(myOptions).load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f).into((ImageView) findViewById(R.id.ivLogo));


        // Without a non-null "data" extra, no request is sent and the fields keep their layout
        // defaults.
        if(getIntent().hasExtra("data")){
            KrishnanattamTrans krishnanattamTrans = (KrishnanattamTrans) getIntent().getSerializableExtra("data");
            if(krishnanattamTrans != null){
                callVilakkuPDF(krishnanattamTrans.getBookingNo(),krishnanattamTrans.getTransactionId());
            }

        }



    }

    private void callVilakkuPDF(String bookingNo, String transactionId) {
        // The argument order here is token, transaction id, booking number. A false return means
        // no request was started, so the no-internet snackbar shows instead of the loader.
        // Otherwise the activity, passed as listener, gets the reply in dataRetreived.
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getKrishnanattamPdfSummary(sPref.getUserToken(),transactionId,bookingNo)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response res) {

        // The loader is hidden first so it closes for error replies and for replies of other
        // methods too.
        hideLoader();
        if (res != null && res.isError == false) {
            if (res.method == ServiceMethods.WS_KrishnanattamPDF) {
                    // This reply is a single summary object, not a list; data of any other type is
                    // ignored.
                    if (res.data != null && res.data instanceof KrishnanattamPDF) {
                        KrishnanattamPDF data = (KrishnanattamPDF) res.data;
                        if (data != null ) {

                            tvDateOfBooking.setText(data.getDateOfBooking());
                            tvServiceDate.setText(data.getNattamDate());
                            tvTransactionId.setText(data.getTransactionId());
                            tvSevaType.setText(data.getNattamType());
                            tvBookingId.setText(data.getBookingId());
                            tvReportingTime.setText(data.getReportingTime());
                            tvTransactionStatus.setText(data.getTransactionStatus());
                            // The same total amount fills both this plain field and, through the
                            // total_ format, tvTotalAmount.
                            tvBookingAmount.setText(data.getTotalAmount());
                            tvEmailId.setText(data.getEmailId());
                            tvMobileNumber.setText(data.getMobileNumber());


                            // Each format resource takes exactly one argument, and Html.fromHtml
                            // renders its markup. For example, a total of "500" fills the single
                            // placeholder in total_.
                            tvTotalAmount.setText(Html.fromHtml(String.format(getString(R.string.total_),data.getTotalAmount())));
                            tvAmountInWords.setText(Html.fromHtml(String.format(getString(R.string.rupees_),data.getTotalAmountInWords())));
                            tvReciept.setText("Krishnanattam Booking Receipt");

                            // Only the first devotee is shown. With a missing or empty devotee
                            // list, the name, star, gender and ID fields keep their defaults.
                            if(data.getDevoteeDetailsList() != null && data.getDevoteeDetailsList().size() >0){
                                MasterPilgrim devotee = data.getDevoteeDetailsList().get(0);
                                if(devotee !=null){
                                    tvName.setText(devotee.getName());
                                    tvStar.setText(devotee.getStarId());
                                    tvGender.setText(devotee.getGender());
                                    // The two parts are joined as type/number, so type "Passport"
                                    // and number "X123" show as "Passport/X123"; a null part
                                    // appears as the text null.
                                    tvIdProofType.setText(devotee.getIdProofType()+"/"+devotee.getIdCardNum());
                                }
                            }

                            // A malformed Base64 string makes decode throw
                            // IllegalArgumentException. Bytes that are not a supported image give
                            // a null bitmap and an empty barcode view.
                            byte[] decodedString = Base64.decode(data.getBarCode(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            ivBarcode.setImageBitmap(decodedByte);


                            tvInstructions.setText(R.string.Instructions);
                            tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.krishnanattam_instruc_bullet_))));
                            // LinkMovementMethod lets links in the rendered instruction HTML
                            // respond to taps.
                            tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());

                        }
                    }
            }
        }
    }


// endregion

// region Utilities

    private void hideLoader() {
        // The isShown checks in both loader helpers make a repeated show or hide call do nothing.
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
