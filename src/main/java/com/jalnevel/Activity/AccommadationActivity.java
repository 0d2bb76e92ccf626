/*
 * Runs a screen that builds one accommodation wish-list entry. The user picks a type, days, date,
 * slot, rooms and guest counts, then searches availability and picks a building from the results.
 * They then fill a primary and a secondary devotee who share one address, and submit. Every
 * request goes through a CommonBL built with this activity as listener, and every result returns
 * through dataRetreived, which switches on response.method and updates the cached lists and views.
 * Given a "data" extra holding an Accommodation, a chain of responses (types, then type limits,
 * then room search) refills the form through loadData. Most search controls empty the result list
 * through hideAvailability, so any change needs a fresh search.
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
import android.graphics.Typeface;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Adapter.AccommAvailAdapter;
import com.jalnevel.Adapter.CategoryAdapter;
import com.jalnevel.Model.AccommAvailability;
import com.jalnevel.Model.AccommAvailabilityRes;
import com.jalnevel.Model.AccommSlot;
import com.jalnevel.Model.AccommType;
import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.Guesthouse;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.CalendarView;
import com.jalnevel.controls.CustomDialog;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.EqualSpacingItemDecoration;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for nearly every view and as the DataListener handed to each
 * CommonBL, so both user input and service results land on this one object.
 */
public class AccommadationActivity extends Activity implements View.OnClickListener, DataListener {


    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvType, tvNumDays, tvDate, tvSlot, tvNoRooms, tvCheckout, tvWishList;
    private RecyclerView category_recycler_view, location_recycler_view, beds_recycler_view, availability_recycler_view;
    private LinearLayout llNoRooms, llRefineSearch, llDevotee, llAddress, llcheckoutDateTime;
    private Button btnClear, btnSearch;
    private TextView tvAdults, tvChildCount, tvRommsNotAvailable;
    private CheckBox checkbox;
    /**
     * Fields ending in S belong to the secondary devotee block and are sent as pilgrim type "S";
     * the unsuffixed ones belong to the primary devotee, sent as type "P".
     */
    private TextView tvCountry, tvState, tvCity, tvIdProof, tvIdProofS, tvPilgrimList, tvPilgrimListS, tvGender, tvGenderS, tvPDevotee, tvSDevotee, tvAddress, tvDOB, tvDOBS, tvTotalAmount, tvTermsndCondtion, tvNote;
    private EditText etAddress1, etAddress2, etCity, etZipCode, etMobile, etFirstName, etIdNumber, etFirstNameS, etIdNumberS, etLandMark;
    private CheckBox cbAddress, cbTerms;
    private Button btnAddToWishlist;
    private LinearLayout llPDevotee, llSDevotee;

    private EditText etState;
    /**
     * Type chosen in the type dialog or matched from the edited booking. Many branches read its id
     * without a null check once a search or limits response has run.
     */
    private AccommType selAccommType;
    private CalendarView cv;
    /**
     * Day long-pressed in the calendar dialog. It is reset to null whenever the dialog opens and
     * becomes selDate only when OK is tapped.
     */
    private Date newDate;
    private Date selDate;
    /**
     * Holds the filtered search results and the building the user selected, which getSelAccom
     * returns to validation and to the total-amount display.
     */
    private AccommAvailAdapter mAvailabilityAdapter;
    private CategoryAdapter mLocationAdapter, mCategoryAdapter, mBedsAdapter;
    /**
     * Limits for the chosen type: open dates, day and room caps, person bounds and minimum primary
     * age. Only the Ws_AccommAvail response sets it, and the day, date and room controls do
     * nothing useful until it is set.
     */
    private DarshanAvail availability;
    /**
     * False only while an edited booking is being refilled. While false, setCheckOutTime shows no
     * alert and the search response calls loadData; loadData sets it back to true as its final
     * step.
     */
    private boolean isDataLoaded = true;
    /**
     * True when an existing booking was passed in. It keeps the type text in clearFields, and it
     * routes the finished form to the edit call instead of the add call.
     */
    private boolean isPoojaEdit = false;
    /**
     * Lookup lists are replaced whole by each matching response; the selection indexes below point
     * into whichever list was loaded last.
     */
    private ArrayList<MasterPilgrim> masterPilgrims;
    private ArrayList<Guesthouse> guesthouses;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<Districts> districts;
    private ArrayList<IdProofType> idProofTypes;

    /**
     * A value of -1 means nothing was chosen from the list. validateInputData indexes countries
     * with countrySel directly, and it falls back to the typed state or city text when stateSel or
     * citySel is -1.
     */
    private int countrySel=-1;
    private int stateSel=-1;
    private int citySel=-1;

    private ArrayList<AccommSlot> accommSlots;
    /**
     * Chosen slot. In edit mode it is a slot object that loadData builds from the saved check-in
     * and check-out times, not an entry of accommSlots.
     */
    private AccommSlot selAccommSlot;
    private ArrayList<AccommType> accommTypes;
    /**
     * Last search result, kept unfiltered so updateSearchCriteria can refilter it locally without
     * a new request.
     */
    private AccommAvailabilityRes accommAvailabilityRes;
    private CustomDialog customDialogcv;
    /**
     * Booking being edited; it stays null when the screen is opened for a new entry.
     */
    private Accommodation accommodation;
    private SharedPreferenceClass sPref;
    private ViewDialog viewDialog;
    /**
     * Set when the type view is tapped before types are loaded, so the Ws_AccommTypes response can
     * open the chooser on it. It is never cleared, so every later types response opens the chooser
     * again.
     */
    private TextView tempTv;
    /**
     * Indexes into idProofTypes for the primary and secondary devotee. getIdProofTypes rebuilds
     * that list by age, so an index only means something against the list built for the same
     * devotee's age.
     */
    private int idProofTypeSel=-1, idProofTypeSelS=-1;
    /**
     * Copied into every object that is sent; it is null for a new entry and the saved booking id
     * when editing.
     */
    private String bookingId1;
    /**
     * Bounds for the adults and children pickers. The type chooser sets maxNoPersons to 10 or 6 at
     * once, and the Ws_AccommAvail response then overwrites all three with parsed server values.
     * Until that response arrives, minNoPersons and maxNoChild are 0.
     */
    private int maxNoPersons;
    private int minNoPersons;
    private int maxNoChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accommodation);
        sPref = new SharedPreferenceClass(this);
        viewDialog = new ViewDialog(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired. Any
        // component that broadcasts "finish_activity" closes this screen.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWishList = (TextView) findViewById(R.id.tvWishList);

        tvType = (TextView) findViewById(R.id.tvType);
        tvNumDays = (TextView) findViewById(R.id.tvNumDays);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSlot = (TextView) findViewById(R.id.tvSlot);
        tvNoRooms = (TextView) findViewById(R.id.tvNoRooms);
        tvCheckout = (TextView) findViewById(R.id.tvCheckout);
        llNoRooms = (LinearLayout) findViewById(R.id.llNoRooms);
        llRefineSearch = (LinearLayout) findViewById(R.id.llRefineSearch);

        category_recycler_view = (RecyclerView) findViewById(R.id.category_recycler_view);
        location_recycler_view = (RecyclerView) findViewById(R.id.location_recycler_view);
        beds_recycler_view = (RecyclerView) findViewById(R.id.beds_recycler_view);
        availability_recycler_view = (RecyclerView) findViewById(R.id.availability_recycler_view);

        tvAdults = (TextView) findViewById(R.id.tvAdultsCount);
        tvChildCount = (TextView) findViewById(R.id.tvChildCount);
        tvRommsNotAvailable = (TextView) findViewById(R.id.tvRommsNotAvailable);
        llDevotee = (LinearLayout) findViewById(R.id.llDevotee);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvState = (TextView) findViewById(R.id.tvState);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        etState = (EditText) findViewById(R.id.etState);
        etCity = (EditText) findViewById(R.id.etCity);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        etMobile = (EditText) findViewById(R.id.etMobile);
        tvPilgrimList = (TextView) findViewById(R.id.tvPilgrimList);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        tvDOB = (TextView) findViewById(R.id.tvDOB);
        tvIdProof = (TextView) findViewById(R.id.tvIdProof);
        etIdNumber = (EditText) findViewById(R.id.etIdNumber);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvPDevotee = (TextView) findViewById(R.id.tvPDevotee);
        llPDevotee = (LinearLayout) findViewById(R.id.llPDevotee);
        tvSDevotee = (TextView) findViewById(R.id.tvSDevotee);
        llSDevotee = (LinearLayout) findViewById(R.id.llSDevotee);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        tvPilgrimListS = (TextView) findViewById(R.id.tvPilgrimListS);
        etFirstNameS = (EditText) findViewById(R.id.etFirstNameS);
        tvDOBS = (TextView) findViewById(R.id.tvDOBS);
        tvIdProofS = (TextView) findViewById(R.id.tvIdProofS);
        etIdNumberS = (EditText) findViewById(R.id.etIdNumberS);
        tvGenderS = (TextView) findViewById(R.id.tvGenderS);
        cbAddress = (CheckBox) findViewById(R.id.cbAddress);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        btnAddToWishlist = (Button) findViewById(R.id.btnAddToWishlist);
        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvTermsndCondtion = (TextView) findViewById(R.id.tvTermsndCondtion);
        tvNote = (TextView) findViewById(R.id.tvNote);
        etLandMark = (EditText) findViewById(R.id.etLandMark);
        llcheckoutDateTime = (LinearLayout) findViewById(R.id.llcheckoutDateTime);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        this.tvTitle.setText(R.string.Accommodation);
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.accommtermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.RoomNote))));
        // The spacing decoration goes only on the results list; the three filter lists keep the
        // default layout.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.default_margin);
        LinearLayoutManager mCategoryLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mLocationLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mAvailLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager mBedsLayoutManager = new LinearLayoutManager(getApplicationContext());
        category_recycler_view.setLayoutManager(mCategoryLayoutManager);
        location_recycler_view.setLayoutManager(mLocationLayoutManager);
        beds_recycler_view.setLayoutManager(mBedsLayoutManager);
        availability_recycler_view.setLayoutManager(mAvailLayoutManager);
        availability_recycler_view.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels));

        // All four adapters start with a null list. Only the Ws_AccommAvailability response fills
        // them.
        mCategoryAdapter = new CategoryAdapter(null, this);
        category_recycler_view.setAdapter(mCategoryAdapter);

        mLocationAdapter = new CategoryAdapter(null, this);
        location_recycler_view.setAdapter(mLocationAdapter);

        mBedsAdapter = new CategoryAdapter(null, this);
        beds_recycler_view.setAdapter(mBedsAdapter);

        mAvailabilityAdapter = new AccommAvailAdapter(null, this);
        availability_recycler_view.setAdapter(mAvailabilityAdapter);

        ivBack.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvNumDays.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvSlot.setOnClickListener(this);
        tvNoRooms.setOnClickListener(this);
        tvAdults.setOnClickListener(this);
        tvChildCount.setOnClickListener(this);
        tvPDevotee.setOnClickListener(this);
        tvSDevotee.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvPilgrimList.setOnClickListener(this);
        tvPilgrimListS.setOnClickListener(this);

        tvGender.setOnClickListener(this);
        tvGenderS.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        tvDOBS.setOnClickListener(this);
        tvIdProof.setOnClickListener(this);
        tvIdProofS.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // The wish-list link goes through the leave-page warning; choosing Leave there opens the
        // wish list or login as well as closing this screen.
        tvWishList.setVisibility(View.VISIBLE);
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDataLose(true);
            }
        });

        // Self-booking switch. When checked, the primary devotee and the address come from the
        // logged-in user's stored profile and are locked. When unchecked, both are cleared and
        // unlocked and the address-copy box returns.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The stored age is parsed on every toggle; a value that is not an integer makes
                // parseInt throw.
                int cAge=Integer.parseInt(sPref.getPrefValue("age"));
                // For over 65 the box is forced off. That setChecked(false) re-enters this
                // listener with isChecked false, which takes this same branch again but skips the
                // alert, so the alert is shown once.
                if(cAge > 65){
                    checkbox.setChecked(false);
                    String message1="Devotees with age above 65 years are not allowed to book Accommodation";
                    if (isChecked)
                        showPilgrimAgeAlert(message1);
                    cbAddress.setVisibility(View.VISIBLE);
                }else {

                    if (isChecked) {
                        tvPilgrimList.setVisibility(View.GONE);
                        etFirstName.setEnabled(false);
                        tvGender.setEnabled(false);
                        tvDOB.setEnabled(false);
                        etFirstName.setText(sPref.getPrefValue("firstName"));
                        tvDOB.setText(CalendarUtils.formateDate(sPref.getPrefValue("dob"), "yyyy-MM-dd", "dd-MM-yyyy"));
                        int age = Integer.parseInt(sPref.getPrefValue("age"));
                        tvGender.setText(sPref.getPrefValue("gender"));
                        cbAddress.setVisibility(View.GONE);
                        String idNumer="";
                        idProofTypeSel=-1;
                        // Takes the first stored ID in this order: pan, voter, aadhar, driving
                        // licence, passport. A value holding the text "null" counts as absent.
                        // Each number assigned is a position in the list built just below, so it
                        // relies on the order of the resource arrays.
                        if(!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")){
                            idNumer=sPref.getPrefValue("panNumber");
                            idProofTypeSel=0;
                        }else if(!sPref.getPrefValue("voterId").equalsIgnoreCase("null")){
                            idNumer=sPref.getPrefValue("voterId");
                            idProofTypeSel=4;
                        }else if(!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")){
                            idNumer=sPref.getPrefValue("aadharNumber");
                            idProofTypeSel=3;
                        }else if(!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")){
                            idNumer=sPref.getPrefValue("drivingLicense");
                            idProofTypeSel=2;
                        }else if(!sPref.getPrefValue("passport").equalsIgnoreCase("null")){
                            idNumer=sPref.getPrefValue("passport");
                            idProofTypeSel=1;
                        }
                        // The list is rebuilt for the user's age before it is indexed. With no
                        // stored ID, idProofTypeSel stays -1 and the type text is left empty.
                        getIdProofTypes(age);
                        tvIdProof.setText(idProofTypeSel >= 0 ? idProofTypes.get(idProofTypeSel).getIdType() : "");
                        etIdNumber.setText(idNumer);
                        // Locks and fills the shared address from the profile, and starts the
                        // state lookup when the stored country resolves to id 1001.
                        setRegUserAddress();
                    } else {
                        // Unchecking resets the primary ID index along with every primary and
                        // address field, so nothing from the profile remains.
                        idProofTypeSel =-1;
                        tvPilgrimList.setVisibility(View.VISIBLE);
                        etFirstName.setEnabled(true);
                        tvGender.setEnabled(true);
                        tvDOB.setEnabled(true);
                        etFirstName.setText("");
                        tvGender.setText("");
                        tvDOB.setText("");
                        tvIdProof.setText("");
                        etIdNumber.setText("");
                        clearAddress();
                        cbAddress.setVisibility(View.VISIBLE);
                        cbAddress.setChecked(false);
                    }
                }
            }
        });
        // Copies the registered user's address into the shared address block when checked and
        // clears it when unchecked. For a self booking this box is hidden, because the address is
        // already filled.
        cbAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked){
                    setRegUserAddress();
                }else{
                    clearAddress();
                }
            }
        });
        // Guesthouses, countries and the master pilgrim list load at start. The location filter is
        // filled from the cached guesthouses only when a room search result arrives, so a result
        // that comes before them leaves that filter empty.
        callGuestHouseList();
        callWebService();
        callgetMasterListData();
        // Edit mode: the saved type id requests the slots, and the types request starts the refill
        // chain that ends in loadData.
        if(getIntent().hasExtra("data")){
            accommodation = (Accommodation) getIntent().getSerializableExtra("data");
            if(accommodation!=null) {
                isPoojaEdit = true;
                isDataLoaded = false;
                bookingId1 =accommodation.getAccomBookingId();
                callAccommSlots(accommodation.getAccomTypeId());
                callAccommTypes();
            }
        }
    }
    /**
     * Closes the screen on the "finish_activity" broadcast; the action check keeps any other
     * action from doing so.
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
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    /**
     * Central click handler. The day, date, slot and room controls refuse to act until a type is
     * chosen and show the type hint instead.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ivBack:
                alertDataLose(false);
                break;
           // With types cached the chooser opens at once. Otherwise the view is remembered in
           // tempTv and the types are requested, and the response opens the chooser.
           case R.id.tvType:
                if (accommTypes != null && accommTypes.size() > 0)
                    showAccomTypes(accommTypes, (TextView) view);
                else
                {
                    tempTv = (TextView) view;
                    callAccommTypes();
                }
                break;
            // If the type limits are missing they are requested again. availability is set only in
            // dataRetreived, so the picker (1 to numberOfDays) opens only when it is already set
            // at this point.
            case R.id.tvNumDays:
                 if (tvType.getText().toString().isEmpty()){
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.accomTypeHint, Snackbar.LENGTH_SHORT).show();
                }else {
                    if (availability == null)
                    {
                        if (selAccommType != null)
                            callAccommAvail(selAccommType);
                    }
                    if(availability!=null) {
                        showNumberPicker(getString(R.string.select), 1, Integer.parseInt(availability.getNumberOfDays()), (TextView) view);
                    }

                }
                break;

            // The calendar opens only when the type limits are loaded; otherwise a tap with a type
            // chosen does nothing.
            case R.id.tvDate:
                if (tvType.getText().toString().isEmpty()) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.accomTypeHint, Snackbar.LENGTH_SHORT).show();
                }
                else if(availability!=null)
                    showCalender(availability);
                break;

            // Needs a type and then a date. With no slots loaded, the tap does nothing.
            case R.id.tvSlot:
                if (tvType.getText().toString().isEmpty())
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.accomTypeHint, Snackbar.LENGTH_SHORT).show();
                else if (tvDate.getText().toString().isEmpty())
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.AccommdateSel, Snackbar.LENGTH_SHORT).show();
                else if (accommSlots != null && accommSlots.size() > 0)
                    showSlots(accommSlots, (TextView) view);
                break;

            // Works like the days picker, with numberOfRooms from the type limits as the upper
            // bound.
            case R.id.tvNoRooms:
                if (tvType.getText().toString().isEmpty()) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.accomTypeHint, Snackbar.LENGTH_SHORT).show();
                }else {
                    if (availability == null)
                    {
                        if (selAccommType != null)
                            callAccommAvail(selAccommType);
                    }
                    if(availability!=null) {
                        showNumberPicker(getString(R.string.select), 1, Integer.parseInt(availability.getNumberOfRooms()), (TextView) view);
                    }
                }
                break;

            // Adults range from minNoPersons to maxNoPersons. Before the limits arrive both may be
            // 0 or the fixed cap set by the type chooser.
            case R.id.tvAdultsCount:
                showNumberPicker(getString(R.string.Adults), minNoPersons, maxNoPersons, (TextView) view);
                break;
            // Children can be picked only when at least one adult is set, from 0 up to maxNoChild.
            // The adults text must parse as an int.
            case R.id.tvChildCount:
                int noAdult = Integer.parseInt(tvAdults.getText().toString());
                if (noAdult > 0)
                    showNumberPicker(getString(R.string.Child), 0, maxNoChild, (TextView) view);
                else
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.OnlyChildHint, Snackbar.LENGTH_SHORT).show();
                break;
            // Each section header toggles its block and swaps the arrow icon. isShown also needs
            // every parent to be visible, so a block under a hidden parent counts as hidden and is
            // made visible.
            case R.id.tvPDevotee:
                if (llPDevotee.isShown()) {
                    llPDevotee.setVisibility(View.GONE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llPDevotee.setVisibility(View.VISIBLE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;
            case R.id.tvSDevotee:
                if (llSDevotee.isShown()) {
                    llSDevotee.setVisibility(View.GONE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llSDevotee.setVisibility(View.VISIBLE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;
            case R.id.tvAddress:
                if (llAddress.isShown()) {
                    llAddress.setVisibility(View.GONE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llAddress.setVisibility(View.VISIBLE);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;
            // Both devotee blocks share one chooser, and the tapped view's id decides which block
            // is filled. A missing list and an empty list give the same alert.
            case R.id.tvPilgrimList:
            case R.id.tvPilgrimListS:
                if (masterPilgrims != null && masterPilgrims.size() > 0) {
                    showMasterList(getString(R.string.masterList), masterPilgrims, (TextView) view);
                } else if (masterPilgrims != null && masterPilgrims.size() == 0) {
                    showMasterAlert(R.string.noMasterList, false);
                } else if (masterPilgrims == null) {
                    showMasterAlert(R.string.noMasterList, false);
                }
                break;
            case R.id.tvGender:
            case R.id.tvGenderS:
                showGenders(getString(R.string.ChooseGender), (TextView) view);
                break;
            case R.id.tvDOB:
            case R.id.tvDOBS:
                showDatePicker((TextView) view);
                break;
            // Nothing happens until a DOB is set, because the list of ID types depends on the
            // devotee's age.
            case R.id.tvIdProof:
                if (tvDOB.getText().toString().isEmpty())
                { }
                else
                {
                   // Age comes from the displayed dd-MM-yyyy DOB. getIdProofTypes replaces the
                   // shared list, and the current primary index preselects a row in it.
                   Calendar	calenderObj = CalendarUtils.getCalenderObj(tvDOB.getText().toString(), "dd-MM-yyyy");
                    int age = CalendarUtils.getAge(calenderObj);
                    getIdProofTypes(age);
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) view, idProofTypeSel, etIdNumber);
                }
                break;
            case R.id.tvIdProofS:
                if (tvDOBS.getText().toString().isEmpty())
                { }
                else{
                    Calendar	calenderObj1 = CalendarUtils.getCalenderObj(tvDOBS.getText().toString(), "dd-MM-yyyy");
                    int age1 = CalendarUtils.getAge(calenderObj1);
                    getIdProofTypes(age1);
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) view, idProofTypeSelS, etIdNumberS);
                }
                break;

            // When the countries never loaded, a tap retries the request instead of opening a
            // chooser.
            case R.id.tvCountry:
                if (countries != null && countries.size() > 0) {
                    showCountries(getString(R.string.ChooseCountry), countries, (TextView) view);
                } else {
                    callWebService();
                }
                break;
            // With no states cached, requests them for the chosen country; with no country chosen,
            // the tap does nothing.
            case R.id.tvState:
                if (states != null && states.size() > 0) {
                    showStates(getString(R.string.ChooseState), states, (TextView) view);
                } else if (countries != null && countries.size() > 0 && countrySel >= 0) {
                    callStateService(countries.get(countrySel).getId());
                }
                break;
            // With no districts cached, requests them for the chosen state; with no state chosen,
            // the tap does nothing.
            case R.id.tvCity:
                if (districts != null && districts.size() > 0) {
                    showCities(getString(R.string.ChooseDistrict), districts, (TextView) view);
                } else if (states != null && states.size() > 0 && stateSel >= 0) {
                    callCityService(states.get(stateSel).getId());
                }
                break;
            case R.id.btnClear:
                clearFields();
                break;

            // Old results are hidden before validating, so a failed check leaves no stale list on
            // screen.
            case R.id.btnSearch:
                hideAvailability();
                validateSearchData();
                break;
            case R.id.btnAddToWishlist:
                validateInputData();
                break;
            // Opens the shared conditions screen, passing a fixed content key in the "data" extra.
            case R.id.tvTermsndCondtion:
                Intent dIntent = new Intent(this, DarshanConditionActivity.class);
                dIntent.putExtra("data", "100005");
                startActivity(dIntent);
                break;
        }
    }

    /**
     * Pairs the newly checked categories with the currently checked locations. The cast through
     * ArrayList<?> changes only the static type, so an element of another class fails only when
     * the filter loop reads it.
     */
    public void updateCategorySearchCriteria(ArrayList<Object> objects) {
        updateSearchCriteria((ArrayList<String>) (ArrayList<?>)objects, (ArrayList<Guesthouse>) (ArrayList<?>) mLocationAdapter.getCheckedItems());
    }

    /**
     * Pairs the newly checked locations with the currently checked categories, then refilters.
     */
    public void updateLocationSearchCriteria(ArrayList<Object> objects) {
        updateSearchCriteria((ArrayList<String>) (ArrayList<?>) mCategoryAdapter.getCheckedItems(), (ArrayList<Guesthouse>)(ArrayList<?>)objects);
    }

    /**
     * Refilters the cached search result instead of asking the server. A row passes the category
     * test when any selected category equals its acStatus ignoring case, or appears anywhere
     * inside its noOfBeds text. It passes the location test when its guesthouseId equals a
     * selected guesthouse's id. With both filters set a row must pass both, with one set it must
     * pass that one, and with none set the full list returns.
     */
    public void updateSearchCriteria(ArrayList<String> selCat, ArrayList<Guesthouse> selLoc) {
        // The chosen building is dropped first, since it may not survive the new filter.
        mAvailabilityAdapter.selAccommId(null);

        // With no result, or an empty one, nothing changes, including the devotee section.
        if (accommAvailabilityRes != null && accommAvailabilityRes.getAccommAvailabilities() != null && accommAvailabilityRes.getAccommAvailabilities().size() > 0) {
            // Both filters empty shows every cached row again.
            if (selCat != null && selCat.size() == 0 && selLoc != null && selLoc.size() == 0) {
                mAvailabilityAdapter.updatelist(accommAvailabilityRes.getAccommAvailabilities(), true);
            } else if (selCat != null && selLoc != null) {
                ArrayList<AccommAvailability> availabilities = accommAvailabilityRes.getAccommAvailabilities();
                ArrayList<AccommAvailability> catAvail = new ArrayList<>();
                ArrayList<AccommAvailability> locAvail = new ArrayList<>();
                ArrayList<AccommAvailability> bothAvail = new ArrayList<>();
                for (AccommAvailability availability : availabilities) {
                    for (String category : selCat) {
                        // The contains check keeps a row from being added twice when two selected
                        // categories both match it.
                        if ((availability.getAcStatus().equalsIgnoreCase(category) || availability.getNoOfBeds().contains(category)) && !catAvail.contains(availability)) {
                            catAvail.add(availability);
                        }
                    }

                    for (Guesthouse guesthouse : selLoc) {
                        if (availability.getGuesthouseId().equalsIgnoreCase(guesthouse.getGuesthouseId()) && !locAvail.contains(availability)) {
                            locAvail.add(availability);
                        }
                    }
                }

                // Intersection keeps category order: category rows A and B with location rows B
                // and C leave only B.
                if (selCat.size() > 0 && selLoc.size() > 0) {
                    for (AccommAvailability availability : catAvail) {
                        if (locAvail.contains(availability)) {
                            bothAvail.add(availability);
                        }
                    }
                    catAvail = bothAvail;
                } else if (selCat.size() == 0) {
                    if (selLoc.size() > 0) {
                        catAvail = locAvail;
                    } else {
                        catAvail = bothAvail;
                    }
                }

                mAvailabilityAdapter.updatelist(catAvail, true);
            }

            // The devotee form appears only when at least one row survives; otherwise the no-rooms
            // message shows.
            if (mAvailabilityAdapter.getItemCount() > 0) {
                llDevotee.setVisibility(View.VISIBLE);
                tvRommsNotAvailable.setVisibility(View.GONE);
            } else {
                llDevotee.setVisibility(View.GONE);
                tvRommsNotAvailable.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Check-out day is the selected day plus the number of days, so the 10th plus 3 days gives the
     * 13th, with Calendar rolling over month ends. It runs only when date, days and slot texts are
     * all filled. The check-out date goes into the tag as dd-MM-yyyy, and validateInputData sends
     * that tag as the to-date.
     */
    private void setCheckOutTime() {
        if (selDate != null && availability != null) {
            if (!tvDate.getText().toString().isEmpty() && !tvNumDays.getText().toString().isEmpty() && !tvSlot.getText().toString().isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selDate);
                int days = Integer.parseInt(tvNumDays.getText().toString());
                calendar.add(Calendar.DATE, days);

                llcheckoutDateTime.setVisibility(View.VISIBLE);
                if(isPoojaEdit){
                    tvCheckout.setTag(CalendarUtils.getFormattedDate(calendar.getTime(), "dd-MM-yyyy"));
                }else {
                    tvCheckout.setTag(CalendarUtils.getFormattedDate(calendar.getTime(), "dd-MM-yyyy"));
                }

                // The shown text and the alert need a slot, but the tag is set even without one.
                if (selAccommSlot != null) {

                    // Type "2" shows the date together with the slot's check-out time. Every other
                    // type shows the date only and, unless an edit is being refilled, a
                    // confirmation alert.
                    if (selAccommType.getAccomTypeId().equalsIgnoreCase("2")) {
                        tvCheckout.setText(CalendarUtils.getFormattedDate(calendar.getTime(), "dd-MM-yyyy") + " & " + selAccommSlot.getCheckOutTime());
                    } else {
                        tvCheckout.setText(CalendarUtils.getFormattedDate(calendar.getTime(), "dd-MM-yyyy"));
                        if (isDataLoaded) {
                            // A check-in time containing "AM" gives the 24-hour message; any other
                            // gives the computed date with the check-in time.
                            if (selAccommSlot.getCheckInTime().contains("AM")) {
                                String message1 = " Your Check-out time would be 24hrs from the time of allotment";
                                showChceckOutTimeAlert(message1);
                            } else {
                                String message1 = "Your Check-out Date & Time is " + CalendarUtils.getFormattedDate(calendar.getTime(), "dd-MM-yyyy") + " & " + selAccommSlot.getCheckInTime();
                                showChceckOutTimeAlert(message1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the calendar built from availability1's open dates. A long press only records newDate.
     * OK applies it, while Cancel or OK without a pressed day keeps the old date.
     */
    private void showCalender(DarshanAvail availability1) {
        newDate = null;
        LinearLayout llCalender = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        final TextView tvCancel = (TextView) llCalender.findViewById(R.id.tvCancel);
        final TextView tvOk = (TextView) llCalender.findViewById(R.id.tvOk);
        cv = (CalendarView) llCalender.findViewById(R.id.calendar_view);
        cv.setData(availability1);

        cv.updateCalendar();
        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(Date date) {
                final Date dt = date;
                // The pressed day is stored on the UI thread, where the OK handler reads it.
                AccommadationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDate = dt;
                    }
                });
            }
        });
        cv.setMonthChangeHandler(new CalendarView.MonthChangeHandler() {
            @Override
            public void onMonthChnage(Date date) {
                final Date dt = date;
                AccommadationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CalendarUtils.getFormattedDate(dt);
                    }
                });
            }
        });
        customDialogcv = new CustomDialog(this, llCalender);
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
                // OK with no long-pressed day just closes the dialog.
                if (newDate != null) {
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                    // When the chosen day is the first entry of startAndEndDates, compared in
                    // dd-MMM-yyyy form, a slot whose text has "AM" but not "11" is cleared, so a
                    // slot must be picked again.
                    if (availability.startAndEndDates.get(0).equalsIgnoreCase(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"))) {
                        if (tvSlot.getText().toString().contains("AM") && !tvSlot.getText().toString().contains("11")) {
                            tvSlot.setText("");
                        }
                    }
                    // A new date hides old results, recomputes check-out and reloads the slots;
                    // that response auto-selects a slot when exactly one is returned.
                    hideAvailability();
                    setCheckOutTime();
                    if(selAccommType!=null) {
                        callAccommSlots(selAccommType.getAccomTypeId());
                    }
                }
                customDialogcv.dismiss();
            }
        });
    }

    /**
     * Shows a bounded picker and writes the picked number as text into the given view. Done always
     * hides the results, so changed counts must be searched again; Cancel changes nothing.
     */
    public void showNumberPicker(String title, int min, int max, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialog = inflater.inflate(R.layout.number_picker_dialog, null);
        builder.setTitle(title);
        builder.setView(dialog);

        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.dialog_number_picker);
        // Turning wrapping off stops the wheel from jumping from the maximum back to the minimum.
        numberPicker.setMaxValue(max);
        numberPicker.setMinValue(min);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(String.valueOf(numberPicker.getValue()));
                // Only a change to the number of days moves the check-out date.
                if (textView.getId() == tvNumDays.getId()) {
                    setCheckOutTime();
                }
                hideAvailability();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }

    /**
     * Pattern shared by every call method here: the loader shows when the CommonBL request returns
     * true and the no-internet snackbar otherwise. The result is handled in dataRetreived, which
     * hides the loader.
     */
    private void callAccommTypes() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAccommTypes())
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Requests the limits for one type with the stored user token; the response fills availability
     * and the person bounds.
     */
    private void callAccommAvail(AccommType selDarshan) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAccommAvail(selDarshan.getAccomTypeId(), userToken))
            showLoader();
        else
            showNoInternet();
    }

    private void callGuestHouseList() {
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getGuesthouseList())
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Requests the slot list for a type id; the response auto-selects a lone slot.
     */
    private void callAccommSlots(String accommTypeId) {
        String userToken = sPref.getPrefValue("userToken");

        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAccomSlots(userToken, accommTypeId))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Room search with the date as dd-MM-yyyy. The person count passed is adults only, and two
     * zero arguments are fixed.
     */
    private void callAccommAvailability(String date, String accomTypeId, String accomSlotId, String accomNoOfDays, int accomNoOfPersons, String accomNoOfRooms) {
        String userToken = sPref.getPrefValue("userToken");
        String userId = sPref.getPrefValue("userId");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.getAccommAvailability(date, accomTypeId, accomSlotId, accomNoOfDays, accomNoOfPersons, accomNoOfRooms, 0, 0, userId, userToken))
            showLoader();
        else
            showNoInternet();
    }

    private void  callAddToWishList(ArrayList<Accommodation> list) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.addToWishListAccomm(userToken, list))
            showLoader();
        else
            showNoInternet();
    }
    private void  callEditWishList(ArrayList<Accommodation> list) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.EditWishListAccomm(userToken, list))
            showLoader();
        else
            showNoInternet();
    }
    /**
     * Sends a new single entry; the response is matched as WS_DarshanAddToWishList.
     */
    private void  callAddToWishList(Accommodation poojabject) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.addToWishListAccomm(userToken, poojabject))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Sends the edited entry; the response is matched as WS_EditDarshanWishList and closes the
     * screen with RESULT_OK on success.
     */
    private void  callEditWishList(Accommodation poojabject) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(this, this);
        if (commonBL.EditWishListAccomm(userToken, poojabject))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Country lookup; the response resolves whatever text the country view holds into countrySel.
     */
    private void callWebService() {
        CommonBL cBL = new CommonBL(this, this);
        if (cBL.getAllCountryDetails())
            showLoader();
        else
            showNoInternet();
    }

    private void callStateService(String countryId) {
        CommonBL cBL = new CommonBL(this, this);
        if (cBL.getAllStateDetails(countryId))
            showLoader();
        else
            showNoInternet();
    }

    private void callCityService(String stateId) {
        CommonBL cBL = new CommonBL(this, this);
        if (cBL.getAllCityDetails(stateId))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Loads the saved pilgrims for both devotee choosers, using the token from sPref.getUserToken.
     */
    private void callgetMasterListData() {
        CommonBL cBL = new CommonBL(this, this);
        if (cBL.getDisplayMasterList(sPref.getUserToken()))
            showLoader();
        else
            showNoInternet();
    }
    /**
     * Single callback for every request. The loader is hidden first, and a set
     * Constants.isSessionExpired sends the user to login and closes the screen. Responses with
     * isError set are dropped without any message. The edit refill is a chain: the types response
     * picks the saved type and requests its limits; the limits response parses the saved start
     * date and runs the room search with the saved values; the search response preselects the
     * saved building and calls loadData.
     */
    @Override
    public void dataRetreived(Response response) {
        hideLoader();
        // isFinishing stops a second session-expired toast and login launch after the screen is
        // already closing.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            Intent sIntent = new Intent(this, LoginActivity.class);
            startActivity(sIntent);
            finish();
        } else {
            // Caches the types and opens the chooser when the tap came before they were loaded.
            if (response != null && !response.isError && response.method == ServiceMethods.Ws_AccommTypes) {
                if (response != null && response.data != null && response.data instanceof ArrayList) {
                    accommTypes = ((ArrayList<AccommType>) response.data );
                    if (accommTypes != null && accommTypes.size() > 0) {
                        if(tempTv != null)
                            showAccomTypes(accommTypes, tempTv);
                        // In edit mode the type matching the saved id is selected, the last match
                        // winning, and its limits are requested; no match leaves the chain stopped
                        // here.
                        if (isPoojaEdit && !isDataLoaded) {
                            for (AccommType darshan : accommTypes) {
                                if (darshan.getAccomTypeId().equalsIgnoreCase(accommodation.getAccomTypeId())) {
                                    selAccommType = darshan;
                                }
                            }
                            if(selAccommType != null)
                                callAccommAvail(selAccommType);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_AccommAvail) {
                // Person bounds are parsed from strings. Type "2" reads the ForDormitory getters
                // and every other type the ForRoom ones, and these replace the fixed cap set in
                // the type chooser.
                if (response != null && response.data != null && response.data instanceof DarshanAvail) {
                    availability = (DarshanAvail) response.data;
                    if(selAccommType.getAccomTypeId().equalsIgnoreCase("2")) {
                        maxNoPersons = Integer.parseInt(availability.getMaxNoOfPersonsForDormitory());
                        minNoPersons = Integer.parseInt(availability.getMinNoOfPersonsForDormitory());
                    }else {
                        maxNoPersons = Integer.parseInt(availability.getMaxNoOfPersonsForRoom());
                        minNoPersons = Integer.parseInt(availability.getMinNoOfPersonsForRoom());
                    }
                    maxNoChild = Integer.parseInt(availability.getMaxChildrenAllowed());
                    // The saved from-date must be dd-MM-yyyy. As in a normal search, only the
                    // saved adult count is passed as persons.
                    if(isPoojaEdit && !isDataLoaded) {
                        selDate = CalendarUtils.getCalenderObj(accommodation.getAccomFromDate(), "dd-MM-yyyy").getTime();
                        callAccommAvailability(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"), accommodation.getAccomTypeId(), accommodation.getSlotId(),
                                accommodation.getNoOfDays(), Integer.parseInt(accommodation.getNoOfAdults()), accommodation.getRoomCotCount());
                    }
                }
            }else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GuesthouseList) {
            // Cached for the location filter, which is filled from this list when room results
            // arrive.
            if (response != null && response.data != null && response.data instanceof ArrayList) {
                guesthouses = ((ArrayList<Guesthouse>) response.data);
            }
        }
            else if (response != null && !response.isError && response.method == ServiceMethods.Ws_AccommAvailability) {
                // A result with an availability list fills the screen; one without it shows its
                // error message instead.
                if (response != null && response.data != null && response.data instanceof AccommAvailabilityRes) {
                    accommAvailabilityRes = (AccommAvailabilityRes) response.data;
                    if (accommAvailabilityRes != null && accommAvailabilityRes.getAccommAvailabilities() != null) {
                        // In edit mode the saved accomId is preselected, so the saved building
                        // stays chosen after the list loads.
                        if (isPoojaEdit && !isDataLoaded) {
                            mAvailabilityAdapter.selAccommId(accommodation.getAccomId());
                        } else {
                            mAvailabilityAdapter.selAccommId(null);
                        }
                            // Type "2" has no refine filters, so the result list goes straight to
                            // the adapter.
                            if(selAccommType.getAccomTypeId().equalsIgnoreCase("2")){
                                llRefineSearch.setVisibility(View.GONE);
                                mAvailabilityAdapter.updatelist(accommAvailabilityRes.getAccommAvailabilities(), false);
                            }else {
                                // Other types show the filters. Each filter adapter is refilled
                                // only when the result carries data for it, so an empty category
                                // or bed list keeps the previous entries.
                                llRefineSearch.setVisibility(View.VISIBLE);
                                if (accommAvailabilityRes.getAcCategories() != null && accommAvailabilityRes.getAcCategories().size() > 0)
                                    mCategoryAdapter.updatelist(accommAvailabilityRes.getAcCategories());
                                if (accommAvailabilityRes.getNoOfBedsRange() != null && accommAvailabilityRes.getNoOfBedsRange().size() > 0)
                                    mBedsAdapter.updatelist(accommAvailabilityRes.getNoOfBedsRange());
                                if (guesthouses != null && guesthouses.size() > 0)
                                    mLocationAdapter.updatelist(guesthouses);
                                mAvailabilityAdapter.updatelist(accommAvailabilityRes.getAccommAvailabilities(), true);
                            }

                        // setChecked(true) fires the self-booking listener, which fills the
                        // primary devotee and address from the profile when the box was unchecked.
                        // For an age over 65 the box is forced off and the alert is shown.
                        availability_recycler_view.setVisibility(View.VISIBLE);
                        if (mAvailabilityAdapter.getItemCount() > 0) {
                            int cAge1 = Integer.parseInt(sPref.getPrefValue("age"));
                            if (cAge1 > 65) {
                                checkbox.setChecked(false);
                                String message2 = "Devotees with age above 65 years are not allowed to book Accommodation";
                                showPilgrimAgeAlert(message2);
                                cbAddress.setVisibility(View.VISIBLE);
                            } else{
                                checkbox.setChecked(true);
                            }
                            llDevotee.setVisibility(View.VISIBLE);
                            tvRommsNotAvailable.setVisibility(View.GONE);
                            // loadData runs after the checkbox has filled self data. An "others"
                            // booking then unchecks it, which clears the fields through the
                            // listener, and writes the saved devotee.
                            if (isPoojaEdit && !isDataLoaded) {
                                loadData(accommodation);
                            }
                        } else {
                            llDevotee.setVisibility(View.GONE);
                            tvRommsNotAvailable.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        // The error text is shown only when it is neither empty nor the text
                        // "null".
                        if(accommAvailabilityRes!=null) {
                            if (!accommAvailabilityRes.getErrMsg().isEmpty() && !accommAvailabilityRes.getErrMsg().equalsIgnoreCase("null"))
                                showMsg(accommAvailabilityRes.getErrMsg());
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetAccomSlots) {
                // Exactly one slot is selected automatically and check-out recomputed; with
                // several, the user must pick one.
                if (response != null && response.data != null && response.data instanceof ArrayList) {
                    accommSlots = (ArrayList<AccommSlot>) response.data;
                    if (accommSlots != null && accommSlots.size() > 0 ){
                        if(accommSlots.size()==1){
                            tvSlot.setText(accommSlots.get(0).getSlotName());
                            selAccommSlot = accommSlots.get(0);
                            setCheckOutTime();
                        }

                    }
                }
            } else if (response != null && !response.isError  && response.method == ServiceMethods.WS_DarshanAddToWishList ) {
                // An error text of "null" or a null error means success, which shows a blocking
                // alert whose OK closes the screen. A real error shows in a snackbar allowed up to
                // 5 lines.
                if (response != null && response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes wishRes =(DarshanAddWishRes) response.data ;

                    if (wishRes != null) {
                        if (wishRes.getErrorMsg() != null && !wishRes.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar snack =Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_SHORT);
                            View view = snack.getView();
                            TextView txtv = (TextView) view.findViewById(R.id.snackbar_text);
                            txtv.setMaxLines(5);
                           snack.show();
                        } else {
                            showAlert(R.string.addedToWish,false);
                        }
                    }
                }
            } else if (response != null && !response.isError  && response.method == ServiceMethods.WS_EditDarshanWishList ) {
                // On success the alert sets RESULT_OK before closing; an error text shows in a
                // plain snackbar.
                if (response != null && response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes wishRes =(DarshanAddWishRes) response.data ;
                    if (wishRes != null) {
                        if (wishRes.getErrorMsg() != null && !wishRes.getErrorMsg().equalsIgnoreCase("null")) {
                            Snackbar.make(findViewById(R.id.llDarshan), wishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        } else {
                            showAlert(R.string.editedToWish,true);
                        }
                    }
                }
            }

            // Address lookups form a separate if chain, checked after the booking responses.
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCountryDetails) {

                if (response != null && response.data != null && response.data instanceof ArrayList) {
                    countries = (ArrayList<Country>) response.data;
                    if (countries != null && countries.size() > 0) {
                        for (Country country : countries) {
                            // The view may hold a country id (written by loadData) or a name (from
                            // the profile), and both resolve to countrySel and the display name.
                            // Id 1001 switches to the state and city pickers and requests states;
                            // any other id switches to the free-text fields.
                            if (country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                                countrySel = countries.indexOf(country);
                                tvCountry.setText(country.getCountry_name());
                                if(country.getId().equalsIgnoreCase("1001")){
                                    tvState.setVisibility(View.VISIBLE);
                                    etState.setVisibility(View.GONE);
                                    tvCity.setVisibility(View.VISIBLE);
                                    etCity.setVisibility(View.GONE);
                                    callStateService(country.getId());
                                }else{
                                    tvState.setVisibility(View.GONE);
                                    etState.setVisibility(View.VISIBLE);
                                    tvCity.setVisibility(View.GONE);
                                    etCity.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStateDetails) {
                if (response != null && response.data != null && response.data instanceof ArrayList) {
                    // etState may hold a saved id or a name. A match sets the name in both state
                    // views and stateSel, then requests that state's districts.
                    states = (ArrayList<State>) response.data;
                    if (states != null && states.size() > 0) {
                        for (State state : states) {
                            if (state.getId().equalsIgnoreCase(etState.getText().toString()) || state.getState_name().equalsIgnoreCase(etState.getText().toString())) {
                                etState.setText(state.getState_name());
                                tvState.setText(state.getState_name());
                                stateSel = states.indexOf(state);
                                callCityService(state.getId());
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllCityDetails) {
                if (response != null && response.data != null && response.data instanceof ArrayList) {
                    // Only the district id is compared with etCity. A city name already in that
                    // field leaves citySel at -1, and validation then sends the typed text.
                    districts = (ArrayList<Districts>) response.data;
                    if (districts != null && districts.size() > 0) {
                        for (Districts districts1 : districts) {
                            if (districts1.getDistrictId().equalsIgnoreCase(etCity.getText().toString())) {
                                tvCity.setText(districts1.getDistrictName());
                                etCity.setText(districts1.getDistrictName());
                                citySel = districts.indexOf(districts1);
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_GetMasterList) {
                // Cached for the two devotee choosers; a failed request leaves it null, which
                // shows the no-list alert.
                if (response != null && response.data != null && response.data instanceof ArrayList) {
                    masterPilgrims = ((ArrayList<MasterPilgrim>) response.data);
                }
            }
        }
    }

    /**
     * The loader is shown only when not already visible, so overlapping requests share one dialog.
     */
    private void showLoader()
    {
        if (viewDialog != null && !viewDialog.isShown())
            viewDialog.showDialog();
    }
    /**
     * Hides only a visible loader, so a response arriving after it was hidden does nothing extra.
     */
    private void hideLoader()
    {
        if (viewDialog != null && viewDialog.isShown())
            viewDialog.hideDialog();
    }

    /**
     * Opens the slot chooser when the type limits list any slot names; otherwise it shows the
     * no-slots snackbar.
     */
    private void populateSlotsData(ArrayList<AccommSlot> list) {
        if (availability != null && availability.slotName.size() > 0) {
            showSlots(list, tvSlot);
        } else
            Snackbar.make(findViewById(R.id.llDarshan), R.string.NoSlots, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * Preselects the row index stored in the view's tag by the previous pick, or -1 for none.
     * Picking stores the index and the slot, recomputes check-out and hides results.
     */
    private void showSlots(final ArrayList<AccommSlot> alList, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ChooseSlot);
        int prevId = -1;
        if (tv.getTag() != null) {
            // The tag holds the boxed index stored by setTag(which), so this cast unboxes it.
            prevId = (int) tv.getTag();
        }
        final ArrayAdapter<AccommSlot> arrayAdapter = new ArrayAdapter<AccommSlot>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(alList);
        builder.setSingleChoiceItems(arrayAdapter, prevId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(arrayAdapter.getItem(which).getSlotName());
                tv.setTag(which);
                selAccommSlot = arrayAdapter.getItem(which);
                setCheckOutTime();
                hideAvailability();
                dialog.cancel();

            }
        });

        builder.show();
    }

    /**
     * Picking a type resets every search field and the results, then sets the type, the rooms row,
     * the person cap and the note, and finally requests the type's limits.
     */
    private void showAccomTypes(final ArrayList<AccommType> alList, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select);
        int prevId = -1;
        if (tv.getTag() != null) {
            // The tag holds the last chosen AccommType. indexOf gives -1, so no preselection,
            // unless an equal object is in this list.
            prevId = alList.indexOf((AccommType)tv.getTag());
        }
        final ArrayAdapter<AccommType> arrayAdapter = new ArrayAdapter<AccommType>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(alList);
        builder.setSingleChoiceItems(arrayAdapter, prevId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // clearFields runs before the new type is stored, so in edit mode it reads the
                // previously selected type.
                clearFields();
                selAccommType = arrayAdapter.getItem(which);
                tvType.setText(selAccommType.getAccomTypeName());
                tvType.setTag(selAccommType);
                selDate = null;
                tvDate.setText("");
                tvSlot.setText("");
                tvNoRooms.setText("");
                tvNumDays.setText("");
                hideAvailability();
                // Hiding the rooms row for type "2" is what makes validateSearchData use its
                // no-rooms rules.
                if(selAccommType.getAccomTypeId().equalsIgnoreCase("2")) {
                    llNoRooms.setVisibility(View.GONE);
                    maxNoPersons = 10;
                    tvNote.setText(Html.fromHtml(String.format(getString(R.string.DormitoryNote))));
                }else {
                    llNoRooms.setVisibility(View.VISIBLE);
                    maxNoPersons = 6;
                    tvNote.setText(Html.fromHtml(String.format(getString(R.string.RoomNote))));
                }

                callAccommAvail(selAccommType);
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Resets the search inputs. Counts go to "0" so later parseInt calls succeed. In edit mode the
     * type text stays, and the rooms row and person cap are reapplied for the current type.
     */
    private void clearFields() {
        if (!isPoojaEdit)
            tvType.setText("");
        tvDate.setText("");
        tvSlot.setText("");
        tvCheckout.setText("");
        tvNumDays.setText("");
        tvNoRooms.setText("");
        tvAdults.setText("0");
        tvChildCount.setText("0");
        llcheckoutDateTime.setVisibility(View.GONE);

        hideAvailability();
        if(isPoojaEdit){
            if(selAccommType.getAccomTypeId().equalsIgnoreCase("2")) {
                llNoRooms.setVisibility(View.GONE);
                maxNoPersons = 10;
            }else {
                llNoRooms.setVisibility(View.VISIBLE);
                maxNoPersons = 6;
            }
        }
    }
    /**
     * Hides the filters, the devotee form and the results, and empties the adapter, so no building
     * can be chosen from a stale search.
     */
    private void hideAvailability() {
        llRefineSearch.setVisibility(View.GONE);
        llDevotee.setVisibility(View.GONE);
        availability_recycler_view.setVisibility(View.GONE);
        mAvailabilityAdapter.clearList();
    }

    /**
     * Checks fields in a fixed order and reports only the first failure. A visible rooms picker
     * means the room rules, where rooms are required. Otherwise the same adult rules apply without
     * rooms and differ only in the children-only message. Adults must reach minNoPersons and
     * children never count: with a minimum of 2, 1 adult and 2 children gives Adultshint.
     */
    private void validateSearchData() {
        int emp = 0;
        if (tvType.getText().toString().isEmpty())
            emp = R.string.accomTypeHint;
        else if (tvNumDays.getText().toString().isEmpty())
            emp = R.string.selNumDays;
        else if (tvDate.getText().toString().isEmpty())
            emp = R.string.AccommdateSel;
        else if (tvSlot.getText().toString().isEmpty() || selAccommSlot == null)
            emp = R.string.slotSel;
        else {
            // isShown reflects the rooms row hidden for type "2", so this single test chooses
            // between the two rule sets.
            if (tvNoRooms.isShown() && tvNoRooms.getText().toString().isEmpty())
                emp = R.string.selNumberOfRooms;
            else if (tvNoRooms.isShown() && Integer.parseInt(tvAdults.getText().toString()) == 0 && Integer.parseInt(tvChildCount.getText().toString()) > 0)
               emp = R.string.OnlyChildHint1;
            else if (tvNoRooms.isShown() && Integer.parseInt(tvAdults.getText().toString()) == 0)
                emp = R.string.SelAdult;
            else if (tvNoRooms.isShown() && Integer.parseInt(tvAdults.getText().toString()) >= minNoPersons) {
                emp = 0;
            }
            else if (!tvNoRooms.isShown() && Integer.parseInt(tvAdults.getText().toString()) == 0 && Integer.parseInt(tvChildCount.getText().toString()) > 0)
                emp = R.string.OnlyChildHint;
            else if (!tvNoRooms.isShown() && Integer.parseInt(tvAdults.getText().toString()) == 0)
                emp = R.string.SelAdult;
            else if(!tvNoRooms.isShown() && Integer.parseInt(tvAdults.getText().toString()) >= minNoPersons)
                emp = 0;
            else
                emp = R.string.Adultshint;
        }

        // emp stays 0 only when every check passed. The search then uses the selected date as
        // dd-MM-yyyy and the chosen slot's id.
        if (emp != 0)
            Snackbar.make(findViewById(R.id.llDarshan), emp, Snackbar.LENGTH_SHORT).show();
        else {
            tvRommsNotAvailable.setVisibility(View.GONE);
            callAccommAvailability(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"), selAccommType.getAccomTypeId(), selAccommSlot.getAccomTimeSlotId(),
                    tvNumDays.getText().toString(), Integer.parseInt(tvAdults.getText().toString()), tvNoRooms.getText().toString());
        }

    }

    /**
     * Collects both devotees and the shared address and validates them. It then builds an
     * Accommodation with two MasterPilgrim entries, types P and S, and sends it to the add or edit
     * call.
     */
    private void validateInputData() {
        AccommAvailability selAccommByb = mAvailabilityAdapter.getSelAccom();
        String firstName = etFirstName.getText().toString();
        String dob = tvDOB.getText().toString();
        String gender = tvGender.getText().toString();
        String idProofType = tvIdProof.getText().toString();
        // The ID list is built for the primary's age before idProofTypeSel is read. The
        // secondary's DOB rebuilds the list further down, so the primary's key, param and valid
        // values must be read here first.
        if(!dob.isEmpty()){
            Calendar	calenderObj = CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy");
            int age = CalendarUtils.getAge(calenderObj);
            getIdProofTypes(age);
        }
        String idProof = null,idParam = null,idValid= null;


        // A non-empty type text stands for a selected index. The chosen type supplies the key, the
        // request param and the value used to check the number.
        if(!idProofType.isEmpty()){
            idProof = idProofTypes.get(idProofTypeSel).getIdKey();
            idParam = idProofTypes.get(idProofTypeSel).getParam();
            idValid = idProofTypes.get(idProofTypeSel).getValid();
        }
        String idNumber = etIdNumber.getText().toString();

        String firstNameS = etFirstNameS.getText().toString();
        String dobS = tvDOBS.getText().toString();
        String genderS = tvGenderS.getText().toString();
        String idProofTypeS = tvIdProofS.getText().toString();
        if(!dobS.isEmpty()){
            Calendar	calenderObj = CalendarUtils.getCalenderObj(dobS, "dd-MM-yyyy");
            int age = CalendarUtils.getAge(calenderObj);
            getIdProofTypes(age);
        }
        String idProofS = null,idParamS = null,idValidS= null;


        if(!idProofTypeS.isEmpty()){
            idProofS = idProofTypes.get(idProofTypeSelS).getIdKey();
            idParamS = idProofTypes.get(idProofTypeSelS).getParam();
            idValidS = idProofTypes.get(idProofTypeSelS).getValid();
        }
        String idNumberS = etIdNumberS.getText().toString();
        String adress1 = etAddress1.getText().toString();
        String address2 = etAddress2.getText().toString();
        String landMark = etLandMark.getText().toString();
        String country = tvCountry.getText().toString();
        String stateS = etState.getText().toString();
        String cityS = etCity.getText().toString();
        String mobile = etMobile.getText().toString();
        String zipcode = etZipCode.getText().toString();
        // emp keeps the first failure among building choice, primary name, DOB, minimum primary
        // age from availability, and gender, where 0 means none.
        int emp = 0;
        if (selAccommByb == null)
            emp = R.string.SelBuilding;

        else if (firstName.isEmpty())
            emp = R.string.accomfirstNameP;
        else if (!Validate.validateName(firstName))
            emp = R.string.validName;
        else if (dob.isEmpty())
            emp = R.string.accomdobHintP;
        else if(!dob.isEmpty() && CalendarUtils.getAge(CalendarUtils.getCalenderObj(dob, "dd-MM-yyyy")) < Integer.parseInt(availability.getMinAgeForPrimaryPilgrim()))
            emp = R.string.accomageForP;
        else if (gender.isEmpty())
            emp = R.string.accomgenderSelP;

        // ID proof and secondary devotee messages take precedence over the checks above
        int empS;
        // The number must be non-empty and accepted by StringUtils.isValidInput for the chosen
        // type's idValid value.
        if (idProofType.isEmpty())
            empS = R.string.accomIdTypeSelP;
        else if(idNumber.isEmpty() ||  !StringUtils.isValidInput(idValid,idNumber))
            empS = R.string.accomIdCardNumHintP;
        else if (firstNameS.isEmpty())
            empS = R.string.accomfirstNameS;
        else if (!Validate.validateName(firstNameS))
            empS = R.string.validName;
        else if (dobS.isEmpty())
            empS = R.string.accomdobHintS;
        else if (genderS.isEmpty())
            empS = R.string.accomgenderSelS;
        else
            empS = emp;

        // secondary ID, address and contact messages take precedence over all others
        int empAddr;
        // On an empty form the first message shown is accomIdTypeSelS, and a missing building
        // surfaces only after every ID, address and contact check passes. The landmark needs at
        // least 10 characters and must pass the special-character check. State and city are read
        // from etState and etCity, which the pickers mirror.
        if (idProofTypeS.isEmpty())
            empAddr = R.string.accomIdTypeSelS;
        else if(idNumberS.isEmpty() ||  !StringUtils.isValidInput(idValidS,idNumberS))
            empAddr = R.string.accomIdCardNumHintS;
        else if (adress1.isEmpty())
            empAddr = R.string.address1Hint;
        else if (!Validate.validateSpecialCharacter(adress1))
            empAddr = R.string.validAddr;
        else if (landMark.isEmpty())
            empAddr = R.string.LandMarkEmp;
        else if (!Validate.validateSpecialCharacter(landMark) || landMark.length()<10)
            empAddr = R.string.validLandMark;
        else if (country.isEmpty())
            empAddr = R.string.countrySel;
        else if (stateS.isEmpty())
            empAddr = R.string.stateSel;
        else if (!Validate.validateName(stateS))
            empAddr = R.string.validState;
        else if (cityS.isEmpty())
            empAddr = R.string.citySel;
        else if (!Validate.validateName(cityS))
            empAddr = R.string.validCity;
        else if (!zipcode.isEmpty() &&  ( country == null || !country.equalsIgnoreCase("India") || isNumeric(zipcode)) && ((country == null || !country.equalsIgnoreCase("India") || zipcode.length() >= 6) && zipcode.length() <= 6) &&  (country == null || country.equalsIgnoreCase("India") || zipcode.length() >= 4) && (country == null || country.equalsIgnoreCase("India") || isAlphaNumeric(zipcode)))
        {
            // Reached only when the zipcode passed. The country text is never null, so the zipcode
            // test reduces to two cases. For "India", ignoring case, it must be exactly 6 digits:
            // 560001 passes, 56001 fails. For any other country it must be 4 to 6 letters or
            // digits: A1B2 passes, A-1B2 fails. After that, the mobile number needs 10 or more
            // characters and the terms box must be ticked.
            if(mobile.isEmpty())
                empAddr = R.string.EnterMobile;
            else if(mobile.length()<10)
                empAddr = R.string.mobileHint;
            else if (!cbTerms.isChecked())
                empAddr = R.string.checkTerms;
            else
                empAddr = empS;
        }
        else
            empAddr = R.string.zipcodeHint;

        // empAddr is the only code checked, since it already carries any earlier failure.
        if (empAddr != 0) {
            Snackbar.make(findViewById(R.id.llDarshan), empAddr, Snackbar.LENGTH_SHORT).show();
        } else {
            // The booking id is null for a new entry and the saved id when editing, so an edit
            // updates the same booking.
            Accommodation poojabject = new Accommodation();
            poojabject.setAccomBookingId(bookingId1);
            // selDate is non-null here because the date text passed the search validation and
            // results exist.
            poojabject.setAccomFromDate(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
            poojabject.setAccomTypeId(selAccommType.getAccomTypeId());
            poojabject.setAccomId(selAccommByb.getAccomId());
            poojabject.setAccomCode(selAccommByb.getAccomCode());
            poojabject.setAccomName(selAccommByb.getAccomName());
            poojabject.setNoOfDays(tvNumDays.getText().toString());
            poojabject.setCheckInTimeSlot(selAccommSlot.getCheckInTime());
            poojabject.setCheckoutTimeSlot(selAccommSlot.getCheckOutTime());
            // Persons are adults plus children, so 2 and 1 give "3", although the search sent the
            // adults only.
            int noOfpersons = Integer.valueOf(tvAdults.getText().toString()) + Integer.parseInt(tvChildCount.getText().toString());
            poojabject.setNoOfPersons(String.valueOf(noOfpersons));
            poojabject.setNoOfAdults(tvAdults.getText().toString());
            poojabject.setNoOfChilderns(tvChildCount.getText().toString());
            poojabject.setChannelTypeId(Constants.channelTypeId);
            poojabject.setAcStatus(selAccommByb.getAcStatus());
            poojabject.setUserId(sPref.getPrefValue("userId"));
            poojabject.setRoomCotCount(tvNoRooms.getText().toString());
            // The to-date is the dd-MM-yyyy tag left by setCheckOutTime.
            poojabject.setAccomToDate((String) tvCheckout.getTag());
            poojabject.setSlotId(selAccommSlot.getAccomTimeSlotId());
            // Each tax is rent times its percentage divided by 100, truncated as an int. Rent 1000
            // with sgst 12, cgst 12 and cess 0 gives 120 + 120 + 0, for a total of 1240. agst
            // holds the sgst part. All four values must be whole-number strings.
            int agst =( Integer.parseInt(selAccommByb.getRoomRent())*Integer.parseInt(selAccommByb.getSgst()))/100;
            int cgst =( Integer.parseInt(selAccommByb.getRoomRent())*Integer.parseInt(selAccommByb.getCgst()))/100;
            int cess =( Integer.parseInt(selAccommByb.getRoomRent())*Integer.parseInt(selAccommByb.getCess()))/100;
            int totalAmount = Integer.parseInt(selAccommByb.getRoomRent()) + agst+cgst+cess;
            poojabject.setTicketTotalPrice(String.valueOf(totalAmount));
            poojabject.setCgst(String.valueOf(cgst));
            poojabject.setSgst(String.valueOf(agst));
            poojabject.setCess(String.valueOf(cess));
            // The checkbox state decides whether the entry is recorded as a self booking or one
            // for others.
            if (checkbox.isChecked())
                poojabject.setBookingSelfOther("self");
            else
                poojabject.setBookingSelfOther("others");

            // The primary devotee's identity comes from the form, and the ID key and param come
            // from the type picked for the primary's age.
            MasterPilgrim pilgrim1 = new MasterPilgrim();
            pilgrim1.setPilgrimType("P");
            pilgrim1.setName(firstName);
            pilgrim1.setGender(gender);
            pilgrim1.setDob(dob);
            pilgrim1.setIdProofType(idProofType);
            pilgrim1.setIdProofParam(idParam);
            pilgrim1.setIdCardNum(idNumber);
            pilgrim1.setIdKey(idProof);
            // The shipping flag mirrors the address-copy box. That box is hidden for a self
            // booking but keeps its checked state.
            if (cbAddress.isChecked())
                pilgrim1.setRegnAsShipping("Y");
            else
                pilgrim1.setRegnAsShipping("N");

            pilgrim1.setAddress(adress1);
            pilgrim1.setAddress2(address2);
            pilgrim1.setLandMark(landMark);
            // Country id, name and code are taken from the list entry at countrySel.
            pilgrim1.setCountry(countries.get(countrySel).getId());
            pilgrim1.setCountryName(countries.get(countrySel).getCountry_name());
            pilgrim1.setCountryCode(countries.get(countrySel).getCountryCode());
            // A state chosen from the list sends its id and name; typed state text is sent as
            // both.
            if(stateSel != -1) {
                pilgrim1.setState(states.get(stateSel).getId());
                pilgrim1.setStateName(states.get(stateSel).getState_name());
            }else{
                pilgrim1.setState(stateS);
                pilgrim1.setStateName(stateS);
            }
            if (citySel != -1) {
                pilgrim1.setCity(districts.get(citySel).getDistrictId());
                pilgrim1.setDistrictName(districts.get(citySel).getDistrictName());
            }else{
                pilgrim1.setCity(cityS);
                pilgrim1.setDistrictName(cityS);
            }
            pilgrim1.setPincode(zipcode);
            pilgrim1.setMobileNumber(mobile);

            // The secondary devotee shares the primary's address, contact and shipping flag; only
            // the identity and ID fields differ.
            MasterPilgrim pilgrim2 = new MasterPilgrim();
            pilgrim2.setPilgrimType("S");
            pilgrim2.setName(firstNameS);
            pilgrim2.setGender(genderS );
            pilgrim2.setDob(dobS);
            pilgrim2.setIdProofType(idProofTypeS);
            pilgrim2.setIdProofParam(idParamS);
            pilgrim2.setIdCardNum(idNumberS);
            pilgrim2.setIdKey(idProofS);
            if (cbAddress.isChecked())
                pilgrim2.setRegnAsShipping("Y");
            else
                pilgrim2.setRegnAsShipping("N");

            pilgrim2.setAddress(adress1);
            pilgrim2.setAddress2(address2);
            pilgrim2.setLandMark(landMark);
            pilgrim2.setCountry(countries.get(countrySel).getId());
            pilgrim2.setCountryName(countries.get(countrySel).getCountry_name());
            pilgrim2.setCountryCode(countries.get(countrySel).getCountryCode());
            if(stateSel != -1) {
                pilgrim2.setState(states.get(stateSel).getId());
                pilgrim2.setStateName(states.get(stateSel).getState_name());
            }else{
                pilgrim2.setState(stateS);
                pilgrim2.setStateName(stateS);
            }
            if (citySel != -1) {
                pilgrim2.setCity(districts.get(citySel).getDistrictId());
                pilgrim2.setDistrictName(districts.get(citySel).getDistrictName());
            }else{
                pilgrim2.setCity(cityS);
                pilgrim2.setDistrictName(cityS);
            }
            pilgrim2.setPincode(zipcode);
            pilgrim2.setMobileNumber(mobile);

            ArrayList<MasterPilgrim> pilgrims = new ArrayList<MasterPilgrim>();
            pilgrims.add(pilgrim1);
            pilgrims.add(pilgrim2);

            poojabject.setMasterPilgrims(pilgrims);

            // The same object goes to the add call for a new entry or the edit call for an
            // existing booking.
            if (!isPoojaEdit) {
                callAddToWishList(poojabject);
            } else {
                callEditWishList(poojabject);
            }
        }
    }


    /**
     * Writes a saved booking back into the form. It builds a slot from the saved check-in and
     * check-out times, named "in - out". It computes check-out while isDataLoaded is still false,
     * so no check-out alert appears.
     */
    private void loadData(Accommodation poojabject) {
        // Layout and person cap follow the saved type id, as in the type chooser.
        if(poojabject.getAccomTypeId().equalsIgnoreCase("2")){
            llNoRooms.setVisibility(View.GONE);
            maxNoPersons = 10;
        }else {
            llNoRooms.setVisibility(View.VISIBLE);
            maxNoPersons = 6;
        }
        tvType.setText(poojabject.getAccomTypeName());
        // The note here is chosen by the saved type name, not by its id.
        if(poojabject.getAccomTypeName().equalsIgnoreCase("Dormitory")){
            tvNote.setText(Html.fromHtml(String.format(getString(R.string.DormitoryNote))));
        }else {
            tvNote.setText(Html.fromHtml(String.format(getString(R.string.RoomNote))));
        }
        tvNumDays.setText(poojabject.getNoOfDays());
        // selDate was parsed from the saved from-date by the limits response, before the search
        // ran.
        tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
        tvNoRooms.setText(poojabject.getRoomCotCount());
        AccommSlot accommSlot = new AccommSlot();
        accommSlot.setAccomTimeSlotId(poojabject.getSlotId());
        accommSlot.setCheckInTime(poojabject.getCheckInTimeSlot());
        accommSlot.setCheckOutTime(poojabject.getCheckoutTimeSlot());
        accommSlot.setSlotName(poojabject.getCheckInTimeSlot()+" - "+poojabject.getCheckoutTimeSlot());
        selAccommSlot=accommSlot;
        tvSlot.setText(selAccommSlot.getSlotName());
        setCheckOutTime();

        // Counts and the total are shown as saved; the total changes only when updateTotalAmount
        // runs for a new selection.
        tvAdults.setText(poojabject.getNoOfAdults());
        tvChildCount.setText(poojabject.getNoOfChilderns());
        tvTotalAmount.setText(poojabject.getTicketTotalPrice());
        if (poojabject.getMasterPilgrims() != null){
            for (MasterPilgrim pilgrim : poojabject.getMasterPilgrims()){
                // A P entry is written only when the booking was for others; a self booking keeps
                // what the self-booking checkbox filled.
                if (pilgrim.getPilgrimType().equalsIgnoreCase("P")){
                    if(poojabject.getBookingSelfOther().equalsIgnoreCase("others")) {
                        checkbox.setChecked(false);
                        etFirstName.setText(pilgrim.getName());
                        // The saved DOB is yyyy-MM-dd and is shown as dd-MM-yyyy. The ID list is
                        // built from the pilgrim's stored age, which must parse as an int.
                        tvDOB.setText(CalendarUtils.getFormattedDate(CalendarUtils.getCalenderObj(pilgrim.getDob(), "yyyy-MM-dd").getTime(), "dd-MM-yyyy"));
                        tvGender.setText(pilgrim.getGender());
                        getIdProofTypes(Integer.parseInt(pilgrim.getAge()));
                        // The ID type is matched by key. With no match, the type and number stay
                        // empty.
                        for (IdProofType type : idProofTypes) {
                            if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                                idProofTypeSel = idProofTypes.indexOf(type);
                                tvIdProof.setText(type.getIdType());
                                etIdNumber.setText(pilgrim.getIdCardNum());
                            }
                        }
                        cbAddress.setVisibility(View.VISIBLE);
                        cbAddress.setChecked(false);
                        etAddress1.setText(pilgrim.getAddress());
                        etAddress2.setText(pilgrim.getAddress2());
                        etLandMark.setText(pilgrim.getLandMark());
                        // The saved country, state and city may be ids. They are written as they
                        // are, and the country, state and district responses resolve them by id
                        // into names and selection indexes.
                        tvCountry.setText(pilgrim.getCountry());
                        tvState.setText(pilgrim.getState());
                        etState.setText(pilgrim.getState());
                        tvCity.setText(pilgrim.getCity());
                        etCity.setText(pilgrim.getCity());
                        etZipCode.setText(pilgrim.getPincode());
                        etMobile.setText(pilgrim.getMobileNumber());
                        // With countries already loaded the id resolves here. Otherwise the
                        // countries response does it, since it also compares ids.
                        if(countries != null) {
                            for (Country country : countries) {
                                if (country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                                    countrySel = countries.indexOf(country);
                                    tvCountry.setText(country.getCountry_name());
                                    if (country.getId().equalsIgnoreCase("1001")) {
                                        tvState.setVisibility(View.VISIBLE);
                                        etState.setVisibility(View.GONE);
                                        tvCity.setVisibility(View.VISIBLE);
                                        etCity.setVisibility(View.GONE);
                                        callStateService(country.getId());
                                    } else {
                                        tvState.setVisibility(View.GONE);
                                        etState.setVisibility(View.VISIBLE);
                                        tvCity.setVisibility(View.GONE);
                                        etCity.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                }
                else if (pilgrim.getPilgrimType().equalsIgnoreCase("S")){
                    // The secondary devotee is always written, converting the DOB and matching the
                    // ID type by key in the same way.
                    etFirstNameS.setText(pilgrim.getName());
                    tvDOBS.setText(CalendarUtils.getFormattedDate(CalendarUtils.getCalenderObj(pilgrim.getDob(), "yyyy-MM-dd").getTime(), "dd-MM-yyyy"));
                    tvGenderS.setText(pilgrim.getGender());
                    getIdProofTypes(Integer.parseInt(pilgrim.getAge()));
                    for (IdProofType type : idProofTypes) {
                        if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                            idProofTypeSelS = idProofTypes.indexOf(type);
                            tvIdProofS.setText(type.getIdType());
                            etIdNumberS.setText(pilgrim.getIdCardNum());
                        }
                    }
                }
            }
        }
        // From here on, check-out alerts show again and the refill branches in dataRetreived stop
        // running.
        isDataLoaded = true;
    }


    /**
     * Blocking message whose OK always closes the screen. With finish true it first sets RESULT_OK
     * with an empty Intent for the starting activity.
     */
    private void showAlert(int mess, boolean finish) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(mess);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish){
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        builder.show();
    }
    /**
     * Blocking message whose OK only dismisses it, leaving the screen as it was.
     */
    private void showMsg(String err) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(err);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    /**
     * Non-cancelable alert in the info layout, stretched to full width, which closes only through
     * its button.
     */
    public void showChceckOutTimeAlert(String message1) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View alertLayout = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = (TextView) alertLayout.findViewById(R.id.tvHeading);
        tvHeading.setText("Confirmation");
        TextView tvMess = (TextView) alertLayout.findViewById(R.id.tvMess);
        tvMess.setVisibility(View.VISIBLE);
        tvMess.setTextSize(14);
        tvMess.setText(message1);

        Button btnStay = (Button) alertLayout.findViewById(R.id.tvLeave);
        btnStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Shown when a CommonBL request method returns false.
     */
    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Clears the field whenever its whole text is a single space, so it cannot start with a space;
     * any other text is kept.
     */
    private void editTextWatcher(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if(arg0.toString().equalsIgnoreCase(" ")){
                    et.setText("");
                }
            }
        });
    }

    /**
     * Compresses at JPEG quality 100 and divides the byte count by 1048576 with integer division,
     * so any size under 2 MiB passes. 2,000,000 bytes gives 1 and true; 2,097,152 bytes gives 2
     * and false.
     */
    private boolean getImageSize(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bb = bos.toByteArray();
        long size = bb.length/1048576;
        if(size<=1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Back goes through the same leave-page warning as the back icon.
     */
    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }
    /**
     * Non-cancelable warning. Stay does nothing, and Leave always closes the screen.
     */
    private void alertDataLose(final boolean wishList){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (wishList) {
                    // The open wish-list screen is told to close before a new one is started, or
                    // login when the user is not logged in.
                    Intent finishWishLisrAct = new Intent("finish_wishList");
                    sendBroadcast(finishWishLisrAct);
                    if (sPref.getLogin()) {
                        Intent wishData = new Intent(AccommadationActivity.this, MyWishListActivity.class);
                        startActivity(wishData);
                    } else {
                        Intent loginIntent = new Intent(AccommadationActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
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
     * Builds idProofTypes from four parallel resource arrays read by index, so they must have
     * matching lengths; a shorter array throws. An age above 17 uses the adult arrays and 17 or
     * below the 18-suffixed ones: age 18 gets the adult list, age 17 the other.
     */
    private void getIdProofTypes(int age){
        String[] idProofNames,idProofIds,idProofValid, idProofParams;
        if (age > 17){
          idProofNames = getResources().getStringArray(R.array.idProofNames);
          idProofIds = getResources().getStringArray(R.array.idProofIds);
          idProofValid = getResources().getStringArray(R.array.idProofValid);
          idProofParams = getResources().getStringArray(R.array.idProofParamWish);
        }else {
            idProofNames = getResources().getStringArray(R.array.idProofNames18);
            idProofIds = getResources().getStringArray(R.array.idProofIds18);
            idProofValid = getResources().getStringArray(R.array.idProofValid18);
            idProofParams = getResources().getStringArray(R.array.idProofParam18);
        }
        // The list is replaced, not appended to, so any stored index refers to the list from the
        // latest call.
        idProofTypes = new ArrayList<>();
        for (int i = 0; i< idProofNames.length ; i++){
            IdProofType idProofType= new IdProofType(idProofIds[i],idProofNames[i],idProofValid[i],idProofParams[i]);
            idProofTypes.add(idProofType);
        }
    }
    /**
     * No row is preselected. The tapped view's id decides whether the primary or the secondary
     * block receives the pilgrim.
     */
    private void showMasterList(final String title, final List<MasterPilgrim> list, final TextView tv) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<MasterPilgrim>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(list);
        builder.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(tv.getId() == R.id.tvPilgrimList){
                            loadPPilgrim(arrayAdapter.getItem(which));
                        }else if(tv.getId() == R.id.tvPilgrimListS){
                            loadSPilgrim(arrayAdapter.getItem(which));
                        }
                        dialog.cancel();
                    }

                });
        builder.show();
    }

    /**
     * The master pilgrim's DOB is already dd-MM-yyyy and is shown as it is. Its age picks the ID
     * list, and the ID type is matched by key.
     */
    private void loadPPilgrim(MasterPilgrim pilgrim) {
        etFirstName.setText(pilgrim.getName());
        tvGender.setText(pilgrim.getGender());
        tvDOB.setText(pilgrim.getDob());

        Calendar	calenderObj = CalendarUtils.getCalenderObj(pilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(calenderObj);
        getIdProofTypes(age);
        // When no type matches the pilgrim's key, the previous ID type, index and number stay as
        // they were.
        for (IdProofType type : idProofTypes) {
            if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                idProofTypeSel = idProofTypes.indexOf(type);
                tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                etIdNumber.setText(pilgrim.getIdCardNum());
            }

        }
    }
    /**
     * Same as the primary loader, but it writes the S fields and idProofTypeSelS.
     */
    private void loadSPilgrim(MasterPilgrim pilgrim) {
        etFirstNameS.setText(pilgrim.getName());
        tvGenderS.setText(pilgrim.getGender());
        tvDOBS.setText(pilgrim.getDob());
        Calendar	calenderObj = CalendarUtils.getCalenderObj(pilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(calenderObj);
        getIdProofTypes(age);
        for (IdProofType type : idProofTypes) {
            if (type.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                idProofTypeSelS = idProofTypes.indexOf(type);
                tvIdProofS.setText(idProofTypes.get(idProofTypeSelS).getIdType());
                etIdNumberS.setText(pilgrim.getIdCardNum());
            }

        }
    }
    /**
     * Blocking message with a single OK that only dismisses it.
     */
    private void showMasterAlert(int alert, boolean progress) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(alert);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Genders come from a resource array with no preselection; the pick is written as text into
     * the given view.
     */
    private void showGenders(String title, final TextView textView) {
        String[] gender = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(gender);
        builder.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selGender = arrayAdapter.getItem(which);
                        textView.setText(selGender );
                        dialog.cancel();
                    }

                });
        builder.show();
    }
    /**
     * Opens on the date already in the view, or today. The range runs from 65 years ago to 10
     * years ago: c goes back 10 years, then 55 more for the minimum, then forward 55 for the
     * maximum.
     */
    private void showDatePicker(final TextView tv) {
        final Calendar myCalendar = Calendar.getInstance();

        if (!tv.getText().toString().isEmpty()) {
            Calendar calendarObj = CalendarUtils.getCalenderObj(tv.getText().toString(), "dd-MM-yyyy");
            if (calendarObj != null) {
                myCalendar.set(Calendar.YEAR, calendarObj.get(Calendar.YEAR));
                myCalendar.set(Calendar.MONTH, calendarObj.get(Calendar.MONTH));
                myCalendar.set(Calendar.DAY_OF_MONTH, calendarObj.get(Calendar.DAY_OF_MONTH));
            }
        }

        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -10);
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String day = "";
                String month = "";

                if (dayOfMonth < 10)
                    day = "0" + dayOfMonth;
                else
                    day = dayOfMonth + "";
                // Months come 0-based, so 1 is added before padding; day 5 with month index 2
                // gives "05-03-" and the year.
                monthOfYear = monthOfYear + 1;
                if (monthOfYear < 10)
                    month = "0" + monthOfYear;
                else
                    month = monthOfYear + "";

                tv.setText(day + "-" + month + "-" + year);
                // A new DOB clears that devotee's ID type and number, because the list of allowed
                // types depends on age.
                if(tv.getId() == R.id.tvDOB) {
                    idProofTypeSel = -1;
                    tvIdProof.setText("");
                    etIdNumber.setText("");
                }else if(tv.getId() == R.id.tvDOBS){
                    idProofTypeSelS = -1;
                    tvIdProofS.setText("");
                    etIdNumberS.setText("");
                }
            }

        };
        DatePickerDialog dpDialog = new DatePickerDialog(this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.YEAR, -55);
        dpDialog.getDatePicker().setMinDate(c.getTimeInMillis());

        c.add(Calendar.YEAR, 55);
        dpDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dpDialog.show();
    }
    /**
     * The given index preselects a row, with -1 for none. The tapped view's id decides which index
     * field stores the pick.
     */
    private void showIdProofTypes(String title, List<IdProofType> list, final TextView tv, int index, final EditText et) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(list);
        builder.setSingleChoiceItems(arrayAdapter, index,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IdProofType selObj = arrayAdapter.getItem(which);
                        if(tv.getId() == R.id.tvIdProof) {
                            idProofTypeSel = which;
                        }else{
                            idProofTypeSelS = which;
                        }
                        tv.setText(selObj.getIdType());
                        // The number is cleared because it was entered for the previous type.
                        et.setText("");
                        dialog.cancel();
                    }

                });
        builder.show();
    }
    /**
     * Locks the address fields and fills them from the stored profile, skipping values that hold
     * the text "null".
     */
    private void setRegUserAddress(){

        etAddress1.setEnabled(false);
        etAddress2.setEnabled(false);
        tvCountry.setEnabled(false);
        tvState.setEnabled(false);
        etState.setEnabled(false);
        tvCity.setEnabled(false);
        etCity.setEnabled(false);
        etZipCode.setEnabled(false);
        etMobile.setEnabled(false);
        etLandMark.setEnabled(false);
        if(sPref.getPrefValue("address1")!= null && !sPref.getPrefValue("address1").equalsIgnoreCase("null"))
            etAddress1.setText(sPref.getPrefValue("address1"));
        if(sPref.getPrefValue("address2")!= null && !sPref.getPrefValue("address2").equalsIgnoreCase("null"))
            etAddress2.setText(sPref.getPrefValue("address2"));
        // When the address2 hint is anything other than "Please enter Address2", both its text and
        // hint are cleared.
        if(!etAddress2.getHint().toString().equalsIgnoreCase("Please enter Address2")){
            etAddress2.setText("");
            etAddress2.setHint("");
        }
        // Without a stored landmark the field stays editable so one can be typed; landmark is
        // required by validation.
        if(sPref.getPrefValue("landMark")== null || sPref.getPrefValue("landMark").equalsIgnoreCase("null"))
            etLandMark.setEnabled(true);
        else
            etLandMark.setText(sPref.getPrefValue("landMark"));

        tvCountry.setText(sPref.getPrefValue("countryName"));
        tvState.setText(sPref.getPrefValue("stateName"));
        etState.setText(sPref.getPrefValue("stateName"));
        tvCity.setText(sPref.getPrefValue("city"));
        etCity.setText(sPref.getPrefValue("city"));
        etZipCode.setText(sPref.getPrefValue("zipcode"));
        etMobile.setText(sPref.getPrefValue("mobile"));
        // Resolves the stored country name to countrySel. Id 1001 requests states, and that
        // response matches etState by name and requests the districts.
        if(countries != null) {
            for (Country country : countries) {
                if (country.getId().equalsIgnoreCase(tvCountry.getText().toString()) || country.getCountry_name().equalsIgnoreCase(tvCountry.getText().toString())) {
                    countrySel = countries.indexOf(country);
                    if (country.getId().equalsIgnoreCase("1001")) {
                        tvState.setVisibility(View.VISIBLE);
                        etState.setVisibility(View.GONE);
                        tvCity.setVisibility(View.VISIBLE);
                        etCity.setVisibility(View.GONE);
                        callStateService(country.getId());
                    } else {
                        tvState.setVisibility(View.GONE);
                        etState.setVisibility(View.VISIBLE);
                        tvCity.setVisibility(View.GONE);
                        etCity.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }
    /**
     * Unlocks and empties the address and resets all three indexes to -1, so validation uses typed
     * text until a list choice is made.
     */
    private void clearAddress(){
        etAddress1.setEnabled(true);
        etAddress2.setEnabled(true);
        tvCountry.setEnabled(true);
        tvState.setEnabled(true);
        etState.setEnabled(true);
        tvCity.setEnabled(true);
        etCity.setEnabled(true);
        etZipCode.setEnabled(true);
        etMobile.setEnabled(true);
        etLandMark.setEnabled(true);

        countrySel=-1;
        stateSel=-1;
        citySel=-1;
        etAddress1.setText("");
        etAddress2.setText("");
        etLandMark.setText("");
        etState.setText("");
        etCity.setText("");
        tvCountry.setText("");
        tvState.setText("");
        tvCity.setText("");
        etZipCode.setText("");
        etMobile.setText("");

    }
    /**
     * Preselects the current countrySel row. Picking a country resets state, city and zipcode
     * along with their indexes.
     */
    private void showCountries(String title, List<Country> list, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<Country>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(list);
        builder.setSingleChoiceItems(arrayAdapter, countrySel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Country item = arrayAdapter.getItem(which);
                        countrySel = which;
                        stateSel = -1;
                        citySel = -1;
                        tv.setText(item.getCountry_name());

                        tvState.setText("");
                        etState.setText("");
                        tvCity.setText("");
                        etCity.setText("");
                        etZipCode.setText("");
                        // Id 1001 shows the state and city pickers and requests states; any other
                        // id uses the free-text fields.
                        if(item.getId().equalsIgnoreCase("1001")) {
                            callStateService(item.getId());
                            tvState.setVisibility(View.VISIBLE);
                            etState.setVisibility(View.GONE);
                            tvCity.setVisibility(View.VISIBLE);
                            etCity.setVisibility(View.GONE);
                        }else{
                            tvState.setVisibility(View.GONE);
                            etState.setVisibility(View.VISIBLE);
                            tvCity.setVisibility(View.GONE);
                            etCity.setVisibility(View.VISIBLE);
                        }
                        dialog.cancel();
                    }

                });
        builder.show();
    }
    /**
     * Mirrors the name into etState because validation reads etState, then clears the city and
     * requests the districts of this state.
     */
    private void showStates(String title, List<State> list, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(list);
        builder.setSingleChoiceItems(arrayAdapter, stateSel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        State item = arrayAdapter.getItem(which);
                        stateSel = which;
                        tv.setText(item.getState_name());
                        etState.setText(item.getState_name());
                        tvCity.setText("");
                        etCity.setText("");
                        etCity.setVisibility(View.GONE);
                        tvCity.setVisibility(View.VISIBLE);
                        callCityService(item.getId());
                        dialog.cancel();
                    }

                });
        builder.show();
    }
    /**
     * Mirrors the name into etCity because validation reads etCity; citySel points into the
     * current districts list.
     */
    private void showCities(String title, List<Districts> list, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<Districts>(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(list);
        builder.setSingleChoiceItems(arrayAdapter, citySel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Districts item = arrayAdapter.getItem(which);
                        citySel = which;
                        tv.setText(item.getDistrictName());
                        etCity.setText(item.getDistrictName());
                        dialog.cancel();
                    }

                });
        builder.show();
    }
    /**
     * Runs only when a building is selected; otherwise the total text stays as it was.
     */
    public void updateTotalAmount(){
        if(mAvailabilityAdapter.getSelAccom() != null) {
            AccommAvailability selAccommByb = mAvailabilityAdapter.getSelAccom();
            // This shown total truncates each tax separately, as the booking does. For example,
            // rent 255 with 6 + 6 gives 15 + 15, and with cess 1 it adds 2, for a total of 287.
            int agst =( Integer.parseInt(selAccommByb.getRoomRent())*Integer.parseInt(selAccommByb.getSgst()))/100;
            int cgst =( Integer.parseInt(selAccommByb.getRoomRent())*Integer.parseInt(selAccommByb.getCgst()))/100;
            int cess =( Integer.parseInt(selAccommByb.getRoomRent())*Integer.parseInt(selAccommByb.getCess()))/100;
            int totalAmount = Integer.parseInt(selAccommByb.getRoomRent()) + agst + cgst + cess;
            String total = String.valueOf(totalAmount);
            tvTotalAmount.setText(total);
        }

    }

    /**
     * The * quantifier also accepts the empty string; zipcode emptiness is checked separately.
     */
    public boolean isAlphaNumeric(String s){
        String pattern= "^[a-zA-Z0-9]*$";
        if(s.matches(pattern)){
            return true;
        }
        return false;
    }

    /**
     * Accepts only ASCII digits, and the empty string also matches.
     */
    public boolean isNumeric(String s){
        String pattern= "^[0-9]*$";
        if(s.matches(pattern)){
            return true;
        }
        return false;
    }
    /**
     * Same layout as the check-out alert, with a bold 16sp message, closed only through its
     * button.
     */
    public void showPilgrimAgeAlert(String message1) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View alertLayout = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = (TextView) alertLayout.findViewById(R.id.tvHeading);
        tvHeading.setText("Alert");
        TextView tvMess = (TextView) alertLayout.findViewById(R.id.tvMess);
        tvMess.setVisibility(View.VISIBLE);
        tvMess.setTextSize(16);
        tvMess.setTypeface(tvMess.getTypeface(), Typeface.BOLD);
        tvMess.setText(message1);

        Button btnStay = (Button) alertLayout.findViewById(R.id.tvLeave);
        btnStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


}
