/*
 * Collects a four-digit PIN and its confirmation through eight entry fields, moves focus between
 * them as characters are typed or deleted, and on submit stores the PIN in shared preferences
 * under "loginPin". Two TextWatchers drive the focus moves: one is shared by the four PIN fields
 * and the other by the four confirmation fields. Submit hides the keyboard, then validateInputData
 * either shows a Snackbar naming the first rule that fails, or saves the PIN and shows a dialog
 * whose Ok button closes the screen.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.R;
import com.jalnevel.utilities.SharedPreferenceClass;

public class SetLoginPinActivity extends Activity {
    private ImageView ivBack;
    private TextView tvTitle;

    private EditText pinOne, pinTwo, pinThree, pinFour;
    private EditText cPinOne, cPinTwo, cPinThree, cPinFour;

    private Button btnCancel, btnSubmit;

    private SharedPreferenceClass sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pin);

        // Preference wrapper that validateInputData writes the accepted PIN into.
        sPref = new SharedPreferenceClass(getApplicationContext());

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        pinOne = (EditText) findViewById(R.id.pinOne);
        pinTwo = (EditText) findViewById(R.id.pinTwo);
        pinThree = (EditText) findViewById(R.id.pinThree);
        pinFour = (EditText) findViewById(R.id.pinFour);
        cPinOne = (EditText) findViewById(R.id.cPinOne);
        cPinTwo = (EditText) findViewById(R.id.cPinTwo);
        cPinThree = (EditText) findViewById(R.id.cPinThree);
        cPinFour = (EditText) findViewById(R.id.cPinFour);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // The watchers read every field in their group, so they are attached only after all eight
        // views have been looked up.
        pinOne.addTextChangedListener(setPinWatcher);
        pinTwo.addTextChangedListener(setPinWatcher);
        pinThree.addTextChangedListener(setPinWatcher);
        pinFour.addTextChangedListener(setPinWatcher);

        cPinOne.addTextChangedListener(conPinWatcher);
        cPinTwo.addTextChangedListener(conPinWatcher);
        cPinThree.addTextChangedListener(conPinWatcher);
        cPinFour.addTextChangedListener(conPinWatcher);

        tvTitle.setText("SET PIN");


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardFrom(SetLoginPinActivity.this, view);
                validateInputData();
            }
        });

    }


    /**
     * One watcher serves all four PIN fields, so it cannot tell which field changed and instead
     * scans them in order. When the changed field holds one character, each filled field asks
     * focus for its successor in turn, and the last request wins. For example, with pinOne and
     * pinTwo filled, focus moves to pinTwo and then to pinThree, ending on pinThree; once pinFour
     * is filled, focus ends on cPinOne.
     */
    private TextWatcher setPinWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable.length() == 1) {

                if (pinOne.length() == 1) {
                    pinTwo.requestFocus();
                }

                if (pinTwo.length() == 1) {
                    pinThree.requestFocus();
                }

                if (pinThree.length() == 1) {
                    pinFour.requestFocus();
                }

                if (pinFour.length() == 1) {
                    cPinOne.requestFocus();
                }

            } else if (editable.length() == 0) {

                // On deletion the checks run backwards, so focus ends on the field just before the
                // earliest empty one from pinTwo on; clearing only pinFour moves focus to
                // pinThree.
                if (pinFour.length() == 0) {
                    pinThree.requestFocus();
                }

                if (pinThree.length() == 0) {
                    pinTwo.requestFocus();
                }

                if (pinTwo.length() == 0) {
                    pinOne.requestFocus();
                }

            }


        }
    };

    /**
     * Same scan for the confirmation fields, except that cPinFour has no forward move, so focus
     * stays there after the last entry, and deleting never moves focus back into the first group.
     */
    private TextWatcher conPinWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable.length() == 1) {

                if (cPinOne.length() == 1) {
                    cPinTwo.requestFocus();
                }

                if (cPinTwo.length() == 1) {
                    cPinThree.requestFocus();
                }

                if (cPinThree.length() == 1) {
                    cPinFour.requestFocus();
                }


            } else if (editable.length() == 0) {

                if (cPinFour.length() == 0) {
                    cPinThree.requestFocus();
                }

                if (cPinThree.length() == 0) {
                    cPinTwo.requestFocus();
                }

                if (cPinTwo.length() == 0) {
                    cPinOne.requestFocus();
                }

            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //validate entered pins and save the pin
    private void validateInputData() {
        // An empty field just shortens the joined string, so entries 1, 2, blank, 4 give "124",
        // which the length check below rejects.
        String newPassword = pinOne.getText().toString() + pinTwo.getText().toString() +
                pinThree.getText().toString() + pinFour.getText().toString();
        String confirmPassword = cPinOne.getText().toString() + cPinTwo.getText().toString() +
                cPinThree.getText().toString() + cPinFour.getText().toString();

        // Zero means no error. The checks are ordered so that only the first failure is reported:
        // missing PIN, missing confirmation, either one shorter than four, then a mismatch.
        int msgResId = 0;
        if (newPassword.isEmpty()) {
            msgResId = R.string.newPin;
        } else if (confirmPassword.isEmpty()) {
            msgResId = R.string.confirmPinHint;
        } else if (newPassword.length() < 4 || confirmPassword.length() < 4) {
            msgResId = R.string.validPin;
        } else if (!newPassword.equals(confirmPassword)) {
            msgResId = R.string.pinMismatch;
        }

        if (msgResId != 0)
            Snackbar.make(findViewById(R.id.llForgotPWD), msgResId, Snackbar.LENGTH_LONG).show();
        else {
            // Reached only when both strings have at least four characters and are equal; the PIN
            // is stored as the plain string under "loginPin".
            sPref.setPrefValue("loginPin", newPassword);
            showAlert();
        }

    }


    /**
     * The dialog cannot be cancelled, so back or an outside touch does not dismiss it; Ok is the
     * only way out, and it finishes the activity.
     */
    private void showAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(R.string.SetPinSucces);
        alert.setCancelable(false);
        alert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        finish();
                    }
                });

        alert.show();
    }


    /**
     * Hides the soft keyboard for the window that holds the given view, using that view's window
     * token.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
