/*
 * Collects user feedback: name, email, suggestion text and four optional radio-group ratings.
 * Submitting runs validate, which checks the text fields in order and, if all pass, sends
 * everything through CommonBL.submitFeedback with the stored token and user id when logged in. The
 * result arrives in dataRetreived. A JSON reply with status "true" opens a non-cancelable
 * thank-you alert whose Ok button closes the screen. For logged-in users, name and email are
 * prefilled from preferences and locked.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import org.json.JSONObject;

public class FeedBackActivity extends Activity implements DataListener, View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private ViewDialog viewDialog;
    private Button btnSubmit;
    private EditText etName, etEmail, etSuggestions;
    public SharedPreferenceClass sPref;
    /**
     * Rating groups; for each one, the tag of its checked radio button is sent as the answer.
     */
    private RadioGroup rgReg, rgPG, rgSMS, rgOverAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnSubmit = findViewById(R.id.btnSubmit);
        etName = findViewById(R.id.etName);
        etSuggestions = findViewById(R.id.etSuggestions);
        etEmail = findViewById(R.id.etEmail);
        rgReg = findViewById(R.id.rgReg);
        rgPG = findViewById(R.id.rgPG);
        rgSMS = findViewById(R.id.rgSMS);
        rgOverAll = findViewById(R.id.rgOverAll);

        tvTitle.setText(R.string.Feedback);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Logged-in users cannot edit name or email; the stored firstName and email values are
        // used as they are and still go through validation.
        if (sPref.getLogin()) {
            etName.setText(sPref.getPrefValue("firstName"));
            etEmail.setText(sPref.getPrefValue("email"));
            etEmail.setEnabled(false);
            etName.setEnabled(false);
        } else {
            etEmail.setEnabled(true);
            etName.setEnabled(true);
        }

        // Each text field gets a watcher that clears a lone leading space.
        editTextWatcher(etName);
        editTextWatcher(etSuggestions);
        editTextWatcher(etEmail);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the screen closes or validation runs.
        hideKeyboardFrom(this, v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSubmit:
                validate();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks run in order and only the first failure is shown. For example, an empty name with an
     * invalid email shows only the nameEnter message. Returns true whenever a submit was
     * attempted, even without network; onClick ignores the result.
     */
    private boolean validate() {
        String errorMessage = null;
        String userName = etName.getText().toString();
        String userMail = etEmail.getText().toString();
        String suggestions = etSuggestions.getText().toString();

        if (userName.isEmpty()) {
            errorMessage = getString(R.string.nameEnter);
        } else if (!Validate.validateName(userName)) {
            errorMessage = getString(R.string.validName);
        } else if (userMail.isEmpty() || !StringUtils.isValidEmail(userMail)) {
            errorMessage = getString(R.string.emailIdHint);
        } else if (suggestions.isEmpty()) {
            errorMessage = getString(R.string.SuggestionsHint);
        }

        if (errorMessage == null) {
            // Guest defaults: no token and user id "0", replaced below only when logged in.
            String userToken = null;
            String uId = "0";
            String cRegister = "";
            String cPG = "";
            String cSMS = "";
            String cOverAll = "";

            // getCheckedRadioButtonId returns -1 when nothing is checked, which sends an empty
            // string. Otherwise the checked button's tag is read, so each radio button needs a tag
            // set.
            if (rgReg.getCheckedRadioButtonId() != -1) {
                cRegister = findViewById(rgReg.getCheckedRadioButtonId()).getTag().toString();
            }

            if (rgPG.getCheckedRadioButtonId() != -1) {
                cPG = findViewById(rgPG.getCheckedRadioButtonId()).getTag().toString();
            }
            if (rgSMS.getCheckedRadioButtonId() != -1) {
                cSMS = findViewById(rgSMS.getCheckedRadioButtonId()).getTag().toString();
            }
            if (rgOverAll.getCheckedRadioButtonId() != -1) {
                cOverAll = findViewById(rgOverAll.getCheckedRadioButtonId()).getTag().toString();
            }

            if (sPref.getLogin()) {
                userToken = sPref.getUserToken();
                uId = sPref.getUserId();
            }

            callWebService(userToken, userName, userMail, cRegister, cPG, cSMS, cOverAll, suggestions, uId);
            return true;
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llRegister), errorMessage, Snackbar.LENGTH_LONG);
            snackbar.show();
            return false;
        }
    }

    private void callWebService(String userToken, String userName, String userMail, String cRegister, String cPG, String cSMS, String cOverAll, String suggestions, String uId) {
        // A true result means the request was started and the loader stays up until dataRetreived;
        // a false result shows the no-internet snackbar.
        if (new CommonBL(this, this).submitFeedback(userToken, userName, userMail, cRegister, cPG, cSMS, cOverAll, suggestions, uId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden for every response before the checks, so errors also dismiss it.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_Feedback) {
            if (response.data != null && response.data instanceof String) {
                String stResponse = (String) response.data;
                if (stResponse != null && stResponse.length() > 0) {
                    try {
                        // Parse errors are swallowed, and any status other than "true"
                        // (case-insensitive) shows nothing, leaving the user on the filled form.
                        JSONObject jObj = new JSONObject(stResponse);
                        String status = jObj.optString("status");
                        if ((status.equalsIgnoreCase("true"))) {
                            showAlert(R.string.ThankYouForYourFeedback);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Takes the window token from the clicked view, so it works whatever field currently has
     * focus.
     */
    public static void hideKeyboardFrom(Activity context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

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
        Snackbar snackbar = Snackbar.make(findViewById(R.id.llRegister), R.string.NoInternet, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * When a field's whole content becomes exactly one space, it is cleared, so input cannot begin
     * with a space; spaces after other text are kept. The nested setText fires the watcher again
     * with "", which does not match, so there is no loop.
     */
    private void editTextWatcher(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strInput = s.toString();
                if (strInput.equalsIgnoreCase(" ")) {
                    et.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The alert cannot be cancelled, so Ok is the only way out, and it also finishes the activity.
     */
    public void showAlert(int id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(false);
        alertDialog.setMessage(id);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

}
