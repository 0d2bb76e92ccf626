package com.jalnevel.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.jalnevel.Model.Country;
import com.jalnevel.Model.Districts;
import com.jalnevel.Model.IdProofType;
import com.jalnevel.Model.State;
import com.jalnevel.R;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.utilities.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This is a form screen with devotee, guardian and nominee sections. Each section can be
 * collapsed, and the address and ID type fields are filled from pick lists.
 */
public class UdayastamanaActivity extends Activity implements View.OnClickListener, DataListener {

    private LinearLayout llGuardianMain, llDevotee, llCommunication, llPermanent, llGuardian, llNominee, llNCommunication, llNPermanent;
    private EditText etIdNumber, etIdNumberG, etIdNumberN, etNPZipCode, etNCState, etNCCity, etNPCity, etNPState;
    private TextView tvIdProof, tvNPState, tvNCCity, tvNPCity, tvIdProofG, tvIdProofN;
    /**
     * The selection indexes are positions in the list last shown in their dialog. -1 means nothing
     * is picked, and the dialog then opens with no item checked.
     */
    private int stateSelNC = -1, citySelNC = -1, countrySelNP = -1, stateSelNP = -1, citySelNP = -1, idProofTypeSel = -1, idProofTypeSelG = -1, idProofTypeSelN = -1, age;
    private ArrayList<IdProofType> idProofTypes;
    private Calendar myCalendar = Calendar.getInstance();

    private void showNCStates(String title, ArrayList<State> states, final TextView tv) {

        //state
        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelNC, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                State st = arrayAdapter.getItem(pos);
                // The city list belongs to the old state, so its index is dropped and the city
                // fields are cleared before the new cities are fetched.
                stateSelNC = pos;
                citySelNC = -1;
                tv.setText(st.getState_name());
                etNCState.setText(st.getState_name());
                tvNCCity.setText("");
                etNCCity.setText("");

                etNCCity.setVisibility(View.GONE);
                tvNCCity.setVisibility(View.VISIBLE);

                callCityService(st.getId());
                // A single-choice list does not close by itself, so the dialog is closed once a
                // pick is handled.
                dialog.cancel();

            }
        });
        builder.show();
    }

    private void showNCCities(String title, ArrayList<Districts> cities, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(cities);

        builder.setSingleChoiceItems(arrayAdapter, citySelNC, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                Districts st = arrayAdapter.getItem(pos);
                citySelNC = pos;
                tv.setText(st.getDistrictName());
                etNCCity.setText(st.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void showNPCountries(String title, ArrayList<Country> countries, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(countries);

        builder.setSingleChoiceItems(arrayAdapter, countrySelNP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                Country st = arrayAdapter.getItem(pos);
                // Changing the country drops the state and city indexes and clears every address
                // field that depended on the old country, zip code included.
                countrySelNP = pos;
                stateSelNP = -1;
                citySelNP = -1;
                tv.setText(st.getCountry_name());
                tvNPState.setText("");
                etNPState.setText("");
                tvNPCity.setText("");
                etNPCity.setText("");
                etNPZipCode.setText("");

                // state and city are picked from lists only for this country id, typed in otherwise
                if (st.getId().equalsIgnoreCase("1001")) {
                    callStateService(st.getId());

                    tvNPState.setVisibility(View.VISIBLE);
                    etNPState.setVisibility(View.GONE);
                    tvNPCity.setVisibility(View.VISIBLE);
                    etNPCity.setVisibility(View.GONE);

                } else {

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

    private void showNPStates(String title, ArrayList<State> states, final TextView tv) {

        //state
        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(states);

        builder.setSingleChoiceItems(arrayAdapter, stateSelNP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                State st = arrayAdapter.getItem(pos);
                // The city index belongs to the previous state's list, so it is reset along with
                // the city fields.
                stateSelNP = pos;
                citySelNP = -1;
                tv.setText(st.getState_name());
                etNPState.setText(st.getState_name());
                tvNPCity.setText("");
                etNPCity.setText("");

                // Once a state is picked from the list, the city is also picked from a list, not
                // typed in.
                etNPCity.setVisibility(View.GONE);
                tvNPCity.setVisibility(View.VISIBLE);

                callCityService(st.getId());

                dialog.cancel();

            }
        });
        builder.show();
    }

    private void showNPCities(String title, ArrayList<Districts> cities, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<Districts> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(cities);

        builder.setSingleChoiceItems(arrayAdapter, citySelNP, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                Districts st = arrayAdapter.getItem(pos);
                citySelNP = pos;
                tv.setText(st.getDistrictName());
                etNPCity.setText(st.getDistrictName());
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The * allows an empty string, so "" returns true. Only ASCII letters and digits pass. A null
     * s throws.
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * An empty string returns true. Only ASCII digits 0-9 pass, with no sign or decimal point.
     */
    public boolean isNumeric(String s) {
        String pattern = "^[0-9]*$";
        return s.matches(pattern);
    }

    /**
     * msg is a string resource id. The alert cannot be dismissed by back or outside touch, only by
     * Ok.
     */
    private void showMasterAlert(int msg, boolean isVussPass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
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

    private void expendViews(View v) {
        switch (v.getId()) {
            case R.id.tvDevotee:
                // isShown() is true only if the section and all its parents are visible. A section
                // inside a hidden parent is therefore treated as collapsed and gets expanded. The
                // sel_down arrow marks an open section and sel_up a closed one.
                if (llDevotee.isShown()) {
                    llDevotee.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llDevotee.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvCAddress:
                if (llCommunication.isShown()) {
                    llCommunication.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llCommunication.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvPAddress:
                if (llPermanent.isShown()) {
                    llPermanent.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llPermanent.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvGuardian:
                if (llGuardian.isShown()) {
                    llGuardian.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llGuardian.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNominee:
                if (llNominee.isShown()) {
                    llNominee.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llNominee.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNCAddress:
                if (llNCommunication.isShown()) {
                    llNCommunication.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llNCommunication.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            case R.id.tvNPAddress:
                if (llNPermanent.isShown()) {
                    llNPermanent.setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_up, 0);
                } else {
                    llNPermanent.setVisibility(View.VISIBLE);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sel_down, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The arrays are read by index, so entry i of every array describes the same ID type. The loop
     * runs over idProofs.length, so any other array that is shorter throws
     * ArrayIndexOutOfBoundsException. Above 17 (18 or older) the adult arrays are used; otherwise
     * the "18" arrays are used.
     */
    private void getIdProofTypes(int age) {
        String[] idProofs, idProofsIds, isValids, idProofsParam;
        if (age > 17) {
            idProofs = getResources().getStringArray(R.array.idProofNames);
            idProofsIds = getResources().getStringArray(R.array.idProofIds);
            isValids = getResources().getStringArray(R.array.idProofValid);
            idProofsParam = getResources().getStringArray(R.array.idProofParamWish);
        } else {
            idProofs = getResources().getStringArray(R.array.idProofNames18);
            idProofsIds = getResources().getStringArray(R.array.idProofIds18);
            isValids = getResources().getStringArray(R.array.idProofValid18);
            idProofsParam = getResources().getStringArray(R.array.idProofParam18);
        }

        idProofTypes = new ArrayList<>();

        IdProofType idProofType;
        for (int i = 0; i < idProofs.length; i++) {
            idProofType = new IdProofType(idProofsIds[i], idProofs[i], isValids[i], idProofsParam[i]);
            idProofTypes.add(idProofType);
        }
    }

    /**
     * The date fields live in myCalendar, which is shared by all three pickers. Each picker opens
     * at the last date picked in any of them, and each pick overwrites it.
     */
    private void showDatePicker(final TextView tv) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 0);

        DatePickerDialog dp = new DatePickerDialog(UdayastamanaActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                // DatePicker months are 0-based, so add 1. For example, 5 March 2010 comes in as
                // month 2 and is shown as "05-03-2010".
                String sMonth = String.valueOf((month + 1));
                if ((month + 1) < 10) {
                    sMonth = "0" + (month + 1);
                }

                tv.setText(day + "-" + sMonth + "-" + year);

                // Clear the old selection before the list is rebuilt, because idProofTypeSel is a
                // position in the old list and may point at a different type, or past the end, in
                // the new one.
                idProofTypeSel = -1;
                tvIdProof.setText("");
                etIdNumber.setText("");

                int age = CalendarUtils.getAge(myCalendar);
                getIdProofTypes(age);

                // This uses the same split as getIdProofTypes (age > 17 there, age >= 18 here).
                // Keep the two in step, or the guardian section and the ID list will disagree.
                if (age >= 18) {
                    llGuardianMain.setVisibility(View.GONE);
                } else {
                    llGuardianMain.setVisibility(View.VISIBLE);
                }

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        // The latest pickable date is today, so no future birth date can be picked.
        dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        dp.show();

    }

    private void showDatePickerG(final TextView tv) {
        Calendar c = Calendar.getInstance();
        // The latest pickable date is today minus 18 years, so a guardian is at least 18 on the
        // day chosen.
        c.add(Calendar.YEAR, -18);

        DatePickerDialog dp = new DatePickerDialog(UdayastamanaActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                String sMonth = String.valueOf((month + 1));
                if ((month + 1) < 10) {
                    sMonth = "0" + (month + 1);
                }

                tv.setText(day + "-" + sMonth + "-" + year);

                idProofTypeSelG = -1;
                tvIdProofG.setText("");
                etIdNumberG.setText("");

                int age = CalendarUtils.getAge(myCalendar);
                // This rebuilds the shared idProofTypes list from the guardian's age, so the list
                // then reflects the guardian and not the devotee.
                getIdProofTypes(age);

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        dp.show();

    }

    private void showDatePickerN(final TextView tv) {
        Calendar c = Calendar.getInstance();
        // The latest pickable date is today minus 7 years, so a nominee is at least 7.
        c.add(Calendar.YEAR, -7);

        DatePickerDialog dp = new DatePickerDialog(UdayastamanaActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                String day = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }

                String sMonth = String.valueOf((month + 1));
                if ((month + 1) < 10) {
                    sMonth = "0" + (month + 1);
                }

                tv.setText(day + "-" + sMonth + "-" + year);

                int age = CalendarUtils.getAge(myCalendar);
                // This rebuilds the shared idProofTypes list from the nominee's age, like the
                // guardian picker does.
                getIdProofTypes(age);

                idProofTypeSelN = -1;
                tvIdProofN.setText("");
                etIdNumberN.setText("");

            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        dp.show();

    }

    private void showIdProofTypes(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);

        // The dialog opens with the devotee's current ID type checked. Picking a type clears the
        // ID number, since a number typed for one type does not carry over to another.
        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                IdProofType st = arrayAdapter.getItem(pos);
                idProofTypeSel = pos;
                tv.setText(st.getIdType());
                etIdNumber.setText("");
                dialog.cancel();

            }
        });
        builder.show();
    }

    private void showIdProofTypesG(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);

        // The same as the devotee list, but it uses the guardian's own index and ID number field.
        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSelG, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                IdProofType st = arrayAdapter.getItem(pos);
                idProofTypeSelG = pos;
                tv.setText(st.getIdType());
                etIdNumberG.setText("");
                dialog.cancel();

            }
        });
        builder.show();
    }

    private void showIdProofTypesN(String title, ArrayList<IdProofType> idProofTypes, final TextView tv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(UdayastamanaActivity.this);
        builder.setTitle(title);
        final ArrayAdapter<IdProofType> arrayAdapter = new ArrayAdapter<>(UdayastamanaActivity.this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.addAll(idProofTypes);

        // The same as the devotee list, but it uses the nominee's own index and ID number field.
        builder.setSingleChoiceItems(arrayAdapter, idProofTypeSelN, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                IdProofType st = arrayAdapter.getItem(pos);
                idProofTypeSelN = pos;
                tv.setText(st.getIdType());
                etIdNumberN.setText("");
                dialog.cancel();

            }
        });
        builder.show();
    }

}
