package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.Star;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;

/**
 * Booking form for Udayasthamana. It holds devotee, guardian and nominee details and four address
 * blocks. The checkboxes copy data between blocks or from the stored profile.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {

    private TextView tvTitle,tvWishList,tvTotalAmount, tvPoojaName, tvTermsndCondtion, tvKnowStar;
    private ImageView ivBack;
    private CheckBox checkbox;

    private TextView tvCCountry, tvCState, tvCCity, tvPCountry, tvPState, tvPCity;
    private EditText etCAddress1, etCAddress2, etCState, etCCity, etCZipCode, etCMobile, etCEmail,
            etCLandMark, etPLandMark;
    private TextView tvNCCountry, tvNCState, tvNCCity, tvNPCountry, tvNPState, tvNPCity;
    private EditText etNCAddress1, etNCAddress2, etNCState, etNCCity, etNCZipCode, etNCMobile, etNCEmail,
            etNCLandMark, etNPLandMark,
            etNPAddress1, etNPAddress2, etNPState, etNPCity, etNPZipCode, etNPMobile;

    private EditText etPAddress1, etPAddress2, etPState, etPCity, etPZipCode, etPMobile;


    private EditText etFirstName, etIdNumber, etFirstNameG, etIdNumberG, etFirstNameN, etIdNumberN;
    private TextView tvPilgrimList, tvDOB, tvIdProof, tvGender, tvStar, tvPilgrimListG, tvDOBG, tvIdProofG, tvGenderG, tvStarG, tvPilgrimListN, tvDOBN, tvIdProofN, tvGenderN, tvStarN, tvIdProofType, tvIdProofNumber, tvNote, tvInfo;
    /**
     * Set to true only when the screen is opened with a Pooja in the "data" extra.
     */
    private boolean isPoojaEdit = false;
    private LinearLayout llCommunication, llPermanent, llNCommunication, llNPermanent, llDevotee, llGuardianMain, llGuardian, llNominee;
    private Button btnAddToWishlist, btnClear;
    private CheckBox cbTerms, cbP, cbNC, cbNP;
    private TextView tvDevotee, tvGuardian, tvNominee, tvCAddress, tvPAddress, tvNCAddress, tvNPAddress, tvPrivileges;

    private ViewDialog viewDialog;
    private ArrayList<Star> stars;
    private ArrayList<Country> countries;
    private ArrayList<IdProofType> idProofTypes;
    private SharedPreferenceClass sPref;

    /**
     * Selection indexes into stars, countries and idProofTypes, and into the state and city lists.
     * -1 means nothing is picked. Each suffix pairs with the views that carry the same suffix.
     */
    private int starSel = -1, countrySelC = -1, stateSelC = -1, citySelC = -1, countrySelP = -1,
            stateSelP = -1, citySelP = -1, countrySelNC = -1, stateSelNC = -1, citySelNC = -1,
            countrySelNP = -1, stateSelNP = -1, citySelNP = -1, idProofTypeSel = -1;

    // Closes this screen when a "finish_activity" broadcast is sent
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate passes only this action, so this check is a second
            // guard.
            if (intent.getAction().equals("finish_activity")) {
                UdayastamanaActivity.this.finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_udayastamana);

        sPref = new SharedPreferenceClass(this);
        // This has to run before checkbox.setChecked(true) further down, because the checked
        // listener indexes idProofTypes. It is called with 18 here and rebuilt with the stored age
        // once the profile is applied.
        getIdProofTypes(18);
        viewDialog = new ViewDialog(this);
        // The receiver lives as long as this activity, so a "finish_activity" broadcast closes the
        // screen even while it is in the background.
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
        callPoojaTypes();

        tvWishList.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.GONE);
        // String.format with no arguments still parses '%' sequences, so a bare '%' in these
        // resources would throw. The text is rendered as HTML markup.
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.udayatermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.UdayaNote))));
        tvPrivileges.setText(Html.fromHtml(String.format(getString(R.string.PrivilegeButton))));
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDataLose(true);
            }
        });
        // When checked, the devotee block and the first address block are filled from the stored
        // profile and locked. When unchecked, both blocks are cleared and unlocked.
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
                    tvDOB.setText(CalendarUtils.formateDate(sPref.getPrefValue("dob"), "yyyy-MM-dd", "dd-MM-yyyy"));
                    // The stored "age" must be an integer string, or parseInt throws. Example:
                    // "17" shows the guardian section, and "18" hides it.
                    int age = Integer.parseInt(sPref.getPrefValue("age"));
                    if (age >= 18)
                        llGuardianMain.setVisibility(View.GONE);
                    else llGuardianMain.setVisibility(View.VISIBLE);
                    tvGender.setText(sPref.getPrefValue("gender"));
                    // At first this holds the star id. The loop below swaps it for the Malayalam
                    // name and records starSel, but only if stars is already loaded.
                    tvStar.setText(sPref.getPrefValue("starId"));

                    tvIdProofType.setText("ID Proof Type *");
                    tvIdProofNumber.setText("ID Proof Number *");
                    // First stored ID wins; the index points into the ID proof type list
                    String idNo = "";
                    // Missing profile values are stored as the text "null", not as Java null, so
                    // that text is what gets compared.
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

                    // The list is rebuilt with the real age before indexing. The fixed indexes 0
                    // to 4 above must match positions in the rebuilt list.
                    getIdProofTypes(age);
                    tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                    etIdNumber.setText(idNo);


                    // When this runs from onCreate, stars can still be null, because
                    // callStarService runs last. The raw id then stays in tvStar and starSel stays
                    // -1.
                    if (stars != null)
                        if (stars.size() > 0) {
                            for (Star obj : stars) {
                                // If several entries match, the last one sets starSel.
                                if (obj.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                    tvStar.setText(obj.getMalayalam());
                                    starSel = stars.indexOf(obj);
                                }
                            }
                        }

                    // A value may be null or the text "null", and both leave the field untouched.
                    if (sPref.getPrefValue("address1") != null) {
                        if (!sPref.getPrefValue("address1").equalsIgnoreCase("null"))
                            etCAddress1.setText(sPref.getPrefValue("address1"));
                    }
                    if (sPref.getPrefValue("address2") != null) {
                        if (!sPref.getPrefValue("address2").equalsIgnoreCase("null"))
                            etCAddress2.setText(sPref.getPrefValue("address2"));
                    }
                    // The second address line and its hint are cleared whenever the hint differs
                    // from the default text.
                    if (!etCAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")) {
                        etCAddress2.setText("");
                        etCAddress2.setHint("");
                    }
                    // With no stored landmark, the field is re-enabled so the user can type one.
                    // Otherwise it stays locked, as set above.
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

                    if (countries != null) {
                        for (Country obj : countries) {
                            // The country is matched by id or by name, because tvCCountry shows
                            // the stored country name. The last match wins.
                            if (obj.getId().equalsIgnoreCase(tvCCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvCCountry.getText().toString())) {
                                countrySelC = countries.indexOf(obj);
                            }
                        }
                        // The state list is loaded only for stored country code "1001". The other
                        // handlers send the same code when the country text reads "India".
                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001"))
                            callStateService(sPref.getPrefValue("country"));
                    }

                    // The permanent block may have been copied from the previous communication
                    // values, so it is reset whenever the profile is reapplied.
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
                    // Clearing the selection indexes keeps stale positions from being read against
                    // the cleared fields.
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
        // The listener is already attached, so this call runs the profile prefill above during
        // onCreate.
        checkbox.setChecked(true);

        // When checked, the communication address is copied into the permanent block and that
        // block is locked. Email is not copied here.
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

                    String addr1 = etCAddress1.getText().toString();
                    String addr2 = etCAddress2.getText().toString();
                    String landMark = etCLandMark.getText().toString();
                    String country = tvCCountry.getText().toString();
                    String state = etCState.getText().toString();
                    String city = etCCity.getText().toString();
                    String zipcode = etCZipCode.getText().toString();
                    String mobile = etCMobile.getText().toString();

                    // Empty source fields are skipped, so the target keeps whatever text it
                    // already had.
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
                    // State and city are read from the edit fields and written to both the picker
                    // text and the edit field of the target block.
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
                    if (countries != null) {
                        for (Country obj : countries) {
                            if (obj.getId().equalsIgnoreCase(tvPCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvPCountry.getText().toString())) {
                                countrySelP = countries.indexOf(obj);
                            }
                        }
                        // The state list is requested only when the copied country text equals
                        // "India", ignoring case.
                        if (tvPCountry.getText().toString().equalsIgnoreCase("India"))
                            callStateService("1001");
                    }

                } else {
                    // Unchecking unlocks the block and wipes both its text and its selection
                    // indexes.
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
        // A CompoundButton notifies its listener only when the state actually changes, so this
        // fires only if the box was checked.
        cbP.setChecked(false);
        // This copies the devotee communication address, including email, into the nominee
        // communication block.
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
                    if (countries != null) {
                        for (Country obj : countries) {
                            if (obj.getId().equalsIgnoreCase(tvNCCountry.getText().toString()) || obj.getCountry_name().equalsIgnoreCase(tvNCCountry.getText().toString())) {
                                countrySelNC = countries.indexOf(obj);
                            }
                        }
                        if (tvNCCountry.getText().toString().equalsIgnoreCase("India"))
                            callStateService("1001");
                    }

                    // The nominee permanent block may mirror the nominee communication block, so
                    // it is reset on every change here.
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

        // The source is the nominee communication block, not the devotee block. Tick cbNC first,
        // or fill that block by hand, for this copy to carry data.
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
        // This makes no change unless cbP was checked. The call above already ran, so this one is
        // redundant for the listener.
        cbP.setChecked(false);
        // Edit mode runs after the profile prefill at setChecked(true), so whatever loadData
        // writes is applied over the prefilled values.
        if (getIntent().hasExtra("data")) {
            Pooja pooja = (Pooja) getIntent().getSerializableExtra("data");
            if (pooja != null) {
                isPoojaEdit = true;
                loadData(pooja);
            }
        }

        // These loads start after the checkbox prefill. The null checks on stars and countries in
        // the listeners allow for lists that are not loaded yet.
        callStarService();
        callgetMasterListData();
        callWebService();
    }
}
