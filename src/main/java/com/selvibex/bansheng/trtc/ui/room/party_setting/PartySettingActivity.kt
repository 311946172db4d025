/*
 * Lets the host edit a party or live room: title, logo, type, password, a screen switch, a mode
 * choice and a background. The two models from the intent start the screen, and user edits are
 * written into both of them. Save sends the fields to the presenter through setParty(...), and the
 * view's setParty() then pushes txRoomInfo into the IM group's custom info. The background can
 * come from preset pages, loaded through getDefaultBackground, or from a custom image uploaded by
 * request code 2. Which one is saved depends on whether ll_custom is visible.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.trtc.model.impl.base.TXRoomInfo
import com.selvibex.bansheng.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.bansheng.trtc.ui.room.DialogPwd
import com.selvibex.bansheng.trtc.ui.room.PartyInfoBean
import com.selvibex.bansheng.ui.party.PartyTypeBean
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

import kotlinx.android.synthetic.main.activity_party_setting.*
import me.relex.circleindicator.CircleIndicator

class PartySettingActivity : BaseActivity<PartySettingContract.Present>()
    , PartySettingContract.View, CompoundButton.OnCheckedChangeListener {

    /**
     * Images picked for the logo (request 1) and the custom background (request 2), handed to the
     * cloud upload.
     */
    var selectList1: List<LocalMedia>? = null
    var selectList2: List<LocalMedia>? = null
    /**
     * Id of the party type picked in the dialog; it stays null, and is saved as "", until a type
     * is picked here.
     */
    var party_type: String? = null
    var dialogPartyType: DialogPartyType? = null
    var partyInfoBean: PartyInfoBean? = null
    var txRoomInfo: TXRoomInfo? = null
    /**
     * bg0 holds the chosen preset image and bg1 the custom one; save picks between them by
     * ll_custom visibility.
     */
    var bg0: String = ""
    var bg1: String = ""
    var room_type = 1  //1 派对  2 直播

    override fun getMPresenter(): PartySettingContract.Present {
            val presenter = PartySettingPresent()
            presenter.attachView(this)
            return presenter
        }

    override fun getLayoutRes(): Int {
        return R.layout.activity_party_setting
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Preset backgrounds split into pages of four, keyed by page index; views and adapters hold
     * one grid and one adapter per page, in the same order.
     */
    internal var map: MutableMap<Int, MutableList<BgBean>> = HashMap()
    internal var adapters: MutableList<PartySettingBgAdapter> = arrayListOf()
    internal var views: MutableList<View> = arrayListOf()
    override fun initAll() {
        tv_title.text = "派对设置"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "保存"
        // Both extras must be present: the non-nullable casts throw if "bean" or "bean2" is
        // missing.
        partyInfoBean = intent.getSerializableExtra("bean") as PartyInfoBean
        txRoomInfo = intent.getSerializableExtra("bean2") as TXRoomInfo
        room_type =intent.getIntExtra("room_type",1)
        // Only the labels and the mode row change with room_type; any other value keeps the layout
        // defaults.
        if (room_type==1){
            tv_pwd.text = "派对密码"
            v_on_mode0.visibility = View.VISIBLE
            ll_on_mode0.visibility = View.VISIBLE
            tv_bg00.text = "派对背景"
        }else if (room_type==2){
            tv_pwd.text = "直播密码"
            v_on_mode0.visibility = View.GONE
            ll_on_mode0.visibility = View.GONE
            tv_bg00.text = "直播背景"
        }
        if (partyInfoBean != null) {
            et_title.setText(partyInfoBean!!.party_name)
            ImageLoader.loadImage(mContext, riv, partyInfoBean!!.party_logo)
            tv_party_type.text = partyInfoBean!!.type_name
        }
        if (txRoomInfo != null) {
            // The switches are set before setListener attaches onCheckedChanged, so this start-up
            // state opens no password dialog.
            sw_pwd.isChecked =
                if (txRoomInfo!!.pwd == null || txRoomInfo!!.pwd.isEmpty()) false else true
            sw_screen.isChecked =
                if (txRoomInfo!!.isScreen == 1) true else false
            // onMode 1 highlights the first mode button; any other value highlights the second.
            if (txRoomInfo!!.onMode == 1) {
                tv_on_mode0.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                tv_on_mode1.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                tv_on_mode0.setTextColor(resources.getColor(R.color.white))
                tv_on_mode1.setTextColor(resources.getColor(R.color.color_99))
            } else {
                tv_on_mode0.setBackgroundResource(R.drawable.bg_r99_eeeeee)
                tv_on_mode1.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
                tv_on_mode0.setTextColor(resources.getColor(R.color.color_99))
                tv_on_mode1.setTextColor(resources.getColor(R.color.white))
            }
        }

        // The reply arrives in getDefaultBackground, which picks the starting background tab.
        mPresenter.getDefaultBackground(room_type)
    }

    override fun processLogic() {

    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Save sends partyInfoBean's fields with defaults for nulls: is_screen and on_model fall
        // back to 1, the rest to "". The chosen background is copied into the bean first.
        tv_right.setOnClickListener {
            if (ll_custom.visibility == View.GONE) {
                partyInfoBean?.background = bg0
            } else {
                partyInfoBean?.background = bg1
            }
            mPresenter.setParty(
                partyInfoBean?.id ?: "",
                et_title.text.toString(),
                partyInfoBean?.party_logo ?: "",
                partyInfoBean?.party_pass ?: "",
                party_type ?: "",
                partyInfoBean?.is_screen ?: 1,
                partyInfoBean?.on_model ?: 1,
                partyInfoBean?.background ?: "",
                room_type
            )
        }
        sw_pwd.setOnCheckedChangeListener(this)
        sw_screen.setOnCheckedChangeListener(this)
        // Logo picker: one image, cropped to a fixed 1:1 ratio and compressed; the result returns
        // as request code 1.
        riv.setOnClickListener {
            PictureSelector.create(this@PartySettingActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.CAMERA_PATH)

                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .cropCompressQuality(50)
                .minimumCompressSize(60)
                .compressSavePath(path)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(1)
        }
        ll_party_type.setOnClickListener {
            // The type list is loaded once; getPatyType builds the dialog, and later clicks reuse
            // it.
            if (dialogPartyType == null) {
                mPresenter.getPatyType(room_type)
            } else {
                dialogPartyType?.show()
            }
        }
        tv_on_mode0.setOnClickListener {
            tv_on_mode0.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_on_mode1.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_on_mode0.setTextColor(resources.getColor(R.color.white))
            tv_on_mode1.setTextColor(resources.getColor(R.color.color_99))
            // The mode is mirrored into both models so the save request and the group info agree;
            // for room_type 2 the row is hidden but the value is still sent.
            partyInfoBean?.on_model = 1
            txRoomInfo?.onMode = 1
        }
        tv_on_mode1.setOnClickListener {
            tv_on_mode0.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_on_mode1.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_on_mode0.setTextColor(resources.getColor(R.color.color_99))
            tv_on_mode1.setTextColor(resources.getColor(R.color.white))
            partyInfoBean?.on_model = 2
            txRoomInfo?.onMode = 2
        }
        tv_bg0.setOnClickListener {
            tv_bg0.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            tv_bg1.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            tv_bg0.setTextColor(resources.getColor(R.color.white))
            tv_bg1.setTextColor(resources.getColor(R.color.color_99))
            // Showing ll_custom is the flag that save and setRoomInfo read to choose bg1 over bg0.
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
        // Custom background picker: same as the logo picker but with free-style crop and no fixed
        // ratio, returning as request code 2.
        ll_custom.setOnClickListener {
            PictureSelector.create(this@PartySettingActivity)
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
                .compressSavePath(path)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(2)
        }

    }

    /**
     * The image directory is created on every access, so compressSavePath always gets a path that
     * exists.
     */
    private val path: String
        get() {
            val pageDir: String = Constants.IMAGE_PATH
            val file = File(pageDir)
            file.mkdirs()
            return pageDir
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers are ignored; request code 1 uploads a logo and 2 uploads a background,
        // each with its own closure.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    showDialog()
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(
                        mContext,
                        selectList1 as MutableList<LocalMedia>,
                        PartySettingActivityOnActivityResultClosure(this)
                    )
                }
                2 -> {
                    showDialog()
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(
                        mContext,
                        selectList2 as MutableList<LocalMedia>,
                        PartySettingActivityOnActivityResultClosure2(this)
                    )
                }
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getPatyType(types: MutableList<PartyTypeBean>?) {
        // The dialog starts from the current type name; a null pick leaves the label and both type
        // fields unchanged.
        dialogPartyType =
            DialogPartyType(mContext, partyInfoBean?.party_type ?: "", types) {
                if (it != null) {
                    tv_party_type.text = it.name
                    partyInfoBean?.party_type = it.name
                    party_type = it.id
                }
            }
        dialogPartyType?.show()

    }

    var allBeen: MutableList<BgBean> = arrayListOf()
    /**
     * A null list returns early, so no pager is built.
     */
    override fun getDefaultBackground(bgList: MutableList<BgBean>?) {
        if (bgList == null) {
            return
        }
        allBeen = bgList
        for (bean in allBeen) {
            // A preset counts as selected only when its image string equals the room's current bg
            // exactly.
            bean.isChecked = bean.image == txRoomInfo?.bg
        }
        val size = allBeen.filter { it.isChecked }.size
        // No match means the room uses a custom image, so the custom tab opens with that image.
        // With a match the preset tab opens and bg0 takes the first matching image.
        if (size == 0) {
            tv_bg1.performClick()
            ImageLoader.loadImage(mContext, riv_custom, txRoomInfo?.bg)
            bg1 = txRoomInfo?.bg ?: ""
        } else {
            tv_bg0.performClick()
            bg0 = allBeen.filter { it.isChecked }[0].image
        }

        try {
            var index = 0
            var i = 0
            // four backgrounds per page
            while (i < bgList.size) {
                // Pages are sublist views of bgList and share its BgBean objects with allBeen, so
                // checks set on allBeen show in every page. Ten items give pages [0,4), [4,8) and
                // [8,10).
                var subList: MutableList<BgBean> = ArrayList()
                if (i + 4 > bgList.size) {
                    subList = bgList.subList(i, bgList.size)
                } else {
                    subList = bgList.subList(i, i + 4)
                }
                map[index++] = subList
                views.add(initGridView(subList))
                i += 4
            }
            val adapter = BgPagerAdapter(views)
            vp.adapter = adapter
            val circleIndicator: CircleIndicator = findViewById(R.id.ci)
            circleIndicator.setViewPager(vp);

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds one page: a 4-column grid whose click marks only the tapped id as checked across all
     * pages. It then sets bg0 and redraws every page.
     */
    private fun initGridView(been: List<BgBean>?): View {
        val view: View = layoutInflater.inflate(R.layout.layout_bg_grid, null)
        val gv = view.findViewById<View>(R.id.gv) as RecyclerView
        val bgAdapter = PartySettingBgAdapter(been as MutableList<BgBean>)
        gv.setLayoutManager(GridLayoutManager(mContext, 4))
        bgAdapter.bindToRecyclerView(gv)
        bgAdapter.setOnItemClickListener { adapter, view, position ->
            val item = bgAdapter.getItem(position)
            for (bean in allBeen) {
                // With duplicate ids, several beans are checked and bg0 ends as the image of the
                // last one.
                bean.isChecked = bean.id == item?.id
                if (bean.isChecked) {
                    bg0 = bean.image
                }
            }
            refresh()
        }
        adapters.add(bgAdapter)
        return view
    }

    /**
     * Takes the first checked bean from allBeen, so at least one must be checked; it is called
     * only after an item click has checked one. It then syncs and redraws every page adapter.
     */
    fun refresh() {
        val bean = allBeen.filter { it.isChecked }[0]
        for (adapter in adapters) {
            for (bean1 in adapter.data) {
                bean1.isChecked = bean.id == bean1.id
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == sw_pwd) {
            if (isChecked) {
                // Turning the password on opens DialogPwd: its first callback stores the text in
                // both models. The second resyncs the switch to whether party_pass is now
                // non-empty.
                val dialog = DialogPwd(mContext,
                    {
                        partyInfoBean?.party_pass = it
                        txRoomInfo?.pwd = it
                    }
                ) {
                    // The listener is detached while the switch is reset, so setting isChecked
                    // doesn't call this method again and reopen the dialog.
                    sw_pwd.setOnCheckedChangeListener(null)
                    sw_pwd.isChecked =
                        if (partyInfoBean!!.party_pass.isNullOrEmpty())
                            false
                        else
                            true
                    sw_pwd.setOnCheckedChangeListener(this)
                }
                dialog.show()
            } else {
                // Turning the password off clears it in both models.
                partyInfoBean?.party_pass = ""
                txRoomInfo?.pwd = ""
            }
        } else if (buttonView == sw_screen) {
            // The screen switch maps to 1 when on and 0 when off, in both models.
            if (isChecked) {
                partyInfoBean?.is_screen = 1
                txRoomInfo?.isScreen = 1
            } else {
                partyInfoBean?.is_screen = 0
                txRoomInfo?.isScreen = 0
            }
        }

    }

    /**
     * Copies the chosen background, logo and title into txRoomInfo, serializes it with
     * IMProtocol.getRoomInfoJsonStr2 and writes it as the custom info of the group whose id is the
     * party id.
     */
    private fun setRoomInfo() {

        if (ll_custom.visibility == View.GONE) {
            txRoomInfo?.bg = bg0
        } else {
            txRoomInfo?.bg = bg1
        }
        txRoomInfo?.cover = partyInfoBean?.party_logo
        txRoomInfo?.roomName = et_title.text.toString()
        val param = TIMGroupManager.ModifyGroupInfoParam(partyInfoBean?.id ?: "")
        param.customInfo = IMProtocol.getRoomInfoJsonStr2(txRoomInfo) as MutableMap<String, ByteArray>?
        TIMGroupManager.getInstance().modifyGroupInfo(param, object : TIMCallBack {
            // Errors are ignored, so on failure nothing is posted and the screen stays open.
            override fun onError(code: Int, desc: String) {}
            override fun onSuccess() {
                // Success posts event 212, returns RESULT_OK to the caller and closes the screen.
                EventBusUtils.post(EventBusUtils.EventMessage(212, ""))
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * Called through the view contract; it only starts the group info update.
     */
    override fun setParty() {
        setRoomInfo()
    }
}
