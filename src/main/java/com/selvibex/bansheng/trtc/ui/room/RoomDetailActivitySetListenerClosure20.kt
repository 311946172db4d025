/*
 * On click, opens a DialogGoldenEggs for the current party and shows the eggs ranking dialog on
 * the activity's fragment manager when the dialog reports 1.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.DialogGoldenEggs
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank.DialogEggsRank

class RoomDetailActivitySetListenerClosure20(private val activity: RoomDetailActivity) : View.OnClickListener{

    override fun onClick(view: View) {
        DialogGoldenEggs(activity.mContext, activity.party_id) { data: Int? ->
            data?.let {
                // A null result and every value other than 1 are ignored.
                when(it){
                    1 -> DialogEggsRank.newInstance(null).show(activity.supportFragmentManager, null)
                }
            }
        }.show()
    }
}
