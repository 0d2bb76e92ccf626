/*
 * Runs a form for one member (name, date of birth, gender, star, ID proof) that either returns the
 * member to the calling screen or posts it to the user's server-side master list. onCreate binds
 * every view to one click handler, builds the ID-proof list, prefills from an intent "data"
 * member, and starts two requests: one for stars and one for the master list. Both answers come
 * back through dataRetreived. The fields stars/starSel, idProofTypes/idProofTypeSel, selGender and
 * masterPilgrim carry state between the dialogs, loadData and validate. The intent extras "title",
 * "date" and "id" change the age limits, the ID-proof list and the result sent back.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Implements DataListener so CommonBL requests report back to dataRetreived, and
 * View.OnClickListener so one switch in onClick handles every button and text field.
 */
public class AddPilgrimActivity extends Activity implements DataListener, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvStar, tvIdProof, tvPilgrimList, tvKnowStar;
    private EditText etFirstName, etIdNumber;
    private Button tvDOB, btnMale, btnFemale, btnOther, btnAdd, btnSave;
    /**
     * Filled only by a WS_GetAllStarDetails response; starSel indexes into it, and -1 means no
     * star is chosen.
     */
    private ArrayList<Star> stars;
    private ArrayList<IdProofType> idProofTypes;
    /**
     * Index into idProofTypes, or -1 when nothing is chosen; it is set back to -1 whenever the
     * list is rebuilt, because an old index would point into the previous list.
     */
    private int idProofTypeSel = -1;
    private int starSel = -1;
    /**
     * Starts as "Male", so a form where no gender button is tapped submits "Male".
     */
    private String selGender = "Male";
    private ViewDialog viewDialog;
    /**
     * Null until a non-empty master list arrives; it then holds only entries aged 10 or more, so
     * it can be empty but not null.
     */
    private ArrayList<MasterPilgrim> masterPilgrims;
    /**
     * The member being edited. It comes from the intent, from a master-list pick, or is created in
     * validate, and addPilgrim hands this same object back to the caller.
     */
    private MasterPilgrim masterPilgrim;
    private SharedPreferenceClass sPref;
    /**
     * Holds the last picked date of birth so the date picker reopens on it; until a date is picked
     * it holds the current date.
     */
    private Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pilgrim);

        viewDialog = new ViewDialog(this);
        sPref = new SharedPreferenceClass(getApplicationContext());

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        tvDOB = (Button) findViewById(R.id.tvDOB);
        btnMale = (Button) findViewById(R.id.btnMale);
        btnFemale = (Button) findViewById(R.id.btnFemale);
        btnOther = (Button) findViewById(R.id.btnOther);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvIdProof = (TextView) findViewById(R.id.tvIdProof);
        tvPilgrimList = (TextView) findViewById(R.id.tvPilgrimList);
        tvKnowStar = (TextView) findViewById(R.id.tvKnowStar);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnSave = (Button) findViewById(R.id.btnSave);

        tvTitle.setText(R.string.MemberDetails);

        ivBack.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSave.setVisibility(View.VISIBLE);
        // With 18 the adult arrays are used (18 > 17). At this point the DOB field is still empty,
        // so even the "title" path keeps the adult list, and idProofTypes is never null after this
        // call.
        getIdProofTypes(18);
        if (getIntent().hasExtra("data")) {
            masterPilgrim = (MasterPilgrim) getIntent().getSerializableExtra("data");
            if (masterPilgrim != null)
                loadData(masterPilgrim);
        }


        // Stars are requested after loadData, so loadData usually finds stars null and leaves the
        // raw star id in tvStar; dataRetreived later swaps that id for the star's Malayalam name
        // and sets starSel.
        callStarService();
        callgetMasterListData();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, using the clicked view's window token.
        hideKeyboardFrom(AddPilgrimActivity.this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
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
            case R.id.tvStar:
                // If stars have not loaded yet, a tap retries the request instead of opening an
                // empty dialog.
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) v);
                } else {
                    callStarService();
                }
                break;
            case R.id.tvIdProof:
                showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v);
                break;
            case R.id.tvPilgrimList:
                // There are three cases. When no list has arrived, a notice is shown. When a list
                // arrived but every entry was under 10 and got filtered out, the list is fetched
                // again. Otherwise the picker dialog opens.
                if (masterPilgrims == null || (masterPilgrims != null && masterPilgrims.size() <= 0)) {
                    if (masterPilgrims == null) {
                        showMasterAlert(R.string.noMasterList, false);
                        break;
                    } else {
                        callgetMasterListData();
                        break;
                    }
                } else {
                    showMasterList(getString(R.string.masterList), masterPilgrims);
                }
                break;
            case R.id.tvKnowStar:
                startActivity(new Intent(AddPilgrimActivity.this, StarsActivity.class));
                break;
            case R.id.btnAdd:
                // Add validates and returns the member straight to the caller; Save (true)
                // validates and sends it to the master list first.
                validate(false);
                break;
            case R.id.btnSave:
                validate(true);
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the stars as a single-choice dialog with the current starSel pre-checked. A pick
     * stores its index in starSel and shows the Malayalam name, and validate later maps starSel
     * back to the star's id.
     */
    private void showStars(String title, ArrayList<Star> starList,
                           TextView textView) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(starList);

        builder.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star strName = arrayAdapter.getItem(which);
                starSel = which;
                textView.setText(strName.getMalayalam());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Caps the selectable birth date at the intent's "date" (dd-MM-yyyy) minus ten years. For
     * example, "15-08-2024" gives a latest DOB of 15-08-2014. Only when "title" is present is the
     * earliest date set, at 120 years before today.
     */
    private void showDatePicker() {
        Calendar calenderObj = CalendarUtils.getCalenderObj(getIntent().getStringExtra("date"), "dd-MM-yyyy");
        // Members must be at least 10 years old on the given date
        calenderObj.add(Calendar.YEAR, -10);
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Stored so the next opening of the picker starts on the chosen date instead of
                // today.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Pads day and month to two digits, and monthOfYear is 0-based. For example, 5
                // March 2001 arrives as (2001, 2, 5) and becomes "05-03-2001".
                String day = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
                String month = (monthOfYear + 1 < 10) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                tvDOB.setText(day + "-" + month + "-" + year);
                // Reparses the text just written to get the age; 65 or more brings up the
                // vaccination notice.
                if (CalendarUtils.getAge(CalendarUtils.getCalenderObj(tvDOB.getText().toString(), "dd-MM-yyyy")) >= 65) {
                    showAlert2();
                }
                // The selected ID proof and number are cleared on every date change, because the
                // allowed ID types can depend on age; the list itself is rebuilt only when "title"
                // is present.
                tvIdProof.setText("");
                etIdNumber.setText("");
                idProofTypeSel = -1;
                if (getIntent().hasExtra("title")) {
                    getIdProofTypes(18);
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        if (getIntent().hasExtra("title")) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.YEAR, -120);
            dpd.getDatePicker().setMinDate(instance.getTimeInMillis());
        }
        dpd.getDatePicker().setMaxDate(calenderObj.getTimeInMillis());
        dpd.show();
    }

    @Override
    public void dataRetreived(Response data) {
        hideLoader();
        if (data != null && !data.isError && data.method == ServiceMethods.WS_GetMasterList) {
            if (data.data != null && data.data instanceof ArrayList) {
                ArrayList<MasterPilgrim> masterPilgrims2 = (ArrayList<MasterPilgrim>) data.data;
                // An empty result leaves masterPilgrims as it was; a non-empty one replaces it
                // with a fresh list.
                if (masterPilgrims2 != null && masterPilgrims2.size() > 0) {
                    masterPilgrims = new ArrayList<>();
                    for (MasterPilgrim mPilgrim : masterPilgrims2) {
                        // Entries are kept only when their dd-MM-yyyy DOB gives an age of 10 or
                        // more. For example, a child aged 9 is left out of the picker.
                        Calendar calenderObj = CalendarUtils.getCalenderObj(mPilgrim.getDob(), "dd-MM-yyyy");
                        int age = CalendarUtils.getAge(calenderObj);
                        if (age >= 10) {
                            masterPilgrims.add(mPilgrim);
                        }
                    }
                }
            }
        } else if (data != null && !data.isError && data.method == ServiceMethods.WS_GetAllStarDetails) {
            if (data.data != null && data.data instanceof ArrayList) {
                stars = (ArrayList<Star>) data.data;
                // tvStar may still hold a raw star id written by loadData. When a star's id
                // matches that text (ignoring case), the text becomes the star's Malayalam name
                // and starSel records its index.
                if (tvStar.getText().toString().length() > 0) {
                    for (Star star : stars) {
                        if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                            tvStar.setText(star.getMalayalam());
                            starSel = stars.indexOf(star);
                        }
                    }
                }
            }
        } else if (data != null && !data.isError && data.method == ServiceMethods.WS_AddToMasterList) {
            // Expects a JSON string. Success needs errMsg to read "null", masterPilgrimId to be
            // anything but "0", and existingPilgrimMasterId to be "0". For example,
            // {"masterPilgrimId":"57","existingPilgrimMasterId":"0","errMsg":null} brings up the
            // saved alert. Any other errMsg text is shown in a snackbar, and every remaining
            // combination, or text that fails to parse, shows nothing.
            if (data.data != null && data.data instanceof String) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data.data);
                    String masterId = jsonObject.optString("masterPilgrimId");
                    String pilgrimMasterId = jsonObject.optString("existingPilgrimMasterId");
                    String errMsg = jsonObject.optString("errMsg");
                    if (errMsg != null && errMsg.equalsIgnoreCase("null") && masterId != null && !masterId.equalsIgnoreCase("0") && pilgrimMasterId != null && pilgrimMasterId.equalsIgnoreCase("0")) {
                        showAlert(R.string.memberSaved);
                    } else if (errMsg != null && !errMsg.equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llMaster), errMsg, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        } else if (data != null && !data.isError && data.method == ServiceMethods.WS_EditMasterPilgrim) {
            // Uses the same success and error rules as the add response above.
            if (data.data != null && data.data instanceof String) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data.data);
                    String masterId = jsonObject.optString("masterPilgrimId");
                    String pilgrimMasterId = jsonObject.optString("existingPilgrimMasterId");
                    String errMsg = jsonObject.optString("errMsg");
                    if (errMsg != null && errMsg.equalsIgnoreCase("null") && masterId != null && !masterId.equalsIgnoreCase("0") && pilgrimMasterId != null && pilgrimMasterId.equalsIgnoreCase("0")) {
                        showAlert(R.string.memberSaved);
                    } else if (errMsg != null && !errMsg.equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llMaster), errMsg, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Every call* helper follows one pattern. A true result from CommonBL means a request is under
     * way, so the loader shows until dataRetreived hides it; false is reported with the
     * no-internet snackbar.
     */
    private void callStarService() {
        boolean status = (new CommonBL(this,
                this)).getAllStarDetails();
        if (status) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Fetches the master list for the logged-in user's token.
     */
    private void callgetMasterListData() {
        boolean status = (new CommonBL(this,
                this)).getDisplayMasterList(sPref.getUserToken());
        if (status) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends the user's token and id along with the member to be added to the master list.
     */
    private void callAddMasterList(MasterPilgrim masterPilgrim) {
        boolean status = (new CommonBL(this,
                this)).addToMasterList(sPref.getUserToken(), sPref.getUserId(), masterPilgrim);
        if (status) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Same as callAddMasterList but for updating an existing master entry.
     */
    private void callEditMasterList(MasterPilgrim masterPilgrim) {
        boolean status = (new CommonBL(this,
                this)).editMasterPilgrim(sPref.getUserToken(), sPref.getUserId(), masterPilgrim);
        if (status) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The dialog cannot be cancelled, so a successful save ends the screen only after the user
     * taps Ok, which returns the member through addPilgrim.
     */
    public void showAlert(int resId) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddPilgrimActivity.this);
        builder.setMessage(resId);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                addPilgrim();
            }
        });
        builder.show();
    }

    /**
     * A pick records its index in idProofTypeSel, shows the type's name and clears the typed
     * number, since each type has its own validity pattern.
     */
    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypeList,
                                  TextView textView) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypeList);

        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType strName = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                textView.setText(strName.getIdType());
                etIdNumber.setText("");
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The age argument is used only when "title" is absent or the DOB field is empty; otherwise
     * the real age from the DOB takes its place. Ages above 17 get the adult arrays and younger
     * ones get the "18" arrays. For example, with "title" and an age of 15, the idProofNames18 set
     * is used. The four arrays are read in parallel by index, so each must be at least as long as
     * the names array.
     */
    private void getIdProofTypes(int age) {
        if (getIntent().hasExtra("title")) {
            String trim = tvDOB.getText().toString();
            if (trim != null && trim.trim().length() > 0) {
                age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(trim, "dd-MM-yyyy"));
            }
        }
        // Adults and minors get different lists of accepted ID proofs
        String[] idProofNames, idProofIds, idProofValid, params;
        if (age > 17) {
            idProofNames = getResources().getStringArray(R.array.idProofNames);
            idProofIds = getResources().getStringArray(R.array.idProofIds);
            idProofValid = getResources().getStringArray(R.array.idProofValid);
            params = getResources().getStringArray(R.array.idProofParamWish);
        } else {
            idProofNames = getResources().getStringArray(R.array.idProofNames18);
            idProofIds = getResources().getStringArray(R.array.idProofIds18);
            idProofValid = getResources().getStringArray(R.array.idProofValid18);
            params = getResources().getStringArray(R.array.idProofParam18);
        }
        // Builds a new list rather than changing the old one, so any saved idProofTypeSel must be
        // reset by the caller.
        idProofTypes = new ArrayList<>();
        for (int i = 0; i < idProofNames.length; i++) {
            IdProofType idProofType = new IdProofType(idProofIds[i], idProofNames[i], idProofValid[i], params[i]);
            idProofTypes.add(idProofType);
        }

    }

    /**
     * Checks run in a fixed order and the first failure sets the message. A fully empty form gets
     * one general message; for example, a valid name with no DOB reports dobHint1.
     */
    private void validate(boolean isFromMaster) {
        String firstName = etFirstName.getText().toString();
        String dobstr = tvDOB.getText().toString();
        String gender = selGender;
        String star = tvStar.getText().toString();

        String idProofTypeSelStr = tvIdProof.getText().toString();
        String idProofParam = null, idKey = null, idValid = null;
        // Reads idProofTypeSel only when the ID-proof text is non-empty, so it depends on the text
        // and the index being set together, as the dialog and loadData do.
        if (!idProofTypeSelStr.isEmpty()) {
            idProofParam = idProofTypes.get(idProofTypeSel).getParam();
            idKey = idProofTypes.get(idProofTypeSel).getIdKey();
            idValid = idProofTypes.get(idProofTypeSel).getValid();
        }
        String idCardNum = etIdNumber.getText().toString();
        String message = null;
        if (firstName.isEmpty() && dobstr.isEmpty() && star.isEmpty() && idProofTypeSelStr.isEmpty() && idCardNum.isEmpty()) {
            message = getString(R.string.fillManFields);
        } else if (firstName.isEmpty()) {
            message = getString(R.string.firstNameHint);
        } else if (!Validate.validateName(firstName)) {
            message = getString(R.string.validName);
        } else if (dobstr.isEmpty()) {
            message = getString(R.string.dobHint1);
        } else if (star.isEmpty()) {
            message = getString(R.string.statrSel);
        } else if (idProofTypeSelStr.isEmpty()) {
            message = getString(R.string.IdTypeSel);
        } else if (idCardNum.isEmpty()) {
            message = getString(R.string.IdCardNumHint);
        } else if (!StringUtils.isValidInput(idValid, idCardNum)) {
            message = getString(R.string.IdCardNumHint);
        }

        if (message == null) {

            // An existing member is reused, so fields this form never sets keep their loaded
            // values.
            if (masterPilgrim == null) {
                masterPilgrim = new MasterPilgrim();
            }
            masterPilgrim.setName(firstName);
            masterPilgrim.setDob(dobstr);
            masterPilgrim.setGender(gender);
            masterPilgrim.setIdProofType(idProofTypeSelStr);
            masterPilgrim.setIdProofParam(idProofParam);
            masterPilgrim.setIdCardNum(idCardNum);
            // The star id is written only for a valid starSel; otherwise the member keeps whatever
            // starId it already had.
            if (stars != null && starSel >= 0 && starSel < stars.size()) {
                masterPilgrim.setStarId(stars.get(starSel).getId());
            }
            masterPilgrim.setIdKey(idKey);
            // New or unset members default to "N"; a loaded status such as "Y" is kept.
            if (masterPilgrim.getRegistrationStatus() == null) {
                masterPilgrim.setRegistrationStatus("N");
            }

            if (isFromMaster) {
                callAddMasterList(masterPilgrim);
            } else {
                addPilgrim();
            }
        } else {
            // Allows up to five lines so longer validation messages are not cut off.
            Snackbar snackbar1 = Snackbar.make(findViewById(R.id.llMaster), message, Snackbar.LENGTH_LONG);
            View snackBarView = snackbar1.getView();
            TextView tv = snackBarView.findViewById(R.id.snackbar_text);
            tv.setMaxLines(5);
            snackbar1.show();
        }
    }

    /**
     * Copies a member into the form. It also reselects the star and ID proof by id and locks the
     * identity fields when the member is marked registered.
     */
    private void loadData(MasterPilgrim masterPilgrim) {
        Calendar calenderObj = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(calenderObj);
        // The notice for ages 65 and above appears for loaded members only with "title", while a
        // picked DOB of 65 and above always shows it.
        if (getIntent().hasExtra("title") && age >= 65) {
            showAlert2();
        }
        etFirstName.setText(masterPilgrim.getName());
        tvDOB.setText(masterPilgrim.getDob());
        // Writes the raw star id first; it is replaced by the name here only if stars are already
        // loaded, and otherwise when the star response arrives.
        tvStar.setText(masterPilgrim.getStarId());
        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(star.getMalayalam());
                    starSel = stars.indexOf(star);
                }
            }
        }
        // Any gender other than "Male" or "Female" (ignoring case) selects Others.
        if (masterPilgrim.getGender().equalsIgnoreCase("Male")) {
            selGender = "Male";
            btnMale.setBackgroundResource(R.drawable.border_btn_red);
            btnFemale.setBackgroundResource(R.drawable.border_btn_gray);
            btnMale.setTextColor(Color.WHITE);
            btnFemale.setTextColor(Color.BLACK);
            btnOther.setBackgroundResource(R.drawable.border_btn_gray);
            btnOther.setTextColor(Color.BLACK);
        } else if (masterPilgrim.getGender().equalsIgnoreCase("Female")) {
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
        // Rebuilds the ID-proof list after the DOB has been written, so under "title" it matches
        // the member's real age.
        idProofTypeSel = -1;
        getIdProofTypes(18);
        // Matches by idKey ignoring case; if several types share a key, the last one wins.
        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSel = idProofTypes.indexOf(idProofType);
            }
        }
        // When no type matches, the ID proof and number are left as they were: empty on first
        // load, and cleared beforehand by the master-list pick.
        if (idProofTypeSel != -1) {
            tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
            etIdNumber.setText(masterPilgrim.getIdCardNum());
        }
        // For a member marked "Y", name, DOB and gender are locked and the master-list link and
        // Save are hidden; the star and ID proof stay editable.
        if (masterPilgrim.getRegistrationStatus() != null && masterPilgrim.getRegistrationStatus().equalsIgnoreCase("Y")) {
            tvPilgrimList.setVisibility(View.GONE);
            etFirstName.setEnabled(false);
            tvDOB.setEnabled(false);
            btnMale.setEnabled(false);
            btnFemale.setEnabled(false);
            btnOther.setEnabled(false);
            btnSave.setVisibility(View.GONE);
        }
    }

    /**
     * The isShown checks stop stacked loaders and stop a hide call on a loader that is not
     * showing.
     */
    private void showLoader() {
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
        Snackbar.make(findViewById(R.id.llMaster), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Nothing is pre-checked. A pick makes the chosen list entry itself, not a copy, the current
     * member and sets its status to "N" before loadData, so the registered lock does not apply.
     * Save is hidden because the entry already comes from the master list.
     */
    private void showMasterList(String title, ArrayList<MasterPilgrim> starList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(starList);

        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MasterPilgrim strName = arrayAdapter.getItem(which);
                masterPilgrim = strName;
                masterPilgrim.setRegistrationStatus("N");
                tvIdProof.setText("");
                etIdNumber.setText("");
                loadData(masterPilgrim);
                btnSave.setVisibility(View.GONE);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Returns the member under "data" and echoes the caller's "id" extra, which defaults to -1,
     * with RESULT_OK, then closes the screen.
     */
    private void addPilgrim() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", masterPilgrim);
        bundle.putInt("id", getIntent().getIntExtra("id", -1));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Shows a message that cannot be cancelled; Ok only dismisses it and stays on the screen.
     */
    private void showMasterAlert(int resId, boolean isExit) {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setMessage(resId);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        adb.show();

    }


    /**
     * Shows the age-65 vaccination notice in a custom layout. The window is resized after show()
     * so the full-width size takes effect.
     */
    public void showAlert2() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(
                R.layout.activity_pooja_info_alert, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = (TextView) dialogView.findViewById(R.id.tvHeading);
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName),
                "Alert")));
        TextView tvMess = (TextView) dialogView.findViewById(R.id.tvMess);
        tvMess.setText(Html.fromHtml(String.format(
                getString(R.string.Message),
                "Devotees with age 65 Years and above will be allowed to " +
                        "attend the Darshan provided the date of second dose of Vaccination is " +
                        "greater than 14 days from the date of attending the Darshan and they will be "+
                        "required to produce the proof of second vaccination at the time of Darshan.")));
        // The dialog cannot be cancelled, so this button is the only way to close it.
        Button tvLeave = (Button) dialogView.findViewById(R.id.tvLeave);
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }

}
