/*
 * Shows terms-and-conditions entries in a RecyclerView, one terms_condition_item row per entry.
 * Each row shows the entry's title and HTML description. Beneath them is a nested block of
 * sub-terms, built by inflating the same layout once per child and numbering each child from the
 * row position. Rows are recycled, so binding clears the nested block before filling it again.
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

public class GuidelinesAdapter extends RecyclerView.Adapter<GuidelinesAdapter.MyViewHolder> {
    private ArrayList<TermsCondition> list;
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();
    private int sel = -1;

    public GuidelinesAdapter(ArrayList<TermsCondition> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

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


    @Override
    public GuidelinesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.terms_condition_item, parent, false);

        return new GuidelinesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GuidelinesAdapter.MyViewHolder holder, final int position) {

        TermsCondition obj = list.get(position);

        holder.tvTitle.setText(obj.getTitle());
        // The description is parsed as HTML, and a null description becomes empty text; the check
        // below then hides the view for null or empty text, so blank rows take no space.
        holder.tvDesc.setText(obj.getDesc() != null ? Html.fromHtml(obj.getDesc()) : "");
        if (obj.getDesc() != null && obj.getDesc().length() > 0)
            holder.tvDesc.setVisibility(View.VISIBLE);
        else
            holder.tvDesc.setVisibility(View.GONE);

        // A recycled holder still carries the sub-term views of the row it showed before. Removing
        // them first stops sub-terms from piling up across rows.
        holder.llSubTerms.removeAllViews();

        if (obj.getSubTerms() != null && obj.getSubTerms().size() > 0) {
            holder.llSubTerms.setVisibility(View.VISIBLE);
            for (TermsCondition sub : obj.getSubTerms()) {
                LinearLayout v = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.terms_condition_item, null);

                TextView titleView = (TextView) v.findViewById(R.id.tvTitle);
                TextView descView = (TextView) v.findViewById(R.id.tvDesc);
                // Sub-terms are numbered as row.child, both counting from one: the second child of
                // the third row reads "3.2. " before its title. The child number comes from the
                // child's index in the parent's sub-term list.
                titleView.setText((position+1) + "." + (obj.getSubTerms().indexOf(sub)+1) + ". " + sub.getTitle());
                descView.setText(Html.fromHtml(sub.getDesc()));

                holder.llSubTerms.addView(v);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so nothing is shown until entries exist.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }
}
