/*
 * Shows a list of checkable labels, each item either a plain String or a Guesthouse, and keeps the
 * selection in checkedItems across row recycling. Each toggle updates checkedItems and then passes
 * the whole list to the hosting AccommadationActivity. String toggles go to its category criteria
 * and Guesthouse toggles to its location criteria. The context passed in must therefore be that
 * activity.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.AccommadationActivity;
import com.jalnevel.Model.Guesthouse;
import com.jalnevel.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    /**
     * Mixed item list; bind handles String and Guesthouse elements and leaves a row for any other
     * type unbound.
     */
    private List<Object> list;
    private Context mContext;
    /**
     * Selected items, owned here and handed out by reference; replacing the list through
     * updatelist does not clear it.
     */
    private ArrayList<Object> checkedItems;
    private String transId = "";

    public CategoryAdapter(List<Object> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

        checkedItems = new ArrayList<>();
    }

    /**
     * Appends to the current list, so it requires a non-null list from the constructor or
     * updatelist.
     */
    public void addlist(List<Object> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The argument is cast to a List, so passing anything that is not a List throws
     * ClassCastException.
     */
    public void updatelist(Object list) {
        this.list = (List<Object>) list;
        notifyDataSetChanged();
    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.MyViewHolder holder, final int position) {
        final Object item = list.get(position);
        // Detach the old listener before restoring the checked state; otherwise setChecked on a
        // recycled row would fire the previous item's listener and add or remove the wrong item.
        holder.checkbox.setOnCheckedChangeListener(null);
        // Selection is looked up with contains, so it follows the element's equals: two equal
        // Strings in the list share one checked state.
        holder.checkbox.setChecked(checkedItems.contains(item));
        if (item instanceof String) {
            final String data = (String) item;
            holder.checkbox.setText(data);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedItems.add(data);
                    } else {
                        checkedItems.remove(data);
                    }
                    ((AccommadationActivity) mContext).updateCategorySearchCriteria(checkedItems);
                }
            });
        } else if (item instanceof Guesthouse) {
            final Guesthouse data = (Guesthouse) item;
            holder.checkbox.setText(data.getGuesthouseName());
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedItems.add(data);
                    } else {
                        checkedItems.remove(data);
                    }
                    ((AccommadationActivity) mContext).updateLocationSearchCriteria(checkedItems);
                }
            });
        }
    }

    public ArrayList<Object> getCheckedItems() {
        return checkedItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkbox;

        public MyViewHolder(View view) {
            super(view);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows instead of throwing.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }
}
