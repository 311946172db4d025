/*
 * Builds presenter-backed pages: onCreateView inflates the layout into rootView, and onViewCreated
 * then takes the presenter from the subclass before initAll, so the hooks can use both. Cleanup
 * runs in onDestroy rather than onDestroyView, so the presenter is detached only when the fragment
 * itself goes. rootView is set again on each new view.
 */
package com.selvibex.bansheng.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A tab or page with a presenter: inflates getLayoutRes(), then initAll(), setListener(), processLogic(). */
public abstract class BaseFragment<P extends BasePresent<?>> extends Fragment {
    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public P mPresenter;
    /** The page's view, once made. */
    public View rootView;

    @Override
    public void onAttach(Context context) {
        // mContext comes only from onAttach, so it stays null until the fragment is attached.
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        return rootView;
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
}
