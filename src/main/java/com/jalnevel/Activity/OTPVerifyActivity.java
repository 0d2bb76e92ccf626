/*
 * Verifies a mobile number by SMS code for the account in the "UserId" intent extra. onCreate
 * immediately asks the server to send a code through regResendOTP, and the resend button repeats
 * that request. Submit sends the code through regVerifyOTP only when the trimmed input is exactly
 * six characters. Replies arrive in dataRetreived: a resend reply is acknowledged only if it
 * returns the same user id, and a verify reply is a UserStatus whose smsVerification value "true",
 * in any case, shows an alert that closes the screen. One onClick serves back, submit and resend,
 * and hides the keyboard first.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

public class OTPVerifyActivity extends Activity implements DataListener, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvNote;
    private TextView tvOTPSent;
    private EditText etOTP;
    private String mobileNo;

    private Button btnSubmit, btnResendCode;

    private ViewDialog viewDialog;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registration_otp);

        // The keys are "UserId" and "MobileNo"; a null user id makes both web service helpers do
        // nothing.
        userId = getIntent().getStringExtra("UserId");
        mobileNo = getIntent().getStringExtra("MobileNo");

        viewDialog = new ViewDialog(this);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvOTPSent = (TextView) findViewById(R.id.tvOTPSent);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnResendCode = (Button) findViewById(R.id.btnResendCode);
        etOTP = (EditText) findViewById(R.id.etOTP);

        tvTitle.setText("Mobile Verification");
        // Html.fromHtml renders the markup in the otpNote string resource.
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.otpNote))));
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnResendCode.setOnClickListener(this);
        String prefix = mobileNo.substring(0, 2);
        String suffix = mobileNo.substring(mobileNo.length() - 2, mobileNo.length());
        tvOTPSent.setText("");
        // A code is requested as soon as the screen opens, before the user taps anything.
        callOTPWebService(userId);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, including back, before the switch dispatches it.
        OTPVerifyActivity.hideKeyboardFrom(this,v);
        switch (v.getId()) {
            case R.id.ivBack:
                OTPVerifyActivity.this.finish();
                break;
            case R.id.btnSubmit:
                String otp = etOTP.getText().toString();
                // Only length is checked, not digits: " 123456 " trims to six characters and is
                // sent trimmed, while "12345" shows CodeHint.
                if (otp.trim().length() != 6) {
                    Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.CodeHint), Snackbar.LENGTH_LONG).show();
                } else {
                    callVerifyOTPWebService(userId, otp.trim());
                }
                break;
            case R.id.btnResendCode:
                callOTPWebService(userId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        if ((response != null) && !response.isError) {
            if (response.method == ServiceMethods.WS_RegResendOtp) {
                if(response.data != null && response.data instanceof String){
                    String userId1 = (String) response.data;
                    // The resend reply is the user id; a mismatched id shows nothing, and the
                    // loader has already been hidden.
                    if(userId1.equals(userId)){
                        Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.otpSentHint), Snackbar.LENGTH_LONG).show();
                    }
                }
            } else if(response.method == ServiceMethods.WS_RegVerifyOtp){
                if(response.data != null && response.data instanceof UserStatus){
                    UserStatus user = (UserStatus) response.data;
                    if(user != null){
                        // Any value other than "true", compared case-insensitively, is treated as
                        // a wrong code and shows CodeHint.
                        if(user.getSmsVerification().equalsIgnoreCase("true")){
                            showAlert();
                        } else {
                            Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.CodeHint), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, with no flags.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void callOTPWebService(String userId){
        // With no user id no request is made, so no loader or no-internet message appears.
        if(userId != null) {
            boolean isConnected = new CommonBL(this, this).regResendOTP(userId);
            if (isConnected) {
                showLoader();
            } else {
                showNoInternet();
            }
        }
    }

    private void callVerifyOTPWebService(String userId, String otp){
        if(userId != null) {
            // The trimmed code is passed in and sent as is.
            boolean isConnected = new CommonBL(this, this).regVerifyOTP(userId, otp);
            if (isConnected) {
                showLoader();
            } else {
                showNoInternet();
            }
        }
    }

    private void showLoader(){
        if(viewDialog != null) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader(){
        if(viewDialog != null) {
            viewDialog.hideDialog();
        }
    }

    private void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.mobileVerifyDone);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A successful verification closes this screen and returns to whatever launched
                // it.
                OTPVerifyActivity.this.finish();
            }
        });
        builder.show();
    }

    private void showNoInternet(){
        Snackbar.make(OTPVerifyActivity.this.findViewById(R.id.llVerifyOtp), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
