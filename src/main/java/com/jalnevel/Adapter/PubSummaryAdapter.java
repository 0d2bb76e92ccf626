/*
 * Shows a cart of publication items in a RecyclerView, one row each, with type, name, language,
 * unit price, a quantity spinner and a delete icon. Binding fills a row and wires its spinner.
 * Each quantity choice is written back into its item, and the amount, weight and discountable
 * amount are then summed over the whole list and pushed to the hosting PublicationActivity.
 * Deleting a row removes it from the shared list and notifies that activity. The context passed in
 * must be a PublicationActivity, because both callbacks cast it.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Activity.PublicationActivity;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.R;
import com.jalnevel.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PubSummaryAdapter extends RecyclerView.Adapter<PubSummaryAdapter.MyViewHolder> {

    /**
     * Shared by reference with callers through addlist, updatelist and getList. It may be null, in
     * which case getItemCount reports no rows.
     */
    private ArrayList<PublicationItem> list;
    /**
     * Must be a PublicationActivity, because the delete and quantity callbacks cast it. It also
     * serves as the context for each spinner adapter.
     */
    private Context mContext;
    private boolean hideMeasure, flag;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCategory, tvItemName, tvLanguage, tvUnitPrice, tvTotalAmount,
                tvUniPricTitle, tvTotalAmtTitle;
        public Spinner spQuantity;
        public ImageView ivDel;
        /**
         * Titles as inflated from the layout, captured once so that a holder last used for a type
         * "5" item can restore them.
         */
        private CharSequence defUniPricTitle, defTotalAmtTitle;

        public MyViewHolder(View view) {
            super(view);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvItemName = (TextView) view.findViewById(R.id.tvItemName);
            tvLanguage = (TextView) view.findViewById(R.id.tvLanguage);
            tvUnitPrice = (TextView) view.findViewById(R.id.tvUnitPrice);
            spQuantity = (Spinner) view.findViewById(R.id.spQuantity);
            tvTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
            tvUniPricTitle = (TextView) view.findViewById(R.id.tvUniPricTitle);
            tvTotalAmtTitle = (TextView) view.findViewById(R.id.tvTotalAmtTitle);
            defUniPricTitle = tvUniPricTitle.getText();
            defTotalAmtTitle = tvTotalAmtTitle.getText();
            ivDel = (ImageView) view.findViewById(R.id.ivDel);
        }
    }

    public PubSummaryAdapter(ArrayList<PublicationItem> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * If no list is held yet, the given list itself is adopted, not copied. Otherwise its items
     * are appended to the held list, and passing null there makes ArrayList.addAll throw.
     */
    public void addlist(ArrayList<PublicationItem> items) {
        if (this.list == null) {
            list = items;
        } else {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held reference outright, so passing null empties the view.
     */
    public void updatelist(ArrayList<PublicationItem> items) {
        list = items;
        notifyDataSetChanged();
    }

    /**
     * Appends one item, creating the list first if none is held, then redraws every row.
     */
    public void updatelistItem(PublicationItem item) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(item);
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, so quantities that binding writes into the items are visible to the
     * caller.
     */
    public ArrayList<PublicationItem> getList() {
        return list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pub_books_summary_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PublicationItem data = list.get(position);
        holder.tvCategory.setText(data.getPublicationsTypeName());
        holder.tvItemName.setText(data.getPublicationsSubTypeName());
        // The name is shown with "Bhaktha Priya" rewritten as "Bhakthapriya". Other names pass
        // through unchanged.
        if (data.getPublicationsSubTypeName().contains("Bhaktha Priya"))
            holder.tvItemName.setText(data.getPublicationsSubTypeName().replace("Bhaktha Priya", "Bhakthapriya"));
        holder.tvLanguage.setText(data.getLanguageName());
        holder.tvUnitPrice.setText(StringUtils.checkIntDouble(data.getUnitPrice()));
        // Type id "5" rows relabel both columns, and their total column later shows the
        // subscription type name instead of an amount. Other rows put back the layout's own
        // titles, because a recycled holder may still carry the type "5" labels.
        if (data.getPublicationsTypeId().equalsIgnoreCase("5")) {
            holder.tvTotalAmtTitle.setText("Subscription Type");
            holder.tvUniPricTitle.setText("Price (\u20B9)");
        } else {
            holder.tvTotalAmtTitle.setText(holder.defTotalAmtTitle);
            holder.tvUniPricTitle.setText(holder.defUniPricTitle);
        }
        // Removes the entry at the position captured when this row was bound, redraws all rows and
        // then calls the activity's onDeleted.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
                ((PublicationActivity) mContext).onDeleted();
            }
        });

        // Spinner choices run from "1" up to the item's max quantity, so a max of "3" gives "1",
        // "2", "3". A max of "0" gives an empty spinner, and a non-numeric value throws
        // NumberFormatException.
        List<String> maxQty = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(data.getMaxQuantity()); i++)
            maxQty.add((i + 1) + "");
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, maxQty);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spQuantity.setAdapter(adapter);
        // The selection index is zero-based, so index 1 is stored on the item as quantity "2".
        holder.spQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                data.setSelQuantity((position1 + 1) + "");
                // The row total is quantity times unit price, for example 2 × 150.0 = 300.0, and
                // is then passed through StringUtils.checkIntDouble.
                holder.tvTotalAmount.setText(StringUtils.checkIntDouble((position1 + 1) * Double.parseDouble(data.getUnitPrice()) + ""));
                if (data.getPublicationsTypeId().equalsIgnoreCase("5"))
                    holder.tvTotalAmount.setText(data.getSubscriptionModel().getSubscriptionTypeName());
                // Totals are rebuilt from every item in the list, not only this row, so they
                // reflect the quantities stored on all items.
                double totalAmount = 0;
                int totalWeight = 0;
                double totalDiscAmount = 0;
                for (PublicationItem item : PubSummaryAdapter.this.list) {
                    // Items whose quantity is empty or the text "null" are skipped. For example, A
                    // has qty 2, price 50, weight 100 and discount "Y", and B has qty 1, price 30,
                    // weight 200 and no discount; this gives amount 130, weight 400 and
                    // discountable amount 100. Weight is parsed as an int, so a decimal weight
                    // throws.
                    if (item.getSelQuantity().length() > 0 &&
                            !item.getSelQuantity().equalsIgnoreCase("null")) {
                        totalAmount = totalAmount + (Integer.parseInt(item.getSelQuantity()) *
                                Double.parseDouble(item.getUnitPrice()));
                        totalWeight = totalWeight + (Integer.parseInt(item.getSelQuantity()) *
                                Integer.parseInt(item.getWeight()));
                        if (item.getDiscountApplicability() != null && item.getDiscountApplicability().equalsIgnoreCase("Y")) {
                            totalDiscAmount = totalDiscAmount + (Integer.parseInt(item.getSelQuantity()) *
                                    Double.parseDouble(item.getUnitPrice()));
                        }
                    }
                }
                updateAmount(totalAmount, totalWeight, totalDiscAmount);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores a stored quantity as spinner index quantity minus one, so "2" selects index 1.
        // With no stored quantity, the first entry is selected and the total shows one unit price.
        if (data.getSelQuantity().length() > 0 &&
                !data.getSelQuantity().equalsIgnoreCase("null")) {
            holder.spQuantity.setSelection(Integer.parseInt(data.getSelQuantity()) - 1);
            holder.tvTotalAmount.setText(StringUtils.checkIntDouble(Integer.parseInt(data.getSelQuantity()) * Double.parseDouble(data.getUnitPrice()) + ""));
        } else {
            holder.spQuantity.setSelection(0);
            holder.tvTotalAmount.setText(StringUtils.checkIntDouble(data.getUnitPrice()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void hideMeasure() {
        hideMeasure = true;
    }

    /**
     * Forwards the three totals to the hosting activity. It throws ClassCastException if the
     * context is any other type.
     */
    private void updateAmount(double totalAmount, int totalWeight, double totalDiscAmount) {
        ((PublicationActivity) mContext).updateTotalAmount(totalAmount, totalWeight, totalDiscAmount);
    }
}
