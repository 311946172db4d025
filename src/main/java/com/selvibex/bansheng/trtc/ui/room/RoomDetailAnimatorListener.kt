/*
 * Removes the flying image from cl_bg when the set started by
 * RoomDetailActivityGoAnimationSmallClosure ends, reaching the view through that closure's
 * activity and iv; the other callbacks do nothing.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvibex.bansheng.R

class RoomDetailAnimatorListener(private val listener: RoomDetailActivityGoAnimationSmallClosure) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        (listener.activity.findViewById<ConstraintLayout>(R.id.cl_bg)).removeView(listener.iv.get())
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

}
