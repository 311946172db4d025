/*
 * Opens a full-screen preview of the order's image when the attached view is clicked. The
 * constructor takes the order beans, the activity and a set of AtomicReference view holders, the
 * same list its sibling listeners take. onClick reads only bean and activity. It hands bean.image
 * to ImageViewerHelper as both of its image arguments, with the activity's context.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draggable.library.extension.ImageViewerHelper
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import java.util.concurrent.atomic.AtomicReference

/**
 *@Description:图片预览监听
 */
internal class OrderDetailActivityGetReciveInfoInlinedAlsoLambda1(
    val bean: OrderDetailBean,
    val activity: OrderDetailActivity,
    val sivPlay: AtomicReference<SVGAImageView?>,
    val riv: AtomicReference<RoundedImageView?>,
    val riv2: AtomicReference<RoundedImageView?>,
    val ivStatus: AtomicReference<ImageView?>,
    val tvIsOnline: AtomicReference<TextView?>,
    val tvId: AtomicReference<TextView?>,
    val btnFocus: AtomicReference<TextView?>,
    val llUser: AtomicReference<LinearLayout?>,
    val orderBean: OrderDetailBean,
    val tvSkillName: AtomicReference<TextView?>,
    val tvServiceNum: AtomicReference<TextView?>,
    val tvRemarks: AtomicReference<TextView?>,
    val tvPrice: AtomicReference<TextView?>,
    val tvUnit: AtomicReference<TextView?>,
    val tvVoiceTime: AtomicReference<TextView?>,
    val llVoicePlay: AtomicReference<LinearLayout?>,
    val ivPlayDefault: AtomicReference<ImageView?>,
    val ivPlayStatus: AtomicReference<ImageView?>
) : View.OnClickListener {
    /**
     * A null or empty bean.image is passed on as is, so the outcome depends on ImageViewerHelper.
     */
    override fun onClick(v: View?) {//图片预览
        ImageViewerHelper.showSimpleImage(
            activity.mContext,
            bean.image,
            bean.image
        )
    }
}
