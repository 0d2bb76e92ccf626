/*
 * Shows pooja terms in a RecyclerView, one activity_pooja_terms_item row per entry, with each
 * entry's description rendered from HTML. Only the description is bound here. The title view found
 * by the holder is left as the layout defines it.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.PoojaTerms;
import com.jalnevel.R;

import java.util.ArrayList;

public class PoojaTermsAdapter extends RecyclerView.Adapter<PoojaTermsAdapter.MyViewHolder> {
    private ArrayList<PoojaTerms> list;
    private Context mContext;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Not read by any method shown here.
     */
    private int sel = -1;

    public PoojaTermsAdapter(ArrayList<PoojaTerms> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
    public PoojaTermsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_pooja_terms_item, parent, false);

        return new PoojaTermsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PoojaTermsAdapter.MyViewHolder holder, final int position) {

        PoojaTerms obj = list.get(position);
        // Html.fromHtml turns the description's markup into styled text before it is shown.
        holder.tvDesc.setText(Html.fromHtml(obj.getDesc()));

    }


    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }
}
