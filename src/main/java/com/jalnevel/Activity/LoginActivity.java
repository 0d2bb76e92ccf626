/*
 * Signs a user in to the app, either with email or mobile plus password, or with a saved
 * four-digit PIN that reuses credentials already stored in shared preferences. Submitting starts a
 * chain of three service calls that run one after another through the shared DataListener
 * callback: login, then user context, then user details. Each response triggers the next call, and
 * only the final user-details response saves the profile and opens MainActivity. On start it also
 * subscribes to a push topic and registers the device token, unless earlier runs recorded that
 * these already succeeded.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalnevel.Model.User;
import com.jalnevel.Model.UserStatus;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.MyKeyboard;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

/**
 * Acts as both the click handler for every link and button and the DataListener for every CommonBL
 * call it makes, so dataRetreived must tell responses apart by their method.
 */
public class LoginActivity extends Activity implements View.OnClickListener, DataListener {

    /**
     * Two alternative panels, the credential form and the PIN pad; only one is visible at a time,
     * and checks use llLogPin.isShown() to tell which mode is active.
     */
    private LinearLayout llLogCred,llLogPin;
    private EditText etEmail,etPassword;
    private TextView tvCreateAccount, tvForgotPWD,tvConGuest,tvPin,tvForgotPin,tvUsePWD;
    private Button btnSignIn;
    public SharedPreferenceClass sPref;
    private ViewDialog viewDialog;
    /**
     * Holds the auth token from the login response so the user-details call, two responses later,
     * can send it.
     */
    private String session;
    /**
     * Input connection taken from tvPin and given to the on-screen MyKeyboard, so the custom
     * keyboard can edit the PIN view instead of the system keyboard.
     */
    private InputConnection ic;
    private MyKeyboard myKeyboard;
    /**
     * Set only by the forgot-PIN link; saveUserData reads it to discard the stored PIN after the
     * next successful login.
     */
    private boolean forgotPIN=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewDialog = new ViewDialog(this);

        tvCreateAccount = findViewById(R.id.tvCreateAccount);
        tvForgotPWD     = findViewById(R.id.tvForgotPWD);
        tvConGuest      = findViewById(R.id.tvConGuest);
        btnSignIn       = findViewById(R.id.btnSignIn);
        etEmail         = findViewById(R.id.etEmail);
        etPassword      = findViewById(R.id.etPassword);

        llLogCred       = findViewById(R.id.llLogCred);
        llLogPin        = findViewById(R.id.llLogPin);
        tvForgotPin     = findViewById(R.id.tvForgotPin);
        tvUsePWD        = findViewById(R.id.tvUsePWD);
        myKeyboard      = findViewById(R.id.keyboard);
        tvPin          = findViewById(R.id.tvPin);

        // Makes the TextView accept text input so onCreateInputConnection below can return a
        // connection the custom keyboard can write through.
        tvPin.setRawInputType(InputType.TYPE_CLASS_TEXT);
        tvPin.setTextIsSelectable(true);
        ic = tvPin.onCreateInputConnection(new EditorInfo());
        myKeyboard.setInputConnection(ic);

        tvCreateAccount.setOnClickListener(this);
        tvConGuest.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        tvForgotPWD.setOnClickListener(this);
        tvForgotPin.setOnClickListener(this);
        tvUsePWD.setOnClickListener(this);

        editTextWatcher(etEmail);
        editTextWatcher(etPassword);
        tvPin.addTextChangedListener(setPinWatcher);

        sPref = new SharedPreferenceClass(getApplicationContext());

        // The completion listener in registerToTopic stores "true" or "false", so a failed
        // subscription is retried on every later launch until one succeeds.
        if (!sPref.getPrefValue("pushTopicStatus").equalsIgnoreCase("true")) {
            registerToTopic();
        }

        // Sends the device token only when one is stored and the server has not yet confirmed it;
        // the WS_SaveDeviceInfo reply sets pushTokenStatus.
        if (sPref.getPrefValue("pushToken").length() > 0 && !sPref.getPrefValue("pushTokenStatus").equalsIgnoreCase("true")) {
            String deviceToken = sPref.getPrefValue("pushToken");
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            callSaveDeviceInfoService(androidId, "1", deviceToken);
        }
        // A saved PIN switches the screen to PIN mode and prefills the hidden credential fields
        // from preferences, so a correct PIN can reuse the same login call as the password form.
        if (sPref.getPrefValue("loginPin").length() > 0) {
            etEmail.setText(sPref.getPrefValue("email"));
            etPassword.setText(sPref.getPrefValue("password"));
            llLogPin.setVisibility(View.VISIBLE);
            llLogCred.setVisibility(View.GONE);
        }
    }
    private TextWatcher setPinWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Acts only once the fourth digit arrives. In PIN mode a wrong PIN is reported and the pad
        // cleared for another try; a match falls through to validateInputData, which sends the
        // prefilled credentials.
        public void afterTextChanged(Editable s) {
            if (s.length() == 4) {
                if(llLogPin.isShown() && (!s.toString().equalsIgnoreCase(sPref.getPrefValue("loginPin")))) {
                    Snackbar.make(findViewById(R.id.llLogin), R.string.IncorrectPin, Snackbar.LENGTH_SHORT).show();
                    tvPin.setText("");
                } else {
                    validateInputData();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCreateAccount:
                startActivity(new Intent(getBaseContext(),RegisterActivity.class));
                break;
            case R.id.tvForgotPWD:
                startActivity(new Intent(getBaseContext(),ForgotPWDActivity.class));
                break;
            case R.id.tvConGuest:
                // Clears the stored login flag and token before entering as a guest; this activity
                // is not finished, so Back returns here.
                sPref.setLogin(false);
                sPref.setUserToken("");
                Intent guestIntent = new Intent(getBaseContext(),MainActivity.class);
                guestIntent.putExtra("guest",true);
                startActivity(guestIntent);
                break;
            case R.id.btnSignIn:
                validateInputData();
                break;
            // Both links empty the prefilled credentials and show the password form. Once the PIN
            // panel is hidden, validateInputData skips its PIN check.
            case R.id.tvUsePWD:
                etEmail.setText("");
                etPassword.setText("");
                llLogPin.setVisibility(View.GONE);
                llLogCred.setVisibility(View.VISIBLE);
                break;
            case R.id.tvForgotPin:
                forgotPIN = true;
                etEmail.setText("");
                etPassword.setText("");
                llLogPin.setVisibility(View.GONE);
                llLogCred.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Picks at most one error message resource; zero means the input passed and the login call
     * goes out. Example: with the PIN panel showing a wrong PIN and an empty email, the PIN check
     * runs last and the message becomes IncorrectPin.
     */
    private void validateInputData() {
        int validData = 0;
        String emailId = etEmail.getText().toString();
        String pwd = etPassword.getText().toString();
        String pin = tvPin.getText().toString();
        if (emailId.isEmpty() && pwd.isEmpty()) {
            validData = R.string.loginEmpty;
        }else if (emailId.isEmpty()) {
            validData = R.string.loginUser;
        }else if (pwd.isEmpty()) {
            validData = R.string.loginPwd;
        }else if (!StringUtils.isValidMobileNo(emailId) && !StringUtils.isValidEmail(emailId)) {
            validData = R.string.EnterMobilEmail;
        }
        if(llLogPin.isShown() && (!pin.equalsIgnoreCase(sPref.getPrefValue("loginPin")))) {
            validData = R.string.IncorrectPin;
        }
        if(validData!=0){
            Snackbar.make(findViewById(R.id.llLogin), validData, Snackbar.LENGTH_SHORT).show();
        } else {
            callWebService(emailId,pwd);
        }
    }
    /**
     * CommonBL reports through its boolean whether the request was started: true shows the loader
     * until dataRetreived hides it, and false shows the no-internet message.
     */
    private void callWebService(String userName,String password){
        CommonBL commonBL = new CommonBL(this,this);
        if (commonBL.getLogin(userName,password)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    /**
     * Stores the token in session before calling, because the user-context reply does not pass it
     * back and the user-details call needs it.
     */
    private void callUserContextWebService(String ssstHash){
        session = ssstHash;
        CommonBL commonBL = new CommonBL(this,this);
        if (commonBL.getUserContext(ssstHash)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    private void callUserDetailsWebService(String userId, String userAuth){
        CommonBL commonBL = new CommonBL(this,this);
        if (commonBL.getUserDetails(userId,userAuth)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    /**
     * Runs in the background with no loader and no handling of a false return; only a reply
     * containing "Success" changes anything.
     */
    private void callSaveDeviceInfoService(String deviceId, String deviceType,String deviceToken){
        CommonBL commonBL = new CommonBL(this,this);
        commonBL.getDeviceInfo(deviceId,deviceType,deviceToken);
    }
    @Override
    public void dataRetreived (Response response) {
        // Hides the loader for every response, including device-info replies that never showed
        // one.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_Login) {
            if (response.data != null && response.data instanceof UserStatus) {
                UserStatus user = (UserStatus) response.data;
                // With flag "N", a failed SMS check opens OTP verification and a failed email
                // check resends the mail; if neither failed, nothing is shown.
                if(user.getWatchListFlag().equalsIgnoreCase("N")){
                    if(user.getSmsVerfyFailed().equalsIgnoreCase("true")) {
                        gotoOtpVerify(user);
                    } else if(user.getEmailVerfyFailed().equalsIgnoreCase("true")){
                        CommonBL commonBL = new CommonBL(this,this);
                        String emailId = etEmail.getText().toString();
                        commonBL.regResendEmail(emailId);
                        showAlertEmailVerify();
                    }
                } else if(user.getWatchListFlag().equalsIgnoreCase("Y")
                        && user.getSmsVerfyFailed().equalsIgnoreCase("true")){
                    gotoOtpVerify(user);
                }else if(user.getWatchListFlag().equalsIgnoreCase("Y")
                        && user.getEmailVerfyFailed().equalsIgnoreCase("true")){
                    CommonBL commonBL = new CommonBL(this,this);
                    String emailId = etEmail.getText().toString();
                    commonBL.regResendEmail(emailId);
                    showAlertEmailVerify();
                } else if(user.getWatchListFlag().equalsIgnoreCase("Y")) {
                    sPref.setUserToken(user.getSsstAuthToken());
                    sPref.setPrefValue("lastLoginDateTime",user.getLastLoginDate());
                    callUserContextWebService(user.getSsstAuthToken());
                } else if(user.getWatchListFlag().equalsIgnoreCase("locked")) {
                    Snackbar.make(findViewById(R.id.llLogin), "Your account has been locked", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(findViewById(R.id.llLogin), "Email / Mobile or Password is invalid. Please enter correct credentials.", Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if(response != null && !response.isError && response.method == ServiceMethods.WS_UserContext) {
            if (response.data != null && response.data instanceof UserStatus) {
                UserStatus user = (UserStatus) response.data;
                sPref.setPrefValue("lastLoginDateTime",user.getLastLoginDate());
                // Second step of the chain: passes the user id from this reply together with the
                // token saved in session to fetch the full profile.
                callUserDetailsWebService(user.getUserId(),session);
            }
        }else if(response != null && !response.isError && response.method == ServiceMethods.WS_UserDetails) {
            if (response.data != null && response.data instanceof User) {
                User user = (User) response.data;
                if(user!=null){
                    // The password is taken from the input field, because the details reply is
                    // what gets saved and this is how the password reaches preferences.
                    user.setPwd(etPassword.getText().toString());
                    saveUserData(user);
                    // Broadcasts "finish_activity" before opening MainActivity so any listening
                    // screens can close themselves; then this screen finishes.
                    sendBroadcast(new Intent("finish_activity"));
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_SaveDeviceInfo) {
            if (response.data != null && response.data instanceof String) {
                String msgSendst = (String) response.data;
                if (msgSendst.contains("Success")) {
                    if (sPref == null) {
                        sPref = new SharedPreferenceClass(this);
                    }
                    sPref.setPrefValue("pushTokenStatus", "true");
                }
            }
        } else if (response != null && response.isError && (response.method == ServiceMethods.WS_Login
                || response.method == ServiceMethods.WS_UserContext || response.method == ServiceMethods.WS_UserDetails)) {
            Snackbar.make(findViewById(R.id.llLogin), "Unable to sign in. Please try again.", Snackbar.LENGTH_SHORT).show();
        }
    }
    private void showLoader() {
        if (this.viewDialog != null) {
            this.viewDialog.showDialog();
        }
    }
    private void hideLoader() {
        if (this.viewDialog != null) {
            this.viewDialog.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void gotoOtpVerify(UserStatus userStatus){
        String mobile = userStatus.getMobileNumber();
        String userId = userStatus.getUserId();
        Intent i = new Intent(this, OTPVerifyActivity.class);
        i.putExtra("UserId",userId);
        i.putExtra("MobileNo",mobile);
        startActivity(i);
    }
    /**
     * Clears the stored PIN when a different user signs in or forgot-PIN was used. Example: a
     * stored user id of "A" and a new user id of "B" empties loginPin, so the next launch opens on
     * the password form, because onCreate only shows the PIN pad when loginPin is not empty.
     */
    private void saveUserData(User user){
        if(!sPref.getUserId().equalsIgnoreCase(user.getUserId()) || forgotPIN){
            sPref.setPrefValue("loginPin","");
            sPref.setPrefValue("loginPinAlert","false");
        }
        sPref.setLogin(true);
        sPref.setPrefValue("userId",user.getUserId());
        sPref.setPrefValue("password",user.getPwd());
        sPref.setPrefValue("address1",user.getAddress1());
        sPref.setPrefValue("address2",user.getAddress2());
        sPref.setPrefValue("city",user.getCity());
        sPref.setPrefValue("country",user.getCountryCode());
        sPref.setPrefValue("dob",user.getDob());
        sPref.setPrefValue("firstName",user.getFirstName());
        sPref.setPrefValue("lastName",user.getLastName());
        sPref.setPrefValue("mobile",user.getMobile());
        sPref.setPrefValue("state",user.getStateCode());
        sPref.setPrefValue("zipcode",user.getZipcode());
        // The user name is stored under "email", the key onCreate reads to prefill etEmail in PIN
        // mode.
        sPref.setPrefValue("email",user.getUserName());
        sPref.setPrefValue("imageLoc",user.getUserImageLocation());
        sPref.setPrefValue("rationCard",user.getUserRationcardNumber());
        sPref.setPrefValue("passport",user.getUserPassportNumber());
        sPref.setPrefValue("drivingLicense",user.getUserDrivinglicenseNumber());
        sPref.setPrefValue("aadharNumber",user.getUserAadharNumber());
        sPref.setPrefValue("voterId",user.getUserVoteridNumber());
        sPref.setPrefValue("panNumber",user.getUserPannumber());
        sPref.setPrefValue("gender",user.getGender());
        sPref.setPrefValue("age",user.getAge());
        sPref.setPrefValue("countryCode",user.getCountryShortCode());
        sPref.setPrefValue("countryName",user.getCountry());
        sPref.setPrefValue("stateName",user.getState());
        sPref.setPrefValue("starId",user.getStarId());
        sPref.setPrefValue("starName",user.getStarName());
        sPref.setPrefValue("imageFileExtension",user.getImageFileExtension());
        sPref.setPrefValue("userImageName",user.getUserImageName());
        sPref.setPrefValue("imageString",user.getUserImage());
        sPref.setPrefValue("landMark",user.getLandMark());
        // Resets the shared session-expired flag because a fresh login has just completed.
        Constants.isSessionExpired = false;
    }
    private void registerToTopic(){
        FirebaseMessaging.getInstance().subscribeToTopic("GuruvayurPROD")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            sPref.setPrefValue("pushTopicStatus", "true");
                        } else {
                            sPref.setPrefValue("pushTopicStatus", "false");
                        }
                    }
                });
    }
    private void showNoInternet(){
        Snackbar.make(findViewById(R.id.llLogin),R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * The Ok handler does nothing; tapping it only closes the dialog.
     */
    private void showAlertEmailVerify(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.emailVerifyPending);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }
    private void editTextWatcher(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field holding nothing but a single space is emptied. The setText call fires
                // this watcher again with empty text, which does not match, so the call does not
                // repeat.
                if(s.toString().equalsIgnoreCase(" ")){
                    editText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
