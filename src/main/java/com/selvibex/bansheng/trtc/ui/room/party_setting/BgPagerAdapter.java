package com.selvibex.bansheng.trtc.ui.room.party_setting;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages of background grids (one view per page), as GiftPagerAdapter does for gifts. */
public class BgPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public BgPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView(mViews.get(position));
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
