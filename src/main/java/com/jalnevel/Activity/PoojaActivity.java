/*
 * Runs a single form for booking a pooja into the user's wish list, both for a new entry and, when
 * started with a "data" extra, for editing an existing one. Startup wires the views, asks CommonBL
 * for the pooja types, stars and master pilgrim list, and fills the form from the extra when there
 * is one. Every reply comes back through dataRetreived, which dispatches on the response method
 * and fills the shared fields selPooja, poojaTypeMain, stars, masterPilgrims and poojaAvailSlot.
 * Choosing a pooja, then a date in the calendar dialog, then a quantity drives the total, and
 * validateInputData builds the Pooja request. That request goes to the add call for a new booking
 * and to the edit call in edit mode.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaAvailSlot;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.PoojaTypeMain;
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
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * The activity is the click handler for every tappable view and the DataListener for every
 * CommonBL request it starts, so all server replies reach the one dataRetreived method.
 */
public class PoojaActivity extends Activity implements View.OnClickListener, DataListener {

    private ImageView ivBack;
    /**
     * tvDate holds the committed start date as dd-MM-yyyy text and tvEndDate the computed range
     * end; tvTotalAmount shows the last computed total, which validateInputData sends as is.
     */
    private TextView tvTitle, tvWishList, tvPooja, tvUnitPrice, tvDate, tvTotalAmount, tvTermsndCondtion, tvPilgrimList,
            tvGender, tvKnowStar, tvStar, tvQuantity, tvInfo, tvNote, tvPoojaInfo, tvAvailability, tvDateTitle, tvMaxQuanInfo, tvEndDate, tvQuanTitle;
    /**
     * etNoOfDays sits inside llDayCount, so its isShown() is true only in date-range mode; the
     * pricing, validation and request-building code use that to tell range bookings from
     * single-date ones.
     */
    private EditText etQuantity, etFirstName, etNoOfDays;
    private Button btnAddToWishlist, btnClear;
    private CheckBox checkbox, cbTerms;
    /**
     * Loader dialog shown while any CommonBL request is in flight and hidden at the start of
     * dataRetreived.
     */
    private ViewDialog viewDialog;
    private CustomDialog customDialogcv;
    private CalendarView cv;
    /**
     * newDate holds the day long-pressed in the open calendar until OK copies it into selDate;
     * selDate is the committed date that validation, the slots request and the booking read.
     */
    private Date newDate, selDate;

    private LinearLayout llDayCount, llEndDate, llDateRange;
    private RadioGroup rgDate;
    private RadioButton rbRange, rbSingle;

    /**
     * Set only when loadData restores a range booking, from the booking's stored end date.
     */
    private Date endDate;

    private SharedPreferenceClass sPref;
    /**
     * The request built by validateInputData, kept in a field so the recent-pooja reply can still
     * send it through the add or edit call.
     */
    private Pooja poojabooking;
    /**
     * Full pooja types reply; besides the list it supplies getMaxDaysOfDateRange, the upper bound
     * for the day count. It stays null until that reply arrives.
     */
    private PoojaTypeMain poojaTypeMain;
    private ArrayList<PoojaType> poojaTypes;
    private ArrayList<MasterPilgrim> masterPilgrims;
    /**
     * The chosen pooja type, null until the user picks one or loadData rebuilds one from the
     * edited booking; pricing, date lookup and quantity limits all read it.
     */
    private PoojaType selPooja;
    private ArrayList<Star> stars;
    /**
     * True only when the activity was opened with a booking to edit; it picks the edit request
     * over the add request and stops the date-mode radio group from clearing tvDate.
     */
    private boolean isPoojaEdit = false;
    /**
     * First slot from the slots reply, or one built from an edited quota booking; its available
     * count caps the quantity. While it is null there is no availability cap.
     */
    private PoojaAvailSlot poojaAvailSlot;
    /**
     * Indexes of the current choices in poojaTypes and stars, -1 for none; they preselect the
     * choice dialogs, and starSel also picks the star id sent with the pilgrim.
     */
    private int poojaTypeSel = -1, starSel = -1;
    /**
     * activeDays is the day count of a range booking and multiplies the total in range mode;
     * blockedDays is sent as text in the booking.
     */
    private int activeDays = 0, blockedDays = 0;
    /**
     * message and heading are the chosen pooja's description and name for the info dialog;
     * bookingId comes from an edited booking and is null for a new one.
     */
    private String message, heading, bookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pooja);
        // sPref and viewDialog must exist before findViews, because findViews immediately starts
        // requests that read the user token and show the loader.
        sPref = new SharedPreferenceClass(PoojaActivity.this);
        viewDialog = new ViewDialog(PoojaActivity.this);
        // Lets another screen close this one by broadcasting "finish_activity"; the receiver is
        // unregistered in onDestroy.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        findViews();
    }

    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this one action was registered, so the check just guards against any other
            // intent reaching the receiver.
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    /**
     * Binds every view, sets the initial titles and texts, installs the watchers and listeners,
     * then starts the data requests and, in edit mode, loads the booking. Listeners are installed
     * before checkbox.setChecked and loadData so those calls fire them.
     */
    private void findViews() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvWishList = findViewById(R.id.tvWishList);
        tvPooja = findViewById(R.id.tvPooja);
        tvUnitPrice = findViewById(R.id.tvUnitPrice);
        tvDate = findViewById(R.id.tvDate);
        tvAvailability = findViewById(R.id.tvAvailability);
        etQuantity = findViewById(R.id.etQuantity);
        tvMaxQuanInfo = findViewById(R.id.tvMaxQuanInfo);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvPoojaInfo = findViewById(R.id.tvPoojaInfo);
        tvTermsndCondtion = findViewById(R.id.tvTermsndCondtion);
        checkbox = findViewById(R.id.checkbox);
        tvPilgrimList = findViewById(R.id.tvPilgrimList);
        etFirstName = findViewById(R.id.etFirstName);
        tvGender = findViewById(R.id.tvGender);
        tvStar = findViewById(R.id.tvStar);
        tvKnowStar = findViewById(R.id.tvKnowStar);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvNote = findViewById(R.id.tvNote);
        tvInfo = findViewById(R.id.tvInfo);
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        btnClear = findViewById(R.id.btnClear);
        cbTerms = findViewById(R.id.cbTerms);

        llDayCount = findViewById(R.id.llDayCount);
        llEndDate = findViewById(R.id.llEndDate);
        llDateRange = findViewById(R.id.llDateRange);
        rgDate = findViewById(R.id.rgDate);
        etNoOfDays = findViewById(R.id.etNoOfDays);
        tvEndDate = findViewById(R.id.tvEndDate);

        rbSingle = findViewById(R.id.rbSingle);
        rbRange = findViewById(R.id.rbRange);

        tvQuanTitle = findViewById(R.id.tvQuanTitle);
        tvDateTitle = findViewById(R.id.tvDateTitle);

        // Titles start in single-date mode; the date-mode radio listener switches them to start
        // date and quantity per day for a range.
        tvTitle.setText(R.string.Pooja);
        tvDateTitle.setText(R.string.SelDate);
        tvQuanTitle.setText(R.string.Quantity_);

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

        tvWishList.setVisibility(View.VISIBLE);

        // The info link stays hidden until a pooja is chosen, because the dialog it opens shows
        // that pooja's heading and message.
        tvInfo.setText(Html.fromHtml(String.format(getString(R.string.poojaSelInfo))));
        tvInfo.setVisibility(View.GONE);
        tvTermsndCondtion.setText(Html.fromHtml((String.format(getString(R.string.poojatermsAndCondition)))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.PoojaNote2))));

        // Leaving through the wish list link asks for confirmation first; passing true makes the
        // Leave button open the wish list instead of only closing.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDataLose(true);
            }
        });

        // Recomputes the total on each quantity edit, so the shown total always matches the
        // current quantity, pooja and day count.
        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty field shows a total of "0" with the gray border background.
                if (editable.length() > 0) {

                    int quant = Integer.parseInt(etQuantity.getText().toString());
                    // A quantity of 0, or no pooja chosen yet, clears the field; that setText("")
                    // re-enters this watcher with empty text, which resets the total to "0".
                    if (quant > 0 && selPooja != null) {

                        // Total is quantity × unit price, times 15 for the two listed type ids,
                        // and times activeDays in range mode except for id "100028". Example:
                        // quantity 2, price 50, range of 3 days, other id gives 2×50×3 = 300; id
                        // "100032" with that range gives 2×50×15×3 = 4500.
                        if (selPooja.getPoojaTypeId().equalsIgnoreCase("100028") || (selPooja.getPoojaTypeId().equalsIgnoreCase("100032") && (!etNoOfDays.isShown()))) {
                            tvQuantity.setVisibility(View.VISIBLE);
                            tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvTotalAmount.setText(String.valueOf(quant * Integer.parseInt(selPooja.getPoojaPrice()) * 15));
                            // The quantity note is shown only for the two listed type ids; the
                            // other branches hide it.
                            tvQuantity.setText(String.format(getString(R.string.quantityInfo), selPooja.getPoojaName()));
                        } else if (selPooja.getPoojaTypeId().equalsIgnoreCase("100032") && etNoOfDays.isShown()) {
                            tvQuantity.setVisibility(View.VISIBLE);
                            tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvTotalAmount.setText(String.valueOf(quant * Integer.parseInt(selPooja.getPoojaPrice()) * 15 * activeDays));
                            tvQuantity.setText(String.format(getString(R.string.quantityInfo), selPooja.getPoojaName()));
                        } else if (etNoOfDays.isShown()) {
                            // Range mode for any other pooja: quantity × price × activeDays, with
                            // no quantity note.
                            tvQuantity.setVisibility(View.GONE);
                            tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvTotalAmount.setText(String.valueOf(quant * Integer.parseInt(selPooja.getPoojaPrice()) * activeDays));
                        } else {
                            // Single-date mode for any other pooja: plain quantity × price.
                            tvQuantity.setVisibility(View.GONE);
                            tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvTotalAmount.setText(String.valueOf(quant * Integer.parseInt(selPooja.getPoojaPrice())));
                        }

                    } else {
                        // Re-enters afterTextChanged with an empty field, whose else branch
                        // repeats this reset.
                        etQuantity.setText("");
                        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                        tvTotalAmount.setText("0");
                    }

                } else {
                    tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                    tvTotalAmount.setText("0");
                }

            }
        });

        // Turns the day count into an end date and activeDays, and clears the quantity so the
        // total is recomputed with the new day count.
        etNoOfDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() > 0) {

                    // Without a start date the end date cannot be computed, so typing a count
                    // before picking a date changes nothing here.
                    if (!tvDate.getText().toString().isEmpty()) {

                        int ofDays = Integer.parseInt(etNoOfDays.getText().toString());

                        // The old total was computed with the old activeDays, so quantity and
                        // total are reset and the user re-enters the quantity.
                        if (etQuantity.isShown()) {
                            etQuantity.setText("");
                        }
                        tvTotalAmount.setText("0");

                        // Accepts counts from 2 up to the server maximum; with a maximum of 7, a
                        // count of 8 hides the end date and shows the range message. While
                        // poojaTypeMain is still null, no end date is shown and no message
                        // appears.
                        if (!etNoOfDays.getText().toString().isEmpty() && ofDays > 1 && poojaTypeMain != null && ofDays <= Integer.parseInt(poojaTypeMain.getMaxDaysOfDateRange())) {
                            llEndDate.setVisibility(View.VISIBLE);

                            // activeDays changes only on a valid count; an invalid count leaves
                            // the previous value in place.
                            activeDays = ofDays;

                            // The start day counts as day one, so the end is start + (count − 1):
                            // a 3-day range starting on day 10 ends on day 12.
                            Calendar c = CalendarUtils.getCalenderObj(tvDate.getText().toString(), "dd-MM-yyyy");
                            c.add(Calendar.DAY_OF_MONTH, ofDays - 1);

                            tvEndDate.setText(CalendarUtils.getFormattedDate(c.getTime(), "dd-MM-yyyy"));

                        } else {
                            if (poojaTypeMain != null) {
                                llEndDate.setVisibility(View.GONE);
                                tvEndDate.setText("");
                                // llDarshan is the root used as the anchor for every snackbar on
                                // this screen.
                                Snackbar.make(findViewById(R.id.llDarshan), R.string.dateRange, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    llEndDate.setVisibility(View.GONE);
                    tvEndDate.setText("");
                }
            }
        });

        // Toggles between booking for oneself, which fills the devotee from the saved profile and
        // locks the fields, and booking for someone else, which unlocks them and offers the master
        // pilgrim list.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPilgrimList.setVisibility(View.GONE);

                    etFirstName.setEnabled(false);
                    tvGender.setEnabled(false);
                    tvStar.setEnabled(false);
                    tvKnowStar.setVisibility(View.GONE);

                    etFirstName.setText(sPref.getPrefValue("firstName"));
                    tvGender.setText(sPref.getPrefValue("gender"));
                    // The profile holds a star id, not a name; it is swapped for the star's
                    // display name once stars has loaded, and dataRetreived does the same swap
                    // when stars arrives later.
                    tvStar.setText(sPref.getPrefValue("starId"));

                    // Maps the star id to its display name and records its index so submission can
                    // send the id back.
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
                } else {
                    // Clearing starSel keeps a star from the profile from being submitted for
                    // another devotee.
                    starSel = -1;
                    tvPilgrimList.setVisibility(View.VISIBLE);

                    etFirstName.setEnabled(true);
                    tvGender.setEnabled(true);
                    tvStar.setEnabled(true);
                    tvKnowStar.setVisibility(View.VISIBLE);

                    etFirstName.setText("");
                    tvGender.setText("");
                    tvStar.setText("");
                }
            }
        });

        // Any change of date mode discards quantity, total and day count, since the pricing
        // formula changes; in edit mode tvDate is kept so loadData's own radio change does not
        // wipe the date it restored.
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (!isPoojaEdit) {
                    tvDate.setText("");
                }

                etQuantity.setText("");
                tvTotalAmount.setText("0");
                etNoOfDays.setText("");

                // Single mode hides the day count and end date; range mode shows the day count,
                // and the end date appears only after a valid count is entered.
                if (i == R.id.rbSingle) {
                    llDayCount.setVisibility(View.GONE);
                    llEndDate.setVisibility(View.GONE);

                    tvDateTitle.setText(R.string.SelDate);
                    tvQuanTitle.setText(R.string.Quantity_);


                } else if (i == R.id.rbRange) {
                    llDayCount.setVisibility(View.VISIBLE);
                    llEndDate.setVisibility(View.GONE);

                    tvDateTitle.setText(R.string.StrtDate);
                    tvQuanTitle.setText(R.string.QuantPerDay);

                }
            }
        });

        // Self booking is the default; when this changes the box's state, the listener above fills
        // the devotee from the profile.
        checkbox.setChecked(true);

        // Requests are asynchronous; each result is stored later in dataRetreived, so loadData
        // below runs before poojaTypeMain or stars exist.
        callPoojaTypes();

        // A Pooja passed as "data" switches the screen into edit mode before its fields are
        // filled.
        if (getIntent().hasExtra("data")) {
            Pooja pooja = (Pooja) getIntent().getSerializableExtra("data");
            if (pooja != null) {
                isPoojaEdit = true;
                loadData(pooja);
            }
        }

        // Stars are requested after loadData so that, when they arrive, dataRetreived can turn
        // whatever star id is in tvStar into its name and index.
        callStarService();
        callgetMasterListData();

    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back arrow asks the same leave-or-stay question as the system back button.
                alertDataLose(false);
                break;
            case R.id.tvPooja:
                // If the types have not loaded, a tap retries the request instead of opening the
                // list; the user taps again once the reply is stored.
                if (poojaTypes != null && poojaTypes.size() > 0) {
                    showPoojaTypes(poojaTypes);
                } else {
                    callPoojaTypes();
                }
                break;
            case R.id.tvDate:
                // Availability is fetched per pooja type id, so a date cannot be chosen before a
                // pooja.
                if (selPooja != null) {
                    callPoojaAvail(selPooja);
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.poojaSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnClear:
                clearFields();
                break;

            case R.id.btnAddToWishlist:
                validateInputData();
                break;

            case R.id.tvInfo:
                showAlert2();
                break;

            case R.id.tvTermsndCondtion:
                Intent i = new Intent(PoojaActivity.this, PoojaTermsActivity.class);
                i.putExtra("data", Constants.serviceTypeId_Pooja);
                startActivity(i);
                break;

            case R.id.tvGender:
                showGenders(getString(R.string.ChooseGender), (TextView) view);
                break;

            case R.id.tvStar:
                if (stars != null && stars.size() > 0) {
                    showStars(getString(R.string.ChooseStar), stars, (TextView) view);
                } else {
                    callStarService();
                }
                break;

            case R.id.tvKnowStar:
                startActivity(new Intent(PoojaActivity.this, StarsActivity.class));
                break;

            case R.id.tvPilgrimList:
                // A loaded, non-empty list opens the chooser; a null list shows the no-master-list
                // alert, and an empty list requests the list again.
                if (masterPilgrims != null && masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims);
                } else {
                    if (masterPilgrims == null) {
                        showMasterAlert(R.string.noMasterList, false);
                    } else {
                        callgetMasterListData();
                    }
                }
                break;

        }
    }

    /**
     * Shows the availability calendar in a custom dialog: a long-press records a day, OK commits
     * it and fetches slots for that date, Cancel keeps the previous date.
     */
    private void showCalender(DarshanAvail darshanAvail) {
        // Reset so OK without a new long-press keeps the earlier date instead of reusing a day
        // picked in an earlier opening.
        newDate = null;
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);

        TextView tvCancel = linearLayout.findViewById(R.id.tvCancel);
        TextView tvOk = linearLayout.findViewById(R.id.tvOk);
        cv = linearLayout.findViewById(R.id.calendar_view);
        cv.setData(darshanAvail);
        cv.updateCalendar();

        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(final Date date) {
                // The assignment is posted to the UI thread, the same thread on which the OK
                // handler reads newDate.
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

        customDialogcv = new CustomDialog(PoojaActivity.this, linearLayout);
        customDialogcv.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialogcv.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK without a long-pressed day only closes the dialog.
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));

                    // The old slot belongs to the old date, so its count must not cap the quantity
                    // until the new slots reply arrives.
                    poojaAvailSlot = null;

                    // The date changed, so quantity, total, availability text, day count and end
                    // date from the old date are cleared.
                    etQuantity.setText("");
                    tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                    tvTotalAmount.setText("0");
                    tvTotalAmount.setText("");

                    tvAvailability.setText("");
                    etNoOfDays.setText("");
                    llEndDate.setVisibility(View.GONE);

                    // Slots are requested with CalendarUtils' default date format and the chosen
                    // pooja's type id as the sub type id.
                    callPoojaAvailSlots(CalendarUtils.getFormattedDate(selDate), selPooja.getPoojaTypeId());
                }

                customDialogcv.dismiss();
            }
        });
    }

    /**
     * Each call* method follows the same pattern: CommonBL returns true when it started the
     * request, which shows the loader until dataRetreived; false shows the no-internet snackbar.
     */
    private void callStarService() {
        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        if (commonBL.getAllStarDetails()) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callPoojaTypes() {
        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        // "10002" is the same pooja type id validateInputData puts on every booking.
        if (commonBL.getPoojaTypes(sPref.getUserToken(), "10002")) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callgetMasterListData() {
        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        if (commonBL.getDisplayMasterList(sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callPoojaAvail(PoojaType selectedPooja) {
        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        // The reply, a DarshanAvail, opens the calendar through dataRetreived.
        if (commonBL.getPoojaAvail(selectedPooja.getPoojaTypeId(), sPref.getUserToken())) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The reply fills poojaAvailSlot and the availability text.
     */
    private void callPoojaAvailSlots(String poojaDate, String poojaSubTypeId) {
        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        if (commonBL.getPoojaAvailSlots(poojaDate, poojaSubTypeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The reply tells whether the user already has a recent pooja; dataRetreived then either shows
     * a message or sends poojabooking through the add or edit call.
     */
    private void callRecentPooja(String userId, String poojaDate, String poojaSubTypeId) {
        String token = sPref.getPrefValue("userToken");

        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        if (commonBL.getRecentPooja(token, userId, poojaDate, poojaSubTypeId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The reply is a DarshanAddWishRes whose error text decides between a snackbar and the success
     * dialog.
     */
    private void callAddToWishList(Pooja pooja) {
        String token = sPref.getPrefValue("userToken");

        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        if (commonBL.addToWishListPooja(token, pooja)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Same handling as the add call, except that success finishes the activity with RESULT_OK.
     */
    private void callEditWishList(Pooja pooja) {
        String token = sPref.getPrefValue("userToken");

        CommonBL commonBL = new CommonBL(PoojaActivity.this, this);
        if (commonBL.EditWishListPooja(token, pooja)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden for every reply, including errors and methods this screen does not
        // handle.
        hideLoader();

        // A global session-expired flag overrides every reply: the user is sent to login and this
        // screen closes.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(PoojaActivity.this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(PoojaActivity.this, LoginActivity.class));
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
            // Each branch below acts only on a non-error reply for its own method whose data has
            // the expected type; anything else is ignored after the loader is hidden.
            if (response.data != null && response.data instanceof ArrayList) {
                masterPilgrims = (ArrayList<MasterPilgrim>) response.data;
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
            if (response.data != null && response.data instanceof ArrayList) {
                stars = (ArrayList<Star>) response.data;
                // Replaces a star id already shown in tvStar, from the profile, an edited booking
                // or a chosen pilgrim, with its display name and index.
                if (tvStar.getText().toString().length() > 0) {
                    for (Star s : stars) {
                        if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                            tvStar.setText(s.getMalayalam());
                            starSel = stars.indexOf(s);
                        }
                    }
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetPoojaTypes) {
            if (response.data != null && response.data instanceof PoojaTypeMain) {
                // Keeps the whole reply for the range maximum and its type list for the chooser.
                poojaTypeMain = (PoojaTypeMain) response.data;
                if (poojaTypeMain != null) {
                    poojaTypes = poojaTypeMain.getPoojaTypes();
                }
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PoojaAvail) {
            if (response.data != null && response.data instanceof DarshanAvail) {
                DarshanAvail darshanAvail = (DarshanAvail) response.data;

                // Only for a pooja whose quota eligibility is not "Y", the server's start and end
                // pair is expanded into every day between them. Example: start S and end S+2 give
                // the three yyyy-MM-dd entries S, S+1 and S+2; a "Y" pooja keeps the server's own
                // list.
                if (selPooja != null && selPooja.getQuotaEligibility() != null && !selPooja.getQuotaEligibility().equalsIgnoreCase("Y")) {

                    // The first two entries of startAndEndDates are read as the start and end,
                    // both in dd-MMM-yyyy.
                    String startDate = darshanAvail.startAndEndDates.get(0);
                    String endDate = darshanAvail.startAndEndDates.get(1);

                    // every date from start to end (inclusive) is marked available
                    Calendar c1 = CalendarUtils.getCalenderObj(startDate, "dd-MMM-yyyy");
                    HashSet<String> addavailableDatesListdates = new HashSet<>();

                    // The cursor advances one day at a time and stops when its dd-MMM-yyyy text
                    // equals the end string, ignoring case.
                    while (!endDate.equalsIgnoreCase(CalendarUtils.getFormattedDate(c1.getTime(), "dd-MMM-yyyy"))) {
                        addavailableDatesListdates.add(CalendarUtils.getFormattedDate(c1.getTime(), "yyyy-MM-dd"));
                        c1.add(Calendar.DATE, 1);
                    }
                    // The loop stops on the end day without adding it, so it is added here to make
                    // the range inclusive.
                    addavailableDatesListdates.add(CalendarUtils.getFormattedDate(c1.getTime(), "yyyy-MM-dd"));
                    darshanAvail.availableDatesList = addavailableDatesListdates;
                }
                // The calendar opens only after the list has been rebuilt, so it shows the
                // expanded days.
                showCalender(darshanAvail);
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PoojaAvailSlots) {
            if (response.data != null && response.data instanceof ArrayList) {
                ArrayList<PoojaAvailSlot> poojaAvailSlots = (ArrayList<PoojaAvailSlot>) response.data;

                if (poojaAvailSlots != null && poojaAvailSlots.size() > 0) {
                    // Only the first slot is used; an empty list leaves poojaAvailSlot as it was,
                    // null after a date change.
                    poojaAvailSlot = poojaAvailSlots.get(0);
                    tvAvailability.setText(getString(R.string.Availability) + " " + poojaAvailSlot.getNoOfPoojaAvailable());
                }

            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_RecentPooja) {
            if (response.data != null && response.data instanceof String) {

                // Boolean.parseBoolean is true only for "true" in any case; any other text counts
                // as no recent pooja and the stored request is sent.
                boolean resp = Boolean.parseBoolean((String) response.data);
                if (resp) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.recentPoojaCond, Snackbar.LENGTH_SHORT).show();
                } else {
                    if (!isPoojaEdit) {
                        callAddToWishList(poojabooking);
                    } else {
                        callEditWishList(poojabooking);
                    }
                }

            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes darshanAddWishRes = (DarshanAddWishRes) response.data;

                if (darshanAddWishRes != null) {
                    // A missing error or the literal text "null" counts as success.
                    if (darshanAddWishRes.getErrorMsg() != null && !darshanAddWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanAddWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        // false means no result is set before the activity finishes.
                        showAlert(R.string.addedToWishPooja, false);
                    }
                }

            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes darshanAddWishRes = (DarshanAddWishRes) response.data;

                if (darshanAddWishRes != null) {
                    if (darshanAddWishRes.getErrorMsg() != null && !darshanAddWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanAddWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        // true sets RESULT_OK before finishing so the screen that opened the edit
                        // can react.
                        showAlert(R.string.editedToWishPooja, true);
                    }
                }

            }
        }
    }

    /**
     * Both loader helpers tolerate a null dialog.
     */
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
     * Picking a pooja resets every field that depends on it: date, slot, quantity, total,
     * availability and date mode, and shows the range option only for poojas that allow it.
     */
    private void showPoojaTypes(final ArrayList<PoojaType> poojaTypes) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(PoojaActivity.this);
        builderSingle.setTitle(R.string.select);
        final ArrayAdapter<PoojaType> arrayAdapter = new ArrayAdapter<PoojaType>(PoojaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(poojaTypes);

        // poojaTypeSel preselects the previous choice when the list is reopened.
        builderSingle.setSingleChoiceItems(arrayAdapter, poojaTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selPooja = arrayAdapter.getItem(which);
                poojaTypeSel = which;

                tvPooja.setText(selPooja.getPoojaName());
                tvMaxQuanInfo.setVisibility(View.VISIBLE);
                tvMaxQuanInfo.setText(String.format(getString(R.string.maxQuanInfo), selPooja.getMaxQuantity()));

                tvPoojaInfo.setText(selPooja.getPoojaDescription());
                tvUnitPrice.setText(selPooja.getPoojaPrice());

                // Stored for the info dialog, which reads these fields rather than the views.
                message = tvPoojaInfo.getText().toString();
                heading = selPooja.getPoojaName();

                tvInfo.setVisibility(View.VISIBLE);
                tvQuantity.setVisibility(View.GONE);

                // Forcing single mode fires the radio listener when the mode changes, which also
                // clears quantity, total and day count.
                rbSingle.setChecked(true);
                etNoOfDays.setText("");

                // A new pooja needs a new date and new availability, so the old ones are dropped.
                selDate = null;
                poojaAvailSlot = null;

                tvDate.setText("");
                etQuantity.setText("");
                tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                tvTotalAmount.setText("0");
                tvTotalAmount.setText("");

                tvAvailability.setText("");

                // The range radio group appears only for "Y"; day count and end date stay hidden
                // until range mode is chosen.
                if (selPooja.getDateRangeApplicability().equalsIgnoreCase("Y")) {
                    llDateRange.setVisibility(View.VISIBLE);
                    llDayCount.setVisibility(View.GONE);
                    llEndDate.setVisibility(View.GONE);
                } else {
                    llDateRange.setVisibility(View.GONE);
                    llDayCount.setVisibility(View.GONE);
                    llEndDate.setVisibility(View.GONE);
                }

                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Returns the form to a fresh self booking: date, quantity, availability, day count and terms
     * are cleared, and the devotee is filled from the profile again.
     */
    private void clearFields() {
        tvDate.setText("");
        selDate = null;
        etQuantity.setText("");
        tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
        tvTotalAmount.setText("0");
        tvTotalAmount.setText("");
        tvAvailability.setText("");

        etFirstName.setText("");
        tvGender.setText("");
        tvStar.setText("");
        starSel = -1;

        etNoOfDays.setText("");
        // Fires the radio listener if range mode was on, which clears quantity, total and day
        // count as well.
        rbSingle.setChecked(true);
        tvEndDate.setText("");

        tvPooja.setText("");
        cbTerms.setChecked(false);

        tvUnitPrice.setText("");
        tvMaxQuanInfo.setVisibility(View.GONE);
        tvQuantity.setVisibility(View.GONE);

        // setChecked(true) fires the listener only if the box was unchecked, so the self-booking
        // state is also applied directly below.
        checkbox.setChecked(true);
        tvPilgrimList.setVisibility(View.GONE);

        etFirstName.setEnabled(false);
        tvGender.setEnabled(false);
        tvStar.setEnabled(false);
        tvKnowStar.setVisibility(View.GONE);

        etFirstName.setText(sPref.getPrefValue("firstName"));
        tvGender.setText(sPref.getPrefValue("gender"));
        tvStar.setText(sPref.getPrefValue("starId"));
        // Reset just before the mapping so the profile's star id is always looked up again.
        starSel = -1;

        if (starSel < 0) {
            if (stars != null && stars.size() > 0) {
                for (Star s : stars) {
                    if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                        tvStar.setText(s.getMalayalam());
                        starSel = stars.indexOf(s);
                    }
                }
            }
        }

        poojaAvailSlot = null;
    }

    /**
     * Runs the booking checks and then the devotee checks, keeps one error id, and either shows it
     * or builds and sends the request. The devotee checks run even after a booking error, so a
     * devotee error replaces it.
     */
    private void validateInputData() {
        String errorMsg = null;
        int err_ID = 0;

        String totalAmt, strEndDate, quantity, name, gender, star, noOfDays;
        boolean isBooking;
        Boolean isChecked;

        totalAmt = tvTotalAmount.getText().toString();
        isBooking = checkbox.isChecked();

        quantity = etQuantity.getText().toString();
        name = etFirstName.getText().toString();
        gender = tvGender.getText().toString();
        star = tvStar.getText().toString();
        isChecked = cbTerms.isChecked();

        noOfDays = etNoOfDays.getText().toString();
        strEndDate = tvEndDate.getText().toString();

        // Booking checks in order: pooja, date, then day count when in range mode. Example: with a
        // server maximum of 7, a count of 1 gives minNoDays and 8 gives maxNoDays.
        if (selPooja == null) {
            err_ID = R.string.poojaSel;
        } else if (selDate == null) {
            err_ID = R.string.PoojaDateSel;
        } else if (etNoOfDays.isShown() && noOfDays.isEmpty()) {
            err_ID = R.string.enterNoOfDays;
        } else if (etNoOfDays.isShown() && Integer.parseInt(noOfDays) < 2) {
            err_ID = R.string.minNoDays;
        } else if (etNoOfDays.isShown() && poojaTypeMain != null && Integer.parseInt(noOfDays) > Integer.parseInt(poojaTypeMain.getMaxDaysOfDateRange())) {
            err_ID = R.string.maxNoDays;
        } else {

            // The quantity checks run only when pooja, date and day count passed; in range mode
            // this is the quantity per day.
            if (quantity.isEmpty()) {
                err_ID = R.string.enterQuantity;
            } else if (Integer.parseInt(quantity) > Integer.parseInt(selPooja.getMaxQuantity())) {
                err_ID = R.string.maxQuantity;
            } else if (Integer.parseInt(quantity) < Integer.parseInt(selPooja.getMinQuantity())) {
                err_ID = R.string.minQuantity;
            } else if (Integer.parseInt(quantity) > Integer.parseInt(selPooja.getMaxQuantity())) {
                err_ID = R.string.maxQuantity;
            } else if (poojaAvailSlot != null && Integer.parseInt(quantity) > Integer.parseInt(poojaAvailSlot.getNoOfPoojaAvailable())) {
                // The availability cap applies only while a slot is known for the chosen date.
                err_ID = R.string.AvailQuantityLess;
            }

        }

        if (name.isEmpty()) {
            err_ID = R.string.firstNameHint;
        } else if (!Validate.validateName(name)) {
            err_ID = R.string.validName;
        } else if (gender.isEmpty()) {
            err_ID = R.string.genderSel;
        } else if (star.isEmpty()) {
            err_ID = R.string.statrSel;
        } else if (selPooja != null && selDate != null && !quantity.isEmpty() && !name.isEmpty() && !gender.isEmpty() && !star.isEmpty()) {
            // Terms are checked only when every required field has text; an unchecked box then
            // replaces any earlier quantity or day-count error.
            if (!isChecked) {
                err_ID = R.string.checkTerms;
            }
        }

        if (err_ID != 0) {
            // The min and max messages are format strings filled with the chosen pooja's limit;
            // every other error uses its string as is.
            if (err_ID == R.string.minQuantity) {
                errorMsg = String.format(getString(err_ID), selPooja.getMinQuantity());
                Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_SHORT).show();
            } else if (err_ID == R.string.maxQuantity) {
                errorMsg = String.format(getString(err_ID), selPooja.getMaxQuantity());
                Snackbar.make(findViewById(R.id.llDarshan), errorMsg, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(findViewById(R.id.llDarshan), err_ID, Snackbar.LENGTH_SHORT).show();
            }
        } else {

            poojabooking = new Pooja();

            poojabooking.setPoojaBookingId(bookingId);
            // The server receives the date as dd-MMM-yyyy, while the form shows dd-MM-yyyy.
            poojabooking.setPoojaDate(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
            poojabooking.setPoojaTypeId("10002");
            poojabooking.setChannelTypeId(Constants.channelTypeId);

            // The self/others flag follows the self-booking checkbox.
            if (isBooking) {
                poojabooking.setBookingSelfOther("self");
            } else {
                poojabooking.setBookingSelfOther("others");
            }

            poojabooking.setPoojaSubTypeId(selPooja.getPoojaTypeId());

            // The total is taken from the displayed text, so it is whatever the quantity watcher
            // or loadData last put there.
            poojabooking.setTicketPriceTotal(totalAmt);
            poojabooking.setUserId(sPref.getPrefValue("userId"));
            poojabooking.setServiceTypeId(selPooja.getServiceTypeId());
            poojabooking.setBlockedDays(String.valueOf(blockedDays));
            poojabooking.setIsDefaultPrasadam(selPooja.getIsDefaultPrasadam());

            // In range mode the quantity field is per day: 2 per day over 3 days sends
            // quantityPerDay "2", quantity "6" and activeDays "3", with the end date converted
            // from dd-MM-yyyy to dd-MMM-yyyy.
            if (etNoOfDays.isShown()) {
                poojabooking.setQuantityPerDay(quantity);
                poojabooking.setQuantity(String.valueOf((Integer.parseInt(quantity) * Integer.parseInt(noOfDays))));
                poojabooking.setActiveDays(String.valueOf(activeDays));
                poojabooking.setPoojaEndDate(CalendarUtils.formateDate(strEndDate, "dd-MM-yyyy", "dd-MMM-yyyy"));
            } else {
                // A single-date booking sends no per-day quantity and activeDays "0".
                poojabooking.setQuantityPerDay(null);
                poojabooking.setQuantity(quantity);
                poojabooking.setActiveDays(String.valueOf(0));
            }

            ArrayList<MasterPilgrim> pilgrimsList = new ArrayList<>();
            MasterPilgrim pilgrim = new MasterPilgrim();

            pilgrim.setName(name);
            pilgrim.setGender(gender);

            // The star id comes from the stars list at index starSel, and is left unset when
            // starSel points to no loaded star.
            if (stars != null && stars.size() > 0 && starSel >= 0) {
                // The star id comes from the stars list at index starSel, not from tvStar, which
                // holds the display name.
                pilgrim.setStarId((stars.get(starSel).getId()));
            }

            if (isBooking) {
                // Registration status is "Y" for a self booking and "N" otherwise.
                pilgrim.setRegistrationStatus("Y");
            } else {
                pilgrim.setRegistrationStatus("N");
            }

            pilgrimsList.add(pilgrim);

            poojabooking.setPilgrims(pilgrimsList);
            // The devotee name is taken from the only pilgrim in the list.
            poojabooking.setDevoteeName(poojabooking.getPilgrims().get(0).getName());

            // New bookings go through the add call and edits through the edit call; the reply
            // decides what happens next.
            if (!isPoojaEdit) {
                callAddToWishList(poojabooking);
            } else {
                callEditWishList(poojabooking);
            }

        }
    }

    /**
     * Rebuilds selPooja and the form from the booking being edited. The order matters: each view
     * set here fires its listener, so later steps overwrite what those listeners cleared or
     * recomputed.
     */
    private void loadData(Pooja pooja) {

        selPooja = new PoojaType();

        selPooja.setPoojaTypeId(pooja.getPoojaSubTypeId());
        selPooja.setPoojaName(pooja.getPoojaSubTypeName());
        selPooja.setPoojaDescription(pooja.getPoojaDesc());
        selPooja.setServiceTypeId(pooja.getServiceTypeId());
        selPooja.setPoojaPrice(pooja.getPoojaPrice());
        selPooja.setMinQuantity(pooja.getMinQuantity());
        selPooja.setMaxQuantity(pooja.getMaxQuantity());
        selPooja.setQuotaEligibility(pooja.getQuotaEligibility());
        selPooja.setDateRangeApplicability(pooja.getDateRangeApplicability());

        // code to load data related to Quota Eligibility
        if (selPooja.getQuotaEligibility().equalsIgnoreCase("Y")) {
            // For a quota pooja a slot is built from the booking's own count, so the quantity cap
            // works before the slots reply replaces it.
            poojaAvailSlot = new PoojaAvailSlot();

            poojaAvailSlot.setPoojaDate(pooja.getPoojaDate());
            poojaAvailSlot.setPoojaSubTypeId(pooja.getPoojaSubTypeId());
            poojaAvailSlot.setChannelTypeId(pooja.getChannelTypeId());
            poojaAvailSlot.setNoOfPoojaAvailable(pooja.getNoOfPoojas());
            // The booking total is parsed as an int and stored back as text in the slot's price.
            int ppPrice = Integer.valueOf(pooja.getTicketPriceTotal());
            poojaAvailSlot.setPoojaPrice(String.valueOf(ppPrice));

            tvAvailability.setText(getString(R.string.Availability) + " " + poojaAvailSlot.getNoOfPoojaAvailable());
        }

        tvPooja.setText(selPooja.getPoojaName());
        tvMaxQuanInfo.setVisibility(View.VISIBLE);
        tvMaxQuanInfo.setText(String.format(getString(R.string.maxQuanInfo), pooja.getMaxQuantity()));

        tvUnitPrice.setText(selPooja.getPoojaPrice());

        // Booking dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy like a date picked in the
        // calendar.
        Calendar calender = CalendarUtils.getCalenderObj(pooja.getPoojaDate(), "yyyy-MM-dd");
        selDate = calender.getTime();
        tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));

        //code to load date and date range for Poojas
        if (selPooja.getDateRangeApplicability().equalsIgnoreCase("Y")
                && !pooja.getActiveDays().equalsIgnoreCase("0")
                && (!pooja.getPoojaEndDate().equalsIgnoreCase("null") || !pooja.getPoojaEndDate().isEmpty())) {

            // Range bookings with a non-zero active day count reopen in range mode with day count
            // and end date shown.
            llDateRange.setVisibility(View.VISIBLE);
            // Fires the radio listener, which clears quantity and day count but keeps tvDate
            // because isPoojaEdit is already true, so both are filled in after this.
            rbRange.setChecked(true);

            llDayCount.setVisibility(View.VISIBLE);
            llEndDate.setVisibility(View.VISIBLE);

            // Fires the day-count watcher, which clears the quantity and sets the end date only if
            // poojaTypeMain has loaded; activeDays and the end date are therefore set directly
            // here.
            etNoOfDays.setText(pooja.getActiveDays());
            activeDays = Integer.parseInt(pooja.getActiveDays());

            calender = CalendarUtils.getCalenderObj(pooja.getPoojaEndDate(), "yyyy-MM-dd");
            endDate = calender.getTime();
            tvEndDate.setText(CalendarUtils.getFormattedDate(endDate, "dd-MM-yyyy"));

        } else if (selPooja.getDateRangeApplicability().equalsIgnoreCase("Y")
                && pooja.getActiveDays().equalsIgnoreCase("0")
                && (pooja.getPoojaEndDate().equalsIgnoreCase("null") || pooja.getPoojaEndDate().isEmpty())) {
            // A range-capable pooja booked for a single day reopens in single mode with the range
            // option still offered.
            llDateRange.setVisibility(View.VISIBLE);

            llDayCount.setVisibility(View.GONE);
            llEndDate.setVisibility(View.GONE);

            rbSingle.setChecked(true);
        } else if (selPooja.getDateRangeApplicability().equalsIgnoreCase("N")) {
            // Poojas without range support hide the whole date-range section.
            llDateRange.setVisibility(View.GONE);

            llDayCount.setVisibility(View.GONE);
            llEndDate.setVisibility(View.GONE);
        }

        if (pooja.getQuantityPerDay() != null && !pooja.getQuantityPerDay().isEmpty() &&
                !pooja.getQuantityPerDay().equalsIgnoreCase("null") && !pooja.getQuantityPerDay().equalsIgnoreCase("0")) {
            // The per-day quantity is preferred when present, non-zero and not the text "null";
            // otherwise the booking's total count is shown. Setting it fires the quantity watcher.
            etQuantity.setText(pooja.getQuantityPerDay());
        } else {
            etQuantity.setText(pooja.getNoOfPoojas());
        }

        // Setting the box fires its listener, which fills from or clears the profile fields; the
        // first pilgrim's data below then overwrites them.
        if (pooja.getBookingSelfOther().equalsIgnoreCase("self")) {
            checkbox.setChecked(true);
        } else if (pooja.getBookingSelfOther().equalsIgnoreCase("others")) {
            checkbox.setChecked(false);
        }

        // loading tvTotalAmount

        String totalAmount = pooja.getTicketPriceTotal();

        // Getting Booking ID

        bookingId = pooja.getPoojaBookingId();

        // Getting information related to the first Pilgrim from List

        if (pooja.getPilgrims() != null && pooja.getPilgrims().size() > 0) {

            // Only the first pilgrim is loaded; the form edits a single devotee.
            MasterPilgrim pilgrim = pooja.getPilgrims().get(0);

            etFirstName.setText(pilgrim.getName());

            tvGender.setText(pilgrim.getGender());

            // The raw star id is shown until the stars reply maps it to a name and sets starSel.
            tvStar.setText(pilgrim.getStarId());
        }

        // The stored total replaces whatever the quantity watcher computed, so an edit first shows
        // the amount actually booked.
        tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
        tvTotalAmount.setText(totalAmount);

        // Refreshes availability for the restored date; the reply replaces any slot built from the
        // booking.
        callPoojaAvailSlots(CalendarUtils.getFormattedDate(selDate), selPooja.getPoojaTypeId());
    }

    /**
     * Success dialog that cannot be dismissed without OK; OK finishes the activity, setting
     * RESULT_OK first when isEdited is true.
     */
    private void showAlert(int id, final boolean isEdited) {

        AlertDialog.Builder builder = new AlertDialog.Builder(PoojaActivity.this);
        builder.setCancelable(false);
        builder.setMessage(id);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isEdited) {
                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);
                }

                finish();
            }
        });
        builder.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet,
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * System back goes through the same confirmation as the back arrow.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Confirms leaving; Leave always finishes this screen, and with viewWishList it first
     * broadcasts "finish_wishList" and opens the wish list when logged in or the login screen
     * otherwise. Stay on page only closes the dialog.
     */
    private void alertDataLose(final boolean viewWishList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(PoojaActivity.this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (viewWishList) {
                    Intent i = new Intent("finish_wishList");
                    sendBroadcast(i);

                    if (sPref.getLogin()) {
                        startActivity(new Intent(PoojaActivity.this, MyWishListActivity.class));
                    } else {
                        startActivity(new Intent(PoojaActivity.this, LoginActivity.class));
                    }
                }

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

    /**
     * Star chooser preselected with starSel; the picked index is kept so validateInputData can
     * send the matching id, while the view shows the display name.
     */
    private void showStars(String title, final ArrayList<Star> stars, final TextView tv) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PoojaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(PoojaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(stars);
        builder.setSingleChoiceItems(arrayAdapter, starSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star selStar = arrayAdapter.getItem(which);
                starSel = which;

                tv.setText(selStar.getMalayalam());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Gender chooser built from the gender string array with no preselection; the chosen text
     * itself is what gets sent.
     */
    private void showGenders(String title, final TextView tv) {

        String[] gen_array = getResources().getStringArray(R.array.gender);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PoojaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(PoojaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(gen_array);

        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selGender = arrayAdapter.getItem(which);
                tv.setText(selGender);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Master pilgrim chooser; picking one fills the devotee fields through loadPilgrim.
     */
    private void showMasterList(String title, final ArrayList<MasterPilgrim> masterPilgrims) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PoojaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<MasterPilgrim>(PoojaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(masterPilgrims);
        builder.setSingleChoiceItems(arrayAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MasterPilgrim masterPilgrim = arrayAdapter.getItem(which);
                loadPilgrim(masterPilgrim);

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Copies the pilgrim's name, gender and star id into the form, then maps the star id to its
     * name and index when stars has loaded; otherwise tvStar keeps the raw id.
     */
    private void loadPilgrim(MasterPilgrim masterPilgrim) {

        etFirstName.setText(masterPilgrim.getName());
        tvGender.setText(masterPilgrim.getGender());
        tvStar.setText(masterPilgrim.getStarId());

        if (stars != null && stars.size() > 0) {
            for (Star s : stars) {
                if (s.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(s.getMalayalam());
                    starSel = stars.indexOf(s);
                }
            }
        }
    }

    /**
     * Info dialog showing the heading and message stored when a pooja was chosen; it can only be
     * closed through its own button.
     */
    public void showAlert2() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(view);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window size is set after show(), once the dialog window exists, so the dialog spans
        // the screen width.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = view.findViewById(R.id.tvHeading);
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), heading)));

        TextView tvMess = view.findViewById(R.id.tvMess);
        tvMess.setText(Html.fromHtml((String.format(getString(R.string.Message), message))));

        Button btnCancel = view.findViewById(R.id.tvLeave);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Plain message dialog that cannot be dismissed without OK; OK only closes it.
     */
    private void showMasterAlert(int id, final boolean result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(PoojaActivity.this);
        builder.setCancelable(false);
        builder.setMessage(id);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
