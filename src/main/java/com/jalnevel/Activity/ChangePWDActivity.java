/*
 * Lets a signed-in user change their password. The submit button runs validateInputData, which
 * checks the three fields against each other and against the password kept in
 * SharedPreferenceClass; when every check passes it hands the user id and both passwords to
 * CommonBL.changePassword. The reply comes back through the DataListener callback dataRetreived.
 * That callback hides the loader shown at submit and, when the server text confirms the change,
 * stores the new password locally and offers a way back to LoginActivity.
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

public class ChangePWDActivity extends Activity implements DataListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private Button btnCancel,btnSubmit;
    private EditText etCurrentPWD,etNewPWD,etConfirmPWD;

    /**
     * Source of the stored password, user id and token read at validation; also updated with the
     * new password after a confirmed change.
     */
    private SharedPreferenceClass sPref;

    /**
     * Loader shown once the request is sent and hidden at the start of dataRetreived.
     */
    private ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        sPref =  new SharedPreferenceClass(getApplicationContext());

        viewDialog = new ViewDialog(this);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etCurrentPWD = (EditText) findViewById(R.id.etCurrentPWD);
        etNewPWD = (EditText) findViewById(R.id.etNewPWD);
        etConfirmPWD = (EditText) findViewById(R.id.etConfirmPWD);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        tvTitle.setText(R.string.ChangePWD);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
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

    private void validateInputData() {
        String currentPWD = etCurrentPWD.getText().toString();
        String newPWD = etNewPWD.getText().toString();
        String confirmPWD = etConfirmPWD.getText().toString();
        String password = sPref.getPassword();
        String emailId = sPref.getUserId();

        // Zero means no problem was found. Each check below sets a string resource id, and the
        // else-if chain stops at the first failure, so the user sees one message at a time in this
        // order.
        int msgId = 0;

        if (currentPWD.isEmpty()) {
            msgId = R.string.currentPass;
        }
        else if (newPWD.isEmpty()) {
            msgId = R.string.newPass;
        }
        else if (confirmPWD.isEmpty()) {
            msgId = R.string.confirmPasswordHint;
        }
        else if (!currentPWD.equals(password)) {
            msgId = R.string.CurrentPWdNotValid;
        }
        else if (!StringUtils.isValidPassword(newPWD)) {
            msgId = R.string.validPWD;
        }
        else if (!newPWD.equals(confirmPWD)) {
            msgId = R.string.EnterCPWD;
        }
        else if (newPWD.equals(password)) {
            msgId = R.string.newOldPwd;
        }

        if(msgId != 0){
            // Anchored to the llForgotPWD view of this layout; the text view is allowed five lines
            // so longer rule messages can wrap instead of being cut.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llForgotPWD), msgId, Snackbar.LENGTH_LONG);
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setMaxLines(5);
            snackbar.show();
        }
        else {
            callWebService(emailId,newPWD,currentPWD);
        }

    }

    private void callWebService(String emailId,String newPWD, String currentPWD){
        CommonBL commonBL = new CommonBL(this, this);
        // The boolean is read as network availability: true shows the loader until dataRetreived
        // runs, false shows the no-internet snackbar.
        boolean networkAvailable = commonBL.changePassword(sPref.getUserToken(),emailId, newPWD , currentPWD);

        if (networkAvailable) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden before any checks, so error, null or unrelated responses still close the loader.
        hideLoader();

        if (response != null && !response.isError) {
            if (response.method == ServiceMethods.WS_ChangePassword) {
                if (response.data != null && response.data instanceof String) {
                    String serverMsg = (String)response.data;
                    // Success is judged by this substring of the server text. Any other string
                    // shows wrongPwd, while error responses, other methods or non-String data show
                    // nothing at all.
                    if (serverMsg.contains("Password changed successfully")) {
                        // The new password is read back from the field, so it must still hold the
                        // value that was sent; storing it keeps later current-password checks in
                        // step.
                        sPref.setPassword(etNewPWD.getText().toString());
                        showAlert();
                    }
                    else
                        Snackbar.make(findViewById(R.id.llForgotPWD), getString(R.string.wrongPwd), Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    private void showLoader() {
        if (viewDialog != null) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader() {
        if (viewDialog != null) {
            viewDialog.hideDialog();
        }
    }

    private void showAlert() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(R.string.ChangePWDSucces);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int id){
                // Opens LoginActivity without finishing this activity, so it stays on the back
                // stack.
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
            }
        });
        builder.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llForgotPWD), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

}
