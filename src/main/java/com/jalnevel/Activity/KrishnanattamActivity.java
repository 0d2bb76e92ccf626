/*
 * Lets the user book a Krishnanattam play for one pilgrim and send it to the wish list, either as
 * a new entry or as an edit of a booking passed in the "data" extra. onCreate wires the views,
 * builds the id-proof list from resources and fills the form from the saved profile. It then asks
 * CommonBL for play types, stars and the master pilgrim list; each reply arrives in dataRetreived,
 * which stores the list and swaps raw ids already shown in fields for display names. The selected
 * objects (sel* fields) and index fields (*Sel) carry the choices made in the picker dialogs into
 * validateInputData. validateInputData builds the booking and posts it as an add or an edit,
 * depending on isPoojaEdit.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.KrishnanattamType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Star;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.CalendarView;
import com.jalnevel.controls.CustomDialog;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class KrishnanattamActivity extends Activity implements OnClickListener, DataListener {


    private ImageView ivBack;
    private TextView tvTitle, tvWishList, tvPooja, tvDate, tvTotalAmount;
    /**
     * Row for the companion avatharam play. Only the calendar OK handler shows it, and
     * validateInputData adds the avatharam fields only while it is visible.
     */
    private LinearLayout llAvatharam;
    private TextView tvAvatharam, tvAvatharamDate, tvAvatharamAmount;
    private TextView tvTermsndCondtion, tvPilgrimList, tvGender, tvStar, tvKnowStar, tvNote, tvInfo;
    private TextView tvIdProof;
    private EditText etFirstName, etIdNumber;
    /**
     * checkbox marks a booking for the profile owner: checked fills and locks the pilgrim fields
     * from the profile. cbTerms must be checked before submitting.
     */
    private CheckBox checkbox, cbTerms;
    private Button btnAddToWishlist, btnClear;
    /**
     * Source of the profile values used to prefill the form, and of the user token sent with every
     * request.
     */
    private SharedPreferenceClass sPref;
    private CustomDialog customDialogcv;
    /**
     * Calendar dialog and its view, rebuilt on each showCalender call from the latest availability
     * reply.
     */
    private CalendarView cv;
    /**
     * Play types from the server; null until the types reply arrives with a list.
     */
    private ArrayList<KrishnanattamType> krishnanattamTypes;
    /**
     * newDate holds the day long-pressed in the open calendar; it becomes selDate only when OK is
     * pressed, so cancelling keeps the earlier date.
     */
    private Date newDate, selDate;
    /**
     * selkrishnanattam is the chosen play type (partial object in the edit case until the types
     * reply replaces it); selAvatharam is set only when the chosen type brings an avatharam.
     */
    private KrishnanattamType selkrishnanattam, selAvatharam;
    /**
     * Stays null when the master list reply never arrives or is not a list; the pilgrim-list tap
     * treats null as "no saved pilgrims".
     */
    private ArrayList<MasterPilgrim> masterPilgrims;
    private ArrayList<Star> stars;
    private Krishnanattam krishnanattamBooking;
    /**
     * Built from string arrays in getIdProofTypes; idProofTypeSel indexes into it.
     */
    private ArrayList<IdProofType> idProofTypes;
    /**
     * True only when a booking came in the "data" extra; chooses the edit request over the add
     * request on submit.
     */
    private boolean isPoojaEdit = false;
    /**
     * -1 means nothing chosen; the values are passed as the checked item of the single-choice
     * dialogs, so -1 opens them with no preselection.
     */
    private int poojaTypeSel = -1, starSel = -1, idProofTypeSel = -1;
    /**
     * Null for a new booking; loadData copies it from the booking being edited so the edit request
     * names that booking.
     */
    private String bookingId;
    private ViewDialog viewDialog;

    /**
     * Closes this screen when another screen broadcasts "finish_activity"; registered in onCreate
     * and unregistered in onDestroy.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getAction();
            if (key.equals("finish_activity")) {
                KrishnanattamActivity.this.finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the id-proof list must exist before the checkbox listener runs,
        // and the booking being edited must load before the star reply arrives so its raw star id
        // gets mapped to a name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_krishnanattam);

        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);

        // Must stay paired with the unregister in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWishList = (TextView) findViewById(R.id.tvWishList);
        tvPooja = (TextView) findViewById(R.id.tvPooja);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvPilgrimList = (TextView) findViewById(R.id.tvPilgrimList);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvKnowStar = (TextView) findViewById(R.id.tvKnowStar);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        btnClear = (Button) findViewById(R.id.btnClear);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvIdProof = (TextView) findViewById(R.id.tvIdProof);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        llAvatharam = (LinearLayout) findViewById(R.id.llAvatharam);
        tvAvatharam = (TextView) findViewById(R.id.tvAvatharam);
        tvAvatharamDate = (TextView) findViewById(R.id.tvAvatharamDate);
        tvAvatharamAmount = (TextView) findViewById(R.id.tvAvatharamAmount);


        tvTitle.setText(R.string.Krishnanattam);

        ivBack.setOnClickListener(this);
        tvPooja.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);

        tvWishList.setVisibility(View.VISIBLE);
        tvInfo.setText(Html.fromHtml(String.format(getString(R.string.krishnanattamSelInfo))));
        // The purpose text is set now but stays hidden until a play type with a non-empty purpose
        // is chosen.
        tvInfo.setVisibility(View.GONE);
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.krishtermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.KrishNote))));

        // Passing true makes the leave-confirmation open the wish list (or login) after closing
        // this screen.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDataLose(true);
            }
        });
        // Must run before checkbox.setChecked(true) below, because the checked branch of the
        // listener reads idProofTypes.get(idProofTypeSel).
        getIdProofTypes();

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means booking for self: hide the saved-pilgrim picker, lock the name,
                // gender and star, and copy them from the profile.
                if (b) {
                    tvPilgrimList.setVisibility(View.GONE);
                    etFirstName.setEnabled(false);
                    tvGender.setEnabled(false);
                    tvStar.setEnabled(false);
                    tvKnowStar.setVisibility(View.GONE);

                    etFirstName.setText(sPref.getPrefValue("firstName"));
                    tvGender.setText(sPref.getPrefValue("gender"));
                    // This puts the raw star id in the field; the loop below turns it into the
                    // Malayalam name if stars are loaded, otherwise the star reply in
                    // dataRetreived does it.
                    tvStar.setText(sPref.getPrefValue("starId"));
                    String value = "";
                    // The first profile id value that is not the literal text "null" wins, checked
                    // in order PAN, voter id, Aadhaar, driving licence, passport. For example, PAN
                    // stored as "null" and a voter id present gives the voter id with
                    // idProofTypeSel 4.
                    if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
                        value = sPref.getPrefValue("panNumber");
                        idProofTypeSel = 0;
                    } else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")) {
                        value = sPref.getPrefValue("voterId");
                        idProofTypeSel = 4;
                    } else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")) {
                        value = sPref.getPrefValue("aadharNumber");
                        idProofTypeSel = 3;
                    } else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")) {
                        value = sPref.getPrefValue("drivingLicense");
                        idProofTypeSel = 2;
                    } else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")) {
                        value = sPref.getPrefValue("passport");
                        idProofTypeSel = 1;
                    }
                    // the profile may have no id proof at all
                    if (idProofTypeSel >= 0) {
                        tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                    }
                    etIdNumber.setText(value);
                    // Matching the star id ignoring case gives both the display name and starSel,
                    // which the star dialog preselects and validateInputData uses to send the id.
                    if (stars != null && stars.size() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                                tvStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                        }
                    }

                } else {
                    // Unchecked means booking for someone else: fields are cleared and unlocked,
                    // and starSel is reset so no star id is sent until a star is picked again.
                    starSel = -1;
                    tvPilgrimList.setVisibility(View.VISIBLE);
                    etFirstName.setEnabled(true);
                    tvGender.setEnabled(true);
                    tvStar.setEnabled(true);
                    tvKnowStar.setVisibility(View.VISIBLE);

                    etFirstName.setText("");
                    tvGender.setText("");
                    tvStar.setText("");
                    tvIdProof.setText("");
                    etIdNumber.setText("");
                }

            }
        });
        // Starts as a self booking; setChecked fires the listener above only if this changes the
        // current checked state.
        checkbox.setChecked(true);
        // When the types reply arrives, it also upgrades the partial type that loadData may set,
        // by matching the name shown in tvPooja.
        callKrishnanattamTypes();
        if (getIntent().hasExtra("data")) {
            Krishnanattam krishnanattam = (Krishnanattam) getIntent().getSerializableExtra("data");
            // Edit case. It runs after the checkbox is set so that the booking's own Y/N flag and
            // pilgrim fields override the profile prefill.
            if (krishnanattam != null) { // for edit case
                isPoojaEdit = true;
                loadData(krishnanattam);
            }
        }
        // Requested after loadData, so the reply can map whatever star id the form holds by then.
        callStarService();
        callgetMasterListData();
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so no broadcast reaches a destroyed activity.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;

            case R.id.tvPooja:
                // If the types are not loaded yet, a tap re-requests them instead of opening an
                // empty picker.
                if (krishnanattamTypes != null && krishnanattamTypes.size() > 0) {
                    showVilakkuTypes(krishnanattamTypes);
                } else {
                    callKrishnanattamTypes();
                }
                break;

            case R.id.tvDate:
                // Availability is asked per play type, so a type must be chosen before the
                // calendar can open.
                if (selkrishnanattam != null) {
                    callKrishnanattamAvail(selkrishnanattam);
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.krishSel, Snackbar.LENGTH_SHORT).show();
                }

                break;

            case R.id.tvPilgrimList:

                // Three cases: a non-empty list opens the picker, null shows the "no master list"
                // alert, and an empty list triggers a fresh request.
                if (masterPilgrims != null && masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims);
                } else if (masterPilgrims == null) {
                    showMasterAlert(R.string.noMasterList, false);
                } else {
                    callgetMasterListData();
                }
                break;

            case R.id.tvGender:
                showGenders(getString(R.string.ChooseGender), (TextView) v);
                break;
            case R.id.tvStar:
                // Same pattern as play types: with no stars loaded, a tap re-requests them.
                if (stars != null && stars.size() > 0)
                    showStars(getString(R.string.ChooseStar), stars,
                            (TextView) v);
                else
                    callStarService();
                break;
            case R.id.btnAddToWishlist:
                validateInputData();
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.tvInfo:
                // The info dialog needs a non-empty purpose on the chosen type; the avatharam
                // purpose, if any, goes on its own "- " line after it.
                if (selkrishnanattam != null && selkrishnanattam.getPurpose() != null && selkrishnanattam.getPurpose().length() > 0) {
                    String txt = selkrishnanattam.getPurpose();
                    if (selAvatharam != null && selAvatharam.getPurpose() != null && selAvatharam.getPurpose().length() > 0) {
                        txt = txt + "<br>- " + selAvatharam.getPurpose();
                    }
                    showAlert2("Purpose of Belief", txt);
                }

                break;
            case R.id.tvKnowStar:
                startActivity(new Intent(KrishnanattamActivity.this, StarsActivity.class));
                break;
            case R.id.tvTermsndCondtion:
                Intent termsIn = new Intent(this, PoojaTermsActivity.class);
                // The terms screen gets this service type id to choose which terms to show.
                termsIn.putExtra("data", Constants.serviceTypeId_Krishnanattam);
                startActivity(termsIn);
                break;
            case R.id.tvIdProof:
                showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v);
                break;
        }
    }

    /**
     * newDate is cleared so that pressing OK without a long press in this dialog leaves the
     * earlier selDate untouched.
     */
    private void showCalender(final DarshanAvail darshanAvail) {
        newDate = null;
        LinearLayout calendarLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view,
                null);
        TextView tvCancel = (TextView) calendarLayout.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) calendarLayout.findViewById(R.id.tvOk);
        cv = (CalendarView) calendarLayout.findViewById(R.id.calendar_view);
        // The calendar draws availability from this reply; updateCalendar redraws it with the
        // data.
        cv.setData(darshanAvail);
        cv.updateCalendar();

        // A long press only records the day; it is committed by the OK button below.
        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(final Date date) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDate = date;
                    }

                });

            }
        });

        // The month-change handler formats the new month's date and discards the result, so
        // changing months has no effect here.
        cv.setMonthChangeHandler(new CalendarView.MonthChangeHandler() {

            @Override
            public void onMonthChnage(final Date chnageDate) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        CalendarUtils.getFormattedDate(
                                chnageDate);

                    }
                });
            }

        });

        customDialogcv = new CustomDialog(this, calendarLayout);
        customDialogcv.show();

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogcv.dismiss();
            }
        });

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day long-pressed, OK only closes the dialog.
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils
                            .getFormattedDate(selDate,
                                    "dd-MM-yyyy"));
                    // type "8" comes with the avatharam (type "1") on the following day
                    if (selkrishnanattam != null && selkrishnanattam.getKrishnattamTypeID() != null && selkrishnanattam.getKrishnattamTypeID().equalsIgnoreCase("8")) {
                        // Every type with id "1" is visited, so if several match, the last one
                        // fills the row. The avatharam date comes from Calendar.add, which rolls
                        // over month and year ends, so the last day of a month gives the first of
                        // the next.
                        if (krishnanattamTypes != null && krishnanattamTypes.size() > 0) {
                            for (KrishnanattamType type : krishnanattamTypes) {
                                if (type.getKrishnattamTypeID() != null && type.getKrishnattamTypeID().equalsIgnoreCase("1")) {
                                    llAvatharam.setVisibility(View.VISIBLE);
                                    selAvatharam = type;
                                    tvAvatharam.setText(type.getKrishnattamTypeName());
                                    tvAvatharamAmount.setText(type.getKrishnattamPrice());
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(newDate);
                                    cal.add(Calendar.DATE, 1);
                                    tvAvatharamDate.setText(CalendarUtils
                                            .getFormattedDate(cal.getTime(),
                                                    "dd-MM-yyyy"));
                                }
                            }
                        }
                    } else {
                        // Any other play type drops a previously shown avatharam so it is not
                        // submitted.
                        llAvatharam.setVisibility(View.GONE);
                        selAvatharam = null;
                    }

                }

                customDialogcv.dismiss();

            }
        });
    }

    // Service Calls
    private void callStarService() {
        // Each request follows one pattern: CommonBL gets this activity as listener; true means
        // the request went out and the loader is shown, false shows the no-internet snackbar.
        // Replies come back through dataRetreived.
        CommonBL starBl = new CommonBL(this, this);
        if (starBl.getAllStarDetails())
            showLoader();
        else
            showNoInternet();
    }


    private void callKrishnanattamTypes() {
        CommonBL krishnaBl = new CommonBL(this, this);
        // Types are fetched with the saved user token.
        if (krishnaBl.getKrishnanattamTypes(sPref.getUserToken()))
            showLoader();
        else
            showNoInternet();

    }

    private void callgetMasterListData() {
        CommonBL masterBl = new CommonBL(this, this);

        if (masterBl.getDisplayMasterList(sPref.getUserToken()))
            showLoader();
        else
            showNoInternet();
    }

    private void callKrishnanattamAvail(KrishnanattamType bt) {
        CommonBL availBl = new CommonBL(this, this);
        // Availability is keyed by the chosen type's id.
        if (availBl.getKrishnanattamAvail(bt.getKrishnattamTypeID(), sPref.getUserToken()))
            showLoader();
        else
            showNoInternet();
    }

    private void callAddToWishList(Krishnanattam booking) {
        CommonBL wishBl = new CommonBL(this, this);
        // Reads the token straight from the "userToken" preference, while the other requests use
        // getUserToken.
        String token = sPref.getPrefValue("userToken");
        if (wishBl.addToWishListKrishnanattam(token, booking))
            showLoader();
        else
            showNoInternet();
    }

    private void callEditWishList(Krishnanattam bookings) {
        CommonBL wishBl = new CommonBL(this, this);
        String token = sPref.getPrefValue("userToken");

        // Same as the add request, but the booking carries bookingId from loadData.
        if (wishBl.EditWishListKrishnanattam(token, bookings))
            this.showLoader();
        else
            this.showNoInternet();
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden first for every reply, including errors, so it never stays on
        // screen.
        hideLoader();
        // An expired session wins over any reply: the user goes to login and this screen closes.
        // isFinishing stops a second reply from doing this twice.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();

        } else if (response != null && !response.isError
                && response.method == ServiceMethods.WS_GetMasterList) {
            // Data that is not a list leaves masterPilgrims as it was, so a first failure keeps it
            // null.
            if (response.data != null && response.data instanceof ArrayList) {
                masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
            }

        } else if (response != null && !response.isError
                && response.method == ServiceMethods.WS_GetAllStarDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                stars = (ArrayList<Star>) response.data;
                // The star field may hold a raw id from the profile, loadData or a saved pilgrim;
                // it is swapped for the Malayalam name and starSel is set.
                if (tvStar.getText().toString().length() > 0) {
                    for (Star star : stars) {
                        if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                            tvStar.setText(star.getMalayalam());
                            starSel = stars.indexOf(star);
                        }
                    }
                }
            }

        } else if (response != null && !response.isError
                && response.method == ServiceMethods.Ws_GetKrishnanattamTypes) {
            if (response.data != null && response.data instanceof ArrayList) {
                krishnanattamTypes = (ArrayList<KrishnanattamType>) response.data;
                if (krishnanattamTypes != null && krishnanattamTypes.size() > 0) {
                    // In the edit case tvPooja shows the booked type's name; matching it here
                    // replaces the partial selkrishnanattam with the server object, which carries
                    // the purpose, and sets the picker index.
                    if (!tvPooja.getText().toString().isEmpty()) {
                        for (KrishnanattamType type : krishnanattamTypes) {
                            if (tvPooja.getText().toString().equalsIgnoreCase(type.getKrishnattamTypeName())) {
                                selkrishnanattam = type;
                                poojaTypeSel = krishnanattamTypes.indexOf(type);
                                if (type.getPurpose() != null && type.getPurpose().length() > 0)
                                    tvInfo.setVisibility(View.VISIBLE);
                                else
                                    tvInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (response != null && !response.isError
                && response.method == ServiceMethods.WS_KrishnanattamAvail) {
            // The availability reply opens the calendar right away.
            if (response.data != null && response.data instanceof DarshanAvail) {
                showCalender((DarshanAvail) response.data);
            }
        } else if (response != null && !response.isError
                && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            // The add reply is matched on WS_DarshanAddToWishList, the method id this request's
            // replies carry.
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes res = (DarshanAddWishRes) response.data;
                if (res != null) {
                    // A server error message that is non-null and not the literal "null" is shown
                    // in a snackbar with up to five lines; otherwise the success alert closes the
                    // screen.
                    if (res.getErrorMsg() != null && !res.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), res.getErrorMsg(), Snackbar.LENGTH_LONG);
                        TextView tvMsg = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                        tvMsg.setMaxLines(5);
                        snackbar.show();
                    } else {
                        showAlert(R.string.addedToWish, false);
                    }
                }
            }
        } else if (response != null && !response.isError
                && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes res = (DarshanAddWishRes) response.data;
                if (res != null) {
                    if (res.getErrorMsg() != null && !res.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), res.getErrorMsg(), Snackbar.LENGTH_LONG);
                        TextView tvMsg = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                        tvMsg.setMaxLines(5);
                        snackbar.show();
                    } else {
                        // Passing true makes the alert set RESULT_OK, so the caller learns the
                        // edit succeeded.
                        showAlert(R.string.editedToWish, true);
                    }
                }

            }
        }
    }

    private void showLoader() {
        // viewDialog is created in onCreate; the null check only guards calls that come before it
        // exists.
        if (viewDialog != null)
            viewDialog.showDialog();

    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();

    }

    /**
     * Single-choice picker over the loaded types, preselecting poojaTypeSel. Picking a type shows
     * its price as the total and clears the date and avatharam, because both depend on the type.
     */
    private void showVilakkuTypes(final ArrayList<KrishnanattamType> krishnanattamTypes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select);
        final ArrayAdapter<KrishnanattamType> arrayAdapter = new ArrayAdapter<KrishnanattamType>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(krishnanattamTypes);
        builder.setSingleChoiceItems(arrayAdapter, poojaTypeSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        selkrishnanattam = arrayAdapter.getItem(index);
                        poojaTypeSel = index;
                        tvPooja.setText(selkrishnanattam.getKrishnattamTypeName());
                        if (selkrishnanattam.getPurpose() != null && selkrishnanattam.getPurpose().length() > 0)
                            tvInfo.setVisibility(View.VISIBLE);
                        else
                            tvInfo.setVisibility(View.GONE);
                        // The gray border resets the solid background that loadData sets in the
                        // edit case.
                        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                        tvTotalAmount.setText(selkrishnanattam.getKrishnattamPrice());
                        llAvatharam.setVisibility(View.GONE);
                        selAvatharam = null;
                        selDate = null;
                        tvDate.setText("");
                        dialog.cancel();
                    }

                });
        builder.show();

    }

    /**
     * Resets the form to the self-booking state. The locking and prefill are repeated here because
     * setChecked(true) fires the listener only when the box was unchecked. bookingId and
     * isPoojaEdit are left as they are, so a cleared edit form still submits as an edit.
     */
    private void clearFields() {
        tvDate.setText("");
        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
        tvTotalAmount.setText("0");
        // The total ends up empty; the "0" set on the line before is overwritten at once.
        tvTotalAmount.setText("");
        etFirstName.setText("");
        tvGender.setText("");
        tvStar.setText("");
        starSel = -1;
        tvPooja.setText("");
        cbTerms.setChecked(false);
        checkbox.setChecked(true);
        tvPilgrimList.setVisibility(View.GONE);
        etFirstName.setEnabled(false);
        tvGender.setEnabled(false);
        tvStar.setEnabled(false);
        tvKnowStar.setVisibility(View.GONE);
        etFirstName.setText(sPref.getPrefValue("firstName"));
        tvGender.setText(sPref.getPrefValue("gender"));
        tvStar.setText(sPref.getPrefValue("starId"));
        // The profile star id set above is mapped to a name only when stars are already loaded;
        // otherwise it stays a raw id until a later star reply maps it.
        starSel = -1;
        if (starSel < 0) {
            if (stars != null && stars.size() > 0) {
                for (Star star : stars) {
                    if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                        tvStar.setText(star.getMalayalam());
                        starSel = stars.indexOf(star);
                    }
                }
            }
        }
        selkrishnanattam = null;
        selAvatharam = null;
        llAvatharam.setVisibility(View.GONE);
        cbTerms.setChecked(false);

    }

    /**
     * Checks run in a fixed order and only the first failing one is shown, e.g. a missing name is
     * reported before a missing gender. With all checks passed, it builds a one-pilgrim booking
     * and sends it as add or edit.
     */
    private void validateInputData() {

        String totalAmount = tvTotalAmount.getText().toString();

        boolean checkI = checkbox.isChecked();
        String displayName = etFirstName.getText().toString();
        String gender = tvGender.getText().toString();
        String star = tvStar.getText().toString();
        String idProof = tvIdProof.getText().toString();
        String param = null, key = null, valid = null;
        // The id-proof parameters are looked up only once a type name is shown, using
        // idProofTypeSel as the index.
        if (!idProof.isEmpty()) {
            param = idProofTypes.get(idProofTypeSel).getParam();
            key = idProofTypes.get(idProofTypeSel).getIdKey();
            valid = idProofTypes.get(idProofTypeSel).getValid();
        }

        String idNumber = etIdNumber.getText().toString();

        Boolean termsAndCondi = cbTerms.isChecked();
        int valMsg = 0;
        if (selkrishnanattam == null) {
            valMsg = R.string.KaliPlaySel;
        } else if (tvDate.isShown() && selDate == null) {
            valMsg = R.string.DateEmp;
        } else if (displayName.isEmpty()) {
            valMsg = R.string.firstNameHint;
        } else if (!Validate.validateName(displayName)) {
            valMsg = R.string.validName;
        } else if (gender.isEmpty()) {
            valMsg = R.string.genderSel;
        } else if (star.isEmpty()) {
            valMsg = R.string.statrSel;
        } else if (idProof.isEmpty()) {
            valMsg = R.string.IdTypeSel;
        } else if (idNumber.isEmpty() || !StringUtils.isValidInput(valid, idNumber)) {
            valMsg = R.string.IdCardNumHint;

        } else if (!termsAndCondi) {
            valMsg = R.string.checkTerms;
        }
        if (valMsg != 0) {
            Snackbar.make(findViewById(R.id.llDarshan), valMsg, Snackbar.LENGTH_SHORT).show();
        } else {
            krishnanattamBooking = new Krishnanattam();
            krishnanattamBooking.setKrishnattamBookingId(bookingId);
            krishnanattamBooking.setChannelTypeId(Constants.channelTypeId);
            krishnanattamBooking.setServiceTypeId(Constants.serviceTypeId_Krishnanattam);
            // "Y" for a self booking, "N" otherwise; the same flag is copied to the pilgrim's
            // registration status below.
            if (checkI)
                krishnanattamBooking.setBookingSelfOther("Y");
            else
                krishnanattamBooking.setBookingSelfOther("N");
            krishnanattamBooking.setQuantity("1");
            krishnanattamBooking.setKrishnattam_Type_ID(selkrishnanattam.getKrishnattamTypeID());
            // The amount is whatever the total field shows: the type price, or the booked amount
            // in the edit case.
            krishnanattamBooking.setAmount(totalAmount);
            krishnanattamBooking.setUserId(sPref.getPrefValue("userId"));
            if (selDate != null && tvDate.isShown()) {
                // The screen shows dd-MM-yyyy, but the request gets dd-MMM-yyyy.
                krishnanattamBooking.setPlayDate(CalendarUtils
                        .getFormattedDate(selDate,
                                "dd-MMM-yyyy"));
            }
            // The row is visible only after the calendar OK handler set selAvatharam. Its date is
            // parsed back from the displayed dd-MM-yyyy text into dd-MMM-yyyy.
            if (llAvatharam.isShown()) {
                krishnanattamBooking.setKrishnanattamAvataramTypeid(selAvatharam.getKrishnattamTypeID());
                krishnanattamBooking.setKrishnanattamAvataramTotalAmount(selAvatharam.getKrishnattamPrice());
                krishnanattamBooking.setAvatharamDate(CalendarUtils
                        .formateDate(tvAvatharamDate.getText().toString(), "dd-MM-yyyy",
                                "dd-MMM-yyyy"));
            }
            // The booking always carries exactly one pilgrim, built from the form fields.
            ArrayList<MasterPilgrim> pList = new ArrayList<>();
            MasterPilgrim master = new MasterPilgrim();
            master.setName(displayName);
            master.setPilgrimType("P");
            master.setGender(gender);
            // Without a valid starSel, no star id is set on the pilgrim even though the star field
            // is non-empty.
            if (stars != null && starSel >= 0 && starSel < stars.size()) {
                master.setStarId(stars.get(starSel).getId());
            }

            master.setIdProofType(idProof);
            master.setIdProofParam(param);
            master.setIdCardNum(idNumber);
            master.setIdKey(key);
            // Fixed service type id for the pilgrim record.
            master.setServiceTypeId("100011");
            master.setRegistrationStatus(krishnanattamBooking.getBookingSelfOther());
            pList.add(master);
            krishnanattamBooking.setKrishnatamPlist(pList);
            if (!isPoojaEdit)
                callAddToWishList(krishnanattamBooking);
            else
                callEditWishList(krishnanattamBooking);

        }

    }

    private void loadData(Krishnanattam krishnanattam) {
        // Only the id, name and price can be rebuilt from the booking; the purpose arrives later
        // when the types reply matches this name.
        selkrishnanattam = new KrishnanattamType();
        selkrishnanattam.setKrishnattamTypeID(krishnanattam.getKrishnattam_Type_ID());
        selkrishnanattam.setKrishnattamTypeName(krishnanattam.getPlayType());
        selkrishnanattam.setKrishnattamPrice(krishnanattam.getAmount());
        tvPooja.setText(selkrishnanattam.getKrishnattamTypeName());
        // The stored play date is read as yyyy-MM-dd and shown as dd-MM-yyyy.
        Calendar cal = CalendarUtils.getCalenderObj(krishnanattam.getPlayDate(), "yyyy-MM-dd");
        selDate = cal.getTime();
        tvDate.setText(CalendarUtils
                .getFormattedDate(selDate,
                        "dd-MM-yyyy"));
        // Changing the checkbox fires its listener, which rewrites the pilgrim fields; that
        // happens before the booking's pilgrim is copied in below, so the booking's values win.
        // Flags other than Y or N leave the checkbox as it is.
        if (krishnanattam.getBookingSelfOther().equalsIgnoreCase("Y")) {
            checkbox.setChecked(true);
        } else if (krishnanattam.getBookingSelfOther()
                .equalsIgnoreCase("N"))
            checkbox.setChecked(false);
        String totalAmount = krishnanattam.getAmount();
        bookingId = krishnanattam.getKrishnattamBookingId();
        if (krishnanattam.getKrishnatamPlist() != null && krishnanattam.getKrishnatamPlist().size() > 0) {
            // Only the first pilgrim of the booking fills the form.
            MasterPilgrim master = krishnanattam.getKrishnatamPlist().get(0);
            etFirstName.setText(master.getName());
            tvGender.setText(master.getGender());
            tvStar.setText(master.getStarId());
            etIdNumber.setText(master.getIdCardNum());
            tvIdProof.setText(master.getIdKey());//only for load data
            if (idProofTypes != null && idProofTypes.size() > 0) {
                for (IdProofType type : idProofTypes) {
                    // The stored key is swapped for the readable type name, and idProofTypeSel is
                    // set so validation finds its parameters. With no match, the key text stays
                    // and the index is unchanged.
                    if (type.getIdKey().equalsIgnoreCase(tvIdProof.getText().toString().trim())) {
                        tvIdProof.setText(type.getIdType());
                        idProofTypeSel = idProofTypes.indexOf(type);
                    }
                }
            }

        }

        // Edit mode marks the total with a solid gray background instead of the border drawable.
        tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
        tvTotalAmount.setText(totalAmount);

    }

    /**
     * Not cancelable, so the user must press OK, which always closes the screen; isEdit also sets
     * RESULT_OK first.
     */
    private void showAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isEdit) {
                            Intent result = new Intent();
                            setResult(RESULT_OK, result);
                        }
                        KrishnanattamActivity.this.finish();
                    }
                });
        builder.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Asked before leaving so unsaved input is not dropped silently. Leave closes this screen;
     * with forWishList it first broadcasts "finish_wishList" and opens the wish list, or login
     * when sPref says the user is not logged in. Stay only closes the dialog.
     */
    private void alertDataLose(final boolean forWishList) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.Warning));
        alert.setCancelable(false);
        alert.setMessage(R.string.WarningMsg);
        alert.setNegativeButton(R.string.Leave,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (forWishList) {
                            Intent finishWishList = new Intent("finish_wishList");
                            sendBroadcast(finishWishList);
                            if (sPref.getLogin())
                                startActivity(new Intent(KrishnanattamActivity.this, MyWishListActivity.class));
                            else
                                startActivity(new Intent(KrishnanattamActivity.this, LoginActivity.class));
                        }
                        KrishnanattamActivity.this.finish();

                    }
                });
        alert.setPositiveButton(R.string.StayOnPage,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        alert.show();
    }

    /**
     * Uses the platform dialog class and preselects starSel; picking sets both the shown name and
     * starSel.
     */
    private void showStars(String info,
                           final ArrayList<Star> stars, final TextView tv) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);
        builder.setTitle(info);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stars);
        builder.setSingleChoiceItems(arrayAdapter, starSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        Star star = arrayAdapter.getItem(index);
                        starSel = index;
                        tv.setText(star.getMalayalam());
                        dialog.cancel();
                    }

                });
        builder.show();
    }

    private void showGenders(String info, final TextView tv) {
        // Genders come from a resource array with no preselection; the chosen text is what gets
        // submitted.
        String[] genderList = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);
        builder.setTitle(info);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(genderList);
        builder.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        String str = arrayAdapter.getItem(index);
                        tv.setText(str);
                        dialog.cancel();
                    }

                });
        builder.show();
    }

    /**
     * Picking a saved pilgrim copies its fields into the form through loadPilgrim.
     */
    private void showMasterList(String info,
                                final ArrayList<MasterPilgrim> masterPilgrims) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);
        builder.setTitle(info);
        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<MasterPilgrim>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(masterPilgrims);
        builder.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        MasterPilgrim master = arrayAdapter.getItem(index);
                        loadPilgrim(master);
                        dialog.cancel();
                    }

                });
        builder.show();
    }

    /**
     * Fills the form from a saved pilgrim and then maps its raw id-proof key and star id to
     * display names, setting idProofTypeSel and starSel. A key or id with no match stays shown as
     * raw text.
     */
    private void loadPilgrim(MasterPilgrim pilgrim) {
        etFirstName.setText(pilgrim.getName());
        tvGender.setText(pilgrim.getGender());
        tvStar.setText(pilgrim.getStarId());
        etIdNumber.setText(pilgrim.getIdCardNum());
        // Saved pilgrims carry the id-proof key in getIdProofType, while booked pilgrims use
        // getIdKey (see loadData).
        tvIdProof.setText(pilgrim.getIdProofType()); //only for load time
        if (idProofTypes != null && idProofTypes.size() > 0) {
            for (IdProofType type : idProofTypes) {
                if (type.getIdKey().equalsIgnoreCase(tvIdProof.getText().toString().trim())) {
                    tvIdProof.setText(type.getIdType());
                    idProofTypeSel = idProofTypes.indexOf(type);
                }
            }
        }

        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(star.getMalayalam());
                    starSel = stars.indexOf(star);
                }
            }
        }
    }

    public void showAlert2(String title, String info) {
        // The first purpose gets the same "<br>- " prefix that onClick adds before an avatharam
        // purpose, so both show as matching bullet lines.
        String msg = "<br>- " + info;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);
        View mView = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(mView);
        builder.setCancelable(false);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // Stretches the dialog window to full width while keeping its height to its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView heading = (TextView) mView.findViewById(R.id.tvHeading);
        heading.setText(Html
                .fromHtml(String.format(getString(R.string.poojaInfoName), title)));

        TextView mess = (TextView) mView.findViewById(R.id.tvMess);
        // The message is HTML, so the "<br>" in msg becomes a line break.
        mess.setText(Html.fromHtml(String.format(getString(R.string.Message), msg)));
        Button tvLeave = (Button) mView.findViewById(R.id.tvLeave);
        tvLeave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Plain OK alert that only dismisses itself, unlike showAlert, which closes the screen.
     */
    private void showMasterAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void getIdProofTypes() {
        // Four parallel arrays joined by index; the loop length comes from the names, so each
        // other array must have at least as many entries or indexing throws
        // ArrayIndexOutOfBoundsException.
        String[] idTypes = getResources().getStringArray(R.array.idProofNames);
        String[] idKeys = getResources().getStringArray(R.array.idProofIds);
        String[] idValids = getResources().getStringArray(R.array.idProofValid);
        String[] idParams = getResources().getStringArray(R.array.idProofParamWish);
        idProofTypes = new ArrayList<>();
        for (int i = 0; i < idTypes.length; i++) {
            IdProofType type = new IdProofType(idKeys[i], idTypes[i], idValids[i], idParams[i]);
            idProofTypes.add(type);
        }

    }

    /**
     * Choosing another type clears the typed number, because each type has its own validation
     * pattern.
     */
    private void showIdProofTypes(String info, final ArrayList<IdProofType> idProofTypes, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(info);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        IdProofType idProofType = arrayAdapter.getItem(index);
                        idProofTypeSel = index;
                        tv.setText(idProofType.getIdType());
                        etIdNumber.setText("");
                        dialog.cancel();
                    }

                });
        builder.show();
    }

    /**
     * The pattern allows zero characters, so "" returns true; "AB12" returns true and "AB-12"
     * false.
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Digits only; like isAlphaNumeric, an empty string returns true.
     */
    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

}
