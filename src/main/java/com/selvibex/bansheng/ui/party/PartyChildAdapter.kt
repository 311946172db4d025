/*
 * Binds each PartyBean to a list row: logo, name, party_id, a type label with a background picked
 * by colour code, and a six-column grid of the room's users. Join and enter clicks go to the
 * adapter's child click listener, where the owner handles them.
 */
package com.selvibex.bansheng.ui.party

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader

class PartyChildAdapter(data: MutableList<PartyBean>) :
    BaseQuickAdapter<PartyBean, BaseViewHolder>(R.layout.item_party_child, data) {
    override fun convert(helper: BaseViewHolder?, item: PartyBean?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.party_logo)
        // A null party_type falls back to the fixed label 普通房.
        helper?.setText(R.id.tv_title, item?.party_name)
            ?.setText(R.id.tv_party_id, "ID" + item?.party_id)
            ?.setText(R.id.tv_type, item?.party_type ?: "普通房")
            ?.addOnClickListener(R.id.tv_join)
            ?.addOnClickListener(R.id.iv_enter_room)

        // Codes 1 to 5 pick type_color1 to type_color5. Any other value, including null, sets no
        // background.
        when (item?.party_type_color) {
            1 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type, R.mipmap.type_color5)
        }

        // A new adapter and a fresh six-column GridLayoutManager are created on each bind, so the
        // grid matches the item being bound.
        val adapter = PartyChildChildAdapter(item?.users ?: ArrayList())
        helper?.getView<RecyclerView>(R.id.rv_party_user)?.layoutManager = GridLayoutManager(mContext, 6)
        adapter.bindToRecyclerView(helper?.getView(R.id.rv_party_user))
    }
}
