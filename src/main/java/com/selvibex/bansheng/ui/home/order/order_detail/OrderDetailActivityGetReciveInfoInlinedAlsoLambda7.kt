/*
 * Asks for confirmation before deleting, and only then deletes the skill entry in bean. Confirming
 * in DialogOrderDelete calls the presenter's delMySkillInfo with the bean's id as a string. The
 * presenter posts that id and, on success, calls back the view's delMySkillInfo. Any message the
 * server returns is shown as a toast. Cancelling the dialog sends nothing.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.view.View
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the same constructor parameters as the order listener but uses them for deletion. Only
 * bean's id and the activity are read when clicked.
 */
internal class OrderDetailActivityGetReciveInfoInlinedAlsoLambda7(private val bean: OrderDetailBean,
                                    private val activity: OrderDetailActivity,
                                    private val siv_play: AtomicReference<*>,
                                    private val riv: AtomicReference<*>,
                                    private val riv2: AtomicReference<*>,
                                    private val iv_status: AtomicReference<*>,
                                    private val tv_is_online: AtomicReference<*>,
                                    private val tv_id: AtomicReference<*>,
                                    private val btn_focus: AtomicReference<*>,
                                    private val ll_user: AtomicReference<*>,
                                    private val orderBean: OrderDetailBean,
                                    private val tv_skill_name: AtomicReference<*>,
                                    private val tv_service_num: AtomicReference<*>,
                                    private val tv_remarks: AtomicReference<*>,
                                    private val tv_price: AtomicReference<*>,
                                    private val tv_unit: AtomicReference<*>,
                                    private val tv_voice_time: AtomicReference<*>,
                                    private val ll_voice_play: AtomicReference<*>,
                                    private val iv_play_default: AtomicReference<*>,
                                    private val iv_play_status: AtomicReference<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The deletion runs only from the dialog's confirm callback, never directly on click.
        DialogOrderDelete(activity.mContext) {
            // The id is turned into text because the presenter's contract takes a String. It is
            // posted under the "id" key.
            activity.mPresenter?.delMySkillInfo(bean.id.toString())
        }.show()
    }
}
