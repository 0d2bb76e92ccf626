/*
 * Shows a booking receipt for a pooja transaction by fetching its details from the server and
 * filling a fixed layout with them. onCreate binds every view, loads a header image with Glide
 * and, if the launching intent carries a PoojaTrans under "data", starts the request through
 * callPoojaPDF with the saved user token. The reply comes back asynchronously in dataRetreived,
 * the DataListener callback. That method hides the loader and, for a WS_PoojaPDF reply holding a
 * PoojaPDF, writes the receipt fields, the person sections for two or three persons, the barcode
 * bitmap and the instructions. The viewDialog loader is shown while the request is pending and
 * closed on any reply.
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

/**
 * Acts as its own DataListener, so CommonBL delivers the server reply back to dataRetreived on
 * this same instance.
 */
public class UdasthamanaPDFActivity extends Activity implements DataListener{


        /**
         * Loader dialog shared by showLoader and hideLoader; it is created in onCreate before any
         * request can start.
         */
        private ViewDialog viewDialog;
        /**
         * Source of the user token sent with the receipt request.
         */
        private SharedPreferenceClass sPref;
        private ImageView ivBack;
        private TextView tvTitle;
        private TextView tvReportingPlace;
        private TextView tvReportingDate;
        private TextView tvReportingTime;
        private TextView tvInstructions;
        private TextView tvInstruc_bullet;
        private TextView tvNoOfPersons;
        private TextView tvEmailId;
        private TextView tvMobileNumber;
        private TextView tvFreePrasadam;
        private TextView tvCollectPrasadam;
        private TextView tvTotalAmount;
        private TextView tvAmountInWords;
        private TextView tvPoojaDetails;
        private TextView tvName;
        private TextView tvStar;
        private TextView tvGender;
        private TextView tvPoojaName;
        private TextView tvDate;
        private TextView tvQuantity;
        private TextView tvAmount;
        private TextView tvPrasadamHeading;
        private TextView tvIdProofType;
        private TextView tvAge;
        private TextView tvEmail;
        private TextView tvMobile;
        private TextView tvCommAddress;
        private TextView tvPermAddress;
        private TextView tvNomineeDetails;
        private TextView tvNName;
        private TextView tvNStar;
        private TextView tvNGender;
        private TextView tvNAge;
        private TextView tvNEmail;
        private TextView tvNMobile;
        private TextView tvNCommAddress;
        private TextView tvNIdProofType;
        private TextView tvIdProofType2;
        private TextView tvGuardianName;
        private LinearLayout llGuardian;
        private TextView tvReciept;
        private TextView tvTransactionId;
        private TextView tvDateOfBooking;
        private TextView tvBookingId;
        private TextView tvTransactionStatus;
        private ImageView ivBarcode;
        /**
         * Persons taken from the reply's pilgrim list; they are set only inside dataRetreived and
         * keep their values between replies, so a three-person reply that lacks a type leaves that
         * field as it was.
         */
        private MasterPilgrim pilgrim, guardian, nominee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_udaya_pdf);

            // Created before callPoojaPDF runs, because showLoader does nothing while viewDialog
            // is null.
            viewDialog=new ViewDialog(this);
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
            tvFreePrasadam = findViewById(R.id.tvFreePrasadam);
            tvCollectPrasadam = findViewById(R.id.tvCollectPrasadam);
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
            tvPrasadamHeading = findViewById(R.id.tvPrasadamHeading);
            tvIdProofType = findViewById(R.id.tvIdProofType);
            tvAge = findViewById(R.id.tvAge);
            tvEmail = findViewById(R.id.tvEmail);
            tvMobile = findViewById(R.id.tvMobile);
            tvCommAddress = findViewById(R.id.tvCommAddress);
            tvPermAddress = findViewById(R.id.tvPermAddress);
            tvNomineeDetails = findViewById(R.id.tvNomineeDetails);
            tvNName = findViewById(R.id.tvNName);
            tvNStar = findViewById(R.id.tvNStar);
            tvNGender = findViewById(R.id.tvNGender);
            tvNAge = findViewById(R.id.tvNAge);
            tvNEmail = findViewById(R.id.tvNEmail);
            tvNMobile = findViewById(R.id.tvNMobile);
            tvNCommAddress = findViewById(R.id.tvNCommAddress);
            // The layout id here is tvNdProofType, which differs from the field name; the id must
            // match the XML exactly.
            tvNIdProofType = findViewById(R.id.tvNdProofType);
            tvIdProofType2 = findViewById(R.id.tvIdProofType2);
            tvGuardianName = findViewById(R.id.tvGuardianName);
            llGuardian = findViewById(R.id.llGuardian);

            // The header title is fixed to the receipt string; the back arrow only closes this
            // activity.
            tvTitle.setText(R.string.Receipt);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        // While the header image loads, the app logo placeholder is shown, scaled to fit inside
        // the view.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.app_logo_header);
        options.centerInside();

        // The header image comes from the web host plus a fixed asset path. thumbnail(0.5f) first
        // shows a copy at half resolution, then the full image replaces it.
        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(ServiceURLs.HOST_URL_IP_Web+"assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));


            // The request starts only when the extra exists and deserializes to a non-null
            // PoojaTrans; otherwise the screen keeps the texts from its layout and no loader
            // appears.
            if (getIntent().hasExtra("data")) {
                PoojaTrans poojaTrans = (PoojaTrans) getIntent().getSerializableExtra("data");
                if (poojaTrans != null) {
                    callPoojaPDF(poojaTrans.getBookingNo(), poojaTrans.getTransactionId());
                }
            }

        }

    /**
     * Passes this as both context and listener, so the reply arrives in dataRetreived. The boolean
     * result is taken as connectivity: true shows the loader until the reply comes, false shows
     * the no-internet snackbar and no reply is expected.
     */
    private void callPoojaPDF(String bookingNo, String transId) {
        boolean isConnected = new CommonBL(this, this).getPoojaPdfSummary(sPref.getUserToken(), transId, bookingNo);
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Hides the loader first, whatever the reply. It then ignores null replies, error replies,
     * other service methods and data that is not a PoojaPDF, leaving the views unchanged in those
     * cases.
     */
    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        if (response != null && !response.isError) {


            if (response.method == ServiceMethods.WS_PoojaPDF) {

                // instanceof is false for null, so this test alone already excludes null data
                // before the cast.
                if (response.data != null && response.data instanceof PoojaPDF) {

                    PoojaPDF poojaRes = (PoojaPDF) response.data;
                    if (poojaRes != null) {

                        tvDateOfBooking.setText(poojaRes.getTransactionDate());
                        tvReportingPlace.setText(poojaRes.getReportingPlace());
                        tvReportingDate.setText(poojaRes.getReportingDate());
                        tvReportingTime.setText(poojaRes.getReportingTime());
                        tvNoOfPersons.setText(poojaRes.getNoOfPersons());
                        // Each format string gets one argument. The collection line joins place
                        // and time with a space, for example "Counter 3" and "10:00" become
                        // "Counter 3 10:00".
                        tvFreePrasadam.setText(String.format(getString(R.string.FreePrasadamKits), poojaRes.getPrasadamTime()));
                        tvCollectPrasadam.setText(String.format(getString(R.string.CollectPrasasadam), poojaRes.getPrasadamPlace() + " " + poojaRes.getPrasadamTime()));
                        tvPrasadamHeading.setText(Html.fromHtml(String.format(getString(R.string.transactionSuccess))));
                        tvTotalAmount.setText(String.format(getString(R.string.TotalAmountReceipt), poojaRes.getTotalAmount()));
                        // The literal "Rupees in words: " is added before the words from the
                        // server and is then placed into the AmountInWords format.
                        tvAmountInWords.setText(String.format(getString(R.string.AmountInWords), "Rupees in words: " + poojaRes.getTotalAmountInWords()));
                        tvTransactionId.setText(poojaRes.getTransactionId());
                        // The receipt heading compares without case, so "vazhipaadu" also gives
                        // the fixed heading. Any other type name, for example "Abc", becomes "Abc
                        // Receipt".
                        if (poojaRes.getPoojaTypeName().equalsIgnoreCase("VAZHIPAADU")) {
                            tvReciept.setText("Vazhipaadu Pooja Receipt");
                        } else {
                            tvReciept.setText(poojaRes.getPoojaTypeName() + " Receipt");
                        }
                        tvBookingId.setText(poojaRes.getPoojaBookingId());
                        tvTransactionStatus.setText(poojaRes.getPoojaBookingStatus());
                        // In the three-person branch below, tvAmount is written again with the
                        // guardian's gender, replacing this total.
                        tvAmount.setText(poojaRes.getTotalAmount());


                        // Only lists of exactly two or three persons fill the person sections.
                        // Null, empty or other sizes leave those views as they are in the layout,
                        // while the barcode and instructions below are still set.
                        ArrayList<MasterPilgrim> arr = poojaRes.getPoojaPilgrims();
                        // Two-person layout, guardian row hidden. If the first entry's type is "P"
                        // it is the pilgrim and the second the nominee; any other first type swaps
                        // them. For example, types ["N","P"] make index 1 the pilgrim.
                        if (arr != null && arr.size() > 0 && arr.size() == 2) {
                            llGuardian.setVisibility(View.GONE);
                            if (arr.get(0).getPilgrimType().equalsIgnoreCase("P")) {
                                pilgrim = arr.get(0);
                                nominee = arr.get(1);
                            } else {
                                nominee = arr.get(0);
                                pilgrim = arr.get(1);
                            }

                            tvName.setText(pilgrim.getName());
                            tvStar.setText(pilgrim.getStarId());
                            tvGender.setText(pilgrim.getGender());
                            tvAge.setText(pilgrim.getAge());
                            tvEmail.setText(Html.fromHtml(String.format(getString(R.string.PdfEmail), pilgrim.getEmailAddress())));
                            tvMobile.setText(Html.fromHtml(String.format(getString(R.string.PdfMobile), pilgrim.getMobileNumber())));
                            tvIdProofType.setText(pilgrim.getIdProofType() + "/" + pilgrim.getIdCardNum());
                            // An empty second address line is left out of both addresses. For
                            // example, Address "A", Country "C", State "S", City "T", Pincode "1"
                            // gives "A , C , S , T , 1". The permanent line is chosen by the
                            // communication Address2 only, not by Address2P.
                            if (pilgrim.getAddress2().equalsIgnoreCase("")) {
                                tvCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), pilgrim.getAddress() + " , " + pilgrim.getCountry() + " , " + pilgrim.getState() + " , " + pilgrim.getCity() + " , " + pilgrim.getPincode())));
                                tvPermAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfPermAdress), pilgrim.getAddressP() + " , " + pilgrim.getCountryP() + " , " + pilgrim.getStateP() + " , " + pilgrim.getCityP() + " , " + pilgrim.getPincodeP())));
                            } else {
                                tvCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), pilgrim.getAddress() + " , " + pilgrim.getAddress2() + " , " + pilgrim.getCountry() + " , " + pilgrim.getState() + " , " + pilgrim.getCity() + " , " + pilgrim.getPincode())));
                                tvPermAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfPermAdress), pilgrim.getAddressP() + " , " + pilgrim.getAddress2P() + " , " + pilgrim.getCountryP() + " , " + pilgrim.getStateP() + " , " + pilgrim.getCityP() + " , " + pilgrim.getPincodeP())));
                            }

                            // The nominee section has no permanent address. Its communication
                            // address follows the same rule: the nominee's own Address2 decides
                            // whether the second line is included.
                            tvNName.setText(nominee.getName());
                            tvNStar.setText(nominee.getStarId());
                            tvNGender.setText(nominee.getGender());
                            tvNAge.setText(nominee.getAge());
                            tvNIdProofType.setText(nominee.getIdProofType() + "/" + nominee.getIdCardNum());
                            tvNEmail.setText(Html.fromHtml(String.format(getString(R.string.PdfEmail), nominee.getEmailAddress())));
                            tvNMobile.setText(Html.fromHtml(String.format(getString(R.string.PdfMobile), nominee.getMobileNumber())));
                            if (nominee.getAddress2().equalsIgnoreCase("")) {
                                tvNCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), nominee.getAddress() + " , " + nominee.getCountry() + " , " + nominee.getState() + " , " + nominee.getCity() + " , " + nominee.getPincode())));
                            } else {
                                tvNCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), nominee.getAddress() + " , " + nominee.getAddress2() + " , " + nominee.getCountry() + " , " + nominee.getState() + " , " + nominee.getCity() + " , " + nominee.getPincode())));
                            }

                        }

                        // Three-person layout, guardian row shown. Each entry is sorted by type:
                        // "M" to pilgrim, "G" to guardian, anything else to nominee. If two
                        // entries share a type, the later index wins.
                        if (arr != null && arr.size() > 0 && arr.size() == 3) {
                            llGuardian.setVisibility(View.VISIBLE);

                            if (arr.get(0).getPilgrimType().equalsIgnoreCase("M")) {
                                pilgrim = arr.get(0);
                            } else if (arr.get(0).getPilgrimType().equalsIgnoreCase("G")) {
                                guardian = arr.get(0);
                            } else {
                                nominee = arr.get(0);
                            }

                            if (arr.get(1).getPilgrimType().equalsIgnoreCase("M")) {
                                pilgrim = arr.get(1);
                            } else if (arr.get(1).getPilgrimType().equalsIgnoreCase("G")) {
                                guardian = arr.get(1);
                            } else {
                                nominee = arr.get(1);
                            }

                            if (arr.get(2).getPilgrimType().equalsIgnoreCase("M")) {
                                pilgrim = arr.get(2);
                            } else if (arr.get(2).getPilgrimType().equalsIgnoreCase("G")) {
                                guardian = arr.get(2);
                            } else {
                                nominee = arr.get(2);
                            }

                            // In this layout the pilgrim shows only name, star, gender, age and
                            // ID. Email, mobile and both addresses below come from the guardian.
                            tvName.setText(pilgrim.getName());
                            tvStar.setText(pilgrim.getStarId());
                            tvGender.setText(pilgrim.getGender());
                            tvAge.setText(pilgrim.getAge());
                            tvIdProofType.setText(pilgrim.getIdProofType() + "/" + pilgrim.getIdCardNum());
                            // The guardian's star, gender and age are written into the views bound
                            // as tvDate, tvAmount and tvQuantity.
                            tvGuardianName.setText(guardian.getName());
                            tvDate.setText(guardian.getStarId());
                            tvAmount.setText(guardian.getGender());
                            tvQuantity.setText(guardian.getAge());
                            tvEmail.setText(Html.fromHtml(String.format(getString(R.string.PdfEmail), guardian.getEmailAddress())));
                            tvMobile.setText(Html.fromHtml(String.format(getString(R.string.PdfMobile), guardian.getMobileNumber())));
                            tvIdProofType2.setText(guardian.getIdProofType() + "/" + guardian.getIdCardNum());
                            // The short form is used only when both the guardian's Address2 and
                            // Address2P are empty. If just one is filled, both lines include their
                            // second address field, so the empty one shows as " ,  , " between the
                            // segments.
                            if (guardian.getAddress2().equalsIgnoreCase("") && guardian.getAddress2P().equalsIgnoreCase("")) {
                                tvCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), guardian.getAddress() + " , " + guardian.getCountry() + " , " + guardian.getState() + " , " + guardian.getCity() + " , " + guardian.getPincode())));
                                tvPermAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfPermAdress), guardian.getAddressP() + " , " + guardian.getCountryP() + " , " + guardian.getStateP() + " , " + guardian.getCityP() + " , " + guardian.getPincodeP())));
                            } else {
                                tvCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), guardian.getAddress() + " , " + guardian.getAddress2() + " , " + guardian.getCountry() + " , " + guardian.getState() + " , " + guardian.getCity() + " , " + guardian.getPincode())));
                                tvPermAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfPermAdress), guardian.getAddressP() + " , " + guardian.getAddress2P() + " , " + guardian.getCountryP() + " , " + guardian.getStateP() + " , " + guardian.getCityP() + " , " + guardian.getPincodeP())));
                            }

                            // Filled the same way as the nominee in the two-person branch, so
                            // whichever entry was sorted last as non-"M", non-"G" is shown.
                            tvNName.setText(nominee.getName());
                            tvNStar.setText(nominee.getStarId());
                            tvNGender.setText(nominee.getGender());
                            tvNAge.setText(nominee.getAge());
                            tvNIdProofType.setText(nominee.getIdProofType() + "/" + nominee.getIdCardNum());
                            tvNEmail.setText(Html.fromHtml(String.format(getString(R.string.PdfEmail), nominee.getEmailAddress())));
                            tvNMobile.setText(Html.fromHtml(String.format(getString(R.string.PdfMobile), nominee.getMobileNumber())));
                            if (nominee.getAddress2().equalsIgnoreCase("")) {
                                tvNCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), nominee.getAddress() + " , " + nominee.getCountry() + " , " + nominee.getState() + " , " + nominee.getCity() + " , " + nominee.getPincode())));
                            } else {
                                tvNCommAddress.setText(Html.fromHtml(String.format(getString(R.string.PdfCommAdress), nominee.getAddress() + " , " + nominee.getAddress2() + " , " + nominee.getCountry() + " , " + nominee.getState() + " , " + nominee.getCity() + " , " + nominee.getPincode())));
                            }

                        }

                        // Flag 0 is Base64.DEFAULT. If the decoded bytes are not an image,
                        // decodeByteArray returns null and the barcode view is left empty.
                        byte[] decodedBytes = Base64.decode(poojaRes.getBarCode(), 0);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        ivBarcode.setImageBitmap(decodedByte);
                        tvInstructions.setText(R.string.Instructions);
                        // LinkMovementMethod makes links inside the HTML bullets clickable.
                        // Without it they would show but not respond to taps.
                        tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.udayasthamana_instructions_bullet))));
                        tvInstruc_bullet.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }

            }
        }
    }


    /**
     * Guarded so that a reply arriving when no loader is showing does not try to close it again.
     */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }

    /**
     * The isShown check stops a second request from opening a second dialog over the first.
     */
    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    /**
     * The snackbar is anchored on the view with id llWishList, which findViewById must find in
     * this activity's layout.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
