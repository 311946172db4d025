/*
 * Shows a centered dialog with another user's profile card: avatar, nickname, ID, level badge
 * styled by gender, skill, follow and fan counts, follow state and noble icon. initLogic fills the
 * views from userinfoBean. setListener wires the buttons, which report action codes through
 * mActionListener. The follow button posts a follow or unfollow request. On success it stores the
 * new state on userinfoBean, then getData fetches the user again and reruns initLogic to redraw
 * the same views.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

/**
 * role controls the manage row. mActionListener receives 0 for an avatar tap, 1 for tv0, 2 for
 * tv1, 3 for tv2, 4 after a follow request is sent from tv3, and 5 for tv4.
 */
class DialogUserInfo(
    var mContext: Context,
    var role: Int,
    var userinfoBean: UserBean.UserinfoBean?,
    var mActionListener: (type: Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val display = windowManager.defaultDisplay
        val lp = window?.attributes

        // Width is 80% of the display width, truncated by toInt; a 1080 px display gives 864 px,
        // and 1081 px gives 864.8, which becomes 864. Height wraps the content.
        lp?.width = (display.width * 0.8).toInt()
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        // With a null userinfoBean nothing is filled in, and the layout's default values stay
        // visible.
        userinfoBean?.let {
            ImageLoader.loadHead(mContext, findViewById(R.id.riv), it.getAvatar())
            findViewById<TextView>(R.id.tv_nickname).text = it.getNickname()
            findViewById<TextView>(R.id.tv_uid).text = "ID: " + it.getU_id()


            // Only gender 1 gets the male icon and its matching background. Gender 0 and any other
            // value share the female styling.
            when (it.gender) {
                0 -> {
                    findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_female)
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                    findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                    findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_male)
                }
                else -> {
                    findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_female)
                }
            }

            findViewById<TextView>(R.id.tv_skill).text = it.getSkill()
            findViewById<TextView>(R.id.tv_focus).text = it.getFollows_count()
            findViewById<TextView>(R.id.tv_fans).text = it.getFans_count()
            // The level number goes into the same tv_level whose background was chosen by gender
            // above.
            findViewById<TextView>(R.id.tv_level).text = it.level.toString()

            // Only is_follow 1 shows the followed label. Any other value shows the plain follow
            // label, which is what tv3's click handler also assumes.
            if (it.is_follow == 1) {
                findViewById<TextView>(R.id.tv3).text = "已关注"
            } else {
                findViewById<TextView>(R.id.tv3).text = "关注"

            }

            // Only roles 1 and 2 see the manage row.
            if (role == 1 || role == 2) {
                findViewById<LinearLayout>(R.id.ll_manage).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_manage).visibility = View.GONE
            }

            // The card belongs to the logged-in user when ids match. In that case tv1 and tv3 are
            // greyed and disabled, and tv4 and its divider v0 are hidden. The else branch
            // re-enables tv1 and tv3 because initLogic can run again on the same views after
            // getData.
            if (it.id == (MyApplication.getInstance().user_2.getUserinfo().getId())) {
                findViewById<TextView>(R.id.tv1).isEnabled = false
                findViewById<TextView>(R.id.tv1).isClickable = false

                findViewById<TextView>(R.id.tv1).setTextColor(mContext.resources.getColor(R.color.color_99))
                findViewById<TextView>(R.id.tv3).isEnabled = false
                findViewById<TextView>(R.id.tv3).isClickable = false

                findViewById<TextView>(R.id.tv3).setTextColor(mContext.resources.getColor(R.color.color_99))

                findViewById<TextView>(R.id.tv4).visibility = View.GONE
                findViewById<View>(R.id.v0).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv1).isEnabled = true
                findViewById<TextView>(R.id.tv1).isClickable = true

                findViewById<TextView>(R.id.tv1).setTextColor(mContext.resources.getColor(R.color.color_text))
                findViewById<TextView>(R.id.tv3).isEnabled = true
                findViewById<TextView>(R.id.tv3).isClickable = true

                findViewById<TextView>(R.id.tv3).setTextColor(mContext.resources.getColor(R.color.color_text))
            }

            // noble_lxrys picks the nickname color. A null or unrecognised value falls back to the
            // normal text color.
            when (it.noble_lxrys) {
                "orange" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_orange))
                }
                "violet" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_violet))
                }
                "yellow" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_yellow))
                }
                "red" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_red))
                }
                "blue" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_blue))
                }
                "cyan" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_cyan))
                }
                "pink" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_pink))
                }
                "green" -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_green))
                }
                else -> {
                    findViewById<TextView>(R.id.tv_nickname)
                        .setTextColor(mContext.resources.getColor(R.color.color_text))
                }
            }
            // A null or empty icon URL hides iv_jue. Otherwise the view is shown and the image is
            // loaded without a placeholder.
            if (it.getNoble_icon_image().isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_jue)?.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_jue)?.visibility = View.VISIBLE

                it.let {
                    ImageLoader.loadImageNoDefault(
                        mContext,
                        findViewById(R.id.iv_jue),
                        it.getNoble_icon_image()
                    )
                }
            }
        }
    }

    /**
     * Every id looked up with a non-null findViewById in this class must exist in this layout, or
     * the call throws.
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_user_info
    }

    override fun setListener() {
        // Closing dismisses without notifying mActionListener.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RoundedImageView>(R.id.riv).setOnClickListener {
            mActionListener?.let { it1 -> it1(0) }
        }
        findViewById<TextView>(R.id.tv0).setOnClickListener {
            dismiss()
            mActionListener?.let { it1 -> it1(1) }
        }
        // Unlike tv0, tv2 and tv4, tv1 reports its code without dismissing, so the dialog stays
        // open.
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            mActionListener?.let { it1 -> it1(2) }

        }
        findViewById<TextView>(R.id.tv2).setOnClickListener {
            dismiss()
            mActionListener?.let { it1 -> it1(3) }

        }
        findViewById<TextView>(R.id.tv3).setOnClickListener {
            // 2 unfollows an already followed user, 1 follows
            var is_focus = 0
            // A null userinfoBean counts as not followed, so the request sends type 1.
            if (userinfoBean != null && userinfoBean?.is_follow == 1) {
                is_focus = 2
            } else {
                is_focus = 1
            }

            // user_id is sent even when userinfoBean is null, in which case its value is null.
            Net.post(mContext, UrlUtils().addFollows, mapOf(Pair("user_id", userinfoBean?.id), Pair("type", is_focus)), object :
                Net.Callback(mContext, true) {
                override fun onSuccess(data: Any?) {
                    if (userinfoBean != null) {
                        // The local state flips before getData returns. A second tap in between
                        // therefore already sends the opposite type: after following, is_follow
                        // becomes 1, so the next tap sends 2.
                        userinfoBean!!.is_follow = is_focus
                    }
                    getData()

                }
                // A failed request leaves is_follow and the label unchanged.
                override fun onError(e: Throwable?) {
                }
            })
            // The listener is called right after Net.post, not from the callback, so code 4 is
            // reported whether or not the request succeeds.
            mActionListener?.let { it1 -> it1(4) }

        }

        findViewById<TextView>(R.id.tv4).setOnClickListener {
            dismiss()
            mActionListener?.let { it1 -> it1(5) }

        }
    }


    override fun processLogic() {
    }

    /**
     * Fetches the user again by id. The bean is replaced, and the views are refilled through
     * initLogic. Errors are ignored, so the old data stays on screen.
     */
    fun getData(){
        Net.post(mContext,UrlUtils().getUserInfo,mapOf("user_id" to userinfoBean?.id),object:
            Net.Callback(mContext,false){
            override fun onSuccess(data: Any?) {
                // The JSON round trip turns whatever object Net delivers into a UserinfoBean. Null
                // data sets the bean to null, so the following initLogic leaves the views as they
                // were.
                userinfoBean = if (data!=null) JSON.parseObject(JSON.toJSONString(data), UserBean.UserinfoBean::class.java) else null
                initLogic()
            }

            override fun onError(e: Throwable?) {
            }

        })
    }
}
