/*
 * Adapter that binds each SkillLevelBean to an item row, showing its name and a selected or
 * unselected radio image depending on is_checked.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_level

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

class SkillLevelAdapter(data: MutableList<SkillLevelBean>) :
    BaseQuickAdapter<SkillLevelBean, BaseViewHolder>(R.layout.item_anchor_type, data) {
    override fun convert(helper: BaseViewHolder?, item: SkillLevelBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        // A null item or a flag that is null or false shows the unselected image.
        if (item?.is_checked == true)
            helper?.setImageResource(R.id.iv_type, R.mipmap.radio_s)
        else
            helper?.setImageResource(R.id.iv_type, R.mipmap.radio_n)

    }
}
