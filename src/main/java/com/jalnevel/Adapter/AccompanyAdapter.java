/*
 * Edits a list of accompanying MasterPilgrim entries in place, with name, age, gender and ID
 * number fields per row. Valid input is written straight back into the entry, while invalid input
 * only shows the matching error label. Because RecyclerView reuses rows, each bind first detaches
 * the TextWatchers left by the previous bind, which are kept in the EditText tags, and then
 * attaches fresh ones tied to the current entry. Callers add or replace rows with addItem, addlist
 * or updatelist and read the edited entries back with getList. The delete icon removes a row, or
 * clears the fields when only one row is left.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.utilities.Validate;

import java.util.ArrayList;
import java.util.List;

public class AccompanyAdapter extends RecyclerView.Adapter<AccompanyAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<MasterPilgrim> list;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSNo, tvNameError, tvAgeError, tvAadharError, tvGenderError;
        public EditText etName, etAge, etAadhar;
        public Spinner spGender;
        public ImageView ivDelete;

        public MyViewHolder(View view) {
            super(view);
            tvSNo = view.findViewById(R.id.tvSNo);
            etName = view.findViewById(R.id.etName);
            etAge = view.findViewById(R.id.etAge);
            spGender = view.findViewById(R.id.spGender);
            etAadhar = view.findViewById(R.id.etAadhar);
            ivDelete = view.findViewById(R.id.ivDelete);
            tvNameError = view.findViewById(R.id.tvNameError);
            tvAgeError = view.findViewById(R.id.tvAgeError);
            tvAadharError = view.findViewById(R.id.tvAadharError);
            tvGenderError = view.findViewById(R.id.tvGenderError);
        }
    }


    public AccompanyAdapter(ArrayList<MasterPilgrim> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Appends to the held list, or takes the given list as the backing list when none is held.
     */
    public void addlist(ArrayList<MasterPilgrim> list) {
        if (this.list == null)
            this.list = list;
        else
            this.list.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * A non-negative pos replaces the entry at that index, so it must be below the list size or
     * set throws IndexOutOfBoundsException; a negative pos appends. For example, pos 0 replaces
     * the first row and pos -1 adds a new last row.
     */
    public void addItem(MasterPilgrim pilgrim, int pos) {
        if(list==null)
            list = new ArrayList<MasterPilgrim>();

        if(pos>=0)
            list.set(pos, pilgrim);

        else
            list.add(pilgrim);

        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<MasterPilgrim> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AccompanyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accompany_item, parent, false);

        return new AccompanyAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        MasterPilgrim data = list.get(pos);

        // Serial numbers start at 1, so position 0 shows "1".
        holder.tvSNo.setText(String.valueOf(pos + 1));

        // The watchers must come off before setText. Otherwise, setting the new entry's text would
        // fire the previous entry's watchers and write this text into that other entry.
        removeWatcher(holder.etName);
        removeWatcher(holder.etAge);
        removeWatcher(holder.etAadhar);

        holder.etName.setText(data.getName());
        holder.etAge.setText(data.getAge());
        holder.etAadhar.setText(data.getIdCardNum());

        // Index 0 is the placeholder "Select"; indices 1 and 2 map to "Male" and "Female",
        // matching the setSelection calls at the end of this method.
        List<String> spinnerArray =  new ArrayList<String>();
        spinnerArray.add("Select");
        spinnerArray.add("Male");
        spinnerArray.add("Female");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item, spinnerArray);

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        holder.spGender.setAdapter(adapter);

        // Choosing the placeholder shows the gender error but leaves the stored gender unchanged;
        // any other choice stores its label.
        holder.spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    data.setGender(spinnerArray.get(position));
                    holder.tvGenderError.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvGenderError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        holder.etName.addTextChangedListener(tagWatcher(holder.etName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Invalid names are not stored, so the entry keeps its last valid name while the
                // error label is shown.
                boolean flag = Validate.validateName(editable.toString());
                if (flag) {
                    data.setName(editable.toString());
                    holder.tvNameError.setVisibility(View.INVISIBLE);
                } else
                    holder.tvNameError.setVisibility(View.VISIBLE);
            }
        }));


        holder.etAge.addTextChangedListener(tagWatcher(holder.etAge, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean flag = isNumeric(editable.toString());
                // The age must be digits only and between 10 and 65 inclusive, so "9" and "66" are
                // rejected. The empty and non-numeric checks run first so parseInt never gets ""
                // or letters. The accepted value is stored through setDob, which carries a
                // relative's age to the server, and setAge, which the row shows on rebind.
                if (editable.toString().isEmpty() || !flag || (Integer.parseInt(editable.toString()) < 10) || (Integer.parseInt(editable.toString()) > 65))
                    holder.tvAgeError.setVisibility(View.VISIBLE);
                else {
                    data.setDob(editable.toString());
                    data.setAge(editable.toString());
                    holder.tvAgeError.setVisibility(View.INVISIBLE);
                }
            }
        }));

        holder.etAadhar.addTextChangedListener(tagWatcher(holder.etAadhar, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validity depends on the entry's ID proof parameter, so the same number can pass
                // for one proof type and fail for another; only numbers that pass are stored.
                if (StringUtils.isValidInput(data.getIdProofParam(), editable.toString())) {
                    data.setIdCardNum(editable.toString());
                    holder.tvAadharError.setVisibility(View.INVISIBLE);
                } else
                    holder.tvAadharError.setVisibility(View.VISIBLE);

            }
        }));

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With more than one row, the entry at this bind's position is removed. Otherwise
                // the single row is cleared to empty strings, so this button never empties the
                // list.
                if(list.size()>1){
                    list.remove(pos);
                }else{
                    data.setName("");
                    data.setAge("");
                    data.setGender("");
                    data.setIdCardNum("");
                }
                notifyDataSetChanged();
            }
        });

        // Restores the spinner from the stored gender, ignoring case; an empty or unmatched value
        // leaves the spinner at whatever setAdapter selected. getGender must not return null here.
        if(!data.getGender().isEmpty()) {
            if(data.getGender().equalsIgnoreCase("Male"))
                holder.spGender.setSelection(1);
            else if(data.getGender().equalsIgnoreCase("Female"))
                holder.spGender.setSelection(2);
        }
    }


    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    /**
     * Returns the backing list itself, so callers see the edited entries and can change them; null
     * stands for no rows rather than an empty list.
     */
    public ArrayList<MasterPilgrim> getList() {
        if (list != null && list.size() > 0)
            return list;
        else
            return null;
    }

    /**
     * Matches digits only, e.g. "42" gives true and "4a" false; the * quantifier also lets ""
     * match, so the age watcher's own empty check is what rejects it.
     */
    public boolean isNumeric(String strNum) {
        String regex = "^[0-9]*$";
        return strNum.matches(regex);
    }

    /**
     * Removes the watcher that tagWatcher stored in the tag, if any; a tag of any other type is
     * left alone.
     */
    private static void removeWatcher(EditText et) {
        if (et.getTag() instanceof TextWatcher)
            et.removeTextChangedListener((TextWatcher) et.getTag());
    }

    /**
     * Stores the watcher in the EditText's tag so the next bind of this holder can find and remove
     * it, and returns it for addTextChangedListener.
     */
    private static TextWatcher tagWatcher(EditText et, TextWatcher watcher) {
        et.setTag(watcher);
        return watcher;
    }

}
