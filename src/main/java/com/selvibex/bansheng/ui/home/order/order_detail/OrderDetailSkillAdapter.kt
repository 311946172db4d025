/*
 * Lists skill names as chips and styles the checked one in the main colour with a highlighted
 * background. All other items use plain text colour and a grey background. The adapter only reads
 * isChecked, so whoever owns the list must set that flag and refresh the adapter.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R

public class OrderDetailSkillAdapter(data: MutableList<OrderDetailBean.SkillsBean>) : BaseQuickAdapter<OrderDetailBean.SkillsBean, BaseViewHolder>(R.layout.item_order_detail_skill,data) {
    override fun convert(helper: BaseViewHolder?, item: OrderDetailBean.SkillsBean?) {
        helper?.setText(R.id.tv_skill_name,item?.skill_name)
        // A null item or null flag falls into the else branch. Both branches set colour and
        // background so a recycled row never keeps a previous item's highlight.
        if (item?.isChecked==true){
            helper?.setTextColor(R.id.tv_skill_name,mContext.resources.getColor(R.color.color_main))
            helper?.setBackgroundRes(R.id.tv_skill_name,R.drawable.bg_r99_edeaff_e4e0f9)
        }else{
            helper?.setTextColor(R.id.tv_skill_name,mContext.resources.getColor(R.color.color_text))
            helper?.setBackgroundRes(R.id.tv_skill_name,R.drawable.bg_r99_eeeeee)
        }
    }

}
