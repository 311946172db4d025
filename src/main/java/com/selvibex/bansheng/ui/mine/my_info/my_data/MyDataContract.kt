/*
 * Empty view and presenter pair for the my-data screen. Both only inherit the base contracts.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_data

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class MyDataContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }
}
