/*
 * Shows a receipt for a Vilakku seva booking. onCreate binds the receipt views and loads a header
 * image with Glide. When the intent carries a VilakkuTrans under "data", it requests the booking
 * summary using that object's booking number and transaction id together with the stored user
 * token. dataRetreived then fills the receipt from the returned VilakkuPDF: booking fields, the
 * service date with matching instruction texts, the first pilgrim's details, the prasadam
 * privileges and a barcode image decoded from Base64. A loader dialog covers the time between the
 * request and the reply.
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
import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.VilakkuPDF;
import com.jalnevel.Model.VilakkuTrans;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

public class VilakkuPDFActivity extends Activity implements DataListener {

    private TextView tvTitle, tvTransactionId, tvDateOfBooking, tvBookingId, tvInstructions, tvTotalAmount, tvAmountInWords;
    private ImageView ivBack, ivBarcode;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    /**
     * Receipt fields written only in dataRetreived; they keep their layout text until a VilakkuPDF
     * reply arrives.
     */
    private TextView tvSevaType, tvServiceDesc, tvBookingAmount, tvServiceDate, tvName, tvStar, tvGender, tvMobileNumber,
            tvIdProofType, tvCommAddress, tvPermAddress, tvPrivileges, tvEmailId, tvReciept, tvServiceDateTitle, tvInstruc_bullet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vilakku_pdf);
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
        tvServiceDesc = findViewById(R.id.tvServiceDesc);
        tvBookingAmount = findViewById(R.id.tvBookingAmount);
        tvServiceDate = findViewById(R.id.tvServiceDate);
        tvName = findViewById(R.id.tvName);
        tvStar = findViewById(R.id.tvStar);
        tvGender = findViewById(R.id.tvGender);
        tvIdProofType = findViewById(R.id.tvIdProofType);
        tvCommAddress = findViewById(R.id.tvCommAddress);
        tvPermAddress = findViewById(R.id.tvPermAddress);
        tvPrivileges = findViewById(R.id.tvPrivileges);
        tvEmailId = findViewById(R.id.tvEmailId);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvServiceDateTitle = findViewById(R.id.tvServiceDateTitle);
        tvTitle.setText(R.string.Receipt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The header image is fetched from the web host; the app logo shows as a placeholder until
        // it loads, and thumbnail(0.5f) first shows a half-size version of the same image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_header);
        options.centerInside();
        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(ServiceURLs.HOST_URL_IP_Web + "assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into(((ImageView) findViewById(R.id.ivLogo)));
        // Without the data extra, or with a null VilakkuTrans, no request is made and the receipt
        // stays unfilled with no message.
        if (getIntent().hasExtra("data")) {
            VilakkuTrans vilakkuTrans = (VilakkuTrans) getIntent().getSerializableExtra("data");
            if (vilakkuTrans != null) {
                callVilakkuPDF(vilakkuTrans.getBookingNo(), vilakkuTrans.getTransactionId());
            }

        }
    }

    /**
     * Parameters arrive booking number first but are passed to getVilakkuPdfSummary as token,
     * transaction id, then booking number. A false return is treated as no connection and shows
     * NoInternet instead of the loader.
     */
    private void callVilakkuPDF(String BookingNo, String TransactionID) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getVilakkuPdfSummary(sPref.getUserToken(), TransactionID, BookingNo)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden for every reply; errors, other methods and non-VilakkuPDF data
        // leave the screen unchanged.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_VilakkuPDF) {
            if (response.data != null && response.data instanceof VilakkuPDF) {
                VilakkuPDF vilakkuPDF = (VilakkuPDF) response.data;
                if (vilakkuPDF != null) {
                    // Privileges text used when the summary has no prasadam list.
                    String poojaPrasadamName = "NA";
                    tvDateOfBooking.setText(vilakkuPDF.getTransactionDate());
                    tvTransactionId.setText(vilakkuPDF.getTransactionId());
                    tvBookingId.setText(vilakkuPDF.getVilakkuBookingId());
                    tvSevaType.setText(vilakkuPDF.getSevaType());
                    tvBookingAmount.setText(vilakkuPDF.getAmount());
                    tvEmailId.setText(vilakkuPDF.getEmailId());
                    // A service date counts as present only if it is non-null, non-empty and not
                    // the literal string null; the two branches choose different description and
                    // bullet strings, so both must be edited together.
                    if (vilakkuPDF.getServiceDate() != null && !vilakkuPDF.getServiceDate().isEmpty() && !vilakkuPDF.getServiceDate().equalsIgnoreCase("null")) {
                        tvServiceDate.setText(vilakkuPDF.getServiceDate());
                        tvServiceDesc.setText(Html
                                .fromHtml(String.format(getString(R.string.ServiceDesc), vilakkuPDF.getSevaType())));
                        tvInstruc_bullet.setText(Html
                                .fromHtml(String.format(getString(R.string.vilakku_instruc_bullet_))));

                        // IsQuotaApplicable of N labels the date as a preferred date; any other
                        // value labels it as the service date.
                        if (vilakkuPDF.getIsQuotaApplicable().equalsIgnoreCase("N")) {
                            tvServiceDateTitle.setText(R.string.preferDate_);
                        } else {
                            tvServiceDateTitle.setText(R.string.serviceDate);
                        }
                    } else {
                        tvServiceDate.setText("NA");
                        tvServiceDesc.setText(Html
                                .fromHtml(String.format(getString(R.string.ServiceDesc_), vilakkuPDF.getSevaType())));
                        // In the no-date branch a LinkMovementMethod is set so links in the
                        // ServiceDesc_ HTML respond to taps.
                        tvServiceDesc.setMovementMethod(LinkMovementMethod.getInstance());
                        tvInstruc_bullet.setText(Html
                                .fromHtml(String.format(getString(R.string.vilakku_instruc_bullet))));
                    }
                    // Both amount rows are set to GONE before their text is set, so they do not
                    // appear; the total uses the summary amount through the total_ format.
                    tvTotalAmount.setVisibility(View.GONE);
                    tvTotalAmount.setText(Html
                            .fromHtml(String.format(getString(R.string.total_), vilakkuPDF.getAmount())));
                    tvAmountInWords.setVisibility(View.GONE);
                    tvAmountInWords.setText(Html
                            .fromHtml(String.format(getString(R.string.rupees_), "ledhu")));
                    tvReciept.setText("Vilakku Seva Receipt");
                    // Only the first pilgrim in the list is shown; each address joins its six
                    // parts with commas before going into the CommAddress or PerAddress format.
                    if (vilakkuPDF.getVilakkuPilgrimDetailsList() != null && vilakkuPDF.getVilakkuPilgrimDetailsList().size() > 0) {
                        MasterPilgrim pilgrim = vilakkuPDF.getVilakkuPilgrimDetailsList().get(0);
                        if (pilgrim != null) {
                            tvName.setText(pilgrim.getName());
                            tvStar.setText(pilgrim.getStarId());
                            tvGender.setText(pilgrim.getGender());
                            tvMobileNumber.setText(pilgrim.getMobileNumber());
                            tvIdProofType.setText(pilgrim.getIdProofType() + "/" + pilgrim.getIdCardNum());
                            tvCommAddress.setText(Html
                                    .fromHtml(String.format(getString(R.string.CommAddress), pilgrim.getAddress() + ", " + pilgrim.getAddress2() + ", " + pilgrim.getCity() + ", "
                                            + pilgrim.getState() + ", " + pilgrim.getCountry() + ", " + pilgrim.getPincode())));
                            tvPermAddress.setText(Html
                                    .fromHtml(String.format(getString(R.string.PerAddress), pilgrim.getAddressP() + ", " + pilgrim.getAddress2P() + ", " + pilgrim.getCityP() + ", "
                                            + pilgrim.getStateP() + ", " + pilgrim.getCountryP() + ", " + pilgrim.getPincodeP())));
                        }
                    }
                    // With a non-empty list the NA default is cleared and each non-null item adds
                    // one line, so items A at 6 AM and B at 7 PM give <br>- A (6 AM)<br>- B (7
                    // PM); a list holding only nulls leaves the text empty.
                    if (vilakkuPDF.getPrasadamList() != null && vilakkuPDF.getPrasadamList().size() > 0) {
                        poojaPrasadamName = "";
                        for (Prasadam prasadam : vilakkuPDF.getPrasadamList()) {
                            if (prasadam != null) {
                                poojaPrasadamName = poojaPrasadamName + "<br>- " + prasadam.getPoojaPrasadamName() + " (" + prasadam.getCollectionTimings() + ")";
                            }
                        }
                    }
                    tvPrivileges.setText(Html
                            .fromHtml(String.format(getString(R.string.Privileges), poojaPrasadamName)));
                    // The barcode arrives as Base64 text and is decoded to bytes, then to a
                    // bitmap; BitmapFactory returns null for bytes it cannot decode, which leaves
                    // the image view empty.
                    byte[] data = Base64.decode(vilakkuPDF.getBarCode(), Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    ivBarcode.setImageBitmap(bmp);
                    tvInstructions.setText(R.string.Instructions);
                    // Set after both branches so links in either bullet text are clickable.
                    tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    /**
     * The isShown guard keeps a second request from stacking another loader.
     */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }

    /**
     * Shows the NoInternet message anchored to the llWishList view of this layout.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
