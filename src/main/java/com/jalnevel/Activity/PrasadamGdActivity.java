/*
 * Runs a screen that books a prasadam into the user's wish list or edits a wish-list booking
 * passed in as the "data" extra. onCreate binds the views, wires the listeners and fills the form
 * from that booking when there is one. It then fires requests for prasadam types, stars, the
 * master pilgrim list and countries through CommonBL, and every reply comes back through
 * dataRetreived, which dispatches on response.method and fills shared fields. The user picks a
 * prasadam, a date from a calendar of allowed dates (which asks for availability), a quantity
 * (which computes the totals) and a delivery type, which reveals the counter, distribution or
 * postal-address sections. Add to wishlist runs one of two validators, depending on whether the
 * address block is shown, builds a PrasadamsGd and sends an add or edit request whose reply closes
 * the screen.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.Model.DeliverDetails;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaAvailSlot;
import com.jalnevel.Model.PrasadamGd;
import com.jalnevel.Model.PrasadamTypes;
import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.CalendarView;
import com.jalnevel.controls.CustomDialog;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for most views, routed through one switch in onClick, and as the
 * DataListener that CommonBL calls back with each web-service Response. The fields below are
 * shared state written by dialogs and response handlers and read by the validators. Selection
 * indexes hold -1 when nothing is chosen.
 */
public class PrasadamGdActivity extends Activity implements View.OnClickListener, DataListener {
    private CheckBox checkbox, cbTerms, checkbox2;
    private ImageView ivBack;
    private EditText etFirstName, etAddress1, etAddress2, etState, etCity, etZipCode, etMobile, etLandMark;
    private TextView tvTitle, tvWishList, tvPooja, tvGender, tvStar, tvNote, tvKnowStar, tvCountry, tvState, tvCity;
    private TextView tvPilgrimList, tvDate, tvAvailability, tvTermsndCondtion, tvUnitPrice, tvQuantity, tvTotalAmount, tvClick, tvClick2, tvClick3, tvContainer, tvShippingAmount, tvBagAmount;
    private TextView tvUnit, tvShipping;
    private CustomDialog customDialogcv;
    private Button btnAddToWishlist, btnClear;
    private RadioGroup rgChoose;
    private RadioButton rbYes, rbNo;
    private LinearLayout llAddress, llCollectPrasadam, llShippingAmount, llBagAmount, llShipping;
    private CalendarView cv;
    private PrasadamTypes prasadamTypes;
    private ArrayList<PrasadamGd> prasadamGds;
    private ArrayList<Star> stars;
    private ArrayList<MasterPilgrim> masterPilgrims;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    /**
     * True when the activity was opened with a booking to edit; it makes the validators and the
     * recent-booking handler send an edit request instead of an add.
     */
    private boolean isPoojaEdit = false;
    /**
     * Position of the chosen prasadam in prasadamGds, passed to the single-choice dialog so the
     * current choice is pre-marked; -1 means no prasadam.
     */
    private int poojaTypeSel = -1;
    /**
     * Index into stars of the chosen star, or -1. Star pickers, the self checkbox and the
     * star-list response all set it by matching the star id shown in tvStar.
     */
    private int starSel = -1;
    /**
     * Index into countries of the chosen country; the address validator reads
     * countries.get(countrySel), so it must be valid when the address form is submitted.
     */
    private int countrySel = -1;
    /**
     * Indexes into states and districts; when either is -1 the address validator sends the typed
     * text instead of a list id.
     */
    private int stateSel = -1, citySel = -1;
    private RadioGroup rgDistribution;

    /**
     * The chosen prasadam. In edit mode loadData first sets a stub built from the booking, and the
     * prasadam-types reply swaps it for the server record with the same id.
     */
    private PrasadamGd selPrasadam;
    /**
     * The booking built by the last successful validation, kept in a field so the recent-booking
     * reply can still send it.
     */
    private PrasadamsGd prasadambooking;
    /**
     * The confirmed booking date; it is null until the calendar OK button or loadData sets it, and
     * quantity selection is refused until then.
     */
    private Date selDate;
    /**
     * The day long-pressed in the open calendar, copied to selDate only when OK is tapped.
     */
    private Date newDate;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    private PoojaAvailSlot poojaAvailSlot;
    private RelativeLayout r1;
    private DarshanAvailSlot darshanAvailSlot;
    /**
     * Postal charges held as text and parsed with Integer.valueOf or parseInt at each use. They
     * stay empty until a prasadam is chosen or a booking is loaded, so any shipping calculation
     * needs one of those first.
     */
    private String postalChargeAbroad = "", postalChargeIndia = "";

    private ArrayList<DarshanAvailSlot> darshanAvailSlots ;
    /**
     * Booking id sent with every request; it is null for a new booking and is set from the loaded
     * booking in edit mode.
     */
    private String bookingId;
    /**
     * Cotton bag flag from the loaded booking; "Y" makes the delivery-types reply select the yes
     * option.
     */
    private String cottonBag = "";
    /**
     * Delivery type id from the loaded booking, used to pre-check the matching radio button once
     * the delivery types arrive.
     */
    private String deliveryTypeId;
    /**
     * Quantity chosen in the number picker, or taken from the loaded booking; shipping, container
     * and total amounts are multiplied by it.
     */
    private int selNoOfPersons;
    private String shippingField = "";
    /**
     * Quantity times unit price, for example 3 × 50 = 150, the base that shipping and container
     * charges are added to.
     */
    private int totalServicePrice;
    /**
     * First and last collection days shown in the timings popup: the day after the booking date
     * and fifteen days after it.
     */
    private String startDate;
    private String endDate;
    /**
     * Amount due at the counter without a bag: totalServicePrice, plus the container price times
     * quantity when a container applies. onFirstCheck sets it and the bag-choice listener reads
     * it.
     */
    private int containerPrice;

    /**
     * Set-up order matters. The receiver is registered first so other screens can close this one.
     * Listeners are attached before the checkboxes are set so their handlers run. loadData runs
     * before the four requests so each reply can match against the booking's prasadam id, delivery
     * type, star, state and city.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prasadam_gd);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        // Paired with unregisterReceiver in onDestroy; a broadcast with action "finish_activity"
        // closes this screen.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWishList = (TextView) findViewById(R.id.tvWishList);

        tvPooja = (TextView) findViewById(R.id.tvPooja);
        tvUnitPrice = (TextView) findViewById(R.id.tvUnitPrice);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvAvailability = (TextView) findViewById(R.id.tvAvailability);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvState = (TextView) findViewById(R.id.tvState);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        rgChoose = (RadioGroup) findViewById(R.id.rgChoose);
        rbYes= (RadioButton) findViewById(R.id.rbYes);
        rbNo= (RadioButton) findViewById(R.id.rbNo);
        tvPilgrimList = (TextView) findViewById(R.id.tvPilgrimList);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etState = (EditText) findViewById(R.id.etState);
        etCity = (EditText) findViewById(R.id.etCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        etMobile = (EditText) findViewById(R.id.etMobile);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvNote = (TextView) findViewById(R.id.tvNote);
        rgDistribution = (RadioGroup) findViewById(R.id.rgDistribution);
        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        btnClear = (Button) findViewById(R.id.btnClear);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvClick = (TextView) findViewById(R.id.tvClick);
        tvClick2 = (TextView) findViewById(R.id.tvClick2);
        tvClick3 = (TextView) findViewById(R.id.tvClick3);
        llCollectPrasadam = (LinearLayout) findViewById(R.id.llCollectPrasadam);
        r1 = (RelativeLayout) findViewById(R.id.r1);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        llShippingAmount = (LinearLayout) findViewById(R.id.llShippingAmount);
        llBagAmount = (LinearLayout) findViewById(R.id.llBagAmount);
        llShipping = (LinearLayout) findViewById(R.id.llShipping);
        tvShippingAmount = (TextView) findViewById(R.id.tvShippingAmount);
        tvContainer = (TextView) findViewById(R.id.tvContainer);
        tvBagAmount = (TextView) findViewById(R.id.tvBagAmount);
        tvKnowStar = (TextView) findViewById(R.id.tvKnowStar);
        tvShipping = (TextView) findViewById(R.id.tvShipping);
        tvUnit = (TextView) findViewById(R.id.tvUnit);

        tvTitle.setText("Prasadam");
        ivBack.setOnClickListener(this);
        tvPooja.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvQuantity.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);


        // Delivery-type handler. A choice is accepted only when the total amount parses to more
        // than zero or the chosen prasadam's id is "24"; otherwise it is unchecked at once. Type
        // "1" shows the counter section, "2" shows the distribution note and "3" shows the address
        // and shipping blocks. Clearing the group with check(-1) arrives here with a null button
        // and hides the counter and address sections.
        rgDistribution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rbType = (RadioButton) group.findViewById(checkedId);
                if (rbType != null){
                    // Integer.parseInt runs only when the text is non-empty; the quantity picker
                    // and loadData fill tvTotalAmount with digits, and other code clears it to
                    // empty.
                    if ((tvTotalAmount.getText().toString().length() > 0 && Integer.parseInt(tvTotalAmount.getText().toString()) > 0) || (selPrasadam != null && selPrasadam.getPrasadamId().equalsIgnoreCase("24"))){
                        DeliverDetails dd = (DeliverDetails) rbType.getTag();
                        if (dd != null){
                            // Counter collection. Both branches call onFirstCheck to show the
                            // collection and container amounts; the prasadam ids "12", "13", "14"
                            // and "20" also open the collection-timings popup.
                            if (dd.getDeliverTypeId().equalsIgnoreCase("1")){
                                if (selPrasadam != null && !selPrasadam.getPrasadamId().equalsIgnoreCase("12") && !selPrasadam.getPrasadamId().equalsIgnoreCase("13")
                                        && !selPrasadam.getPrasadamId().equalsIgnoreCase("14") && !selPrasadam.getPrasadamId().equalsIgnoreCase("20")){
                                    tvClick.setVisibility(View.VISIBLE);
                                    tvClick2.setVisibility(View.GONE);
                                    tvClick3.setVisibility(View.GONE);
                                    llAddress.setVisibility(View.GONE);
                                    llShippingAmount.setVisibility(View.GONE);
                                    llShipping.setVisibility(View.GONE);
                                    onFirstCheck();
                                }else{
                                    tvClick.setVisibility(View.VISIBLE);
                                    tvClick2.setVisibility(View.GONE);
                                    tvClick3.setVisibility(View.GONE);
                                    llAddress.setVisibility(View.GONE);
                                    llShippingAmount.setVisibility(View.GONE);
                                    llShipping.setVisibility(View.GONE);
                                    onFirstCheck();
                                    showAlert2();
                                }

                            }else if (dd.getDeliverTypeId().equalsIgnoreCase("2")){
                                tvClick.setVisibility(View.GONE);
                                tvClick3.setVisibility(View.GONE);
                                llAddress.setVisibility(View.GONE);
                                llShippingAmount.setVisibility(View.GONE);
                                tvClick2.setVisibility(View.VISIBLE);
                                llCollectPrasadam.setVisibility(View.GONE);
                                llShipping.setVisibility(View.GONE);
                                tvClick2.setText(R.string.click2Prasadam);
                            }else if (dd.getDeliverTypeId().equalsIgnoreCase("3")){
                                tvClick2.setVisibility(View.GONE);
                                llCollectPrasadam.setVisibility(View.GONE);
                                tvClick.setVisibility(View.GONE);
                                tvClick3.setVisibility(View.VISIBLE);
                                tvClick3.setText(R.string.click3Prasadam);
                                llAddress.setVisibility(View.VISIBLE);
                                llShippingAmount.setVisibility(View.VISIBLE);
                                llShipping.setVisibility(View.VISIBLE);
                                // The first four branches compute the same value, service total
                                // plus postal charge times quantity; for example 200 + 50 × 2 =
                                // 300. Only when checkbox2 is off and the country text is empty
                                // does the postage drop out, leaving 200.
                                if (checkbox2.isChecked() && sPref.getPrefValue("country").equalsIgnoreCase("1001")){
                                    tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.valueOf(postalChargeIndia) * (selNoOfPersons))));
                                }else if (checkbox2.isChecked() && !sPref.getPrefValue("country").equalsIgnoreCase("1001")){
                                    tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.valueOf(postalChargeIndia) * (selNoOfPersons))));
                                }else if (!checkbox2.isChecked() && !tvCountry.getText().toString().isEmpty() && tvCountry.getText().toString().equalsIgnoreCase("India")){
                                    tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.valueOf(postalChargeIndia) * (selNoOfPersons))));
                                }else if (!checkbox2.isChecked() && !tvCountry.getText().toString().isEmpty() && !tvCountry.getText().toString().equalsIgnoreCase("India")){
                                    tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.valueOf(postalChargeIndia) * (selNoOfPersons))));
                                }else {
                                    tvShipping.setText(String.valueOf((totalServicePrice)));
                                }
                            }
                        }
                    }else {
                        // A delivery type picked before any amount exists is undone, so the group
                        // returns to no selection.
                        rbType.setChecked(false);
                    }

                }else{
                    // A null button means the group was cleared, usually by check(-1) after a new
                    // prasadam, date or quantity.
                    llCollectPrasadam.setVisibility(View.GONE);
                    llAddress.setVisibility(View.GONE);
                }
            }

        });
        tvWishList.setVisibility(View.VISIBLE);
        // Both texts come from HTML-formatted string resources, rendered with Html.fromHtml so
        // their markup shows as styling.
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.prasadamtermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.PrasadamGdNote))));
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes the leave-confirmation route to the wish list rather than
                // just closing.
                alertDataLose(true);
            }
        });
        // Self-booking checkbox. When checked, name, gender and star come from the user's saved
        // preferences and are locked. The star is stored there as an id and is shown as its
        // Malayalam name once the star list is loaded. If the list is not loaded yet, tvStar keeps
        // the id and the star-list reply converts it later. Unchecking unlocks and empties the
        // fields and clears starSel.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPilgrimList.setVisibility(View.GONE);
                    etFirstName.setEnabled(false);
                    tvGender.setEnabled(false);
                    tvStar.setEnabled(false);
                    tvKnowStar.setVisibility(View.GONE);
                    etFirstName.setText(sPref.getPrefValue("firstName"));
                    tvGender.setText(sPref.getPrefValue("gender"));
                    tvStar.setText(sPref.getPrefValue("starId"));
                    // The lookup runs only while no star is chosen, so a star index already set is
                    // not recomputed.
                    if (starSel < 0) {
                        if (stars != null && stars.size() > 0) {

                            for (Star s : stars) {
                                if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                    tvStar.setText(s.getMalayalam());
                                    starSel = stars.indexOf(s);
                                }
                            }

                        }
                    }
                } else {
                    starSel = -1;
                    tvPilgrimList.setVisibility(View.VISIBLE);
                    tvKnowStar.setVisibility(View.VISIBLE);
                    etFirstName.setEnabled(true);
                    tvGender.setEnabled(true);
                    tvStar.setEnabled(true);
                    etFirstName.setText("");
                    tvGender.setText("");
                    tvStar.setText("");
                }
            }
        });
        // Set after the listener is attached so the user's own details are filled in on start.
        checkbox.setChecked(true);
        // Shipping-address checkbox. When checked, the saved registration address fills and locks
        // the address fields, with the country forced to "India". It also requests the state list
        // when the saved country is "1001" and recomputes shipping. Unchecking clears the address,
        // resets stateSel and citySel, and recomputes shipping from the current quantity.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etAddress1.setEnabled(false);
                    etAddress2.setEnabled(false);
                    etState.setEnabled(false);
                    etCity.setEnabled(false);
                    tvCountry.setEnabled(false);
                    tvState.setEnabled(false);
                    tvCity.setEnabled(false);
                    etZipCode.setEnabled(false);
                    etMobile.setEnabled(false);
                    etLandMark.setEnabled(false);
                    llShippingAmount.setVisibility(View.VISIBLE);
                    llShipping.setVisibility(View.VISIBLE);

                    // Saved preference values may be the literal text "null", which is treated
                    // like a missing value and not copied.
                    if (sPref.getPrefValue("address1") != null && !sPref.getPrefValue("address1").equalsIgnoreCase("null")) {
                        etAddress1.setText(sPref.getPrefValue("address1"));
                    }
                    if (sPref.getPrefValue("address2") != null && !sPref.getPrefValue("address2").equalsIgnoreCase("null")) {
                        etAddress2.setText(sPref.getPrefValue("address2"));
                    }
                    // Address2 is kept only while the field's hint is still the default text that
                    // the unchecked branch restores; otherwise both text and hint are emptied.
                    if (!etAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")) {
                        etAddress2.setText("");
                        etAddress2.setHint("");
                    }
                    // With no saved landmark the field is re-enabled so the user can type one,
                    // since the address validator requires a landmark of at least ten characters.
                    if (sPref.getPrefValue("landMark") == null || sPref.getPrefValue("landMark").equalsIgnoreCase("null")) {
                        etLandMark.setEnabled(true);
                    } else {
                        etLandMark.setText(sPref.getPrefValue("landMark"));
                    }
                    etState.setText(sPref.getPrefValue("stateName"));
                    tvState.setText(sPref.getPrefValue("stateName"));
                    etCity.setText(sPref.getPrefValue("city"));
                    tvCity.setText(sPref.getPrefValue("city"));
                    tvCountry.setText("India");
                    etZipCode.setText(sPref.getPrefValue("zipcode"));
                    etMobile.setText(sPref.getPrefValue("mobile"));
                    // Looks up the index of the forced country by id or name, so the address
                    // validator can later read countries.get(countrySel).
                    if (countries != null) {
                        for (Country c : countries) {
                            if (c.getId().equalsIgnoreCase(tvCountry.getText().toString()) || c.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                                countrySel = countries.indexOf(c);
                            }
                        }
                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001")) {
                            callStateService(sPref.getPrefValue("country"));
                        }
                    }

                    // Both branches give the same result: shipping amount = postal charge ×
                    // quantity, and the shipping total adds the service total, for example 40 × 3
                    // = 120 and 150 + 120 = 270.
                    if (sPref.getPrefValue("country").equalsIgnoreCase("1001")){
                        tvShippingAmount.setText(String.valueOf((Integer.valueOf(postalChargeIndia)) * (selNoOfPersons)));
                        tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.valueOf(postalChargeIndia) * (selNoOfPersons))));
                    }else {
                        tvShippingAmount.setText(String.valueOf((Integer.valueOf(postalChargeIndia)) * (selNoOfPersons)));
                        tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.parseInt(postalChargeIndia) * (selNoOfPersons))));
                    }
                } else {
                    stateSel = -1;
                    citySel = -1;
                    etAddress1.setEnabled(true);
                    etAddress2.setEnabled(true);
                    etState.setEnabled(true);
                    etCity.setEnabled(true);
                    etLandMark.setEnabled(true);
                    // The country field stays disabled even after unchecking; the country is reset
                    // to "India" below.
                    tvCountry.setEnabled(false);
                    tvState.setEnabled(true);
                    tvCity.setEnabled(true);
                    etZipCode.setEnabled(true);
                    etMobile.setEnabled(true);
                    etAddress1.setText("");
                    etAddress2.setText("");
                    etAddress2.setHint("Please enter Address2");
                    etState.setText("");
                    etCity.setText("");
                    tvCountry.setText("India");
                    tvState.setText("");
                    tvCity.setText("");
                    etZipCode.setText("");
                    etMobile.setText("");
                    tvShippingAmount.setText(String.valueOf((Integer.valueOf(postalChargeIndia)) * (selNoOfPersons)));
                    etLandMark.setText("");
                    tvShipping.setText(String.valueOf((totalServicePrice) + (Integer.parseInt(postalChargeIndia) * (selNoOfPersons))));
                }
            }
        });
        // Starts with the shipping address unticked; the listener runs only if the box was checked
        // before this call.
        checkbox2.setChecked(false);

        // An edit request passes the existing booking as a Serializable extra named "data";
        // loading it switches the screen to edit mode.
        if (getIntent().hasExtra("data")) {
            PrasadamsGd prasadamBooking = (PrasadamsGd) getIntent().getSerializableExtra("data");
            if (prasadamBooking != null) {
                isPoojaEdit = true;
                loadData(prasadamBooking);
            }
        }
        // Each call shows the loader when the request starts or a no-internet snackbar when it
        // cannot; the replies arrive in dataRetreived in any order.
        callPrasadamTypes();
        callStarService();
        callgetMasterListData();
        callWebService();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, before the superclass tears the
        // activity down.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Central click dispatcher. Pickers whose list is not loaded yet re-issue the request instead
     * of opening a dialog, and dependent pickers (date, quantity, state, city) refuse until the
     * choice they depend on exists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;
            case R.id.tvPooja:
                // With no types loaded, a tap re-requests them; the user has to tap again once the
                // reply arrives.
                if (prasadamGds != null && prasadamGds.size() > 0) {
                    showPrasadamTypes(prasadamGds);
                } else {
                    callPrasadamTypes();
                }
                break;
            case R.id.tvDate:
                if (selPrasadam != null) {
                    callPrasadamDates (selPrasadam);
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.prasadamGdSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvQuantity:
                // The picker is bounded by the prasadam's minimum and maximum quantity, parsed
                // from strings. A date is required first because choosing a date resets the
                // quantity.
                if (selDate != null) {
                    showNumberPicker(getString(R.string.NoOfQuantity),
                            Integer.parseInt(selPrasadam.getMinQuantity()),
                            Integer.parseInt(selPrasadam.getMaxQuantity()));
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.dateSel, Snackbar.LENGTH_SHORT).show();
                }

                break;
            case R.id.tvPilgrimList:
                // A null list means the master-list reply never arrived or failed, so an alert is
                // shown; an empty list triggers a new request.
                if (masterPilgrims != null && masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims);
                } else if (masterPilgrims == null) {
                    showMasterAlert(R.string.noMasterList,false);
                } else {
                    callgetMasterListData();
                }
                break;
            case R.id.tvGender:
                showGenders(getString(R.string.ChooseGender), (TextView) view);
                break;
            case R.id.tvStar:
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) view);
                } else {
                    callStarService();
                }
                break;
            case R.id.tvCountry:
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView) view);
                } else {
                    callWebService();
                }
                break;
            case R.id.tvState:
                // States are requested only for a resolved country, and cities only for a resolved
                // state.
                if (states != null && states.size() > 0) {
                    showStates(getString(R.string.ChooseState), states, (TextView) view);
                } else if (countries != null && countries.size() > 0 && countrySel >= 0) {
                    callStateService(countries.get(countrySel).getId());
                }

                break;
            case R.id.tvCity:
                if (districts != null && districts.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView) view);
                } else if (states != null && states.size() > 0 && stateSel >= 0) {
                    callCityService(states.get(stateSel).getId());
                }

                break;
            case R.id.tvTermsndCondtion:
                startActivity(new Intent(this, PrasadamTermsActivity.class));
                break;
            case R.id.btnAddToWishlist:
                // isShown is true only when the address block and all its ancestors are visible,
                // which happens for postal delivery; that case needs the address checks.
                if (llAddress.isShown()) {
                    validateInputAddressData();
                } else {
                    validateInputData();
                }
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.tvKnowStar:
                Intent intent = new Intent(this, StarsActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Shows the available dates for the chosen prasadam. newDate is reset first, so pressing OK
     * without a long-press leaves selDate and the dependent fields untouched.
     */
    private void showCalender(DarshanAvail darshanAvail) {

        newDate = null;
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = (TextView) ll.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) ll.findViewById(R.id.tvOk);
        cv = (CalendarView) ll.findViewById(R.id.calendar_view);
        cv.setData(darshanAvail);
        cv.updateCalendar();
        // A long-press is what selects a day; plain taps do not set newDate.
        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(final Date date) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDate = date;
                    }
                });
            }
        });

        cv.setMonthChangeHandler(new CalendarView.MonthChangeHandler() {
            @Override
            public void onMonthChnage(final Date date) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String strFDate = CalendarUtils.getFormattedDate(date);

                    }
                });

            }
        });


        customDialogcv = new CustomDialog(this, ll);
        customDialogcv.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogcv.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming a date resets everything that depends on it (quantity, totals,
                // availability, delivery type and shipping address) and then requests availability
                // for the new day.
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                    poojaAvailSlot = null;
                    String strStartDate = "";
                    try {
                        // The displayed text is parsed back in the same dd-MM-yyyy pattern, so the
                        // collection window is based on exactly the date shown. For booking day D,
                        // startDate becomes D + 1.
                        Date date1 = new SimpleDateFormat("dd-MM-yyyy").parse(tvDate.getText().toString());
                        Calendar c = Calendar.getInstance();
                        c.setTime(date1);
                        c.add(Calendar.DATE, 1); // collection window starts the next day
                        strStartDate = CalendarUtils.getFormattedDate(c.getTime(), "dd-MM-yyyy");
                        startDate = strStartDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String endStartDate = "";
                    try {
                        // endDate becomes D + 15, matching the window loadData computes as D + 1 +
                        // 14.
                        Date date1 = new SimpleDateFormat("dd-MM-yyyy").parse(tvDate.getText().toString());
                        Calendar c = Calendar.getInstance();
                        c.setTime(date1);
                        c.add(Calendar.DATE, 15); // collection window ends 15 days later
                        endStartDate = CalendarUtils.getFormattedDate(c.getTime(), "dd-MM-yyyy");
                        endDate = endStartDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvQuantity.setText("");
                    tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                    tvTotalAmount.setText("");
                    tvAvailability.setText("");
                    llAddress.setVisibility(View.GONE);
                    llShippingAmount.setVisibility(View.GONE);
                    llShipping.setVisibility(View.GONE);
                    // Clearing the delivery type also fires its listener with no button, which
                    // hides the counter and address sections.
                    rgDistribution.check(-1);
                    checkbox2.setChecked(false);
                    // Availability is requested with the default date format from CalendarUtils,
                    // not the dd-MM-yyyy display format.
                    callPrasadamAvailability(CalendarUtils.getFormattedDate(selDate), selPrasadam.getPrasadamId());

                }
                // The dialog closes on OK whether or not a day was chosen.
                customDialogcv.dismiss();
            }
        });
    }


    /**
     * Every call* helper follows this pattern: CommonBL returns true when the request was started,
     * and the reply later reaches dataRetreived, which hides the loader. False shows the
     * no-internet snackbar instead.
     */
    private void callStarService() {
        if (new CommonBL((this), this).getAllStarDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callPrasadamTypes() {
        if (new CommonBL((this), this).getPrasadamTypes(sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callgetMasterListData() {
        if (new CommonBL((this), this).getDisplayMasterList(sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Fetches the bookable dates for one prasadam; the reply opens the calendar.
     */
    private void callPrasadamDates(PrasadamGd prasadamGd) {
        if (new CommonBL((this), this).getPrasadamDates(prasadamGd.getPrasadamId())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends a new wish-list entry; the reply is handled under WS_DarshanAddToWishList.
     */
    private void callAddToWishList(PrasadamsGd prasadamBooking) {
        String userToken = sPref.getPrefValue("userToken");
        if (new CommonBL((this), this).addToWishListPrasadam(userToken, prasadamBooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends a changed booking; the reply is handled under WS_EditDarshanWishList and, on success,
     * returns RESULT_OK to the caller.
     */
    private void callEditWishList(PrasadamsGd prasadamBooking) {
        String userToken = sPref.getPrefValue("userToken");
        if (new CommonBL((this), this).EditWishListPrasadam(userToken, prasadamBooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callWebService() {
        if (new CommonBL((this), this).getAllCountryDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Loads states for a country id; the reply tries to match the state text already in the form.
     */
    private void callStateService(String countryId) {
        if (new CommonBL((this), this).getAllStateDetails(countryId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callCityService(String stateId) {
        if (new CommonBL((this), this).getAllCityDetails(stateId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Asks how many prasadams remain for the date and prasadam; the first returned slot sets the
     * availability shown and limits the quantity.
     */
    private void callPrasadamAvailability(String prasadamDate, String prasadamMasterId) {
        if (new CommonBL((this), this).getPrasadamAvail(sPref.getUserToken(), prasadamDate, prasadamMasterId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Lets another screen close this one by broadcasting the action "finish_activity".
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("finish_activity")) {
                finish();
            }
        }
    };

    /**
     * Single callback for every request. The loader is hidden first. An expired session sends the
     * user to login and closes the screen. Otherwise the response is matched by method in two
     * independent if-else chains, and each branch requires a non-null response with no error and
     * data of the expected type.
     */
    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
                if (response.data != null && response.data instanceof ArrayList) {
                    // Stored only for a list result, so the master-list picker can tell a missing
                    // reply (null) from an empty one.
                    masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    stars = (ArrayList<Star>) response.data;
                    // If tvStar already shows a star id, from preferences or a loaded booking, it
                    // is swapped for the Malayalam name and starSel is set.
                    if (tvStar.getText().toString().length() > 0) {

                        for (Star s : stars) {
                            if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                tvStar.setText(s.getMalayalam());
                                starSel = stars.indexOf(s);
                            }
                        }

                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PrasadamTypes) {
                if (response.data != null && response.data instanceof PrasadamTypes) {
                    prasadamTypes = (PrasadamTypes) response.data;
                    if (prasadamTypes != null) {
                        // In edit mode the stub prasadam from loadData is replaced by the server
                        // record with the same id, which carries the availability flags and postal
                        // charges the rest of the screen reads.
                        prasadamGds = prasadamTypes.getPrasadamGds();
                        if (isPoojaEdit) {
                            for (PrasadamGd p : prasadamGds) {
                                if (selPrasadam != null && selPrasadam.getPrasadamId().equalsIgnoreCase(p.getPrasadamId())) {
                                    selPrasadam = p;
                                    postalChargeAbroad = p.getPostalChargesIndia();
                                    postalChargeIndia = p.getPostalChargesIndia();
                                    break;
                                }
                            }
                        }
                        // Delivery buttons are rebuilt on each reply; each button's tag holds its
                        // DeliverDetails, which the listeners and validators read back.
                        rgDistribution.removeAllViews();
                        for (DeliverDetails d : prasadamTypes.getDeliverDetais()) {
                            RadioButton rbType = new RadioButton(this);
                            rbType.setText(d.getDeliverTypeName());
                            rbType.setTag(d);
                            rgDistribution.addView(rbType);
                            // Checking the saved type runs the delivery-type listener, which
                            // relies on the total amount that loadData already wrote.
                            if (deliveryTypeId != null && deliveryTypeId.equalsIgnoreCase(d.getDeliverTypeId())) {
                                rbType.setChecked(true);
                                if (cottonBag != null && cottonBag.equalsIgnoreCase("Y")) {
                                    // For counter delivery the listener has just run onFirstCheck,
                                    // which selected "no" and attached the bag listener; selecting
                                    // "yes" here fires that listener and adds the bag price to the
                                    // amount.
                                    rgChoose.check(R.id.rbYes);
                                }
                            }
                        }
                        // A delivery type is shown only when the prasadam's matching flag is "Y":
                        // postal ("3"), distribution ("2") or counter ("1"). The same rule is
                        // applied when a prasadam is picked from the dialog.
                        if (rgDistribution.getChildCount() > 0 && selPrasadam != null) {
                            for (int i = 0; i < rgDistribution.getChildCount(); i++) {
                                RadioButton rb = (RadioButton) rgDistribution.getChildAt(i);
                                DeliverDetails rbType = (DeliverDetails) rb.getTag();
                                if (rbType.getDeliverTypeId().equalsIgnoreCase("3")) {
                                    if (selPrasadam.getIsPostalApplicable().equalsIgnoreCase("Y")) {
                                        llShippingAmount.setVisibility(View.VISIBLE);
                                        llShipping.setVisibility(View.VISIBLE);
                                        rb.setVisibility(View.VISIBLE);
                                    } else {
                                        rb.setVisibility(View.GONE);

                                    }
                                } else if (rbType.getDeliverTypeId().equalsIgnoreCase("2")) {
                                    if (selPrasadam.getDistributeToDevotees().equalsIgnoreCase("Y")) {
                                        rb.setVisibility(View.VISIBLE);
                                    } else {
                                        rb.setVisibility(View.GONE);
                                    }
                                } else if (rbType.getDeliverTypeId().equalsIgnoreCase("1")) {
                                    if (selPrasadam.getCounterAvailability().equalsIgnoreCase("Y")) {
                                        rb.setVisibility(View.VISIBLE);
                                    } else {
                                        rb.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PrasadamDates) {
                if (response.data != null && response.data instanceof DarshanAvail) {
                    DarshanAvail darshanAvail = (DarshanAvail) response.data;
                    // The calendar is shown only while a prasadam is still selected, since its OK
                    // handler reads the prasadam id.
                    if (selPrasadam != null && darshanAvail != null) {
                        showCalender(darshanAvail);
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PoojaAvailSlots) {
                if (response.data != null && response.data instanceof ArrayList) {
                    ArrayList<PoojaAvailSlot> temp = (ArrayList<PoojaAvailSlot>) response.data;
                    if (temp != null && temp.size() > 0) {
                        // Only the first slot is used; its count is shown as the availability.
                        poojaAvailSlot = temp.get(0);
                        tvAvailability.setText(getString(R.string.Availability) + " " + poojaAvailSlot.getNoOfPoojaAvailable());
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_RecentPooja) {
                if (response.data != null && response.data instanceof String) {
                    String isRecent = (String) response.data;
                    // The text "true" blocks the booking with a snackbar; any other value sends
                    // the stored booking as an add or an edit.
                    if (isRecent.equalsIgnoreCase("true")) {
                        Snackbar.make(findViewById(R.id.llDarshan), R.string.recentPoojaCond, Snackbar.LENGTH_SHORT).show();
                    } else {
                        if (!isPoojaEdit) {
                            callAddToWishList(prasadambooking);
                        } else {
                            callEditWishList(prasadambooking);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes darshan = (DarshanAddWishRes) response.data;
                    if (darshan != null) {
                        // A server error message other than the literal "null" is shown in a long
                        // snackbar widened to five lines; otherwise the success alert closes the
                        // screen.
                        if (darshan.getErrorMsg() != null && !darshan.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), darshan.getErrorMsg(), Snackbar.LENGTH_LONG);
                            TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
                            snackbarTextView.setMaxLines(5); // show 5 lines
                            snackbar.show();
                        } else {
                            showAlert(R.string.addedToWishPrasadam, false);
                        }
                    }
                }

            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes prasadam = (DarshanAddWishRes) response.data;
                    if (prasadam != null) {
                        if (prasadam.getErrorMsg() != null && !prasadam.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), prasadam.getErrorMsg(), Snackbar.LENGTH_LONG);
                            TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
                            snackbarTextView.setMaxLines(5); // show 5 lines
                            snackbar.show();
                        } else {
                            // Passing true makes the alert return RESULT_OK before finishing, so
                            // the caller can refresh its wish list.
                            showAlert(R.string.editedToWishPrasadam, true);
                        }
                    }
                }
            }
            // Second chain, independent of the first; it handles the address lists and the
            // availability reply.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    countries = (ArrayList<Country>) response.data;
                    if (countries != null && countries.size() > 0) {
                        // The country text is reset to "India" and the match is done by id or
                        // name. Country id "1001" switches state and city to pickers and loads its
                        // states; any other match switches them to free text.
                        tvCountry.setText("India");
                        for (Country c : countries) {
                            if (c.getId().equalsIgnoreCase(tvCountry.getText().toString()) || c.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                                countrySel = countries.indexOf(c);
                                tvCountry.setText(c.getCountry_name());
                                if (c.getId().equalsIgnoreCase("1001")) {
                                    tvState.setVisibility(View.VISIBLE);
                                    etState.setVisibility(View.GONE);
                                    tvCity.setVisibility(View.VISIBLE);
                                    etCity.setVisibility(View.GONE);
                                    callStateService(c.getId());
                                } else {
                                    tvState.setVisibility(View.GONE);
                                    etState.setVisibility(View.VISIBLE);
                                    tvCity.setVisibility(View.GONE);
                                    etCity.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    states = (ArrayList<State>) response.data;
                    if (states != null && states.size() > 0) {
                        for (State c : states) {
                            // In edit mode etState holds the saved state, as an id or a name; a
                            // match sets stateSel, shows the name and requests that state's
                            // cities.
                            if (c.getId().equalsIgnoreCase(etState.getText().toString()) || c.getState_name().equalsIgnoreCase(etState.getText().toString())) {
                                etState.setText(c.getState_name());
                                tvState.setText(c.getState_name());
                                stateSel = states.indexOf(c);
                                callCityService(c.getId());
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    districts = (ArrayList<Districts>) response.data;
                    if (districts != null && districts.size() > 0) {
                        for (Districts c : districts) {
                            // Districts are matched only by id, so a city typed or saved as a name
                            // leaves citySel at -1 and is sent as text.
                            if (c.getDistrictId().equalsIgnoreCase(etCity.getText().toString())) {
                                tvCity.setText(c.getDistrictName());
                                etCity.setText(c.getDistrictName());
                                citySel = districts.indexOf(c);
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PrasadamAvail) {
                if (response.data != null && response.data instanceof ArrayList) {
                    ArrayList<DarshanAvailSlot> darshanAvailSlots = (ArrayList<DarshanAvailSlot>) response.data;
                    // Only the first slot is kept, in darshanAvailSlot; both validators refuse a
                    // quantity above its count.
                    if (darshanAvailSlots != null && darshanAvailSlots.size() > 0) {
                        darshanAvailSlot = darshanAvailSlots.get(0);
                        tvAvailability.setText(getString(R.string.Availability) + " " + darshanAvailSlot.getNoOfprasadamsAvailable());
                    }
                }
            }
        }
    }

    /**
     * Both loader helpers tolerate a missing ViewDialog, though onCreate always creates one.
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
     * Single-choice prasadam picker. A new pick sets the unit price and postal charges and clears
     * everything that depended on the old pick: delivery type, address, date, quantity, totals and
     * availability. It then shows only the delivery types this prasadam allows.
     */
    private void showPrasadamTypes(final ArrayList<PrasadamGd> prasadamGds) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(R.string.select);
        final ArrayAdapter<PrasadamGd> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(prasadamGds);
        builderSingle.setSingleChoiceItems(arrayAdapter, poojaTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selPrasadam = arrayAdapter.getItem(which);
                poojaTypeSel = which;
                tvPooja.setText(selPrasadam.getPrasadamName());
                tvUnit.setText(selPrasadam.getPrice());
                // The postal charges are set before checkbox2 is unticked, because unticking runs
                // a listener that parses postalChargeIndia.
                postalChargeAbroad = selPrasadam.getPostalChargesIndia();
                postalChargeIndia = selPrasadam.getPostalChargesIndia();
                // Clearing the delivery type runs its listener with no button, which hides the
                // counter and address sections.
                rgDistribution.check(-1);
                llAddress.setVisibility(View.GONE);
                llShippingAmount.setVisibility(View.GONE);
                llShipping.setVisibility(View.GONE);
                checkbox2.setChecked(false);
                etAddress1.setText("");
                etAddress2.setText("");
                etState.setText("");
                etCity.setText("");
                tvCountry.setText("India");
                tvState.setText("");
                tvCity.setText("");
                etZipCode.setText("");
                etMobile.setText("");
                tvShippingAmount.setText("");
                tvShipping.setText("");
                tvClick.setText("");
                tvClick2.setText("");
                tvClick3.setText("");
                selDate = null;
                poojaAvailSlot = null;
                tvDate.setText("");
                tvQuantity.setText("");
                tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                tvTotalAmount.setText("");
                tvAvailability.setText("");
                // Applies the prasadam's flags to the delivery buttons: "Y" shows a button and
                // anything else hides it. Postal availability also reveals the shipping rows.
                if (rgDistribution.getChildCount() > 0) {
                    for (int i = 0; i < rgDistribution.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) rgDistribution.getChildAt(i);
                        DeliverDetails rbType = (DeliverDetails) rb.getTag();
                        if (rbType.getDeliverTypeId().equalsIgnoreCase("3")) {
                            if (selPrasadam.getIsPostalApplicable().equalsIgnoreCase("Y")) {
                                rb.setVisibility(View.VISIBLE);
                                llShippingAmount.setVisibility(View.VISIBLE);
                                llShipping.setVisibility(View.VISIBLE);
                            } else {
                                rb.setVisibility(View.GONE);

                            }
                        } else if (rbType.getDeliverTypeId().equalsIgnoreCase("2")) {
                            if (selPrasadam.getDistributeToDevotees().equalsIgnoreCase("Y")) {
                                rb.setVisibility(View.VISIBLE);
                            } else {
                                rb.setVisibility(View.GONE);
                            }
                        } else if (rbType.getDeliverTypeId().equalsIgnoreCase("1")) {
                            if (selPrasadam.getCounterAvailability().equalsIgnoreCase("Y")) {
                                rb.setVisibility(View.VISIBLE);
                            } else {
                                rb.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                // Closes the picker after one tap, so there is no OK button.
                dialog.cancel();
            }
        });
        builderSingle.show();
    }


    /**
     * Returns the form to its starting state while keeping edit mode and bookingId, so a cleared
     * form in edit mode still sends an edit. Setting the self checkbox that is already checked
     * does not run its listener, so its work is repeated here by hand.
     */
    private void clearFields() {
        tvPooja.setText("");
        tvDate.setText("");
        tvUnit.setText("");
        tvQuantity.setText("");
        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
        tvTotalAmount.setText("");
        tvAvailability.setText("");
        etFirstName.setText("");
        tvGender.setText("");
        tvStar.setText("");
        starSel = -1;
        checkbox.setChecked(true);
        tvPilgrimList.setVisibility(View.GONE);
        etFirstName.setEnabled(false);
        tvGender.setEnabled(false);
        tvStar.setEnabled(false);
        tvKnowStar.setVisibility(View.GONE);
        etFirstName.setText(sPref.getPrefValue("firstName"));
        tvGender.setText(sPref.getPrefValue("gender"));
        tvStar.setText(sPref.getPrefValue("starId"));
        // starSel is cleared so the lookup below always runs against the preference star id.
        starSel = -1;
        if (starSel < 0) {
            if (stars != null && stars.size() > 0) {

                for (Star s : stars) {
                    if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                        tvStar.setText(s.getMalayalam());
                        starSel = stars.indexOf(s);
                    }
                }

            }
        }
        poojaAvailSlot = null;
        // With selPrasadam null the date picker refuses to open until a prasadam is chosen again;
        // poojaTypeSel -1 leaves the picker without a pre-marked entry.
        selPrasadam = null;
        selDate = null;
        poojaTypeSel = -1;
        // Clearing the delivery group and the shipping checkbox runs both listeners before the
        // fields below are emptied.
        rgDistribution.check(-1);
        checkbox2.setChecked(false);
        llAddress.setVisibility(View.GONE);
        llShippingAmount.setVisibility(View.GONE);
        llShipping.setVisibility(View.GONE);
        etAddress1.setText("");
        etAddress2.setText("");
        etState.setText("");
        etCity.setText("");
        tvCountry.setText("India");
        tvState.setText("");
        tvCity.setText("");
        etZipCode.setText("");
        etMobile.setText("");
        tvShippingAmount.setText("");
        tvShipping.setBackgroundResource(R.drawable.border_btn_gray);
        tvShipping.setText("");
        cbTerms.setChecked(false);
        tvClick2.setVisibility(View.GONE);
        tvClick.setVisibility(View.GONE);
        tvClick3.setVisibility(View.GONE);
        llCollectPrasadam.setVisibility(View.GONE);
    }

    /**
     * Validates a booking without a postal address and sends it. Two checks run in sequence: the
     * first covers prasadam, date and quantity, and the second covers pilgrim, delivery type and
     * terms. Any error the second finds replaces the first; when the second finds none, the first
     * result stands. The first non-zero message id is shown as a snackbar.
     */
    private void validateInputData() {
        int valid = 0;
        String totalAmount = tvTotalAmount.getText().toString();
        boolean isPilgrim = checkbox.isChecked();
        String quantity = tvQuantity.getText().toString();
        String pilgrimName = etFirstName.getText().toString();
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        String unitPrice = tvUnit.getText().toString();
        Boolean isTermsAccepted = cbTerms.isChecked();
        if (selPrasadam == null) {
            valid = R.string.prasadamGdSel;
        } else if (selDate == null) {
            valid = R.string.PrasadDateSel;
        } else if (quantity.isEmpty()) {
            valid = R.string.enterQuantity;
        } else if (Integer.parseInt(quantity) < Integer.parseInt(selPrasadam.getMinQuantity())) {
            valid = R.string.minQuantity;
        } else if (Integer.parseInt(quantity) > Integer.parseInt(selPrasadam.getMaxQuantity())) {
            valid = R.string.maxQuantity;
        } else if (darshanAvailSlot != null && Integer.parseInt(quantity) > Integer.parseInt(darshanAvailSlot.getNoOfprasadamsAvailable())) {
            valid = R.string.AvailQuantityLess;
        }
        if (pilgrimName.isEmpty()) {
            valid = R.string.firstNameHint;
        } else if (!Validate.validateName(pilgrimName)) {
            valid = R.string.validName;
        } else if (gender.isEmpty()) {
            valid = R.string.genderSel;
        } else if (star.isEmpty()) {
            valid = R.string.statrSel;
        } else if (selDate != null && !quantity.isEmpty()
                && !pilgrimName.isEmpty() && !gender.isEmpty() && !star.isEmpty() && rgDistribution.getCheckedRadioButtonId() == -1) {
            valid = R.string.prasadamSel;
        } else if (selPrasadam != null && selDate != null && !quantity.isEmpty()
                && !pilgrimName.isEmpty() && !gender.isEmpty() && !star.isEmpty() && rgDistribution.getCheckedRadioButtonId() != -1 && !isTermsAccepted ) {
            valid = R.string.checkTerms;
        }
        if (valid != 0) {
            // The minimum and maximum messages are format strings filled with the prasadam's
            // limit.
            if (valid == R.string.minQuantity) {
                String error = String.format(getString(valid), selPrasadam.getMinQuantity());
                Snackbar.make(findViewById(R.id.llDarshan), error, Snackbar.LENGTH_SHORT).show();
            } else if (valid == R.string.maxQuantity) {
                String error = String.format(getString(valid), selPrasadam.getMaxQuantity());
                Snackbar.make(findViewById(R.id.llDarshan), error, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(findViewById(R.id.llDarshan), valid, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            prasadambooking = new PrasadamsGd();
            prasadambooking.setPoojaBookingId(bookingId);
            // The server receives the date as dd-MMM-yyyy, unlike the dd-MM-yyyy shown on screen.
            prasadambooking.setPrasadamDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            prasadambooking.setPrasadamTypeId("100006");
            prasadambooking.setChannelTypeId(Constants.channelTypeId);

            if (isPilgrim) {
                prasadambooking.setBookingSelfOther("self");
            } else {
                prasadambooking.setBookingSelfOther("others");
            }

            prasadambooking.setPrasadamMasterId(selPrasadam.getPrasadamId());
            prasadambooking.setUserId(sPref.getPrefValue("userId"));
            prasadambooking.setServiceTypeId(Constants.serviceTypeId_Prasadam);
            prasadambooking.setQuantity(quantity);
            prasadambooking.setPrasadamPrice(unitPrice);
            prasadambooking.setServiceName("Prasadam");
            // The checked button's tag supplies the delivery id and name; validation has already
            // required a checked button, so the delivery id read below is set.
            RadioButton rbType = (RadioButton) rgDistribution.findViewById(rgDistribution.getCheckedRadioButtonId());
            if (rbType != null) {
                DeliverDetails dd = (DeliverDetails) rbType.getTag();
                prasadambooking.setDeliverTypeId(dd.getDeliverTypeId());
                prasadambooking.setDeliverTypeName(dd.getDeliverTypeName());
            }
            // For counter delivery with a bag, the total is the bag amount from onFirstCheck,
            // which includes the container and bag charges; otherwise it is the plain quantity ×
            // price total.
            if (prasadambooking.getDeliverTypeId().equalsIgnoreCase("1") && rbYes.isChecked()) {
                prasadambooking.setTotalPrice(tvBagAmount.getText().toString());
                prasadambooking.setCottonBag("Y");
            } else {
                prasadambooking.setTotalPrice((totalAmount));
                prasadambooking.setCottonBag("N");
            }
            prasadambooking.setNoOfPrasadamsAvailable(tvAvailability.getText().toString());
            prasadambooking.setCottonBagPrice(selPrasadam.getBagPrice());
            // Container charge = container price × quantity, for example 10 × 3 = 30.
            prasadambooking.setContainerCharge(String.valueOf(Integer.parseInt(selPrasadam.getContainerPrice()) * Integer.parseInt(quantity)));
            prasadambooking.setPostalChargeIndia(selPrasadam.getPostalChargesIndia());
            prasadambooking.setPostalChargeAbroad(selPrasadam.getPostalChargesIndia());

            // The booking carries one pilgrim, built from the form; the registration status is "Y"
            // for a self booking.
            ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
            MasterPilgrim p = new MasterPilgrim();
            p.setName(pilgrimName);
            p.setGender(gender);
            // The star is left unset when starSel points into no loaded list.
            if (stars != null && stars.size() > 0 && starSel >= 0) {
                p.setStarId(stars.get(starSel).getId());
            }
            if (isPilgrim) {
                p.setRegistrationStatus("Y");
            } else {
                p.setRegistrationStatus("N");
            }
            pilgrims.add(p);
            prasadambooking.setPilgrims(pilgrims);

            // Edit mode sends an edit of the same bookingId; otherwise a new entry is added.
            if (!isPoojaEdit) {
                callAddToWishList(prasadambooking);
            } else {
                callEditWishList(prasadambooking);
            }
        }
    }

    /**
     * Validates and sends a booking for postal delivery. It runs the same prasadam and quantity
     * checks, then the pilgrim fields, address, landmark, country, state, city, zip code, mobile,
     * delivery type and terms. As in validateInputData, a later error replaces an earlier one.
     */
    private void validateInputAddressData() {
        int valid = 0;
        String totalAmount = tvTotalAmount.getText().toString();
        boolean shippingAddress = checkbox2.isChecked();
        boolean isPilgrim = checkbox.isChecked();
        String quantity = tvQuantity.getText().toString();
        String pilgrimName = etFirstName.getText().toString();
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        Boolean isTermsAccepted = cbTerms.isChecked();
        String address1 = etAddress1.getText().toString();
        String address2 = etAddress2.getText().toString();
        String landmark = etLandMark.getText().toString();
        String country = tvCountry.getText().toString();
        String state = etState.getText().toString();
        String mobile = etMobile.getText().toString();
        String zipCode = etZipCode.getText().toString();
        String city = etCity.getText().toString();
        String unitPrice = tvUnit.getText().toString();
        if (selPrasadam == null) {
            valid = R.string.poojaSel;
        } else if (selDate == null) {
            valid = R.string.PrasadDateSel;
        } else if (quantity.isEmpty()) {
            valid = R.string.enterQuantity;
        } else if (Integer.parseInt(quantity) < Integer.parseInt(selPrasadam.getMinQuantity())) {
            valid = R.string.minQuantity;
        } else if (Integer.parseInt(quantity) > Integer.parseInt(selPrasadam.getMaxQuantity())) {
            valid = R.string.maxQuantity;
        } else if (darshanAvailSlot != null && Integer.parseInt(quantity) > Integer.parseInt(darshanAvailSlot.getNoOfprasadamsAvailable())) {
            valid = R.string.AvailQuantityLess;
        }
        if (pilgrimName.isEmpty()) {
            valid = R.string.firstNameHint;
        } else if (!Validate.validateName(pilgrimName)) {
            valid = R.string.validName;
        } else if (gender.isEmpty()) {
            valid = R.string.genderSel;
        } else if (star.isEmpty()) {
            valid = R.string.statrSel;
        } else if (address1.isEmpty()) {
            valid = R.string.address1Hint;
        } else if (!Validate.validateSpecialCharacter(address1)) {
            valid = R.string.validAddr;
        } else if (landmark.isEmpty()) {
            valid = R.string.LandMarkEmp;
        } else if (!Validate.validateSpecialCharacter(landmark) || landmark.length() < 10) {
            valid = R.string.validLandMark;
        } else if (country.isEmpty()) {
            valid = R.string.countrySel;
        } else if (state.isEmpty()) {
            valid = R.string.stateSel;
        } else if (!Validate.validateName(state)) {
            valid = R.string.validState;
        } else if (city.isEmpty()) {
            valid = R.string.citySel;
        } else if (!Validate.validateName(city)) {
            valid = R.string.validCity;
        } else if (!zipCode.isEmpty()
                && (country == null || !country.equalsIgnoreCase("India") || isNumeric(zipCode))
                && (country == null || !country.equalsIgnoreCase("India") || zipCode.length() >= 6)
                && zipCode.length() <= 6
                && (country == null || country.equalsIgnoreCase("India") || zipCode.length() >= 4)
                && (country == null || country.equalsIgnoreCase("India") || isAlphaNumeric(zipCode))) {
            // Indian pincodes: 6 digits; other countries: 4 to 6 alphanumeric characters
            if (mobile.isEmpty()) {
                valid = R.string.EnterMobile;
            } else if (mobile.length() < 10) {
                valid = R.string.mobileHint;
            } else if (selDate != null && !quantity.isEmpty() && !pilgrimName.isEmpty() && !gender.isEmpty() && !star.isEmpty() && rgDistribution.getCheckedRadioButtonId() == -1) {
                valid = R.string.prasadamSel;
            } else if (selPrasadam != null && selDate != null && !quantity.isEmpty() && !pilgrimName.isEmpty() && !gender.isEmpty() && !star.isEmpty()
                    && !isTermsAccepted && !address1.isEmpty() && !country.isEmpty() && !state.isEmpty() && !city.isEmpty() && !mobile.isEmpty()
                    && !zipCode.isEmpty() && !mobile.isEmpty() && rgDistribution.getCheckedRadioButtonId() != -1 && !isTermsAccepted) {
                valid = R.string.checkTerms;
            }
        } else {
            valid = R.string.zipcodeHint;
        }

        if (valid != 0) {
            if (valid == R.string.minQuantity) {
                String error = String.format(getString(valid), selPrasadam.getMinQuantity());
                Snackbar.make(findViewById(R.id.llDarshan), error, Snackbar.LENGTH_SHORT).show();
            } else if (valid == R.string.maxQuantity) {
                String error = String.format(getString(valid), selPrasadam.getMaxQuantity());
                Snackbar.make(findViewById(R.id.llDarshan), error, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(findViewById(R.id.llDarshan), valid, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            prasadambooking = new PrasadamsGd();
            prasadambooking.setPoojaBookingId(bookingId);
            prasadambooking.setPrasadamDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            prasadambooking.setPrasadamTypeId("100006");
            prasadambooking.setChannelTypeId(Constants.channelTypeId);
            prasadambooking.setServiceName("Prasadam");
            prasadambooking.setPostalChargeIndia(selPrasadam.getPostalChargesIndia());
            prasadambooking.setPostalChargeAbroad(selPrasadam.getPostalChargesIndia());

            if (isPilgrim) {
                prasadambooking.setBookingSelfOther("self");
            } else {
                prasadambooking.setBookingSelfOther("others");
            }
            prasadambooking.setPrasadamMasterId(selPrasadam.getPrasadamId());
            prasadambooking.setTotalPrice(totalAmount);
            // The container charge is the prasadam's own container price, and the cotton bag is
            // sent as "N".
            prasadambooking.setContainerCharge(selPrasadam.getContainerPrice());
            prasadambooking.setCottonBag("N");
            prasadambooking.setCottonBagPrice(selPrasadam.getBagPrice());
            prasadambooking.setUserId(sPref.getPrefValue("userId"));
            prasadambooking.setServiceTypeId(Constants.serviceTypeId_Prasadam);
            prasadambooking.setQuantity(quantity);
            prasadambooking.setPrasadamPrice(unitPrice);
            prasadambooking.setNoOfPrasadamsAvailable(tvAvailability.getText().toString());
            RadioButton rbType = (RadioButton) rgDistribution.findViewById(rgDistribution.getCheckedRadioButtonId());
            if (rbType != null) {
                DeliverDetails dd = (DeliverDetails) rbType.getTag();
                prasadambooking.setDeliverTypeId(dd.getDeliverTypeId());
                prasadambooking.setDeliverTypeName(dd.getDeliverTypeName());

            }
            ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
            MasterPilgrim p = new MasterPilgrim();
            p.setName(pilgrimName);
            p.setGender(gender);
            p.setAddress(address1);
            p.setAddress2(address2);
            p.setLandMark(landmark);
            // Needs the country list loaded and countrySel resolved; the country is sent by id.
            p.setCountry(countries.get(countrySel).getId());
            // A state picked from the list is sent by id; a typed state (free-text mode) is sent
            // as its text. City works the same way with the district list.
            if (stateSel != -1) {
                p.setState(states.get(stateSel).getId());
            } else {
                p.setState(state);
            }
            if (citySel != -1) {
                p.setCity(districts.get(citySel).getDistrictId());
            } else {
                p.setCity(city);
            }

            p.setPincode(zipCode);
            p.setMobileNumber(mobile);
            if (stars != null && stars.size() > 0 && starSel >= 0) {
                p.setStarId(stars.get(starSel).getId());
            }
            if (isPilgrim) {
                p.setRegistrationStatus("Y");
            } else {
                p.setRegistrationStatus("N");
            }
            // Records whether the shipping address is the user's registered address.
            if (shippingAddress) {
                p.setRegnAsShipping("Y");
            } else {
                p.setRegnAsShipping("N");
            }
            pilgrims.add(p);
            prasadambooking.setPilgrims(pilgrims);

            if (!isPoojaEdit) {
                callAddToWishList(prasadambooking);
            } else {
                callEditWishList(prasadambooking);
            }
        }
    }

    /**
     * Fills the form from an existing booking for editing. It builds a stub prasadam that the
     * types reply later replaces, computes the collection window, sets the self checkbox and
     * quantity-based totals, and for postal delivery fills the address and shipping amounts.
     * Checkbox changes here run their listeners, so values those listeners read are set first and
     * values they overwrite are written after.
     */
    private void loadData(PrasadamsGd prasadamBooking) {
            selPrasadam = new PrasadamGd();
            selPrasadam.setPrasadamId(prasadamBooking.getPrasadamMasterId());
            selPrasadam.setPrasadamName(prasadamBooking.getPoojaName());
            selPrasadam.setPrice(prasadamBooking.getTotalPrice());
            selPrasadam.setMinQuantity(prasadamBooking.getMinQuantity());
            selPrasadam.setMaxQuantity(prasadamBooking.getMaxQuantity());
            selPrasadam.setContainerPrice(prasadamBooking.getContainerCharge());
            selPrasadam.setBagPrice(prasadamBooking.getCottonBagPrice());
            deliveryTypeId = prasadamBooking.getDeliverTypeId();
            tvPooja.setText(selPrasadam.getPrasadamName());
            tvContainer.setText(Html.fromHtml(String.format(getString(R.string.fromTempleContainer), selPrasadam.getContainerPrice())));
            tvUnit.setText(prasadamBooking.getPrasadamPrice());
            // The booking date arrives as yyyy-MM-dd. For day D, startDate is D + 1 and endDate is
            // D + 15, the second add counting from the already advanced calendar.
            Calendar c = CalendarUtils.getCalenderObj(prasadamBooking.getPrasadamDate(), "yyyy-MM-dd");
            selDate = c.getTime();
            c.add(Calendar.DATE, 1); // collection window starts the next day
            startDate = CalendarUtils.getFormattedDate(c.getTime(), "dd-MM-yyyy");
            c.add(Calendar.DATE, 14); // collection window ends 15 days after the booking date
            endDate = CalendarUtils.getFormattedDate(c.getTime(), "dd-MM-yyyy");
            tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
            tvQuantity.setText(prasadamBooking.getQuantity());

            // Ticking "self" runs the listener, which fills name, gender and star from
            // preferences; the booking's own pilgrim values below then overwrite them.
            if (prasadamBooking.getBookingSelfOther().equalsIgnoreCase("self")) {
                checkbox.setChecked(true);
            } else if (prasadamBooking.getBookingSelfOther().equalsIgnoreCase("others")) {
                checkbox.setChecked(false);
            }
            // Total = unit price × quantity, for example 25 × 4 = 100, which also becomes the base
            // for shipping sums.
            String totalAmount = String.valueOf(Integer.parseInt(prasadamBooking.getPrasadamPrice()) * Integer.parseInt(prasadamBooking.getQuantity()));
            totalServicePrice = Integer.valueOf(totalAmount);
            bookingId = prasadamBooking.getPoojaBookingId();
            cottonBag = prasadamBooking.getCottonBag();
            postalChargeAbroad = prasadamBooking.getPostalChargeIndia();
            postalChargeIndia = prasadamBooking.getPostalChargeIndia();
            // Set before checkbox2 is ticked below, because that listener multiplies the postal
            // charge by this quantity.
            selNoOfPersons = Integer.parseInt(prasadamBooking.getQuantity());
            if (prasadamBooking.getPilgrims() != null && prasadamBooking.getPilgrims().size() > 0) {
                MasterPilgrim p = prasadamBooking.getPilgrims().get(0);
                etFirstName.setText(p.getName());
                tvGender.setText(p.getGender());
                tvStar.setText(p.getStarId());
                shippingField = String.valueOf(((Integer.parseInt(prasadamBooking.getShippingCharge())) + Integer.parseInt(totalAmount)));
                // Address fields are restored only for postal delivery ("3"); values that are
                // missing, empty or the text "null" are skipped.
                if (deliveryTypeId.equalsIgnoreCase("3")) {
                    if (p.getRegnAsShipping().equalsIgnoreCase("Y")) {
                        // Ticking runs the shipping listener, which fills the saved registration
                        // address; the booking's stored address below then takes precedence
                        // wherever it is present.
                        checkbox2.setChecked(true);
                    }else {
                        checkbox2.setChecked(false);
                    }
                    if (p.getAddress() != null && p.getAddress().length() > 0 && !p.getAddress().equalsIgnoreCase("null")) {
                        etAddress1.setText(p.getAddress());
                    }
                    if (p.getAddress2() != null && p.getAddress2().length() > 0 && !p.getAddress2().equalsIgnoreCase("null")) {
                        etAddress2.setText(p.getAddress2());
                    }
                    if (p.getLandMark() != null && p.getLandMark().length() > 0 && !p.getLandMark().equalsIgnoreCase("null")) {
                        etLandMark.setText(p.getLandMark());
                    }
                    if (p.getCountry() != null && p.getCountry().length() > 0 && !p.getCountry().equalsIgnoreCase("null")) {
                        // The country may hold an id or a name here; the country-list reply later
                        // resets it to "India" and matches it against the list.
                        tvCountry.setText(p.getCountry());
                    }
                    if (p.getState() != null && p.getState().length() > 0 && !p.getState().equalsIgnoreCase("null")) {
                        etState.setText(p.getState());
                    }
                    if (p.getState() != null && p.getState().length() > 0 && !p.getState().equalsIgnoreCase("null")) {
                        tvState.setText(p.getState());
                    }
                    if (p.getCity() != null && p.getCity().length() > 0 && !p.getCity().equalsIgnoreCase("null")) {
                        etCity.setText(p.getCity());
                    }
                    if (p.getCity() != null && p.getCity().length() > 0 && !p.getCity().equalsIgnoreCase("null")) {
                        tvCity.setText(p.getCity());
                    }
                    if (p.getPincode() != null && p.getPincode().length() > 0 && !p.getPincode().equalsIgnoreCase("null")) {
                        etZipCode.setText(p.getPincode());
                    }
                    if (p.getMobileNumber() != null && p.getMobileNumber().length() > 0 && !p.getMobileNumber().equalsIgnoreCase("null")) {
                        etMobile.setText(p.getMobileNumber());
                    }
                    llShippingAmount.setVisibility(View.VISIBLE);
                    tvShippingAmount.setText(prasadamBooking.getShippingCharge());
                    llShipping.setVisibility(View.VISIBLE);
                    tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                    // Shipping total = booked total price + stored shipping charge.
                    tvShipping.setText(String.valueOf(Integer.parseInt(prasadamBooking.getTotalPrice()) + Integer.parseInt(prasadamBooking.getShippingCharge())));
                }
            }

        tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
        tvTotalAmount.setText(String.valueOf(totalAmount));
    }

    /**
     * Non-cancelable result dialog; OK always closes the screen and, for an edit, first sets
     * RESULT_OK for the caller.
     */
    private void showAlert(int message, final boolean isEdit) {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setMessage(message);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isEdit) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);

                }
                finish();
            }
        });
        adb.show();

    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Back goes through the same leave confirmation as the back icon, so unsaved input is not
     * dropped silently.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Leave closes the screen. With wishList true it first broadcasts "finish_wishList" and opens
     * the wish list, or the login screen when the user is not logged in. Stay on page does
     * nothing.
     */
    private void alertDataLose(final boolean wishList) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getString(R.string.Warning));
        builder1.setCancelable(false);
        builder1.setMessage(R.string.WarningMsg);
        builder1.setNegativeButton(
                R.string.Leave,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (wishList) {
                            Intent intent1 = new Intent("finish_wishList");
                            sendBroadcast(intent1);
                            if (sPref.getLogin()) {
                                startActivity(new Intent(PrasadamGdActivity.this, MyWishListActivity.class));
                            } else {
                                startActivity(new Intent(PrasadamGdActivity.this, LoginActivity.class));
                            }

                        }
                        finish();
                    }
                });
        builder1.setPositiveButton(
                R.string.StayOnPage,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder1.show();
    }


    /**
     * Star picker; it pre-marks starSel and stores the tapped index, which is valid for the stars
     * field because the caller passes that same list.
     */
    private void showStars(final String title, final ArrayList<Star> stars, final TextView tv) {
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stars);
        builderSingle.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star label = arrayAdapter.getItem(which);
                starSel = which;
                tv.setText(label.getMalayalam());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Gender choices come from the gender string array; the chosen label is written as-is into the
     * target view.
     */
    private void showGenders(final String title, final TextView tv) {
        final String[] intValues = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(intValues);
        builderSingle.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String label = arrayAdapter.getItem(which);
                tv.setText(label);
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Picking a master pilgrim copies that pilgrim's name, gender and star into the form.
     */
    private void showMasterList(final String title, final ArrayList<MasterPilgrim> masterPilgrims) {
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<MasterPilgrim>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(masterPilgrims);
        builderSingle.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MasterPilgrim label = arrayAdapter.getItem(which);
                loadPilgrim(label);
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * The star id is shown as its Malayalam name when the star list has a match; otherwise tvStar
     * keeps the id and starSel is unchanged.
     */
    private void loadPilgrim(MasterPilgrim p) {
        etFirstName.setText(p.getName());
        tvGender.setText(p.getGender());
        tvStar.setText(p.getStarId());
        if (stars != null && stars.size() > 0) {
            for (Star s : stars) {
                if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(s.getMalayalam());
                    starSel = stars.indexOf(s);
                }
            }
        }
    }

    /**
     * Quantity picker limited to the prasadam's minimum and maximum, without wrap-around. Done
     * stores the quantity and recomputes the service, shipping and grand totals, then resets the
     * self checkbox and the delivery type, so delivery-dependent amounts are chosen again with the
     * new quantity.
     */
    public void showNumberPicker(final String title, int minValue, int maxValue) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(PrasadamGdActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.number_picker_dialog, null);
        builderSingle.setTitle(title);
        builderSingle.setMessage("");
        builderSingle.setView(dialogView);
        final NumberPicker np = (NumberPicker) dialogView.findViewById(R.id.dialog_number_picker);
        np.setMaxValue(maxValue);
        np.setMinValue(minValue);
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        builderSingle.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selNoOfPersons = np.getValue();
                tvQuantity.setText((selNoOfPersons < 10 ? "" : "") + selNoOfPersons);
                // For example, quantity 3 at price 50 gives 150; with a postal charge of 20 the
                // shipping amount is 60 and the shipping total 210. Both checkbox branches compute
                // the same values.
                if (selNoOfPersons > 0 && selPrasadam != null) {
                    tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                    tvTotalAmount.setText(String.valueOf(selNoOfPersons * Integer.parseInt(selPrasadam.getPrice())));
                    totalServicePrice = selNoOfPersons * Integer.parseInt(selPrasadam.getPrice());
                    if (!tvCountry.getText().toString().isEmpty()) {
                        if (checkbox2.isChecked()) {
                            tvShippingAmount.setText(String.valueOf((Integer.valueOf(postalChargeIndia)) * (selNoOfPersons)));
                            tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvShipping.setText(String.valueOf((Integer.parseInt(postalChargeIndia) * (selNoOfPersons)) + (Integer.parseInt(String.valueOf(totalServicePrice)))));
                        } else {
                            tvShippingAmount.setText(String.valueOf((Integer.valueOf(postalChargeIndia)) * (selNoOfPersons)));
                            tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvShipping.setText(String.valueOf((Integer.parseInt(postalChargeIndia) * (selNoOfPersons)) + (Integer.parseInt(String.valueOf(totalServicePrice)))));
                        }
                    } else {
                        tvShippingAmount.setText("");
                        tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                        tvShipping.setText(String.valueOf(totalServicePrice));
                    }

                }
                checkbox.setChecked(true);
                // Clearing the delivery type forces a new pick, so onFirstCheck and the shipping
                // sums run again with the new quantity.
                rgDistribution.check(-1);
            }
        });

        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
    }


    /**
     * Country picker. A pick clears state, city and zip and reveals the shipping rows. Country id
     * "1001" switches to state and city pickers and requests its states; any other id switches to
     * free-text state and city with both indexes cleared. Shipping is recomputed the same way in
     * both cases.
     */
    private void showCountries(final String title, final ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<Country>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);
        builderSingle.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country label = arrayAdapter.getItem(which);
                countrySel = which;
                tv.setText(label.getCountry_name());
                tvState.setText("");
                etState.setText("");
                tvCity.setText("");
                etCity.setText("");
                etZipCode.setText("");
                llShippingAmount.setVisibility(View.VISIBLE);
                llShipping.setVisibility(View.VISIBLE);
                if (label.getId().equalsIgnoreCase("1001")) {
                    callStateService(label.getId());
                    tvState.setVisibility(View.VISIBLE);
                    stateSel = -1;
                    etState.setVisibility(View.GONE);
                    tvCity.setVisibility(View.VISIBLE);
                    etCity.setVisibility(View.GONE);
                    tvShippingAmount.setText(String.valueOf((Integer.parseInt(postalChargeIndia) * (selNoOfPersons))));
                    tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                    tvShipping.setText(String.valueOf((Integer.parseInt(postalChargeIndia) * (selNoOfPersons)) + (Integer.parseInt(String.valueOf(totalServicePrice)))));
                } else {
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                    tvCity.setVisibility(View.GONE);
                    etCity.setVisibility(View.VISIBLE);
                    stateSel = -1;
                    citySel = -1;
                    tvShippingAmount.setText(String.valueOf((Integer.parseInt(postalChargeIndia) * (selNoOfPersons))));
                    tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                    tvShipping.setText(String.valueOf((Integer.parseInt(postalChargeIndia) * (selNoOfPersons)) + (Integer.parseInt(String.valueOf(totalServicePrice)))));
                }
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * State picker; etState mirrors the chosen name because the address validator reads etState.
     * The city is cleared and that state's cities are requested.
     */
    private void showStates(final String title, final ArrayList<State> states, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);
        builderSingle.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                State label = arrayAdapter.getItem(which);
                stateSel = which;
                tv.setText(label.getState_name());
                etState.setText(label.getState_name());
                tvCity.setText("");
                etCity.setText("");
                etCity.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                callCityService(label.getId());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * City picker; etCity mirrors the chosen name because the address validator reads etCity,
     * while citySel lets the district id be sent.
     */
    private void showCities(final String title, final ArrayList<Districts> districts, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<Districts>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(districts);
        builderSingle.setSingleChoiceItems(arrayAdapter, citySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Districts label = arrayAdapter.getItem(which);
                citySel = which;
                tv.setText(label.getDistrictName());
                etCity.setText(label.getDistrictName());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * The * quantifier also accepts an empty string; the zip rule rejects empty input before this
     * is reached.
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Digits only; like isAlphaNumeric it accepts an empty string.
     */
    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Non-cancelable notice whose OK just dismisses it.
     */
    private void showMasterAlert(int message, final boolean isEdit) {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setMessage(message);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.show();

    }

    /**
     * Counter-collection amounts. The container line is hidden and containerPrice equals the
     * service total when the prasadam reports container availability "N" with price "0". Otherwise
     * the container price × quantity is added, for example 150 + 10 × 3 = 180. The bag choice adds
     * the bag price, 180 + 15 = 195 for "yes".
     */
    private void onFirstCheck() {
        llCollectPrasadam.setVisibility(View.VISIBLE);
        tvClick.setText(Html.fromHtml(String.format(getString(R.string.fromTemplePrasadam), selPrasadam.getBagPrice())));
        if (selPrasadam.getContainerAvailability().equalsIgnoreCase("N") && selPrasadam.getContainerPrice().equalsIgnoreCase("0")) {
            tvContainer.setVisibility(View.GONE);
            tvContainer.setText("");
            containerPrice = totalServicePrice;
        } else {
            tvContainer.setVisibility(View.VISIBLE);
            tvContainer.setText(Html.fromHtml(String.format(getString(R.string.fromTempleContainer), String.valueOf(Integer.parseInt(selPrasadam.getContainerPrice()) * selNoOfPersons))));
            containerPrice = totalServicePrice + (Integer.parseInt(selPrasadam.getContainerPrice()) * selNoOfPersons);
        }
        // The bag section appears only for a non-zero total. "No" is selected before the listener
        // is replaced, and each call attaches a new listener that reads the current
        // containerPrice.
        if ((tvTotalAmount.getText().toString().trim().length() > 0) && (!tvTotalAmount.getText().toString().equalsIgnoreCase("0"))) {
            llBagAmount.setVisibility(View.VISIBLE);
            tvBagAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
            tvBagAmount.setText(String.valueOf(containerPrice));
            rgChoose.check(R.id.rbNo);
            rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rbYes) {
                        tvBagAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                        tvBagAmount.setText(String.valueOf(containerPrice + Integer.parseInt(selPrasadam.getBagPrice())));
                    } else {
                        tvBagAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                        tvBagAmount.setText(String.valueOf(containerPrice));
                    }
                }
            });
        }
    }
    /**
     * Collection timings popup. startDate and endDate are set when a date is confirmed in the
     * calendar or a booking is loaded for editing, and they are null until then.
     */
    public void showAlert2() {
        // Builds the collection-timings popup from a custom layout; it can be closed only by its
        // own button.
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Applied after show() so it overrides the dialog's default width and spans the screen.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.tvHeading);
        dialogTitle.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), "Prasadam Collection Timings")));
        TextView tvMess = (TextView) dialogView.findViewById(R.id.tvMess);
        // Fills the popup template with the booking date and the collection start and end dates.
        String pilgrimAsCaretaker = String.format(getResources().getString(R.string.prasadamPopup),tvDate.getText().toString(),startDate,endDate);
        tvMess.setText(Html.fromHtml(String.format(getString(R.string.Message), pilgrimAsCaretaker)));
        Button tvLeave = (Button) dialogView.findViewById(R.id.tvLeave);
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
