/*
 * Drives the "mine" profile screen: it asks the presenter for the current user's info at setup and
 * again on every resume. The getMyUserInfo view callback stores the result in the application's
 * shared user, fills the header views and pushes a profile to the voice room. Most clicks open a
 * target activity. The invite-code row either shows the invite dialog or opens the detail page,
 * depending on whether a preCode exists. A code entered in the dialog goes to the presenter, and
 * its bindUser callback reloads the user info.
 */
package com.selvibex.bansheng.ui.mine

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom
import com.selvibex.bansheng.trtc.ui.room.MyRoomBean
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.mine.about_us.AboutUsActivity
import com.selvibex.bansheng.ui.mine.attire.AttireActivity
import com.selvibex.bansheng.ui.mine.connect_us.ConnectUsActivity
import com.selvibex.bansheng.ui.mine.identity_verify.IdentityVerifyActivity
import com.selvibex.bansheng.ui.mine.invitation.InvitationActivity
import com.selvibex.bansheng.ui.mine.invitationdetail.InvitationDetailActivity
import com.selvibex.bansheng.ui.mine.login.DialogInviteCode
import com.selvibex.bansheng.ui.mine.my_friend.MyFriendActivity
import com.selvibex.bansheng.ui.mine.my_guizu.MyGuizuActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.ui.mine.my_order.MyOrderActivity
import com.selvibex.bansheng.ui.mine.my_wallet.MyWalletActivity
import com.selvibex.bansheng.ui.mine.room_verify.RoomVerifyActivity
import com.selvibex.bansheng.ui.mine.setting.SettingActivity
import com.selvibex.bansheng.ui.mine.skill_verify.SkillVerifyActivity
import com.selvibex.bansheng.ui.mine.task_center.TaskCenterActivity
import com.selvibex.bansheng.ui.mine.user_level.UserLevelActivity
import com.selvibex.bansheng.util.ImageLoader
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.support.v4.startActivity

class MineFragment :BaseFragment<MineContract.Present>(), MineContract.View {
    companion object {
        /**
         * The bundle is stored as-is; a null bundle leaves the fragment with null arguments.
         */
        fun newInstance(args: Bundle?): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    val MAX_SEAT_SIZE = 9

    override fun getMPresenter(): MineContract.Present {
        // Each call builds a fresh presenter and attaches this fragment first, so its callbacks
        // land on this view.
        return MinePresent().apply { attachView(this@MineFragment) }
    }

    /**
     * Stays null until processLogic builds it, which is why every use goes through a safe call.
     */
    internal var inviteDialog: DialogInviteCode? = null
    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun initAll() {
        // An empty tag here; the bindUser callback reloads with the tag "bindUser" instead.
        mPresenter?.getMyUserInfo("")
    }


    override fun setListener() {

        // The id is read from the application's user at click time, so it reflects the latest
        // getMyUserInfo result.
        ll_mine.setOnClickListener {
            //个人信息
            startActivity<MyInfoActivity>("user_id" to MyApplication.getInstance().user_2.userinfo.id)
        }
        // Follows and fans share one activity; only the index differs, 0 here and 1 for fans.
        ll_focus.setOnClickListener {
            //关注
            startActivity<MyFriendActivity>("index" to 0)
        }
        ll_fans.setOnClickListener {
            //粉丝
            startActivity<MyFriendActivity>("index" to 1)
        }
        tv_my_order.setOnClickListener {
            //我的订单
            startActivity<MyOrderActivity>()
        }
        ll_my_guizu.setOnClickListener {
            //我的贵族
            startActivity<MyGuizuActivity>()
        }
        ll_my_wallet.setOnClickListener {
            //我的钱包
            startActivity<MyWalletActivity>()
        }
        ll_center.setOnClickListener {
            //任务中心
            startActivity<TaskCenterActivity>()
        }
        ll_invite.setOnClickListener {
            //推广有赏
            startActivity<InvitationActivity>()
        }
        //加入公会
        ll_jia_ru_gong_hui.setOnClickListener(MineFragmentSetListenerClosure9(this))

        ll_level.setOnClickListener {
            //等级
            startActivity<UserLevelActivity>()
        }
        ll_attire.setOnClickListener {
            //皮肤服饰
            startActivity<AttireActivity>()
        }
        ll_skill_v.setOnClickListener {
            //技能认证
            startActivity<SkillVerifyActivity>()
        }

        ll_identity_verify.setOnClickListener {
            //身份认证
            startActivity<IdentityVerifyActivity>()
        }
        ll_contact_us.setOnClickListener {
            //联系我们
            startActivity<ConnectUsActivity>()
        }
        ll_about_us.setOnClickListener {
            //关于我们
            startActivity<AboutUsActivity>()
        }
        ll_setting.setOnClickListener {
            //设置
            startActivity<SettingActivity>()
        }

    }

    override fun 更新房间状态为正常() {
    }

    override fun processLogic() {
        // Mode 2 is passed to the dialog; its callback forwards the code to bindUser only when the
        // second value is 1, and any other value is ignored.
        inviteDialog = DialogInviteCode(mContext, 2) { inviteCode, i ->
            if (i == 1) {
                mPresenter?.bindUser(inviteCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here lets the header pick up changes made in the screens opened from this
        // fragment.
        mPresenter?.getMyUserInfo("")
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMyUserInfo(userBean: UserBean.UserinfoBean?) {
        // Mutates the shared application user in place and hands it back through setUser, so later
        // reads of user_2 see this userinfo.
        val user = MyApplication.getInstance().user_2.apply {
            userinfo = userBean
        }
        MyApplication.getInstance().setUser(user)
        ImageLoader.loadHead(mContext, riv, userBean?.avatar)
        tv_nickname.text = userBean?.nickname
        // A u_id of 1024 shows as "ID 1024"; a null bean gives "ID null".
        tv_id.text = "ID ${userBean?.u_id}"
        tv_follows.text = userBean?.follows
        tv_fans.text = userBean?.fans

        anchorStatus(userBean?.is_anchor)

        // The listener is replaced on every call, so the click always checks the most recently
        // loaded userBean.
        ll_invite_code.setOnClickListener {
            //推广码
            if (userBean?.preCode.isNullOrEmpty()) {
                // An already visible dialog is dismissed before show is called again.
                if (null != inviteDialog && inviteDialog!!.isShowing) {
                    inviteDialog!!.dismiss()
                }
                inviteDialog?.show()
            } else {
                startActivity<InvitationDetailActivity>("code" to userBean?.preCode)
            }
        }
        // The fastjson JSONObject is used as a plain map and then serialized to a JSON string,
        // which becomes the custom field of the voice room profile.
        var map: MutableMap<String, Any> = JSONObject()
        map["gender"] = MyApplication.getInstance().user_2.userinfo.gender// 性别
        map["drive"] = MyApplication.getInstance().user_2.userinfo.usercar // 座驾
        map["hat"] = MyApplication.getInstance().user_2.userinfo.userheader//  房间展示 头饰
        map["level"] = MyApplication.getInstance().user_2.userinfo.level// 等级

        // sharedInstance may return null, and the safe call then skips the profile update.
        TRTCVoiceRoom.sharedInstance(mContext)
                ?.setSelfProfile(MyApplication.getInstance().user_2.userinfo.nickname, MyApplication.getInstance().user_2.userinfo.avatar, JSONObject.toJSONString(map), null);
        //我的公会
        ll_wo_de_gong_hui.setOnClickListener(MineFragmentGetMyUserInfoClosure2(this, userBean))
    }

    private fun anchorStatus(status: Int?) {
        // Only status 2 changes the label; any other value leaves the text already in the view.
        if (status == 2) {
            tv_anchor_status.text = "我的直播间"
        }
        //主播认证
        ll_anchor_verify.setOnClickListener(MineFragmentAnchorStatusClosure(this, status))
    }

    override fun bindUser() {
        // After a successful bind, the user info is reloaded so the new preCode switches the
        // invite row to the detail page.
        mPresenter?.getMyUserInfo("bindUser")
    }

    override fun 开厅申请() {
        startActivity<RoomVerifyActivity>()
    }

    /**
     * The code delivered by the presenter opens the detail page, and only then is the invite
     * dialog closed.
     */
    override fun getPreCode(code: String) {
        startActivity<InvitationDetailActivity>(
                "code" to code
        )
        inviteDialog?.dismiss()

    }

    override fun createLive(myRoomBean: MyRoomBean?) {

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
