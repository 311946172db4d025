/*
 * Declares the methods the guild screen and its presenter call on each other. The presenter's
 * getGuildInfo(guild_id) is answered by the view's getGuildInfo(bean).
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class  MyGongHuiContract {

interface View: BaseView {
    fun getGuildInfo(bean: MyGonghuiBean)
    fun 更新房间状态为正常()
  }

  abstract class Present : BasePresent<View>() {
      abstract fun getGuildInfo(guild_id: String)
      abstract fun 更新房间状态为正常(party_id:String,room_type:Int)
  }

}
