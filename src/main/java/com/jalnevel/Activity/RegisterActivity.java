/*
 * Runs a three-step sign-up form that validates each step into one User object, sends it to the
 * server, then moves to OTP verification with the returned user id. onCreate wires every control
 * to the single onClick switch, builds the two ID-proof lists from resources and starts the
 * country load. dataRetreived receives every CommonBL result: it chains the star load after
 * countries and stores states and districts as selections request them. The selection indexes kept
 * in fields tie dialog choices to the loaded lists, and each validate method reads those lists
 * through them. The three LinearLayouts are shown one at a time, and back navigation walks them in
 * reverse.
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
import android.text.Html;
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

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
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
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Acts as its own click listener, service DataListener and image-attachment listener, so every
 * callback lands in this one instance and shares its fields.
 */
public class RegisterActivity extends Activity implements DataListener, View.OnClickListener, Imageutils.ImageAttachmentListener {
    private Button btnNext1, btnBack1, btnNext2, btnBack2, btnFinish, tvDOB, btnMale, btnFemale, btnOther;
    private ImageView ivBack, ivProfile;
    private TextView tvTitle, tvregOneNote, tvregTwoNote, tvregThreeNote, tvAddPhoto, tvCountry, tvStar, tvState, tvCity, tvIdProof, tvKnowStar, tvTermsndCondtion;
    private LinearLayout llRegFirst, llRegSecond, llRegThird;
    private ViewDialog viewDialog;
    private EditText etCity, etFirstName, etLastName, etLandMark, etMobile, etAddress1, etAddress2, etState, etZipCode, etIdNumber, etUserName, etCreatePWD, etConfirmPWD;
    /**
     * Sent as the gender. It starts as "Male" and changes only through the three gender buttons,
     * which also recolour themselves so only the pressed one is red with white text.
     */
    private String selGender = "Male";
    /**
     * Holds the picked date of birth and seeds the date picker, so reopening the picker starts at
     * the last chosen day. Before any pick it holds the current time.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Positions in the loaded lists chosen in each dialog, with -1 meaning nothing is picked. They
     * also serve as the checked row of the single-choice dialogs. age stays 0 until a date is
     * picked and decides which ID-proof list applies.
     */
    private int countrySel = -1, stateSel = -1, idProofTypeSel = -1, starSel = -1, citySel = -1, age;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<Star> stars;
    /**
     * Two ID-proof catalogues built from resource arrays. idProofTypes is used when age is above
     * 17 and idProofTypes12 otherwise, both when listing and when validating.
     */
    private ArrayList<IdProofType> idProofTypes, idProofTypes12;
    /**
     * Filled in step by step by the three validate methods and sent by callRegisterWebService. The
     * user id from the server is added before OTP verification.
     */
    private User user;
    private CheckBox cbTerms;
    private Imageutils imageutils;
    private String file_name;
    /**
     * Last accepted picture. Its string form is copied into user only inside validateFirstPhase.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // viewDialog is the loader shown while a CommonBL request is running.
        imageutils = new Imageutils(this);
        viewDialog = new ViewDialog(this);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvregOneNote = (TextView) findViewById(R.id.tvregOneNote);
        tvregTwoNote = (TextView) findViewById(R.id.tvregTwoNote);
        tvregTwoNote = (TextView) findViewById(R.id.tvregTwoNote);
        tvregThreeNote = (TextView) findViewById(R.id.tvregThreeNote);
        llRegFirst = (LinearLayout) findViewById(R.id.llRegFirst);
        llRegSecond = (LinearLayout) findViewById(R.id.llRegSecond);
        llRegThird = (LinearLayout) findViewById(R.id.llRegThird);
        btnNext1 = (Button) findViewById(R.id.btnNext1);
        btnBack1 = (Button) findViewById(R.id.btnBack1);
        btnNext2 = (Button) findViewById(R.id.btnNext2);
        btnBack2 = (Button) findViewById(R.id.btnBack2);
        btnFinish = (Button) findViewById(R.id.btnFinish);

        etCity = (EditText) findViewById(R.id.etCity);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        tvAddPhoto = (TextView) findViewById(R.id.tvAddPhoto);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        tvDOB = (Button) findViewById(R.id.tvDOB);
        btnMale = (Button) findViewById(R.id.btnMale);
        btnFemale = (Button) findViewById(R.id.btnFemale);
        btnOther = (Button) findViewById(R.id.btnOther);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvState = (TextView) findViewById(R.id.tvState);
        etState = (EditText) findViewById(R.id.etState);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        tvIdProof = (TextView) findViewById(R.id.tvIdProof);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etCreatePWD = (EditText) findViewById(R.id.etCreatePWD);
        etConfirmPWD = (EditText) findViewById(R.id.etConfirmPWD);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        tvKnowStar = (TextView) findViewById(R.id.tvKnowStar);

        tvTitle.setText(R.string.Registration);
        // The notes are HTML string resources rendered through Html.fromHtml, so their markup
        // shows as styled text.
        tvregOneNote.setText(Html.fromHtml(String.format(getString(R.string.regOneNote))));
        tvregTwoNote.setText(Html.fromHtml(String.format(getString(R.string.regTwoNote))));
        tvregThreeNote.setText(Html.fromHtml(String.format(getString(R.string.regThreeNote))));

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
        btnOther.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);

        // Each watched field is cleared when its whole content becomes a single space, so a value
        // cannot start with a blank.
        editTextWatcher(etFirstName);
        editTextWatcher(etLastName);
        editTextWatcher(etAddress1);
        editTextWatcher(etAddress2);
        editTextWatcher(etLandMark);
        editTextWatcher(etState);
        editTextWatcher(etZipCode);
        editTextWatcher(etUserName);
        editTextWatcher(etCity);
        editTextWatcher(etIdNumber);

        // user must exist before any validation writes to it. The ID-proof lists are built before
        // the first service call, and callWebService starts the country-then-star load chain.
        user = new User();
        getIdProofTypes();
        callWebService();

    }

    @Override
    public void onClick(View view) {
        // Every click first hides the soft keyboard for the clicked view's window, so it is
        // dismissed before any dialog opens or the step changes.
        hideKeyboardFrom(this, view);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            // Moves forward only after validation. setSecondDefault clears step two before it is
            // shown, so going back to step one and advancing again wipes whatever step two held.
            case R.id.btnNext1:
                if (validateFirstPhase()) {
                    setSecondDefault();
                    llRegFirst.setVisibility(View.GONE);
                    llRegSecond.setVisibility(View.VISIBLE);
                }
                break;
            // The back buttons only swap visibility; nothing is cleared or validated.
            case R.id.btnBack1:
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
            // Registration is sent only once step three validates. By then steps one and two have
            // already written their part into user.
            case R.id.btnFinish:
                if (validateThirdPhase()) {
                    callRegisterWebService(user);
                }
                break;
            // The picture and the add-photo text both start the same picker with request code 1.
            case R.id.ivProfile:
                imageutils.imagepicker(1);
                break;
            case R.id.tvAddPhoto:
                imageutils.imagepicker(1);
                break;
            case R.id.tvDOB:
                showDatePicker();
                break;
            case R.id.btnMale:
                selGender = "Male";
                btnMale.setBackgroundResource(R.drawable.border_btn_red);
                btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
                btnOther.setBackgroundResource(R.drawable.border_btn_gray);
                btnMale.setTextColor(Color.WHITE);
                btnFemale.setTextColor(Color.BLACK);
                btnOther.setTextColor(Color.BLACK);
                break;
            case R.id.btnFemale:
                selGender = "Female";
                btnMale.setBackgroundResource(R.drawable.border_btn_gray);
                btnFemale.setBackgroundResource(R.drawable.border_btn_red);
                btnOther.setBackgroundResource(R.drawable.border_btn_gray);
                btnMale.setTextColor(Color.BLACK);
                btnFemale.setTextColor(Color.WHITE);
                btnOther.setTextColor(Color.BLACK);
                break;
            case R.id.btnOther:
                selGender = "Others";
                btnMale.setBackgroundResource(R.drawable.border_btn_gray);
                btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
                btnOther.setBackgroundResource(R.drawable.border_btn_red);
                btnMale.setTextColor(Color.BLACK);
                btnFemale.setTextColor(Color.BLACK);
                btnOther.setTextColor(Color.WHITE);
                break;
            // Each list click shows the cached list if it has entries and otherwise requests it
            // again. The reloaded list appears only on a later click, after dataRetreived stores
            // it.
            case R.id.tvCountry:
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView) view);
                } else {
                    callWebService();
                }
                break;
            case R.id.tvStar:
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) view);
                } else {
                    callStarService();
                }
                break;
            // States and cities can be requested only once their parent is picked. With no country
            // or state selected, the click does nothing.
            case R.id.tvState:
                if (states != null && states.size() > 0) {
                    showStates(getString(R.string.ChooseState), states, (TextView) view);
                } else {
                    if (countries != null && countries.size() > 0 && countrySel >= 0) {
                        callStateService(countries.get(countrySel).getId());
                    }
                }
                break;
            case R.id.tvCity:
                if (districts != null && districts.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView) view);
                } else {
                    if (states != null && states.size() > 0 && stateSel >= 0) {
                        callCityService(states.get(stateSel).getId());
                    }
                }
                break;
            // Uses the same age rule as validateThirdPhase, so idProofTypeSel indexes the same
            // list in both places. Until a birth date is picked, age is 0, which selects
            // idProofTypes12.
            case R.id.tvIdProof:
                if (age > 17)
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) view);
                else
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes12, (TextView) view);
                break;
            case R.id.tvKnowStar:
                startActivity(new Intent(this, StarsActivity.class));
                break;
            case R.id.tvTermsndCondtion:
                startActivity(new Intent(this, TermsConditionActivity.class));
                break;
        }
    }

    /**
     * System back steps back through the form instead of leaving it, except from step one.
     */
    @Override
    public void onBackPressed() {
        checkState();
    }

    /**
     * Uses isShown to find the visible step and replays the matching back button. From step one it
     * performs the normal Activity back behaviour.
     */
    private void checkState() {
        if (llRegFirst.isShown()) {
            super.onBackPressed();
        } else if (llRegSecond.isShown()) {
            btnBack1.performClick();
        } else if (llRegThird.isShown()) {
            btnBack2.performClick();
        }
    }

    /**
     * Resets the address step, including countrySel, stateSel and citySel, so no old index points
     * into the lists. The cached states and districts lists themselves are kept.
     */
    private void setSecondDefault() {
        etAddress1.setText("");
        etAddress2.setText("");
        tvCountry.setText("");
        tvState.setText("");
        etState.setText("");
        tvCity.setText("");
        etCity.setText("");
        etZipCode.setText("");
        countrySel = -1;
        stateSel = -1;
        citySel = -1;
    }

    /**
     * Resets the ID and account step and idProofTypeSel. Because this runs each time step three
     * opens, an ID type picked under an earlier age cannot survive a changed birth date.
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
        // cal is now minus 18 years and becomes the picker's latest selectable date, so no birth
        // date after that can be chosen.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -18);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker month is zero-based. It is stored as is in myCalendar and incremented
                // only for display.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String d, m;
                // Day and month are padded to two digits. For example, day 5 with month index 2
                // gives "05/03/" followed by the year.
                if (day < 10)
                    d = "0" + day;
                else
                    d = "" + day;
                month = month + 1;

                if (month < 10)
                    m = "0" + month;
                else
                    m = "" + month;

                tvDOB.setText(d + "/" + m + "/" + year);
                // age is computed from the full picked date and later selects the ID-proof list.
                age = CalendarUtils.getAge(myCalendar);
            }

        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Shows the countries in a single-choice dialog with countrySel checked. Picking a row closes
     * the dialog at once.
     */
    private void showCountries(String strTitle, final ArrayList<Country> arrCountries, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(strTitle);

        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(arrCountries);
        builderSingle.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country item = arrayAdapter.getItem(which);
                // A new country invalidates everything below it, so the state and city indexes,
                // their texts and the zip code are all cleared.
                countrySel = which;
                stateSel = -1;
                citySel = -1;
                tv.setText(item.getCountry_name());
                tvState.setText("");
                etState.setText("");
                tvCity.setText("");
                etCity.setText("");
                etZipCode.setText("");
                // Only the country whose id is "1001" gets server state and district lists with
                // picker TextViews. Any other country switches to free-text state and city fields,
                // and because stateSel and citySel stay -1, the typed text is what gets stored.
                if (item.getId().equalsIgnoreCase("1001")) {
                    callStateService(item.getId());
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
        builderSingle.show();
    }

    /**
     * The shown star text comes from getMalayalam(), and starSel records the row that
     * validateFirstPhase reads back.
     */
    private void showStars(String strTitle, final ArrayList<Star> arrStar, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(strTitle);

        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(arrStar);
        builderSingle.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star item = arrayAdapter.getItem(which);
                starSel = which;
                tv.setText(item.getMalayalam());
                dialog.cancel();

            }
        });
        builderSingle.show();
    }

    /**
     * Picking a state fills both the picker TextView and etState, because validateSecondPhase
     * reads the state from etState. It then clears the city and requests that state's districts.
     */
    private void showStates(String strTitle, final ArrayList<State> arrStar, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(strTitle);

        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(arrStar);
        builderSingle.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                State item = arrayAdapter.getItem(which);
                stateSel = which;
                tv.setText(item.getState_name());
                etState.setText(item.getState_name());
                tvCity.setText("");
                etCity.setText("");
                citySel = -1;
                etCity.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                callCityService(item.getId());
                dialog.cancel();

            }
        });
        builderSingle.show();
    }

    /**
     * Picking a district also copies its name into etCity, the field that validation reads.
     * citySel lets validation send the district id instead of the name.
     */
    private void showCities(String strTitle, final ArrayList<Districts> arrStar, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(strTitle);

        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(arrStar);
        builderSingle.setSingleChoiceItems(arrayAdapter, citySel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Districts item = arrayAdapter.getItem(which);
                citySel = which;
                tv.setText(item.getDistrictName());
                etCity.setText(item.getDistrictName());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Changing the ID type clears the typed number, because each type carries its own getValid
     * value that the number is checked against.
     */
    private void showIdProofTypes(String strTitle, final ArrayList<IdProofType> arrIdProof, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(strTitle);

        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(arrIdProof);
        builderSingle.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType item = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                tv.setText(item.getIdType());
                etIdNumber.setText("");
                dialog.cancel();
            }
        });
        builderSingle.show();
    }


    /**
     * Checks the step one fields in order and stops at the first failure. That message is shown in
     * a Snackbar allowed up to five lines, and values are copied into user only on success.
     */
    private boolean validateFirstPhase() {
        String first = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String mobile = etMobile.getText().toString();
        String dob = tvDOB.getText().toString();
        String gender = selGender;
        String star = tvStar.getText().toString();
        String strMsg = null;

        if (first.isEmpty()) {
            strMsg = getString(R.string.firstNameHint);
        } else if (!Validate.validateName(first)) {
            strMsg = getString(R.string.validName);
        } else if (lastName.isEmpty()) {
            strMsg = getString(R.string.lastNameHint);
        } else if (!Validate.validateName(lastName)) {
            strMsg = getString(R.string.validName);
        } else if (star.isEmpty()) {
            strMsg = getString(R.string.statrSel);
        } else if (dob.isEmpty()) {
            strMsg = getString(R.string.dobHint1);
        } else if (mobile.length() < 10) {
            strMsg = getString(R.string.mobileHint);
        }

        if (strMsg != null) {
            Snackbar snackBar = Snackbar.make(findViewById(R.id.llRegister), strMsg, Snackbar.LENGTH_LONG);
            TextView tvMsg = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
            tvMsg.setMaxLines(5);
            snackBar.show();
            return false;
        } else {
            user.setFirstName(first);
            user.setLastName(lastName);
            user.setDob(dob);
            user.setMobile(mobile);
            // The star text is set only by showStars, which sets starSel at the same time. So a
            // non-empty star text means starSel points into stars.
            user.setStarId(stars.get(starSel).getId());
            user.setStarName(stars.get(starSel).getMalayalam());
            user.setGender(gender);
            if (bitmap != null)
                user.setProfilePic(imageutils.BitMapToString(bitmap));
            return true;
        }
    }

    /**
     * Checks step two in order, and the first failure wins. The landmark must have at least 10
     * characters and pass validateSpecialCharacter.
     */
    private boolean validateSecondPhase() {
        String address1 = etAddress1.getText().toString();
        String address2 = etAddress2.getText().toString();
        String landMark = etLandMark.getText().toString();
        String country = tvCountry.getText().toString();
        String state = etState.getText().toString();
        String city = etCity.getText().toString();
        String zipCode = etZipCode.getText().toString();
        String strMsg = null;

        if (address1.isEmpty()) {
            strMsg = getString(R.string.address1Hint);
        } else if (!Validate.validateSpecialCharacter(address1)) {
            strMsg = getString(R.string.validAddr);
        } else if (landMark.isEmpty()) {
            strMsg = getString(R.string.LandMarkReq);
        } else if (!Validate.validateSpecialCharacter(landMark)) {
            strMsg = getString(R.string.validLandMark);
        } else if (landMark.length() < 10) {
            strMsg = getString(R.string.validLandMark);
        } else if (country.isEmpty()) {
            strMsg = getString(R.string.countrySel);
        } else if (state.isEmpty()) {
            strMsg = getString(R.string.stateSel);
        } else if (!Validate.validateName(state)) {
            strMsg = getString(R.string.validState);
        } else if (city.isEmpty()) {
            strMsg = getString(R.string.citySel);
        } else if (!Validate.validateName(city)) {
            strMsg = getString(R.string.validCity);
        } else if (zipCode.isEmpty()) {
            strMsg = getString(R.string.zipcodeHint);
        } else if (country!=null && !country.equalsIgnoreCase("India") && (zipCode.length() < 4 || zipCode.length() > 12)) {
            strMsg = getString(R.string.zipcodeHint);
        } else if (country!=null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(zipCode)) {
            strMsg = getString(R.string.zipcodeHint);
        } else if (country!=null && country.equalsIgnoreCase("India") && (zipCode.length() < 6 || zipCode.length() > 6)) {
            strMsg = getString(R.string.zipcodeHint);
        } else if (country!=null && country.equalsIgnoreCase("India") && !isNumeric(zipCode)) {
            strMsg = getString(R.string.zipcodeHint);
        }

        if (strMsg != null){
            Snackbar.make(findViewById(R.id.llRegister), strMsg, Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            // A non-empty country text comes only from showCountries, so countrySel points into
            // countries. The country id, country code and dial code all come from that entry.
            user.setAddress1(address1);
            user.setAddress2(address2);
            user.setLandMark(landMark);
            user.setCountry(countries.get(countrySel).getId());
            user.setCountryCode(countries.get(countrySel).getCountryCode());
            user.setDialCode(countries.get(countrySel).getDialCode());
            // A -1 index means the free-text field was used, so the typed name is sent instead of
            // an id. The same rule applies to the city below.
            if (stateSel != -1)
                user.setState(states.get(stateSel).getId());
            else
                user.setState(state);

            if(citySel != -1)
                user.setCity(districts.get(citySel).getDistrictId());
            else
                user.setCity(city);

            user.setZipcode(zipCode);
            return true;
        }
    }

    /**
     * Reads the ID type's param, key and valid value from the list the dialog used, chosen by the
     * same age rule. This happens only when a type is shown, because idProofTypeSel is -1
     * otherwise.
     */
    private boolean validateThirdPhase() {
        String idProofType = tvIdProof.getText().toString(),idProofParam = null,idKey = null,validInput = null;
        String idCardNumber = etIdNumber.getText().toString();
        String userName = etUserName.getText().toString();
        String password = etCreatePWD.getText().toString();
        String confirmPWD = etConfirmPWD.getText().toString();
        boolean isChecked = cbTerms.isChecked();
        String strMsg = null;

        if (!idProofType.isEmpty()){
            if (age > 17) {
                idProofParam = idProofTypes.get(idProofTypeSel).getParam();
                idKey = idProofTypes.get(idProofTypeSel).getIdKey();
                validInput = idProofTypes.get(idProofTypeSel).getValid();
            } else {
                idProofParam = idProofTypes12.get(idProofTypeSel).getParam();
                idKey = idProofTypes12.get(idProofTypeSel).getIdKey();
                validInput = idProofTypes12.get(idProofTypeSel).getValid();
            }
        }
        if (idProofType.isEmpty()) {
            strMsg = getString(R.string.IdTypeSel);
        } else if (idCardNumber.isEmpty()) {
            strMsg = getString(R.string.IdCardNumHint);
        } else if (!StringUtils.isValidInput(validInput, idCardNumber)) {
            strMsg = getString(R.string.IdCardNumHint);
        } else if (userName.isEmpty()) {
            strMsg = getString(R.string.UserNameHint);
        } else if (!StringUtils.isValidEmail(userName)) {
            strMsg = getString(R.string.UserNameHint);
        } else if (password.isEmpty()) {
            strMsg = getString(R.string.passwordHint);
        } else if (!StringUtils.isValidPassword(password)) {
            strMsg = getString(R.string.validPWD);
        } else if (confirmPWD.isEmpty()) {
            strMsg = getString(R.string.confirmPasswordHint);
        } else if (!password.equals(confirmPWD)) {
            strMsg = getString(R.string.pwdMisMatch);
        } else if (!isChecked) {
            strMsg = getString(R.string.checkTerms);
        }

        if (strMsg != null) {
            Snackbar snackBar = Snackbar.make(findViewById(R.id.llRegister), strMsg, Snackbar.LENGTH_LONG);
            TextView tvMsg = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
            tvMsg.setMaxLines(5);
            snackBar.show();
            return false;
        } else {
            // The ID proof type is stored as the shown type text, alongside its param and key.
            user.setIdProofType(idProofType);
            user.setIdProofParam(idProofParam);
            user.setIdKey(idKey);
            user.setIdNumber(idCardNumber);
            user.setUserName(userName);
            user.setPwd(password);
            return true;
        }
    }

    /**
     * Each service helper creates a CommonBL and passes this activity for both arguments. A true
     * return shows the loader until dataRetreived hides it; a false return is reported as no
     * internet.
     */
    private void callWebService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCountryDetails()) showLoader();
        else showNoInternet();
    }

    private void callStateService(String id) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStateDetails(id)) showLoader();
        else showNoInternet();
    }

    private void callCityService(String id) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCityDetails(id)) showLoader();
        else showNoInternet();
    }

    private void callStarService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStarDetails()) showLoader();
        else showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        // Every response hides the loader first, including null or error responses. Those then
        // match no branch and are dropped.
        hideLoader();
        // A successful country load immediately starts the star load, so both lists arrive one
        // after the other from the single call in onCreate.
        if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                countries = (ArrayList<Country>) response.data;
                callStarService();
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
            if (response.data != null && response.data instanceof ArrayList)
                stars = (ArrayList<Star>) response.data;
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
            if (response.data != null && response.data instanceof ArrayList)
                states = (ArrayList<State>) response.data;
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
            if (response.data != null && response.data instanceof ArrayList)
                districts = (ArrayList<Districts>) response.data;
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_RegisterUser) {
            if (response.data != null) {
                if (response.data instanceof ArrayList) {
                    ArrayList<String> data = (ArrayList<String>) response.data;
                    if (data != null && data.size() > 0) {
                        String strStatus = "";
                        // the message after the first comma of the last entry is shown
                        for (String str : data) {
                            strStatus = str.substring(str.indexOf(",") + 1, str.length());
                        }
                        Snackbar.make(findViewById(R.id.llRegister), strStatus, Snackbar.LENGTH_LONG).show();
                    }
                } else if (response.data instanceof String) {
                    try {
                        JSONObject object = new JSONObject((String) response.data);
                        String userID = object.optString("userId");

                        // A non-empty userId other than "0" means the account was created: it is
                        // stored on user and the OTP screen opens. Otherwise the server's
                        // existingValues text is shown.
                        if (userID != null && userID.length() > 0 && !userID.equalsIgnoreCase("0")) {
                            user.setUserId(userID);
                            gotoOtpVerify();
                        } else {
                            Snackbar.make(findViewById(R.id.llRegister), object.optString("existingValues"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                    }
                }
            }

        }
    }

    /**
     * Static, so any activity can call it. The window token comes from the passed view.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds both ID-proof lists from four parallel string arrays each, pairing entries by index.
     * The names array sets the list length, so every other array in a set must be at least that
     * long.
     */
    private void getIdProofTypes() {
        String[] idNames = getResources().getStringArray(R.array.idProofNames);
        String[] idKeys = getResources().getStringArray(R.array.idProofIds);
        String[] idValid = getResources().getStringArray(R.array.idProofValid);
        String[] idParam = getResources().getStringArray(R.array.idProofParam);
        idProofTypes = new ArrayList<>();

        for (int i = 0; i < idNames.length; i++) {
            IdProofType idProofType = new IdProofType(idKeys[i], idNames[i], idValid[i], idParam[i]);
            idProofTypes.add(idProofType);
        }

        idNames = getResources().getStringArray(R.array.idProofNames12);
        idKeys = getResources().getStringArray(R.array.idProofIds12);
        idValid = getResources().getStringArray(R.array.idProofValid12);
        idParam = getResources().getStringArray(R.array.idProofParam12);
        idProofTypes12 = new ArrayList<>();

        for (int i = 0; i < idNames.length; i++) {
            IdProofType idProofType = new IdProofType(idKeys[i], idNames[i], idValid[i], idParam[i]);
            idProofTypes12.add(idProofType);
        }
    }

    /**
     * A null user sends nothing. Otherwise it uses the same loader and no-internet handling as the
     * list requests.
     */
    private void callRegisterWebService(User customer) {
        if (customer != null) {
            CommonBL commonBL = new CommonBL(this, this);
            if (commonBL.registerUser(customer)) showLoader();
            else showNoInternet();
        }
    }

    /**
     * Passes the user id and mobile number as the UserId and MobileNo extras, then finishes. Back
     * from verification therefore does not reopen this form.
     */
    private void gotoOtpVerify() {
        String strMobileNo = user.getMobile();
        String User_Id = user.getUserId();
        Intent iv = new Intent(this, OTPVerifyActivity.class);
        iv.putExtra("UserId", User_Id);
        iv.putExtra("MobileNo", strMobileNo);
        startActivity(iv);
        finish();
    }

    /**
     * Picker results and permission answers go to imageutils. This activity is its
     * ImageAttachmentListener and receives the chosen picture in image_attachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        imageutils.request_permission_result(requestCode, permissions, grantResults);

    }

    /**
     * The picture is accepted only if the size measured from its uri is at most 1 MB. An accepted
     * picture is kept, shown, and copied under an ImageAttach folder of external storage with the
     * given file name.
     */
    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        if (getImageSize(uri)) {
            this.bitmap = file;
            file_name = filename;
            ivProfile.setImageBitmap(file);
            String path = Environment.getExternalStorageDirectory() + File.separator + "ImageAttach" + File.separator;
            imageutils.createImage(file, filename, path, false);
        } else {
            Snackbar.make(findViewById(R.id.llRegister), R.string.ImageSize, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showLoader() {
        if (viewDialog != null) viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null) viewDialog.hideDialog();
    }

    /**
     * Shown whenever a CommonBL call returns false.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llRegister), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Compresses at JPEG quality 100 and measures the result with integer division, so anything up
     * to 2,097,151 bytes counts as 1 MB and passes. For example, 2,097,151 / 1024 = 2047 KB, and
     * 2047 / 1024 = 1 MB.
     */
    private boolean getImageSize(Bitmap bitmap) {
        boolean isLessThan1MB = false;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bytes_Length = bytes.toByteArray();
        long fileSizeInBytes = bytes_Length.length;
        long fileSizeInKB = fileSizeInBytes / 1024;
        long fileSizeInMB = fileSizeInKB / 1024;
        if (fileSizeInMB <= 1) {
            isLessThan1MB = true;
        }
        return isLessThan1MB;
    }

    /**
     * Passes when bytes / 1048576 is at most 1, so exactly 1 MB passes. For example, 1,572,864
     * bytes gives 1.5 and fails.
     */
    private boolean getImageSize(Uri fileUri) {
        String scheme = fileUri.getScheme();
        double fileSize = 0.0, fileSizeInMB = 0.0;
        // Content URIs are sized by reading the opened stream to its end and file URIs with
        // File.length(). Any other scheme leaves the size at 0, which passes.
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            InputStream ims = null;
            try {
                ims = getContentResolver().openInputStream(fileUri);
                if (ims != null) {
                    byte[] buf = new byte[8192];
                    int n;
                    // The size is the sum of the read counts over the whole stream, read in 8 KB
                    // chunks.
                    while ((n = ims.read(buf)) != -1)
                        fileSize += n;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when reading fails partway.
                if (ims != null) {
                    try {
                        ims.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            String path = fileUri.getPath();
            File file = null;
            try {
                file = new File(path);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // File.length() returns 0 for a missing file, which then passes the size check.
            if (file != null)
                fileSize = file.length();
        }
        fileSizeInMB = fileSize / (1024 * 1024);
        return !(fileSizeInMB > 1);
    }

    /**
     * The watcher acts only in onTextChanged; the other two callbacks are empty.
     */
    private void editTextWatcher(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a field whose entire text is one space is cleared. setText then fires the
                // watcher again with empty text, which does not match, so it does not loop.
                if (s.toString().equalsIgnoreCase(" ")) {
                    et.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The anchored pattern uses *, so an empty string also matches. Empty zip codes are rejected
     * earlier in validateSecondPhase.
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        if (s.matches(pattern)) {
            return true;
        }
        return false;
    }

    /**
     * Like isAlphaNumeric, it matches an empty string. It is only reached for zip codes already
     * checked to be exactly 6 characters long.
     */
    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        if (s.matches(pattern)) {
            return true;
        }
        return false;
    }
}
