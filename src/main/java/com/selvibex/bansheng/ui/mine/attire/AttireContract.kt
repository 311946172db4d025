/*
 * Pairs the attire screen's callbacks with the presenter requests behind them: getUserJewel
 * delivers the balance, and attireAddToMyBack reports a finished purchase.
 */
package com.selvibex.bansheng.ui.mine.attire

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.selvibex.bansheng.ui.mine.my_wallet.UserJewelBean

class AttireContract {
	interface View:BaseView{
		fun getUserJewel(bean: UserJewelBean?)
		fun attireAddToMyBack()

	}
	abstract class Present: BasePresent<View>(){
		abstract fun getUserJewel()
		abstract fun attireAddToMyBack(attire_id: String, type: Int)

	}
}
