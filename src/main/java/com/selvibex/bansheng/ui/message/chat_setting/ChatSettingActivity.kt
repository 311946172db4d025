/*
 * Shows the chat settings screen for one user whose id comes from the "user_id" intent extra.
 * initAll stores that id and asks the presenter for the user's info, and the presenter's
 * getUserInfo callback fills in the avatar and nickname. The header row and the report row open
 * other screens with the same id. The blacklist row first posts to the server through the
 * presenter; only on success does the presenter call addBlacklist, which then adds the id to the
 * IM SDK blacklist.
 */
package com.selvibex.bansheng.ui.message.chat_setting

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.ui.message.report.ReportActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.jetbrains.anko.startActivity

class ChatSettingActivity : BaseActivity<ChatSettingContract.Present>(), ChatSettingContract.View {
    override fun getContext(): Context {
        return getMContext()
    }

    //布局文件
    override fun getLayoutRes(): Int {
        return R.layout.activity_chat_setting
    }

    /**
     * Stays empty until initAll reads the intent extra; the click handlers read it when clicked,
     * so they use whatever initAll stored.
     */
    var user_id: String = ""

    //开启方法
    override fun initAll() {
        // A missing extra becomes an empty string instead of null, so the info request still goes
        // out, just with an empty id.
        user_id = intent.getStringExtra("user_id") ?: ""

        findViewById<TextView>(R.id.tv_title).text = "聊天设置"
        mPresenter?.getUserInfo(user_id)
    }

    //处理逻辑的方法
    override fun processLogic() {

    }

    //设置监听的方法
    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.ll_userinfo).setOnClickListener {
            startActivity<MyInfoActivity>(
                "user_id" to user_id
            )
        }
        findViewById<LinearLayout>(R.id.ll_add_black).setOnClickListener {
            mPresenter?.addBlacklist(user_id)
        }
        findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {
            startActivity<ReportActivity>(
                "user_id" to user_id
            )
        }
    }


    override fun onEmpty() {

    }

    override fun onError() {
    }

    //绑定 present 的方法
    override fun getMPresenter(): ChatSettingContract.Present {
        // Builds a new presenter that is already attached to this view, so its callbacks can reach
        // getUserInfo and addBlacklist here.
        return ChatSettingPresent().apply { attachView(this@ChatSettingActivity) }
    }

    override fun getUserInfo(bean: UserBean.UserinfoBean?) {
        // When the server result is null, the presenter passes null, and the header keeps its
        // current contents.
        bean ?: return
        ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), bean.avatar)
        findViewById<TextView>(R.id.tv_nickname).text = bean.nickname
    }

    /**
     * Runs only after the server blacklist request succeeds; the same user_id is then added to the
     * IM SDK blacklist as a one-element list.
     */
    override fun addBlacklist() {
        V2TIMManager.getFriendshipManager()
            .addToBlackList(mutableListOf(user_id), object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                override fun onSuccess(p0: List<V2TIMFriendOperationResult>?) {
                }

                override fun onError(p0: Int, p1: String?) {
                }


            })
    }
}
