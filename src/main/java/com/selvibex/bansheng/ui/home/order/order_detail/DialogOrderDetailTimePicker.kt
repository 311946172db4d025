/*
 * Bottom-anchored dialog that lets the user pick a service start time either today or tomorrow,
 * then passes the choice and an epoch-millisecond start time to the callback given at
 * construction. initLogic builds a day wheel and two time wheels, and turning the day wheel swaps
 * which time wheel is visible. setListener turns the confirmed selection into a timestamp. The
 * calendar field is read once, when the dialog object is created, and seeds both time wheels.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.qqtheme.framework.picker.SinglePicker
import cn.qqtheme.framework.picker.TimePicker

import com.blankj.utilcode.util.TimeUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @overview 服务时间选择弹框
 */
class DialogOrderDetailTimePicker(var mContext: Context, var mActionListener: (k1: String?, k2: String?, k3: String?, k4: Long) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    /**
     * Day wheel; its selected text decides which time wheel and which branch the confirm button
     * uses.
     */
    var picker: SinglePicker<String>? = null
    /**
     * Time wheel for today; its range starts at the moment captured in calendar, so earlier times
     * of today cannot be chosen.
     */
    var picker1: TimePicker? = null
    /**
     * Time wheel for tomorrow; it has no range limit and only starts selected at the current hour
     * and minute.
     */
    var picker2: TimePicker? = null
    var adapter: OrderDetailSkillAdapter? = null
    /**
     * Captured when the dialog object is built, not when it is shown, so a dialog kept and reshown
     * later still limits today's wheel from that older moment.
     */
    var calendar = Calendar.getInstance()

    override fun getLayoutRes(): Int = R.layout.dialog_order_detail_time_picker

    override fun initLogic() {
        picker = SinglePicker<String>(mContext as Activity, arrayListOf("今天", "明天"))
        findViewById<LinearLayout>(R.id.ll_date).addView(picker?.contentView)

        picker1 = TimePicker(mContext as Activity)
        picker1?.setRangeStart(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

        picker2 = TimePicker(mContext as Activity)
        picker2?.setSelectedItem(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

        findViewById<LinearLayout>(R.id.ll_time).addView(picker1?.contentView)
        findViewById<LinearLayout>(R.id.ll_time2).addView(picker2?.contentView)
        // Index 0 shows today's wheel and hides tomorrow's, and index 1 does the reverse, so only
        // one time wheel is visible once the day wheel has turned.
        picker?.setOnWheelListener(object : SinglePicker.OnWheelListener<String> {
            override fun onWheeled(index: Int, item: String?) {
                when (index) {
                    0 -> {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_time2).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_time2).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_left).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Any selected item other than 今天, including null, goes to the tomorrow branch.
            when (picker?.selectedItem) {
                "今天" -> {
                    // Hour and minute are digits and colons, which SimpleDateFormat copies
                    // literally, so formatting now with this pattern gives today's date with the
                    // chosen time; for example 14 and 30 give today's date followed by 14:30:00.
                    var time = "yyyy-MM-dd ${picker1?.selectedHour}:${picker1?.selectedMinute}:00"
                    // TimeUtils parses that string back with its default yyyy-MM-dd HH:mm:ss
                    // pattern, giving the epoch milliseconds of today at the chosen time.
                    val startTime = TimeUtils.string2Millis(TimeUtils.getNowString(SimpleDateFormat(time))).run {
                        this
                    }
                    // The callback receives the day label, the hour and minute as the picker
                    // reports them, and the timestamp, and the dialog then closes.
                    mActionListener?.invoke(picker?.selectedItem, picker1?.selectedHour, picker1?.selectedMinute, startTime)
                    dismiss()
                }
                else -> {
                    var time = "yyyy-MM-dd ${picker2?.selectedHour}:${picker2?.selectedMinute}:00"
                    // Built the same way as today, then 24 * 60 * 60 * 1000 = 86,400,000 ms is
                    // added to move to the same time on the next day.
                    val startTime = TimeUtils.string2Millis(TimeUtils.getNowString(SimpleDateFormat(time))).run {
                        this + 24 * 60 * 60 * 1000L  // 明天: the chosen time of the day after today
                    }
                    mActionListener?.invoke(picker?.selectedItem, picker2?.selectedHour, picker2?.selectedMinute, startTime)
                    dismiss()
                }
            }
        }
    }

    override fun processLogic() {
    }

    override fun show() {
        // Window attributes are set after super.show(): the width fills the screen, the height
        // wraps content, and gravity pins the dialog to the bottom.
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
    }
}
