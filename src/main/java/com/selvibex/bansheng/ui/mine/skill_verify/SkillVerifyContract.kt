/*
 * Pairs the skill-verification view callbacks with the presenter requests that produce them.
 * getSkillLevelList and getSkillAreaList take a skill_id and deliver possibly null lists to the
 * matching View methods. addSkillAuth submits the verification and reports completion through
 * View.addSkillAuth.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.mine.skill_verify.skill_level.SkillLevelBean

/**
 * 技能认证  contract
 */
class SkillVerifyContract {
    interface View : BaseView {
        fun getSkillLevelList(it: MutableList<SkillLevelBean>?)

        fun addSkillAuth()

        fun getSkillAreaList(it: MutableList<SkillAreaBean>?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getSkillLevelList(skill_id:String)

        /**
         * Every field, including voice_time and price, is passed as a String.
         */
        abstract fun addSkillAuth(
            skill_id: String,
            leaver_id: String,
            area_id: String,
            image: String,
            voice: String,
            voice_time: String,
            price: String,
            remarks: String
        )

        abstract fun getSkillAreaList(skill_id: String)

    }
}
