package com.selvibex.bansheng.trtc.ui.room.party_setting;

import android.view.View;

import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftPagerAdapter;

import java.util.List;

/** Pages of background grids: one view per page, as GiftPagerAdapter does for gifts. */
public class BgPagerAdapter extends GiftPagerAdapter {

    public BgPagerAdapter(List<View> views) {
        super(views);
    }
}
