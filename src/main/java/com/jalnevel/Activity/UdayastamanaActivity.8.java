package com.jalnevel.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;

import java.util.ArrayList;

/**
 * Registration screen that checks the devotee, guardian, communication address and permanent
 * address in that order. Each step returns on its first error, so a later step runs only when
 * every earlier one passed.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {
    private EditText etFirstName, etFirstNameG, etIdNumber, etIdNumberG;
    private TextView tvDOB, tvDOBG, tvGender, tvGenderG, tvStar, tvStarG, tvIdProof, tvIdProofG;
    //Country details
    private ArrayList<Country> countries;
    private MasterPilgrim pilgrim, guardian;
    private ArrayList<Star> stars;
    private EditText etCAddress1, etCAddress2, etCLandMark, etCState, etCCity, etCMobile, etCEmail, etCZipCode;
    private TextView tvCCountry;
    private EditText etPAddress1, etPAddress2, etPLandMark, etPState, etPCity, etPMobile, etPZipCode;
    private TextView tvPCountry;
    private int age, starSel = -1, starSelG = -1, countrySelC = -1, stateSelC = -1, citySelC = -1,
            countrySelP = -1, stateSelP = -1, citySelP = -1,idProofTypeSel=-1,idProofTypeSelG=-1;
    private CheckBox cbP,checkbox;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<IdProofType> idProofTypes;

    /**
     * Checks the devotee's fields and fills pilgrim. If the devotee is under 18, the guardian step
     * follows. Otherwise it moves on to the communication address.
     */
    private void validateDevoteeDetails() {
        String errorMsg = null;
        boolean isOver18 = false;
        if (checkbox.isChecked()) {
            isOver18 = true;
        }
        String name = etFirstName.getText().toString();
        String dob = tvDOB.getText().toString();
        if (!dob.isEmpty()) {
            // age is a field, not a local. If the date is empty, the value from an earlier run is
            // kept. The guardian step later writes over it.
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"));
        }
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        String idProofType = tvIdProof.getText().toString();
        // This has to run before idProofTypes is indexed below, because idProofTypeSel points into
        // the list built for this age. A checked box is treated as age 18, whatever the date of
        // birth says.
        if (isOver18) {
            getIdProofTypes(18);
        } else {
            getIdProofTypes(age);
        }
        String idParam = null, idKey = null,valid = null;
        if (!idProofType.isEmpty()) {
            idParam = idProofTypes.get(idProofTypeSel).getParam();
            idKey = idProofTypes.get(idProofTypeSel).getIdKey();
            valid = idProofTypes.get(idProofTypeSel).getValid();
        }
        String idCardNum = etIdNumber.getText().toString();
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
        if (errorMsg != null) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            // Lets a long validation message wrap past the Snackbar's usual line limit instead of
            // being cut off.
            textView.setMaxLines(5);
            snackbar.show();
            return;
        }
        // The same pilgrim object is reused across steps, so the address fields set later sit next
        // to these.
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
        // starSel is only read when stars were loaded. It must then point to the chosen star.
        if (stars != null && stars.size() > 0) {
            pilgrim.setStarId(stars.get(starSel).getId());
        }
        // A checked box gives "Y" and type "P". An unchecked box gives "N", with type "M" under 18
        // and "P" at 18 or over. For example, an unchecked box with age 17 gives "M".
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
        // The guardian is only asked for when the devotee's name, date and star are all present
        // and the age is under 18.
        if (!name.isEmpty() && !dob.isEmpty() && !star.isEmpty() && age < 18) {
            validateGuardianDetails();
        } else {
            validateCommAddrDevotee();
        }
    }

    /**
     * Checks the guardian's fields and fills guardian, then goes on to the communication address.
     * The guardian must be at least 18.
     */
    private void validateGuardianDetails() {
        String errorMsg = null;
        String name = etFirstNameG.getText().toString();
        String dob = tvDOBG.getText().toString();
        if (!dob.isEmpty()) {
            // Writes over the shared age field with the guardian's age. The devotee's age was
            // already stored in pilgrim as a string.
            age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy"));
        }
        String gender = tvGenderG.getText().toString();
        String star = tvStarG.getText().toString();
        String idProofType = tvIdProofG.getText().toString();
        // The proof-type list is rebuilt for the guardian's age, so idProofTypeSelG indexes that
        // list and not the devotee's.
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
        // The guardian is always a pilgrim of type "G".
        guardian.setStarId(stars.get(starSelG).getId());
        guardian.setIdKey(idKey);
        guardian.setPilgrimType("G");
        // Only filled when still unset, so a status already on a reused guardian is kept.
        if (guardian.getRegistrationStatus() == null) {
            guardian.setRegistrationStatus("N");
        }
        validateCommAddrDevotee();
    }

    /**
     * Checks the communication address and copies it to pilgrim and, if present, to guardian. Both
     * share one address.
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
        pilgrim.setCountry(countries.get(countrySelC).getId());
        pilgrim.setCountryName(countries.get(countrySelC).getCountry_name());
        pilgrim.setCountryCode(countries.get(countrySelC).getCountryCode());
        // A value of -1 means the state was typed rather than picked from states. The typed text
        // is then stored as both the id and the name. The city is handled the same way below.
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
        pilgrim.setPincode(zipCode);
        pilgrim.setEmailAddress(email);
        pilgrim.setMobileNumber(mobile);
          // The guardian exists only once the guardian step has passed. Until then, only pilgrim
          // gets the address.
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
     * Checks the permanent address with the same rules as the communication address, except that
     * there is no email. It copies the address to pilgrim and guardian, then moves on to the
     * nominee step.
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
        if (citySelP != -1) {
            pilgrim.setCityP(districts.get(citySelP).getDistrictId());
            pilgrim.setDistrictNameP(districts.get(citySelP).getDistrictName());
        } else {
            pilgrim.setCityP(city);
            pilgrim.setDistrictNameP(city);
        }
        pilgrim.setPincodeP(zipCode);
        pilgrim.setMobileNumberP(mobile);
        // Records whether the permanent address was marked as the same as the communication one.
        // The address fields above are stored either way.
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
            // When marked as the same, the guardian's permanent city is replaced by the
            // communication city set in the previous step. This applies whether or not that city
            // was picked from the list.
            if (cbP.isChecked()) {
                guardian.setAddressAsCommP("Y");
                guardian.setCityP(guardian.getCity());
            } else {
                guardian.setAddressAsCommP("N");
            }
        }
        // This runs only after every check in this step has passed.
        validateNomineeDetails();
    }

}
