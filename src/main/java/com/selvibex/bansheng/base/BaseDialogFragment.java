/*
 * Builds presenter-backed dialog pages: mContext is captured in onAttach, the layout is inflated
 * unattached to the container, and the presenter and the setup hooks run in onViewCreated, once
 * the views exist. The progress dialog is built on mContext, so showDialog needs the fragment to
 * be attached. onDestroy dismisses that dialog and detaches the presenter's view.
 */
package com.selvibex.bansheng.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.selvibex.bansheng.widget.MyProgressDialog;

/** A dialog page with a presenter (gift panels, backgrounds). */
public abstract class BaseDialogFragment<P extends BasePresent<?>> extends DialogFragment {
    public Context mContext;
    public P mPresenter;
    public final String TAG = getClass().getSimpleName();
    public MyProgressDialog dialog2;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false because the fragment manager adds the returned view to the container itself;
        // attaching it here as well would add it twice.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = getMPresenter();
        initAll();
        setListener();
        processLogic();
    }

    @Override
    public void onDestroy() {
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

    public void showDialog() {
        if (dialog2 == null) dialog2 = new MyProgressDialog(mContext);
        if (!dialog2.isShowing()) dialog2.show();
    }

    public void hideDialog() {
        if (dialog2 != null && dialog2.isShowing()) dialog2.dismiss();
    }
}
