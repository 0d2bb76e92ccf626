/*
 * Renders numbered terms and conditions, each with an HTML description and an optional nested list
 * of sub-terms numbered beneath it. Sub-terms are not separate RecyclerView rows. They are
 * inflated into the parent row's container during binding, using the same item layout.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.TermsCondition;
import com.jalnevel.R;

import java.util.ArrayList;

public class TermsConditionAdapter extends RecyclerView.Adapter<TermsConditionAdapter.MyViewHolder> {

    /**
     * Set only by the constructor, since this adapter has no update methods.
     */
    private ArrayList<TermsCondition> list;
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();
    private int sel = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc;
        public LinearLayout llSubTerms;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            llSubTerms = (LinearLayout) view.findViewById(R.id.llSubTerms);
        }
    }

    public TermsConditionAdapter(ArrayList<TermsCondition> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.terms_condition_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TermsCondition data = list.get(position);
        // Numbering is one-based from the adapter position, so position 0 gives "1. ".
        holder.tvTitle.setText((position + 1) + ". " + data.getTitle());

        // Html.fromHtml turns the description's markup into styled text.
        holder.tvDesc.setText(Html.fromHtml(data.getDesc()));
        // Cleared first because a recycled holder still carries the sub-terms added for an earlier
        // item.
        holder.llSubTerms.removeAllViews();
        if (data.getSubTerms() != null && data.getSubTerms().size() > 0) {
            holder.llSubTerms.setVisibility(View.VISIBLE);
            for (TermsCondition item : data.getSubTerms()) {
                // Each sub-term reuses the term layout, inflated with no parent, so its own nested
                // container stays empty. It is then appended to this row's container.
                LinearLayout subLayout = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.terms_condition_item, null);
                TextView tvTitle = (TextView) subLayout.findViewById(R.id.tvTitle);
                TextView tvDesc = (TextView) subLayout.findViewById(R.id.tvDesc);
                // The sub-number comes from indexOf, so parent position 2 and the second sub-term
                // give "3.2. ". indexOf returns the first equal entry, so equal sub-terms would
                // share a number.
                tvTitle.setText((position + 1) + "." + (data.getSubTerms().indexOf(item) + 1) + ". " + item.getTitle());
                tvDesc.setText(Html.fromHtml(item.getDesc()));

                holder.llSubTerms.addView(subLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
