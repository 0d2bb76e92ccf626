/*
 * Runs a booking form for one pooja service, from reading the booking details to either saving it
 * to a wish list or handing a guest booking on to payment. Each server request goes through a
 * short call method that starts a CommonBL request and shows the loader. Every result comes back
 * through dataRetreived, which sorts it by response.method and fills the lists, labels and charge
 * fields the form relies on. Pickers, checkboxes and the delivery radio group read and write a
 * shared set of fields: selPooja, selDate, selNoOfPersons, totalServicePrice, the charge strings
 * and the list indexes. On submit, one of two validators builds a Pooja from that state. Logged-in
 * users then add or edit a wish-list entry; guests confirm first and then call the anonymous add
 * endpoint.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.jalnevel.Model.DeliverDetails;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaAvailSlot;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.PoojaTypeMain;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.PrasadamTypes;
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
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * Serves as the single click listener for every tappable view registered in onCreate and as the
 * DataListener that each CommonBL instance created here reports back to.
 */
public class AhasuActivity extends Activity implements View.OnClickListener, DataListener {

    /**
     * Last pooja types response; the cotton bag price is read from it, while the per-type values
     * come from its list.
     */
    private PoojaTypeMain poojaTypeMain;
    private TextView tvTitle, tvWishList, tvPooja, tvDate, tvAvailability;
    /**
     * tvTotalAmount holds quantity times unit price as a plain integer string. The distribution
     * listener treats an empty or zero value as "no quantity chosen yet".
     */
    private TextView tvUnitPrice, tvTotalAmount, tvQuantity, tvInfo, tvStar, tvGender;
    private ImageView ivBack;
    private ViewDialog viewDialog;
    /**
     * Sub types returned by the server; the first one becomes selPooja by default, and the type
     * picker lists all of them.
     */
    private ArrayList<PoojaType> poojaTypes;
    private ArrayList<Star> stars;
    private ArrayList<MasterPilgrim> masterPilgrims;
    /**
     * The pooja type the form is working on. It comes either from the server list or from loadData
     * in edit mode; its min and max quantity, price and ids drive both pricing and validation.
     */
    private PoojaType selPooja;
    private CalendarView cv;
    private TextView tvPilgrimList;
    private TextView tvPoojaName;
    private SharedPreferenceClass sPref;
    /**
     * Holds the calendar dialog so the OK and Cancel handlers can dismiss it.
     */
    private CustomDialog customDialogcv;
    /**
     * newDate is the day last long-pressed in the open calendar; selDate only takes that value
     * when OK is pressed.
     */
    private Date selDate, newDate;
    /**
     * Quantity chosen in the number picker, or restored from an edited booking; it scales the
     * container and bag charges.
     */
    private int selNoOfPersons;
    private Button btnAddToWishlist;
    private Button btnClear;
    /**
     * Set only when the intent carries a Pooja to edit; it sends a valid submit to the edit call
     * instead of the add call.
     */
    private boolean isPoojaEdit = false;
    private EditText etFirstName, etMobile;
    /**
     * Index checked in the type picker; -1 opens the picker with nothing checked.
     */
    private int poojaTypeSel = -1;
    private CheckBox checkbox, checkbox2, cbTerms;
    private EditText etZipCode, etDMobile, etDEmail, etAddress1, etAddress2, etCity, etLandMark, etState;
    private LinearLayout llGMobile, llGEmail, llTerms;
    /**
     * When non-null, its available count caps the quantity in both validators. It is cleared
     * whenever the date or type changes, because it belongs to one date.
     */
    private PoojaAvailSlot poojaAvailSlot;
    private RadioGroup rgDistribution;
    /**
     * Collection mode of a booking being edited; the prasadam response uses it to pre-check the
     * matching delivery radio button.
     */
    private String deliveryTypeId;
    private TextView tvClick, tvClick2, tvClick3, tvBagCharges, tvContainerCharges, tvNote, tvKnowStar;
    private RelativeLayout r1;
    private LinearLayout llAddress;
    /**
     * Index into stars for the chosen star, or -1. Validators send a star id only when it is 0 or
     * more.
     */
    private int starSel = -1;
    private boolean isGuest = false;
    private Pooja poojabooking;
    /**
     * Id of the booking being edited; it stays null for a new booking, and both validators copy it
     * into the Pooja.
     */
    private String bookingId;
    private LinearLayout llShippingAmount, llCbAddress;
    private TextView tvShippingAmount, tvShipping, tvSelf;
    private TextView tvCountry, tvState, tvCity, tvTermsndCondtion;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    /**
     * Indexes into countries, states and districts, with -1 meaning nothing chosen. The address
     * validator reads countrySel directly, and falls back to typed text for state and city when
     * their index is -1.
     */
    private int countrySel = -1, stateSel = -1, citySel = -1;
    private LinearLayout llShipping;
    private TextView tvPoojaInfo;
    /**
     * Title and body of the info dialog, filled from the selected type in the types response.
     */
    private String heading, message;
    /**
     * Service price without delivery charges: quantity times unit price, or in edit mode the
     * ticket total minus packing. Every tvShipping total is built on it.
     */
    private int totalServicePrice;
    /**
     * The four charge values are kept as integer strings and parsed whenever a total is
     * recomputed. The postal ones are sums over prasadam ids "9" and "7", container comes from the
     * type, and the bag price from poojaTypeMain; in edit mode all come from the booking.
     */
    private String postalChargeAbroad = "";
    private String postalChargeIndia = "";
    private String containerCharge = "";
    private String bagCharge = "";
    /**
     * Closes this screen when a broadcast with action "finish_activity" arrives. It is registered
     * in onCreate and unregistered in onDestroy.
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
     * Binds views and listeners, starts the initial requests and applies guest or edit mode. The
     * order matters: the checkbox listeners are attached before setChecked, so setting the
     * defaults fills the fields, and loadData runs after both listeners exist so restoring the
     * checkboxes also restores their linked fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ahassu);
        // Guest mode comes from the "guest" extra and defaults to false; it switches every request
        // to its anonymous variant.
        isGuest = getIntent().getBooleanExtra("guest", false);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        // Paired with unregisterReceiver in onDestroy; registering without unregistering would
        // leak the receiver.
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
        tvPoojaInfo = (TextView) findViewById(R.id.tvPoojaInfo);
        tvCountry = findViewById(R.id.tvCountry);
        tvState = findViewById(R.id.tvState);
        tvCity = findViewById(R.id.tvCity);
        tvPoojaName = (TextView) findViewById(R.id.tvPoojaName);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        tvKnowStar = (TextView) findViewById(R.id.tvKnowStar);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        tvSelf = (TextView) findViewById(R.id.tvSelf);
        tvShipping = findViewById(R.id.tvShipping);
        tvPilgrimList = (TextView) findViewById(R.id.tvPilgrimList);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etState = (EditText) findViewById(R.id.etState);
        etCity = findViewById(R.id.etCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        etMobile = (EditText) findViewById(R.id.etMobile);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvNote = (TextView) findViewById(R.id.tvNote);
        rgDistribution = (RadioGroup) findViewById(R.id.rgDistribution);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        btnClear = (Button) findViewById(R.id.btnClear);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvClick = (TextView) findViewById(R.id.tvClick);
        tvClick2 = (TextView) findViewById(R.id.tvClick2);
        tvClick3 = (TextView) findViewById(R.id.tvClick3);
        tvBagCharges = findViewById(R.id.tvBagCharges);
        tvContainerCharges = findViewById(R.id.tvContainerCharges);
        llGMobile = (LinearLayout) findViewById(R.id.llGMobile);
        llGEmail = (LinearLayout) findViewById(R.id.llGEmail);
        etDMobile = (EditText) findViewById(R.id.etDMobile);
        etDEmail = (EditText) findViewById(R.id.etDEmail);
        r1 = (RelativeLayout) findViewById(R.id.r1);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        llShippingAmount = (LinearLayout) findViewById(R.id.llShippingAmount);
        tvShippingAmount = (TextView) findViewById(R.id.tvShippingAmount);
        llShipping = (LinearLayout) findViewById(R.id.llShipping);
        llCbAddress = (LinearLayout) findViewById(R.id.llCbAddress);
        llTerms = findViewById(R.id.llTerms);

        tvTitle.setText("Ahassu");

        ivBack.setOnClickListener(this);
        tvPooja.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvQuantity.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        // Mobile numbers starting with a digit below 6 are cleared
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {

                    // Only the first character is parsed. Typing "5" empties the field and typing
                    // "9" keeps it. Clearing from inside afterTextChanged calls the watcher again
                    // with an empty text, and the length check stops that second pass.
                    if (Integer.parseInt(s.toString().substring(0, 1)) < 6) {

                        etMobile.setText("");
                    }
                }
            }
        });

        // Applies the same first-digit rule to etDMobile, the contact mobile used when its row is
        // visible.
        etDMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {

                    if (Integer.parseInt(s.toString().substring(0, 1)) < 6) {

                        etDMobile.setText("");
                    }
                }
            }
        });
        // Guests get the anonymous endpoints, which take no user token. The name field is
        // prefilled with "Name", the terms row is hidden and the buttons are relabelled. "100009"
        // is the type id passed to the prasadam request in both branches.
        if (isGuest) {

            etFirstName.setText("Name");
            llTerms.setVisibility(View.GONE);
            btnAddToWishlist.setText(R.string.Proceed);
            btnClear.setText("Cancel");
            callAnonymousPoojaTypes();
            callAnonymousPoojaPrasadamTypes("100009");
        } else {
            callPoojaTypes();
            callPoojaPrasadamTypes("100009");
        }
        // Recomputes the shown total and the visible sections whenever a delivery mode is picked.
        // Each button's tag is the DeliverDetails added in the prasadam response, and its delivery
        // type id selects one of three layouts.
        rgDistribution.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (checkedRadioButton != null) {
                    // A delivery mode is accepted only after a quantity has produced a positive
                    // total; otherwise the button is unticked again, so no mode stays selected
                    // before quantity.
                    if ((!tvTotalAmount.getText().toString().isEmpty()) && (Integer.parseInt(tvTotalAmount.getText().toString()) > 0)) {
                        DeliverDetails deliveryType = (DeliverDetails) checkedRadioButton.getTag();
                        if (deliveryType != null) {
                            // Type "1" shows a link to PrasadamActivity with data=false, plus
                            // container and bag charges scaled by quantity.
                            if (deliveryType.getDeliverTypeId().equalsIgnoreCase("1")) {
                                tvClick2.setVisibility(View.GONE);
                                tvClick3.setVisibility(View.GONE);
                                llAddress.setVisibility(View.GONE);
                                llShippingAmount.setVisibility(View.GONE);
                                llShipping.setVisibility(View.VISIBLE);
                                tvClick.setVisibility(View.VISIBLE);
                                tvClick.setText(R.string.fromTemple);
                                tvClick.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getApplicationContext(), PrasadamActivity.class);
                                        intent.putExtra("data", false);
                                        intent.putExtra("guest", isGuest);
                                        startActivity(intent);
                                    }
                                });
                                tvContainerCharges.setVisibility(View.VISIBLE);
                                tvBagCharges.setVisibility(View.VISIBLE);
                                // Example: containerCharge "10", bagCharge "5", quantity 3 and
                                // totalServicePrice 300 give 30 and 15, so tvShipping shows "345".
                                int totalContainerCharge = Integer.parseInt(containerCharge) * selNoOfPersons;
                                int totalBagCharge = Integer.parseInt(bagCharge) * selNoOfPersons;
                                tvContainerCharges.setText(Html.fromHtml(String.format(getString(R.string.containerCharges), selPooja.getConatinerDesc(), String.valueOf(totalContainerCharge))));
                                tvBagCharges.setText(Html.fromHtml(String.format(getString(R.string.bagCharges), String.valueOf(totalBagCharge))));
                                tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                                tvShipping.setText(String.valueOf(totalContainerCharge + totalBagCharge + Integer.parseInt(String.valueOf(totalServicePrice))));
                            } else if (deliveryType.getDeliverTypeId().equalsIgnoreCase("2")) {
                                tvClick.setVisibility(View.GONE);
                                tvContainerCharges.setVisibility(View.GONE);
                                tvBagCharges.setVisibility(View.GONE);
                                tvClick3.setVisibility(View.GONE);
                                llAddress.setVisibility(View.GONE);
                                llShippingAmount.setVisibility(View.GONE);
                                llShipping.setVisibility(View.GONE);
                                tvClick2.setVisibility(View.VISIBLE);
                                tvClick2.setText(R.string.amongDevotees);
                                tvClick2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getApplicationContext(), PrasadamActivity.class);
                                        intent.putExtra("data", true);
                                        intent.putExtra("guest", isGuest);
                                        startActivity(intent);

                                    }
                                });
                                tvShipping.setText(String.valueOf(Integer.parseInt(String.valueOf(totalServicePrice))));
                            } else if (deliveryType.getDeliverTypeId().equalsIgnoreCase("3")) {
                                tvClick2.setVisibility(View.GONE);
                                tvContainerCharges.setVisibility(View.GONE);
                                tvBagCharges.setVisibility(View.GONE);
                                tvClick.setVisibility(View.GONE);
                                tvClick3.setVisibility(View.VISIBLE);
                                tvClick3.setText(Html.fromHtml(String.format(getString(R.string.button3Ahasu))));

                                llAddress.setVisibility(View.VISIBLE);
                                llShippingAmount.setVisibility(View.VISIBLE);
                                llShipping.setVisibility(View.VISIBLE);
                                tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                                tvShipping.setText(String.valueOf(totalServicePrice + Integer.valueOf(postalChargeIndia)));
                            }
                        }
                    } else {
                        checkedRadioButton.setChecked(false);
                    }
                }
            }
        });
        tvWishList.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.GONE);

        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.ahasutermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.PoojaNote3))));
        // Passing true makes leaving go through the wish-list route in alertDataLose instead of
        // simply closing.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDataLose(true);
            }
        });
        // Ticked means booking for oneself. Name, gender and star come from preferences and are
        // locked. The stored star is an id, translated to its Malayalam name when the star list is
        // already loaded; otherwise the star response performs the same translation later.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

                    // Translation runs only when no star index is held yet, so an index already
                    // set is not searched for again.
                    if (starSel < 0) {
                        if ((stars != null) && (stars.size() > 0)) {
                            for (Star star : stars) {
                                if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                    tvStar.setText(star.getMalayalam());
                                    starSel = stars.indexOf(star);
                                }
                            }
                        }
                    }

                } else {
                    // Unticking resets the star index and empties and unlocks the fields, so the
                    // pilgrim can be typed in or taken from the master list.
                    starSel = -1;
                    tvPilgrimList.setVisibility(View.VISIBLE);
                    etFirstName.setEnabled(true);
                    tvGender.setEnabled(true);
                    tvStar.setEnabled(true);
                    tvKnowStar.setVisibility(View.VISIBLE);
                    etFirstName.setText("");
                    tvGender.setText("");
                    tvStar.setText("");
                }
            }
        });

        // Ticked after the listener is attached so the self details are filled at start; guest
        // mode unticks and hides it further down.
        checkbox.setChecked(true);

        // Ticked means shipping to the registered address. The address fields are filled from
        // preferences and locked, country is fixed to "India" and countrySel is found by matching
        // id or name. States are requested only when the stored country is "1001", and the postal
        // charge is India's for that country and abroad's for any other.
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

                    etAddress1.setText(sPref.getPrefValue("address1"));
                    etAddress2.setText(sPref.getPrefValue("address2"));
                    // A missing landmark, stored as null or the literal "null", leaves the field
                    // editable, since the address validator requires a landmark of at least 10
                    // characters.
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
                    if ((countries != null)) {
                        for (Country country : countries) {
                            if (country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                                countrySel = countries.indexOf(country);
                            }
                        }
                        // Requesting states lets the state response turn the stored state text
                        // into a list entry and index, which then chains the city request.
                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001")) {
                            callStateService(sPref.getPrefValue("country"));
                        }
                    }
                    // Example: totalServicePrice 300 with postalChargeAbroad "150" shows "450" for
                    // a stored country other than "1001".
                    if (sPref.getPrefValue("country").equalsIgnoreCase("1001")) {
                        tvShippingAmount.setText(postalChargeIndia);
                        tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                        tvShipping.setText(String.valueOf(totalServicePrice + Integer.valueOf(postalChargeIndia)));
                    } else {
                        tvShippingAmount.setText(postalChargeAbroad);
                        tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                        tvShipping.setText(String.valueOf(totalServicePrice + Integer.valueOf(postalChargeAbroad)));
                    }
                } else {
                    // Unticking clears the indexes and the address. Country stays disabled and
                    // reset to "India", and the total falls back to the India postal charge.
                    stateSel = -1;
                    citySel = -1;
                    etAddress1.setEnabled(true);
                    etAddress2.setEnabled(true);
                    etState.setEnabled(true);
                    etCity.setEnabled(true);
                    tvCountry.setEnabled(false);
                    tvState.setEnabled(true);
                    tvCity.setEnabled(true);
                    etZipCode.setEnabled(true);
                    etMobile.setEnabled(true);
                    etLandMark.setEnabled(true);

                    etAddress1.setText("");
                    etAddress2.setText("");
                    etLandMark.setText("");
                    etState.setText("");
                    etCity.setText("");
                    tvCountry.setText("India");
                    tvState.setText("");
                    tvCity.setText("");
                    etZipCode.setText("");
                    etMobile.setText("");

                    tvShippingAmount.setText("");
                    tvShippingAmount.setText(postalChargeIndia);
                    tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                    tvShipping.setText(String.valueOf(totalServicePrice + Integer.valueOf(postalChargeIndia)));
                }
            }
        });

        checkbox2.setChecked(false);
        // Edit mode: a Pooja passed as "data" is loaded into the form before the first responses
        // arrive, so later responses can match against its values.
        if (getIntent().hasExtra("data")) {
            Pooja data = (Pooja) getIntent().getSerializableExtra("data");
            if (data != null) {
                isPoojaEdit = true;
                loadData(data);
            }
        }
        // Stars are requested for every user; the star response turns any star id already in
        // tvStar into its name.
        callStarService();
        // Only logged-in users get the master pilgrim list. Guests instead lose the self and
        // registered-address options and get the contact email and mobile rows.
        if (!isGuest) {
            callgetMasterListData();
        } else {
            checkbox.setChecked(false);
            checkbox.setVisibility(View.GONE);
            tvPilgrimList.setVisibility(View.GONE);
            tvSelf.setVisibility(View.GONE);
            llCbAddress.setVisibility(View.GONE);
            llGEmail.setVisibility(View.VISIBLE);
            llGMobile.setVisibility(View.VISIBLE);
        }

        // Countries are requested last. Their response may chain a state request, whose response
        // may in turn chain a city request.
        callWebService();

    }

    @Override
    protected void onDestroy() {
        // Must match the registerReceiver in onCreate.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Routes every registered click by view id; most pickers show a cached list or fetch it when
     * it is missing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;
            // Availability can only be asked once a type is known; the response opens the
            // calendar. Guests use the anonymous endpoint.
            case R.id.tvDate:
                if (selPooja != null) {
                    if (isGuest) {
                        callAnonymousPoojaAvail(selPooja.getPoojaTypeId());
                    } else {
                        callPoojaAvail(selPooja.getPoojaTypeId());
                    }
                }
                break;
            // An empty or missing star list triggers a fetch instead of a dialog; the user then
            // taps again.
            case R.id.tvStar:
                if (this.stars != null && this.stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) v);
                } else {
                    callStarService();
                }
                break;
            case R.id.tvKnowStar:
                Intent i = new Intent(this, StarsActivity.class);
                startActivity(i);
                break;
            case R.id.tvGender:
                showGenders(getString(R.string.ChooseGender), (TextView) v);
                break;
            case R.id.tvPooja:
                if (this.poojaTypes != null && this.poojaTypes.size() > 0) {
                    showPoojaTypes(this.poojaTypes);
                } else {
                    callPoojaTypes();
                }
                break;
            case R.id.tvInfo:
                showAlert2();
                break;
            // A null list means no master-list response has been stored and shows the noMasterList
            // alert, while an empty list triggers a new fetch.
            case R.id.tvPilgrimList:
                if (this.masterPilgrims != null && this.masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims);
                } else if (masterPilgrims == null) {
                    showMasterAlert(R.string.noMasterList, false);
                } else {
                    callgetMasterListData();
                }
                break;
            // The address validator is used only while the address section is actually on screen,
            // which happens with delivery type "3".
            case R.id.btnAddToWishlist:
                if (llAddress.isShown()) {
                    validateInputAddressData();

                } else {
                    validateInputData();

                }
                break;
            case R.id.btnClear:
                clearFields();
                break;
            // Quantity needs a date first, and the picker is bounded by the selected type's min
            // and max quantity.
            case R.id.tvQuantity:
                if (selDate != null) {
                    showNumberPicker(getString(R.string.NoOfQuantity), Integer.parseInt(selPooja.getMinQuantity()), Integer.parseInt(selPooja.getMaxQuantity()));
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.dateSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvCountry:
                if ((this.countries != null) && (this.countries.size() > 0)) {
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView) v);
                } else {
                    callWebService();
                }
                break;
            // Without a cached list, states are fetched for the chosen country; with no country
            // chosen the tap does nothing.
            case R.id.tvState:
                if ((this.states != null) && (this.states.size() > 0)) {
                    showStates(getString(R.string.ChooseState), states, (TextView) v);
                } else if ((this.countries != null) && (this.countries.size() > 0) && (countrySel >= 0)) {
                    callStateService(countries.get(countrySel).getId());
                }
                break;
            // Cities are fetched for the chosen state when no list is cached; with no state chosen
            // the tap does nothing.
            case R.id.tvCity:
                if ((this.districts != null) && (this.districts.size() > 0)) {
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView) v);
                } else if ((this.states != null) && (this.states.size() > 0) && (stateSel >= 0)) {
                    callCityService(states.get(stateSel).getId());
                }
                break;
            // Opens the terms screen with this service's type id as "data".
            case R.id.tvTermsndCondtion:
                Intent intent = new Intent(this, PoojaTermsActivity.class);
                intent.putExtra("data", Constants.serviceTypeId_Ahassu);
                startActivity(intent);
                break;
        }

    }

    /**
     * Shows the availability calendar in a custom dialog. A long press only records newDate; OK
     * commits it to selDate and clears quantity, totals, availability and delivery choice, because
     * those depend on the date. Cancel keeps the earlier date.
     */
    private void showCalender(DarshanAvail data) {
        // Reset on each opening so that OK without a new long press keeps the previous date.
        newDate = null;
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        cv = view.findViewById(R.id.calendar_view);

        cv.setData(data);
        cv.updateCalendar();

        // assign event handler
        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(final Date date) {
                // The date is stored on the UI thread, where the OK handler reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDate = date;
                    }
                });

            }
        });

        // Assign Month change handler
        cv.setMonthChangeHandler(new CalendarView.MonthChangeHandler() {

            @Override
            public void onMonthChnage(final Date currentMonth) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CalendarUtils.getFormattedDate(currentMonth);
                    }
                });
            }


        });

        customDialogcv = new CustomDialog(this, view);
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
                // The date is shown as "dd-MM-yyyy"; validators later format the same Date as
                // "dd-MMM-yyyy" for the booking.
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                    poojaAvailSlot = null;
                    tvQuantity.setText("");
                    tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                    tvTotalAmount.setText("");
                    tvAvailability.setText("");
                    rgDistribution.check(-1);
                }
                customDialogcv.dismiss();
            }
        });
    }


    /**
     * Each call method follows one pattern: a CommonBL bound to this activity starts the request
     * and returns true, and the loader is shown until dataRetreived hides it. A false return shows
     * the no-internet snackbar instead.
     */
    private void callStarService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStarDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callPoojaTypes() {
        CommonBL commonBL = new CommonBL(this, this);
        // "10003" is the type id for the sub-type list; the validators store the same value as the
        // booking's type id.
        if (commonBL.getAhassuSubTypes(sPref.getUserToken(), "10003")) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callPoojaPrasadamTypes(String poojaTypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getPoojaPrasadamTypes(poojaTypeId, sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callgetMasterListData() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getDisplayMasterList(sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callPoojaAvail(String poojaTypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        // The response comes back as WS_AhasuaAvail and is turned into available dates before the
        // calendar opens.
        if (commonBL.getAhasuAvail(poojaTypeId, sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Reads the token from the "userToken" preference. Its response, WS_RecentPooja, either warns
     * the user or continues to the add or edit call with poojabooking.
     */
    private void callRecentPooja(String subPoojaId, String poojaDate, String serviceTypeId) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getRecentPooja(userToken, subPoojaId, poojaDate, serviceTypeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Success or error comes back as WS_DarshanAddToWishList.
     */
    private void callAddToWishList(Pooja poojabooking) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.addToWishListAhassu(userToken, poojabooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Success or error comes back as WS_EditDarshanWishList.
     */
    private void callEditWishList(Pooja poojabooking) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.EditWishListAhasu(userToken, poojabooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Fetches the country list; it is called at start and again when the country picker finds no
     * list.
     */
    private void callWebService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCountryDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Its response picks the state matching etState's text and chains the city request.
     */
    private void callStateService(String countryId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStateDetails(countryId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Its response picks the district whose id matches etCity's text.
     */
    private void callCityService(String stateId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCityDetails(stateId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Guest version of callPoojaTypes; it takes no token and is handled in the same response
     * branch.
     */
    private void callAnonymousPoojaTypes() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAnonymousAhassuSubTypes("10003")) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callAnonymousPoojaPrasadamTypes(String poojaTypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAnonymousPoojaPrasadamTypes(poojaTypeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Guest availability, handled in the same branch as the logged-in version.
     */
    private void callAnonymousPoojaAvail(String poojaTypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAnonymousAhasuAvail(poojaTypeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * A non-empty string result moves the guest on to PaymentDescriptionGuestActivity.
     */
    private void callAddAnonymousAhasu(Pooja poojabooking) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.addAnonymousAhasu(poojabooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Handles every request result. The loader is hidden first, and a global session-expired flag
     * sends the user to login. Booking and data responses are matched by one if-else chain, and
     * location responses by a second chain that runs after it, so a country, state or city result
     * still reaches its branch after passing through the first chain.
     */
    @Override
    public void dataRetreived(Response response) {

        hideLoader();

        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The returned string is forwarded as "data" together with this service's type id for
            // the guest payment screen.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_AddAnonymousAhasu) {
                if (response.data != null && response.data instanceof String) {
                    String s = (String) response.data;
                    if (s != null && s.length() > 0) {

                        Intent i = new Intent(this, PaymentDescriptionGuestActivity.class);
                        i.putExtra("data", s);
                        i.putExtra("id", Constants.serviceTypeId_Ahassu);
                        startActivity(i);
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
                if (response.data != null && response.data instanceof ArrayList) {
                    masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    stars = (ArrayList<Star>) response.data;
                    if (tvStar.getText().toString().length() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                tvStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && (response.method == ServiceMethods.Ws_GetAhassuTypes || response.method == ServiceMethods.Ws_GetAnonymousAhassuTypes)) {
                if (response.data != null && response.data instanceof PoojaTypeMain) {
                    poojaTypeMain = (PoojaTypeMain) response.data;
                    if (poojaTypeMain != null) {
                        poojaTypes = poojaTypeMain.getPoojaTypes();
                        selPooja = poojaTypes.get(0);
                        tvPoojaName.setText(selPooja.getPoojaName() + " Pooja ( ₹ " + selPooja.getPoojaPrice() + " )");
                        if ((tvPoojaName != null) && (tvPoojaName.getText().toString().trim().length() > 0)) {
                            // Loads the info dialog text and the container and bag charges that
                            // the delivery and quantity totals use.
                            tvInfo.setVisibility(View.VISIBLE);
                            tvPoojaInfo.setText(selPooja.getPoojaDescription());
                            message = tvPoojaInfo.getText().toString();
                            heading = selPooja.getPoojaName();
                            containerCharge = selPooja.getConatinerCharge();
                            bagCharge = poojaTypeMain.getCottonBagPrice();
                        } else {
                            tvInfo.setVisibility(View.GONE);
                        }

                    }
                }

            } else if (response != null && !response.isError && (response.method == ServiceMethods.WS_AhasuaAvail || response.method == ServiceMethods.WS_AnonymousAhasuaAvail)) {
                if (response.data != null && response.data instanceof DarshanAvail) {
                    DarshanAvail data = (DarshanAvail) response.data;
                    if ((selPooja.getPoojaName() != null) && selPooja.getQuotaEligibility() != null && (!selPooja.getQuotaEligibility().equalsIgnoreCase("Y"))) {
                        String startDate = data.startAndEndDates.get(0);
                        String endDate = data.startAndEndDates.get(1);
                        Calendar calender = CalendarUtils.getCalenderObj(startDate, "dd-MMM-yyyy");
                        HashSet<String> availableDates = new HashSet<>();
                        // The loop advances one day at a time until the formatted day equals the
                        // end date string.
                        while (!endDate.equalsIgnoreCase(CalendarUtils.getFormattedDate(calender.getTime(), "dd-MMM-yyyy"))) {
                            if (data.blockedDates != null && !data.blockedDates.contains(CalendarUtils.getFormattedDate(calender.getTime(), "yyyy-MM-dd")) &&
                                    data.bookedDates != null && !data.bookedDates.contains(CalendarUtils.getFormattedDate(calender.getTime(), "yyyy-MM-dd"))) {
                                availableDates.add(CalendarUtils.getFormattedDate(calender.getTime(), "yyyy-MM-dd"));
                            }
                            calender.add(Calendar.DATE, 1);
                        }
                        // The end day itself is added after the loop, without the blocked and
                        // booked test.
                        availableDates.add(CalendarUtils.getFormattedDate(calender.getTime(), "yyyy-MM-dd"));
                        data.availableDatesList = availableDates;
                    }
                    // Quota types with "Y" go to the calendar with the server data as it came.
                    showCalender(data);
                }
            } else if (response != null && !response.isError && (response.method == ServiceMethods.WS_AhasuPrasadam || response.method == ServiceMethods.WS_AnonymousAhasuPrasadam)) {
                if (response.data != null && response.data instanceof PrasadamTypes) {
                    PrasadamTypes data = (PrasadamTypes) response.data;
                    if (data != null) {
                        for (DeliverDetails deliverDetails : data.getDeliverDetais()) {
                            RadioButton radioButton = new RadioButton(this);
                            radioButton.setText(deliverDetails.getDeliverTypeName());
                            radioButton.setTag(deliverDetails);
                            rgDistribution.addView(radioButton);
                            if ((deliveryTypeId != null) && deliveryTypeId.equalsIgnoreCase(deliverDetails.getDeliverTypeId())) {
                                // Ticking here runs the distribution listener, which recomputes
                                // tvShipping from the amounts loadData has already set.
                                radioButton.setChecked(true);
                            }
                        }
                        // Reset before summing so a repeated response does not add onto older
                        // totals. Example: two matching prasadam entries with India charges "30"
                        // and "20" leave "50".
                        postalChargeIndia = "";
                        postalChargeAbroad = "";
                        for (Prasadam prasadam : data.getPrasadamList()) {
                            if (prasadam.getPoojaPrasadamId().equalsIgnoreCase("9") || prasadam.getPoojaPrasadamId().equalsIgnoreCase("7")) {
                                if (postalChargeAbroad.isEmpty()) {
                                    postalChargeAbroad = prasadam.getPostalChargeAbroad();
                                } else {
                                    postalChargeAbroad = String.valueOf(Integer.parseInt(postalChargeAbroad) + Integer.parseInt(prasadam.getPostalChargeAbroad()));
                                }
                                if (postalChargeIndia.isEmpty()) {
                                    postalChargeIndia = prasadam.getPostalChargeIndia();
                                } else {
                                    postalChargeIndia = String.valueOf(Integer.parseInt(postalChargeIndia) + Integer.parseInt(prasadam.getPostalChargeIndia()));
                                }
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PoojaAvailSlots) {
                if (response.data != null && response.data instanceof ArrayList) {
                    ArrayList<PoojaAvailSlot> data = (ArrayList<PoojaAvailSlot>) response.data;
                    if (data != null && data.size() > 0) {
                        poojaAvailSlot = data.get(0);
                        tvAvailability.setText(getString(R.string.Availability) + " " + poojaAvailSlot.getNoOfPoojaAvailable());
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_RecentPooja) {
                if (response.data != null && response.data instanceof String) {
                    String data = (String) response.data;
                    if (data.equalsIgnoreCase("true")) {
                        Snackbar.make(findViewById(R.id.llDarshan), R.string.recentPoojaCond, Snackbar.LENGTH_SHORT).show();
                    } else {
                        if (!isPoojaEdit) {
                            callAddToWishList(poojabooking);
                        } else {
                            callEditWishList(poojabooking);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if (data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.addedToWishAhasuPooja, false);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if (data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.editedToWishAhasuPooja, true);
                        }
                    }
                }
            }
            // The country label is set to "India" and matched against each id and name. For the
            // matched country, id "1001" switches state and city to list pickers and fetches
            // states; any other id switches them to free text.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    countries = (ArrayList<Country>) response.data;
                    if (countries != null && countries.size() > 0) {
                        tvCountry.setText("India");
                        for (Country country : countries) {
                            if (country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                                countrySel = countries.indexOf(country);
                                tvCountry.setText(country.getCountry_name());
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvState.setVisibility(View.VISIBLE);
                                    etState.setVisibility(View.GONE);
                                    tvCity.setVisibility(View.VISIBLE);
                                    etCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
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
                        for (State state : states) {
                            if (state.getId().equalsIgnoreCase(etState.getText().toString()) || state.getState_name().equalsIgnoreCase(etState.getText().toString())) {
                                etState.setText(state.getState_name());
                                tvState.setText(state.getState_name());
                                stateSel = states.indexOf(state);
                                callCityService(state.getId());
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    districts = (ArrayList<Districts>) response.data;
                    if (districts != null && districts.size() > 0) {
                        for (Districts district : districts) {
                            if (district.getDistrictId().equalsIgnoreCase(etCity.getText().toString())) {
                                tvCity.setText(district.getDistrictName());
                                etCity.setText(district.getDistrictName());
                                citySel = districts.indexOf(district);
                            }
                        }
                    }
                }

            }

        }
    }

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
     * Lists the types with the current one checked. Choosing one resets date, slot, quantity,
     * totals and delivery choice, since all depend on the type.
     */
    private void showPoojaTypes(ArrayList<PoojaType> poojaTypes) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select);
        final ArrayAdapter<PoojaType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(poojaTypes);
        builder.setSingleChoiceItems(arrayAdapter, poojaTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selPooja = arrayAdapter.getItem(which);
                poojaTypeSel = which;
                tvPooja.setText(selPooja.getPoojaName());
                selDate = null;
                poojaAvailSlot = null;
                tvDate.setText("");
                tvQuantity.setText("");
                tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                tvTotalAmount.setText("");
                tvAvailability.setText("");
                rgDistribution.check(-1);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Returns the form to its start state. For non-guests the self details are reloaded from
     * preferences, with the star id translated to a name when the star list is loaded.
     */
    private void clearFields() {
        selDate = null;
        tvDate.setText("");
        tvQuantity.setText("");
        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
        tvTotalAmount.setText("");
        tvAvailability.setText("");
        etFirstName.setText("");
        tvGender.setText("");
        tvStar.setText("");
        etDEmail.setText("");
        etDMobile.setText("");
        starSel = -1;
        if (!isGuest) {
            checkbox.setChecked(true);
            tvPilgrimList.setVisibility(View.GONE);
            etFirstName.setEnabled(false);
            tvGender.setEnabled(false);
            tvStar.setEnabled(false);
            tvKnowStar.setVisibility(View.GONE);

            etFirstName.setText(sPref.getPrefValue("firstName"));
            tvGender.setText(sPref.getPrefValue("gender"));
            tvStar.setText(sPref.getPrefValue("starId"));
            starSel = -1;

            if (starSel < 0) {
                if ((stars != null) && (stars.size() > 0)) {
                    for (Star star : stars) {
                        if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                            tvStar.setText(star.getMalayalam());
                            starSel = stars.indexOf(star);
                        }
                    }
                }
            }
        }
        poojaAvailSlot = null;
        rgDistribution.check(-1);
        tvClick2.setVisibility(View.GONE);
        tvClick.setVisibility(View.GONE);
        tvClick3.setVisibility(View.GONE);
        llAddress.setVisibility(View.GONE);

        llShippingAmount.setVisibility(View.GONE);
        llShipping.setVisibility(View.GONE);

        // Unticking the registered-address box runs its listener only if it was ticked; the
        // following lines clear the address in both cases.
        checkbox2.setChecked(false);
        etAddress1.setText("");
        etAddress2.setText("");
        etLandMark.setText("");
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
    }

    /**
     * Validates the form when there is no address section. A first chain checks date and quantity,
     * and a second chain can replace that message, but each of its checks needs a date and
     * quantity. So a below-minimum quantity is reported only when all pilgrim checks pass; for
     * example, an empty name is reported first.
     */
    private void validateInputData() {
        String totalamount = tvTotalAmount.getText().toString();
        boolean isChecked = checkbox.isChecked();
        String quantity = tvQuantity.getText().toString();
        String firstName = etFirstName.getText().toString();
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();

        String d_mobileNo = etDMobile.getText().toString();
        String d_emailID = etDEmail.getText().toString();

        Boolean isTermsChecked = cbTerms.isChecked();
        int messageID = 0;

        if (selDate == null) {
            messageID = R.string.PoojaDateSel;
        } else if (quantity.isEmpty()) {
            messageID = R.string.enterQuantity;
        } else if (Integer.parseInt(quantity) < Integer.parseInt(selPooja.getMinQuantity())) {
            messageID = R.string.minQuantity;
        } else if (Integer.parseInt(quantity) > Integer.parseInt(selPooja.getMaxQuantity())) {
            messageID = R.string.maxQuantity;
        } else if ((poojaAvailSlot != null) && (Integer.parseInt(quantity) > Integer.parseInt(poojaAvailSlot.getNoOfPoojaAvailable()))) {
            messageID = R.string.AvailQuantityLess;
        }
        if ((selDate != null) && (!quantity.isEmpty()) && (firstName.isEmpty())) {
            messageID = R.string.firstNameHint;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (!Validate.validateName(firstName))) {
            messageID = R.string.validName;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (gender.isEmpty())) {
            messageID = R.string.genderSel;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (star.isEmpty())) {
            messageID = R.string.statrSel;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (etDMobile.isShown()) && (d_mobileNo.length() < 10)) {
            messageID = R.string.EnterMobile;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (etDEmail.isShown()) && (!d_emailID.isEmpty()) && (!StringUtils.isValidEmail(d_emailID))) {
            messageID = R.string.validEmail;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (!firstName.isEmpty()) && (!gender.isEmpty()) && (!star.isEmpty()) && (rgDistribution.getCheckedRadioButtonId() == -1)) {
            messageID = R.string.prasadamSel;
        } else if (!isGuest && (selDate != null) && (!quantity.isEmpty()) && (!firstName.isEmpty()) && (!gender.isEmpty()) && (!star.isEmpty()) && (rgDistribution.getCheckedRadioButtonId() != -1) && (!isTermsChecked)) {
            messageID = R.string.checkTerms;
        }


        // The min and max messages are format strings and get the type's limit inserted; other
        // messages are shown as they are.
        if (messageID != 0) {
            if (messageID == R.string.minQuantity) {
                Snackbar.make(findViewById(R.id.llDarshan), String.format(getString(messageID), selPooja.getMinQuantity()), Snackbar.LENGTH_SHORT).show();
            } else if (messageID == R.string.maxQuantity) {
                Snackbar.make(findViewById(R.id.llDarshan), String.format(getString(messageID), selPooja.getMaxQuantity()), Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(findViewById(R.id.llDarshan), messageID, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Builds the booking from the form. The date is formatted "dd-MMM-yyyy" and the type
            // id is fixed at "10003". The ticket total and total price are copied from the shown
            // tvTotalAmount and tvShipping texts.
            poojabooking = new Pooja();
            poojabooking.setPoojaBookingId(bookingId);
            poojabooking.setPoojaDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            poojabooking.setPoojaTypeId("10003");
            poojabooking.setChannelTypeId(Constants.channelTypeId);
            if (isChecked) {
                poojabooking.setBookingSelfOther("self");
            } else {
                poojabooking.setBookingSelfOther("others");
            }

            poojabooking.setPoojaSubTypeId(selPooja.getPoojaTypeId());
            poojabooking.setTicketPriceTotal(totalamount);
            poojabooking.setTotalPrice(tvShipping.getText().toString());
            poojabooking.setUserId(sPref.getPrefValue("userId"));
            // Guests always book under the fixed guest service type; logged-in users use the
            // selected type's service type.
            if(isGuest) {
                poojabooking.setServiceTypeId(Constants.serviceTypeId_AhassuGuest);
            }else {
                poojabooking.setServiceTypeId(selPooja.getServiceTypeId());
            }
            poojabooking.setQuantity(quantity);
            int checkedRadioButtonID = rgDistribution.getCheckedRadioButtonId();
            RadioButton radioButton = rgDistribution.findViewById(checkedRadioButtonID);
            if (radioButton != null) {
                DeliverDetails deliverDetails = (DeliverDetails) radioButton.getTag();
                poojabooking.setCollectionMode(deliverDetails.getDeliverTypeId());
                // Temple collection (type 1) records the per-unit container and bag charges and,
                // as packing charge, their sum for the quantity. Example: 10 and 5 for 3 give "45".
                if (deliverDetails.getDeliverTypeId().equalsIgnoreCase("1")) {
                    poojabooking.setContainerCharge(containerCharge);
                    poojabooking.setCottonBagPrice(bagCharge);
                    poojabooking.setPackingCharges(String.valueOf((Integer.valueOf(containerCharge) + Integer.valueOf(bagCharge)) * selNoOfPersons));
                }
            }

            // A booking carries exactly one pilgrim, built from the form fields.
            ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
            MasterPilgrim masterPilgrim = new MasterPilgrim();
            masterPilgrim.setName(firstName);
            masterPilgrim.setGender(gender);
            masterPilgrim.setMobileNumber(d_mobileNo);
            masterPilgrim.setEmailAddress(d_emailID);
            // starSel points at the chosen star here; it is set by the picker or by matching a
            // stored star id, and the star is left unset when it matches none.
            if ((this.stars != null) && (this.stars.size() > 0) && starSel >= 0) {
                masterPilgrim.setStarId(this.stars.get(starSel).getId());
            }

            // Registration status "Y" marks a self booking, matching the bookingSelfOther value
            // above.
            if (isChecked) {
                masterPilgrim.setRegistrationStatus("Y");
            } else {
                masterPilgrim.setRegistrationStatus("N");
            }

            pilgrims.add(masterPilgrim);
            poojabooking.setPilgrims(pilgrims);
            // Guests confirm in a dialog before the anonymous add call; logged-in users go
            // straight to add or edit.
            if(isGuest) {
                showGuestAhasuAlert(poojabooking);
            }else {
                if (!isPoojaEdit) {
                    callAddToWishList(poojabooking);
                } else {
                    callEditWishList(poojabooking);
                }
            }

        }
    }

    /**
     * Validates the form while the address section is shown. Unlike validateInputData, its second
     * chain does not need a date or quantity, so any pilgrim or address error replaces a date or
     * quantity message. Checks run in order: name, gender, star, contact mobile and email,
     * address, landmark, country, state, city, pin code and mobile.
     */
    private void validateInputAddressData() {
        String totalamount = tvTotalAmount.getText().toString();
        boolean isChecked = checkbox.isChecked();
        boolean isCheckedShip = checkbox2.isChecked();
        String quantity = tvQuantity.getText().toString();
        String firstName = etFirstName.getText().toString();
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        String d_mobileNo = etDMobile.getText().toString();
        String d_emailID = etDEmail.getText().toString();
        Boolean isTermsChecked = cbTerms.isChecked();


        String Add1 = etAddress1.getText().toString();
        String Add2 = etAddress2.getText().toString();
        String landMark = etLandMark.getText().toString();
        String country = tvCountry.getText().toString();
        String state = etState.getText().toString();
        String mobile = etMobile.getText().toString();
        String pinCode = etZipCode.getText().toString();
        String city = etCity.getText().toString();

        int messageID = 0;

        if (selDate == null) {
            messageID = R.string.PoojaDateSel;
        } else if (quantity.isEmpty()) {
            messageID = R.string.enterQuantity;
        } else if (Integer.parseInt(quantity) < Integer.parseInt(selPooja.getMinQuantity())) {
            messageID = R.string.minQuantity;
        } else if (Integer.parseInt(quantity) > Integer.parseInt(selPooja.getMaxQuantity())) {
            messageID = R.string.maxQuantity;
        } else if ((poojaAvailSlot != null) && (Integer.parseInt(quantity) > Integer.parseInt(poojaAvailSlot.getNoOfPoojaAvailable()))) {
            messageID = R.string.AvailQuantityLess;
        }
        if (firstName.isEmpty()) {
            messageID = R.string.firstNameHint;
        } else if (!Validate.validateName(firstName)) {
            messageID = R.string.validName;
        } else if ((gender.isEmpty())) {
            messageID = R.string.genderSel;
        } else if ((star.isEmpty())) {
            messageID = R.string.statrSel;
        } else if (((etDMobile.isShown())) && (d_mobileNo.length() < 10)) {
            messageID = R.string.EnterMobile;
        } else if ((etDEmail.isShown()) && (!d_emailID.isEmpty()) && (!StringUtils.isValidEmail(d_emailID))) {
            messageID = R.string.validEmail;
        } else if (Add1.isEmpty()) {
            messageID = R.string.address1Hint;
        } else if (!Validate.validateSpecialCharacter(Add1)) {
            messageID = R.string.validAddr;
        } else if ((landMark.isEmpty())) {
            messageID = R.string.LandMarkEmp;
        } else if ((!Validate.validateSpecialCharacter(landMark)) || (landMark.length() < 10)) {
            messageID = R.string.validLandMark;
        } else if ((country.isEmpty())) {
            messageID = R.string.countrySel;
        } else if ((state.isEmpty())) {
            messageID = R.string.stateSel;
        } else if ((!Validate.validateName(state))) {
            messageID = R.string.validState;
        } else if ((city.isEmpty())) {
            messageID = R.string.citySel;
        } else if ((!Validate.validateName(city))) {
            messageID = R.string.validCity;
        } else if (pinCode.isEmpty()) {
            // For "India" the pin code must be all digits and exactly 6 long. Any other country
            // takes 4 to 6 letters or digits. So "56001" fails in India and "AB12" passes abroad.
            messageID = R.string.zipcodeHint;
        } else if ((!pinCode.isEmpty()) && (country != null) && country.equalsIgnoreCase("India") && (!isNumeric(pinCode))) {
            messageID = R.string.zipcodeHint;
        } else if ((!pinCode.isEmpty()) && (country != null) && country.equalsIgnoreCase("India") && (pinCode.length() < 6)) {
            messageID = R.string.zipcodeHint;
        } else if ((!pinCode.isEmpty()) && (pinCode.length() > 6)) {
            messageID = R.string.zipcodeHint;
        } else if ((country != null) && (!country.equalsIgnoreCase("India")) && (pinCode.length() < 4)) {
            messageID = R.string.zipcodeHint;
        } else if ((country != null) && (!country.equalsIgnoreCase("India")) && (!isAlphaNumeric(pinCode))) {
            messageID = R.string.zipcodeHint;
        } else if (mobile.isEmpty()) {
            messageID = R.string.EnterMobile;
        } else if ((mobile.length() < 10)) {
            messageID = R.string.mobileHint;
        } else if ((selDate != null) && (!quantity.isEmpty()) && (!firstName.isEmpty()) && (!gender.isEmpty()) && (!star.isEmpty()) && (rgDistribution.getCheckedRadioButtonId() == -1)) {
            messageID = R.string.prasadamSel;
        } else if (!isGuest && (selDate != null) && (!quantity.isEmpty()) && (!firstName.isEmpty()) && (!gender.isEmpty()) && (!star.isEmpty()) && !isTermsChecked && (!Add1.isEmpty()) && (!country.isEmpty()) && (!state.isEmpty()) && (!city.isEmpty())
                && (!mobile.isEmpty()) && (!pinCode.isEmpty()) && (!mobile.isEmpty()) && (rgDistribution.getCheckedRadioButtonId() != -1)) {
            messageID = R.string.checkTerms;
        }


        if (messageID != 0) {
            if (messageID == R.string.minQuantity) {
                Snackbar.make(findViewById(R.id.llDarshan), String.format(getString(messageID), selPooja.getMinQuantity()), Snackbar.LENGTH_SHORT).show();
            } else if (messageID == R.string.maxQuantity) {
                Snackbar.make(findViewById(R.id.llDarshan), String.format(getString(messageID), selPooja.getMaxQuantity()), Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(findViewById(R.id.llDarshan), messageID, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Same booking fields as validateInputData, but the container, bag and packing charges
            // are not set here.
            poojabooking = new Pooja();
            poojabooking.setPoojaBookingId(bookingId);
            poojabooking.setPoojaDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            poojabooking.setPoojaTypeId("10003");
            poojabooking.setChannelTypeId(Constants.channelTypeId);
            if (isChecked) {
                poojabooking.setBookingSelfOther("self");
            } else {
                poojabooking.setBookingSelfOther("others");
            }
            poojabooking.setPoojaSubTypeId(selPooja.getPoojaTypeId());
            poojabooking.setTicketPriceTotal(totalamount);
            poojabooking.setTotalPrice(tvShipping.getText().toString());
            poojabooking.setUserId(sPref.getPrefValue("userId"));
            if(isGuest) {
                poojabooking.setServiceTypeId(Constants.serviceTypeId_AhassuGuest);
            }else {
                poojabooking.setServiceTypeId(selPooja.getServiceTypeId());
            }
            poojabooking.setQuantity(quantity);
            int checkedRadioButtonID = rgDistribution.getCheckedRadioButtonId();
            RadioButton radioButton = rgDistribution.findViewById(checkedRadioButtonID);
            if (radioButton != null) {
                DeliverDetails deliverDetails = (DeliverDetails) radioButton.getTag();
                poojabooking.setCollectionMode(deliverDetails.getDeliverTypeId());
            }

            ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
            MasterPilgrim masterPilgrim = new MasterPilgrim();
            masterPilgrim.setName(firstName);
            masterPilgrim.setGender(gender);
            masterPilgrim.setAddress(Add1);
            masterPilgrim.setAddress2(Add2);
            masterPilgrim.setLandMark(landMark);
            // Country is sent as the id at countrySel. State and city are sent as ids when picked
            // from a list, or as the typed text when the index is -1.
            masterPilgrim.setCountry(countries.get(countrySel).getId());

            if (stateSel != -1) {
                masterPilgrim.setState(states.get(stateSel).getId());
            } else {
                masterPilgrim.setState(state);
            }
            if (citySel != -1) {
                masterPilgrim.setCity(districts.get(citySel).getDistrictId());
            } else {
                masterPilgrim.setCity(city);
            }
            masterPilgrim.setPincode(pinCode);
            masterPilgrim.setMobileNumber(mobile);
            // Guests send the contact mobile instead of the shipping mobile.
            if(isGuest) {
                masterPilgrim.setMobileNumber(d_mobileNo);
            }
            masterPilgrim.setEmailAddress(d_emailID);

            if (this.stars != null && this.stars.size() > 0 && starSel >= 0) {
                masterPilgrim.setStarId(this.stars.get(starSel).getId());
            }
            if (isChecked) {
                masterPilgrim.setRegistrationStatus("Y");
            } else {
                masterPilgrim.setRegistrationStatus("N");
            }
            // "Y" records that the registered address was used for shipping.
            if (isCheckedShip) {
                masterPilgrim.setRegnAsShipping("Y");
            } else {
                masterPilgrim.setRegnAsShipping("N");
            }
            pilgrims.add(masterPilgrim);
            poojabooking.setPilgrims(pilgrims);
            if(isGuest) {
                showGuestAhasuAlert(poojabooking);
            }else {
                if (!isPoojaEdit) {
                    callAddToWishList(poojabooking);
                } else {
                    callEditWishList(poojabooking);
                }
            }
        }
    }

    /**
     * Rebuilds the form from a booking being edited. selPooja is recreated from the booking, the
     * date is parsed as "yyyy-MM-dd", and the charge fields come from the booking instead of the
     * server. For delivery type "3" the address fields are filled and the total adds the shipping
     * charge; for type "1" the container and bag charges are shown.
     */
    private void loadData(Pooja pooja) {
        selPooja = new PoojaType();
        selPooja.setPoojaTypeId(pooja.getPoojaSubTypeId());
        selPooja.setPoojaName(pooja.getPoojaSubTypeName());
        selPooja.setPoojaDescription(pooja.getPoojaDesc());
        selPooja.setServiceTypeId(pooja.getServiceTypeId());
        selPooja.setPoojaPrice(pooja.getPoojaPrice());
        selPooja.setMinQuantity(pooja.getMinQuantity());
        selPooja.setMaxQuantity(pooja.getMaxQuantity());
        selPooja.setQuotaEligibility(pooja.getQuotaEligibility());
        selPooja.setConatinerDesc(pooja.getContainerDesc());
        // For quota types with "Y", a slot is built from the booking's own count, so validation
        // caps the quantity at the number already booked.
        if (selPooja.getQuotaEligibility().equalsIgnoreCase("Y")) {
            poojaAvailSlot = new PoojaAvailSlot();
            poojaAvailSlot.setPoojaDate(pooja.getPoojaDate());
            poojaAvailSlot.setPoojaSubTypeId(pooja.getPoojaSubTypeId());
            poojaAvailSlot.setChannelTypeId(pooja.getChannelTypeId());
            poojaAvailSlot.setNoOfPoojaAvailable(pooja.getNoOfPoojas());
            int totalPoojaPrice = (Integer.valueOf(pooja.getTicketPriceTotal()));
            poojaAvailSlot.setPoojaPrice(String.valueOf(totalPoojaPrice));
            tvAvailability.setText(getString(R.string.Availability) + " " + poojaAvailSlot.getNoOfPoojaAvailable());
        }
        deliveryTypeId = pooja.getCollectionMode();
        tvPooja.setText(selPooja.getPoojaName());
        tvUnitPrice.setText(selPooja.getPoojaPrice());
        selDate = CalendarUtils.getCalenderObj(pooja.getPoojaDate(), "yyyy-MM-dd").getTime();
        tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
        tvQuantity.setText(pooja.getNoOfPoojas());
        selNoOfPersons = Integer.parseInt((pooja.getNoOfPoojas()));
        if (pooja.getBookingSelfOther().equalsIgnoreCase("self")) {
            checkbox.setChecked(true);
        } else if (pooja.getBookingSelfOther().equalsIgnoreCase("others")) {
            checkbox.setChecked(false);
        }
        // The service amount excludes packing. Example: ticket total "345" and packing charges
        // "45" give "300", which becomes totalServicePrice and tvTotalAmount.
        String amount = String.valueOf(Integer.parseInt(pooja.getTicketPriceTotal()) - Integer.parseInt(pooja.getPackingCharges()));
        totalServicePrice = Integer.valueOf(amount);
        bookingId = pooja.getPoojaBookingId();
        // One stored shipping charge serves as both postal charges, so changing country while
        // editing keeps the same amount.
        postalChargeIndia = pooja.getShippingCharge();
        postalChargeAbroad = pooja.getShippingCharge();
        containerCharge = pooja.getContainerCharge();
        bagCharge = pooja.getCottonBagPrice();
        if (pooja.getPilgrims() != null && pooja.getPilgrims().size() > 0) {
            MasterPilgrim masterPilgrim = pooja.getPilgrims().get(0);
            etFirstName.setText(masterPilgrim.getName());
            tvGender.setText(masterPilgrim.getGender());
            tvStar.setText(masterPilgrim.getStarId());
            // Address values that are null, empty or the literal "null" are skipped so those
            // fields stay blank.
            if (deliveryTypeId.equalsIgnoreCase("3")) {
                if (masterPilgrim.getRegnAsShipping().equalsIgnoreCase("Y")) {
                    checkbox2.setChecked(true);
                } else {
                    checkbox2.setChecked(false);
                }
                if (masterPilgrim.getAddress() != null &&
                        masterPilgrim.getAddress().length() > 0 && !masterPilgrim.getAddress().equalsIgnoreCase("null")) {
                    etAddress1.setText(masterPilgrim.getAddress());
                }
                if (masterPilgrim.getLandMark() != null &&
                        masterPilgrim.getLandMark().length() > 0 && !masterPilgrim.getLandMark().equalsIgnoreCase("null")) {
                    etLandMark.setText(masterPilgrim.getLandMark());
                }
                if (masterPilgrim.getAddress2() != null &&
                        masterPilgrim.getAddress2().length() > 0 && !masterPilgrim.getAddress2().equalsIgnoreCase("null")) {
                    etAddress2.setText(masterPilgrim.getAddress2());
                }
                if (masterPilgrim.getCountry() != null &&
                        masterPilgrim.getCountry().length() > 0 && !masterPilgrim.getCountry().equalsIgnoreCase("null")) {
                    tvCountry.setText((masterPilgrim.getCountry()));
                }
                if (masterPilgrim.getState() != null &&
                        masterPilgrim.getState().length() > 0 && !masterPilgrim.getState().equalsIgnoreCase("null")) {
                    etState.setText(masterPilgrim.getState());
                }
                if (masterPilgrim.getState() != null &&
                        masterPilgrim.getState().length() > 0 && !masterPilgrim.getState().equalsIgnoreCase("null")) {
                    tvState.setText(masterPilgrim.getState());
                }
                if (masterPilgrim.getCity() != null &&
                        masterPilgrim.getCity().length() > 0 && !masterPilgrim.getCity().equalsIgnoreCase("null")) {
                    etCity.setText(masterPilgrim.getCity());
                }
                if (masterPilgrim.getCity() != null &&
                        masterPilgrim.getCity().length() > 0 && !masterPilgrim.getCity().equalsIgnoreCase("null")) {
                    tvCity.setText(masterPilgrim.getCity());
                }
                if (masterPilgrim.getPincode() != null &&
                        masterPilgrim.getPincode().length() > 0 && !masterPilgrim.getPincode().equalsIgnoreCase("null")) {
                    etZipCode.setText(masterPilgrim.getPincode());
                }
                if (masterPilgrim.getMobileNumber() != null &&
                        masterPilgrim.getMobileNumber().length() > 0 && !masterPilgrim.getMobileNumber().equalsIgnoreCase("null")) {
                    etMobile.setText(masterPilgrim.getMobileNumber());
                }

                llShippingAmount.setVisibility(View.VISIBLE);
                llShipping.setVisibility(View.VISIBLE);
                tvContainerCharges.setVisibility(View.GONE);
                tvBagCharges.setVisibility(View.GONE);
                tvShippingAmount.setText(pooja.getShippingCharge());
                tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                tvShipping.setText(String.valueOf(Integer.parseInt(pooja.getTicketPriceTotal()) + Integer.parseInt(pooja.getShippingCharge())));
            }
        }
        tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
        tvTotalAmount.setText(amount);
        // Type "1" shows tvShipping as the ticket total plus the packing charges.
        if (deliveryTypeId.equalsIgnoreCase("1")) {
            tvContainerCharges.setVisibility(View.VISIBLE);
            tvBagCharges.setVisibility(View.VISIBLE);
            tvContainerCharges.setText(Html.fromHtml(String.format(getString(R.string.containerCharges), selPooja.getConatinerDesc(), pooja.getContainerCharge())));
            tvBagCharges.setText(Html.fromHtml(String.format(getString(R.string.bagCharges), pooja.getCottonBagPrice())));
            tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
            tvShipping.setText(String.valueOf(Integer.parseInt(pooja.getTicketPriceTotal()) + Integer.parseInt(pooja.getPackingCharges())));
        }
    }

    /**
     * Non-cancelable confirmation whose OK closes the screen, reporting RESULT_OK only after an
     * edit.
     */
    private void showAlert(int message, boolean isPoojaEdited) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isPoojaEdited) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        builder.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Back goes through the same data-loss warning as the back arrow.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Warns before leaving. Leave closes the screen; coming from the wish-list link, it also
     * broadcasts "finish_wishList" and opens the wish list when logged in, or login otherwise.
     * Stay only dismisses.
     */
    private void alertDataLose(boolean isWishList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (isWishList) {
                    Intent intent = new Intent("finish_wishList");
                    sendBroadcast(intent);
                    if (sPref.getLogin()) {
                        startActivity(new Intent(AhasuActivity.this, MyWishListActivity.class));
                    } else {
                        startActivity(new Intent(AhasuActivity.this, LoginActivity.class));
                    }
                }
                finish();

            }
        });
        builder.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.show();
    }

    /**
     * The current starSel is checked on opening. A choice stores its index, which the validators
     * use to send the star id.
     */
    private void showStars(String title, ArrayList<Star> stars, TextView tvStar) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Star> starAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        starAdapter.addAll(stars);
        builder.setSingleChoiceItems(starAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star selStar = starAdapter.getItem(which);
                starSel = which;
                tvStar.setText(selStar.getMalayalam());
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Genders come from the gender string array and open with nothing checked; the chosen text is
     * stored as it is.
     */
    private void showGenders(String title, TextView tvGender) {

        String[] genders = this.getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        genderAdapter.addAll(genders);
        builder.setSingleChoiceItems(genderAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String gender = genderAdapter.getItem(which);
                tvGender.setText(gender);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Picking a saved pilgrim copies that pilgrim's details into the form through loadPilgrim.
     */
    private void showMasterList(String title, ArrayList<MasterPilgrim> masterList) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<MasterPilgrim> masterAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        masterAdapter.addAll(masterList);
        builder.setSingleChoiceItems(masterAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MasterPilgrim selPilgrim = masterAdapter.getItem(which);
                loadPilgrim(selPilgrim);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Copies name, gender and star id, then turns the star id into its name and index when the
     * star list is loaded.
     */
    private void loadPilgrim(MasterPilgrim selPilgrim) {

        etFirstName.setText(selPilgrim.getName());
        tvGender.setText(selPilgrim.getGender());
        tvStar.setText(selPilgrim.getStarId());

        if ((stars != null) && (stars.size() > 0)) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(star.getMalayalam());
                    starSel = stars.indexOf(star);
                }
            }
        }
    }


    /**
     * Shows the selected type's heading and description, captured in the types response, in a
     * full-width dialog closed by its button.
     */
    public void showAlert2() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tvHeading = (TextView) dialogView.findViewById(R.id.tvHeading);
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), heading)));

        TextView tvMess = (TextView) dialogView.findViewById(R.id.tvMess);
        tvMess.setText(Html.fromHtml(String.format(getString(R.string.Message), message)));

        Button tvLeave = (Button) dialogView.findViewById(R.id.tvLeave);

        tvLeave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {

                alertDialog.dismiss();

            }
        });
    }

    /**
     * Done stores the quantity and recomputes totals. Example: 3 at price "100" gives 300, and
     * tvShipping becomes 300 plus the India postal charge while a country is shown. It then ticks
     * self for non-guests and re-ticks the current delivery radio so its listener reprices with
     * the new quantity.
     */
    public void showNumberPicker(String message, int min, int max) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View np = inflater.inflate(R.layout.number_picker_dialog, null);
        builder.setTitle(message);
        builder.setMessage("");
        builder.setView(np);
        final NumberPicker numberPicker = (NumberPicker) np.findViewById(R.id.dialog_number_picker);
        numberPicker.setMaxValue(max);
        numberPicker.setMinValue(min);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        builder.setPositiveButton("Done",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selNoOfPersons = numberPicker.getValue();
                        tvQuantity.setText(selNoOfPersons < 10 ? "" + selNoOfPersons : "" + selNoOfPersons);
                        // Totals are computed only once the type list has arrived, even in edit
                        // mode.
                        if (selNoOfPersons > 0 && poojaTypes != null) {
                            tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvTotalAmount.setText(String.valueOf(selNoOfPersons * Integer.parseInt(selPooja.getPoojaPrice())));
                            totalServicePrice = selNoOfPersons * Integer.parseInt(selPooja.getPoojaPrice());
                            if (!tvCountry.getText().toString().isEmpty()) {
                                if (checkbox2.isChecked()) {
                                    tvShippingAmount.setText(postalChargeIndia);
                                    tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                                    tvShipping.setText(String.valueOf(Integer.parseInt(postalChargeIndia) + Integer.parseInt(String.valueOf(totalServicePrice))));
                                } else {
                                    tvShippingAmount.setText(postalChargeIndia);
                                    tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                                    tvShipping.setText(String.valueOf(Integer.parseInt(postalChargeIndia) + Integer.parseInt(String.valueOf(totalServicePrice))));
                                }
                            } else {
                                tvShippingAmount.setText("");
                                tvShipping.setBackgroundColor(Color.parseColor("#d4d4d4"));
                                tvShipping.setText(String.valueOf(Integer.parseInt(String.valueOf(totalServicePrice))));
                            }
                        }
                        if (!isGuest) {
                            checkbox.setChecked(true);
                        }
                        // Clearing and re-checking the same id forces the distribution listener to
                        // run again, because checking an already checked button would not change
                        // anything.
                        if (rgDistribution.getCheckedRadioButtonId() != -1) {
                            int selId = rgDistribution.getCheckedRadioButtonId();
                            rgDistribution.clearCheck();
                            rgDistribution.check(selId);
                        }
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Choosing a country resets state, city and pin code. For id "1001" states are fetched and the
     * list pickers are shown with the India postal charge; otherwise the free text fields are
     * shown with the abroad charge. Example: 300 plus "150" abroad shows "450".
     */
    private void showCountries(String title, ArrayList<Country> countries, TextView textView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Country> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        adapter.addAll(countries);
        builder.setSingleChoiceItems(adapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country selCountry = adapter.getItem(which);
                countrySel = which;
                stateSel = -1;
                citySel = -1;
                textView.setText(selCountry.getCountry_name());
                tvState.setText("");
                etState.setText("");
                tvCity.setText("");
                etCity.setText("");
                etZipCode.setText("");
                llShippingAmount.setVisibility(View.VISIBLE);
                llShipping.setVisibility(View.VISIBLE);
                if (selCountry.getId().equalsIgnoreCase("1001")) {
                    callStateService(selCountry.getId());
                    tvState.setVisibility(View.VISIBLE);
                    stateSel = -1;
                    etState.setVisibility(View.GONE);
                    tvCity.setVisibility(View.VISIBLE);
                    etCity.setVisibility(View.GONE);
                    tvShippingAmount.setText(postalChargeIndia);
                    tvShipping.setText(String.valueOf(Integer.parseInt(postalChargeIndia) + Integer.parseInt(String.valueOf(totalServicePrice))));

                } else {
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                    tvCity.setVisibility(View.GONE);
                    etCity.setVisibility(View.VISIBLE);
                    tvShippingAmount.setText(postalChargeAbroad);
                    tvShipping.setText(String.valueOf(Integer.parseInt(postalChargeAbroad) + Integer.parseInt(String.valueOf(totalServicePrice))));
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Choosing a state stores its index, clears the city and fetches that state's cities.
     */
    private void showStates(String title, ArrayList<State> states, TextView textView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<State> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        adapter.addAll(states);
        builder.setSingleChoiceItems(adapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                State selState = adapter.getItem(which);
                stateSel = which;
                textView.setText(selState.getState_name());
                etState.setText(selState.getState_name());
                tvCity.setText("");
                etCity.setText("");
                etCity.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                callCityService(selState.getId());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Choosing a city stores its index and mirrors the name into etCity, which the address
     * validator reads.
     */
    private void showCities(String title, ArrayList<Districts> districts, TextView textView) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        adapter.addAll(districts);
        builder.setSingleChoiceItems(adapter, citySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Districts selCity = adapter.getItem(which);
                citySel = which;
                textView.setText(selCity.getDistrictName());
                etCity.setText(selCity.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Letters and digits only; the empty string also matches because the pattern uses "*".
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Digits only; the empty string also matches, which is why the pin checks test for empty
     * first.
     */
    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Plain dismissible message; OK only closes it.
     */
    private void showMasterAlert(int message, boolean isPoojaEdited) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Guest confirmation: Yes sends the booking to the anonymous add call, and No leaves the form
     * as it is.
     */
    private void showGuestAhasuAlert(final Pooja poojabooking) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Recommendation");
        builder.setCancelable(false);
        builder.setMessage(R.string.alertGuest);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callAddAnonymousAhasu(poojabooking);

            }
        });
        builder.show();
    }
}
