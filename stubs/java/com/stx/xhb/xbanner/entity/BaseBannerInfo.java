/* Stand-in for XBanner (not served by any registry): only the members this app calls. */
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
