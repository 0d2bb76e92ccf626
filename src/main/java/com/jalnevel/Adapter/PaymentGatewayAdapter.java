/*
 * Lists payment gateways as radio-button rows and keeps a single selection in selPos. Checking a
 * row's button stores its position, and a posted redraw then rebinds every row so only that row
 * stays checked. getSelPg returns the gateway at the stored position. Each row's logo is chosen
 * from the gateway name.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.PaymentGateway;
import com.jalnevel.R;

import java.util.List;

public class PaymentGatewayAdapter extends RecyclerView.Adapter<PaymentGatewayAdapter.MyViewHolder> {
    private List<PaymentGateway> list;
    private Context mContext;
    private String TAG = PaymentGatewayAdapter.class.getSimpleName();
    /**
     * Index of the selected gateway; zero means the first row starts out checked.
     */
    private int selPos = 0;

    public PaymentGatewayAdapter(List<PaymentGateway> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    /**
     * Appends in place, so the list passed to the constructor must be mutable and not null.
     */
    public void addlist(List<PaymentGateway> newlist){
        this.list.addAll(newlist);
        notifyDataSetChanged();
    }

    public void updatelist(List<PaymentGateway> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RadioButton rb;
        public ImageView ivGatewayLogo;

        public MyViewHolder(View view) {
            super(view);
            rb = (RadioButton) view.findViewById(R.id.rb);
            ivGatewayLogo = (ImageView) view.findViewById(R.id.ivGatewayLogo);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pg_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A gateway named "Bank Of Baroda" (any case) gets that bank's logo; every other name gets
        // the dhanalaxmi icon.
        if (list.get(position).getPgName().equalsIgnoreCase("Bank Of Baroda"))
            holder.ivGatewayLogo.setImageResource(R.mipmap.bob_icon);
        else
            holder.ivGatewayLogo.setImageResource(R.mipmap.dhanalaxmi_icon);

        // The listener is cleared before setting the checked state. Otherwise a recycled holder's
        // old listener would fire during rebinding and move the selection to a stale position.
        holder.rb.setOnCheckedChangeListener(null);
        if(position == selPos) {
            holder.rb.setChecked(true);
        }
        else {
            holder.rb.setChecked(false);
        }

        holder.rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean b) {
                // Unchecking is ignored; only a newly checked row changes the selection.
                if (!b) return;
                selPos = position;
                // The redraw is posted to run after the current check-change event. Rebinding then
                // unchecks every row except selPos.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    public PaymentGateway getSelPg() {

        // Returns the gateway at selPos, or null for a negative index or a null or empty list.
        if(selPos >= 0 && list != null && list.size() > 0)
            return list.get(selPos);
        else
            return null;
    }
}
