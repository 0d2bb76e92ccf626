package com.jalnevel.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaAvailSlot;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.PoojaTypeMain;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.controls.ViewDialog;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity acts as its own click listener and as the DataListener target, so one instance
 * handles both view clicks and data callbacks.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {

    private Pooja poojabooking;
    private int age;
    private String bookingId;
    private ImageView ivBack;
    private Button btnClear, btnAddToWishlist;
    private ViewDialog viewDialog;
    private SharedPreferenceClass sPref;
    private ArrayList<PoojaType> poojaTypes;
    private ArrayList<MasterPilgrim> masterPilgrims;
    private PoojaTypeMain poojaTypeMain;
    private PoojaAvailSlot poojaAvailSlot;
    /**
     * Starts false, so the screen behaves as a new booking until this flag is set.
     */
    private boolean isPoojaEdit = false;

    /**
     * -1 marks "nothing chosen yet". No list position can be -1, so an unset choice is never
     * confused with the first entry at 0.
     */
    private int poojaTypeSel = -1;
    private PoojaType selPooja;
    private ArrayList<Star> stars;
    private int starSel = -1, starSelG = -1, starSelN = -1;

    private LinearLayout llDevotee, llGuardian, llGuardianMain, llNominee, llCommunication, llPermanent, llNCommunication, llNPermanent;
    private EditText etFirstName, etIdNumber;
    private EditText etFirstNameG, etIdNumberG;
    private EditText etFirstNameN, etIdNumberN;
    private TextView tvGender, tvIdProofType, tvStar, tvGuardian, tvIdProof, tvDOB, tvNominee, tvIdProofN, tvIdProofNumber, tvKnowStar;
    private TextView tvGenderG, tvIdProofG, tvStarG;
    private TextView tvGenderN, tvStarN, tvDOBG, tvDOBN;
    private ArrayList<Country> countries;
    private ArrayList<State> states;
    private ArrayList<IdProofType> idProofTypes, idProofTypes18;
    private ArrayList<Districts> districts;
    private EditText etCMobile, etCEmail, etCAddress1, etCAddress2, etCCity, etCState, etCZipCode, etCLandMark;
    private TextView tvCAddress, tvCCountry, tvCState, tvCCity;

    private EditText etPMobile, etPAddress1, etPAddress2, etPCity, etPState, etPZipCode, etPLandMark;
    private TextView tvPAddress, tvPCountry, tvPState, tvPCity;

    private EditText etNCMobile, etNCEmail, etNCAddress1, etNCAddress2, etNCCity, etNCState, etNCZipCode, etNCLandMark;
    private TextView tvNCAddress, tvNCCountry, tvNCState, tvNCCity;

    private EditText etNPMobile, etNPAddress1, etNPAddress2, etNPCity, etNPState, etNPZipCode, etNPLandMark;
    private TextView tvNPAddress, tvNPCountry, tvNPState, tvNPCity;

    /**
     * The same -1 convention applies to every address selection below. Each group of indices
     * starts unset on its own.
     */
    private int countrySelC = -1, stateSelC = -1, citySelC = -1;
    private int countrySelP = -1, stateSelP = -1, citySelP = -1;
    private int countrySelNC = -1, stateSelNC = -1, citySelNC = -1;
    private int countrySelNP = -1, stateSelNP = -1, citySelNP = -1;
    private int idProofTypeSel = -1, idProofTypeSelG = -1, idProofTypeSelN = -1;

    private MasterPilgrim pilgrim, guardian, nominee;
    private TextView tvInfo;
    private CheckBox checkbox, cbP, cbNC, cbNP;
    private TextView tvPrivileges;
    private TextView tvDevotee;
    private TextView tvWishList;

    private CheckBox cbTerms;
    private TextView tvTitle, tvPoojaName, tvTotalAmount, tvTermsndCondtion, tvNote, tvPilgrimList, tvPilgrimListG, tvPilgrimListN;

    private String message, heading;
    private int totalServicePrice;

    /**
     * Captures the date and time at which this activity object is created, in the default time
     * zone and locale, not when it is later read.
     */
    private Calendar myCalendar = Calendar.getInstance();
    // Closes this screen when a "finish_activity" broadcast arrives
    BroadcastReceiver finish_activity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this exact action closes the screen. Any other broadcast delivered to this
            // receiver is ignored.
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };
}
