/*
 * Runs the guest payment screen for anonymous hundi or pooja offerings: it loads the cart and the
 * list of active payment gateways, shows the charges, and passes the user on to the gateway web
 * page. onCreate starts two requests, and dataRetreived handles every reply by matching on
 * response.method. A cart reply goes through loadData and then formBankInput, which builds
 * bankInput; that object must exist before checkPgSelection can accept a Make Payment tap. The
 * token reply opens PaymentWebActivity for a result, and onActivityResult shows the outcome
 * dialog. A "finish_activity" broadcast closes this screen along with any other screen that
 * listens for it.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.DarshanDescAdapter;
import com.jalnevel.Adapter.PaymentGatewayAdapter;
import com.jalnevel.Adapter.PoojaDescAdapter;
import com.jalnevel.Model.BankInput;
import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.PaymentGateway;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.ServiceUtility;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentDescriptionGuestActivity extends Activity implements View.OnClickListener, DataListener {
    private TextView tvCartId, tvTotalAmount, tvWishList, tvReservationCharges, tvPaymentTermsndCondtion, tvShippingCharges, tvInternetCharges, tvGrandAmount, tvHint;
    private RecyclerView recycler_view, pg_recycler_view;
    private Button btnMakePayment, btnCancel;
    private CheckBox cbPaymentTerms;
    private ViewDialog viewDialog;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Outcome text built in onActivityResult and handed to showAlert.
     */
    private String paymentMsg;
    /**
     * Payment details for the current cart. It stays null until cart details arrive and
     * formBankInput runs. checkPgSelection and onActivityResult add to it later.
     */
    private BankInput bankInput;
    /**
     * Only one of this and poojaDescAdapter is created, chosen by the "id" intent extra. loadData
     * uses whichever one matches the list the server returned.
     */
    private DarshanDescAdapter adapter;
    private PaymentGatewayAdapter paymentGatewayAdapter;
    private PoojaDescAdapter poojaDescAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_desc_guest);

        viewDialog = new ViewDialog(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnMakePayment = (Button) findViewById(R.id.btnMakePayment);
        tvCartId = (TextView) findViewById(R.id.tvCartId);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvTitle.setText(R.string.PaymentDescription);
        tvWishList = (TextView) findViewById(R.id.tvWishList);
        tvShippingCharges = (TextView) findViewById(R.id.tvShippingCharges);
        tvReservationCharges=(TextView)findViewById(R.id.tvReservationCharges);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        pg_recycler_view = (RecyclerView) findViewById(R.id.pg_recycler_view);
        cbPaymentTerms = (CheckBox) findViewById(R.id.cbPaymentTerms);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvInternetCharges = (TextView) findViewById(R.id.tvInternetCharges);
        tvGrandAmount = (TextView) findViewById(R.id.tvGrandAmount);
        tvHint = (TextView) findViewById(R.id.tvHint);
        tvPaymentTermsndCondtion = (TextView) findViewById(R.id.tvPaymentTermsndCondtion);
        ivBack.setOnClickListener(this);
        btnMakePayment.setOnClickListener(this);
        // Stays disabled until the terms checkbox is ticked, so a payment cannot start without it;
        // see the cbPaymentTerms case in onClick.
        btnMakePayment.setEnabled(false);
        btnCancel.setOnClickListener(this);
        tvInternetCharges.setVisibility(View.GONE);
        tvPaymentTermsndCondtion.setOnClickListener(this);
        cbPaymentTerms.setOnClickListener(this);
        tvPaymentTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.paymentTermsAndCondition))));
        tvWishList.setVisibility(View.INVISIBLE);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.zero_dp);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        pg_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        pg_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        // Starts with no items and is filled when the Ws_ActivePgList reply reaches dataRetreived.
        paymentGatewayAdapter = new PaymentGatewayAdapter(null, this);
        pg_recycler_view.setAdapter(paymentGatewayAdapter);
        // Runs before the cart request, so both requests are in flight together and either reply
        // may come back first.
        callActivePgList();

        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        if (getIntent().hasExtra("data")) {
            String data = (String) getIntent().getSerializableExtra("data");
            // The "id" extra picks the flow: Ahassu uses the pooja adapter and request, HundiGuest
            // uses the darshan adapter and hundi request. Any other id sets no adapter and loads
            // no cart, so Make Payment can never pass checkPgSelection.
            if (getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_Ahassu)) {
                poojaDescAdapter = new PoojaDescAdapter(null, this);
                recycler_view.setAdapter(poojaDescAdapter);
                callGetAnonymousPoojaUserDetails(data);
            }
            else if (getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_HundiGuest)) {
                adapter = new DarshanDescAdapter(null, this);
                recycler_view.setAdapter(adapter);
                callGetAnonymousUserDetails(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Closes this screen when the "finish_activity" broadcast arrives. That broadcast is sent here
     * on session expiry and from the outcome dialog, so one send closes every listening screen,
     * this one included.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }

        }
    };

    /**
     * Called only from dataRetreived with a cart-details reply. A null cart leaves the screen
     * unchanged and bankInput null.
     */
    private void loadData(CartDetails cartDetails) {
        if (cartDetails != null) {
            btnMakePayment.setText(R.string.makePayment);
            tvHint.setText(R.string.paymentMeans);
            tvHint.setOnClickListener(null);
            tvTotalAmount.setVisibility(View.GONE);
            tvTotalAmount.setText(getString(R.string.TotalAmountDesc) + " " + cartDetails.getCartTotalAmount());
            // The cart id is placed into the HTML-formatted offeringId string, so markup in that
            // resource is rendered.
            tvCartId.setText(Html.fromHtml("" + String.format(getString(R.string.offeringId), cartDetails.getCartId())));

            // Round-tripping through Integer.parseInt normalises the text, so "020" shows as "20".
            // A non-integer value such as "20.5" throws NumberFormatException.
            String postalCharge = String.valueOf(Integer.parseInt(cartDetails.getTotalPostalCharge()));
            tvShippingCharges.setVisibility(View.GONE);
            tvShippingCharges.setText(getString(R.string.ShippingCharge) + " " + postalCharge);

            // An exact text test against "0". A value like "00" still passes the test and is shown
            // after parsing as "0".
            if(!cartDetails.getTotalReservtionCharges().equalsIgnoreCase("0")) {
                String resvCharge = String.valueOf(Integer.parseInt(cartDetails.getTotalReservtionCharges()));
                tvReservationCharges.setVisibility(View.VISIBLE);
                tvReservationCharges.setText(getString(R.string.ReservationCharge) + " " + resvCharge);
            }
            tvInternetCharges.setText(getString(R.string.INRCharges) + " " + cartDetails.getTotalInternetCharges());

            // Only the cart amount may have decimals; the other three charges must parse as
            // integers. For example, "100.5" + "10" + "20" + "0" gives 130.5. formBankInput
            // repeats this same sum for the amount it sends.
            BigDecimal total = BigDecimal.valueOf(Double.valueOf(cartDetails.getCartTotalAmount()) + Integer.parseInt(cartDetails.getTotalInternetCharges()) + Integer.parseInt(cartDetails.getTotalPostalCharge())+Integer.parseInt(cartDetails.getTotalReservtionCharges()));
            tvGrandAmount.setText(getString(R.string.TotalAmountDesc) + " " + StringUtils.checkIntDouble("" + total));

            // When both lists are filled, hundis win and the pooja list is ignored.
            if (cartDetails.getHundis() != null && cartDetails.getHundis().size() > 0) {
                adapter.updatelist(cartDetails.getHundis());
            }
            else if (cartDetails.getPoojas() != null && cartDetails.getPoojas().size() > 0) {
                poojaDescAdapter.updatelist(cartDetails.getPoojas());
            }
            // Runs last so that bankInput is built only after the cart has been shown.
            formBankInput(cartDetails);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivBack:
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnMakePayment:

                // checkPgSelection runs first and writes the gateway settings into bankInput. If
                // it returns false, the && stops before bankInput.getPgId() is called on a null
                // bankInput. Only gateway "1" leads on to a token request; a selected gateway "2"
                // does nothing here.
                if (checkPgSelection() && bankInput.getPgId().equalsIgnoreCase("1")) {
                    if (getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_HundiGuest)) {
                        callGetAnonymousRSAToken(bankInput);
                    }else if(getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_Ahassu)){
                        callGetAnonymousAhassuRSAToken(bankInput);
                    }
                }
                break;
            case R.id.tvHint:
            case R.id.tvPaymentTermsndCondtion:
                Intent intentTerms = new Intent(this, TermsConditionActivity.class);
                startActivity(intentTerms);
                break;

            case R.id.cbPaymentTerms:
                // Keeps the button state in step with the checkbox on every tap.
                if (cbPaymentTerms.isChecked()) {
                    btnMakePayment.setEnabled(true);
                } else {
                    btnMakePayment.setEnabled(false);
                }
                break;
        }
    }

    //region Network
    private void callActivePgList() {
        // Each request method follows the same pattern: a true return from CommonBL means the call
        // was sent, so the loader is shown; false shows the no-internet snackbar. Replies come
        // back through dataRetreived, because this activity is passed in as the DataListener.
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getActivePgList(null)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callGetAnonymousUserDetails(String data) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAnonymousUserDetails(data)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    private void callGetAnonymousPoojaUserDetails(String data) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAnonymousPoojaUserDetails(data)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }


    private void callGetAnonymousRSAToken(BankInput input) {
        CommonBL commonBL = new CommonBL(this, this);
        // Sends the cart id and the scheme code that checkPgSelection set for gateway "1".
        if (commonBL.getAnonymousRSAToken(input.getCartId(),input.getSchemeCode())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    private void callGetAnonymousAhassuRSAToken(BankInput input) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAnonymousAhassuRSAToken(input.getCartId(),input.getSchemeCode())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    //endregion

    //region DataListener Callback
    @Override
    public void dataRetreived(Response response) {
        // Every request showed the loader, so each reply hides it before any branching.
        hideLoader();
        // When the session has expired, the broadcast closes every listening screen, including
        // this one, and the user is sent to LoginActivity. No branch below runs in that case.
        if (Constants.isSessionExpired && !isFinishing()) {
            sendBroadcast(new Intent("finish_activity"));
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (response != null && !response.isError && response.method == ServiceMethods.Ws_ActivePgList) {
                // An empty gateway list is shown as a failed transaction, because no payment could
                // be made without one.
                if (response.data != null && response.data instanceof ArrayList<?>) {
                    ArrayList<PaymentGateway> pgs = (ArrayList<PaymentGateway>) response.data;
                    if (pgs != null && pgs.size() > 0) {
                        paymentGatewayAdapter.updatelist(pgs);
                    } else {
                        showAlert(getString(R.string.transactionFailled), false);
                    }
                }
            } else if (response != null && !response.isError && (response.method == ServiceMethods.WS_GetAnonymousUserDetails || response.method == ServiceMethods.WS_GetAnonymousPoojaUserDetails)) {
                if (response.data != null && response.data instanceof CartDetails) {
                    CartDetails cartDetails = (CartDetails) response.data;
                    loadData(cartDetails);
                }
            }
            else if (response != null && !response.isError && (response.method == ServiceMethods.WS_GetAnonymousRSAToken||response.method == ServiceMethods.WS_GetAnonymousAhassuRSAToken)) {
                if (response.data != null && response.data instanceof String) {
                    String rsa_token = (String) response.data;
                    // An empty token does not open the gateway; the user sees a retry message
                    // instead.
                    if (rsa_token != null && !rsa_token.equals("")) {
                        // The server reports failures inside the token text
                        if (rsa_token.contains("!ERROR!")) {
                            showAlertAmountMisMatch(rsa_token);
                        }
                        else {
                            // Amount and order id come from bankInput, so this relies on
                            // formBankInput having run. The redirect and cancel addresses depend
                            // on the same "id" extra that chose the flow in onCreate.
                            Intent intent = new Intent(this, PaymentWebActivity.class);
                            intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim());
                            intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim());
                            intent.putExtra("order_id", ServiceUtility.chkNull(bankInput.getCartId()).toString().trim());
                            intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
                            intent.putExtra("amount", ServiceUtility.chkNull(bankInput.getAmount()).toString().trim());
                            if (getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_HundiGuest)) {
                                intent.putExtra("redirect_url", ServiceUtility.chkNull("https://temple.example/mob/v1/eAnonymousHundi/getHundiPaymentResponseForMobile").toString().trim());
                                intent.putExtra("cancel_url", ServiceUtility.chkNull("https://temple.example/mob/v1/eAnonymousHundi/getHundiPaymentResponseForMobile").toString().trim());
                            }
                            else if(getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_Ahassu)){
                                intent.putExtra("redirect_url", ServiceUtility.chkNull("https://temple.example/api/v1/eAnonymousPooja/getAnonPaymentResponseForMobile").toString().trim());
                                intent.putExtra("cancel_url", ServiceUtility.chkNull("https://temple.example/api/v1/eAnonymousPooja/getAnonPaymentResponseForMobile").toString().trim());
                            }
                            intent.putExtra("rsa_key", rsa_token);
                            // The gateway reports back through onActivityResult, using the
                            // Constants.PGRequestCode request code.
                            startActivityForResult(intent, Constants.PGRequestCode);
                        }
                    } else {
                        showAlertAmountMisMatch("Please try after sometime.");
                    }
                }
            }
        }
    }

    //region Loader
    private void showLoader() {
        if (viewDialog != null) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader() {
        if (viewDialog != null) {
            viewDialog.hideDialog();
        }
    }
    //endregion

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancel records the cancellation text, status and flag on bankInput before showing the
        // failure dialog. A failure only shows the dialog. Any other result code shows nothing.
        if (requestCode == Constants.PGRequestCode) {
            if (resultCode == Constants.PGCanceledCode) {
                bankInput.setPgRes("Payment cancelled by user");
                bankInput.setPgStatus("0399");
                bankInput.setResponseFlag("B2B");
                paymentMsg = getString(R.string.transactionFailled);
                showAlert(paymentMsg, false);
            } else if (resultCode == Constants.PGFailledCode) {
                paymentMsg = getString(R.string.transactionFailled);
                showAlert(paymentMsg, false);
            } else if (resultCode == Constants.PGSuccessCode) {
                // Success passes true, so the dialog's button also opens the receipt.
                paymentMsg = "Transaction ID: " + bankInput.getCartId() + "\n Your transaction is successful, Acknowledgement receipt can be downloaded from transaction history.";
                showAlert(paymentMsg, true);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out, and that button always
     * closes this screen. When showHundiReceipt is true it also opens ReceiptWebActivity, with the
     * booking-id key name and receipt link chosen by the "id" extra and the cart id as "id".
     */
    private void showAlert(String message, boolean showHundiReceipt) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);

        final TextView tvMess = view.findViewById(R.id.tvMess);
        final TextView tvHeading = view.findViewById(R.id.tvHeading);
        final Button btnLeave = view.findViewById(R.id.tvLeave);

        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvMess.setText(message);
        tvHeading.setText("Booking Confirmation");

        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the other screens that listen for "finish_activity" before this one
                // finishes itself.
                Intent intent = new Intent("finish_activity");
                sendBroadcast(intent);
                PaymentDescriptionGuestActivity.this.finish();
                if (showHundiReceipt) {
                    Intent intentreceipt = new Intent(PaymentDescriptionGuestActivity.this, ReceiptWebActivity.class);
                    if (getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_HundiGuest)) {
                        intentreceipt.putExtra("data","anonBookingId");
                        intentreceipt.putExtra("link","https://temple.example/#/guestHundiReceipt");
                    }
                    else if(getIntent().getStringExtra("id").equalsIgnoreCase(Constants.serviceTypeId_Ahassu)){
                        intentreceipt.putExtra("data","anonPoojaBookingId");
                        intentreceipt.putExtra("link","https://temple.example/#/anonyAhassuReceipt");
                    }
                    intentreceipt.putExtra("id",bankInput.getCartId());
                    startActivity(intentreceipt);
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Used for token errors. The dialog cannot be cancelled, and its empty OK handler only lets
     * the button's default dismiss close it, so the screen stays open and the user can try again.
     */
    private void showAlertAmountMisMatch(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llPaymentDesc), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Called once for each cart-details reply, and replaces bankInput each time. Any gateway
     * settings from an earlier checkPgSelection are lost, and the next Make Payment tap writes
     * them again.
     */
    private void formBankInput(CartDetails cartDetails) {
        bankInput = new BankInput();
        BigDecimal total = BigDecimal.valueOf(Double.valueOf(cartDetails.getCartTotalAmount()) + Integer.parseInt(cartDetails.getTotalInternetCharges()) + Integer.parseInt(cartDetails.getTotalPostalCharge())+Integer.parseInt(cartDetails.getTotalReservtionCharges()));
        // BigDecimal.valueOf(double) uses Double.toString, so a whole sum such as 130 becomes
        // "130.0". That exact text is what the gateway receives as the amount.
        String amount = String.valueOf(total);
        bankInput.setAmount(amount);
        bankInput.setCartId(cartDetails.getCartId());
        // At this point only amount and cart id are set on the new BankInput; scheme and merchant
        // codes are set later by checkPgSelection.
        bankInput.setPgReq(getPGRequestBody(bankInput, cartDetails.getUserEmail(), cartDetails.getUserMobile(), cartDetails.getUserName()));
        // Stores the update day as day-month-year, with two-digit day and month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        bankInput.setInputUpdatedTime(simpleDateFormat.format(date));
    }

    // Builds the pipe-separated request string for the payment gateway
    private String getPGRequestBody(BankInput bankInput, String email, String mobile, String name) {
        // The card branch adds an extra "undefined" field before the holder name, so the request
        // has one more pipe field than in the net-banking case.
        String cardBankCode;
        if (bankInput.isNetBanking()) {
            cardBankCode = bankInput.getBankCode();
        } else {
            cardBankCode = "undefined|" + bankInput.getCardHolderName();
        }
        return "T" + "|" +
                bankInput.getMerchantCode() + "| " +
                "CART" + bankInput.getCartId() + "|" +
                "NA" + "|" +
                bankInput.getAmount() + "|" +
                "INR" + "| |" +
                "NA" + "||" +
                "NA" + "|" +
                bankInput.getSchemeCode() + "_" + bankInput.getAmount()
                + "_0.0" + "|" +
                new Date() + "|" +
                email + "|" +
                mobile + "| |" +
                cardBankCode + "|" +
                "NA" + "| |" +
                name + "| | | | | |" +
                "null" + "|"
                + "null" + "|"
                + "null";
    }

    /**
     * Returns true whenever any gateway is selected, even when its id is neither "1" nor "2".
     * Returns false while bankInput does not exist yet, since the settings are written into it.
     */
    private boolean checkPgSelection() {
        // bankInput is non-null only after a cart reply, so a tap before the cart loads returns
        // false and starts nothing.
        if (bankInput != null && paymentGatewayAdapter != null && paymentGatewayAdapter.getSelPg() != null) {
            PaymentGateway paymentGateway = paymentGatewayAdapter.getSelPg();
            if (paymentGateway.getPgId().equalsIgnoreCase("1")) {
                bankInput.setSchemeCode("YOUR_ACCESS_CODE");
                bankInput.setPgId("1");
                bankInput.setPgType("CART");
            } else if (paymentGateway.getPgId().equalsIgnoreCase("2")) {
                bankInput.setMerchantCode("YOUR_MERCHANT_CODE");
                bankInput.setSchemeCode("FIRST");
                bankInput.setMerchantPublicKey("YOUR_MERCHANT_PUBLIC_KEY");
                bankInput.setPgId("2");
                bankInput.setPgType("CART");
            }
            return true;
        } else {
            return false;
        }
    }
}
