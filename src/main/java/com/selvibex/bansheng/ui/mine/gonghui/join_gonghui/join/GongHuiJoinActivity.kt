/*
 * Shows one guild's apply info and lets the user pick a join_time and submit a join request
 * through the presenter. initAll reads guild_id from the intent, and processLogic then asks the
 * presenter for that guild's info. guildApplyInfo fills in the header and sets the submit button
 * from the returned status. The fields join_time and applied are shared state: the time tabs write
 * join_time, which submit sends, and applied stops the agreement checkbox from re-enabling the
 * button once the server reports a prior application or membership.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.join

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

import org.jetbrains.anko.startActivity

class GongHuiJoinActivity : BaseActivity<GongHuiJoinContract.Presnet>(), GongHuiJoinContract.View {
    /**
     * Falls back to an empty string when the intent has no "guild_id" extra. Both presenter
     * requests send it as is.
     */
    private var guild_id = ""
    /**
     * Starts at 1 without setStatus being called, so the tabs keep their initial look until one is
     * tapped.
     */
    private var join_time = 1
    /**
     * Becomes true only when guildApplyInfo receives status 1 or 2, and it never resets. This
     * keeps the checkbox listener from undoing the disabled "already applied" state.
     */
    private var applied = false


    /**
     * Attaches this activity before returning, so the presenter's mView callbacks reach it.
     */
    override fun getMPresenter(): GongHuiJoinContract.Presnet {
        val present = GongHuiJoinPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int = R.layout.activity_gonghui_join

    @SuppressLint("SetTextI18n")
    override fun initAll() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "签约公会"
        // processLogic sends this id, so it has to be read here first.
        guild_id = intent?.getStringExtra("guild_id") ?: ""
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_time3).setOnClickListener {
            setStatus(1)
        }
        findViewById<TextView>(R.id.tv_time6).setOnClickListener {
            setStatus(2)
        }
        findViewById<TextView>(R.id.tv_time12).setOnClickListener {
            setStatus(3)
        }

        // The checkbox is checked again on click because status 0 in guildApplyInfo enables the
        // button whatever the checkbox state is.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val cb = findViewById<CheckBox>(R.id.cb)
            if (!cb.isChecked) {
                ToastUtils.showShort("请先阅读并同意【公会签约须知】")
                return@setOnClickListener
            }
            mPresenter.guildJoinin(join_time = join_time, guild_id = guild_id)
        }

        // Checking turns the button on with the active style, and unchecking turns it off with the
        // grey style. Both are skipped once applied is true.
        findViewById<CheckBox>(R.id.cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (applied) return@setOnCheckedChangeListener
            if (isChecked) {
                findViewById<Button>(R.id.btn_submit).isEnabled = true
                findViewById<Button>(R.id.btn_submit).setTextColor(Color.parseColor("#ffffff"))
                findViewById<Button>(R.id.btn_submit).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            } else {
                findViewById<Button>(R.id.btn_submit).isEnabled = false
                findViewById<Button>(R.id.btn_submit).setTextColor(Color.parseColor("#999999"))
                findViewById<Button>(R.id.btn_submit).setBackgroundResource(R.drawable.bg_r99_eeeeee)
            }
        }

        // Opens the agreement page by adding the query params=guildAgreement to the site info URL.
        findViewById<TextView>(R.id.tv_pro).setOnClickListener {
            startActivity<WebViewActivity>(
                "url" to UrlUtils().getWebsiteInfo + "?params=guildAgreement",
                "title" to "工会签约须知"
            )
        }
    }

    /**
     * The response comes back asynchronously through guildApplyInfo.
     */
    override fun processLogic() {
        mPresenter.guildApplyInfo(guild_id)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun guildJoinin() {

    }

    /**
     * A null bean leaves every text null and matches no status branch. Any status other than 0, 1
     * or 2 also leaves the button as it already was. Status 0 enables the button. Status 1 and 2
     * set applied and lock the button with their own label and the grey style.
     */
    @SuppressLint("SetTextI18n")
    override fun guildApplyInfo(bean: GonghuiJoinBean?) {
        ImageLoader.loadImageNoDefault(mContext, findViewById<RoundedImageView>(R.id.riv_gonghui), bean?.image)
        findViewById<TextView>(R.id.tv_gonghui_name).text = bean?.name
        findViewById<TextView>(R.id.tv_gonghui_id).text = "ID：${bean?.g_id}"
        ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), bean?.avatar)
        findViewById<TextView>(R.id.tv_huizhang_nickname).text = bean?.nickname
        when (bean?.status) {
            0 -> {
                findViewById<Button>(R.id.btn_submit).isEnabled = true
                findViewById<Button>(R.id.btn_submit).setTextColor(Color.parseColor("#ffffff"))
                findViewById<Button>(R.id.btn_submit).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            }

            1 -> {
                applied = true
                findViewById<Button>(R.id.btn_submit).text = "已提交过申请"
                findViewById<Button>(R.id.btn_submit).isEnabled = false
                findViewById<Button>(R.id.btn_submit).setTextColor(Color.parseColor("#999999"))
                findViewById<Button>(R.id.btn_submit).setBackgroundResource(R.drawable.bg_r99_eeeeee)
            }

            2 -> {
                applied = true
                findViewById<Button>(R.id.btn_submit).text = "已加入过公会"
                findViewById<Button>(R.id.btn_submit).isEnabled = false
                findViewById<Button>(R.id.btn_submit).setTextColor(Color.parseColor("#999999"))
                findViewById<Button>(R.id.btn_submit).setBackgroundResource(R.drawable.bg_r99_eeeeee)
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context = mContext

    /**
     * Stores sel as join_time and highlights the matching tab in #7B74DC while greying the other
     * two. For example, setStatus(2) sets join_time to 2, highlights tv_time6 and greys tv_time3
     * and tv_time12. A value outside 1 to 3 would still change join_time but leave the styling
     * unchanged.
     */
    private fun setStatus(sel: Int) {
        join_time = sel
        if (sel == 1) {
            findViewById<TextView>(R.id.tv_time3).setTextColor(Color.parseColor("#7B74DC"))
            findViewById<TextView>(R.id.tv_time3)
                .setBackgroundResource(R.drawable.bg_r99_trans_7b74dc)
            findViewById<TextView>(R.id.tv_time6).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_time6)
                .setBackgroundResource(R.drawable.bg_r99_trans_999999)
            findViewById<TextView>(R.id.tv_time12).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_time12)
                .setBackgroundResource(R.drawable.bg_r99_trans_999999)
        } else if (sel == 2) {
            findViewById<TextView>(R.id.tv_time3).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_time3)
                .setBackgroundResource(R.drawable.bg_r99_trans_999999)
            findViewById<TextView>(R.id.tv_time6).setTextColor(Color.parseColor("#7B74DC"))
            findViewById<TextView>(R.id.tv_time6)
                .setBackgroundResource(R.drawable.bg_r99_trans_7b74dc)
            findViewById<TextView>(R.id.tv_time12).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_time12)
                .setBackgroundResource(R.drawable.bg_r99_trans_999999)
        } else if (sel == 3) {
            findViewById<TextView>(R.id.tv_time3).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_time3)
                .setBackgroundResource(R.drawable.bg_r99_trans_999999)
            findViewById<TextView>(R.id.tv_time6).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_time6)
                .setBackgroundResource(R.drawable.bg_r99_trans_999999)
            findViewById<TextView>(R.id.tv_time12).setTextColor(Color.parseColor("#7B74DC"))
            findViewById<TextView>(R.id.tv_time12)
                .setBackgroundResource(R.drawable.bg_r99_trans_7b74dc)
        }
    }
}
