/*
 * Binds each SkillAreaBean to a list item, showing its name and styling the label as selected or
 * unselected from its checked flag.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class SkillAeraAdapter(data: List<SkillAreaBean>) :
    BaseQuickAdapter<SkillAreaBean, BaseViewHolder>(R.layout.item_skill_aera, data) {
    override fun convert(helper: BaseViewHolder?, item: SkillAreaBean?) {
        helper?.setText(R.id.tv, item?.name)
        // Comparing with true makes a null item or a null flag fall through to the unselected grey
        // style.
        if (item?.isIs_checked == true) {
            helper?.setBackgroundRes(R.id.tv, R.drawable.bg_r3_main)
            helper?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.white))
        } else {
            helper?.setBackgroundRes(R.id.tv, R.drawable.bg_r3_ee)
            helper?.setTextColor(R.id.tv, mContext.resources.getColor(R.color.color_99))
        }
    }
}
