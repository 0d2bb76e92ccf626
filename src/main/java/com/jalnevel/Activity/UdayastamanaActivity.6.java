package com.jalnevel.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Star;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {
    private String heading, message;
    private EditText etFirstName, etIdNumber, etFirstNameG, etIdNumberG, etFirstNameN, etCState, etCCity,
            etCZipCode, etPState, etPCity, etPZipCode, etNCState, etNCCity, etNCZipCode, etNPState,
            etNPCity, etIdNumberN;
    private TextView tvDOB, tvGender, tvIdProof, tvStar, tvGenderG, tvDOBG, tvIdProofG, tvStarG,
            tvDOBN, tvGenderN, tvStarN, tvIdProofN, tvCState, tvCCity, tvPState, tvPCity, tvNCState,
            tvNCCity, tvNPState, tvNPCity;
    private ArrayList<Star> stars;
    /**
     * Index of the chosen Star in stars for each form, or -1 when nothing is chosen. Fields ending
     * in G are filled by loadGuardian and fields ending in N by loadNominee.
     */
    private int starSel = -1, starSelG = -1, starSelN = -1;
    private ArrayList<IdProofType> idProofTypes;
    private LinearLayout llGuardianMain;

    /**
     * Index of the checked row in the matching picker dialog, or -1 for none. It is passed to
     * setSingleChoiceItems, so -1 opens the dialog with no row checked. Picking a country resets
     * the state and city indexes below it back to -1.
     */
    private int countrySelC = -1, stateSelC = -1, citySelC = -1, countrySelP = -1, stateSelP = -1,
            citySelP = -1, countrySelNC = -1, stateSelNC = -1, citySelNC = -1,
            stateSelNP = -1;
    private int idProofTypeSel = -1, idProofTypeSelG = -1, idProofTypeSelN = -1;

    /**
     * Fills the main form from a stored pilgrim. The date of birth must be "dd-MM-yyyy", for
     * example "05-03-2010", because it is parsed with that pattern to get the age.
     */
    private void loadPilgrim(MasterPilgrim masterPilgrim) {
        etFirstName.setText(masterPilgrim.getName());
        tvGender.setText(masterPilgrim.getGender());
        tvStar.setText(masterPilgrim.getStarId());
        tvDOB.setText(masterPilgrim.getDob());

        // check age and display guardian details
        Calendar dob = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(dob);

        // An age of 18 or more hides the guardian section. 17 and under shows it.
        if (age >= 18) {
            llGuardianMain.setVisibility(View.GONE);
        } else {
            llGuardianMain.setVisibility(View.VISIBLE);
        }

        // Called with the age before the ID-type lookup below, which reads idProofTypes.
        getIdProofTypes(age);

        // The loop does not stop at the first match, so the last matching key wins. The key
        // comparison ignores case.
        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSel = idProofTypes.indexOf(idProofType);
            }
        }

        // For a minor, any matched ID type is thrown away and the ID fields are emptied, even when
        // the record has an ID key.
        if (age >= 18) {
            tvIdProof.setText(idProofTypes.get(idProofTypeSel).getIdType());
            etIdNumber.setText(masterPilgrim.getIdCardNum());
        } else {
            idProofTypeSel = -1;
            tvIdProof.setText("");
            etIdNumber.setText("");
        }

        // tvStar was set to the raw star id just above, and this loop matches against that text.
        // It must therefore run after setText. On a match the id is replaced by the Malayalam
        // name. With no match, the raw id stays on screen and starSel keeps its old value.
        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStar.getText().toString().trim())) {
                    tvStar.setText(star.getMalayalam());
                    starSel = stars.indexOf(star);
                }
            }
        }

    }

    /**
     * Same steps as loadPilgrim, but it writes to the G fields and leaves the guardian section's
     * visibility alone.
     */
    private void loadGuardian(MasterPilgrim masterPilgrim) {
        etFirstNameG.setText(masterPilgrim.getName());
        tvGenderG.setText(masterPilgrim.getGender());
        tvStarG.setText(masterPilgrim.getStarId());
        tvDOBG.setText(masterPilgrim.getDob());

        Calendar dob = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(dob);

        getIdProofTypes(age);

        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSelG = idProofTypes.indexOf(idProofType);
            }
        }

        if (age >= 18) {
            tvIdProofG.setText(idProofTypes.get(idProofTypeSelG).getIdType());
            etIdNumberG.setText(masterPilgrim.getIdCardNum());
        } else {
            idProofTypeSelG = -1;
            tvIdProofG.setText("");
            etIdNumberG.setText("");
        }

        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarG.getText().toString().trim())) {
                    tvStarG.setText(star.getMalayalam());
                    starSelG = stars.indexOf(star);
                }
            }
        }

    }

    /**
     * Same steps as loadPilgrim, but it writes to the N fields. The star lookup runs before the ID
     * lookup here. The order does not matter, because neither step reads the other's result.
     */
    private void loadNominee(MasterPilgrim masterPilgrim) {
        etFirstNameN.setText(masterPilgrim.getName());
        tvGenderN.setText(masterPilgrim.getGender());
        tvStarN.setText(masterPilgrim.getStarId());
        tvDOBN.setText(masterPilgrim.getDob());
        Calendar dob = CalendarUtils.getCalenderObj(masterPilgrim.getDob(), "dd-MM-yyyy");
        int age = CalendarUtils.getAge(dob);
        getIdProofTypes(age);
        if (stars != null && stars.size() > 0) {
            for (Star star : stars) {
                if (star.getId().equalsIgnoreCase(tvStarN.getText().toString().trim())) {
                    tvStarN.setText(star.getMalayalam());
                    starSelN = stars.indexOf(star);
                }
            }
        }
        for (IdProofType idProofType : idProofTypes) {
            if (idProofType.getIdKey().equalsIgnoreCase(masterPilgrim.getIdKey())) {
                idProofTypeSelN = idProofTypes.indexOf(idProofType);
            }
        }
        if (age >= 18) {
            tvIdProofN.setText(idProofTypes.get(idProofTypeSelN).getIdType());
            etIdNumberN.setText(masterPilgrim.getIdCardNum());
        } else {
            idProofTypeSelN = -1;
            tvIdProofN.setText("");
            etIdNumberN.setText("");
        }

    }


    /**
     * Shows heading and message in a dialog that cannot be cancelled. Only the tvLeave button
     * closes it.
     */
    public void showAlert2() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.activity_pooja_info_alert, null);
        builder.setView(alertView);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The width is set after show(), because the dialog sets its own window size when it is
        // shown. Setting it earlier would be overwritten.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvHeading = alertView.findViewById(R.id.tvHeading);
        TextView tvMess = alertView.findViewById(R.id.tvMess);
        Button tvLeave = alertView.findViewById(R.id.tvLeave);
        // heading and message go into string-resource templates and are then rendered as HTML, so
        // any markup in them takes effect.
        String s = String.format(getString(R.string.poojaInfoName), heading);
        tvHeading.setText(Html.fromHtml(s));
        String ss = String.format(getString(R.string.Message), message);
        tvMess.setText(Html.fromHtml(ss));
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Single-choice country picker for the C address fields. The result is written to tv, and the
     * picker opens with countrySelC checked.
     */
    private void showCountries(String h, ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Country country = (Country) arrayAdapter.getItem(which);
                countrySelC = which;
                stateSelC = -1;
                citySelC = -1;
                tv.setText(country.getCountry_name());

                // Any earlier state, city and zip belong to the old country, so they are cleared
                // before the new one is applied.
                tvCState.setText("");
                etCState.setText("");
                tvCCity.setText("");
                etCCity.setText("");
                etCZipCode.setText("");

                // Only country id "1001" loads a state list and uses the picker TextViews. Every
                // other country switches to free-text EditTexts. The same id check is used in
                // showPCountries and showNCCountries.
                if (country.getId().equalsIgnoreCase("1001")) {
                    callStateService(country.getId());
                    tvCState.setVisibility(View.VISIBLE);
                    etCState.setVisibility(View.GONE);
                    tvCCity.setVisibility(View.VISIBLE);
                    etCCity.setVisibility(View.GONE);

                    // This branch also switches the P and NC state and city fields to pickers and
                    // resets their state indexes.
                    tvPState.setVisibility(View.VISIBLE);
                    stateSelP = -1;
                    etPState.setVisibility(View.GONE);
                    tvPCity.setVisibility(View.VISIBLE);
                    etPCity.setVisibility(View.GONE);

                    tvNCState.setVisibility(View.VISIBLE);
                    stateSelNC = -1;
                    etNCState.setVisibility(View.GONE);
                    tvNCCity.setVisibility(View.VISIBLE);
                    etNCCity.setVisibility(View.GONE);

                } else {
                    tvCState.setVisibility(View.GONE);
                    etCState.setVisibility(View.VISIBLE);
                    tvCCity.setVisibility(View.GONE);
                    etCCity.setVisibility(View.VISIBLE);

                    // This branch also switches the P and NP fields to free text.
                    tvPState.setVisibility(View.GONE);
                    etPState.setVisibility(View.VISIBLE);
                    tvPCity.setVisibility(View.GONE);
                    etPCity.setVisibility(View.VISIBLE);

                    tvNPState.setVisibility(View.GONE);
                    etNPState.setVisibility(View.VISIBLE);
                    tvNPCity.setVisibility(View.GONE);
                    etNPCity.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * State picker for the C address. The chosen name is written to both tv and etCState, so the
     * text field matches whichever one is visible.
     */
    private void showStates(String h, ArrayList<State> states, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                State state = (State) arrayAdapter.getItem(which);
                stateSelC = which;
                citySelC = -1;
                tv.setText(state.getState_name());
                etCState.setText(state.getState_name());

                // A new state makes the old city invalid. The city goes back to picker mode before
                // callCityService loads the new list.
                tvCCity.setText("");
                etCCity.setText("");
                etCCity.setVisibility(View.GONE);
                tvCCity.setVisibility(View.VISIBLE);

                callCityService(state.getId());

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * City picker for the C address. citySelC is kept so the choice is checked again when the
     * dialog reopens.
     */
    private void showCities(String h, ArrayList<Districts> districts, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(districts);

        builder.setSingleChoiceItems(arrayAdapter, citySelC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Districts districts = (Districts) arrayAdapter.getItem(which);
                citySelC = which;
                tv.setText(districts.getDistrictName());
                etCCity.setText(districts.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Country picker for the P address. Unlike showCountries, it only changes the P fields.
     */
    private void showPCountries(String h, ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelP, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Country country = (Country) arrayAdapter.getItem(which);
                countrySelP = which;
                stateSelP = -1;
                citySelP = -1;
                tv.setText(country.getCountry_name());

                tvPState.setText("");
                etPState.setText("");
                tvPCity.setText("");
                etPCity.setText("");
                etPZipCode.setText("");

                if (country.getId().equalsIgnoreCase("1001")) {
                    callStateService(country.getId());
                    tvPState.setVisibility(View.VISIBLE);
                    etPState.setVisibility(View.GONE);
                    tvPCity.setVisibility(View.VISIBLE);
                    etPCity.setVisibility(View.GONE);
                } else {
                    tvPState.setVisibility(View.GONE);
                    etPState.setVisibility(View.VISIBLE);
                    tvPCity.setVisibility(View.GONE);
                    etPCity.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * State picker for the P address. It clears the P city and reloads the city list through
     * callCityService.
     */
    private void showPStates(String h, ArrayList<State> states, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelP, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                State state = (State) arrayAdapter.getItem(which);
                stateSelP = which;
                citySelP = -1;
                tv.setText(state.getState_name());
                etPState.setText(state.getState_name());

                tvPCity.setText("");
                etPCity.setText("");
                etPCity.setVisibility(View.GONE);
                tvPCity.setVisibility(View.VISIBLE);

                callCityService(state.getId());

                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * City picker for the P address. The name is mirrored into etPCity.
     */
    private void showPCities(String h, ArrayList<Districts> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, citySelP, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Districts districts = (Districts) arrayAdapter.getItem(which);
                citySelP = which;
                tv.setText(districts.getDistrictName());
                etPCity.setText(districts.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Country picker for the NC address. The "1001" branch also switches the NP state and city
     * fields, and resets stateSelNP.
     */
    private void showNCCountries(String h, ArrayList<Country> countries, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(h);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelNC, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Country country = (Country) arrayAdapter.getItem(which);
                countrySelNC = which;
                stateSelNC = -1;
                citySelNC = -1;
                tv.setText(country.getCountry_name());

                tvNCState.setText("");
                etNCState.setText("");
                tvNCCity.setText("");
                etNCCity.setText("");
                etNCZipCode.setText("");

                if (country.getId().equalsIgnoreCase("1001")) {
                    callStateService(country.getId());
                    tvNCState.setVisibility(View.VISIBLE);
                    stateSelNC = -1;
                    etNCState.setVisibility(View.GONE);
                    tvNCCity.setVisibility(View.VISIBLE);
                    etNCCity.setVisibility(View.GONE);

                    tvNPState.setVisibility(View.VISIBLE);
                    stateSelNP = -1;
                    etNPState.setVisibility(View.GONE);
                    tvNPCity.setVisibility(View.VISIBLE);
                    etNPCity.setVisibility(View.GONE);

                } else {
                    tvNCState.setVisibility(View.GONE);
                    etNCState.setVisibility(View.VISIBLE);
                    tvNCCity.setVisibility(View.GONE);
                    etNCCity.setVisibility(View.VISIBLE);

                    tvNPState.setVisibility(View.GONE);
                    etNPState.setVisibility(View.VISIBLE);
                    tvNPCity.setVisibility(View.GONE);
                    etNPCity.setVisibility(View.VISIBLE);
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

}
