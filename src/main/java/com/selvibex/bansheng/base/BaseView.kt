package com.selvibex.bansheng.base

import android.content.Context

/** What every screen's Contract.View offers its presenter. */
interface BaseView {
    fun getContext(): Context
    fun onEmpty()
    fun onError()
}
