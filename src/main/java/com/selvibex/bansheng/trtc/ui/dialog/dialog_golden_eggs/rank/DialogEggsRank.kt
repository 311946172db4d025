/*
 * Bottom-sheet dialog fragment that pages between three EggsRankFragment pages under a tab strip.
 * initAll builds one page per title and gives each page a type argument of its index plus one.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.dialog_eggs_rank.*

/**
 * 砸蛋排行榜：日榜 周榜 月榜（type 为榜单时间）
 */
class DialogEggsRank : BaseDialogFragment2() {
    companion object {
        /**
         * The Bundle is attached as given; with null args the fragment's arguments stay null.
         */
        fun newInstance(args: Bundle?): DialogEggsRank {
            val fragment = DialogEggsRank()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_eggs_rank

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // The width is the full screen and the height is 60% of the screen. On a 2000-pixel-tall
        // screen the height is 2000 * 6 / 10 = 1200; multiplying before the integer divide keeps
        // the fraction.
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        val mTitle = arrayOf("日榜", "周榜", "月榜")
        // The index it runs from 0, so the tabs get type 1, 2 and 3 in title order.
        val mFragments = Array<Fragment>(mTitle.size) { EggsRankFragment.newInstance(bundleOf("type" to it + 1)) }
        svp.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        // With three pages a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // them.
        svp.offscreenPageLimit = 3
        stl.setViewPager(svp, mTitle)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }
}
