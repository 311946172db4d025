/*
 * Shows one guild member's profile and, depending on the viewer's role and the member's role, up
 * to two action buttons. initAll reads guild_id and member_id from the intent. processLogic and
 * onResume then ask the presenter for the member, and the presenter answers through
 * getGuildMemberInfo, which fills the views and wires the click handlers. A successful role change
 * makes guildSetManage fetch the member again, while a removal closes the screen.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.info

import android.content.Context
import android.view.View

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader

import kotlinx.android.synthetic.main.activity_gonghui_member_detail.*
import org.jetbrains.anko.startActivity

class MemberInfoActivity : BaseActivity<MemberInfoContract.Present>(), MemberInfoContract.View {
    override fun getMPresenter(): MemberInfoContract.Present =         MemberInfoPresent().apply { attachView(this@MemberInfoActivity) }

    /**
     * Both ids fall back to an empty string when the intent lacks the extra. member_id goes with
     * every fetch; guild_id goes only with the two actions.
     */
    var guild_id = ""
    var member_id = ""
    override fun initAll() {
        guild_id = intent?.getStringExtra("guild_id") ?: ""
        member_id = intent?.getStringExtra("member_id") ?: ""
        tv_title.text = "成员信息"
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        mPresenter?.getGuildMemberInfo(member_id)
    }

    /**
     * Fetches again on every resume so the data is current after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getGuildMemberInfo(member_id)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gonghui_member_detail
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context =         mContext

    override fun getGuildMemberInfo(bean: MemberInfoBean?) {
        ImageLoader.loadImage(mContext, riv, bean?.avatar)
        tv_gonghui_name.text = bean?.nickname
        // Only "0" and "1" set this line; a null or any other gender leaves its previous text in
        // place.
        when (bean?.gender) {
            "0" -> {
                tv_gonghui_info.text = "女    ${bean?.age}"
            }
            "1" -> {
                tv_gonghui_info.text = "男    ${bean?.age}"
            }
        }

        tv_wealth.text = bean?.wealth
        tv_charm.text = bean?.charm
        tv_gift_num.text = bean?.gift_num
        tv_createtime.text = bean?.createtime
        tv_logintime.text = bean?.logintime

        // A viewer with role 2 sees both buttons for any member whose role is not 2, and
        // btn_submit's label depends on whether the member has role 1. A viewer with role 1 sees
        // only btn_submit2, and only for a member whose role is neither 1 nor 2. Everyone else,
        // including a null bean, sees neither button.
        val my_role = bean?.my_role
        if (my_role != null && my_role == 2) {
            //会长
            if (bean != null && bean.role == 2) {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.GONE
            } else {
                if (bean != null && bean.role == 1) {
                    btn_submit.text = "取消管理员"
                } else {
                    btn_submit.text = "设为管理员"
                }
                btn_submit.visibility = View.VISIBLE
                btn_submit2.visibility = View.VISIBLE
            }

        } else if (my_role != null && my_role == 1) {
            //管理员
            if (bean != null && bean.role == 2) {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.GONE
            } else if (bean != null && bean.role == 1) {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.GONE
            } else {
                btn_submit.visibility = View.GONE
                btn_submit2.visibility = View.VISIBLE
            }
        } else {
            btn_submit.visibility = View.GONE
            btn_submit2.visibility = View.GONE
        }

        // Listeners are replaced on each callback, so they use the latest bean. Type 2 is sent for
        // a role 1 member and type 1 otherwise; a missing id is sent as an empty string.
        btn_submit.setOnClickListener {
            if (bean != null && bean.role == 1) {
                mPresenter?.guildSetManage(guild_id,bean?.id ?:"",2)
            } else {
                mPresenter?.guildSetManage(guild_id,bean?.id ?:"",1)
            }
        }
        btn_submit2.setOnClickListener {
            mPresenter?.guildDelMember(guild_id, bean?.id ?: "")
        }

        ll_user.setOnClickListener {
            // user_id is null when the bean or its id is null.
            startActivity<MyInfoActivity>("user_id" to bean?.id)
        }
    }

    /**
     * Reloads the member so the button label and visibility match the role that was just changed.
     */
    override fun guildSetManage() {
        mPresenter?.getGuildMemberInfo(member_id)
    }

    override fun guildDelMember() {
        finish()
    }

}
