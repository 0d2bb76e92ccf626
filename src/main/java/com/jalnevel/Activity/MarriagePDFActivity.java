/*
 * Displays a marriage booking receipt fetched from the server for a booking handed over by the
 * calling screen. onCreate binds the views and loads the header image with Glide. If the intent
 * carries a MarriageTrans under the data key, it asks CommonBL for the receipt summary using the
 * stored user token. CommonBL answers through the DataListener callback dataRetreived, which fills
 * the text fields and splits the pilgrims into groom, bride and other lists for three
 * RecyclerViews. It also decodes the Base64 barcode image. A loader dialog covers the wait when
 * the request starts, and a Snackbar reports when it could not be started.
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
import com.jalnevel.Adapter.AccomReceiptPilgrimAdapter;
import com.jalnevel.Model.MarriagePDF;
import com.jalnevel.Model.MarriageTrans;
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

/**
 * Implements DataListener so that CommonBL, constructed with this activity as both context and
 * listener, can deliver the server response to dataRetreived.
 */
public class MarriagePDFActivity extends Activity implements DataListener {

    private TextView tvTitle, tvTransactionId, tvDateOfBooking, tvBookingId, tvTransactionStatus, tvInstructions,tvInstruc_bullet;
    private TextView tvAmountInWords, tvReportingPlaceTime, tvBookingAmount, tvPhotoEntryOpted, tvPhotoAmount, tvNoOfAccom, tvEmailId, tvMobileNumber, tvMarriageDate, tvMarriageTime;
    private TextView tvReciept, tvTotalAmount;
    private ImageView ivBack, ivBarcode;

    private RecyclerView rvPilgrims, rvGroom, rvBride;
    private ViewDialog viewDialog;
    /**
     * Supplies the user token that is sent with the receipt request.
     */
    private SharedPreferenceClass sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_pdf);

        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rvPilgrims = (RecyclerView) findViewById(R.id.rvPilgrims);
        tvReciept = (TextView) findViewById(R.id.tvReciept);
        ivBarcode = (ImageView) findViewById(R.id.ivBarcode);
        tvTransactionId = (TextView) findViewById(R.id.tvTransactionId);
        tvDateOfBooking = (TextView) findViewById(R.id.tvDateOfBooking);
        tvBookingId = (TextView) findViewById(R.id.tvBookingId);
        tvTransactionStatus = (TextView) findViewById(R.id.tvTransactionStatus);
        tvInstructions = (TextView) findViewById(R.id.tvInstructions);
        tvInstruc_bullet = (TextView) findViewById(R.id.tvInstruc_bullet);
        tvEmailId = (TextView) findViewById(R.id.tvEmailId);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvAmountInWords = (TextView) findViewById(R.id.tvAmountInWords);
        tvMarriageDate = (TextView) findViewById(R.id.tvMarriageDate);
        tvMarriageTime = (TextView) findViewById(R.id.tvMarriageTime);
        tvReportingPlaceTime = (TextView) findViewById(R.id.tvReportingPlaceTime);
        tvBookingAmount = (TextView) findViewById(R.id.tvBookingAmount);
        tvPhotoEntryOpted = (TextView) findViewById(R.id.tvPhotoEntryOpted);
        tvPhotoAmount = (TextView) findViewById(R.id.tvPhotoAmount);
        rvGroom = (RecyclerView) findViewById(R.id.rvGroom);
        rvBride = (RecyclerView) findViewById(R.id.rvBride);
        tvNoOfAccom = (TextView) findViewById(R.id.tvNoOfAccom);
        tvTitle.setText(R.string.Receipt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The app logo is shown as a placeholder until the remote receipt image arrives, and
        // centerInside fits the image within the view without cropping.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_header);
        options.centerInside();
        // thumbnail(0.5f) lets Glide show a half-size version of the same image first, replaced by
        // the full image once it loads.
        Glide.with(this).setDefaultRequestOptions(options).load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg").thumbnail(0.5f).into((ImageView) findViewById(R.id.ivLogo));

        // Without a data extra no request is made, and the receipt fields stay as the layout
        // defines them.
        if (getIntent().hasExtra("data")) {
            MarriageTrans marriagetrans = (MarriageTrans) getIntent().getSerializableExtra("data");
            // The booking number and transaction id of the passed transaction identify which
            // receipt the server returns.
            if (marriagetrans != null)
                callMarriagePDF(marriagetrans.getBookingNo(), marriagetrans.getTransactionId());
        }

    }

    /**
     * getMarriagePdfSummary returns true when the request was dispatched; only then is the loader
     * shown, to be hidden again in dataRetreived. A false return is reported to the user as a
     * missing connection.
     */
    private void callMarriagePDF(String bookingNo, String transId) {
        CommonBL bl = new CommonBL(this, this);
        // Arguments go in the order token, transaction id, booking number, which differs from the
        // parameter order of this method.
        if (bl.getMarriagePdfSummary(sPref.getUserToken(), transId, bookingNo)) {
            showLoader();

        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden before any check, so it also closes for error responses and for
        // responses to other service methods.
        hideLoader();
        if (response != null) {
            if (!response.isError) {
                // Only a successful WS_MarriagePDF response carrying a MarriagePDF fills the
                // screen; errors and other methods are dropped without any message.
                if (response.method == ServiceMethods.WS_MarriagePDF) {
                        if (response.data != null && response.data instanceof MarriagePDF) {
                            MarriagePDF marriageobj = (MarriagePDF) response.data;
                            if (marriageobj != null) {
                                tvDateOfBooking.setText(marriageobj.getTransactionDate());
                                tvTransactionId.setText(marriageobj.getTransactionId());
                                tvBookingId.setText(marriageobj.getMarriageBookingId());
                                tvTransactionStatus.setText(marriageobj.getBookingStatus());
                                tvMarriageDate.setText(marriageobj.getMarriageDate());
                                tvMarriageTime.setText(marriageobj.getMarriageSlotName());
                                tvReportingPlaceTime.setText(marriageobj.getReportingPlace() + " / " + marriageobj.getReportingTime());
                                tvBookingAmount.setText(marriageobj.getMarriageBookingPrice());
                                // The photography flag is compared to Y ignoring case: "y" or "Y"
                                // shows Yes, while null, "N" or any other value shows No.
                                if (marriageobj.getMarriagePhotography() != null && marriageobj.getMarriagePhotography().equalsIgnoreCase("Y"))
                                    tvPhotoEntryOpted.setText("Yes");
                                else
                                    tvPhotoEntryOpted.setText("No");

                                tvPhotoAmount.setText(marriageobj.getPhotographyCharges());
                                tvEmailId.setText(marriageobj.getRegUserEmail());
                                tvMobileNumber.setText(marriageobj.getRegUserMobileNumber());
                                // Each of these three resources is a format string filled with the
                                // value and then parsed as HTML, so any markup in the resource is
                                // rendered rather than shown as text.
                                tvNoOfAccom.setText(Html.fromHtml(String.format(getString(R.string.noOfAccom), marriageobj.getNoOfRelatives())));
                                tvTotalAmount.setText(Html.fromHtml(String.format(getString(R.string.total_), marriageobj.getTotalAmount())));
                                tvAmountInWords.setText(Html.fromHtml(String.format(getString(R.string.rupees_), marriageobj.getTotalAmountInWords())));
                                tvReciept.setText("Marriage Booking Receipt");
                                //set pilgrim details
                                if (marriageobj.getMarriagePilgrimDetailsList() != null && marriageobj.getMarriagePilgrimDetailsList().size() > 0) {
                                    ArrayList<MasterPilgrim> groom_accom = new ArrayList<>();
                                    ArrayList<MasterPilgrim> bride_accom = new ArrayList<>();
                                    ArrayList<MasterPilgrim> pilgrim = new ArrayList<>();

                                    // Type G goes to the groom list and B to the bride list,
                                    // ignoring case; every other type, for example "P", goes to
                                    // the general pilgrim list.
                                    for (MasterPilgrim m : marriageobj.getMarriagePilgrimDetailsList()) {
                                        if (m.getPilgrimType().equalsIgnoreCase("G"))
                                            groom_accom.add(m);
                                        else if (m.getPilgrimType().equalsIgnoreCase("B"))
                                            bride_accom.add(m);
                                        else {
                                            // The age value is written into the dob field of the
                                            // same object before it is listed, so the model held
                                            // in the response is changed too.
                                            m.setDob(m.getAge());
                                            pilgrim.add(m);
                                        }
                                    }

                                    // One adapter class serves all three lists, and each
                                    // RecyclerView gets its own vertical LinearLayoutManager.
                                    AccomReceiptPilgrimAdapter accomGroomreceipt_adapter = new AccomReceiptPilgrimAdapter(groom_accom, this);
                                    rvGroom.setLayoutManager(new LinearLayoutManager(this));
                                    rvGroom.setAdapter(accomGroomreceipt_adapter);

                                    AccomReceiptPilgrimAdapter accombrideReceipt_adapter = new AccomReceiptPilgrimAdapter(bride_accom, this);
                                    rvBride.setLayoutManager(new LinearLayoutManager(this));
                                    rvBride.setAdapter(accombrideReceipt_adapter);

                                    AccomReceiptPilgrimAdapter accomReceiptPilgrimAdapter = new AccomReceiptPilgrimAdapter(pilgrim, this);
                                    rvPilgrims.setLayoutManager(new LinearLayoutManager(this));
                                    rvPilgrims.setAdapter(accomReceiptPilgrimAdapter);
                                }

                                //set barcode
                                byte[] decodedString = Base64.decode(marriageobj.getBarCode(), Base64.DEFAULT);
                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                ivBarcode.setImageBitmap(decodedByte);
                                tvInstructions.setText(R.string.Instructions);
                                // String.format is called with no arguments, so it only processes
                                // format sequences inside the resource; the result is rendered as
                                // HTML, and LinkMovementMethod makes any links in it clickable.
                                tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.marriage_instruc_bullet))));
                                tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                }
            }
        }
    }

    /**
     * Hides the loader only when it is showing, so calling this for a response that arrives after
     * the dialog was closed does nothing.
     */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }

    /**
     * Shows the loader only when it is not already showing, so repeated requests do not stack
     * dialogs.
     */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    /**
     * The Snackbar is anchored to the llWishList view of this layout and shows the NoInternet
     * message for a short time.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
