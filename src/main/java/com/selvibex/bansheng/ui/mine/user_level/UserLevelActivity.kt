/*
 * Shows the user's level header and a list of level explanations. processLogic sends two
 * independent requests, and either result may arrive first. Level info fills the avatar, nickname,
 * progress bar, range labels and experience hint. The explanation list goes to the adapter.
 */
package com.selvibex.bansheng.ui.mine.user_level

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.util.ImageLoader
import kotlinx.android.synthetic.main.activity_user_level.*
import kotlin.math.roundToInt

/**
 * @Description    用户等级
 */
class UserLevelActivity : BaseActivity<UserLevelContract.Present>(), UserLevelContract.View {
    var adapter: LevelExplainAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_level
    }

    override fun getMPresenter(): UserLevelContract.Present {
        val present = UserLevelPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        tv_title.text = "用户等级"
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = LevelExplainAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        getMPresenter()?.getUserLevelInfo()
        getMPresenter()?.getLevelExplain()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getUserLevelInfo(bean: LevelInfoBean?) {
        // A null result leaves the header as laid out.
        if (bean != null) {
            ImageLoader.loadHead(mContext, riv, bean.avatar)
            tv_nickname.text = bean.nickname

            // level_rate is a fraction scaled by 100 and rounded, so 0.456 gives 46.
            pb.progress = (bean.level_rate * 100).roundToInt()

            tv_start.text = "lv${bean?.level_start}"
            tv_end.text = "lv${bean?.level_end}"

            tv_to_up_need.text = "还需要${bean.to_up_need}经验值可以升级哦~"
        }
    }

    override fun getLevelExplain(mutableList: MutableList<LevelExplainBean>?) {
        // The explanation list replaces the adapter's data whole.
        adapter?.setNewData(mutableList)
    }

    /**
     * Empty and failed results are ignored, so the screen keeps what it already shows.
     */
    override fun onEmpty() {}

    override fun onError() {}
}
