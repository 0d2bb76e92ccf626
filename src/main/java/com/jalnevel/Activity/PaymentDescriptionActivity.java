/*
 * Shows a checkout summary for a cart passed in the intent, lets the user pick a payment gateway
 * and accept the terms, then drives a chain of server calls through CommonBL whose answers all
 * return to dataRetreived. Pressing pay first refreshes the cart, then validates it, then either
 * confirms a zero-cost darshan booking or starts one of two gateways. Gateway "1" fetches an RSA
 * key and opens PaymentWebActivity. Gateway "2" registers a transaction and opens the Paynimo
 * payment screen, whose result is saved back to the server from onActivityResult. The fields
 * cartDetails and bankInput carry state between these asynchronous steps, and a final confirmation
 * dialog sends feedback before moving on to transaction history.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.AccommDescAdapter;
import com.jalnevel.Adapter.DarshanDescAdapter;
import com.jalnevel.Adapter.MembershipDescAdapter;
import com.jalnevel.Adapter.PaymentGatewayAdapter;
import com.jalnevel.Adapter.PoojaDescAdapter;
import com.jalnevel.Adapter.PrasadamDescAdapter;
import com.jalnevel.Adapter.PubDescAdapter;
import com.jalnevel.Model.BankInput;
import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.PaymentGateway;
import com.jalnevel.Model.ValidateItem;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.LogUtils;
import com.jalnevel.utilities.ServiceUtility;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the click listener for its own views and the DataListener that CommonBL calls back
 * with every server response, so each request started here is answered in dataRetreived.
 */
public class PaymentDescriptionActivity extends Activity implements View.OnClickListener, DataListener {
    private TextView tvTitle, tvTotalAmount, tvInternetCharges, tvGrandAmount, tvCartId, tvHint, tvPaymentTermsndCondtion, tvWishList, tvShippingCharges, tvReservationCharges;
    private CheckBox cbPaymentTerms;
    private Button btnMakePayment, btnCancel;
    private ImageView ivBack;
    private ViewDialog viewDialog;
    /**
     * One list per booking category plus the gateway list. Each sits inside a matching
     * LinearLayout section that loadData shows only when that category has items.
     */
    private RecyclerView darshan_recycler_view, aarti_recycler_view, books_recycler_view, pooja_recycler_view, prasadam_recycler_view, accomm_recycler_view, donation_recycler_view, membership_recycler_view, hundi_recycler_view, pg_recycler_view;
    private RecyclerView marriage_recycler_view, annaprasam_recycler_view, vilakkuSeva_recycler_view, krishnanattam_recycler_view;
    private DarshanDescAdapter darshanDescAdapter, aartiDescAdapter, donationDescAdapter, hundiDescAdapter, marriageDescAdapter, annaprasamDescAdapter, vilakkuSevaDescAdapter, krishnanattamDescAdapter;
    private PubDescAdapter pubDescAdapter;
    private PrasadamDescAdapter prasadamDescAdapter;
    private AccommDescAdapter accommDescAdapter;
    private MembershipDescAdapter membershipDescAdapter;
    private PaymentGatewayAdapter paymentGatewayAdapter;
    private PoojaDescAdapter poojaDescAdapter;
    private SharedPreferenceClass sPref;
    /**
     * Set from the "data" intent extra, and replaced whenever a cart refresh returns a different
     * cart id or total. It stays null if the extra is missing, and most handlers check for that
     * before use.
     */
    private CartDetails cartDetails;
    /**
     * Section containers that wrap the recycler views. Their visibility, not the adapters, decides
     * which categories appear on screen.
     */
    private LinearLayout llDarshanData, llAarti, llBooks, llPooja, llPrasadam, llAccomm, lldonation, llMemberShip, llHundi, llPg, llPaymentTerms, llMarriage, llAnnaprasam, llVilakkuSeva, llKrishnanattam;
    /**
     * Rebuilt by formBankInput after each successful validation. Later callbacks (RSA key,
     * transaction creation, gateway results, free confirmation) all read the cart id, gateway id
     * and amount from this one instance.
     */
    private BankInput bankInput;
    /**
     * paymentMsg is the text shown in the final confirmation dialog. amount_original and
     * offerId_original are recorded just before the Paynimo screen opens, and its result is
     * checked against them.
     */
    private String paymentMsg, amount_original, offerId_original;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_desc);
        sPref = new SharedPreferenceClass(getApplicationContext());
        // Loader dialog shown while a request is in flight. Each call helper shows it, and
        // dataRetreived hides it first thing for every response.
        viewDialog = new ViewDialog(this);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnMakePayment = findViewById(R.id.btnMakePayment);
        tvCartId = findViewById(R.id.tvCartId);
        btnCancel = findViewById(R.id.btnCancel);
        tvTitle.setText(R.string.PaymentDescription);
        tvWishList = findViewById(R.id.tvWishList);
        tvShippingCharges = findViewById(R.id.tvShippingCharges);
        tvReservationCharges = findViewById(R.id.tvReservationCharges);
        //RecyclerView
        darshan_recycler_view = findViewById(R.id.darshan_recycler_view);
        aarti_recycler_view = findViewById(R.id.aarti_recycler_view);
        books_recycler_view = findViewById(R.id.books_recycler_view);
        pooja_recycler_view = findViewById(R.id.pooja_recycler_view);
        prasadam_recycler_view = findViewById(R.id.prasadam_recycler_view);
        accomm_recycler_view = findViewById(R.id.accomm_recycler_view);
        donation_recycler_view = findViewById(R.id.donation_recycler_view);
        membership_recycler_view = findViewById(R.id.membership_recycler_view);
        hundi_recycler_view = findViewById(R.id.hundi_recycler_view);
        pg_recycler_view = findViewById(R.id.pg_recycler_view);
        marriage_recycler_view = findViewById(R.id.marriage_recycler_view);
        annaprasam_recycler_view = findViewById(R.id.annaprasam_recycler_view);
        vilakkuSeva_recycler_view = findViewById(R.id.vilakkuSeva_recycler_view);
        krishnanattam_recycler_view = findViewById(R.id.krishnanattam_recycler_view);
        llAarti = findViewById(R.id.llAarti);
        llDarshanData = findViewById(R.id.llDarshanData);
        llBooks = findViewById(R.id.llBooks);
        llPooja = findViewById(R.id.llPooja);
        llPrasadam = findViewById(R.id.llPrasadam);
        llAccomm = findViewById(R.id.llAccomm);
        lldonation = findViewById(R.id.lldonation);
        llMemberShip = findViewById(R.id.llMemberShip);
        llHundi = findViewById(R.id.llHundi);
        llMarriage = findViewById(R.id.llMarriage);
        llAnnaprasam = findViewById(R.id.llAnnaprasam);
        llVilakkuSeva = findViewById(R.id.llVilakkuSeva);
        llKrishnanattam = findViewById(R.id.llKrishnanattam);
        llPg = findViewById(R.id.llPg);
        llPaymentTerms = findViewById(R.id.llPaymentTerms);
        cbPaymentTerms = findViewById(R.id.cbPaymentTerms);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvInternetCharges = findViewById(R.id.tvInternetCharges);
        tvGrandAmount = findViewById(R.id.tvGrandAmount);
        tvHint = findViewById(R.id.tvHint);
        tvPaymentTermsndCondtion = findViewById(R.id.tvPaymentTermsndCondtion);
        //Listener
        ivBack.setOnClickListener(this);
        btnMakePayment.setOnClickListener(this);
        // Payment stays disabled until the terms checkbox is ticked; the checkbox branch of
        // onClick toggles it.
        btnMakePayment.setEnabled(false);
        btnCancel.setOnClickListener(this);
        // The internet-charge line is filled in by loadData but kept hidden; the charge is still
        // added into the grand total.
        tvInternetCharges.setVisibility(View.GONE);
        tvPaymentTermsndCondtion.setOnClickListener(this);
        cbPaymentTerms.setOnClickListener(this);
        // The terms string resource is passed through String.format with no arguments and rendered
        // as HTML, so any markup in the resource shows as styled text.
        tvPaymentTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.paymentTermsAndCondition))));
        tvWishList.setVisibility(View.VISIBLE);
        // For a logged-in user this closes the screen and returns to the previous one. Otherwise
        // it opens the login screen and leaves this screen on the back stack.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogged = sPref.getLogin();
                if (isLogged) {
                    finish();
                } else {
                    //open Login screen here.
                    startActivity(new Intent(PaymentDescriptionActivity.this, LoginActivity.class));
                }
            }
        });

        //Darshan Recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // A single spacing value, read from the zero_dp dimension, is shared by the item
        // decoration of every list below.
        int spacing = getResources().getDimensionPixelSize(R.dimen.zero_dp);
        darshan_recycler_view.setLayoutManager(layoutManager);
        darshan_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        // Every adapter starts with a null list and is filled later through updatelist in
        // loadData, so the lists stay empty until a cart is loaded.
        darshanDescAdapter = new DarshanDescAdapter(null, this);
        darshan_recycler_view.setAdapter(darshanDescAdapter);

        //Aarti Recycler
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
        aarti_recycler_view.setLayoutManager(layoutManager1);
        aarti_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        // The same DarshanDescAdapter class also renders aarti, donation, hundi, marriage,
        // annaprasam, vilakku seva and krishnanattam items, each with its own instance.
        aartiDescAdapter = new DarshanDescAdapter(null, this);
        aarti_recycler_view.setAdapter(aartiDescAdapter);

        //PUB Recycler
        LinearLayoutManager layoutManagerPUB = new LinearLayoutManager(getApplicationContext());
        books_recycler_view.setLayoutManager(layoutManagerPUB);
        books_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        pubDescAdapter = new PubDescAdapter(null, this);
        books_recycler_view.setAdapter(pubDescAdapter);

        //Pooja Recycler
        LinearLayoutManager layoutManagerPooja = new LinearLayoutManager(getApplicationContext());
        pooja_recycler_view.setLayoutManager(layoutManagerPooja);
        pooja_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        poojaDescAdapter = new PoojaDescAdapter(null, this);
        pooja_recycler_view.setAdapter(poojaDescAdapter);

        //Accommodation Recycler
        LinearLayoutManager layoutManagerAccomm = new LinearLayoutManager(getApplicationContext());
        accomm_recycler_view.setLayoutManager(layoutManagerAccomm);
        accomm_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        accommDescAdapter = new AccommDescAdapter(null, this);
        accomm_recycler_view.setAdapter(accommDescAdapter);

        //Donation Recycler
        LinearLayoutManager layoutManagerDonation = new LinearLayoutManager(getApplicationContext());
        donation_recycler_view.setLayoutManager(layoutManagerDonation);
        donation_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        donationDescAdapter = new DarshanDescAdapter(null, this);
        donation_recycler_view.setAdapter(donationDescAdapter);

        //MemberShip Recycler
        LinearLayoutManager layoutManagerMemberShip = new LinearLayoutManager(getApplicationContext());
        membership_recycler_view.setLayoutManager(layoutManagerMemberShip);
        membership_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        membershipDescAdapter = new MembershipDescAdapter(null, this);
        membership_recycler_view.setAdapter(membershipDescAdapter);

        //Hundi Recycler
        LinearLayoutManager layoutManagerHundi = new LinearLayoutManager(getApplicationContext());
        hundi_recycler_view.setLayoutManager(layoutManagerHundi);
        hundi_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        hundiDescAdapter = new DarshanDescAdapter(null, this);
        hundi_recycler_view.setAdapter(hundiDescAdapter);

        //Prasadam Recycler
        LinearLayoutManager layoutManagerPrasadam = new LinearLayoutManager(getApplicationContext());
        prasadam_recycler_view.setLayoutManager(layoutManagerPrasadam);
        prasadam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        prasadamDescAdapter = new PrasadamDescAdapter(null, this);
        prasadam_recycler_view.setAdapter(prasadamDescAdapter);

        //Marriage Recycler
        LinearLayoutManager layoutManagerMarriage = new LinearLayoutManager(getApplicationContext());
        marriage_recycler_view.setLayoutManager(layoutManagerMarriage);
        marriage_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        marriageDescAdapter = new DarshanDescAdapter(null, this);
        marriage_recycler_view.setAdapter(marriageDescAdapter);

        //Annaprasem Recycler
        LinearLayoutManager layoutManagerAnnaprasam = new LinearLayoutManager(getApplicationContext());
        annaprasam_recycler_view.setLayoutManager(layoutManagerAnnaprasam);
        annaprasam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        annaprasamDescAdapter = new DarshanDescAdapter(null, this);
        annaprasam_recycler_view.setAdapter(annaprasamDescAdapter);

        //VilakkuSeva Recycler
        LinearLayoutManager layoutManagerVilakkuSeva = new LinearLayoutManager(getApplicationContext());
        vilakkuSeva_recycler_view.setLayoutManager(layoutManagerVilakkuSeva);
        vilakkuSeva_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        vilakkuSevaDescAdapter = new DarshanDescAdapter(null, this);
        vilakkuSeva_recycler_view.setAdapter(vilakkuSevaDescAdapter);

        //Krishnanattam Recycler
        LinearLayoutManager layoutManagerKrishnanattam = new LinearLayoutManager(getApplicationContext());
        krishnanattam_recycler_view.setLayoutManager(layoutManagerKrishnanattam);
        krishnanattam_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        krishnanattamDescAdapter = new DarshanDescAdapter(null, this);
        krishnanattam_recycler_view.setAdapter(krishnanattamDescAdapter);

        //PG Recycler
        LinearLayoutManager layoutManagerPG = new LinearLayoutManager(getApplicationContext());
        pg_recycler_view.setLayoutManager(layoutManagerPG);
        pg_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacing));
        // Besides listing gateways, this adapter holds the user's selection, which formBankInput
        // reads through getSelPg to choose the gateway path.
        paymentGatewayAdapter = new PaymentGatewayAdapter(null, this);
        pg_recycler_view.setAdapter(paymentGatewayAdapter);

        // The gateway list is requested before the cart is shown. It arrives later as a
        // Ws_ActivePgList response, independent of the cart data loaded below.
        callActivePgList();
        // Lets other screens close this one by broadcasting "finish_activity". This screen sends
        // the same broadcast on session expiry and before opening transaction history.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        // Without the "data" extra nothing is rendered and cartDetails stays null. A later cart
        // refresh then falls into the branch that adopts the server's cart.
        if (getIntent().hasExtra("data")) {
            cartDetails = (CartDetails) getIntent().getSerializableExtra("data");
            loadData();
        }
    }

    /**
     * Receives the app-wide "finish_activity" broadcast and closes this screen. Registered in
     * onCreate and paired with unregisterReceiver in onDestroy.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent1) {
            String action = intent1.getAction();
            // The filter registers only this action, so the check simply re-confirms it before
            // finishing.
            if (action.equals("finish_activity")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Must match the registerReceiver call in onCreate. Leaving the receiver registered would
        // leak this activity through the system's receiver list.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Renders cartDetails into the summary. It runs on first load and again when a refreshed cart
     * arrives, so it first resets the button, hint and gateway section to the paid-payment state
     * and hides several sections before re-evaluating them.
     */
    private void loadData() {
        if (cartDetails != null) {
            llDarshanData.setVisibility(View.GONE);
            llAarti.setVisibility(View.GONE);
            lldonation.setVisibility(View.GONE);
            llMarriage.setVisibility(View.GONE);
            llAnnaprasam.setVisibility(View.GONE);
            llVilakkuSeva.setVisibility(View.GONE);
            llKrishnanattam.setVisibility(View.GONE);
            btnMakePayment.setText(R.string.makePayment);
            tvHint.setText(R.string.paymentMeans);
            tvHint.setOnClickListener(null);
            llPg.setVisibility(View.VISIBLE);
            tvTotalAmount.setVisibility(View.GONE);
            // Built even though the line is hidden. The visible total is tvGrandAmount, which also
            // includes all extra charges.
            tvTotalAmount.setText(getString(R.string.TotalAmountDesc) + " " + cartDetails.getCartTotalAmount());
            tvCartId.setText(Html.fromHtml(String.format(getString(R.string.cartId), cartDetails.getCartId())));
            // Charge fields must be plain integer strings. A value such as "20.0" makes
            // Integer.parseInt throw NumberFormatException and stops loadData.
            String shippingCharges = String.valueOf(Integer.parseInt(cartDetails.getTotalPostalCharge()));
            tvShippingCharges.setVisibility(View.GONE);
            tvShippingCharges.setText(getString(R.string.ShippingCharge) + " " + shippingCharges);
            // The reservation line appears only when the charge is not the literal "0"; otherwise
            // it keeps its earlier visibility.
            if (!cartDetails.getTotalReservtionCharges().equalsIgnoreCase("0")) {
                String reservationCharges = String.valueOf(Integer.parseInt(cartDetails.getTotalReservtionCharges()));
                tvReservationCharges.setVisibility(View.VISIBLE);
                tvReservationCharges.setText(getString(R.string.ReservationCharge) + " " + reservationCharges);
            }
            tvInternetCharges.setText(getString(R.string.INRCharges) + " " + cartDetails.getTotalInternetCharges());
            // Grand total is the cart amount plus internet, postal and reservation charges. For
            // example "150.0" + "10" + "20" + "0" gives 180.0, which BigDecimal.valueOf prints as
            // "180.0" before StringUtils.checkIntDouble formats it.
            tvGrandAmount.setText(getString(R.string.TotalAmountDesc) + " " + StringUtils.checkIntDouble(String.valueOf(BigDecimal.valueOf(Double.valueOf(cartDetails.getCartTotalAmount()) + Integer.parseInt(cartDetails.getTotalInternetCharges()) + Integer.parseInt(cartDetails.getTotalPostalCharge()) + Integer.parseInt(cartDetails.getTotalReservtionCharges())))));

            // Every darshan booking is copied into darshanBookingsData, and the darshan section is
            // shown whenever the list is non-empty.
            if (cartDetails.getDarshanBookings() != null && cartDetails.getDarshanBookings().size() > 0) {
                List<DarshanBooking> darshanBookingsData = new ArrayList<>();
                List<DarshanBooking> aartiBookingsData = new ArrayList<>();
                for (DarshanBooking db : cartDetails.getDarshanBookings()) {
                    darshanBookingsData.add(db);
                }
                if (darshanBookingsData.size() > 0) {
                    darshanDescAdapter.updatelist(darshanBookingsData);
                    llDarshanData.setVisibility(View.VISIBLE);
                    // A free cart switches the screen into confirm mode. The button text becomes
                    // ConfirmBooking, the hint becomes a clickable link to the terms, and the
                    // gateway list is hidden. The match is on the exact string "0.0", so "0" or
                    // "0.00" keeps the paid path.
                    if (cartDetails.getCartTotalAmount() != null && cartDetails.getCartTotalAmount().equalsIgnoreCase("0.0")) {
                        btnMakePayment.setText(R.string.ConfirmBooking);
                        tvHint.setText(R.string.freeConfirmHint);
                        tvHint.setOnClickListener(this);
                        llPg.setVisibility(View.GONE);
                    }
                }
                if (aartiBookingsData.size() > 0) {
                    aartiDescAdapter.updatelist(aartiBookingsData);
                    llAarti.setVisibility(View.VISIBLE);
                }
            }
            // Each remaining category follows the same rule: a null or empty list leaves its
            // section as it was, and a non-empty list fills the adapter and shows the section.
            if (cartDetails.getPublicationBookings() != null && cartDetails.getPublicationBookings().size() > 0) {
                pubDescAdapter.updatelist(cartDetails.getPublicationBookings());
                llBooks.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getDonations() != null && cartDetails.getDonations().size() > 0) {
                donationDescAdapter.updatelist(cartDetails.getDonations());
                lldonation.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getHundis() != null && cartDetails.getHundis().size() > 0) {
                hundiDescAdapter.updatelist(cartDetails.getHundis());
                llHundi.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getPoojas() != null && cartDetails.getPoojas().size() > 0) {
                poojaDescAdapter.updatelist(cartDetails.getPoojas());
                llPooja.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getPrasadamsGds() != null && cartDetails.getPrasadamsGds().size() > 0) {
                prasadamDescAdapter.updatelist(cartDetails.getPrasadamsGds());
                llPrasadam.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getAccommodations() != null && cartDetails.getAccommodations().size() > 0) {
                accommDescAdapter.updatelist(cartDetails.getAccommodations());
                llAccomm.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getMemberships() != null && cartDetails.getMemberships().size() > 0) {
                membershipDescAdapter.updatelist(cartDetails.getMemberships());
                llMemberShip.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getMarriages() != null && cartDetails.getMarriages().size() > 0) {
                marriageDescAdapter.updatelist(cartDetails.getMarriages());
                llMarriage.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getAnnaprasamMains() != null && cartDetails.getAnnaprasamMains().size() > 0) {
                annaprasamDescAdapter.updatelist(cartDetails.getAnnaprasamMains());
                llAnnaprasam.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getVilakkuSevas() != null && cartDetails.getVilakkuSevas().size() > 0) {
                vilakkuSevaDescAdapter.updatelist(cartDetails.getVilakkuSevas());
                llVilakkuSeva.setVisibility(View.VISIBLE);
            }
            if (cartDetails.getKrishnanattams() != null && cartDetails.getKrishnanattams().size() > 0) {
                krishnanattamDescAdapter.updatelist(cartDetails.getKrishnanattams());
                llKrishnanattam.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from every view that registered this activity as its listener.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // tvHint has this listener only while the cart is in free-confirm mode; loadData
            // clears it otherwise.
            case R.id.tvHint:
                Intent intent = new Intent(PaymentDescriptionActivity.this, TermsConditionActivity.class);
                startActivity(intent);
                break;
            // Opens the main screen without finishing this one, so back navigation can still
            // return here.
            case R.id.btnCancel:
                Intent intent1 = new Intent(PaymentDescriptionActivity.this, MainActivity.class);
                startActivity(intent1);
                break;
            // Payment never starts directly. It first refreshes the cart, and the rest of the
            // chain continues from the WS_CartDetails response.
            case R.id.btnMakePayment:
                callCartDetails();
                break;
            case R.id.cbPaymentTerms:
                // Keeps the pay button's enabled state in step with the terms checkbox on every
                // tap.
                if (cbPaymentTerms.isChecked()) {
                    btnMakePayment.setEnabled(true);
                } else {
                    btnMakePayment.setEnabled(false);
                }
                break;
            case R.id.tvPaymentTermsndCondtion:
                Intent intent2 = new Intent(PaymentDescriptionActivity.this, TermsConditionActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Same pattern as the other call helpers. CommonBL returns true when the request was sent, so
     * the loader is shown until dataRetreived hides it. A false return is reported to the user as
     * no internet.
     */
    private void callActivePgList() {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getActivePgList(userToken)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Step one of the payment chain. Its response decides whether to reload the screen or go on to
     * item validation.
     */
    private void callCartDetails() {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getCartDetails(userToken)) {
            //call cartDetails Service.
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Runs only when the refreshed cart matches the one on screen. Its response decides whether
     * payment may proceed.
     */
    private void callValidateItems() {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.validateItems(userToken)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends the value chosen in the confirmation dialog, or an empty string if nothing was chosen,
     * along with stored user details and three "-1" fields. A response with status "true" leads to
     * transaction history.
     */
    private void callFeedack(String emojis) {
        String userToken = sPref.getUserToken();
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.submitFeedback(userToken, sPref.getFirstName(), sPref.getEmail(), "-1", "-1", "-1", emojis, "", sPref.getUserId())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * First step of gateway "1". It sends the cart id and scheme code, and the returned key is
     * passed to PaymentWebActivity.
     */
    private void callGetRSAToken(BankInput bankInput) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getRSAToken(userToken, bankInput.getCartId(), bankInput.getSchemeCode())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        // The session flag is checked before any response data. When set, the flow closes every
        // screen listening for "finish_activity", shows a message and opens login. The isFinishing
        // check keeps a closing screen from repeating this.
        if (Constants.isSessionExpired && !isFinishing()) {
            sendBroadcast(new Intent("finish_activity"));
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (response != null && response.isError == false && response.method == ServiceMethods.WS_CartDetails) {
            if (response.data != null && response.data instanceof CartDetails) {
                CartDetails cartRefreshData = (CartDetails) response.data;
                // With a current cart and a real cart id (not "0"), the refreshed cart is compared
                // with the one on screen. Otherwise the refreshed cart is adopted as is and its
                // error message is shown.
                if (cartDetails != null && !cartRefreshData.getCartId().equals("0")) {
                    // A changed id or total reloads the summary and notifies the user, who must
                    // press pay again to continue. Only an unchanged cart goes on to validation.
                    if (!cartRefreshData.getCartId().equalsIgnoreCase(cartDetails.getCartId()) || !cartRefreshData.getCartTotalAmount().equalsIgnoreCase(cartDetails.getCartTotalAmount())) {
                        cartDetails = cartRefreshData;
                        loadData();
                        Snackbar.make(findViewById(R.id.llPaymentDesc), R.string.CartUpdated, Snackbar.LENGTH_SHORT).show();
                    } else {
                        callValidateItems();
                    }
                } else {
                    cartDetails = cartRefreshData;
                    loadData();
                    Snackbar.make(findViewById(R.id.llPaymentDesc), cartDetails.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.WS_ValidateItems) {
            if (response.data != null && response.data instanceof ValidateItem) {
                ValidateItem validateItem = (ValidateItem) response.data;
                if (cartDetails != null && validateItem != null) {
                    // Flags are checked in a fixed order. An amount mismatch shows a dialog, a
                    // disabled payment shows a blocked notice, and only proceedToPay "1" moves
                    // forward. Anything else reports an invalid cart.
                    if (validateItem.getDisablePaymentInAmountMismatch().equals("1")) {
                        showAlertAmountMisMatch(getString(R.string.amountMisMatch));
                    } else if (validateItem.getDisablePayment().equalsIgnoreCase("1")) {
                        Snackbar.make(findViewById(R.id.llWishList), R.string.blocked, Snackbar.LENGTH_SHORT).show();
                    } else if (validateItem.getProceedToPay().equals("1")) {
                        // bankInput is built before the branch because the free-confirm path also
                        // reads its cart id when composing the success message.
                        formBankInput();
                        // The button label serves as the mode flag. Any label other than
                        // ConfirmBooking means a paid cart, which is routed by gateway id; ids
                        // other than "1" and "2" start nothing.
                        if (!btnMakePayment.getText().toString().equalsIgnoreCase(getString(R.string.ConfirmBooking))) {
                            //call PG services.
                            if (bankInput.getPgId().equalsIgnoreCase("1")) {
                                callGetRSAToken(bankInput);
                            } else if (bankInput.getPgId().equalsIgnoreCase("2")) {
                                callCreateCartTransaction(bankInput);
                            }
                        } else {
                            callConfirmFreeDarshan(cartDetails.getCartId());
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.llPaymentDesc), R.string.invalidCart, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.WS_CreateCartTransaction) {
            // Reply to the gateway "2" transaction request. It counts as accepted only when the
            // JSON orderId equals the cart id and status equals "Success" ignoring case. Otherwise
            // the server's "error" text is shown.
            if (response.data != null && response.data instanceof String) {
                try {
                    String serviceOutput = (String) response.data;
                    JSONObject jsonObject = new JSONObject(serviceOutput);
                    if (bankInput != null && bankInput.getCartId().equalsIgnoreCase(jsonObject.optString("orderId")) && jsonObject.optString("status").equalsIgnoreCase("Success")) {
                        if (bankInput.getPgId().equalsIgnoreCase("2")) {
                            proceedToPaymentScreen();
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.llPaymentDesc), jsonObject.optString("error"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    LogUtils.error("WS_CreateCartTransaction", e.getMessage());
                    Snackbar.make(findViewById(R.id.llPaymentDesc), R.string.transactionFailled, Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.WS_SaveCartTransaction) {
            if (response.data != null && response.data instanceof String) {
                try {
                    String serviceOutput = (String) response.data;
                    JSONObject jsonObject = new JSONObject(serviceOutput);
                    // Reply to saving the gateway result. A matching orderId and "Success" show
                    // the message prepared in paymentMsg. Every other case, including parse
                    // errors, shows the failure text.
                    if (bankInput != null && bankInput.getCartId().equalsIgnoreCase(jsonObject.optString("orderId")) && jsonObject.optString("status").equalsIgnoreCase("Success")) {
                        showAlert(paymentMsg);
                    } else {
                        showAlert(getString(R.string.transactionFailled));
                    }
                } catch (Exception e) {
                    LogUtils.error("WS_SaveCartTransaction", e.getMessage());
                    showAlert(getString(R.string.transactionFailled));
                }

            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.Ws_ActivePgList) {
            // The gateway list arrives as an ArrayList of PaymentGateway. An empty list is shown
            // as a failure alert because no gateway can be chosen.
            if (response.data != null && response.data instanceof ArrayList) {
                List<PaymentGateway> pgList = (List<PaymentGateway>) response.data;
                if (pgList != null && pgList.size() > 0) {
                    LogUtils.error("pg", pgList.toString());
                    paymentGatewayAdapter.updatelist(pgList);
                } else {
                    showAlert(getString(R.string.transactionFailled));
                }
            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.WS_Feedback) {
            if (response.data != null && response.data instanceof String) {
                String serviceOutput = (String) response.data;
                // Only a non-empty JSON reply with status "true" moves on to transaction history.
                // Other replies and parse errors leave the user on this screen.
                if (serviceOutput != null && serviceOutput.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(serviceOutput);
                        String status = jsonObject.optString("status");
                        if (status.equalsIgnoreCase("true")) {
                            gotoTransactionHistory();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.Ws_ConfirmFreeDarshan) {
            if (response.data != null && response.data instanceof String) {
                String serviceOutput = (String) response.data;
                // The free booking counts as confirmed only on the literal reply "true"; any other
                // reply shows nothing. The message uses bankInput, which was built during
                // validation.
                if (serviceOutput.equalsIgnoreCase("true")) {
                    paymentMsg = "Transaction ID: " + bankInput.getCartId() + "\n" + " Your transaction is successful, Acknowledgement receipt can be downloaded from transaction history.";
                    showAlert(paymentMsg);
                }
            }
        } else if (response != null && response.isError == false && response.method == ServiceMethods.WS_GetRSAToken) {
            if (response.data != null && response.data instanceof String) {
                String serviceOutput = (String) response.data;
                if (serviceOutput != null && !serviceOutput.equals("")) {
                    // A reply containing "!ERROR!" is shown verbatim in a dialog instead of
                    // starting payment.
                    if (serviceOutput.contains("!ERROR!")) {
                        showAlertAmountMisMatch(serviceOutput);
                    } else {
                        // Opens the web payment screen with fixed merchant values, this cart's id
                        // and amount, and the key just received. Its outcome returns to
                        // onActivityResult under Constants.PGRequestCode.
                        Intent intent = new Intent(this, PaymentWebActivity.class);
                        intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_CCAVENUE_ACCESS_CODE").toString().trim());
                        intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_CCAVENUE_MERCHANT_ID").toString().trim());
                        intent.putExtra("order_id", ServiceUtility.chkNull(bankInput.getCartId()).toString().trim());
                        intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
                        intent.putExtra("amount", ServiceUtility.chkNull(bankInput.getAmount()).toString().trim());
                        intent.putExtra("redirect_url", ServiceUtility.chkNull("https://payments.example/mob/v1/ccAvenuePayment/getPaymentResponseForMobile").toString().trim());
                        intent.putExtra("cancel_url", ServiceUtility.chkNull("https://payments.example/mob/v1/ccAvenuePayment/getPaymentResponseForMobile").toString().trim());
                        intent.putExtra("rsa_key", serviceOutput);
                        startActivityForResult(intent, Constants.PGRequestCode);
                    }
                } else {
                    // An empty reply gives no key, so the user is asked to retry later.
                    showAlertAmountMisMatch("Please try after sometime.");
                }
            }
        }
    }

    /**
     * Guarded because the dialog may be unset, for example if a callback arrives outside the
     * normal lifecycle.
     */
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

    /**
     * Builds the payment record from the current cart and the selected gateway. The amount matches
     * the grand total in loadData: "150.0" + "10" + "20" + "0" gives "180.0".
     */
    private void formBankInput() {
        bankInput = new BankInput();
        final String total_amount = String.valueOf(BigDecimal.valueOf(Double.valueOf(cartDetails.getCartTotalAmount()) + Integer.parseInt(cartDetails.getTotalInternetCharges()) + Integer.parseInt(cartDetails.getTotalPostalCharge()) + Integer.parseInt(cartDetails.getTotalReservtionCharges())));
        bankInput.setAmount(total_amount);
        //set Card or bank
        if (paymentGatewayAdapter != null && paymentGatewayAdapter.getSelPg() != null) {
            PaymentGateway pg = paymentGatewayAdapter.getSelPg();
            if (pg.getPgId().equalsIgnoreCase("1")) {
                bankInput.setSchemeCode("YOUR_CCAVENUE_ACCESS_CODE");
                bankInput.setPgId("1");
                bankInput.setPgType("CART");
            } else if (pg.getPgId().equalsIgnoreCase("2")) {
                bankInput.setMerchantCode("YOUR_PAYNIMO_MERCHANT_CODE");
                bankInput.setSchemeCode("FIRST");
                bankInput.setMerchantPublicKey("YOUR_PAYNIMO_PUBLIC_KEY");
                bankInput.setPgId("2");
                bankInput.setPgType("CART");
            }
        }

        bankInput.setCartId(cartDetails.getCartId());
        // The request body embeds the merchant code, cart id, amount and scheme code, so it must
        // be built after those are set above.
        final String pgReq = getPGRequestBody(bankInput);
        bankInput.setPgReq(pgReq);
        // A day-level date in dd-MM-yyyy form. A successful Paynimo result later replaces it with
        // the gateway's own date and time.
        String datetime = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        bankInput.setInputUpdatedTime(datetime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the web payment screen are told apart by the codes in Constants. Each
        // branch prepares paymentMsg and shows the confirmation dialog without a save call.
        if (requestCode == Constants.PGRequestCode) {
            if (resultCode == Constants.PGCanceledCode) {
                bankInput.setPgRes("Payment cancelled by user");
                bankInput.setPgStatus("0399");
                bankInput.setResponseFlag("B2B");
                paymentMsg = getString(R.string.transactionFailled);
                showAlert(paymentMsg);
            } else if (resultCode == Constants.PGFailledCode) {
                paymentMsg = getString(R.string.transactionFailled);
                showAlert(paymentMsg);
            } else if (resultCode == Constants.PGSuccessCode) {
                paymentMsg = "Transaction ID: " + bankInput.getCartId() + "\n" + " Your transaction is successful, Acknowledgement receipt can be downloaded from transaction history.";
                showAlert(paymentMsg);
            }
        } else if (requestCode == 7281) {
            // result of the Paynimo payment screen
            if (resultCode == Activity.RESULT_OK) {
                // A null result intent for RESULT_OK is ignored, leaving no dialog and no saved
                // record.
                if (data != null) {
                    try {
                        Checkout resultCheckout = (Checkout) data.getSerializableExtra("checkoutData");
                        String amount = resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount();
                        String offerId = resultCheckout.getMerchantResponsePayload().getMerchantTransactionIdentifier();
                        // The returned amount must be at least the amount sent and the merchant
                        // transaction id must equal the cart id. For example "160.0" against a
                        // sent "160.0" passes, while "159.0" fails and is saved as a tampered
                        // amount.
                        if (Double.valueOf(amount) >= Double.valueOf(amount_original) && offerId_original.equalsIgnoreCase(offerId)) {
                            String requestedTransactionType = resultCheckout.getMerchantRequestPayload().getTransaction().getType();
                            String requestedTransactionSubType = resultCheckout.getMerchantRequestPayload().getTransaction().getSubType();
                            if (requestedTransactionType != null && requestedTransactionType.equalsIgnoreCase("PREAUTH") && requestedTransactionSubType != null && requestedTransactionSubType.equalsIgnoreCase("RESERVE")) {
                                String transactionStatusCode = resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode();
                                if (transactionStatusCode.equalsIgnoreCase("0200")) {
                                    String instructionStatusCode = resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode();
                                    if (instructionStatusCode.equalsIgnoreCase("")) {

                                    } else {

                                    }
                                } else {

                                }
                            } else if (resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                                if (resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null && resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty()) {

                                } else if (resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() == null) {

                                } else {

                                }
                            } else if (resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0398")) {
                                if (resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null) {

                                }
                            }


                            // Pipe-separated summary of the gateway's response fields. It is
                            // stored as the gateway response only when the status code is "0300".
                            final String transactionSummary = "Amount : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount() + "|DateTime : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime() + "|StatusMessage : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusMessage() + "|StatusCode : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode() + "|Identifier : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier() + "|RefundIdentifier : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getRefundIdentifier() + "|InstrumentToken : " + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getInstrumentToken() + "|MerchantCode : " + resultCheckout.getMerchantResponsePayload().getMerchantCode() + "|MerchantTransactionIdentifier : " + resultCheckout.getMerchantResponsePayload().getMerchantTransactionIdentifier() + "|MerchantTransactionRequestType : " + resultCheckout.getMerchantResponsePayload().getMerchantTransactionRequestType();
                            if (bankInput != null) {
                                // Status "0300" is treated as success and records reference, date,
                                // bank code and summary. Every other code saves the code and error
                                // message with the failure text. Both paths go to
                                // callSaveCartTransaction, whose reply shows the dialog.
                                if (resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                                    bankInput.setPgRes(transactionSummary);
                                    bankInput.setPgStatus(resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode());
                                    bankInput.setInputUpdatedTime(resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime());
                                    bankInput.setPgReference(resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier());
                                    bankInput.setResponseFlag("B2B");
                                    bankInput.setMode(resultCheckout.getMerchantResponsePayload().getPaymentMethod().getBankSelectionCode());
                                    paymentMsg = "Transaction ID: " + bankInput.getCartId() + "\n" + " Your transaction is successful, Acknowledgement receipt can be downloaded from transaction history.";
                                    callSaveCartTransaction(bankInput);
                                } else {
                                    bankInput.setPgRes("code:" + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode() + "|Description:" + resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getErrorMessage());
                                    bankInput.setPgStatus(resultCheckout.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode());
                                    bankInput.setResponseFlag("B2B");
                                    paymentMsg = getString(R.string.transactionFailled);
                                    callSaveCartTransaction(bankInput);
                                }
                            }
                        } else {
                            // Saved as a failure so the server still receives a record for this
                            // cart when the verification check fails.
                            bankInput.setPgRes("Amount Tempered");
                            bankInput.setResponseFlag("B2B");
                            paymentMsg = getString(R.string.transactionFailled);
                            callSaveCartTransaction(bankInput);
                        }

                    } catch (Exception e) {
                        // A missing part of the checkout payload throws into this branch, which
                        // still saves a failure record for the cart.
                        e.printStackTrace();
                        bankInput.setPgRes("Inside catch");
                        bankInput.setResponseFlag("B2B");
                        paymentMsg = getString(R.string.transactionFailled);
                        callSaveCartTransaction(bankInput);
                    }
                }
            } else if (resultCode == -2) {//handle server errors
                // Server errors from the payment screen are saved only when both the code and
                // description extras are present; otherwise nothing happens.
                if (data.hasExtra("error_code") && data.hasExtra("error_description")) {
                    String errorCode = data.getStringExtra("error_code");
                    String errorDescription = data.getStringExtra("error_description");
                    bankInput.setPgRes("code:" + errorCode + "|Description:" + errorDescription);
                    bankInput.setPgStatus(errorCode);
                    bankInput.setResponseFlag("B2B");
                    paymentMsg = getString(R.string.transactionFailled);
                    callSaveCartTransaction(bankInput);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A user cancel is saved with status "0399" and the failure message, so the server
                // records the abandoned attempt.
                bankInput.setPgRes("Payment cancelled by user");
                bankInput.setPgStatus("0399");
                bankInput.setResponseFlag("B2B");
                paymentMsg = getString(R.string.transactionFailled);
                callSaveCartTransaction(bankInput);
            }
        }
    }

    /**
     * Registers the gateway "2" transaction with the cart id, gateway, type, prepared request body
     * and amount. A successful reply opens the Paynimo screen.
     */
    private void callCreateCartTransaction(BankInput bankInput) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.createCartTransaction(userToken, bankInput.getCartId(), bankInput.getPgId(), bankInput.getPgType(), bankInput.getPgReq(), bankInput.getAmount())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends the outcome gathered in bankInput to the server. The reply, handled under
     * WS_SaveCartTransaction, decides which message the final dialog shows.
     */
    private void callSaveCartTransaction(BankInput bankInput) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.saveCartTransaction(userToken, bankInput.getCartId(), bankInput.getPgId(), bankInput.getPgStatus(), bankInput.getPgRes(), bankInput.getPgReference(), bankInput.getInputUpdatedTime(), bankInput.getResponseFlag(), bankInput.getMode(), bankInput.getAmount())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Used only when the cart is in free-confirm mode; it skips every gateway and confirms by cart
     * id.
     */
    private void callConfirmFreeDarshan(String cartId) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.confirmFreeDarshan(userToken, cartId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Builds the pipe-delimited request string stored in bankInput. Net banking adds the bank
     * code, otherwise "undefined|" plus the card holder name. With merchant code M, cart "123",
     * amount "180.0" and scheme FIRST, it starts "T|M| CART123|NA|180.0|INR|
     * |NA||NA|FIRST_180.0_0.0|".
     */
    private String getPGRequestBody(BankInput input) {
        String chargingBankOrCard = input.isNetBanking() ? input.getBankCode() : "undefined|" + input.getCardHolderName();
        // The variable named phoneNo actually holds the stored email address; the mobile number
        // comes from the next line.
        String phoneNo = sPref.getPrefValue("email");
        String mobileNo = sPref.getPrefValue("mobile");
        String name = sPref.getPrefValue("firstName");
        return "T|" + input.getMerchantCode() + "| " + "CART" + input.getCartId() + "|NA|" + input.getAmount() + "|INR| |NA||NA|" + input.getSchemeCode() + "_" + input.getAmount() + "_0.0|" + new Date() + "|" + phoneNo + "|" + mobileNo + "| |" + chargingBankOrCard + "|NA| |" + name + "| | | | | |null|null|null";
    }

    /**
     * Final confirmation dialog, also used for failures. It cannot be cancelled, so its button is
     * the only way out, and that button always sends feedback.
     */
    private void showAlert(String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        TextView tvMess, tvHeading;
        Button tvLeave;
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg);
        radioGroup.setVisibility(View.VISIBLE);
        tvMess = dialogView.findViewById(R.id.tvMess);
        tvHeading = dialogView.findViewById(R.id.tvHeading);
        tvLeave = dialogView.findViewById(R.id.tvLeave);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMess.setText(message);
        tvHeading.setText("Booking Confirmation");
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String openReasonStr = "";
                // With no radio button chosen, the feedback value stays an empty string. Otherwise
                // it is the chosen button's tag, which must be set or toString fails.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    View view = dialogView.findViewById(radioGroup.getCheckedRadioButtonId());
                    openReasonStr = view.getTag().toString();
                }
                callFeedack(openReasonStr);
            }
        });
        alertDialog.show();

    }

    /**
     * Plain dialog whose OK button only dismisses it. It is used for messages where the user stays
     * on this screen.
     */
    private void showAlertAmountMisMatch(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * The broadcast closes other screens listening for it as well as this one, and finish ensures
     * this screen closes even if the receiver has not run yet.
     */
    private void gotoTransactionHistory() {
        sendBroadcast(new Intent("finish_activity"));
        startActivity(new Intent(getApplicationContext(), TransactionHistoryActivity.class));
        finish();
    }

    /**
     * Every call helper shows this when CommonBL reports that it could not send the request.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llPaymentDesc), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Requires both cartDetails and bankInput; otherwise nothing happens. The amount covers only
     * the cart total plus internet charges, so "150.0" and "10" give "160.0", and that value is
     * stored for the result check.
     */
    private void proceedToPaymentScreen() {
        if (cartDetails != null && bankInput != null) {
            Checkout checkout = new Checkout();
            /* Merchant transaction details set start */
            checkout.setMerchantIdentifier(bankInput.getMerchantCode());
            checkout.setTransactionIdentifier(bankInput.getCartId());
            checkout.setTransactionReference(bankInput.getCartId());
            checkout.setTransactionType("SALE");
            checkout.setTransactionSubType("DEBIT");
            checkout.setTransactionCurrency("INR");
            final String amount = String.valueOf(Double.parseDouble(cartDetails.getCartTotalAmount()) + Integer.parseInt(cartDetails.getTotalInternetCharges()));//transaction amount is recievd from backend, which is in floating point , hence the conversion
            amount_original = amount;// kept to verify the amount returned by the payment screen
            offerId_original = cartDetails.getCartId();//offer id is same as the merchant transaction identifier
            checkout.setTransactionAmount(amount);
            checkout.setTransactionDateTime(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            // Spaces are removed from the first name before it is used as the consumer identifier.
            // phoneNo holds the stored email, which is passed as the consumer email.
            final String name = sPref.getPrefValue("firstName").replace(" ", "");
            final String phoneNo = sPref.getPrefValue("email");
            final String mobileNo = sPref.getPrefValue("mobile");
            checkout.setConsumerIdentifier(name);
            checkout.setConsumerEmailID(phoneNo);
            checkout.setConsumerMobileNumber(mobileNo);
            checkout.setConsumerAccountNo("");
            // The whole amount goes into one cart item under scheme "FIRST", matching the scheme
            // set in formBankInput for gateway "2".
            checkout.addCartItem("FIRST", amount, "0.0", "0.0", "", "", "", "");
            /* Merchant transaction details set end */
            initiateTransaction(checkout, bankInput.getMerchantPublicKey());
        }
    }

    /**
     * Opens the Paynimo payment screen with the checkout, merchant public key and all payment
     * modes. Request code 7281 is the one matched in onActivityResult.
     */
    private void initiateTransaction(Checkout checkout, String publicKey) {
        Intent intent = PaymentModesActivity.Factory.getAuthorizationIntent(getApplicationContext(), true);
        intent.putExtra("checkoutData", checkout);
        intent.putExtra("paynimo.payment.publicKey", publicKey);
        intent.putExtra("paynimo.payment.requestedPaymentMode", "All");
        PaymentModesActivity.Settings settings = new PaymentModesActivity.Settings();
        intent.putExtra("settingData", settings);
        startActivityForResult(intent, 7281);
    }
}
