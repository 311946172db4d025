/*
 * Shows a room's rankings as a bottom dialog with three pages in a pager: a contribution list, a
 * charm list and the online users. initAll reads party_id and room_type from the arguments, builds
 * the pages, then sends one request. The request's result is split into day, week and month lists
 * for the first two pages. The tab text views switch pages on click, and each page change restyles
 * the first two tabs. initFragment must run before getList, because the request callback reads
 * pages 0 and 1 of mFragments.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment2
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import com.selvibex.bansheng.widget.ScrollViewPager

class DialoRank : BaseDialogFragment2() {
    companion object {
        /**
         * The arguments are expected to carry the "party_id" string and the "room_type" int, which
         * initAll reads.
         */
        fun newInstance(args: Bundle?): DialoRank {
            val fragment = DialoRank()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * This is the page selected at the end of initFragment, so it only takes effect if it is set
     * before initAll runs.
     */
    var index = 0//tab索引

    var party_id= ""//房间id

    /**
     * Sent with party_id in the ranking request. It falls back to 1 when there are no arguments.
     */
    var room_type =1

    private lateinit var adapter: CustomFragmentPagerAdapter

    /**
     * Stays null until initFragment runs. After that it holds RankChildFragment at 0 and 1 and the
     * online page at 2, and getList casts by these positions.
     */
    private var mFragments: Array<Fragment>? = null
    private var mTitle: Array<String>? = null


    override fun getLayoutRes(): Int {
        return R.layout.dialog_rank
    }

    /**
     * The window is sized here because the dialog window exists at this point. The height is 60%
     * of the screen, for example 2000 px gives 2000 * 6 / 10 = 1200 px, with the multiply done
     * first so integer division loses nothing.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() * 6 / 10
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun processLogic() {

    }


    override fun initAll() {
        party_id= arguments?.getString("party_id") ?: ""
        // Bundle.getInt returns 0 for a missing key, so the fallback to 1 applies only when
        // arguments itself is null.
        room_type= arguments?.getInt("room_type") ?: 1
        // The pages must exist before the request, since its callback writes into mFragments[0]
        // and mFragments[1].
        initFragment()
        getList()
    }

    /**
     * Each tab sets the pager to its own page (0, 1 or 2). With swiping turned off in
     * initFragment, these clicks are what change the page after the first one.
     */
    override fun setListener() {
        view!!.findViewById<TextView>(R.id.tv_focus).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem = 0
            }
        });
        view!!.findViewById<TextView>(R.id.tv_fans).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem = 1
            }
        });
        view!!.findViewById<TextView>(R.id.tv_online).setOnClickListener { view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem = 2 }

    }

    /**
     * The "type" in each bundle tells RankChildFragment which list it holds: 1 for contribution, 2
     * for charm.
     */
    fun initFragment() {//添加fragment
        mTitle = arrayOf("贡献榜","魅力榜","在线")
        val bundle1 = Bundle()
        bundle1.putInt("type",1)//贡献榜
        bundle1.putString("party_id",party_id)
        val fragment1 = RankChildFragment.newInstance(bundle1)
        val bundle2 = Bundle()
        bundle2.putInt("type",2)//魅力榜
        bundle2.putString("party_id",party_id)
        val fragment2 = RankChildFragment.newInstance(bundle2)
        // the room's online users (RankChildOnlineFragment), a third page
        mFragments = arrayOf<Fragment>(fragment1, fragment2, RankChildOnlineFragment.newInstance(bundleOf("party_id" to party_id)))
        // The child fragment manager keeps the pages nested under this dialog.
        adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        //初始化ViewPager
        view!!.findViewById<ScrollViewPager>(R.id.svp).adapter = adapter
        // With three pages, a limit of 2 keeps every page alive once it is created, whichever page
        // is shown.
        view!!.findViewById<ScrollViewPager>(R.id.svp).setOffscreenPageLimit(2)
        //禁止滑动
        view!!.findViewById<ScrollViewPager>(R.id.svp).setScroll(false)
        view!!.findViewById<ScrollViewPager>(R.id.svp).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The selected tab gets the gradient background and white text, and the other tab is
            // reset to no background and color_text. Position 2 changes neither tab.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        view!!.findViewById<TextView>(R.id.tv_focus).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        view!!.findViewById<TextView>(R.id.tv_focus).setTextColor(resources.getColor(R.color.white))
                        view!!.findViewById<TextView>(R.id.tv_fans).setBackgroundResource(0)
                        view!!.findViewById<TextView>(R.id.tv_fans).setTextColor(resources.getColor(R.color.color_text))
                    }
                    1 ->{
                        view!!.findViewById<TextView>(R.id.tv_fans).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                        view!!.findViewById<TextView>(R.id.tv_fans).setTextColor(resources.getColor(R.color.white))
                        view!!.findViewById<TextView>(R.id.tv_focus).setBackgroundResource(0)
                        view!!.findViewById<TextView>(R.id.tv_focus).setTextColor(resources.getColor(R.color.color_text))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        //选中初始tab
        view!!.findViewById<ScrollViewPager>(R.id.svp).setCurrentItem(index)
    }

    /**
     * Posts party_id and room_type and waits for the callback. The "to" lists (day, week, month)
     * go to the contribution page and the "get" lists go to the charm page.
     */
    fun getList(){
        Net.post(mContext,UrlUtils().getPartyUserRank, mapOf("party_id" to party_id,"room_type" to room_type),callback = object : Net.Callback(mContext,false){
            override fun onSuccess(t:Any?) {
                var data: RankBean? = null
                if (t!=null){
                    // The response object is serialised to a JSON string and parsed back, which
                    // maps whatever shape Net returns into RankBean. A null result skips the parse
                    // and returns at the next check.
                    data = JSON.parseObject(JSON.toJSONString(t), RankBean::class.java)
                }
                if (data == null) return

                (mFragments!![0] as RankChildFragment).setData(data?.toRankListDay as MutableList<RankBean.RankListkBean?>,data?.toRankListWeek as MutableList<RankBean.RankListkBean?>,
                    data?.toRankListMonth as MutableList<RankBean.RankListkBean?>
                )
                (mFragments!![1] as RankChildFragment).setData(data?.getRankListDay as MutableList<RankBean.RankListkBean?>,data?.getRankListWeek as MutableList<RankBean.RankListkBean?>,
                    data?.getRankListMonth as MutableList<RankBean.RankListkBean?>
                )

            }
            // Errors are ignored, so the pages keep whatever they showed before.
            override fun onError(t: Throwable?) {
            }
        })
    }


}
