/*
 * Binds chat-room message entities to rows of one item layout in a BaseQuickAdapter list. For each
 * row, convert sets the role label, level badge background and decoration images, then branches on
 * the message type to choose which sub-views show and what text or spans fill them. Gift messages
 * build rich text with SimplifySpanBuild, using a local gift picture when one exists and a Glide
 * download otherwise. The download path checks a tag on the content view before writing to it.
 * Join-tip rows use SpanUtils and pass the tapped message to the mActionListener callback given to
 * the constructor.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialImageUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.widget.MyProgressDialog

/**
 * Each row inflates item_message. mActionListener is called only from the clickable nickname in
 * type 4 rows and receives that row's MsgEntity, which may be null.
 */
class MessageAdapter(data: MutableList<MsgEntity>, var mActionListener: (MsgEntity?) -> Unit) :
    BaseQuickAdapter<MsgEntity, BaseViewHolder>(R.layout.item_message, data) {

    /**
     * The adapter calls this for every bound position and may hand it a recycled holder. For that
     * reason most branches set a visibility for each view they use rather than relying on layout
     * defaults. Both parameters are nullable, so every access goes through safe calls and a null
     * holder makes the whole method a no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: MsgEntity?) {
        var tvLevel = helper?.getView<TextView>(R.id.tv_level)
        // Roles 1 and 2 always show a fixed label. Any other role, including a null item, falls
        // through to the anchor check.
        when (item?.role) {
            1 -> {
                helper?.setText(R.id.tv_role, "房主")
                helper?.getView<TextView>(R.id.tv_role)?.visibility = View.VISIBLE
            }
            2 -> {
                helper?.setText(R.id.tv_role, "管理员")
                helper?.getView<TextView>(R.id.tv_role)?.visibility = View.VISIBLE
            }
            else -> {
                // An is_anchor value of 2 shows a third label; any other value hides tv_role. This
                // keeps a label from a recycled row from lingering.
                if (item?.is_anchor == 2) {
                    helper?.setText(R.id.tv_role, "主播")
                    helper?.getView<TextView>(R.id.tv_role)?.visibility = View.VISIBLE
                } else {
                    helper?.getView<TextView>(R.id.tv_role)?.visibility = View.GONE
                }
            }
        }
        // Only gender 1 gets the first background; every other value, null included, gets the
        // second.
        if (item?.gender == 1) {
            tvLevel?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
        } else {
            tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
        }
        var rlChat = helper?.getView<LinearLayout>(R.id.rl_chat)
        var tvContent = helper?.getView<TextView>(com.selvibex.base_library.R.id.tv_content)
        // Stores the entity on tvContent under the tv_content id. The Glide callbacks later
        // compare this tag by reference (===) to decide whether the view still belongs to the same
        // message.
        tvContent?.setTag(com.selvibex.base_library.R.id.tv_content, item)
        var ivImage = helper?.getView<ImageView>(R.id.iv_image)
        var ivUserlight = helper?.getView<ImageView>(R.id.iv_userlight)
        var ivPop = helper?.getView<ImageView>(R.id.iv_pop)
        var llTips = helper?.getView<LinearLayout>(R.id.ll_tips)
        var tvTips = helper?.getView<TextView>(R.id.tv_content2)

        // A new dialog is built on every bind. It is only shown in the two network-load branches,
        // and it is dismissed there on either success or failure. Touches outside it do not cancel
        // it.
        val dialog = MyProgressDialog(mContext);
        dialog.setCanceledOnTouchOutside(false)
        // Only the type 4 branch uses this builder. Types 3 and 31 declare their own local span
        // that shadows it. Because it is created fresh per bind, tip text never piles up across
        // rebinds.
        val span = SpanUtils()
        // Visibility is decided here for every type, but the image itself is only loaded inside
        // the chat branches below.
        if (!item?.userlight.isNullOrEmpty()) {
            ivUserlight?.visibility = View.VISIBLE
        } else {
            ivUserlight?.visibility = View.GONE
        }
        // Types handled: 1 is a text chat, 3 a gift, 12 an image, 31 a box gift, 4 a join tip and
        // 9 a plain tip. Any other type changes nothing past this point.
        when (item?.type) {
            1 -> {
                // Text rows show the chat bubble with text content and hide the picture and the
                // tip strip.
                rlChat?.visibility = View.VISIBLE
                tvContent?.visibility = View.VISIBLE
                ivImage?.visibility = View.GONE
                llTips?.visibility = View.GONE
                ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.avatar)
                // Each setText returns the holder, so the calls chain. Registering iv_avatar with
                // addOnClickListener routes its taps to the adapter's child-click listener.
                helper?.setText(R.id.tv_nickname, item?.nickname)
                    ?.setText(R.id.tv_level, item?.level)
                    ?.setText(com.selvibex.base_library.R.id.tv_content, item?.content)
                    ?.addOnClickListener(R.id.iv_avatar)
                if (!item?.userlight.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivUserlight, item?.userlight)
                }
                if (!item?.userpop.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivPop, item?.userpop)
                    // Both loaders target ivPop with the same URL. The nine-patch loader receives
                    // that URL for two of its arguments.
                    ImageLoader.loadNinePatchImageNoDefault(mContext,ivPop, item?.userpop,item?.userpop)
                }
                // isAdd records whether noble_lxrys matched one of the eight named colours.
                var isAdd = false
                // The match is an exact string comparison. For example, "pink" sets color_pink and
                // marks isAdd, while "Pink", "gold" or null take the empty else branch.
                when (item?.noble_lxrys) {
                    "yellow" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_yellow
                            )
                        )
                        isAdd = true
                    }
                    "pink" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_pink
                            )
                        )
                        isAdd = true
                    }
                    "orange" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_orange
                            )
                        )
                        isAdd = true
                    }
                    "blue" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_blue
                            )
                        )
                        isAdd = true
                    }
                    "green" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_green
                            )
                        )
                        isAdd = true
                    }
                    "violet" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_violet
                            )
                        )
                        isAdd = true
                    }
                    "cyan" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_cyan
                            )
                        )
                        isAdd = true
                    }
                    "red" -> {
                        helper?.setTextColor(
                            com.selvibex.base_library.R.id.tv_content, mContext.resources.getColor(
                                R.color.color_red
                            )
                        )
                        isAdd = true
                    }
                    else -> {
                    }
                }
                // With no colour match the text is reset to white, so a recycled holder does not
                // keep a previous row's noble colour.
                if (!isAdd) {
                    helper?.setTextColor(
                        com.selvibex.base_library.R.id.tv_content,
                        mContext.resources.getColor(R.color.white)
                    )
                }
                // The noble icon is hidden for a null or empty URL, and shown and loaded
                // otherwise.
                if (item?.noble_icon_image.isNullOrEmpty()) {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.GONE
                } else {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.VISIBLE
                    ImageLoader.loadImageNoDefault(mContext,helper?.getView(R.id.iv_noble), item?.noble_icon_image)
                }
            }
            3 -> {
                rlChat?.visibility = View.VISIBLE
                llTips?.visibility = View.GONE
                ivImage?.visibility = View.GONE
                tvContent?.visibility = View.VISIBLE
                // LinkMovementMethod is what lets the ClickableSpans built below receive touch
                // events inside the TextView.
                tvContent?.movementMethod = LinkMovementMethod.getInstance()
                // Starts with a fixed prefix, then appends each recipient's nickname followed by
                // three spaces in color_4dbaad. For recipients "A" and "B" this gives the prefix,
                // then "A   ", then "B   ". A null recipient contributes "null   " through
                // Kotlin's nullable string concatenation. The click listener is empty, so a press
                // only changes the press colours.
                val span = SimplifySpanBuild("赠送给")
                item?.to_users?.forEach { user ->
                    span.append(SpecialTextUnit(user?.nickname + "   ").setClickableUnit(
                        SpecialClickableUnit(
                            tvContent,
                            OnClickableSpanListener { _, _ ->
                            }).setPressTextColor(mContext.resources.getColor(R.color.color_4dbaad))
                        .setPressBgColor(mContext.resources.getColor(R.color.transparent))
                    ).setTextColor(mContext.resources.getColor(R.color.color_4dbaad)))
                }
                var gif: Bitmap? = null
                // The local path is IMAGE_PATH + gift_name + ".png". For gift_name "rose" that is
                // IMAGE_PATH + "rose.png"; a null name yields a path ending in "null.png".
                if (FileUtils.isFileExists(Constants.IMAGE_PATH + item?.gift_name + ".png")) {
                    // The local bitmap is decoded synchronously on the binding thread. It is
                    // appended as an 80 by 80 image unit with gravity 3.
                    gif = ImageUtils.getBitmap(Constants.IMAGE_PATH + item?.gift_name + ".png")
                    // 添加一个图片图文混排单位
                    span.append(
                        SpecialImageUnit(
                            mContext,
                            gif,
                            80,
                            80
                        ).setGravity(3)
                    )

                    // Appends the count after the picture: gift_num 5 gives "×5".
                    span.append(
                        "×" + item?.gift_num
                    )
                    // In the local-file case the text is set at once and the dialog is never
                    // shown.
                    tvContent?.text = span.build()
                } else {
                    // 本地没有礼物图片，从网络加载
                    dialog.show()
                    // Glide loads gift_image into a SimpleTarget that is not tied to any view, so
                    // the callback can arrive after this holder has been rebound. Until it
                    // arrives, tvContent keeps whatever text it already had.
                    Glide.with(mContext)
                        .asBitmap().load(item?.gift_image).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The success path appends the same image unit and count as the
                                // local-file path.
                                gif = resource
                                // 添加一个图片图文混排单位
                                span.append(
                                    SpecialImageUnit(
                                        mContext,
                                        gif,
                                        80,
                                        80
                                    ).setGravity(3)
                                )

                                span.append(
                                    "×" + item?.gift_num
                                )
                                // Writes only if the tag is still this exact entity object. If the
                                // row was recycled for another message in the meantime, the tag
                                // holds the new entity and this span is discarded.
                                if (tvContent?.getTag(com.selvibex.base_library.R.id.tv_content) === item) {
                                    tvContent?.text = span.build()
                                }
                                // The dialog is dismissed whether or not the text was written.
                                dialog.dismiss()
                            }

                            // On failure only the dialog is dismissed; no text is set by this
                            // branch.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                dialog.dismiss()
                            }
                        })
                }
                // These header fields are set right after the gift load starts, so they do not
                // wait for the download.
                ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.avatar)
                helper?.setText(R.id.tv_nickname, item?.nickname)
                    ?.setText(R.id.tv_level, item?.level)
                    ?.addOnClickListener(R.id.iv_avatar)
                if (!item?.userlight.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivUserlight, item?.userlight)
                }
                if (!item?.userpop.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivPop, item?.userpop)
                    ImageLoader.loadNinePatchImageNoDefault(mContext,ivPop, item?.userpop,item?.userpop)
                }
                if (item?.noble_icon_image.isNullOrEmpty()) {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.GONE
                } else {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.VISIBLE
                    ImageLoader.loadImageNoDefault(mContext,helper?.getView(R.id.iv_noble), item?.noble_icon_image)
                }
            }
            // Image rows hide the text view and show ivImage.
            12 -> {
                rlChat?.visibility = View.VISIBLE
                tvContent?.visibility = View.GONE
                ivImage?.visibility = View.VISIBLE
                llTips?.visibility = View.GONE
                ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.avatar)
                // content is used here as the image URL rather than as text.
                ImageLoader.loadImageNoDefault(mContext,ivImage, item?.content)
                helper?.setText(R.id.tv_nickname, item?.nickname)
                    ?.setText(R.id.tv_level, item?.level)
                    ?.addOnClickListener(R.id.iv_avatar)
                if (!item?.userlight.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivUserlight, item?.userlight)
                }
                if (!item?.userpop.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivPop, item?.userpop)
                    ImageLoader.loadNinePatchImageNoDefault(mContext,ivPop, item?.userpop,item?.userpop)
                }
                if (item?.noble_icon_image.isNullOrEmpty()) {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.GONE
                } else {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.VISIBLE
                    ImageLoader.loadImageNoDefault(mContext,helper?.getView(R.id.iv_noble), item?.noble_icon_image)
                }
            }
            // Follows the same flow as type 3 with three differences. Nicknames have no trailing
            // spaces, the downloaded picture comes from box_image instead of gift_image, and a
            // reward clause follows the count.
            31 -> {
                rlChat?.visibility = View.VISIBLE
                llTips?.visibility = View.GONE
                ivImage?.visibility = View.GONE
                tvContent?.visibility = View.VISIBLE
                tvContent?.movementMethod = LinkMovementMethod.getInstance()
                // For gift_num 2 and box_gift_name "X" the text reads: prefix, nicknames, picture,
                // "×2", a fixed phrase, "X" in yellow, then "×2" again. A null box_gift_name
                // prints as "null".
                val span = SimplifySpanBuild("赠送给")
                item?.to_users?.forEach { user ->
                    span.append(SpecialTextUnit(user?.nickname).setClickableUnit(
                        SpecialClickableUnit(
                            tvContent,
                            OnClickableSpanListener { _, _ ->
                            }).setPressTextColor(mContext.resources.getColor(R.color.color_4dbaad))
                        .setPressBgColor(mContext.resources.getColor(R.color.transparent))
                    ).setTextColor(mContext.resources.getColor(R.color.color_4dbaad)))
                }
                var gif: Bitmap? = null
                // The local check still uses gift_name, even though the download fallback uses
                // box_image.
                if (FileUtils.isFileExists(Constants.IMAGE_PATH + item?.gift_name + ".png")) {
                    gif = ImageUtils.getBitmap(Constants.IMAGE_PATH + item?.gift_name + ".png")
                    // 添加一个图片图文混排单位
                    span.append(
                        SpecialImageUnit(
                            mContext,
                            gif,
                            80,
                            80
                        ).setGravity(3)
                    )
                        .append("×" + item?.gift_num)
                        .append("，获得")
                        .append(SpecialTextUnit(item?.box_gift_name.toString()).setTextColor(mContext.resources.getColor(R.color.color_yellow)))
                        .append("×" + item?.gift_num)

                    tvContent?.text = span.build()
                } else {
                    // 本地没有礼物图片，从网络加载
                    dialog.show()
                    // Success and failure handling match type 3, including the tag identity check
                    // and dismissing the dialog in both callbacks.
                    Glide.with(mContext)
                        .asBitmap().load(item?.box_image).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                gif = resource
                                // 添加一个图片图文混排单位
                                span.append(
                                    SpecialImageUnit(
                                        mContext,
                                        gif,
                                        80,
                                        80
                                    ).setGravity(3)
                                )
                                    .append("×" + item?.gift_num)
                                    .append("，获得")
                                    .append(SpecialTextUnit(item?.box_gift_name.toString()).setTextColor(mContext.resources.getColor(R.color.color_yellow)))
                                    .append("×" + item?.gift_num)
                                if (tvContent?.getTag(com.selvibex.base_library.R.id.tv_content) === item) {
                                    tvContent?.text = span.build()
                                }
                                dialog.dismiss()
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                dialog.dismiss()
                            }
                        })
                }
                ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.avatar)
                helper?.setText(R.id.tv_nickname, item?.nickname)
                    ?.setText(R.id.tv_level, item?.level)
                    ?.addOnClickListener(R.id.iv_avatar)
                if (!item?.userlight.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivUserlight, item?.userlight)
                }
                if (!item?.userpop.isNullOrEmpty()) {
                    ImageLoader.loadImageNoDefault(mContext,ivPop, item?.userpop)
                    ImageLoader.loadNinePatchImageNoDefault(mContext,ivPop, item?.userpop,item?.userpop)
                }
                if (item?.noble_icon_image.isNullOrEmpty()) {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.GONE
                } else {
                    helper?.getView<ImageView>(R.id.iv_noble)?.visibility = View.VISIBLE
                    ImageLoader.loadImageNoDefault(mContext,helper?.getView(R.id.iv_noble), item?.noble_icon_image)
                }
            }
            // Tip rows hide the chat bubble and show ll_tips. The avatar, nickname and level views
            // are not touched in this branch.
            4 -> {
                rlChat?.visibility = View.GONE
                llTips?.visibility = View.VISIBLE
                // LinkMovementMethod is needed for the nickname ClickableSpan to respond to taps.
                tvTips?.movementMethod = LinkMovementMethod.getInstance()
                tvTips?.apply {
                    // In SpanUtils each setForegroundColor or setClickSpan applies to the piece
                    // appended just before it. So the nickname is clickable and coloured, and the
                    // fixed suffix after it is white. A null nickname prints as "null".
                    text = span.append(item?.nickname.toString())
                        .setForegroundColor(mContext.resources.getColor(R.color.color_4dbaad))
                        .setClickSpan(object : ClickableSpan() {
                            // Tapping the nickname passes the whole entity out to the caller's
                            // callback.
                            override fun onClick(widget: View) {
                                mActionListener(item)
                            }

                            // ClickableSpan's default drawing underlines the text and uses the
                            // link colour. Overriding it keeps color_4dbaad and removes the
                            // underline.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = mContext.resources.getColor(R.color.color_4dbaad)
                                ds.isUnderlineText = false
                            }
                        })
                        .append("来了")
                        .setForegroundColor(mContext.resources.getColor(R.color.white))
                        .create()
                }
            }
            // Plain tips show content as unstyled text in the tip strip and do not set a movement
            // method.
            9 -> {
                rlChat?.visibility = View.GONE
                llTips?.visibility = View.VISIBLE
                tvTips?.text = item?.content
            }
        }
    }
}
