/*
 * Runs its layout and setup hooks from onCreate, which Dialog runs on the first show() or
 * create(), not on construction. Views can therefore be looked up only from those hooks onward,
 * not in a subclass constructor.
 */
package com.selvibex.bansheng.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** A dialog laid out from getLayoutRes(), then initLogic(), setListener(), processLogic(). */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initLogic();
        setListener();
        processLogic();
    }

    public abstract int getLayoutRes();

    public abstract void initLogic();

    public abstract void setListener();

    public abstract void processLogic();
}
