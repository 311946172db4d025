/*
 * Runnable that asks the application object to log the user in again.
 */
package com.selvibex.bansheng.ui.main

import com.selvibex.bansheng.MyApplication

/**
 * 重新登录
 *
 */
object MainActivityOnReceiveEventClosure : Runnable {

    override fun run() {
        MyApplication.getInstance().reLogin()
    }

}
