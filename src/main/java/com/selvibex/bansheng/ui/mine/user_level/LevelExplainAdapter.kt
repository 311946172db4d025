/*
 * Fills each level explanation row with its title in tv_1 and its content in tv_2.
 */
package com.selvibex.bansheng.ui.mine.user_level

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

/**
 * @Description    等级说明
 */
class LevelExplainAdapter(data: MutableList<LevelExplainBean>) : BaseQuickAdapter<LevelExplainBean, BaseViewHolder>(R.layout.item_level_explain, data) {
    override fun convert(helper: BaseViewHolder?, item: LevelExplainBean?) {
        helper?.setText(R.id.tv_1,item?.title)
            ?.setText(R.id.tv_2,item?.content)
    }
}
