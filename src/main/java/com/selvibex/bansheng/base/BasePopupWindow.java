package com.selvibex.bansheng.base;

import android.widget.PopupWindow;

/** Base of the app's popup windows. */
public abstract class BasePopupWindow extends PopupWindow {
}
