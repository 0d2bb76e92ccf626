/*
 * Runs the screen for choosing one darshan booking and saving it to the user's wish list, either
 * as a new entry or by editing one passed in as the "data" extra. The choices form a chain:
 * darshan type, then date, then slot, then number of persons, then pilgrims, and each server step
 * goes through CommonBL with this activity as the DataListener, so every reply comes back to
 * dataRetreived. When an earlier choice changes, the later ones (slot, price, count, pilgrim list)
 * are cleared in the same handler. The "self" checkbox rebuilds the pilgrim list from the profile
 * values kept in SharedPreferenceClass. validateInputData runs the checks in a fixed order and
 * then sends either the add call or the edit call.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.DarshanPilgrimAdapter;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.DarshanType;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PricePerPerson;
import com.jalnevel.Model.SlotPrice;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.CalendarView;
import com.jalnevel.controls.CustomDialog;
import com.jalnevel.controls.DeleteClickListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts as the click handler for its own views, as the callback for every CommonBL request it
 * starts, and as the delete callback for the pilgrim adapter rows.
 */
public class DarshanActivity extends Activity implements View.OnClickListener, DataListener, DeleteClickListener {
    private TextView tvKnowStar, tvTitle, tvWishList, tvDarshanType, tvDate, tvSlot, tvNoOfPersons, tvSelf, tvName, tvNote, tvFreeAge, tvAgeLimit, tvTotalAmount, tvTermsndCondtion;
    private LinearLayout llTerms;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    /**
     * selDate is the date that has been committed; newDate only holds the last long-pressed day
     * while the calendar dialog is open, and it is copied to selDate when OK is tapped.
     */
    private Date selDate, newDate;
    /**
     * idProofTypeSel indexes idProofTypes for adults and idProofTypes12 for minors, and -1 means
     * no ID was found. darshanTypeSel is the checked row in the filtered type list, -1 for none.
     * selNoOfPersons is 0 until a count has been picked.
     */
    private int idProofTypeSel = -1, darshanTypeSel = -1, selNoOfPersons;
    /**
     * Set only by loadData. It decides whether a valid form goes to the add-to-wish-list call or
     * to the edit call.
     */
    private boolean isDarshanEdit = false;
    /**
     * Both lists are built once in getIdProofTypes from parallel string arrays. The self checkbox
     * picks one of them based on the user's age.
     */
    private ArrayList<IdProofType> idProofTypes, idProofTypes12;
    private DarshanType darshanType;
    private DarshanAvailSlot darshanAvailSlotSel;
    private SlotPrice slotPrice;
    private DarshanPilgrimAdapter darshanPilgrimAdapter;
    private ImageView ivBack;
    private CheckBox checkbox,cbTerms;
    private RecyclerView rvPilgrims;
    private Button btnAddPilgrim,btnAddToWishlist,btnClear;
    private CalendarView cv;
    private CustomDialog customDialogcv;
    /**
     * Stays null for a new booking and takes the existing id in edit mode, so the same
     * DarshanBooking builder serves both calls.
     */
    private String bookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_darshan);
        sPref = new SharedPreferenceClass(this);
        // Must run before any checkbox change, because the self listener indexes into both ID
        // proof lists.
        getIdProofTypes();
        viewDialog = new ViewDialog(this);
        // Lets other screens close this activity with a "finish_activity" broadcast. The matching
        // unregister is in onDestroy.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvWishList = findViewById(R.id.tvWishList);
        tvDarshanType = findViewById(R.id.tvDarshanType);
        tvDate = findViewById(R.id.tvDate);
        tvSelf = findViewById(R.id.tvSelf);
        tvName = findViewById(R.id.tvName);
        tvSlot = findViewById(R.id.tvSlot);
        tvNoOfPersons = findViewById(R.id.tvNoOfPersons);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvNote = findViewById(R.id.tvNote);
        tvFreeAge = findViewById(R.id.tvFreeAge);
        tvAgeLimit = findViewById(R.id.tvAgeLimit);
        tvKnowStar = findViewById(R.id.tvKnowStar);
        checkbox = findViewById(R.id.checkbox);
        rvPilgrims = findViewById(R.id.rvPilgrims);
        btnAddPilgrim = findViewById(R.id.btnAddPilgrim);
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        btnClear = findViewById(R.id.btnClear);
        llTerms = findViewById(R.id.llTerms);
        cbTerms = findViewById(R.id.cbTerms);
        tvTermsndCondtion = findViewById(R.id.tvTermsndCondtion);

        tvTitle.setText(R.string.Darshan);
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.darshan_activity_notes))));

        ivBack.setOnClickListener(this);
        tvDarshanType.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvSlot.setOnClickListener(this);
        tvNoOfPersons.setOnClickListener(this);
        btnAddPilgrim.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvKnowStar.setOnClickListener(this);

        // The terms row stays hidden until a darshan type is chosen or an existing booking is
        // loaded.
        llTerms.setVisibility(View.GONE);

        rvPilgrims.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list, so getItemCount is what the count checks in onClick
        // and validateInputData compare against until pilgrims are added.
        darshanPilgrimAdapter = new DarshanPilgrimAdapter(null, this);
        rvPilgrims.setAdapter(darshanPilgrimAdapter);

        tvWishList.setVisibility(View.VISIBLE);
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDataLose(true);
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                // Checking "self" replaces the whole pilgrim list with one row built from the
                // stored profile. Unchecking empties the list.
                if (isChecked) {
                    tvKnowStar.setVisibility(View.GONE);
                    // Each local stays empty unless its stored value is the first one found, so
                    // the chained setIdCardNum below picks exactly that value, or an empty
                    // passport string if nothing was stored.
                    String panCardNumber = "", voterIdCard = "", aadharCard = "", drivingLicence = "", rationCard = "", passport = "";
                    int age = Integer.parseInt(sPref.getPrefValue("age"));
                    // true when the user is a minor
                    boolean isMinor = age >= 18 ? false : true;

                    // Stored profile fields hold the text "null" when missing. The ID is taken
                    // from the first present field in the order PAN, voter ID, Aadhaar, driving
                    // licence, ration card, passport, and the index depends on that field and on
                    // whether the user is under 18.
                    if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
                        panCardNumber = sPref.getPrefValue("panNumber");
                        idProofTypeSel = 0;
                    } else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")) {
                        voterIdCard = sPref.getPrefValue("voterId");
                        idProofTypeSel = 4;
                    } else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")) {
                        aadharCard = sPref.getPrefValue("aadharNumber");
                        if (isMinor) {
                            idProofTypeSel = 2;
                        } else {
                            idProofTypeSel = 3;
                        }
                    } else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")) {
                        drivingLicence = sPref.getPrefValue("drivingLicense");
                        idProofTypeSel = 2;
                    } else if (!sPref.getPrefValue("rationCard").equalsIgnoreCase("null")) {
                        rationCard = sPref.getPrefValue("rationCard");
                        if (isMinor) {
                            idProofTypeSel = 0;
                        } else {
                            idProofTypeSel = 1;
                        }
                    } else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")) {
                        passport = sPref.getPrefValue("passport");
                        if (isMinor) {
                            idProofTypeSel = 1;
                        } else {
                            idProofTypeSel = 1;
                        }
                    }

                    String name = sPref.getPrefValue("firstName");
                    String dob = sPref.getPrefValue("dob");
                    dob = CalendarUtils.formateDate(dob, "yyyy-MM-dd", "dd-MM-yyyy");
                    String starId = sPref.getPrefValue("starId");
                    String gender = sPref.getPrefValue("gender");


                    MasterPilgrim masterPilgrim = new MasterPilgrim();
                    masterPilgrim.setName(name);
                    masterPilgrim.setDob(dob);
                    masterPilgrim.setStarId(starId);
                    masterPilgrim.setGender(gender);
                    // If no ID field was found, the index is still -1 here (its start value, or
                    // the value set on uncheck and by clearFields), so the key and type are left
                    // unset instead of indexing the list with -1.
                    if (idProofTypeSel != -1) {
                        masterPilgrim.setIdKey((isMinor ? idProofTypes12 : idProofTypes).get(idProofTypeSel).getIdKey());
                        masterPilgrim.setIdProofType((isMinor ? idProofTypes12 : idProofTypes).get(idProofTypeSel).getIdType());
                    }
                    // Returns the first non-empty number. For example, if only voterId is stored,
                    // panCardNumber is "" and the chain falls through to voterIdCard.
                    masterPilgrim.setIdCardNum(panCardNumber != null && panCardNumber.length() > 0 ? panCardNumber : voterIdCard != null && voterIdCard.length() > 0 ? voterIdCard :
                            aadharCard != null && aadharCard.length() > 0 ? aadharCard :
                                    drivingLicence != null && drivingLicence.length() > 0 ? drivingLicence :
                                            rationCard != null && rationCard.length() > 0 ? rationCard : passport);
                    masterPilgrim.setRegistrationStatus("Y");
                    masterPilgrim.setServiceTypeId(Constants.serviceTypeId_Darshan);

                    ArrayList<MasterPilgrim> masterPilgrimArrayList = new ArrayList<>();
                    masterPilgrimArrayList.add(masterPilgrim);
                    // Whatever pilgrims were in the list before are replaced by this single self
                    // row.
                    darshanPilgrimAdapter.updatelist(masterPilgrimArrayList);

                    // The vaccination notice only appears when a type has already been chosen.
                    // Because loadData checks the box before darshanType is resolved, it does not
                    // show when an edit is opened.
                    int age1 = Integer.parseInt(sPref.getPrefValue("age"));
                    // The alert appears only for ages 65 and above, and only once a darshan
                    // type has been chosen.
                    if(darshanType !=null){
                        if(age1 >= 65){
                            showAlert2();
                        }

                    }

                } else {
                    // Resetting the index here means the next check starts from -1 again.
                    idProofTypeSel = -1;
                    darshanPilgrimAdapter.updatelist(null);
                    tvKnowStar.setVisibility(View.VISIBLE);
                }
            }
        });

        // In edit mode loadData runs last, after every view and listener is wired, because it sets
        // view text and toggles the checkbox, which fires the listener above.
        if (getIntent().hasExtra("data")) {
            DarshanBooking darshanBooking = (DarshanBooking) getIntent().getSerializableExtra("data");
            if (darshanBooking != null) {
                isDarshanEdit = true;
                loadData(darshanBooking);
            }
        }
    }
    /**
     * Finishes only on the "finish_activity" action, which is the one action it was registered
     * for.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registerReceiver call in onCreate.
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;

            case R.id.tvKnowStar:
                Intent intent = new Intent(this, StarsActivity.class);
                startActivity(intent);
                break;

            case R.id.tvDarshanType:
                callDarshanTypes();
                break;

            case R.id.tvDate:
                // Dates can only be fetched for a chosen type, because the availability request is
                // keyed by its id.
                if (darshanType != null) {
                    callDarshanAvail(darshanType.getDarshanTypeId());
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.DarshanTypeSel, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvSlot:
                // A slot request needs both the committed date and the type id. Choosing a new
                // type clears selDate, so a stale date is never sent with a different type.
                if (selDate != null) {
                    callDarshanAvailSlots(CalendarUtils.getFormattedDate(selDate), darshanType.getDarshanTypeId());
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.DarshanDate, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.tvNoOfPersons:
                // The picker range comes from the slot's min and max strings, and a slot price
                // must exist so the total can be looked up once a count is picked.
                if (darshanAvailSlotSel != null && slotPrice != null) {
                    showNumberPicker(getString(R.string.NoOfPersons), Integer.parseInt(darshanAvailSlotSel.getMinNoOfPersons()), Integer.parseInt(darshanAvailSlotSel.getMaxNoOfPersons()));
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.DarshanDateSlotSel, Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnAddPilgrim:
                // The count picked is the number of pilgrims required. Once the adapter holds that
                // many rows, the add screen is no longer opened.
                if (selNoOfPersons == 0) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.SelAdult, Snackbar.LENGTH_SHORT).show();
                } else if (selNoOfPersons == darshanPilgrimAdapter.getItemCount()) {
                    Snackbar.make(findViewById(R.id.llDarshan), "Already added " + selNoOfPersons + " Pilgrim(s).", Snackbar.LENGTH_SHORT).show();
                } else if (selNoOfPersons > darshanPilgrimAdapter.getItemCount()) {
                    intent = new Intent(this, AddPilgrimActivity.class);
                    // AddPilgrimActivity gets the type id under the "title" key along with the
                    // displayed date. Its result comes back in onActivityResult with
                    // Constants.requestCode.
                    intent.putExtra("title", darshanType.getDarshanTypeId());
                    intent.putExtra("date", tvDate.getText().toString());
                    startActivityForResult(intent, Constants.requestCode);
                }
                break;

            case R.id.btnAddToWishlist:
                validateInputData();
                break;

            case R.id.btnClear:
                clearFields();
                break;

            case R.id.tvTermsndCondtion:
                 // Free and special types open their own conditions. Any other type, including the
                 // extra id allowed in dataRetreived, gets the ghee lamp conditions.
                 intent = new Intent(DarshanActivity.this, DarshanConditionActivity.class);
                if(darshanType.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan)){
                    intent.putExtra("data",Constants.darshanTypeId_FreeDarshan);
                    startActivity(intent);
                }else if(darshanType.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SpecialDarshan)){
                    intent.putExtra("data",Constants.darshanTypeId_SpecialDarshan);
                    startActivity(intent);
                }else{
                    intent.putExtra("data",Constants.darshanTypeId_SreekovilGheeLamp);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows a wheel limited to the slot's range. Done commits the count, looks up the total price
     * and resets the pilgrim list; Cancel does nothing.
     */
    public void showNumberPicker(String Title, int minRange, int maxRange) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.number_picker_dialog, null);
        builder.setTitle(Title).setMessage("Select number of devotees");
        builder.setView(dialogview);
        final NumberPicker numberPicker = dialogview.findViewById(R.id.dialog_number_picker);
        // The maximum is set before the minimum, so a minimum above the old default maximum is not
        // clamped while the range is changed.
        numberPicker.setMaxValue(maxRange);
        numberPicker.setMinValue(minRange);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The value is read only when Done is tapped. Scrolling alone does not change
                // selNoOfPersons.
                selNoOfPersons = numberPicker.getValue();
                // Pads to two digits: 5 shows as "05" and 12 shows as "12".
                tvNoOfPersons.setText((selNoOfPersons < 10 ? "0" : "") + String.valueOf(selNoOfPersons));

                if (slotPrice != null) {
                    if (slotPrice.getPricePerPersons() != null && slotPrice.getPricePerPersons().size() > 0) {
                        PricePerPerson pricePerPerson;
                        // Prices are keyed by the person count as a string. Free darshan always
                        // uses the "1" entry, while for other types 3 persons looks up "3". If no
                        // entry exists for the key, the total is left unchanged.
                        if(darshanType.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan)){
                            pricePerPerson = slotPrice.getPricePerPersons().get("1");
                        }else{
                            pricePerPerson = slotPrice.getPricePerPersons().get(String.valueOf(selNoOfPersons));
                        }
                        if (pricePerPerson != null) {
                            tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
                            tvTotalAmount.setText(pricePerPerson.getPricePerAdult());
                        }
                    }
                }

                // Unchecking and then checking forces the self listener to fire whatever the
                // previous state was. After any new count, the list is therefore reset to just the
                // self row.
                checkbox.setChecked(false);
                checkbox.setChecked(true);

            }
        });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the availability calendar in a custom dialog. A day becomes selected by long-pressing
     * it, and OK commits it.
     */
    private void showCalender(DarshanAvail darshanAvail) {

        // Cleared on every open, so tapping OK without a long-press leaves the committed date and
        // everything after it untouched.
        newDate = null;

        final LinearLayout llCalendar = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);

        TextView tvCancel = llCalendar.findViewById(R.id.tvCancel);
        TextView tvOk = llCalendar.findViewById(R.id.tvOk);


        cv = llCalendar.findViewById(R.id.calendar_view);
        cv.setData(darshanAvail);
        cv.updateCalendar();

        // The long-press callback may arrive off the main thread, so the pending date is stored
        // through runOnUiThread.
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

        customDialogcv = new CustomDialog(this, llCalendar);

        customDialogcv.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogcv.dismiss();
            }
        });

        // A new date makes the slot, price, count and pilgrims invalid, so all of them are
        // cleared. The adapter also receives the new date string.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                    darshanAvailSlotSel = null;
                    tvSlot.setText("");
                    slotPrice = null;
                    tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                    tvTotalAmount.setText("");
                    tvNoOfPersons.setText("");
                    checkbox.setChecked(false);
                    darshanPilgrimAdapter.updateDarshanDate(tvDate.getText().toString());
                    darshanPilgrimAdapter.updatelist(null);
                }

                customDialogcv.dismiss();
            }
        });

    }

    /**
     * Reuses the calendar layout but fills it with the slots for the given date. The parameter
     * hides the field of the same name.
     */
    private void showSlots(Date selDate, ArrayList<DarshanAvailSlot> darshanAvailSlots) {
        final LinearLayout llCalendar = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);

        TextView tvCancel = llCalendar.findViewById(R.id.tvCancel);
        TextView tvOk = llCalendar.findViewById(R.id.tvOk);

        cv = llCalendar.findViewById(R.id.calendar_view);
        cv.updateSlots(selDate, darshanAvailSlots);

        customDialogcv = new CustomDialog(this, llCalendar);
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
                // getSelSlot is null if nothing was tapped. In that case OK only closes the
                // dialog.
                DarshanAvailSlot slot = cv.getSelSlot();
                if (slot != null) {
                    darshanAvailSlotSel = slot;
                    tvSlot.setText(slot.getSlotName());

                    if (darshanType != null) {
                        if (darshanType.getSlotPrices() != null && darshanType.getSlotPrices().size() > 0) {
                            // Slot prices are looked up by the slot's id. Later steps use this
                            // value for the picker guard and for the total.
                            slotPrice = darshanType.getSlotPrices().get(slot.getSlotId());
                            // Downstream fields are cleared here only when the slot does not allow
                            // children; for other slots the existing count, total and pilgrims are
                            // kept.
                            if (slotPrice != null && slotPrice.getIsChildAllowed().equalsIgnoreCase("N")) {
                                tvFreeAge.setVisibility(View.GONE);
                                tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                                tvTotalAmount.setText("");
                                tvNoOfPersons.setText("");
                                checkbox.setChecked(false);
                                darshanPilgrimAdapter.updatelist(null);
                            }
                        }
                    }
                }

                customDialogcv.dismiss();
            }
        });
    }

    /**
     * Each call* method follows one pattern: CommonBL returns true when the request went out, and
     * then a loader is shown until dataRetreived hides it. When it returns false, a no-internet
     * snackbar is shown.
     */
    private void callDarshanTypes() {
        CommonBL commonBL = new CommonBL(this, this);
        String usertoken = sPref.getUserToken();
        String serviceId = Constants.serviceTypeId_Darshan;
        if (commonBL.getDarshanTypes(usertoken, serviceId)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    private void callDarshanAvail(String darshantypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        String usertoken = sPref.getUserToken();
        String darshantypeid = darshantypeId;
        if (commonBL.getDarshanAvail(usertoken, darshantypeid)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callDarshanAvailSlots(String date, String darshantypeId) {
        CommonBL commonBL = new CommonBL(this, this);
        String usertoken = sPref.getUserToken();
        String darshantypeid = darshantypeId;
        String formatedDate = date;
        if (commonBL.getDarshanAvailSlot(usertoken, formatedDate,darshantypeid  )) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * The token is read from the "userToken" preference here, while the lookup calls use
     * getUserToken.
     */
    private void callAddToWishList(DarshanBooking darshanBooking) {
        CommonBL commonBL = new CommonBL(this, this);
        String usertoken = sPref.getPrefValue("userToken");
        if (commonBL.addToWishListDarshan(usertoken, darshanBooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }
    private void callEditWishList(DarshanBooking darshanBooking) {
        CommonBL commonBL = new CommonBL(this, this);
        String usertoken = sPref.getPrefValue("userToken");
        if (commonBL.EditWishListDarshan(usertoken, darshanBooking)) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Every CommonBL reply arrives here. The loader is hidden first, then the session check runs,
     * and then the handler is chosen by response.method.
     */
    @Override
    public void dataRetreived(Response response) {

        hideLoader();

        // An expired session takes the user to login and finishes this screen, whatever the
        // response holds.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanTypes) {
                if (response.data != null && response.data instanceof ArrayList) {
                    ArrayList<DarshanType> list = (ArrayList<DarshanType>) response.data;
                    ArrayList<DarshanType> list1 = new ArrayList<>();
                    // Only four type ids are kept, in the server's order: the three constants and
                    // "100004". darshanTypeSel indexes this filtered list and not the raw one.
                    for(int i=0 ; i <list.size();++i){
                        DarshanType darshanType1=list.get(i);
                        if(darshanType1.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SreekovilGheeLamp) || darshanType1.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan) ||
                           darshanType1.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SpecialDarshan) ||darshanType1.getDarshanTypeId().equalsIgnoreCase("100004")){
                            list1.add(list.get(i));
                        }
                    }
                    // In edit mode loadData puts the raw type id in tvDarshanType while
                    // darshanType is still null. That id is resolved here to the object, the text
                    // is replaced by the name, and the picker is skipped.
                    if (tvDarshanType.getText().toString().length() > 0 && darshanType == null) {
                        for (DarshanType darshanType : list1) {
                            if (darshanType.getDarshanTypeId().equalsIgnoreCase(tvDarshanType.getText().toString())) {
                                this.darshanType = darshanType;
                                tvDarshanType.setText(darshanType.getDarshanName());
                                darshanTypeSel = list1.indexOf(darshanType);
                                // The slot price is taken from the slot that loadData rebuilt,
                                // which restores the price and picker guards in onTapClick for an
                                // edited booking.
                                slotPrice = this.darshanType.getSlotPrices().get(darshanAvailSlotSel.getSlotId());
                            }
                        }
                    } else {
                        // This runs on a normal tap on the type field, or whenever the edit-mode
                        // match above does not apply.
                        showDarshanTypes(getString(R.string.DarshanType_),list1,tvDarshanType);
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshaAvail) {
                // The availability reply opens the calendar. Date selection continues in
                // showCalender.
                if (response.data != null && response.data instanceof DarshanAvail) {
                    DarshanAvail darshanAvail = (DarshanAvail) response.data;
                    showCalender(darshanAvail);
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAvailSlots) {
                if (response.data != null && response.data instanceof ArrayList) {
                    ArrayList<DarshanAvailSlot> data = (ArrayList<DarshanAvailSlot>) response.data;
                    showSlots(selDate,data);

                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
                // The server signals failure through errorMsg. The literal text "null" counts as
                // no error.
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if (data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_LONG);
                            // Server messages can be long, so the snackbar text may wrap to five
                            // lines instead of the default.
                            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                            tv.setMaxLines(5);
                            snackbar.show();
                        } else {
                            // After a successful add the screen finishes without setting
                            // RESULT_OK.
                            showAlert(R.string.addedToWishDarshan, false);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if (data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            // After a successful edit the screen finishes with RESULT_OK, so the
                            // caller can refresh.
                            showAlert(R.string.editedToWishDarshan, true);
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
     * Refreshes the slot view only while the calendar dialog is on screen, using the committed
     * date.
     */
    private void updateSlotsData(ArrayList<DarshanAvailSlot> darshanAvailSlots) {
        if (cv != null && cv.isShown()) {
            cv.updateSlots(selDate, darshanAvailSlots);
        }
    }

    /**
     * Builds each list from four parallel arrays read by index. The names array sets the length,
     * so the other three must be at least as long. The "12" arrays fill the list used for minors.
     */
    private void getIdProofTypes() {
        String[] idProofNames = getResources().getStringArray(R.array.idProofNames);
        String[] idProofIds = getResources().getStringArray(R.array.idProofIds);
        String[] idProofValid = getResources().getStringArray(R.array.idProofValid);
        String[] idProofParamWish = getResources().getStringArray(R.array.idProofParamWish);


        idProofTypes = new ArrayList<>();

        // Each IdProofType combines entry i of every array, for example idProofIds[0] with
        // idProofNames[0].
        for (int i = 0; i < idProofNames.length; ++i) {
            IdProofType idProofType = new IdProofType(idProofIds[i], idProofNames[i], idProofValid[i], idProofParamWish[i]);
            idProofTypes.add(idProofType);
        }

        idProofNames = getResources().getStringArray(R.array.idProofNames12);
        idProofIds = getResources().getStringArray(R.array.idProofIds12);
        idProofValid = getResources().getStringArray(R.array.idProofValid12);
        idProofParamWish = getResources().getStringArray(R.array.idProofParam12Wish);


        // The minor list is indexed with the same idProofTypeSel values chosen in the self
        // listener.
        idProofTypes12 = new ArrayList<>();

        for (int i = 0; i < idProofNames.length; ++i) {
            IdProofType idProofType = new IdProofType(idProofIds[i], idProofNames[i], idProofValid[i], idProofParamWish[i]);
            idProofTypes12.add(idProofType);
        }
    }

    /**
     * Returns the form to its starting state, and also clears the id and index fields, which
     * decide what the next validation and save will use.
     */
    private void clearFields() {
            tvDarshanType.setText("");
            tvDate.setText("");
            tvSlot.setText("");
            // The count text resets to "00" here, while the other reset paths set it to an empty
            // string.
            tvNoOfPersons.setText("00");
            tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
            tvTotalAmount.setText("");
            tvFreeAge.setText("");
            idProofTypeSel = -1;
            darshanTypeSel = -1;
            // If the box was checked, this fires the listener, which also empties the pilgrim list
            // and shows the star link again.
            checkbox.setChecked(false);
            selNoOfPersons = 0;
            darshanType = null;
            selDate = null;
            darshanAvailSlotSel = null;
            slotPrice = null;
            darshanPilgrimAdapter.updatelist(null);
            cbTerms.setChecked(false);
            llTerms.setVisibility(View.GONE);
    }

    /**
     * Only the first failing check produces a message, and messageId 0 means every check passed.
     * The order matters: later checks such as the ticket count and the first pilgrim's age rely on
     * the slot and the list being present.
     */
    private void validateInputData(){
        int messageId=0;
        String darshanType = tvDarshanType.getText().toString();
        int noOfPersons = selNoOfPersons;
        String totalAmt = tvTotalAmount.getText().toString();
        boolean checkSelf=checkbox.isChecked();
        Boolean termsConditions = cbTerms.isChecked();
        // The local darshanType is the field's text and hides the field. The field is reached as
        // this.darshanType.
        if(darshanType.isEmpty()){
            messageId=R.string.DarshanTypeSel;
        }else if(darshanAvailSlotSel == null){
            messageId=R.string.DarshanDateSlotSel;
        }else if(noOfPersons == 0){
            messageId=R.string.SelAdult;
        }else if(noOfPersons > darshanPilgrimAdapter.getItemCount()){
            messageId=R.string.EnterPilgrimDetails;
        }else if(noOfPersons > Integer.parseInt(darshanAvailSlotSel.getNoOfTicketsAvailable())){
            messageId=R.string.AvailabilityLess;
        }else if(checkProofIds()) {
            messageId=R.string.duplicateIds;
        }else if(darshanPilgrimAdapter.getList() != null &&darshanPilgrimAdapter.getList().size()>0
                && CalendarUtils.getAge(CalendarUtils.getCalenderObj(darshanPilgrimAdapter.getList().get(0).getDob(),"dd-MM-yyyy")) < 18){
            // The first pilgrim in the list is treated as the primary booker and must be at least
            // 18, with the age worked out from a dd-MM-yyyy date of birth.
            messageId=R.string.PrimaryAgeRes;
        }else if(!darshanType.isEmpty() && darshanAvailSlotSel != null && this.darshanType.getDarshanTypeId()  !=null &&
                noOfPersons != 0 && !termsConditions){
            // By this point the earlier checks have already confirmed the type, slot and count, so
            // in practice this fails only when the terms box is unchecked, and it needs
            // this.darshanType to be set.
            messageId=R.string.checkTerms;
        }

        // Any failure shows its message in a snackbar and nothing is sent.
        if(messageId !=0 ){
            Snackbar.make(findViewById(R.id.llDarshan), messageId, Snackbar.LENGTH_SHORT).show();
        }else{
            DarshanBooking darshanBooking = new DarshanBooking();
            // bookingId is null for a new booking. In edit mode it carries the id that loadData
            // read.
            darshanBooking.setDarshanBookingId(bookingId);
            darshanBooking.setDarshanDate(darshanAvailSlotSel.getDarshanDate());
            darshanBooking.setDarshanTypeId(this.darshanType.getDarshanTypeId());
            darshanBooking.setChannelTypeId(darshanAvailSlotSel.getChannelTypeId());
            // The strings "self" and "Others" are what loadData compares against when the booking
            // is opened again.
            if(checkSelf){
                darshanBooking.setBookingSelfOther("self");
            }else{
                darshanBooking.setBookingSelfOther("Others");
            }
            darshanBooking.setNoOfPersons(String.valueOf(selNoOfPersons));
            darshanBooking.setSlotId(darshanAvailSlotSel.getSlotId());
            darshanBooking.setSlotName(darshanAvailSlotSel.getSlotName());
            darshanBooking.setTicketPriceTotal(totalAmt);
            darshanBooking.setUserId(sPref.getPrefValue("userId"));
            darshanBooking.setServiceTypeId(darshanAvailSlotSel.getChannelTypeId());
            darshanBooking.setPilgrims(darshanPilgrimAdapter.getList());
            // The list is not empty here, because the count is at least 1 and the earlier check
            // rejects a count larger than the adapter's item count.
            darshanBooking.setDevoteeName(darshanBooking.getPilgrims().get(0).getName());

            // The same booking object goes to add or to edit depending on the flag set by
            // loadData.
            if (!isDarshanEdit) {
                callAddToWishList(darshanBooking);
            } else {
                callEditWishList(darshanBooking);
            }
        }
    }

    /**
     * Fills the form from a saved booking without asking the server for slots. The slot is rebuilt
     * from the booking's own fields, and the type is resolved later through callDarshanTypes.
     */
    private void loadData(DarshanBooking darshanBooking) {
        // The rebuilt slot stores the date as dd-MMM-yyyy, converted from the booking's
        // yyyy-MM-dd, and validation saves this form back in darshanDate.
        darshanAvailSlotSel = new DarshanAvailSlot();
        darshanAvailSlotSel.setDarshanDate(CalendarUtils.formateDate(darshanBooking.getDarshanDate(),"yyyy-MM-dd","dd-MMM-yyyy"));
        darshanAvailSlotSel.setSlotId(darshanBooking.getSlotId());
        darshanAvailSlotSel.setSlotName(darshanBooking.getSlotName());
        darshanAvailSlotSel.setChannelTypeId(darshanBooking.getChannelTypeId());
        darshanAvailSlotSel.setReportingPlace(darshanBooking.getReportingPlace());
        darshanAvailSlotSel.setReportingTime(darshanBooking.getReportingTime());
        // The booking's darshan count is used as the available tickets, so the availability check
        // in validateInputData compares against it.
        darshanAvailSlotSel.setNoOfTicketsAvailable(darshanBooking.getNoOfDarshans());
        // The picker range is fixed at 1 to 5 for edits instead of coming from a fetched slot.
        darshanAvailSlotSel.setMinNoOfPersons("1");
        darshanAvailSlotSel.setMaxNoOfPersons("5");
        Calendar calendar;
        calendar = CalendarUtils.getCalenderObj(darshanBooking.getDarshanDate(), "yyyy-MM-dd");
        selDate = calendar.getTime();
        tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
        // Checking the box fires the self listener and replaces the list with the profile row.
        // updatelist further down then overwrites it with the saved pilgrims.
        if(darshanBooking.getBookingSelfOther().equalsIgnoreCase("self")){
            checkbox.setChecked(true);
        }else if(darshanBooking.getBookingSelfOther().equalsIgnoreCase("Others")){
            checkbox.setChecked(false);
        }
        selNoOfPersons = Integer.parseInt(darshanBooking.getNoOfPersons());
        String totalAmount = darshanBooking.getTicketPriceTotal();
        bookingId = darshanBooking.getDarshanBookingId();

        tvSlot.setText(darshanAvailSlotSel.getSlotName());
        tvNoOfPersons.setText(String.valueOf(selNoOfPersons));
        tvTotalAmount.setBackgroundColor(Color.parseColor("#d4d4d4"));
        tvTotalAmount.setText(totalAmount);

        darshanPilgrimAdapter.setServiceTypeId(darshanBooking.getDarshanTypeId());
        // This has to come after the checkbox step so that the saved pilgrims, not the rebuilt
        // self row, end up in the adapter.
        darshanPilgrimAdapter.updatelist(darshanBooking.getPilgrims());
        darshanPilgrimAdapter.updateDarshanDate(tvDate.getText().toString());
       // For now the field holds the type id. dataRetreived matches it against the fetched types
       // and swaps in the name.
       tvDarshanType.setText(darshanBooking.getDarshanTypeId());
        if(darshanBooking.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan)){
            llTerms.setVisibility(View.VISIBLE);
            tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.freeDarshantermsAndCondition))));
        }else if(darshanBooking.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SpecialDarshan)){
            llTerms.setVisibility(View.VISIBLE);
            tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.specialDarshantermsAndCondition))));
        }else{
            llTerms.setVisibility(View.VISIBLE);
            tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.sreekovilDarshantermsAndCondition))));
        }
        // The response goes to the edit branch of the type handler, because tvDarshanType is not
        // empty while darshanType is null.
        callDarshanTypes();
    }

    /**
     * A dialog that cannot be cancelled. Ok always finishes the activity, and finish decides only
     * whether RESULT_OK is set first.
     */
    private void showAlert(int messageId, boolean finish) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setMessage(messageId);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the edit path passes true, so only a changed booking reports success to the
                // caller.
                if(finish){
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK,intent);
                }
                finish();
            }
        });

        adb.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Asks before leaving because the form would be lost. Leave finishes the screen, and when it
     * was started from the wish list link, that list is reopened first.
     */
    private void alertDataLose(final boolean isWishList){
        AlertDialog.Builder builder = new AlertDialog.Builder(DarshanActivity.this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "finish_wishList" broadcast closes an open wish list screen before a new one
                // is started, or before login is started when the user is not logged in.
                if(isWishList){
                    Intent intent = new Intent("finish_wishList");
                    sendBroadcast(intent);
                    if(sPref.getLogin()) {
                        startActivity(new Intent(DarshanActivity.this, MyWishListActivity.class));
                    } else {
                        startActivity(new Intent(DarshanActivity.this, LoginActivity.class));
                    }
                }
               finish();
            }
        });

        // Stay has an empty handler, so the dialog just closes and the form is kept.
        builder.setPositiveButton(R.string.StayOnPage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * The rows use ArrayAdapter's default text, which is each DarshanType's toString, and the row
     * at darshanTypeSel starts checked.
     */
    private void showDarshanTypes(String name, final ArrayList<DarshanType> darshanTypes, final TextView tvType) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(name);
        final ArrayAdapter<DarshanType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(darshanTypes);
        // Picking a type resets everything after it, sets the notes and terms text for that type,
        // and tells the adapter the new id.
        mBuilder.setSingleChoiceItems(arrayAdapter, darshanTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                darshanTypeSel = which;
                darshanType = arrayAdapter.getItem(which);
                tvType.setText(darshanType.getDarshanName());
                darshanPilgrimAdapter.setServiceTypeId(darshanType.getDarshanTypeId());
                tvAgeLimit.setVisibility(View.VISIBLE);
                llTerms.setVisibility(View.VISIBLE);
                if(darshanType.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_FreeDarshan)){
                    tvNote.setText(Html.fromHtml(String.format(getString(R.string.free_activity_notes))));
                    tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.freeDarshantermsAndCondition))));
                }else if(darshanType.getDarshanTypeId().equalsIgnoreCase(Constants.darshanTypeId_SpecialDarshan)){
                    tvNote.setText(Html.fromHtml(String.format(getString(R.string.special_activity_notes))));
                    tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.specialDarshantermsAndCondition))));
                }else{
                    tvNote.setText(Html.fromHtml(String.format(getString(R.string.darshan_activity_notes))));
                    tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.sreekovilDarshantermsAndCondition))));
                }
                // The date, slot, price and count were all chosen for the previous type, so they
                // are cleared.
                tvDate.setText("");
                selDate = null;
                tvSlot.setText("");
                darshanAvailSlotSel = null;
                slotPrice = null;
                tvTotalAmount.setBackgroundResource(R.drawable.border_btn_gray);
                tvTotalAmount.setText("");
                tvNoOfPersons.setText("");
                // If the box was checked, this fires the listener and empties the pilgrim list,
                // and the updatelist(null) call after it does the same again.
                checkbox.setChecked(false);
                darshanPilgrimAdapter.updatelist(null);
                dialog.cancel();
            }
        });
        mBuilder.show();
    }

    @Override
    public void onDeleteClicked(int position) {
        // After a row is deleted, the add button is shown again so the list can be filled back up
        // to the chosen count.
        btnAddPilgrim.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the add-pilgrim screen count, and only when it returned OK with a
        // "data" extra.
        if(requestCode == Constants.requestCode && resultCode == Activity.RESULT_OK) {
            if(intent.hasExtra("data")){
                MasterPilgrim pilgrim = (MasterPilgrim) intent.getSerializableExtra("data");
                if(pilgrim != null){
                    // The "id" extra is passed to addItem as given, and -1 when it is absent.
                    darshanPilgrimAdapter.addItem(pilgrim,intent.getIntExtra("id",-1));
                }
            }
        }
    }
    /**
     * Returns true at the first ID number seen twice. For example, numbers A, B, A give true when
     * the third row is reached. Two null or two empty numbers also count as a repeat, since
     * HashSet treats them as equal.
     */
    private boolean checkProofIds() {
        int itemCount = darshanPilgrimAdapter.getItemCount();
        if (itemCount > 0) {
            Set<String> strings = new HashSet<>();
            ArrayList<MasterPilgrim> pilgrims = darshanPilgrimAdapter.getList();
            for (MasterPilgrim masterPilgrim : pilgrims) {
                // The set holds every number seen so far, so each pilgrim is checked against all
                // the rows before it.
                if(strings.contains(masterPilgrim.getIdCardNum())){
                    return true;
                } else {
                    strings.add(masterPilgrim.getIdCardNum());
                }
            }
        }
        return false;
    }

    /**
     * Shows the age 65 and above vaccination notice in a dialog that cannot be cancelled. Its one
     * button only closes it.
     */
    public void showAlert2(){
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view= getLayoutInflater().inflate(R.layout.activity_pooja_info_alert,null);
        builder.setView(view);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The width is set after show() so that the window already exists, which makes the dialog
        // span the full screen width.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView tvHeading = view.findViewById(R.id.tvHeading);
        final TextView tvMess = view.findViewById(R.id.tvMess);
        Button tvLeave = view.findViewById(R.id.tvLeave);
        tvHeading.setText(Html.fromHtml(String.format(getString(R.string.poojaInfoName), "Alert")));
        tvMess.setText(Html.fromHtml(String.format(getString(R.string.Message), " Devotees with age 65 Years and above will be allowed to attend the Darshan provided the date of second dose of Vaccination is greater than 14 days from the date of attending the Darshan and they will be required to produce the proof of second vaccination at the time of Darshan.")));

        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
