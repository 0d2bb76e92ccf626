/*
 * Lets a signed-in user book a marriage slot and save it to their wish list, or edit a booking
 * already there. The user picks a date from the availability calendar, then a slot, fills in the
 * two main devotees and the accompanying relatives, and chooses optional photography. Network
 * calls go through CommonBL and come back in dataRetreived, which stores the availability, fills
 * slot prices or reports the wish-list result. Edit mode starts when the launching intent carries
 * a Marriage under "data": loadData fills the form and fetches slots, and the first slot reply
 * restores the saved slot without opening the picker. Fields such as selDate, marriageAvailSlot,
 * idProofTypes and the two ID-type indices hold state across dialogs and are read when the form is
 * submitted.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.AccompanyAdapter;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.MarriageSlotRes;
import com.jalnevel.Model.MasterPilgrim;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener for every form control and as the DataListener for CommonBL, so
 * all web replies arrive in dataRetreived on this one instance.
 */
public class MarriageActivity extends Activity implements View.OnClickListener, DataListener {

    private SharedPreferenceClass sPref;
    private ImageView ivBack;
    private TextView tvDate, tvSlot, tvPDevotee, tvSDevotee, tvDOB, tvIdProof, tvDOBS, tvIdProofS, tvGender, tvGenderS, tvAmount,
                     tvTitle, tvWishList, tvTermsndCondtion, tvAvailable, tvPhoto, tvPhotoNote, tvTotalAmount, tvNote, tvNoOfAttends, tvAccompany;
    private EditText etFirstName, etIdNumber, etFirstNameS, etIdNumberS;
    private Button btnAddToWishlist, btnReset;
    private CheckBox cbTerms;
    private RadioGroup rgPhoto;
    private LinearLayout llPDevotee, llSDevotee, llAccompany;

    private ViewDialog viewDialog;
    /**
     * Calendar availability from the last availability reply; while null, tapping the date field
     * requests it again instead of opening the calendar.
     */
    private DarshanAvail availability;
    private CustomDialog customDialogcv;

    private CalendarView cv;
    /**
     * selDate is the confirmed marriage date sent on submit; newDate holds the day long-pressed in
     * the open calendar and is copied to selDate only when OK is pressed.
     */
    private Date selDate, newDate;
    /**
     * The chosen slot, which supplies the slot id and name on submit and the upper bound of the
     * attendee picker; in edit mode it starts as a placeholder built in loadData.
     */
    private DarshanAvailSlot marriageAvailSlot;
    /**
     * isEdit chooses between the add and edit wish-list calls; isDataLoaded false means the next
     * slot reply should restore the saved slot rather than show the slot picker.
     */
    private boolean isEdit = false, isDataLoaded = true;
    /**
     * Shared list of ID types, rebuilt by each getIdProofTypes call for the age in question, so
     * its contents depend on the most recent call.
     */
    private ArrayList<IdProofType> idProofTypes;
    /**
     * Positions in idProofTypes for the first and second devotee's ID type; -1 means nothing
     * chosen and also leaves the choice dialog with no item checked.
     */
    private int idProofTypeSel = -1, idProofTypeSelS = -1;
    private String bookingId1;
    /**
     * The photography price is kept as the server string and parsed when totals are computed; the
     * two ids come from loaded pilgrims and are sent back on edit so the server can match existing
     * records.
     */
    private String photoGraphyPrice, grromId, brideId;
    private int ageService;
    private RecyclerView accompany_recycler_view;
    private AccompanyAdapter accompanyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage);

        sPref = new SharedPreferenceClass(MarriageActivity.this);
        viewDialog = new ViewDialog(this);
        // Registered here and unregistered in onDestroy; the pair must stay matched, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvWishList = findViewById(R.id.tvWishList);

        tvDate = findViewById(R.id.tvDate);
        tvSlot = findViewById(R.id.tvSlot);

        etFirstName = findViewById(R.id.etFirstName);
        tvDOB = findViewById(R.id.tvDOB);
        tvIdProof = findViewById(R.id.tvIdProof);
        etIdNumber = findViewById(R.id.etIdNumber);
        tvGender = findViewById(R.id.tvGender);

        tvPDevotee = findViewById(R.id.tvPDevotee);
        llPDevotee = findViewById(R.id.llPDevotee);

        tvSDevotee = findViewById(R.id.tvSDevotee);
        llSDevotee = findViewById(R.id.llSDevotee);

        etFirstNameS = findViewById(R.id.etFirstNameS);
        tvDOBS = findViewById(R.id.tvDOBS);
        tvIdProofS = findViewById(R.id.tvIdProofS);
        etIdNumberS = findViewById(R.id.etIdNumberS);
        tvGenderS = findViewById(R.id.tvGenderS);

        tvAmount = findViewById(R.id.tvAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        cbTerms = findViewById(R.id.cbTerms);
        tvTermsndCondtion = findViewById(R.id.tvTermsndCondtion);
        tvNote = findViewById(R.id.tvNote);
        tvAvailable = findViewById(R.id.tvAvailable);
        tvPhoto = findViewById(R.id.tvPhoto);
        rgPhoto = findViewById(R.id.rgPhoto);
        tvPhotoNote = findViewById(R.id.tvPhotoNote);
        tvNoOfAttends = findViewById(R.id.tvNoOfAttends);
        tvAccompany = findViewById(R.id.tvAccompany);
        llAccompany = findViewById(R.id.llAccompany);
        accompany_recycler_view = findViewById(R.id.accompany_recycler_view);
        btnReset = findViewById(R.id.btnReset);

        tvTitle.setText(R.string.MarriageBooking);
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.marriageTermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.marriageNote))));

        accompany_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The relatives list starts with one blank row, matching the attendee count of one that
        // clearfields also restores.
        accompanyAdapter = new AccompanyAdapter(formAccompany(1), this);
        accompany_recycler_view.setAdapter(accompanyAdapter);

        ivBack.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvSlot.setOnClickListener(this);
        tvPDevotee.setOnClickListener(this);
        tvSDevotee.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        tvDOBS.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvIdProofS.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvNoOfAttends.setOnClickListener(this);
        tvAccompany.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        tvWishList.setVisibility(View.VISIBLE);
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wish-list shortcut warns about losing the form first; leaving through it
                // opens the wish list or login screen.
                alertDataLose(true);
            }
        });

        // Keeps tvTotalAmount in step with the photography choice: with Yes the total is the slot
        // amount plus the photography price, for example 500 and 200 give 700; with No it equals
        // the amount alone.
        rgPhoto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbYes) {
                    // Yes is accepted only once a slot and its prices are known; both prices must
                    // be plain integer strings for parseInt.
                    if (photoGraphyPrice != null && !photoGraphyPrice.isEmpty() && !tvAmount.getText().toString().isEmpty() && !tvSlot.getText().toString().isEmpty()) {
                        tvTotalAmount.setText(String.valueOf(Integer.parseInt(photoGraphyPrice) + Integer.parseInt(tvAmount.getText().toString())));
                        tvPhotoNote.setVisibility(View.VISIBLE);
                    } else {
                        // Reverting to No fires this listener again, which resets the total and
                        // hides the photography note.
                        group.check(R.id.rbNo);
                    }
                } else if (checkedId == R.id.rbNo) {
                    tvTotalAmount.setText(tvAmount.getText().toString());
                    tvPhotoNote.setVisibility(View.GONE);
                }
            }
        });

        // Availability is requested at once so the calendar can open on the first tap of the date
        // field.
        callAccommAvail();

        if (getIntent().hasExtra("data")) {
            Marriage marriage = (Marriage) getIntent().getSerializableExtra("data");

            if (marriage != null) {
                // Both flags are set before loadData, because loadData starts the slot request
                // whose reply checks them.
                isEdit = true;
                isDataLoaded = false;
                bookingId1 = marriage.getBookingId();
                loadData(marriage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                alertDataLose(false);
                break;

            // Opens the calendar only when availability is loaded; otherwise it repeats the
            // request, and the user taps again once it arrives.
            case R.id.tvDate:
                if (availability != null) {
                    showCalender(availability);
                } else {
                    callAccommAvail();
                }
                break;

            case R.id.tvSlot:
                if (!tvDate.getText().toString().isEmpty()) {
                    // The displayed date is dd-MM-yyyy; callMarriageSlots converts it before
                    // sending.
                    callMarriageSlots(tvDate.getText().toString());
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.MarriageDateSel, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvDOB:
                if (!tvDate.getText().toString().isEmpty()) {
                    // The first devotee must be at least 21 on the marriage date; the limit is
                    // measured from that date, which is why a date is required first.
                    showDatePicker(21, (TextView) v);
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.MarriageDateSel, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvDOBS:
                if (!tvDate.getText().toString().isEmpty()) {
                    // The second devotee's minimum age is 18, measured from the marriage date in
                    // the same way.
                    showDatePicker(18, (TextView) v);
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.MarriageDateSel, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvIdProof: {
                if (!tvDOB.getText().toString().isEmpty()) {
                    // The age from the entered DOB chooses between the two ID-type sets, and the
                    // current selection index preselects the matching row in the dialog.
                    int age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(tvDOB.getText().toString(), "dd-MM-yyyy"));
                    getIdProofTypes(age);
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v, idProofTypeSel, etIdNumber);
                }
                break;
            }

            case R.id.tvIdProofS: {
                if (!tvDOBS.getText().toString().isEmpty()) {
                    int age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(tvDOBS.getText().toString(), "dd-MM-yyyy"));
                    getIdProofTypes(age);
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v, idProofTypeSelS, etIdNumberS);
                }
                break;
            }

            case R.id.tvGender:

            // Both gender fields share this handler; the tapped view receives the choice.
            case R.id.tvGenderS:
                showGenders(getString(R.string.ChooseGender), (TextView) v);
                break;

            case R.id.tvNoOfAttends:
                if (marriageAvailSlot != null) {
                    // The attendee count ranges from 1 to the slot's maximum persons, parsed from
                    // its string; in edit mode that maximum is the placeholder value set in
                    // loadData.
                    showNumberPicker(getString(R.string.NoOfAttends), 1, Integer.parseInt(marriageAvailSlot.getMaxNoOfPersons()), (TextView) v);
                }
                break;

            case R.id.tvAccompany:
                // Collapses or expands the section, switching the arrow icon to show the new
                // state; the devotee sections below work the same way.
                if (llAccompany.isShown()) {
                    llAccompany.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llAccompany.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvPDevotee:
                if (llPDevotee.isShown()) {
                    llPDevotee.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llPDevotee.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvSDevotee:
                if (llSDevotee.isShown()) {
                    llSDevotee.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llSDevotee.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.btnAddToWishlist:
                // Submitting runs validation first; the add or edit call is made only when every
                // check passes.
                validateInputData();
                break;

            case R.id.tvTermsndCondtion:
                Intent intent = new Intent(this, PoojaTermsActivity.class);
                intent.putExtra("data", Constants.serviceTypeId_Marriage);
                startActivity(intent);
                break;

            case R.id.btnReset:
                clearfields();
                break;

        }

    }

    private void showCalender(DarshanAvail availability) {
        // Clearing newDate means pressing OK without long-pressing a day keeps the earlier date.
        newDate = null;
        LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        TextView tvOk = v.findViewById(R.id.tvOk);
        cv = (CalendarView) v.findViewById(R.id.calendar_view);
        cv.setData(availability);
        cv.updateCalendar();
        cv.setEventHandler(new CalendarView.EventHandler() {
            // The chosen day arrives by long press and is stored through runOnUiThread, so the
            // field is written on the UI thread.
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

        cv.setMonthChangeHandler(new CalendarView.MonthChangeHandler() {
            @Override
            public void onMonthChnage(final Date date) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CalendarUtils.getFormattedDate(date);
                    }
                });
            }
        });

        customDialogcv = new CustomDialog(this, v);

        customDialogcv.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogcv.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the pending day to selDate and shows it as dd-MM-yyyy, which the slot,
                // DOB and validation code later parse back.
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                }
                customDialogcv.dismiss();
            }
        });
    }

    public void showNumberPicker(String title, int minV, int maxV, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        final View dialogView = li.inflate(R.layout.number_picker_dialog, null);

        builder.setTitle(title);
        builder.setView(dialogView);

        final NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.dialog_number_picker);
        // Setting the maximum before the minimum and turning off wrap keeps the wheel within minV
        // to maxV without jumping from one end to the other.
        numberPicker.setMaxValue(maxV);
        numberPicker.setMinValue(minV);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Confirming also rebuilds the relatives list with that many blank rows, so
                // anything already typed in the rows is replaced; choosing 3 gives 3 empty rows.
                textView.setText(String.valueOf(numberPicker.getValue()));
                accompanyAdapter.updatelist(formAccompany(numberPicker.getValue()));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    private void callAccommAvail() {
        // Each request reads the stored token and uses a new CommonBL bound to this activity as
        // listener; a true return means the call started and the loader stays up until
        // dataRetreived, while false is reported as no connection.
        String token = sPref.getPrefValue("userToken");
        CommonBL bl = new CommonBL(this, MarriageActivity.this);
        if (bl.getMarriageAvail(token)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callMarriageSlots(String accomDate) {
        // The server takes the date as yyyy-MM-dd, so 05-03-2025 in the field is sent as
        // 2025-03-05.
        String marrgDate = CalendarUtils.formateDate(accomDate, "dd-MM-yyyy", "yyyy-MM-dd");
        String token = sPref.getPrefValue("userToken");
        CommonBL bl = new CommonBL(this, MarriageActivity.this);
        if (bl.getMarriageSlots(marrgDate, token)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callAddToWishList(Marriage marriage) {
        String token = sPref.getPrefValue("userToken");
        CommonBL bl = new CommonBL(this, MarriageActivity.this);
        if (bl.addToWishListMarriage(token, marriage)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callEditWishList(Marriage marriage) {
        String token = sPref.getPrefValue("userToken");
        CommonBL bl = new CommonBL(this, MarriageActivity.this);
        if (bl.EditWishListMarriage(token, marriage)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden before any branch, so it closes for every reply, including failed
        // ones.
        hideLoader();

        // An expired session takes priority over the reply: the user is sent to login and this
        // screen closes.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_MarriageAvail) {
            if (response.data != null && response.data instanceof DarshanAvail) {
                // Stored for later calendar taps; the calendar is not opened here.
                availability = (DarshanAvail) response.data;
                if (isEdit && !isDataLoaded) {

                } else {

                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetMarriageSlots) {
            if (response.data != null && response.data instanceof MarriageSlotRes) {
                MarriageSlotRes slotRes = (MarriageSlotRes) response.data;
                if (slotRes != null && slotRes.getMarriageAvailSlots() != null && slotRes.getMarriageAvailSlots().size() > 0) {
                    // The booking amount and the photography text both come from this reply; the
                    // total adds the photography price only when Yes is already checked.
                    tvAmount.setText(slotRes.getMarriageHallBookingPrice());

                    if (rgPhoto.getCheckedRadioButtonId() == R.id.rbYes) {
                        tvTotalAmount.setText(String.valueOf(Integer.parseInt(slotRes.getMarriageHallBookingPrice()) + Integer.parseInt(slotRes.getMarriagePhotographyPrice())));
                    } else {
                        tvTotalAmount.setText(slotRes.getMarriageHallBookingPrice());
                    }

                    tvPhoto.setText(String.format(getString(R.string.optOwnPhoto), slotRes.getMarriagePhotographyPrice()));
                    // Stored so the photography listener can recompute the total when the user
                    // switches to Yes later.
                    photoGraphyPrice = slotRes.getMarriagePhotographyPrice();

                    // In edit mode, the first slot response after loadData does not show the
                    // picker. It matches the saved slot by name, ignoring case, and then sets
                    // isDataLoaded, matched or not, so later taps on the slot field open the
                    // picker as usual.
                    if (isEdit && !isDataLoaded) {
                        for (DarshanAvailSlot avlSlot : slotRes.getMarriageAvailSlots()) {
                            if (tvSlot.getText().toString().equalsIgnoreCase(avlSlot.getSlotName())) {
                                marriageAvailSlot = avlSlot;
                                tvAvailable.setText("Available Quota : " + marriageAvailSlot.getNoOfTicketsAvailable());
                                isDataLoaded = true;
                            }
                        }
                        isDataLoaded = true;
                    } else {
                        // Outside the edit restore, every slot reply opens the slot picker for the
                        // date chosen in the calendar.
                        showSlots(selDate, slotRes.getMarriageAvailSlots());
                    }
                } else {
                    // An empty or missing slot list leaves the current amount and slot unchanged
                    // and shows only the no-slots message.
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.NoSlots, Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes addWishRes = (DarshanAddWishRes) response.data;
                if (addWishRes != null) {
                    // A server error message is shown unless it is null or the literal text
                    // "null"; any other result counts as success and the alert closes the screen.
                    if (addWishRes.getErrorMsg() != null && !addWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), addWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        showAlert(R.string.addedToWish, false);
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes addWishRes = (DarshanAddWishRes) response.data;
                if (addWishRes != null) {
                    if (addWishRes.getErrorMsg() != null && !addWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), addWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        // On a successful edit the alert sets RESULT_OK before closing, so the
                        // caller can tell that the entry changed.
                        showAlert(R.string.editedToWish, true);
                    }
                }
            }
        }
    }

    private void showLoader() {
        // The isShown checks keep overlapping requests from opening or closing the dialog twice.
        if (viewDialog != null && !viewDialog.isShown()) {
            viewDialog.showDialog();
        }
    }

    private void hideLoader() {
        if (viewDialog != null && viewDialog.isShown()) {
            viewDialog.hideDialog();
        }
    }

    private void showSlots(Date date, ArrayList<DarshanAvailSlot> slots) {
        LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        TextView tvOk = v.findViewById(R.id.tvOk);
        cv = (CalendarView) v.findViewById(R.id.calendar_view);
        // The calendar layout is reused for slot choice; updateSlots fills it with the slots for
        // the given date.
        cv.updateSlots(date, slots);
        customDialogcv = new CustomDialog(this, v);

        customDialogcv.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogcv.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK with no slot chosen leaves the previous slot and quota text as they were.
                DarshanAvailSlot darshanAvailSlot = cv.getSelSlot();
                if (darshanAvailSlot != null) {
                    marriageAvailSlot = darshanAvailSlot;
                    tvSlot.setText(marriageAvailSlot.getSlotName());
                    tvAvailable.setText("Available Quota : " + marriageAvailSlot.getNoOfTicketsAvailable());
                }
                customDialogcv.dismiss();
            }
        });
    }

    private void validateInputData() {
        int nError = 0;

        String firstNamePro = etFirstName.getText().toString();
        String dob = tvDOB.getText().toString();
        String genderPro = tvGender.getText().toString();
        String idProofTypePro = tvIdProof.getText().toString();
        String idNumberPro = etIdNumber.getText().toString();
        // The ID pattern, key and parameter come from the chosen ID type; they stay null when no
        // type was picked, and validation then stops at the type check before any of them is used.
        String idProofValidPro = null;
        String idKey = null;
        String idParam = null;

        if (!idProofTypePro.isEmpty()) {
            // Both devotees' indices read the single shared idProofTypes list, that is, the list
            // most recently built by getIdProofTypes.
            idParam = idProofTypes.get(idProofTypeSel).getParam();
            idKey = idProofTypes.get(idProofTypeSel).getIdKey();
            idProofValidPro = idProofTypes.get(idProofTypeSel).getValid();
        }

        String idKeyS = null;
        String idParamS = null;
        String idProofValidS = null;

        String firstNameS = etFirstNameS.getText().toString();
        String dobS = tvDOBS.getText().toString();
        String genderS = tvGenderS.getText().toString();
        String idProofTypeS = tvIdProofS.getText().toString();
        String idNumberS = etIdNumberS.getText().toString();

        if (!idProofTypeS.isEmpty()) {
            idParamS = idProofTypes.get(idProofTypeSelS).getParam();
            idKeyS = idProofTypes.get(idProofTypeSelS).getIdKey();
            idProofValidS = idProofTypes.get(idProofTypeSelS).getValid();
        }

        // Checks run from top to bottom and only the first failure is reported; with no slot and
        // no name, the slot message appears. Resource ids are never zero, so a zero nError means
        // every check passed.
        if (tvDate.getText().toString().isEmpty()) {
            nError = R.string.MarriageDateSel;
        } else if (tvSlot.getText().toString().isEmpty()) {
            nError = R.string.slotSel;
        } else if (firstNamePro.isEmpty()) {
            nError = R.string.firstNameP;
        } else if (!Validate.validateName(firstNamePro)) {
            nError = R.string.validName;
        } else if (dob.isEmpty()) {
            nError = R.string.dobHintP;
        } else if (genderPro.isEmpty()) {
            nError = R.string.genderSelP;
        } else if (idProofTypePro.isEmpty()) {
            nError = R.string.IdTypeSelP;
        } else if (idNumberPro.isEmpty() || !StringUtils.isValidInput(idProofValidPro, idNumberPro)) {
            nError = R.string.IdCardNumHintP;
        } else if (firstNameS.isEmpty()) {
            nError = R.string.firstNameS;
        } else if (!Validate.validateName(firstNameS)) {
            nError = R.string.validName;
        } else if (dobS.isEmpty()) {
            nError = R.string.dobHintS;
        } else if (genderS.isEmpty()) {
            nError = R.string.genderSelS;
        } else if (idProofTypeS.isEmpty()) {
            nError = R.string.IdTypeSelS;
        } else if (idNumberS.isEmpty() || !StringUtils.isValidInput(idProofValidS, idNumberS)) {
            nError = R.string.IdCardNumHintS;
        } else if (!cbTerms.isChecked()) {
            nError = R.string.checkTerms;
        }

        if (nError != 0) {
            Snackbar.make(findViewById(R.id.llDarshan), nError, Snackbar.LENGTH_SHORT).show();
        } else {
            Marriage marriage = new Marriage();
            marriage.setBookingId(bookingId1);
            // selDate is sent as dd-MMM-yyyy, unlike the dd-MM-yyyy shown on screen and the
            // yyyy-MM-dd used for slot lookup.
            marriage.setMarriageDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            marriage.setChannelTypeId(Constants.channelTypeId);
            marriage.setSlotId(marriageAvailSlot.getSlotId());
            // The booking amount goes as ticket total, without the photography price, which is
            // sent separately with the Y or N flag.
            marriage.setTicketPriceTotal(tvAmount.getText().toString());
            // bride and groom are counted along with the relatives
            int noP = Integer.parseInt(tvNoOfAttends.getText().toString()) + 2;
            marriage.setNoOfPersons(String.valueOf(noP));
            marriage.setNoOfRelatives(tvNoOfAttends.getText().toString());
            marriage.setServiceTypeId(Constants.serviceTypeId_Marriage);
            marriage.setMarriagePhotography(rgPhoto.getCheckedRadioButtonId() == R.id.rbYes ? "Y" : "N");
            marriage.setPhotographyCharge(photoGraphyPrice);
            marriage.setSlotName(marriageAvailSlot.getSlotName());
            marriage.setUserId(sPref.getUserId());

            MasterPilgrim masterPilgrimP = new MasterPilgrim();
            // The first devotee is sent as type "G" and the second as "B", the same codes loadData
            // uses to sort pilgrims back into the two forms.
            masterPilgrimP.setPilgrimType("G");
            masterPilgrimP.setName(firstNamePro);
            masterPilgrimP.setGender(genderPro);
            masterPilgrimP.setDob(dob);
            masterPilgrimP.setIdProofType(idProofTypePro);
            masterPilgrimP.setIdProofParam(idParam);
            masterPilgrimP.setIdCardNum(idNumberPro);
            masterPilgrimP.setIdKey(idKey);
            // grromId and brideId are null for a new booking and hold the loaded pilgrim ids in
            // edit mode.
            masterPilgrimP.setPilgrimMasterId(grromId);
            MasterPilgrim masterPilgrimS = new MasterPilgrim();
            masterPilgrimS.setPilgrimType("B");
            masterPilgrimS.setName(firstNameS);
            masterPilgrimS.setGender(genderS);
            masterPilgrimS.setDob(dobS);
            masterPilgrimS.setIdProofType(idProofTypeS);
            masterPilgrimS.setIdProofParam(idParamS);
            masterPilgrimS.setIdCardNum(idNumberS);
            masterPilgrimS.setIdKey(idKeyS);
            masterPilgrimS.setPilgrimMasterId(brideId);

            ArrayList<MasterPilgrim> masterPilgrims = new ArrayList<>();
            masterPilgrims.add(masterPilgrimP);
            masterPilgrims.add(masterPilgrimS);
            // the relatives typed in the accompany rows (type "R")
            if (accompanyAdapter.getList() != null)
                masterPilgrims.addAll(accompanyAdapter.getList());
            marriage.setMasterPilgrims(masterPilgrims);

            // bookingId1 is null for a new booking, so the same Marriage object serves both the
            // add and the edit calls.
            if (!isEdit) {
                callAddToWishList(marriage);
            } else {
                callEditWishList(marriage);
            }
        }
    }

    private void loadData(Marriage marriage) {
        // Saved bookings carry dates as yyyy-MM-dd; they are shown as dd-MM-yyyy like dates picked
        // on screen.
        Calendar calendar = CalendarUtils.getCalenderObj(marriage.getMarriageDate(), "yyyy-MM-dd");
        selDate = calendar.getTime();
        tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
        tvSlot.setText(marriage.getSlotName());
        tvAmount.setText(marriage.getTicketPriceTotal());
        // The saved total is shown as stored; if photography was taken, checking Yes below
        // recomputes it from the amount and photography price.
        tvTotalAmount.setText(marriage.getTotalPrice());
        tvPhoto.setText(String.format(getString(R.string.optOwnPhoto), marriage.getPhotographyCharge()));
        // photoGraphyPrice and tvAmount must already be set when Yes is checked, or the
        // photography listener would revert the choice to No.
        photoGraphyPrice = marriage.getPhotographyCharge();
        tvNoOfAttends.setText(marriage.getNoOfRelatives());

        if (marriage.getMarriagePhotography().equalsIgnoreCase("Y")) {
            rgPhoto.check(R.id.rbYes);
        }

        // A placeholder slot built from the saved booking lets the user resubmit without choosing
        // a slot again; the slot reply may replace it with the matching live slot.
        marriageAvailSlot = new DarshanAvailSlot();
        marriageAvailSlot.setSlotId(marriage.getSlotId());
        marriageAvailSlot.setSlotName(marriage.getSlotName());
        marriageAvailSlot.setMaxNoOfPersons("10");

        ArrayList<MasterPilgrim> allDevotes = new ArrayList<>();
        if (marriage.getMasterPilgrims() != null) {
            for (MasterPilgrim pilgrim : marriage.getMasterPilgrims()) {
                if (pilgrim.getPilgrimType().equalsIgnoreCase("G")) {
                    etFirstName.setText(pilgrim.getName());
                    tvDOB.setText(CalendarUtils.getFormattedDate(CalendarUtils.getCalenderObj(pilgrim.getDob(), "yyyy-MM-dd").getTime(), "dd-MM-yyyy"));
                    tvGender.setText(pilgrim.getGender());
                    etIdNumber.setText(pilgrim.getIdCardNum());
                    tvIdProof.setText(pilgrim.getIdProofType());
                    grromId =  pilgrim.getPilgrimMasterId();
                    // The ID-type list is rebuilt from the saved age so idProofTypeSel points at
                    // the matching entry; the second devotee's rebuild replaces the list
                    // afterwards.
                    getIdProofTypes(Integer.parseInt(pilgrim.getAge()));
                    for (IdProofType idType : idProofTypes) {
                        // If no type has a matching key, the index keeps its previous value, by
                        // default -1.
                        if (pilgrim.getIdKey().equalsIgnoreCase(idType.getIdKey())) {
                            idProofTypeSel = idProofTypes.indexOf(idType);
                        }
                    }
                } else if (pilgrim.getPilgrimType().equalsIgnoreCase("B")) {
                    etFirstNameS.setText(pilgrim.getName());
                    tvDOBS.setText(CalendarUtils.getFormattedDate(CalendarUtils.getCalenderObj(pilgrim.getDob(), "yyyy-MM-dd").getTime(), "dd-MM-yyyy"));
                    tvGenderS.setText(pilgrim.getGender());
                    etIdNumberS.setText(pilgrim.getIdCardNum());
                    tvIdProofS.setText(pilgrim.getIdProofType());
                    brideId = pilgrim.getPilgrimMasterId();
                    getIdProofTypes(Integer.parseInt(pilgrim.getAge()));
                    for (IdProofType idType : idProofTypes) {
                        if (pilgrim.getIdKey().equalsIgnoreCase(idType.getIdKey())) {
                            idProofTypeSelS = idProofTypes.indexOf(idType);
                        }
                    }
                } else {
                    // Relatives saved without a DOB, either null or the text "null", have their
                    // age copied into the DOB field.
                    if (pilgrim.getDob() == null || pilgrim.getDob().equalsIgnoreCase("null")){
                        pilgrim.setDob(pilgrim.getAge());
                    }
                    // Each loaded relative gets a pattern of exactly twelve digits, the same one
                    // formAccompany gives new rows.
                    pilgrim.setIdProofParam("[0-9]{12}");
                    allDevotes.add(pilgrim);
                }
            }
        }

        // Only the relatives go into the adapter; the two main devotees fill the form fields
        // above.
        accompanyAdapter.updatelist(allDevotes);
        // Runs last so the reply finds the saved slot name in tvSlot and restores it while
        // isDataLoaded is still false.
        callMarriageSlots(tvDate.getText().toString());
    }

    private void showAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the screen closes only through Ok after a successful save.
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isEdit) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        builder.show();
    }

    private void showMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because the filter names it; any other action is
            // ignored.
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    private void editTextWatcher(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // A field holding a single space is emptied, so input cannot begin with a space.
                if (str.equalsIgnoreCase(" ")) {
                    et.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean getImageSize(Bitmap bitmap) {
        long nSize = 0;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at full quality and the byte count divided into whole
        // megabytes; the division truncates, so 1.9 MB gives 1 and returns true, and false needs
        // at least 2 MB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        nSize = byteArray.length / (1024 * 1024);
        if (nSize > 1) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same leave-or-stay warning as the back arrow.
        alertDataLose(false);
    }

    private void alertDataLose(final boolean toWishList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (toWishList) {
                    // The broadcast is sent before the wish list is opened; the wish list screen
                    // is opened for a signed-in user, otherwise the login screen.
                    Intent wishintent = new Intent("finish_wishList");
                    MarriageActivity.this.sendBroadcast(wishintent);

                    if (sPref.getLogin()) {
                        startActivity(new Intent(MarriageActivity.this, MyWishListActivity.class));
                    } else {
                        startActivity(new Intent(MarriageActivity.this, LoginActivity.class));
                    }
                }
                // Leave always closes this screen, whichever destination was opened.
                finish();
            }
        });

        builder.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    private void getIdProofTypes(int age) {
        String[] idProofNames, idProofIds, idProofValids, idGenParams;

        // Ages above 16 use the adult ID arrays and 16 or below use the other set; the four arrays
        // are read in parallel by index, so each must have at least as many entries as the names
        // array.
        if (age > 16) {
            idProofNames = getResources().getStringArray(R.array.idProofNames);
            idProofIds = getResources().getStringArray(R.array.idProofIds);
            idProofValids = getResources().getStringArray(R.array.idProofValid);
            idGenParams = getResources().getStringArray(R.array.idProofParamWish);
        } else {
            idProofNames = getResources().getStringArray(R.array.idProofNames18);
            idProofIds = getResources().getStringArray(R.array.idProofIds18);
            idProofValids = getResources().getStringArray(R.array.idProofValid18);
            idGenParams = getResources().getStringArray(R.array.idProofParam18);
        }

        // A new list replaces the old one, so any earlier index counts as a position in the new
        // list.
        idProofTypes = new ArrayList<>();

        for (int i = 0; i < idProofNames.length; i++) {
            IdProofType type = new IdProofType(idProofIds[i], idProofNames[i], idProofValids[i], idGenParams[i]);
            idProofTypes.add(type);
        }
    }

    private void showMasterList(String title, ArrayList<MasterPilgrim> pilgrims, final TextView tv) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);

        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<MasterPilgrim>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(pilgrims);

        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id of the tapped field decides which devotee's section the chosen pilgrim
                // fills.
                if (tv.getId() == R.id.tvPilgrimList) {
                    loadPPilgrim(arrayAdapter.getItem(which));
                } else if (tv.getId() == R.id.tvPilgrimListS) {
                    loadSPilgrim(arrayAdapter.getItem(which));
                }
                // cancel closes the dialog right after a choice, so one tap both picks and
                // dismisses.
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void loadPPilgrim(MasterPilgrim pilgrim) {
        etFirstName.setText(pilgrim.getName());
        tvGender.setText(pilgrim.getGender());
        // Here the pilgrim's DOB is expected as dd-MM-yyyy, since it is shown directly and parsed
        // with that pattern.
        tvDOB.setText(pilgrim.getDob());
        int age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(pilgrim.getDob(), "dd-MM-yyyy"));

        getIdProofTypes(age);
        for (IdProofType type : idProofTypes) {
            // The ID type and number are filled only when the pilgrim's ID key matches a type in
            // the age-based list; without a match these fields keep their old values.
            if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                idProofTypeSel = idProofTypes.indexOf(type);
                tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                etIdNumber.setText(pilgrim.getIdCardNum());
            }
        }
    }

    private void loadSPilgrim(MasterPilgrim pilgrim) {
        etFirstNameS.setText(pilgrim.getName());
        tvGenderS.setText(pilgrim.getGender());
        tvDOBS.setText(pilgrim.getDob());
        int age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(pilgrim.getDob(), "dd-MM-yyyy"));

        getIdProofTypes(age);
        for (IdProofType type : idProofTypes) {
            if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                idProofTypeSelS = idProofTypes.indexOf(type);
                tvIdProofS.setText(idProofTypes.get(idProofTypeSelS).getIdType());
                etIdNumberS.setText(pilgrim.getIdCardNum());
            }
        }
    }

    private void showMasterAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void showGenders(String title, final TextView tv) {
        // Items come from the gender array, and the chosen label is written into whichever field
        // was tapped.
        String[] idProofNames = getResources().getStringArray(R.array.gender);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofNames);
        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selType = arrayAdapter.getItem(which);
                tv.setText(selType);
                dialog.cancel();
            }
        });
        builder.show();
    }


    private void showDatePicker(int maxN, final TextView tv) {
        final Calendar myCalendar = Calendar.getInstance();

        // An existing DOB opens the picker on that date; otherwise it opens on today, before being
        // clamped by the limits below.
        if (!tv.getText().toString().isEmpty()) {
            Calendar calendar = CalendarUtils.getCalenderObj(tv.getText().toString(), "dd-MM-yyyy");
            if (calendar != null) {
                myCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                myCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                myCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }

        // Limits come from the marriage date: with maxN 21 the latest birth date is 21 years
        // before it, and after subtracting a further 79 years the earliest is 100 years before it.
        Calendar maxCal = CalendarUtils.getCalenderObj(tvDate.getText().toString(), "dd-MM-yyyy");
        maxCal.add(Calendar.YEAR, -maxN);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Day and month are padded to two digits and the zero-based month shifted by one,
                // giving dd-MM-yyyy, for example 7 and month index 2 give "07-03".
                String day = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                monthOfYear = monthOfYear + 1;
                String month = monthOfYear < 10 ? ("0" + monthOfYear) : (monthOfYear + "");
                String fDate = day + "-" + month + "-" + year;
                tv.setText(fDate);

                // Both DOBs are rechecked after any pick, so the notice can appear once for each
                // devotee aged 65 and above.
                if (!tvDOB.getText().toString().isEmpty()){
                    Calendar date = CalendarUtils.getCalenderObj(tvDOB.getText().toString(), "dd-MM-yyyy");
                    int age = CalendarUtils.getAge(date);
                    if (age >= 65) {
                        showAlert2();
                    }
                }

                if (!tvDOBS.getText().toString().isEmpty()){
                    Calendar date = CalendarUtils.getCalenderObj(tvDOBS.getText().toString(), "dd-MM-yyyy");
                    int age = CalendarUtils.getAge(date);
                    if (age >= 65) {
                        showAlert2();
                    }
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // The maximum must be set before maxCal is moved back again on the next line, because both
        // limits come from the same Calendar.
        datePickerDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
        maxCal.add(Calendar.YEAR, -(100 - maxN));
        datePickerDialog.getDatePicker().setMinDate(maxCal.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, final TextView tv, int selType, final EditText et) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        // selType preselects the current choice, and -1 leaves the list unchecked.
        builder.setSingleChoiceItems(arrayAdapter, selType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType selType = arrayAdapter.getItem(which);
                if (tv.getId() == R.id.tvIdProof) {
                    // The tapped field's id decides which devotee's index is updated; any view
                    // other than tvIdProof counts as the second devotee.
                    idProofTypeSel = which;
                } else {
                    idProofTypeSelS = which;
                }
                tv.setText(selType.getIdType());
                // The ID number is cleared because a different type brings a different format
                // pattern.
                et.setText("");
                dialog.cancel();
            }
        });
        builder.show();
    }

    public boolean isAlphaNumeric(String s) {
        // Both patterns accept the empty string, since the character class may repeat zero times.
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

    private ArrayList<MasterPilgrim> formAccompany(int max) {
        ArrayList<MasterPilgrim> arrayList = new ArrayList<>();

        // Each row starts blank, with type "R" and a fixed default ID type, key and twelve-digit
        // pattern; max 0 gives an empty list.
        for(int i = 0; i < max; i++) {
            MasterPilgrim masterPilgrim= new MasterPilgrim();
            masterPilgrim.setName("");
            masterPilgrim.setAge("");
            masterPilgrim.setGender("");
            masterPilgrim.setIdCardNum("");
            masterPilgrim.setIdKey("10003");
            masterPilgrim.setIdProofParam("[0-9]{12}");
            masterPilgrim.setIdProofType("Aadhar Card");
            masterPilgrim.setPilgrimType("R");
            arrayList.add(masterPilgrim);
        }

        return arrayList;
    }

    private void clearfields() {
        tvDate.setText("");
        tvSlot.setText("");
        tvAvailable.setText("");
        tvAmount.setText("");
        etFirstName.setText("");
        tvDOB.setText("");
        tvIdProof.setText("");
        etIdNumber.setText("");
        etFirstNameS.setText("");
        tvDOBS.setText("");
        tvIdProofS.setText("");
        etIdNumberS.setText("");
        // Checking No fires the photography listener, which copies the now-empty amount into the
        // total before the total is cleared below.
        rgPhoto.check(R.id.rbNo);
        // The attendee count goes back to its starting value of one, as at launch.
        tvNoOfAttends.setText("1");
        tvTotalAmount.setText("");
        cbTerms.setChecked(false);
    }

    public void showAlert2(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MarriageActivity.this);
        View view = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert,null);
        builder.setView(view);
        builder.setCancelable(false);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // The window size is set after show, when the dialog window exists, so the notice fills
        // the screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tvHeading = view.findViewById(R.id.tvHeading);
        // Both texts go through format strings and are rendered as HTML, so the resource strings
        // can hold markup.
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), "Alert")));
        TextView tvMess = view.findViewById(R.id.tvMess);
        tvMess.setText(Html.fromHtml(String.format(getString(R.string.Message), " Devotees with age 65 Years and above will be allowed to attend" +
                " the Marriage function provided the date of second dose of Vaccination is greater than 14 days from the date of attending the function " +
                "and they will be required to produce the proof of second vaccination at the time of the function. ")));


        Button tvLeave = view.findViewById(R.id.tvLeave);
        // The only way out of this non-cancellable notice is its button, which just dismisses it
        // and keeps the form as it is.
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
