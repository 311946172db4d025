/*
 * Bottom-sheet dialog fragment with four PartyManagerChildFragment tabs, one per management list.
 * Each tab gets its position plus one as type, along with the same party_id and room_type.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment2
import com.selvibex.bansheng.widget.CustomFragmentPagerAdapter
import kotlinx.android.synthetic.main.dialog_party_manager.*

/**
 * 派对管理：房管、禁言、黑名单、踢出四个列表（type 1..4）
 */
class DialogPartyManager : BaseDialogFragment2() {
    companion object {
        fun newInstance(args: Bundle?): DialogPartyManager {
            val fragment = DialogPartyManager()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_party_manager

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // The width is the full screen and the height is 60% of the screen height, for example
        // 2000 * 6 / 10 = 1200 pixels.
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        // A missing key or missing arguments give an empty party id.
        val party_id = arguments?.getString("party_id") ?: ""
        // Bundle.getInt returns 0 for a missing key, so the 1 fallback applies only when there are
        // no arguments at all.
        val room_type = arguments?.getInt("room_type") ?: 1
        val mTitle = arrayOf("房管", "禁言", "黑名单", "踢出")
        val mFragments = Array<Fragment>(mTitle.size) {
            // The index it runs from 0, so the tabs get type 1, 2, 3 and 4 in title order.
            PartyManagerChildFragment.newInstance(bundleOf("type" to it + 1, "party_id" to party_id, "room_type" to room_type))
        }
        svp.adapter = CustomFragmentPagerAdapter(mFragments, childFragmentManager)
        // With four pages a limit of 4 keeps them all alive, so switching tabs does not reload
        // them.
        svp.offscreenPageLimit = 4
        stl.setViewPager(svp, mTitle)
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }
}
