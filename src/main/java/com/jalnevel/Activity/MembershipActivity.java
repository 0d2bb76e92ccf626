/*
 * Collects a membership order (a membership type, then a magazine or a subscription subtype, then
 * a period, plus the member's details and shipping address) and sends it to the server as a
 * wish-list entry, or updates an existing entry when a Membership arrives in the "data" extra.
 * Picker dialogs fill the form, and each one stores its choice and index in shared fields that
 * later pickers and validateInputData read. Lists come from CommonBL requests that answer in
 * dataRetreived and are cached for reuse. The "self" radio choice and the address checkbox refill
 * fields from stored profile preferences, and Imageutils supplies the photo for a gifted
 * membership.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.LifeMembership;
import com.jalnevel.Model.Magazine;
import com.jalnevel.Model.Membership;
import com.jalnevel.Model.MembershipType;
import com.jalnevel.Model.SaileelaMembership;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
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
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The screen is its own click handler, the DataListener that receives every CommonBL response, and
 * the Imageutils callback target for a picked photo, so all three flows meet in this class's
 * fields.
 */
public class MembershipActivity extends Activity implements View.OnClickListener, DataListener, Imageutils.ImageAttachmentListener {

    /**
     * Holds the "use my address" checkbox; it is shown only while the self option is chosen.
     */
    private LinearLayout llCheckAddress;
    private ImageView ivBack, ivProfile;
    private TextView tvTitle, tvWishList, tvMSType, tvMsSubType, tvYears, tvLanguage, tvMsSubTypeTitle;
    private TextView tvLanguageTitle, tvYearsTitle, tvPhotoIDProof, tvAddPhoto, tvDOB, tvCountry, tvState, tvTotalAmount, tvGender;
    private Button btnAddToWishlist, btnClear;
    private CheckBox checkbox;
    private EditText etFName, etLName, etMobile, etEmail, etAddress1, etAddress2, etZipCode, etState, etCity, etIDCardNumber;
    /**
     * Read-only source of the logged-in user's stored profile values (names, dob, age, address, ID
     * numbers, image path, token) used to prefill the form.
     */
    private SharedPreferenceClass sPref;

    private RadioGroup radioGroup;
    /**
     * age decides which ID-proof list applies (18 and over uses idProofTypes, younger uses
     * idProofTypes12); idProofTypeSel and genderSel are dialog indexes, where -1 means nothing
     * picked.
     */
    private int age, idProofTypeSel = -1,genderSel=-1;
    /**
     * isDarshanEdit switches the submit to the edit call and locks the membership type;
     * isMagazineEmpty, while true, makes the next magazine-list response only cache the list
     * without opening its dialog.
     */
    private boolean isDarshanEdit = false, isMagazineEmpty = false;

    /**
     * Photo picked for a gifted membership; validation requires it to be non-null when the gift
     * option is chosen, and it is encoded into the request on submit.
     */
    private Bitmap bitmap;
    private Imageutils imageutils;
    /**
     * bookingId is null for a new entry and is set from the loaded Membership in edit mode, so the
     * server can tell which entry to update.
     */
    private String file_name, bookingId;

    private ViewDialog viewDialog;
    /**
     * Last picked position in each selection dialog, passed back as the preselected item when the
     * dialog reopens; -1 opens it with nothing checked. A country pick resets stateSel because the
     * state list changes.
     */
    private int membershipTypeSel = -1, magazineSel = -1, lifeMsSel = -1,
            countrySel = -1, stateSel = -1;
    /**
     * isStaeClick records that the country list is being fetched for the state field, so
     * dataRetreived opens the state picker instead of the country picker.
     */
    private boolean isSelf = true, isStaeClick = false;

    /**
     * Cached server lists: each is fetched once on first need and reused, so later taps open the
     * dialog without a request.
     */
    private ArrayList<MembershipType> membershipTypes;
    private SaileelaMembership saileelaMembership;
    private MembershipType selMembershipType;

    private ArrayList<LifeMembership> lifeMemberships;

    private LifeMembership selLifeMembership;

    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private Country selCountry;
    private State selstate;
    private Magazine selMagazine;

    /**
     * idProofTypes is the list for age 18 and over and idProofTypes12 the list for younger
     * members; both are built from resource arrays before any listener indexes into them.
     */
    private ArrayList<IdProofType> idProofTypes, idProofTypes12;

    /**
     * Holds the last chosen date of birth; the date picker opens on it, and it starts at the
     * current date.
     */
    private Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        sPref = new SharedPreferenceClass(this);

        // Must run before radioGroup.check below, because the self branch of the radio listener
        // indexes into both ID-proof lists.
        getIdProofTypes();

        imageutils = new Imageutils(this);
        viewDialog = new ViewDialog(this);
        // Any broadcast with the action "finish_activity" closes this screen; the matching
        // unregister is in onDestroy.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWishList = (TextView) findViewById(R.id.tvWishList);
        tvMSType = (TextView) findViewById(R.id.tvMSType);
        tvMsSubType = (TextView) findViewById(R.id.tvMsSubType);
        tvYears = (TextView) findViewById(R.id.tvYears);
        tvLanguage = (TextView) findViewById(R.id.tvLanguage);
        tvMsSubTypeTitle = (TextView) findViewById(R.id.tvMsSubTypeTitle);
        tvLanguageTitle = (TextView) findViewById(R.id.tvLanguageTitle);
        tvYearsTitle = (TextView) findViewById(R.id.tvYearsTitle);
        tvDOB = (TextView) findViewById(R.id.tvDOB);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvState = (TextView) findViewById(R.id.tvState);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvPhotoIDProof = (TextView) findViewById(R.id.tvPhotoIDProof);
        tvAddPhoto = (TextView) findViewById(R.id.tvAddPhoto);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        llCheckAddress = (LinearLayout) findViewById(R.id.llCheckAddress);

        etFName = (EditText) findViewById(R.id.etFName);
        etLName = (EditText) findViewById(R.id.etLName);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        etState = (EditText) findViewById(R.id.etState);
        etCity = (EditText) findViewById(R.id.etCity);
        etIDCardNumber = (EditText) findViewById(R.id.etIDCardNumber);

        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        btnClear = (Button) findViewById(R.id.btnClear);

        ivProfile = (ImageView) findViewById(R.id.ivProfile);

        tvTitle.setText(R.string.Membership);
        ivBack.setOnClickListener(this);
        tvMSType.setOnClickListener(this);
        tvMsSubType.setOnClickListener(this);
        tvYears.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        tvPhotoIDProof.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);
        ivProfile.setOnClickListener(this);

        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        // Each of these fields gets a watcher that empties it when its whole text is a single
        // space.
        editTextWatcher(etFName);
        editTextWatcher(etLName);
        editTextWatcher(etMobile);
        editTextWatcher(etEmail);
        editTextWatcher(etAddress1);
        editTextWatcher(etAddress2);
        editTextWatcher(etZipCode);
        editTextWatcher(etState);
        editTextWatcher(etCity);
        editTextWatcher(etIDCardNumber);

        tvWishList.setVisibility(View.VISIBLE);
        // The wish-list icon leaves through the same confirmation as back, but with true, so
        // leaving opens the wish list (or login) instead of only closing.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDataLose(true);
            }
        });

        // Switches between ordering for oneself (form filled from the profile and locked) and
        // gifting (form unlocked and emptied, with a photo required). It runs on the initial check
        // in onCreate and on every later change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 0 means the stored age is 18 or more and 1 means younger; it picks which
                // ID-proof list the inferred index refers to.
                int isAgeAbove = 0;
                String userIdNum = "";
                if (checkedId == R.id.rbSelf) {
                    isSelf = true;

                    tvAddPhoto.setVisibility(View.GONE);

                    // setChecked only notifies the listener on a real change, so toggling true
                    // then false makes the unchecked branch run even if the box was already
                    // unchecked. That reliably clears the address fields and selCountry/selstate.
                    checkbox.setChecked(true);
                    checkbox.setChecked(false);

                    llCheckAddress.setVisibility(View.VISIBLE);

                    etFName.setEnabled(false);
                    etLName.setEnabled(false);
                    etMobile.setEnabled(false);
                    etEmail.setEnabled(false);

                    etFName.setText(sPref.getPrefValue("firstName"));
                    etLName.setText(sPref.getPrefValue("lastName"));
                    etMobile.setText(sPref.getPrefValue("mobile"));
                    etEmail.setText(sPref.getPrefValue("email"));

                    tvGender.setText(sPref.getPrefValue("gender"));


                    // The stored dob is split on "-" and reordered, so "1990-05-21" is shown as
                    // "21/05/1990"; a value without three parts is shown as stored.
                    String dob[] = sPref.getPrefValue("dob").split("-");
                    if (dob.length > 2)
                        tvDOB.setText(dob[2] + "/" + dob[1] + "/" + dob[0]);
                    else
                        tvDOB.setText(sPref.getPrefValue("dob"));

                    // The stored age must be an integer string; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    age = Integer.parseInt(sPref.getPrefValue("age"));

                    if (age >= 18)
                        isAgeAbove = 0;//18+
                    else
                        isAgeAbove = 1;//below 18

                    // Loads the profile image from the host URL plus the stored relative path,
                    // showing the thumbnail placeholder until it arrives or if loading fails.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.mipmap.profile_thumb);
                    requestOptions.fitCenter();
                    Glide.with(MembershipActivity.this)
                            .setDefaultRequestOptions(requestOptions)
                            .load(ServiceURLs.HOST_URL_IP + sPref.getPrefValue("imageLoc"))
                            .thumbnail(0.5f)
                            .into(ivProfile);





                    // Uses the first stored ID number, checked in this fixed order, whose value is
                    // not the text "null". The index set for each type points into the
                    // age-specific list, so the same document can sit at different positions: a
                    // stored aadhar number gives index 4 for an adult and 2 for a younger member.
                    if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
                        userIdNum = sPref.getPrefValue("panNumber");
                        idProofTypeSel = 0;
                    } else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")) {
                        userIdNum = sPref.getPrefValue("voterId");
                        idProofTypeSel = 5;
                    } else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")) {
                        userIdNum = sPref.getPrefValue("aadharNumber");
                        if (isAgeAbove == 0)
                            idProofTypeSel = 4;
                        else
                            idProofTypeSel = 2;
                    } else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")) {
                        userIdNum = sPref.getPrefValue("drivingLicense");
                        idProofTypeSel = 3;
                    } else if (!sPref.getPrefValue("rationCard").equalsIgnoreCase("null")) {
                        userIdNum = sPref.getPrefValue("rationCard");
                        if (isAgeAbove == 0)
                            idProofTypeSel = 1;
                        else
                            idProofTypeSel = 0;
                    } else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")) {
                        userIdNum = sPref.getPrefValue("passport");
                        if (isAgeAbove == 0)
                            idProofTypeSel = 2;
                        else
                            idProofTypeSel = 1;
                    }

                    etIDCardNumber.setText(userIdNum);
                    // The display name comes from the same age-specific list the index was chosen
                    // for; with no stored ID the field stays empty and idProofTypeSel stays -1.
                    if (idProofTypeSel != -1)
                        tvPhotoIDProof.setText((isAgeAbove == 0 ? idProofTypes : idProofTypes12).get(idProofTypeSel).getIdType());
                    else
                        tvPhotoIDProof.setText("");


                } else {
                    // Gift branch: unlocks the identity fields and clears them and their selection
                    // indexes, so none of the profile's data carries over to the recipient.
                    isSelf = false;
                    tvAddPhoto.setVisibility(View.VISIBLE);
                    etFName.setEnabled(true);
                    etLName.setEnabled(true);
                    etMobile.setEnabled(true);
                    etEmail.setEnabled(true);
                    etFName.setText("");
                    etLName.setText("");
                    etMobile.setText("");
                    etEmail.setText("");

                    etIDCardNumber.setText("");

                    tvGender.setText("");
                    tvDOB.setText("");
                    tvPhotoIDProof.setText("");

                    genderSel=-1;
                    idProofTypeSel=-1;

                    // Showing the placeholder here does not reset bitmap, so a photo picked before
                    // is kept for validation.
                    ivProfile.setImageResource(R.mipmap.profile_thumb);

                    checkbox.setChecked(true);
                    checkbox.setChecked(false);

                    // INVISIBLE rather than GONE keeps the layout space while hiding the checkbox,
                    // since a gift recipient's address is always typed by hand.
                    llCheckAddress.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Checked: copies the profile address into the fields, locks them, and builds selCountry
        // and selstate from stored ids and names, so submit can read their ids without opening the
        // pickers. Unchecked: empties and unlocks everything and drops both selections.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    etAddress1.setEnabled(false);
                    etAddress2.setEnabled(false);
                    etState.setEnabled(false);
                    etCity.setEnabled(false);

                    etAddress1.setText(sPref.getPrefValue("address1"));
                    etAddress2.setText(sPref.getPrefValue("address2"));

                    tvCountry.setText(sPref.getPrefValue("countryName"));
                    tvState.setText(sPref.getPrefValue("stateName"));

                    etState.setText(sPref.getPrefValue("stateName"));
                    etCity.setText(sPref.getPrefValue("city"));
                    etZipCode.setText(sPref.getPrefValue("zipcode"));

                    String countryId = sPref.getPrefValue("country");
                    String countryName = sPref.getPrefValue("countryName");
                    String countryCode = sPref.getPrefValue("countryCode");
                    selCountry = new Country(countryId, countryName, null, countryCode, null, null, null, null, null, null, null);

                    String stateId = sPref.getPrefValue("state");
                    String stateName = sPref.getPrefValue("stateName");
                    selstate = new State(stateId, stateName);

                    // Any type but the life type has a price that depends on the country, so the
                    // address change clears years and total and forces them to be picked again.
                    if (selMembershipType != null)
                        if (!selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.LifeMsTypeId)) {
                            tvYears.setText("");
                            tvTotalAmount.setText("");
                        }

                } else {
                    etAddress1.setEnabled(true);
                    etAddress2.setEnabled(true);
                    etState.setEnabled(true);
                    etCity.setEnabled(true);

                    etAddress1.setText("");
                    etAddress2.setText("");

                    tvCountry.setText("");
                    tvState.setText("");

                    etState.setText("");
                    // With no country chosen, the state is picked from the list view, and the
                    // free-text state field is hidden until a country without states is chosen.
                    tvState.setVisibility(View.VISIBLE);
                    etState.setVisibility(View.GONE);

                    etCity.setText("");
                    etZipCode.setText("");

                    selCountry = null;
                    selstate = null;
                }
            }
        });

        // Placed after both listeners exist, so this initial check runs the self branch and
        // prefills the form.
        radioGroup.check(R.id.rbSelf);

        // A serialized Membership in the "data" extra puts the screen into edit mode and fills the
        // form from it.
        if (getIntent().hasExtra("data")) {
            Membership membership = (Membership) getIntent().getSerializableExtra("data");
            if (membership != null) {
                isDarshanEdit = true;
                loadData(membership);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;

            // Only a gift takes a new photo; in self mode the profile image is used and taps do
            // nothing.
            case R.id.ivProfile:
            case R.id.tvAddPhoto:
                if (!isSelf)
                    imageutils.imagepicker(1);
                break;
            case R.id.tvMSType:
                // In edit mode the membership type cannot change, so the tap is ignored.
                if (!isDarshanEdit) {
                    if (membershipTypes != null && membershipTypes.size() > 0) {
                        showMembershipTypes(membershipTypes);
                    } else {
                        callMembershipTypes();
                    }
                }
                break;
            // The second selector lists magazines for the Saileela type and subscription subtypes
            // for every other type, and it needs a type first.
            case R.id.tvMsSubType:
                if (selMembershipType != null) {
                    if (selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                        if (saileelaMembership != null && saileelaMembership.getMagazines() != null && saileelaMembership.getMagazines().size() > 0) {
                            showMagazineList(saileelaMembership.getMagazines());
                        } else {
                            callMagazineList();
                        }

                    } else {
                        if (lifeMemberships != null && lifeMemberships.size() > 0) {
                            showLifeMsList(lifeMemberships);
                        } else {
                            callLifeMsList();
                        }
                    }
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.memSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            // Only the Saileela type offers a period picker, and only after a magazine is chosen
            // and the subtype list has arrived. Other types take their validity from the chosen
            // subtype, so the tap does nothing for them.
            case R.id.tvYears:
                if (selMembershipType == null) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.memSel, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (selMagazine != null && selMembershipType != null && saileelaMembership != null
                        && saileelaMembership.getMembershipSubTypes() != null
                        && saileelaMembership.getMembershipSubTypes().size() > 0 && selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                    showEnrollmentYears(saileelaMembership.getMembershipSubTypes());
                } else if (selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.memSubSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            // The date of birth can be changed only for a gift; in self mode it comes from the
            // profile.
            case R.id.tvDOB:
                if (!isSelf) {
                    showDatePicker();
                }
                break;
            // Country selection is open only while the profile address is not used and a
            // membership type is chosen, since Saileela pricing depends on the country.
            case R.id.tvCountry:
                if (!checkbox.isChecked()) {
                    if (selMembershipType != null) {
                        if (countries != null && countries.size() > 0)
                            showCountries(getString(R.string.ChooseCountry), countries, (TextView) v);
                        else {
                            isStaeClick = false;
                            callCountryList();
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.llDarshan), R.string.memSel, Snackbar.LENGTH_SHORT).show();
                    }

                }
                break;
            // If states are not cached, the country list is fetched again with isStaeClick set, so
            // the response opens the state picker for selCountry.
            case R.id.tvState:
                if (!checkbox.isChecked()) {
                    if (states != null && states.size() > 0)
                        showStates(getString(R.string.ChooseState), states, (TextView) v);
                    else if (tvCountry.getText().toString().isEmpty())
                        Snackbar.make(findViewById(R.id.llDarshan), R.string.countrySel, Snackbar.LENGTH_SHORT).show();
                    else {
                        isStaeClick = true;
                        callCountryList();
                    }
                }
                break;
            case R.id.tvGender:
                if (!isSelf)
                    showGenderTypes(getString(R.string.ChooseGender), (TextView) v);
                break;
            // age > 17 equals age >= 18 for integers, so this picks the same list that
            // validateInputData uses to resolve idProofTypeSel.
            case R.id.tvPhotoIDProof:
                if (age > 17)
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v);
                else
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes12, (TextView) v);
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.btnAddToWishlist:
                validateInputData();
                break;
            default:
                break;
        }

    }

    /**
     * Each request helper passes this activity as the listener, so the answer arrives in
     * dataRetreived. A true return means a request started and the loader is shown until then;
     * false shows the no-internet message and nothing else happens.
     */
    private void callMembershipTypes() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getMembershipTypes()) {
            showLoader();
        } else
            showNoInternet();
    }

    private void callMagazineList() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getMagazineList()) {
            showLoader();
        } else
            showNoInternet();
    }

    private void callLifeMsList() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getLifeMsList()) {
            showLoader();
        } else
            showNoInternet();
    }

    private void callCountryList() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCountryDetails()) {
            showLoader();
        } else
            showNoInternet();
    }

    /**
     * The stored user token goes with the entry so the server files it under the logged-in user;
     * the answer is handled in the add-to-wish-list branch of dataRetreived.
     */
    private void callAddToWishList(Membership membership) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.addToWishListMembership(userToken, membership)) {
            showLoader();
        } else
            showNoInternet();
    }

    /**
     * Same as the add call, but the Membership carries bookingId, and the answer comes back in the
     * edit branch of dataRetreived.
     */
    private void callEditWishList(Membership membership) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.EditWishListMembership(userToken, membership)) {
            showLoader();
        } else
            showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_MembershipTypes) {
            if (response.data != null && response.data instanceof ArrayList) {
                // The cast is unchecked: the list's element type is assumed from the response
                // method, and only the container type is tested.
                membershipTypes = (ArrayList<MembershipType>) response.data;
                if (membershipTypes != null && membershipTypes.size() > 0) {
                    showMembershipTypes(membershipTypes);
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_MagazineList) {
            if (response.data != null && response.data instanceof SaileelaMembership) {
                saileelaMembership = (SaileelaMembership) response.data;
                if (saileelaMembership != null && saileelaMembership.getMagazines() != null && saileelaMembership.getMagazines().size() > 0) {

                    // In edit mode loadData fetches the magazine list only to cache it; the flag
                    // stops that first answer from opening a dialog, then resets so later fetches
                    // open it normally.
                    if (!isMagazineEmpty) {
                        showMagazineList(saileelaMembership.getMagazines());
                    } else
                        isMagazineEmpty = false;
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_LifeMsList) {
            if (response.data != null && response.data instanceof ArrayList) {
                lifeMemberships = (ArrayList<LifeMembership>) response.data;
                if (lifeMemberships != null && lifeMemberships.size() > 0) {
                    showLifeMsList(lifeMemberships);
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                countries = (ArrayList<Country>) response.data;
                if (countries != null && countries.size() > 0) {
                    // A state-field tap asked for this list; only the entry whose id matches
                    // selCountry, case-insensitive, and that has states opens the state picker.
                    if (isStaeClick) {
                        isStaeClick = false;

                        for (Country country : countries) {
                            if (country.getId().equalsIgnoreCase(selCountry.getId())
                                    && country.getStates() != null && country.getStates().size() > 0) {
                                states = country.getStates();
                                showStates(getString(R.string.ChooseState), states, tvState);
                            }

                        }
                    } else {
                        showCountries(getString(R.string.ChooseCountry), countries, tvCountry);
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes wishRes = (DarshanAddWishRes) response.data;
                if (wishRes != null) {
                    // The server reports success with no error message, either a null or the text
                    // "null"; any other text is shown as the failure.
                    if (wishRes.getErrorMsg() == null || wishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        showAlert(R.string.addedToWish, false);
                    } else
                        Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes wishRes = (DarshanAddWishRes) response.data;
                if (wishRes != null) {
                    if (wishRes.getErrorMsg() == null || wishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        // true makes the closing alert return RESULT_OK, so the caller can see
                        // that the entry was edited.
                        showAlert(R.string.editedToWish, true);

                    } else
                        Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * The dialog is created in onCreate, so the null check only matters for calls made before that
     * point.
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
     * Builds both ID-proof lists from parallel resource arrays matched by index. Each id, valid
     * and param array must have at least as many items as its names array, or the loop throws
     * ArrayIndexOutOfBoundsException. The younger list takes its params from the
     * idProofParam12Wish array.
     */
    private void getIdProofTypes() {
        String idProofNames[] = getResources().getStringArray(R.array.idProofNames);
        String idProofIds[] = getResources().getStringArray(R.array.idProofIds);
        String idProofValid[] = getResources().getStringArray(R.array.idProofValid);
        String idProofParam[] = getResources().getStringArray(R.array.idProofParam);

        idProofTypes = new ArrayList<>();
        for (int i = 0; i < idProofNames.length; i++) {
            IdProofType idProofType = new IdProofType(idProofIds[i], idProofNames[i], idProofValid[i], idProofParam[i]);
            idProofTypes.add(idProofType);
        }

        String idProofNames12[] = getResources().getStringArray(R.array.idProofNames12);
        String idProofIds12[] = getResources().getStringArray(R.array.idProofIds12);
        String idProofValid12[] = getResources().getStringArray(R.array.idProofValid12);
        String idProofParam12[] = getResources().getStringArray(R.array.idProofParam12Wish);

        idProofTypes12 = new ArrayList<>();
        for (int i = 0; i < idProofNames12.length; i++) {
            IdProofType idProofType = new IdProofType(idProofIds12[i], idProofNames12[i], idProofValid12[i], idProofParam12[i]);
            idProofTypes12.add(idProofType);
        }

    }

    /**
     * Opens on the last chosen date, and dates after today cannot be picked.
     */
    private void showDatePicker() {
        final Calendar today = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(MembershipActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String dayS = "";
                        String monthS = "";

                        if (dayOfMonth < 10)
                            dayS += "0";
                        dayS += dayOfMonth;

                        int month = monthOfYear + 1;
                        if (month < 10)
                            monthS += "0";
                        monthS += month;

                        tvDOB.setText(dayS + "/" + monthS + "/" + year);

                        age = CalendarUtils.getAge(myCalendar);
                        tvPhotoIDProof.setText("");
                        etIDCardNumber.setText("");
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * The picked position is stored in idProofTypeSel and resolved later against the age-specific
     * list, which must be the same list shown here. The number field is cleared because each type
     * has its own format rule.
     */
    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, TextView textView) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(title);

        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        alert.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType idType = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                textView.setText(idType.getIdType());
                etIDCardNumber.setText("");
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Genders come from a resource array; the index is kept so the dialog reopens on the current
     * choice.
     */
    private void showGenderTypes(String title, TextView textView) {
        final String gender[]=getResources().getStringArray(R.array.gender);

        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(title);

        alert.setSingleChoiceItems(gender, genderSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selGender=gender[which];
                genderSel=which;
                textView.setText(selGender);
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * A new country resets the state, city and zip fields. Choosing a country shows the state list
     * view when it has states and the free-text state field otherwise. For Saileela, years and
     * total are cleared because the enrollment options depend on the country.
     */
    private void showCountries(String title, ArrayList<Country> countries, TextView textView) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(title);

        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<Country>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);
        alert.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selCountry = arrayAdapter.getItem(which);
                countrySel = which;
                stateSel = -1;
                textView.setText(selCountry.getCountry_name());
                states = selCountry.getStates();

                tvState.setText("");
                etState.setText("");
                etCity.setText("");
                etZipCode.setText("");

                if (selMembershipType != null
                        && selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                    tvYears.setText("");
                    tvTotalAmount.setText("");
                }

                if (states != null && states.size() > 0) {
                    tvState.setVisibility(View.VISIBLE);
                    etState.setVisibility(View.GONE);
                } else {
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                }

                dialog.cancel();

                // After the dialog closes, a Saileela order for any country other than India
                // (case-insensitive) gets the enrollment notice.
                if (selMembershipType != null && selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId) && !selCountry.getCountry_name().equalsIgnoreCase("India")) {
                    showMsg(R.string.EnrollmentAlertMsg);
                }
            }
        });

        alert.show();
    }

    /**
     * Writes the chosen state to both the list view and the hidden text field, because validation
     * and the fallback submit path read etState.
     */
    private void showStates(String title, ArrayList<State> states, TextView textView) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(title);

        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);
        alert.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selstate = arrayAdapter.getItem(which);
                stateSel = which;

                textView.setText(selstate.getState_name());
                etState.setText(selstate.getState_name());
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * The membership type is kept in edit mode, matching the lock in onClick.
     */
    private void clearFields() {
        if (!isDarshanEdit) {
            tvMSType.setText("");
        }
        tvMsSubType.setText("");
        tvLanguage.setText("");
        tvYears.setText("");
        tvTotalAmount.setText("");
        etFName.setText("");
        etLName.setText("");
        etMobile.setText("");
        etMobile.setText("");
        tvDOB.setText("");
        tvGender.setText("");
        tvPhotoIDProof.setText("");
        etIDCardNumber.setText("");
        etEmail.setText("");
        etAddress1.setText("");
        etAddress2.setText("");
        tvCountry.setText("");
        etState.setText("");
        tvState.setText("");
        etCity.setText("");
        etZipCode.setText("");

        bitmap = null;

        // The checkbox toggle forces its unchecked branch to run. Checking gift then self makes
        // the radio listener fire twice, so the self branch always runs again and refills the
        // identity fields from the profile.
        checkbox.setChecked(true);
        checkbox.setChecked(false);

        radioGroup.check(R.id.rbGift);
        radioGroup.check(R.id.rbSelf);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        imageutils.request_permission_result(requestCode, permissions, grantResults);
    }

    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        if (getImageSize(file)) {
            this.bitmap = file;
            this.file_name = filename;
            ivProfile.setImageBitmap(file);
            String path = Environment.getExternalStorageDirectory() + File.separator + "ImageAttach" + File.separator;
            imageutils.createImage(file, filename, path, false);
        } else {
            Snackbar.make(findViewById(R.id.llDarshan), R.string.ImageSize, Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Choosing a type resets every choice that depends on it and returns to self mode with the
     * address unchecked. It then relabels the form: Saileela shows magazine, language, an
     * enrollment picker and the self/gift choice, while other types show subscription type and a
     * read-only validity.
     */
    private void showMembershipTypes(ArrayList<MembershipType> membershipTypes) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(R.string.select);

        final ArrayAdapter<MembershipType> arrayAdapter = new ArrayAdapter<MembershipType>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(membershipTypes);
        alert.setSingleChoiceItems(arrayAdapter, membershipTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selMembershipType = arrayAdapter.getItem(which);
                membershipTypeSel = which;

                tvMSType.setText(selMembershipType.getMsName());
                tvMsSubType.setText("");
                tvLanguage.setText("");
                tvYears.setText("");
                tvTotalAmount.setText("");

                selLifeMembership = null;
                lifeMsSel = -1;
                magazineSel = -1;
                selMagazine = null;
                radioGroup.check(R.id.rbSelf);
                checkbox.setChecked(false);
                if (selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                    tvMsSubTypeTitle.setText(R.string.Magazine_);
                    tvLanguageTitle.setText(R.string.Language_);
                    tvYearsTitle.setText(R.string.Enrollment);
                    tvLanguageTitle.setVisibility(View.VISIBLE);
                    tvLanguage.setVisibility(View.VISIBLE);
                    tvYears.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                    tvYears.setHint(R.string.selET);
                    radioGroup.setVisibility(View.VISIBLE);
                } else {
                    tvMsSubTypeTitle.setText(R.string.SubscriptionType);
                    tvYearsTitle.setText(R.string.Validity);
                    tvYears.setCompoundDrawables(null, null, null, null);
                    tvYears.setHint("");
                    tvLanguageTitle.setVisibility(View.GONE);
                    tvLanguage.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.INVISIBLE);
                }

                dialog.cancel();

            }
        });

        alert.show();
    }

    /**
     * A magazine pick sets the subtype and language labels and clears years and total, since the
     * enrollment price depends on the magazine.
     */
    private void showMagazineList(ArrayList<Magazine> magazines) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(R.string.select);

        final ArrayAdapter<Magazine> arrayAdapter = new ArrayAdapter<Magazine>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(magazines);
        alert.setSingleChoiceItems(arrayAdapter, magazineSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selMagazine = arrayAdapter.getItem(which);
                magazineSel = which;

                tvMsSubType.setText(selMagazine.getMagazineName());
                tvLanguage.setText(selMagazine.getMagazineLanguage());
                tvYears.setText("");
                tvTotalAmount.setText("");
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * For a non-Saileela type, the chosen subtype gives both the validity years and the total
     * directly, so no period picker is needed.
     */
    private void showLifeMsList(ArrayList<LifeMembership> lifeMemberships) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(R.string.select);

        final ArrayAdapter<LifeMembership> arrayAdapter = new ArrayAdapter<LifeMembership>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(lifeMemberships);
        alert.setSingleChoiceItems(arrayAdapter, lifeMsSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selLifeMembership = arrayAdapter.getItem(which);
                lifeMsSel = which;

                tvMsSubType.setText(selLifeMembership.getMsSubTypeName());
                tvYears.setText(selLifeMembership.getMaxValidityYears());
                tvTotalAmount.setText(selLifeMembership.getMsPrice());
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Builds the period options. For India or an empty country they run from 1 up to the first
     * subtype's max years, plus "Life-25"; any other country gets only "1". For example, max years
     * "3" gives 1, 2, 3 and Life-25.
     */
    private void showEnrollmentYears(final ArrayList<LifeMembership> membershipSubTypes) {
        ArrayList<String> years = new ArrayList<>();
        if (tvCountry.getText().toString().equalsIgnoreCase("")
                || tvCountry.getText().toString().equalsIgnoreCase("India")) {
            int maxyear = Integer.parseInt(membershipSubTypes.get(0).getMaxValidityYears());
            for (int i = 0; i < maxyear; i++) {
                years.add(String.valueOf(i + 1));
            }
            years.add("Life-25");
        } else {
            for (int i = 0; i < 1; i++) {
                years.add(String.valueOf(i + 1));
            }
        }

        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(R.string.select);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(years);
        alert.setSingleChoiceItems(arrayAdapter, lifeMsSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvYears.setText(arrayAdapter.getItem(which));
                // Every entry but the last is a year count priced by the first subtype: with a
                // price of "500", picking "2" shows 1000. The last entry takes the second
                // subtype's price. Both prices must be integer strings or parseInt throws.
                if (which < arrayAdapter.getCount() - 1) {
                    Integer memPrice = Integer.parseInt(membershipSubTypes.get(0).getMsPrice());
                    Integer years = Integer.parseInt(arrayAdapter.getItem(which));
                    Integer totalPrice = memPrice * years;
                    tvTotalAmount.setText(String.valueOf(totalPrice));
                } else
                    tvTotalAmount.setText(membershipSubTypes.get(1).getMsPrice());
                dialog.cancel();
            }
        });

        alert.show();
    }


    /**
     * Runs the checks in a fixed order and shows only the first failing message. When all pass, it
     * builds a Membership from the selections and fields and sends it to the add or the edit call,
     * depending on edit mode.
     */
    private void validateInputData() {
        int resId = 0;
        String idProofType = null;
        String valid=null;

        // The age-specific list resolves the picked index, and its valid value becomes the format
        // rule passed to StringUtils.isValidInput for the ID number below.
        if (age >= 18) {
            if (idProofTypeSel != -1) {
                idProofType = idProofTypes.get(idProofTypeSel).getIdKey();
                idProofType=idProofTypes.get(idProofTypeSel).getParam();
                valid=idProofTypes.get(idProofTypeSel).getValid();
            }

        } else {
            if (idProofTypeSel != -1) {
                idProofType = idProofTypes12.get(idProofTypeSel).getIdKey();
                idProofType=idProofTypes12.get(idProofTypeSel).getParam();
                valid=idProofTypes12.get(idProofTypeSel).getValid();
            }
        }

        if (tvMSType.getText().toString().isEmpty())
            resId = R.string.memSel;
        else if (tvMsSubType.getText().toString().isEmpty())
            resId = R.string.memSubSel;
        else if (tvYears.getText().toString().isEmpty())
            resId = R.string.selET;
        else if (etFName.getText().toString().isEmpty())
            resId = R.string.firstNameHint;
        else if (etLName.getText().toString().isEmpty())
            resId = R.string.lastNameHint;
        else if (etMobile.getText().toString().isEmpty() || etMobile.getText().toString().length() < 10)
            resId = R.string.EnterMobile;
        else if (tvDOB.getText().toString().isEmpty())
            resId = R.string.dobHint1;
        else if (tvGender.getText().toString().isEmpty())
            resId = R.string.genderSel;
        else if (tvPhotoIDProof.getText().toString().isEmpty())
            resId = R.string.IdTypeSel;
        else if (etIDCardNumber.getText().toString().isEmpty() || !StringUtils.isValidInput(valid,etIDCardNumber.getText().toString()))
            resId = R.string.IdCardNumHint;
        else if (etEmail.getText().toString().isEmpty() || !StringUtils.isValidEmail(etEmail.getText().toString()))
            resId = R.string.EnterEmail;
        else if (!isSelf && bitmap == null)
            resId = R.string.profileHint;
        else if (etAddress1.getText().toString().isEmpty())
            resId = R.string.address1Hint;
        else if (tvCountry.getText().toString().isEmpty())
            resId = R.string.countrySel;
        else if (etState.getText().toString().isEmpty())
            resId = R.string.stateSel;
        else if (etCity.getText().toString().isEmpty())
            resId = R.string.citySel;
        else if (etZipCode.getText().toString().isEmpty() || etZipCode.getText().toString().length() < 6)
            resId = R.string.zipcodeHint;
        else if (selCountry != null && !selCountry.getCountry_name().equalsIgnoreCase("india") && !isAlphaNumeric(etZipCode.getText().toString()) )
            resId = R.string.zipcodeHint;
        else if (selCountry != null && selCountry.getCountry_name().equalsIgnoreCase("india") && etZipCode.getText().length() > 6 )
            resId = R.string.zipcodeHint;
        else if (selCountry != null && selCountry.getCountry_name().equalsIgnoreCase("india") && !isNumeric(etZipCode.getText().toString()) )
            resId = R.string.zipcodeHint;

        if (resId != 0)
            Snackbar.make(findViewById(R.id.llDarshan), resId, Snackbar.LENGTH_SHORT).show();
        else {
            // When validation passes, selMembershipType, selMagazine or selLifeMembership, and
            // selCountry are used without null checks, so they must have been set by the pickers,
            // the address checkbox or loadData.
            Membership membership = new Membership();
            membership.setMsBookingId(bookingId);
            membership.setMsName(selMembershipType.getMsName());
            membership.setMsTypeId(selMembershipType.getMsTypeId());

            if (selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                membership.setMagazineId(selMagazine.getMagazineId());
                membership.setMagazineName(selMagazine.getMagazineName());
                membership.setMagazineLanguage(selMagazine.getMagazineLanguage());
            } else {
                membership.setMsSubTypeId(selLifeMembership.getMsSubTypeId());
                membership.setMsSubTypeName(selLifeMembership.getMsSubTypeName());
            }

            membership.setValidityLifeYears(tvYears.getText().toString());
            membership.setTotalAmount(tvTotalAmount.getText().toString());

            membership.setFirstName(etFName.getText().toString());
            membership.setLastName(etLName.getText().toString());
            membership.setMobileNo(etMobile.getText().toString());
            membership.setDob(tvDOB.getText().toString());
            membership.setGender(tvGender.getText().toString());
            membership.setUserIdentityType(idProofType);
            membership.setUserIdentityNo(etIDCardNumber.getText().toString());
            membership.setEmailId(etEmail.getText().toString());

            // bookingSelfOther reflects whether the profile address is used, while giftedToFriend
            // reflects the radio choice; the two are independent.
            if (checkbox.isChecked())
                membership.setBookingSelfOther("self");
            else
                membership.setBookingSelfOther("others");

            if (isSelf)
                membership.setGiftedToFriend("N");
            else
                membership.setGiftedToFriend("Y");

            // Self sends the stored profile image path, while a gift sends the picked bitmap
            // encoded as a string by Imageutils.
            if (isSelf)
                membership.setUserImage(sPref.getPrefValue("imageLoc"));
            else
                membership.setUserImage(imageutils.BitMapToString(bitmap));

            membership.setShippingAddress1(etAddress1.getText().toString());
            membership.setShippingAddress2(etAddress2.getText().toString());
            membership.setCountry(selCountry.getId());
            membership.setCountryName(selCountry.getCountryCode());

            // A picked or profile state sends its id; a country without a state list sends the
            // typed state text instead.
            if (selstate != null)
                membership.setState(selstate.getId());
            else
                membership.setState(etState.getText().toString());

            membership.setCity(etCity.getText().toString());
            membership.setPostcode(etZipCode.getText().toString());

            membership.setServiceTypeId(Constants.serviceTypeId_Membership);
            membership.setChannelTypeId(Constants.channelTypeId);

            if (!isDarshanEdit)
                callAddToWishList(membership);
            else
                callEditWishList(membership);


        }
    }

    /**
     * Rebuilds the selections from the saved entry. The order matters: the radio and checkbox
     * changes fire listeners that clear or prefill fields, and the saved values are written after
     * them. Every getter used with equalsIgnoreCase or split must return non-null.
     */
    private void loadData(Membership membership) {
        bookingId=membership.getMsBookingId();
        selMembershipType = new MembershipType();
        selMembershipType.setMsName(membership.getMsName());
        selMembershipType.setMsTypeId(membership.getMsTypeId());

        selMagazine = new Magazine();
        selMagazine.setMagazineId(membership.getMagazineId());
        selMagazine.setMagazineLanguage(membership.getMagazineLanguage());
        selMagazine.setMagazineName(membership.getMagazineName());

        selLifeMembership = new LifeMembership();
        selLifeMembership.setMsSubTypeId(membership.getMsSubTypeId());
        selLifeMembership.setMsSubTypeName(membership.getMsSubTypeName());
        selLifeMembership.setMsPrice(membership.getTotalAmount());
        selLifeMembership.setMaxValidityYears(membership.getValidityLifeYears());

        String userImage = membership.getUserImage();
        String userIdType = membership.getUserIdentityType();

        tvMSType.setText(selMembershipType.getMsName());
        if (selMembershipType.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
            tvMsSubTypeTitle.setText(R.string.Magazine_);
            tvLanguageTitle.setText(R.string.Language_);
            tvYearsTitle.setText(R.string.Enrollment);
            tvLanguageTitle.setVisibility(View.VISIBLE);
            tvLanguage.setVisibility(View.VISIBLE);
            tvYears.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
            tvYears.setHint(R.string.selET);
            radioGroup.setVisibility(View.VISIBLE);

            tvMsSubType.setText(selMagazine.getMagazineName());
            tvLanguage.setText(selMagazine.getMagazineLanguage());
            tvYears.setText(membership.getValidityLifeYears());

            // Only the magazine list is fetched, to cache it for a later change of magazine; the
            // flag stops its answer from opening a dialog. The enrollment subtypes needed for a
            // new period also come with that answer.
            isMagazineEmpty = true;
            callMagazineList();

        } else {
            tvMsSubTypeTitle.setText(R.string.SubscriptionType);
            tvYearsTitle.setText(R.string.Validity);
            tvYears.setCompoundDrawables(null, null, null, null);
            tvYears.setHint("");
            tvLanguageTitle.setVisibility(View.GONE);
            tvLanguage.setVisibility(View.GONE);
            radioGroup.setVisibility(View.INVISIBLE);

            tvMsSubType.setText(selLifeMembership.getMsSubTypeName());
            tvYears.setText(selLifeMembership.getMaxValidityYears());
        }

        // "N" means not a gift, so the self option is checked; any other value selects gift, whose
        // listener unlocks and clears the identity fields before they are refilled below.
        if (membership.getGiftedToFriend().equalsIgnoreCase("N")) {
            radioGroup.check(R.id.rbSelf);
        } else {
            radioGroup.check(R.id.rbGift);
        }

        if (membership.getBookingSelfOther().equalsIgnoreCase("self"))
            checkbox.setChecked(true);
        else
            checkbox.setChecked(false);
        // the profile address's listener clears the years and the total: the saved ones are shown again
        tvYears.setText(membership.getValidityLifeYears());
        tvTotalAmount.setText(membership.getTotalAmount());

        // Country built from the saved id, name and dial code, so submit has a country id even
        // though the country picker was never used.
        selCountry = new Country(membership.getCountry(), membership.getCountryName(), membership.getDialCode(),
                null, null, null, null, null, null, null, null);

        // A saved state name, other than null or the text "null", means the state came from a
        // list, so the list view is shown. Otherwise the saved state text goes to the free-text
        // field.
        if (membership.getStateName() != null &&  !membership.getStateName().equalsIgnoreCase("null")) {
            selstate = new State(membership.getState(), membership.getStateName());
            tvState.setVisibility(View.VISIBLE);
            etState.setVisibility(View.GONE);
            tvState.setText(selstate.getState_name());
            etState.setText(selstate.getState_name());
        } else {
            tvState.setVisibility(View.GONE);
            etState.setVisibility(View.VISIBLE);
            tvState.setText(membership.getState());
            etState.setText(membership.getState());
        }


        etFName.setText(membership.getFirstName());
        etLName.setText(membership.getLastName());
        etMobile.setText(membership.getMobileNo());

        tvGender.setText(membership.getGender());

        // The raw saved ID type is shown first and is replaced by its display name once the loop
        // at the end finds a matching key.
        tvPhotoIDProof.setText(membership.getUserIdentityType());
        etIDCardNumber.setText(membership.getUserIdentityNo());

        etEmail.setText(membership.getEmailId());
        etAddress1.setText(membership.getShippingAddress1());
        etAddress2.setText(membership.getShippingAddress2());
        tvCountry.setText(membership.getCountryName());

        etCity.setText(membership.getCity());
        etZipCode.setText(membership.getPostcode());

        // A yyyy-MM-dd date is shown as dd/MM/yyyy and also sets age, which decides the ID-proof
        // list below; any other format is shown as is and age keeps its earlier value.
        String dob[] = membership.getDob().split("-");
        if (dob.length > 2) {
            tvDOB.setText(dob[2] + "/" + dob[1] + "/" + dob[0]);
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(membership.getDob(), "yyyy-MM-dd"));
        } else
            tvDOB.setText(membership.getDob());


        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.profile_thumb);
        requestOptions.fitCenter();

        Glide.with(MembershipActivity.this)
                .setDefaultRequestOptions(requestOptions)
                .load(ServiceURLs.HOST_URL_IP + userImage)
                .thumbnail(0.5f)
                .into(ivProfile);

        // isSelf now reflects the radio check above. For a gift, the saved image is also fetched
        // as a bitmap into the field, so validation accepts the entry without a new photo.
        // Returning true from onResourceReady marks the result as handled.
        if (!isSelf)
            Glide.with(this)
                    .asBitmap()
                    .load(ServiceURLs.HOST_URL_IP + userImage)
                    .apply(requestOptions)
                    .thumbnail(0.5f)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o,
                                                    Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target,
                                                       DataSource dataSource, boolean b) {
                            bitmap = resource;
                            return true;
                        }
                    })
                    .submit();
        else
            Glide.with(this)
                    .setDefaultRequestOptions(requestOptions)
                    .load(ServiceURLs.HOST_URL_IP + sPref.getPrefValue("imageLoc"))
                    .thumbnail(0.5f)
                    .into(ivProfile);


        // The saved type key is looked up in the list for the loaded age, giving both the dialog
        // index and the display name; with no match, idProofTypeSel is left unchanged.
        ArrayList<IdProofType> idTypes;
        if (Integer.valueOf(age) >= 18)
            idTypes = idProofTypes;
        else
            idTypes = idProofTypes12;

        for (int i = 0; i < idTypes.size(); i++) {
            IdProofType idProofType = idTypes.get(i);
            if (idProofType.getIdKey().equalsIgnoreCase(userIdType)) {
                idProofTypeSel = i;
                tvPhotoIDProof.setText(idProofType.getIdType());
            }
        }


    }

    /**
     * The alert cannot be dismissed without pressing Ok, which always closes the screen.
     */
    private void showAlert(int resId, boolean isEdit) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setMessage(resId);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (isEdit) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
            }
        });
        alert.show();
    }


    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Closes the screen on a "finish_activity" broadcast, so another screen can dismiss it.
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
     * Empties the field when its whole text is a single space, so an entry cannot start with a
     * space. The setText call runs this watcher again with "", which does not match, so it does
     * not loop.
     */
    private void editTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().equalsIgnoreCase(" "))
                    editText.setText("");
            }

        });
    }

    /**
     * Measures the JPEG encoding at quality 100, not the source file. The division is done in
     * integers before conversion to float, so an encoding of 1.9 MB gives 1 and is accepted, while
     * 2 MB or more gives 2 or above and is rejected.
     */
    private boolean getImageSize(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byte_arr = bytes.toByteArray();
        float image_mb = byte_arr.length / (1024 * 1024);
        if (image_mb > 1) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * A non-cancelable notice whose only button just dismisses it.
     */
    private void showMsg(int msgResId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setCancelable(false);
        alert.setMessage(msgResId);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }

    /**
     * Leave closes the screen; Stay on page does nothing. With isWishList true, leaving also
     * broadcasts "finish_wishList" and opens the wish list for a logged-in user, or login
     * otherwise.
     */
    private void alertDataLose(final boolean isWishList) {

        AlertDialog.Builder alert = new AlertDialog.Builder(MembershipActivity.this);
        alert.setTitle(getString(R.string.Warning));
        alert.setCancelable(false);
        alert.setMessage(R.string.WarningMsg);
        alert.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (isWishList) {
                    Intent intent = new Intent("finish_wishList");
                    sendBroadcast(intent);
                    if (sPref.getLogin()) {
                        startActivity(new Intent(MembershipActivity.this, MyWishListActivity.class));
                    } else {
                        startActivity(new Intent(MembershipActivity.this, LoginActivity.class));
                    }
                }
                finish();
            }
        });
        alert.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    /**
     * The * quantifier also matches an empty string; "SW1A1AA" passes and "560 001" fails because
     * of the space.
     */
    public boolean isAlphaNumeric(String s){
        String pattern= "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Digits only, and an empty string also matches; validation checks the length separately.
     */
    public boolean isNumeric(String s){
        String pattern= "^[0-9]*$";
        return s.matches(pattern);
    }

}
