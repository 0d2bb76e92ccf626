/*
 * Runs a one-person vilakku seva booking form that ends as a new or edited wish-list item. The
 * user picks a seva type and a date, enters a pilgrim's personal and ID details and two addresses,
 * and the form is validated and submitted. Each network request goes through a fresh CommonBL with
 * this activity as the DataListener. Answers are handled in dataRetreived, which dispatches on
 * response.method, stores lists in fields and chains follow-up fetches from countries to states to
 * districts. Selections live in index fields such as starSel or countrySelC, where -1 means
 * nothing is chosen. A VilakkuSeva passed under the "data" extra switches to edit mode and
 * prefills the form before the lookup lists arrive, so each list handler maps raw ids left in text
 * views to display names.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PoojaTypeMain;
import com.jalnevel.Model.Prasadam;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.Model.VilakkuAvailSlot;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.Model.VilakkuType;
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

/**
 * Implementing View.OnClickListener lets one onClick switch serve every tappable field, and
 * DataListener lets CommonBL hand each service answer back to dataRetreived.
 */
public class VilakkuActivity extends Activity implements View.OnClickListener, DataListener {

    private ImageView ivBack;
    private TextView tvTitle, tvWishList, tvPooja, tvAvailability, tvInfo, tvGender, tvStar, tvPilgrimList, tvPreferDate,
            tvNote, tvDate, tvTotalAmount, tvTermsndCondtion, tvCAddress, tvKnowStar, tvIdProof, tvPAddress;
    private Button btnAddToWishlist, btnClear;
    private CheckBox checkbox, cbC, cbTerms;
    private LinearLayout llDate, llCommunication, llPermanent, llPreferDate;

    private EditText etFirstName, etIdNumber, etCAddress1, etCAddress2, etCState, etCCity, etCZipCode, etCMobile,
            etPAddress1, etPAddress2, etPState, etPCity, etPZipCode, etPMobile, etCAMobile, etPLandMark, etCLandMark;

    private TextView tvCState, tvCCity, tvCCountry, tvPState, tvPCity, tvPCountry;

    private RadioGroup rgPAddress;


    /**
     * The loader is shown while a request is in flight. It is created in onCreate before the first
     * request is issued.
     */
    private ViewDialog viewDialog;
    /**
     * This dialog hosts the calendar picker. It is held as a field so the OK and Cancel handlers
     * created inside showCalender can dismiss it.
     */
    private CustomDialog customDialogcv;
    /**
     * The calendar control is filled from the availability answer and is replaced each time
     * showCalender runs.
     */
    private CalendarView cv;
    /**
     * This holds the last booking built by validateInputData. The WS_RecentPooja branch of
     * dataRetreived submits this same object, so it must be set before that answer is handled.
     */
    private VilakkuSeva vilakkuSevaBooking = null;
    private PoojaTypeMain poojaTypeMain;
    /**
     * This is the chosen seva type, null until one is picked. In edit mode it is first a partial
     * copy built by loadData, then replaced by the matching server entry once the type list
     * arrives. Both date taps and submission require it to be non-null.
     */
    private VilakkuType selVilakku;
    /**
     * This is the first slot returned for selDate. It is cleared whenever the type or date changes
     * so that a count from an earlier choice is never shown.
     */
    private VilakkuAvailSlot vilakkuAvailSlot;
    /**
     * This flag decides whether submission calls the add or the edit wish-list service. It is set
     * only when an existing booking arrives in the intent.
     */
    private boolean isPoojaEdit = false;
    /**
     * Each of these indexes into its matching list, and -1 means nothing is chosen. The C-suffixed
     * indices go with states and districts, the P-suffixed ones with statesP and districtsP, and
     * countrySelC and countrySelP both index countries.
     */
    private int poojaTypeSel = -1, starSel = -1, idProofTypeSel = -1, countrySelC = -1, stateSelC = -1,
            citySelC = -1, countrySelP = -1, stateSelP = -1, citySelP = -1;

    /**
     * This preference store holds the signed-in user's profile. It is read to prefill the self
     * pilgrim and the registered-address fields.
     */
    private SharedPreferenceClass sPref;
    /**
     * This is used only for quota seva types, whose date comes from the availability calendar.
     * Types that take a preferred date leave it null.
     */
    private Date selDate;
    /**
     * This stays null until a successful master-list answer arrives. onClick relies on that to
     * tell "not loaded" apart from "loaded but empty".
     */
    private ArrayList<MasterPilgrim> masterPilgrims;
    private ArrayList<Star> stars;
    private ArrayList<IdProofType> idProofTypes;
    /**
     * The communication and permanent blocks keep separate state lists so that fetching one
     * block's states never overwrites the other's.
     */
    private ArrayList<State> states, statesP;
    private ArrayList<Country> countries;
    /**
     * Districts are split per address block in the same way as the state lists.
     */
    private ArrayList<Districts> districts, districtsP;
    /**
     * This stays null for a new booking. loadData copies the stored booking id into it so the edit
     * request targets that booking.
     */
    private String bookingId;
    private ArrayList<VilakkuType> vilakkuTypes;
    /**
     * This holds a calendar day picked by long press but not yet confirmed with OK.
     */
    private Date newDate;
    /**
     * This is created on first use and kept afterwards, so the preferred-date picker reopens at
     * the last date chosen.
     */
    private Calendar myCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vilakku);
        // The preferences are opened before any listener runs, because the self and address
        // listeners read from them.
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        // The receiver is registered here and unregistered in onDestroy. Any broadcast with the
        // action finish_activity closes this screen.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        //WIDGETS...............
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWishList = (TextView) findViewById(R.id.tvWishList);
        tvPooja = (TextView) findViewById(R.id.tvPooja);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvAvailability = (TextView) findViewById(R.id.tvAvailability);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvPilgrimList = (TextView) findViewById(R.id.tvPilgrimList);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvKnowStar = (TextView) findViewById(R.id.tvKnowStar);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        btnClear = (Button) findViewById(R.id.btnClear);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        llDate = findViewById(R.id.llDate);
        tvIdProof = findViewById(R.id.tvIdProof);
        etIdNumber = findViewById(R.id.etIdNumber);
        tvCAddress = findViewById(R.id.tvCAddress);
        llCommunication = findViewById(R.id.llCommunication);
        cbC = findViewById(R.id.cbC);
        tvCCountry = findViewById(R.id.tvCCountry);
        tvCState = findViewById(R.id.tvCState);
        tvCCity = findViewById(R.id.tvCCity);
        etCAddress1 = findViewById(R.id.etCAddress1);
        etCAddress2 = findViewById(R.id.etCAddress2);
        etCLandMark = findViewById(R.id.etCLandMark);
        etCState = findViewById(R.id.etCState);
        etCCity = findViewById(R.id.etCCity);
        etCZipCode = findViewById(R.id.etCZipCode);
        etCMobile = findViewById(R.id.etCMobile);
        etCAMobile = findViewById(R.id.etCAMobile);
        tvPAddress = findViewById(R.id.tvPAddress);
        llPermanent = findViewById(R.id.llPermanent);
        rgPAddress = findViewById(R.id.rgPAddress);
        tvPCountry = findViewById(R.id.tvPCountry);
        tvPState = findViewById(R.id.tvPState);
        tvPCity = findViewById(R.id.tvPCity);
        etPAddress1 = findViewById(R.id.etPAddress1);
        etPAddress2 = findViewById(R.id.etPAddress2);
        etPLandMark = findViewById(R.id.etPLandMark);
        etPState = findViewById(R.id.etPState);
        etPCity = findViewById(R.id.etPCity);
        etPZipCode = findViewById(R.id.etPZipCode);
        etPMobile = findViewById(R.id.etPMobile);
        llPreferDate = findViewById(R.id.llPreferDate);
        tvPreferDate = findViewById(R.id.tvPreferDate);


        //INITS.............
        tvTitle.setText(R.string.VilakkuSeva);

        //LISTENERS..............
        ivBack.setOnClickListener(this);
        tvPooja.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvCAddress.setOnClickListener(this);
        tvPAddress.setOnClickListener(this);
        tvCCountry.setOnClickListener(this);
        tvCState.setOnClickListener(this);
        tvCCity.setOnClickListener(this);
        tvPCountry.setOnClickListener(this);
        tvPState.setOnClickListener(this);
        tvPCity.setOnClickListener(this);
        tvPreferDate.setOnClickListener(this);
        tvWishList.setVisibility(View.VISIBLE);
        tvInfo.setText(Html.fromHtml(String.format(getString(R.string.vilakkuSelInfo))));
        // The prasadam info link stays hidden until a seva type with a non-empty prasadam list is
        // chosen.
        tvInfo.setVisibility(View.GONE);
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.vilakkutermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.PoojaNote2))));
        // The wish-list shortcut goes through the leave-warning dialog with isWishList true, so
        // leaving this way always asks first and then opens the wish list or login.
        tvWishList.setOnClickListener(view -> alertDataLose(true));

        // This must run before checkbox.setChecked(true) further down. The self listener indexes
        // idProofTypes when it fills the ID type from preferences.
        getIdProofTypes();

        // The self-booking checkbox works in two directions. When checked, it fills name, gender,
        // star and ID from the stored profile and locks those fields. When cleared, it unlocks and
        // empties them so another pilgrim can be typed or picked from the master list.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String idNumber = "";
                    tvPilgrimList.setVisibility(View.GONE);
                    etFirstName.setEnabled(false);
                    tvGender.setEnabled(false);
                    tvStar.setEnabled(false);
                    tvKnowStar.setVisibility(View.GONE);
                    // The star preference holds a star id, not a name. The loop below, or the
                    // later star answer, swaps it for the display name.
                    etFirstName.setText(sPref.getPrefValue("firstName"));
                    tvGender.setText(sPref.getPrefValue("gender"));
                    tvStar.setText(sPref.getPrefValue("starId"));
                    // The first stored ID whose value is not the literal string "null" wins,
                    // checked in the order panNumber, voterId, aadharNumber, drivingLicense,
                    // passport. Each match maps to a fixed index into idProofTypes, so those
                    // indices depend on the order of the idProofNames resource array. If none
                    // qualify, idProofTypeSel stays -1 and the ID number is cleared.
                    idProofTypeSel = -1;
                    if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
                        idNumber = sPref.getPrefValue("panNumber");
                        idProofTypeSel = 0;
                    } else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")) {
                        idNumber = sPref.getPrefValue("voterId");
                        idProofTypeSel = 4;
                    } else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")) {
                        idNumber = sPref.getPrefValue("aadharNumber");
                        idProofTypeSel = 3;
                    } else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")) {
                        idNumber = sPref.getPrefValue("drivingLicense");
                        idProofTypeSel = 2;
                    } else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")) {
                        idNumber = sPref.getPrefValue("passport");
                        idProofTypeSel = 1;
                    }
                    if (idProofTypeSel >= 0) {
                        tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                    }
                    etIdNumber.setText(idNumber);

                    // If the star list has already arrived, the stored id is replaced by the
                    // star's display name and starSel records its position. For example, an id
                    // matching the third entry sets starSel to 2. Otherwise the
                    // WS_GetAllStarDetails answer does the same mapping later.
                    if (stars != null && stars.size() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                tvStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                        }
                    }


                } else {
                    // The star index is reset so a submission sends no star id until a new star is
                    // picked.
                    starSel = -1;
                    tvPilgrimList.setVisibility(View.VISIBLE);
                    etFirstName.setEnabled(true);
                    tvGender.setEnabled(true);
                    tvStar.setEnabled(true);
                    tvKnowStar.setVisibility(View.VISIBLE);
                    etFirstName.setText("");
                    tvGender.setText("");
                    tvStar.setText("");
                    tvIdProof.setText("");
                    etIdNumber.setText("");
                }
            }
        });

        // This checkbox means "communication address same as registration". When checked, it
        // copies the profile address from preferences and locks the fields. When cleared,
        // clearCommunicationAddress unlocks and empties the whole block.
        cbC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etCAddress1.setEnabled(false);
                    etCAddress2.setEnabled(false);
                    etCState.setEnabled(false);
                    etCCity.setEnabled(false);
                    tvCCountry.setEnabled(false);
                    tvCState.setEnabled(false);
                    tvCCity.setEnabled(false);
                    etCZipCode.setEnabled(false);
                    etCMobile.setEnabled(false);
                    etCLandMark.setEnabled(false);
                    // State and city indices are reset because the copied values are plain text.
                    // They are tied back to list entries only if the state and district lists are
                    // fetched and matched.
                    stateSelC = -1;
                    citySelC = -1;
                    // Each optional preference is copied only when it is present and not the
                    // literal string "null". Otherwise the field keeps whatever text it had.
                    if (sPref.getPrefValue("address1") != null && !sPref.getPrefValue("address1").equalsIgnoreCase("null")) {
                        etCAddress1.setText(sPref.getPrefValue("address1"));
                    }
                    if (sPref.getPrefValue("address2") != null && !sPref.getPrefValue("address2").equalsIgnoreCase("null")) {
                        etCAddress2.setText(sPref.getPrefValue("address2"));
                    }
                    // If the address-2 field's hint is anything other than "Please enter
                    // Address2", both its text and its hint are blanked. That overwrites the value
                    // copied just above.
                    if (!etCAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")) {
                        etCAddress2.setText("");
                        etCAddress2.setHint("");
                    }
                    // When there is no stored landmark, the landmark field is re-enabled for
                    // typing. Validation demands a landmark of at least 10 characters.
                    if (sPref.getPrefValue("landMark") != null && !sPref.getPrefValue("landMark").equalsIgnoreCase("null")) {
                        etCLandMark.setText(sPref.getPrefValue("landMark"));
                    } else {
                        etCLandMark.setEnabled(true);
                    }
                    // Country, state and city are written both to the text views used by the
                    // pickers and to the edit texts read by validation. Only one of each state and
                    // city pair is visible at a time.
                    tvCCountry.setText(sPref.getPrefValue("countryName"));
                    tvCState.setText(sPref.getPrefValue("stateName"));
                    etCState.setText(sPref.getPrefValue("stateName"));

                    tvCCity.setText(sPref.getPrefValue("city"));
                    etCCity.setText(sPref.getPrefValue("city"));

                    etCZipCode.setText(sPref.getPrefValue("zipcode"));
                    etCMobile.setText(sPref.getPrefValue("mobile"));
                    // countrySelC is found again by matching the stored country name against each
                    // entry's id or name. For country preference 1001 the state list is fetched.
                    // That answer matches the etCState text to set stateSelC and then chains the
                    // district fetch.
                    if (countries != null) {
                        for (Country country : countries) {
                            if (country.getId().equalsIgnoreCase(tvCCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCCountry.getText().toString())) {
                                countrySelC = countries.indexOf(country);
                            }
                        }

                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001")) {
                            callStateService(sPref.getPrefValue("country"));
                        }
                    }

                } else {
                    clearCommunicationAddress();
                }
            }
        });

        // The permanent address has three sources. rbAsReg copies the profile from preferences,
        // rbAsComm copies whatever the communication fields hold right now, and rbOther clears the
        // block for manual entry. A clearCheck call reaches here with an id matching none of
        // these, so no branch runs.
        rgPAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String address1, address2, landMark, country, state, city, mobile, pin;
                if (checkedId == R.id.rbAsReg) {
                    etPAddress1.setEnabled(false);
                    etPAddress2.setEnabled(false);
                    etPState.setEnabled(false);
                    etPCity.setEnabled(false);
                    tvPCountry.setEnabled(false);
                    tvPState.setEnabled(false);
                    tvPCity.setEnabled(false);
                    etPZipCode.setEnabled(false);
                    etPMobile.setEnabled(false);
                    etPLandMark.setEnabled(false);
                    // As in the communication block, copied state and city are plain text until a
                    // fetched list is matched against them.
                    stateSelP = -1;
                    citySelP = -1;
                    if (sPref.getPrefValue("address1") != null && !sPref.getPrefValue("address1").equalsIgnoreCase("null")) {

                        etPAddress1.setText(sPref.getPrefValue("address1"));
                    }
                    if (sPref.getPrefValue("address2") != null && !sPref.getPrefValue("address2").equalsIgnoreCase("null")) {
                        etPAddress2.setText(sPref.getPrefValue("address2"));
                    }
                    // Same hint test as the communication block: any hint other than "Please enter
                    // Address2" blanks the copied address 2 and its hint.
                    if (!etPAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")) {
                        etPAddress2.setText("");
                        etPAddress2.setHint("");
                    }
                    if (sPref.getPrefValue("landMark") != null && !sPref.getPrefValue("landMark").equalsIgnoreCase("null")) {
                        etPLandMark.setText(sPref.getPrefValue("landMark"));
                    } else {
                        etPLandMark.setEnabled(true);
                    }
                    tvPCountry.setText(sPref.getPrefValue("countryName"));

                    tvPState.setText(sPref.getPrefValue("stateName"));
                    etPState.setText(sPref.getPrefValue("stateName"));

                    tvPCity.setText(sPref.getPrefValue("city"));
                    etPCity.setText(sPref.getPrefValue("city"));

                    etPZipCode.setText(sPref.getPrefValue("zipcode"));
                    etPMobile.setText(sPref.getPrefValue("mobile"));
                    // Country matching accepts either the id or the name. The permanent state
                    // fetch is keyed on the country preference, whereas the rbAsComm branch below
                    // keys it on the displayed country name.
                    if (countries != null) {
                        for (Country country1 : countries) {
                            if (country1.getId().equalsIgnoreCase(tvPCountry.getText().toString()) || country1.getCountry_name().equalsIgnoreCase(tvPCountry.getText().toString())) {
                                countrySelP = countries.indexOf(country1);
                            }
                        }

                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001")) {
                            callStateServiceP(sPref.getPrefValue("country"));

                        }
                    }
                } else if (checkedId == R.id.rbAsComm) {
                    etPAddress1.setEnabled(false);
                    etPAddress2.setEnabled(false);
                    etPState.setEnabled(false);
                    etPCity.setEnabled(false);
                    tvPCountry.setEnabled(false);
                    tvPState.setEnabled(false);
                    tvPCity.setEnabled(false);
                    etPZipCode.setEnabled(false);
                    etPMobile.setEnabled(false);
                    etPLandMark.setEnabled(false);
                    stateSelP = -1;
                    citySelP = -1;
                    // The values are read once, at the moment the option is checked. Later edits
                    // to the communication block are not mirrored until the option is checked
                    // again.
                    address1 = etCAddress1.getText().toString();
                    address2 = etCAddress2.getText().toString();
                    landMark = etCLandMark.getText().toString();
                    country = tvCCountry.getText().toString();
                    state = etCState.getText().toString();
                    city = etCCity.getText().toString();
                    pin = etCZipCode.getText().toString();
                    mobile = etCMobile.getText().toString();
                    // Only non-empty values overwrite the permanent fields, so anything typed
                    // there earlier survives wherever the communication field is blank.
                    if (!address1.isEmpty()) {
                        etPAddress1.setText(address1);
                    }
                    if (!address2.isEmpty()) {
                        etPAddress2.setText(address2);
                    }

                    // An empty landmark, or the literal "null", re-enables the permanent landmark
                    // field for typing instead of being copied.
                    if (landMark != null && (landMark.isEmpty() || landMark.equalsIgnoreCase("null"))) {
                        etPLandMark.setEnabled(true);
                    } else {
                        etPLandMark.setText(landMark);
                    }
                    if (!country.isEmpty()) {
                        tvPCountry.setText(country);
                    }
                    if (!state.isEmpty()) {
                        tvPState.setText(state);
                        etPState.setText(state);

                    }
                    if (!city.isEmpty()) {
                        tvPCity.setText(city);
                        etPCity.setText(city);
                    }
                    if (!pin.isEmpty()) {
                        etPZipCode.setText(pin);
                    }
                    if (!mobile.isEmpty()) {
                        etPMobile.setText(mobile);
                    }
                    if (countries != null) {
                        for (Country country1 : countries) {
                            if (country1.getId().equalsIgnoreCase(tvPCountry.getText().toString()) || country1.getCountry_name().equalsIgnoreCase(tvPCountry.getText().toString())) {
                                countrySelP = countries.indexOf(country1);
                            }
                        }

                        // Here the match uses the displayed name. A country shown as India
                        // triggers the permanent state fetch with id 1001, and that answer matches
                        // etPState text to restore stateSelP and chain the district fetch.
                        if (tvPCountry.getText().toString().equalsIgnoreCase("India")) {
                            callStateServiceP("1001");
                        }
                    }
                    } else if (checkedId == R.id.rbOther) {
                    // Choosing Other unlocks and empties the permanent block, including its
                    // country, state and city indices.
                    clearPermanentAddress();
                }
            }
        });
        // Checking the box here fires the self listener, which prefills the pilgrim from the
        // profile. This line comes after every listener is attached and after idProofTypes exists.
        // loadData may then uncheck it for a booking made for someone else.
        checkbox.setChecked(true);
        // The seva types are requested first so that, in edit mode, their answer can match the
        // type name that loadData puts in tvPooja.
        callVilakkuTypes();
        // In edit mode the form is prefilled before stars, countries and types arrive. That is why
        // each of those handlers maps ids left in text views to their names.
        if (getIntent().hasExtra("data")) {
            VilakkuSeva vilakkuSeva = (VilakkuSeva) getIntent().getSerializableExtra("data");
            if (vilakkuSeva != null) {
                isPoojaEdit = true;
                loadData(vilakkuSeva);
            }
        }
        // Stars, master pilgrims and countries are fetched at the same time. Every answer calls
        // hideLoader on its own, whether or not other requests are still pending.
        callStarService();
        callgetMasterListData();
        callWebService();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    BroadcastReceiver finish_activity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finish_activity action closes the screen. It ends without the leave
            // warning.
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each tappable view either opens a picker when its list is loaded or, if the list is
        // missing, issues the fetch so that a later tap can open it.
        switch (view.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;
            case R.id.tvPooja:
                // A missing or empty type list is requested again instead of opening the picker.
                // The user must tap once more after it arrives.
                if (vilakkuTypes != null && vilakkuTypes.size() > 0) {
                    showVilakkuTypes(vilakkuTypes);
                }else{
                    callVilakkuTypes();
                }

                break;
            case R.id.tvDate:
                // Dates depend on the chosen type, so a snackbar asks for a type first. Otherwise
                // the type's availability is fetched, and its answer opens the calendar.
                if (selVilakku == null) {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), R.string.poojaSel, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {
                    callVilakkuAvail(selVilakku);
                }
                break;
            case R.id.tvPilgrimList:
                // A null list means no successful master-list answer has come in, so an alert is
                // shown. A loaded but empty list triggers another fetch.
                if (masterPilgrims != null && masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims);
                } else if (masterPilgrims == null) {
                    showMasterAlert(R.string.noMasterList, false);
                } else {
                    callgetMasterListData();
                }
                break;
            case R.id.tvStar:
                // The tapped view is passed in so the picker writes the chosen star's display name
                // straight back into it.
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) view);
                } else {
                    callStarService();
                }
                break;
            case R.id.tvGender:
                showGenders(getString(R.string.ChooseGender), (TextView) view);
                break;
            case R.id.btnAddToWishlist:
                // Submission is validation-gated. Nothing is sent unless every check in
                // validateInputData passes.
                validateInputData();
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.tvInfo:
                // The info dialog opens only when the chosen type lists at least one prasadam,
                // matching when tvInfo is made visible.
                if (selVilakku != null && selVilakku.getPrasadamList() != null &&
                        selVilakku.getPrasadamList().size() > 0) {
                    showAlert2(" Eligible Prasadams / Entitlements (Collection Timings)", selVilakku);
                }
                break;

            case R.id.tvTermsndCondtion:
                // The terms screen receives the vilakku service type id under "data" so it can
                // show the matching terms.
                Intent intent = new Intent(this, PoojaTermsActivity.class);
                intent.putExtra("data", Constants.serviceTypeId_Vilakku);
                startActivity(intent);
                break;

            case R.id.tvKnowStar:
                startActivity(new Intent(VilakkuActivity.this, StarsActivity.class));
                break;

            case R.id.tvIdProof:
                // No fetch is needed here because the ID proof types are built from local
                // resources in onCreate.
                showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) view);
                break;

            case R.id.tvCAddress:
                // isShown reports whether the section is currently visible, so each tap flips the
                // section and swaps the arrow drawable.
                if (llCommunication.isShown()) {
                    llCommunication.setVisibility(View.GONE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llCommunication.setVisibility(View.VISIBLE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvPAddress:
                if (llPermanent.isShown()) {
                    llPermanent.setVisibility(View.GONE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llPermanent.setVisibility(View.VISIBLE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvCCountry:
                // Both address blocks share one country list. The index passed in preselects that
                // block's current choice, and the tapped view tells showCountries which block to
                // update.
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, countrySelC, (TextView) view);
                } else {
                    callWebService();
                }
                break;

            case R.id.tvCState:
                // Without a state list, a fetch is issued only when a communication country is
                // selected. Otherwise the tap does nothing.
                if (states != null && states.size() > 0) {
                    showStates(getString(R.string.ChooseState), states, stateSelC, (TextView) view);
                } else if (countries != null && countries.size() > 0 && countrySelC >= 0) {
                    callStateService(countries.get(countrySelC).getId());
                }
                break;

            case R.id.tvCCity:
                // Without districts, the fetch needs a selected communication state. stateSelC is
                // set by the state picker or by a name or id match in the state answer.
                if (districts != null && districts.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districts, citySelC, (TextView) view);
                } else if (states != null && states.size() > 0 && stateSelC >= 0) {
                    callCityService(states.get(stateSelC).getId());
                }
                break;

            case R.id.tvPCountry:
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, countrySelP, (TextView) view);
                } else {
                    callWebService();
                }
                break;

            case R.id.tvPState:
                // The permanent block mirrors the communication logic but reads statesP and
                // stateSelP and fetches through the P service variants.
                if (statesP != null && statesP.size() > 0) {
                    showStates(getString(R.string.ChooseState), statesP, stateSelP, (TextView) view);
                } else if (countries != null && countries.size() > 0 && countrySelP >= 0) {
                    callStateServiceP(countries.get(countrySelP).getId());
                }
                break;

            case R.id.tvPCity:
                if (districtsP != null && districtsP.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districtsP, citySelP, (TextView) view);
                } else if (statesP != null && statesP.size() > 0 && stateSelP >= 0) {
                    callCityServiceP(statesP.get(stateSelP).getId());
                }
                break;
            case R.id.tvPreferDate:
                // A preferred date is tied to the chosen type, so the type must be picked before
                // the free date picker opens.
                if (selVilakku == null) {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), R.string.poojaSel, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {
                    showDatePicker();
                }
                break;
        }
    }


    /**
     * This opens the availability calendar for the chosen type. A day is held in newDate only
     * after a long press. OK commits it as selDate, clears the previous slot and requests the slot
     * count for that date. OK without a long press simply closes the dialog.
     */
    private void showCalender(DarshanAvail darshanAvail) {

        // newDate is reset so a day picked in an earlier opening cannot be committed by a plain
        // OK.
        newDate = null;
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = linearLayout.findViewById(R.id.tvCancel);
        TextView tvOk = linearLayout.findViewById(R.id.tvOk);
        cv = linearLayout.findViewById(R.id.calendar_view);
        cv.setData(darshanAvail);
        cv.updateCalendar();
        cv.setEventHandler(new CalendarView.EventHandler() {

            @Override
            public void onDayLongPress(Date date) {
                // The pick is moved onto the UI thread, where the OK handler later reads newDate.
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
            public void onMonthChnage(Date date) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CalendarUtils.getFormattedDate(date);
                    }
                });

            }
        });

        customDialogcv = new CustomDialog(this, linearLayout);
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
                if (newDate != null) {
                    selDate = newDate;
                    // The chosen day is shown as dd-MM-yyyy. The slot request uses CalendarUtils'
                    // default format instead.
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                    // The old slot and count are cleared before the new request, so validation and
                    // the display never use the previous date's slot.
                    vilakkuAvailSlot = null;
                    tvAvailability.setText("");
                    callVilakkuAvailSlots(CalendarUtils.getFormattedDate(selDate), selVilakku.getVilakkusevaTypeId());
                }
                customDialogcv.dismiss();
            }
        });
    }

    /**
     * Every call helper follows the same pattern. It creates a fresh CommonBL with this activity
     * as listener. A true return means the request went out and the loader is shown, while false
     * shows the no-internet snackbar. This one fetches countries, and their answer may chain state
     * fetches.
     */
    private void callWebService() {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getAllCountryDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * This fetches states for the communication block. The answer comes back as
     * WS_GetAllStateDetails and fills states.
     */
    private void callStateService(String countryId) {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getAllStateDetails(countryId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * This is the permanent-block variant. It answers as WS_GetAllStateDetailsP into statesP,
     * which keeps the two blocks' lists apart.
     */
    private void callStateServiceP(String countryId) {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getAllStateDetailsP(countryId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * This fetches districts for the communication block. The answer comes back as
     * WS_GetAllCityDetails and fills districts.
     */
    private void callCityService(String stateId) {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getAllCityDetails(stateId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * This is the permanent-block district fetch, answered as WS_GetAllCityDetailsP into
     * districtsP.
     */
    private void callCityServiceP(String stateId) {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getAllCityDetailsP(stateId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The star answer also maps any star id already sitting in tvStar to its display name.
     */
    private void callStarService() {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getAllStarDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    private void callVilakkuTypes() {
        CommonBL poojaBL = new CommonBL(this, this);
        // The seva types are requested with the user token from preferences.
        if (poojaBL.getVilakkusevaTypes(sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callgetMasterListData() {
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.getDisplayMasterList(sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callVilakkuAvail(VilakkuType vilakkuType){
        CommonBL poojaBL = new CommonBL(this, this);
        // Availability is requested per seva type id. Its WS_VilakkuAvail answer opens the
        // calendar.
        if (poojaBL.getVilakkuAvail(vilakkuType.getVilakkusevaTypeId(), sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callVilakkuAvailSlots(String date, String typeId){
        CommonBL poojaBL = new CommonBL(this, this);
        // Slot counts are requested for one date and one type. The answer keeps only the first
        // slot.
        if (poojaBL.getVilakkuAvailSlots(date, typeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callAddToWishList(VilakkuSeva vilakkuSeva) {
        // The add request reads the token from the userToken preference directly, not through
        // getUserToken. Its answer arrives as WS_DarshanAddToWishList.
        String token = sPref.getPrefValue("userToken");
        CommonBL poojaBL = new CommonBL(this, this);
        if (poojaBL.addToWishListVilakku(token, vilakkuSeva)) {
            showLoader();
        } else
            showNoInternet();
    }

    private void callEditWishList(VilakkuSeva vilakkuSeva) {
        String token = sPref.getPrefValue("userToken");
        CommonBL poojaBL = new CommonBL(this, this);
        // The edit request carries the booking id set by loadData. Its answer arrives as
        // WS_EditDarshanWishList.
        if (poojaBL.EditWishListVilakku(token, vilakkuSeva)) {
            showLoader();
        } else
            showNoInternet();
    }

    /**
     * This is the central dispatcher for every service answer. It closes the loader, handles an
     * expired session first, then picks exactly one branch by response.method. Error responses and
     * data of an unexpected type match no branch and are ignored.
     */
    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        // Constants.isSessionExpired is a global flag. When it is set, the user is sent to login
        // and this screen finishes without reading the payload. Once finish has run, later answers
        // skip this block.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
            if (response.data != null && response.data instanceof ArrayList) {
                masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
            // Stars may arrive after the self or edit prefill has put a star id in tvStar. The
            // loop swaps in the display name and sets starSel so that submission can send the id.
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
        }  else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetVilakkuTypes) {
            // In edit mode tvPooja already shows the type name from loadData. Matching it by name
            // replaces the partial selVilakku with the full server entry, which restores
            // poojaTypeSel and the prasadam info link.
            if (response.data != null && response.data instanceof ArrayList) {
                vilakkuTypes = (ArrayList<VilakkuType>) response.data;
                if(vilakkuTypes != null && vilakkuTypes.size() > 0 && !tvPooja.getText().toString().isEmpty()){
                    for (VilakkuType vilakkuType : vilakkuTypes) {
                        if(tvPooja.getText().toString().equalsIgnoreCase(vilakkuType.getVilakkusevaTypeName())){
                            selVilakku = vilakkuType;
                            poojaTypeSel = vilakkuTypes.indexOf(vilakkuType);
                            if (vilakkuType.getPrasadamList() != null &&
                                    vilakkuType.getPrasadamList().size() > 0) {
                                tvInfo.setVisibility(View.VISIBLE);
                            }else{
                                tvInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }  else if (response != null && !response.isError && response.method == ServiceMethods.WS_VilakkuAvail) {
            if (response.data != null && response.data instanceof DarshanAvail) {
                DarshanAvail darshanAvail = (DarshanAvail) response.data;
                showCalender(darshanAvail);
            }
        }  else if (response != null && !response.isError && response.method == ServiceMethods.WS_VilakkuAvailSlots) {
            if (response.data != null && response.data instanceof ArrayList) {
                ArrayList<VilakkuAvailSlot> availSlots = (ArrayList<VilakkuAvailSlot>) response.data;
                // Only the first slot is used. Its available count is appended to the AvailVilakku
                // label, and an empty list leaves the slot null and the label blank.
                if(availSlots != null && availSlots.size() > 0){
                    vilakkuAvailSlot = availSlots.get(0);
                    tvAvailability.setText(getString(R.string.AvailVilakku) + " " + vilakkuAvailSlot.getNoOfVilakkusevasAvailable());
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_RecentPooja) {
            // A "true" answer blocks submission with a snackbar. Any other string submits
            // vilakkuSevaBooking as an add or an edit, depending on isPoojaEdit.
            if (response.data != null && response.data instanceof String) {
                String isrecent = (String) response.data;
                if (isrecent.equalsIgnoreCase("true")) {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), R.string.recentPoojaCond, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else{
                    if (!isPoojaEdit) {
                        callAddToWishList(vilakkuSevaBooking);
                    } else {
                        callEditWishList(vilakkuSevaBooking);
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes wishRes = (DarshanAddWishRes) response.data;
                if (wishRes != null) {
                    // Failure is signalled through errorMsg. A null value or the literal "null"
                    // means success. The snackbar allows five lines because server messages can be
                    // long.
                    if (wishRes.getErrorMsg() != null && !wishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_LONG);
                        TextView txtToastMessage = snackbar.getView().findViewById(R.id.snackbar_text);
                        txtToastMessage.setMaxLines(5);
                        snackbar.show();
                    } else {
                        // A successful add finishes without setting a result. A successful edit,
                        // below, finishes with RESULT_OK.
                        showAlert(R.string.addedToWish, false);
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes wishRes = (DarshanAddWishRes) response.data;
                if (wishRes != null) {
                    if (wishRes.getErrorMsg() != null && !wishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_LONG);
                        TextView txtToastMessage = snackbar.getView().findViewById(R.id.snackbar_text);
                        txtToastMessage.setMaxLines(5);
                        snackbar.show();
                    } else {
                        showAlert(R.string.editedToWish, true);
                    }
                }
            }
        }  else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                // Each country is matched against both address blocks by id or name, because
                // prefilled text may hold either. For a match with id 1001, the state and city
                // pickers are shown and states are fetched; any other match shows the free-text
                // fields. For example, if edit mode left an id in tvCCountry, the matching entry
                // replaces it with the country name and sets countrySelC.
                countries = (ArrayList<Country>) response.data;
                if (countries != null && countries.size() > 0) {
                    for (Country country : countries) {
                        if (country.getId().equalsIgnoreCase(tvCCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCCountry.getText().toString())) {
                            countrySelC = countries.indexOf(country);
                            tvCCountry.setText(country.getCountry_name());
                            if (country.getId().equalsIgnoreCase("1001")) {
                                tvCState.setVisibility(View.VISIBLE);
                                etCState.setVisibility(View.GONE);
                                tvCCity.setVisibility(View.VISIBLE);
                                etCCity.setVisibility(View.GONE);
                                callStateService(country.getId());
                            } else {
                                tvCState.setVisibility(View.GONE);
                                etCState.setVisibility(View.VISIBLE);
                                tvCCity.setVisibility(View.GONE);
                                etCCity.setVisibility(View.VISIBLE);
                            }
                        }
                        if (country.getId().equalsIgnoreCase(tvPCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvPCountry.getText().toString())) {
                            countrySelP = countries.indexOf(country);
                            tvPCountry.setText(country.getCountry_name());
                            if (country.getId().equalsIgnoreCase("1001")) {
                                tvPState.setVisibility(View.VISIBLE);
                                etPState.setVisibility(View.GONE);
                                tvPCity.setVisibility(View.VISIBLE);
                                etPCity.setVisibility(View.GONE);
                                callStateServiceP(country.getId());
                            } else {
                                tvPState.setVisibility(View.GONE);
                                etPState.setVisibility(View.VISIBLE);
                                tvPCity.setVisibility(View.GONE);
                                etPCity.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                // The etCState text is matched against each state's id or name. A match restores
                // stateSelC and chains the district fetch for that state.
                states = (ArrayList<State>) response.data;
                if (states != null && states.size() > 0) {
                    for (State state : states) {
                        if (state.getId().equalsIgnoreCase(etCState.getText().toString()) || state.getState_name().equalsIgnoreCase(etCState.getText().toString())) {
                            etCState.setText(state.getState_name());
                            tvCState.setText(state.getState_name());
                            stateSelC = states.indexOf(state);
                            callCityService(state.getId());
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetailsP) {
            if (response.data != null && response.data instanceof ArrayList) {
                // This branch matches etPState for the permanent block and chains the permanent
                // district fetch.
                statesP = (ArrayList<State>) response.data;
                if (statesP != null && statesP.size() > 0) {
                    for (State state : statesP) {
                        if (state.getId().equalsIgnoreCase(etPState.getText().toString()) || state.getState_name().equalsIgnoreCase(etPState.getText().toString())) {
                            etPState.setText(state.getState_name());
                            tvPState.setText(state.getState_name());
                            stateSelP = statesP.indexOf(state);
                            callCityServiceP(state.getId());
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                // Communication districts are matched only by district id against etCCity text. If
                // etCCity already holds a name, citySelC stays -1, and submission then sends the
                // typed text as both the city and the district name.
                districts = (ArrayList<Districts>) response.data;
                if (districts != null && districts.size() > 0) {
                    for (Districts distrct : districts) {
                        if (distrct.getDistrictId().equalsIgnoreCase(etCCity.getText().toString())) {
                            tvCCity.setText(distrct.getDistrictName());
                            etCCity.setText(distrct.getDistrictName());
                            citySelC = districts.indexOf(distrct);
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetailsP) {
            if (response.data != null && response.data instanceof ArrayList) {
                // Permanent districts are matched by id or by name, so a name already shown in
                // etPCity also restores citySelP.
                districtsP = (ArrayList<Districts>) response.data;
                if (districtsP != null && districtsP.size() > 0) {
                    for (Districts distrct : districtsP) {
                        if (distrct.getDistrictId().equalsIgnoreCase(etPCity.getText().toString()) || distrct.getDistrictName().equalsIgnoreCase(etPCity.getText().toString())) {
                            tvPCity.setText(distrct.getDistrictName());
                            etPCity.setText(distrct.getDistrictName());
                            citySelP = districtsP.indexOf(distrct);
                        }
                    }
                }
            }
        }
    }

    /**
     * The null checks guard against a missing dialog. In practice viewDialog is created in
     * onCreate.
     */
    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    /**
     * This shows a single-choice list with poojaTypeSel preselected. Picking a type shows its
     * price as the total, shows or hides the info link, and switches the date mode.
     */
    private void showVilakkuTypes(ArrayList<VilakkuType> vilakkuTypes){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(R.string.select);

        final ArrayAdapter<VilakkuType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(vilakkuTypes);
        builderSingle.setSingleChoiceItems(arrayAdapter, poojaTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selVilakku = arrayAdapter.getItem(which);
                poojaTypeSel = which;
                tvPooja.setText(selVilakku.getVilakkusevaTypeName());
                if (selVilakku.getPrasadamList() != null &&
                        selVilakku.getPrasadamList().size() > 0) {
                    tvInfo.setVisibility(View.VISIBLE);
                }else{
                    tvInfo.setVisibility(View.GONE);
                }

                tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                tvTotalAmount.setText(selVilakku.getVilakkusevaPrice());

                // A quota flag of "Y" uses the availability calendar in llDate. Any other value
                // uses a free preferred date in llPreferDate, so validation requires whichever
                // field is visible.
                if (selVilakku.getIsQuotaApplicable().equalsIgnoreCase("Y")) {
                    llDate.setVisibility(View.VISIBLE);
                    llPreferDate.setVisibility(View.GONE);
                } else {
                    llDate.setVisibility(View.GONE);
                    llPreferDate.setVisibility(View.VISIBLE);
                }
                // The date, slot and count belong to the previous type and are reset. The
                // preferred-date text is not reset.
                selDate = null;
                vilakkuAvailSlot = null;
                tvDate.setText("");
                tvAvailability.setText("");

                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * This resets the form to a fresh self booking, keeping the lists already loaded.
     */
    private void clearFields() {
        tvDate.setText("");
        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
        tvTotalAmount.setText("0");
        tvTotalAmount.setText("");
        tvAvailability.setText("");

        etFirstName.setText("");
        tvGender.setText("");
        tvStar.setText("");
        starSel = -1;
        tvPooja.setText("");
        cbTerms.setChecked(false);

        // setChecked(true) fires the listener only if the box was unchecked, so the self prefill
        // is repeated by hand below to cover the already-checked case.
        checkbox.setChecked(true);
        tvPilgrimList.setVisibility(View.GONE);
        etFirstName.setEnabled(false);
        tvGender.setEnabled(false);
        tvStar.setEnabled(false);
        tvKnowStar.setVisibility(View.GONE);
        etFirstName.setText(sPref.getPrefValue("firstName"));
        tvGender.setText(sPref.getPrefValue("gender"));
        tvStar.setText(sPref.getPrefValue("starId"));
        // starSel is forced to -1 so the loop below always derives it again from the stored star
        // id.
        starSel = -1;
        if(starSel < 0){
            if (stars != null && stars.size() > 0) {
                for (Star star : stars) {
                    if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                        tvStar.setText(star.getMalayalam());
                        starSel = stars.indexOf(star);
                    }
                }
            }
        }

        vilakkuAvailSlot = null;
        // With selVilakku null, the first validation check fails until a type is picked again.
        selVilakku = null;
        // Unchecking cbC runs clearCommunicationAddress only when it was checked. clearCheck sends
        // the radio listener an id matching no branch. So both address blocks are cleared
        // explicitly afterwards.
        cbC.setChecked(false);
        cbTerms.setChecked(false);
        rgPAddress.clearCheck();
        clearCommunicationAddress();
        clearPermanentAddress();
    }

    /**
     * Fields are checked in screen order, and only the first failure is kept and shown as a
     * snackbar. An errorString of 0 means every check passed. On success it builds one VilakkuSeva
     * holding a single pilgrim and sends it as an add or an edit.
     */
    private void validateInputData() {
        int errorString = 0;
        String amount = tvTotalAmount.getText().toString();
        String preferDate = tvPreferDate.getText().toString();
        boolean Self = checkbox.isChecked();
        String name = etFirstName.getText().toString();
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        String idProofType = tvIdProof.getText().toString(), idProof = null, param = null, idNumber, validate = null;
        // Whenever an ID type is shown, its param, key and validation pattern are read from
        // idProofTypes at idProofTypeSel. That index must therefore match the displayed type.
        if (!idProofType.isEmpty()) {
            param = idProofTypes.get(idProofTypeSel).getParam();
            idProof = idProofTypes.get(idProofTypeSel).getIdKey();
            validate = idProofTypes.get(idProofTypeSel).getValid();
        }
        idNumber = etIdNumber.getText().toString();
        boolean cSame = cbC.isChecked();
        String address1 = etCAddress1.getText().toString();
        String address2 = etCAddress2.getText().toString();
        String landMark = etCLandMark.getText().toString();
        String country = tvCCountry.getText().toString();
        String state = etCState.getText().toString();
        String city = etCCity.getText().toString();
        String zipcode = etCZipCode.getText().toString();
        String mobile = etCMobile.getText().toString();
        String amobile = etCAMobile.getText().toString();
        int id = rgPAddress.getCheckedRadioButtonId();
        String address1P = etPAddress1.getText().toString();
        String address2P = etPAddress2.getText().toString();
        String landMarkP = etPLandMark.getText().toString();
        String countryP = tvPCountry.getText().toString();
        String stateP = etPState.getText().toString();
        String cityP = etPCity.getText().toString();
        String mobileP = etPMobile.getText().toString();
        String zipcodeP = etPZipCode.getText().toString();
        Boolean isTermsChecked = cbTerms.isChecked();
        if (selVilakku == null) {
            errorString = R.string.vilakkuSel;
        } else if (tvDate.isShown() && selDate == null) {
            errorString = R.string.VilakkuDateSel;
        } else if (tvPreferDate.isShown() && preferDate.isEmpty()) {
            errorString = R.string.preferDateSel;
        }else if (name.isEmpty()) {
            errorString = R.string.firstNameHint;
        } else if (!Validate.validateName(name)) {
            errorString = R.string.validName;
        } else if (gender.isEmpty()) {
            errorString = R.string.genderSel;
        } else if (star.isEmpty()) {
            errorString = R.string.statrSel;
        } else if (idProofType.isEmpty()) {
            errorString = R.string.IdTypeSel;
        } else if (idNumber.isEmpty() || !StringUtils.isValidInput(validate, idNumber)) {
            errorString = R.string.IdCardNumHint;
        } else if (address1.isEmpty()) {
            errorString = R.string.address1Hint;
        } else if (!Validate.validateSpecialCharacter(address1)) {
            errorString = R.string.validAddr;
        } else if (landMark.isEmpty()) {
            errorString = R.string.LandMarkEmp;
        } else if (!Validate.validateSpecialCharacter(landMark) || landMark.length() < 10) {
            errorString = R.string.validLandMark;
        } else if (country.isEmpty()) {
            errorString = R.string.countrySel;
        } else if (state.isEmpty()) {
            errorString = R.string.stateSel;
        } else if (!Validate.validateName(state)) {
            errorString = R.string.validState;
        } else if (city.isEmpty()) {
            errorString = R.string.citySel;
        } else if (!Validate.validateName(city)) {
            errorString = R.string.validCity;
        } else if (zipcode.isEmpty()) {
            errorString = R.string.zipcodeHint;
        } else if (country != null && country.equalsIgnoreCase("India") && !isNumeric(zipcode)) {
            errorString = R.string.zipcodeHint;
        } else if (country != null && country.equalsIgnoreCase("India") && zipcode.length() < 6) {
            errorString = R.string.zipcodeHint;
        }else if (zipcode.length() > 6) {
             errorString = R.string.zipcodeHint;
        } else if (country != null && !country.equalsIgnoreCase("India") && zipcode.length() < 4) {
            errorString = R.string.zipcodeHint;
        } else if (country != null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(zipcode)) {
            errorString = R.string.zipcodeHint;
        } else if (mobile.isEmpty()) {
            errorString = R.string.EnterMobile;
        } else if (mobile.length() < 10) {
            errorString = R.string.mobileHint;
        } else if (amobile.isEmpty() || amobile.length() < 10) {
            errorString = R.string.EnterAltrMobile;
        } else if (id == -1) {
            errorString = R.string.selPermanentType;
        } else if (address1P.isEmpty()) {
            errorString = R.string.address1HintP;
        } else if (!Validate.validateSpecialCharacter(address1P)) {
            errorString = R.string.validAddrP;
        } else if (landMarkP.isEmpty() || !Validate.validateSpecialCharacter(landMarkP) || landMarkP.length() < 10) {
            errorString = R.string.LandMarkP;
        } else if (countryP.isEmpty()) {
            errorString = R.string.countrySelP;
        } else if (stateP.isEmpty() || !Validate.validateName(stateP)) {
            errorString = R.string.stateSelP;
        } else if (cityP.isEmpty() || !Validate.validateName(cityP)) {
            errorString = R.string.disSelP;
        } else if (zipcodeP.isEmpty()) {
            // Permanent zip codes follow the same rules as the communication ones, keyed on
            // countryP.
            errorString = R.string.zipcodeHintP;
        } else if (countryP != null && countryP.equalsIgnoreCase("India") && !isNumeric(zipcodeP)) {
            errorString = R.string.zipcodeHintP;
        } else if (countryP != null && countryP.equalsIgnoreCase("India") && zipcodeP.length() < 6) {
            errorString = R.string.zipcodeHintP;
        }else if (zipcodeP.length() > 6) {
            errorString = R.string.zipcodeHintP;
        }else if (countryP != null && !countryP.equalsIgnoreCase("India") && zipcodeP.length() < 4) {
            errorString = R.string.zipcodeHintP;
        }else if (countryP != null && !countryP.equalsIgnoreCase("India") && !isAlphaNumeric(zipcodeP)) {
            errorString = R.string.zipcodeHintP;
        } else if (mobileP.isEmpty() || mobileP.length() < 10) {
            errorString = R.string.mobileHintP;
        } else if (!isTermsChecked) {
            errorString = R.string.checkTerms;
        }
        if (errorString != 0) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorString, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            vilakkuSevaBooking = new VilakkuSeva();
            // bookingId is null for a new booking. Edit mode reuses the id loaded from the intent.
            vilakkuSevaBooking.setVilakkuBookingId(bookingId);
            vilakkuSevaBooking.setChannelTypeId(Constants.channelTypeId);
            vilakkuSevaBooking.setServiceTypeId(Constants.serviceTypeId_Vilakku);
            if (Self)
                vilakkuSevaBooking.setBookingSelfOther("Y");
            else
                vilakkuSevaBooking.setBookingSelfOther("N");

            // The permanent source is sent as "reg", "comm" or "other". Validation guarantees one
            // radio is checked, so id is never -1 here.
            vilakkuSevaBooking.setRegOrComm(id == R.id.rbAsReg ? "reg" : (id == R.id.rbAsComm ? "comm" : "other"));
            vilakkuSevaBooking.setQuantity("1");
            vilakkuSevaBooking.setVilakkusevaTypeId(selVilakku.getVilakkusevaTypeId());
            vilakkuSevaBooking.setAmount(amount);
            vilakkuSevaBooking.setUserId(sPref.getPrefValue("userId"));
            // The seva date comes from whichever date field is visible. The calendar date is
            // formatted dd-MMM-yyyy, and the preferred-date text is reparsed from dd-MM-yyyy into
            // that same pattern.
            if(selDate != null && tvDate.isShown()){
                vilakkuSevaBooking.setSevaDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            }else if(!preferDate.isEmpty() && tvPreferDate.isShown()){
                vilakkuSevaBooking.setSevaDate(CalendarUtils.formateDate(preferDate, "dd-MM-yyyy", "dd-MMM-yyyy"));
            }

            // The booking always carries exactly one pilgrim, of type "P".
            ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
            MasterPilgrim pilgrim = new MasterPilgrim();
            pilgrim.setName(name);
            pilgrim.setPilgrimType("P");
            pilgrim.setGender(gender);
            // The star id is sent only when starSel points into a loaded star list. Otherwise it
            // is left unset.
            if (stars != null && stars.size() > 0 && starSel >= 0) {
                pilgrim.setStarId(stars.get(starSel).getId());
            }
            pilgrim.setIdProofType(idProofType);
            pilgrim.setIdProofParam(param);
            pilgrim.setIdCardNum(idNumber);
            pilgrim.setIdKey(idProof);
            pilgrim.setServiceTypeId(Constants.serviceTypeId_Vilakku);
            pilgrim.setcAddressAsRegn(cSame ? "Y" : "N");
            pilgrim.setAddress(address1);
            pilgrim.setAddress2(address2);
            pilgrim.setLandMark(landMark);
            // Country id, name and code come from countries at countrySelC. That index is set by
            // the country picker, the cbC prefill or the country answer.
            pilgrim.setCountry(countries.get(countrySelC).getId());
            pilgrim.setCountryName(countries.get(countrySelC).getCountry_name());
            pilgrim.setCountryCode(countries.get(countrySelC).getCountryCode());
            // A selected list entry supplies both id and name. An index of -1 means typed text,
            // which is then sent as both the id and the name.
            if (stateSelC != -1) {
                pilgrim.setState(states.get(stateSelC).getId());
                pilgrim.setStateName(states.get(stateSelC).getState_name());
            } else {
                pilgrim.setState(state);
                pilgrim.setStateName(state);
            }
            if (citySelC != -1) {
                pilgrim.setCity(districts.get(citySelC).getDistrictId());
                pilgrim.setDistrictName(districts.get(citySelC).getDistrictName());
            } else {
                pilgrim.setCity(city);
                pilgrim.setDistrictName(city);
            }
            pilgrim.setPincode(zipcode);
            pilgrim.setMobileNumber(mobile);
            pilgrim.setAltmobno(amobile);
            // The registration status mirrors the self flag: "Y" for self, "N" for another
            // pilgrim.
            pilgrim.setRegistrationStatus(vilakkuSevaBooking.getBookingSelfOther());
            // rbAsReg gives Y/N, rbAsComm gives N/Y, and rbOther gives N/N for these two flags.
            pilgrim.setpAddressAsRegn(id == R.id.rbAsReg ? "Y" : "N");
            pilgrim.setpAddressAsComm(id == R.id.rbAsComm ? "Y" : "N");
            pilgrim.setAddressP(address1P);
            pilgrim.setAddress2P(address2P);
            pilgrim.setLandmarkP(landMarkP);
            // The permanent country comes from countries at countrySelP, which is set the same way
            // as the communication index.
            pilgrim.setCountryP(countries.get(countrySelP).getId());
            pilgrim.setCountryNameP(countries.get(countrySelP).getCountry_name());
            pilgrim.setCountryCodeP(countries.get(countrySelP).getCountryCode());
            if (stateSelP != -1) {
                pilgrim.setStateP(statesP.get(stateSelP).getId());
                pilgrim.setStateNameP(statesP.get(stateSelP).getState_name());
            } else {
                pilgrim.setStateP(stateP);
                pilgrim.setStateNameP(stateP);
            }
            if (citySelP != -1) {
                pilgrim.setCityP(districtsP.get(citySelP).getDistrictId());
                pilgrim.setDistrictNameP(districtsP.get(citySelP).getDistrictName());
            } else {
                pilgrim.setCityP(cityP);
                pilgrim.setDistrictNameP(cityP);
            }
            pilgrim.setPincodeP(zipcodeP);
            pilgrim.setMobileNumberP(mobileP);
            pilgrims.add(pilgrim);
            vilakkuSevaBooking.setVilakkuPlist(pilgrims);
            if (!isPoojaEdit) {
                callAddToWishList(vilakkuSevaBooking);
            } else {
                callEditWishList(vilakkuSevaBooking);
            }
        }

    }

    /**
     * This prefills the form from an existing booking for editing. It builds a partial VilakkuType
     * from the booking's type id, name, amount and quota flag so that date handling and submission
     * work before the type list arrives.
     */
    private void loadData(VilakkuSeva vilakkuSeva) {
        selVilakku = new VilakkuType();
        selVilakku.setVilakkusevaTypeId(vilakkuSeva.getVilakkusevaTypeId());
        selVilakku.setVilakkusevaTypeName(vilakkuSeva.getSevaType());
        selVilakku.setVilakkusevaPrice(vilakkuSeva.getAmount());
        selVilakku.setIsQuotaApplicable(vilakkuSeva.getQuotaApplicability());
        tvPooja.setText(selVilakku.getVilakkusevaTypeName());
        // For quota types, the stored date is parsed as yyyy-MM-dd, shown as dd-MM-yyyy, and used
        // to fetch the slot count again.
        if (selVilakku.getIsQuotaApplicable().equalsIgnoreCase("Y")) {
            llDate.setVisibility(View.VISIBLE);
            llPreferDate.setVisibility(View.GONE);
            selDate = CalendarUtils.getCalenderObj(vilakkuSeva .getSevaDate(), "yyyy-MM-dd").getTime();
            tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
            callVilakkuAvailSlots(CalendarUtils.getFormattedDate(selDate), selVilakku.getVilakkusevaTypeId());
        } else {
            llDate.setVisibility(View.GONE);
            llPreferDate.setVisibility(View.VISIBLE);
            // For other types, the stored date is reformatted into the preferred-date field and
            // the note is shown in red, as the date picker does.
            tvPreferDate.setText(CalendarUtils.formateDate(vilakkuSeva.getSevaDate(), "yyyy-MM-dd", "dd-MM-yyyy"));
            tvAvailability.setText(R.string.preferDateDesc);
            tvAvailability.setTextColor(Color.RED);
            selDate = null;
        }

        // The self box was already checked in onCreate. An "N" fires the listener and clears the
        // pilgrim fields, and the pilgrim data below then fills them, so the booking's values win.
        // A "Y" leaves the profile prefill in place until the same overwrite.
        if (vilakkuSeva.getBookingSelfOther().equalsIgnoreCase("Y")) {
            checkbox.setChecked(true);
        } else if (vilakkuSeva.getBookingSelfOther().equalsIgnoreCase("N")) {
            checkbox.setChecked(false);
        }

        String amount = vilakkuSeva.getAmount();
        bookingId = vilakkuSeva.getVilakkuBookingId();

        // Only the first pilgrim is loaded, which matches the single pilgrim that
        // validateInputData builds.
        if (vilakkuSeva.getVilakkuPlist() != null && vilakkuSeva.getVilakkuPlist().size() > 0) {
            MasterPilgrim pilgrim = vilakkuSeva.getVilakkuPlist().get(0);
            etFirstName.setText(pilgrim.getName());
            tvGender.setText(pilgrim.getGender());
            // The raw star id is shown until stars arrive and the star answer maps it to a name.
            tvStar.setText(pilgrim.getStarId());
            etIdNumber.setText(pilgrim.getIdCardNum());
            // tvIdProof first takes the stored id key. The loop then swaps it for the type name
            // and sets idProofTypeSel, which validation reads.
            tvIdProof.setText(pilgrim.getIdKey());
            if (idProofTypes != null && idProofTypes.size() > 0) {
                for (IdProofType idProofType : idProofTypes) {
                    if (idProofType.getIdKey().equalsIgnoreCase(tvIdProof.getText().toString().trim())) {
                        tvIdProof.setText(idProofType.getIdType());
                        idProofTypeSel = idProofTypes.indexOf(idProofType);
                    }
                }
            }
            // A "Y" checks cbC, which copies the profile. Otherwise raw stored values are written,
            // and the country, state and district answers later map them to names and indices.
            if (pilgrim.getcAddressAsRegn().equalsIgnoreCase("Y")) {
                cbC.setChecked(true);
            } else {
                etCAddress1.setText(pilgrim.getAddress());
                etCAddress2.setText(pilgrim.getAddress2());
                etCLandMark.setText(pilgrim.getLandMark());
                etCState.setText(pilgrim.getState());
                etCCity.setText(pilgrim.getCity());
                tvCCountry.setText(pilgrim.getCountry());
                tvCState.setText(pilgrim.getState());
                tvCCity.setText(pilgrim.getCity());
                etCZipCode.setText(pilgrim.getPincode());
                etCMobile.setText(pilgrim.getMobileNumber());
            }
            etCAMobile.setText(pilgrim.getAltmobno());
            // Checking a radio fires its listener. rbAsComm copies the communication fields as
            // they stand now, rbAsReg copies the profile, and rbOther clears the block before the
            // stored values are written into it.
            if (pilgrim.getpAddressAsComm().equalsIgnoreCase("Y")) {
                rgPAddress.check(R.id.rbAsComm);
            } else if (pilgrim.getpAddressAsRegn().equalsIgnoreCase("Y")) {
                rgPAddress.check(R.id.rbAsReg);
            } else {
                rgPAddress.check(R.id.rbOther);
                etPAddress1.setText(pilgrim.getAddressP());
                etPAddress2.setText(pilgrim.getAddress2P());
                etPLandMark.setText(pilgrim.getLandmarkP());
                etPState.setText(pilgrim.getStateP());
                etPCity.setText(pilgrim.getCityP());
                tvPCountry.setText(pilgrim.getCountryP());
                tvPState.setText(pilgrim.getStateP());
                tvPCity.setText(pilgrim.getCityP());
                etPZipCode.setText(pilgrim.getPincodeP());
                etPMobile.setText(pilgrim.getMobileNumberP());
            }
        }
        // The stored amount is shown as the total because no type has been picked to supply a
        // price.
        tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
        tvTotalAmount.setText(amount);
    }


    /**
     * The dialog cannot be cancelled, so OK is the only way out. Every path finishes the screen,
     * and isFinish only adds a RESULT_OK for the launching screen.
     */
    private void showAlert(int message, final boolean isFinish) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isFinish) {
                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);
                }
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showNoInternet() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Leaving from the wish-list shortcut broadcasts finish_wishList, opens the wish list when
     * logged in or login otherwise, then finishes. Leaving from back or ivBack just finishes.
     * "Stay on page" does nothing beyond dismissing the dialog.
     */
    private void alertDataLose(final boolean isWishList) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();

        alertDialog.setTitle(getString(R.string.Warning));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getResources().getString(R.string.WarningMsg));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.Leave),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isWishList) {
                            Intent intent = new Intent("finish_wishList");
                            sendBroadcast(intent);
                            if (sPref.getLogin()) {
                                startActivity(new Intent(VilakkuActivity.this, MyWishListActivity.class));
                            } else {
                                startActivity(new Intent(VilakkuActivity.this, LoginActivity.class));
                            }
                        }
                        finish();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.StayOnPage),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    /**
     * This uses the platform AlertDialog with starSel preselected. Choosing writes the star's
     * display name into the given view and updates starSel, which submission reads.
     */
    private void showStars(String title, ArrayList<Star> stars, final TextView tv) {
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);

        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stars);
        builderSingle.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star star = arrayAdapter.getItem(which);
                starSel = which;
                tv.setText(star.getMalayalam());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Genders come from the gender resource array with nothing preselected. Only the chosen text
     * is stored, and it is sent as-is.
     */
    private void showGenders(String title, final TextView tv) {
        String[] genders = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(genders);
        builderSingle.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String gender = arrayAdapter.getItem(which);
                tv.setText(gender);
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Selecting a pilgrim copies their details into the form through loadPilgrim. The address
     * blocks are left untouched.
     */
    private void showMasterList(String title, ArrayList<MasterPilgrim> masterPilgrims) {
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);

        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(masterPilgrims);
        builderSingle.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MasterPilgrim pilgrim = arrayAdapter.getItem(which);
                loadPilgrim(pilgrim);
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * tvIdProof starts with the pilgrim's ID proof type and is matched against each type's id key.
     * Only a match sets idProofTypeSel and shows the type name. Stars are mapped the same way when
     * the list is loaded.
     */
    private void loadPilgrim(MasterPilgrim pilgrim) {
        etFirstName.setText(pilgrim.getName());
        tvGender.setText(pilgrim.getGender());
        tvStar.setText(pilgrim.getStarId());
        etIdNumber.setText(pilgrim.getIdCardNum());
        tvIdProof.setText(pilgrim.getIdProofType());
        if (idProofTypes != null && idProofTypes.size() > 0) {

            for (IdProofType idProofType : idProofTypes) {
                if (idProofType.getIdKey().equalsIgnoreCase(tvIdProof.getText().toString().trim())) {
                    tvIdProof.setText(idProofType.getIdType());
                    idProofTypeSel = idProofTypes.indexOf(idProofType);
                }
            }
        }
        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(star.getMalayalam());
                    starSel = stars.indexOf(star);
                }
            }
        }
    }

    /**
     * Prasadams become an HTML list, one "<br>- name (timings)" entry each. For example, two
     * entries give "<br>- A (t1)<br>- B (t2)". Both heading and message go through string-resource
     * formats and Html.fromHtml.
     */
    public void showAlert2(String headName, VilakkuType selVilakku) {
        String message = "";
        for(Prasadam prasadam : selVilakku.getPrasadamList()){
            message = message + "<br>- " + prasadam.getPoojaPrasadamName() + " ("+prasadam.getCollectionTimings()+")";
        }

        android.app.AlertDialog.Builder mbuilder = new android.app.AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        mbuilder.setView(mView);
        mbuilder.setCancelable(false);
        final android.app.AlertDialog mDialog = mbuilder.create();
        mDialog.show();
        // The window width is set after show, because the dialog's window layout applies only once
        // it is displayed.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = mView.findViewById(R.id.tvHeading);
        TextView tvMess1 = mView.findViewById(R.id.tvMess);
        Button tvLeave = mView.findViewById(R.id.tvLeave);
        String headName1 = String.format(getString(R.string.poojaInfoName), headName);
        tvHeading.setText(Html.fromHtml(headName1));
        tvMess1.setText(Html.fromHtml(String.format(getString(R.string.Message), message)));
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, and OK only dismisses it. The screen stays open.
     */
    private void showMasterAlert(int message, boolean isFinish) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * ID proof types are built from four parallel resource arrays read index by index. idProofIds,
     * idProofValid and idProofParamWish must each have at least as many entries as idProofNames,
     * and their order fixes the indices used by the self prefill.
     */
    private void getIdProofTypes() {

        String[] idProofNames = getResources().getStringArray(R.array.idProofNames);
        String[] idProofIds = getResources().getStringArray(R.array.idProofIds);
        String[] idProofValid = getResources().getStringArray(R.array.idProofValid);
        String[] idProofParams = getResources().getStringArray(R.array.idProofParamWish);
        idProofTypes = new ArrayList<>();
        for (int i = 0; i < idProofNames.length; i++) {
            IdProofType idProofType = new IdProofType(idProofIds[i], idProofNames[i], idProofValid[i], idProofParams[i]);
            idProofTypes.add(idProofType);
        }
    }

    /**
     * Picking a type clears the ID number, because each type carries its own validation pattern
     * that the old number may not fit.
     */
    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        builderSingle.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType idProofType = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                tv.setText(idProofType.getIdType());
                etIdNumber.setText("");
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * This is shared by both address blocks, and the tapped view's id decides which index set and
     * fields change. Picking a country resets the state and city indices, their texts and the zip
     * code, since they belonged to the old country. Id 1001 switches to state and city pickers and
     * fetches states; any other id switches to free-text fields.
     */
    private void showCountries(String title, ArrayList<Country> countries, int sel, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);
        builderSingle.setSingleChoiceItems(arrayAdapter, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country country = arrayAdapter.getItem(which);
                if (tv.getId() == R.id.tvCCountry) {
                    countrySelC = which;
                    stateSelC = -1;
                    citySelC = -1;

                    tv.setText(country.getCountry_name());
                    tvCState.setText("");
                    etCState.setText("");
                    tvCCity.setText("");
                    etCCity.setText("");
                    etCZipCode.setText("");
                    if (country.getId().equalsIgnoreCase("1001")) {
                        callStateService(country.getId());
                        tvCState.setVisibility(View.VISIBLE);
                        etCState.setVisibility(View.GONE);
                        tvCCity.setVisibility(View.VISIBLE);
                        etCCity.setVisibility(View.GONE);

                    } else {
                        tvCState.setVisibility(View.GONE);
                        etCState.setVisibility(View.VISIBLE);
                        tvCCity.setVisibility(View.GONE);
                        etCCity.setVisibility(View.VISIBLE);
                    }
                } else if (tv.getId() == R.id.tvPCountry) {
                    countrySelP = which;
                    stateSelP = -1;
                    citySelP = -1;

                    tv.setText(country.getCountry_name());
                    tvPState.setText("");
                    etPState.setText("");
                    tvPCity.setText("");
                    etPCity.setText("");
                    etPZipCode.setText("");
                    if (country.getId().equalsIgnoreCase("1001")) {
                        callStateServiceP(country.getId());
                        tvPState.setVisibility(View.VISIBLE);
                        etPState.setVisibility(View.GONE);
                        tvPCity.setVisibility(View.VISIBLE);
                        etPCity.setVisibility(View.GONE);

                    } else {
                        tvPState.setVisibility(View.GONE);
                        etPState.setVisibility(View.VISIBLE);
                        tvPCity.setVisibility(View.GONE);
                        etPCity.setVisibility(View.VISIBLE);
                    }
                }
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Picking a state resets the block's city, shows the city picker and fetches that state's
     * districts. The name is written to both the picker text and the edit text read by validation.
     */
    private void showStates(String title, ArrayList<State> states, int sel, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);
        builderSingle.setSingleChoiceItems(arrayAdapter, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                State state = arrayAdapter.getItem(which);
                if (tv.getId() == R.id.tvCState) {
                    stateSelC = which;
                    citySelC = -1;

                    tv.setText(state.getState_name());
                    etCState.setText(state.getState_name());
                    tvCCity.setText("");
                    etCCity.setText("");

                    etCCity.setVisibility(View.GONE);
                    tvCCity.setVisibility(View.VISIBLE);
                    callCityService(state.getId());
                } else if (tv.getId() == R.id.tvPState) {
                    stateSelP = which;
                    citySelP = -1;


                    tv.setText(state.getState_name());
                    etPState.setText(state.getState_name());
                    tvPCity.setText("");
                    etPCity.setText("");

                    etPCity.setVisibility(View.GONE);
                    tvPCity.setVisibility(View.VISIBLE);
                    callCityServiceP(state.getId());
                }
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Picking a district updates the block's city index and writes the name to both the picker
     * text and the edit text that validation reads.
     */
    private void showCities(String title, ArrayList<Districts> districts, int sel, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(districts);
        builderSingle.setSingleChoiceItems(arrayAdapter, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Districts distrct = arrayAdapter.getItem(which);
                if (tv.getId() == R.id.tvCCity) {
                    citySelC = which;
                    tv.setText(distrct.getDistrictName());
                    etCCity.setText(distrct.getDistrictName());
                } else if (tv.getId() == R.id.tvPCity) {
                    citySelP = which;
                    tv.setText(distrct.getDistrictName());
                    etPCity.setText(distrct.getDistrictName());

                }
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    public boolean isAlphaNumeric(String s) {
        // The * quantifier lets an empty string match. Empty zip codes are caught by an earlier
        // check.
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    public boolean isNumeric(String str) {
        // Only ASCII digits match, and an empty string also returns true.
        return str.matches("^[0-9]*$");
    }

    /**
     * This unlocks and empties the communication block and resets its three indices. It also
     * clears the alternate mobile, which the cbC prefill does not set.
     */
    private void clearCommunicationAddress() {
        etCAddress1.setEnabled(true);
        etCAddress2.setEnabled(true);
        etCState.setEnabled(true);
        etCCity.setEnabled(true);
        tvCCountry.setEnabled(true);
        tvCState.setEnabled(true);
        tvCCity.setEnabled(true);
        etCZipCode.setEnabled(true);
        etCMobile.setEnabled(true);
        etCLandMark.setEnabled(true);
        countrySelC = -1;
        stateSelC = -1;
        citySelC = -1;
        etCAddress1.setText("");
        etCAddress2.setText("");
        etCLandMark.setText("");
        etCState.setText("");
        etCCity.setText("");
        tvCCountry.setText("");
        tvCState.setText("");
        tvCCity.setText("");
        etCZipCode.setText("");
        etCMobile.setText("");
        etCAMobile.setText("");
    }

    /**
     * This unlocks and empties the permanent block and resets its indices to -1, so submission
     * treats any new state or city as typed text unless it is picked again.
     */
    private void clearPermanentAddress() {
        countrySelP = -1;
        stateSelP = -1;
        citySelP = -1;
        etPAddress1.setEnabled(true);
        etPAddress2.setEnabled(true);
        etPLandMark.setEnabled(true);
        etPState.setEnabled(true);
        etPCity.setEnabled(true);
        tvPCountry.setEnabled(true);
        tvPState.setEnabled(true);
        tvPCity.setEnabled(true);
        etPZipCode.setEnabled(true);
        etPMobile.setEnabled(true);
        etPAddress1.setText("");
        etPAddress2.setText("");
        etPLandMark.setText("");
        etPState.setText("");
        etPCity.setText("");
        tvPCountry.setText("");
        tvPState.setText("");
        tvPCity.setText("");
        etPZipCode.setText("");
        etPMobile.setText("");
    }


    /**
     * The picker opens at myCalendar's last value, or at today on first use. Selectable days run
     * from tomorrow to the last day of tomorrow's year, so if today is the year's last day, the
     * window covers the whole next year. Setting a date also shows the preferred-date note in red.
     */
    private void showDatePicker() {
        if (myCalendar == null) {
            myCalendar = Calendar.getInstance();
        }
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DATE, 1);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                tvPreferDate.setText(CalendarUtils.getFormattedDate(myCalendar.getTime(), "dd-MM-yyyy"));
                tvAvailability.setText(R.string.preferDateDesc);
                tvAvailability.setTextColor(Color.RED);

            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(min.getTimeInMillis());
        // min is reused after its value has been applied as the minimum. It is moved to the last
        // day of its own year to become the maximum.
        min.set(Calendar.MONTH, Calendar.DECEMBER);
        min.set(Calendar.DATE, 31);
        datePickerDialog.getDatePicker().setMaxDate(min.getTimeInMillis());
        datePickerDialog.show();
    }


}
