/*
 * Shows the signed-in user's stored profile, lets the user edit it and sends the changes to the
 * server. onCreate fills the form from SharedPreferenceClass values through setUserData, which
 * then asks CommonBL for countries and stars. Every server reply arrives in dataRetreived, which
 * stores the list, turns the saved values into selection indexes (countrySel, stateSel, citySel,
 * starSel) and chains the lookups from country to states to districts. validateThirdPhase checks
 * the fields in a fixed order, builds a User and sends the update. A successful update reloads the
 * user details, saves them to preferences and broadcasts "profile_update", which this activity's
 * own receiver handles by running setUserData again.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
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
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.Imageutils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements DataListener to receive every CommonBL reply, OnClickListener for all the clickable
 * views wired in onCreate, and ImageAttachmentListener so that Imageutils can hand back a picked
 * picture.
 */
public class MyProfileActivity extends Activity implements DataListener, View.OnClickListener, Imageutils.ImageAttachmentListener {
    private ImageView ivBack, ivProfile;
    private TextView tvTitle, tvCountry, tvState, tvCity, tvStar, tvIdProof;
    private EditText etLandMark, etAddress1, etAddress2, etCity, etUserName, etState, etFirstName, etLastName, etMobile, etZipCode, etIdNumber;
    private Button tvDOB, btnMale, btnFemale, btnOther;
    private LinearLayout llRegister;
    private CheckBox cbTerms;
    private String file_name;
    /**
     * Profile picture. It is decoded from the "imageString" preference or set by the image picker,
     * and validateThirdPhase refuses to submit while it is null.
     */
    private Bitmap bitmap;
    private Imageutils imageutils;
    /**
     * Holds one of "Male", "Female" or "Others" and is always set together with the red/gray
     * highlight of the three gender buttons.
     */
    private String selGender = "Male";
    /**
     * Stores the last date picked in the dialog and is also where the picker opens. It starts at
     * the moment the activity is created, and age is recomputed from it.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private ViewDialog viewDialog;
    /**
     * Text of the last update reply. It is cleared before each update and read when the user
     * details arrive, to choose between the success alert and the OTP screen.
     */
    private String response;
    private ArrayList<Country> countries;
    private ArrayList<Districts> districts;
    private ArrayList<State> states;
    private ArrayList<Star> stars;
    /**
     * Two ID proof lists built from string arrays. idProofTypes is used when age is above 17 and
     * idProofTypes12 otherwise, so idProofTypeSel must be read against the list that matches the
     * current age.
     */
    private ArrayList<IdProofType> idProofTypes, idProofTypes12;

    /**
     * Parsed from the "age" preference in setUserData and recomputed whenever a birth date is
     * picked.
     */
    private int age;
    private String title, city;

    /**
     * Positions in the current countries, states, idProof, stars and districts lists, with -1
     * meaning nothing is chosen. They preselect a row in each dialog, and validateThirdPhase uses
     * them to read ids out of the lists.
     */
    private int countrySel = -1, stateSel = -1, idProofTypeSel = -1, starSel = -1, citySel = -1;
    private TextView tvEdit;
    public SharedPreferenceClass sPref;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_new);
        sPref = new SharedPreferenceClass(this);

        title = getIntent().getStringExtra("data");

        imageutils = new Imageutils(this);
        viewDialog = new ViewDialog(this);

        // Registered here and unregistered in onDestroy. The receiver runs setUserData again on
        // every "profile_update" broadcast, including the one this activity sends after a save.
        registerReceiver(profileUpdated, new IntentFilter("profile_update"));

        imageutils = new Imageutils(this);
        viewDialog = new ViewDialog(this);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llRegister = (LinearLayout) findViewById(R.id.llRegister);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        tvDOB = (Button) findViewById(R.id.tvDOB);
        btnMale = (Button) findViewById(R.id.btnMale);
        btnFemale = (Button) findViewById(R.id.btnFemale);
        btnOther = (Button) findViewById(R.id.btnOther);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvState = (TextView) findViewById(R.id.tvState);
        etState = (EditText) findViewById(R.id.etState);
        etCity = (EditText) findViewById(R.id.etCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        tvIdProof = (TextView) findViewById(R.id.tvIdProof);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        etUserName = (EditText) findViewById(R.id.etUserName);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);

        tvTitle.setText(R.string.MyProfile);

        // Each of these views sends its clicks to onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);

        setUserData();
    }

    /**
     * Fills every field from preferences, selects the stored ID proof and gender, decodes the
     * stored picture, and then starts the country and star requests. It runs from onCreate and
     * again from the broadcast receiver. The stored age must be an integer string, otherwise
     * Integer.parseInt throws.
     */
    private void setUserData() {
        age = Integer.parseInt(sPref.getPrefValue("age"));
        // Must run before the ID proof label is set below, because that step indexes into
        // idProofTypes or idProofTypes12.
        getIdProofTypes();

        etFirstName.setText(sPref.getPrefValue("firstName"));
        etLastName.setText(sPref.getPrefValue("lastName"));
        etMobile.setText(sPref.getPrefValue("mobile"));
        // Puts the stored star id here for now. When the star list arrives, dataRetreived matches
        // this text against the star ids and replaces it with the star's name.
        tvStar.setText(sPref.getPrefValue("starId"));
        etAddress1.setText(sPref.getPrefValue("address1"));
        etLandMark.setText(sPref.getPrefValue("landMark"));
        etAddress2.setText(sPref.getPrefValue("address2"));
        // City and state are written to both the EditText and the TextView. The country reply
        // later decides which of each pair is visible.
        etCity.setText(sPref.getPrefValue("city"));
        tvCity.setText(sPref.getPrefValue("city"));
        etState.setText(sPref.getPrefValue("stateName"));
        tvState.setText(sPref.getPrefValue("stateName"));
        tvCountry.setText(sPref.getPrefValue("countryName"));
        etZipCode.setText(sPref.getPrefValue("zipcode"));

        // Turns the stored "yyyy-MM-dd" date into "dd/MM/yyyy" for display, so "1990-05-21"
        // becomes "21/05/1990".
        tvDOB.setText(CalendarUtils.formateDate(sPref.getPrefValue("dob"), "yyyy-MM-dd", "dd/MM/yyyy"));
        etUserName.setText(sPref.getPrefValue("email"));

        // The map holds "type", an index into the ID list that matches this age, and "id", the
        // stored number. For example, age 30 with only an Aadhar number stored gives type "3" and
        // label idProofTypes.get(3).
        HashMap<String, String> map = getSelIdCardType(age);
        idProofTypeSel = Integer.parseInt(map.get("type"));
        tvIdProof.setText((age > 17 ? idProofTypes : idProofTypes12).get(idProofTypeSel).getIdType());
        etIdNumber.setText(map.get("id"));
        // When no ID number is stored at all, UpdateUserDetailsActivity opens on top of this
        // screen so the user can fill it in.
        if (map.get("id").isEmpty())
            startActivity(new Intent(this, UpdateUserDetailsActivity.class).putExtra("data", getString(R.string.UpdateIDDetails)));

        // Compared case-insensitively. Any other stored value, including an empty one, selects
        // "Others".
        if (sPref.getPrefValue("gender").equalsIgnoreCase("Male")) {
            selGender = "Male";
            btnMale.setBackgroundResource(R.drawable.border_btn_red);
            btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
            btnMale.setTextColor(Color.WHITE);
            btnFemale.setTextColor(Color.BLACK);

            btnOther.setBackgroundResource(R.drawable.border_btn_gray);
            btnOther.setTextColor(Color.BLACK);
        } else if (sPref.getPrefValue("gender").equalsIgnoreCase("Female")) {
            selGender = "Female";
            btnMale.setBackgroundResource(R.drawable.border_btn_gray);
            btnFemale.setBackgroundResource(R.drawable.border_btn_red);
            btnMale.setTextColor(Color.BLACK);
            btnFemale.setTextColor(Color.WHITE);

            btnOther.setBackgroundResource(R.drawable.border_btn_gray);
            btnOther.setTextColor(Color.BLACK);
        } else {
            selGender = "Others";
            btnMale.setBackgroundResource(R.drawable.border_btn_gray);
            btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
            btnMale.setTextColor(Color.BLACK);
            btnFemale.setTextColor(Color.BLACK);

            btnOther.setBackgroundResource(R.drawable.border_btn_red);
            btnOther.setTextColor(Color.WHITE);
        }

        // Decoded only when the stored string is non-empty and not the literal "null". Otherwise
        // bitmap keeps whatever value it already had.
        if (sPref.getPrefValue("imageString").length() > 0 && !sPref.getPrefValue("imageString").equalsIgnoreCase("null")) {
            byte[] imageBytes = Base64.decode(sPref.getPrefValue("imageString"), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        ivProfile.setImageBitmap(bitmap);

        // Each watcher clears its field when the whole text becomes a single space.
        editTextWatcher(etFirstName);
        editTextWatcher(etLastName);
        editTextWatcher(etAddress1);
        editTextWatcher(etAddress2);
        editTextWatcher(etLandMark);
        editTextWatcher(etCity);
        editTextWatcher(etIdNumber);
        editTextWatcher(etState);
        editTextWatcher(etZipCode);
        editTextWatcher(etUserName);

        // A fresh User that validateThirdPhase fills in just before the update request.
        user = new User();
        // The country reply sets off the state request, and the state reply sets off the district
        // request. The star reply turns the stored star id into a name.
        callWebService();
        callStarService();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any click is handled, so the dialogs and pickers are not
        // covered.
        hideKeyboardFrom(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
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
            case R.id.ivProfile:
                imageutils.imagepicker(1);
                break;
            case R.id.tvCountry:
                // If the country list has not arrived yet, it is requested again, and the user
                // must tap again once it has loaded.
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, ((TextView) v));
                } else callWebService();
                break;
            case R.id.tvState:
                if (states != null && states.size() > 0) {
                    showStates(getString(R.string.ChooseState), states, ((TextView) v));
                } else {
                    // With no state list loaded, states are requested for the chosen country. If
                    // no country is chosen yet, the tap does nothing.
                    if (countries != null && countries.size() > 0 && countrySel >= 0) {
                        callStateService(countries.get(countrySel).getId());
                    }
                }
                break;
            case R.id.tvStar:
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, ((TextView) v));
                } else {
                    callStarService();
                }
                break;
            case R.id.tvCity:
                if (districts != null && districts.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districts, ((TextView) v));
                } else {
                    // With no district list loaded, districts are requested for the chosen state.
                    // Without a chosen state, nothing happens.
                    if (states != null && states.size() > 0 && stateSel >= 0) {
                        callCityService(states.get(stateSel).getId());
                    }
                }
                break;
            case R.id.tvIdProof:
                // Age 18 and above uses the full list. Younger users get the list built from the
                // "12" string arrays.
                if (age > 17)
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, ((TextView) v));
                else
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes12, ((TextView) v));
                break;
            case R.id.btnFinish:
                // Validates the form and submits it. The boolean result is not used here.
                validateThirdPhase();
                break;
            case R.id.tvEdit:
                // Opens EditProfileActivity on top of this screen. A later "profile_update"
                // broadcast refreshes this form through the receiver.
                Intent i = new Intent(this, EditProfileActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Opens a date dialog at myCalendar's date. The chosen date is written back to myCalendar,
     * shown as dd/MM/yyyy, and used to recompute age.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -12);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                String sDay, sMonth;
                // Pads day and month to two digits. Day 5, month index 2 and year 2001 display as
                // "05/03/2001".
                if (day < 10) {
                    sDay = "0" + day;
                } else {
                    sDay = day + "";
                }
                // DatePicker months start at 0, so one is added before display.
                int m = month + 1;
                if (m < 10) {
                    sMonth = "0" + m;
                } else {
                    sMonth = m + "";
                }
                tvDOB.setText(sDay + "/" + sMonth + "/" + year);

                // A new age can switch which ID proof list later clicks and validation use.
                age = CalendarUtils.getAge(myCalendar);
            }

        }, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // Only allow birth dates at least 12 years in the past
        dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
        dpd.show();
    }

    /**
     * Shows the countries as a single-choice list with countrySel preselected. Picking a country
     * clears the state, city and zip fields, then either switches to list pickers for state and
     * city or to free-text fields.
     */
    private void showCountries(String title, ArrayList<Country> items, TextView tvTarget) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // ArrayAdapter shows each Country through its toString.
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(items);

        builder.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country item = arrayAdapter.getItem(which);

                countrySel = which;
                tvTarget.setText(item.getCountry_name());

                tvState.setText("");
                etState.setText("");
                tvCity.setText("");
                etCity.setText("");
                etZipCode.setText("");
                // Only country id "1001" uses the state and district lists from the server. Its
                // states are requested here straight away.
                if (item.getId().equalsIgnoreCase("1001")) {
                    callStateService(item.getId());
                    tvState.setVisibility(View.VISIBLE);
                    etState.setVisibility(View.GONE);
                    tvCity.setVisibility(View.VISIBLE);
                    etCity.setVisibility(View.GONE);
                } else {
                    // Dropping the lists and indexes makes validateThirdPhase send the typed state
                    // and city text instead of list ids, since it checks districts and -1 indexes.
                    states = null;
                    districts = null;
                    stateSel = -1;
                    citySel = -1;
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                    tvCity.setVisibility(View.GONE);
                    etCity.setVisibility(View.VISIBLE);
                }
                // Closes the dialog as soon as a row is tapped, so no confirm button is needed.
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Single-choice star dialog. The picked index goes into starSel, which validation uses to send
     * the star id and name, and the label shows getMalayalam.
     */
    private void showStars(String title, ArrayList<Star> items, TextView tvTarget) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(items);

        builder.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star item = arrayAdapter.getItem(which);
                starSel = which;
                tvTarget.setText(item.getMalayalam());
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Single-choice state dialog. Picking a state clears the chosen city and requests that state's
     * districts.
     */
    private void showStates(String title, ArrayList<State> items, TextView tvTarget) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(items);

        builder.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                State item = arrayAdapter.getItem(which);
                stateSel = which;
                tvTarget.setText(item.getState_name());
                // The state name is copied into etState even though tvState is the visible view,
                // because validateThirdPhase reads the state text from etState.
                etState.setText(item.getState_name());
                tvCity.setText("");
                etCity.setVisibility(View.GONE);
                tvCity.setVisibility(View.VISIBLE);
                callCityService(item.getId());
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Single-choice district dialog. The picked index goes into citySel, from which validation
     * takes the district id.
     */
    private void showCities(String title, ArrayList<Districts> items, TextView tvTarget) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(items);

        builder.setSingleChoiceItems(arrayAdapter, citySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Districts item = arrayAdapter.getItem(which);
                citySel = which;
                tvTarget.setText(item.getDistrictName());
                tvCity.setText(item.getDistrictName());
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Shows the ID proof list passed in by the caller, which depends on age, and stores the picked
     * position in idProofTypeSel.
     */
    private void showIdProofTypes(String title, ArrayList<IdProofType> items, TextView tvTarget) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(items);

        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType item = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                tvTarget.setText(item.getIdType());
                // The old number is cleared because it would have to pass the new type's validity
                // rule in validateThirdPhase.
                etIdNumber.setText("");
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Reads every field and checks them in a fixed order. Only the first failure is shown, as a
     * Snackbar, and the method returns false. When all checks pass, it fills user and starts the
     * update request, returning true.
     */
    private boolean validateThirdPhase() {
        String fName = etFirstName.getText().toString(),
                lName = etLastName.getText().toString(),
                mobile = etMobile.getText().toString(),
                dob = tvDOB.getText().toString(),
                email = etUserName.getText().toString(),
                gender = selGender,
                star = tvStar.getText().toString(),
                idProofType = tvIdProof.getText().toString(),
                address1 = etAddress1.getText().toString(),
                address2 = etAddress2.getText().toString(),
                landMark = etLandMark.getText().toString(),
                country = tvCountry.getText().toString(),
                state = etState.getText().toString();

        // Once a district list is loaded, the city comes from the picker text. Otherwise it comes
        // from the free-text field.
        if (districts != null && districts.size() > 0) {
            city = tvCity.getText().toString();
        } else {
            city = etCity.getText().toString();
        }
        String zipcode = etZipCode.getText().toString();

        String param = null, key = null, valid = null;
        // param, key and valid are taken from the selected type in the list that matches the age.
        // They stay null when no type label is set, and the first check below then catches that
        // case.
        if (!idProofType.isEmpty()) {
            if (age > 17) {
                param = idProofTypes.get(idProofTypeSel).getParam();
                key = idProofTypes.get(idProofTypeSel).getIdKey();
                valid = idProofTypes.get(idProofTypeSel).getValid();
            } else {
                param = idProofTypes12.get(idProofTypeSel).getParam();
                key = idProofTypes12.get(idProofTypeSel).getIdKey();
                valid = idProofTypes12.get(idProofTypeSel).getValid();
            }
        }

        String idNumber = etIdNumber.getText().toString();
        String errorMsg = null;
        if (idProofType.isEmpty()) {
            errorMsg = getString(R.string.IdTypeSel);
        } else if (idNumber.isEmpty()) {
            errorMsg = getString(R.string.IdCardNumHint);
        } else if (!StringUtils.isValidInput(valid, idNumber)) {
            errorMsg = getString(R.string.IdCardNumHint);
        } else if (fName.isEmpty()) {
            errorMsg = getString(R.string.firstNameHint);
        } else if (email.isEmpty()) {
            errorMsg = getString(R.string.emailHint);
        } else if (lName.isEmpty()) {
            errorMsg = getString(R.string.lastNameHint);
        } else if (star.isEmpty() || stars == null || starSel < 0) {
            errorMsg = getString(R.string.statrSel);
        } else if (dob.isEmpty()) {
            errorMsg = getString(R.string.dobHint1);
        } else if (mobile.length() < 10) {
            errorMsg = getString(R.string.mobileHint);
        } else if (bitmap == null) {
            errorMsg = getString(R.string.profileHint);
        } else if (address1.isEmpty()) {
            errorMsg = getString(R.string.address1Hint);
        } else if (landMark.isEmpty()) {
            errorMsg = getString(R.string.LandMarkReq);
        } else if (!Validate.validateSpecialCharacter(landMark)) {
            errorMsg = getString(R.string.validLandMark);
        } else if (landMark.length() < 10) {
            errorMsg = getString(R.string.validLandMark);
        } else if (country.isEmpty() || countries == null || countrySel < 0) {
            errorMsg = getString(R.string.countrySel);
        } else if (state.isEmpty()) {
            errorMsg = getString(R.string.stateSel);
        } else if (city.isEmpty()) {
            errorMsg = getString(R.string.citySel);
        } else if (zipcode.isEmpty()) {
            errorMsg = getString(R.string.zipcodeHint);
        } else if (zipcode.length() < 6) {
            errorMsg = getString(R.string.zipcodeHint);
        } else if (country != null && !country.equalsIgnoreCase("india") && !isAlphaNumeric(zipcode)) {
            errorMsg = getString(R.string.zipcodeHint);
        } else if (country != null && country.equalsIgnoreCase("india") && zipcode.length() > 6) {
            errorMsg = getString(R.string.zipcodeHint);
        } else if (country != null && country.equalsIgnoreCase("india") && !isNumeric(zipcode)) {
            errorMsg = getString(R.string.zipcodeHint);
        }

        if (errorMsg != null) {
            // The message is shown on llRegister, and the text view may wrap to five lines so
            // longer messages stay readable.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llRegister), errorMsg, Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
            return false;
        } else {
            // The user id always comes from preferences, not from the form.
            user.setUserId(sPref.getPrefValue("userId"));
            user.setIdProofType(idProofType);
            user.setIdProofParam(param);
            user.setIdKey(key);
            user.setUserName(email);
            user.setIdNumber(idNumber);
            user.setFirstName(fName);
            user.setLastName(lName);
            user.setDob(dob);
            user.setMobile(mobile);
            user.setStarId(stars.get(starSel).getId());
            user.setStarName(stars.get(starSel).getMalayalam());
            user.setGender(gender);
            // Because of the bitmap check above, this branch is taken on submit, and the picture
            // is sent as a string built by imageutils.BitMapToString.
            if (bitmap != null)
                user.setUserImage(imageutils.BitMapToString(bitmap));
            else
                user.setProfilePic(sPref.getPrefValue("userImageName"));
            user.setAddress1(address1);
            user.setAddress2(address2);
            user.setLandMark(landMark);
            user.setCountry(countries.get(countrySel).getId());
            user.setCountryCode(countries.get(countrySel).getCountryCode());
            user.setDialCode(countries.get(countrySel).getDialCode());
            // When stateSel or citySel is -1 (free-text mode or nothing picked), the typed names
            // are sent. Otherwise the ids from the loaded lists are sent.
            if (stateSel != -1) {
                user.setState(states.get(stateSel).getId());
            } else {
                user.setState(state);
            }
            if (citySel != -1) {
                user.setCity(districts.get(citySel).getDistrictId());
            } else {
                user.setCity(city);
            }

            user.setZipcode(zipcode);

            // The reply comes back to dataRetreived as WS_UpdateUser.
            callUpdateProfileWebService(user);
            return true;
        }
    }

    /**
     * Each call* method follows the same pattern. CommonBL returns true when it has started the
     * request, and the loader then stays up until dataRetreived hides it. False shows the
     * no-internet Snackbar instead.
     */
    private void callWebService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCountryDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callStateService(String countryId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStateDetails(countryId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callStarService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStarDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callUpdateProfileWebService(User user) {
        // Cleared so that the user-details handler cannot act on text left over from an earlier
        // update.
        response = null;
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.updateUser(user, sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callCityService(String stateId) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCityDetails(stateId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Asks for the details of the user id stored in preferences with the given token. The reply is
     * handled as WS_UserDetails.
     */
    private void callUserDetailsWebService(String userId, String userToken) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getUserDetails(sPref.getUserId(), userToken)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        hideLoader();

        if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                countries = (ArrayList<Country>) response.data;
                if (countries != null && countries.size() > 0) {
                    // Finds the stored "country" value among the country ids. A match sets
                    // countrySel and shows list pickers with a state request for "1001", or
                    // free-text fields for any other country. With no match, countrySel keeps its
                    // value.
                    for (Country c : countries) {
                        if (c.getId().equalsIgnoreCase(sPref.getPrefValue("country"))) {
                            countrySel = countries.indexOf(c);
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
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                stars = (ArrayList<Star>) response.data;
                // Matches the star id that setUserData put into tvStar, then replaces it with the
                // star's name and records its index.
                for (Star s : stars) {
                    if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                        tvStar.setText(s.getMalayalam());
                        starSel = stars.indexOf(s);
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                states = (ArrayList<State>) response.data;
                if (states != null && states.size() > 0) {
                    // The stored "state" value may be a state id or a state name, so both are
                    // compared. Each match records its index and requests that state's districts.
                    for (State s : states) {
                        if (s.getId().equalsIgnoreCase(sPref.getPrefValue("state"))
                                || s.getState_name().equalsIgnoreCase(sPref.getPrefValue("state"))) {
                            stateSel = states.indexOf(s);
                            callCityService(s.getId());
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                districts = (ArrayList<Districts>) response.data;
                if (districts != null && districts.size() > 0) {
                    for (Districts d : districts) {
                        // The stored "city" value is compared with district ids. The matching
                        // district's name goes into both city views, and its index goes into
                        // citySel.
                        if (d.getDistrictId().equalsIgnoreCase(sPref.getPrefValue("city"))) {
                            tvCity.setText(d.getDistrictName());
                            etCity.setText(d.getDistrictName());
                            citySel = districts.indexOf(d);
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_UpdateUser) {
            if (response.data != null && response.data instanceof String) {
                String data = (String) response.data;
                // Replies containing "success" or "redirect to otp" are kept and lead to a fresh
                // user details fetch. Any other text is parsed as JSON and its "status" is shown,
                // and text that fails to parse shows nothing.
                if (data.contains("success") || data.contains("redirect to otp")) {
                    this.response = data;
                    callUserDetailsWebService(sPref.getUserId(), sPref.getUserToken());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Snackbar.make(findViewById(R.id.llRegister),
                                jsonObject.optString("status"), Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_UserDetails) {
            if (response.data != null && response.data instanceof User) {
                User user = (User) response.data;
                if (user != null) {
                    // Saves the fresh details, then broadcasts so the receiver re-runs setUserData
                    // from the saved values. "success" then shows an alert that closes the screen,
                    // and "redirect to otp" opens OTPVerifyActivity with the typed mobile number
                    // and closes this screen.
                    saveUserData(user);
                    sendBroadcast(new Intent("profile_update"));
                    if (this.response.contains("success")) {
                        showAlert(R.string.ProfileUpdated);
                    }
                    if (this.response.contains("redirect to otp")) {
                        String mobile = etMobile.getText().toString();
                        String userId = sPref.getUserId();
                        Intent i = new Intent(this, OTPVerifyActivity.class);
                        i.putExtra("UserId", userId);
                        i.putExtra("MobileNo", mobile);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }
    }

    public static void hideKeyboardFrom(Activity activity, View view) {
        // Uses the clicked view's window token, which is why onClick passes in v.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds each list from four string arrays read at the same index i: ids, names, valid values
     * and params. Each of the other arrays needs at least as many entries as its names array,
     * otherwise the loop throws ArrayIndexOutOfBoundsException.
     */
    private void getIdProofTypes() {
        String[] proof = getResources().getStringArray(R.array.idProofNames);
        String[] proofIds = getResources().getStringArray(R.array.idProofIds);
        String[] proofLimit = getResources().getStringArray(R.array.idProofValid);
        String[] proofParams = getResources().getStringArray(R.array.idProofParam);
        idProofTypes = new ArrayList<>();
        for (int i = 0; i < proof.length; i++) {
            IdProofType idProofType = new IdProofType(proofIds[i], proof[i], proofLimit[i], proofParams[i]);
            idProofTypes.add(idProofType);
        }
        proof = getResources().getStringArray(R.array.idProofNames12);
        proofIds = getResources().getStringArray(R.array.idProofIds12);
        proofLimit = getResources().getStringArray(R.array.idProofValid12);
        proofParams = getResources().getStringArray(R.array.idProofParam12);
        idProofTypes12 = new ArrayList<>();
        for (int i = 0; i < proof.length; i++) {
            IdProofType idProofType = new IdProofType(proofIds[i], proof[i], proofLimit[i], proofParams[i]);
            idProofTypes12.add(idProofType);
        }
    }

    private void gotoOtpVerify() {
        // The number passed on is the dial code followed directly by the mobile digits from user.
        String mobile = user.getDialCode() + user.getMobile();
        String userId = user.getUserId();
        Intent i = new Intent(this, OTPVerifyActivity.class);
        i.putExtra("UserId", userId);
        i.putExtra("MobileNo", mobile);
        startActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Imageutils handles the camera or gallery result and calls back image_attachment with the
        // picked picture.
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to Imageutils, which started the permission request for the
        // picker.
        imageutils.request_permission_result(requestCode, permissions, grantResults);
    }

    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri selectedImage) {
        // The picked image is accepted only if its source is at most 1 MiB. It is then shown, and
        // a copy is written to an "ImageAttach" folder under external storage.
        if (getImageSize(selectedImage)) {
            bitmap = file;
            file_name = filename;
            ivProfile.setImageBitmap(bitmap);
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + "ImageAttach" + File.separator;
            imageutils.createImage(file, filename, path, false);
        } else
            Snackbar.make(findViewById(R.id.llRegister), R.string.ImageSize, Snackbar.LENGTH_SHORT).show();
    }

    private void showLoader() {
        // The checks keep a single loader on screen. Overlapping requests, such as the country and
        // star requests at startup, share it, and the first reply hides it.
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llRegister), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Compresses the image to JPEG at quality 100 and measures it in whole MiB using integer
     * division. A 1.9 MiB result rounds down to 1 and passes, while 2.0 MiB fails.
     */
    private boolean getImageSize(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        long lengthbmp = imageInByte.length / (1024 * 1024);

        if (lengthbmp <= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts the bytes of a content URI by reading the whole stream, or takes File.length for a
     * file URI. Any other scheme leaves the length at 0 and passes. On a read error the partial
     * count is used.
     */
    private boolean getImageSize(Uri uri) {
        double length = 0;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            try (InputStream fileInputStream = getContentResolver().openInputStream(uri)) {
                if (fileInputStream != null) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = fileInputStream.read(buffer)) != -1) {
                        length += read;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            String path = uri.getPath();
            File file = null;
            try {
                file = new File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            length = file != null ? file.length() : 0;
        }

        // Divides by 1,048,576 as a double, so the limit is exactly 1 MiB. For example, 1,200,000
        // bytes gives about 1.14, which is rejected.
        double fileSize = length / 1048576;
        if (fileSize <= 1)
            return true;
        return false;
    }

    /**
     * Stops a field from starting with a space. The text is cleared only when it is exactly " ",
     * so "a b" is not touched. The nested setText call fires the watcher again with "", which has
     * no further effect.
     */
    private void editTextWatcher(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equalsIgnoreCase(" ")) {
                    et.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public boolean isAlphaNumeric(String s) {
        // The * also matches an empty string, but the zip length check runs earlier, so an empty
        // zip never reaches this pattern.
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Writes the server's user fields under the preference keys that setUserData and
     * getSelIdCardType read. "country" and "state" store codes, which dataRetreived compares
     * against list ids. It also marks the user as logged in and clears Constants.isSessionExpired.
     */
    private void saveUserData(User user) {
        sPref.setLogin(true);
        sPref.setPrefValue("userId", user.getUserId());
        sPref.setPrefValue("password", user.getPwd());
        sPref.setPrefValue("address1", user.getAddress1());
        sPref.setPrefValue("address2", user.getAddress2());
        sPref.setPrefValue("city", user.getCity());
        sPref.setPrefValue("country", user.getCountryCode());
        sPref.setPrefValue("dob", user.getDob());
        sPref.setPrefValue("firstName", user.getFirstName());
        sPref.setPrefValue("lastName", user.getLastName());
        sPref.setPrefValue("mobile", user.getMobile());
        sPref.setPrefValue("state", user.getStateCode());
        sPref.setPrefValue("zipcode", user.getZipcode());
        sPref.setPrefValue("email", user.getUserName());
        sPref.setPrefValue("imageLoc", user.getUserImageLocation());
        sPref.setPrefValue("rationCard", user.getUserRationcardNumber());
        sPref.setPrefValue("passport", user.getUserPassportNumber());
        sPref.setPrefValue("drivingLicense", user.getUserDrivinglicenseNumber());
        sPref.setPrefValue("aadharNumber", user.getUserAadharNumber());
        sPref.setPrefValue("voterId", user.getUserVoteridNumber());
        sPref.setPrefValue("panNumber", user.getUserPannumber());
        sPref.setPrefValue("gender", user.getGender());
        sPref.setPrefValue("age", user.getAge());
        sPref.setPrefValue("countryCode", user.getCountryShortCode());
        sPref.setPrefValue("countryName", user.getCountry());
        sPref.setPrefValue("stateName", user.getState());
        sPref.setPrefValue("starId", user.getStarId());
        sPref.setPrefValue("starName", user.getStarName());
        sPref.setPrefValue("imageFileExtension", user.getImageFileExtension());
        sPref.setPrefValue("userImageName", user.getUserImageName());
        sPref.setPrefValue("imageString", user.getUserImage());
        Constants.isSessionExpired = false;
    }

    /**
     * Uses the platform AlertDialog. Its Ok button closes the activity.
     */
    public void showAlert(int message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Checks the stored IDs in a fixed order: PAN, voter id, Aadhar, driving license, ration card,
     * then passport. The first one not equal to the literal "null" wins. Aadhar and ration card
     * map to different indexes depending on age because the two lists are ordered differently, so
     * age 15 with only a ration card gives type 0 and age 25 gives type 1. When every value is
     * "null", the result is type 0 with an empty id.
     */
    public HashMap<String, String> getSelIdCardType(int age) {
        String idValue = "";
        int type = 0;

        if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
            type = 0;
            idValue = sPref.getPrefValue("panNumber");
        } else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")) {
            type = 4;
            idValue = sPref.getPrefValue("voterId");
        } else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")) {
            if (age < 18)
                type = 2;
            else
                type = 3;
            idValue = sPref.getPrefValue("aadharNumber");
        } else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")) {
            type = 2;
            idValue = sPref.getPrefValue("drivingLicense");
        } else if (!sPref.getPrefValue("rationCard").equalsIgnoreCase("null")) {
            if (age < 18)
                type = 0;
            else
                type = 1;
            idValue = sPref.getPrefValue("rationCard");
        } else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")) {
            idValue = sPref.getPrefValue("passport");
            type = 1;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("id", idValue);
        return map;
    }

    /**
     * Listens for the "profile_update" action so that saves made here or in the edit screen
     * refresh this form from preferences.
     */
    BroadcastReceiver profileUpdated = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("profile_update")) {
                setUserData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver stays active for the
        // whole life of the activity.
        unregisterReceiver(profileUpdated);
        super.onDestroy();
    }
}
