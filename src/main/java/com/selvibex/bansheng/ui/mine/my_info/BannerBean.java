/*
 * Adapts one image address to the XBanner item interface.
 */
package com.selvibex.bansheng.ui.mine.my_info;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

/** One picture of the profile banner. */
public class BannerBean implements BaseBannerInfo {
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Hands the same field as getImageurl to the banner as its picture source.
     */
    @Override
    public Object getXBannerUrl() {
        return imageurl;
    }

    /**
     * No caption is given.
     */
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
