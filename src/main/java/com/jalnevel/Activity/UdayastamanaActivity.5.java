package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaAvailSlot;
import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.Star;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;

/**
 * Screen for editing a saved pooja booking for a pilgrim, an optional guardian and a nominee. Each
 * field set has a plain, a G and an N variant, one per person.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener,
        DataListener {
    private TextView tvPoojaName, tvTotalAmount;
    private TextView tvPilgrimList,tvPilgrimListG,tvPilgrimListN;
    private EditText etFirstName,etFirstNameG,etFirstNameN;
    private EditText etIdNumber,etIdNumberG,etIdNumberN;
    private EditText etCAddress1, etCAddress2, etCLandMark, etCState, etCCity, etCZipCode, etCMobile, etCEmail;
    private EditText etPAddress1, etPAddress2, etPLandMark, etPState, etPCity, etPZipCode, etPMobile;
    private EditText etNCAddress1, etNCAddress2, etNCLandMark, etNCState, etNCCity, etNCZipCode, etNCMobile, etNCEmail;
    private EditText etNPAddress1, etNPAddress2, etNPLandMark, etNPState, etNPCity, etNPZipCode, etNPMobile;
    private TextView tvDOB,tvDOBG,tvDOBN;
    private CheckBox cbP,cbNC,cbNP;
    private CheckBox checkbox;
    private TextView tvIdProof,tvIdProofG,tvIdProofN,tvGender,tvGenderG,tvGenderN,tvStar,tvStarG,tvStarN,tvCCountry, tvCState, tvCCity, tvPCountry, tvPState, tvPCity;
    private TextView tvNCCountry, tvNCState, tvNCCity, tvNPCountry,tvNPState, tvNPCity;
    private LinearLayout llGuardianMain;

    /**
     * -1 means nothing is chosen. It is also the value that makes a single-choice dialog open with
     * no row checked.
     */
    private int idProofTypeSel = -1,idProofTypeSelG = -1,idProofTypeSelN = -1;
    private int starSel = -1,starSelG = -1,starSelN = -1;

    private ArrayList<IdProofType> idProofTypes;
    private PoojaType selPooja;
    private PoojaAvailSlot poojaAvailSlot;
    private MasterPilgrim pilgrim,guardian,nominee;
    private SharedPreferenceClass sPref;
    private String bookingId;




    /**
     * Rebuilds the chosen pooja and its slot from a stored booking, then fills every form section
     * from the booking's pilgrim list.
     */
    private void loadData(Pooja pooja)
    {
        selPooja = new PoojaType();
        selPooja.setPoojaTypeId(pooja.getPoojaSubTypeId());
        selPooja.setPoojaName(pooja.getPoojaSubTypeName());
        selPooja.setPoojaDescription(pooja.getPoojaDesc());
        selPooja.setServiceTypeId(pooja.getServiceTypeId());
        selPooja.setPoojaPrice(pooja.getPoojaPrice());
        selPooja.setMinQuantity(pooja.getMinQuantity());
        selPooja.setMaxQuantity(pooja.getMaxQuantity());

        poojaAvailSlot = new PoojaAvailSlot();
        poojaAvailSlot.setPoojaSubTypeId(pooja.getPoojaSubTypeId());
        poojaAvailSlot.setChannelTypeId(pooja.getChannelTypeId());


        tvPoojaName.setText(selPooja.getPoojaName());
        // Integer.valueOf throws NumberFormatException unless the total is a plain integer string.
        // Going through int normalises the text, e.g. "0150" is stored on the slot as "150".
        int poojPrice = Integer.valueOf(pooja.getTicketPriceTotal());
        poojaAvailSlot.setPoojaPrice(String.valueOf(poojPrice));
        String ttlAmount = pooja.getTicketPriceTotal();
        bookingId = pooja.getPoojaBookingId();

        // The match ignores case. Any value other than "self" or "others" leaves the checkbox as
        // it was.
        if(pooja.getBookingSelfOther().equalsIgnoreCase("self"))
        {
            checkbox.setChecked(true);
        }
        else if(pooja.getBookingSelfOther().equalsIgnoreCase("others"))
        {
            checkbox.setChecked(false);
        }

        if(pooja.getPilgrims() != null)
        {
            if(pooja.getPilgrims().size() > 0)
            {
                // With three entries the guardian section is shown and each entry is placed by its
                // type: "M" to pilgrim, "G" to guardian, anything else to nominee. If two entries
                // share a type, the later one wins.
                if(pooja.getPilgrims().size() == 3)
                {
                    llGuardianMain.setVisibility(View.VISIBLE);
                    if(pooja.getPilgrims().get(0).getPilgrimType().equalsIgnoreCase("M"))
                    {
                        pilgrim = pooja.getPilgrims().get(0);
                    }
                    else if(pooja.getPilgrims().get(0).getPilgrimType().equalsIgnoreCase("G"))
                    {
                        guardian = pooja.getPilgrims().get(0);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(0);
                    }
                    if(pooja.getPilgrims().get(1).getPilgrimType().equalsIgnoreCase("M"))
                    {
                        pilgrim = pooja.getPilgrims().get(1);
                    }
                    else if(pooja.getPilgrims().get(1).getPilgrimType().equalsIgnoreCase("G"))
                    {
                        guardian = pooja.getPilgrims().get(1);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(1);
                    }
                    if(pooja.getPilgrims().get(2).getPilgrimType().equalsIgnoreCase("M"))
                    {
                        pilgrim = pooja.getPilgrims().get(2);
                    }
                    else if(pooja.getPilgrims().get(2).getPilgrimType().equalsIgnoreCase("G"))
                    {
                        guardian = pooja.getPilgrims().get(2);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(2);
                    }

                }
                else
                {
                    // Any other count is read as exactly two entries, and index 1 is always read.
                    // The first entry counts as the pilgrim only when its type is "P"; otherwise
                    // the order is reversed.
                    llGuardianMain.setVisibility(View.GONE);
                    if(pooja.getPilgrims().get(0).getPilgrimType().equalsIgnoreCase("P"))
                    {
                        pilgrim = pooja.getPilgrims().get(0);
                        nominee = pooja.getPilgrims().get(1);
                    }
                    else
                    {
                        nominee = pooja.getPilgrims().get(0);
                        pilgrim = pooja.getPilgrims().get(1);
                    }
                }

                etFirstName.setText(pilgrim.getName());
                tvGender.setText(pilgrim.getGender());
                tvStar.setText(pilgrim.getStarId());

                // The stored date is yyyy-MM-dd but is shown as dd-MM-yyyy, e.g. "1990-04-15"
                // becomes "15-04-1990". The age below parses the reformatted string, so both
                // patterns must change together.
                String dateStr = CalendarUtils.formateDate(pilgrim.getDob(),
                        "yyyy-MM-dd", "dd-MM-yyyy");
                tvDOB.setText(dateStr);

                int age = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dateStr,
                        "dd-MM-yyyy"));

                // Reloads idProofTypes for this age, so it must run before the lookup below. The
                // guardian and the nominee call it again, which leaves the list matching the
                // nominee's age once loadData ends.
                getIdProofTypes(age);


                // The ID key match ignores case. With several matches the last index is kept. With
                // none the selection stays -1 and the label is left untouched.
                for (IdProofType i : idProofTypes) {
                    if (i.getIdKey().equalsIgnoreCase(pilgrim.getIdKey())) {
                        idProofTypeSel = idProofTypes.indexOf(i);
                    }
                }

                if (idProofTypeSel != -1) {
                    tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
                }
                // The ID number can arrive as the text "null". That text is shown as an empty
                // field rather than the word itself.
                if(!pilgrim.getIdCardNum().equalsIgnoreCase("null")) {
                    etIdNumber.setText(pilgrim.getIdCardNum());
                }
                else
                {
                    etIdNumber.setText("");
                }


                // The communication (C) and permanent (P) address fields are shared. They hold the
                // pilgrim's addresses when there is no guardian and the guardian's when there is
                // one.
                if(guardian == null)
                {
                    if(pilgrim.getAddressAsCommP().equalsIgnoreCase("Y"))
                    {
                        cbP.setChecked(true);
                    }
                    else
                    {
                        cbP.setChecked(false);
                    }
                    etCAddress1.setText(pilgrim.getAddress());
                    etCAddress2.setText(pilgrim.getAddress2());
                    etCLandMark.setText(pilgrim.getLandMark());
                    etCState.setText(pilgrim.getState());
                    etCCity.setText(pilgrim.getCity());
                    tvCCountry.setText(pilgrim.getCountry());
                    tvCState.setText(pilgrim.getState());
                    tvCCity.setText(pilgrim.getCity());
                    etCZipCode.setText(pilgrim.getPincode());
                    etCMobile.setText(pilgrim.getMobileNumber());
                    etCEmail.setText(pilgrim.getEmailAddress());

                    etPAddress1.setText(pilgrim.getAddressP());
                    etPAddress2.setText(pilgrim.getAddress2P());
                    etPLandMark.setText(pilgrim.getLandmarkP());
                    etPState.setText(pilgrim.getStateP());
                    etPCity.setText(pilgrim.getCityP());
                    tvPCountry.setText(pilgrim.getCountryP());
                    tvPState.setText(pilgrim.getStateP());
                    tvPCity.setText(pilgrim.getCityP());
                    etPZipCode.setText(pilgrim.getPincodeP());
                    etPMobile.setText(pilgrim.getMobileNumberP());

                }
                else if(guardian != null)
                {
                    etFirstNameG.setText(guardian.getName());
                    tvGenderG.setText(guardian.getGender());
                    tvStarG.setText(guardian.getStarId());

                    String dateStrG = CalendarUtils.formateDate(guardian.getDob(),
                            "yyyy-MM-dd", "dd-MM-yyyy");
                    tvDOBG.setText(dateStrG);

                    int ageG = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dateStrG,
                            "dd-MM-yyyy"));

                    getIdProofTypes(ageG);


                    for (IdProofType i : idProofTypes) {
                        if (i.getIdKey().equalsIgnoreCase(guardian.getIdKey())) {
                            idProofTypeSelG = idProofTypes.indexOf(i);
                        }
                    }

                    if (idProofTypeSelG != -1) {
                        tvIdProofG.setText(idProofTypes.get(idProofTypeSelG).getIdType());
                    }
                    // Unlike the pilgrim and nominee, this checks for a Java null, so the text
                    // "null" would be displayed.
                    if (guardian.getIdCardNum() != null) {
                        etIdNumberG.setText(guardian.getIdCardNum());
                    }
                    if(guardian.getAddressAsCommP().equalsIgnoreCase("Y"))
                    {
                        cbP.setChecked(true);
                    }
                    else
                    {
                        cbP.setChecked(false);
                    }
                    etCAddress1.setText(guardian.getAddress());
                    etCAddress2.setText(guardian.getAddress2());
                    etCLandMark.setText(guardian.getLandMark());
                    etCState.setText(guardian.getState());
                    etCCity.setText(guardian.getCity());
                    tvCCountry.setText(guardian.getCountry());
                    tvCState.setText(guardian.getState());
                    tvCCity.setText(guardian.getCity());
                    etCZipCode.setText(guardian.getPincode());
                    etCMobile.setText(guardian.getMobileNumber());
                    etCEmail.setText(guardian.getEmailAddress());

                    etPAddress1.setText(guardian.getAddressP());
                    etPAddress2.setText(guardian.getAddress2P());
                    etPLandMark.setText(guardian.getLandmarkP());
                    etPState.setText(guardian.getStateP());
                    etPCity.setText(guardian.getCityP());
                    tvPCountry.setText(guardian.getCountryP());
                    tvPState.setText(guardian.getStateP());
                    tvPCity.setText(guardian.getCityP());
                    etPZipCode.setText(guardian.getPincodeP());
                    etPMobile.setText(guardian.getMobileNumberP());
                }


                etFirstNameN.setText(nominee.getName());
                tvGenderN.setText(nominee.getGender());
                tvStarN.setText(nominee.getStarId());

                String dateStrN = CalendarUtils.formateDate(nominee.getDob(),
                        "yyyy-MM-dd", "dd-MM-yyyy");
                tvDOBN.setText(dateStrN);

                int ageN = CalendarUtils.getAge(CalendarUtils.getCalenderObj(dateStrN,
                        "dd-MM-yyyy"));

                getIdProofTypes(ageN);


                for (IdProofType i : idProofTypes) {
                    if (i.getIdKey().equalsIgnoreCase(nominee.getIdKey())) {
                        idProofTypeSelN = idProofTypes.indexOf(i);
                    }
                }

                if (idProofTypeSelN != -1) {
                    tvIdProofN.setText(idProofTypes.get(idProofTypeSelN).getIdType());
                }
                if(!nominee.getIdCardNum().equalsIgnoreCase("null")) {
                    etIdNumberN.setText(nominee.getIdCardNum());
                }
                else
                {
                    etIdNumberN.setText("");
                }


                // The two nominee checkboxes read different flags: cbNC from getAddressAsCommN and
                // cbNP from getAddressAsCommP.
                if(nominee.getAddressAsCommN().equalsIgnoreCase("Y"))
                {
                    cbNC.setChecked(true);
                }
                else
                {
                    cbNC.setChecked(false);
                }
                if(nominee.getAddressAsCommP().equalsIgnoreCase("Y"))
                {
                    cbNP.setChecked(true);
                }
                else
                {
                    cbNP.setChecked(false);
                }
                etNCAddress1.setText(nominee.getAddress());
                etNCAddress2.setText(nominee.getAddress2());
                etNCLandMark.setText(nominee.getLandMark());
                etNCState.setText(nominee.getState());
                etNCCity.setText(nominee.getCity());
                tvNCCountry.setText(nominee.getCountry());
                tvNCState.setText(nominee.getState());
                tvNCCity.setText(nominee.getCity());
                etNCZipCode.setText(nominee.getPincode());
                etNCMobile.setText(nominee.getMobileNumber());
                etNCEmail.setText(nominee.getEmailAddress());

                etNPAddress1.setText(nominee.getAddressP());
                etNPAddress2.setText(nominee.getAddress2P());
                etNPLandMark.setText(nominee.getLandmarkP());
                etNPState.setText(nominee.getStateP());
                etNPCity.setText(nominee.getCityP());
                tvNPCountry.setText(nominee.getCountryP());
                tvNPState.setText(nominee.getStateP());
                tvNPCity.setText(nominee.getCityP());
                etNPZipCode.setText(nominee.getPincodeP());
                etNPMobile.setText(nominee.getMobileNumberP());

            }

        }

        // Shows the raw total string, not the integer parsed above.
        tvTotalAmount.setText(ttlAmount);


    }

    

    /**
     * The dialog cannot be cancelled, so Ok is the only way out, and it always finishes the
     * activity. With isChange it first reports RESULT_OK with an empty intent so the caller can
     * tell that something changed.
     */
    private void showAlert(int msg,final boolean isChange)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isChange) {
                            Intent result = new Intent();
                            setResult(Activity.RESULT_OK,result);
                        }
                        finish();
                    }
                });
        alertDialog.show();
    }

    private void showNoInternet() {

        // The snackbar is anchored to the view with id llDarshan, which must exist in this layout.
        Snackbar.make(findViewById(R.id.llDarshan), R.string.NoInternet, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back passes false, so leaving only finishes this screen. No broadcast is sent and no
        // other screen is opened.
        alertDataLose(false);
    }
    /**
     * show alert when data lose
     */
    private void alertDataLose(final boolean isBack) {
        // Non-cancellable confirmation before discarding entered data. The negative button leaves
        // and the positive one stays.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle(getString(R.string.Warning));
        myAlertDialog.setCancelable(false);
        myAlertDialog.setMessage(R.string.WarningMsg);
        myAlertDialog.setNegativeButton(R.string.Leave,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When isBack is set, the "finish_wishList" broadcast is sent first, then
                        // either the wish list or the login screen opens, depending on the stored
                        // login flag.
                        if(isBack)
                        {
                            Intent intent = new Intent("finish_wishList");
                            sendBroadcast(intent);
                            if(sPref.getLogin())
                                startActivity(new Intent(UdayastamanaActivity.this, MyWishListActivity.class));
                            else
                                startActivity(new Intent(UdayastamanaActivity.this, LoginActivity.class));
                        }
                        finish();
                    }
                });
        myAlertDialog.setPositiveButton(R.string.StayOnPage,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        myAlertDialog.show();

    }

    /**
     * One dialog serves all three star fields. The caller's TextView id decides which selection
     * index is updated.
     */
    private void showStars(String title, final ArrayList<Star> statsList, final TextView tvStar) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);

        final ArrayAdapter<Star> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(statsList);

        // The preselected row is always starSel, whichever field opened the dialog.
        alertDialog.setSingleChoiceItems(arrayAdapter, starSel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Star item = arrayAdapter.getItem(which);
                        if (tvStar.getId() == R.id.tvStar)
                            starSel = which;
                        else if (tvStar.getId() == R.id.tvStarG)
                            starSelG = which;
                        else if (tvStar.getId() == R.id.tvStarN)
                            starSelN = which;
                        // The field shows the star's Malayalam name, not its id.
                        tvStar.setText(item.getMalayalam());
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Gender choices come from the gender string array. No row is preselected, and the chosen text
     * is copied straight into the field.
     */
    private void showGenders(String title, final TextView tvGender) {
        final String[] types = getResources().getStringArray(R.array.gender);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(types);
        alertDialog.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        tvGender.setText(strName);
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Picks a saved pilgrim and loads it into the section whose list view opened the dialog. An id
     * that matches none of the three only closes the dialog.
     */
    private void showMasterList(String title, final ArrayList<MasterPilgrim> pilgrimList, final TextView tvPilgrimLst) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);

        final ArrayAdapter<MasterPilgrim> arrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(pilgrimList);

        alertDialog.setSingleChoiceItems(arrayAdapter, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (tvPilgrimLst.getId() == R.id.tvPilgrimList) {
                            loadPilgrim(arrayAdapter.getItem(which));
                        }else if (tvPilgrimLst.getId() == R.id.tvPilgrimListG) {
                            loadGuardian(arrayAdapter.getItem(which));
                        }else if (tvPilgrimLst.getId() == R.id.tvPilgrimListN) {
                            loadNominee(arrayAdapter.getItem(which));
                        }
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }
}
