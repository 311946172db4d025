/*
 * On tap, asks the activity's presenter, if one is set, to call addFollows for the item's user
 * with type 1, not the sibling's 2.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.view.View
import com.selvibex.bansheng.ui.home.active.ActiveBean

internal class ActiveDetailActivitySetDataInlinedAlsoLambda5(private val item: ActiveBean,
                                                             private val activity: ActiveDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter?.addFollows(item.user_id, 1)
    }

}
