/*
 * Collects one donation request on a single screen (category, fund type, amount or counts, dates,
 * donor, joint donor, address and contact) and sends it to be added to or edited in the wish list.
 * Every remote request goes through a new CommonBL bound to this activity, and each answer returns
 * through dataRetreived, which dispatches on the response method and caches the returned lists in
 * fields. Click handlers open pickers over those lists or fetch a missing one, and pickers record
 * selection indexes that validateInputData turns back into ids. In edit mode loadData writes raw
 * ids into the views, which later responses replace with names.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.DonationCategory;
import com.jalnevel.Model.DonationFundType;
import com.jalnevel.Model.DonationFundTypeRes;
import com.jalnevel.Model.MasterPilgrim;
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
import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every tappable view, dispatching on view id in onClick, and as
 * the DataListener that receives every service response in dataRetreived.
 */
public class DonationActivity extends FragmentActivity implements View.OnClickListener, DataListener {

    private SharedPreferenceClass sPref;
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewDialog viewDialog;
    /**
     * Categories from the first category fetch; while still null, a tap on the category field
     * fetches them instead of opening a list.
     */
    private ArrayList<DonationCategory> donationCategories;
    /**
     * Category in use: the one the user picked, or a placeholder built by loadData in edit mode.
     * updateView and the fund type dialog read its id, so it must be set before either runs.
     */
    private DonationCategory donationCategory;
    /**
     * Fund type in use. In edit mode it starts as a placeholder from loadData and is replaced by
     * the server object once the fund type list arrives; validation reads its min and max amounts.
     */
    private DonationFundType donationFundType;
    /**
     * Whole fund type response, kept for the upper bounds of the animal and day number pickers.
     */
    private DonationFundTypeRes donationFundTypeRes;
    /**
     * Fund types of the current category; set back to null whenever a category is chosen, so the
     * next tap on the fund type field fetches the new category's list.
     */
    private ArrayList<DonationFundType> donationFundTypes;
    /**
     * Checked positions in the category and fund type dialogs; -1 means none, and the dialog then
     * opens with nothing checked.
     */
    private int donationCategorySel = -1;
    private int donationFundTypeSel = -1;

    private TextView tvFundCategory, tvFundType, tvNoOfAnimals, tvNoOfDays, tvOfferingDate, tvPreferDate,
            tvDonor, tvPLDonor, tvGenderD, tvStarD, tvJointDonor, tvPLJoint, tvGenderJ, tvStarJ,
            tvAddress, tvCountry, tvState, tvCity, tvAvailability, tvTermsndCondtion;
    private EditText etTotalAmount;
    private LinearLayout llAmount, llNoOfAnimals, llNoOfDays, llOfferingDate, llPreferDate, llDonor, llJointDonor, llAddress;
    private ArrayList<Star> stars;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<MasterPilgrim> masterPilgrims;
    private CheckBox cbDonor, cbJoint, cbAddress, cbTerms;
    private EditText etFirstNameD, etFirstNameJ, etAddress1, etAddress2, etState, etCity,
            etLandMark, etZipCode, etMobile, etEmail;
    private Button btnAddToWishlist, btnClear;
    private TextView tvDonDesc, tvMinDon;
    private TextView tvNoOfAnimalsTitle;
    /**
     * Indexes into stars, countries, states and districts for the current picks, -1 meaning none.
     * Pickers and matching responses set them, and they decide whether the submitted donation
     * carries list ids or the typed text.
     */
    private int starSelD = -1, starSelJ = -1, countrySel = -1, stateSel = -1, citySel = -1;
    /**
     * Blocked dates for the current fund type, fetched on each fund type choice; both date pickers
     * disable these days.
     */
    private DarshanAvail donationBlockedDates;
    /**
     * True when the intent carried a Donation; switches submission to the edit call and lets the
     * category and fund type dialogs preselect the saved entries.
     */
    private boolean isDonationEdit = false;
    /**
     * Empty for a new donation; in edit mode holds the saved offering id, which is copied into the
     * submitted Donation.
     */
    private String offeringId = "";
    private Date selDate;
    /**
     * Shared by both date pickers: each opens at this calendar's date and writes the chosen day
     * back into it, so the next picker starts from the last pick. updateView replaces it with the
     * current time.
     */
    private Calendar mCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        // Source of the profile values (name, gender, star id, address, contact) used to prefill
        // donor and address fields, and of the user token sent with requests.
        sPref = new SharedPreferenceClass(this);
        // Loader shown while a request is in flight; dataRetreived hides it at the start of every
        // response.
        viewDialog = new ViewDialog(this);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        tvFundCategory = findViewById(R.id.tvFundCategory);
        tvFundType = findViewById(R.id.tvFundType);
        tvDonDesc = findViewById(R.id.tvDonDesc);
        tvMinDon = findViewById(R.id.tvMinDon);
        etTotalAmount = findViewById(R.id.etTotalAmount);
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        btnClear = findViewById(R.id.btnClear);

        llAmount = findViewById(R.id.llAmount);
        llNoOfAnimals = findViewById(R.id.llNoOfAnimals);
        tvNoOfAnimalsTitle = findViewById(R.id.tvNoOfAnimalsTitle);
        tvNoOfAnimals = findViewById(R.id.tvNoOfAnimals);
        llNoOfDays = findViewById(R.id.llNoOfDays);
        tvNoOfDays = findViewById(R.id.tvNoOfDays);
        llOfferingDate = findViewById(R.id.llOfferingDate);
        llPreferDate = findViewById(R.id.llPreferDate);
        tvPreferDate = findViewById(R.id.tvPreferDate);
        tvOfferingDate = findViewById(R.id.tvOfferingDate);

        tvDonor = findViewById(R.id.tvDonor);
        tvPLDonor = findViewById(R.id.tvPLDonor);
        tvGenderD = findViewById(R.id.tvGenderD);
        tvStarD = findViewById(R.id.tvStarD);

        tvJointDonor = findViewById(R.id.tvJointDonor);
        tvPLJoint = findViewById(R.id.tvPLJoint);
        tvGenderJ = findViewById(R.id.tvGenderJ);
        tvStarJ = findViewById(R.id.tvStarJ);

        tvAddress = findViewById(R.id.tvAddress);
        tvCountry = findViewById(R.id.tvCountry);
        tvState = findViewById(R.id.tvState);
        tvCity = findViewById(R.id.tvCity);

        llDonor = findViewById(R.id.llDonor);
        llJointDonor = findViewById(R.id.llJointDonor);
        llAddress = findViewById(R.id.llAddress);

        cbDonor = findViewById(R.id.cbDonor);
        cbJoint = findViewById(R.id.cbJoint);
        cbAddress = findViewById(R.id.cbAddress);

        etFirstNameD = findViewById(R.id.etFirstNameD);
        etFirstNameJ = findViewById(R.id.etFirstNameJ);
        etAddress1 = findViewById(R.id.etAddress1);
        etAddress2 = findViewById(R.id.etAddress2);
        etState = findViewById(R.id.etState);
        etCity = findViewById(R.id.etCity);
        etLandMark = findViewById(R.id.etLandMark);
        etZipCode = findViewById(R.id.etZipCode);
        etMobile = findViewById(R.id.etMobile);
        etEmail = findViewById(R.id.etEmail);
        tvTermsndCondtion = findViewById(R.id.tvTermsndCondtion);
        tvAvailability = findViewById(R.id.tvAvailability);
        cbTerms = findViewById(R.id.cbTerms);

        tvTitle.setText(R.string.Donation);
        // The terms string resource carries markup, rendered here as styled text; the view is made
        // tappable below to open the terms screen.
        Spanned data = Html.fromHtml(String.format(getString(R.string.DonationsAndCondition)));
        tvTermsndCondtion.setText(data);
        ivBack.setOnClickListener(this);
        tvFundCategory.setOnClickListener(this);
        tvFundType.setOnClickListener(this);
        tvNoOfAnimals.setOnClickListener(this);
        tvNoOfDays.setOnClickListener(this);
        tvOfferingDate.setOnClickListener(this);
        tvDonor.setOnClickListener(this);
        tvPLDonor.setOnClickListener(this);
        tvGenderD.setOnClickListener(this);
        tvStarD.setOnClickListener(this);

        tvJointDonor.setOnClickListener(this);
        tvPLJoint.setOnClickListener(this);
        tvGenderJ.setOnClickListener(this);
        tvStarJ.setOnClickListener(this);

        tvAddress.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvPreferDate.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mobile numbers must start with a digit of 6 or higher
                if (s.length() > 0) {

                    int f = Integer.parseInt(s.toString().substring(0, 1));

                    // Clearing the field re-enters afterTextChanged with empty text, which the
                    // length check stops. Typing 5 as the first digit empties the field; typing 9
                    // keeps it.
                    if (f < 6) {
                        etMobile.setText("");
                    }
                }


            }
        });

        // Checked means the user donates in their own name: donor fields are filled from the
        // profile and locked, and the pick-from-master-list link is hidden. Unchecking unlocks and
        // empties them and drops the donor star selection.
        cbDonor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    tvPLDonor.setVisibility(View.GONE);
                    etFirstNameD.setEnabled(false);
                    tvGenderD.setEnabled(false);
                    tvStarD.setEnabled(false);

                    etFirstNameD.setText(sPref.getPrefValue("firstName"));
                    tvGenderD.setText(sPref.getPrefValue("gender"));
                    tvStarD.setText(sPref.getPrefValue("starId"));
                    // The profile stores a star id; when stars are already loaded it is swapped
                    // for the star's Malayalam name and its index. Otherwise the id stays in the
                    // view until the star response resolves it.
                    if (stars != null && stars.size() > 0) {

                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStarD.getText().toString().trim())) {
                                tvStarD.setText(star.getMalayalam());
                                starSelD = stars.indexOf(star);
                            }

                        }
                    }
                } else {

                    starSelD = -1;
                    tvPLDonor.setVisibility(View.VISIBLE);
                    etFirstNameD.setEnabled(true);
                    tvGenderD.setEnabled(true);
                    tvStarD.setEnabled(true);
                    etFirstNameD.setText("");
                    tvGenderD.setText("");
                    tvStarD.setText("");
                }
            }
        });
        // Set after the listener is attached so that the change of state runs the listener and
        // prefills the donor from the profile at start-up.
        cbDonor.setChecked(true);

        // Both branches wipe the joint donor name, gender, star and star index; checking differs
        // only by unlocking the fields and showing the pick-from-master-list link.
        cbJoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPLJoint.setVisibility(View.VISIBLE);
                    starSelJ = -1;
                    etFirstNameJ.setEnabled(true);
                    tvGenderJ.setEnabled(true);
                    tvStarJ.setEnabled(true);
                    etFirstNameJ.setText("");
                    tvGenderJ.setText("");
                    tvStarJ.setText("");
                } else {
                    tvPLJoint.setVisibility(View.GONE);
                    starSelJ = -1;
                    etFirstNameJ.setEnabled(false);
                    tvGenderJ.setEnabled(false);
                    tvStarJ.setEnabled(false);
                    etFirstNameJ.setText("");
                    tvGenderJ.setText("");
                    tvStarJ.setText("");
                }
            }
        });
        cbJoint.setChecked(false);

        // Checking copies the registered address and contact from the profile and locks those
        // fields; unchecking unlocks them, empties them and drops the country, state and city
        // selections.
        cbAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etAddress1.setEnabled(false);
                    etAddress2.setEnabled(false);
                    tvCountry.setEnabled(false);
                    tvState.setEnabled(false);
                    etState.setEnabled(false);
                    tvCity.setEnabled(false);
                    etCity.setEnabled(false);
                    etZipCode.setEnabled(false);
                    etMobile.setEnabled(false);
                    etEmail.setEnabled(false);
                    etLandMark.setEnabled(false);

                    // A stored value spelled "null" is treated like a missing one, leaving the
                    // field as it was.
                    if (sPref.getPrefValue("address1") != null && !sPref.getPrefValue("address1").equalsIgnoreCase("null"))
                        etAddress1.setText(sPref.getPrefValue("address1"));

                    if (sPref.getPrefValue("address2") != null && !sPref.getPrefValue("address2").equalsIgnoreCase("null"))
                        etAddress2.setText(sPref.getPrefValue("address2"));

                    // Landmark stays editable when the profile has none, since validation rejects
                    // an empty landmark or one under ten characters.
                    if (sPref.getPrefValue("landMark") == null || sPref.getPrefValue("landMark").equalsIgnoreCase("null"))
                        etLandMark.setEnabled(true);
                    else
                        etLandMark.setText(sPref.getPrefValue("landMark"));

                    if (!etAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")) {
                        etAddress2.setText("");
                        etAddress2.setHint("");

                    }

                    // State and city go into both the picker views and the free-text fields,
                    // because which pair is visible depends on the country, while validation and
                    // the submitted fallback read the free-text pair.
                    tvCountry.setText(sPref.getPrefValue("countryName"));
                    tvState.setText(sPref.getPrefValue("stateName"));
                    etState.setText(sPref.getPrefValue("stateName"));
                    tvCity.setText(sPref.getPrefValue("city"));
                    etCity.setText(sPref.getPrefValue("city"));
                    etZipCode.setText(sPref.getPrefValue("zipcode"));
                    etMobile.setText(sPref.getPrefValue("mobile"));
                    etEmail.setText(sPref.getPrefValue("email"));

                    // The country selection is found by matching the profile value against either
                    // id or name, so both forms resolve. This only runs when the country list has
                    // already arrived.
                    if(countries!=null){

                        for(Country country : countries){
                            if(country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())){
                                countrySel = countries.indexOf(country);

                            }
                        }

                        // For country "1001" the states are fetched; the state response matches
                        // etState, which holds the profile state name, then fetches cities,
                        // filling stateSel and citySel along the way.
                        if (sPref.getPrefValue("country").equalsIgnoreCase("1001")) {
                            callStateService(sPref.getPrefValue("country"));
                        }
                    }

                } else {

                    countrySel = -1;
                    stateSel = -1;
                    citySel = -1;
                    etAddress1.setEnabled(true);
                    etAddress2.setEnabled(true);
                    tvCountry.setEnabled(true);
                    tvState.setEnabled(true);
                    etState.setEnabled(true);
                    tvCity.setEnabled(true);
                    etCity.setEnabled(true);
                    etZipCode.setEnabled(true);
                    etMobile.setEnabled(true);
                    etEmail.setEnabled(true);
                    etLandMark.setEnabled(true);

                    etAddress1.setText("");
                    etAddress2.setText("");
                    etState.setText("");
                    etCity.setText("");
                    tvCountry.setText("");
                    tvState.setText("");
                    tvCity.setText("");
                    etZipCode.setText("");
                    etMobile.setText("");
                    etEmail.setText("");
                    etLandMark.setText("");

                }
            }
        });
        cbAddress.setChecked(false);

        // An intent extra "data" holding a Donation puts the screen in edit mode and prefills it.
        // This runs before the fetches below, so their responses find the saved ids in the views
        // and resolve them.
        if (getIntent().hasExtra("data")) {
            Donation donation = (Donation) getIntent().getSerializableExtra("data");
            if (donation != null) {
                isDonationEdit = true;
                loadData(donation);
            }
        }

        // Stars, the master pilgrim list and countries are requested at start; each call shows the
        // loader and each response hides it.
        callStarService();
        callgetMasterListData();
        callWebService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onClick(View v) {
        // Section headers toggle their panels, picker fields show a cached list or fetch it first,
        // and the two buttons clear the form or validate and submit it.
        switch (v.getId()) {
            case R.id.ivBack:

                alertDataLose(false);
                break;

            case R.id.btnClear:

                clearFields();
                break;

            case R.id.btnAddToWishlist:
                validateInputData();
                break;

            case R.id.tvAddress:

                // Toggles the address panel and swaps the arrow drawable to match; the donor and
                // joint donor headers below do the same for their panels.
                if (llAddress.isShown()) {
                    llAddress.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llAddress.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvCity:

                // Cities need a chosen state: with no loaded districts the fetch uses the selected
                // state's id, and with no state selected the tap does nothing.
                if (districts != null && districts.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView) v);
                } else if(states!=null && states.size()>0 && stateSel>=0) {

                    callCityService(states.get(stateSel).getId());
                }
                break;

            case R.id.tvCountry:
                // Without a country list the tap refetches it; the country response does not open
                // the dialog, so a second tap is needed to pick.
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView) v);
                } else {
                    callWebService();
                }
                break;

            case R.id.tvDonor:
                if (llDonor.isShown()) {
                    llDonor.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llDonor.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvFundCategory:

                // The first tap fetches categories and the response opens the dialog; later taps
                // reuse the cached list.
                if (donationCategories != null) {
                    showDonationCategories(donationCategories);
                } else {
                    callDonationCategories();
                }
                break;

            case R.id.tvFundType:
                // Fund types are cached per category; choosing a category nulls the cache, so this
                // falls to the fetch, whose response opens the dialog. Without a category only a
                // snackbar prompt appears.
                if (donationFundTypes != null) {
                    showDonationFundType(donationFundTypes);
                } else if (donationCategory != null) {
                    callDonationCategoryFundTypes(donationCategory.getDonationCategoryId());
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.FundTypeSel, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvGenderD:

            case R.id.tvGenderJ:

                showGenders(getString(R.string.ChooseGender), (TextView) v);
                break;

            case R.id.tvJointDonor:

                if (llJointDonor.isShown()) {
                    llJointDonor.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llJointDonor.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNoOfAnimals:

                // The picker runs from 1 up to the count limit sent with the fund types; before
                // that response arrives the tap does nothing.
                if (donationFundTypeRes != null) {
                    TextView tv = (TextView) v;
                    showNumberPicker(tv.getHint().toString(), 1, Integer.parseInt(donationFundTypeRes.getNoOfAnimals()), tv);
                }
                break;

            case R.id.tvNoOfDays:

                if (donationFundTypeRes != null) {
                    TextView tv = (TextView) v;
                    showNumberPicker(tv.getHint().toString(), 1, Integer.parseInt(donationFundTypeRes.getNoOfDays()), tv);
                }
                break;


            case R.id.tvOfferingDate:

                showDatePicker(mCalendar, (TextView) v);
                break;

            case R.id.tvPLDonor:

            case R.id.tvPLJoint:

                // A non-empty master list opens the picker; a list still null because no master
                // list response was stored shows a notice; an empty list triggers a refetch.
                if (masterPilgrims != null && masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims, (TextView) v);
                } else if (masterPilgrims == null) {

                    showMasterAlert(R.string.noMasterList, false);
                } else {
                    callgetMasterListData();
                }
                break;

            case R.id.tvPreferDate:

                showPreferDatePicker(mCalendar, (TextView) v);
                break;

            case R.id.tvStarD:

                // The current donor star index is passed so the dialog opens with it checked;
                // without stars the tap starts a fetch instead.
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, starSelD, (TextView) v);
                } else
                    callStarService();
                break;
            case R.id.tvStarJ:

                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, starSelJ, (TextView) v);
                } else
                    callStarService();
                break;

            case R.id.tvState:

                // States are normally loaded once country "1001" is chosen; without them the tap
                // fetches states for the selected country, or does nothing when no country is
                // selected.
                if(states!=null && states.size()>0){
                    showStates(getString(R.string.ChooseState), states, (TextView) v);
                }else if(countries!=null && countries.size()>0 && countrySel>=0){

                    callStateService(countries.get(countrySel).getId());
                }
                break;

            case R.id.tvTermsndCondtion:
                // The terms screen receives the donation service type id as its "data" extra.
                Intent intent = new Intent(this, PoojaTermsActivity.class);
                intent.putExtra("data", Constants.serviceTypeId_Donation);
                startActivity(intent);

                break;
        }
    }

    /**
     * Each call helper follows one pattern: a fresh CommonBL bound to this activity starts the
     * request and returns a flag; true shows the loader until dataRetreived, false shows the
     * no-internet snackbar.
     */
    private void callDonationCategories() {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getDonationCategories();
        if (inet)
            showLoader();
        else showNoInternet();
    }

    private void callDonationCategoryFundTypes(String categoryId) {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getDonationCategoryFundTypes(categoryId);
        if (inet)
            showLoader();
        else showNoInternet();

    }

    /**
     * Blocked dates are fetched per fund type and only stored for the date pickers; nothing is
     * shown when they arrive.
     */
    private void callDonationBlockedDates(String fundTypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getDonationBlockedDates(fundTypeId);
        if (inet)
            showLoader();
        else showNoInternet();
    }

    private void callStarService() {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getAllStarDetails();
        if (inet)
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Fetches the user's saved pilgrims with the stored token; the result is only stored and shown
     * when a pick-from-list link is tapped.
     */
    private void callgetMasterListData() {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getDisplayMasterList(sPref.getUserToken());
        if (inet)
            showLoader();
        else showNoInternet();
    }

    private void callWebService() {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getAllCountryDetails();
        if (inet)
            showLoader();
        else
            showNoInternet();
    }

    private void callStateService(String id) {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getAllStateDetails(id);
        if (inet)
            showLoader();
        else
            showNoInternet();
    }

    private void callCityService(String id) {
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.getAllCityDetails(id);
        if (inet)
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Add and edit send the same Donation; only the service call differs, and the response method
     * tells dataRetreived which confirmation to show.
     */
    private void callAddToWishList(Donation donation) {

        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.addToWishListDonation(token, donation);
        if (inet)
            showLoader();
        else showNoInternet();
    }

    private void callEditWishList(Donation donation) {
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        boolean inet = commonBL.EditWishListDonation(token, donation);
        if (inet)
            showLoader();
        else showNoInternet();
    }

    /**
     * Single entry point for every response. The loader is hidden first, then an expired session
     * sends the user to login; otherwise the branch matching response.method updates cached data
     * or views. A null response or one with isError set matches no branch, so only the loader is
     * hidden.
     */
    @Override
    public void dataRetreived(Response response) {

        hideLoader();

        // The session flag is a shared static; the isFinishing check keeps this from starting the
        // login screen once the activity is already finishing.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        if (response != null && !response.isError && response.method == ServiceMethods.WS_DonationCategories) {

            if (response.data != null && response.data instanceof ArrayList) {
                // Categories are cached and shown at once, since this fetch is only started by a
                // tap on the category field.
                donationCategories = (ArrayList<DonationCategory>) response.data;
                showDonationCategories(donationCategories);
            }

        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DonationCategoryFundTypes) {

            if (response.data != null && response.data instanceof DonationFundTypeRes) {

                donationFundTypeRes = (DonationFundTypeRes) response.data;

                // The list is cached for later taps; which path follows depends on whether the
                // fund type view still holds a numeric id written by loadData.
                donationFundTypes = donationFundTypeRes.getDonationFundTypes();

                // When editing, tvFundType temporarily holds the fund type id
                if (tvFundType.getText().toString().length() > 0 && isNumeric(tvFundType.getText().toString())) {

                    // Resolves the saved fund type: the server object replaces the placeholder so
                    // min and max amounts become available, and blocked dates are fetched.
                    // updateView is not called here, so the amount restored by loadData is kept.
                    for (DonationFundType donationFundType : donationFundTypes) {
                        if (tvFundType.getText().toString().equalsIgnoreCase(donationFundType.getFundtypeId())) {
                            this.donationFundType = donationFundType;
                            donationFundTypeSel = donationFundTypes.indexOf(donationFundType);
                            tvFundType.setText(this.donationFundType.getFundtypeName());
                            tvDonDesc.setText(this.donationFundType.getFundObjectives());
                            callDonationBlockedDates(this.donationFundType.getFundtypeId());
                            etTotalAmount.setHint(R.string.DonationAmountHint);

                            // Unit price "1" or "0" marks a free amount within the range shown in
                            // the hint; any other price locks the amount field.
                            if (this.donationFundType.getUnitPrice().equalsIgnoreCase("1") || this.donationFundType.getUnitPrice().equalsIgnoreCase("0")) {

                                etTotalAmount.setEnabled(true);
                                etTotalAmount.setHint("Please enter value between " + this.donationFundType.getOlnMinAmount() + " to " + this.donationFundType.getOlnMaxAmount());
                            } else {
                                etTotalAmount.setEnabled(false);
                            }
                        }
                    }

                } else {

                    // A fund type view without a numeric id means a user tap started this fetch,
                    // so the dialog opens.
                    showDonationFundType(donationFundTypes);

                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {

            if (response.data != null && response.data instanceof ArrayList) {
                stars = (ArrayList<Star>) response.data;

                // Star views hold star ids when prefilled from the profile, a saved donation or a
                // master pilgrim before stars arrived; each id is swapped for the star name and
                // its index. The joint view is only resolved when the donor view is non-empty.
                if (tvStarD.getText().toString().length() > 0) {

                    if (stars != null && stars.size() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStarD.getText().toString().trim())) {
                                tvStarD.setText(star.getMalayalam());
                                starSelD = stars.indexOf(star);
                            }

                            if (star.getId().equalsIgnoreCase(tvStarJ.getText().toString().trim())) {
                                tvStarJ.setText(star.getMalayalam());
                                starSelJ = stars.indexOf(star);
                            }

                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
            if (response.data != null && response.data instanceof ArrayList) {
                // Only stored; the pick-from-list links read it when tapped.
                masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
            }

        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {

            if (response.data != null && response.data instanceof ArrayList) {

                countries = (ArrayList<Country>) response.data;

                if(countries!=null && countries.size()>0){

                    for(Country country : countries){

                        // tvCountry holds an id after loadData and a name after profile prefill,
                        // so both are compared; the match also sets the visible name.
                        if(country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())){

                            countrySel = countries.indexOf(country);

                            tvCountry.setText(country.getCountry_name());

                            // Country "1001" switches state and city to list pickers and fetches
                            // states; any other country uses the free-text fields.
                            if(country.getId().equalsIgnoreCase("1001")){
                                tvState.setVisibility(View.VISIBLE);
                                etState.setVisibility(View.GONE);
                                tvCity.setVisibility(View.VISIBLE);
                                etCity.setVisibility(View.GONE);
                                callStateService(country.getId());
                            }else{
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
                if(states!=null && states.size()>0){
                    for(State state : states) {

                        // etState holds the saved state id or the profile state name; the match
                        // fills both state views and the index, and starts the city fetch for that
                        // state.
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

                    for(Districts districts1 : districts){

                        // Only district ids are compared, so a city name typed or taken from the
                        // profile gives no match and citySel stays unchanged.
                        if(districts1.getDistrictId().equalsIgnoreCase(etCity.getText().toString())){

                            tvCity.setText(districts1.getDistrictName());
                            etCity.setText(districts1.getDistrictName());
                            citySel = districts.indexOf(districts1);
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {

                DarshanAddWishRes darshanAddWishRes = (DarshanAddWishRes) response.data;

                if (darshanAddWishRes != null) {

                    // The server's error text is shown when present, a literal "null" counting as
                    // absent; success shows a confirmation that closes the screen.
                    if (darshanAddWishRes.getErrorMsg() != null && !darshanAddWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanAddWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else
                        showAlert(R.string.addedToWish, false);
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {

                DarshanAddWishRes darshanAddWishRes = (DarshanAddWishRes) response.data;
                if (darshanAddWishRes != null) {

                    // Same as the add result, but the confirmation sets RESULT_OK before closing.
                    if (darshanAddWishRes.getErrorMsg() != null && !darshanAddWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanAddWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else showAlert(R.string.editedToWish, true);
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_Donation_Block_Dates) {


            if (response.data != null && response.data instanceof DarshanAvail) {
                // Stored only; the date pickers read it when opened.
                donationBlockedDates = (DarshanAvail) response.data;
            }
        }
    }

    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    /**
     * In edit mode the first opening checks the saved category by matching its id; afterwards
     * donationCategorySel already holds an index and the search is skipped.
     */
    private void showDonationCategories(final ArrayList<DonationCategory> donationCategories) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.DonTypeHint);
        final ArrayAdapter<DonationCategory> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(donationCategories);

        if (isDonationEdit && donationCategory != null && donationCategorySel < 0) {
            for (DonationCategory c : donationCategories) {
                if (c.getDonationCategoryId().equalsIgnoreCase(donationCategory.getDonationCategoryId()))
                    donationCategorySel = donationCategories.indexOf(c);
            }
        }

        builder.setSingleChoiceItems(arrayAdapter, donationCategorySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Choosing any category, even the same one, drops the fund type, its cached list,
                // the description and the amount row, so a fund type must be picked again; the
                // next tap on that field fetches the new list.
                donationCategory = arrayAdapter.getItem(which);
                donationCategorySel = which;
                tvFundCategory.setText(donationCategory.getDonationCategoryName());
                tvFundType.setText("");

                donationFundTypes = null;
                donationFundType = null;
                donationFundTypeSel = -1;
                llAmount.setVisibility(View.GONE);
                tvDonDesc.setText("");

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Mirror of the category dialog for fund types, with the same one-time edit-mode preselection
     * by id.
     */
    private void showDonationFundType(final ArrayList<DonationFundType> fundTypes) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.DonCategoryHint);
        final ArrayAdapter<DonationFundType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(fundTypes);

        if (isDonationEdit && donationFundType != null && donationFundTypeSel < 0) {

            for (DonationFundType d : fundTypes){
                if(d.getFundtypeId().equalsIgnoreCase(donationFundType.getFundtypeId())){
                    donationFundTypeSel = fundTypes.indexOf(d);
                }
            }
        }

        builder.setSingleChoiceItems(arrayAdapter, donationFundTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                donationFundType = arrayAdapter.getItem(which);
                donationFundTypeSel = which;
                tvFundType.setText(donationFundType.getFundtypeName());
                tvDonDesc.setText(donationFundType.getFundObjectives());

                if (donationCategory.getDonationCategoryId().equalsIgnoreCase("1") || donationCategory.getDonationCategoryId().equalsIgnoreCase("5")) {
                    llOfferingDate.setVisibility(View.GONE);
                    llPreferDate.setVisibility(View.GONE);
                    tvAvailability.setVisibility(View.GONE);
                }

                // updateView runs after donationCategory and the new fund type are set because it
                // reads both; it resets counts, dates and the amount for the new fund type.
                callDonationBlockedDates(donationFundType.getFundtypeId());
                updateView();

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Returns the form to its start-up state. Each checkbox listener only runs on a change of
     * state, so the resets those listeners would make are repeated explicitly here.
     */
    private void clearFields() {

        tvFundCategory.setText("");
        tvFundType.setText("");
        etTotalAmount.setText("");

        donationFundTypes = null;
        donationCategory = null;
        donationFundType = null;
        donationCategorySel = -1;
        donationFundTypeSel = -1;

        tvMinDon.setText(R.string.MinDon);
        llAmount.setVisibility(View.GONE);
        tvDonDesc.setText("");


        // If the donor box is already checked this does not rerun its listener, hence the explicit
        // donor prefill below.
        cbDonor.setChecked(true);
        cbJoint.setChecked(false);

        if (llJointDonor.isShown()) {
            llJointDonor.setVisibility(View.GONE);
            tvJointDonor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
        }

        tvPLJoint.setVisibility(View.GONE);
        starSelJ = -1;
        etFirstNameJ.setEnabled(false);
        tvGenderJ.setEnabled(false);
        tvStarJ.setEnabled(false);
        etFirstNameJ.setText("");
        tvGenderJ.setText("");
        tvStarJ.setText("");

        tvPLDonor.setVisibility(View.GONE);
        etFirstNameD.setEnabled(false);
        tvGenderD.setEnabled(false);
        tvStarD.setEnabled(false);

        etFirstNameD.setText(sPref.getPrefValue("firstName"));
        tvGenderD.setText(sPref.getPrefValue("gender"));
        tvStarD.setText(sPref.getPrefValue("starId"));

        // Same id-to-name star resolution as the donor listener; without loaded stars the view
        // keeps the profile id.
        if (stars != null && stars.size() > 0) {

            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarD.getText().toString().trim())) {
                    tvStarD.setText(star.getMalayalam());
                    starSelD = stars.indexOf(star);
                }
            }
        }


        cbAddress.setChecked(false);

        if (llAddress.isShown()) {
            llAddress.setVisibility(View.GONE);
            tvAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
        }

        // Address fields are unlocked and emptied as the unchecked address listener does, and
        // country, state and city selections are dropped.
        countrySel = -1;
        stateSel = -1;
        citySel = -1;
        etAddress1.setEnabled(true);
        etAddress2.setEnabled(true);
        tvCountry.setEnabled(true);
        tvState.setEnabled(true);
        etState.setEnabled(true);
        tvCity.setEnabled(true);
        etCity.setEnabled(true);
        etZipCode.setEnabled(true);
        etMobile.setEnabled(true);
        etEmail.setEnabled(true);

        etAddress1.setText("");
        etAddress2.setText("");
        etState.setText("");
        etCity.setText("");
        tvCountry.setText("");
        tvState.setText("");
        tvCity.setText("");
        etZipCode.setText("");
        etMobile.setText("");
        etEmail.setText("");
        etLandMark.setText("");

        cbJoint.setChecked(false);
        cbAddress.setChecked(false);
        // Terms must be accepted again after a clear.
        cbTerms.setChecked(false);

    }

    /**
     * Offering date picker. The earliest selectable day is seven days after today; on the 10th of
     * a 31-day month the first enabled day is the 17th. Each blocked date, given as yyyy-MM-dd
     * text, is turned into a Calendar and disabled.
     */
    private void showDatePicker(Calendar myCalendar, final TextView tv) {

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_MONTH, 7);

        final Calendar finalMyCalendar = myCalendar;
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                // The chosen day is written into the shared calendar so the next picker opens
                // there; the view shows dd-MM-yyyy text while its tag keeps a zero-padded
                // yyyy-MM-dd form.
                finalMyCalendar.set(Calendar.YEAR, year);
                finalMyCalendar.set(Calendar.MONTH, monthOfYear);
                finalMyCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tv.setText(CalendarUtils.getFormattedDate(finalMyCalendar.getTime(), "dd-MM-yyyy"));
                String d = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                // monthOfYear is zero-based: day 5 with monthOfYear 2 gives d "05" and m "03".
                String m = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                tv.setTag(year + "-" + m + "-" + d);
            }


        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(maxDate);

        if (donationBlockedDates != null && donationBlockedDates.getBlockedDates() != null && donationBlockedDates.getBlockedDates().size() > 0) {
            List<Calendar> dates = new ArrayList<>();
            for (String date : donationBlockedDates.getBlockedDates()) {

                dates.add(CalendarUtils.getCalenderObj(date, "yyyy-MM-dd"));
            }

            Calendar[] arr = dates.toArray(new Calendar[dates.size()]);
            datePickerDialog.setDisabledDays(arr);
        }
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Checks the form in a fixed order and reports only the first failure in a snackbar; when
     * every check passes it builds a Donation from the views and selection indexes and sends it as
     * an add or an edit.
     */
    private void validateInputData() {

        String strFundCategory = tvFundCategory.getText().toString();
        String strFundType = tvFundType.getText().toString();
        String strAmount = etTotalAmount.getText().toString();
        // Hidden count fields are sent as "0" whatever their text; visible ones must be non-empty.
        String strNoAnimals = tvNoOfAnimals.isShown() ? tvNoOfAnimals.getText().toString() : "0";
        String strNoDays = tvNoOfDays.isShown() ? tvNoOfDays.getText().toString() : "0";
        String strOfferingDt = tvOfferingDate.getText().toString();
        String strPreferDt = tvPreferDate.getText().toString();

        boolean tbDonor = cbDonor.isChecked();
        String strFNameD = etFirstNameD.getText().toString();
        String strTvGenderD = tvGenderD.getText().toString();
        String strStarD = tvStarD.getText().toString();

        boolean cbJointChk = cbJoint.isChecked();
        String strFNameJ = etFirstNameJ.getText().toString();
        String strTvGenderJ = tvGenderJ.getText().toString();
        String strStarJ = tvStarJ.getText().toString();

        boolean cbAddrsChk = cbAddress.isChecked();
        String strMob = etMobile.getText().toString();
        String strEmail = etEmail.getText().toString();
        String strAddrs1 = etAddress1.getText().toString();
        String strAddrs2 = etAddress2.getText().toString();
        String strLandMark = etLandMark.getText().toString();
        String countryName = tvCountry.getText().toString();
        String stateName = etState.getText().toString();
        String districtName = etCity.getText().toString();

        String zipCode = etZipCode.getText().toString();

        String msg = null;

        if(strFundCategory.isEmpty()){

            msg = getString(R.string.FundTypeSel);
        }else if(strFundType.isEmpty()){
            msg = getString(R.string.FundCategorySel);
        }else if(tvNoOfAnimals.isShown() && strNoAnimals.isEmpty()){

            msg = tvNoOfAnimals.getHint().toString();
        }else if(tvNoOfDays.isShown() && strNoDays.isEmpty()){

            msg = tvNoOfDays.getHint().toString();
        }else if(tvOfferingDate.isShown() && strOfferingDt.isEmpty()){
            msg = tvOfferingDate.getHint().toString();
        }else if(tvPreferDate.isShown() && strPreferDt.isEmpty()){

            msg = getString(R.string.preferDateSel);
        }else if(strAmount.isEmpty() || Integer.parseInt(strAmount)<=0 || Integer.parseInt(strAmount)>Integer.parseInt(donationFundType.getOlnMaxAmount())
                || (etTotalAmount.isEnabled() && Integer.parseInt(strAmount)<Integer.parseInt(donationFundType.getOlnMinAmount()))){

            // The amount must be positive and at most the fund type's maximum; the minimum only
            // applies while the field is editable. With min 100 and max 10000, 50 fails and 500
            // passes, while a locked price of 50 passes because the minimum is skipped. The hint
            // doubles as the message, so an editable amount shows its range.
            msg = etTotalAmount.getHint().toString();
        }else if(strFNameD.isEmpty()){

            msg = getString(R.string.nameEnter);
        }else if(!Validate.validateName(strFNameD)){

            msg = getString(R.string.validName);
        }else if(strTvGenderD.isEmpty()){

            msg = getString(R.string.genderSel);
        }else if(strStarD.isEmpty()){

            msg = getString(R.string.statrSel);
        }else if(cbJointChk && strFNameJ.isEmpty()){

            msg = getString(R.string.nameEnter);
        }else if(cbJointChk && !Validate.validateName(strFNameJ)){

            msg = getString(R.string.validName);
        }else if(cbJointChk && strTvGenderJ.isEmpty()){

            msg = getString(R.string.genderSel);
        }else if(cbJointChk && strStarJ.isEmpty()){

            msg = getString(R.string.statrSel);
        }else if(strAddrs1.isEmpty()){
            msg = getString(R.string.address1Hint);
        }else if(!Validate.validateSpecialCharacter(strAddrs1)){

            msg = getString(R.string.validAddr);
        }else if(strLandMark.isEmpty()){
            msg = getString(R.string.LandMarkEmp);
        }else if(!Validate.validateSpecialCharacter(strLandMark)){

            msg = getString(R.string.validLandMark);
        }else if(strLandMark.length()<10){

            // Landmark also needs at least ten characters after passing the character check.
            msg = getString(R.string.validLandMark);
        }else if(countryName.isEmpty()){

            msg = getString(R.string.countrySel);
        }else if(stateName.isEmpty()){

            // State and city are read from the free-text fields, which the list pickers also fill,
            // so one check covers both modes.
            msg = getString(R.string.stateSel);
        }else if(!Validate.validateName(stateName)){
            msg = getString(R.string.validState);
        }else if(districtName.isEmpty()){

            msg = getString(R.string.citySel);
        }else if(!Validate.validateName(districtName)){
            msg = getString(R.string.validCity);
        }else if(zipCode.isEmpty()){

            // Zip rules depend on the country text: for "India" exactly six digits, otherwise at
            // least four letters or digits. So "68001" fails for India, while "AB12" passes
            // elsewhere.
            msg = getString(R.string.zipcodeHint);
        }else if(countryName!=null && countryName.equalsIgnoreCase("India") && !isNumeric(zipCode)){
            msg = getString(R.string.zipcodeHint);
        }else if(countryName!=null && countryName.equalsIgnoreCase("India") && (zipCode.length()<6 || zipCode.length()>6)){
            msg = getString(R.string.zipcodeHint);
        }else if(countryName!=null && !countryName.equalsIgnoreCase("India") && zipCode.length()<4){
            msg = getString(R.string.zipcodeHint);
        }else if(countryName!=null && !countryName.equalsIgnoreCase("India") && !isAlphaNumeric(zipCode)){
            msg = getString(R.string.zipcodeHint);
        }else if(strMob.isEmpty()){
            msg = getString(R.string.EnterMobile);
        }else if(strMob.length()<10){
            // Only the length is checked here; the first-digit rule is enforced while typing.
            msg = getString(R.string.mobileHint);
        }else if(strEmail.isEmpty()){
            msg = getString(R.string.emailIdHint);
        }else if(!StringUtils.isValidEmail(strEmail)){
            msg = getString(R.string.emailIdHint);
        }else if(!cbTerms.isChecked()){

            msg = getString(R.string.checkTerms);
        }

        if (msg != null) {
            Snackbar.make(findViewById(R.id.llDarshan), msg, Snackbar.LENGTH_SHORT).show();
        } else {

            // The offering id is empty for a new donation and the saved id when editing; the
            // currency is fixed to INR.
            Donation donation = new Donation();
            donation.setOfferingId(offeringId);
            donation.setChannelTypeId(Constants.channelTypeId);
            donation.setDonationCategoryId(donationCategory.getDonationCategoryId());
            donation.setServiceTypeId(Constants.serviceTypeId_Donation);
            donation.setDonationCategoryName(donationCategory.getDonationCategoryName());
            donation.setOfferingAmount(strAmount);
            donation.setCurrencyType("INR");
            donation.setFundtypeId(donationFundType.getFundtypeId());
            // The flag is inverted: "N" when the donor box is checked and "Y" when it is not.
            // loadData reads it the same way, checking the box for "N" and filling the donor from
            // the "P" pilgrim.
            donation.setOnBehalfOf(tbDonor ? "N" : "Y");
            donation.setJointDonarFlag(cbJointChk ? "Y" : "N");
            donation.setSameAsRegisterdAddress(cbAddrsChk ? "Y" : "N");

            // The offering date row wins when visible; otherwise a chosen prefer date is sent;
            // with both hidden, as for categories "1" and "5", no date is set. The text is
            // reformatted from dd-MM-yyyy to dd-MMM-yyyy.
            if(tvOfferingDate.isShown())
                donation.setOfferingDate(CalendarUtils.formateDate(strOfferingDt, "dd-MM-yyyy", "dd-MMM-yyyy"));
            else{

                if(!strPreferDt.isEmpty() && tvPreferDate.isShown()){
                    donation.setOfferingDate(CalendarUtils.formateDate(strPreferDt, "dd-MM-yyyy", "dd-MMM-yyyy"));
                }
            }
            donation.setQunatity(strNoAnimals);
            donation.setNoOfDays(strNoDays);
            donation.setUserAddressLine1(strAddrs1);
            donation.setUserAddressLine2(strAddrs2);

            // Ids come from the lists when a pick exists; state and city fall back to the typed
            // text, while country is left unset without a selection.
            if(countries!=null && countrySel!=-1)
                donation.setUserCountry(countries.get(countrySel).getId());
            if(states!=null && stateSel!=-1)
                donation.setUserState(states.get(stateSel).getId());
            else
                donation.setUserState(stateName);
            if(districts!=null && citySel!=-1)
                donation.setUserCity(districts.get(citySel).getDistrictId());
            else
                donation.setUserCity(districtName);
            donation.setUserLandmark(strLandMark);
            donation.setUserZipCode(zipCode);
            donation.setUserMobile(strMob);
            donation.setUserEmail(strEmail);

            // The donor goes first with type "P", then the joint donor with type "J" only when
            // that box is checked. A star id is attached only when that person's star index is not
            // -1.
            ArrayList<MasterPilgrim> masterPilgrims = new ArrayList<>();

            MasterPilgrim masterPilgrim = new MasterPilgrim();
            masterPilgrim.setName(strFNameD);
            masterPilgrim.setGender(strTvGenderD);

            if(stars!=null && stars.size()>0){
                if(starSelD!=-1){
                    masterPilgrim.setStarId(stars.get(starSelD).getId());
                }
            }

            masterPilgrim.setPilgrimType("P");
            masterPilgrims.add(masterPilgrim);

            if(cbJointChk){
                MasterPilgrim masterPilgrim1 = new MasterPilgrim();
                masterPilgrim1.setName(strFNameJ);
                masterPilgrim1.setGender(strTvGenderJ);
                if(stars!=null && stars.size()>0){
                    if(starSelJ!=-1){
                        masterPilgrim1.setStarId(stars.get(starSelJ).getId());
                    }
                }

                masterPilgrim1.setPilgrimType("J");
                masterPilgrims.add(masterPilgrim1);
            }
            donation.setDonationOfferingPilgrimDetails(masterPilgrims);

            // isDonationEdit alone picks the service call; both send the same Donation.
            if(!isDonationEdit)
                callAddToWishList(donation);
            else
                callEditWishList(donation);
        }
    }

    /**
     * Prefills the form from a saved donation. Placeholder category and fund type objects are
     * built first because updateView reads them; the unit price falls back to the offering amount
     * when the saved one is missing, empty or "null".
     */
    private void loadData(Donation donation) {

        donationCategory = new DonationCategory();
        donationCategory.setDonationCategoryId(donation.getDonationCategoryId());
        donationCategory.setDonationCategoryName(donation.getDonationCategoryName());


        donationFundType = new DonationFundType();
        donationFundType.setFundtypeId(donation.getFundtypeId());
        donationFundType.setFundtypeName(donation.getFundtypeName());

        donationFundType.setEightyGApplicability(donation.getApplicability_80G());
        donationFundType.setEightyGAmount(donation.getAmount_80G());
        donationFundType.setSelectDateOption(donation.getDateSelectionApplicable());
        if(donation.getUnitPrice()!=null && donation.getUnitPrice().length()>0 && !donation.getUnitPrice().equalsIgnoreCase("null"))
            donationFundType.setUnitPrice(donation.getUnitPrice());
        else
            donationFundType.setUnitPrice(donation.getOfferingAmount());

        // updateView resets the amount and the counts, so the saved amount, days and quantity are
        // written after it.
        updateView();

        tvFundCategory.setText(donation.getDonationCategoryName());
        // The fund type view holds the id, not the name, until the fund type response resolves it.
        tvFundType.setText(donation.getFundtypeId());

        if (donationCategory.getDonationCategoryId().equalsIgnoreCase("1") || donationCategory.getDonationCategoryId().equalsIgnoreCase("5")) {
            llOfferingDate.setVisibility(View.GONE);
            llPreferDate.setVisibility(View.GONE);
            tvAvailability.setVisibility(View.GONE);
        }

        etTotalAmount.setText(donation.getOfferingAmount());

        // Days and quantity are restored only when greater than zero; otherwise the 1 set by
        // updateView stays.
        if (donation.getNoOfDays() != null && Integer.parseInt(donation.getNoOfDays()) > 0)
            tvNoOfDays.setText(donation.getNoOfDays());

        if (donation.getQunatity() != null && Integer.parseInt(donation.getQunatity()) > 0)
            tvNoOfAnimals.setText(donation.getQunatity());

        offeringId = donation.getOfferingId();

        if (donation.getDonationOfferingPilgrimDetails() != null && donation.getDonationOfferingPilgrimDetails().size() > 0) {

            for (MasterPilgrim donationOfferingPilgrimDetail : donation.getDonationOfferingPilgrimDetails()) {
                if (donationOfferingPilgrimDetail.getPilgrimType().equalsIgnoreCase("P")) {
                    // Setting the checkbox may run its listener, which prefills from the profile
                    // or clears the donor fields, so the saved name, gender and star id are
                    // written afterwards and win.
                    cbDonor.setChecked(donation.getOnBehalfOf().equalsIgnoreCase("N"));

                    etFirstNameD.setText(donationOfferingPilgrimDetail.getName());
                    tvGenderD.setText(donationOfferingPilgrimDetail.getGender());
                    tvStarD.setText(donationOfferingPilgrimDetail.getStarId());
                } else if (donationOfferingPilgrimDetail.getPilgrimType().equalsIgnoreCase("J")) {
                    // Checking the joint box runs its listener, which clears the joint fields, so
                    // the saved values are written after it.
                    cbJoint.setChecked(true);

                    etFirstNameJ.setText(donationOfferingPilgrimDetail.getName());
                    tvGenderJ.setText(donationOfferingPilgrimDetail.getGender());
                    tvStarJ.setText(donationOfferingPilgrimDetail.getStarId());
                }
            }
        }

        // For a registered address the checkbox listener fills the fields from the profile and
        // only the saved landmark is restored. Otherwise the country, state and city views receive
        // saved ids, which the matching responses later replace with names.
        if (donation.getSameAsRegisterdAddress().equalsIgnoreCase("Y")) {
            cbAddress.setChecked(true);
            etLandMark.setText(donation.getUserLandmark());
        } else {

            etAddress1.setText(donation.getUserAddressLine1());
            etAddress2.setText(donation.getUserAddressLine2());
            etState.setText(donation.getUserState());
            etCity.setText(donation.getUserCity());
            tvCountry.setText(donation.getUserCountry());
            tvState.setText(donation.getUserState());
            tvCity.setText(donation.getUserCity());
            etZipCode.setText(donation.getUserZipCode());
            etMobile.setText(donation.getUserMobile());
            etEmail.setText(donation.getUserEmail());
            etLandMark.setText(donation.getUserLandmark());
        }

        // Fetches the fund types of the saved category; the response finds the numeric id in the
        // fund type view and resolves it.
        callDonationCategoryFundTypes(donation.getDonationCategoryId());
    }

    /**
     * Confirmation after add or edit; Ok closes the screen, and in edit mode first sets RESULT_OK
     * with an empty intent.
     */
    private void showAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isEdit) {
                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);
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
     * System back goes through the same leave confirmation as the back arrow.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Asks before leaving and cannot be dismissed without a button. Leave finishes the screen,
     * Stay only closes the dialog. Both callers in this file pass false, so the broadcast and the
     * wish-list or login navigation are not reached from here.
     */
    private void alertDataLose(final boolean isFromAddMoreDarshan) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (isFromAddMoreDarshan) {
                    Intent intent = new Intent("finish_wishList");
                    sendBroadcast(intent);

                    if (sPref.getLogin())
                        startActivity(new Intent(DonationActivity.this, MyWishListActivity.class));
                    else {
                        startActivity(new Intent(DonationActivity.this, LoginActivity.class));
                    }
                }
                finish();
            }
        });
        builder.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /*
     * Show Number Picker dialog in application with given values.
     * */
    public void showNumberPicker(String title, int minValue, int maxValue, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        //Inflate and set the layout for the dialog
        //Pass null as the parent view because its going in the dialog layout
        View numberPickerView = inflater.inflate(R.layout.number_picker_dialog, null);
        builder.setTitle(title);
        //Set View to the AlertDialog Builder.
        builder.setView(numberPickerView);
        final NumberPicker numberPicker = numberPickerView.findViewById(R.id.dialog_number_picker);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(minValue);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The total is unit price times animal count times day count. Both counts are read
                // even when their rows are hidden, where updateView left them at 1: unit price
                // 500, 3 animals and a hidden days row give 1500.
                tv.setText(String.valueOf(numberPicker.getValue()));

                if(donationFundType!=null){
                    int total = (Integer.parseInt(donationFundType.getUnitPrice())*Integer.parseInt(tvNoOfAnimals.getText().toString()))*Integer.parseInt(tvNoOfDays.getText().toString());
                    etTotalAmount.setText(String.valueOf(total));
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        AlertDialog dialogue = builder.create();
        dialogue.show();
    }

    /**
     * Resets the quantity part of the form for the current category and fund type, both of which
     * must be non-null. Counts restart at 1, both dates are cleared and the picker calendar
     * restarts from now.
     */
    private void updateView() {

        llAmount.setVisibility(View.VISIBLE);
        tvOfferingDate.setText("");
        tvPreferDate.setText("");
        tvNoOfAnimals.setText("1");
        tvNoOfDays.setText("1");
        mCalendar = Calendar.getInstance();

        // Categories "1" and "5" hide the offering-date and prefer-date rows and the availability
        // text, the others show the rows again. Hidden rows are skipped by validation and leave
        // the offering date unset.
        if (donationCategory.getDonationCategoryId().equalsIgnoreCase("1") || donationCategory.getDonationCategoryId().equalsIgnoreCase("5")) {

            llOfferingDate.setVisibility(View.GONE);
            llPreferDate.setVisibility(View.GONE);
            tvAvailability.setVisibility(View.GONE);
        } else {
            llOfferingDate.setVisibility(View.VISIBLE);
            llPreferDate.setVisibility(View.VISIBLE);
        }

        etTotalAmount.setHint(R.string.DonationAmountHint);

        // Unit price "1" or "0" leaves the amount to the user with a min-to-max hint; any other
        // unit price becomes the locked amount.
        if (donationFundType.getUnitPrice().equalsIgnoreCase("1") || donationFundType.getUnitPrice().equalsIgnoreCase("0")) {

            etTotalAmount.setEnabled(true);
            etTotalAmount.setText("");
            etTotalAmount.setHint("Please enter value between " + donationFundType.getOlnMinAmount() + " to " + donationFundType.getOlnMaxAmount());

        } else {
            etTotalAmount.setEnabled(false);
            etTotalAmount.setText(donationFundType.getUnitPrice());
        }

        // Fund type ids choose the count rows: "9" shows only the count row with the SqFt title
        // and hint, "13" shows days only, "14" and "15" show both with elephant or cow labels, and
        // any other id shows neither.
        if (donationFundType.getFundtypeId().equalsIgnoreCase("9")) {
            llNoOfDays.setVisibility(View.GONE);
            llNoOfAnimals.setVisibility(View.VISIBLE);

            tvNoOfAnimalsTitle.setText(R.string.SqFt);
            tvNoOfAnimals.setHint(R.string.SqFtHint);

        } else if (donationFundType.getFundtypeId().equalsIgnoreCase("13")) {
            llNoOfDays.setVisibility(View.VISIBLE);
            llNoOfAnimals.setVisibility(View.GONE);
        } else if (donationFundType.getFundtypeId().equalsIgnoreCase("14") || donationFundType.getFundtypeId().equalsIgnoreCase("15")) {

            llNoOfDays.setVisibility(View.VISIBLE);
            llNoOfAnimals.setVisibility(View.VISIBLE);
            if (donationFundType.getFundtypeId().equalsIgnoreCase("14")) {
                tvNoOfAnimalsTitle.setText(R.string.Elephants);
                tvNoOfAnimals.setHint(R.string.ElephantsHint);
            } else {
                tvNoOfAnimalsTitle.setText(R.string.Cows);
                tvNoOfAnimals.setHint(R.string.CowsHint);
            }
        } else {

            llNoOfDays.setVisibility(View.GONE);
            llNoOfAnimals.setVisibility(View.GONE);
        }
    }

    /**
     * Gender choices come from a string array resource; the dialog opens with nothing checked, and
     * the chosen text goes straight into the given view.
     */
    private void showGenders(String title, final TextView tv) {
        String[] genders = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(genders);

        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String gender = arrayAdapter.getItem(which);
                tv.setText(gender);

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The chosen index is stored as starSelD or starSelJ depending on which view opened the
     * dialog; the view shows the Malayalam name while the index keeps the id reachable for
     * submission.
     */
    private void showStars(String title, final ArrayList<Star> stars, int sel, final TextView tv) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stars);

        builder.setSingleChoiceItems(arrayAdapter, sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Star star = arrayAdapter.getItem(which);
                if (tv.getId() == R.id.tvStarD) {
                    starSelD = which;
                } else if (tv.getId() == R.id.tvStarJ) {
                    starSelJ = which;
                }
                tv.setText(star.getMalayalam());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Plain notice that must be acknowledged with Ok; back and outside taps do not dismiss it.
     */
    private void showMasterAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * The view that opened the list decides whether the chosen pilgrim fills the donor or the
     * joint donor fields.
     */
    private void showMasterList(String title, final ArrayList<MasterPilgrim> pilgrims, final TextView tv) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(pilgrims);

        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (tv.getId() == R.id.tvPLDonor) {
                    MasterPilgrim masterPilgrim = arrayAdapter.getItem(which);
                    loadDonor(masterPilgrim);
                } else if (tv.getId() == R.id.tvPLJoint) {

                    MasterPilgrim masterPilgrim = arrayAdapter.getItem(which);
                    loadJoint(masterPilgrim);
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Copies a saved pilgrim into the donor fields and resolves the star id to its name and index
     * when stars are loaded; otherwise the id stays shown and starSelD keeps its previous value.
     */
    private void loadDonor(MasterPilgrim masterPilgrim) {

        etFirstNameD.setText(masterPilgrim.getName());
        tvGenderD.setText(masterPilgrim.getGender());
        tvStarD.setText(masterPilgrim.getStarId());

        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarD.getText().toString().trim())) {
                    tvStarD.setText(star.getMalayalam());
                    starSelD = stars.indexOf(star);
                }
            }
        }
    }

    /**
     * Joint donor counterpart of loadDonor, updating starSelJ.
     */
    private void loadJoint(MasterPilgrim masterPilgrim) {

        etFirstNameJ.setText(masterPilgrim.getName());
        tvGenderJ.setText(masterPilgrim.getGender());
        tvStarJ.setText(masterPilgrim.getStarId());

        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarJ.getText().toString().trim())) {
                    tvStarJ.setText(star.getMalayalam());
                    starSelJ = stars.indexOf(star);
                }
            }
        }
    }

    /**
     * Choosing a country discards states, districts, their selections and the zip code. Country
     * "1001" fetches its states and switches state and city to list pickers; others switch to the
     * free-text fields.
     */
    private void showCountries(String title, final ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Country country = arrayAdapter.getItem(which);
                countrySel = which;
                stateSel = -1;
                citySel = -1;
                states = null;
                districts = null;

                tv.setText(country.getCountry_name());
                tvState.setText("");
                etState.setText("");
                tvCity.setText("");
                etCity.setText("");
                etZipCode.setText("");

                if (country.getId().equalsIgnoreCase("1001")) {
                    callStateService(country.getId());
                    tvState.setVisibility(View.VISIBLE);
                    etState.setVisibility(View.GONE);
                    tvCity.setVisibility(View.VISIBLE);
                    etCity.setVisibility(View.GONE);
                } else {
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                    tvCity.setVisibility(View.GONE);
                    etCity.setVisibility(View.VISIBLE);
                }

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Choosing a state drops the districts and city selection, copies the name into the free-text
     * field that validation reads, and fetches the cities for that state.
     */
    private void showStates(String title, final ArrayList<State> states, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                State state = arrayAdapter.getItem(which);
                stateSel = which;
                citySel = -1;

                districts = null;
                tv.setText(state.getState_name());
                etState.setText(state.getState_name());
                tvCity.setText("");
                etCity.setText("");

                etCity.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);

                callCityService(state.getId());

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The city name goes into both the picker view and the free-text field, keeping validation and
     * the submitted fallback in step.
     */
    private void showCities(String title, final ArrayList<Districts> districts, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(districts);

        builder.setSingleChoiceItems(arrayAdapter, citySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Districts district = arrayAdapter.getItem(which);
                citySel = which;
                tv.setText(district.getDistrictName());
                etCity.setText(district.getDistrictName());

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Digits only, and an empty string matches too, so "" returns true and "12a" false; callers
     * check for empty text separately.
     */
    public boolean isNumeric(String str) {
        return str.matches("^[0-9]*$");
    }

    /**
     * Like isNumeric with letters allowed; "" also matches.
     */
    public boolean isAlphaNumeric(String str){
        return str.matches("^[a-zA-Z0-9]*$");
    }

    /**
     * Prefer-date variant of showDatePicker with the same seven-day minimum and blocked days;
     * picking a date also reveals the availability note.
     */
    private void showPreferDatePicker(Calendar myCalendar, TextView tv) {

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_MONTH, 7);

        Calendar finalMyCalendar = myCalendar;
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                finalMyCalendar.set(Calendar.YEAR, year);
                finalMyCalendar.set(Calendar.MONTH, monthOfYear);
                finalMyCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tv.setText(CalendarUtils.getFormattedDate(finalMyCalendar.getTime(), "dd-MM-yyyy"));
                tvAvailability.setVisibility(View.VISIBLE);
                tvAvailability.setText(R.string.preferDtDonatDesc);
                String d = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                String m = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                tv.setTag(year + "-" + m + "-" + d);
            }


        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(maxDate);

        if (donationBlockedDates != null && donationBlockedDates.getBlockedDates() != null && donationBlockedDates.getBlockedDates().size() > 0) {
            List<Calendar> dates = new ArrayList<>();
            for (String date : donationBlockedDates.getBlockedDates()) {

                dates.add(CalendarUtils.getCalenderObj(date, "yyyy-MM-dd"));
            }

            Calendar[] arr = dates.toArray(new Calendar[dates.size()]);
            datePickerDialog.setDisabledDays(arr);

        }
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }
}
