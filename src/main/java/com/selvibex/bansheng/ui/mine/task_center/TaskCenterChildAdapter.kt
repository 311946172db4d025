/*
 * Renders one task row with its icon, name, "+exp" bonus, optional progress text and an action
 * button. The button's label, background and enabled state follow the task's finish and reward
 * flags. Button taps go to the adapter's child-click listener.
 */
package com.selvibex.bansheng.ui.mine.task_center

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class TaskCenterChildAdapter(data: MutableList<TaskBean>) :
    BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_center_child, data) {

    override fun convert(helper: BaseViewHolder?, item: TaskBean?) {
        ImageLoader.loadImage(mContext, helper?.getView(R.id.iv_img), item?.image)
        helper?.setText(R.id.tv_title, item?.name)
            ?.setText(R.id.tv_ex, "+${item?.exp}")
            ?.setText(R.id.tv_pace_txt, item?.pace_txt)
            ?.addOnClickListener(R.id.btn)

        val ll_pace = helper?.getView<LinearLayout>(R.id.ll_pace)
        val btn = helper?.getView<Button>(R.id.btn)
        // Each branch sets visibility because recycled views keep the previous row's state; rows
        // without pace_txt hide the progress strip.
        if (item?.pace_txt.isNullOrEmpty()) {
            ll_pace?.visibility = View.GONE
        } else {
            ll_pace?.visibility = View.VISIBLE
        }

        // The button's original text colors are cached once as a tag keyed by its id. They and the
        // enabled flag are restored on every bind, so the grey and disabled state of a completed
        // row does not carry into reused views.
        btn?.let { if (it.getTag(R.id.btn) == null) it.setTag(R.id.btn, it.textColors) }
        btn?.isEnabled = true
        (btn?.getTag(R.id.btn) as? ColorStateList)?.let { btn?.setTextColor(it) }
        // Unfinished tasks get a start or continue label. Finished but unclaimed ones offer the
        // reward. Anything else, including a null item, is greyed and disabled.
        if (item != null && item?.is_finish == 0) {
            if (item.finish_number == 0) {
                btn?.text = "去完成"
                helper?.setBackgroundRes(R.id.btn, R.drawable.btn_task_center2)
            } else if (item.finish_number < item.number) {
                btn?.text = "继续完成"
                helper?.setBackgroundRes(R.id.btn, R.drawable.bg_r99_8f68dd_6b7ddb)
            }
        } else if (item != null && item?.is_reward == 0) {
            btn?.text = "领取奖励"
            helper?.setBackgroundRes(R.id.btn, R.drawable.btn_task_center3)
        } else {
            btn?.text = "已完成"
            btn?.setTextColor(Color.parseColor("#999999"))
            btn?.isEnabled = false
            helper?.setBackgroundRes(R.id.btn, R.drawable.btn_task_center4)
        }

    }

}
