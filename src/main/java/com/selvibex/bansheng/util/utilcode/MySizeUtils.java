package com.selvibex.bansheng.util.utilcode;

import android.util.DisplayMetrics;
import android.view.View;

/** Where to show a popup window next to an anchor view, from the anchor's place on screen, the screen size and the popup's measured content. */
public class MySizeUtils {

    /**
     * For showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y): the popup's top-left corner on screen.
     * Below the anchor when it fits there, otherwise above it; left edge at the anchor's, kept on screen.
     */
    public static int[] calculatePopWindowPos3(View anchorView, View contentView) {
        int[] anchor = new int[2];
        anchorView.getLocationOnScreen(anchor);
        int[] size = measure(contentView);
        DisplayMetrics dm = anchorView.getResources().getDisplayMetrics();
        int x = clamp(anchor[0], dm.widthPixels - size[0]);
        int below = anchor[1] + anchorView.getHeight();
        int y = dm.heightPixels - below >= size[1] ? below : Math.max(0, anchor[1] - size[1]);
        return new int[]{x, y};
    }

    /**
     * For showAtLocation(anchor, Gravity.LEFT | Gravity.BOTTOM, x, y): the popup sits right above the anchor,
     * y being the distance from the bottom of the screen to the anchor's top; left edge at the anchor's, kept on screen.
     */
    public static int[] calculatePopWindowPos4(View anchorView, View contentView) {
        int[] anchor = new int[2];
        anchorView.getLocationOnScreen(anchor);
        int[] size = measure(contentView);
        DisplayMetrics dm = anchorView.getResources().getDisplayMetrics();
        int x = clamp(anchor[0], dm.widthPixels - size[0]);
        int y = Math.max(0, dm.heightPixels - anchor[1]);
        return new int[]{x, y};
    }

    private static int[] measure(View contentView) {
        if (contentView == null) return new int[]{0, 0};
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{contentView.getMeasuredWidth(), contentView.getMeasuredHeight()};
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
