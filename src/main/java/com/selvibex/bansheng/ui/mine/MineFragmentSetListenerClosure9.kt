/*
 * Opens the guild search screen for identity-verified users and otherwise offers, through the tips
 * dialog, to start identity verification.
 */
package com.selvibex.bansheng.ui.mine

import android.view.View
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search.GongHuiSearchActivity
import com.selvibex.bansheng.ui.mine.identity_verify.IdentityVerifyActivity
import org.jetbrains.anko.startActivity

class MineFragmentSetListenerClosure9(val mineFragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val userinfo = MyApplication.getInstance().user_2.userinfo
        // A null userinfo is handled like an unverified one; only is_auth 2 reaches the search.
        if (userinfo != null && userinfo.is_auth == 2) {//判断身份认证状态
            mineFragment.requireActivity().startActivity<GongHuiSearchActivity>()
        } else {
            DialogTips(
                mineFragment.mContext,
                type = 1
            ) { value ->
                if (value == 1) //点击好的跳转去认证
                    // Only dialog value 1 navigates; other values do nothing.
                    mineFragment.requireActivity().startActivity<IdentityVerifyActivity>()
            }.show()
        }
    }

}
