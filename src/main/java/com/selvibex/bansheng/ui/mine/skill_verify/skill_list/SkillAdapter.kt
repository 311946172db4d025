/*
 * Binds each SkillBean into an item_skill cell by loading its image into iv_img and its name into
 * tv_txt; the owning screen supplies and replaces the list.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class SkillAdapter(data: MutableList<SkillBean>) :
    BaseQuickAdapter<SkillBean, BaseViewHolder>(R.layout.item_skill, data) {

    override fun convert(helper: BaseViewHolder?, item: SkillBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_img), item?.image)
        helper?.setText(R.id.tv_txt, item?.name)
    }

}
