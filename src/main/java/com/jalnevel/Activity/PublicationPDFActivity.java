/*
 * Shows the receipt for a publication booking. onCreate binds the views, starts a Glide load for
 * the header image and, when the intent carries a PublicationTrans under "data", asks CommonBL for
 * the receipt summary using the stored user token, the cart id and the booking number. The answer
 * arrives later through the DataListener callback dataRetreived, which fills the labels, switches
 * to a subscription layout for publication group "3", lists the items through
 * PubReceiptListAdapter and decodes the barcode image. A ViewDialog loader is shown while the
 * request is pending and hidden as soon as any response comes back.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.PubReceiptListAdapter;
import com.jalnevel.Model.PubliDetailsPDF;
import com.jalnevel.Model.PublicationPDF;
import com.jalnevel.Model.PublicationTrans;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class PublicationPDFActivity extends Activity implements DataListener {

    private ImageView ivBack,ivBarcode;
    private TextView tvTitle,tvPubPdfText,tvTransactionId,tvReciept,tvDateOfBooking,tvBookingId,tvCategory;
    private RecyclerView rvItemsList;
    private SharedPreferenceClass sPref;
    private TextView tvInstructions,tvInstruc_bullet,tvEmailId,tvMobileNumber,tvSubTotal,tvShippingCharges,tvPackagingCharges,tvGrandAmount,tvAmtInWrds,tvShippingAddr;
    private TextView tvSubStartDate,tvSubEndDate,tvTransStatus;
    /**
     * Item-detail block and status row; only the group "3" branch toggles them, hiding the first
     * and showing the second.
     */
    private LinearLayout llItemDetails,llStatus;



    /**
     * Loading dialog used by showLoader and hideLoader; it is created before any request is made,
     * so both helpers can rely on it.
     */
    private ViewDialog viewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication_pdf);

        viewDialog = new ViewDialog(this);

        sPref = new SharedPreferenceClass(getApplicationContext());
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        rvItemsList=(RecyclerView)findViewById(R.id.rvItemsList);
        tvReciept=(TextView) findViewById(R.id.tvReciept);
        ivBarcode= (ImageView)findViewById(R.id.ivBarcode);
        tvTransactionId=(TextView) findViewById(R.id.tvTransactionId);
        tvDateOfBooking=(TextView) findViewById(R.id.tvDateOfBooking);
        tvBookingId=(TextView)findViewById(R.id.tvBookingId);
        tvCategory=(TextView)findViewById(R.id.tvCategory);
        tvInstructions = (TextView) findViewById(R.id.tvInstructions);
        tvInstruc_bullet = (TextView) findViewById(R.id.tvInstruc_bullet);
        tvEmailId = (TextView) findViewById(R.id.tvEmailId);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        tvPubPdfText = (TextView) findViewById(R.id.tvPubPdfText);
        tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
        tvShippingCharges = (TextView) findViewById(R.id.tvShippingCharges);
        tvPackagingCharges = (TextView) findViewById(R.id.tvPackagingCharges);
        tvGrandAmount = (TextView) findViewById(R.id.tvGrandAmount);
        tvAmtInWrds = (TextView) findViewById(R.id.tvAmtInWrds);
        tvShippingAddr = (TextView) findViewById(R.id.tvShippingAddr);
        tvSubStartDate = (TextView) findViewById(R.id.tvSubStartDate);
        tvSubEndDate = (TextView) findViewById(R.id.tvSubEndDate);
        llItemDetails = (LinearLayout) findViewById(R.id.llItemDetails);
        llStatus = (LinearLayout) findViewById(R.id.llStatus);
        tvTransStatus=(TextView) findViewById(R.id.tvTransStatus);

        tvTitle.setText(R.string.Receipt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The placeholder logo shows until the remote receipt image arrives, centerInside keeps
        // the image uncropped, and thumbnail(0.5f) first shows a half-size version of the same
        // image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.app_logo_header);
        requestOptions.centerInside();
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(ServiceURLs.HOST_URL_IP_Web +"assets/images/receipt.jpg")
                .thumbnail(0.5f)
                .into((ImageView) findViewById(R.id.ivLogo));

        // With no "data" extra, or a null one, no request is made and no loader appears, so the
        // screen keeps its layout defaults.
        if(getIntent().hasExtra("data")){
            PublicationTrans publicationTrans = (PublicationTrans)getIntent().getSerializableExtra("data");
            if(publicationTrans != null){
                callPublicationPDF(publicationTrans.getBookingNo(),publicationTrans.getCartId());
            }
        }
    }

    /**
     * The first argument is the booking number, named broamount here; CommonBL receives token,
     * cart id and booking number in that order.
     */
    private void callPublicationPDF(String broamount,String cartId) {
        // A true result is treated as the request having been sent, so the loader stays up until
        // dataRetreived runs; false shows the no-internet snackbar instead.
        boolean networkAvailable = new CommonBL(this,this).getPublicationPdfSummary(sPref.getUserToken(),cartId,broamount);
        if(networkAvailable) {
            showLoader();
        }else{
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden before any checks, so the loader also goes away for errors, other service methods
        // and missing data, all of which leave the screen unfilled.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_PublicationPDF && response.data != null && response.data instanceof PublicationPDF) {
            PublicationPDF publicationPDF = (PublicationPDF) response.data;
            if(publicationPDF != null){
                // Keeps the text before the first space, so a date followed by a time becomes just
                // the date; a value with no space is kept whole. A null booking date throws here.
                String date = publicationPDF.getDateOfBooking().split(" ")[0];
                // Rebuilds the amount before charges: grand total plus discount, minus packing and
                // shipping. Example: 500 + 40 - 20 - 60 gives 460.0, displayed as "460.0". Packing
                // and shipping go through Integer.parseInt, so they must be whole-number strings;
                // "20.5" or null throws NumberFormatException.
                double subtotal = Double.parseDouble(publicationPDF.getGrandTotal()) + Double.parseDouble(publicationPDF.getDiscountAmount()) - Integer.parseInt(publicationPDF.getPackingCharges()) - Integer.parseInt(publicationPDF.getShippingCharges());
                tvDateOfBooking.setText(date);

                tvEmailId.setText(publicationPDF.getEmailId());
                tvMobileNumber.setText(publicationPDF.getMobile_number());
                // Each server value is HTML-escaped before it fills the format's placeholders, so
                // characters such as < or & show as text instead of being read as markup by
                // Html.fromHtml.
                tvPubPdfText.setText(Html.fromHtml(String.format(getString(R.string.pubPdfText), escapeHtml(publicationPDF.getName()), escapeHtml(publicationPDF.getGrandTotal()),escapeHtml(publicationPDF.getAmountInWords()),escapeHtml(date))));
                // The subtotal is a formatted double with no markup characters, so it is inserted
                // unescaped.
                tvSubTotal.setText(Html.fromHtml(String.format(getString(R.string.pubSubTot), String.valueOf(subtotal))));
                tvPackagingCharges.setText(Html.fromHtml(String.format(getString(R.string.pubPackgChar), escapeHtml(publicationPDF.getPackingCharges()))));
                tvShippingCharges.setText(Html.fromHtml(String.format(getString(R.string.pubShpngChar), escapeHtml(publicationPDF.getShippingCharges()))));
                tvGrandAmount.setText(Html.fromHtml(String.format(getString(R.string.pubGrndTot), escapeHtml(publicationPDF.getGrandTotal()))));
                tvAmtInWrds.setText(Html.fromHtml(String.format(getString(R.string.pubAmtWrds), escapeHtml(publicationPDF.getAmountInWords()))));
                // An empty second address line is left out so the joined address has no empty ",,"
                // segment; getAddress_line2 must not return null or this check throws. Both
                // branches end the address with the mobile number.
                if(!publicationPDF.getAddress_line2().equalsIgnoreCase("")) {
                    tvShippingAddr.setText(Html.fromHtml(String.format(getString(R.string.pubSpngAddr), escapeHtml(publicationPDF.getAddress_line1() + "," + publicationPDF.getAddress_line2() + "," + publicationPDF.getCity() + "," + publicationPDF.getState() + "," + publicationPDF.getCountry() + "," + publicationPDF.getPincode() + "," + publicationPDF.getMobile_number()))));
                }else{
                    tvShippingAddr.setText(Html.fromHtml(String.format(getString(R.string.pubSpngAddr), escapeHtml(publicationPDF.getAddress_line1() + "," + publicationPDF.getCity() + "," + publicationPDF.getState() + "," + publicationPDF.getCountry() + "," + publicationPDF.getPincode() + "," + publicationPDF.getMobile_number()))));
                }

                tvTransactionId.setText(publicationPDF.getTransactionId());
                tvReciept.setText("Publications Receipt");
                tvCategory.setText(publicationPDF.getCategory());

                // group "3" is a magazine subscription
                if((publicationPDF.getPublicationGroupId()).equalsIgnoreCase("3")){
                    // Replaces the text set above with the magazine wording, taking the
                    // subscription type from the first detail item; this line and the two date
                    // lines below call get(0), so an empty detail list throws
                    // IndexOutOfBoundsException.
                    tvPubPdfText.setText(Html.fromHtml(String.format(getString(R.string.pubMagaPdfText), escapeHtml(publicationPDF.getName()),escapeHtml(publicationPDF.getGrandTotal()),escapeHtml(publicationPDF.getAmountInWords()),escapeHtml(date),escapeHtml(publicationPDF.getPubDetailsPDFArrayList().get(0).getSubscriptionTypeName()))));
                    // For subscriptions the item block and the subtotal, shipping and packing rows
                    // are hidden; the start and end dates and the status row are shown instead.
                    llItemDetails.setVisibility(View.GONE);
                    tvSubTotal.setVisibility(View.GONE);
                    tvShippingCharges.setVisibility(View.GONE);
                    tvPackagingCharges.setVisibility(View.GONE);
                    tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.pub_Mag_instruc_bullet))));
                    tvSubStartDate.setVisibility(View.VISIBLE);
                    tvSubEndDate.setVisibility(View.VISIBLE);
                    tvSubStartDate.setText(Html.fromHtml(String.format(getString(R.string.subStrtDate),  escapeHtml(publicationPDF.getPubDetailsPDFArrayList().get(0).getSubscriptionFromDate()))));
                    tvSubEndDate.setText(Html.fromHtml(String.format(getString(R.string.subEndDate),  escapeHtml(publicationPDF.getPubDetailsPDFArrayList().get(0).getSubscriptionToDate()))));
                    llStatus.setVisibility(View.VISIBLE);
                    tvTransStatus.setText(publicationPDF.getBookingStatus());
                }
                tvBookingId.setText(publicationPDF.getPublicationBookingId());

                rvItemsList.setLayoutManager(new LinearLayoutManager(this));
                ArrayList<PubliDetailsPDF> pubDetailsPDFArrayList=publicationPDF.getPubDetailsPDFArrayList();
                PubReceiptListAdapter pubReceiptListAdapter=new PubReceiptListAdapter(pubDetailsPDFArrayList,this);
                rvItemsList.setAdapter(pubReceiptListAdapter);


                // Base64.decode throws IllegalArgumentException on malformed text, and
                // decodeByteArray returns null when the bytes are not an image, which leaves the
                // barcode view empty.
                byte[] imageAsBytes = Base64.decode(publicationPDF.getBarcode(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                ivBarcode.setImageBitmap(decodedByte);
                tvInstructions.setText(R.string.Instructions);
                // Runs after the group "3" branch so the magazine bullet text set there is kept;
                // every other group gets the general bullet text.
                if(!(publicationPDF.getPublicationGroupId()).equalsIgnoreCase("3")){
                tvInstruc_bullet.setText(Html.fromHtml(String.format(getString(R.string.pub_instruc_bullet))));
                }

            }

        }
    }
    /**
     * String.valueOf turns null into the text "null" instead of throwing, and htmlEncode escapes
     * <, >, & and quote characters.
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * The isShown checks here and in showLoader keep repeated calls from stacking dialogs or
     * hiding one that is not showing.
     */
    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }

    private void showLoader() {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }

    private void showNoInternet() {
        // Short snackbar anchored to the view with id llWishList in this activity's layout.
        Snackbar.make(findViewById(R.id.llWishList), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
