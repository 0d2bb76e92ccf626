/*
 * Runs a one-pilgrim booking form that collects a date, a time slot, adult and child counts and
 * one pilgrim's details, checks them, and sends a DarshanBooking to be added to the wish list or
 * to replace an entry there. Each server call goes through CommonBL, which reports back through
 * dataRetreived; that method routes on response.method to the calendar, the slot chooser or the
 * result alert. The fields darshanAvailSlotSel, selDate, the three counts and idProofTypeSel carry
 * the form state between dialogs. A slot must be chosen before counts can be set, and the count
 * dialogs price the total from that slot. When the launching intent carries a "data" booking,
 * loadData prefills the form and submission edits instead of adding.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.DarshanBookingPilgrim;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.CalendarView;
import com.jalnevel.controls.CustomDialog;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.Imageutils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.Response;
import com.jalnevel.webaccess.ServiceMethods;
import com.jalnevel.webaccess.ServiceURLs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click handler for most views, as the DataListener that receives CommonBL replies,
 * and as the listener that Imageutils calls with a picked photo.
 */
public class AartiActivity extends Activity implements OnClickListener, DataListener, Imageutils.ImageAttachmentListener{
    private ImageView ivBack,ivProfile;
    private TextView tvDate, tvSlot, tvAvailability, tvMaleCount, tvFemaleCount,
            tvChildCount, tvTotalAmount, tvGender, tvPhotoIDProof, tvAddPhoto, tvTitle, tvWishList;
    private SharedPreferenceClass sPref;
    private CheckBox checkbox;
    private EditText etName, etAge, etIDCardNumber;
    private Button btnAddToWishlist, btnClear;
    private ArrayList<IdProofType> idProofTypes;
    private ArrayList<IdProofType> idProofTypes12;
    /**
     * idProofTypeSel is a position in idProofTypes or in idProofTypes12, depending on the
     * pilgrim's age; -1 means no type is chosen. genderSel and darshanSlotSel hold the positions
     * preselected when the gender and slot dialogs reopen.
     */
    private int idProofTypeSel = -1, genderSel = -1,  darshanSlotSel =-1;
    /**
     * Stays null until a slot is picked or loadData builds one. Count taps, total pricing and
     * validation all read the slot's price, availability and ids from this object.
     */
    private DarshanAvailSlot darshanAvailSlotSel;
    /**
     * Set only when the intent carries a booking. It decides whether validateInputData edits or
     * adds, and which date source it uses.
     */
    private boolean isDarshanEdit = false;
    /**
     * Adults are males plus females and are capped at 10 together. Children are capped at 4 and
     * are never priced.
     */
    private int selMaleCount = 0, selFemaleCount = 0, selChildCount = 0;
    private ViewDialog viewDialog;
    /**
     * Stays null for a new booking. loadData sets it, and validateInputData copies it into the
     * submitted booking.
     */
    private String bookingId;
    /**
     * selDate is the committed date. newDate is the date long-pressed in the open calendar, which
     * is applied to selDate only when OK is tapped.
     */
    private Date selDate,newDate;
    /**
     * Lets another screen close this one by broadcasting "finish_activity". It is registered in
     * onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };
    private Imageutils imageutils;
    /**
     * Holds the photo that validation requires when the booking is not for self. It comes from
     * image_attachment, or from the background load in loadData when editing.
     */
    private Bitmap bitmap;
    private String file_name;
    private CustomDialog customDialogcv;
    private CalendarView cv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti);

        sPref = new SharedPreferenceClass(AartiActivity.this);
        // Both ID-proof lists have to exist before any listener or loadData reads them, so they
        // are built before the views are wired.
        getIdProofTypes();
        imageutils = new Imageutils(AartiActivity.this);
        viewDialog = new ViewDialog(this);
        // This pairs with the unregisterReceiver in onDestroy. Without that pairing the receiver
        // would leak.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvWishList = findViewById(R.id.tvWishList);
        tvDate = findViewById(R.id.tvDate);
        tvSlot = findViewById(R.id.tvSlot);
        tvAvailability = findViewById(R.id.tvAvailability);
        tvMaleCount = findViewById(R.id.tvMaleCount);
        tvFemaleCount = findViewById(R.id.tvFemaleCount);
        tvChildCount = findViewById(R.id.tvChildCount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvGender = findViewById(R.id.tvGender);
        tvPhotoIDProof = findViewById(R.id.tvPhotoIDProof);
        tvAddPhoto = findViewById(R.id.tvAddPhoto);
        checkbox = findViewById(R.id.checkbox);
        etName = findViewById(R.id.etName);
        etAge = findViewById(R.id.etAge);
        etIDCardNumber = findViewById(R.id.etIDCardNumber);
        btnAddToWishlist = findViewById(R.id.btnAddToWishlist);
        btnClear = findViewById(R.id.btnClear);
        ivProfile = findViewById(R.id.ivProfile);
        tvTitle.setText(R.string.Aarti);

        ivBack.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvSlot.setOnClickListener(this);
        tvMaleCount.setOnClickListener(this);
        tvFemaleCount.setOnClickListener(this);
        tvChildCount.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        tvPhotoIDProof.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // Name and ID number fields are watched so that a lone space typed into an empty field is
        // erased.
        editTextWatcher(etName);
        editTextWatcher(etIDCardNumber);
        tvWishList.setVisibility(View.VISIBLE);
        // Opens the leave-confirmation dialog with true, so choosing Leave also opens the wish
        // list, or the login screen when the user is signed out.
        tvWishList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDataLose(true);
            }
        });
        // Checking fills the pilgrim from the stored profile and locks name, age, gender and
        // photo. Unchecking blanks those fields so they can be typed for someone else.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // index 0 selects the list for age 18 and over (idProofTypes), and 1 selects
                    // idProofTypes12. The stored profile age decides which applies.
                    int index = 1;
                    tvAddPhoto.setVisibility(View.GONE);
                    etName.setEnabled(false);
                    etAge.setEnabled(false);
                    etName.setText(sPref.getPrefValue("firstName"));
                    // Setting the age fires the age watcher, which blanks the ID fields and resets
                    // idProofTypeSel. The ID number and type must therefore be filled after this
                    // line, as they are below.
                    etAge.setText(sPref.getPrefValue("age"));
                    tvGender.setText(sPref.getPrefValue("gender"));
                    if (Integer.parseInt(sPref.getPrefValue("age")) >= 18)
                        index = 0;
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.profile_thumb);
                    options.fitCenter();

                    Glide.with(AartiActivity.this)
                            .setDefaultRequestOptions(options)
                            .load(ServiceURLs.HOST_URL_IP + sPref.getPrefValue("imageLoc"))
                            .thumbnail(0.5f)
                            .into(ivProfile);
                    // The first stored ID that is not the text "null" wins, checked in the order
                    // PAN, voter, aadhar, driving licence, ration card, passport. Its position
                    // depends on which list index picks. For example, at age 25 with only a
                    // passport stored, index is 0 and idProofTypeSel becomes 2, read from
                    // idProofTypes.
                    String IDNumber = "";
                    if (!sPref.getPrefValue("panNumber").equalsIgnoreCase("null")) {
                        idProofTypeSel = 0;
                        IDNumber = sPref.getPrefValue("panNumber");
                    } else if (!sPref.getPrefValue("voterId").equalsIgnoreCase("null")) {
                        idProofTypeSel = 5;
                        IDNumber = sPref.getPrefValue("voterId");
                    } else if (!sPref.getPrefValue("aadharNumber").equalsIgnoreCase("null")) {
                        if (index != 0)
                            idProofTypeSel = 2;
                        else
                            idProofTypeSel = 4;
                        IDNumber = sPref.getPrefValue("aadharNumber");
                    } else if (!sPref.getPrefValue("drivingLicense").equalsIgnoreCase("null")) {
                        idProofTypeSel = 3;
                        IDNumber = sPref.getPrefValue("drivingLicense");
                    } else if (!sPref.getPrefValue("rationCard").equalsIgnoreCase("null")) {
                        if (index != 0)
                            idProofTypeSel = 0;
                        else
                            idProofTypeSel = 1;
                        IDNumber = sPref.getPrefValue("rationCard");
                    } else if (!sPref.getPrefValue("passport").equalsIgnoreCase("null")) {
                        if (index != 0)
                            idProofTypeSel = 1;
                        else
                            idProofTypeSel = 2;
                        IDNumber = sPref.getPrefValue("passport");
                    }
                    etIDCardNumber.setText(IDNumber);
                    // The label is read from the list that index selects, and stays empty when no ID is stored.
                    if (idProofTypeSel != -1)
                        tvPhotoIDProof.setText((index == 0 ? idProofTypes : idProofTypes12).get(idProofTypeSel).getIdType());
                } else {
                    // genderSel is cleared here but not set in the checked branch, so the gender
                    // dialog reopens with no preselection after a self fill.
                    tvAddPhoto.setVisibility(View.VISIBLE);
                    etName.setEnabled(true);
                    etAge.setEnabled(true);
                    etName.setText("");
                    etAge.setText("");
                    etIDCardNumber.setText("");
                    tvGender.setText("");
                    tvPhotoIDProof.setText("");
                    genderSel = -1;
                    idProofTypeSel = -1;
                    ivProfile.setImageResource(R.mipmap.profile_thumb);
                }
            }
        });
        // Any age edit invalidates the chosen ID type, because the age decides which list
        // idProofTypeSel indexes. Type, number and selection are all cleared.
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPhotoIDProof.setText("");
                etIDCardNumber.setText("");
                idProofTypeSel = -1;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Edit mode: the booking to change arrives as a serializable extra, and loadData fills the
        // form from it.
        if (getIntent().hasExtra("data")) {
            DarshanBooking darshanBooking = (DarshanBooking) getIntent().getSerializableExtra("data");
            if (darshanBooking != null) {
                isDarshanEdit = true;
                loadData(darshanBooking);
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
                // Back asks for confirmation first and passes false, so choosing Leave only closes
                // this screen.
                alertDataLose(false);
                break;
            case R.id.tvDate:
                // Availability is fetched fresh on each tap. The calendar opens only when the
                // reply arrives in dataRetreived.
                callDarshanAvail();
                break;
            case R.id.tvSlot:
                // Slots are fetched per date, so a committed date is required. The date is sent in
                // CalendarUtils' default format.
                if (selDate != null) {
                    String date = CalendarUtils.getFormattedDate(selDate);
                    callDarshanAvailSlots(date);
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.AartiDateSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvMaleCount:
                if (darshanAvailSlotSel != null) {
                    // The pickers keep males plus females at 10 or fewer. With 3 females chosen,
                    // the male picker offers 0 to 7.
                    showNumberPicker(getString(R.string.Male), (10 - selFemaleCount));
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.AartiDateSlotSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvFemaleCount:
                if (darshanAvailSlotSel != null) {
                    showNumberPicker(getString(R.string.Female), (10 - selMaleCount));
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.AartiDateSlotSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvChildCount:
                if (darshanAvailSlotSel != null) {
                    // Children may be added only once at least one adult is counted, and at most 4
                    // of them.
                    if ((selMaleCount + selFemaleCount) > 0) {
                        showNumberPicker(getString(R.string.Child), 4);
                    } else {
                        Snackbar.make(findViewById(R.id.llDarshan), R.string.OnlyChildHint, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.AartiDateSlotSel, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvGender:
                // Gender is locked to the profile value while the booking is for self.
                if (!checkbox.isChecked())
                    showGenderTypes(getString(R.string.ChooseGender), (TextView) v);
                break;
            case R.id.tvPhotoIDProof:
                // The age picks the ID list: above 17 uses idProofTypes, 12 to 17 uses
                // idProofTypes12. Below 12, or an empty age, opens no dialog.
                if (!etAge.getText().toString().isEmpty()) {
                    if (Integer.parseInt(etAge.getText().toString()) > 17) {
                        showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v);
                    } else if (Integer.parseInt(etAge.getText().toString()) > 11) {
                        showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes12, (TextView) v);
                    }
                }
                break;
            case R.id.btnAddToWishlist:
                validateInputData();
                break;
            case R.id.btnClear:
                clearFields();
                break;
            case R.id.ivProfile:
            case R.id.tvAddPhoto:
                // The photo can be changed only for a booking that is not for self. The 1 is
                // passed through to Imageutils unchanged.
                if (!checkbox.isChecked())
                    imageutils.imagepicker(1);
                break;
        }
    }

    /**
     * The dialog title doubles as the key that selects which count the Done button updates, so
     * callers must pass exactly the Male, Female or Child string.
     */
    public void showNumberPicker(String title, int maxNumberCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AartiActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.number_picker_dialog, null);
        builder.setTitle(title);
        builder.setMessage("Select number of persons");
        builder.setView(convertView);
        final NumberPicker numberPicker = (NumberPicker) convertView.findViewById(R.id.dialog_number_picker);
        numberPicker.setMaxValue(maxNumberCount);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (title.equals(getString(R.string.Male))) {
                    selMaleCount = numberPicker.getValue();
                    // Counts below 10 are zero-padded for display: 7 shows as "07", and 10 shows
                    // as "10".
                    tvMaleCount.setText(selMaleCount < 10 ? "0" + selMaleCount : "" + selMaleCount);
                } else if (title.equals(getString(R.string.Female))) {
                    selFemaleCount = numberPicker.getValue();
                    tvFemaleCount.setText(selFemaleCount < 10 ? "0" + selFemaleCount : "" + selFemaleCount);
                } else if (title.equals(getString(R.string.Child))) {
                    selChildCount = numberPicker.getValue();
                    tvChildCount.setText(selChildCount < 10 ? "0" + selChildCount : "" + selChildCount);
                }
                // Only adults are charged. With 2 males, 1 female and a slot price of "50", the
                // total is 3 × 50 = 150. This relies on darshanAvailSlotSel being set, which
                // onClick checks before opening any picker.
                tvTotalAmount.setText(String.valueOf((selMaleCount + selFemaleCount) * Integer.parseInt(darshanAvailSlotSel.getDarshanPrice())));
                if (selFemaleCount == 0 && selMaleCount == 0 && selChildCount > 0) {
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.OnlyChildHint, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the availability calendar inside a CustomDialog. A date is picked by long press and
     * committed only by OK.
     */
    private void showCalender(final DarshanAvail darshanAvail) {
        // Clears any date left pending from an earlier opening, so tapping OK without a new long
        // press keeps the current date.
        newDate = null;
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout llCalender = (LinearLayout) inflater.inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = (TextView) llCalender.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) llCalender.findViewById(R.id.tvOk);
        cv = (CalendarView) llCalender.findViewById(R.id.calendar_view);
        // Passes the availability reply to the calendar before it draws its first month.
        cv.setData(darshanAvail);
        cv.updateCalendar();
        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(final Date date) {
                runOnUiThread(new Runnable() {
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
                    public void run() {
                        String month = CalendarUtils.getFormattedDate(date);
                    }
                });
            }
        });
        customDialogcv = new CustomDialog(AartiActivity.this, llCalender);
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
                if (newDate != null) {
                    // A new date makes the old slot invalid, so the slot, its position and its
                    // availability text are cleared. Counts are kept, and the slot chooser
                    // repriced the total when a new slot is picked.
                    selDate = newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
                    darshanAvailSlotSel = null;
                    darshanSlotSel = -1;
                    tvSlot.setText("");
                    tvAvailability.setText("");
                }
                customDialogcv.dismiss();
            }
        });
    }

    private void callDarshanAvail() {
        CommonBL commonBL = new CommonBL(AartiActivity.this, this);
        // A false return is treated as no connection and shown as such. On true, the loader spins
        // until dataRetreived hides it. "100002" is the same type id that validateInputData writes
        // into the booking.
        boolean isConnected = commonBL.getDarshanAvail(sPref.getUserToken(), "100002");
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    private void callDarshanAvailSlots(String date) {
        CommonBL commonBL = new CommonBL(AartiActivity.this, this);
        // The slot list for the given date comes back in dataRetreived as an ArrayList of
        // DarshanAvailSlot.
        boolean isConnected = commonBL.getDarshanAvailSlot(sPref.getUserToken(), date, "100002");
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends the built booking to be added. The reply is handled in the WS_DarshanAddToWishList
     * branch of dataRetreived.
     */
    private void callAddToWishList(DarshanBooking darshanBooking) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(AartiActivity.this, this);
        boolean isConnected = commonBL.addToWishListDarshan(userToken, darshanBooking);
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    /**
     * Sends the built booking as an edit. The reply is handled in the WS_EditDarshanWishList
     * branch, which returns RESULT_OK to the caller.
     */
    private void callEditWishList(DarshanBooking darshanBooking) {
        String userToken = sPref.getPrefValue("userToken");
        CommonBL commonBL = new CommonBL(AartiActivity.this, this);
        boolean isConnected = commonBL.EditWishListDarshan(userToken, darshanBooking);
        if (isConnected) {
            showLoader();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden for every reply, including error replies and replies from
        // unrecognised methods, before any routing happens.
        hideLoader();
        // Session expiry is read from a shared flag rather than from this response. It sends the
        // user to login and closes this screen.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(AartiActivity.this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AartiActivity.this, LoginActivity.class));
            finish();
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshaAvail) {
            if (response.data != null && response.data instanceof DarshanAvail) {
                DarshanAvail darshanAvail = (DarshanAvail) response.data;
                showCalender(darshanAvail);
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAvailSlots) {
            if (response.data != null && response.data instanceof ArrayList) {
                ArrayList<DarshanAvailSlot> darshanAvailSlots = (ArrayList<DarshanAvailSlot>) response.data;
                populateSlotsData(darshanAvailSlots);
            }
        } else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
            if (response.data != null && response.data instanceof DarshanAddWishRes) {
                DarshanAddWishRes darshanAddWishRes = (DarshanAddWishRes) response.data;
                if (darshanAddWishRes != null) {
                    // An error message that is null, or is the literal text "null", counts as
                    // success.
                    if (darshanAddWishRes.getErrorMsg() != null && !darshanAddWishRes.getErrorMsg().equalsIgnoreCase("null")) {
                        Snackbar.make(findViewById(R.id.llDarshan), darshanAddWishRes.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        // After a successful add the screen closes without setting a result. The
                        // edit branch below passes true, so its caller receives RESULT_OK.
                        showAlert(R.string.addedToWish, false);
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
                        showAlert(R.string.editedToWish, true);
                    }
                }
            }
        }
    }

    private void showLoader() {
        if (viewDialog != null)
            viewDialog.showDialog();
    }

    private void hideLoader() {
        if (viewDialog != null)
            viewDialog.hideDialog();
    }

    /**
     * An empty or null slot list shows a "no slots" message instead of an empty chooser.
     */
    private void populateSlotsData(ArrayList<DarshanAvailSlot> darshanAvailSlots) {
        if (darshanAvailSlots != null && darshanAvailSlots.size() > 0) {
            showSlots(darshanAvailSlots);
        } else {
            Snackbar.make(findViewById(R.id.llDarshan), R.string.NoSlots, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showSlots(final ArrayList<DarshanAvailSlot> darshanAvailSlots) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AartiActivity.this);
        builder.setTitle(R.string.ChooseSlot);
        final ArrayAdapter<DarshanAvailSlot> arrayAdapter = new ArrayAdapter<DarshanAvailSlot>(AartiActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(darshanAvailSlots);
        // Reopening the chooser preselects the previously picked position. That position is reset
        // to -1 whenever a new date is committed.
        builder.setSingleChoiceItems(arrayAdapter, darshanSlotSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DarshanAvailSlot darshanAvailSlot = arrayAdapter.getItem(which);
                darshanAvailSlotSel = darshanAvailSlot;
                darshanSlotSel = which;
                tvSlot.setText(darshanAvailSlotSel.getSlotName());
                tvAvailability.setText(getString(R.string.Availability) + " " + darshanAvailSlotSel.getNoOfTicketsAvailable());
                // The total is repriced with the new slot's price and the current adult counts.
                // For example, 2 adults at "75" gives 150.
                tvTotalAmount.setText(String.valueOf((selMaleCount + selFemaleCount) * Integer.parseInt(darshanAvailSlotSel.getDarshanPrice())));
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Builds two ID-proof lists from parallel string arrays. In each set, the id, validity and
     * parameter arrays are read at the same index as the names, so they need at least as many
     * entries as the names array.
     */
    private void getIdProofTypes() {
        String[] idProofNames = getResources().getStringArray(R.array.idProofNames);
        String[] idProofIds = getResources().getStringArray(R.array.idProofIds);
        String[] idProofValid = getResources().getStringArray(R.array.idProofValid);
        String[] idProofParamWish = getResources().getStringArray(R.array.idProofParamWish);
        idProofTypes = new ArrayList<IdProofType>();
        IdProofType idProofType;
        for (int i = 0; i < idProofNames.length; i++) {
            idProofType = new IdProofType(idProofIds[i], idProofNames[i], idProofValid[i], idProofParamWish[i]);
            idProofTypes.add(idProofType);
        }
        String[] idIdProofNames12 = getResources().getStringArray(R.array.idProofNames12);
        String[] idProofIds12 = getResources().getStringArray(R.array.idProofIds12);
        String[] idProofValid12 = getResources().getStringArray(R.array.idProofValid12);
        String[] idProofParam1212Wish = getResources().getStringArray(R.array.idProofParam12Wish);
        idProofTypes12 = new ArrayList<IdProofType>();
        IdProofType idProofType12;
        for (int i = 0; i < idIdProofNames12.length; i++) {
            idProofType12 = new IdProofType(idProofIds12[i], idIdProofNames12[i], idProofValid12[i], idProofParam1212Wish[i]);
            idProofTypes12.add(idProofType12);
        }
    }

    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AartiActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(AartiActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        // The preselected position is idProofTypeSel, which is meaningful only for the list being
        // shown. The age watcher resets it when the list would change.
        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType idProofType = arrayAdapter.getItem(which);
                idProofTypeSel = which;
                textView.setText(idProofType.getIdType());
                // A new type brings a different validity rule, so the number typed for the old
                // type is cleared.
                etIDCardNumber.setText("");
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void showGenderTypes(String title, final TextView textView) {
        final String[] genderTypes = getResources().getStringArray(R.array.gender);
        AlertDialog.Builder builder = new AlertDialog.Builder(AartiActivity.this);
        builder.setTitle(title);
        // genderSel holds a position in R.array.gender, and the chosen string itself is what
        // validation and submission read.
        builder.setSingleChoiceItems(genderTypes, genderSel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String genderType = genderTypes[which];
                genderSel = which;
                textView.setText(genderType);
                dialog.cancel();
            }
        });
        builder.show();
    }



    /**
     * Returns the form to its starting state. bookingId and isDarshanEdit are not touched, so an
     * edit session stays an edit.
     */
    private void clearFields() {
        tvDate.setText("");
        selDate = null;
        tvSlot.setText("");
        tvMaleCount.setText("00");
        tvFemaleCount.setText("00");
        tvChildCount.setText("00");
        tvTotalAmount.setText("");
        tvAvailability.setText("");
        etName.setText("");
        etAge.setText("");
        etIDCardNumber.setText("");
        tvGender.setText("");
        tvPhotoIDProof.setText("");
        genderSel = -1;
        idProofTypeSel = -1;
        darshanSlotSel = -1;
        // When the box was checked, unchecking it also runs the checkbox listener's else branch,
        // which clears the same pilgrim fields again.
        checkbox.setChecked(false);
        ivProfile.setImageResource(R.mipmap.profile_thumb);
        bitmap = null;
        selMaleCount = 0;
        selFemaleCount = 0;
        selChildCount = 0;
        darshanAvailSlotSel = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Imageutils finishes the camera or gallery flow and then calls image_attachment.
        imageutils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded so Imageutils can continue the picker it started.
        imageutils.request_permission_result(requestCode, permissions, grantResults);
    }

    @Override
    public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        // Photos whose JPEG encoding fails getImageSize are refused and leave the current photo in
        // place.
        if (getImageSize(file)) {
            this.bitmap = file;
            this.file_name = filename;
            ivProfile.setImageBitmap(file);
            String path = Environment.getExternalStorageDirectory() + File.separator + "ImageAttach" + File.separator;
            // Writes a copy of the accepted photo to the "ImageAttach" folder on external storage.
            imageutils.createImage(file, filename, path, false);
        } else {
            Snackbar.make(findViewById(R.id.llDarshan), R.string.ImageSize, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the checks in a fixed order and shows only the first failing message. When all checks
     * pass, it builds the booking and sends it as an add or an edit.
     */
    private void validateInputData() {
        int maleCount = selMaleCount;
        int femaleCount = selFemaleCount;
        int childCount = selChildCount;
        String name = etName.getText().toString();
        String age = etAge.getText().toString();
        String gender = tvGender.getText().toString();
        String photoIdProof = tvPhotoIDProof.getText().toString();
        String photoIDKey = null, photoIdParam = null, photoIdValid = null;
        // The ID key, parameter and validity pattern come from the list matching the age, at
        // idProofTypeSel. A non-empty ID label means a type was picked from that list.
        if (!age.isEmpty() && !photoIdProof.isEmpty()) {
            if (Integer.parseInt(age) >= 18) {
                photoIDKey = idProofTypes.get(idProofTypeSel).getIdKey();
                photoIdParam = idProofTypes.get(idProofTypeSel).getParam();
                photoIdValid = idProofTypes.get(idProofTypeSel).getValid();
            } else {
                photoIDKey = idProofTypes12.get(idProofTypeSel).getIdKey();
                photoIdParam = idProofTypes12.get(idProofTypeSel).getParam();
                photoIdValid = idProofTypes12.get(idProofTypeSel).getValid();
            }
        }
        String photoIDNumber = etIDCardNumber.getText().toString();
        String tAmount = tvTotalAmount.getText().toString();
        boolean isChecked = checkbox.isChecked();
        int msgId = 0;
        if (darshanAvailSlotSel == null) {
            msgId = R.string.DarshanDateSlotSel;
        } else if ((maleCount + femaleCount) == 0 && childCount > 0) {
            msgId = R.string.OnlyChildHint;
        } else if ((maleCount + femaleCount) == 0) {
            msgId = R.string.SelAdult;
        } else if ((maleCount + femaleCount) > Integer.parseInt(darshanAvailSlotSel.getNoOfTicketsAvailable())) {
            msgId = R.string.AvailabilityLess;
        } else if (name.isEmpty()) {
            msgId = R.string.nameEnter;
        } else if (age.isEmpty()) {
            msgId = R.string.ageEnter;
        } else if (Integer.parseInt(age) < 12 || Integer.parseInt(age) > 100) {
            msgId = R.string.ageHint;
        } else if (gender.isEmpty()) {
            msgId = R.string.genderSel;
        } else if (gender.equals(getString(R.string.Male)) && maleCount == 0) {
            msgId = R.string.addMale;
        } else if (gender.equals(getString(R.string.Female)) && femaleCount == 0) {
            msgId = R.string.addFemale;
        } else if (photoIdProof.isEmpty()) {
            msgId = R.string.IdTypeSel;
        } else if (photoIDNumber.isEmpty() || !StringUtils.isValidInput(photoIdValid, photoIDNumber)) {
            msgId = R.string.IdCardNumHint;
        } else if (!isChecked && bitmap == null) {
            msgId = R.string.profileHint;
        }
        if (msgId != 0) {
            Snackbar.make(findViewById(R.id.llDarshan), msgId, Snackbar.LENGTH_SHORT).show();
        } else {
            DarshanBooking darshanBooking = new DarshanBooking();
            darshanBooking.setDarshanBookingId(bookingId);
            // In edit mode the synthetic slot built by loadData keeps the booking's original date,
            // so the committed selDate is sent instead. That lets a changed date take effect.
            if (isDarshanEdit) {
                darshanBooking.setDarshanDate(CalendarUtils.getFormattedDate(selDate));
            } else {
                darshanBooking.setDarshanDate(darshanAvailSlotSel.getDarshanDate());
            }
            darshanBooking.setDarshanTypeId("100002");
            darshanBooking.setChannelTypeId(darshanAvailSlotSel.getChannelTypeId());
            if (isChecked)
                darshanBooking.setBookingSelfOther("Self");
            else
                darshanBooking.setBookingSelfOther("Others");
            // The persons count is adults only. Children are reported separately and are not
            // priced.
            darshanBooking.setNoOfPersons(String.valueOf(maleCount + femaleCount));
            darshanBooking.setNoOfMale(String.valueOf(maleCount));
            darshanBooking.setNoOfFemale(String.valueOf(femaleCount));
            darshanBooking.setNoOfChildren(String.valueOf(childCount));
            darshanBooking.setSlotId(darshanAvailSlotSel.getSlotId());
            darshanBooking.setSlotName(darshanAvailSlotSel.getSlotName());
            darshanBooking.setTicketPriceTotal(tAmount);
            darshanBooking.setUserId(sPref.getPrefValue("userId"));
            darshanBooking.setServiceTypeId(darshanAvailSlotSel.getChannelTypeId());

            DarshanBookingPilgrim darshanBookingPilgrim = new DarshanBookingPilgrim();
            darshanBookingPilgrim.setUserAddr(sPref.getPrefValue("address1"));
            darshanBookingPilgrim.setUserEmail(sPref.getPrefValue("email"));
            darshanBookingPilgrim.setUserMobile(sPref.getPrefValue("mobile"));
            darshanBookingPilgrim.setUserName(name);
            darshanBookingPilgrim.setPiligrimIdProofTypeId(photoIDKey);
            darshanBookingPilgrim.setServiceTypeId(darshanAvailSlotSel.getChannelTypeId());
            if (isChecked)
                darshanBookingPilgrim.setUserImage(sPref.getPrefValue("imageLoc"));
            else
                darshanBookingPilgrim.setUserImage(imageutils.BitMapToString(bitmap));
            darshanBookingPilgrim.setPiligrimAge(age);
            darshanBookingPilgrim.setPiligrimGender(gender);
            darshanBookingPilgrim.setUserType("PILGRIM");
            darshanBookingPilgrim.setIdProofTypeName(photoIdProof);
            darshanBookingPilgrim.setIdProofParam(photoIdParam);
            darshanBookingPilgrim.setIdProofNumber(photoIDNumber);
            darshanBookingPilgrim.setMasterImage(null);
            ArrayList<DarshanBookingPilgrim> darshanBookingPilgrimList = new ArrayList<DarshanBookingPilgrim>();
            darshanBookingPilgrimList.add(darshanBookingPilgrim);
            darshanBooking.setDarshanBookingPilgrims(darshanBookingPilgrimList);
            // The add and edit bodies carry the booking's pilgrims (getPilgrims), so the pilgrim goes there as well.
            MasterPilgrim pilgrim = new MasterPilgrim();
            pilgrim.setName(name);
            pilgrim.setGender(gender);
            pilgrim.setIdKey(photoIDKey);
            pilgrim.setIdCardNum(photoIDNumber);
            // The cart gives the pilgrim's age from the date of birth: the profile's for a self booking.
            if (isChecked)
                pilgrim.setDob(CalendarUtils.formateDate(sPref.getPrefValue("dob"), "yyyy-MM-dd", "dd-MM-yyyy"));
            ArrayList<MasterPilgrim> pilgrims = new ArrayList<MasterPilgrim>();
            pilgrims.add(pilgrim);
            darshanBooking.setPilgrims(pilgrims);
            // The same booking object goes to the add or the edit call, depending on how the
            // screen was opened.
            if (!isDarshanEdit)
                callAddToWishList(darshanBooking);
            else
                callEditWishList(darshanBooking);
        }
    }

    /**
     * Fills the form from an existing booking. It builds a stand-alone slot from the booking so
     * that counts, pricing and validation work without fetching slots.
     */
    private void loadData(DarshanBooking darshanBooking) {
        darshanAvailSlotSel = new DarshanAvailSlot();
        darshanAvailSlotSel.setDarshanDate(darshanBooking.getDarshanDate());
        darshanAvailSlotSel.setSlotId(darshanBooking.getSlotId());
        darshanAvailSlotSel.setSlotName(darshanBooking.getSlotName());
        darshanAvailSlotSel.setChannelTypeId(darshanBooking.getChannelTypeId());
        darshanAvailSlotSel.setReportingPlace(darshanBooking.getReportingPlace());
        darshanAvailSlotSel.setReportingTime(darshanBooking.getReportingTime());
        // Availability for the edit form is taken from the booking's getNoOfDarshans value.
        darshanAvailSlotSel.setNoOfTicketsAvailable(darshanBooking.getNoOfDarshans());


        // The booking date is parsed as yyyy-MM-dd and becomes the committed date.
        Calendar date = CalendarUtils.getCalenderObj(darshanBooking.getDarshanDate(), "yyyy-MM-dd");
        selDate = date.getTime();
        tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MMM-yyyy"));
        tvAvailability.setText(getString(R.string.Availability) + " " + darshanAvailSlotSel.getNoOfTicketsAvailable());
        if (darshanBooking.getBookingSelfOther().equalsIgnoreCase("Self")) {
            // Setting the checkbox runs its listener, which fills from the profile. The name, age
            // and ID values set further down then overwrite those fields.
            checkbox.setChecked(true);
        } else if (darshanBooking.getBookingSelfOther().equalsIgnoreCase("Others")) {
            checkbox.setChecked(false);
        }
        selMaleCount = Integer.parseInt(darshanBooking.getNoOfMale());
        selFemaleCount = Integer.parseInt(darshanBooking.getNoOfFemale());
        selChildCount = Integer.parseInt(darshanBooking.getNoOfChildren());
        // The unit price is derived by integer division of the stored total by the adults. For
        // example, "300" with 2 males and 1 female gives 100. It is stored on the synthetic slot
        // so later repricing works.
        int darshanPrice = Integer.valueOf(darshanBooking.getTicketPriceTotal()) / (selMaleCount + selFemaleCount);

        darshanAvailSlotSel.setDarshanPrice(String.valueOf(darshanPrice));
        String amount = darshanBooking.getTicketPriceTotal();
        bookingId = darshanBooking.getDarshanBookingId();
        // The cart gives the booking's pilgrim in getPilgrims (it has no image of the pilgrim).
        String name = darshanBooking.getPilgrims().get(0).getName();
        String photoIdProofKey = darshanBooking.getPilgrims().get(0).getIdKey();
        String age = darshanBooking.getPilgrims().get(0).getAge();
        String email = darshanBooking.getPilgrims().get(0).getEmailAddress();
        String mobile = darshanBooking.getPilgrims().get(0).getMobileNumber();
        String imageloc = null;
        String idProofNumber = darshanBooking.getPilgrims().get(0).getIdCardNum();
        String gender = darshanBooking.getPilgrims().get(0).getGender();
        String piligrim_id = darshanBooking.getPilgrims().get(0).getFamilyPersonId();
        tvSlot.setText(darshanAvailSlotSel.getSlotName());
        // Counts are shown here without the zero padding that the picker applies.
        tvMaleCount.setText(String.valueOf(selMaleCount));
        tvFemaleCount.setText(String.valueOf(selFemaleCount));
        tvChildCount.setText(String.valueOf(selChildCount));
        tvTotalAmount.setText(amount);
        etName.setText(name);
        // Setting the age fires the age watcher and resets the ID type. The ID number and type are
        // therefore set after this line.
        etAge.setText(age);
        etIDCardNumber.setText(idProofNumber);
        tvGender.setText(gender);
        // genderSel is set to 0 for Male or 1 for Female, ignoring case. Any other value leaves
        // the previous selection.
        if (gender.equalsIgnoreCase("Male"))
            genderSel = 0;
        else if (gender.equalsIgnoreCase("Female"))
            genderSel = 1;
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.profile_thumb);
        options.fitCenter();

        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(ServiceURLs.HOST_URL_IP + imageloc)
                .thumbnail(0.5f)
                .into(ivProfile);

        // For a booking that is not for self, the image is also fetched as a bitmap in the
        // background, so the photo check in validateInputData can pass. Returning true from
        // onResourceReady marks the result as handled.
        if (!checkbox.isChecked()) {
            Glide.with(this)
                    .asBitmap()
                    .load(ServiceURLs.HOST_URL_IP + imageloc)
                    .apply(options)
                    .thumbnail(0.5f)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            bitmap = resource;
                            return true;
                        }
                    })
                    .submit();
        } else {
            Glide.with(this)
                    .setDefaultRequestOptions(options)
                    .load(ServiceURLs.HOST_URL_IP + sPref.getPrefValue("imageLoc"))
                    .thumbnail(0.5f)
                    .into(ivProfile);
        }

        ArrayList<IdProofType> idProofTypeList;
        // The ID list is chosen by the same age rule as the type dialog: 18 and over uses
        // idProofTypes.
        if (Integer.valueOf(age) >= 18) {
            idProofTypeList = idProofTypes;
        } else
            idProofTypeList = idProofTypes12;
        // Finds the booking's ID key in that list, ignoring case, and restores both the selection
        // and its label. If several entries match, the last one wins.
        for (int i = 0; i < idProofTypeList.size(); i++) {
            IdProofType idProofType = idProofTypeList.get(i);
            if (idProofType.getIdKey().equalsIgnoreCase(photoIdProofKey)) {
                idProofTypeSel = i;
                tvPhotoIDProof.setText(idProofType.getIdType());
            }
        }
    }

    /**
     * The alert cannot be dismissed except with OK, which always closes the screen. isEdit decides
     * whether RESULT_OK is returned first.
     */
    private void showAlert(int msg, final boolean isEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AartiActivity.this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isEdit) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
            }
        });
        builder.show();
    }

    private void showNoInternet() {
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Typing a single space into an empty field erases it. The setText call re-enters this watcher
     * with an empty text, which does not match, so it does not loop.
     */
    private void editTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equalsIgnoreCase(" ")) {
                    editText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Measures the bitmap as a JPEG at quality 100 and accepts it when the whole mebibytes fit
     * within imageMaxSize. Integer division lets anything under 2 MiB through: 1,990,000 bytes
     * gives 1 and passes, while 2,097,152 gives 2 and fails.
     */
    private boolean getImageSize(Bitmap bmp) {
        boolean flag = false;
        final int MB = 1024 * 1024;
        int imageMaxSize = 1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageInBytes = baos.toByteArray();
        long imageLength = imageInBytes.length;
        if ((imageLength / MB) <= imageMaxSize)
            flag = true;
        return flag;
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same leave-confirmation dialog as the back arrow, never
        // closing straight away.
        alertDataLose(false);
    }

    /**
     * Warns that unsaved input will be lost. Leave closes the screen, and when goTOWishList is
     * true it first broadcasts "finish_wishList" and opens the wish list, or login if the user is
     * signed out. Stay does nothing.
     */
    private void alertDataLose(final boolean goTOWishList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AartiActivity.this);
        builder.setTitle(getString(R.string.Warning));
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (goTOWishList) {
                    Intent i = new Intent("finish_wishList");
                    sendBroadcast(i);
                    if (sPref.getLogin())
                        startActivity(new Intent(AartiActivity.this, MyWishListActivity.class));
                    else
                        startActivity(new Intent(AartiActivity.this, LoginActivity.class));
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
}
