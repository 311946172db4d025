/*
 * Binds each skill entry to an image-only cell. The image comes either from a bundled drawable or
 * from the entry's icon_image URL via ImageLoader.loadImage.
 */
package com.selvibex.bansheng.ui.home.recommend

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class RecommendSkillAdapter(data: MutableList<RecommendSkillBean>) : BaseQuickAdapter<RecommendSkillBean, BaseViewHolder>(R.layout.item_recommend_skill, data) {
    override fun convert(helper: BaseViewHolder?, item: RecommendSkillBean?) {
        val iv = helper?.getView<ImageView>(R.id.iv_img)

        // Position 2058 uses the bundled icon instead of a remote image
        if(item != null && item.the_position == 2058){
            iv?.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_recommend_skill))
        }else{
            // A null item also lands here, passing a null URL to the loader.
            ImageLoader.loadImage(mContext, iv, item?.icon_image)
        }
    }
}
