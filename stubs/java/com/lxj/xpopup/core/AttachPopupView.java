/* Stand-in for XPopup (not served by any registry): only the members this app calls; shown in an android.widget.PopupWindow. */
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup attached below its anchor, as wide as its content. */
public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
