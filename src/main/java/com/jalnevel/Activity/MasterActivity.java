/*
 * Collects a member's name, date of birth, gender, star and ID proof in a form, checks the
 * entries, and sends them to the service as a new or edited master-list entry. onCreate wires the
 * views, builds the ID proof list from resources, fills the form when a MasterPilgrim arrives in
 * the intent's "data" extra, and then requests the star list. Every request goes through CommonBL
 * with this activity as listener, and each answer comes back to dataRetreived, which branches on
 * the response method. memberId is set only by loadData and decides whether validate adds or
 * edits. starSel and idProofTypeSel hold dialog positions that validate reads back.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Star;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves as the data listener for its own service calls and as the single click handler for every
 * tappable view.
 */
public class MasterActivity extends Activity implements DataListener, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etFirstName;
    private Button tvDOB,btnMale,btnFemale,btnOther,btnAdd;
    private TextView tvStar,tvIdProof,tvKnowStar;
    private EditText etIdNumber;

    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    private ArrayList<IdProofType> idProofTypes;
    private ArrayList<Star> stars;
    /**
     * A value of -1 means nothing has been chosen yet; the choice dialogs pass it on as the
     * checked row, so no row starts marked.
     */
    private int idProofTypeSel = -1,starSel = -1;
    Set<String> idcardnumbers = new HashSet<>();
    /**
     * Sent as the gender unless a gender button is tapped or loadData sets it from the stored
     * member.
     */
    private String selGender = "Male";
    /**
     * Starts at the current date and keeps the last chosen date, so the picker reopens on the
     * previous choice.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Null means a new member is being added; loadData sets it to the stored member's user id,
     * which switches validate to the edit call.
     */
    private String memberId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());
        initialize();


        // loadData runs before the star request, so tvStar still holds the raw star id when the
        // star list arrives; dataRetreived then swaps that id for the star's name.
        if (getIntent().hasExtra("data") ){
            MasterPilgrim pilgrim =(MasterPilgrim) getIntent().getSerializableExtra("data");
            if (pilgrim!= null){
                loadData(pilgrim);
            }

        }
        callStarService();
    }

    private void initialize() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        etFirstName = findViewById(R.id.etFirstName);
        tvDOB= findViewById(R.id.tvDOB);
        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);
        btnOther = findViewById(R.id.btnOther);
        tvStar= findViewById(R.id.tvStar);
        tvIdProof= findViewById(R.id.tvIdProof);
        etIdNumber= findViewById(R.id.etIdNumber);
        btnAdd = findViewById(R.id.btnAdd);
        tvKnowStar = findViewById(R.id.tvKnowStar);


        tvTitle.setText(R.string.MemberDetails);
        ivBack.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        // Every call passes JELLY_BEAN_MR2, which is greater than JELLY_BEAN_MR1, so the first set
        // of resource arrays is used on any device.
        getIdProofTypes(Build.VERSION_CODES.JELLY_BEAN_MR2);

    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the click is handled.
        MasterActivity.hideKeyboardFrom(this,v);
        switch (v.getId()){
            case R.id.ivBack:
                finish();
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
            case R.id.tvDOB:
                showDatePicker();
                break;
            case R.id.tvStar:
                // If the star list is missing or empty, the tap requests it again instead of
                // opening an empty dialog; the user then has to tap again once it has loaded.
                if (stars!=null && stars.size() > 0)
                    showStars(getString(R.string.ChooseStar),stars, (TextView) v);
                else callStarService();

                break;
            case R.id.tvIdProof:
                // idProofTypes is built in initialize, so it is already filled before any tap can
                // reach this point.
                showIdProofTypes(getString(R.string.ChooseIdProofType),idProofTypes, (TextView) v);
                break;
            case R.id.btnAdd:
                validate();
                break;
            case R.id.tvKnowStar:
                Intent star = new Intent(MasterActivity.this, StarsActivity.class);
                startActivity(star);
                break;

        }
    }

    /**
     * Lists the loaded stars in a single-choice dialog and closes it as soon as a row is picked.
     */
    private void showStars(String MessageId, ArrayList<Star> strings, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(MessageId);

        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(strings);
        int checkedItem = this.starSel;
        builderSingle.setSingleChoiceItems(arrayAdapter, checkedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star strName = arrayAdapter.getItem(which);
                // The adapter is filled from the list in its own order, so the picked position is
                // also the star's index in stars, which validate uses to get the star id.
                MasterActivity.this.starSel = which;
                // The field shows the Malayalam name, not the id; the id to send is taken from
                // starSel, not from this text.
                tv.setText(strName.getMalayalam());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Works like showStars, but for ID proof types, and also resets the number field.
     */
    private void showIdProofTypes(String MessageId, ArrayList<IdProofType> strings, final TextView tv) {
        androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(this);
        builderSingle.setTitle(MessageId);

        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(strings);
        int checkedItem = this.idProofTypeSel;
        builderSingle.setSingleChoiceItems(arrayAdapter, checkedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType strName = arrayAdapter.getItem(which);
                MasterActivity.this.idProofTypeSel = which;
                tv.setText(strName.getIdType());
                // The number is cleared because the earlier number was checked against the rule of
                // the type chosen before.
                MasterActivity.this.etIdNumber.setText("");

                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    private void showDatePicker() {

        Calendar cal1 = Calendar.getInstance();

        // Latest selectable date of birth is five years ago
        cal1.add(Calendar.YEAR, -5);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Pads the day to two digits: day 7 with monthOfYear 0 shows "07-01-" followed by
                // the year.
                String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";


                // DatePicker months are zero-based, so one is added before padding; monthOfYear 11
                // becomes "12".
                String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                tvDOB.setText(day + "-" + (month) + "-" + year);

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates later than five years before today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(cal1.getTimeInMillis());
        datePickerDialog.show();
    }


    @Override
    public void dataRetreived(Response response) {
        // The loader is closed first, whatever the response is.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_AddToMasterList) {
            if (response.data != null && response.data instanceof String) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response.data);
                    String masterPilgrimId = jsonObject.optString("masterPilgrimId");
                    String existingPilgrimMasterId = jsonObject.optString("existingPilgrimMasterId");
                    String errorMessage = jsonObject.optString("errMsg");
                    // Success needs errMsg to read "null", a masterPilgrimId other than "0" and an
                    // existingPilgrimMasterId of "0". For example, masterPilgrimId "42",
                    // existingPilgrimMasterId "0" and a JSON null errMsg pass. A missing key gives
                    // an empty string, which fails this test.
                    if (errorMessage != null && errorMessage.equalsIgnoreCase("null")&& masterPilgrimId!=null && !masterPilgrimId.equalsIgnoreCase("0") && existingPilgrimMasterId!=null && existingPilgrimMasterId.equalsIgnoreCase("0")) {
                        showAlert(R.string.memberAdded);

                    } else if (errorMessage != null && !errorMessage.equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llMaster), errorMessage, Snackbar.LENGTH_SHORT).show();

                    }
                }catch (Exception e){

                }
            }
        }
        // This starts a new if chain separate from the add branch above; because each response has
        // one method, at most one branch runs.
        if (response != null && !response.isError && response.method == ServiceMethods.WS_EditMasterPilgrim) {
            if (response.data != null && response.data instanceof String) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response.data);
                    String masterPilgrimId = jsonObject.optString("masterPilgrimId");
                    String existingPilgrimMasterId = jsonObject.optString("existingPilgrimMasterId");
                    String errorMessage = jsonObject.optString("errMsg");
                    if (errorMessage != null && errorMessage.equalsIgnoreCase("null")&& masterPilgrimId!=null && !masterPilgrimId.equalsIgnoreCase("0") && existingPilgrimMasterId!=null && existingPilgrimMasterId.equalsIgnoreCase("0")) {

                        showAlert(R.string.memberSaved);

                    } else if (errorMessage != null && !errorMessage.equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llMaster), errorMessage, Snackbar.LENGTH_SHORT).show();

                    }
                }catch (Exception e){

                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DeleteMasterPIlgrim) {
            if (response.data != null && response.data instanceof String) {
                String deleted = (String) response.data;
                if (deleted != null && deleted.equalsIgnoreCase("false")) {
                    showAlert(R.string.memberDeleted);
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetUserOfMasterList) {
            // The fetched member fills the form the same way as a member passed in the intent.
            if (response.data != null && response.data instanceof MasterPilgrim) {
                MasterPilgrim pilgrim = (MasterPilgrim) response.data;
                if (pilgrim != null){
                    loadData(pilgrim);
                }
            }
        }else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
            // Once the list arrives, a star id left in tvStar by loadData is matched against each
            // star's id, replaced by the star's name, and its index is stored as the current
            // choice.
            if (response.data != null && response.data instanceof ArrayList) {
                this.stars = (ArrayList<Star>) response.data;
                if (tvStar.getText().toString().length()>0) {
                    for (Star star : stars) {
                        if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                            tvStar.setText(star.getMalayalam());
                            starSel = stars.indexOf(star);
                        }
                    }
                }

            }
        }
    }
    /**
     * A false return from CommonBL means no request went out, so the no-internet message is shown
     * instead of the loader; on true, the answer arrives later in dataRetreived.
     */
    private void callStarService(){
        CommonBL commonBL = new CommonBL(this,this);
        //load star data,
        if (commonBL.getAllStarDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    /**
     * Sends a new entry with the stored user token and user id; the result is handled in the
     * WS_AddToMasterList branch.
     */
    private void callAddMasterList(MasterPilgrim pilgrim) {
        CommonBL commonBL = new CommonBL(this,this);
        if (commonBL.addToMasterList(sPref.getUserToken(),sPref.getUserId(), pilgrim)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    /**
     * Requests one member by that member's user id; the answer comes back in the
     * WS_GetUserOfMasterList branch and fills the form.
     */
    private void callgetMasterData(MasterPilgrim selectedMemeber)  {
        CommonBL commonBL = new CommonBL(this,this);
        if (commonBL.getSelectFromMasterList(sPref.getUserToken(),selectedMemeber.getUserId())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    /**
     * Same as callAddMasterList, but the result is handled in the WS_EditMasterPilgrim branch.
     */
    private void  callEditMasterList(MasterPilgrim pilgrim)  {
        CommonBL commonBL = new CommonBL(this,this);
        if (commonBL.editMasterPilgrim(sPref.getUserToken(),sPref.getUserId(),pilgrim)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    /**
     * The dialog cannot be dismissed by tapping outside it; only its Ok button closes it, and that
     * also closes the activity.
     */
    public void showAlert(int msgStr)  {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgStr);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MasterActivity.this.finish();
                    }
                });
        builder.show();
    }
    /**
     * The four arrays are read in parallel by index, so entry i of each describes one type; each
     * must have at least as many entries as the names array, or the loop fails.
     */
    private void getIdProofTypes(int sdk){
        String[] texts,values,params,valids;
        if (sdk > Build.VERSION_CODES.JELLY_BEAN_MR1){
            texts = getResources().getStringArray(R.array.idProofNames);
            values = getResources().getStringArray(R.array.idProofIds);
            valids = getResources().getStringArray(R.array.idProofValid);
            params = getResources().getStringArray(R.array.idProofParamWish);
        } else{
            texts = getResources().getStringArray(R.array.idProofNames12);
            values = getResources().getStringArray(R.array.idProofIds12);
            valids = getResources().getStringArray(R.array.idProofValid12);
            params = getResources().getStringArray(R.array.idProofParam12);
        }

        idProofTypes = new ArrayList<>();
        for (int i = 0; i < texts.length; i++){
            IdProofType idProofType = new IdProofType(values[i],texts[i],valids[i],params[i]);
            idProofTypes.add(idProofType);
        }
    }

    private void validate() {
        String name = etFirstName.getText().toString() ;
        String dob =  tvDOB.getText().toString();
        String gender = selGender;
        String star = tvStar.getText().toString();
        String idProofType =  tvIdProof.getText().toString();
        String proofParam = null;
        String validation = null, idKey = null;

        // A non-empty type field was set by the dialog or by loadData, and both set idProofTypeSel
        // to a valid index first.
        if (!idProofType.isEmpty()) {
            proofParam = idProofTypes.get(idProofTypeSel).getParam();
            idKey = idProofTypes.get(idProofTypeSel).getIdKey();
            validation = idProofTypes.get(idProofTypeSel).getValid();
        }

        String idCardNumber =  etIdNumber.getText().toString() ;
        String validationMsg = null;

        // A form left fully empty gets one general message; otherwise the checks below run in
        // order and only the first failure is reported.
        if (name.isEmpty() && dob.isEmpty() && star.isEmpty() && idProofType.isEmpty() && idCardNumber.isEmpty()) {
            validationMsg = getString(R.string.fillManFields);
        } else if (name.isEmpty()) {
            validationMsg = getString(R.string.firstNameHint);
        } else if (!Validate.validateName(name)) {
            validationMsg = getString(R.string.validName);
        } else if (dob.isEmpty()) {
            validationMsg = getString(R.string.dobHint1);
        } else if (star.isEmpty() || stars == null || starSel < 0) {
            validationMsg = getString(R.string.statrSel);
        } else if (idProofType.isEmpty()) {
            validationMsg = getString(R.string.IdTypeSel);
        } else if (idCardNumber.isEmpty()) {
            validationMsg = getString(R.string.IdCardNumHint);
        }else if (!StringUtils.isValidInput(validation,idCardNumber)) {
            validationMsg = getString(R.string.IdCardNumHint);
        }



        if (validationMsg == null){
            MasterPilgrim pilgrim = new MasterPilgrim();
            pilgrim.setFamilyPersonId(this.memberId);
            pilgrim.setName(name);
            pilgrim.setDob(dob);
            pilgrim.setGender(gender);
            pilgrim.setIdProofType(idProofType);
            pilgrim.setIdProofParam(proofParam);
            pilgrim.setIdCardNum(idCardNumber);
            // The star check above makes sure stars is loaded and starSel points into it.
            pilgrim.setStarId( this.stars.get(starSel).getId());
            pilgrim.setIdKey(idKey);
            // With no memberId the entry is added; after loadData it is edited.
            if (this.memberId == null)
                callAddMasterList(pilgrim);
            else
                callEditMasterList(pilgrim);

        }
        else {
            // Failed checks show one long snackbar with the first failing message.
            Snackbar sb = Snackbar.make(findViewById(R.id.llMaster), validationMsg, Snackbar.LENGTH_LONG);

            View view = sb.getView();
            TextView textview = (TextView) view.findViewById(R.id.snackbar_text);
            // Raises the line limit so long messages are not cut off.
            textview.setMaxLines(5);
            sb.show();


        }


    }
    /**
     * Fills the form from a stored member and switches the screen into edit mode.
     */
    private void loadData(MasterPilgrim pilgrim){
        etFirstName.setText(pilgrim.getUserName());
        tvDOB.setText(pilgrim.getDob());
        // Holds the raw star id until the star list arrives and dataRetreived replaces it with the
        // name.
        tvStar.setText(pilgrim.getStarId());
        // Any gender other than "Male" or "Female", in any letter case, selects Others.
        if (pilgrim.getGender().equalsIgnoreCase("Male")){
            selGender = "Male";
            btnMale.setBackgroundResource(R.drawable.border_btn_red);
            btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
            btnMale.setTextColor(Color.WHITE);
            btnFemale.setTextColor(Color.BLACK);
            btnOther.setBackgroundResource(R.drawable.border_btn_gray);
            btnOther.setTextColor(Color.BLACK);
        }else if (pilgrim.getGender().equalsIgnoreCase("Female")){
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
        // Rebuilds the type list so the stored type can be matched by its key.
        getIdProofTypes(Build.VERSION_CODES.JELLY_BEAN_MR2);
        // Compares each type's key with the stored proof type, ignoring case; when several match,
        // the last one wins.
        for ( IdProofType type : idProofTypes){
            if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdProofType())){
                idProofTypeSel = idProofTypes.indexOf(type);
            }
        }
        // If no key matches, the type field stays empty, so validate will ask for a type.
        if (idProofTypeSel >= 0)
            tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
        etIdNumber.setText(pilgrim.getIdCardNum());
        this.memberId = pilgrim.getUserId();
        // The add button and the title change to their edit versions.
        btnAdd.setText(R.string.edit);
        tvTitle.setText(R.string.EditMemberDetails);


    }
    /**
     * Shows the dialog only when it is not already showing, so repeated requests do not stack it.
     */
    private void showLoader(){
        if (this.viewDialog != null && !this.viewDialog.isShown()){
            this.viewDialog.showDialog();
        }
    }
    /**
     * Closes the dialog only when it is showing.
     */
    private void hideLoader(){
        if (this.viewDialog != null && this.viewDialog.isShown()){
            this.viewDialog.hideDialog();
        }
    }
    private void showNoInternet(){
        Snackbar.make(findViewById(R.id.llMaster), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * Static, so other screens can use it; it uses the clicked view's window token to close the
     * keyboard.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager  imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
