package com.selvibex.bansheng.trtc.ui.room

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

/**
 * The voice room. So far only the way in (enterRoomDetail, called from every room list) and out; the room screen
 * itself comes with the room issue.
 */
class RoomDetailActivity : AppCompatActivity() {

    /** Joins room [partyId]: asks whether it has a password, then joinParty opens this screen. */
    fun enterRoomDetail(context: Context?, partyId: String?, room_type: Int?, from: String) {
        Net.post(
            context, UrlUtils().getPatyIspass, mapOf("party_id" to partyId, "room_type" to room_type),
            RoomDetailActivityEnterRoomDetailClosure(this, context, partyId, room_type, context, true)
        )
    }

    fun exitRoom() {
        MyApplication.getInstance().isPlaying = false
    }
}
