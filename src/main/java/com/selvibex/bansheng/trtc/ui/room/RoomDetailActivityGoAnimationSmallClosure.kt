/*
 * After Glide has loaded the image into iv, shrinks iv and flies it on one 3-second animator set,
 * and RoomDetailAnimatorListener takes it off cl_bg when the set ends. All three AtomicReferences
 * must hold laid-out views when Glide calls back, since every !! throws on an empty one.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selvibex.bansheng.R
import java.util.concurrent.atomic.AtomicReference

class RoomDetailActivityGoAnimationSmallClosure(internal val activity: RoomDetailActivity, internal val iv: AtomicReference<ImageView?>, private val vfrom: AtomicReference<ImageView?>, private val vTo: AtomicReference<ImageView?>) : RequestListener<Drawable> {

    /**
     * Returning false leaves the failure to Glide's target, and no animation runs.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        (iv.get()!!.layoutParams as ConstraintLayout.LayoutParams).let {
            // The width is 3% of the parent's, so at the 8x scale below the image peaks at about
            // 24% of it.
            it.matchConstraintPercentWidth = 0.03f
            iv.get()!!.layoutParams = it
        }
        // Moves from the source view to iv_pic_cz, pauses there, then on to the target view
        val oa1 = ObjectAnimator.ofFloat(iv.get()!!, "translationX", 0f, activity.findViewById<ImageView>(R.id.iv_pic_cz).getX() - vfrom.get()!!.x, activity.findViewById<ImageView>(R.id.iv_pic_cz).getX() - vfrom.get()!!.x, vTo.get()!!.x - vfrom.get()!!.x).setDuration(3000)
        val oa2 = ObjectAnimator.ofFloat(iv.get()!!, "translationY", 0f, activity.findViewById<ImageView>(R.id.iv_pic_cz).getY() - vfrom.get()!!.y, activity.findViewById<ImageView>(R.id.iv_pic_cz).getY() - vfrom.get()!!.y, vTo.get()!!.y - vfrom.get()!!.y).setDuration(3000)
        val oa3 = ObjectAnimator.ofFloat(iv.get()!!, "scaleX", 1f, 8f, 8f, 1f).setDuration(3000)
        val oa4 = ObjectAnimator.ofFloat(iv.get()!!, "scaleY", 1f, 8f, 8f, 1f).setDuration(3000)
        val set = AnimatorSet()
        // Each animator's four keyframes sit at fractions 0, 1/3, 2/3 and 1. With
        // AccelerateInterpolator (fraction squared), the middle two are reached near 1732 ms and
        // 2449 ms, so the hold is under a second and the last leg is fastest.
        set.interpolator = AccelerateInterpolator()
        set.play(oa1).with(oa2).with(oa3).with(oa4)
        set.addListener(RoomDetailAnimatorListener(this))
        set.start()
        // Returning false lets Glide still set the drawable on its target.
        return false
    }

}
