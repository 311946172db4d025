/*
 * Shows one global party ranking, with the first three entries in fixed podium slots above a list,
 * later entries in GlobalRankChildRightAdapter, and a countdown to the ranking's end. initAll
 * binds the adapter and asks the presenter for data. The presenter answers through getList, which
 * starts the timer and fills the views. When the countdown ends it requests the list again, so the
 * cycle repeats for each period.
 */
package com.selvibex.bansheng.ui.home.globalrank.right

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.util.ImageLoader

import kotlinx.android.synthetic.main.fragment_global_rank_right.*

class GlobalRankRightFragment: BaseFragment<GlobalRankRightContract.Present>(), GlobalRankRightContract.View{
    companion object {
        /**
         * Stores the given bundle as the fragment's arguments, null included.
         */
        fun newInstance(args: Bundle?): GlobalRankRightFragment {
            val fragment = GlobalRankRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_global_rank_right

    // Each call creates a new presenter that is already attached to this fragment as its view.
    override fun getMPresenter(): GlobalRankRightContract.Present =
        GlobalRankRightPresent().apply { attachView(this@GlobalRankRightFragment) }

    var adapter: GlobalRankChildRightAdapter? = null

    // The adapter starts empty and is bound to rv before the request, so rows and the empty view
    // have a target when getList answers.
    override fun initAll() {
        rv.layoutManager = LinearLayoutManager(mContext)
        val list = mutableListOf<GlobalRankRightBean.DataDTO>()
        adapter = GlobalRankChildRightAdapter(list)
        adapter?.bindToRecyclerView(rv)

        mPresenter?.getList()
    }

    override fun setListener() {
        // Positions index the adapter's own list, which holds entries from the fourth on. The
        // lambda's adapter parameter shadows the field, hence this.adapter. A missing id falls
        // back to "0".
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            RoomDetailActivity().enterRoomDetail(mContext, item?.id?:"0", 1,"GlobalRankActivity")
        }
    }

    override fun processLogic() {

    }

    override fun getContext(): Context = mContext

    // Starts at 1. onEmpty, onError and an empty later response lower it, and nothing here raises
    // it, so getList fills the views only while it is still 1.
    var p = 1
    override fun onEmpty() {
        p--
    }
    override fun onError() {
        p--
    }

    var countDownTimer: CountDownTimer? = null
    override fun getList(bean: GlobalRankRightBean?) {
        // redtime is read as seconds and scaled to milliseconds. With no bean or no redtime the
        // timer runs 10,000,000 s, about 115 days. It ticks once a second.
        countDownTimer = object : CountDownTimer((bean?.redtime?:10000000L) * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Successive division and remainder split the time left. For example, 90,061,000
                // ms gives 1 day with 3,661,000 left, then 1 hour, 1 minute and 1 second.
                val days: Long = 1000 * 60 * 60 * 24
                val day = millisUntilFinished / days
                var remain = millisUntilFinished % days
                val hours: Long = 1000 * 60 * 60
                val hour = remain / hours
                remain %= hours
                val minutes: Long = 1000 * 60
                val minute = remain / minutes
                remain %= minutes
                val mSeconds: Long = 1000
                val seconds = remain / mSeconds
                // Each part is padded to two digits. A day count of 100 or more keeps all three
                // digits.
                var dayStr = day.toString()
                if (dayStr.length < 2) dayStr = 0.toString() + dayStr
                var hourStr = hour.toString()
                if (hourStr.length < 2) hourStr = 0.toString() + hourStr
                var minuteStr = minute.toString()
                if (minuteStr.length < 2) minuteStr = 0.toString() + minuteStr
                var secondStr = seconds.toString()
                if (secondStr.length < 2) secondStr = 0.toString() + secondStr

                var formatCountTimeStr = ""
                // Zero parts are dropped, so 1 day, 0 hours, 5 minutes and 3 seconds shows as
                // 01天05分03秒. When every part is zero, 0秒 is shown instead.
                if (!StringUtils.equals(dayStr, "00")) formatCountTimeStr += dayStr + "天"
                if (!StringUtils.equals(hourStr, "00")) formatCountTimeStr += hourStr + "时"
                if (!StringUtils.equals(minuteStr, "00")) formatCountTimeStr += minuteStr + "分"
                if (!StringUtils.equals(secondStr, "00")) formatCountTimeStr += secondStr + "秒"

                if (formatCountTimeStr.isEmpty()) {
                    formatCountTimeStr = "0秒"
                }

                tv_end_time.text = formatCountTimeStr
            }

            override fun onFinish() {
                // Refetches when the countdown reaches zero. The next response then starts a new
                // timer.
                mPresenter?.getList()
            }
        }
        countDownTimer?.start()

        val data = bean?.data
        // An empty or null first page clears the list and shows the empty layout. It leaves the
        // podium groups as they were.
        if (p == 1) {
            if (data == null || data.size == 0) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
                return
            }
            // Each podium slot is made visible only when enough entries exist. When an entry has
            // no avatar, its child image stays INVISIBLE, which keeps its space.
            if (data.size >= 1) {
                group1.visibility = View.VISIBLE
                val m1 = data[0]
                ImageLoader.loadHead(mContext, riv_rank1, m1.party_logo?:"")
                if (!m1.avatar.isNullOrEmpty()) {
                    riv_child1.visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, riv_child1, m1.avatar?:"")
                } else {
                    riv_child1.visibility = View.INVISIBLE
                }
                // toString on a null name or hot value displays the text null.
                tv_name_1.text = m1.party_name.toString()
                tv_mei_li_1.text = m1.hot.toString()
                // The click handler captures this entry, and a later response sets a new handler.
                iv_rank_ring1.setOnClickListener {
                    RoomDetailActivity().enterRoomDetail(mContext, m1.id?:"0", 1,"GlobalRankActivity")
                }
            }
            if (data.size >= 2) {
                group2.visibility = View.VISIBLE
                val m2 = data[1]
                ImageLoader.loadHead(mContext, riv_rank2, m2.party_logo.toString())
                if (!m2.avatar.isNullOrEmpty()) {
                    riv_child2.visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, riv_child2, m2.avatar?:"")
                } else {
                    riv_child2.visibility = View.INVISIBLE
                }
                tv_name_2.text = m2.party_name.toString()
                tv_mei_li_2.text = m2.hot.toString()
                iv_rank_ring2.setOnClickListener {
                    RoomDetailActivity().enterRoomDetail(mContext, m2.id?:"0", 1,"GlobalRankActivity")
                }
            }
            if (data.size >= 3) {
                group3.visibility = View.VISIBLE
                val m3 = data[2]
                ImageLoader.loadHead(mContext, riv_rank3, m3.party_logo.toString())
                if (!m3.avatar.isNullOrEmpty()) {
                    riv_child3.visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, riv_child3, m3.avatar?:"")
                } else {
                    riv_child3.visibility = View.INVISIBLE
                }
                tv_name_3.text = m3.party_name.toString()
                tv_mei_li_3.text = m3.hot.toString()
                iv_rank_ring3.setOnClickListener {
                    RoomDetailActivity().enterRoomDetail(mContext, m3.id?:"0", 1,"GlobalRankActivity")
                }
            }
            // removeAt edits the bean's own list, which the adapter then shows, so 10 entries
            // become 7 rows ranked 4 to 10. With one to three entries the adapter's list is not
            // replaced and keeps its earlier rows.
            if (data.size >= 4) {
                // The top three are shown above the list; the rest go to the adapter
                data.removeAt(0)
                data.removeAt(0)
                data.removeAt(0)
                adapter?.setNewData(data)
            }
        } else {
            // Outside the first page, an empty response lowers p again and a non-empty one is not
            // shown.
            if (data == null || data.size == 0) {
                p--
                return
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops ticks that would otherwise write to tv_end_time and request the list
        // after destruction.
        countDownTimer?.apply {
            cancel()
            countDownTimer = null
        }
    }

}
