/*
 * Declares the contract shared by the noble activity and its child fragments. Present takes
 * requests carrying at most a level id, and View takes nullable results: user info, the level
 * list, privileges, a money string and a bare beNoble notice.
 */
package com.selvibex.bansheng.ui.mine.my_guizu

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.main.UserBean

class MyGuizuContract {
    interface View : BaseView {
        fun getUserInfo(userBean: UserBean.UserinfoBean?)
        fun getNobleLevelList(mutableList: List<GuizuBean>?)
        fun getNobleLevelPrivilegeInfo(mutableList: List<GuizuChildBean>?)
        fun getNobleLogInfo(money: String?)
        fun beNoble()
    }

    /**
     * The activity and each fragment build their own MyGuizuPresent.
     */
    abstract class Present : BasePresent<View>() {
        abstract fun getUserInfo()
        abstract fun getNobleLevelList()
        abstract fun getNobleLevelPrivilegeInfo(level_id: String?)
        abstract fun getNobleLogInfo(level_id: String?)
        abstract fun beNoble(level_id: String?)
    }
}
