/*
 * Lets a signed-in user edit their stored profile and send the changes to the server. onCreate
 * fills the form from SharedPreferenceClass values, builds the two ID-proof lists from resources
 * and asks CommonBL for countries and stars. When the country id is "1001", states and then
 * districts are requested too. Every reply comes back through dataRetreived, which keeps the
 * selection indexes (countrySel, stateSel, citySel, starSel, idProofTypeSel) pointing into the
 * loaded lists. Finish runs validateThirdPhase, which fills a User and sends the update; on
 * success the fresh user details are saved to preferences, then either a confirmation alert or the
 * OTP screen is shown.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
 * Acts as its own listener for three channels: DataListener receives every CommonBL reply,
 * OnClickListener handles every tappable view, and ImageAttachmentListener receives the image
 * Imageutils picked.
 */
public class EditProfileActivity extends Activity implements DataListener, View.OnClickListener, Imageutils.ImageAttachmentListener {
    private ImageView ivBack, ivProfile;
    private TextView tvTitle,tvAddPhoto,tvCity,tvCountry,tvStar,tvState,tvIdProof;
    private Button btnFinish,btnMale,btnFemale,btnOther,tvDOB;
    private CheckBox cbTerms;
    private EditText etFirstName,etLastName,etMobile,etLandMark,etAddress1,etAddress2,etState,etCity,etZipCode,etIdNumber,etUserName;

    private LinearLayout llRegister;
    private Imageutils imageutils;
    private ViewDialog viewDialog;
    public SharedPreferenceClass sPref;
    private String file_name;
    /**
     * Holds the profile picture, either decoded from the stored "imageString" in onCreate or
     * accepted in image_attachment. When it is non-null, validateThirdPhase sends it encoded;
     * otherwise it sends the stored image name.
     */
    private Bitmap bitmap;
    /**
     * selGender is one of "Male", "Female" or "Others" and is sent as is. response keeps the last
     * update reply text so the later user-details reply can tell which follow-up to run.
     */
    private String selGender = "Male",response;
    /**
     * Supplies the picker's starting date and receives the picked date, so a second picker opens
     * on the previous choice.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<Star> stars;
    private ArrayList<IdProofType> idProofTypes,idProofTypes12;
    /**
     * Each selection index is a position in its matching list, and -1 means nothing is chosen. The
     * dialogs pass it as the pre-checked item, and validateThirdPhase uses it to read ids out of
     * the lists.
     */
    private int countrySel = -1;
    private int stateSel = -1;
    private int idProofTypeSel = -1;
    private int starSel = -1;
    private int citySel = -1;
    private User user;
    /**
     * Chooses between the two ID-proof lists: over 17 uses idProofTypes, otherwise idProofTypes12.
     * It starts from the stored "age" and is recomputed when a date of birth is picked.
     */
    private int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);
        sPref = new SharedPreferenceClass(this);
        imageutils = new Imageutils(this);
        viewDialog = new ViewDialog(this);
        imageutils = new Imageutils(this);
        viewDialog = new ViewDialog(this);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        llRegister = (LinearLayout)findViewById(R.id.llRegister);
        btnFinish = (Button)findViewById(R.id.btnFinish);
        ivProfile = (ImageView)findViewById(R.id.ivProfile);
        tvAddPhoto = (TextView)findViewById(R.id.tvAddPhoto);
        etFirstName = (EditText)findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        tvDOB = (Button)findViewById(R.id.tvDOB);
        btnMale = (Button)findViewById(R.id.btnMale);
        btnFemale = (Button)findViewById(R.id.btnFemale);
        btnOther = (Button)findViewById(R.id.btnOther);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvState = (TextView) findViewById(R.id.tvState);
        etState = (EditText)findViewById(R.id.etState);
        etCity = (EditText)findViewById(R.id.etCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        tvIdProof = (TextView) findViewById(R.id.tvIdProof);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        etUserName = (EditText) findViewById(R.id.etUserName);
        cbTerms = findViewById(R.id.cbTerms);
        tvTitle.setText(R.string.updateProfile);
        ivBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        // The stored "age" must parse as a whole number, or parseInt throws and onCreate stops
        // here.
        age = Integer.parseInt(sPref.getPrefValue("age"));

        // Must run before the lookup below, which indexes into idProofTypes or idProofTypes12.
        getIdProofTypes();
        etFirstName.setText(sPref.getPrefValue("firstName"));
        etLastName.setText(sPref.getPrefValue("lastName"));
        etMobile.setText(sPref.getPrefValue("mobile"));
        // Holds the stored star id only for now. When the star list arrives, dataRetreived matches
        // this text against star ids, replaces it with the star's getMalayalam name and sets
        // starSel.
        tvStar.setText(sPref.getPrefValue("starId"));
        etAddress1.setText(sPref.getPrefValue("address1"));
        etAddress2.setText(sPref.getPrefValue("address2"));
        etLandMark.setText(sPref.getPrefValue("landMark"));
        // The city and state each go into both the picker TextView and the free-text EditText, so
        // whichever one the chosen country makes visible already shows the value. A district name
        // replaces them once the district list loads.
        etCity.setText(sPref.getPrefValue("city"));
        tvCity.setText(sPref.getPrefValue("city"));
        etState.setText(sPref.getPrefValue("stateName"));
        tvState.setText(sPref.getPrefValue("stateName"));
        tvCountry.setText(sPref.getPrefValue("countryName"));
        etZipCode.setText(sPref.getPrefValue("zipcode"));
        // Turns the stored "yyyy-MM-dd" into the "dd/MM/yyyy" form that showDatePicker writes, so
        // "1990-05-07" is shown as "07/05/1990".
        tvDOB.setText(CalendarUtils.formateDate(sPref.getPrefValue("dob"), "yyyy-MM-dd", "dd/MM/yyyy"));
        etUserName.setText(sPref.getPrefValue("email"));

        // The "type" value is a position in the list that matches the user's age. For example, at
        // age 30 with only a voter id stored it is "4", and tvIdProof shows entry 4 of
        // idProofTypes. The position must lie inside that list.
        HashMap<String,String> selType = getSelIdCardType(age);
        idProofTypeSel = Integer.parseInt(selType.get("type"));
        tvIdProof.setText((age>17 ? idProofTypes : idProofTypes12).get(idProofTypeSel).getIdType());
        etIdNumber.setText(selType.get("id"));
        // The selected gender button gets the red border and white text; the other two get gray
        // and black. Any stored value other than Male or Female is treated as "Others".
        if(sPref.getPrefValue("gender").equalsIgnoreCase("Male")){
            selGender = "Male";
            btnMale.setBackgroundResource(R.drawable.border_btn_red);
            btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
            btnMale.setTextColor(Color.WHITE);
            btnFemale.setTextColor(Color.BLACK);
            btnOther.setBackgroundResource(R.drawable.border_btn_gray);
            btnOther.setTextColor(Color.BLACK);
        }else if(sPref.getPrefValue("gender").equalsIgnoreCase("Female")){
            selGender = "Female";
            btnMale.setBackgroundResource(R.drawable.border_btn_gray);
            btnFemale.setBackgroundResource(R.drawable.border_btn_red);
            btnMale.setTextColor(Color.BLACK);
            btnFemale.setTextColor(Color.WHITE);
            btnOther.setBackgroundResource(R.drawable.border_btn_gray);
            btnOther.setTextColor(Color.BLACK);
        }else {
            selGender = "Others";
            btnMale.setBackgroundResource(R.drawable.border_btn_gray);
            btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
            btnMale.setTextColor(Color.BLACK);
            btnFemale.setTextColor(Color.BLACK);
            btnOther.setBackgroundResource(R.drawable.border_btn_red);
            btnOther.setTextColor(Color.WHITE);
        }
        // The image is decoded only when the stored string is non-empty and not the literal text
        // "null". Flag 0 is Base64.DEFAULT. Because bitmap is set here, a later update resends
        // this image even if the user never picks a new one.
        if(sPref.getPrefValue("imageString").length()>0 && !sPref.getPrefValue("imageString").equalsIgnoreCase("null")) {
            byte[] profileImage = Base64.decode(sPref.getPrefValue("imageString"), 0);
            bitmap = BitmapFactory.decodeByteArray(profileImage, 0, profileImage.length);
            ivProfile.setImageBitmap(bitmap);
        }

        // Stops each of these fields from starting with a lone space.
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

        // The country and star requests run one after the other. Their replies may arrive in
        // either order, and dataRetreived handles each one on its own.
        user = new User();
        getIdProofTypes();
        callWebService();
        callStarService();
    }

    @Override
    public void onClick(final View view) {
        // Runs before the switch, so any tap first closes the soft keyboard.
        hideKeyboardFrom(this,view);
         switch (view.getId()){
             case R.id.ivBack:
                 finish();
                 break;
             case R.id.btnFinish:
                 validateThirdPhase();
                 break;
             case R.id.ivProfile:
             case R.id.tvAddPhoto:
                 // The picker's result comes back through onActivityResult and
                 // onRequestPermissionsResult. Both pass it to imageutils, which then calls
                 // image_attachment.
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
                 btnOther.setBackgroundResource(R.drawable.border_btn_gray);
                 btnOther.setTextColor(Color.BLACK);
                 break;
             case R.id.btnFemale:
                 selGender = "Female";
                 btnMale.setBackgroundResource(R.drawable.border_btn_gray);
                 btnFemale.setBackgroundResource(R.drawable.border_btn_red);
                 btnMale.setTextColor(Color.BLACK);
                 btnFemale.setTextColor(Color.WHITE);
                 btnOther.setBackgroundResource(R.drawable.border_btn_gray);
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
             // If the list has not loaded yet, the first tap only requests it and does not open a
             // dialog; a later tap shows the choices. States are requested only after a country is
             // chosen, and districts only after a state is chosen.
             case R.id.tvCountry:
                 if(countries!=null && countries.size()>0){
                     showCountries(getString(R.string.ChooseCountry),countries,(TextView)view);
                 }else{
                     callWebService();
                 }
                 break;
             case R.id.tvState:
                 if(states!=null && states.size()>0){
                     showStates(getString(R.string.ChooseState),states,(TextView)view);
                 }else{
                     if(countries!=null && countries.size()>0 && countrySel>=0){
                         callStateService(countries.get(countrySel).getId());
                     }
                 }
                 break;
             case R.id.tvCity:
                 if(districts!=null && districts.size()>0){
                     showCities(getString(R.string.ChooseDistrict),districts,(TextView)view);
                 }else{
                     if(states!=null && states.size()>0 && stateSel>=0){
                         callCityService(states.get(stateSel).getId());
                     }
                 }
                 break;
             case R.id.tvStar:
                 if(stars!=null && stars.size()>0){
                     showStars(getString(R.string.ChooseStar),stars,(TextView)view);
                 }else{
                     callStarService();
                 }
                 break;
             case R.id.tvIdProof:
                 // The same age boundary used in onCreate and validateThirdPhase picks the list,
                 // so idProofTypeSel always refers to the list shown here.
                 if(age>17){
                     showIdProofTypes(getString(R.string.ChooseIdProofType),idProofTypes,(TextView)view);
                 }else {
                     showIdProofTypes(getString(R.string.ChooseIdProofType),idProofTypes12,(TextView)view);
                 }
                 break;
            default:
                break;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private void showDatePicker() {
        // The latest date the picker allows is today minus 18 years.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -18);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Day and month are padded to two digits. monthOfYear counts from 0, so day 7 of
                // month index 4 in 1990 gives "07/05/1990".
                String day = (dayOfMonth < 10) ?"0"+dayOfMonth :""+""+dayOfMonth;
                String month = (monthOfYear + 1)<10 ? "0"+(monthOfYear + 1) :""+(monthOfYear + 1) ;
                tvDOB.setText(day+"/"+month+"/"+year);
                 // If the new age moves across the 17/18 boundary, the old idProofTypeSel would
                 // point into the other list, so the ID type and number are cleared together.
                 boolean wasAdult = age>17;
                 age = CalendarUtils.getAge(myCalendar);
                 if(wasAdult != (age>17)){
                     idProofTypeSel = -1;
                     tvIdProof.setText("");
                     etIdNumber.setText("");
                 }
            }
        },myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Shows a single-choice list of countries with countrySel pre-checked. ArrayAdapter labels
     * each item with its toString.
     */
    private void showCountries(String msg,final ArrayList<Country> countrieslist,final TextView tv) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(msg);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<Country>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countrieslist);
        builderSingle.setSingleChoiceItems(arrayAdapter, countrySel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Country strName = arrayAdapter.getItem(which);
                        // A new country makes the previous state, district and zip code
                        // meaningless, so their indexes and texts are reset before anything else.
                        countrySel = which;
                        stateSel = -1;
                        citySel = -1;
                        tv.setText(strName.getCountry_name());
                        tvState.setText("");
                        etState.setText("");
                        tvCity.setText("");
                        etCity.setText("");
                        etZipCode.setText("");
                        // For id "1001", states are fetched and the state and city picker
                        // TextViews replace the free-text fields. Any other country uses typed
                        // state and city names.
                        if(strName.getId().equalsIgnoreCase("1001")){
                         callStateService(strName.getId());
                            tvState.setVisibility(View.VISIBLE);
                            etState.setVisibility(View.GONE);
                            tvCity.setVisibility(View.VISIBLE);
                            etCity.setVisibility(View.GONE);
                     }else {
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
     * Records the chosen star's position in starSel and shows its getMalayalam name.
     * validateThirdPhase needs both to be set.
     */
    private void showStars(String msg,final ArrayList<Star> starlist,final TextView tv) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(msg);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(starlist);
        builderSingle.setSingleChoiceItems(arrayAdapter, starSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Star strName = arrayAdapter.getItem(which);
                        starSel = which;
                        tv.setText(strName.getMalayalam());
                        dialog.cancel();
                    }
                });
        builderSingle.show();
    }

    /**
     * Copies the chosen state name into both views so validateThirdPhase, which reads etState,
     * sees it. It also clears the city, switches the city field to picker mode and fetches that
     * state's districts.
     */
    private void showStates(String msg,final ArrayList<State> stateslist,final TextView tv) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(msg);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stateslist);
        builderSingle.setSingleChoiceItems(arrayAdapter, stateSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        State strName = arrayAdapter.getItem(which);
                        stateSel = which;
                        tv.setText(strName.getState_name());
                        etState.setText(strName.getState_name());
                        tvCity.setText("");
                        etCity.setText("");
                        etCity.setVisibility(View.GONE);
                        tvCity.setVisibility(View.VISIBLE);
                        callCityService(strName.getId());
                        dialog.cancel();
                    }
                });
        builderSingle.show();
    }

    /**
     * Copies the district name into etCity as well, because validateThirdPhase reads the city from
     * the EditText. The district id is taken through citySel.
     */
    private void showCities(String msg,final ArrayList<Districts> citylist,final TextView tv) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(msg);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<Districts>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(citylist);
        builderSingle.setSingleChoiceItems(arrayAdapter, citySel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Districts strName = arrayAdapter.getItem(which);
                        citySel = which;
                        tv.setText(strName.getDistrictName());
                        etCity.setText(strName.getDistrictName());
                        dialog.cancel();
                    }
                });
        builderSingle.show();
    }

    /**
     * The parameter hides the field of the same name; the caller passes whichever list fits the
     * current age.
     */
    private void showIdProofTypes(String msg,final ArrayList<IdProofType> idProofTypes,final TextView tv) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(msg);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        builderSingle.setSingleChoiceItems(arrayAdapter, idProofTypeSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IdProofType strName = arrayAdapter.getItem(which);
                        idProofTypeSel = which;
                        tv.setText(strName.getIdType());
                        // Each ID type has its own format rule, so a number typed for the previous
                        // type is cleared.
                        etIdNumber.setText("");
                        dialog.cancel();
                    }
                });
        builderSingle.show();
    }

    /**
     * Validates the form and, if everything passes, starts the update. It returns true when the
     * request has been handed to CommonBL, not when the server accepts it. The server's answer
     * arrives later in dataRetreived.
     */
    private boolean validateThirdPhase(){
        String firstName, lastName, dob,mob,emailId,gender,address1,address2,landMark,idProofType,country,state,city,zipcode,idKey=null,idNumber="",starName,valid=null,param=null;
        firstName = etFirstName.getText().toString();
        lastName = etLastName.getText().toString();
        mob = etMobile.getText().toString();
        dob = tvDOB.getText().toString();
        emailId = etUserName.getText().toString();
        city = etCity.getText().toString();
        gender = selGender;
        starName = tvStar.getText().toString();
        idProofType = tvIdProof.getText().toString();
        address1 = etAddress1.getText().toString();
        address2 = etAddress2.getText().toString();
        landMark = etLandMark.getText().toString();
        country = tvCountry.getText().toString();
        // State and city are read from the EditTexts because the picker dialogs copy their names
        // there too, so both input modes end up in the same place.
        state = etState.getText().toString();
        zipcode = etZipCode.getText().toString();

        // A non-empty ID type text implies idProofTypeSel is a valid position. onCreate, the
        // picker and the age reset in showDatePicker all change the two together.
        if(!idProofType.isEmpty()){
            if(age>17){
                param = idProofTypes.get(idProofTypeSel).getParam();
                idKey = idProofTypes.get(idProofTypeSel).getIdKey();
                valid = idProofTypes.get(idProofTypeSel).getValid();
            }else {
                param = idProofTypes12.get(idProofTypeSel).getParam();
                idKey = idProofTypes12.get(idProofTypeSel).getIdKey();
                valid = idProofTypes12.get(idProofTypeSel).getValid();
            }
        }
        idNumber = etIdNumber.getText().toString();

        String msg = null;
        // Checks run in a fixed order and only the first failure is reported. That order is: ID
        // type, number and its format, names, email, star, date of birth, mobile, address,
        // landmark, country, state, city, then zip code.
        if(idProofType.isEmpty()){
            msg = getString(R.string.IdTypeSel);
        }else if(idNumber.isEmpty()){
            msg = getString(R.string.IdCardNumHint);
        }else if (!StringUtils.isValidInput(valid,idNumber)) {
            msg = getString(R.string.IdCardNumHint);
        }else if(firstName.isEmpty()){
            msg = getString(R.string.firstNameHint);
        }else if(!Validate.validateName(firstName)) {
            msg = getString(R.string.validName);
        }else if(emailId.isEmpty()){
            msg = getString(R.string.emailHint);
        }
        else if(lastName.isEmpty()){
            msg = getString(R.string.lastNameHint);
        }else if(!Validate.validateName(lastName)) {
            msg = getString(R.string.validName);
        }else if(starName.isEmpty()){
            msg = getString(R.string.statrSel);
        }else if(stars==null || starSel<0){
            msg = getString(R.string.statrSel);
        }else if(dob.isEmpty()){
            msg = getString(R.string.dobHint1);
        }else if(mob.length()<10) {
            msg = getString(R.string.mobileHint);
        }else  if(address1.isEmpty()){
            msg = getString(R.string.address1Hint);
        }else  if(!Validate.validateSpecialCharacter(address1)){
            msg = getString(R.string.validAddr);
        }else  if(landMark.isEmpty()){
            msg = getString(R.string.LandMarkReq);
        }else  if(!Validate.validateSpecialCharacter(landMark)){
            msg = getString(R.string.validLandMark);
        }
        else if(landMark.length()<10){
            msg = getString(R.string.validLandMark);
        }
        else if(country.isEmpty()){
            msg = getString(R.string.countrySel);
        }
        else if(countries==null || countrySel<0){
            msg = getString(R.string.countrySel);
        }
        else if(state.isEmpty()){
            msg = getString(R.string.stateSel);
        }
        else if (!Validate.validateName(state)) {
            msg = getString(R.string.validState);
        }
        else if(city.isEmpty()){
            msg = getString(R.string.citySel);
        }
        else if (!Validate.validateName(city)) {
            msg = getString(R.string.validCity);
        }
        else if(zipcode.isEmpty()){
            msg = getString(R.string.zipcodeHint);
        }
        else  if ((country!= null && !country.equalsIgnoreCase("India") && (zipcode.length() < 4 || zipcode.length() > 12))) {
            msg = getString(R.string.zipcodeHint);
        }
        else  if ((country!= null && !country.equalsIgnoreCase("India") && !isAlphaNumeric(zipcode))) {
            msg = getString(R.string.zipcodeHint);
        }
        else  if ((country!= null && country.equalsIgnoreCase("India") && (zipcode.length() < 6 || zipcode.length() > 6))) {
            msg = getString(R.string.zipcodeHint);
        }
        else  if ((country!= null && country.equalsIgnoreCase("India") && !isNumeric(zipcode))) {
            msg = getString(R.string.zipcodeHint);
        }

      if(msg!= null){
          // The Snackbar text may wrap to up to five lines so longer validation messages are not
          // cut off.
          Snackbar sbr = Snackbar.make(findViewById(R.id.llRegister), msg, Snackbar.LENGTH_LONG);
          TextView snackText = sbr.getView().findViewById(R.id.snackbar_text);
          snackText.setMaxLines(5);
          sbr.show();
          return false;
      }else{
            // The same User object is refilled on every successful submit, and each field is
            // overwritten.
            user.setUserId(sPref.getPrefValue("userId"));
            user.setIdProofType(idProofType);
            user.setIdProofParam(param);
            user.setIdKey(idKey);
            user.setUserName(emailId);
            user.setIdNumber(idNumber);
            user.setFirstName(firstName);
            user.setLastName(lastName);
            user.setDob(dob);
            user.setMobile(mob);
            user.setStarId(stars.get(starSel).getId());
            user.setStarName(stars.get(starSel).getMalayalam());
            user.setGender(gender);
            // A picture present sends the encoded image; without one, only the stored image file
            // name is sent.
            if(bitmap!=null){
                user.setUserImage(imageutils.BitMapToString(bitmap));
            }else{
                user.setProfilePic(sPref.getPrefValue("userImageName"));
            }
            user.setAddress1(address1);
            user.setAddress2(address2);
            user.setLandMark(landMark);
            user.setCountry(countries.get(countrySel).getId());
            user.setCountryCode(countries.get(countrySel).getCountryCode());
            user.setDialCode(countries.get(countrySel).getDialCode());

            // A state chosen from the list, or matched automatically in dataRetreived, sends its
            // id. Otherwise the typed name is sent. Cities follow the same rule with the district
            // id.
            if(stateSel!=-1){
                user.setState(states.get(stateSel).getId());
            }else {
                user.setState(state);
            }

            if(citySel!=-1){
                user.setCity(districts.get(citySel).getDistrictId());
            }else {
                user.setCity(city);
            }
            user.setZipcode(zipcode);
            callUpdateProfileWebService(user);
            return true;
        }

    }

    /**
     * Each call helper follows the same pattern. When CommonBL reports that the request started,
     * the shared loader is shown and the reply goes to dataRetreived, since this activity is the
     * listener. A false result means no request was made, and the no-internet message is shown.
     */
    private void callWebService() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCountryDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callStateService(String id) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllStateDetails(id)) {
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
        // Cleared before each update so an earlier reply text cannot drive the next follow-up.
        response = null;
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.updateUser(user,sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callCityService(String id) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCityDetails(id)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The request always uses the stored user id together with the given token.
     */
    private void callUserDetailsWebService(String id,String token) {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getUserDetails(sPref.getUserId(),token)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // All requests share one loader, and any reply hides it, whichever request it answers.
        hideLoader();
        if(response!=null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails ){
            if (response.data != null && response.data instanceof  ArrayList) {
                countries = (ArrayList<Country>) response.data;
                if(countries!=null && countries.size()>0){
                    for (Country country:countries) {
                      // Restores the saved country by comparing each id with the stored "country"
                      // value. For id "1001" it switches to picker mode and fetches that country's
                      // states, which in turn triggers the district request below.
                      if(country.getId().equalsIgnoreCase(sPref.getPrefValue("country"))){
                          countrySel = countries.indexOf(country);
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
        }else if(response!=null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails ){
            if (response.data != null && response.data instanceof  ArrayList) {
                stars = (ArrayList<Star>) response.data;
                for (Star star: stars) {
                    // Matches against the star id that onCreate put in tvStar, then swaps in the
                    // name and records starSel.
                    if(star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())){
                        tvStar.setText(star.getMalayalam());
                        starSel = stars.indexOf(star);
                    }
                }
            }
        }else if(response!=null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails ){
            if (response.data != null && response.data instanceof  ArrayList) {
                states = (ArrayList<State>) response.data;
                if(states!=null&& states.size()>0){
                    for (State state: states) {
                        // A state matches the stored "state" value by id or by name. On a match,
                        // stateSel is set and that state's districts are requested.
                        if(state.getId().equalsIgnoreCase(sPref.getPrefValue("state")) || state.getState_name().equalsIgnoreCase(sPref.getPrefValue("state"))){
                            stateSel = states.indexOf(state);
                            callCityService(state.getId());
                        }
                    }
                }
            }
        }else if(response!=null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails ){
            if (response.data != null && response.data instanceof  ArrayList) {
                districts = (ArrayList<Districts>) response.data;
                if(districts!=null && districts.size()>0){
                    for (Districts districts1:districts) {
                        // Restores the saved district by id and copies its name into both city
                        // views.
                        if(districts1.getDistrictId().equalsIgnoreCase(sPref.getPrefValue("city"))) {
                            tvCity.setText(districts1.getDistrictName());
                            etCity.setText(districts1.getDistrictName());
                            citySel = districts.indexOf(districts1);
                        }
                    }
                }
            }
        }else if(response!=null && !response.isError && response.method == ServiceMethods.WS_UpdateUser ){
            if (response.data != null && response.data instanceof String) {
                String res = (String) response.data;
                // Both accepted replies are kept and followed by a fresh user-details request, so
                // the saved preferences reflect what the server stored. Any other reply is parsed
                // as JSON and its "status" is shown; a parse error shows nothing.
                if(res.contains("success") || res.contains("redirect to otp")){
                    this.response = res;
                    callUserDetailsWebService(sPref.getUserId(),sPref.getUserToken());
                }else if(res!=null ) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String msg = jsonObject.optString("status");
                        Snackbar.make(findViewById(R.id.llRegister), msg, Snackbar.LENGTH_SHORT).show();
                    }catch (Exception e){

                    }
                }
            }
        }else if(response!=null && !response.isError && response.method == ServiceMethods.WS_UserDetails ) {
            if (response.data != null && response.data instanceof User) {
                User user = (User) response.data;
                if (user != null) {
                    saveUserData(user);
                    // Tells other listeners that the stored profile has changed.
                    sendBroadcast(new Intent("profile_update"));
                    // this.response is non-null here, because it is set just before the details
                    // request that leads to this reply. Plain success shows an alert that closes
                    // the screen when dismissed. "redirect to otp" opens the verification screen
                    // with the user id, the typed mobile number and the selected country code.
                    if (this.response.contains("success")) {
                        showAlert(R.string.ProfileUpdated);
                    }
                    if(this.response.contains("redirect to otp")){
                        String mobile = etMobile.getText().toString();
                        String userId = sPref.getUserId();
                        Intent otpIntent = new Intent(this, UpdateOTPVerifyActivity.class);
                        otpIntent.putExtra("UserId", userId);
                        otpIntent.putExtra("MobileNo", mobile);
                        otpIntent.putExtra("CountryCode",countries.get(countrySel).getCountryCode());
                        startActivity(otpIntent);
                        finish();
                    }
                }
            }
        }

    }

    /**
     * Uses the tapped view's window token to ask the input method manager to close the keyboard.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds each list from four parallel string arrays read position by position. The names array
     * sets the count, so the id, pattern and param arrays must be at least that long. Calling it
     * again replaces both lists.
     */
    private void getIdProofTypes(){
        String[] idNames = getResources().getStringArray(R.array.idProofNames);
        String[] ids = getResources().getStringArray(R.array.idProofIds);
        String[] idValids = getResources().getStringArray(R.array.idProofValid);
        String[] idParams = getResources().getStringArray(R.array.idProofParam);

        idProofTypes = new ArrayList<IdProofType>();
        for (int i =0; i<idNames.length;i++)
        {
            IdProofType idProofType = new IdProofType(ids[i],idNames[i],idValids[i],idParams[i]);
            idProofTypes.add(idProofType);
        }

        // The "12" arrays make up the list used when age is 17 or less.
        String[] idNames12 = getResources().getStringArray(R.array.idProofNames12);
        String[] ids12 = getResources().getStringArray(R.array.idProofIds12);
        String[] idValids12 = getResources().getStringArray(R.array.idProofValid12);
        String[] idParams12 = getResources().getStringArray(R.array.idProofParam12);

        idProofTypes12 = new ArrayList<IdProofType>();
        for (int i =0; i<idNames12.length;i++)
        {
            IdProofType idProofType = new IdProofType(ids12[i],idNames12[i],idValids12[i],idParams12[i]);
            idProofTypes12.add(idProofType);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on so the image picker can finish and call image_attachment.
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        imageutils.request_permission_result(requestCode, permissions, grantResults);
    }

    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        if(getImageSize(uri)){
            this.bitmap = file;
            this.file_name = filename;
            ivProfile.setImageBitmap(file);
            String path = Environment.getExternalStorageDirectory() + File.separator + "ImageAttach" + File.separator;
            imageutils.createImage(file, filename, path, false);
        }else {
            Snackbar.make(findViewById(R.id.llRegister),R.string.ImageSize,Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showLoader() {
        // Checks whether the loader is already showing, so several requests in a row don't stack
        // dialogs; hideLoader checks the same way before hiding.
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    private void showNoInternet(){
        Snackbar.make(findViewById(R.id.llRegister),R.string.NoInternet,Snackbar.LENGTH_SHORT).show();
    }

    private boolean getImageSize(Bitmap bitmap){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        // whole megabytes only
        long mb = byteArray.length / (1024 * 1024);
        // For example, 2,097,151 bytes gives 1 and is accepted, while 2,097,152 bytes gives 2 and
        // is rejected.
        if(mb<= 1) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Measures the Uri's size in bytes and converts it to megabytes with fractions.
     */
    private boolean getImageSize(Uri uri){

        String uriString  = uri.getScheme();
        double sizeInMb = 0;
        // "content" Uris are measured by reading the whole stream in 8 KB chunks. The total is
        // stored only after the loop ends, so if reading fails the size stays 0.
        if (uriString.equals("content"))
        {
            InputStream input = null;
            try {
                input = getContentResolver().openInputStream(uri);
                if (input != null) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        total += read;
                    }
                    sizeInMb = (double) total;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        else if (uriString.equals("file"))
        {

            File mFile = null;
            String path = uri.getPath();
            try {
                mFile = new File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(mFile!= null)
                sizeInMb = (double) mFile.length();
        }
        // 1,048,576 bytes gives 1.0 and is accepted; 1,572,864 bytes gives 1.5 and is rejected.
        sizeInMb =  sizeInMb/(1024 * 1024);
        if(sizeInMb<= 1) {
            return true;
        }else {
            return false;
        }
    }

    private void editTextWatcher(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only text that is exactly one space gets cleared, so a lone leading space
                // disappears while "a " stays. Setting "" fires the watcher again, but "" does not
                // match, so it does not loop.
                if (s.toString().equalsIgnoreCase(" ")) {
                    editText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The pattern allows zero characters, so an empty string matches. validateThirdPhase rejects
     * an empty zip code before it gets here.
     */
    public boolean isAlphaNumeric(String s){
        String pattern= "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    public boolean isNumeric(String s){
        String pattern= "^[0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Writes the server's user under the same preference keys that onCreate and getSelIdCardType
     * read. It also marks the user as logged in and clears Constants.isSessionExpired. "country"
     * receives getCountryCode, while the countries reply compares that value with Country ids.
     */
    private void saveUserData(final User response) {
        sPref.setLogin(true);
        sPref.setPrefValue("userId", response.getUserId());
        sPref.setPrefValue("address1", response.getAddress1());
        sPref.setPrefValue("address2", response.getAddress2());
        sPref.setPrefValue("landMark", response.getLandMark());
        sPref.setPrefValue("city", response.getCity());
        sPref.setPrefValue("country", response.getCountryCode());
        sPref.setPrefValue("dob", response.getDob());
        sPref.setPrefValue("firstName", response.getFirstName());
        sPref.setPrefValue("lastName", response.getLastName());
        sPref.setPrefValue("mobile", response.getMobile());
        sPref.setPrefValue("state", response.getStateCode());
        sPref.setPrefValue("zipcode", response.getZipcode());
        sPref.setPrefValue("email", response.getUserName());
        sPref.setPrefValue("imageLoc", response.getUserImageLocation());
        sPref.setPrefValue("rationCard", response.getUserRationcardNumber());
        sPref.setPrefValue("passport", response.getUserPassportNumber());
        sPref.setPrefValue("drivingLicense", response.getUserDrivinglicenseNumber());
        sPref.setPrefValue("aadharNumber", response.getUserAadharNumber());
        sPref.setPrefValue("voterId", response.getUserVoteridNumber());
        sPref.setPrefValue("panNumber", response.getUserPannumber());
        sPref.setPrefValue("gender", response.getGender());
        sPref.setPrefValue("age", response.getAge());
        sPref.setPrefValue("countryCode", response.getCountryShortCode());
        sPref.setPrefValue("countryName", response.getCountry());
        sPref.setPrefValue("stateName", response.getState());
        sPref.setPrefValue("starId", response.getStarId());
        sPref.setPrefValue("starName", response.getStarName());
        sPref.setPrefValue("imageFileExtension", response.getImageFileExtension());
        sPref.setPrefValue("userImageName", response.getUserImageName());
        sPref.setPrefValue("imageString", response.getUserImage());
        Constants.isSessionExpired = false;
    }

    /**
     * Uses the platform AlertDialog rather than the androidx one imported above. Pressing Ok
     * closes this screen.
     */
    public void showAlert(int msg){
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setMessage(msg);
        dialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    // Picks the first stored ID card and maps it to its index in the ID proof list
    public HashMap<String,String> getSelIdCardType(int age){
        // Stored ID numbers are checked in the order PAN, voter id, Aadhaar, driving license,
        // ration card, passport, and the first one that isn't the text "null" wins. The starting 2
        // is kept only in the driving-license case. For example, age 16 with only a ration card
        // gives type 0, a position in idProofTypes12. With none stored, the result is type 0 and
        // an empty number. An empty stored value does not equal "null", so it counts as present.
        int selIdCardType = 2;
        String  idCardNum ;
        if(!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
            idCardNum = sPref.getPrefValue("panNumber");
            selIdCardType = 0;
        }else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")){
            idCardNum = sPref.getPrefValue("voterId");
            selIdCardType = 4;
        }else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")){
            idCardNum = sPref.getPrefValue("aadharNumber");
            selIdCardType = (age>=18)?3:2;
        }else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")){
            idCardNum = sPref.getPrefValue("drivingLicense");
        }else if (!sPref.getPrefValue("rationCard").equalsIgnoreCase("null")){
            idCardNum = sPref.getPrefValue("rationCard");
            selIdCardType = (age<18)?0:1;
        }else if(!sPref.getPrefValue("passport").equalsIgnoreCase("null")){
            idCardNum = sPref.getPrefValue("passport");
            selIdCardType = 1;
        }else{
            idCardNum = "";
            selIdCardType = 0;
        }
        // Both values are returned as strings; onCreate parses "type" back into idProofTypeSel.
        HashMap<String,String> data = new HashMap<>();
        data.put("type",String.valueOf(selIdCardType));
        data.put("id",idCardNum);
        return data;
    }

}
