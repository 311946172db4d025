/*
 * Click listener whose action depends on which page of the svp pager is showing; any page other
 * than 0, 1 and 2 does nothing.
 */
package com.selvibex.bansheng.ui.mine.my_info

import android.view.View

import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.mine.DialogTips
import com.selvibex.bansheng.ui.mine.edit_info.EditInfoActivity
import com.selvibex.bansheng.ui.mine.identity_verify.IdentityVerifyActivity
import com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic.PostDynamicActivity
import com.selvibex.bansheng.ui.mine.skill_verify.SkillVerifyActivity
import com.selvibex.bansheng.widget.ScrollViewPager

import org.jetbrains.anko.startActivity

/**
 * 根据当前标签页执行对应操作
 */
internal class MyInfoActivitySetListenerClosure7(val myInfoActivity: MyInfoActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The pager is looked up on every click, so the page index is always read fresh.
    val index = myInfoActivity.findViewById<ScrollViewPager>(R.id.svp).currentItem
    when (index) {
    //技能标签
      0 -> {
        // Skill verification opens only when is_auth equals 2; with any other value, say 1, a tips
        // dialog appears instead, and picking choice 1 opens identity verification.
        if (MyApplication.getInstance().user_2!!.userinfo.is_auth == 2)
          myInfoActivity.startActivity<SkillVerifyActivity>()
        else {
          DialogTips(myInfoActivity.mContext, 1) { choice ->
            if (choice == 1) {
              myInfoActivity.startActivity<IdentityVerifyActivity>()
            }
          }.show()
        }
      }
    //资料
      1 -> {
        myInfoActivity.startActivity<EditInfoActivity>()
      }
    //动态
      2 -> {
        myInfoActivity.startActivity<PostDynamicActivity>()
      }
    }
  }
}
