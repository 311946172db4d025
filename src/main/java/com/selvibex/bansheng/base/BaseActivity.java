/*
 * Lets mPresenter be used from initAll on, because onCreate assigns it first; getMPresenter may
 * return null, and onDestroy allows for that. One progress dialog is built on first need and then
 * reused. onDestroy dismisses it and calls detachView before super.onDestroy, and detachView sets
 * the presenter's mView to null.
 */
package com.selvibex.bansheng.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvibex.bansheng.widget.MyProgressDialog;

/** A screen with a presenter: lays out getLayoutRes(), then initAll(), setListener(), processLogic(). */
public abstract class BaseActivity<P extends BasePresent<?>> extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public P mPresenter;
    public MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutRes());
        mPresenter = getMPresenter();
        initAll();
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }

    public abstract P getMPresenter();

    public abstract int getLayoutRes();

    public abstract void initAll();

    public abstract void setListener();

    public abstract void processLogic();

    public Context getMContext() {
        return mContext;
    }

    public String getTAG() {
        return TAG;
    }

    /** The progress dialog shown while uploading. */
    public void initDialog() {
        if (dialog == null) dialog = new MyProgressDialog(this);
    }

    /**
     * Shows at most one dialog however often it is called: initDialog builds it only once, and it
     * is shown only while not already showing. hideDialog works even if the dialog was never
     * built.
     */
    public void showDialog() {
        initDialog();
        if (!dialog.isShowing()) dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
