/*
 * Builds the pages of an intro pager, one per title, pairing each title with the icon at the same
 * index. The start control appears only on the last page. Tapping it records the firstRun
 * preference, opens the login screen and finishes the hosting activity.
 */
package com.jalnevel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalnevel.Activity.LoginActivity;
import com.jalnevel.R;
import com.jalnevel.utilities.SharedPreferenceClass;

public class CustomPagerAdapter extends PagerAdapter {
    private Context mContext;

    /**
     * Parallel to icons; the page count comes from this array, so icons needs at least as many
     * entries.
     */
    private String[] title = new String[]{"Book a Darshan", "Book a Pooja", "Make an Offering\nto the Hundi", "Receive latest updates"};
    private int[] icons = new int[]{R.mipmap.darshan_intro, R.mipmap.pooja_intro, R.mipmap.hundi_intro, R.mipmap.logo_guru};

    public CustomPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false and then added by hand, as PagerAdapter expects
        // instantiateItem to attach the page itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.intro_item, collection, false);
        TextView tv = (TextView) layout.findViewById(R.id.tv);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv);
        TextView tvStart = (TextView) layout.findViewById(R.id.tvStart);
        tv.setText(title[position]);
        iv.setImageResource(icons[position]);
        collection.addView(layout);
        // Only the final page shows the start control; INVISIBLE rather than GONE keeps the same
        // layout space on every page.
        if (position == title.length - 1) {
            tvStart.setVisibility(View.VISIBLE);
        } else {
            tvStart.setVisibility(View.INVISIBLE);
        }

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SharedPreferenceClass(mContext).setPrefValue("firstRun", "true");
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem casts it back to a View.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
