/*
 * Binds each order row in a list. It loads the avatar and skill image, fills in the text fields,
 * and registers child clicks on the action views so the hosting fragment's item-child listener
 * receives them. Every action view is hidden first. The row's status and the type passed in then
 * decide which action to show and what color the status label gets.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_grap

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class MyOrderGrapChildAdapter(data:MutableList<MyOrderGrapBean>,var type:Int) :
    BaseQuickAdapter<MyOrderGrapBean, BaseViewHolder>(R.layout.item_my_order_grap, data) {
    /**
     * With a null item, status is null and no branch of the when matches, so the label keeps its
     * layout color and every action stays hidden.
     */
    override fun convert(helper: BaseViewHolder?, item: MyOrderGrapBean?) {
        val status = item?.status
        ImageLoader.loadHead(mContext,helper?.getView(R.id.iv_head),item?.avatar)
        ImageLoader.loadImage(mContext,helper?.getView(R.id.iv_skill_image),item?.skill_image)
        helper?.setText(R.id.tv_name,item?.nickname)
            ?.setText(R.id.tv_skill,item?.skill_name)
            ?.setText(R.id.tv_price,"${item?.price}钻/${item?.skill_unit}")
            ?.setText(R.id.tv_order_num,"订单编号：${item?.order_no}")
            ?.setText(R.id.tv_order_status,"下单时间：${item?.createtime}")
            ?.setText(R.id.tv_remarks,item?.describe)
            ?.setText(R.id.tv_order_time,"预约时间：${item?.make_time}")
            ?.setText(R.id.tv_status,item?.status_text)
            ?.addOnClickListener(R.id.tv_cancel)
            ?.addOnClickListener(R.id.tv_pay)
            ?.addOnClickListener(R.id.tv_value)
            ?.addOnClickListener(R.id.tv_grap)
            ?.addOnClickListener(R.id.iv_head)
            ?.addOnClickListener(R.id.tv_completed)
        val tv_status = helper?.getView<TextView>(R.id.tv_status)
        val tv_cancel = helper?.getView<TextView>(R.id.tv_cancel)
        val tv_pay = helper?.getView<TextView>(R.id.tv_pay)
        val tv_value = helper?.getView<TextView>(R.id.tv_value)
        val tv_grap = helper?.getView<TextView>(R.id.tv_grap)
        val tv_completed = helper?.getView<TextView>(R.id.tv_completed)
        // Rows are recycled, so each action is reset to GONE before the status switch; otherwise a
        // row could keep a button left visible by a previous order.
        tv_cancel?.visibility = View.GONE
        tv_pay?.visibility = View.GONE
        tv_value?.visibility = View.GONE
        tv_grap?.visibility = View.GONE
        tv_completed?.visibility = View.GONE
        // A status outside 0, -2, 1, 2 and 3 leaves the label color unchanged and shows no action.
        when(status){
            0->{
                tv_status?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }

            -2->{
                tv_status?.setTextColor(mContext.resources.getColor(R.color.color_99))
            }

            // Status 1 is the only case that reveals the grab button.
            1->{
                tv_grap?.visibility = View.VISIBLE
                tv_status?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }

            2->{
                tv_status?.setTextColor(mContext.resources.getColor(R.color.color_3f7af3))
            }

            3->{
                // The rate action appears only for type 1; for example, type 2 with status 3 shows
                // no button at all.
                if(type==1){
                    tv_value?.visibility = View.VISIBLE
                }
                tv_status?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
        }
        // an already commented order cannot be rated again
        if(item?.is_comment==1){
            // This runs after the when, so it overrides the rate button shown for type 1 with
            // status 3.
            tv_value?.visibility = View.GONE
        }


    }
}
