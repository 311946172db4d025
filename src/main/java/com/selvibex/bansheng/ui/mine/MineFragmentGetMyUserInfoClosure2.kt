/*
 * Handles a tap on the guild entry of the mine screen. A verified user (is_auth 2) whose guild_id
 * is not "0" goes straight to MyGongHuiActivity with that id; with "0", guild info is fetched
 * first and is_member plus the user's is_guild choose between an open-hall dialog, the guild
 * screen and RoomVerifyActivity. A null userBean or an unverified user gets the identity
 * verification dialog.
 */
package com.selvibex.bansheng.ui.mine

import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.MyGongHuiActivity
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.MyGonghuiBean
import com.selvibex.bansheng.ui.mine.identity_verify.IdentityVerifyActivity
import com.selvibex.bansheng.ui.mine.room_verify.RoomVerifyActivity
import org.jetbrains.anko.startActivity

class MineFragmentGetMyUserInfoClosure2(
    val mineFragment: MineFragment,
    val userBean: UserBean.UserinfoBean?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (userBean != null && userBean.is_auth == 2) {
            //点击我的工会
            if (StringUtils.equals(userBean.guild_id, "0")) {
                Net.post(
                    mineFragment.mContext,
                    UrlUtils().getGuildInfo,
                    mapOf(Pair("guild_id", "0")),
                    object : Net.Callback(mineFragment.mContext, false) {
                        override fun onSuccess(t: Any?) {
                            // The response is round-tripped through JSON into MyGonghuiBean; a
                            // null bean is treated as is_member 0.
                            val myGuild = JSON.parseObject(
                                JSON.toJSONString(t),
                                MyGonghuiBean::class.java
                            )
                            // Values 0 and 2 share the non-member path: is_guild 0 offers the
                            // open-hall application, 3 opens the user's guild, and any other value
                            // opens RoomVerifyActivity.
                            when (myGuild?.is_member ?: 0) {
                                0, 2 -> {//0不属于工会
                                    if (userBean?.is_guild == 0) {
                                        DialogTips(
                                            mineFragment.mContext,
                                            type = 2
                                        ) { value ->
                                            if (value == 1) //点击好的申请开厅
                                                // mPresenter is forced non-null here, so the
                                                // fragment must still hold a presenter when the
                                                // dialog is confirmed.
                                                mineFragment.mPresenter!!.开厅申请()
                                        }.show()
                                    } else if (userBean?.is_guild == 3) {
                                        mineFragment.requireActivity().startActivity<MyGongHuiActivity>(Pair("guild_id", userBean.guild_id))
                                    } else {//开厅申请中
                                        mineFragment.requireActivity().startActivity<RoomVerifyActivity>()
                                    }
                                }
                                1 -> {//1属于工会
                                    // Members open the guild screen with guild_id "0" rather than
                                    // the user's own guild_id.
                                    mineFragment.requireActivity().startActivity<MyGongHuiActivity>(Pair("guild_id", "0"))
                                }
                                else -> Log.e("orange", "else     " + userBean?.is_guild)
                            }
                        }

                        override fun onError(apiException: Throwable?) {}
                    }
                )
            } else {
                mineFragment.requireActivity().startActivity<MyGongHuiActivity>(Pair("guild_id", userBean.guild_id))
            }

        } else {
            DialogTips(
                mineFragment.mContext,
                type = 1
            ) { value ->
                if (value == 1) //点击好的跳转去认证
                    mineFragment.requireActivity().startActivity<IdentityVerifyActivity>()
            }.show()
        }
    }
}
