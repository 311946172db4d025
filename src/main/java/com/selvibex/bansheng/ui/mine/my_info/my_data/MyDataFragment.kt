/*
 * Shows a user's basic profile fields as text lines. The presenter does no work here. The labels
 * are filled only when getUserInfo is called with a user record. initAll just stores the user_id
 * argument, which defaults to an empty string.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_data

import android.content.Context
import android.os.Bundle

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.demo.DemoAdapter
import com.selvibex.bansheng.ui.main.UserBean
import kotlinx.android.synthetic.main.fragment_my_data.*

class MyDataFragment : BaseFragment<MyDataContract.Present>(), MyDataContract.View {
    override fun getMPresenter(): MyDataContract.Present = MyDataPresent().apply {
        attachView(this@MyDataFragment)
    }

    var user_id = ""

    var adapter: DemoAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_my_data

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun getContext(): Context = mContext

    override fun onError() {

    }

    override fun onEmpty() {

    }

    // Null-safe on both the record and each label. A null record or a missing view leaves the text
    // unchanged.
    fun getUserInfo(data: UserBean.UserinfoBean?) {
        data?.apply {
            tv_nickname?.text = "昵称：$nickname"
            tv_id?.text = "ID: $u_id"
            tv_age?.text = "年龄：$age"

            // Gender 1 reads male; 0 and every other value read female.
            when (gender) {
                0 -> {
                    tv_sex?.text = "性别：女"
                }
                1 -> {
                    tv_sex?.text = "性别：男"
                }
                else -> {
                    tv_sex?.text = "性别：女"
                }
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle?): MyDataFragment {
            return MyDataFragment().apply {
                this.arguments = args
            }
        }
    }
}
