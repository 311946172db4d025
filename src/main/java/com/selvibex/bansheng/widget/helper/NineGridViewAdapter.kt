/*
 * Supplies the cells of a grid of picked media. Each cell gets a newly inflated item layout, with
 * the item's path loaded into its cover image. Tapping a cell opens the picture preview activity
 * with the whole list and the tapped index. Item ids are just positions, so they shift whenever
 * the list changes.
 */
package com.selvibex.bansheng.widget.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.CustomPicturePreviewActivity
import com.selvibex.bansheng.util.ImageLoader
import com.luck.picture.lib.entity.LocalMedia

import java.io.Serializable

class NineGridViewAdapter(var mContext: Context, var mutableList: MutableList<LocalMedia>) :

    BaseAdapter() {

    override fun getCount(): Int {
        return mutableList.size
    }

    override fun getItem(position: Int): LocalMedia {
        return mutableList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

// 创建View方法
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call and convertView is not reused. With a null parent,
        // the root's layout params from the item XML are not applied.
        val convertView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_nine_gridview, null)
        val iv_cover : ImageView = convertView.findViewById(R.id.iv_cover)
        ImageLoader.loadImage(mContext, iv_cover, getItem(position).path)

        //点击条目打开图片预览
        convertView.setOnClickListener {
            //跳转方法
            val intent = Intent(mContext, CustomPicturePreviewActivity::class.java)
            // The cast succeeds only if the runtime list implements Serializable, as ArrayList
            // does; otherwise the tap throws ClassCastException. The full list plus the index lets
            // the preview open on the tapped item.
            intent.putExtra("previewSelectList", mutableList as Serializable)
            intent.putExtra("position", position)
            // The next line casts mContext to Activity, so a non-Activity context throws after the
            // preview has already been started.
            mContext.startActivity(intent)
            (mContext as Activity).overridePendingTransition(R.anim.a5, 0)
        }
        return convertView
    }
}
