package com.selvibex.bansheng.base;

import android.content.Context;

/** A screen's presenter: it talks to the network and hands results to its view. */
public abstract class BasePresent<V extends BaseView> {
    public V mView;
    public Context mContext;

    public void attachView(V view) {
        mView = view;
        mContext = view.getContext();
    }

    public void detachView() {
        mView = null;
    }

    public V getMView() {
        return mView;
    }

    public Context getMContext() {
        return mContext;
    }
}
