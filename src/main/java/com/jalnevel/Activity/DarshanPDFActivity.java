/*
 * Shows a booking receipt. onCreate loads a header image with Glide and, when the intent carries a
 * Transaction under "data", asks CommonBL.getDarshanPdfSummary for that booking's receipt. The
 * answer arrives in dataRetreived as a DarshanPDF, whose fields fill the text views, the pilgrim
 * list and a barcode image decoded from Base64. The darshan type string decides which prasadam
 * lines stay visible and which instruction text is shown. The loader shown before the request is
 * hidden on every callback, and both helpers check isShown so repeated calls don't stack dialogs.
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
import com.jalnevel.Adapter.ReceiptPilgrimAdapter;
import com.jalnevel.Model.DarshanPDF;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Transaction;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class DarshanPDFActivity extends Activity implements DataListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private RecyclerView rvPilgrims;
    /**
     * Filled only in dataRetreived; until a response arrives they show the layout's defaults.
     */
    private TextView tvReciept,tvTransactionId,tvDateOfBooking,tvReportingPlace,tvNoOfPersons,
            tvInstructions,tvReportingDate,tvReportingTime,tvEmailId,tvMobileNumber,
            tvFreePrasadam,tvCollectPrasadam,tvTotalAmount,tvAmountInWords,tvBookingId,
            tvTransactionStatus,tvInstruc_bullet,tvPrasadam;
    private ImageView ivBarcode;

    private SharedPreferenceClass sPref;

    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_darshan_pdf);

        viewDialog = new ViewDialog(this);

        sPref = new SharedPreferenceClass(getApplicationContext());

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        rvPilgrims = (RecyclerView) findViewById(R.id.rvPilgrims);
        tvReciept = (TextView) findViewById(R.id.tvReciept);
        ivBarcode =(ImageView) findViewById(R.id.ivBarcode);
        tvTransactionId = (TextView) findViewById(R.id.tvTransactionId);
        tvDateOfBooking =(TextView) findViewById(R.id.tvDateOfBooking);
        tvBookingId = (TextView) findViewById(R.id.tvBookingId);
        tvTransactionStatus =(TextView) findViewById(R.id.tvTransactionStatus);
        tvReportingPlace = (TextView) findViewById(R.id.tvReportingPlace);
        tvReportingDate = (TextView) findViewById(R.id.tvReportingDate);
        tvReportingTime = (TextView) findViewById(R.id.tvReportingTime);
        tvInstructions = (TextView) findViewById(R.id.tvInstructions);
        tvInstruc_bullet = (TextView) findViewById(R.id.tvInstruc_bullet);
        tvNoOfPersons = (TextView) findViewById(R.id.tvNoOfPersons);
        tvEmailId =(TextView) findViewById(R.id.tvEmailId);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        tvFreePrasadam = (TextView) findViewById(R.id.tvFreePrasadam);
        tvCollectPrasadam = (TextView) findViewById(R.id.tvCollectPrasadam);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvAmountInWords = (TextView) findViewById(R.id.tvAmountInWords);
        tvPrasadam=(TextView)findViewById(R.id.tvPrasadam);
        tvTitle.setText(R.string.Receipt);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The app logo stands in while the image loads, and centerInside scales the image to fit
        // without cropping.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.app_logo_header);
        requestOptions.centerInside();
        // The URL is ServiceURLs.HOST_URL_IP_Web plus a fixed path. thumbnail(0.5f) first shows a
        // copy loaded at half size.
        Glide.with(this).setDefaultRequestOptions(requestOptions)
                .load(ServiceURLs.HOST_URL_IP_Web+"assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView)findViewById(R.id.ivLogo));

        // With no "data" extra, or a null one, no request is made and the receipt stays empty. The
        // extra must be a Transaction, since any other Serializable fails the cast with
        // ClassCastException.
        if(getIntent().hasExtra("data")){
            Transaction transaction = (Transaction) getIntent().getSerializableExtra("data");
            if(transaction!=null){
                callDarshanPDF(transaction.getBookingNo(),transaction.getTransactionId());
            }
        }
    }

    private void callDarshanPDF(String bookingNo,String transId){
        CommonBL commonBL = new CommonBL(this, this);
        // Arguments go as token, transaction id, booking number. A true result means the request
        // went out and the loader waits for dataRetreived; false shows the no-internet snackbar.
        boolean networkAvailable = commonBL.getDarshanPdfSummary(sPref.getUserToken(),transId,bookingNo);

        if (networkAvailable) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden first, so error, null or unrelated responses still close the loader.
        hideLoader();

        if (response != null && !response.isError) {
            if (response.method == ServiceMethods.WS_DarshanPDF) {
                // instanceof already rules out null. Any other response shape leaves the screen
                // unchanged.
                if (response.data != null && response.data instanceof DarshanPDF) {
                    DarshanPDF darshanPDF = (DarshanPDF) response.data;
                    if(darshanPDF!=null){
                        tvDateOfBooking.setText(darshanPDF.getDateOfBooking());
                        tvReportingPlace.setText(darshanPDF.getReportingPlace());
                        tvReportingDate.setText(darshanPDF.getReportingDate());
                        tvReportingTime.setText(darshanPDF.getReportingTime());
                        tvNoOfPersons.setText(darshanPDF.getNoOfPersons());
                        tvEmailId.setText(darshanPDF.getEmailId());
                        tvMobileNumber.setText(darshanPDF.getMobileNo());
                        // Each String.format puts one DarshanPDF value into the placeholder of a
                        // string resource.
                        tvFreePrasadam.setText(String.format(getString(R.string.FreePrasadamKits),darshanPDF.getPrasadamKits()));
                        // The free prasadam line is hidden for every type, even though its text is
                        // still set above.
                        tvFreePrasadam.setVisibility(View.GONE);
                        tvCollectPrasadam.setText(String.format(getString(R.string.CollectPrasasadam),darshanPDF.getPrasadamCounter()));
                        tvTotalAmount.setText(String.format(getString(R.string.TotalAmountReceipt),darshanPDF.getTotalAmount()));
                        // The "Rupees in words: " prefix is added before the value goes into the
                        // AmountInWords resource.
                        tvAmountInWords.setText(String.format(getString(R.string.AmountInWords),"Rupees in words: "+darshanPDF.getTotalAmountInWords()));
                        tvTransactionId.setText(darshanPDF.getTransactionId());
                        tvReciept.setText(darshanPDF.getDarshanType());
                        // getDarshanType must not be null here, or this line throws
                        // NullPointerException inside the callback. Matching ignores case, so
                        // "free darshan" also counts. For these two types all three prasadam views
                        // are hidden; any other type keeps the collect-prasadam and prasadam
                        // views.
                        if(darshanPDF.getDarshanType().equalsIgnoreCase("Free Darshan")
                                || darshanPDF.getDarshanType().equalsIgnoreCase("Special Darshan")){
                            tvFreePrasadam.setVisibility(View.GONE);
                            tvCollectPrasadam.setVisibility(View.GONE);
                            tvPrasadam.setVisibility(View.GONE);
                        }

                        tvBookingId.setText(darshanPDF.getDarshanBookingId());
                        tvTransactionStatus.setText(darshanPDF.getDarshanBookingStatus());

                        // A new layout manager and adapter are set on each response, so the list
                        // always shows the latest pilgrims received.
                        rvPilgrims.setLayoutManager(new LinearLayoutManager(this));
                        ArrayList<MasterPilgrim> masterPilgrims =  darshanPDF.getDarshanPilgrims();
                        ReceiptPilgrimAdapter receiptPilgrimAdapter = new ReceiptPilgrimAdapter(masterPilgrims,this);
                        rvPilgrims.setAdapter(receiptPilgrimAdapter);

                        // The barcode arrives as Base64 text. Base64.decode throws
                        // IllegalArgumentException on malformed input. decodeByteArray returns
                        // null for bytes that aren't an image, and passing null to setImageBitmap
                        // leaves the view empty.
                        byte[] decodedString = Base64.decode(darshanPDF.getBarCode(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        ivBarcode.setImageBitmap(decodedByte);

                        tvInstructions.setText(R.string.Instructions);
                        // Uses the same case-insensitive type test as above to pick between the
                        // free, special and general instruction texts.
                        if(darshanPDF.getDarshanType().equalsIgnoreCase("Free Darshan")){
                            tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.free_darshan_instruc_bullet))));
                        }
                        else if(darshanPDF.getDarshanType().equalsIgnoreCase("Special Darshan")){
                            tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.special_darshan_instruc_bullet))));
                        }
                        else {
                            tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.darshan_instruc_bullet))));
                        }
                        // Makes the links in the HTML instruction text respond to taps.
                        tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        }
    }

    private void hideLoader() {
        // The isShown checks make repeated hide calls do nothing, just as showLoader does for
        // repeated shows.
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
        // Anchored to the llWishList view of this activity's layout.
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
