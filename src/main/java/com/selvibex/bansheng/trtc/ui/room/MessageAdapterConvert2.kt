/*
 * A Glide target that runs once a gift bitmap arrives. It saves the bitmap as a PNG under
 * Constants.IMAGE_PATH, reloads it from disk, and appends it with the gift count to a
 * SimplifySpanBuild shared through Ref holders. It then sets the built text on the TextView held
 * in tvContent. The progress dialog in mDialog is dismissed whether or not the save succeeds.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.TextView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialImageUnit

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.widget.MyProgressDialog

import java.io.File

import kotlin.jvm.internal.Ref

class MessageAdapterConvert2(
    private val adapter: MessageAdapter,
    private val item: MsgEntity?,
    private val bitmapResource: Ref.ObjectRef<Bitmap?>,
    private val simplifySpan: Ref.ObjectRef<Any?>,
    private val tvContent: Ref.ObjectRef<Any?>,
    private val mDialog: Ref.ObjectRef<MyProgressDialog?>
) : CustomTarget<Bitmap>() {
    /**
     * Returns the gift file path only when its canonical parent is the same directory as
     * IMAGE_PATH's. A gift_name with path segments such as "../x" resolves elsewhere and yields
     * null. A null gift_name gives the file name "null.png".
     */
    private fun giftImagePath(): String? {
        val path = Constants.IMAGE_PATH + item?.gift_name + ".png"
        val dir = File(Constants.IMAGE_PATH + ".png").canonicalFile.parentFile
        return if (File(path).canonicalFile.parentFile == dir) path else null
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val path = giftImagePath()
        val save = path != null && ImageUtils.save(
            resource,
            path, Bitmap.CompressFormat.PNG
        )
        if (save && path != null) {
            bitmapResource.element =
                ImageUtils.getBitmap(path)
            (simplifySpan.element as SimplifySpanBuild)
                .append(
                    SpecialImageUnit(
                        adapter.mContext,
                        bitmapResource.element, 80, 80
                    ).setGravity(3)
                )
                .append("×" + item?.gift_num)
            (tvContent.element as TextView?)?.text = (simplifySpan.element as SimplifySpanBuild).build()
            mDialog.element?.dismiss()
        } else {
            mDialog.element?.dismiss()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
