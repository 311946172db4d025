/* Stand-in for XPopup (not served by any registry): only the members this app calls; shown in an android.widget.PopupWindow. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** The popup's content (getImplLayoutId() inflated into this FrameLayout, then onCreate() once) shown in a
 *  PopupWindow dropped down from popupInfo.atView. */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private PopupWindow window;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /** Width and height of the window. */
    protected int windowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int windowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * This stub never reads popupInfo.popupAnimation or hasShadowBg, so popups shown through this
     * class get no enter or exit animation and no shaded backdrop. XPopup animates its popups and,
     * by default, shades the screen behind them.
     */
    public BasePopupView show() {
        if (window == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            window = new PopupWindow(this, windowWidth(), windowHeight(), true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setOnDismissListener(() -> {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
            });
        }
        if (window.isShowing()) return this;
        View anchor = popupInfo.atView;
        if (anchor == null) {
            window.showAtLocation(((android.app.Activity) getContext()).getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        } else {
            int xoff = 0;
            if (popupInfo.isCenterHorizontal) {
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                xoff = (anchor.getWidth() - getMeasuredWidth()) / 2;
            }
            window.showAsDropDown(anchor, xoff, 0);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    public void dismiss() {
        if (window != null && window.isShowing()) window.dismiss();
    }
}
