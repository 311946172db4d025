/*
 * Lets the user pick a room background, either a default image supplied by the presenter or a
 * cropped gallery photo uploaded through COSOperUtils. initAll reads the party and room beans from
 * the arguments and asks the presenter for the defaults. getDefaultBackground marks the current
 * background, opens the matching tab and pages the list four images per grid. Saving copies bg0 or
 * bg1 into both beans and calls the presenter's setParty. The view's setParty then writes
 * txRoomInfo into the IM group, posts an event and dismisses.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_bg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialogFragment
import com.selvibex.bansheng.trtc.model.impl.base.TXRoomInfo
import com.selvibex.bansheng.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.bansheng.trtc.ui.room.PartyInfoBean
import com.selvibex.bansheng.trtc.ui.room.party_setting.BgBean
import com.selvibex.bansheng.trtc.ui.room.party_setting.BgPagerAdapter
import com.selvibex.bansheng.trtc.ui.room.party_setting.PartySettingBgAdapter
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager
import java.io.File
import kotlinx.android.synthetic.main.dialog_bg.*

class DialogBg : BaseDialogFragment<BgContract.Present>(), BgContract.View {
    override fun onError() {

    }

    override fun onEmpty() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bg
    }

    // Both beans come from the arguments in initAll and are changed in place when the user saves.
    var partyInfoBean: PartyInfoBean? = null
    var selectList2: List<LocalMedia>? = null
    var txRoomInfo: TXRoomInfo? = null

    // bg0 holds the selected default image and bg1 the custom one; the save button picks between
    // them by which tab is showing.
    var bg0: String = ""
    var bg1: String = ""
    var party_id: String = ""

    override fun getMPresenter(): BgContract.Present {
        return BgPresent().apply {
            attachView(this@DialogBg)
        }
    }

    override fun initAll() {
        // These casts are non-null, so a missing "bean" or "bean2" argument throws here rather
        // than leaving the field null.
        partyInfoBean = arguments?.getSerializable("bean") as PartyInfoBean
        txRoomInfo = arguments?.getSerializable("bean2") as TXRoomInfo
        room_type = arguments?.getInt("room_type") ?: 1
        mPresenter?.getDefaultBackground(room_type)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        tv_save.setOnClickListener {

            // A hidden custom panel means the default tab is active, so bg0 is applied even when
            // empty. On the custom tab, an empty bg1 leaves the beans' current background as it
            // was.
            if(ll_custom.visibility== View.GONE)
            {
                partyInfoBean?.background = bg0
                txRoomInfo?.bg = bg0
            }
            else if (bg1.isNotEmpty())
            {
                partyInfoBean?.background = bg1
                txRoomInfo?.bg = bg1
            }

            // The view's setParty() later publishes txRoomInfo, which now carries the new bg, to
            // the IM group.
            mPresenter?.setParty(partyInfoBean?.party_id?:"",partyInfoBean?.background?:"")
        }
        // The indicator ci is shown only on the default tab, because paging applies only to the
        // default grids.
        tv_bg0.setOnClickListener {
            tv_bg0.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_bg1.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_bg0.setTextColor(resources.getColor(R.color.white))
            tv_bg1.setTextColor(resources.getColor(R.color.color_99))
            ll_custom.visibility = View.GONE
            ci.visibility = View.VISIBLE
        }
        tv_bg1.setOnClickListener {
            tv_bg0.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_bg1.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_bg0.setTextColor(resources.getColor(R.color.color_99))
            tv_bg1.setTextColor(resources.getColor(R.color.white))
            ll_custom.visibility = View.VISIBLE
            ci.visibility = View.GONE
        }

        ll_custom.setOnClickListener {
            // Request code 2 is matched in onActivityResult. One image is picked, then cropped and
            // compressed into the folder from getPath().
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath(Constants.CAMERA_PATH)
                    .enableCrop(true)
                    .compress(true)
                    .cropCompressQuality(50)
                    .minimumCompressSize(60)
                    .compressSavePath(getPath())
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .rotateEnabled(false)
                    .scaleEnabled(true)
                    .isDragFrame(true)
                    .forResult(2)
        }
    }

    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        // mkdirs returns false when the folder already exists, so both outcomes fall through and
        // the path is returned.
        val file = File(path)
        if (file.mkdirs()) {
        } else {
        }
        return path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The progress dialog opens before the upload. The closure holds this dialog, and its
            // progress runnable writes percentages into dialog2.
            showDialog()

            selectList2 = PictureSelector.obtainMultipleResult(data)

            COSOperUtils.getInstance().uploadToCloud(mContext, selectList2 as MutableList<LocalMedia>, DialogBgOnActivityResultClosure(this))
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun setParty() {
        setRoomInfo()
    }

    override fun getDefaultBackground(mutableList: MutableList<BgBean>?) {
        // A null reply leaves the tabs and grids untouched.
        if (mutableList == null) return

        // allBeen is the same list object as mutableList, so the page sublists below share its
        // BgBean items.
        allBeen = mutableList

        allBeen?.forEach {
            // Only an item whose image equals the room's current bg is checked.
            it.isChecked = it.image == txRoomInfo?.bg
        }

        allBeen.filter {
            it.isChecked
        }.apply {
            // With no match, the current bg is treated as custom: the custom tab opens with its
            // preview and bg1 is set to it. With a match, the default tab opens and bg0 takes the
            // first checked image.
            if (this.isEmpty()) {
                tv_bg1.performClick()
                ImageLoader.loadImage(mContext, riv_custom, txRoomInfo?.bg)
                bg1 = txRoomInfo?.bg?:""
            } else {
                tv_bg0.performClick()
                bg0 = this[0].image
            }
        }

        var index = 0
        try {
            var i = 0
            // split the backgrounds into pages of four
            while (index < mutableList.size) {
                // For example, 10 items give the pages [0,4), [4,8) and [8,10), stored under map
                // keys 0, 1 and 2.
                val subList = if (index + 4 > mutableList.size) {
                    mutableList.subList(index, mutableList.size)
                } else {
                    mutableList.subList(index, index + 4)
                }
                index += 4
                map[i] = subList

                i++
                val view = initGridView(subList)
                views.add(view)
            }
            // The pager adapter is created once, after every page view exists.
            val adapter = BgPagerAdapter(views)
            vp.adapter = adapter
            ci.setViewPager(vp)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun initGridView(been: List<BgBean>?): View {
        val view = layoutInflater.inflate(R.layout.layout_bg_grid, null)
        val rv = view.findViewById(R.id.gv) as RecyclerView

        // Each page has its own adapter, registered in adapters so that refresh can update the
        // check marks on every page.
        val gvAdapter = PartySettingBgAdapter(been as MutableList<BgBean>)
        rv.layoutManager = GridLayoutManager(mContext, 4)
        gvAdapter.bindToRecyclerView(rv)
        gvAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = gvAdapter.getItem(position)
            // A tap checks only the bean with the tapped id across all pages and makes its image
            // the pending default.
            allBeen.forEach {
                it.isChecked = it.id == bean?.id
                if(it.isChecked) bg0=it.image
            }
            refresh()
        }
        adapters?.add(gvAdapter)
        return view
    }

    // Needs at least one checked bean in allBeen, or [0] throws. The grid tap handler always
    // checks one before calling this.
    fun refresh() {

        val bean = allBeen.filter {
            it.isChecked
        }[0]

        adapters.forEach {
            it.data.forEach {
                // The match is by id, so exactly the tapped bean stays checked on whichever page
                // holds it.
                it.isChecked = bean.id == it.id
            }
            it.notifyDataSetChanged()
        }
    }

    internal var map: MutableMap<Int, List<BgBean>> = HashMap()
    internal var adapters = mutableListOf<PartySettingBgAdapter>()
    internal var views = mutableListOf<View>()
    var allBeen = mutableListOf<BgBean>()
    var room_type = 1

    companion object{
        fun newInstance(args: Bundle?)= DialogBg().apply { arguments = args }
    }

    private fun setRoomInfo() {
        // The group is addressed by partyInfoBean.id, not party_id. customInfo is the JSON built
        // from the updated txRoomInfo.
        val param = TIMGroupManager.ModifyGroupInfoParam(partyInfoBean?.id?:"")
        param.customInfo = IMProtocol.getRoomInfoJsonStr2(txRoomInfo)
        TIMGroupManager.getInstance().modifyGroupInfo(param, object : TIMCallBack {
            override fun onSuccess() {
                // The dialog dismisses only on success, after posting the event.
                EventBusUtils.post(EventBusUtils.EventMessage(212, ""))
                dismiss()
            }
            override fun onError(code: Int, desc: String) {
            }
        })
    }

    override fun onStart() {
        super.onStart()
        dialog!!.apply {
            window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            window?.setGravity(Gravity.BOTTOM)
            // Full screen width, three tenths of the screen height; a 2000 px tall screen gives
            // 600 px.
            window?.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 3 / 10)
            window?.setWindowAnimations(R.style.ShowDialogBottom)
        }
    }
}
