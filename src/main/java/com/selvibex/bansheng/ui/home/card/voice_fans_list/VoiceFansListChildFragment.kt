/*
 * Shows one paged, pull-to-refresh list of VoiceFansBean users, and the type argument picks the
 * source: type 1 asks the presenter for the fans list and any other type for the idol list. The
 * counter p holds the page being requested. Refresh resets it to 1 and load-more raises it. The
 * presenter's callbacks then replace the list for page 1, append to it for later pages, or step p
 * back when nothing arrived. Tapping a row opens the user's profile, and the row's action views
 * open a chat or a gift dialog.
 */
package com.selvibex.bansheng.ui.home.card.voice_fans_list

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseFragment
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.DialogGift2
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.message.ChatActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import kotlinx.android.synthetic.main.activity_my_friend_child.*

import org.jetbrains.anko.startActivity

class VoiceFansListChildFragment : BaseFragment<VoiceFansListChildContract.Present>(),
    VoiceFansListChildContract.View {
    override fun getLayoutRes(): Int {
        return R.layout.activity_my_friend_child
    }

    companion object {
        fun newInstance(args: Bundle?): VoiceFansListChildFragment {
            return VoiceFansListChildFragment().apply {
                arguments = args
            }
        }
    }

    override fun initAll() {
        // Missing arguments and a missing key both fall back to 1, so by default the fragment acts
        // as the fans list.
        type = arguments?.getInt("type", 1) ?: 1

        rv.layoutManager = LinearLayoutManager(mContext)

        // The adapter starts empty and gets the same type, so its row actions match the list on
        // screen.
        adapter = VoiceFansAdapter(arrayListOf<VoiceFansBean>(), type)

        adapter?.bindToRecyclerView(rv)

    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number rises before the request is made. onEmpty, onError or an empty
                // result lowers it again, so the next load-more asks for the same page.
                p++
                if (type == 1) {
                    mPresenter?.getVoiceFansList(p)
                } else {
                    mPresenter?.getVoiceIdolList(p)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1

                if (type == 1) {
                    mPresenter?.getVoiceFansList(p)
                } else {
                    mPresenter?.getVoiceIdolList(p)
                }
            }
        })

        adapter?.setOnItemClickListener { adapter, view, position ->
            val data = this.adapter?.getItem(position);
            requireActivity().startActivity<MyInfoActivity>(
                Pair("user_id", data?.user_id)
            )
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->


            val data = this.adapter?.getItem(position);

            when (view.id) {
                // Both views open a one-to-one chat keyed by the row's user_id and titled with its
                // nickname.
                R.id.tv_liao, R.id.tv_cancel -> {
                    val chatInfo = ChatInfo()
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C)
                    chatInfo.setId(data?.user_id)
                    chatInfo.setChatName(data?.nickname)
                    val intent = Intent(mContext, ChatActivity::class.java)
                    intent.putExtra("chat_info", chatInfo)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                // The dialog gets the row's user as the single recipient bean, an empty list under
                // been, and fixed room_type, type and party_id values.
                R.id.tv_send_gift -> {
                    //打开礼物窗口
                    val userinfoBean = UserBean.UserinfoBean()
                    userinfoBean.nickname = data?.nickname
                    userinfoBean.id = data?.user_id
                    userinfoBean.avatar = data?.avatar
                    val bundle = Bundle()
                    bundle.putInt("room_type", 1)
                    bundle.putInt("type", 1)
                    bundle.putString("party_id", "0")
                    val userList = ArrayList<UserBean.UserinfoBean>()
                    bundle.putSerializable("been", userList)
                    bundle.putSerializable("bean", userinfoBean)


                    DialogGift2.newInstance(bundle).show(childFragmentManager, "DialogGift")
                }
            }
        }
    }

    var type = 1

    override fun processLogic() {
        // Starts the first load through onRefresh, so page 1 is requested only if the listener
        // from setListener is already set.
        srl?.autoRefresh()
    }

    override fun getMPresenter(): VoiceFansListChildContract.Present {
        // Each call builds a new presenter that is already attached to this fragment as its view.
        return VoiceFansListChildPresent().apply { attachView(this@VoiceFansListChildFragment) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Undoes the step made before the request, so a retry asks for the same page again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getVoiceFansList(mutableList: MutableList<VoiceFansBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces whatever is shown, and an empty result clears the list and shows
        // layout_empty. Later pages append. Example: load-more has raised p to 3 and the result is
        // empty, so p drops to 2 and the next load-more asks for page 3 again.
        if (p == 1) {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(arrayListOf<VoiceFansBean>())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.addData(mutableList)
            } else {
                p--
            }
        }
    }

    /**
     * Handles the idol list's results exactly as getVoiceFansList handles the fans list.
     */
    override fun getVoiceIdolList(mutableList: MutableList<VoiceFansBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.setNewData(mutableList)
            } else {
                adapter?.setNewData(arrayListOf<VoiceFansBean>())
                adapter?.setEmptyView(R.layout.layout_empty)
            }
        } else {
            if (mutableList != null && mutableList.size != 0) {
                adapter?.addData(mutableList)
            } else {
                p--
            }
        }
    }

    var adapter: VoiceFansAdapter? = null


    /**
     * Starts at 1 and is changed in this class by onRefresh, onLoadMore, onEmpty, onError and
     * empty later-page results.
     */
    var p = 1

}
