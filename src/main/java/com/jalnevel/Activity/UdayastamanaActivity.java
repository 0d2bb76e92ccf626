/*
 * Drives a form that collects a devotee, an optional guardian and a nominee, each with a
 * communication and a permanent address, and sends them as one Pooja record to be added to or
 * edited in the wish list. Lookup data (pooja types, stars, saved pilgrims, countries, states and
 * districts) is requested through CommonBL in onCreate and from the pickers, and every answer
 * comes back through dataRetreived, which fills the lists and turns ids shown in fields into names
 * and list positions. Each address section (C, P, NC, NP) keeps its own selection positions, while
 * states, districts, idProofTypes and age are single fields shared by all sections and people. On
 * submit a chain of validate methods checks the devotee, the guardian, the addresses and the
 * nominee in that order, stops at the first problem with a Snackbar and, when everything passes,
 * builds the Pooja and calls the add or edit service.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaAvailSlot;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.PoojaTypeMain;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the click listener for almost every view and as the DataListener for every CommonBL
 * request it makes, so all taps go through the one onClick switch and all service answers through
 * the one dataRetreived method.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {

    /**
     * Built fresh at the end of validateNomineePmtAddrDevotee from selPooja and the three people,
     * then handed to the add or edit call.
     */
    private Pooja poojabooking;
    /**
     * Shared by the validate methods: validateDevoteeDetails, validateGuardianDetails and
     * validateNomineeDetails each overwrite it from their own date of birth, so its value depends
     * on the last step that ran. When a step finds its date field empty, the previous value stays.
     */
    private int age;
    /**
     * Taken from the Pooja passed in for editing and copied onto the new Pooja on submit, so the
     * edit call carries the existing booking id; it stays null for a new entry.
     */
    private String bookingId;
    private ImageView ivBack;
    private Button btnClear, btnAddToWishlist;
    /**
     * Loader shown while a request is out; every call method opens it and dataRetreived closes it.
     */
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    /**
     * All sub-types from the pooja type answer; the first one becomes selPooja.
     */
    private ArrayList<PoojaType> poojaTypes;
    /**
     * Null until the master list answer arrives; onClick tells null (show the no-master-list
     * alert) apart from an empty list (request it again).
     */
    private ArrayList<MasterPilgrim> masterPilgrims;
    private PoojaTypeMain poojaTypeMain;
    private PoojaAvailSlot poojaAvailSlot;
    /**
     * Set only when the launching intent carries a Pooja under "data"; it decides whether the
     * final step calls the add or the edit service.
     */
    private boolean isPoojaEdit = false;

    private int poojaTypeSel = -1;
    /**
     * Source of the sub-type id, price, service type, quota and quantity put on the submitted
     * Pooja. Set from the first type in the pooja type answer and, in edit mode, first built by
     * loadData from the record being edited.
     */
    private PoojaType selPooja;
    private ArrayList<Star> stars;
    /**
     * Positions in stars for the devotee, guardian and nominee star fields, -1 meaning none. They
     * are set by the star picker, the star answer and the loaders, and on submit they turn the
     * shown star name back into a star id.
     */
    private int starSel = -1, starSelG = -1, starSelN = -1;

    private LinearLayout llDevotee, llGuardian, llGuardianMain, llNominee, llCommunication, llPermanent, llNCommunication, llNPermanent;
    private EditText etFirstName, etIdNumber;
    private EditText etFirstNameG, etIdNumberG;
    private EditText etFirstNameN, etIdNumberN;
    private TextView tvGender, tvIdProofType, tvStar, tvGuardian, tvIdProof, tvDOB, tvNominee, tvIdProofN, tvIdProofNumber, tvKnowStar;
    private TextView tvGenderG, tvIdProofG, tvStarG;
    private TextView tvGenderN, tvStarN, tvDOBG, tvDOBN;
    //Country details
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    /**
     * Rebuilt by getIdProofTypes for whichever age was last passed in, so the three idProofTypeSel
     * positions point into the list as it was last rebuilt, which may have been built for another
     * person.
     */
    private ArrayList<IdProofType> idProofTypes, idProofTypes18;
    private ArrayList<Districts> districts;
    private EditText etCMobile, etCEmail, etCAddress1, etCAddress2, etCCity, etCState, etCZipCode, etCLandMark;
    private TextView tvCAddress, tvCCountry, tvCState, tvCCity;

    private EditText etPMobile, etPAddress1, etPAddress2, etPCity, etPState, etPZipCode, etPLandMark;
    private TextView tvPAddress, tvPCountry, tvPState, tvPCity;

    private EditText etNCMobile, etNCEmail, etNCAddress1, etNCAddress2, etNCCity, etNCState, etNCZipCode, etNCLandMark;
    private TextView tvNCAddress, tvNCCountry, tvNCState, tvNCCity;

    private EditText etNPMobile, etNPAddress1, etNPAddress2, etNPCity, etNPState, etNPZipCode, etNPLandMark;
    private TextView tvNPAddress, tvNPCountry, tvNPState, tvNPCity;

    /**
     * Per-section positions into countries, states and districts for the devotee communication
     * (C), devotee permanent (P), nominee communication (NC) and nominee permanent (NP) addresses.
     * -1 means nothing picked, and the submit steps then send the typed text for state and city
     * instead of list ids.
     */
    private int countrySelC = -1, stateSelC = -1, citySelC = -1;
    private int countrySelP = -1, stateSelP = -1, citySelP = -1;
    private int countrySelNC = -1, stateSelNC = -1, citySelNC = -1;
    private int countrySelNP = -1, stateSelNP = -1, citySelNP = -1;
    /**
     * Positions in idProofTypes for the devotee, guardian and nominee ID proof fields, -1 meaning
     * none.
     */
    private int idProofTypeSel = -1, idProofTypeSelG = -1, idProofTypeSelN = -1;

    /**
     * Filled by loadData from an edited record and updated in place by the validate methods, so
     * values the form does not set, such as an existing registration status for guardian and
     * nominee, carry over into the submitted record.
     */
    private MasterPilgrim pilgrim, guardian, nominee;
    private TextView tvInfo;
    private CheckBox checkbox, cbP, cbNC, cbNP;
    private TextView tvPrivileges;
    private TextView tvDevotee;
    private TextView tvWishList;

    private CheckBox cbTerms;
    private TextView tvTitle, tvPoojaName, tvTotalAmount, tvTermsndCondtion, tvNote, tvPilgrimList, tvPilgrimListG, tvPilgrimListN;

    /**
     * Text for the information popup shown by showAlert2, taken from the selected pooja type when
     * its answer arrives.
     */
    private String message, heading;
    private int totalServicePrice;

    /**
     * One calendar shared by all three date pickers: each picker opens at the last date chosen in
     * any of them and writes its own pick back here before the age is computed.
     */
    private Calendar myCalendar = Calendar.getInstance();
    // Closes this screen when a "finish_activity" broadcast arrives
    BroadcastReceiver finish_activity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate with a filter for this same action and unregistered in
            // onDestroy, so any other screen can close this one by broadcasting the action.
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    /**
     * Binds the views, wires the listeners, then sets the initial state through checkbox changes
     * and service calls. Listeners are attached before the setChecked calls so those calls prefill
     * or clear sections; loadData runs after every listener exists so its own setChecked calls
     * copy or clear addresses before it overwrites the fields; the lookup requests come last so
     * their answers can turn ids left in fields into names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_udayastamana);

        // Must exist before the devotee checkbox listener runs, since that listener reads the
        // logged-in user's profile through it.
        sPref = new SharedPreferenceClass(this);
        // Builds the adult ID proof list so idProofTypes is not null when an ID proof field is
        // clicked before any date is set.
        getIdProofTypes(18);
        viewDialog = new ViewDialog(this);
        // Matched by unregisterReceiver in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        btnClear = findViewById(R.id.btnClear);
        cbTerms = findViewById(R.id.cbTerms);
        cbP = findViewById(R.id.cbP);
        cbNC = findViewById(R.id.cbNC);
        cbNP = findViewById(R.id.cbNP);
        tvDevotee = findViewById(R.id.tvDevotee);
        llDevotee = findViewById(R.id.llDevotee);
        llGuardianMain = findViewById(R.id.llGuardianMain);
        tvGuardian = findViewById(R.id.tvGuardian);
        llGuardian = findViewById(R.id.llGuardian);
        tvNominee = findViewById(R.id.tvNominee);
        llNominee = findViewById(R.id.llNominee);
        tvCAddress = findViewById(R.id.tvCAddress);
        tvPAddress = findViewById(R.id.tvPAddress);
        tvNCAddress = findViewById(R.id.tvNCAddress);
        tvNPAddress = findViewById(R.id.tvNPAddress);
        llCommunication = findViewById(R.id.llCommunication);
        llPermanent = findViewById(R.id.llPermanent);
        llNCommunication = findViewById(R.id.llNCommunication);
        llNPermanent = findViewById(R.id.llNPermanent);
        tvPrivileges = findViewById(R.id.tvPrivileges);

        tvTitle = findViewById(R.id.tvTitle);
        tvWishList = findViewById(R.id.tvWishList);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvPoojaName = findViewById(R.id.tvPoojaName);
        tvTermsndCondtion = findViewById(R.id.tvTermsndCondtion);
        tvKnowStar = findViewById(R.id.tvKnowStar);
        checkbox = findViewById(R.id.checkbox);
        tvCCountry = findViewById(R.id.tvCCountry);
        tvCState = findViewById(R.id.tvCState);
        tvCCity = findViewById(R.id.tvCCity);
        etCAddress1 = findViewById(R.id.etCAddress1);
        etCAddress2 = findViewById(R.id.etCAddress2);
        etCState = findViewById(R.id.etCState);
        etCCity = findViewById(R.id.etCCity);
        etCZipCode = findViewById(R.id.etCZipCode);
        etCMobile = findViewById(R.id.etCMobile);
        etCLandMark = findViewById(R.id.etCLandMark);
        etPLandMark =  findViewById(R.id.etPLandMark);
        etNCLandMark =  findViewById(R.id.etNCLandMark);
        etNPLandMark =  findViewById(R.id.etNPLandMark);

        tvNCCountry = findViewById(R.id.tvNCCountry);
        tvNCState = findViewById(R.id.tvNCState);
        tvNCCity = findViewById(R.id.tvNCCity);
        etNCAddress1 = findViewById(R.id.etNCAddress1);
        etNCAddress2 = findViewById(R.id.etNCAddress2);
        etNCState = findViewById(R.id.etNCState);
        etNCCity = findViewById(R.id.etNCCity);
        etNCZipCode = findViewById(R.id.etNCZipCode);
        etNCMobile = findViewById(R.id.etNCMobile);
        etNCEmail = findViewById(R.id.etNCEmail);

        tvNPCountry = findViewById(R.id.tvNPCountry);
        tvNPState = findViewById(R.id.tvNPState);
        tvNPCity = findViewById(R.id.tvNPCity);
        etNPAddress1 = findViewById(R.id.etNPAddress1);
        etNPAddress2 = findViewById(R.id.etNPAddress2);
        etNPState = findViewById(R.id.etNPState);
        etNPCity = findViewById(R.id.etNPCity);
        etNPZipCode = findViewById(R.id.etNPZipCode);
        etNPMobile = findViewById(R.id.etNPMobile);

        etCEmail = findViewById(R.id.etCEmail);

        tvPCountry = findViewById(R.id.tvPCountry);
        tvPState = findViewById(R.id.tvPState);
        tvPCity = findViewById(R.id.tvPCity);
        etPAddress1 = findViewById(R.id.etPAddress1);
        etPAddress2 = findViewById(R.id.etPAddress2);
        etPState = findViewById(R.id.etPState);
        etPCity = findViewById(R.id.etPCity);
        etPZipCode = findViewById(R.id.etPZipCode);
        etPMobile = findViewById(R.id.etPMobile);

        tvPilgrimList = findViewById(R.id.tvPilgrimList);
        etFirstName = findViewById(R.id.etFirstName);
        tvDOB = findViewById(R.id.tvDOB);
        tvIdProof = findViewById(R.id.tvIdProof);
        etIdNumber = findViewById(R.id.etIdNumber);
        tvGender = findViewById(R.id.tvGender);
        tvStar = findViewById(R.id.tvStar);
        tvPilgrimListG = findViewById(R.id.tvPilgrimListG);
        etFirstNameG = findViewById(R.id.etFirstNameG);
        tvDOBG = findViewById(R.id.tvDOBG);
        tvIdProofG = findViewById(R.id.tvIdProofG);
        etIdNumberG = findViewById(R.id.etIdNumberG);
        tvGenderG = findViewById(R.id.tvGenderG);
        tvStarG = findViewById(R.id.tvStarG);
        tvPilgrimListN = findViewById(R.id.tvPilgrimListN);
        etFirstNameN = findViewById(R.id.etFirstNameN);
        tvDOBN = findViewById(R.id.tvDOBN);
        tvIdProofN = findViewById(R.id.tvIdProofN);
        etIdNumberN = findViewById(R.id.etIdNumberN);
        tvGenderN = findViewById(R.id.tvGenderN);
        tvStarN = findViewById(R.id.tvStarN);
        tvIdProofType = findViewById(R.id.tvIdProofType);
        tvIdProofNumber = findViewById(R.id.tvIdProofNumber);
        tvNote = findViewById(R.id.tvNote);
        tvInfo =findViewById(R.id.tvInfo);

        tvTitle.setText(R.string.Udayasthamana);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvCCountry.setOnClickListener(this);
        tvCState.setOnClickListener(this);
        tvCCity.setOnClickListener(this);
        tvPCountry.setOnClickListener(this);
        tvPState.setOnClickListener(this);
        tvPCity.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        tvDevotee.setOnClickListener(this);
        tvGuardian.setOnClickListener(this);
        tvNominee.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvDOB.setOnClickListener(this);

        tvPilgrimListG.setOnClickListener(this);
        tvDOBG.setOnClickListener(this);
        tvIdProofG.setOnClickListener(this);
        tvGenderG.setOnClickListener(this);
        tvStarG.setOnClickListener(this);

        tvPilgrimListN.setOnClickListener(this);
        tvDOBN.setOnClickListener(this);
        tvIdProofN.setOnClickListener(this);
        tvGenderN.setOnClickListener(this);
        tvStarN.setOnClickListener(this);

        tvCAddress.setOnClickListener(this);
        tvPAddress.setOnClickListener(this);
        tvNCAddress.setOnClickListener(this);
        tvNPAddress.setOnClickListener(this);

        tvNCCountry.setOnClickListener(this);
        tvNCState.setOnClickListener(this);
        tvNCCity.setOnClickListener(this);
        tvNPCountry.setOnClickListener(this);
        tvNPState.setOnClickListener(this);
        tvNPCity.setOnClickListener(this);

        tvPrivileges.setOnClickListener(this);
        // The answer selects the pooja type, fills the name and total and supplies the information
        // popup text; tvInfo is hidden below until then.
        callPoojaTypes();

        tvWishList.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.GONE);
        // The three texts are HTML string resources and are rendered with their markup by
        // Html.fromHtml.
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.udayatermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.UdayaNote))));
        tvPrivileges.setText(Html.fromHtml(String.format(getString(R.string.PrivilegeButton))));
        // Leaving through the wish list link uses the same confirmation as back, but with isBack
        // true so the wish list screen is reopened after leaving.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDataLose(true);
            }
        });
        // Checked means the devotee is the logged-in user: fields come from the stored profile and
        // are locked. Unchecked unlocks and clears the devotee and the communication address.
        // Either way the permanent copy box and section are cleared, since a copy there came from
        // the communication address that just changed.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPilgrimList.setVisibility(View.GONE);
                    etFirstName.setEnabled(false);
                    tvGender.setEnabled(false);
                    tvDOB.setEnabled(false);
                    etCLandMark.setEnabled(false);
                    tvKnowStar.setVisibility(View.GONE);

                    etFirstName.setText(sPref.getPrefValue("firstName"));
                    // The profile date is stored as yyyy-MM-dd and shown as dd-MM-yyyy, the format
                    // every age calculation in this class parses back.
                    tvDOB.setText(CalendarUtils.formateDate(sPref.getPrefValue("dob"), "yyyy-MM-dd", "dd-MM-yyyy"));
                    // The stored age decides the guardian section here and picks the ID proof list
                    // below; for example a stored age of 16 shows the guardian section and builds
                    // the minor list.
                    int age = Integer.parseInt(sPref.getPrefValue("age"));
                    if (age >= 18)
                        llGuardianMain.setVisibility(View.GONE);
                    else llGuardianMain.setVisibility(View.VISIBLE);
                    tvGender.setText(sPref.getPrefValue("gender"));
                    tvStar.setText(sPref.getPrefValue("starId"));

                    tvIdProofType.setText("ID Proof Type *");
                    tvIdProofNumber.setText("ID Proof Number *");
                    // First stored ID wins; the index points into the ID proof type list
                    String idNo = "";
                    idProofTypeSel = -1;
                    // Profile IDs are compared with the text null rather than checked for a null
                    // reference, so a missing ID must be stored as that text for the next branch
                    // to be tried.
                    if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")){
                        idNo = sPref.getPrefValue("panNumber");
                        idProofTypeSel = 0;
                    }
                    else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")){
                        idNo = sPref.getPrefValue("voterId");
                        idProofTypeSel = 4;
                    }
                    else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")){
                        idNo = sPref.getPrefValue("aadharNumber");
                        idProofTypeSel = 3;
                    }
                    else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")){
                        idNo = sPref.getPrefValue("drivingLicense");
                        idProofTypeSel = 2;
                    }
                    else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")){
                        idNo = sPref.getPrefValue("passport");
                        idProofTypeSel = 1;
                    }

                    // The list is rebuilt for the profile age before the position is used, and the
                    // bounds check drops a position that falls outside that list, leaving the
                    // field empty with idProofTypeSel at -1.
                    getIdProofTypes(age);
                    if (idProofTypeSel >= 0 && idProofTypeSel < idProofTypes.size()) {
                        tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                    } else {
                        idProofTypeSel = -1;
                        tvIdProof.setText("");
                    }
                    etIdNumber.setText(idNo);


                    // On first open stars is usually still null, so the stored star id stays in
                    // the field until the star answer in dataRetreived replaces it with its name
                    // and sets starSel.
                    if (stars != null)
                        if (stars.size() > 0) {
                            for (Star obj : stars) {
                                if (obj.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                    tvStar.setText(obj.getMalayalam());
                                    starSel = stars.indexOf(obj);
                                }
                            }
                        }

                    if (sPref.getPrefValue("address1") != null) {
                        if (!sPref.getPrefValue("address1").equalsIgnoreCase("null"))
                            etCAddress1.setText(sPref.getPrefValue("address1"));
                    }
                    if (sPref.getPrefValue("address2") != null) {
                        if (!sPref.getPrefValue("address2").equalsIgnoreCase("null"))
                            etCAddress2.setText(sPref.getPrefValue("address2"));
                    }
                    // Unless the Address2 hint still reads exactly "Please enter Address2"
                    // (ignoring case), the second address line and its hint are both blanked,
                    // overriding the profile value set just above.
                    if (!etCAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")) {
                        etCAddress2.setText("");
                        etCAddress2.setHint("");
                    }
                    // An absent landmark leaves the field editable so it can be typed in; a stored
                    // one stays locked as set at the top of this branch.
                    if (sPref.getPrefValue("landMark") == null || sPref.getPrefValue("landMark").equalsIgnoreCase("null")) {
                        etCLandMark.setEnabled(true);
                    } else {
                        etCLandMark.setText(sPref.getPrefValue("landMark"));
                    }
                    tvCCountry.setText(sPref.getPrefValue("countryName"));
                    tvCState.setText(sPref.getPrefValue("stateName"));
                    etCState.setText(sPref.getPrefValue("stateName"));
                    tvCCity.setText(sPref.getPrefValue("city"));
                    etCCity.setText(sPref.getPrefValue("city"));
                    etCZipCode.setText(sPref.getPrefValue("zipcode"));
                    etCMobile.setText(sPref.getPrefValue("mobile"));
                    etCEmail.setText(sPref.getPrefValue("email"));
                    etCLandMark.setText(sPref.getPrefValue("landMark"));

                    // Matches the country field against id or name; while countries is not loaded
                    // this is skipped and the country answer resolves the position later.
                    if (countries != null) {
                        for (Country obj : countries) {
                            if (obj.getId().equalsIgnoreCase(tvCCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvCCountry.getText().toString())) {
                                countrySelC = countries.indexOf(obj);
                            }
                        }
                        // States are fetched here only when the stored profile country id is 1001;
                        // other countries keep typed state and city fields.
                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001"))
                            callStateService(sPref.getPrefValue("country"));
                    }

                    // Clearing the copy box and its selections keeps the permanent section from
                    // holding values copied from the previous communication address.
                    cbP.setChecked(false);
                    countrySelP = -1;
                    stateSelP = -1;
                    citySelP = -1;

                    etPAddress1.setText("");
                    etPAddress2.setText("");
                    etPState.setText("");
                    etPCity.setText("");
                    tvPCountry.setText("");
                    tvPState.setText("");
                    tvPCity.setText("");
                    etPZipCode.setText("");
                    etPMobile.setText("");
                    etPLandMark.setText("");

                } else {
                    // Resets the devotee selections and fields so a different person can be typed
                    // or picked from the saved pilgrim list, whose link is shown again.
                    starSel = -1;
                    idProofTypeSel = -1;
                    tvPilgrimList.setVisibility(View.VISIBLE);
                    etFirstName.setEnabled(true);
                    tvGender.setEnabled(true);
                    tvDOB.setEnabled(true);
                    etCLandMark.setEnabled(true);
                    tvKnowStar.setVisibility(View.VISIBLE);
                    etFirstName.setText("");
                    tvGender.setText("");
                    tvDOB.setText("");
                    tvStar.setText("");
                    tvIdProof.setText("");
                    etIdNumber.setText("");
                    tvIdProofType.setText("ID Proof Type");
                    tvIdProofNumber.setText("ID Proof Number");
                    countrySelC = -1;
                    stateSelC= -1;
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
                    etCEmail.setText("");

                    cbP.setChecked(false);
                    countrySelP = -1;
                    stateSelP = -1;
                    citySelP = -1;
                    etPAddress1.setText("");
                    etPAddress2.setText("");
                    etPState.setText("");
                    etPCity.setText("");
                    tvPCountry.setText("");
                    tvPState.setText("");
                    tvPCity.setText("");
                    etPZipCode.setText("");
                    etPMobile.setText("");
                    etPLandMark.setText("");
                }
            }

        });
        // Runs the listener above only if this changes the box, prefilling the devotee from the
        // profile; stars and countries are not loaded yet, so their lookups are finished later by
        // the service answers.
        checkbox.setChecked(true);

        // Checked copies the devotee communication address into the permanent one and locks it;
        // unchecked unlocks it and clears it with its selections. Empty source fields are not
        // copied, so the matching permanent field keeps whatever it held.
        cbP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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

                    // Reads the state and city from the typed fields, which the pickers and the
                    // lookup answers also keep in step with the picker views.
                    String addr1 = etCAddress1.getText().toString();
                    String addr2 = etCAddress2.getText().toString();
                    String landMark = etCLandMark.getText().toString();
                    String country = tvCCountry.getText().toString();
                    String state = etCState.getText().toString();
                    String city = etCCity.getText().toString();
                    String zipcode = etCZipCode.getText().toString();
                    String mobile = etCMobile.getText().toString();

                    if (!addr1.isEmpty()) {
                        etPAddress1.setText(addr1);
                    }
                    if (!addr2.isEmpty()) {
                        etPAddress2.setText(addr2);
                    }

                    if (!landMark.isEmpty()) {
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
                    if (!zipcode.isEmpty()) {
                        etPZipCode.setText(zipcode);
                    }
                    if (!mobile.isEmpty()) {
                        etPMobile.setText(mobile);
                    }
                    // The copied country name is turned back into a position in countries; when it
                    // is India, states are requested with id 1001 so the state answer can resolve
                    // stateSelP from the copied state text.
                    if (countries != null) {
                        for (Country obj : countries) {
                            if (obj.getId().equalsIgnoreCase(tvPCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvPCountry.getText().toString())) {
                                countrySelP = countries.indexOf(obj);
                            }
                        }
                        if (tvPCountry.getText().toString().equalsIgnoreCase("India"))
                            callStateService("1001");
                    }

                } else {
                    countrySelP = -1;
                    stateSelP = -1;
                    citySelP = -1;
                    etPAddress1.setEnabled(true);
                    etPAddress2.setEnabled(true);
                    etPState.setEnabled(true);
                    etPCity.setEnabled(true);
                    etPLandMark.setEnabled(true);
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
            }
        });
        // Only guarantees the unchecked start; the listener acts only if the box was checked.
        cbP.setChecked(false);
        // Checked copies the devotee communication address, email included, into the nominee
        // communication section and locks it. Both branches uncheck the nominee permanent copy box
        // and clear that section, because that box copies from this section.
        cbNC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etNCAddress1.setEnabled(false);
                    etNCAddress2.setEnabled(false);
                    etNCLandMark.setEnabled(false);
                    etNCState.setEnabled(false);
                    etNCCity.setEnabled(false);
                    tvNCCountry.setEnabled(false);
                    tvNCState.setEnabled(false);
                    tvNCCity.setEnabled(false);
                    etNCZipCode.setEnabled(false);
                    etNCMobile.setEnabled(false);

                    String addr1 = etCAddress1.getText().toString();
                    String addr2 = etCAddress2.getText().toString();
                    String landMark = etCLandMark.getText().toString();
                    String country = tvCCountry.getText().toString();
                    String state = etCState.getText().toString();
                    String city = etCCity.getText().toString();
                    String zipcode = etCZipCode.getText().toString();
                    String mobile = etCMobile.getText().toString();
                    String email = etCEmail.getText().toString();

                    if (!addr1.isEmpty()) {
                        etNCAddress1.setText(addr1);
                    }
                    if (!addr2.isEmpty()) {
                        etNCAddress2.setText(addr2);
                    }
                    if (!landMark.isEmpty()) {
                        etNCLandMark.setText(landMark);
                    }
                    if (!country.isEmpty()) {
                        tvNCCountry.setText(country);
                    }
                    if (!state.isEmpty()) {
                        tvNCState.setText(state);
                        etNCState.setText(state);
                    }
                    if (!city.isEmpty()) {
                        tvNCCity.setText(city);
                        etNCCity.setText(city);
                    }
                    if (!zipcode.isEmpty()) {
                        etNCZipCode.setText(zipcode);
                    }
                    if (!mobile.isEmpty()) {
                        etNCMobile.setText(mobile);
                    }
                    if (!email.isEmpty()) {
                        etNCEmail.setText(email);
                    }
                    // As for the permanent copy, the name is turned back into a country position
                    // and, for India, states are fetched so stateSelNC can be resolved from the
                    // copied state text.
                    if (countries != null) {
                        for (Country obj : countries) {
                            if (obj.getId().equalsIgnoreCase(tvNCCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvNCCountry.getText().toString())) {
                                countrySelNC = countries.indexOf(obj);
                            }
                        }
                        if (tvNCCountry.getText().toString().equalsIgnoreCase("India"))
                            callStateService("1001");
                    }

                    cbNP.setChecked(false);
                    countrySelNP = -1;
                    stateSelNP = -1;
                    citySelNP = -1;
                    etNPAddress1.setText("");
                    etNPAddress2.setText("");
                    etNPLandMark.setText("");
                    etNPState.setText("");
                    etNPCity.setText("");
                    tvNPCountry.setText("");
                    tvNPState.setText("");
                    tvNPCity.setText("");
                    etNPZipCode.setText("");
                    etNPMobile.setText("");

                } else {
                    // Unchecking unlocks the nominee communication fields and clears them with
                    // their selections, email included.
                    countrySelNC = -1;
                    stateSelNC = -1;
                    citySelNC = -1;
                    etNCAddress1.setEnabled(true);
                    etNCAddress2.setEnabled(true);
                    etNCState.setEnabled(true);
                    etNCCity.setEnabled(true);
                    etNCLandMark.setEnabled(true);
                    tvNCCountry.setEnabled(true);
                    tvNCState.setEnabled(true);
                    tvNCCity.setEnabled(true);
                    etNCZipCode.setEnabled(true);
                    etNCMobile.setEnabled(true);
                    etNCAddress1.setText("");
                    etNCAddress2.setText("");
                    etNCLandMark.setText("");
                    etNCState.setText("");
                    etNCCity.setText("");
                    tvNCCountry.setText("");
                    tvNCState.setText("");
                    tvNCCity.setText("");
                    etNCZipCode.setText("");
                    etNCMobile.setText("");
                    etNCEmail.setText("");

                    cbNP.setChecked(false);
                    countrySelNP = -1;
                    stateSelNP = -1;
                    citySelNP = -1;
                    etNPAddress1.setText("");
                    etNPAddress2.setText("");
                    etNPState.setText("");
                    etNPCity.setText("");
                    tvNPCountry.setText("");
                    tvNPState.setText("");
                    tvNPCity.setText("");
                    etNPZipCode.setText("");
                    etNPMobile.setText("");
                }
            }
        });
        cbNC.setChecked(false);

        // Copies the nominee communication address, not the devotee's, into the nominee permanent
        // section and locks it; unchecking unlocks and clears it. No email is copied, as the
        // permanent section has no email field.
        cbNP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etNPAddress1.setEnabled(false);
                    etNPAddress2.setEnabled(false);
                    etNPLandMark.setEnabled(false);
                    etNPState.setEnabled(false);
                    etNPCity.setEnabled(false);
                    tvNPCountry.setEnabled(false);
                    tvNPState.setEnabled(false);
                    tvNPCity.setEnabled(false);
                    etNPZipCode.setEnabled(false);
                    etNPMobile.setEnabled(false);

                    String addr1 = etNCAddress1.getText().toString();
                    String addr2 = etNCAddress2.getText().toString();
                    String landMark = etNCLandMark.getText().toString();
                    String country = tvNCCountry.getText().toString();
                    String state = etNCState.getText().toString();
                    String city = etNCCity.getText().toString();
                    String zipcode = etNCZipCode.getText().toString();
                    String mobile = etNCMobile.getText().toString();

                    if (!addr1.isEmpty()) {
                        etNPAddress1.setText(addr1);
                    }
                    if (!addr2.isEmpty()) {
                        etNPAddress2.setText(addr2);
                    }
                    if (!landMark.isEmpty()) {
                        etNPLandMark.setText(landMark);
                    }
                    if (!country.isEmpty()) {
                        tvNPCountry.setText(country);
                    }
                    if (!state.isEmpty()) {
                        tvNPState.setText(state);
                        etNPState.setText(state);
                    }
                    if (!city.isEmpty()) {
                        tvNPCity.setText(city);
                        etNPCity.setText(city);
                    }
                    if (!zipcode.isEmpty()) {
                        etNPZipCode.setText(zipcode);
                    }
                    if (!mobile.isEmpty()) {
                        etNPMobile.setText(mobile);
                    }
                    // The copied country name is resolved to countrySelNP, and for India states
                    // are fetched so stateSelNP can be matched from the copied text.
                    if (countries != null) {
                        for (Country obj : countries) {
                            if (obj.getId().equalsIgnoreCase(tvNPCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvNPCountry.getText().toString())) {
                                countrySelNP = countries.indexOf(obj);
                            }
                        }
                        if (tvNPCountry.getText().toString().equalsIgnoreCase("India"))
                            callStateService("1001");
                    }

                } else {
                    countrySelNP = -1;
                    stateSelNP = -1;
                    citySelNP = -1;
                    etNPAddress1.setEnabled(true);
                    etNPAddress2.setEnabled(true);
                    etNPLandMark.setEnabled(true);
                    etNPState.setEnabled(true);
                    etNPCity.setEnabled(true);
                    tvNPCountry.setEnabled(true);
                    tvNPState.setEnabled(true);
                    tvNPCity.setEnabled(true);
                    etNPZipCode.setEnabled(true);
                    etNPMobile.setEnabled(true);
                    etNPAddress1.setText("");
                    etNPAddress2.setText("");
                    etNPLandMark.setText("");
                    etNPState.setText("");
                    etNPCity.setText("");
                    tvNPCountry.setText("");
                    tvNPState.setText("");
                    tvNPCity.setText("");
                    etNPZipCode.setText("");
                    etNPMobile.setText("");
                }
            }
        });
        // Repeats the unchecked start for the devotee permanent box now that all listeners are
        // attached.
        cbP.setChecked(false);
        // Edit mode: a Pooja under "data" is loaded into the form and the final step later calls
        // the edit service instead of add.
        if (getIntent().hasExtra("data")) {
            Pooja pooja = (Pooja) getIntent().getSerializableExtra("data");
            if (pooja != null) {
                isPoojaEdit = true;
                loadData(pooja);
            }
        }

        // Requested after loadData so the answers find the star ids and country ids it wrote into
        // the fields and can turn them into names and positions.
        callStarService();
        callgetMasterListData();
        callWebService();
    }

    /**
     * Pairs with registerReceiver in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Routes every view click. List pickers open only when their list is loaded; otherwise the
     * matching service is called and the user taps again once the answer arrives. State and city
     * lists can only be requested once that section has a country or state position.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvInfo:
                showAlert2();
                break;

            case R.id.btnClear:
                clearFields();
                break;

            case R.id.btnAddToWishlist:
                validateDevoteeDetails();
                break;

            case R.id.ivBack:
                alertDataLose(false);
                break;

            // Section headers toggle their bodies through expendViews.
            case R.id.tvDevotee:
            case R.id.tvGuardian:
            case R.id.tvNominee:
            case R.id.tvCAddress:
            case R.id.tvPAddress:
            case R.id.tvNPAddress:
            case R.id.tvNCAddress:
                expendViews(v);
                break;

            // The four country fields share one countries list; an empty or missing list triggers
            // a reload instead of a picker.
            case R.id.tvCCountry:
                if(countries!=null && countries.size() > 0)
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            // Shows the shared states list even if it was loaded for another section's country;
            // only when no states are loaded is a fetch made for this section's country position.
            case R.id.tvCState:
                if(states!=null && states.size() > 0)
                    showStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelC >= 0)
                    callStateService(countries.get(countrySelC).getId());
                break;

            // Same rule for districts: the shared list is shown when loaded, otherwise one is
            // fetched for this section's state position.
            case R.id.tvCCity:
                if(districts!=null && districts.size() > 0)
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelC >= 0)
                    callCityService(states.get(stateSelC).getId());
                break;

            case R.id.tvPCountry:
                if(countries!=null && countries.size() > 0)
                    showPCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvPState:
                if(states!=null && states.size() > 0)
                    showPStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelP >= 0)
                    callStateService(countries.get(countrySelP).getId());
                break;

            case R.id.tvPCity:
                if(districts!=null && districts.size() > 0)
                    showPCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelP >= 0)
                    callCityService(states.get(stateSelP).getId());
                break;

            case R.id.tvNCCountry:
                if(countries!=null && countries.size() > 0)
                    showNCCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvNCState:
                if(states!=null && states.size() > 0)
                    showNCStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelNC >= 0)
                    callStateService(countries.get(countrySelNC).getId());
                break;

            case R.id.tvNCCity:
                if(districts!=null && districts.size() > 0)
                    showNCCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelNC >= 0)
                    callCityService(states.get(stateSelNC).getId());
                break;

            case R.id.tvNPCountry:
                if(countries!=null && countries.size() > 0)
                    showNPCountries(getString(R.string.ChooseCountry), countries, (TextView)v);
                else
                    callWebService();
                break;

            case R.id.tvNPState:
                if(states!=null && states.size() > 0)
                    showNPStates(getString(R.string.ChooseState), states, (TextView)v);
                else if(countries != null && countries.size() > 0 && countrySelNP >= 0)
                    callStateService(countries.get(countrySelNP).getId());
                break;

            case R.id.tvNPCity:
                if(districts!=null && districts.size() > 0)
                    showNPCities(getString(R.string.ChooseDistrict), districts, (TextView)v);
                else if(states != null && states.size() > 0 && stateSelNP >= 0)
                    callCityService(states.get(stateSelNP).getId());
                break;

            // One gender picker serves all three people and writes into whichever field was
            // clicked.
            case R.id.tvGender:
            case R.id.tvGenderN:
                case R.id.tvGenderG:
                showGenders(getString(R.string.ChooseGender), (TextView)v);
                break;

                // All three star fields share the stars list and picker, which records the pick
                // into starSel, starSelG or starSelN by the clicked view's id.
                case R.id.tvStar:
                    case R.id.tvStarG:
                    case R.id.tvStarN:
                if(stars!=null && stars.size()>0)
                    showStars(getString(R.string.ChooseStar), stars, (TextView)v);
                else
                    callStarService();
                break;

                case R.id.tvKnowStar:
                startActivity(new Intent(this, StarsActivity.class));
                break;

                // The saved pilgrim list fills the devotee, guardian or nominee depending on which
                // link was tapped.
                case R.id.tvPilgrimList:
                case R.id.tvPilgrimListG:
                case R.id.tvPilgrimListN:
                // Null means no list arrived and shows an alert; an empty list is requested again.
                if(masterPilgrims!=null && masterPilgrims.size()>0)
                    showMasterList(getString(R.string.masterList), masterPilgrims, (TextView)v);
                else if(masterPilgrims == null)
                    showMasterAlert(R.string.noMasterList, false);
                else
                    callgetMasterListData();
                break;

                case R.id.tvDOB:
                showDatePicker((TextView)v);
                break;

                case R.id.tvDOBG:
                showDatePickerG((TextView)v);
                break;

                case R.id.tvDOBN:
                showDatePickerN((TextView)v);
                break;

                case R.id.tvIdProof:
                // idProofTypes is rebuilt for the devotee when the age is known, and is not fetched
                // here when it is missing.
                if (checkbox.isChecked())
                    getIdProofTypes(18);
                else if (!tvDOB.getText().toString().isEmpty())
                    getIdProofTypes(CalendarUtils.getAge(CalendarUtils.getCalenderObj(tvDOB.getText().toString(), "dd-MM-yyyy")));
                // The devotee picker shows idProofTypes as it stands, so with the box unchecked
                // and no date it offers the list last built for anyone.
                showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView)v);
                break;

                // For the guardian and nominee the list is rebuilt only from a filled date; with
                // an empty date the list last built for anyone is shown.
                case R.id.tvIdProofG:
                if (!tvDOBG.getText().toString().isEmpty())
                    getIdProofTypes(CalendarUtils.getAge(CalendarUtils.getCalenderObj(tvDOBG.getText().toString(), "dd-MM-yyyy")));
                showIdProofTypesG(getString(R.string.ChooseIdProofType), idProofTypes, (TextView)v);
                break;

                case R.id.tvIdProofN:
                if (!tvDOBN.getText().toString().isEmpty())
                    getIdProofTypes(CalendarUtils.getAge(CalendarUtils.getCalenderObj(tvDOBN.getText().toString(), "dd-MM-yyyy")));
                showIdProofTypesN(getString(R.string.ChooseIdProofType), idProofTypes, (TextView)v);
                break;

                case R.id.tvPrivileges:
                ViewPrivileges();
                break;

                case R.id.tvTermsndCondtion:
                Intent intent = new Intent(this, PoojaTermsActivity.class);
                intent.putExtra("data", Constants.serviceTypeId_Udaystamana);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Every call method follows one pattern: a new CommonBL bound to this activity starts the
     * request, a true return shows the loader until dataRetreived hides it, and a false return
     * shows the no-internet Snackbar.
     */
    private void callStarService()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllStarDetails())
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Requests the pooja sub-types for type id 10001, the same id the submitted Pooja carries.
     */
    private void callPoojaTypes()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAhassuSubTypes(sPref.getUserToken(), "10001"))
            showLoader();
        else
            showNoInternet();
    }

    private void callgetMasterListData()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getDisplayMasterList(sPref.getUserToken()))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Add and edit both read the user token from preferences and send the whole Pooja; which one
     * runs is decided by isPoojaEdit in the last validate step.
     */
    private void callAddToWishList(Pooja pooja)
    {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.addToWishListUdaya(userToken, pooja))
            showLoader();
        else
            showNoInternet();
    }

    private void callEditWishList(Pooja pooja)
    {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.EditWishListUdaya(userToken, pooja))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Countries are fetched without a parent id; the answer also resolves the four country fields
     * to names and positions.
     */
    private void callWebService()
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllCountryDetails())
            showLoader();
        else
            showNoInternet();
    }

    /**
     * The id is a country id; the answer replaces the shared states list used by all four
     * sections.
     */
    private void callStateService(String id)
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllStateDetails(id))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * The id is a state id; the answer replaces the shared districts list used by all four
     * sections.
     */
    private void callCityService(String id)
    {
        CommonBL commonBL = new CommonBL(this, this);
        if(commonBL.getAllCityDetails(id))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Single callback for every request. The loader is hidden first because each request showed
     * it. An expired session sends the user to login and closes this screen. Otherwise the answer
     * is dispatched by response.method: the first chain handles master list, stars, pooja types
     * and the add and edit results, the second countries, states and districts. Answers marked as
     * errors or carrying other data types change nothing.
     */
    @Override
    public void dataRetreived(Response response) {
        hideLoader();

        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {

            // The casts are unchecked; the element type is taken from the method that was called.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
                if (response.data != null && response.data instanceof ArrayList) {
                    masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    stars = (ArrayList<Star>) response.data;
                    // Converts star ids written by the profile, loadData or the loaders into
                    // Malayalam names and positions; the guardian and nominee fields are only
                    // converted here when the devotee star field is not empty.
                    if (tvStar.getText().toString().length() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                tvStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                            if (star.getId().equalsIgnoreCase(tvStarG.getText().toString().trim())) {
                                tvStarG.setText(star.getMalayalam());
                                starSelG = stars.indexOf(star);
                            }
                            if (star.getId().equalsIgnoreCase(tvStarN.getText().toString().trim())) {
                                tvStarN.setText(star.getMalayalam());
                                starSelN = stars.indexOf(star);
                            }
                        }
                    }

                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetAhassuTypes) {
                if (response.data != null && response.data instanceof PoojaTypeMain) {
                    poojaTypeMain = (PoojaTypeMain) response.data;
                    if (poojaTypeMain != null) {
                        poojaTypes = poojaTypeMain.getPoojaTypes();
                        // The first sub-type becomes the selected one, which also replaces a
                        // selPooja built by loadData. It is shown as name then price, for a name X
                        // and price 500 as "X  ( ₹ 500 )".
                        selPooja = poojaTypes.get(0);
                        tvPoojaName.setText(selPooja.getPoojaName()+"  ( ₹ "+selPooja.getPoojaPrice()+" )");
                        // Shows the info link and sets the total only when a name was rendered;
                        // the price string goes into the total unchanged.
                        if (tvPoojaName != null && tvPoojaName.getText().toString().trim().length() > 0) {
                            tvInfo.setVisibility(View.VISIBLE);
                            tvTotalAmount.setText(selPooja.getPoojaPrice());
                            message = selPooja.getPoojaDescription();
                            heading = selPooja.getPoojaName();
                        } else
                            tvInfo.setVisibility(View.GONE);
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        // The service reports failures in errorMsg; a value equal to the text null
                        // counts as no error. On success the add path confirms and closes without
                        // setting a result.
                        if ((data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null"))) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.addedToWishUdayasthamana, false);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
                // Same handling as add, but the success alert sets RESULT_OK before closing.
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if ((data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null"))) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.editedToWishUdayasthamana, true);
                        }
                    }
                }
            }
            // Separate from the chain above, so these three method checks also run for every
            // answer.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    countries = (ArrayList<Country>) response.data;
                    if (countries != null && countries.size() > 0) {
                        for (Country country : countries) {
                            // A country field may hold an id (from loadData) or a name (from the
                            // profile or a copy); both match, and the field is rewritten with the
                            // name. For id 1001 the state and city pickers are shown and states
                            // are requested, once per matching section; other ids switch that
                            // section to typed state and city.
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
                                    callStateService(country.getId());
                                } else {
                                    tvPState.setVisibility(View.GONE);
                                    etPState.setVisibility(View.VISIBLE);
                                    tvPCity.setVisibility(View.GONE);
                                    etPCity.setVisibility(View.VISIBLE);
                                }
                            }
                            if (country.getId().equalsIgnoreCase(tvNCCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvNCCountry.getText().toString())) {
                                countrySelNC = countries.indexOf(country);
                                tvNCCountry.setText(country.getCountry_name());
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvNCState.setVisibility(View.VISIBLE);
                                    etNCState.setVisibility(View.GONE);
                                    tvNCCity.setVisibility(View.VISIBLE);
                                    etNCCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                } else {
                                    tvNCState.setVisibility(View.GONE);
                                    etNCState.setVisibility(View.VISIBLE);
                                    tvNCCity.setVisibility(View.GONE);
                                    etNCCity.setVisibility(View.VISIBLE);
                                }
                            }
                            if (country.getId().equalsIgnoreCase(tvNPCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvNPCountry.getText().toString())) {
                                countrySelNP = countries.indexOf(country);
                                tvNPCountry.setText(country.getCountry_name());
                                if (country.getId().equalsIgnoreCase("1001")) {
                                    tvNPState.setVisibility(View.VISIBLE);
                                    etNPState.setVisibility(View.GONE);
                                    tvNPCity.setVisibility(View.VISIBLE);
                                    etNPCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                } else {
                                    tvNPState.setVisibility(View.GONE);
                                    etNPState.setVisibility(View.VISIBLE);
                                    tvNPCity.setVisibility(View.GONE);
                                    etNPCity.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
                // Replaces the shared states list, then matches it against every section's typed
                // state field.
                if (response.data != null && response.data instanceof ArrayList) {
                    states = (ArrayList<State>) response.data;
                    if (states != null && states.size() > 0) {
                        for (State state : states) {
                            // Each section whose state field holds this state's id or name gets
                            // the name, its position and a district request. With several matches
                            // several requests go out, and the last answer to arrive fills the
                            // shared districts list.
                            if (state.getId().equalsIgnoreCase(etCState.getText().toString()) || state.getState_name().equalsIgnoreCase(etCState.getText().toString())) {
                                etCState.setText(state.getState_name());
                                tvCState.setText(state.getState_name());
                                stateSelC = states.indexOf(state);
                                callCityService(state.getId());
                            }
                            if (state.getId().equalsIgnoreCase(etPState.getText().toString()) || state.getState_name().equalsIgnoreCase(etPState.getText().toString())) {
                                etPState.setText(state.getState_name());
                                tvPState.setText(state.getState_name());
                                stateSelP = states.indexOf(state);
                                callCityService(state.getId());
                            }
                            if (state.getId().equalsIgnoreCase(etNCState.getText().toString()) || state.getState_name().equalsIgnoreCase(etNCState.getText().toString())) {
                                etNCState.setText(state.getState_name());
                                tvNCState.setText(state.getState_name());
                                stateSelNC = states.indexOf(state);
                                callCityService(state.getId());
                            }
                            if (state.getId().equalsIgnoreCase(etNPState.getText().toString()) || state.getState_name().equalsIgnoreCase(etNPState.getText().toString())) {
                                etNPState.setText(state.getState_name());
                                tvNPState.setText(state.getState_name());
                                stateSelNP = states.indexOf(state);
                                callCityService(state.getId());
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
                // Replaces the shared districts list and resolves every section's city field
                // against it.
                if (response.data != null && response.data instanceof ArrayList) {
                    districts = (ArrayList<Districts>) response.data;
                    if (districts != null && districts.size() > 0) {
                        for (Districts distict : districts) {
                            // The communication row is matched by district id only, the other
                            // three by id or name; each match rewrites both city views with the
                            // name and sets that section's position.
                            if (distict.getDistrictId().equalsIgnoreCase(etCCity.getText().toString())) {
                                tvCCity.setText(distict.getDistrictName());
                                etCCity.setText(distict.getDistrictName());
                                citySelC = districts.indexOf(distict);
                            }
                            if (distict.getDistrictId().equalsIgnoreCase(etPCity.getText().toString()) || distict.getDistrictName().equalsIgnoreCase(etPCity.getText().toString())) {
                                tvPCity.setText(distict.getDistrictName());
                                etPCity.setText(distict.getDistrictName());
                                citySelP = districts.indexOf(distict);
                            }
                            if (distict.getDistrictId().equalsIgnoreCase(etNCCity.getText().toString()) || distict.getDistrictName().equalsIgnoreCase(etNCCity.getText().toString())) {
                                tvNCCity.setText(distict.getDistrictName());
                                etNCCity.setText(distict.getDistrictName());
                                citySelNC = districts.indexOf(distict);
                            }
                            if (distict.getDistrictId().equalsIgnoreCase(etNPCity.getText().toString()) || distict.getDistrictName().equalsIgnoreCase(etNPCity.getText().toString())) {
                                tvNPCity.setText(distict.getDistrictName());
                                etNPCity.setText(distict.getDistrictName());
                                citySelNP = districts.indexOf(distict);
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Shown by every call method and hidden once per answer in dataRetreived.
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
     * Hides the guardian section and clears the guardian and nominee details, most address fields
     * with several of their positions, and the terms box. Devotee name, date and ID fields only
     * change through the devotee checkbox, whose listener runs only if the box was unchecked
     * before.
     */
    private void clearFields() {
        llGuardianMain.setVisibility(View.GONE);
        etFirstNameG.setText("");
        tvGenderG.setText("");
        tvStarG.setText("");
        tvDOBG.setText("");
        tvIdProofG.setText("");
        etIdNumberG.setText("");
        starSelG = -1;

        etFirstNameN.setText("");
        tvGenderN.setText("");
        tvStarN.setText("");
        tvDOBN.setText("");
        tvIdProofN.setText("");
        etIdNumberN.setText("");
        starSelN = -1;

        etCAddress1.setText("");
        etCAddress2.setText("");
        etCState.setText("");
        etCCity.setText("");
        tvCCountry.setText("");
        tvCState.setText("");
        tvCCity.setText("");
        etCZipCode.setText("");
        etCMobile.setText("");
        etCEmail.setText("");

        // Refills the devotee and communication address from the profile only when the box was
        // off; otherwise the communication fields cleared above stay empty.
        checkbox.setChecked(true);
        cbP.setChecked(false);
        countrySelP = -1;
        stateSelP = -1;
        citySelP = -1;
        etPAddress1.setText("");
        etPAddress2.setText("");
        etPState.setText("");
        etPCity.setText("");
        tvPCountry.setText("");
        tvPState.setText("");
        tvPCity.setText("");
        etPZipCode.setText("");
        etPMobile.setText("");


        cbNC.setChecked(false);
        etNCAddress1.setText("");
        etNCAddress2.setText("");
        etNCState.setText("");
        etNCCity.setText("");
        tvNCCountry.setText("");
        tvNCState.setText("");
        tvNCCity.setText("");
        etNCZipCode.setText("");
        etNCMobile.setText("");
        etNCEmail.setText("");

        cbNP.setChecked(false);
        countrySelNP = -1;
        stateSelNP = -1;
        citySelNP = -1;
        etNPAddress1.setText("");
        etNPAddress2.setText("");
        etNPState.setText("");
        etNPCity.setText("");
        tvNPCountry.setText("");
        tvNPState.setText("");
        tvNPCity.setText("");
        etNPZipCode.setText("");
        etNPMobile.setText("");

        cbTerms.setChecked(false);
    }

    /**
     * Restores an existing wish list entry for editing. It rebuilds selPooja and poojaAvailSlot
     * from the record, sorts the pilgrims into devotee, guardian and nominee and writes their
     * fields. Stars, countries, states and cities are written as stored values, and the lookup
     * answers later turn them into names and positions. Checkbox changes made here run their
     * listeners, which copy or clear sections before this method overwrites them.
     */
    private void loadData(Pooja pooja)
    {
        selPooja = new PoojaType();
        selPooja.setPoojaTypeId(pooja.getPoojaSubTypeId());
        selPooja.setPoojaName(pooja.getPoojaSubTypeName());
        selPooja.setPoojaDescription(pooja.getPoojaDesc());
        selPooja.setServiceTypeId(pooja.getServiceTypeId());
        selPooja.setPoojaPrice(pooja.getPoojaPrice());
        selPooja.setMinQuantity(pooja.getMinQuantity());
        selPooja.setMaxQuantity(pooja.getMaxQuantity());

        poojaAvailSlot = new PoojaAvailSlot();
        poojaAvailSlot.setPoojaSubTypeId(pooja.getPoojaSubTypeId());
        poojaAvailSlot.setChannelTypeId(pooja.getChannelTypeId());


        tvPoojaName.setText(selPooja.getPoojaName());
        // The stored total is parsed as an integer and written back as the slot price, while the
        // raw string becomes the shown total at the end.
        int poojPrice = Integer.valueOf(pooja.getTicketPriceTotal());
        poojaAvailSlot.setPoojaPrice(String.valueOf(poojPrice));
        String ttlAmount = pooja.getTicketPriceTotal();
        bookingId = pooja.getPoojaBookingId();

        // "others" unchecks the self box, which runs its listener and clears the devotee sections
        // before they are filled below; "self" keeps the profile prefill, which the lines below
        // then overwrite.
        if(pooja.getBookingSelfOther().equalsIgnoreCase("self"))
        {
            checkbox.setChecked(true);
        }
        else if(pooja.getBookingSelfOther().equalsIgnoreCase("others"))
        {
            checkbox.setChecked(false);
        }

        if(pooja.getPilgrims() != null)
        {
            if(pooja.getPilgrims().size() > 0)
            {
                // Three records mean a guardian is present: each is sorted by its type, M for the
                // devotee, G for the guardian, anything else for the nominee. With another count
                // the first two are used: a first record of type P is the devotee and the second
                // the nominee, otherwise the other way round.
                if(pooja.getPilgrims().size() == 3)
                {
                    llGuardianMain.setVisibility(View.VISIBLE);
                    if(pooja.getPilgrims().get(0).getPilgrimType().equalsIgnoreCase("M"))
                    {
                        pilgrim = pooja.getPilgrims().get(0);
                    }
                    else if(pooja.getPilgrims().get(0).getPilgrimType().equalsIgnoreCase("G"))
                    {
                        guardian = pooja.getPilgrims().get(0);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(0);
                    }
                    if(pooja.getPilgrims().get(1).getPilgrimType().equalsIgnoreCase("M"))
                    {
                        pilgrim = pooja.getPilgrims().get(1);
                    }
                    else if(pooja.getPilgrims().get(1).getPilgrimType().equalsIgnoreCase("G"))
                    {
                        guardian = pooja.getPilgrims().get(1);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(1);
                    }
                    if(pooja.getPilgrims().get(2).getPilgrimType().equalsIgnoreCase("M"))
                    {
                        pilgrim = pooja.getPilgrims().get(2);
                    }
                    else if(pooja.getPilgrims().get(2).getPilgrimType().equalsIgnoreCase("G"))
                    {
                        guardian = pooja.getPilgrims().get(2);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(2);
                    }

                }
                else
                {
                    llGuardianMain.setVisibility(View.GONE);
                    if(pooja.getPilgrims().get(0).getPilgrimType().equalsIgnoreCase("P"))
                    {
                        pilgrim = pooja.getPilgrims().get(0);
                        nominee = pooja.getPilgrims().get(1);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(0);
                        pilgrim = pooja.getPilgrims().get(1);
                    }
                }

                etFirstName.setText(pilgrim.getName());
                tvGender.setText(pilgrim.getGender());
                // The star id is shown as is until the star answer maps it to a name and position.
                tvStar.setText(pilgrim.getStarId());

                String dateStr = CalendarUtils.formateDate(pilgrim.getDob(),
                        "yyyy-MM-dd", "dd-MM-yyyy");
                tvDOB.setText(dateStr);

                // The dd-MM-yyyy text is parsed back to get the age that chooses the ID proof
                // list.
                int age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dateStr,
                        "dd-MM-yyyy"));

                getIdProofTypes(age);


                // The stored id key is matched against the list just built; when nothing matches,
                // idProofTypeSel keeps its previous value.
                for (IdProofType i : idProofTypes) {
                    if (i.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                        idProofTypeSel = idProofTypes.indexOf(i);
                    }
                }

                if (idProofTypeSel != -1) {
                    tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                }
                // A stored ID number equal to the text null is shown as empty.
                if(!pilgrim.getIdCardNum().equalsIgnoreCase("null")) {
                    etIdNumber.setText(pilgrim.getIdCardNum());
                }
                else
                {
                    etIdNumber.setText("");
                }


                // With no guardian the devotee's own addresses are shown; with a guardian both
                // devotee address sections are filled from the guardian record instead.
                if(guardian == null)
                {
                    // Setting the copy box first copies the current communication fields into the
                    // permanent section, then the lines below overwrite both sections from the
                    // record.
                    if(pilgrim.getAddressAsCommP().equalsIgnoreCase("Y"))
                    {
                        cbP.setChecked(true);
                    }
                    else
                    {
                        cbP.setChecked(false);
                    }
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
                    etCEmail.setText(pilgrim.getEmailAddress());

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
                else if(guardian != null)
                {
                    // The guardian's age rebuilds idProofTypes, so the list belongs to the
                    // guardian until the nominee rebuild below.
                    etFirstNameG.setText(guardian.getName());
                    tvGenderG.setText(guardian.getGender());
                    tvStarG.setText(guardian.getStarId());

                    String dateStrG = CalendarUtils.formateDate(guardian.getDob(),
                            "yyyy-MM-dd", "dd-MM-yyyy");
                    tvDOBG.setText(dateStrG);

                    int ageG = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dateStrG,
                            "dd-MM-yyyy"));

                    getIdProofTypes(ageG);


                    for (IdProofType i : idProofTypes) {
                        if (i.getIdKey().equalsIgnoreCase(guardian.getIdKey())) {
                            idProofTypeSelG = idProofTypes.indexOf(i);
                        }
                    }

                    if (idProofTypeSelG != -1) {
                        tvIdProofG.setText(idProofTypes.get(idProofTypeSelG).getIdType());
                    }
                    // Unlike the devotee and nominee, the guardian's number is shown even when it
                    // holds the text null.
                    if (guardian.getIdCardNum() != null) {
                        etIdNumberG.setText(guardian.getIdCardNum());
                    }
                    if(guardian.getAddressAsCommP().equalsIgnoreCase("Y"))
                    {
                        cbP.setChecked(true);
                    }
                    else
                    {
                        cbP.setChecked(false);
                    }
                    etCAddress1.setText(guardian.getAddress());
                    etCAddress2.setText(guardian.getAddress2());
                    etCLandMark.setText(guardian.getLandMark());
                    etCState.setText(guardian.getState());
                    etCCity.setText(guardian.getCity());
                    tvCCountry.setText(guardian.getCountry());
                    tvCState.setText(guardian.getState());
                    tvCCity.setText(guardian.getCity());
                    etCZipCode.setText(guardian.getPincode());
                    etCMobile.setText(guardian.getMobileNumber());
                    etCEmail.setText(guardian.getEmailAddress());

                    etPAddress1.setText(guardian.getAddressP());
                    etPAddress2.setText(guardian.getAddress2P());
                    etPLandMark.setText(guardian.getLandmarkP());
                    etPState.setText(guardian.getStateP());
                    etPCity.setText(guardian.getCityP());
                    tvPCountry.setText(guardian.getCountryP());
                    tvPState.setText(guardian.getStateP());
                    tvPCity.setText(guardian.getCityP());
                    etPZipCode.setText(guardian.getPincodeP());
                    etPMobile.setText(guardian.getMobileNumberP());
                }


                // The nominee is filled last, so idProofTypes ends up built for the nominee's age.
                etFirstNameN.setText(nominee.getName());
                tvGenderN.setText(nominee.getGender());
                tvStarN.setText(nominee.getStarId());

                String dateStrN = CalendarUtils.formateDate(nominee.getDob(),
                        "yyyy-MM-dd", "dd-MM-yyyy");
                tvDOBN.setText(dateStrN);

                int ageN = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dateStrN,
                        "dd-MM-yyyy"));

                getIdProofTypes(ageN);


                for (IdProofType i : idProofTypes) {
                    if (i.getIdKey().equalsIgnoreCase(nominee.getIdKey())) {
                        idProofTypeSelN = idProofTypes.indexOf(i);
                    }
                }

                if (idProofTypeSelN != -1) {
                    tvIdProofN.setText(idProofTypes.get(idProofTypeSelN).getIdType());
                }
                if(!nominee.getIdCardNum().equalsIgnoreCase("null")) {
                    etIdNumberN.setText(nominee.getIdCardNum());
                }
                else
                {
                    etIdNumberN.setText("");
                }


                // The communication box is set before the permanent one because changing it resets
                // the permanent box and section.
                if(nominee.getAddressAsCommN().equalsIgnoreCase("Y"))
                {
                    cbNC.setChecked(true);
                }
                else
                {
                    cbNC.setChecked(false);
                }
                if(nominee.getAddressAsCommP().equalsIgnoreCase("Y"))
                {
                    cbNP.setChecked(true);
                }
                else
                {
                    cbNP.setChecked(false);
                }
                etNCAddress1.setText(nominee.getAddress());
                etNCAddress2.setText(nominee.getAddress2());
                etNCLandMark.setText(nominee.getLandMark());
                etNCState.setText(nominee.getState());
                etNCCity.setText(nominee.getCity());
                tvNCCountry.setText(nominee.getCountry());
                tvNCState.setText(nominee.getState());
                tvNCCity.setText(nominee.getCity());
                etNCZipCode.setText(nominee.getPincode());
                etNCMobile.setText(nominee.getMobileNumber());
                etNCEmail.setText(nominee.getEmailAddress());

                etNPAddress1.setText(nominee.getAddressP());
                etNPAddress2.setText(nominee.getAddress2P());
                etNPLandMark.setText(nominee.getLandmarkP());
                etNPState.setText(nominee.getStateP());
                etNPCity.setText(nominee.getCityP());
                tvNPCountry.setText(nominee.getCountryP());
                tvNPState.setText(nominee.getStateP());
                tvNPCity.setText(nominee.getCityP());
                etNPZipCode.setText(nominee.getPincodeP());
                etNPMobile.setText(nominee.getMobileNumberP());

            }

        }

        // The raw stored total, not the parsed price, is what the total field shows.
        tvTotalAmount.setText(ttlAmount);


    }

    /**
     * Closes the screen once the user confirms; isChange adds RESULT_OK, which only the edit path
     * passes.
     */
    private void showAlert(int msg,final boolean isChange)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isChange) {
                            Intent result = new Intent();
                            setResult(Activity.RESULT_OK,result);
                        }
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Anchored on the llDarshan layout, like every Snackbar in this class.
     */
    private void showNoInternet() {

        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Back never closes directly; it goes through the leave-or-stay confirmation.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * show alert when data lose
     */
    private void alertDataLose(final boolean isBack) {
        // Leave closes the screen; when reached from the wish list link it first broadcasts
        // finish_wishList and opens the wish list, or the login screen when the user is not logged
        // in. Stay does nothing and keeps the entered data.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle(getString(R.string.Warning));
        myAlertDialog.setCancelable(false);
        myAlertDialog.setMessage(R.string.WarningMsg);
        myAlertDialog.setNegativeButton(R.string.Leave,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isBack)
                        {
                            Intent intent = new Intent("finish_wishList");
                            sendBroadcast(intent);
                            if(sPref.getLogin())
                                startActivity(new Intent(UdayastamanaActivity.this, MyWishListActivity.class));
                            else
                                startActivity(new Intent(UdayastamanaActivity.this, LoginActivity.class));
                        }
                        finish();
                    }
                });
        myAlertDialog.setPositiveButton(R.string.StayOnPage,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        myAlertDialog.show();

    }

    /**
     * Opens with starSel's row checked whichever field asked. The chosen position goes to the
     * counter for the field's id and the field shows the Malayalam name, which submit maps back to
     * an id through that position.
     */
    private void showStars(String title, final ArrayList<Star> statsList, final TextView tvStar) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);

        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(statsList);

        alertDialog.setSingleChoiceItems(arrayAdapter, starSel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Star item = arrayAdapter.getItem(which);
                        if (tvStar.getId() == R.id.tvStar)
                            starSel = which;
                        else if (tvStar.getId() == R.id.tvStarG)
                            starSelG = which;
                        else if (tvStar.getId() == R.id.tvStarN)
                            starSelN = which;
                        tvStar.setText(item.getMalayalam());
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Names come from the gender array resource; nothing is pre-checked and only the text is
     * stored, no position.
     */
    private void showGenders(String title, final TextView tvGender) {
        final String[] types = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(types);
        alertDialog.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        tvGender.setText(strName);
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Lists saved pilgrims and hands the chosen one to the loader matching the link that opened
     * the list.
     */
    private void showMasterList(String title, final ArrayList<MasterPilgrim> pilgrimList, final TextView tvPilgrimLst) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);

        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(pilgrimList);

        alertDialog.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (tvPilgrimLst.getId() == R.id.tvPilgrimList) {
                            loadPilgrim(arrayAdapter.getItem(which));
                        }else if (tvPilgrimLst.getId() == R.id.tvPilgrimListG) {
                            loadGuardian(arrayAdapter.getItem(which));
                        }else if (tvPilgrimLst.getId() == R.id.tvPilgrimListN) {
                            loadNominee(arrayAdapter.getItem(which));
                        }
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Fills the devotee from a saved pilgrim whose date is in dd-MM-yyyy. The age shows or hides
     * the guardian section and rebuilds the ID proof list, and the saved ID proof is kept only for
     * an adult with a matching key. For example, a pilgrim aged 15 shows the guardian section and
     * leaves ID proof and number empty.
     */
    private void loadPilgrim(MasterPilgrim masterPilgrim) {
        etFirstName.setText(masterPilgrim.getName());
        tvGender.setText(masterPilgrim.getGender());
        tvStar.setText(masterPilgrim.getStarId());
        tvDOB.setText(masterPilgrim.getDob());

        // check age and display guardian details
        Calendar dob = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(dob);

        if (age >= 18) {
            llGuardianMain.setVisibility(View.GONE);
        } else {
            llGuardianMain.setVisibility(View.VISIBLE);
        }

        // The list is rebuilt before matching so idProofTypeSel points into the list for this
        // person's age.
        getIdProofTypes(age);

        idProofTypeSel = -1;
        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSel = idProofTypes.indexOf(idProofType);
            }
        }

        if (age >= 18 && idProofTypeSel != -1) {
            tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
            etIdNumber.setText(masterPilgrim.getIdCardNum());
        } else {
            idProofTypeSel = -1;
            tvIdProof.setText("");
            etIdNumber.setText("");
        }

        // Converts the star id to its name and position when stars are loaded; otherwise the id
        // stays shown and starSel is unchanged.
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
     * Same as loadPilgrim for the guardian but without touching section visibility; an under-18
     * pick loses its ID proof here and is refused later by validateGuardianDetails.
     */
    private void loadGuardian(MasterPilgrim masterPilgrim) {
        etFirstNameG.setText(masterPilgrim.getName());
        tvGenderG.setText(masterPilgrim.getGender());
        tvStarG.setText(masterPilgrim.getStarId());
        tvDOBG.setText(masterPilgrim.getDob());

        Calendar dob = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(dob);

        getIdProofTypes(age);

        idProofTypeSelG = -1;
        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSelG = idProofTypes.indexOf(idProofType);
            }
        }

        if (age >= 18 && idProofTypeSelG != -1) {
            tvIdProofG.setText(idProofTypes.get(idProofTypeSelG).getIdType());
            etIdNumberG.setText(masterPilgrim.getIdCardNum());
        } else {
            idProofTypeSelG = -1;
            tvIdProofG.setText("");
            etIdNumberG.setText("");
        }

        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarG.getText().toString().trim())) {
                    tvStarG.setText(star.getMalayalam());
                    starSelG = stars.indexOf(star);
                }
            }
        }

    }

    /**
     * Same as the other loaders for the nominee; an adult keeps a saved ID only when its key
     * matches the list built for that age.
     */
    private void loadNominee(MasterPilgrim masterPilgrim) {
        etFirstNameN.setText(masterPilgrim.getName());
        tvGenderN.setText(masterPilgrim.getGender());
        tvStarN.setText(masterPilgrim.getStarId());
        tvDOBN.setText(masterPilgrim.getDob());
        Calendar dob = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(dob);
        getIdProofTypes(age);
        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarN.getText().toString().trim())) {
                    tvStarN.setText(star.getMalayalam());
                    starSelN = stars.indexOf(star);
                }
            }
        }
        idProofTypeSelN = -1;
        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSelN = idProofTypes.indexOf(idProofType);
            }
        }
        if (age >= 18 && idProofTypeSelN != -1) {
            tvIdProofN.setText(idProofTypes.get(idProofTypeSelN).getIdType());
            etIdNumberN.setText(masterPilgrim.getIdCardNum());
        } else {
            idProofTypeSelN = -1;
            tvIdProofN.setText("");
            etIdNumberN.setText("");
        }

    }

    /**
     * Shows heading and message from the selected pooja type; tvInfo, which opens this popup,
     * stays hidden until the pooja type answer sets them.
     */
    public void showAlert2() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(alertView);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Called after show, once the dialog window exists, to stretch it to the screen width.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = alertView.findViewById(R.id.tvHeading);
        TextView tvMess = alertView.findViewById(R.id.tvMess);
        Button tvLeave = alertView.findViewById(R.id.tvLeave);
        // The string resources carry format placeholders filled with heading and message, and the
        // result is rendered as HTML.
        String s = String.format(getString(R.string.poojaInfoName), heading);
        tvHeading.setText(Html.fromHtml(s));
        String ss = String.format(getString(R.string.Message), message);
        tvMess.setText(Html.fromHtml(ss));
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Country picker for the devotee communication address. A pick resets this section's state,
     * city and zip with their positions; id 1001 requests states and shows the state and city
     * pickers, other ids show typed fields.
     */
    private void showCountries(String h, ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Country country = (Country) arrayAdapter.getItem(which);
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

                    // The same id also switches the devotee permanent and nominee communication
                    // sections to pickers and clears their state positions, without changing their
                    // countries.
                    tvPState.setVisibility(View.VISIBLE);
                    stateSelP = -1;
                    etPState.setVisibility(View.GONE);
                    tvPCity.setVisibility(View.VISIBLE);
                    etPCity.setVisibility(View.GONE);

                    tvNCState.setVisibility(View.VISIBLE);
                    stateSelNC = -1;
                    etNCState.setVisibility(View.GONE);
                    tvNCCity.setVisibility(View.VISIBLE);
                    etNCCity.setVisibility(View.GONE);

                } else {
                    // For other ids, typed state and city fields are shown in the devotee
                    // permanent and nominee permanent sections as well as here.
                    tvCState.setVisibility(View.GONE);
                    etCState.setVisibility(View.VISIBLE);
                    tvCCity.setVisibility(View.GONE);
                    etCCity.setVisibility(View.VISIBLE);

                    tvPState.setVisibility(View.GONE);
                    etPState.setVisibility(View.VISIBLE);
                    tvPCity.setVisibility(View.GONE);
                    etPCity.setVisibility(View.VISIBLE);

                    tvNPState.setVisibility(View.GONE);
                    etNPState.setVisibility(View.VISIBLE);
                    tvNPCity.setVisibility(View.GONE);
                    etNPCity.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * A state pick resets the city, forces the city picker and requests that state's districts,
     * which replace the shared districts list.
     */
    private void showStates(String h, ArrayList<State> states, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                State state = (State) arrayAdapter.getItem(which);
                stateSelC = which;
                citySelC = -1;
                tv.setText(state.getState_name());
                etCState.setText(state.getState_name());

                tvCCity.setText("");
                etCCity.setText("");
                etCCity.setVisibility(View.GONE);
                tvCCity.setVisibility(View.VISIBLE);

                callCityService(state.getId());

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * A pick stores the position and writes the name into both city views; submit later checks the
     * name against districts at that position.
     */
    private void showCities(String h, ArrayList<Districts> districts, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(districts);

        builder.setSingleChoiceItems(arrayAdapter, citySelC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Districts districts = (Districts) arrayAdapter.getItem(which);
                citySelC = which;
                tv.setText(districts.getDistrictName());
                etCCity.setText(districts.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Same as showCountries but affecting only the devotee permanent section.
     */
    private void showPCountries(String h, ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelP, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Country country = (Country) arrayAdapter.getItem(which);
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
                    callStateService(country.getId());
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
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Same as showStates for the devotee permanent section.
     */
    private void showPStates(String h, ArrayList<State> states, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelP, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                State state = (State) arrayAdapter.getItem(which);
                stateSelP = which;
                citySelP = -1;
                tv.setText(state.getState_name());
                etPState.setText(state.getState_name());

                tvPCity.setText("");
                etPCity.setText("");
                etPCity.setVisibility(View.GONE);
                tvPCity.setVisibility(View.VISIBLE);

                callCityService(state.getId());

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Same as showCities for the devotee permanent section.
     */
    private void showPCities(String h, ArrayList<Districts> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, citySelP, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Districts districts = (Districts) arrayAdapter.getItem(which);
                citySelP = which;
                tv.setText(districts.getDistrictName());
                etPCity.setText(districts.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Nominee communication country picker; for id 1001 it also switches the nominee permanent
     * section to pickers and clears its state position, otherwise both nominee sections get typed
     * fields.
     */
    private void showNCCountries(String h, ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelNC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Country country = (Country) arrayAdapter.getItem(which);
                countrySelNC = which;
                stateSelNC = -1;
                citySelNC = -1;
                tv.setText(country.getCountry_name());

                tvNCState.setText("");
                etNCState.setText("");
                tvNCCity.setText("");
                etNCCity.setText("");
                etNCZipCode.setText("");

                if (country.getId().equalsIgnoreCase("1001")) {
                    callStateService(country.getId());
                    tvNCState.setVisibility(View.VISIBLE);
                    stateSelNC = -1;
                    etNCState.setVisibility(View.GONE);
                    tvNCCity.setVisibility(View.VISIBLE);
                    etNCCity.setVisibility(View.GONE);

                    tvNPState.setVisibility(View.VISIBLE);
                    stateSelNP = -1;
                    etNPState.setVisibility(View.GONE);
                    tvNPCity.setVisibility(View.VISIBLE);
                    etNPCity.setVisibility(View.GONE);

                } else {
                    tvNCState.setVisibility(View.GONE);
                    etNCState.setVisibility(View.VISIBLE);
                    tvNCCity.setVisibility(View.GONE);
                    etNCCity.setVisibility(View.VISIBLE);

                    tvNPState.setVisibility(View.GONE);
                    etNPState.setVisibility(View.VISIBLE);
                    tvNPCity.setVisibility(View.GONE);
                    etNPCity.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Same as showStates for the nominee communication section.
     */
    private void showNCStates(String title, ArrayList<State> states, final TextView tv) {

        //state
        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelNC, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                State st = arrayAdapter.getItem(pos);
                stateSelNC = pos;
                citySelNC = -1;
                tv.setText(st.getState_name());
                etNCState.setText(st.getState_name());
                tvNCCity.setText("");
                etNCCity.setText("");

                etNCCity.setVisibility(View.GONE);
                tvNCCity.setVisibility(View.VISIBLE);

                callCityService(st.getId());
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Same as showCities for the nominee communication section.
     */
    private void showNCCities(String title, ArrayList<Districts> cities, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(cities);

        builder.setSingleChoiceItems(arrayAdapter, citySelNC, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                Districts st = arrayAdapter.getItem(pos);
                citySelNC = pos;
                tv.setText(st.getDistrictName());
                etNCCity.setText(st.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Nominee permanent country picker; it resets only this section's state, city and zip.
     */
    private void showNPCountries(String title, ArrayList<Country> countries, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelNP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                Country st = arrayAdapter.getItem(pos);
                countrySelNP = pos;
                stateSelNP = -1;
                citySelNP = -1;
                tv.setText(st.getCountry_name());
                tvNPState.setText("");
                etNPState.setText("");
                tvNPCity.setText("");
                etNPCity.setText("");
                etNPZipCode.setText("");

                // state and city are picked from lists only for this country id, typed in otherwise
                if (st.getId().equalsIgnoreCase("1001")) {
                    callStateService(st.getId());

                    tvNPState.setVisibility(View.VISIBLE);
                    etNPState.setVisibility(View.GONE);
                    tvNPCity.setVisibility(View.VISIBLE);
                    etNPCity.setVisibility(View.GONE);

                } else {

                    tvNPState.setVisibility(View.GONE);
                    etNPState.setVisibility(View.VISIBLE);
                    tvNPCity.setVisibility(View.GONE);
                    etNPCity.setVisibility(View.VISIBLE);

                }

                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Same as showStates for the nominee permanent section.
     */
    private void showNPStates(String title, ArrayList<State> states, final TextView tv) {

        //state
        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelNP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                State st = arrayAdapter.getItem(pos);
                stateSelNP = pos;
                citySelNP = -1;
                tv.setText(st.getState_name());
                etNPState.setText(st.getState_name());
                tvNPCity.setText("");
                etNPCity.setText("");

                etNPCity.setVisibility(View.GONE);
                tvNPCity.setVisibility(View.VISIBLE);

                callCityService(st.getId());

                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Same as showCities for the nominee permanent section.
     */
    private void showNPCities(String title, ArrayList<Districts> cities, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(cities);

        builder.setSingleChoiceItems(arrayAdapter, citySelNP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                Districts st = arrayAdapter.getItem(pos);
                citySelNP = pos;
                tv.setText(st.getDistrictName());
                etNPCity.setText(st.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Used for zip codes outside India; "AB12" passes, "AB-12" fails, and the * lets an empty
     * string pass, so callers check emptiness first.
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Used for India zip codes; "123456" passes, "12 345" fails, and an empty string passes, so
     * callers check emptiness first.
     */
    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

    /**
     * OK-only message dialog that cannot be dismissed by tapping outside.
     */
    private void showMasterAlert(int msg, boolean isVussPass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Toggles a section body. isShown also needs every parent to be visible, so a body inside a
     * hidden parent counts as hidden and is made visible. The arrow shows sel_down when open and
     * sel_up when closed.
     */
    private void expendViews(View v) {
        switch (v.getId()) {
            case R.id.tvDevotee:
                if (llDevotee.isShown()) {
                    llDevotee.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llDevotee.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvCAddress:
                if (llCommunication.isShown()) {
                    llCommunication.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llCommunication.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvPAddress:
                if (llPermanent.isShown()) {
                    llPermanent.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llPermanent.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvGuardian:
                if (llGuardian.isShown()) {
                    llGuardian.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llGuardian.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNominee:
                if (llNominee.isShown()) {
                    llNominee.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llNominee.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNCAddress:
                if (llNCommunication.isShown()) {
                    llNCommunication.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llNCommunication.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNPAddress:
                if (llNPermanent.isShown()) {
                    llNPermanent.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llNPermanent.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fills idProofTypes from either the adult or the minor set of string arrays. Each call
     * replaces the list, so callers rebuild it for the person at hand before reading or storing a
     * position.
     */
    private void getIdProofTypes(int age) {
        String[] idProofs, idProofsIds, isValids, idProofsParam;
        // age > 17 is the same cut as the age >= 18 checks elsewhere: 17 builds the minor list, 18
        // the adult list.
        if (age > 17) {
            idProofs = getResources().getStringArray(R.array.idProofNames);
            idProofsIds = getResources().getStringArray(R.array.idProofIds);
            isValids = getResources().getStringArray(R.array.idProofValid);
            idProofsParam = getResources().getStringArray(R.array.idProofParamWish);
        } else {
            idProofs = getResources().getStringArray(R.array.idProofNames18);
            idProofsIds = getResources().getStringArray(R.array.idProofIds18);
            isValids = getResources().getStringArray(R.array.idProofValid18);
            idProofsParam = getResources().getStringArray(R.array.idProofParam18);
        }

        idProofTypes = new ArrayList<>();

        IdProofType idProofType;
        // The four arrays are read in parallel by index, so they must stay aligned and at least as
        // long as the names array.
        for (int i = 0; i < idProofs.length; i++) {
            idProofType = new IdProofType(idProofsIds[i], idProofs[i], isValids[i], idProofsParam[i]);
            idProofTypes.add(idProofType);
        }
    }

    /**
     * Devotee date picker with today as the latest date. A pick writes dd-MM-yyyy, clears the
     * chosen ID proof because the list depends on age, rebuilds the list and shows the guardian
     * section below 18.
     */
    private void showDatePicker(final TextView tv) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 0);

        DatePickerDialog dp = new DatePickerDialog(UdayastamanaActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // myCalendar holds the pick so getAge sees the full date, and the next picker
                // opened starts from it.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                // Day and month are zero-padded: day 5 in month index 2 gives "05-03-" followed by
                // the year, matching the dd-MM-yyyy parsing elsewhere.
                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                String sMonth = String.valueOf((month + 1));
                if ((month + 1) < 10) {
                    sMonth = "0" + (month + 1);
                }

                tv.setText(day + "-" + sMonth + "-" + year);

                idProofTypeSel = -1;
                tvIdProof.setText("");
                etIdNumber.setText("");

                int age = CalendarUtils.getAge(myCalendar);
                getIdProofTypes(age);

                if (age >= 18) {
                    llGuardianMain.setVisibility(View.GONE);
                } else {
                    llGuardianMain.setVisibility(View.VISIBLE);
                }

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        dp.show();

    }

    /**
     * Guardian picker; the latest date is 18 years before now, so only adult dates can be chosen,
     * which validateGuardianDetails also checks.
     */
    private void showDatePickerG(final TextView tv) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -18);

        DatePickerDialog dp = new DatePickerDialog(UdayastamanaActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                String sMonth = String.valueOf((month + 1));
                if ((month + 1) < 10) {
                    sMonth = "0" + (month + 1);
                }

                tv.setText(day + "-" + sMonth + "-" + year);

                idProofTypeSelG = -1;
                tvIdProofG.setText("");
                etIdNumberG.setText("");

                // Rebuilds the list for the guardian's age after clearing the old choice, so the
                // next ID picker shows matching types.
                int age = CalendarUtils.getAge(myCalendar);
                getIdProofTypes(age);

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        dp.show();

    }

    /**
     * Nominee picker; the latest date is 7 years before now, the same minimum age
     * validateNomineeDetails checks.
     */
    private void showDatePickerN(final TextView tv) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -7);

        DatePickerDialog dp = new DatePickerDialog(UdayastamanaActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                String sMonth = String.valueOf((month + 1));
                if ((month + 1) < 10) {
                    sMonth = "0" + (month + 1);
                }

                tv.setText(day + "-" + sMonth + "-" + year);

                int age = CalendarUtils.getAge(myCalendar);
                getIdProofTypes(age);

                idProofTypeSelN = -1;
                tvIdProofN.setText("");
                etIdNumberN.setText("");

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        dp.show();

    }

    /**
     * Devotee ID proof picker; choosing a type clears the number, since each type has its own
     * format check on submit.
     */
    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);

        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                IdProofType st = arrayAdapter.getItem(pos);
                idProofTypeSel = pos;
                tv.setText(st.getIdType());
                etIdNumber.setText("");
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Guardian ID proof picker, storing into idProofTypeSelG and clearing the guardian number.
     */
    private void showIdProofTypesG(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);

        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSelG, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                IdProofType st = arrayAdapter.getItem(pos);
                idProofTypeSelG = pos;
                tv.setText(st.getIdType());
                etIdNumberG.setText("");
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * Nominee ID proof picker, storing into idProofTypeSelN and clearing the nominee number.
     */
    private void showIdProofTypesN(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);

        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSelN, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                IdProofType st = arrayAdapter.getItem(pos);
                idProofTypeSelN = pos;
                tv.setText(st.getIdType());
                etIdNumberN.setText("");
                dialog.cancel();

            }
        });
        builder.show();
    }

    /**
     * First step of the submit chain. Checks the devotee fields in order and shows the first
     * problem; on success it fills pilgrim, derives registration status and pilgrim type, and
     * moves on to the guardian step for a minor or straight to the communication address.
     */
    private void validateDevoteeDetails() {
        String errorMsg = null;
        boolean isOver18 = false;
        // The self box alone makes the ID proof required and selects the adult list, whatever the
        // date says.
        if (checkbox.isChecked()) {
            isOver18 = true;
        }
        String name = etFirstName.getText().toString();
        String dob = tvDOB.getText().toString();
        // age keeps its previous value when the date is empty.
        if (!dob.isEmpty()) {
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"));
        }
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        String idProofType = tvIdProof.getText().toString();
        if (isOver18) {
            getIdProofTypes(18);
        } else {
            getIdProofTypes(age);
        }
        String idParam = null, idKey = null,valid = null;
        // Reads the type details at idProofTypeSel from the list rebuilt just above, so that
        // position must come from a list of the same age group.
        if (!idProofType.isEmpty()) {
            idParam = idProofTypes.get(idProofTypeSel).getParam();
            idKey = idProofTypes.get(idProofTypeSel).getIdKey();
            valid = idProofTypes.get(idProofTypeSel).getValid();
        }
        String idCardNum = etIdNumber.getText().toString();
        // An all-empty form gets one summary message; otherwise the first missing or invalid field
        // is named.
        if (name.isEmpty() && dob.isEmpty() && star.isEmpty() &&
                idProofType.isEmpty() && idCardNum.isEmpty()) {
            errorMsg = getString(R.string.checkAllDevotee);
        } else if (name.isEmpty()) {
            errorMsg = getString(R.string.firstNameHint);
        } else if (!Validate.validateName(name)) {
            errorMsg = getString(R.string.validName);
        } else if (dob.isEmpty()) {
            errorMsg = getString(R.string.dobHint1);
        } else if (gender.isEmpty()) {
            errorMsg = getString(R.string.genderSel);
        } else if (star.isEmpty()) {
            errorMsg = getString(R.string.statrSel);
        }
        // ID proof is required when the box is checked or the devotee is an adult
        if (isOver18) {
            if (idProofType.isEmpty()) {
                errorMsg = getString(R.string.IdTypeSel);
            } else if (idCardNum.isEmpty()) {
                errorMsg = getString(R.string.IdCardNumHint);
            } else if (!StringUtils.isValidInput(valid, idCardNum)) {
                errorMsg = getString(R.string.IdCardNumHint);
            }
        } else if (age >= 18) {
            if (idProofType.isEmpty()) {
                errorMsg = getString(R.string.IdTypeSel);
            } else if (idCardNum.isEmpty()) {
                errorMsg = getString(R.string.IdCardNumHint);
            } else if (!StringUtils.isValidInput(valid, idCardNum)) {
                errorMsg = getString(R.string.IdCardNumHint);
            }
        }
        // Any message stops the chain here and nothing is written to pilgrim.
        if (errorMsg != null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
            return;
        }
        // Reuses the pilgrim from loadData or an earlier attempt and updates it in place.
        if (pilgrim == null) {
            pilgrim = new MasterPilgrim();
        }
        pilgrim.setName(name);
        pilgrim.setGender(gender);
        pilgrim.setDob(dob);
        pilgrim.setIdProofType(idProofType);
        pilgrim.setIdProofParam(idParam);
        pilgrim.setIdCardNum(idCardNum);
        pilgrim.setIdKey(idKey);
        pilgrim.setAge(String.valueOf(age));
        // starSel is only read when stars were loaded and it points to the chosen star.
        if (stars != null && stars.size() > 0 && starSel >= 0) {
            pilgrim.setStarId(stars.get(starSel).getId());
        }
        // Self bookings get Y and type P. Others get N, then type M below 18 and P from 18; for
        // example another person aged 12 becomes N and M, and the guardian step runs.
        if (isOver18)
            pilgrim.setRegistrationStatus("Y");
        else
            pilgrim.setRegistrationStatus("N");
        if (pilgrim.getRegistrationStatus().equalsIgnoreCase("Y")) {
            pilgrim.setPilgrimType("P");
        } else {
            if (pilgrim.getRegistrationStatus().equalsIgnoreCase("N") && age < 18) {
                pilgrim.setPilgrimType("M");
            } else if (pilgrim.getRegistrationStatus().equalsIgnoreCase("N") && age >= 18) {
                pilgrim.setPilgrimType("P");
            }
        }
        // Name, date and star are already known to be filled when no error returned above, so the
        // branch turns on age alone.
        if (!name.isEmpty() && !dob.isEmpty() && !star.isEmpty() && age < 18) {
            validateGuardianDetails();
        } else {
            validateCommAddrDevotee();
        }
    }

    /**
     * Second step, for minors only. Validates the guardian, who must be 18 or over and must give
     * an ID proof, then fills guardian as type G and moves on to the communication address.
     */
    private void validateGuardianDetails() {
        String errorMsg = null;
        String name = etFirstNameG.getText().toString();
        String dob = tvDOBG.getText().toString();
        // Overwrites the shared age with the guardian's, which the ID proof list and the saved age
        // then use.
        if (!dob.isEmpty()) {
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"));
        }
        String gender = tvGenderG.getText().toString();
        String star = tvStarG.getText().toString();
        String idProofType = tvIdProofG.getText().toString();
        getIdProofTypes(age);
        String idParam = null, idKey = null,valid = null;
        if (!idProofType.isEmpty()) {
            idParam = idProofTypes.get(idProofTypeSelG).getParam();
            idKey = idProofTypes.get(idProofTypeSelG).getIdKey();
            valid = idProofTypes.get(idProofTypeSelG).getValid();
        }
        String idCardNum = etIdNumberG.getText().toString();
        if (name.isEmpty() && dob.isEmpty() && star.isEmpty() &&
                idProofType.isEmpty() && idCardNum.isEmpty()) {
            errorMsg = getString(R.string.checkAll);
        } else if (name.isEmpty()) {
            errorMsg = getString(R.string.firstNameG);
        } else if (!Validate.validateName(name)) {
            errorMsg = getString(R.string.validName);
        } else if (dob.isEmpty()) {
            errorMsg = getString(R.string.dobHintG);
        } else if (!dob.isEmpty() && CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy")) < 18) {
            errorMsg = getString(R.string.ageForG);
        } else if (gender.isEmpty()) {
            errorMsg = getString(R.string.genderSelG);
        } else if (star.isEmpty()) {
            errorMsg = getString(R.string.statrSelG);
        } else if (idProofType.isEmpty()) {
            errorMsg = getString(R.string.IdTypeSelG);
        } else if (idCardNum.isEmpty()) {
            errorMsg = getString(R.string.IdCardNumHintG);
        } else if (!StringUtils.isValidInput(valid, idCardNum)) {
            errorMsg = getString(R.string.IdCardNumHintG);
        }
        if (errorMsg != null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
            return;
        }
        if (guardian == null) {
            guardian = new MasterPilgrim();
        }
        guardian.setName(name);
        guardian.setDob(dob);
        guardian.setAge(String.valueOf(age));
        guardian.setGender(gender);
        guardian.setIdProofType(idProofType);
        guardian.setIdProofParam(idParam);
        guardian.setIdCardNum(idCardNum);
        guardian.setStarId(stars.get(starSelG).getId());
        guardian.setIdKey(idKey);
        guardian.setPilgrimType("G");
        // A status carried over from an edited record is kept; a new guardian gets N.
        if (guardian.getRegistrationStatus() == null) {
            guardian.setRegistrationStatus("N");
        }
        validateCommAddrDevotee();
    }

    /**
     * Third step. Validates the devotee communication address and writes it into pilgrim and, when
     * a guardian exists, into the guardian too. Zip rules depend on the country name: India needs
     * exactly six digits, any other country at least four letters or digits.
     */
    private void validateCommAddrDevotee() {
        String errorMsg = null;

        String address1 = etCAddress1.getText().toString();
        String address2 = etCAddress2.getText().toString();
        String landMark = etCLandMark.getText().toString();
        String country = tvCCountry.getText().toString();
        String state = etCState.getText().toString();
        String city = etCCity.getText().toString();
        String mobile = etCMobile.getText().toString();
        String email = etCEmail.getText().toString();
        String zipCode = etCZipCode.getText().toString();

        // An all-empty section gets one summary message.
        if (address1.isEmpty() && country.isEmpty() && state.isEmpty() &&
                city.isEmpty() && mobile.isEmpty() && zipCode.isEmpty()&& mobile.isEmpty()) {
            errorMsg = getString(R.string.fillCommAddr);
        } else if (address1.isEmpty()) {
            errorMsg = getString(R.string.address1Hint);
        } else if (!Validate.validateSpecialCharacter(address1)) {
            errorMsg = getString(R.string.validAddr);
        } else if (landMark.isEmpty()) {
            errorMsg = getString(R.string.LandMarkEmp);
        } else if (!Validate.validateSpecialCharacter(landMark)) {
            // The landmark must be at least 10 characters: "Near park" (9) fails, "Near parks"
            // (10) passes.
            errorMsg = getString(R.string.validLandMark);
        } else if (landMark.length() < 10) {
            errorMsg = getString(R.string.validLandMark);
        } else if (country.isEmpty()) {
            errorMsg = getString(R.string.countrySel);
        } else if (state.isEmpty()) {
            errorMsg = getString(R.string.stateSel);
        } else if (!Validate.validateName(state)) {
            errorMsg = getString(R.string.validState);}
        else if (city.isEmpty()) {
            errorMsg = getString(R.string.citySel);
        } else if (!Validate.validateName(city)) {
            errorMsg = getString(R.string.validCity);
        } else if(zipCode.isEmpty()){
            errorMsg = getString(R.string.zipcodeHint);
        }
       else if(country !=null && country.equalsIgnoreCase("India") && !isNumeric(zipCode)){
            errorMsg = getString(R.string.zipcodeHint);
        }
       else if(country !=null && country.equalsIgnoreCase("India") && (zipCode.length() < 6 || zipCode.length() > 6)){
            errorMsg = getString(R.string.zipcodeHint);
        }

       else if(country !=null && !country.equalsIgnoreCase("India") && zipCode.length() < 4){
            errorMsg = getString(R.string.zipcodeHint);
        }
        else if (country !=null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(zipCode)){
            errorMsg = getString(R.string.zipcodeHint);
        }
       else if (mobile.isEmpty()) {
            errorMsg = getString(R.string.EnterMobile);}
            else if (mobile.length() < 10) {

            // Only a minimum length of 10 is checked for the mobile number.
            errorMsg = getString(R.string.mobileHint);
        } else if (!email.isEmpty() && !StringUtils.isValidEmail(email)) {
            errorMsg = getString(R.string.validEmailAdd);
        }

        if (errorMsg != null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(3);
            snackbar.show();
            return;
        }

        if (pilgrim == null) {
            pilgrim = new MasterPilgrim();
        }
        pilgrim.setAddress(address1);
        pilgrim.setAddress2(address2);
        pilgrim.setLandMark(landMark);
        // Needs countrySelC to be a valid position, set by the picker, the country answer or the
        // self-box prefill once countries were loaded.
        pilgrim.setCountry(countries.get(countrySelC).getId());
        pilgrim.setCountryName(countries.get(countrySelC).getCountry_name());
        pilgrim.setCountryCode(countries.get(countrySelC).getCountryCode());
        // With no state position the typed text is sent as both id and name.
        if (stateSelC != -1) {
            pilgrim.setState(states.get(stateSelC).getId());
            pilgrim.setStateName(states.get(stateSelC).getState_name());
        } else {
            pilgrim.setState(state);
            pilgrim.setStateName(state);
        }
        // The city position is dropped when districts is missing, too short or holds another name
        // at that position, as after another section's state pick reloads the shared list; the
        // typed city is then sent as both id and name.
        if (citySelC != -1 && (districts == null || citySelC >= districts.size() || !districts.get(citySelC).getDistrictName().equalsIgnoreCase(city))) {
            citySelC = -1;
        }
        if (citySelC != -1) {
            pilgrim.setCity(districts.get(citySelC).getDistrictId());
            pilgrim.setDistrictName(districts.get(citySelC).getDistrictName());
        } else {
            pilgrim.setCity(city);
            pilgrim.setDistrictName(city);
        }
        pilgrim.setPincode(zipCode);
        pilgrim.setEmailAddress(email);
        pilgrim.setMobileNumber(mobile);
          // A guardian shares the devotee's communication address and gets the same values.
          if (guardian != null) {
            guardian.setAddress(address1);
            guardian.setAddress2(address2);
            guardian.setLandMark(landMark);
            guardian.setCountry(countries.get(countrySelC).getId());
            guardian.setCountryName(countries.get(countrySelC).getCountry_name());
            guardian.setCountryCode(countries.get(countrySelC).getCountryCode());
            if (stateSelC != -1) {
                guardian.setState(states.get(stateSelC).getId());
                guardian.setStateName(states.get(stateSelC).getState_name());
            } else {
                guardian.setState(state);
                guardian.setStateName(state);
            }
            if (citySelC != -1) {
                guardian.setCity(districts.get(citySelC).getDistrictId());
                guardian.setDistrictName(districts.get(citySelC).getDistrictName());
            } else {
                guardian.setCity(city);
                guardian.setDistrictName(city);
            }
            guardian.setPincode(zipCode);
            guardian.setEmailAddress(email);
            guardian.setMobileNumber(mobile);

        }
        validatePmtAddrDevotee();
    }

    /**
     * Fourth step, with the same rules as the communication address for the devotee permanent
     * section but no email. It also records the copy box, copies the address to the guardian and
     * then moves on to the nominee.
     */
    private void validatePmtAddrDevotee() {
        String errorMsg = null;

        String address1 = etPAddress1.getText().toString();
        String address2 = etPAddress2.getText().toString();
        String landMark = etPLandMark.getText().toString();
        String country = tvPCountry.getText().toString();
        String state = etPState.getText().toString();
        String city = etPCity.getText().toString();
        String mobile = etPMobile.getText().toString();
        String zipCode = etPZipCode.getText().toString();

        if (address1.isEmpty() && country.isEmpty() && state.isEmpty() &&
                city.isEmpty() && mobile.isEmpty() && zipCode.isEmpty() && mobile.isEmpty()) {
            errorMsg = getString(R.string.fillPmtAddr);
        } else if (address1.isEmpty()) {
            errorMsg = getString(R.string.address1HintP);
        } else if (!Validate.validateSpecialCharacter(address1)) {
            errorMsg = getString(R.string.validAddrP);
        } else if (landMark.isEmpty()) {
            errorMsg = getString(R.string.LandMarkP);
        } else if (!Validate.validateSpecialCharacter(landMark)) {
            errorMsg = getString(R.string.validLandMarkP);
        } else if (landMark.length() < 10) {
            errorMsg = getString(R.string.validLandMarkP);
        } else if (country.isEmpty()) {
            errorMsg = getString(R.string.countrySelP);
        } else if (state.isEmpty()) {
            errorMsg = getString(R.string.stateSelP);
        } else if (!Validate.validateName(state)) {
            errorMsg = getString(R.string.validState);
        } else if (city.isEmpty()) {
            errorMsg = getString(R.string.disSelP);
        } else if (!Validate.validateName(city)) {
            errorMsg = getString(R.string.validCity);
        } else if(zipCode.isEmpty()){
            errorMsg = getString(R.string.zipcodeHintP);
        }
        else if(country !=null && country.equalsIgnoreCase("India") && !isNumeric(zipCode)){
            errorMsg = getString(R.string.zipcodeHintP);
        }
        else if(country !=null && country.equalsIgnoreCase("India") && (zipCode.length() < 6 || zipCode.length() > 6)){
            errorMsg = getString(R.string.zipcodeHintP);
        }

        else if(country !=null && !country.equalsIgnoreCase("India") && zipCode.length() < 4){
            errorMsg = getString(R.string.zipcodeHintP);
        }
        else if (country !=null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(zipCode)){
            errorMsg = getString(R.string.zipcodeHintP);
        }


        else if (mobile.isEmpty()) {
            errorMsg = getString(R.string.mobileHintP);
        } else if (mobile.length() < 10) {
            errorMsg = getString(R.string.mobileHintP);
        }

        if (errorMsg != null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(3);
            snackbar.show();
            return;
        }

        if (pilgrim == null) {
            pilgrim = new MasterPilgrim();
        }
        pilgrim.setAddressP(address1);
        pilgrim.setAddress2P(address2);
        pilgrim.setLandmarkP(landMark);
        // Needs countrySelP to be a valid position, set by the picker, the copy box or the country
        // answer.
        pilgrim.setCountryP(countries.get(countrySelP).getId());
        pilgrim.setCountryNameP(countries.get(countrySelP).getCountry_name());
        pilgrim.setCountryCodeP(countries.get(countrySelP).getCountryCode());
        if (stateSelP != -1) {
            pilgrim.setStateP(states.get(stateSelP).getId());
            pilgrim.setStateNameP(states.get(stateSelP).getState_name());
        } else {
            pilgrim.setStateP(state);
            pilgrim.setStateNameP(state);
        }
        // Same stale-position check as for the communication city, since the shared districts list
        // may have changed since the pick.
        if (citySelP != -1 && (districts == null || citySelP >= districts.size() || !districts.get(citySelP).getDistrictName().equalsIgnoreCase(city))) {
            citySelP = -1;
        }
        if (citySelP != -1) {
            pilgrim.setCityP(districts.get(citySelP).getDistrictId());
            pilgrim.setDistrictNameP(districts.get(citySelP).getDistrictName());
        } else {
            pilgrim.setCityP(city);
            pilgrim.setDistrictNameP(city);
        }
        pilgrim.setPincodeP(zipCode);
        pilgrim.setMobileNumberP(mobile);
        // Y when the permanent address was copied from the communication address; loadData reads
        // it back to set the box.
        if (cbP.isChecked()) {
            pilgrim.setAddressAsCommP("Y");
        } else {
            pilgrim.setAddressAsCommP("N");
        }
        if (guardian != null) {
            guardian.setAddressP(address1);
            guardian.setAddress2P(address2);
            guardian.setLandmarkP(landMark);
            guardian.setCountryP(countries.get(countrySelP).getId());
            guardian.setCountryNameP(countries.get(countrySelP).getCountry_name());
            guardian.setCountryCodeP(countries.get(countrySelP).getCountryCode());
            if (stateSelP != -1) {
                guardian.setStateP(states.get(stateSelP).getId());
                guardian.setStateNameP(states.get(stateSelP).getState_name());
            } else {
                guardian.setStateP(state);
                guardian.setStateNameP(state);
            }
            if (citySelP != -1) {
                guardian.setCityP(districts.get(citySelP).getDistrictId());
                guardian.setDistrictNameP(districts.get(citySelP).getDistrictName());
            } else {
                guardian.setCityP(city);
                guardian.setDistrictNameP(city);
            }
            guardian.setPincodeP(zipCode);
            guardian.setMobileNumberP(mobile);
            // For a copied address the guardian's permanent city is replaced by the communication
            // city already set on it.
            if (cbP.isChecked()) {
                guardian.setAddressAsCommP("Y");
                guardian.setCityP(guardian.getCity());
            } else {
                guardian.setAddressAsCommP("N");
            }
        }
        // Nominee validation follows regardless of the devotee's age.
        validateNomineeDetails();
    }

    /**
     * Fifth step. Checks the nominee, who must be 7 or older and whose ID number must differ from
     * the devotee's; no ID proof is required. On success it fills nominee as type N and moves on
     * to the nominee communication address.
     */
    private void validateNomineeDetails(){

        //Nominee details validation
        String fName = etFirstNameN.getText().toString();
        String dob = tvDOBN.getText().toString();
        // Overwrites the shared age with the nominee's.
        if(!dob.isEmpty()) {
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"));
        }
        String gender = tvGenderN.getText().toString();
        String star = tvStarN.getText().toString();
        String selIdProofType = tvIdProofN.getText().toString();
        // Rebuilds the list for the nominee's age so idProofTypeSelN is read from the right list.
        getIdProofTypes(age);
        String idProofTypeCode=null, idKey=null;
        if(!selIdProofType.isEmpty()) {
            idProofTypeCode = idProofTypes.get(idProofTypeSelN).getParam();
            idKey = idProofTypes.get(idProofTypeSelN).getIdKey();
            idProofTypes.get(idProofTypeSelN).getValid();
        }
        String idProofNum = etIdNumberN.getText().toString();
        // The devotee's ID number as now shown; an equal non-empty nominee number is refused.
        String forOtherIdProofNum = etIdNumber.getText().toString();

        String message=null;
        if((fName.isEmpty() && dob.isEmpty() && star.isEmpty() && selIdProofType.isEmpty() && idProofNum.isEmpty())){
            message = getString(R.string.checkAllN);
        }
        else if(fName.isEmpty())
            message = getString(R.string.fullNameHintN);
        else if(!Validate.validateName(fName))
            message = getString(R.string.validName);
        else if(dob.isEmpty())
            message = getString(R.string.dobHintN);
        else if(!dob.isEmpty() && CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"))<7)
            message = getString(R.string.ageForN);
        else if(gender.isEmpty())
            message = getString(R.string.genderSelN);
        else if(star.isEmpty())
            message = getString(R.string.statrSelN);
            //compare login entered id card number and nominee entered id card number
        else if(!idProofNum.isEmpty() && idProofNum.equals(forOtherIdProofNum))
            message = getString(R.string.IdCardNumDuplicate);
        // This step uses if and else instead of return; a message still ends the chain here.
        if(message!=null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), message, Snackbar.LENGTH_LONG);
            TextView tvSb =  snackbar.getView().findViewById(R.id.snackbar_text);
            tvSb.setMaxLines(5);
            snackbar.show();
        }else{
            // Reused from an edited record if present.
            if(nominee==null) nominee= new MasterPilgrim();
            nominee.setName(fName);
            nominee.setDob(dob);
            nominee.setAge(String.valueOf(age));
            nominee.setGender(gender);
            nominee.setIdProofType(selIdProofType);
            nominee.setIdProofParam(idProofTypeCode);
            nominee.setIdCardNum(idProofNum);
            nominee.setStarId(stars.get(starSelN).getId());
            nominee.setIdKey(idKey);
            nominee.setPilgrimType("N");
            // A status carried over from an edited record is kept; a new nominee gets N.
            if(nominee.getRegistrationStatus()==null) nominee.setRegistrationStatus("N");

            validateNomineeCommAddrDevotee();
        }

    }

    /**
     * Sixth step, with the same rules as the devotee communication address, writing into nominee
     * and recording the copy box before the last step.
     */
    private void validateNomineeCommAddrDevotee(){

        String commAddress1 = etNCAddress1.getText().toString();
        String commAddress2 = etNCAddress2.getText().toString();
        String landMark = etNCLandMark.getText().toString();
        String country = tvNCCountry.getText().toString();
        String state = etNCState.getText().toString();
        String city = etNCCity.getText().toString();
        String mobile = etNCMobile.getText().toString();
        String email = etNCEmail.getText().toString();
        String pinCode = etNCZipCode.getText().toString();

        //nominee details communication address
        String message=null;
        // Same order of checks as the devotee communication address, with nominee messages.
        if(commAddress1.isEmpty() && country.isEmpty() && state.isEmpty() && city.isEmpty() && mobile.isEmpty() && pinCode.isEmpty() && mobile.isEmpty()){
            message = getString(R.string.fillNomCommAddr);
        }
        else if(commAddress1.isEmpty())
            message = getString(R.string.address1HintN);
        else if(!Validate.validateSpecialCharacter(commAddress1))
            message = getString(R.string.validAddrN);
        else if(landMark.isEmpty())
            message = getString(R.string.LandMarkNC);
        else if(!Validate.validateSpecialCharacter(landMark))
            message = getString(R.string.validLandMarkNC);
        else  if(landMark.length() < 10)
            message = getString(R.string.validLandMarkNC);
        else if(country.isEmpty())
            message = getString(R.string.countrySelN);
        else if(state.isEmpty())
            message = getString(R.string.stateSelN);
        else if(!Validate.validateName(state))
            message = getString(R.string.validState);
        else if(city.isEmpty())
            message = getString(R.string.disSelN);
        else if(!Validate.validateName(city))
            message = getString(R.string.validCity);
        else if(pinCode.isEmpty())
            message = getString(R.string.zipcodeHintN);

        else if(country != null && country.equalsIgnoreCase("India") && !isNumeric(pinCode))
            message = getString(R.string.zipcodeHintN);
        else if(country != null && country.equalsIgnoreCase("India") && (pinCode.length() < 6 || pinCode.length() > 6))
            message = getString(R.string.zipcodeHintN);
        else if(country != null && !country.equalsIgnoreCase("India") && pinCode.length() < 4)
            message = getString(R.string.zipcodeHintN);
        else if(country != null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(pinCode)) {
            message = getString(R.string.zipcodeHintN);
        }
        else if(mobile.isEmpty())
            message = getString(R.string.mobileHintN);
        else  if(mobile.length() < 10)
            message = getString(R.string.mobileHintN);
        else if(!email.isEmpty() && !StringUtils.isValidEmail(email))
            message = getString(R.string.validEmailAdd);
        if(message!=null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), message, Snackbar.LENGTH_LONG);
            TextView tvSb =  snackbar.getView().findViewById(R.id.snackbar_text);
            tvSb.setMaxLines(3);
            snackbar.show();
        }else{
            // Needs countrySelNC to be a valid position in countries.
            if(nominee==null) nominee= new MasterPilgrim();
            nominee.setAddress(commAddress1);
            nominee.setAddress2(commAddress2);
            nominee.setLandMark(landMark);
            nominee.setCountry(countries.get(countrySelNC).getId());
            nominee.setCountryName(countries.get(countrySelNC).getCountry_name());
            nominee.setCountryCode(countries.get(countrySelNC).getCountryCode());
            if (stateSelNC!=-1) {
                nominee.setState(states.get(stateSelNC).getId());
                nominee.setStateName(states.get(stateSelNC).getState_name());
            } else {
                nominee.setState(state); nominee.setStateName(state);
            }
            // Same stale-position check as for the devotee, since the shared districts list may
            // have changed since the pick.
            if (citySelNC != -1 && (districts == null || citySelNC >= districts.size() || !districts.get(citySelNC).getDistrictName().equalsIgnoreCase(city))) {
                citySelNC = -1;
            }
            if (citySelNC!=-1) {
                nominee.setCity(districts.get(citySelNC).getDistrictId());
                nominee.setDistrictName(districts.get(citySelNC).getDistrictName());
            } else {
                nominee.setCity(city); nominee.setDistrictName(city);
            }
            nominee.setPincode(pinCode);
            nominee.setMobileNumber(mobile);
            nominee.setEmailAddress(email);
            // Stored as Y when the section was copied from the devotee communication address;
            // loadData reads it back into cbNC.
            if(cbNC.isChecked()) nominee.setAddressAsCommN("Y"); else nominee.setAddressAsCommN("N");

            validateNomineePmtAddrDevotee();
        }
    }

    /**
     * Last step. Validates the nominee permanent address and the terms box, writes the address
     * into nominee, then builds the Pooja and sends it.
     */
    private void validateNomineePmtAddrDevotee(){

        String commAddress1 = etNPAddress1.getText().toString();
        String commAddress2 = etNPAddress2.getText().toString();
        String landMark = etNPLandMark.getText().toString();
        String country = tvNPCountry.getText().toString();
        String state = etNPState.getText().toString();
        String city = etNPCity.getText().toString();
        String mobile = etNPMobile.getText().toString();
        String pinCode = etNPZipCode.getText().toString();
        // In the terms check below, && binds tighter than ||, so it reads: address1 filled, or
        // every other field filled. Address1 is already known non-empty when the chain reaches it,
        // so an unchecked terms box there yields the checkTerms message.
        Boolean chTerms = cbTerms.isChecked();

        //nominee details permanent address
        String message=null;
        // Same order of checks as the other address sections, with nominee permanent messages.
        if((commAddress1.isEmpty() && country.isEmpty() && state.isEmpty() && city.isEmpty() && mobile.isEmpty() && pinCode.isEmpty() && mobile.isEmpty())){
            message = getString(R.string.fillNomPmtAddr);
        }
        else if(commAddress1.isEmpty())
            message = getString(R.string.address1HintNP);
        else if(!Validate.validateSpecialCharacter(commAddress1))
            message = getString(R.string.validAddrNP);
        else if(landMark.isEmpty())
            message = getString(R.string.LandMarkNP);
        else if(!Validate.validateSpecialCharacter(landMark))
            message = getString(R.string.validLandMarkNP);
        else  if(landMark.length() < 10)
            message = getString(R.string.validLandMarkNP);
        else if(country.isEmpty())
            message = getString(R.string.countrySelNP);
        else if(state.isEmpty())
            message = getString(R.string.stateSelNP);
        else if(!Validate.validateName(state))
            message = getString(R.string.validState);
        else if(city.isEmpty())
            message = getString(R.string.disSelNP);
        else if(!Validate.validateName(city))
            message = getString(R.string.validCity);
        else if(pinCode.isEmpty())
            message = getString(R.string.zipcodeHintNP);

        else if(country != null && country.equalsIgnoreCase("India") && !isNumeric(pinCode))
            message = getString(R.string.zipcodeHintNP);
        else if(country != null && country.equalsIgnoreCase("India") && (pinCode.length() < 6 || pinCode.length() > 6))
            message = getString(R.string.zipcodeHintNP);
        else if(country != null && !country.equalsIgnoreCase("India") && pinCode.length() < 4)
            message = getString(R.string.zipcodeHintNP);
        else if(country != null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(pinCode)) {
            message = getString(R.string.zipcodeHintNP);
        }
        else if(mobile.isEmpty())
            message = getString(R.string.mobileHintNP);
        else  if(mobile.length() < 10)
            message = getString(R.string.mobileHintNP);
        else if((!commAddress1.isEmpty() || !country.isEmpty() && !state.isEmpty() && !city.isEmpty() && !mobile.isEmpty() && !pinCode.isEmpty() && !mobile.isEmpty()) && !chTerms)
            message = getString(R.string.checkTerms);
        if(message!=null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), message, Snackbar.LENGTH_LONG);
            TextView tvSb =  snackbar.getView().findViewById(R.id.snackbar_text);
            tvSb.setMaxLines(3);
            snackbar.show();
        }else{
            if(nominee==null) nominee= new MasterPilgrim();
            nominee.setAddressP(commAddress1);
            nominee.setAddress2P(commAddress2);
            nominee.setLandmarkP(landMark);
            // Needs countrySelNP to be a valid position in countries.
            nominee.setCountryP(countries.get(countrySelNP).getId());
            nominee.setCountryNameP(countries.get(countrySelNP).getCountry_name());
            nominee.setCountryCodeP(countries.get(countrySelNP).getCountryCode());
            if (stateSelNP!=-1) {
                nominee.setStateP(states.get(stateSelNP).getId());
                nominee.setStateNameP(states.get(stateSelNP).getState_name());
            } else {
                nominee.setStateP(state); nominee.setStateNameP(state);
            }
            if (citySelNP != -1 && (districts == null || citySelNP >= districts.size() || !districts.get(citySelNP).getDistrictName().equalsIgnoreCase(city))) {
                citySelNP = -1;
            }
            if (citySelNP!=-1) {
                nominee.setCityP(districts.get(citySelNP).getDistrictId());
                nominee.setDistrictNameP(districts.get(citySelNP).getDistrictName());
            } else {
                nominee.setCityP(city); nominee.setDistrictNameP(city);
            }
            nominee.setPincodeP(pinCode);
            nominee.setMobileNumberP(mobile);
            if(cbNP.isChecked()) nominee.setAddressAsCommP("Y"); else nominee.setAddressAsCommP("N");

            // A new Pooja is built on each submit; bookingId is null for a new entry and the
            // existing id when editing.
            poojabooking = new Pooja();
            poojabooking.setPoojaBookingId(bookingId);
            // The same type id passed to callPoojaTypes.
            poojabooking.setPoojaTypeId("10001");
            poojabooking.setChannelTypeId(Constants.channelTypeId);
            // Records whether the booking is for the logged-in user; loadData reads it back to set
            // the self box.
            if(checkbox.isChecked())
                poojabooking.setBookingSelfOther("self");
            else
                poojabooking.setBookingSelfOther("others");
            // Sub-type, price, service type, quota and quantity all come from selPooja; the
            // quantity sent is its maximum.
            poojabooking.setPoojaSubTypeId(selPooja.getPoojaTypeId());
            poojabooking.setTicketPriceTotal(selPooja.getPoojaPrice());
            poojabooking.setUserId(sPref.getPrefValue("userId"));
            poojabooking.setServiceTypeId(selPooja.getServiceTypeId());
            poojabooking.setQuotaEligibility(selPooja.getQuotaEligibility());
            poojabooking.setQuantity(selPooja.getMaxQuantity());
            // Only a non-self booking for a minor attaches the guardian; the age string was set
            // from the devotee's date in validateDevoteeDetails.
            if(pilgrim.getRegistrationStatus().equalsIgnoreCase("N")) {
                if (Integer.parseInt(pilgrim.getAge()) < 18) {
                    poojabooking.setGuardian(guardian);
                }
            }
            poojabooking.setPilgrim(pilgrim);
            poojabooking.setNominee(nominee);

            // isPoojaEdit picks the service; both answers come back through dataRetreived.
            if(!isPoojaEdit){
                callAddToWishList(poojabooking);
            }else{
                callEditWishList(poojabooking);
            }
        }

    }

    //shows the pooja privileges popup
    public void ViewPrivileges(){
        android.app.AlertDialog.Builder al = new android.app.AlertDialog.Builder(UdayastamanaActivity.this);
        View view = getLayoutInflater().inflate(R.layout.activity_udaya_privileges_alert,null);
        al.setView(view);
        al.setCancelable(false);


        TextView tvPrivilegeMess = (TextView)view.findViewById(R.id.tvMess);
        Button btnTooltip= (Button) view.findViewById(R.id.tvLeave);


        String privilegesMessage = getString(R.string.udayaPrivileges);
        android.app.AlertDialog alertDialog=al.create();
        // Shown before the window is widened and the text set; the close button dismisses it.
        alertDialog.show();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvPrivilegeMess.setText(privilegesMessage);

        btnTooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
}
