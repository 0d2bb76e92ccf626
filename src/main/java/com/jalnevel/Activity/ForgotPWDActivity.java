package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

/**
 * Forgot password activity which helps to change current password, if user forgot the password.
 * User will get an OTP when he enter mobile no or mail id in required field
 */

public class ForgotPWDActivity extends Activity implements DataListener {

    private Button btnCancel,btnContinue;
    private ViewDialog viewDialog;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etEmailMob;
    private SharedPreferenceClass sPref;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        viewDialog = new ViewDialog(this);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        etEmailMob = (EditText)findViewById(R.id.etEmailMob);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        btnContinue = (Button) findViewById(R.id.btnContinue);

        tvTitle.setText(R.string.ForgotPWD);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //cancel click event
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //call webservice API when continue button clicked
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Check required field is empty or not
     * Validating mobile and mail id pattern
     */
    private void validateInputData() {
        // The field accepts either a mobile number or an email. Empty input shows mobileNeeded,
        // and input matching neither pattern shows EnterMobilEmail.
        String email = etEmailMob.getText().toString();
        int id = 0;
        if (email.isEmpty()) {
            id = R.string.mobileNeeded;
        } else if (!StringUtils.isValidMobileNo(email) && !StringUtils.isValidEmail(email)) {
            id = R.string.EnterMobilEmail;
        }
        // An id of 0 means no error was found, since Android resource ids are never 0.
        if (id != 0) {
            Snackbar.make(findViewById(R.id.llForgotPWD), id, Snackbar.LENGTH_SHORT).show();
        } else {
            // The mobile check runs first, so input matching both patterns is sent as a mobile
            // number. Mobile requests use type "0" and email requests use type "1"; the other
            // argument is null.
            if (StringUtils.isValidMobileNo(email)) {
                callWebService(email, null, "0");
            } else if (StringUtils.isValidEmail(email)) {
                callWebService(null, email, "1");
            }
        }
    }

    /**
     * calling resetPassword web service with mobile no or mail id in required field
     * @param mobileNo
     * @param email
     * @param type
     */
    private void callWebService(String mobileNo, String email, String type) {
        CommonBL orgBL = new CommonBL(this, this);
        // The loader is shown only when resetPassword reports a connection. Otherwise only the
        // no-internet snackbar appears.
        boolean isConnected = orgBL.resetPassword(mobileNo, email, type);
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Response of the resetPassword web service
     * @param response
     */
    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden before any check, so it also closes on error responses and on
        // responses for other methods.
        hideLoader();
        if (response != null && !response.isError && response.method == ServiceMethods.WS_ResetPassword) {
            if(response.data != null&& response.data instanceof UserStatus){
                UserStatus status = (UserStatus) response.data;
                // A missing user id or "0" means no account matched. Error responses show nothing
                // beyond closing the loader.
                if (status!=null && status.getUserId()!=null && !status.getUserId().equalsIgnoreCase("0")) {
                    // Kept in a field so the dialog's OK handler can pass it on to
                    // ForgotPwdOtpActivity.
                    userId = status.getUserId();
                    showAlert();
                } else {
                    Snackbar.make(findViewById(R.id.llForgotPWD), getString(R.string.userNotExist), Snackbar.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * shows progress dialog until receives response from webservice
     */
    private void showLoader(){
        if (viewDialog!=null){
            viewDialog.showDialog();
        }
    }

    /**
     * hide progress dialog once getting the response
     */
    private void hideLoader(){
        if (viewDialog!=null){
            viewDialog.hideDialog();
        }
    }


    /**
     * alert will display once success response received
     */
    private void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.linkSent);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This activity is not finished, so going back from the OTP screen returns here.
                Intent intent = new Intent(ForgotPWDActivity.this,ForgotPwdOtpActivity.class);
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
        Snackbar.make(findViewById(R.id.llForgotPWD), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

}
