/*
 * Runnable that, when run, sets up a MessageFragment's conversation layout with defaults, hides
 * its title bar, prepares the pop-menu actions, then attaches item click and long-click listeners
 * built with this closure.
 */
package com.selvibex.bansheng.ui.message

import android.view.View

class MessageFragmentInitAllClosure(val fragment: MessageFragment) : Runnable {
    override fun run() {
        fragment.conversation_layout?.initDefault()
        // Each ?. call does nothing while conversation_layout is still null.
        fragment.conversation_layout?.titleBar?.visibility = View.GONE

        fragment.initPopMenuAction()

        // 会话列表监听
        fragment.conversation_layout?.conversationList?.setOnItemClickListener(
            MessageFragmentInitAllClosure1x1(this)
        )
        fragment.conversation_layout?.conversationList?.setOnItemLongClickListener(
            MessageFragmentInitAllClosure1x2(this)
        )
    }
}
