/*
 * Sets a new password for the account named by the "userId" intent extra. Submit checks the two
 * fields locally and sends only the new password through CommonBL.newPassword. dataRetreived
 * handles the reply: a reply containing "true" stores the password in shared preferences and shows
 * an alert whose Ok opens LoginActivity, and any other string shows a wrong-password snackbar.
 * Back and Cancel just finish the screen.
 */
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
import com.jalnevel.R;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

public class NewPasswordActivity extends Activity implements DataListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etNewPWD;
    private EditText etConfirmPWD;
    private Button btnSubmit, btnCancel;

    private SharedPreferenceClass sPref;
    private ViewDialog viewDialog;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password_layout);

        sPref = new SharedPreferenceClass(getApplicationContext());
        viewDialog = new ViewDialog(this);
        // The extra key is "userId"; whatever it holds, including null, is sent to the service as
        // given.
        userId = getIntent().getStringExtra("userId");

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etNewPWD = (EditText) findViewById(R.id.etNewPWD);
        etConfirmPWD = (EditText) findViewById(R.id.etConfirmPWD);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvTitle.setText("Reset Password");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPasswordActivity.this.finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPasswordActivity.this.finish();;
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInputData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void validateInputData() {
        // Zero means no error; each check stores a string resource id, and only the first failing
        // check's message is shown.
        int errorString = 0;
        // dwelingPoint holds the new password and district the confirmation, taken as typed
        // without trimming.
        String dwelingPoint = etNewPWD.getText().toString();
        String district = etConfirmPWD.getText().toString();

        // Checks run in order: new password empty, StringUtils.isValidPassword, confirmation
        // empty, mismatch. For example, an invalid new password with an empty confirmation reports
        // validPWD, not the confirmation hint.
        if (dwelingPoint.isEmpty()) {
            errorString = R.string.newPass;
        }  else if(!StringUtils.isValidPassword(dwelingPoint)) {
            errorString = R.string.validPWD;
        }  else if (district.isEmpty()) {
            errorString = R.string.confirmPasswordHint;
        } else if(!dwelingPoint.equals(district)){
            errorString = R.string.EnterCPWD;
        }

        if(errorString != 0){
            Snackbar snackbar = Snackbar.make(NewPasswordActivity.this.findViewById(R.id.llForgotPWD), errorString, Snackbar.LENGTH_LONG);
            ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
            snackbar.show();
        } else {
            // The confirmation is only compared locally and never sent.
            callWebService(userId, dwelingPoint);
        }
    }

    private void callWebService(String userId, String newPwd){
        boolean isConnected = new CommonBL(this, this).newPassword(userId, newPwd);
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        if ((response != null) && !response.isError) {
            if (response.method == ServiceMethods.WS_NewPassword) {
                if(response.data != null && response.data instanceof String){
                    String forgotPasswordVal = (String) response.data;
                    // Success is any reply text containing "true"; every other string shows
                    // wrongPwd.
                    if(forgotPasswordVal != null && forgotPasswordVal.contains("true")){
                        // The field is read again when the reply arrives, so the stored value is
                        // what etNewPWD holds at that moment.
                        sPref.setPassword(etNewPWD.getText().toString());
                        showAlert();
                    } else{
                        Snackbar.make(NewPasswordActivity.this.findViewById(R.id.llForgotPWD), getString(R.string.wrongPwd), Snackbar.LENGTH_LONG).show();
                    }
                }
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
        builder.setMessage(R.string.NewPWDSucc);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // LoginActivity is started on top without finishing this screen.
                Intent intent = new Intent(NewPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        builder.show();
    }

    private void showNoInternet(){
        Snackbar.make(NewPasswordActivity.this.findViewById(R.id.llForgotPWD), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
