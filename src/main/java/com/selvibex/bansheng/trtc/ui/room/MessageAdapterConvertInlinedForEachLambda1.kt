/*
 * A click listener for a span in a room message. A tap passes the captured MsgEntity to the
 * adapter's mActionListener, and nothing happens when that listener is null.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.widget.TextView

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan
import cn.iwgang.simplifyspan.other.OnClickableSpanListener

import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity

import kotlin.jvm.internal.Ref

class MessageAdapterConvertInlinedForEachLambda1(
    private val entity: MsgEntity,
    private val adapter: MessageAdapter,
    private val simplifySpan: Ref.ObjectRef<*>,
    private val tvContent: Ref.ObjectRef<*>
) : OnClickableSpanListener {
    override fun onClick(tv: TextView?, clickableSpan: CustomClickableSpan?) {
        adapter.mActionListener?.invoke(entity)
    }
}
