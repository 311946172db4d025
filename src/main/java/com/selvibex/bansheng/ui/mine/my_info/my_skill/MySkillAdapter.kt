/*
 * Binds each MySkillBean to an item_my_skill row with its icon, name, voice time, price and unit,
 * and registers tv_edit as a child click handled by the fragment. The edit button is visible only
 * when the list's user_id equals the logged-in user's id.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_skill

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class MySkillAdapter(data: List<MySkillBean>, var user_id: String) :
    BaseQuickAdapter<MySkillBean, BaseViewHolder>(
        R.layout.item_my_skill,
        data
    ) {

    override fun convert(helper: BaseViewHolder?, item: MySkillBean?) {
        ImageLoader.loadImage(
            mContext,
            helper?.getView<ImageView>(R.id.iv_icon_rc),
            item?.image
        )
        helper?.setText(R.id.tv_title, item?.name)
            ?.setText(R.id.tv_voice_time, item?.voice_time)
            ?.setText(R.id.tv_price,item?.price)
            ?.setText(R.id.tv_unit,"钻/"+item?.unit)
            ?.addOnClickListener(R.id.tv_edit)
        // Only the owner of the skill list may edit it
        if (user_id == MyApplication.getInstance().user_2.userinfo.id) {
            helper?.setVisible(R.id.tv_edit, true)
        } else {
            helper?.setVisible(R.id.tv_edit, false)
        }
    }
}
