/*
 * Supplies a fixed set of five image pages to a ViewPager, each page a home_item layout whose
 * image view gets one drawable from the icons array by position. Pages are inflated on demand and
 * added to the container, then removed when the pager discards them. The page view itself is the
 * key object the pager tracks.
 */
package com.jalnevel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalnevel.R;

public class HomePagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Page order follows this array, and getCount reads its length.
     */
    private int[] icons = new int[]{R.mipmap.temple, R.mipmap.god, R.mipmap.dia, R.mipmap.fest, R.mipmap.members};

    public HomePagerAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.home_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        imageView.setBackgroundResource(icons[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
