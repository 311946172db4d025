/* Stand-in for XPopup (not served by any registry): only the members this app calls; shown in an android.widget.PopupWindow. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

/** How a popup is shown. */
public class PopupInfo {
    public View atView;
    public SimpleCallback xPopupCallback;
    public Boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public PopupAnimation popupAnimation;
}
