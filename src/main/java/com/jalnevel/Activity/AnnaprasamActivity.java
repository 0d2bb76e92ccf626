/*
 * Runs the Annaprasam booking form. The user picks a date from an availability calendar, then a
 * slot, then fills in one or two kids, one or two parents and an optional photography option, and
 * the entry is sent as an add or an edit of a wish-list item. Every server request goes through a
 * new CommonBL that has this activity as its DataListener, and dataRetreived dispatches each
 * result on its service method into shared fields such as stars, availability, the chosen slot and
 * the pilgrim types. Launching with a serialized AnnaprasamMain under the "data" extra turns on
 * edit mode: loadData fills the form and requests slots, and the first slot response then rebinds
 * the saved slot instead of opening the slot dialog. validateInputData reports only the first
 * failing field, and it needs the pilgrim types loaded before it builds and sends the request.
 */
package com.jalnevel.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.AnnaprasamSlotRes;
import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanAvailSlot;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PhotographyDetails;
import com.jalnevel.Model.PilgrimDetails;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for its own views and as the DataListener for every CommonBL
 * request it starts, so nearly all control flow runs through the onClick switch and the
 * dataRetreived dispatcher.
 */
public class AnnaprasamActivity extends Activity implements View.OnClickListener, DataListener {

    private ImageView ivBack;
    private TextView tvTitle,tvWishList,tvDate,tvSlot,tvSGender,tvSngleStar,tvTGender,tvTStar,tvRelation1,tvIdProof1,tvRelation2,tvIdProof2,tvTotalAmount,tvTermsndCondtion,tvNote,tvAvailable,tvAmount,tvPhoto,tvPhotoNote,tvNoOfAttends,tvAccompany;
    private EditText etSFirstName,etTFirstName,etFNameP1,etIdNumber1,etFNameP2,etIdNumber2;
    private RadioGroup rgPhotography,rgKid;
    private RadioButton rbSingle,rbTwins;
    private CheckBox cbTerms;
    private LinearLayout llSingleKid, llTwins,llParent1,llParent2;
    private Button btnAddToWishlist,btnReset;
    private RecyclerView accompany_recycler_view;
    /**
     * selDate is the committed booking date, used for slot requests, validation and the submitted
     * date. newDate only holds the day long-pressed in the open calendar dialog until OK copies it
     * into selDate.
     */
    private Date selDate,newDate;
    /**
     * Availability calendar data from the avail response. It stays null until that response
     * arrives, and while it is null a tap on the date re-requests it instead of opening the
     * calendar.
     */
    private DarshanAvail availability;
    private SharedPreferenceClass sPref;
    private ArrayList<Star> stars;
    private ArrayList<PilgrimDetails> pilgrimDetails;
    private ArrayList<PhotographyDetails> photographyDetails;
    private ArrayList<IdProofType> idProofTypes;
    /**
     * The slot confirmed in the slot dialog, or a stub built by loadData in edit mode. It supplies
     * the slot id and name sent on submit and the maximum used by the attendee picker.
     */
    private DarshanAvailSlot annaprasamAvailSlot;
    private CustomDialog customDialogcv;
    private CalendarView cv;
    /**
     * isEdit switches submit from add to edit. isDataLoaded starts true and is set false only in
     * edit mode, so the first slot response quietly rebinds the saved slot and sets it back to
     * true, and later slot responses open the slot dialog.
     */
    private boolean isEdit=false,isDataLoaded=true;
    private ViewDialog viewDialog;
    /**
     * Index into idProofTypes of the ID proof picked for parent 1, or -1 when none.
     * validateInputData reads the list at this index whenever parent 1's ID proof text is not
     * empty.
     */
    private int idProofTypeSel=-1;
    /**
     * Same as the field above, for parent 2.
     */
    private int idProofTypeSelS=-1;
    private String photoGraphyPrice;
    /**
     * Positions in stars of the star picked for the single kid and for the twin, or -1 when none.
     * They also pre-check the matching row when the star dialog is opened again, and they recover
     * the star id on submit.
     */
    private int starSel=-1,starTSel=-1;
    /**
     * photographyTypeId is the saved type in edit mode and is used to pre-check the matching radio
     * button when the photography types arrive. annaprasamBookingPrice holds the price from the
     * latest slot response, starts at "0", and is copied into the amount when a slot is confirmed.
     * bookingId1 is the saved booking id in edit mode and stays null for a new entry.
     */
    private String photographyTypeId,annaprasamBookingPrice="0",bookingId1,grromId,brideId;

    private int ageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annaprasam);
        // Supplies the user token that is sent with each request, and the login state and user id.
        sPref=new SharedPreferenceClass(this);
        // Loader shown while a request is running and hidden at the top of dataRetreived.
        viewDialog=new ViewDialog(this);

        // Any broadcast with the finish_activity action closes this screen. The matching
        // unregister is in onDestroy, and the two must stay paired because unregistering a
        // receiver that was never registered throws.
        registerReceiver(finish_activity, new IntentFilter("finish_activity"));
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvWishList=(TextView)findViewById(R.id.tvWishList);
        tvDate=(TextView)findViewById(R.id.tvDate);
        tvSlot=(TextView)findViewById(R.id.tvSlot);
        etSFirstName=(EditText)findViewById(R.id.etSFirstName);
        etTFirstName=(EditText)findViewById(R.id.etTFirstName);
        etFNameP1=(EditText)findViewById(R.id.etFNameP1);
        etIdNumber1=(EditText)findViewById(R.id.etIdNumber1);
        etFNameP2=(EditText)findViewById(R.id.etFNameP2);
        tvSGender=(TextView)findViewById(R.id.tvSGender);
        tvSngleStar=(TextView)findViewById(R.id.tvSngleStar);
        tvTGender=(TextView)findViewById(R.id.tvTGender);
        tvTStar=(TextView)findViewById(R.id.tvTStar);
        tvRelation1=(TextView)findViewById(R.id.tvRelation1);
        tvIdProof1=(TextView)findViewById(R.id.tvIdProof1);
        tvRelation2=(TextView)findViewById(R.id.tvRelation2);
        tvIdProof2=(TextView)findViewById(R.id.tvIdProof2);

        llSingleKid=(LinearLayout) findViewById(R.id.llSingleKid);
        llTwins=(LinearLayout) findViewById(R.id.llTwins);
        llParent1=(LinearLayout) findViewById(R.id.llParent1);
        llParent2=(LinearLayout) findViewById(R.id.llParent2);

        tvAmount=(TextView)findViewById(R.id.tvAmount);
        tvTotalAmount=(TextView)findViewById(R.id.tvTotalAmount);
        btnAddToWishlist=(Button)findViewById(R.id.btnAddToWishlist);
        cbTerms=(CheckBox)findViewById(R.id.cbTerms);
        tvTermsndCondtion=(TextView)findViewById(R.id.tvTermsndCondtion);
        tvNote=(TextView)findViewById(R.id.tvNote);
        tvAvailable=(TextView)findViewById(R.id.tvAvailable);
        tvPhoto=(TextView)findViewById(R.id.tvPhoto);
        rgPhotography=(RadioGroup) findViewById(R.id.rgPhotography);
        rgKid=(RadioGroup) findViewById(R.id.rgKid);
        rbSingle=(RadioButton)findViewById(R.id.rbSingle);
        rbTwins=(RadioButton)findViewById(R.id.rbTwins);
        tvPhotoNote=(TextView)findViewById(R.id.tvPhotoNote);

        tvNoOfAttends=(TextView)findViewById(R.id.tvNoOfAttends);
        tvAccompany=(TextView)findViewById(R.id.tvAccompany);
        etIdNumber2 = (EditText)findViewById(R.id.etIdNumber2);
        accompany_recycler_view=(RecyclerView)findViewById(R.id.accompany_recycler_view);
        btnReset=(Button)findViewById(R.id.btnReset);




        tvTitle.setText(R.string.Annaprasam);
        // Html.fromHtml renders the markup in these string resources, so the terms and the note
        // can carry formatting.
        tvTermsndCondtion.setText(Html.fromHtml(String.format(getString(R.string.annaprasamTermsAndCondition))));
        tvNote.setText(Html.fromHtml(String.format(getString(R.string.annaprasamNote))));
        ivBack.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvSlot.setOnClickListener(this);
        btnAddToWishlist.setOnClickListener(this);
        tvTermsndCondtion.setOnClickListener(this);
        tvNoOfAttends.setOnClickListener(this);
        tvAccompany.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        tvSGender.setOnClickListener(this);
        tvTGender.setOnClickListener(this);
        tvSngleStar.setOnClickListener(this);
        tvTStar.setOnClickListener(this);
        tvRelation1.setOnClickListener(this);
        tvRelation2.setOnClickListener(this);
        tvIdProof1.setOnClickListener(this);
        tvIdProof2.setOnClickListener(this);
        // Pilgrim types and photography types are requested up front because submit needs the
        // pilgrim list and the photography radio buttons are only built from that response.
        callPilgrimTypes();
        callPhotographyTypes();
        tvWishList.setVisibility(View.VISIBLE);
        // The top-menu wish-list link goes through the same leave-page warning as back, but with
        // isFromTopMenu true so that the wish list (or login) opens after leaving.
        tvWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDataLose(true);
            }
        });

        // Recomputes the total whenever a photography option is checked, but only once a date and
        // a slot are shown, because tvAmount is only filled when a slot is confirmed. The button's
        // tag carries the PhotographyDetails set when the buttons were built. For example, amount
        // 500 plus a photography price of 200 shows 700.
        rgPhotography.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if(rb!=null && !tvDate.getText().toString().isEmpty() && !tvSlot.getText().toString().isEmpty())
                {   PhotographyDetails photographyDetails = (PhotographyDetails) rb.getTag();
                    if(photographyDetails != null)
                    {
                        int total = Integer.parseInt(tvAmount.getText().toString()) + Integer.parseInt(photographyDetails.getPhotographyPrice());
                        tvTotalAmount.setText(String.valueOf(total));
                    }
                }
            }
        });

        // Only the twins option reveals the second-kid section. Validation and submit both test
        // llTwins.isShown(), so this visibility alone decides whether one kid or two are sent.
        rgKid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (rbSingle.isChecked())
                    llTwins.setVisibility(View.GONE);
                else if (rbTwins.isChecked())
                    llTwins.setVisibility(View.VISIBLE);
            }
        });

        // A serialized AnnaprasamMain under "data" means an existing wish-list entry is being
        // edited.
        if(getIntent().hasExtra("data")) {
            AnnaprasamMain annaprasamMain = (AnnaprasamMain) getIntent().getSerializableExtra("data");
            if(annaprasamMain!=null) {
                isEdit=true;
                // Marks the slot data as not yet rebound, so the slot response requested by
                // loadData fills in the saved slot without opening the dialog.
                isDataLoaded=false;
                bookingId1 = annaprasamMain.getAnnaprasamBookingId();
                // Runs before the star list is requested below, so the star fields first hold raw
                // star ids, which the star branch of dataRetreived later turns into names.
                loadData(annaprasamMain);
            }
        }

        callStarService();
        callAnnaprasamAvail();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finish_activity);
        super.onDestroy();
    }

    BroadcastReceiver finish_activity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action before closing, even though the filter registered in onCreate only
            // admits finish_activity.
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ivBack:
                // The back icon asks for confirmation, the same way the system back does.
                alertDataLose(false);
                break;
            case R.id.tvDate:
                // Until the availability response has arrived, a tap only requests it again, and
                // the user has to tap once more to see the calendar.
                if(availability!=null){
                    showCalender(availability);
                }else{
                    callAnnaprasamAvail();
                }
                break;
            case R.id.tvSlot:
                // Slots belong to a date, so a committed date must be shown first. Its dd-MM-yyyy
                // text is converted inside callAnnaprasamSlots.
                if(tvDate.getText().toString().isEmpty())
                    Snackbar.make(findViewById(R.id.llDarshan), R.string.AnnaprasamDateSel, Snackbar.LENGTH_SHORT).show();
                else
                    callAnnaprasamSlots(tvDate.getText().toString());
                break;
            case R.id.tvSGender:
            // Both kids' gender fields share one dialog, which writes the choice into whichever
            // view was tapped.
            case R.id.tvTGender:
                showGenders(getString(R.string.ChooseGender),(TextView)v);
                break;
            case R.id.tvSngleStar:
                // The star dialog needs the loaded star list. Otherwise the tap only re-requests
                // it.
                if(stars!=null && stars.size()>0)
                    showStars(getString(R.string.ChooseStar), stars, (TextView) v, starSel);
                else
                    callStarService();
                break;
            case R.id.tvTStar:
                if(stars!=null && stars.size()>0)
                    showStars(getString(R.string.ChooseStar),stars,(TextView)v,starTSel);
                else
                    callStarService();
                break;
            case R.id.tvRelation1:
                // Parent 1 gets the full relation list. Parent 2 is passed parent 1's relation so
                // that it is offered only the other parent.
                showRelation(getString(R.string.select),(TextView)v,"");
                break;
            case R.id.tvRelation2:
                showRelation(getString(R.string.select),(TextView)v,tvRelation1.getText().toString());
                break;
            case R.id.tvIdProof1:
                // An ID proof type can be picked only after the parent's name is entered. The list
                // is rebuilt from resources on each tap, so the stored index always refers to a
                // list in the same resource order. With no name, any previous type text is
                // cleared.
                if(!etFNameP1.getText().toString().isEmpty()) {
                    getIdProofTypes();
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v,idProofTypeSel,etIdNumber1);
                }else {
                    tvIdProof1.setText("");
                }
                break;
            case R.id.tvIdProof2:
                if(!etFNameP2.getText().toString().isEmpty()) {
                    getIdProofTypes();
                    showIdProofTypes(getString(R.string.ChooseIdProofType), idProofTypes, (TextView) v,idProofTypeSelS,etIdNumber2);
                }else {
                    tvIdProof2.setText("");
                }
                break;
            case R.id.tvNoOfAttends:
                if (annaprasamAvailSlot!=null){
                    // The picker runs from 1 to the slot's maximum persons minus 2. With the
                    // edit-mode stub maximum of 10, the range is 1 to 8. Nothing opens until a
                    // slot is set.
                    showNumberPicker(getString(R.string.NoOfAttendsAnnaprasam), 1, (Integer.parseInt(annaprasamAvailSlot.getMaxNoOfPersons()) - 2), (TextView) v);
                }
                break;
            case R.id.btnAddToWishlist:
                // Validation either shows the first error or sends the add or edit request itself.
                validateInputData();
                break;
            case R.id.btnReset:
                clearfields();
                break;
            case R.id.tvTermsndCondtion:
                Intent intent1 = new Intent(this,PoojaTermsActivity.class);
                // The terms screen is told which service's terms to show.
                intent1.putExtra("data",Constants.id_Annaprasam);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Offers the gender2 resource options with nothing pre-selected and writes the chosen text
     * straight into the tapped field.
     */
    private void showGenders(String title,final TextView tv) {
        final String[] types = getResources().getStringArray(R.array.gender2);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(types);
        builderSingle.setSingleChoiceItems(arrayAdapter,-1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                tv.setText(strName);
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Builds the relation choices. With no relation 1 given, the full Relation resource list is
     * offered. A relation 1 of "Father" (compared case-insensitively) allows only "Mother", and
     * any other non-empty value, such as "Mother", allows only "Father".
     */
    private void showRelation(String title,final TextView tv,String relation1) {
        final List gender;
        if(relation1.isEmpty()){
            final String[] types = getResources().getStringArray(R.array.Relation);
            gender = Arrays.asList(types);
        }
        else {
            String[] types;
            if(relation1.equalsIgnoreCase("Father")) {
                types = new String[]{"Mother"};
            }
            else{
                types = new String[]{"Father"};
            }
            gender = Arrays.asList(types);
        }

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(gender);
        // Pre-checks the row matching the field's current text. indexOf gives -1 when the text is
        // not in the list, which leaves no row checked.
        builderSingle.setSingleChoiceItems (arrayAdapter,gender.indexOf(tv.getText().toString()), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                tv.setText(strName);
                // Changing parent 1's relation clears parent 2's, because parent 2's single
                // allowed choice depends on it.
                if(tv.getId()==R.id.tvRelation1)
                    tvRelation2.setText("");
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * The parameter starSel shadows the field of the same name, so the dialog callback writes
     * through AnnaprasamActivity.this to update the stored index.
     */
    private void showStars(String title,ArrayList<Star> starsList, final TextView tv,int starSel) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<Star>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(starsList);
        builderSingle.setSingleChoiceItems(arrayAdapter,starSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Star star = arrayAdapter.getItem(which);
                // The tapped view decides whether the pick belongs to the single kid or to the
                // twin.
                if (tv.getId() == R.id.tvSngleStar) {
                    AnnaprasamActivity.this.starSel = which;
                } else {
                    AnnaprasamActivity.this.starTSel = which;
                }
                // The field shows the Malayalam name, and submit recovers the star id from stars
                // using the stored index.
                tv.setText(star.getMalayalam());
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    private void showCalender(DarshanAvail avail) {
        // Cleared on each opening so that a day long-pressed in an earlier dialog is not committed
        // by OK.
        newDate=null;
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = (TextView)dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView)dialogView.findViewById(R.id.tvOk);
        cv = (CalendarView)dialogView.findViewById(R.id.calendar_view);
        // The calendar is drawn from the availability data before it is shown.
        cv.setData(avail);
        cv.updateCalendar();

        // A long press only records a candidate day, which is committed when OK is pressed.
        cv.setEventHandler(new CalendarView.EventHandler() {
            @Override
            public void onDayLongPress(final Date date) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newDate=date;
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
        customDialogcv = new CustomDialog(this,dialogView);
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
                // OK without a long-pressed day keeps the previous date. A new date clears the
                // slot text, because a slot chosen for the old date no longer applies.
                if(newDate!=null){
                    selDate=newDate;
                    tvDate.setText(CalendarUtils.getFormattedDate(selDate, "dd-MM-yyyy"));
                    tvSlot.setText("");
                }
                customDialogcv.dismiss();
            }
        });
    }

    /**
     * Shows a min..max picker and writes the value as text into target only on Done. Cancel leaves
     * target unchanged.
     */
    public void showNumberPicker(String title, int min, int max, final TextView target) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.number_picker_dialog, null);

        builder.setTitle(title);

        builder.setView(view);

        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.dialog_number_picker);
        numberPicker.setMaxValue(max);
        numberPicker.setMinValue(min);
        // Stops the wheel from wrapping from the maximum back to the minimum.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                target.setText(String.valueOf(numberPicker.getValue()));
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Builds noOfAttendants blank MasterPilgrim entries, each preset with the same fixed ID key,
     * ID pattern, ID type name and pilgrim type "R". A count of zero or less gives an empty list.
     */
    private ArrayList<MasterPilgrim> formAccompany(int noOfAttendants){
        ArrayList<MasterPilgrim> childDatas = new ArrayList<>();
        for (int j = 0; j < noOfAttendants; j++) {
            MasterPilgrim masterPilgrim = new MasterPilgrim();
            masterPilgrim.setName("");
            masterPilgrim.setAge("");
            masterPilgrim.setGender("");
            masterPilgrim.setIdCardNum("");
            masterPilgrim.setIdKey("10003");
            masterPilgrim.setIdProofParam("[0-9]{12}");
            masterPilgrim.setIdProofType("Aadhar Card");
            masterPilgrim.setPilgrimType("R");
            childDatas.add(masterPilgrim);
        }
        return childDatas;
    }

    /**
     * Builds idProofTypes from four parallel string-array resources, where entry i of each array
     * makes one IdProofType. The names array sets the loop length, so the other three must have at
     * least as many entries.
     */
    private void getIdProofTypes() {
        String[] listSource = getResources().getStringArray(R.array.idProofNames);
        String[] listIderiSource = getResources().getStringArray(R.array.idProofIds);
        String[] listIderiValid = getResources().getStringArray(R.array.idProofValid);
        String[] idProofParam = getResources().getStringArray(R.array.idProofParamWish);

        idProofTypes=new ArrayList<>();
        for (int i = 0; i < listSource.length; i++) {
            IdProofType idProofType=new IdProofType(listIderiSource[i],listSource[i],listIderiValid[i],idProofParam[i]);
            idProofTypes.add(idProofType);
        }
    }

    /**
     * The selected index pre-checks the current type. Picking a type stores its index in the field
     * for the tapped view and clears the ID number, since a number typed for another type may not
     * fit the new one.
     */
    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, final TextView tv, int selected, final EditText etIDProof) {
        androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(this);
        builderSingle.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<IdProofType>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);
        builderSingle.setSingleChoiceItems(arrayAdapter,selected, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IdProofType proofType = arrayAdapter.getItem(which);
                if (tv.getId() == R.id.tvIdProof1) {
                    AnnaprasamActivity.this.idProofTypeSel = which;
                } else {
                    AnnaprasamActivity.this.idProofTypeSelS = which;
                }
                tv.setText(proofType.getIdType());
                etIDProof.setText("");
                dialog.cancel();
            }
        });
        builderSingle.show();
    }

    /**
     * Reuses the calendar dialog layout, with the calendar view switched to list the given date's
     * slots.
     */
    private void showSlots(Date date, ArrayList<DarshanAvailSlot> slots) {
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.custum_calender_view, null);
        TextView tvCancel = (TextView)dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView)dialogView.findViewById(R.id.tvOk);
        cv = (CalendarView)dialogView.findViewById(R.id.calendar_view);
        cv.updateSlots(date,slots);
        customDialogcv = new CustomDialog(this,dialogView);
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
                // OK with no slot chosen simply closes the dialog.
                DarshanAvailSlot slot = cv.getSelSlot();
                if(slot!=null){
                    annaprasamAvailSlot = slot;
                    tvSlot.setText(slot.getSlotName());
                    // Shows the slot's remaining quota. The amount comes from the price stored by
                    // the latest slot response, not from the slot itself.
                    tvAvailable.setText("Available Quota : "+annaprasamAvailSlot.getNoOfTicketsAvailable());
                    tvAmount.setText(annaprasamBookingPrice);

                    // Recomputes the total with the currently checked photography option, because
                    // the amount has just changed.
                    RadioButton rb = (RadioButton) rgPhotography.findViewById(rgPhotography.getCheckedRadioButtonId());
                    if(rb!=null)
                    {   PhotographyDetails photographyDetails = (PhotographyDetails) rb.getTag();
                        if(photographyDetails != null)
                        {
                            int total = Integer.parseInt(tvAmount.getText().toString()) + Integer.parseInt(photographyDetails.getPhotographyPrice());
                            tvTotalAmount.setText(String.valueOf(total));
                        }
                    }

                }
                customDialogcv.dismiss();
            }
        });
    }

    /**
     * Each request method below follows the same pattern: a new CommonBL with this activity as
     * context and listener, a true result shows the loader until dataRetreived runs, and a false
     * result shows the no-internet message.
     */
    private void callStarService() {
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.getAllStarDetails())
            showLoader();
        else
            showNoInternet();
    }

    private void callAnnaprasamAvail() {
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.getAnnaprasamAvail(token))
            showLoader();
        else
            showNoInternet();
    }

    private void callAnnaprasamSlots(String slotDate) {
        // The displayed day-month-year text is reordered to year-month-day for the request.
        String date= CalendarUtils.formateDate(slotDate,"dd-MM-yyyy","yyyy-MM-dd");
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.getAnnaprasamSlots(date,token))
            showLoader();
        else
            showNoInternet();
    }

    private void callPhotographyTypes() {
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.getPhotographyTypes(token))
            showLoader();
        else
            showNoInternet();
    }

    private void callPilgrimTypes() {
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.getPilgrimTypes(token))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Used for a new entry. The result comes back under the add-to-wish-list method in
     * dataRetreived.
     */
    private void callAddToWishList(AnnaprasamMain annaprasamMain) {
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.addToWishListAnnaprasam(token,annaprasamMain))
            showLoader();
        else
            showNoInternet();
    }

    /**
     * Used in edit mode. The result comes back under the edit-wish-list method in dataRetreived.
     */
    private void callEditWishList(AnnaprasamMain annaprasamMain) {
        String token = sPref.getPrefValue("userToken");
        CommonBL commonBL=new CommonBL(this,this);
        if(commonBL.editToWishListAnnaprasam(token,annaprasamMain))
            showLoader();
        else
            showNoInternet();
    }

    private void showLoader(){
        if(viewDialog!=null)
            viewDialog.showDialog();
    }

    private void hideLoader(){
        if(viewDialog!=null)
            viewDialog.hideDialog();
    }

    /**
     * Shown whenever CommonBL reports that it could not start a request.
     */
    private void showNoInternet(){
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        alertDataLose(false);
    }

    /**
     * Warns that entered data will be lost. Leave always finishes this screen, and Stay on page
     * does nothing.
     */
    private void alertDataLose(final boolean isFromTopMenu){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        // Not cancelable, so only the two buttons can close the warning.
        builder.setCancelable(false);
        builder.setMessage(R.string.WarningMsg);
        builder.setNegativeButton(R.string.Leave, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(isFromTopMenu) {
                    // When leaving from the top-menu link, finish_wishList is broadcast first,
                    // then the wish list opens for a logged-in user and the login screen opens
                    // otherwise.
                    Intent intent = new Intent ("finish_wishList");
                    sendBroadcast (intent);
                    if (sPref.getLogin())
                        startActivity(new Intent(AnnaprasamActivity.this, MyWishListActivity.class));
                    else
                        startActivity(new Intent(AnnaprasamActivity.this, LoginActivity.class));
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

    @Override
    public void dataRetreived(Response response) {
        // The loader is hidden first, whichever response arrives.
        hideLoader();

        // A global session-expired flag overrides every response and sends the user to login. The
        // isFinishing check keeps a screen that is already closing from doing this again.
        if (Constants.isSessionExpired && !isFinishing()) {
            Toast.makeText(AnnaprasamActivity.this, R.string.SessionExpired, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AnnaprasamActivity.this, LoginActivity.class));
            finish();
        } else {
            if (response != null && !response.isError && response.method == ServiceMethods.WS_GetAllStarDetails) {
                if (response.data != null && response.data instanceof ArrayList) {
                    stars = (ArrayList<Star>)response.data;
                    // The star fields may hold raw star ids put there by loadData. An id matching
                    // a star becomes that star's Malayalam name and its index is stored. Text that
                    // matches no id, such as a name already shown, is left alone.
                    if (tvSngleStar.getText().toString().length() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvSngleStar.getText().toString().trim())) {
                                tvSngleStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                        }
                    }
                    if (tvTStar.getText().toString().length() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvTStar.getText().toString().trim())) {
                                tvTStar.setText(star.getMalayalam());
                                starTSel = stars.indexOf(star);
                            }
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_AnnaprasamAvail) {
                if (response.data != null && response.data instanceof DarshanAvail) {
                    // Stored for the next tap on the date, which opens the calendar from it.
                    availability = (DarshanAvail) response.data;
                    if (isEdit) {
                        if (isDataLoaded) {

                        } else {

                        }
                    }
                }

            } else if (response != null && !response.isError && response.method == ServiceMethods.Ws_GetAnnaprasamSlots) {
                if (response.data != null && response.data instanceof AnnaprasamSlotRes) {
                    AnnaprasamSlotRes data = (AnnaprasamSlotRes) response.data;
                    // A missing or empty slot list shows the no-slots message and leaves the
                    // stored price as it was.
                    if(data!=null && data.getAnnaprasamAvailSlots()!=null && data.getAnnaprasamAvailSlots().size()>0) {
                        // The price is saved before the dialog opens, so confirming a slot copies
                        // this price into the amount.
                        annaprasamBookingPrice=data.getAnnaprasamBookingPrice();
                        if (isEdit) {
                            if (!isDataLoaded) {
                                // Slot names are matched case-insensitively. A match replaces
                                // loadData's stub with the server's slot, which carries the real
                                // maximum persons and quota.
                                for (DarshanAvailSlot slot : data.getAnnaprasamAvailSlots()) {
                                    if (tvSlot.getText().toString().equalsIgnoreCase(slot.getSlotName())) {
                                        annaprasamAvailSlot = slot;
                                        tvAvailable.setText("Available Quota : " + annaprasamAvailSlot.getNoOfTicketsAvailable());
                                        // isDataLoaded turns true once this first response has
                                        // been handled, whether or not a slot name matches.
                                        isDataLoaded = true;
                                    }
                                }
                                isDataLoaded = true;
                            } else {
                                // Later slot responses in edit mode, like all of them in add mode,
                                // open the slot dialog for the committed date.
                                showSlots(selDate,data.getAnnaprasamAvailSlots());
                            }
                        } else {
                            showSlots(selDate,data.getAnnaprasamAvailSlots());
                        }
                    }else {
                        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoSlots, Snackbar.LENGTH_SHORT).show();
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_PhotographyTypes) {
                if (response.data != null && response.data instanceof ArrayList) {
                    photographyDetails = (ArrayList<PhotographyDetails>)response.data;

                    if(photographyDetails!=null)
                    {
                        // Builds one radio button per photography type, tagged with its details
                        // for the total calculation and for submit. The first button is checked as
                        // it is added. In edit mode a later button whose id equals
                        // photographyTypeId is checked after it, which unchecks the first because
                        // the group keeps one selection. Each check also runs the group listener
                        // that recomputes the total.
                        for (PhotographyDetails photo: photographyDetails
                        ) {
                            RadioButton radioButton = new RadioButton(this);
                            // The label is prefixed with the rupee sign in parentheses.
                            radioButton.setText("(\u20B9)"+photo.getPhotographyTypeName());
                            radioButton.setTag(photo);
                            rgPhotography.addView(radioButton);
                            if(photographyTypeId!=null && photographyTypeId.equalsIgnoreCase(photo.getPhotographyTypeId())) {
                                radioButton.setChecked(true);
                            }
                            if(photographyDetails!=null && photographyDetails.indexOf(photo)==0) {
                                radioButton.setChecked(true);
                            }


                        }
                    }

                }
            }else if (response != null && !response.isError && response.method == ServiceMethods.WS_PilgrimTypes) {
                if (response.data != null && response.data instanceof ArrayList) {
                    // Kept for submit, which reads kid types at fixed positions and matches
                    // parents by description.
                    pilgrimDetails = (ArrayList<PilgrimDetails>)response.data;
                }
            }

            else if (response != null && !response.isError && response.method == ServiceMethods.WS_DarshanAddToWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        // A non-null error message other than the literal text "null" is shown as
                        // is. Otherwise the success dialog appears.
                        if (data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null"))
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        else {
                            showAlert(R.string.addedToWish, false);
                        }
                    }
                }
            } else if (response != null && !response.isError && response.method == ServiceMethods.WS_EditDarshanWishList) {
                if (response.data != null && response.data instanceof DarshanAddWishRes) {
                    DarshanAddWishRes data = (DarshanAddWishRes) response.data;
                    if (data != null) {
                        if (data.getErrorMsg() != null && !data.getErrorMsg().equalsIgnoreCase("null"))
                            Snackbar.make(findViewById(R.id.llDarshan), data.getErrorMsg(), Snackbar.LENGTH_SHORT).show();
                        else {
                            // Edit success passes true, so the caller gets RESULT_OK before this
                            // screen finishes.
                            showAlert(R.string.editedToWish, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the form to a single kid with the twin section hidden. Attendees go back to 1 and the
     * total to 0, and check(-1) clears the photography selection.
     */
    private void clearfields() {
        rbSingle.setChecked(true);
        tvDate.setText("");
        tvSlot.setText("");
        tvAvailable.setText("");
        tvAmount.setText("");
        llTwins.setVisibility(View.GONE);
        etSFirstName.setText("");
        etTFirstName.setText("");
        etFNameP1.setText("");
        etIdNumber1.setText("");
        etFNameP2.setText("");
        etIdNumber2.setText("");
        tvSGender.setText("");
        tvSngleStar.setText("");
        tvTGender.setText("");
        tvTStar.setText("");
        tvRelation1.setText("");
        tvIdProof1.setText("");
        tvRelation2.setText("");
        tvIdProof2.setText("");

        tvNoOfAttends.setText("1");
        tvTotalAmount.setText("0");
        rgPhotography.check(-1);
        cbTerms.setChecked(false);
    }

    /**
     * Reads every field, checks them in a fixed order and stops at the first failure. When all
     * checks pass, it builds the AnnaprasamMain with its pilgrim list and sends it as an add or an
     * edit.
     */
    private void validateInputData() {
        String message = null;

        String sFName=etSFirstName.getText().toString();
        String sGender=tvSGender.getText().toString();
        String sStar=tvSngleStar.getText().toString();
        String tFName=etTFirstName.getText().toString();
        String tGender=tvTGender.getText().toString();
        String tStar=tvTStar.getText().toString();
        String fName1=etFNameP1.getText().toString();
        String relation1=tvRelation1.getText().toString();
        String idProofType1=tvIdProof1.getText().toString();
        String idIDNumber1=etIdNumber1.getText().toString();
        String idPrulformat = null, idP1 = null,  validUpto1 = null;
        // ID proof details are read only when a type text is shown. This requires idProofTypes to
        // be built and idProofTypeSel to point into it.
        if (!idProofType1.isEmpty()) {
            idPrulformat = idProofTypes.get(idProofTypeSel).getParam();
            idP1 = idProofTypes.get(idProofTypeSel).getIdKey();
            validUpto1 = idProofTypes.get(idProofTypeSel).getValid();
        }

        String fName2=etFNameP2.getText().toString();
        String relation2=tvRelation2.getText().toString();
        String idProofType2=tvIdProof2.getText().toString();
        String idIDNumber2=etIdNumber2.getText().toString();
        String idPrulformat2 = null, idP2 = null, validUpto2 = null;

        if (!idProofType2.isEmpty()) {
            idPrulformat2 = idProofTypes.get(idProofTypeSelS).getParam();
            idP2 = idProofTypes.get(idProofTypeSelS).getIdKey();
            validUpto2 = idProofTypes.get(idProofTypeSelS).getValid();
        }

        // The first check that fails sets the message, so the order of these branches is the order
        // in which the user meets the errors.
        if (selDate == null) {
            message = getString(R.string.AnnaprasamDateSel);
        } else if (tvSlot.getText().toString().isEmpty()) {
            message = getString(R.string.slotSel);
        }
        else if ((sFName.isEmpty() && sGender.isEmpty() && sStar.isEmpty())) {
            message = getString(R.string.kid1Empty);
        }
        else if (sFName.isEmpty()) {
            message = getString(R.string.fullNameHint);
        }
        else if (!Validate.validateName(sFName)) {
            message = getString(R.string.validName);
        }
        else if (sGender.isEmpty()) {
            message = getString(R.string.genderSel);
        }
        else if (sStar.isEmpty()) {
            message = getString(R.string.statrSel);
        }
        else if (llTwins.isShown() && (tFName.isEmpty() && tGender.isEmpty() && tStar.isEmpty())) {
            message = getString(R.string.kid1Empty);
        }
        else if (llTwins.isShown() && tFName.isEmpty()) {
            message = getString(R.string.fullNameHint);
        }
        else if (llTwins.isShown() && !Validate.validateName(tFName)) {
            message = getString(R.string.validName);
        }
        else if (llTwins.isShown() && tGender.isEmpty()) {
            message = getString(R.string.genderSel);
        }
        else if (llTwins.isShown() && tStar.isEmpty()) {
            message = getString(R.string.statrSel);
        }
        else if (fName1.isEmpty()) {
            message = getString(R.string.fullNameHintParent);
        }
        else if (!Validate.validateName(fName1)) {
            message = getString(R.string.validName);
        }
        else if (relation1.isEmpty()) {
            message = String.format(getString(R.string.RelationHint), fName1);
        }
        else if (idProofType1.isEmpty()) {
            message = String.format(getString(R.string.IdCardTypeHint_), fName1);
        }
        else if (idIDNumber1.isEmpty()) {
            message = String.format(getString(R.string.IdCardNumHint_), fName1);
        }
        else if (!StringUtils.isValidInput(validUpto1, idIDNumber1)) {
            message = String.format(getString(R.string.IdCardNumHint_), fName1);
        }
        else if (!fName2.isEmpty() && !Validate.validateName(fName2)) {
            message = getString(R.string.validName);
        }
        else if (!fName2.isEmpty() && relation2.isEmpty()) {
            message = String.format(getString(R.string.RelationHint), fName2);
        }
        else if (!fName2.isEmpty() && idProofType2.isEmpty()) {
            message = String.format(getString(R.string.IdCardTypeHint_), fName2);
        }
        else if (!fName2.isEmpty() && idIDNumber2.isEmpty()) {
            message = String.format(getString(R.string.IdCardNumHint_), fName2);
        }
        else if (!fName2.isEmpty() && !StringUtils.isValidInput(validUpto2, idIDNumber2)) {
            message = String.format(getString(R.string.IdCardNumHint_), fName2);
        }
        else if (!cbTerms.isChecked()) {
            message = getString(R.string.checkTerms);
        }

        if(message!=null){
            Snackbar.make(findViewById(R.id.llDarshan), message, Snackbar.LENGTH_SHORT).show();
        }else if (pilgrimDetails == null) {
            callPilgrimTypes();
        }else {
            AnnaprasamMain annaprasamMain = new AnnaprasamMain();
            annaprasamMain.setAnnaprasamBookingId(this.bookingId1);

            // One kid sends NoOfKids "1" with the kid type at pilgrim position 2. Twins send "2"
            // with the type at position 3.
            if(!llTwins.isShown()) {
                annaprasamMain.setNoOfKids("1");
                annaprasamMain.setKidType(pilgrimDetails.get(2).getPilgrimTypeName());
            } else {
                annaprasamMain.setNoOfKids("2");
                annaprasamMain.setKidType(pilgrimDetails.get(3).getPilgrimTypeName());
            }

            // Comes from the confirmed slot or from the edit-mode stub. The slot-text check above
            // makes sure one was set.
            annaprasamMain.setSlotId(annaprasamAvailSlot.getSlotId());
            annaprasamMain.setSlotName(annaprasamAvailSlot.getSlotName());
            annaprasamMain.setNoOfRelatives(tvNoOfAttends.getText().toString());
            // Total persons is the attendee count plus the parents: plus 2 when parent 2 is fully
            // filled, plus 1 otherwise. For example, 3 attendees with both parents gives 5, and
            // with one parent gives 4. Kids are not counted.
            if(!fName2.isEmpty() && !relation2.isEmpty() && !idProofType2.isEmpty() && !idIDNumber2.isEmpty()) {
                annaprasamMain.setTotalNoOfPersons(String.valueOf((Integer.parseInt((tvNoOfAttends.getText().toString())) + 2)));
            } else {
                annaprasamMain.setTotalNoOfPersons(String.valueOf((Integer.parseInt((tvNoOfAttends.getText().toString())) + 1)));
            }
            // The total and the charge are sent as they are displayed.
            annaprasamMain.setTicketPriceTotal(tvTotalAmount.getText().toString());
            annaprasamMain.setAnnaprasamCharge(tvAmount.getText().toString());
            // Photography id and charge come from the checked button's tag. With none checked,
            // both stay unset.
            RadioButton rb = (RadioButton) rgPhotography.findViewById(rgPhotography.getCheckedRadioButtonId());
            if(rb!=null)
            {   PhotographyDetails photographyDetails = (PhotographyDetails) rb.getTag();
                annaprasamMain.setPhotographyTypeId(photographyDetails.getPhotographyTypeId());
                annaprasamMain.setPhotographyCharge(photographyDetails.getPhotographyPrice());
            }
            // Photography type id "1" maps to "five" and any other id, or none, maps to "ten". The
            // id is set just above, from the checked radio button.
            if ("1".equalsIgnoreCase(annaprasamMain.getPhotographyTypeId())){
                annaprasamMain.setAnnaprasamPhotography("five");
            }else {
                annaprasamMain.setAnnaprasamPhotography("ten");
            }

            // The date is sent as dd-MMM-yyyy, whereas loadData parses a saved date as yyyy-MM-dd.
            annaprasamMain.setAnnaprasamDate(CalendarUtils.getFormattedDate(selDate,"dd-MMM-yyyy"));
            annaprasamMain.setChannelTypeId(Constants.channelTypeId);
            annaprasamMain.setServiceTypeId("100009");
            annaprasamMain.setUserId(sPref.getUserId());


            // Kid entries take the pilgrim types at fixed positions 2 and 3
            MasterPilgrim masterPilgrimKid1 = new MasterPilgrim();
            masterPilgrimKid1.setPilgrimMasterId(pilgrimDetails.get(2).getPilgrimTypeId());
            masterPilgrimKid1.setName(sFName);
            masterPilgrimKid1.setGender(sGender);
            // The star id is taken from stars at the stored index, and is skipped when the list
            // isn't loaded or no star was picked.
            if(stars!=null && stars.size()>0 && starSel >= 0)
                masterPilgrimKid1.setStarId(stars.get(starSel).getId());
            MasterPilgrim masterPilgrimKid2 = new MasterPilgrim();
            // The second kid is filled in only for twins. Otherwise it stays blank and is not
            // added to the list.
            if(llTwins.isShown()) {
                masterPilgrimKid2.setPilgrimMasterId(pilgrimDetails.get(3).getPilgrimTypeId());
                masterPilgrimKid2.setName(tFName);
                masterPilgrimKid2.setGender(tGender);
                if (stars!=null && stars.size() > 0 && starTSel >= 0)
                    masterPilgrimKid2.setStarId(stars.get(starTSel).getId());
            }

            MasterPilgrim masterPilgrim1 = new MasterPilgrim();
            // Parent 1's master id is that of the pilgrim type whose description equals the
            // relation text, compared trimmed and case-insensitively. The last match wins, and no
            // match leaves the id unset.
            if(pilgrimDetails!=null && pilgrimDetails.size()>0){
                for (PilgrimDetails pilgrim :pilgrimDetails
                ) {
                    if(pilgrim.getPilgrimTypeDesc().equalsIgnoreCase(tvRelation1.getText().toString().trim())){
                        masterPilgrim1.setPilgrimMasterId(pilgrim.getPilgrimTypeId());
                    }
                }
            }
            masterPilgrim1.setRelation(tvRelation1.getText().toString());
            masterPilgrim1.setName(fName1);
            masterPilgrim1.setIdProofType(idProofType1);
            masterPilgrim1.setIdProofParam(idPrulformat);
            masterPilgrim1.setIdCardNum(idIDNumber1);
            masterPilgrim1.setIdKey(idP1);


            MasterPilgrim masterPilgrim2 = new MasterPilgrim();
            // A fully blank parent 2 is sent as a placeholder with master id "2" and empty fields,
            // so the list always ends with a second parent.
            if (fName2.isEmpty() && idProofType2.isEmpty() && idIDNumber2.isEmpty() && relation2.isEmpty()) {
                masterPilgrim2.setRelation("");
                masterPilgrim2.setPilgrimMasterId("2");
                masterPilgrim2.setIdKey("");
                masterPilgrim2.setName("");
                masterPilgrim2.setIdCardNum("");
            } else {
                // Otherwise the fields are filled only when a pilgrim type description matches
                // relation 2. Without a match the entry goes out empty.
                if (pilgrimDetails != null && pilgrimDetails.size() > 0) {
                    for (PilgrimDetails pilgrim : pilgrimDetails
                            ) {
                        if (pilgrim.getPilgrimTypeDesc().equalsIgnoreCase(tvRelation2.getText().toString().trim())) {
                            masterPilgrim2.setPilgrimMasterId(pilgrim.getPilgrimTypeId());
                            masterPilgrim2.setRelation(tvRelation2.getText().toString());
                            masterPilgrim2.setName(fName2);
                            masterPilgrim2.setIdProofType(idProofType2);
                            masterPilgrim2.setIdProofParam(idPrulformat2);
                            masterPilgrim2.setIdCardNum(idIDNumber2);
                            masterPilgrim2.setIdKey(idP2);
                        }
                    }
                }
            }

            // The order is kid 1, kid 2 (twins only), parent 1, parent 2, so a single-kid list has
            // three entries and a twins list has four.
            ArrayList<MasterPilgrim> masterPilgrims = new ArrayList<>();
            if(llTwins.isShown()) {
                masterPilgrims.add(masterPilgrimKid1);
                masterPilgrims.add(masterPilgrimKid2);
                masterPilgrims.add(masterPilgrim1);
                masterPilgrims.add(masterPilgrim2);
            }
            else {
                masterPilgrims.add(masterPilgrimKid1);
                masterPilgrims.add(masterPilgrim1);
                masterPilgrims.add(masterPilgrim2);
            }
            annaprasamMain.setMasterPilgrims(masterPilgrims);

            if(!isEdit)
                callAddToWishList(annaprasamMain);
            else
                callEditWishList(annaprasamMain);
        }
    }

    private void loadData(AnnaprasamMain annaprasamMain) {
        // The saved date is parsed as yyyy-MM-dd and shown as dd-MM-yyyy, which is the form
        // onClick and callAnnaprasamSlots expect.
        selDate = CalendarUtils.getCalenderObj(annaprasamMain.getAnnaprasamDate(),"yyyy-MM-dd").getTime();
        tvDate.setText(CalendarUtils.getFormattedDate(selDate,"dd-MM-yyyy"));
        tvSlot.setText(annaprasamMain.getSlotName());
        tvAmount.setText(annaprasamMain.getAnnaprasamCharge());
        tvTotalAmount.setText(annaprasamMain.getTicketPriceTotal());
        tvNoOfAttends.setText(annaprasamMain.getNoOfRelatives());

        // A stub slot lets submit and the attendee picker work before the slot response arrives.
        // Its maximum of 10 gives a picker range of 1 to 8 until the server slot replaces it.
        annaprasamAvailSlot = new DarshanAvailSlot();
        annaprasamAvailSlot.setSlotId(annaprasamMain.getSlotId());
        annaprasamAvailSlot.setSlotName(annaprasamMain.getSlotName());
        annaprasamAvailSlot.setMaxNoOfPersons("10");
        // Selects single or twins from the saved kid count. The twin section is also made visible
        // directly, and any other value leaves the kid choice unchanged.
        if (annaprasamMain.getNoOfKids()!=null) {
            if (annaprasamMain.getNoOfKids().equalsIgnoreCase("1")) {
                rbSingle.setChecked(true);
            } else if (annaprasamMain.getNoOfKids().equalsIgnoreCase("2")) {
                rbTwins.setChecked(true);
                llTwins.setVisibility(View.VISIBLE);
            }
        }

        // Kept until the photography types arrive, when the matching button is checked.
        this.photographyTypeId =annaprasamMain.getPhotographyTypeId();

        if (annaprasamMain.getMasterPilgrims()!=null && annaprasamMain.getMasterPilgrims().size()>0){
            for (MasterPilgrim masterPilgrim : annaprasamMain.getMasterPilgrims()){
                // Pilgrim type id "3" fills the single kid and "4" the twin. Any other entry fills
                // parent 1 while parent 1's name is still empty and parent 2 after that, so a
                // parent entry with a blank name leaves parent 1 open for the next entry.
                if(masterPilgrim.getPilgrimTypeId().equalsIgnoreCase("3")) {
                    etSFirstName.setText(masterPilgrim.getName());
                    tvSGender.setText(masterPilgrim.getGender());
                    // The raw star id is converted here if stars are already loaded. Otherwise the
                    // star response converts it.
                    tvSngleStar.setText(masterPilgrim.getStarId());
                    if (stars!=null && stars.size() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvSngleStar.getText().toString().trim())) {
                                tvSngleStar.setText(star.getMalayalam());
                                starSel = stars.indexOf(star);
                            }
                        }
                    }
                } else if(masterPilgrim.getPilgrimTypeId().equalsIgnoreCase("4")) {
                    etTFirstName.setText(masterPilgrim.getName());
                    tvTGender.setText(masterPilgrim.getGender());
                    tvTStar.setText(masterPilgrim.getStarId());
                    if (stars!=null && stars.size() > 0) {
                        for (Star star : stars) {
                            if (star.getId().equalsIgnoreCase(tvTStar.getText().toString().trim())) {
                                tvTStar.setText(star.getMalayalam());
                                starTSel = stars.indexOf(star);
                            }
                        }
                    }
                } else if(etFNameP1.getText().toString().isEmpty()) {
                    etFNameP1.setText(masterPilgrim.getName());
                    tvRelation1.setText(masterPilgrim.getPilgrimType());
                    // ID details are copied only for a parent with a name.
                    if (masterPilgrim.getName()!= null && masterPilgrim.getName().length() > 0) {
                        tvIdProof1.setText(masterPilgrim.getIdProofType());
                        etIdNumber1.setText(masterPilgrim.getIdCardNum());
                    }

                } else {
                    etFNameP2.setText(masterPilgrim.getName());
                    tvRelation2.setText(masterPilgrim.getPilgrimType());
                   if (masterPilgrim.getName()!= null && masterPilgrim.getName().length() > 0) {
                       tvIdProof2.setText(masterPilgrim.getIdProofType());
                       etIdNumber2.setText(masterPilgrim.getIdCardNum());
                   }
                }
            }
        }

        // Rebuilds the ID list and maps each saved ID key to its type name and index. A key that
        // matches no entry leaves the text unchanged and the index at -1.
        getIdProofTypes();
        for (IdProofType idProof : idProofTypes) {
            if (tvIdProof1.getText().toString().equalsIgnoreCase(idProof.getIdKey())) {
                tvIdProof1.setText(idProof.getIdType());
                idProofTypeSel = idProofTypes.indexOf(idProof);
            }

            if (tvIdProof2.getText().toString().equalsIgnoreCase(idProof.getIdKey())) {
                tvIdProof2.setText(idProof.getIdType());
                idProofTypeSelS = idProofTypes.indexOf(idProof);
            }
        }
        // Requests slots for the saved date. With isDataLoaded false, the response rebinds the
        // saved slot instead of opening the dialog.
        callAnnaprasamSlots(tvDate.getText().toString());
    }

    /**
     * Shows the add or edit success message in a dialog that can't be dismissed. On Ok, edit mode
     * sets RESULT_OK with an empty intent, and both cases then finish the screen.
     */
    private void showAlert(int message, final boolean isEdit) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(isEdit) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        builder.show();
    }
}
