/*
 * Shows one tab of a charm ranking, chosen by the int "type" argument. initAll sets up the list
 * and asks the presenter for data, and the presenter answers through getUserCharmRankList. That
 * callback starts a countdown from the response's redtime, which writes the time left into
 * tv_end_time and fetches the list again when it ends. It also fills three fixed podium slots from
 * the first entries and hands any further entries to the adapter. The page marker p decides
 * between replacing and appending, and onDestroy cancels the timer.
 */
package com.selvibex.bansheng.ui.home.globalrank.left

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class GlobalRankChildFragment: BaseFragment<GlobalRankChildContract.Present>(), GlobalRankChildContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_global_rank_left_child
    }

    /**
     * Each call builds a new presenter and attaches this fragment as its view, so the presenter's
     * callbacks land on this fragment; onFinish below also calls this method instead of reusing
     * mPresenter.
     */
    override fun getMPresenter(): GlobalRankChildContract.Present {
        return GlobalRankChildPresent().apply {
            attachView(this@GlobalRankChildFragment)
        }
    }
    /**
     * Stays null until initAll runs, so every use goes through a safe call.
     */
    var adapter:GlobalRankChildAdapter?= null
    /**
     * Read from the "type" argument, with 1 as the default; the presenter sends it to the server
     * as the "time" parameter.
     */
    var type = 1
    /**
     * When p is 1, a response replaces the podium and the list; any other value appends rows.
     * onEmpty, onError and an empty later page each step p back by one.
     */
    var p =1
    override fun initAll() {
        type = arguments?.getInt("type")?:1
        // The layout manager is set before bindToRecyclerView attaches the adapter to the same
        // RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.rv) .layoutManager = LinearLayoutManager(getMContext())

        adapter = GlobalRankChildAdapter(ArrayList(),type)
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv))
        // The answer arrives asynchronously in getUserCharmRankList (or in onError).
        mPresenter?.getUserCharmRankList(type)

    }
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    var countDownTimer: CountDownTimer?= null
    override fun setListener() {
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, ivt: View?, position: Int) {
                // The position indexes the adapter's list. When the first page had four or more
                // entries, the top three were removed before it reached the adapter, so row 0 is
                // the fourth-ranked entry.
                val item = this@GlobalRankChildFragment.adapter?.getItem(position)
                // A missing id is passed as an empty string; 2 and the label are passed on
                // unchanged.
                RoomDetailActivity().enterRoomDetail(mContext, item?.id?:"",2,"GlobalRankActivity")
            }
        })
    }

    override fun processLogic() {}

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        p--
    }

    override fun onError() {
        p--
    }

    override fun getUserCharmRankList(bean: GlobalRankBean?) {

        //剩余秒数

      val secondsLeft = bean?.redtime?.toLong()?: 10000000

        // Seconds become milliseconds for the total, with one tick per second.
        countDownTimer = object : CountDownTimer(secondsLeft * 1000 , 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {

                // The remaining milliseconds are split by repeated division and subtraction. For
                // example, 90061000 ms gives 1 day (86400000), 1 hour (3600000), 1 minute (60000)
                // and 1 second (1000).
                var leave = millisUntilFinished
                val dayCount = (leave / (1000 * 60 * 60 * 24))
                leave -= dayCount * (1000 * 60 * 60 * 24)
                val hourCount = (leave / (1000 * 60 * 60))
                leave -= hourCount * (1000 * 60 * 60)
                val minuteCount = (leave / (1000 * 60))
                leave -= minuteCount * (1000 * 60)
                val secondCount = (leave / (1000))
                var day = dayCount.toString()
                var hour = hourCount.toString()
                var min = minuteCount.toString()
                var second = secondCount.toString()
                // Each unit is padded to two digits so it can be compared with "00" below; a day
                // count of 100 or more stays unpadded.
                if (day.length < 2) {
                    day = "0$day"
                }
                if (hour.length < 2) {
                    hour = "0$hour"
                }
                if (min.length < 2) {
                    min = "0$min"
                }
                if (second.length < 2) {
                    second = "0$second"
                }
                // Only nonzero units are appended, so zeros in the middle are skipped too: 3601000
                // ms shows "01时01秒" and 3600000 ms shows "01时".
                var count = ""
                if (!StringUtils.equals(day,"00")) {
                    count += day + "天"
                }
                if (!StringUtils.equals(hour,"00")) {
                    count += hour + "时"
                }
                if (!StringUtils.equals(min,"00")) {
                    count += min + "分"
                }
                if (!StringUtils.equals(second,"00")) {
                    count += second + "秒"
                }
                // Under one second remaining, every unit is "00", so "0秒" is shown instead of an
                // empty text.
                if (count.isEmpty()) {
                    count += "0秒"
                }

                // requireView throws IllegalStateException if the fragment has no view at tick
                // time.
                this@GlobalRankChildFragment.requireView().findViewById<TextView>(R.id.tv_end_time).text =count
            }

            override fun onFinish() {
                // Requests the same type again; the new response restarts a timer from its own
                // redtime.
                getMPresenter().getUserCharmRankList(type)
            }
        }
        countDownTimer?.start()

        // This is the bean's own list, and the removeAt calls below change it in place.
        val data: MutableList<GlobalRankBean.DataDTO>? = bean?.data
        if (p==1) {
            // With no data, the list is cleared and the empty layout is shown; the podium groups
            // keep whatever visibility they already had.
            if (data == null || data.size==0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                // Entries 0 to 2 fill podium slots 1 to 3, and each slot's group is only made
                // visible when its entry exists.
                if (data.size >= 1) {
                    requireView().findViewById<Group>(R.id.group1).visibility = View.VISIBLE
                    val m1 = data[0]
                    ImageLoader.loadHead(mContext, requireView().findViewById<RoundedImageView>(R.id.riv_rank1),"${m1.avatar}")

                    // is_live equal to 1 shows the live badge; INVISIBLE hides it but keeps its
                    // space in the layout.
                    if (m1.is_live==1) {
                        requireView().findViewById<TextView>(R.id.tv_live_status1).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_live_status1).visibility = View.INVISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_1).text ="${m1.nickname}"

                    requireView().findViewById<TextView>(R.id.tv_level1).text = "${m1.level}"
                    // gender 1 gets the blue background and male icon; 0 and every other value get
                    // the pink background and female icon.
                    when(m1.gender) {
                        0->{
                            requireView().findViewById<TextView>(R.id.tv_level1)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                            requireView().findViewById<ImageView>(R.id.iv_level1)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                            requireView().findViewById<ImageView>(R.id.iv_level1)?.setImageResource(R.mipmap.ic_mine_female)
                        }1->{
                        requireView().findViewById<TextView>(R.id.tv_level1)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                        requireView().findViewById<ImageView>(R.id.iv_level1)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                        requireView().findViewById<ImageView>(R.id.iv_level1)?.setImageResource(R.mipmap.ic_mine_male)
                    }else->{
                        requireView().findViewById<TextView>(R.id.tv_level1)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                        requireView().findViewById<ImageView>(R.id.iv_level1)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                        requireView().findViewById<ImageView>(R.id.iv_level1)?.setImageResource(R.mipmap.ic_mine_female)
                    }

                    }
                    requireView().findViewById<TextView>(R.id.tv_mei_li_1).text ="${m1.charm}"
                    // The ring opens the room of the entry captured here, using the same arguments
                    // as a list row tap.
                    requireView().findViewById<ImageView>(R.id.iv_rank_ring1).setOnClickListener {

                        RoomDetailActivity().enterRoomDetail(mContext, m1?.id?:"",2,"GlobalRankActivity")
                    }
                }
                // The second slot follows the same steps as the first.
                if (data.size >= 2) {
                    requireView().findViewById<Group>(R.id.group2).visibility = View.VISIBLE
                    val m2 = data[1]
                    ImageLoader.loadHead(mContext, requireView().findViewById<RoundedImageView>(R.id.riv_rank2),"${m2.avatar}")

                    if (m2.is_live==1) {
                        requireView().findViewById<TextView>(R.id.tv_live_status2).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_live_status2).visibility = View.INVISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_2).text ="${m2.nickname}"

                    requireView().findViewById<TextView>(R.id.tv_level2).text = "${m2.level}"
                    when(m2.gender) {
                        0->{
                            requireView().findViewById<TextView>(R.id.tv_level2)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                            requireView().findViewById<ImageView>(R.id.iv_level2)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                            requireView().findViewById<ImageView>(R.id.iv_level2)?.setImageResource(R.mipmap.ic_mine_female)
                        }1->{
                        requireView().findViewById<TextView>(R.id.tv_level2)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                        requireView().findViewById<ImageView>(R.id.iv_level2)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                        requireView().findViewById<ImageView>(R.id.iv_level2)?.setImageResource(R.mipmap.ic_mine_male)
                    }else->{
                        requireView().findViewById<TextView>(R.id.tv_level2)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                        requireView().findViewById<ImageView>(R.id.iv_level2)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                        requireView().findViewById<ImageView>(R.id.iv_level2)?.setImageResource(R.mipmap.ic_mine_female)
                    }

                    }
                    requireView().findViewById<TextView>(R.id.tv_mei_li_2).text ="${m2.charm}"

                    requireView().findViewById<ImageView>(R.id.iv_rank_ring2).setOnClickListener {

                        RoomDetailActivity().enterRoomDetail(mContext, m2?.id?:"",2,"GlobalRankActivity")
                    }
                }
                // The third slot follows the same steps as the first.
                if (data.size >= 3) {
                    requireView().findViewById<Group>(R.id.group3).visibility = View.VISIBLE
                    val m3 = data[2]
                    ImageLoader.loadHead(mContext, requireView().findViewById<RoundedImageView>(R.id.riv_rank3),"${m3.avatar}")

                    if (m3.is_live==1) {
                        requireView().findViewById<TextView>(R.id.tv_live_status3).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_live_status3).visibility = View.INVISIBLE
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_3).text ="${m3.nickname}"

                    requireView().findViewById<TextView>(R.id.tv_level3).text = "${m3.level}"
                    when(m3.gender) {
                        0->{
                            requireView().findViewById<TextView>(R.id.tv_level3)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                            requireView().findViewById<ImageView>(R.id.iv_level3)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                            requireView().findViewById<ImageView>(R.id.iv_level3)?.setImageResource(R.mipmap.ic_mine_female)
                        }1->{
                        requireView().findViewById<TextView>(R.id.tv_level3)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                        requireView().findViewById<ImageView>(R.id.iv_level3)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                        requireView().findViewById<ImageView>(R.id.iv_level3)?.setImageResource(R.mipmap.ic_mine_male)
                    }else->{
                        requireView().findViewById<TextView>(R.id.tv_level3)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                        requireView().findViewById<ImageView>(R.id.iv_level3)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                        requireView().findViewById<ImageView>(R.id.iv_level3)?.setImageResource(R.mipmap.ic_mine_female)
                    }

                    }
                    requireView().findViewById<TextView>(R.id.tv_mei_li_3).text ="${m3.charm}"

                    requireView().findViewById<ImageView>(R.id.iv_rank_ring3).setOnClickListener {

                        RoomDetailActivity().enterRoomDetail(mContext, m3?.id?:"",2,"GlobalRankActivity")
                    }
                }
                // The first three entries are removed so the list starts at rank four. With one to
                // three entries this block is skipped and the adapter's list is left as it was.
                if (data.size >= 4) {
                    data.removeAt(0)
                    data.removeAt(0)
                    data.removeAt(0)
                    adapter?.setNewData(data)
                }
            }
        }else {
            // On a later page, an empty result rolls p back; otherwise the rows are added after
            // the existing ones.
            if (data == null || data.size==0) {
                p--
            }else{
                adapter?.addData(data)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch a
        // destroyed view.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    companion object {
        /**
         * The bundle should hold the int "type"; a null bundle makes initAll fall back to type 1.
         */
        fun newInstance(arg: Bundle?) : GlobalRankChildFragment{
            val fragment = GlobalRankChildFragment()
            fragment.arguments = arg
            return fragment
        }
    }


}
