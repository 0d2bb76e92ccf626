/*
 * Collects a Hundi offering from either a guest or a logged-in user and sends it through CommonBL,
 * which reports every result back to dataRetreived. Guests fill a blank form, confirm a
 * recommendation dialog, submit an anonymous offering and are sent to a payment screen with the
 * returned URL. Logged-in users get fields prefilled from SharedPreferenceClass and add a
 * wish-list entry, or edit one passed in the "data" extra. Startup requests the occasion list, and
 * that response requests the star list. occSel and starSel index into those lists, while
 * tvOnOcc_Of and tvStar hold raw ids until the lists arrive and the ids are swapped for display
 * names.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.Occassion;
import com.jalnevel.Model.Star;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

/**
 * Implements DataListener so that each CommonBL request made with this as listener delivers its
 * Response to dataRetreived.
 */
public class HundiActivity extends Activity implements View.OnClickListener, DataListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOnOcc_Of;
    private EditText etName;
    private TextView tvStar;
    private EditText tvMobile;
    private EditText tvEmail;
    private EditText etAddress;
    private EditText etLName;
    private ArrayList<Occassion> occassions;
    /**
     * Positions in occassions and stars, with -1 meaning nothing chosen. They are passed as the
     * checked item of the picker dialogs. Once the occasion list loads, index 0 is the "Select"
     * placeholder whose id is "0".
     */
    private int occSel = -1, starSel = -1;
    public EditText etTotalAmount;
    private ViewDialog viewDialog;
    private ArrayList<Star> stars;
    private SharedPreferenceClass sPref;
    private Button btnAddToWishlist, btnClear;
    private CheckBox cbSelf;
    /**
     * True only when the "data" extra carries a Hundi. It picks the edit call over the add call
     * and turns on mapping the stored occasion id to its name when occasions load.
     */
    private boolean isHundiEdit = false;
    /**
     * Stays empty for a new entry. loadData sets it when editing, and validateInputData copies it
     * into the request. The guest path never sets it.
     */
    private String offeringId = "";
    /**
     * Read from the "guest" extra, defaulting to false. It chooses the layout, the receiver
     * registration, the validation method and the submit service.
     */
    private boolean isGuest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered only in guest mode, and onDestroy unregisters it under the
        // same flag. Both checks must stay paired, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        isGuest = getIntent().getBooleanExtra("guest", false);
        if (isGuest) {
            setContentView(R.layout.activity_hundi_guest);
            registerReceiver(finish_activity, new IntentFilter("finish_activity"));
            TextView tvHGuestNote = findViewById(R.id.tvHunGuestNote);
            // Html.fromHtml renders markup held in the string resource, so the note can carry
            // formatting.
            tvHGuestNote.setText(Html.fromHtml(getString(R.string.HundiGuestNote)));
        } else {
            setContentView(R.layout.activity_hundi);
        }
        // Both objects are created before anything below uses them. showLoader and hideLoader also
        // null-check viewDialog.
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvOnOcc_Of = findViewById(R.id.tvOnOcc_Of);
        etName = findViewById(R.id.etName);
        tvStar = findViewById(R.id.tvStar);
        tvMobile = findViewById(R.id.tvMobile);
        tvEmail = findViewById(R.id.tvEmail);
        etAddress = findViewById(R.id.etAddress);
        etLName = findViewById(R.id.etLName);
        etTotalAmount = findViewById(R.id.etTotalAmount);
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        btnClear = findViewById(R.id.btnClear);
        cbSelf = findViewById(R.id.cbSelf);

        tvTitle.setText("Hundi");

        ivBack.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvOnOcc_Of.setOnClickListener(this);

        etTotalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empties the field whenever the amount parses to zero or less. Typing "0" clears it,
            // and "25" stays. The setText("") call re-enters this watcher with empty text, which
            // the length check ignores.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (Integer.parseInt(etTotalAmount.getText().toString()) <= 0) {
                        etTotalAmount.setText("");
                    }
                }
            }
        });

        tvMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Looks only at the first character. A leading digit below 6 clears the whole number,
            // so "5" becomes empty while "9" is kept. As with the amount, the recursive call with
            // empty text is stopped by the length check.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String num = s.toString().substring(0, 1);
                    if (Integer.parseInt(num) < 6) {
                        tvMobile.setText("");
                    }
                }
            }
        });


        // Checking the box copies the profile first name and the stored starId, then locks both
        // fields. tvStar shows the raw id until a matching Star is found, either here if stars are
        // already loaded or later in dataRetreived. The loop does not break, so the last match
        // sets starSel. Unchecking clears both fields, unlocks them and resets starSel to -1.
        cbSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Set user profile data.
                    etName.setText(sPref.getPrefValue("firstName"));
                    tvStar.setText(sPref.getPrefValue("starId"));
                    etName.setEnabled(false);
                    tvStar.setEnabled(false);
                    if (stars != null && stars.size() > 0) {
                        for (Star star : stars) {
                            if (tvStar.getText().toString().equalsIgnoreCase(star.getId())) {
                                tvStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                        }
                    }
                } else {
                    etName.setText("");
                    tvStar.setText("");
                    etName.setEnabled(true);
                    tvStar.setEnabled(true);
                    starSel = -1;
                }
            }
        });

        // Guests get every field editable and the button relabelled, with no self option.
        // Logged-in users get profile prefill, and tvStar is disabled so the star picker cannot be
        // opened until cbSelf is unchecked.
        if (isGuest) {
            cbSelf.setVisibility(View.GONE);
            etName.setEnabled(true);
            etLName.setEnabled(true);
            tvStar.setEnabled(true);
            etAddress.setEnabled(true);
            tvEmail.setEnabled(true);
            tvMobile.setEnabled(true);
            btnAddToWishlist.setText("Continue");
        } else {
            etName.setText(sPref.getPrefValue("firstName"));
            tvMobile.setText(sPref.getPrefValue("mobile"));
            tvEmail.setText(sPref.getPrefValue("email"));
            tvStar.setText(sPref.getPrefValue("starId"));
            etAddress.setText(sPref.getPrefValue("address1"));
            tvStar.setEnabled(false);
            cbSelf.setVisibility(View.VISIBLE);
        }
        // Set after the enabled states above. A disabled tvStar still holds the listener but
        // delivers no clicks.
        tvStar.setOnClickListener(this);

        // Runs after the cbSelf listener is attached, so loadData's setChecked(true) fires it.
        // loadData then overwrites the name and star it filled.
        if (getIntent().hasExtra("data")) {
            Hundi hundi = (Hundi) getIntent().getSerializableExtra("data");
            if (hundi != null) {
                isHundiEdit = true;
                loadData(hundi);
            }
        }

        // Only the occasion list is requested here. Its response in dataRetreived then requests
        // the stars.
        if (isGuest) {
            callOccasionListGuest();
        } else {
            callOccasionList();
        }
    }

    /**
     * Closes this screen when a "finish_activity" broadcast arrives. It is registered only for
     * guests.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }

        }

    };

    /**
     * Shows a single-choice dialog with occSel pre-checked; each row's text comes from the item's
     * toString through ArrayAdapter. A tap stores the position in occSel, shows the category name
     * in tv and closes the dialog. Picking the "Select" row sets occSel to 0, which later submits
     * category id "0".
     */
    private void showOccasionList(String title, ArrayList<Occassion> lst, final TextView tv) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);

        final ArrayAdapter<Occassion> arrayAdapter = new ArrayAdapter<Occassion>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(lst);
        builderSingle.setSingleChoiceItems(arrayAdapter, occSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Occassion strName = arrayAdapter.getItem(which);
                occSel = which;
                tv.setText(strName.getHundiCateogoryName());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Works the same way as the occasion picker but for stars. A tap stores the position in
     * starSel and shows the star's Malayalam name.
     */
    private void showStars(String title, ArrayList<Star> lst, final TextView tvsel) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);

        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(lst);
        builderSingle.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Star strName = arrayAdapter.getItem(which);
                starSel = which;
                tvsel.setText(strName.getMalayalam());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }


    @Override
    protected void onDestroy() {
        // Matches the guest-only registration in onCreate.
        if (isGuest) {
            unregisterReceiver(finish_activity);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // If stars are not loaded yet, a tap only requests them. The response fills the list
            // and maps tvStar but does not open the dialog, so the user must tap again.
            case R.id.tvStar:
                if (stars != null && stars.size() > 0) {
                    showStars("Select", stars, (TextView) v);
                } else {
                    callStarService();
                }
                break;
            // Taps are ignored until the occasion list has arrived.
            case R.id.tvOnOcc_Of:
                if (occassions != null && occassions.size() > 0)
                    showOccasionList("OccasionsList", occassions, tvOnOcc_Of);
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.btnAddToWishlist:
                if (isGuest) {
                    validateInputDataGuest();
                } else {
                    validateInputData();
                }
                break;

        }
    }

    /**
     * Every call* method follows the same pattern: CommonBL gets this as context and listener, and
     * a true return means the request was started. The loader then shows until dataRetreived hides
     * it. A false return shows the no-internet snackbar and makes no callback.
     */
    private void callAddAnonymousHundi(Hundi hundi) {
        CommonBL commonBL = new CommonBL(this, this);
        boolean isInternet = commonBL.addAnonymousHundi(hundi);
        if (isInternet) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends the stored userToken with the new wish-list entry.
     */
    private void callAddToWishList(Hundi hundi) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        boolean isInternet = commonBL.addToWishListHundi(userToken, hundi);
        if (isInternet) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Same token as the add call; the Hundi carries the offeringId set by loadData.
     */
    private void callEditWishList(Hundi hundi) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        boolean isInternet = commonBL.EditWishListHundi(userToken, hundi);
        if (isInternet) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The occasion list for logged-in users is requested with the userToken.
     */
    private void callOccasionList() {
        String prkKey = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        boolean isInternet = commonBL.getOccasionList(prkKey);
        if (isInternet) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Called after the occasion response, and from a tvStar tap when the star list is still empty.
     */
    private void callStarService() {
        CommonBL commonBL = new CommonBL(this, this);
        boolean isInternet = commonBL.getAllStarDetails();
        if (isInternet) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callOccasionListGuest() {
        CommonBL commonBL = new CommonBL(this, this);
        boolean isInternet = commonBL.getOccasionListGuest();
        if (isInternet) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Hides the loader first because every request showed it. An expired session wins over any
     * payload: the user is sent to login and this screen closes.
     */
    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(HundiActivity.this, LoginActivity.class));
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_AddAnonymousHundi) {
            if (response.data != null && response.data instanceof String) {
                String url = (String) response.data;
                if (url != null && url.length() > 0) {
                    Intent intent = new Intent(HundiActivity.this, PaymentDescriptionGuestActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("id", "100012");
                    startActivity(intent);
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes darshanRes = (DarshanAddWishRes) response.data;
                if (darshanRes != null) {
                    if (darshanRes.getErrorMsg() != null && !darshanRes.getErrorMsg().equalsIgnoreCase("null") && darshanRes.getStatus() != null && darshanRes.getStatus().equalsIgnoreCase("false")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        showAlert(R.string.addedToWishHundi, false);
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes darshanRes = (DarshanAddWishRes) response.data;
                if (darshanRes != null) {
                    if (darshanRes.getErrorMsg() != null && !darshanRes.getErrorMsg().equalsIgnoreCase("null") && darshanRes.getStatus() != null && darshanRes.getStatus().equalsIgnoreCase("false")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        showAlert(R.string.editedToWishHundi, true);
                    }
                }
            }
        } else if (!response.isError && response.data != null && (response.method == ServiceMethods.WS_OccasionList
                || response.method == ServiceMethods.WS_OccasionListGuest)) {
            if (response.data != null && response.data instanceof ArrayList) {
                occassions = (ArrayList<Occassion>) response.data;
                if (occassions != null) {
                    // Prepends the "Select" placeholder with id "0" and selects it, so every real
                    // category shifts up by one index.
                    Occassion occassion = new Occassion();
                    occassion.setHundiCateogoryName("Select");
                    occassion.setHundiCategoryId("0");
                    occassions.add(0, occassion);
                    occSel = 0;
                }

                // When editing, tvOnOcc_Of still holds the raw category id from loadData. A
                // matching entry replaces it with the name and sets occSel, for example id "3" at
                // list position 2 gives occSel 2.
                if (isHundiEdit) {
                    if (occassions != null && occassions.size() > 0 && tvOnOcc_Of.getText().toString().trim().length() > 0) {
                        for (Occassion occ : occassions) {
                            if (occ.getHundiCategoryId().equalsIgnoreCase(tvOnOcc_Of.getText().toString().trim())) {
                                tvOnOcc_Of.setText(occ.getHundiCateogoryName());
                                occSel = occassions.indexOf(occ);
                            }
                        }
                    }
                }
                // Chains the star request so it runs only after occasions have loaded.
                callStarService();
            }
        } else if (!response.isError && response.data != null && response.method == ServiceMethods.WS_GetAllStarDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                stars = (ArrayList<Star>) response.data;
                if (stars != null && stars.size() > 0) {
                    for (Star star : stars) {
                        if (tvStar.getText().toString().equalsIgnoreCase(star.getId())) {
                            tvStar.setText(star.getMalayalam());
                            starSel = stars.indexOf(star);
                        }
                    }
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

    /**
     * occSel becomes -1 for everyone, so a logged-in user's next submit sends no occasion until
     * one is picked again, while the shown text is kept. Guests also lose every personal field and
     * go back to the "Select" placeholder at index 0.
     */
    private void clearFields() {
        occSel = -1;
        etTotalAmount.setText("");
        etTotalAmount.setFocusable(true);
        if (isGuest) {
            etName.setText("");
            etLName.setText("");
            tvEmail.setText("");
            tvMobile.setText("");
            etAddress.setText("");
            tvStar.setText("");
            starSel = -1;
            tvOnOcc_Of.setText("Select");
            occSel = 0;
        }
    }

    /*------------------------------Start Existing user Hundi---------------------------------*/
    private void validateInputData() {
        // Checks run in order: name, then star, then amount, and the first failure sets the
        // message. The star needs both text and starSel >= 0, meaning it was matched against the
        // loaded list. The amount must be at least 10, so "9" fails and "10" passes. Email, mobile
        // and address are not checked on this path.
        String offeringAmount = etTotalAmount.getText().toString();
        String devoteeName = etName.getText().toString();
        String email = tvEmail.getText().toString();
        String mobile = tvMobile.getText().toString();
        String star = tvStar.getText().toString();
        String address = etAddress.getText().toString();
        int errorCode = 0;
        if (!devoteeName.isEmpty()) {
            if (!star.isEmpty() && starSel >= 0) {

                if (!offeringAmount.isEmpty()) {
                    if (Integer.parseInt(offeringAmount) < 10) {
                        errorCode = R.string.HundiAmountHint;
                    }
                } else
                    errorCode = R.string.HundiAmountHint;

            } else {
                errorCode = R.string.statrSel;
            }
        } else
            errorCode = R.string.nameEnter;

        if (errorCode != 0) {
            Snackbar.make(findViewById(R.id.llDarshan), errorCode, Snackbar.LENGTH_SHORT).show();
        } else {
            // The star id is read from the list through starSel rather than from the text. isSelf
            // follows the checkbox as "Y" or "N". The occasion is sent only when occSel is inside
            // the list, so the placeholder sends "0".
            Hundi hundi = new Hundi();
            hundi.setOfferingId(offeringId);
            hundi.setChannelTypeId(Constants.channelTypeId);
            hundi.setServiceTypeId(Constants.serviceTypeId_Hundi);
            if (stars != null && stars.size() > 0 && starSel > -1) {
                hundi.setStarId(stars.get(starSel).getId());
            }

            hundi.setDevoteeName(devoteeName);
            hundi.setEmail(email);
            hundi.setMobile(mobile);
            hundi.setOfferingAmount(offeringAmount);
            hundi.setAddress(address);
            if (cbSelf.isChecked()) {
                hundi.setIsSelf("Y");
            } else {
                hundi.setIsSelf("N");
            }

            if (tvOnOcc_Of.getText().toString().trim().length() > 0
                    && occassions != null && occSel >= 0 && occSel < occassions.size()) {
                hundi.setOnOccassionOf(occassions.get(occSel).getHundiCategoryId());
            }
            // The choice between add and edit comes from whether onCreate found a Hundi extra.
            if (!isHundiEdit)
                callAddToWishList(hundi);
            else
                callEditWishList(hundi);
        }
    }

    /**
     * getIsSelf() must not be null, since equalsIgnoreCase is called on it. tvStar and tvOnOcc_Of
     * receive raw ids that dataRetreived later turns into names. An occasion of empty text, "null"
     * or "0" (the placeholder id) is left unset.
     */
    private void loadData(Hundi hundi) {
        etTotalAmount.setText(hundi.getOfferingAmount());
        if (hundi.getIsSelf().equalsIgnoreCase("Y")) {
            cbSelf.setChecked(true);
        } else {
            cbSelf.setChecked(false);
        }
        etName.setText(hundi.getDevoteeName());
        tvStar.setText(hundi.getStarId());
        if (hundi.getOnOccassionOf() != null && hundi.getOnOccassionOf().length() > 0
                && !hundi.getOnOccassionOf().equalsIgnoreCase("null") && !hundi.getOnOccassionOf().equalsIgnoreCase("0")) {
            tvOnOcc_Of.setText(hundi.getOnOccassionOf());
        }
        offeringId = hundi.getOfferingId();
    }
    /*-------------------------------------End Existing user Hundi--------------------------------*/

    private void showAlert(int message, boolean needToSetResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (needToSetResult) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Like every other snackbar here, this one is anchored on llDarshan, so both layouts must
     * contain that view.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The back key always asks for confirmation, whereas ivBack finishes at once.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * With isHundiAdd false, as onBackPressed passes it, Leave only finishes. With true it also
     * broadcasts "finish_wishList" and opens the wish list or login, depending on login state.
     * Stay does nothing and the dialog dismisses.
     */
    private void alertDataLose(final boolean isHundiAdd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isHundiAdd) {
                    Intent i = new Intent("finish_wishList");
                    sendBroadcast(i);
                    if (sPref.getLogin()) {
                        startActivity(new Intent(HundiActivity.this, MyWishListActivity.class));
                    } else {
                        startActivity(new Intent(HundiActivity.this, LoginActivity.class));
                    }
                }
                finish();
            }
        });
        builder.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }


    /*------------------------------Start Guest Hundi--------------------------------------*/
    private void validateInputDataGuest() {
        String name = etName.getText().toString();
        String lastName = etLName.getText().toString();
        String email = tvEmail.getText().toString();
        String mobile = tvMobile.getText().toString();
        String address = etAddress.getText().toString();
        String offeringAmount = etTotalAmount.getText().toString();
        String star = tvStar.getText().toString();
        String occ = tvOnOcc_Of.getText().toString();

        int errorCode = 0;
        if (!name.isEmpty()) {
            if (!Validate.validateName(name) || name.length() < 3) {
                errorCode = R.string.hunValidFname;
            }
        }
        if (errorCode == 0 && !lastName.isEmpty()) {
            if (!Validate.validateName(lastName) || lastName.length() < 3) {
                errorCode = R.string.hunValidLname;
            }
        }
        if (errorCode == 0) {
            if (!email.isEmpty() && !StringUtils.isValidEmail(email))
                errorCode = R.string.validEmail;
        }
        if (errorCode == 0) {
            if (mobile.length() < 10) {
                errorCode = R.string.mobileHint;
            }
        }
        if (errorCode == 0) {
            if (!address.isEmpty() && !Validate.validateSpecialCharacter(address)) {
                errorCode = R.string.validAddr;
            }
        }
        if (errorCode == 0) {
            if (!offeringAmount.isEmpty()) {
                if (Integer.parseInt(offeringAmount) < 10) {
                    errorCode = R.string.HundiGuestAmttHint;
                }
            } else
                errorCode = R.string.HundiGuestAmttHint;
        }

        if (errorCode != 0) {
            // A long snackbar shows up to five lines, so longer guest messages are not cut to the
            // default.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), errorCode, Snackbar.LENGTH_LONG);
            View sbview = snackbar.getView();
            TextView textView = sbview.findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
            return;
        } else {

            // Uses the guest service type plus a guest hundi type, and sets no offeringId or
            // isSelf. An unmatched star is sent as an empty id.
            Hundi hundi = new Hundi();
            hundi.setChannelTypeId(Constants.channelTypeId);
            hundi.setServiceTypeId(Constants.serviceTypeId_HundiGuest);
            if (stars != null && stars.size() > 0 && starSel > -1) {
                hundi.setStarId(stars.get(starSel).getId());
            } else {
                hundi.setStarId("");
            }

            hundi.setDevoteeName(name);
            hundi.setLastName(lastName);
            hundi.setEmail(email);
            hundi.setMobile(mobile);
            hundi.setOfferingAmount(offeringAmount);
            hundi.setAddress(address);

            if (tvOnOcc_Of.getText().toString().trim().length() > 0
                    && occassions != null && occSel >= 0 && occSel < occassions.size()) {
                hundi.setOnOccassionOf(occassions.get(occSel).getHundiCategoryId());
            }

            hundi.setHundiTypeId(Constants.hundiTypeIdGuest);

            showGuestHundiAlert(hundi);

        }
    }

    /**
     * Submission happens only on Yes. No closes the dialog and leaves the form as it was.
     */
    private void showGuestHundiAlert(final Hundi hundi) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Recommendation");
        builder.setCancelable(false);
        builder.setMessage(R.string.alertGuest);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callAddAnonymousHundi(hundi);
            }
        });
        builder.show();
    }
    /*-------------------------------End Guest Hundi-----------------------------*/
}
