/*
 * Shows a voice-type list as a three-column grid inside a partial-shadow popup and passes the
 * chosen id to mActionListener. Tapping a cell clears every bean's isChecked flag, checks the
 * tapped bean and stores its id in type_id. The submit button shows a toast while type_id is
 * empty; otherwise it dismisses the popup and then invokes the callback. Selection flags are
 * written onto the beans in the passed-in mutableList, so the caller's list keeps them.
 */
package com.selvibex.bansheng.ui.home.card.voice_type_list

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.lxj.xpopup.impl.PartShadowPopupView

class DialogVoiceTypeList(var mContext: Context, var mutableList: MutableList<VoiceTypeBean>, var mActionListener: (type_id: String) -> Unit) : PartShadowPopupView(mContext) {

    /**
     * Stays empty until a cell is tapped, and a tapped bean whose id is null also leaves it empty,
     * so submit treats both cases as no selection.
     */
    var type_id = ""


    override fun getImplLayoutId(): Int = R.layout.dialog_voice_type_list

    override fun onCreate() {
        super.onCreate()

        val rv: RecyclerView = findViewById(R.id.rv)
        rv.setLayoutManager(GridLayoutManager(mContext, 3))

        var mVoiceTypeAdapter = VoiceTypeAdapter(mutableList)
        mVoiceTypeAdapter.bindToRecyclerView(findViewById(R.id.rv));

        mVoiceTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder?>, itemView: View, i: Int) {
                var itemSelect = mVoiceTypeAdapter.getItem(i)
                // All flags are cleared before one is set, so at most one item is checked: tapping
                // the third cell after the first leaves only the third highlighted.
                for (bean in mVoiceTypeAdapter.getData()) {
                    bean.isChecked =false
                }
                itemSelect?.isChecked = true
                type_id = itemSelect?.id?:""
                // A full refresh rebinds every cell, so the previously checked cell also loses its
                // highlight.
                mVoiceTypeAdapter.notifyDataSetChanged()
            }
        })

        val btn_submit: Button = findViewById(R.id.btn_submit)
        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (type_id.isEmpty()){
                    ToastUtils.showShort("请选择声音类型")
                    return
                }
                dismiss()
                mActionListener.invoke(type_id)
            }

        })

    }

}
