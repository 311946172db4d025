/*
 * Pairs the skill screen's view callbacks with the presenter's requests: a page load answers
 * through getMySkillList, and a successful edit through editMySkillInfo.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_skill

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MySkillContract {

    interface View : BaseView {

        fun getMySkillList(mutableList: MutableList<MySkillBean>?)

        fun editMySkillInfo()

    }

    abstract class Present() : BasePresent<View>() {

        abstract fun getMySkillList(user_id: String, page: Int)

        abstract fun editMySkillInfo(id: String, price: String, is_main: Int)
    }
}
