/*
 * Declares empty presenter and view types for the revenue data screen.
 */
package com.selvibex.bansheng.ui.mine.revenue_data

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView

class RevenueDataContract {
    abstract class Present :BasePresent<View>()

    interface View :BaseView

}
