/*
 * Shows five gift bags as a bottom dialog with a five-page pager, a countdown and a claim status
 * for each bag. initAll asks the presenter for the bag list, and the list comes back through
 * getBaglist. The first reply starts the countdown, fills in page 0 and builds the pager. Every
 * reply stores the bean and refreshes the status labels. Tapping a tab moves the pager, and
 * onPageSelected then restyles the tabs, the buttons, the description and bag_id from the stored
 * bean. A claim sends bag_id to the presenter, and getBagGift then asks for the list again, so the
 * view refreshes in place.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.dialog_new_gift.*

//首冲礼物
class DialogNewGift : BaseDialogFragment<NewGiftContract.Present>(), NewGiftContract.View {

    companion object {
        /**
         * Passes the given bundle through unchanged, so a null bundle leaves the dialog without
         * arguments.
         */
        fun newInstance(args: Bundle?): DialogNewGift {
            val gift = DialogNewGift()
            gift.arguments = args
            return gift
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_new_gift
    }

    override fun onStart() {
        // Runs each time the dialog starts, so these window settings are applied again on every
        // start: a transparent background, a bottom position, full width and 95% of the screen
        // height (a 2000 px screen gives 1900 px).
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.transparent
                )
            )
        )
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() * 95 / 100
        )
        dialog!!.window?.setWindowAnimations(R.style.custom_dialog)
    }

    override fun getMPresenter(): NewGiftContract.Present {
        // Each call creates a new presenter and attaches this view to it, so every caller gets its
        // own instance.
        val mPresent = NewGiftPresent()
        mPresent.attachView(this)
        return mPresent
    }

    override fun getContext(): Context {
        return getMContext()
    }

    private var adapter: CustomFragmentPagerAdapter? = null

    private var countDownTimer: CountDownTimer? = null


    private var mFragments: Array<Fragment>? = null

    // Id of the bag on the page now shown; the claim button sends it and it falls back to empty
    // when the list or the id is missing.
    private var bag_id = ""
    // Stays true until the first bag list arrives, and decides whether getBaglist builds the pager
    // and starts the countdown or only refreshes.
    private var first_open = true
    // Latest bag list. The page listener reads it when a page is selected, so it always uses the
    // newest reply.
    private var giftBean: NewGiftBean? = null

    override fun initAll() {
        // Only sends the request; the pager has no adapter until the first reply reaches
        // getBaglist.
        mPresenter?.getBaglist()
    }

    override fun setListener() {
        // The five tabs map to pages 0 to 4 in order, matching the fragment order built in
        // initFragment.
        tv1.setOnClickListener {
            svp.setCurrentItem(0, true)
        }
        tv2.setOnClickListener {
            svp.setCurrentItem(1, true)
        }
        tv3.setOnClickListener {
            svp.setCurrentItem(2, true)
        }
        tv4.setOnClickListener {
            svp.setCurrentItem(3, true)
        }
        tv5.setOnClickListener {
            svp.setCurrentItem(4, true)
        }
        // Shown for status 0, where this button only closes the dialog.
        btn_submit.setOnClickListener {
            dismiss()
        }
        // Shown for status 1; claims the bag on the current page using the bag_id set by the last
        // page change or the first reply.
        btn_submit2.setOnClickListener {
            mPresenter?.getBagGift(bag_id)
        }
        // Shown for status 2 and has no action.
        btn_submit3.setOnClickListener {
        }
        iv_dialog_close.setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
    }

    // Builds the pager once. It is called only on the first reply, because each call would add
    // another page listener and replace the adapter.
    fun initFragment() {
        //设定Fragment内容
        val arguments1 = Bundle()
        // Each fragment gets its own index, 0 to 4, in the same order as the tabs and the bagInfo
        // entries.
        arguments1.putInt("index", 0)
        val sampleFragment1 = NewGiftFragment.newInstance(arguments1)

        val arguments2 = Bundle()
        arguments2.putInt("index", 1)
        val sampleFragment2 = NewGiftFragment.newInstance(arguments2)

        val arguments3 = Bundle()
        arguments3.putInt("index", 2)
        val sampleFragment3 = NewGiftFragment.newInstance(arguments3)

        val arguments4 = Bundle()
        arguments4.putInt("index", 3)
        val sampleFragment4 = NewGiftFragment.newInstance(arguments4)

        val arguments5 = Bundle()
        arguments5.putInt("index", 4)
        val sampleFragment5 = NewGiftFragment.newInstance(arguments5)

        mFragments = arrayOf(
            sampleFragment1,
            sampleFragment2,
            sampleFragment3,
            sampleFragment4,
            sampleFragment5
        )

        adapter = CustomFragmentPagerAdapter(
            mFragments,
            childFragmentManager
        )
        svp.setAdapter(adapter)
        // Keeps two pages on each side of the current one, so up to five pages stay alive.
        svp.setOffscreenPageLimit(2)
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Runs when a tab changes the page. The selected index is used both for the tab
            // styling and as the index into bagInfo.
            override fun onPageSelected(position: Int) {
                //切换之后 需要设置未领此次礼物才显示领取按钮
                setGiftStatus(position, giftBean)
                // Strips the text "需单笔" from the description before showing it.
                tv_reduction.text = (giftBean?.bagInfo?.get(position)?.desc?.replace("需单笔", ""))
                bag_id = giftBean?.bagInfo?.get(position)?.id ?: ""
            }
        })
        // The state for page 0 (description, bag_id and buttons) was already set by getBaglist
        // before this method ran.
        svp.currentItem = 0


    }

    // Receives the bag list, both on first open and after each claim.
    override fun getBaglist(bean: NewGiftBean?) {
        //首次打开，需要传入服务器的倒计时 已经 默认显示的红包数组下标
        giftBean = bean

        if (first_open) {
            //开始倒计时
            countDownTimer((bean?.redtime ?: 10000000L) * 1000)
            setButtonStatus(0, bean)
            //默认使用第一个的红包描述
            tv_reduction.text = bean?.bagInfo?.get(0)?.desc?.replace("需单笔", "")
            bag_id = bean?.bagInfo?.get(0)?.id ?: ""
            //初始化Fragment
            initFragment()
            // Cleared only after the pager exists, so later replies take the refresh branch.
            first_open = false
        } else {
            // Later replies, such as the one after a claim, only update the buttons of the page
            // now shown.
            setButtonStatus(svp.currentItem, bean)
        }
        // Status 0 or 1 shows "未领" and status 2 shows "已领". Any other status leaves that label as
        // it was, and entries past index 4 are ignored.
        bean?.bagInfo?.forEachIndexed { index, dto ->
            when (index) {
                0 -> {
                    when (dto.status) {
                        0, 1 -> {
                            //不可领取或未领取
                            tv_status1.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                            tv_status1.text = "未领"
                        }
                        2 -> {
                            //已领取
                            tv_status1.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                            tv_status1.text = "已领"
                        }
                    }
                }
                1 -> {
                    when (dto.status) {
                        0, 1 -> {
                            //不可领取或未领取
                            tv_status2.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                            tv_status2.text = "未领"
                        }
                        2 -> {
                            //已领取
                            tv_status2.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                            tv_status2.text = "已领"
                        }
                    }
                }
                2 -> {
                    when (dto.status) {
                        0, 1 -> {
                            //不可领取或未领取
                            tv_status3.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                            tv_status3.text = "未领"
                        }
                        2 -> {
                            //已领取
                            tv_status3.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                            tv_status3.text = "已领"
                        }
                    }
                }
                3 -> {
                    when (dto.status) {
                        0, 1 -> {
                            //不可领取或未领取
                            tv_status4.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                            tv_status4.text = "未领"
                        }
                        2 -> {
                            //已领取
                            tv_status4.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                            tv_status4.text = "已领"
                        }
                    }
                }
                4 -> {
                    when (dto.status) {
                        0, 1 -> {
                            //不可领取或未领取
                            tv_status5.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status)
                            tv_status5.text = "未领"
                        }
                        2 -> {
                            //已领取
                            tv_status5.setBackgroundResource(R.drawable.bg_r5_dialog_new_gift_status2)
                            tv_status5.text = "已领"
                        }
                    }
                }
            }
        }
    }


    override fun getBagGift() {
        // Called after a claim. It reloads the list through a newly created presenter attached to
        // this view, so the labels and buttons show the new status.
        getMPresenter().getBaglist()
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

    //设置首冲倒计时
    private fun countDownTimer(time: Long) {
        // Ticks once per second from the given total in milliseconds. Each tick rewrites the
        // remaining-time text.
        countDownTimer = object : CountDownTimer(time, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into days, hours, minutes and seconds. For example,
                // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                val day = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hour =
                    (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                val minute =
                    (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60)
                val second =
                    (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000

                // Pads each part to two digits, so 1 becomes "01". A day count of 100 or more
                // stays three digits.
                var str_d = day.toString()
                if (str_d.length < 2) str_d = "0$str_d"
                var str_h = hour.toString()
                if (str_h.length < 2) str_h = "0$str_h"
                var str_m = minute.toString()
                if (str_m.length < 2) str_m = "0$str_m"
                var str_s = second.toString()
                if (str_s.length < 2) str_s = "0$str_s"

                //不让日时秒为两个00
                var str_hms = ""
                // Leaves out any part that is "00". For example, 3,600,000 ms shows only "01时",
                // and a text that ends up empty becomes "0秒".
                if (!StringUtils.equals(str_d, "00")) {
                    str_hms = str_hms + str_d + "天"
                }
                if (!StringUtils.equals(str_h, "00")) {
                    str_hms = str_hms + str_h + "时"

                }
                if (!StringUtils.equals(str_m, "00")) {
                    str_hms = str_hms + str_m + "分"
                }
                if (!StringUtils.equals(str_s, "00")) {
                    str_hms = str_hms + str_s + "秒"
                }
                if (str_hms.isEmpty()) {
                    str_hms = "0秒"
                }

                tv_new_gift_end_time.text = "限时七天，剩余$str_hms"
            }

            override fun onFinish() {
                //自动关闭对话框
                dismiss()
            }
        }
        countDownTimer?.start()
    }

    //配置礼物的状态
    private fun setGiftStatus(position: Int, bean: NewGiftBean?) {
        // Gives the selected tab the 692ce1 background and the other four the 511ab5_7634c1
        // background. A position outside 0 to 4 changes no tab but still updates the buttons.
        when (position) {
            0 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)

            }
            1 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            2 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            3 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
            }
            4 -> {
                tv1.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv2.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv3.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv4.setBackgroundResource(R.drawable.bg_r10_511ab5_7634c1_tr_tl)
                tv5.setBackgroundResource(R.drawable.bg_r10_692ce1_tr_tl)
            }
        }
        //设置领取礼物状态
        setButtonStatus(position, bean)
    }

    private fun setButtonStatus(position: Int, bean: NewGiftBean?) {
        // Shows exactly one of the three buttons: status 0 shows btn_submit, 1 shows btn_submit2
        // and 2 shows btn_submit3. A null or other status leaves the buttons as they were.
        when (bean?.bagInfo?.get(position)?.status) {
            0 -> {
                btn_submit.visibility = View.VISIBLE
                btn_submit2.visibility = View.GONE
                btn_submit3.visibility = View.GONE
            }
            1 -> {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.VISIBLE
                btn_submit3.visibility = View.GONE
            }
            2 -> {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.GONE
                btn_submit3.visibility = View.VISIBLE
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so no tick updates views after the dialog is destroyed. Setting it to
        // null makes a second cancel from onDismiss or onDestroy skip.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the countdown before the dismiss finishes, both for the close button and for the
        // timer's own finish.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        super.onDismiss(dialog)
    }
}
