/*
 * Verifies a one-time code sent to a new mobile number and, on success, saves that number as the
 * user's mobile. The launching intent supplies the user id, mobile number and country code.
 * onCreate shows a masked form of the number, and onClick either finishes, submits the entered
 * code or asks for a new one. Both requests go through CommonBL with this activity passed in, and
 * dataRetreived tells the two replies apart by their service method. A loader dialog is shown
 * while a request is out and hidden when any reply arrives.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

public class UpdateOTPVerifyActivity extends Activity implements DataListener, View.OnClickListener {

    private TextView tvTitle, tvNote, tvOTPSent;
    private ImageView ivBack;
    private Button btnSubmit, btnResendCode;
    private ViewDialog viewDialog;
    private EditText etOTP;
    /**
     * Set once from the intent extras UserId, MobileNo and CountryCode; a null userId makes both
     * request helpers do nothing.
     */
    private String userId, mobileNo, countryCode;
    public SharedPreferenceClass sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registration_otp);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        userId = getIntent().getStringExtra("UserId");
        mobileNo = getIntent().getStringExtra("MobileNo");
        countryCode = getIntent().getStringExtra("CountryCode");
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvNote = findViewById(R.id.tvNote);
        tvOTPSent = findViewById(R.id.tvOTPSent);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnResendCode = findViewById(R.id.btnResendCode);
        etOTP = findViewById(R.id.etOTP);
        tvTitle.setText(R.string.MobileVerification);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnResendCode.setOnClickListener(this);
        tvNote.setText(Html
                .fromHtml(String.format(getString(R.string.otpNote))));
        // Show only the first and last two digits of the mobile number
        String num1 = mobileNo.substring(0, 2);
        // mobileNo must be non-null and at least two characters long or substring throws; the mask
        // is always eight asterisks, so 9876543210 shows as 98********10 after the otpSentTxt
        // text.
        String num2 = mobileNo.substring(mobileNo.length() - 2, mobileNo.length());
        String finalNum = num1 + "********" + num2;
        tvOTPSent.setText(getString(R.string.otpSentTxt) + finalNum);
    }
    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including back, using the clicked view's window
        // token.
        hideKeyboardFrom(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSubmit:
                String smsOTP = etOTP.getText().toString();
                // An empty field shows OTPRequi; otherwise the trimmed code must be exactly six
                // characters, so a whitespace-only or five-digit entry gets OTPNotVeri and no
                // request is sent.
                if (smsOTP.isEmpty() && smsOTP.trim().length() == 0) {
                    Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.OTPRequi), Snackbar.LENGTH_LONG).show();
                } else if (smsOTP.trim().length() == 6) {
                    callVerifyOTPWebService(userId, smsOTP.trim(), mobileNo);
                } else {
                    Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.OTPNotVeri), Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.btnResendCode:
                callOTPWebService(userId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden first for every callback; errors and null responses are otherwise
        // ignored with no message.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_RegResendOtp) {
            if (response.data != null && response.data instanceof String) {
                String userIdTemp = (String) response.data;
                // The resend confirmation appears only when the service echoes back the same user
                // id this screen was opened with.
                if (userIdTemp != null && userIdTemp.equals(userId)) {
                    Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.otpSentHint), Snackbar.LENGTH_LONG).show();
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_UpdateVerifyOtp) {
            if (response.data != null && response.data instanceof String) {
                String sm = (String) response.data;
                // Success is detected by this text inside the returned message; on a match the new
                // number is stored in preferences, a profile_update broadcast is sent, and the
                // confirmation alert is shown.
                if (sm != null && sm.contains("Mobile number edited successfully")) {
                    sPref.setMobile(mobileNo);
                    Intent i = new Intent("profile_update");
                    sendBroadcast(i);
                    showAlert();
                } else {
                    Snackbar.make(findViewById(R.id.llVerifyOtp), getString(R.string.OTPNotVeri), Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A false return from CommonBL is treated as no connection and shows the NoInternet snackbar
     * instead of the loader.
     */
    private void callOTPWebService(String userId) {
        if (userId != null) {
            CommonBL commonBL = new CommonBL(this, this);
            if (commonBL.regResendOTP(userId)) {
                showLoader();
            } else {
                showNoInternet();
            }
        }
    }

    private void callVerifyOTPWebService(String userId, String smsOTP, String mobileNo) {
        if (userId != null) {
            CommonBL commonBL = new CommonBL(this, this);
            // Sends the trimmed code and the new number with the stored user token; the reply
            // arrives later in dataRetreived under WS_UpdateVerifyOtp.
            if (commonBL.updateVerifyOTP(userId, smsOTP, mobileNo, sPref.getUserToken())) {
                showLoader();
            } else {
                showNoInternet();
            }
        }
    }

    /**
     * The dialog's only button closes this screen.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.mobileVerifyDone);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The isShown checks mean a repeated submit does not stack loaders and a reply does not hide
     * one that is not showing.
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
        Snackbar.make(findViewById(R.id.llRegister), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
