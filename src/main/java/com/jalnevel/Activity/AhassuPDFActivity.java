/*
 * Shows a pooja booking receipt on screen. init binds the views and loads a header logo from the
 * web host. If the intent carries a PoojaTrans under "data", it asks CommonBL for the Ahassu PDF
 * summary using the stored user token. The reply comes back through dataRetreived, which fills the
 * text fields, the prasadam list and a barcode bitmap from the PoojaPDF, choosing which delivery
 * views to show by the delivery type id. The loader dialog is shown only when CommonBL reports
 * that the request started; otherwise a no-internet snackbar appears.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.PrasadamAdapter;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaPDF;
import com.jalnevel.Model.PoojaTrans;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class AhassuPDFActivity extends Activity implements DataListener {

    private TextView tvTitle, tvReciept, tvTransactionId, tvTransactionStatus,
            tvDateOfBooking, tvBookingId;
    /**
     * Holds the item total plus the shipping charge as text; it is computed in dataRetreived.
     */
    private String totalAmount;
    private ImageView ivBarcode, ivBack;
    private TextView tvPoojaDetails, tvStar, tvName, tvGender, tvPoojaName, tvDate, tvQuantity,
            tvAmount, tvShippingAmount, tvShippingAddr;
    private TextView tvEmail, tvMobile, tvModeOfDeliver, tvCollection, tvCounter, tvMeasure;
    private TextView tvdeliverdetails, tvNoOfPersons, tvEmailId, tvMobileNumber;
    private TextView tvInstructions, tvInstruc_bullet, tvAmountInWords, tvTotalAmount;
    private TextView tvReportingPlace, tvReportingDate, tvReportingTime;
    private RecyclerView rvPrasadamDetails;
    private PrasadamAdapter prasadamAdapter;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ahassu_pdf);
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
        tvReportingPlace = findViewById(R.id.tvReportingPlace);
        tvReportingDate = findViewById(R.id.tvReportingDate);
        tvReportingTime = findViewById(R.id.tvReportingTime);
        tvInstructions = findViewById(R.id.tvInstructions);
        tvInstruc_bullet = findViewById(R.id.tvInstruc_bullet);
        tvNoOfPersons = findViewById(R.id.tvNoOfPersons);
        tvEmailId = findViewById(R.id.tvEmailId);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvShippingAddr = findViewById(R.id.tvShippingAddr);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvAmountInWords = findViewById(R.id.tvAmountInWords);
        tvPoojaDetails = findViewById(R.id.tvPoojaDetails);
        tvName = findViewById(R.id.tvName);
        tvStar = findViewById(R.id.tvStar);
        tvGender = findViewById(R.id.tvGender);
        tvPoojaName = findViewById(R.id.tvPoojaName);
        tvDate = findViewById(R.id.tvDate);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvAmount = findViewById(R.id.tvAmount);
        tvEmail = findViewById(R.id.tvEmail);
        tvMobile = findViewById(R.id.tvMobile);
        tvShippingAmount = findViewById(R.id.tvShippingAmount);
        tvModeOfDeliver = findViewById(R.id.tvModeOfDeliver);
        tvdeliverdetails = findViewById(R.id.tvdeliverdetails);
        tvCollection = findViewById(R.id.tvCollection);
        tvCounter = findViewById(R.id.tvCounter);
        rvPrasadamDetails = findViewById(R.id.rvPrasadamDetails);
        tvMeasure = findViewById(R.id.tvMeasure);
        tvTitle.setText(R.string.Receipt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_margin);
        rvPrasadamDetails.setLayoutManager(layoutManager);
        rvPrasadamDetails.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        // Starts with a null list; the real prasadam rows are supplied through updatelist once the
        // summary arrives.
        prasadamAdapter = new PrasadamAdapter(null, this);
        rvPrasadamDetails.setAdapter(prasadamAdapter);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_header);
        options.centerInside();
        // The logo comes from a path on the web host. The placeholder shows until it loads, and a
        // half-size thumbnail is requested alongside the full image.
        Glide.with(this).setDefaultRequestOptions(options)
                .load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));
        // Without a PoojaTrans extra under "data", no request is made and the receipt stays empty.
        if (getIntent().hasExtra("data")) {
            PoojaTrans pilgrim = (PoojaTrans) getIntent().getSerializableExtra("data");
            if (pilgrim != null)
                callPoojaPDF(pilgrim.getBookingNo(), pilgrim.getTransactionId());
        }
    }

    private void callPoojaPDF(String bookingNo, String transactionId) {
        CommonBL commonBL = new CommonBL(AhassuPDFActivity.this, this);
        // CommonBL's boolean decides the feedback: true means the request started, so the loader
        // waits for dataRetreived; false shows the snackbar instead.
        if (commonBL.getAhassuPdfSummary(sPref.getUserToken(), transactionId, bookingNo))
            showLoader();
        else showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden first, so the dialog closes even when the response is an error, belongs to
        // another method or carries no data.
        hideLoader();
        // Only a successful WS_AhassuPDF response with a PoojaPDF payload fills the screen;
        // anything else leaves the views as they were.
        if (response != null && !response.isError && response.method == ServiceMethods.WS_AhassuPDF && response.data != null) {
            if (response.data instanceof PoojaPDF) {
                PoojaPDF poojaPDF = (PoojaPDF) response.data;
                if (poojaPDF != null) {
                    ArrayList<Prasadam> prasadam = poojaPDF.getPrasadams();
                    prasadamAdapter.updatelist(prasadam);
                    // The type name must be non-null here. For example, "vazhipaadu" in any letter
                    // case gives the fixed title, while "Special" gives "Special Pooja Receipt".
                    if (poojaPDF.getPoojaTypeName().equalsIgnoreCase("VAZHIPAADU"))
                        tvReciept.setText("Vazhipaadu Pooja Receipt");
                    else
                        tvReciept.setText(poojaPDF.getPoojaTypeName() + " Pooja Receipt");
                    tvDateOfBooking.setText(poojaPDF.getTransactionDate());
                    tvReportingPlace.setText(poojaPDF.getReportingPlace());
                    tvReportingDate.setText(poojaPDF.getReportingDate());
                    tvReportingTime.setText(poojaPDF.getReportingTime());
                    tvNoOfPersons.setText(poojaPDF.getNoOfPersons());
                    tvEmail.setText(poojaPDF.getEmailId());
                    tvMobile.setText(poojaPDF.getMobileNo());
                    tvModeOfDeliver.setText(String.format(getString(R.string.modeofdeliverPdf), poojaPDF.getDeliverType()));
                    // Delivery id "1" only fills the delivery details with the pooja date. Id "2"
                    // hides the collection and counter views and sets the adapter flag. Any other
                    // id also hides the measure column, tells the adapter to hide measures and
                    // shows the shipping charge.
                    if (poojaPDF.getDeliverTypeId().equalsIgnoreCase("1")) {
                        tvdeliverdetails.setText(String.format(getString(R.string.deliverdetails1Pdf), poojaPDF.getPoojaDate()));
                    } else if (poojaPDF.getDeliverTypeId().equalsIgnoreCase("2")) {
                        tvdeliverdetails.setText(R.string.deliverdetails2Pdf);
                        tvCollection.setVisibility(View.GONE);
                        tvCounter.setVisibility(View.GONE);
                        prasadamAdapter.setFlag(true);
                    } else {
                        tvMeasure.setVisibility(View.GONE);
                        tvCollection.setVisibility(View.GONE);
                        tvCounter.setVisibility(View.GONE);
                        tvdeliverdetails.setText(R.string.deliverdetails3Pdf);
                        prasadamAdapter.setFlag(true);
                        prasadamAdapter.hideMeasure();
                        tvShippingAmount.setVisibility(View.VISIBLE);
                        tvShippingAmount.setText(Html.fromHtml(String.format(getString(R.string.shippingAmount), poojaPDF.getShippingCharges())));
                    }
                    // Both amounts must be integer text, or Integer.parseInt throws
                    // NumberFormatException. For example, total "500" and shipping "50" give
                    // "550". Shipping is added for every delivery type, not only in the branch
                    // that displays it.
                    totalAmount = String.valueOf(Integer.parseInt(poojaPDF.getTotalAmount()) + Integer.parseInt(poojaPDF.getShippingCharges()));
                    tvTotalAmount.setText(Html.fromHtml(String.format(getString(R.string.totalAmount), totalAmount)));
                    tvTransactionId.setText(poojaPDF.getTransactionId());
                    tvBookingId.setText(poojaPDF.getPoojaBookingId());
                    tvTransactionStatus.setText(poojaPDF.getPoojaBookingStatus());
                    tvPoojaDetails.setText(String.format(getString(R.string.PoojaDetails_), poojaPDF.getPoojaTypeName()));
                    tvPoojaName.setText(poojaPDF.getPoojaSubCategoryName());
                    tvDate.setText(poojaPDF.getReportingDate());
                    tvQuantity.setText(poojaPDF.getPoojaQuantity());
                    tvAmount.setText(poojaPDF.getTotalAmount());
                    ArrayList<MasterPilgrim> masterPilgrims = poojaPDF.getPoojaPilgrims();
                    // Only the first pilgrim fills the name, star and gender fields; a null or
                    // empty list leaves them blank.
                    if (masterPilgrims != null && masterPilgrims.size() > 0) {
                        MasterPilgrim pilgrim = masterPilgrims.get(0);
                        tvName.setText(pilgrim.getName());
                        tvStar.setText(pilgrim.getStarId());
                        tvGender.setText(pilgrim.getGender());
                        // The address block appears only for id "3", so an id other than 1, 2 or 3
                        // shows the shipping charge but no address.
                        if (poojaPDF.getDeliverTypeId().equalsIgnoreCase("3")) {
                            tvShippingAddr.setVisibility(View.VISIBLE);
                            // The address parts are joined with " , " separators into the
                            // shippingAddr format and rendered as HTML. A null part prints as
                            // "null" through string concatenation.
                            tvShippingAddr.setText(Html.fromHtml(String.format(getString(R.string.shippingAddr), pilgrim.getAddress()
                                    + " , " + pilgrim.getCity() + " , " + pilgrim.getState() + " , " + pilgrim.getCountry() + " , " + pilgrim.getPincode())));
                        }
                    }
                    // The barcode arrives as Base64 image bytes. decodeByteArray returns null for
                    // bytes that are not a decodable image, which leaves the image view empty.
                    byte[] decodedString = Base64.decode(poojaPDF.getBarCode(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    ivBarcode.setImageBitmap(decodedByte);
                    tvInstructions.setText(R.string.Instructions);
                    // String.format with no arguments still processes format escapes such as %%
                    // before the text is rendered as HTML.
                    tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.ahassu_instructions_bullet))));
                }
            }

        }
    }

    /**
     * Guarded, so calling it when no dialog is showing does nothing.
     */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }


    /**
     * Skips showing when the dialog is already visible, so repeated requests do not stack dialogs.
     */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    /**
     * Anchored on the llWishList view, which the layout must contain for Snackbar.make to find it.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
