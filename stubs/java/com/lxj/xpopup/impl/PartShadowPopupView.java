/* Stand-in for XPopup (not served by any registry): only the members this app calls; shown in an android.widget.PopupWindow. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

/** A popup spread across the screen below its anchor; the rest of that area is shaded (when popupInfo.hasShadowBg)
 *  and a tap there dismisses it. */
public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) setBackgroundColor(0x7F000000);
        setOnClickListener(v -> dismiss());
        super.show();
        if (getChildCount() > 0) getChildAt(0).setClickable(true); // taps on the content itself do not dismiss
        return this;
    }

    @Override
    protected int windowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int windowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
