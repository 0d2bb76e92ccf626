/*
 * Edits one membership bought earlier: the record from the history row is shown at once, then
 * replaced by the matching entry of the server receipt. Every request goes through a fresh
 * CommonBL with this screen as its DataListener, and each reply comes back to dataRetreived, which
 * hides the loader and picks a branch by response.method. The country list is fetched lazily and
 * cached in countries, while states, selCountry, countrySel and stateSel describe the current
 * picker choice; showAddress resets them whenever it refills the form. A successful address update
 * or deactivation shows an alert whose Ok fetches the receipt again, which runs showAddress once
 * more.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.MembershipReceipt;
import com.jalnevel.Model.MembershipTrans;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

/**
 * Opened from a membership row of the transaction history with the MembershipTrans in the "data"
 * extra. Shows the membership receipt fetched from the server, and lets the member change the
 * postal address of the membership or deactivate it. After either change the receipt is fetched
 * again.
 */
public class MembershipUpdateActivity extends Activity implements View.OnClickListener, DataListener {

    private ImageView ivBack, ivBarcode;
    private TextView tvTitle, tvReciept, tvTransactionId, tvDateOfBooking, tvUserName, tvEmailId, tvMobileNumber,
            tvBookingId, tvMSType, tvMsSubType, tvStartDate, tvEndDate, tvStatus, tvAddress, tvTotalAmount,
            tvCountry, tvState;
    private EditText etAddress1, etAddress2, etState, etCity, etZipCode;
    private Button btnUpdate, btnDeactivate;

    private SharedPreferenceClass sPref;
    private ViewDialog viewDialog;

    /**
     * The history row being edited; its booking id keys every request and picks this entry out of
     * the receipt, and while it is null neither the update nor the deactivation sends anything.
     */
    private MembershipTrans membershipTrans;

    /**
     * Filled by the first country-list reply and then reused, so the countries are fetched only
     * while this is null or empty.
     */
    private ArrayList<Country> countries;
    /**
     * The state list of the current country; while it is null or empty, a state tap asks the
     * server for the countries again to look the country up.
     */
    private ArrayList<State> states;
    /**
     * Null until a country is picked in the dialog; while it is null, a state lookup matches the
     * shown country by name instead of by id.
     */
    private Country selCountry;
    /**
     * The checked rows of the two pickers, as indexes into the lists passed to them; -1 opens a
     * picker with no row checked.
     */
    private int countrySel = -1, stateSel = -1;
    /**
     * Tells the country-list reply which tap asked for it: true opens the state picker of the
     * shown country, false opens the country picker.
     */
    private boolean isStaeClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_update);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvReciept = (TextView) findViewById(R.id.tvReciept);
        ivBarcode = (ImageView) findViewById(R.id.ivBarcode);
        tvTransactionId = (TextView) findViewById(R.id.tvTransactionId);
        tvDateOfBooking = (TextView) findViewById(R.id.tvDateOfBooking);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvEmailId = (TextView) findViewById(R.id.tvEmailId);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        tvBookingId = (TextView) findViewById(R.id.tvBookingId);
        tvMSType = (TextView) findViewById(R.id.tvMSType);
        tvMsSubType = (TextView) findViewById(R.id.tvMsSubType);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);

        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvState = (TextView) findViewById(R.id.tvState);
        etState = (EditText) findViewById(R.id.etState);
        etCity = (EditText) findViewById(R.id.etCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);

        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnDeactivate = (Button) findViewById(R.id.btnDeactivate);

        tvTitle.setText(R.string.Membership);
        ivBack.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDeactivate.setOnClickListener(this);

        // Without the extra, or with a null record, nothing is requested and the buttons only
        // report that nothing can be sent.
        if (getIntent().hasExtra("data")) {
            membershipTrans = (MembershipTrans) getIntent().getSerializableExtra("data");
            if (membershipTrans != null) {
                // The row's own details fill the screen at once and stay there if the receipt does
                // not list this booking.
                showMembership(membershipTrans);
                callMembershipReceipt();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCountry:
                // Only the first country tap reaches the network, and the reply opens the picker;
                // later taps open it straight from the cache.
                if (countries != null && countries.size() > 0)
                    showCountries(getString(R.string.ChooseCountry), countries, tvCountry);
                else {
                    isStaeClick = false;
                    callCountryList();
                }
                break;
            case R.id.tvState:
                // After showAddress the country text is set but no state list is known, so a state
                // tap fetches the countries again to find the states of the shown one.
                if (states != null && states.size() > 0)
                    showStates(getString(R.string.ChooseState), states, tvState);
                else if (tvCountry.getText().toString().isEmpty())
                    Snackbar.make(findViewById(R.id.llMembershipUpdate), R.string.countrySel, Snackbar.LENGTH_SHORT).show();
                else {
                    isStaeClick = true;
                    callCountryList();
                }
                break;
            case R.id.btnUpdate:
                validateAddress();
                break;
            case R.id.btnDeactivate:
                if (membershipTrans != null)
                    showDeactivateConfirmation();
                break;
            default:
                break;
        }
    }

    private void callMembershipReceipt() {
        CommonBL commonBL = new CommonBL(this, this);
        // A true return means the request is out and its reply will reach dataRetreived, which
        // hides the loader again; false is reported as no connection.
        if (commonBL.getMembershipReceipt(sPref.getUserToken(), membershipTrans.getMsBookingId())) {
            showLoader();
        } else
            showNoInternet();
    }

    private void callCountryList() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAllCountryDetails()) {
            showLoader();
        } else
            showNoInternet();
    }

    /**
     * CommonBL hands its seven values to BuildRequest.updateMSAddress by position, whose order is
     * booking id, address line 1, address line 2, country, state, city, zip code. The values are
     * passed in that order so each lands under its own key in the request body.
     */
    private void callUpdateAddress() {
        CommonBL commonBL = new CommonBL(this, this);
        // The country is sent as the name shown in tvCountry, not as a country id.
        if (commonBL.updateMSAddress(membershipTrans.getMsBookingId(),
                etAddress1.getText().toString(), etAddress2.getText().toString(),
                tvCountry.getText().toString(), etState.getText().toString(),
                etCity.getText().toString(), etZipCode.getText().toString(), sPref.getUserToken())) {
            showLoader();
        } else
            showNoInternet();
    }

    private void callDeactivate() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.deactvateMS(membershipTrans.getMsBookingId(), sPref.getUserToken())) {
            showLoader();
        } else
            showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        // Hidden first for every reply, so an error reply, which matches none of the branches
        // below, only ends the loading state.
        hideLoader();
        // The session flag is checked before the method, so an expired session leads to the login
        // screen whichever request answered.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_MembershipReceipt) {
            // Any other payload under the receipt method is ignored, and the screen keeps what it
            // already shows.
            if (response.data != null && response.data instanceof MembershipReceipt) {
                showReceipt((MembershipReceipt) response.data);
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_UpdateMSAddress) {
            showResult(response.data, R.string.MSAddressUpdated);
        } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_DeactivateMS) {
            showResult(response.data, R.string.MSDeactivated);
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                countries = (ArrayList<Country>) response.data;
                if (countries != null && countries.size() > 0) {
                    // Set when the state field was tapped before a state list was known. The
                    // shown country is looked up in the fresh list; without states there, the
                    // state is typed instead.
                    if (isStaeClick) {
                        isStaeClick = false;
                        // Every country is compared, with no early exit. Example: after a dialog
                        // pick, the id of selCountry decides; after showAddress with the country
                        // "India", an entry named "india" or "INDIA" matches as well. With no
                        // match nothing opens and states stays null, so the next state tap fetches
                        // again.
                        for (Country country : countries) {
                            if ((selCountry != null && country.getId().equalsIgnoreCase(selCountry.getId()))
                                    || (selCountry == null && country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString()))) {
                                states = country.getStates();
                                if (states != null && states.size() > 0) {
                                    showStates(getString(R.string.ChooseState), states, tvState);
                                } else {
                                    // This country has no states, so the typed field takes the
                                    // place of the picker; validateAddress reads etState either
                                    // way.
                                    tvState.setVisibility(View.GONE);
                                    etState.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        showCountries(getString(R.string.ChooseCountry), countries, tvCountry);
                    }
                }
            }
        }
    }

    /**
     * Both changes answer through RegisterUserhandler: the raw body as a String on success, or
     * the server's error messages as a list.
     */
    private void showResult(Object data, int successResId) {
        // A String means success; a non-empty list shows its first message; anything else,
        // including an empty list, shows nothing.
        if (data instanceof String) {
            showAlert(successResId);
        } else if (data instanceof ArrayList && ((ArrayList) data).size() > 0) {
            Snackbar.make(findViewById(R.id.llMembershipUpdate), String.valueOf(((ArrayList) data).get(0)), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showReceipt(MembershipReceipt receipt) {
        tvTransactionId.setText(receipt.getTransactionId());
        tvDateOfBooking.setText(receipt.getTransactionDateTime());
        tvUserName.setText(receipt.getUserName());
        tvEmailId.setText(receipt.getUserEmailId());
        tvMobileNumber.setText(receipt.getMobileNo());
        tvTotalAmount.setText(receipt.getTotalAmount());

        // The barcode arrives as a Base64-encoded image; undecodable bytes leave the view empty.
        if (receipt.getBarcode() != null) {
            byte[] decodedString = Base64.decode(receipt.getBarcode(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ivBarcode.setImageBitmap(decodedByte);
        }

        // The receipt may list several memberships; the one of this history row is shown. If it
        // is not listed, the row's own details stay on screen.
        MembershipTrans item = findMembership(receipt.getLifeMemberships());
        if (item == null)
            item = findMembership(receipt.getSaileelaMemberships());
        if (item != null) {
            showMembership(item);
            // The form is filled only from a receipt entry, so without a match the address fields
            // keep whatever they held before.
            showAddress(item);
        }
    }

    /**
     * Compares booking ids ignoring case and skips entries whose id is null; a null list or no
     * match gives null.
     */
    private MembershipTrans findMembership(ArrayList<MembershipTrans> list) {
        if (list != null) {
            for (MembershipTrans trans : list) {
                if (trans.getMsBookingId() != null && trans.getMsBookingId().equalsIgnoreCase(membershipTrans.getMsBookingId()))
                    return trans;
            }
        }
        return null;
    }

    private void showMembership(MembershipTrans trans) {
        // The receipt heading shows the membership type name, the same text as tvMSType.
        tvReciept.setText(trans.getMsTypeName());
        tvBookingId.setText(trans.getMsBookingId());
        tvMSType.setText(trans.getMsTypeName());
        tvMsSubType.setText(trans.getMsSubTypename());
        tvStartDate.setText(trans.getStartDate());
        tvEndDate.setText(trans.getEndDate());
        tvStatus.setText(trans.getBookingStatus());
    }

    /**
     * Shows the stored address and fills the form with it. The state list of the country is not
     * known yet, so the country and state pickers start from nothing selected.
     */
    private void showAddress(MembershipTrans trans) {
        String[] parts = {trans.getAddressLine1(), trans.getAddressLine2(), trans.getCity(),
                trans.getState(), trans.getCountry(), trans.getZipcode()};
        StringBuilder address = new StringBuilder();
        for (String part : parts) {
            if (!valueOf(part).isEmpty()) {
                if (address.length() > 0)
                    address.append(", ");
                address.append(part);
            }
        }
        tvAddress.setText(address.toString());

        etAddress1.setText(valueOf(trans.getAddressLine1()));
        etAddress2.setText(valueOf(trans.getAddressLine2()));
        tvCountry.setText(valueOf(trans.getCountry()));
        tvState.setText(valueOf(trans.getState()));
        etState.setText(valueOf(trans.getState()));
        etCity.setText(valueOf(trans.getCity()));
        etZipCode.setText(valueOf(trans.getZipcode()));
        // The picker is shown even for a country without states; the first state tap then looks
        // the country up and switches to etState if needed.
        tvState.setVisibility(View.VISIBLE);
        etState.setVisibility(View.GONE);

        // With selCountry null, the next country-list reply matches the shown name, and the -1
        // indexes keep a stale row from being checked in a later picker.
        selCountry = null;
        states = null;
        countrySel = -1;
        stateSel = -1;
    }

    // The server can send the literal text "null"; it counts as empty like a real null.
    private String valueOf(String value) {
        if (value == null || value.equalsIgnoreCase("null"))
            return "";
        return value;
    }

    private void showCountries(String title, ArrayList<Country> countries, TextView textView) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipUpdateActivity.this);
        alert.setTitle(title);

        // ArrayAdapter labels each row with the Country's toString, while the pick reads the
        // Country object itself.
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<Country>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);
        // countrySel is the index of the earlier pick within the cached list, which is not fetched
        // again once filled, so it still points at the same country.
        alert.setSingleChoiceItems(arrayAdapter, countrySel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selCountry = arrayAdapter.getItem(which);
                countrySel = which;
                // States belong to the previous country, so the state, city and zip code are
                // cleared.
                stateSel = -1;
                textView.setText(selCountry.getCountry_name());
                states = selCountry.getStates();

                // Both state fields are cleared, because etState is what the update sends.
                tvState.setText("");
                etState.setText("");
                etCity.setText("");
                etZipCode.setText("");

                // A country with a state list uses the picker. Otherwise the state is typed into
                // etState.
                if (states != null && states.size() > 0) {
                    tvState.setVisibility(View.VISIBLE);
                    etState.setVisibility(View.GONE);
                } else {
                    tvState.setVisibility(View.GONE);
                    etState.setVisibility(View.VISIBLE);
                }

                // A single tap picks and closes; there is no confirm button.
                dialog.cancel();
            }
        });

        alert.show();
    }

    private void showStates(String title, ArrayList<State> states, TextView textView) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MembershipUpdateActivity.this);
        alert.setTitle(title);

        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(
                this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);
        // stateSel indexes into states; picking a new country resets it to -1 so that a row index
        // from the previous country's list is not checked.
        alert.setSingleChoiceItems(arrayAdapter, stateSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                State selstate = arrayAdapter.getItem(which);
                stateSel = which;

                textView.setText(selstate.getState_name());
                // The name also goes into the hidden etState, since validateAddress and
                // callUpdateAddress read the state from there.
                etState.setText(selstate.getState_name());
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * The same address checks as the membership booking screen. The first missing or wrong field
     * is named in a snackbar and nothing is sent.
     */
    private void validateAddress() {
        if (membershipTrans == null)
            return;
        int resId = 0;
        // India is recognised by the shown country name, ignoring case, and it gets the stricter
        // zip rules below.
        boolean isIndia = tvCountry.getText().toString().equalsIgnoreCase("India");
        String zipCode = etZipCode.getText().toString();
        if (etAddress1.getText().toString().isEmpty())
            resId = R.string.address1Hint;
        else if (tvCountry.getText().toString().isEmpty())
            resId = R.string.countrySel;
        else if (etState.getText().toString().isEmpty())
            resId = R.string.stateSel;
        else if (etCity.getText().toString().isEmpty())
            resId = R.string.citySel;
        else if (zipCode.isEmpty() || zipCode.length() < 6)
            resId = R.string.zipcodeHint;
        else if (!isIndia && !zipCode.matches("^[a-zA-Z0-9]*$"))
            resId = R.string.zipcodeHint;
        else if (isIndia && (zipCode.length() > 6 || !zipCode.matches("^[0-9]*$")))
            resId = R.string.zipcodeHint;

        // resId stays 0 only when every check passed.
        if (resId != 0)
            Snackbar.make(findViewById(R.id.llMembershipUpdate), resId, Snackbar.LENGTH_SHORT).show();
        else
            callUpdateAddress();
    }

    private void showDeactivateConfirmation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.DeactivateMSConfirm));
        // Only Yes sends the deactivation; No just closes the dialog.
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callDeactivate();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Ok fetches the receipt again, so it shows the membership as the server now holds it.
     */
    private void showAlert(int resId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Not cancellable, so Ok is the only way out and the receipt is always fetched again after
        // a successful change.
        alert.setCancelable(false);
        alert.setMessage(resId);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                callMembershipReceipt();
            }
        });
        alert.show();
    }

    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llMembershipUpdate), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }
}
