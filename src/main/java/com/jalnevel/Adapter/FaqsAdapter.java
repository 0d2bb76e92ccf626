/*
 * Shows FAQ entries as rows with a plain title and an answer rendered from HTML markup. The answer
 * is always visible, since onBindViewHolder sets it to VISIBLE on every bind. Lists can be
 * appended to or replaced, and each change redraws every row.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Question;
import com.jalnevel.R;

import java.util.ArrayList;

public class FaqsAdapter extends RecyclerView.Adapter<FaqsAdapter.MyViewHolder> {

    private ArrayList<Question> list;
    private Context mContext;

    public FaqsAdapter(ArrayList<Question> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Appends to the held list, so the adapter must have been built with a non-null list.
     */
    public void addlist(ArrayList<Question> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void updatelist(ArrayList<Question> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public FaqsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Question data = list.get(position);
        holder.tvTitle.setText(data.getTitle());
        // Forced visible on every bind so a recycled row never keeps a hidden answer.
        holder.tvDesc.setVisibility(View.VISIBLE);
        // The answer is parsed as HTML, so tags in it are rendered as formatting rather than shown
        // as text.
        holder.tvDesc.setText(Html.fromHtml(data.getAnswer()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }
}
