/*
 * Lets the user pick a start date and an end date, then copies an export link for the room's
 * revenue data to the clipboard. Both dates default to today. Each picker updates the shown label
 * and the numeric year, month and day fields. The submit button compares those fields as
 * year*10000+month*100+day integers, then builds the URL from the label text. The presenter is
 * never called.
 */
package com.selvibex.bansheng.ui.mine.revenue_data

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.net.UrlUtils
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_revenue_data.*

class RevenueDataActivity :BaseActivity<RevenueDataContract.Present>(),RevenueDataContract.View{
    override fun getMPresenter(): RevenueDataContract.Present = RevenueDataPresent().apply {
        attachView(this@RevenueDataActivity)
    }

    override fun getLayoutRes(): Int = R.layout.activity_revenue_data

    override fun initAll() {
        tv_title.text="房间营收数据"
        p_id = intent?.getStringExtra("p_id") ?:""
        p_id = MyApplication.getInstance().playId
        // The labels start at today and have no zero padding, so month 3, day 5 shows as Y-3-5.
        tv_start_time.text="$year1-$monthOfYear1-$dayOfMonth1"
        tv_end_time.text="$year2-$monthOfYear2-$dayOfMonth2"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_start_time.setOnClickListener {
            // Each picker opens on today, not on the date chosen before.
            val calendar1 = Calendar.getInstance()
            DatePickerDialog(this,DatePickerDialog.OnDateSetListener{ view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                tv_start_time.text="$year-${monthOfYear+1}-$dayOfMonth"
                year1=year
                monthOfYear1=monthOfYear+1
                dayOfMonth1=dayOfMonth
            },calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH)).show()
        }

        tv_end_time.setOnClickListener {
            val calendar1 = Calendar.getInstance()
            DatePickerDialog(this,DatePickerDialog.OnDateSetListener{ view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                if(now_time<(year.times(10000)+(monthOfYear+1)*100+dayOfMonth)){
                    ToastUtils.showShort("结束日期不能大于当前日期")
                   return@OnDateSetListener
                }
                tv_end_time.text="$year-${monthOfYear+1}-$dayOfMonth"
                year2=year
                monthOfYear2=monthOfYear+1
                dayOfMonth2=dayOfMonth
            },calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH)).show()
        }

        btn_submit.setOnClickListener {
            var compare1=year1.times(10000)+monthOfYear1*100+dayOfMonth1
            var compare2=year2.times(10000)+monthOfYear2*100+dayOfMonth2
           // Equal dates pass, because only a negative difference is refused.
           if(compare2-compare1<0){
                ToastUtils.showShort("开始日期不能大于结束日期")
               return@setOnClickListener
            }

            // The dates go into the query as label text, in the same unpadded year-month-day form.
            var url=UrlUtils().APIHTTP+"/index/datacount/explode?p_id="+p_id+"&starttime="+tv_start_time.text+"&endtime="+tv_end_time.text
            ClipboardUtils.copyText(url)

            // The success tip stays up for 3000 ms.
            TipDialog.show("已复制,请将下载链接粘贴\n到pc浏览器进行下载", WaitDialog.TYPE.SUCCESS, 3000)

        }
    }

    // These fields are set when the activity object is built, so "today" is fixed at construction
    // and not read again.
    val calendar: Calendar = Calendar.getInstance()
    var year0: Int = calendar[Calendar.YEAR]
    var monthOfYear0: Int = calendar[Calendar.MONTH] + 1
    var dayOfMonth0: Int = calendar[Calendar.DAY_OF_MONTH]
    // Today in the same integer form that both date checks use.
    var now_time = year0.times(10000)+ monthOfYear0*100+dayOfMonth0
    var year1: Int = calendar[Calendar.YEAR]
    var year2: Int = calendar[Calendar.YEAR]
    var monthOfYear1: Int = calendar[Calendar.MONTH]+1
    var monthOfYear2: Int = calendar[Calendar.MONTH]+1
    var dayOfMonth1: Int = calendar[Calendar.DAY_OF_MONTH]
    var dayOfMonth2: Int = calendar[Calendar.DAY_OF_MONTH]
    var p_id=""

    override fun processLogic() {

    }

    override fun getContext(): Context = mContext


    override fun onEmpty() {
    }
    override fun onError() {

    }
}
