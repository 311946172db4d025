/*
 * Pairs two fetch requests on Present with matching View callbacks. Each fetch ends by handing its
 * parsed result, possibly null, to the View.
 */
package com.selvibex.bansheng.ui.mine.user_level

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

/**
 * @Description    用户等级
 */
class UserLevelContract {
    interface View : BaseView {
        fun getUserLevelInfo(bean: LevelInfoBean?)
        fun getLevelExplain(mutableList: MutableList<LevelExplainBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getUserLevelInfo()
        abstract fun getLevelExplain()
    }
}
