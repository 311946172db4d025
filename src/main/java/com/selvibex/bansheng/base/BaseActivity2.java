/*
 * Gives the same setup order as BaseActivity but with no presenter and no progress dialog:
 * onCreate stores mContext, sets the layout, then runs initAll, setListener and processLogic, so
 * views exist before listeners are attached.
 */
package com.selvibex.bansheng.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** A screen without a presenter. */
public abstract class BaseActivity2 extends AppCompatActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutRes());
        initAll();
        setListener();
        processLogic();
    }

    public abstract int getLayoutRes();

    public abstract void initAll();

    public abstract void setListener();

    public abstract void processLogic();

    public Context getMContext() {
        return mContext;
    }
}
