/*
 * Works like BaseFragment but with no presenter: mContext is set on attach, the layout is inflated
 * unattached to the container, and initAll, setListener and processLogic run in onViewCreated,
 * after the view exists. Nothing is released on destroy, so subclasses must clean up for
 * themselves.
 */
package com.selvibex.bansheng.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A page without a presenter. */
public abstract class BaseFragment2 extends Fragment {
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
