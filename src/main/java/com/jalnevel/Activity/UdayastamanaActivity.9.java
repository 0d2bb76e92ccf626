package com.jalnevel.Activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;

import java.util.ArrayList;

/**
 * UdayastamanaActivity is used for udayastamana pooja booking.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {

    private SharedPreferenceClass sPref;
    private String bookingId;
    private Pooja poojabooking;
    private PoojaType selPooja;
    private CheckBox checkbox;
    private boolean isPoojaEdit = false;
    private MasterPilgrim pilgrim,guardian;

    //FOR NOMINEE DETAILS
    private MasterPilgrim nominee;
    private EditText etFirstNameN, etIdNumberN;
    private TextView tvDOBN,tvGenderN,tvStarN, tvNCCountry, tvNPCountry;
    private EditText etNCAddress1, etNCAddress2, etNCCity, etNCState, etNCMobile, etNCEmail, etNPAddress1, etNPAddress2, etNPCity, etNPState, etNPMobile, etNCLandMark, etNCZipCode, etNPLandMark, etNPZipCode;
    private CheckBox cbTerms, cbNC, cbNP;
    private EditText etIdNumber;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<IdProofType> idProofTypes;
    private TextView tvIdProofN;
    private ArrayList<Star> stars;
    /**
     * Holds its last value when the DOB field is empty, and starts at 0.
     */
    private int age;
    private int starSelN=-1;
    private int idProofTypeSelN=-1;
    /**
     * -1 means nothing has been picked from the list. For state and city, the typed text is then
     * stored as both id and name.
     */
    private int countrySelNC=-1, stateSelNC=-1, citySelNC=-1, countrySelNP=-1, stateSelNP=-1, citySelNP=-1;


    /**
     * First of three chained checks (nominee details, then communication address, then permanent
     * address). Each step shows only its first failing rule and stops, and calls the next step
     * only when it passes. The booking is built only after all three pass.
     */
    private void validateNomineeDetails(){

        //Nominee details validation
        String fName = etFirstNameN.getText().toString();
        String dob = tvDOBN.getText().toString();
        if(!dob.isEmpty()) {
            // DOB is parsed as dd-MM-yyyy, so for example 05-03-2010 is read as 5 March 2010.
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"));
        }
        String gender = tvGenderN.getText().toString();
        String star = tvStarN.getText().toString();
        String selIdProofType = tvIdProofN.getText().toString();
        // The age is passed to getIdProofTypes before idProofTypes is indexed below.
        getIdProofTypes(age);
        String idProofTypeCode=null, idKey=null;
        if(!selIdProofType.isEmpty()) {
            // When a proof type is shown, idProofTypeSelN must be a valid index into idProofTypes.
            // A value of -1 here would throw.
            idProofTypeCode = idProofTypes.get(idProofTypeSelN).getParam();
            idKey = idProofTypes.get(idProofTypeSelN).getIdKey();
            idProofTypes.get(idProofTypeSelN).getValid();
        }
        String idProofNum = etIdNumberN.getText().toString();
        String forOtherIdProofNum = etIdNumber.getText().toString();

        String message=null;
        // With every field blank, one general message is shown instead of naming the first missing
        // field.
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
        // Set to 5 lines so a long message is not cut off by the snackbar's default line limit.
        if(message!=null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), message, Snackbar.LENGTH_LONG);
            TextView tvSb =  snackbar.getView().findViewById(R.id.snackbar_text);
            tvSb.setMaxLines(5);
            snackbar.show();
        }else{
            // The same nominee object is reused across attempts, so values from an earlier pass
            // stay until they are overwritten.
            if(nominee==null) nominee= new MasterPilgrim();
            nominee.setName(fName);
            nominee.setDob(dob);
            nominee.setAge(String.valueOf(age));
            nominee.setGender(gender);
            nominee.setIdProofType(selIdProofType);
            nominee.setIdProofParam(idProofTypeCode);
            // Pin code rules below: for India it must be all digits and exactly 6 long. Because &&
            // binds tighter than ||, any pin code over 6 characters is rejected for every country.
            // Other countries need at least 4 alphanumeric characters.
            nominee.setIdCardNum(idProofNum);
            // starSelN must be a valid index. The star text being non-empty is the only check made
            // before this.
            nominee.setStarId(stars.get(starSelN).getId());
            nominee.setIdKey(idKey);
            nominee.setPilgrimType("N");
            // An existing registration status is kept, and "N" is set only when none is present.
            if(nominee.getRegistrationStatus()==null) nominee.setRegistrationStatus("N");

            validateNomineeCommAddrDevotee();
        }

    }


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
        // As in the details step, an entirely blank section gets one general message.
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
        else if(country != null && country.equalsIgnoreCase("India") && pinCode.length() < 6 || pinCode.length() > 6)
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
            if(nominee==null) nominee= new MasterPilgrim();
            nominee.setAddress(commAddress1);
            nominee.setAddress2(commAddress2);
            nominee.setLandMark(landMark);
            // countrySelNC must point into countries whenever the country text is non-empty.
            nominee.setCountry(countries.get(countrySelNC).getId());
            nominee.setCountryName(countries.get(countrySelNC).getCountry_name());
            nominee.setCountryCode(countries.get(countrySelNC).getCountryCode());
            // A state picked from the list stores its id and name. Free text is stored as both.
            if (stateSelNC!=-1) {
                nominee.setState(states.get(stateSelNC).getId());
                nominee.setStateName(states.get(stateSelNC).getState_name());
            } else {
                nominee.setState(state); nominee.setStateName(state);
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
            // Sends "Y" or "N" depending on whether the communication address checkbox is ticked.
            if(cbNC.isChecked()) nominee.setAddressAsCommN("Y"); else nominee.setAddressAsCommN("N");

            validateNomineePmtAddrDevotee();
        }
    }

    private void validateNomineePmtAddrDevotee(){

        String commAddress1 = etNPAddress1.getText().toString();
        String commAddress2 = etNPAddress2.getText().toString();
        String landMark = etNPLandMark.getText().toString();
        String country = tvNPCountry.getText().toString();
        String state = etNPState.getText().toString();
        String city = etNPCity.getText().toString();
        String mobile = etNPMobile.getText().toString();
        String pinCode = etNPZipCode.getText().toString();
        Boolean chTerms = cbTerms.isChecked();

        //nominee details permanent address
        String message=null;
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
        else if(country != null && country.equalsIgnoreCase("India") && pinCode.length() < 6 || pinCode.length() > 6)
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
            // countrySelNP must point into countries whenever the permanent country text is
            // non-empty.
            nominee.setCountryP(countries.get(countrySelNP).getId());
            nominee.setCountryNameP(countries.get(countrySelNP).getCountry_name());
            nominee.setCountryCodeP(countries.get(countrySelNP).getCountryCode());
            if (stateSelNP!=-1) {
                nominee.setStateP(states.get(stateSelNP).getId());
                nominee.setStateNameP(states.get(stateSelNP).getState_name());
            } else {
                nominee.setStateP(state); nominee.setStateNameP(state);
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

            // A fresh Pooja is built on every successful submit. The nominee object, by contrast,
            // carries over.
            poojabooking = new Pooja();
            poojabooking.setPoojaBookingId(bookingId);
            // Fixed type and channel ids are sent for every booking made from this screen.
            poojabooking.setPoojaTypeId("10001");
            poojabooking.setChannelTypeId("100001");
            if(checkbox.isChecked())
                poojabooking.setBookingSelfOther("self");
            else
                poojabooking.setBookingSelfOther("others");
            poojabooking.setPoojaSubTypeId(selPooja.getPoojaTypeId());
            poojabooking.setTicketPriceTotal(selPooja.getPoojaPrice());
            poojabooking.setUserId(sPref.getPrefValue("userId"));
            poojabooking.setServiceTypeId(selPooja.getServiceTypeId());
            poojabooking.setQuotaEligibility(selPooja.getQuotaEligibility());
            // Quantity is always the selected pooja's maximum quantity.
            poojabooking.setQuantity(selPooja.getMaxQuantity());
            // A guardian is attached only for an unregistered pilgrim under 18. The registration
            // status must be non-null, and the age must parse as an int, or this throws.
            if(pilgrim.getRegistrationStatus().equalsIgnoreCase("N")) {
                if (Integer.parseInt(pilgrim.getAge()) < 18) {
                    poojabooking.setGuardian(guardian);
                }
            }
            poojabooking.setPilgrim(pilgrim);
            poojabooking.setNominee(nominee);

            // Whether the booking is new or an edit decides whether it is added to the wish list
            // or an existing entry is updated.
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
        // The dialog is not cancelable, so the button below is the only way to close it.
        al.setCancelable(false);


        TextView tvPrivilegeMess = (TextView)view.findViewById(R.id.tvMess);
        Button btnTooltip= (Button) view.findViewById(R.id.tvLeave);


        String privilegesMessage = getString(R.string.udayaPrivileges);
        android.app.AlertDialog alertDialog=al.create();
        alertDialog.show();
        // The layout is set after show(), once the dialog window exists, so that the dialog spans
        // the full width.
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
