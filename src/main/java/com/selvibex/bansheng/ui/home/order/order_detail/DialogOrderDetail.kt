/*
 * Bottom-anchored dialog for booking a skill from an order: the user picks one skill, sets a
 * quantity, chooses a time and types a remark, then confirms. initLogic preselects a skill, fills
 * the header views and creates the adapter. setListener wires the clicks, and the item-click
 * handler is attached only if that adapter already exists. The selected skill (choosenBean) and
 * order_time are shared state that submit reads, and getPrice recomputes the total whenever the
 * skill or quantity changes.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.util.ImageLoader

class DialogOrderDetail(
    var mContext: Context,
    var orderDetailBean: OrderDetailBean,
    var mActionListener: (skill_id: String, skill_number: String, remark: String, order_time: Long) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {
    var adapter: OrderDetailSkillAdapter? = null
    /**
     * The one checked skill, which supplies the unit price and the submitted skill_id.
     */
    var choosenBean: OrderDetailBean.SkillsBean? = null
    /**
     * Zero means no time has been picked yet, so submit is refused until the time picker sets it.
     */
    var order_time = 0L

    /**
     * Stretches the window to full width with content height and anchors it to the bottom once the
     * base dialog is shown.
     */
    override fun show() {
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // 设置显示在底部
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun initLogic() {
        // Clears stale flags so that only the preselected skill ends up checked.
        for (b in orderDetailBean.skills) {
            b.checked = false
        }
        if (orderDetailBean.skills != null && orderDetailBean.skills.size != 0) {
            // Preselect the skill matching the order's skill_id, falling back to the first one
            var index = 0
            // The last matching skill wins. If skills 0 and 2 both match, index becomes 2; if none
            // match, index stays 0.
            orderDetailBean.skills.forEachIndexed { i, bean ->
                if (StringUtils.equals(orderDetailBean.skill_id, bean.skill_id)) {
                    index = i
                }
            }
            val choosen = orderDetailBean.skills.get(index).apply {
                checked = true
            }
            choosen.let {
                choosenBean = it
                ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.iv_skill), it.skill_icon)
                findViewById<TextView>(R.id.tv_skill_name).text = it.skill_name
                findViewById<TextView>(R.id.tv_price).text = it.price
                findViewById<TextView>(R.id.tv_unit).text = "钻/${it.unit}"
                getPrice()
            }
        }

        findViewById<RecyclerView>(R.id.rv).layoutManager = FlexboxLayoutManager(mContext)
        adapter = OrderDetailSkillAdapter(orderDetailBean.skills)
        adapter?.bindToRecyclerView(findViewById(R.id.rv))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close0).setOnClickListener {
            dismiss()
        }

        // Unchecks every skill, checks the tapped one, then refreshes the whole list so each
        // checkmark is redrawn.
        adapter?.setOnItemClickListener { _, _, i ->
            val item = adapter?.getItem(i)
            for (b in orderDetailBean.skills) {
                b.checked = false
            }
            item?.checked = true
            choosenBean = item
            adapter?.notifyDataSetChanged()

            ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.iv_skill), item?.skill_icon)
            findViewById<TextView>(R.id.tv_skill_name).text = item?.skill_name
            findViewById<TextView>(R.id.tv_price).text = item?.price
            findViewById<TextView>(R.id.tv_unit).text = item?.let { "钻/${it.unit}" }
            getPrice()
        }

        findViewById<LinearLayout>(R.id.ll_time)?.setOnClickListener {
            // The picker returns display parts plus a time value, which becomes order_time.
            DialogOrderDetailTimePicker(mContext) { date, hour, minute, time ->
                findViewById<TextView>(R.id.tv_time).text = "$date $hour:$minute"
                order_time = time
            }.show()
        }
        findViewById<TextView>(R.id.tv_minus).setOnClickListener {
            // Decrements but never below 1: 3 becomes 2, and 1 stays 1.
            val num = findViewById<TextView>(R.id.tv_num).text.toString().toInt().let {
                if (it > 1) {
                    it - 1
                } else {
                    it
                }
            }
            findViewById<TextView>(R.id.tv_num).text = num.toString()
            getPrice()
        }
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            // Increments with no upper bound.
            val num = findViewById<TextView>(R.id.tv_num).text.toString().toInt().let {
                it + 1
            }
            findViewById<TextView>(R.id.tv_num).text = num.toString()
            getPrice()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (order_time == 0L) {
                ToastUtils.showShort("请选择预约时间")
                return@setOnClickListener
            }
            // Shows the total for confirmation; on accept, this dialog closes and the listener
            // gets the selection, with an empty skill_id if none is chosen.
            DialogOrderConfirm(
                mContext,
                findViewById<TextView>(R.id.tv_price_all).text.toString()
            ) {
                dismiss()
                mActionListener.invoke(
                    choosenBean?.skill_id ?: "",
                    findViewById<TextView>(R.id.tv_num).text.toString(),
                    findViewById<EditText>(R.id.et).text.toString(),
                    order_time
                )
            }.show()
        }
    }

    /**
     * Total is unit price times quantity, both parsed as integers: price "30" and quantity 2 give
     * "60", and with no chosen skill the price counts as 0.
     */
    private fun getPrice() {
        findViewById<TextView>(R.id.tv_price_all).text =
            ((choosenBean?.price ?: "0").toInt() * findViewById<TextView>(R.id.tv_num).text.toString()
                .toInt()).toString()
    }

    override fun getLayoutRes() = R.layout.dialog_order_detail

    override fun processLogic() {
    }
}
