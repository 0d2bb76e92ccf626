/*
 * Drives a three-panel form (personal details, address, then ID and account) and uses it to edit
 * one part of the saved profile, with the starting panel chosen by the title passed in the intent.
 * Each panel's forward button validates that panel into the shared User object before moving on.
 * Finish validates the last panel and sends the whole User through CommonBL. Replies arrive
 * asynchronously in dataRetreived: countries load first, stars are requested once countries
 * arrive, and states are fetched only after a particular country is picked. A registration reply
 * carrying a reference string opens OTP verification, and photo picking goes through Imageutils,
 * which reports back via image_attachment.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.Model.User;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.Imageutils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click handler for every button, as the DataListener that receives every CommonBL
 * reply, and as the Imageutils callback for picked photos.
 */
public class UpdateUserDetailsActivity extends Activity implements DataListener, View.OnClickListener, Imageutils.ImageAttachmentListener {

    /**
     * Reads the saved profile values used to prefill the form and to supply the mobile and age
     * when the personal panel is skipped.
     */
    public SharedPreferenceClass sPref;
    private ImageView ivBack, ivProfile;
    private TextView tvTitle, tvAddPhoto, tvStar, tvIdProof, tvState, tvCountry, tvTermsndCondtion;
    private EditText etFirstName, etLastName, etMiddleName, etMobile, etAddress1, etAddress2, etCity, etState, etZipCode, etIdNumber
            , etUserName, etCreatePWD, etConfirmPWD;
    private Button btnMale, btnFemale, btnNext1, btnBack1, btnNext2, btnBack2, btnFinish, tvDOB;
    private LinearLayout llRegFirst, llRegSecond, llRegThird;
    /**
     * selGender starts as Male to match the default button styling; file_name keeps the last
     * accepted photo's name.
     */
    private String title, selGender = "Male", file_name;
    private CheckBox cbTerms;
    /**
     * Holds the last picked birth date so that reopening the date picker starts from it rather
     * than from today.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Filled step by step: each successful panel validation writes its fields here, and the final
     * registration call sends this one object.
     */
    private User user;
    private ArrayList<Country> countries;
    private ArrayList<Star> stars;
    /**
     * idProofTypes is offered when age is over 17 and idProofTypes12 otherwise; both are built
     * from string arrays in getIdProofTypes.
     */
    private ArrayList<IdProofType> idProofTypes, idProofTypes12;
    private ArrayList<State> states;
    /**
     * The *Sel values are indexes into the matching lists, with -1 meaning nothing picked yet; age
     * is 0 until it comes from the saved profile or the date picker.
     */
    private int countrySel = -1, stateSel = -1, idProofTypeSel = -1, age, starSel = -1;
    private Imageutils imageutils;
    private Bitmap bitmap;
    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        sPref = new SharedPreferenceClass(UpdateUserDetailsActivity.this);
        // The title must be present, because it is compared with equalsIgnoreCase below and a
        // missing extra would fail there.
        title = getIntent().getStringExtra("data");
        imageutils = new Imageutils(UpdateUserDetailsActivity.this);
        viewDialog = new ViewDialog(this);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        llRegFirst = findViewById(R.id.llRegFirst);
        llRegSecond = findViewById(R.id.llRegSecond);
        llRegThird = findViewById(R.id.llRegThird);
        btnNext1 = findViewById(R.id.btnNext1);
        btnBack1 = findViewById(R.id.btnBack1);
        btnNext2 = findViewById(R.id.btnNext2);
        btnBack2 = findViewById(R.id.btnBack2);
        btnFinish = findViewById(R.id.btnFinish);
        ivProfile = findViewById(R.id.ivProfile);
        tvAddPhoto = findViewById(R.id.tvAddPhoto);
        etFirstName = findViewById(R.id.etFirstName);
        etMiddleName = findViewById(R.id.etMiddleName);
        etLastName = findViewById(R.id.etLastName);
        tvDOB = findViewById(R.id.tvDOB);
        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);
        etMobile = findViewById(R.id.etMobile);
        etAddress1 = findViewById(R.id.etAddress1);
        etAddress2 = findViewById(R.id.etAddress2);
        tvCountry = findViewById(R.id.tvCountry);
        tvState = findViewById(R.id.tvState);
        tvStar = findViewById(R.id.tvStar);
        etState = findViewById(R.id.etState);
        etCity = findViewById(R.id.etCity);
        etZipCode = findViewById(R.id.etZipCode);
        tvIdProof = findViewById(R.id.tvIdProof);
        etIdNumber = findViewById(R.id.etIdNumber);
        etUserName = findViewById(R.id.etUserName);
        etCreatePWD = findViewById(R.id.etCreatePWD);
        etConfirmPWD = findViewById(R.id.etConfirmPWD);
        cbTerms = findViewById(R.id.cbTerms);
        tvTermsndCondtion = findViewById(R.id.tvTermsndCondtion);
        tvTitle.setText(title);

        ivBack.setOnClickListener(this);
        btnNext1.setOnClickListener(this);
        btnBack1.setOnClickListener(this);
        btnNext2.setOnClickListener(this);
        btnBack2.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);

        // Each watched field clears itself when its whole text becomes a single space, so none of
        // these fields can start with one.
        editTextWatcher(etFirstName);
        editTextWatcher(etMiddleName);
        editTextWatcher(etLastName);
        editTextWatcher(etAddress1);
        editTextWatcher(etAddress2);
        editTextWatcher(etCity);
        editTextWatcher(etIdNumber);
        editTextWatcher(etState);
        editTextWatcher(etZipCode);
        editTextWatcher(etUserName);

        user = new User();
        // The ID type lists come from local resources and are ready before any click, unlike the
        // web lists.
        getIdProofTypes();
        // Starts the country request; the star request follows from dataRetreived once the
        // countries arrive.
        callWebService();
        // Personal mode shows only the first panel. Its button reads Submit, but a click is still
        // handled by the btnNext1 case in onClick.
        if (title.equalsIgnoreCase(getString(R.string.UpdatePersonalDetails))) {
            llRegFirst.setVisibility(View.VISIBLE);
            llRegSecond.setVisibility(View.GONE);
            llRegThird.setVisibility(View.GONE);
            btnNext1.setText(R.string.Submit);
            etFirstName.setText(sPref.getPrefValue("firstName"));
            etLastName.setText(sPref.getPrefValue("lastName"));
            tvDOB.setText(CalendarUtils.getFormattedDate(sPref.getPrefValue("dob")));
            // Integer.parseInt throws if the saved age is not a plain integer string.
            age = Integer.parseInt(sPref.getPrefValue("age"));
            // The Male button keeps its default look and selGender stays Male; otherwise the Male
            // button is whitened and the gender switches.
            if (sPref.getPrefValue("gender").equalsIgnoreCase("Male"))
                btnFemale.setBackgroundColor(Color.WHITE);
            else {
                btnMale.setBackgroundColor(Color.WHITE);
                selGender = "Female";
            }
            // Temporarily shows the saved star id; when the star list arrives, dataRetreived
            // replaces it with the matching star's name.
            tvStar.setText(sPref.getPrefValue("starId"));
            etMobile.setText(sPref.getPrefValue("mobile"));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.profile_thumb);
            options.fitCenter();
            // Loads the saved photo from the host plus the stored image name, showing the
            // placeholder until it arrives. This does not set bitmap, so validateFirstPhase still
            // needs a newly picked photo.
            Glide.with(UpdateUserDetailsActivity.this)
                    .setDefaultRequestOptions(options)
                    .load(ServiceURLs.HOST_URL_IP + sPref.getPrefValue("userImageName"))
                    .thumbnail(0.5f)
                    .into(ivProfile);
        } else if (title.equalsIgnoreCase(getString(R.string.UpdateIDDetails))) {
            // ID mode opens on the third panel with its Back button hidden, so the Back key closes
            // the screen (see checkState).
            llRegFirst.setVisibility(View.GONE);
            llRegSecond.setVisibility(View.GONE);
            llRegThird.setVisibility(View.VISIBLE);
            btnBack2.setVisibility(View.GONE);
        } else if (title.equalsIgnoreCase(getString(R.string.UpdateAddressDetails))) {
            // Address mode opens on the second panel, labels its forward button Submit and hides
            // its Back button.
            llRegFirst.setVisibility(View.GONE);
            llRegSecond.setVisibility(View.VISIBLE);
            llRegThird.setVisibility(View.GONE);
            btnNext2.setText(R.string.Submit);
            btnBack1.setVisibility(View.GONE);
        }
        // Without the first panel, the mobile (for the OTP) and the age (for the ID list) are the
        // saved profile's.
        if (llRegFirst.getVisibility() == View.GONE) {
            user.setMobile(sPref.getPrefValue("mobile"));
            age = Integer.parseInt(sPref.getPrefValue("age"));
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before every click, so opening a picker or dialog never leaves the soft keyboard
        // over it.
        hideKeyboardFrom(UpdateUserDetailsActivity.this, view);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnNext1:
                // Moving forward clears the next panel through setSecondDefault, so address fields
                // typed earlier are lost each time the first panel is passed again.
                if (validateFirstPhase()) {
                    setSecondDefault();
                    llRegFirst.setVisibility(View.GONE);
                    llRegSecond.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnBack1:
                // Going back only swaps visibility; the first panel keeps what was typed.
                llRegFirst.setVisibility(View.VISIBLE);
                llRegSecond.setVisibility(View.GONE);
                break;
            case R.id.btnNext2:
                if (validateSecondPhase()) {
                    setThirdDefault();
                    llRegSecond.setVisibility(View.GONE);
                    llRegThird.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnBack2:
                llRegSecond.setVisibility(View.VISIBLE);
                llRegThird.setVisibility(View.GONE);
                break;
            case R.id.btnFinish:
                // Only a valid third panel triggers the network call; the earlier panels have
                // already written their parts into user.
                if (validateThirdPhase())
                    callRegisterWebService(user);
                break;
            case R.id.ivProfile:
            case R.id.tvAddPhoto:
                // The request code 1 goes to Imageutils; the result returns through
                // onActivityResult or onRequestPermissionsResult and ends in image_attachment.
                imageutils.imagepicker(1);
                break;
            case R.id.tvDOB:
                showDatePicker();
                break;
            case R.id.btnMale:
                selGender = "Male";
                btnMale.setBackgroundResource(R.drawable.border_btn_red);
                btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
                btnMale.setTextColor(Color.WHITE);
                btnFemale.setTextColor(Color.BLACK);
                break;
            case R.id.btnFemale:
                selGender = "Female";
                btnMale.setBackgroundResource(R.drawable.border_btn_gray);
                btnFemale.setBackgroundResource(R.drawable.border_btn_red);
                btnMale.setTextColor(Color.BLACK);
                btnFemale.setTextColor(Color.WHITE);
                break;
            case R.id.tvCountry:
                // An empty or missing country list starts a new fetch instead of opening the
                // dialog.
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView) view);
                } else callWebService();
                break;
            case R.id.tvState:
                // States exist only after a country whose list is fetched has been picked;
                // otherwise the click does nothing.
                if (states != null && states.size() > 0) {
                    showStates(getString(R.string.ChooseState), states, (TextView) view);
                }
                break;
            case R.id.tvStar:
                // As with countries, an empty star list triggers a new fetch.
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) view);
                } else callStarService();
                break;
            case R.id.tvIdProof:
                // age starts as the saved profile's in the update modes and is replaced by the date
                // picker (otherwise 0 until a date is picked, so the second list). More than 17
                // selects the first.
                if (age > 17)
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) view);
                else
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes12, (TextView) view);
                break;
            case R.id.tvTermsndCondtion:
                startActivity(new Intent(UpdateUserDetailsActivity.this, TermsConditionActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through checkState so it steps between panels instead of always closing.
        checkState();
    }

    /**
     * Back steps one panel backwards by replaying that panel's Back button. Only the first panel,
     * or a panel whose Back button is hidden, lets the activity close, and if no panel is showing
     * nothing happens.
     */
    private void checkState() {
        if (llRegFirst.isShown()) {
            super.onBackPressed();
        } else if (llRegSecond.isShown()) {
            if (btnBack1.getVisibility() == View.VISIBLE) btnBack1.performClick();
            else super.onBackPressed();
        } else if (llRegThird.isShown()) {
            if (btnBack2.getVisibility() == View.VISIBLE) btnBack2.performClick();
            else super.onBackPressed();
        }
    }

    /**
     * Resets the address panel and both selection indexes, so a stale index cannot point into a
     * list from an earlier pick.
     */
    private void setSecondDefault() {
        etAddress1.setText("");
        etAddress2.setText("");
        tvCountry.setText("");
        tvState.setText("");
        etState.setText("");
        etCity.setText("");
        etZipCode.setText("");
        countrySel = -1;
        stateSel = -1;
    }

    /**
     * Resets the ID and account panel, including the terms box and the ID type index.
     */
    private void setThirdDefault() {
        tvIdProof.setText("");
        etIdNumber.setText("");
        etUserName.setText("");
        etCreatePWD.setText("");
        etConfirmPWD.setText("");
        cbTerms.setChecked(false);
        idProofTypeSel = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showDatePicker() {
        // A separate calendar, set 12 years before now, only bounds the picker so later birth
        // dates cannot be chosen.
        final Calendar mycalendar = Calendar.getInstance();
        mycalendar.add(Calendar.YEAR, -12);
        DatePickerDialog datePicker = new DatePickerDialog(UpdateUserDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Zero-pads the day and month; Calendar months are 0-based, so day 5 with
                // monthOfYear 2 is shown as 05/03/ followed by the year.
                String mDate = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                monthOfYear = monthOfYear + 1;
                String mMonth = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;
                tvDOB.setText(mDate + "/" + mMonth + "/" + year);
                // Replaces the saved or earlier age, which then decides which ID type list is
                // offered and read.
                age = CalendarUtils.getAge(myCalendar);
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMaxDate(mycalendar.getTimeInMillis());
        datePicker.show();
    }

    private void showCountries(String title, ArrayList<Country> countries, TextView tvCountry) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(UpdateUserDetailsActivity.this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(UpdateUserDetailsActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);
        // Passing countrySel pre-checks the previous choice; -1 leaves every row unchecked.
        builderSingle.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country country = arrayAdapter.getItem(which);
                countrySel = which;
                // Clears the state, city and zip because they belong to the old country.
                stateSel = -1;
                tvCountry.setText(country.getCountry_name());
                tvState.setText("");
                etState.setText("");
                etCity.setText("");
                etZipCode.setText("");

                // Only the country with this id gets a fetched state list and a picker; for any
                // other country the state is typed into etState.
                if (country.getId().equalsIgnoreCase("1001")) {
                    callStateService(country.getId());
                    tvState.setVisibility(View.VISIBLE);
                    etState.setVisibility(View.GONE);
                } else {
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                }
                // Closes as soon as a row is picked, so no OK button is needed.
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    private void showStates(String title, ArrayList<State> states, TextView tvState) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(UpdateUserDetailsActivity.this);
        builderSingle.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(UpdateUserDetailsActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);
        builderSingle.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                State state = arrayAdapter.getItem(which);
                stateSel = which;
                tvState.setText(state.getState_name());
                // Sets etState too, since validateSecondPhase reads the state name from etState
                // even when it was picked from the list.
                etState.setText(state.getState_name());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    private void showStars(String title, ArrayList<Star> stars, TextView tvStar) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(UpdateUserDetailsActivity.this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(UpdateUserDetailsActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stars);
        builderSingle.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star star = arrayAdapter.getItem(which);
                starSel = which;
                // The field shows the star's getMalayalam text, while validateFirstPhase reads the
                // id through starSel.
                tvStar.setText(star.getMalayalam());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, TextView tvIdProofType) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(UpdateUserDetailsActivity.this);
        builderSingle.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UpdateUserDetailsActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        // idProofTypeSel is shared by both lists, so its index is only meaningful for the list
        // that was shown when it was picked.
        builderSingle.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType idProofType = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                tvIdProofType.setText(idProofType.getIdType());
                // Clears the number because it must satisfy the newly chosen type's rule.
                etIdNumber.setText("");
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    private boolean validateFirstPhase() {
        String firstName, middleName, lastName, dob, mobile, gender, errMsg = null;
        firstName = etFirstName.getText().toString();
        middleName = etMiddleName.getText().toString();
        lastName = etLastName.getText().toString();
        mobile = etMobile.getText().toString();
        dob = tvDOB.getText().toString();
        gender = selGender;

        // Checks run in order and only the first failure is reported. The mobile check enforces a
        // minimum of 10 characters only, and the photo check passes only after image_attachment
        // has accepted an image.
        if (firstName.isEmpty())
            errMsg = getString(R.string.firstNameHint);
        else if (lastName.isEmpty())
            errMsg = getString(R.string.lastNameHint);
        else if (dob.isEmpty())
            errMsg = getString(R.string.dobHint1);
        else if (mobile.length() < 10)
            errMsg = getString(R.string.mobileHint);
        else if (bitmap == null)
            errMsg = getString(R.string.profileHint);

        if (errMsg == null) {
            user.setFirstName(firstName);
            user.setLastName(lastName);
            user.setDob(dob);
            user.setMobile(mobile);
            user.setGender(gender);
            user.setMiddleName(middleName);
            // starSel is -1 until a star is picked from the list
            if (starSel != -1)
                user.setStarId(stars.get(starSel).getId());
            // The photo is sent as the string form produced by Imageutils from the accepted
            // bitmap.
            user.setProfilePic(imageutils.BitMapToString(this.bitmap));
            return true;
        } else
            Snackbar.make(findViewById(R.id.llRegister), errMsg, Snackbar.LENGTH_LONG).show();
        return false;
    }

    private boolean validateSecondPhase() {
        String address1, address2, countryId, state, city, zipcode, errMsg = null;
        address1 = etAddress1.getText().toString();
        address2 = etAddress2.getText().toString();
        // Holds the displayed country name, not an id, which is why the zip rules below compare it
        // with india.
        countryId = tvCountry.getText().toString();
        state = etState.getText().toString();
        city = etCity.getText().toString();
        zipcode = etZipCode.getText().toString();

        if (address1.isEmpty())
            errMsg = getString(R.string.address1Hint);
        else if (countryId.isEmpty())
            errMsg = getString(R.string.countrySel);
        else if (state.isEmpty())
            errMsg = getString(R.string.stateSel);
        else if (city.isEmpty())
            errMsg = getString(R.string.citySel);
        else if (zipcode.isEmpty())
            errMsg = getString(R.string.zipcodeHint);
        else if (zipcode.length() < 6)
            errMsg = getString(R.string.zipcodeHint);
        else if (countryId != null && !countryId.equalsIgnoreCase("india") && !isAlphaNumeric(zipcode))
            errMsg = getString(R.string.zipcodeHint);
        else if (countryId != null && countryId.equalsIgnoreCase("india") && zipcode.length() > 6)
            errMsg = getString(R.string.zipcodeHint);
        else if (countryId != null && countryId.equalsIgnoreCase("india") && !isNumeric(zipcode))
            errMsg = getString(R.string.zipcodeHint);
        if (errMsg == null) {
            user.setAddress1(address1);
            user.setAddress2(address2);
            // In this class tvCountry gets text only from the country dialog, which sets
            // countrySel at the same time.
            user.setCountry(countries.get(countrySel).getId());
            user.setCountryCode(countries.get(countrySel).getCountryCode());
            user.setDialCode(countries.get(countrySel).getDialCode());
            // Sends the state's id when it was picked from the list, or the typed name otherwise.
            if (stateSel != -1)
                user.setState(states.get(stateSel).getId());
            else user.setState(state);
            user.setCity(city);
            user.setZipcode(zipcode);
            return true;
        } else {
            Snackbar.make(findViewById(R.id.llRegister), errMsg, Snackbar.LENGTH_LONG).show();
            return false;
        }
    }

    private boolean validateThirdPhase() {
        String idTypeParam = null, idKey = null, idType, idNumber, userName, password, confirm;
        boolean tnc;
        String errMsg = null, idValid = null;
        idType = tvIdProof.getText().toString();
        // Uses the same age test as the tvIdProof click, so idProofTypeSel is read from the list
        // it was picked from as long as age has not changed since.
        if (!idType.isEmpty()) {
            if (age > 17) {
                idTypeParam = idProofTypes.get(idProofTypeSel).getParam();
                idValid = idProofTypes.get(idProofTypeSel).getValid();
                idKey = idProofTypes.get(idProofTypeSel).getIdKey();
            } else {
                idTypeParam = idProofTypes12.get(idProofTypeSel).getParam();
                idValid = idProofTypes12.get(idProofTypeSel).getValid();
                idKey = idProofTypes12.get(idProofTypeSel).getIdKey();
            }
        }
        idNumber = etIdNumber.getText().toString();
        userName = etUserName.getText().toString();
        password = etCreatePWD.getText().toString();
        confirm = etConfirmPWD.getText().toString();
        tnc = cbTerms.isChecked();

        if (idType.isEmpty())
            errMsg = getString(R.string.IdTypeSel);
        else if (idNumber.isEmpty())
            errMsg = getString(R.string.IdCardNumHint);
        else if (!StringUtils.isValidInput(idValid, idNumber))
            errMsg = getString(R.string.IdCardNumHint);
        else if (userName.isEmpty())
            errMsg = getString(R.string.UserNameHint);
        else if (!StringUtils.isValidEmail(userName))
            errMsg = getString(R.string.UserNameHint);
        else if (password.isEmpty())
            errMsg = getString(R.string.passwordHint);
        else if (!StringUtils.isValidPassword(password))
            errMsg = getString(R.string.validPWD);
        else if (confirm.isEmpty())
            errMsg = getString(R.string.confirmPasswordHint);
        else if ((!password.equals(confirm)))
            errMsg = getString(R.string.pwdMisMatch);
        else if (!tnc)
            errMsg = getString(R.string.checkTerms);

        if (errMsg == null) {
            user.setIdProofType(idType);
            user.setIdProofParam(idTypeParam);
            user.setIdKey(idKey);
            user.setIdNumber(idNumber);
            user.setUserName(userName);
            user.setPwd(password);
            return true;
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llRegister), errMsg, Snackbar.LENGTH_LONG);
            // Lets the Snackbar wrap up to five lines so longer messages, such as the password
            // rules, are not cut off.
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);  // show multiple line
            snackbar.show();
            return false;
        }
    }

    /**
     * If CommonBL reports that the request was not started, a no-internet message is shown;
     * otherwise the loader stays up until dataRetreived hides it.
     */
    private void callWebService() {
        CommonBL commonBL = new CommonBL(UpdateUserDetailsActivity.this, this);
        if (commonBL.getAllCountryDetails())
            showLoader();
        else showNoInternet();
    }

    /**
     * Called after countries load, or when the star field is clicked with no star list.
     */
    private void callStarService() {
        CommonBL commonBL = new CommonBL(UpdateUserDetailsActivity.this, this);
        if (commonBL.getAllStarDetails())
            showLoader();
        else showNoInternet();
    }

    /**
     * The state reply is recognised in dataRetreived by the type of its first element, not by its
     * method.
     */
    private void callStateService(String countryId) {
        CommonBL commonBL = new CommonBL(UpdateUserDetailsActivity.this, this);
        if (commonBL.getAllStateDetails(countryId))
            showLoader();
        else showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        // Every reply hides the loader, whichever request it answers.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
            if (response.data != null && (response.data instanceof ArrayList)) {
                countries = (ArrayList<Country>) response.data;
                // Chains the star request, so stars always load after countries.
                callStarService();
            }
        } else if (!response.isError && response.data != null && response.method == ServiceMethods.WS_GetAllStarDetails) {
            if (response.data != null && (response.data instanceof ArrayList)) {
                stars = (ArrayList<Star>) response.data;
                if (stars != null && stars.size() > 0) {
                    for (Star star : stars) {
                        // Turns a saved star id shown in the field into that star's display name.
                        if (tvStar.getText().toString().equalsIgnoreCase(star.getId()))
                            tvStar.setText(star.getMalayalam());
                    }
                }
            }
        } else if (response != null && !response.isError && response.data instanceof ArrayList
                && !((ArrayList<?>) response.data).isEmpty() && ((ArrayList<?>) response.data).get(0) instanceof State) {
            states = (ArrayList<State>) response.data;
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_RegisterUser) {
            if (response.data != null) {
                if (response.data instanceof ArrayList) {
                    // A list reply means registration was refused and its entries carry messages.
                    ArrayList<String> arr = (ArrayList<String>) response.data;
                    if (arr != null && arr.size() > 0) {
                        String message = "";
                        // The last entry's text after the first comma is shown
                        for (String s : arr) {
                            // indexOf returns -1 when there is no comma, so the whole entry is
                            // kept; an entry such as E1,Invalid becomes Invalid.
                            String subVale = s.substring(s.indexOf(",") + 1, s.length());
                            message = subVale;
                        }
                        Snackbar.make(findViewById(R.id.llRegister), message, Snackbar.LENGTH_LONG).show();
                    }
                } else if (response.data instanceof String) {
                    // A non-empty string reply is the new user's reference and moves on to OTP
                    // verification.
                    String refNo = (String) response.data;
                    if (refNo != null && refNo.length() > 0) {
                        user.setUserId(refNo);
                        gotoOtpVerify();
                    }
                }
            }
        }
    }

    /**
     * Static so any activity can use it; it hides the keyboard for the window that holds the given
     * view.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void getIdProofTypes() {
        // The four arrays are parallel: entry i of each describes one ID type, so every array must
        // be at least as long as the names array.
        String[] labels = getResources().getStringArray(R.array.idProofNames);
        String[] values = getResources().getStringArray(R.array.idProofIds);
        String[] valids = getResources().getStringArray(R.array.idProofValid);
        String[] params = getResources().getStringArray(R.array.idProofParam);
        idProofTypes = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            //Setting the data to model
            IdProofType mytype = new IdProofType(values[i], labels[i], valids[i], params[i]);
            idProofTypes.add(mytype);
        }

        // Builds the second list the same way from the arrays with the 12 suffix.
        labels = getResources().getStringArray(R.array.idProofNames12);
        values = getResources().getStringArray(R.array.idProofIds12);
        valids = getResources().getStringArray(R.array.idProofValid12);
        params = getResources().getStringArray(R.array.idProofParam12);
        idProofTypes12 = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            //Setting the data to model
            IdProofType mytype = new IdProofType(values[i], labels[i], valids[i], params[i]);
            idProofTypes12.add(mytype);
        }
    }

    private void callRegisterWebService(User user) {
        // A null user sends nothing and shows nothing.
        if (user != null) {
            CommonBL commonBL = new CommonBL(UpdateUserDetailsActivity.this, this);
            if (commonBL.registerUser(user))
                showLoader();
            else showNoInternet();
        }
    }

    private void gotoOtpVerify() {
        // The mobile comes from the first panel, or from the saved profile when that panel was
        // hidden.
        String mobile = user.getMobile();
        String userId = user.getUserId();
        Intent intent = new Intent(UpdateUserDetailsActivity.this, OTPVerifyActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("MobileNo", mobile);
        startActivity(intent);
        // Closing this screen removes it from the back stack, so returning from OTP verification
        // does not land here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the picker result so Imageutils can decode it and call image_attachment.
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission answers so Imageutils can continue a pick that waited for
        // permission.
        imageutils.request_permission_result(requestCode, permissions, grantResults);
    }

    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        // Only an image of at most 1 MB becomes the profile photo; a larger one leaves the earlier
        // bitmap and shows the size message.
        if (getImageSize(uri)) {
            this.bitmap = file;
            this.file_name = filename;
            ivProfile.setImageBitmap(bitmap);
            // Also writes a copy of the image into an ImageAttach folder under external storage
            // through Imageutils.
            String path = Environment.getExternalStorageDirectory() + File.separator + "ImageAttach" + File.separator;
            imageutils.createImage(file, filename, path, false);
        } else Snackbar.make(findViewById(R.id.llRegister), R.string.ImageSize, Snackbar.LENGTH_SHORT).show();
    }

    private void showLoader() {
        if (viewDialog != null) viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null) viewDialog.hideDialog();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llRegister), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    private boolean getImageSize(Bitmap bitmap) {
        boolean isCorrectSize = true;
        //To retrieve the underlying array
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Measures the JPEG encoding at full quality. The integer division floors, so 1.9 MB gives
        // 1 and passes, while 2 MB fails.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageInByte = baos.toByteArray();
        long imageSizeInB = imageInByte.length;
        long imageSizeInMB = imageSizeInB / 1048576L;
        if (imageSizeInMB > 1)
            isCorrectSize = false;
        return isCorrectSize;
    }

    private boolean getImageSize(Uri uri) {
        boolean isCorrectSize = true;
        double fileSize = 0;
        String scheme = uri.getScheme();
        // Content URIs are measured by reading the whole stream and counting bytes; a read error
        // leaves the partial count.
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            InputStream fileInputStream = null;
            try {
                fileInputStream = getContentResolver().openInputStream(uri);
                if (fileInputStream != null) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = fileInputStream.read(buffer)) != -1)
                        fileSize += read;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            String path = uri.getPath();
            File file = null;
            try {
                file = new File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file != null) {
                fileSize = file.length();
            }
        }
        //Size of the file in MB
        double imageSizeInMB = fileSize / (1024.0 * 1024.0);
        if (imageSizeInMB > 1)
            isCorrectSize = false;
        return isCorrectSize;
    }

    private void editTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text that is exactly one space, such as a space typed into an empty field,
                // is cleared. The setText call fires this listener again with empty text, which
                // does not match, so it does not loop.
                if (s.toString().equalsIgnoreCase(" "))
                    editText.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public boolean isAlphaNumeric(String s) {
        // The * quantifier also matches an empty string, which validateSecondPhase has already
        // ruled out.
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    public boolean isNumeric(String s) {
        // Accepts ASCII digits only; as above, an empty string also matches.
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }
}
