/*
 * Verifies a one-time code for the user whose id arrives in the "userId" intent extra, and lets
 * that user ask for a new code. Clicks on back, submit and resend all go through one onClick
 * switch. Submit checks the entered code's length before asking CommonBL to verify it, and resend
 * asks CommonBL to send the code again; each shows a loader while its request is pending. Both
 * replies come back later through dataRetreived, which tells them apart by their service method. A
 * confirmed verification shows a dialog whose button opens NewPasswordActivity with the user id.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.UserStatus;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

/**
 * ForgotPwdOtpActivity is used to get OTP when user changing password from ForgotPwd screen
 * If user enter proper OTP and that matches with the message, redirects to NewPasswordActivity
 */

public class ForgotPwdOtpActivity extends Activity implements DataListener,View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle,tvNote,tvOTPSent;
    private EditText etOTP;
    private Button btnSubmit,btnResendCode;
    private ViewDialog viewDialog;
    /**
     * Read from the launching intent and passed to both web calls; if the extra is absent it stays
     * null and both calls do nothing. A successful verify reply replaces it with the server's id
     * before it is forwarded.
     */
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registration_otp);

        userId = getIntent().getStringExtra("userId");
        viewDialog = new ViewDialog(this);

        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvOTPSent = (TextView)findViewById(R.id.tvOTPSent);
        tvNote = (TextView)findViewById(R.id.tvNote);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        btnResendCode = (Button)findViewById(R.id.btnResendCode);
        etOTP = (EditText)findViewById(R.id.etOTP);

        tvTitle.setText(R.string.ForgotPWD);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnResendCode.setOnClickListener(this);

        // Blanks the sent-to line and shows the note instead; String.format with no arguments only
        // resolves % escapes in the string before Html.fromHtml renders its markup.
        tvOTPSent.setText("");
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.otpNote))));
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, back included, before dispatching on the view id.
        hideKeyboardFrom(this, view);
        switch(view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSubmit:
                validate();
                break;
            case R.id.btnResendCode:
                // Resend uses only the stored user id and ignores whatever code is in the field.
                callResendOTPWebService(userId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * response of forgotVerifyOTP webservice
     * @param response
     */
    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden for every reply; null or error replies then produce no message at
        // all.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_ForgotResendOtp) {
            // A resend counts as successful only when the reply data is a String equal to the
            // current userId; any other data is ignored silently.
            if (response.data != null && response.data instanceof String && response.data.equals(userId)) {
                Snackbar.make(findViewById(R.id.llVerifyOtp),getString(R.string.otpSentHint),Snackbar.LENGTH_LONG).show();
            }
        }
        if (response != null && !response.isError && response.method == ServiceMethods.WS_ForgotVerifyOtp) {
            if (response.data != null && response.data instanceof UserStatus){
                UserStatus status = (UserStatus) response.data;
                // Only the text "true", in any letter case, counts as verified; any other value
                // shows the not-verified message.
                if (status != null && status.getSmsVerification().equalsIgnoreCase("true"))  {
                    // The server's id replaces the intent's id, so the next screen receives the
                    // one from the reply.
                    userId = status.getUserId();
                    showAlert();
                }
                else {
                    Snackbar.make(findViewById(R.id.llVerifyOtp),getString(R.string.OTPNotVeri),Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * To hide keyboard
     * @param activity
     * @param v
     */
    public static void hideKeyboardFrom(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token, and flag 0 hides the keyboard however it was
        // opened.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * calling forgotVerifyOTP webservice
     * @param userId
     * @param otp
     */
    private void callVerifyOTPWebService(String userId,String otp){
        // With a null userId the request is skipped, and neither the loader nor any message
        // appears.
        if(userId!=null){
            CommonBL businesslayer = new CommonBL(ForgotPwdOtpActivity.this,ForgotPwdOtpActivity.this);
            // The boolean reports connectivity; true means the request is under way and its reply
            // arrives later in dataRetreived, so the loader stays up until then.
            boolean isConnected = businesslayer.forgotVerifyOTP(userId,otp);
            if (isConnected) {
                showLoader();
            } else {
                showNoInternet();
            }
        }
    }

    /**
     * calling forgotResendOTP webservice
     * @param userId
     */
    private void callResendOTPWebService(String userId){
        if(userId!=null){
            if (new CommonBL(ForgotPwdOtpActivity.this,ForgotPwdOtpActivity.this).forgotResendOTP(userId)) {
                showLoader();
            } else {
                showNoInternet();
            }
        }
    }

    /**
     * shows progress dialog until receives response from webservice
     */
    private void showLoader() {
        if (viewDialog != null) {
            viewDialog.showDialog();
        }
    }

    /**
     * hide progress dialog once getting the response
     */
    private void hideLoader() {
        if (viewDialog != null) {
            viewDialog.hideDialog();
        }
    }

    /**
     * alert will display once success response received
     */
    private void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.mobileVerifyDone);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The intent is built when Ok is pressed, so it carries userId as it stands at
                // that moment.
                Intent intent = new Intent(ForgotPwdOtpActivity.this,NewPasswordActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * snackbar will display as a message, When internet is not working
     */
    private void showNoInternet(){
        Snackbar.make(findViewById(R.id.llVerifyOtp), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * validating OTP field is empty or not
     * @return true if the OTP is valid and verification was started
     */
    private boolean validate(){
        boolean isSuccess = false;
        String error=null;
        String otp = etOTP.getText().toString();
        if (otp.isEmpty()){
            error = getString(R.string.OTPRequi);
        }
        else if (otp.length()<6){
            error = getString(R.string.OTPValid);
        }

        if (error==null){
            isSuccess = true;
            // A true result only means verification was attempted; the call still does nothing if
            // userId is null, and onClick ignores the return value.
            callVerifyOTPWebService(userId,otp);
        }
        else {
            Snackbar.make(findViewById(R.id.llVerifyOtp),error,Snackbar.LENGTH_LONG).show();
        }
        return isSuccess;
    }




}
