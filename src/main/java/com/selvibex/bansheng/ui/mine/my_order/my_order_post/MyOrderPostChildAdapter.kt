/*
 * Binds one order bean into each item_my_order_grap row: it loads the two images, fills the text
 * fields and registers the child views as click targets for the host's child-click handling. It
 * then chooses which action buttons are visible and the color of the status text from the order
 * status. The type given at construction matters in only one case: whether a completed order shows
 * the rating button.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_post

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapBean
import com.selvibex.bansheng.util.ImageLoader

class MyOrderPostChildAdapter(
        data: MutableList<MyOrderGrapBean>,
        var type: Int
) :
        BaseQuickAdapter<MyOrderGrapBean, BaseViewHolder>(R.layout.item_my_order_grap, data) {
    override fun convert(helper: BaseViewHolder?, item: MyOrderGrapBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_photo), item?.avatar)
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_skill_image), item?.skill_image)
        // The price line joins price and unit, so a price of 10 with unit 小时 reads "10钻/小时". A
        // null item renders "null" in each template.
        helper?.setText(R.id.tv_nickname, item?.nickname)
                ?.setText(R.id.tv_skill_name, item?.skill_name)
                ?.setText(R.id.tv_price, "${item?.price}钻/${item?.skill_unit}")
                ?.setText(R.id.tv_order_num, "订单编号：${item?.order_no}")
                ?.setText(R.id.tv_order_create_time, "下单时间：${item?.createtime}")
                ?.setText(R.id.tv_remarks, item?.describe)
                ?.setText(R.id.tv_order_time, "预约时间：${item?.make_time}")
                ?.setText(R.id.tv_bottom, item?.status_text)
                ?.addOnClickListener(R.id.tv_cancel_order)
                ?.addOnClickListener(R.id.tv_pay)
                ?.addOnClickListener(R.id.tv_value)
                ?.addOnClickListener(R.id.tv_grap)
                ?.addOnClickListener(R.id.ll_photo)
                ?.addOnClickListener(R.id.tv_completed)
                ?.addOnClickListener(R.id.ll_order_info)

        // These lookups happen after the text is set and are used only to change visibility and
        // color below.
        val tv_bottom = helper?.getView<TextView>(R.id.tv_bottom)
        val tv_cancel_order = helper?.getView<TextView>(R.id.tv_cancel_order)
        val tv_pay = helper?.getView<TextView>(R.id.tv_pay)
        val tv_value = helper?.getView<TextView>(R.id.tv_value)
        val tv_grap = helper?.getView<TextView>(R.id.tv_grap)
        val tv_completed = helper?.getView<TextView>(R.id.tv_completed)

        //隐藏所有按钮
        tv_cancel_order?.visibility = View.GONE
        // Rows are recycled, so a holder keeps the button visibility of the order it last showed.
        // Resetting every button here makes the status branch below the only thing that turns
        // buttons on.
        tv_pay?.visibility = View.GONE
        tv_value?.visibility = View.GONE
        tv_grap?.visibility = View.GONE
        tv_completed?.visibility = View.GONE

        // A null status or any value not listed keeps all buttons hidden and sets no text color.
        when (item?.status) {
            -2 -> {//已取消
                tv_bottom?.setTextColor(mContext.resources.getColor(R.color.color_99))
            }
            // An unpaid order is the only case that offers both cancel and pay.
            0 -> {//待支付
                tv_cancel_order?.visibility = View.VISIBLE
                tv_pay?.visibility = View.VISIBLE
                tv_bottom?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
            1 -> {//待抢单
                tv_bottom?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
            // An order waiting for service shows only the completed button.
            2 -> {//待服务
                tv_bottom?.setTextColor(mContext.resources.getColor(R.color.color_3f7af3))
                tv_completed?.visibility = View.VISIBLE
            }
            3 -> {//已完成
                // With type 1, a status 3 order shows the rating button; any other type leaves it
                // hidden.
                if (type == 1) {
                    tv_value?.visibility = View.VISIBLE
                }
                tv_bottom?.setTextColor(mContext.resources.getColor(R.color.color_ea4b31))
            }
        }
        // This runs after the status branch, so it overrides it: status 3, type 1 and is_comment 1
        // still end with the rating button hidden.
        if (item?.is_comment == 1) {//已评价
            tv_value?.visibility = View.GONE
        }
    }

}
