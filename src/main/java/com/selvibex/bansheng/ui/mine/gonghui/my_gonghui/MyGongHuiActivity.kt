/*
 * Shows one guild's detail screen, including its leader, its party room and a five-column grid of
 * members. guild_id comes from the launching intent, and the presenter is asked for the guild on
 * processLogic and again on every onResume. The presenter answers through getGuildInfo, which
 * fills every view from the bean, overwrites guild_id with the id in the response and reattaches
 * the click listeners so they capture that latest bean.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.edit.MyGongHuiEditActivity
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.MyGhMemberListActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader

import kotlinx.android.synthetic.main.activity_gonghui_detail.*

import org.jetbrains.anko.startActivity

class MyGongHuiActivity : BaseActivity<MyGongHuiContract.Present>(), MyGongHuiContract.View {
    override fun getMPresenter(): MyGongHuiContract.Present =         MyGongHuiPresent().apply { attachView(this@MyGongHuiActivity) }
    override fun getLayoutRes(): Int =         R.layout.activity_gonghui_detail

    private var guild_id = ""
    override fun initAll() {
        tv_title.text = "我的公会"
        tv_right.text = "编辑"
        tv_right.setTextColor(Color.parseColor("#999999"))
        tv_right.textSize = 14f
        // A missing extra leaves guild_id empty, and that empty id is still sent to the presenter.
        guild_id = intent?.getStringExtra("guild_id") ?: ""

        // Five members per row.
        rv3.layoutManager = GridLayoutManager(mContext, 5)
        adapter = MyGongHuiMemberAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv3)

    }

    private var adapter: MyGongHuiMemberAdapter? = null

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_gonghui_member_number_all.setOnClickListener {
            startActivity<MyGhMemberListActivity>("guild_id" to guild_id)
        }
        // This runs only on a non-null adapter, so the listener is attached only if initAll has
        // already created it. Otherwise it is skipped without error.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as MyGonghuiBean.GuildMemberInfoDTO?
            startActivity<MyInfoActivity>("user_id" to item?.user_id)
        }
    }

    override fun processLogic() {
        mPresenter.getGuildInfo(guild_id)
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on resume means changes made on the edit or member screens show up on
        // return.
        mPresenter.getGuildInfo(guild_id)
    }

    override fun getGuildInfo(bean: MyGonghuiBean) {
        // The edit entry is made visible only when the leader's u_id equals the logged-in user's
        // u_id. This code never hides it again.
        if (bean.guilderInfo.u_id == MyApplication.getInstance()?.user_2?.userinfo?.u_id) {
            tv_right.visibility = View.VISIBLE
        }
        // Later navigation uses the id from the response, or an empty string when guildInfo is
        // null.
        guild_id = bean.guildInfo?.id ?: ""

        ImageLoader.loadHead(mContext, riv_gonghui, bean.guildInfo.image)
        tv_gonghui_name.text = bean.guildInfo.name
        tv_gonghui_id.text = bean.guildInfo.g_id
        tv_gonghui_member_number.text = bean.guildMemberCount

        ImageLoader.loadHead(mContext, riv, bean.guilderInfo.avatar)
        tv_huizhang_nickname.text = bean.guilderInfo.nickname
        tv_gonghui_manager_id.text = bean.guilderInfo.u_id

        tv_gonghui_desc.text = bean.guildInfo.desc
        tv_gonghui_notice.text = bean.guildInfo.notice


        ImageLoader.loadHead(mContext, riv_room, bean.partyInfo.party_logo)
        tv_room_type.text = bean.partyInfo.type_name
        // Colours 1 to 5 pick a badge background. Any other value leaves whatever background the
        // view already had.
        when (bean.partyInfo?.party_type_color) {
            1 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color1)
            }
            2 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color2)
            }
            3 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color3)
            }
            4 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color4)
            }
            5 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color5)
            }
        }
        tv_room_name.text = bean.partyInfo.party_name
        tv_room_desc.text = bean.partyInfo.party_notice_detail
        // Only is_online == 1 shows the status text. Every other value removes it from layout.
        if (bean.partyInfo.is_online == 1) {
            tv_room_status.text = "派对中"
            tv_room_status.visibility = View.VISIBLE
        } else {
            tv_room_status.visibility = View.GONE
        }

        tv_gonghui_member_number_all.text = "共 ${bean.guildMemberCount} 人 >"

        val data = bean.guildMemberInfo
        // A null or empty list clears the grid and shows the empty layout instead.
        if (data == null || data.size == 0) {
            adapter?.setNewData(arrayListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {
            adapter?.setNewData(data)
        }

        // These listeners are replaced on each response, so every click uses the newest bean.
        ll_gonghui_huizhang.setOnClickListener {
            startActivity<MyInfoActivity>("user_id" to bean.guildInfo.user_id)
        }

        ll_gonghui_fangjian.setOnClickListener {
            // Only an empty party_id is rejected here. A null party_id passes this check and is
            // sent as "0".
            if (bean.guildInfo?.party_id?.isEmpty() == true) {
                ToastUtils.showShort("派对房间不存在")
                return@setOnClickListener
            }
            RoomDetailActivity().enterRoomDetail(
                mContext,
                bean.guildInfo.party_id ?: "0",
                1,
                "MyGongHuiActivity"
            )
        }

        // The edit screen receives guild_id together with the current name, image, desc and notice
        // from this response.
        tv_right.setOnClickListener {
            startActivity<MyGongHuiEditActivity>(
                "guild_id" to guild_id,
                "guild_name" to bean.guildInfo.name,
                "guild_image" to bean.guildInfo.image,
                "guild_desc" to bean.guildInfo.desc,
                "guild_notice" to bean.guildInfo.notice
            )
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun 更新房间状态为正常() {

    }

}
