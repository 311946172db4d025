/*
 * Shows a centred dialog filled from an optional PartyInfoBean with the room logo, name, type
 * badge, id, collect state, owner profile and notices. The close icon only dismisses. Tapping the
 * owner row dismisses and opens that user's profile. The collect button dismisses and passes its
 * view id to mActionListener, which leaves the actual collect handling to the caller.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_info

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.trtc.ui.room.PartyInfoBean
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader
import kotlinx.android.synthetic.main.dialog_party_info.*
import org.jetbrains.anko.startActivity

class DialogPartyInfo(var mContext: Context, var partyInfoBean: PartyInfoBean?, var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun show() {
        super.show()
        val lp = window?.attributes
        // For example, a 1080-pixel-wide screen gives 1080 * 8 / 10 = 864. Multiplying before
        // dividing keeps integer rounding to a single step.
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10                                            // 宽度为屏幕80%
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT                                             // 高度自适应
        // The attributes are written back so that the new size takes effect.
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        // A null bean skips all binding, so every view keeps what the layout declares.
        partyInfoBean?.apply {
            ImageLoader.loadImage(mContext, iv, party_logo)
            tv_room_name.text = party_name
            // Values outside 1 to 5 set no background, so the layout's own background stays.
            when (party_type_color) {
                1 -> tv_room_type.setBackgroundResource(R.mipmap.type_color1)
                2 -> tv_room_type.setBackgroundResource(R.mipmap.type_color2)
                3 -> tv_room_type.setBackgroundResource(R.mipmap.type_color3)
                4 -> tv_room_type.setBackgroundResource(R.mipmap.type_color4)
                5 -> tv_room_type.setBackgroundResource(R.mipmap.type_color5)
            }
            tv_room_id.text = "ID:${party_id}"
            tv_room_type.visibility = View.VISIBLE
            // A null type_name falls back to the fixed default room label.
            tv_room_type.text = type_name ?: "普通房"
            if (is_sellection == 1) {
                tv_collect.text = "已收藏"
            } else {
                tv_collect.text = "收藏"
            }
            // The owner cannot collect their own room. StringUtils.equals compares the two ids
            // null-safely and hides the button when they match.
            if (StringUtils.equals(MyApplication.getInstance().user_2.userinfo.id, partyInfoBean?.user_id)) tv_collect.visibility = View.GONE
            else tv_collect.visibility = View.VISIBLE
            ImageLoader.loadHead(mContext, iv_user_avatar, userInfo.avatar)
            tv_nickname.text = userInfo.nickname
            tv_skill.text = userInfo.skill
            tv_notice.text = party_notice
            tv_notice_detail.text = party_notice_detail
        }
    }

    override fun setListener() {
        iv_close.setOnClickListener {
            dismiss()
        }
        ll_userinfo.setOnClickListener {
            dismiss()
            // The dialog is dismissed first, then the profile opens with user_id as an extra,
            // which may be null.
            mContext.startActivity<MyInfoActivity>("user_id" to partyInfoBean?.user_id)
        }
        tv_collect.setOnClickListener {
            dismiss()
            // Callers receive the button's view id, so they match on R.id.tv_collect to recognise
            // this action.
            mActionListener(tv_collect.id)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_info
    }
}
