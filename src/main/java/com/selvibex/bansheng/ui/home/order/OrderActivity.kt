/*
 * Shows one order page per skill from the "been" extra, titled by skill name and opened at the
 * "index" extra. initAll maps the same list once for titles and once for fragments, so title i
 * names page i, and every fragment gets is_recommend 0. The gender tabs only restyle themselves
 * and post an event bus message; the pages are not rebuilt here.
 */
package com.selvibex.bansheng.ui.home.order

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.ui.home.recommend.RecommendSkillBean
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_order.*

/**
 * 陪玩：每个技能一页（intent "been" 技能列表，"index" 打开的页），可按性别筛选
 */
class OrderActivity : BaseActivity2() {
    private lateinit var mFragments: Array<Fragment>
    private lateinit var mTitle: Array<String>
    private lateinit var genderTabs: Array<TextView>
    var index = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_order
    }

    override fun initAll() {
        tv_title.text = "陪玩"
        index = intent.getIntExtra("index", 0)
        @Suppress("UNCHECKED_CAST")
        val skills = intent.getSerializableExtra("been") as? List<RecommendSkillBean> ?: listOf()
        mTitle = skills.map { it.name ?: "" }.toTypedArray()
        mFragments = skills.map {
            OrderFragment.newInstance(bundleOf("skill_id" to it.id, "is_recommend" to 0))
        }.toTypedArray()
        svp.adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        // coerceAtLeast(1) keeps the limit at 1 when there are no skills. With 4 skills the limit
        // is 4, which keeps every page alive.
        svp.offscreenPageLimit = mFragments.size.coerceAtLeast(1)
        // The guard is needed because coerceIn(0, -1) on an empty list would throw
        // IllegalArgumentException. With 4 skills, index 7 becomes 3 and -1 becomes 0.
        if (mFragments.isNotEmpty()) {
            stl.setViewPager(svp, mTitle)
            svp.currentItem = index.coerceIn(0, mFragments.size - 1)
        }
        genderTabs = arrayOf(tv_all, tv_male, tv_female)
        // Only highlights the all tab; no event is posted until a gender tab is tapped.
        selectGender(0)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        //性别：-1 全部，1 男，0 女
        tv_all.setOnClickListener { selectGender(0); EventBusUtils.post(EventBusUtils.EventMessage(1003, -1)) }
        tv_male.setOnClickListener { selectGender(1); EventBusUtils.post(EventBusUtils.EventMessage(1003, 1)) }
        // Tab position and posted value differ here: tapping this tab highlights position 2 but
        // posts 0.
        tv_female.setOnClickListener { selectGender(2); EventBusUtils.post(EventBusUtils.EventMessage(1003, 0)) }
    }

    override fun processLogic() {

    }

    private fun selectGender(position: Int) {
        genderTabs.forEachIndexed { i, tv ->
            if (i == position) {
                tv.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                tv.setTextColor(resources.getColor(R.color.white))
            } else {
                tv.setBackgroundResource(0)
                tv.setTextColor(resources.getColor(R.color.color_text))
            }
        }
    }
}
