/*
 * Pairs the skill screen with its presenter: Present fetches the list or checks one skill id, and
 * replies return through the same-named View methods.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_list

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class SkillListContract {
    interface View : BaseView {
        fun getSkillList(mutableList: MutableList<SkillBean>?)
        fun skillIsAuth(bean: SkillBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getSkillList()
        abstract fun skillIsAuth(skill_id: String)
    }
}
