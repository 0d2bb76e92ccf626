/*
 * Shows a catalogue of publication items, one books_cds_item row per PublicationItem, with name,
 * image, price, language and an Add button. Tapping Add sets the item's selected quantity to 1 and
 * hands the item to the hosting PublicationActivity, so the Context given to the adapter must be
 * that activity. The selection comes back through updateSelList. Any row whose sub type id matches
 * a selected item swaps Add for a disabled button. The item list is replaced by updatelist or
 * grown by addlist and updatelistItem, and each of these redraws all rows.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalnevel.Activity.PublicationActivity;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.R;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.ServiceURLs;

import java.util.ArrayList;

public class PubItemAdapter extends RecyclerView.Adapter<PubItemAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * list holds the rows shown. selList holds the items already chosen, is read only to switch
     * buttons, and may be null.
     */
    private ArrayList<PublicationItem> list, selList;
    private boolean flag;
    private boolean hideMeasure;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvBookName_english,tvBookName_malayalam,tvPrice,tvLanguage;
        public ImageView ivIcon;
        public Button btnAdd,btnDisabled;
        public LinearLayout llDetails;

        public MyViewHolder(View view) {
            super(view);
            tvBookName_english = (TextView) view.findViewById(R.id.tvBookName_english);
            tvBookName_malayalam = (TextView) view.findViewById(R.id.tvBookName_malayalam);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvLanguage = (TextView) view.findViewById(R.id.tvLanguage);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            btnAdd = (Button) view.findViewById(R.id.btnAdd);
            btnDisabled = (Button) view.findViewById(R.id.btnDisabled);
            llDetails=(LinearLayout) view.findViewById(R.id.llDetails);
        }
    }

    public PubItemAdapter(ArrayList<PublicationItem> pass_list, Context ctx) {
        this.list = pass_list;
        this.mContext = ctx;
    }

    /**
     * Appends into the list object the adapter already holds, or adopts updlist if none is held.
     * There is no duplicate check.
     */
    public void addlist(ArrayList<PublicationItem> updlist) {
        if (list == null) {
            list = updlist;
        } else {
            list.addAll(updlist);
        }
        notifyDataSetChanged();
    }


    public void updatelist(ArrayList<PublicationItem> updlist) {
        list = updlist;
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row is what refreshes the Add and disabled buttons after the selection
     * changes.
     */
    public void updateSelList(ArrayList<PublicationItem> updlist) {
        selList = updlist;
        notifyDataSetChanged();
    }


    /**
     * Creates the list on first use, so a single item can be added before any list was set.
     */
    public void updatelistItem(PublicationItem data) {
        if(list==null){
            list=new ArrayList<>();
        }
        list.add(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.books_cds_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PublicationItem data = list.get(position);
        holder.tvBookName_english.setText(data.getPublicationsSubTypeName());
        // Only the English name view gets the spelling change. The sub type name must be non-null
        // here, and again later when the fallback image is chosen.
        if (data.getPublicationsSubTypeName().contains("Bhaktha Priya")) {
            holder.tvBookName_english.setText(data.getPublicationsSubTypeName().replace("Bhaktha Priya","Bhakthapriya"));
        }
        holder.tvBookName_malayalam.setText(data.getPublicationsMalayalamName());

        String url_typ = "";
        // The books icon is the default: type id "1", null, or any id outside 2 to 6 keeps it. The
        // icon is used only as Glide's placeholder below.
        int iconID = R.mipmap.books;

        if(data.getPublicationsTypeId()!=null){
            if (!data.getPublicationsTypeId().equalsIgnoreCase("1")) {
                if(data.getPublicationsTypeId().equalsIgnoreCase("2"))  iconID = R.mipmap.calander;
                else if(data.getPublicationsTypeId().equalsIgnoreCase("3")) iconID = R.mipmap.cds;
                else if(data.getPublicationsTypeId().equalsIgnoreCase("4")) iconID = R.mipmap.diary;
                else if(data.getPublicationsTypeId().equalsIgnoreCase("5")) iconID = R.mipmap.magazine;
                else if(data.getPublicationsTypeId().equalsIgnoreCase("6")) iconID = R.mipmap.panchangam;
            }
        }
        // A non-empty image path that is not the text "null" is treated as Base64 image data. It
        // is decoded while the row is being bound.
        if (data.getImagePath() != null && !data.getImagePath().isEmpty() && !data.getImagePath().equalsIgnoreCase("null")) {
            byte[] decodedString = Base64.decode(data.getImagePath(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.ivIcon.setImageBitmap(decodedByte);
        } else {
            // Without inline data the image is fetched from the host. Names containing "Photo"
            // share one Photographs.png, and any other item uses its sub type id; for example, id
            // 12 loads assets/images/Publications/12.jpg.
            url_typ = ServiceURLs.HOST_URL_IP;
            if (data.getPublicationsSubTypeName().contains("Photo")) {
                url_typ = url_typ + "assets/images/Photographs.png";
            } else {
                url_typ = url_typ + "assets/images/Publications/" + data.getPublicationsSubTypeId() + ".jpg";
            }
            RequestOptions options = new RequestOptions();
            options.placeholder(iconID);
            options.fitCenter();

            Glide.with(mContext)
                    .setDefaultRequestOptions(options)
                    .load(url_typ)
                    .thumbnail(0.5f)
                    .into(holder.ivIcon);
        }
        holder.tvPrice.setText("\u20b9 "+StringUtils.checkIntDouble(data.getUnitPrice()));
        holder.tvLanguage.setText(data.getLanguageName());
        // The listener captures this row's item. A new listener is set on each bind, so a recycled
        // holder never acts on an earlier item.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.setSelQuantity("1");
                ((PublicationActivity)mContext).updateListItem(data);
            }
        });
        // The buttons are reset to the default state first because holders are recycled. The loop
        // below only ever switches to the disabled button.
        holder.btnAdd.setVisibility(View.VISIBLE);
        holder.btnDisabled.setVisibility(View.GONE);
        if(selList!=null && selList.size()>0){
            for (PublicationItem pubItem:selList) {
                // Ids are compared ignoring case, and each selected item must have a non-null sub
                // type id. Several matches give the same result as one.
                if(pubItem.getPublicationsSubTypeId().equalsIgnoreCase(data.getPublicationsSubTypeId())){
                    holder.btnAdd.setVisibility(View.GONE);
                    holder.btnDisabled.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void hideMeasure(){
        this.hideMeasure = true;
    }
}
