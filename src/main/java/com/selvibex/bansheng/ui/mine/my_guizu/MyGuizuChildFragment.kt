/*
 * Shows one noble level page: its banner, its prices, a three-column grid of privileges, and a buy
 * or renew control that depends on the user's current noble rank. The level id and page position
 * come in as arguments. refresh asks the presenter for user info, the full level list and this
 * level's privileges, and the matching callbacks fill in the page. The renew row and the submit
 * button both request a price, then a confirm dialog and a pay dialog lead to beNoble, whose
 * callback refreshes again.
 */
package com.selvibex.bansheng.ui.mine.my_guizu

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderConfirm
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.ImageLoader
import kotlinx.android.synthetic.main.activity_my_guizu_child.*

class MyGuizuChildFragment : BaseFragment<MyGuizuContract.Present>(), MyGuizuContract.View {


    override fun getMPresenter(): MyGuizuContract.Present = MyGuizuPresent().apply { attachView(this@MyGuizuChildFragment) }

    override fun getLayoutRes(): Int = R.layout.activity_my_guizu_child

    override fun initAll() {
        // An empty id and 0 are used if the arguments are missing; the activity always supplies
        // both.
        level_id = arguments?.getString("level_id") ?: ""
        index = arguments?.getInt("index") ?: 0
        rv?.layoutManager = GridLayoutManager(mContext, 3)
        adapter = MyGuizuChildAdapter(mutableListOf())
        // Binding to rv lets the later setNewData and setEmptyView calls render into this grid.
        adapter?.bindToRecyclerView(rv)
    }

    override fun processLogic() {
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // refresh runs on first load, on every resume and whenever the activity selects this page,
        // so the same requests can repeat.
        refresh()
    }

    fun refresh() {

        mPresenter?.getUserInfo()
        mPresenter?.getNobleLevelList()
        mPresenter?.getNobleLevelPrivilegeInfo(level_id)
    }

    override fun setListener() {
//        点击续费按钮和升级按钮时弹出开通对话框
        ll_renew.setOnClickListener { mPresenter?.getNobleLogInfo(level_id) }
        btn_submit.setOnClickListener { mPresenter?.getNobleLogInfo(level_id) }
    }

    override fun getContext(): Context = mContext

    // noble is compared with this page's level number index + 1. For example, noble 3 on the page
    // with index 2 is the user's own level, and noble 3 on the page with index 1 is a higher
    // level. Lower noble values match no branch and leave the layout as inflated.
    override fun getUserInfo(userBean: UserBean.UserinfoBean?) {
//        此页面为本页贵族的说明
        var noble = userBean?.noble ?: 0
//        这是正好在续费此贵族期是该如何显示的UI
        if (noble == index + 1) {
//        设置是否开通了贵族 和贵族的到期时间，开通此贵族时的ui显示
            when (userBean?.noble_on) {
                // When inactive, only noble_duetime "-1" counts as expired and shows the renew
                // row; any other value leaves the views unchanged.
                0 -> {
                    if (userBean?.noble_duetime == "-1") {
                        ll_renew?.visibility = View.VISIBLE
                        btn_submit?.visibility = View.GONE
                        tv_noble_status?.text = "贵族已经到期"
                    }
                }
                1 -> {
                    ll_renew?.visibility = View.VISIBLE
                    btn_submit?.visibility = View.GONE
                    tv_noble_status?.text = "贵族时长：${userBean?.noble_duetime}到期"
                }
            }

        }
//        说明页面对应的贵族需要升级，如果已经开通了更高的贵族，友好提示即可
        else if (noble > index + 1) {
            // The user already holds a higher rank, so buying this lower level is hidden by
            // default.
            btn_submit?.visibility = View.GONE
//            设置是否开通了贵族 和贵族的到期时间，开通此贵族时的ui显示
            when (userBean?.noble_on) {
                0 -> {
                    // The higher rank has expired, so buying this level is offered again.
                    if (userBean?.noble_duetime == "-1") {
                        btn_submit?.visibility = View.VISIBLE
                    }
                }
                // The renew row becomes a disabled status line, centred because tv_renew is
                // hidden.
                1 -> {
                    ll_renew?.visibility = View.VISIBLE
//                更改为不能点击
                    ll_renew?.isEnabled = false
//                显示文字为：已开通xx贵族,xx年xx月到期
                    tv_noble_status?.text = "已开通${userBean?.noble_txt}：${userBean?.noble_duetime}到期"
//                隐藏续费文字
                    tv_renew?.visibility = View.GONE
//                设置文字重力，使到期文字显示在视图中间，续费隐藏了，利用center更准确
                    tv_noble_status?.gravity = Gravity.CENTER
                }
            }
        }


    }

    override fun getNobleLevelList(mutableList: List<GuizuBean>?) {
        // Picks this page's own level from the full list by index, so the list order must match
        // the order the activity used to build the pages.
        var guizuBean = mutableList?.get(index)
        ImageLoader.loadImage(mContext, iv_vip_bg, guizuBean?.back_image)
        tv_noble_name?.text = guizuBean?.name ?: ""
        // With first = 30 this reads "首开30钻/月".
        tv_noble_first?.text = "首开${guizuBean?.first}钻/月"
        tv_noble_renew?.text = "续费${guizuBean?.renew}钻/月，赠送${guizuBean?.give}钻"
    }

    override fun getNobleLevelPrivilegeInfo(mutableList: List<GuizuChildBean>?) {
        // Null or empty data clears earlier items and shows layout_empty.
        if (mutableList == null || mutableList.size == 0) {
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {

            adapter?.setNewData(mutableList)
        }
    }

    // money is shown in the confirm dialog, and an empty string is used when it is null.
    override fun getNobleLogInfo(money: String?) {
//      弹出二次确认对话框
        DialogOrderConfirm(mContext, money
                ?: "", {
//            确认支付，弹出支付对话框
            DialogPay(mContext, { payType ->
                when (payType) {
                    // Only pay type 1 leads to beNoble; other pay types do nothing here.
                    1 -> {
                        mPresenter?.beNoble(level_id)
                    }
                }
            }).show()
        }).show()
    }

    override fun beNoble() {
//        更新页面
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }


    override fun onError() {
    }

    override fun onEmpty() {
    }

    var adapter: MyGuizuChildAdapter? = null
    // level_id and index are filled in initAll from the arguments; index is the zero-based page
    // position.
    var level_id = ""
    var index = 0


    companion object {
        /**
         * This is the only shown way the activity passes level_id and index.
         */
        fun newInstance(arguments: Bundle?) = MyGuizuChildFragment().apply { this.arguments = arguments }
    }

}
