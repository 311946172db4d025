/*
 * Composes a dynamic from text plus one kind of attachment: a single video, up to nine images, or
 * a recorded voice clip. Picker results arrive in onActivityResult, fill one of two grid adapters
 * and become wait_for_upload_list with a matching wait_for_upload_type. The record panel writes a
 * WAV file to filePath, and uploading it puts that path in the same list. showView and
 * setStatusIcon work out which panels are visible from the adapters' lists, voice_path and status.
 * onUploadStart, onUploadProgress and onUploadFinish show, update and hide the progress dialog.
 * upLoadFiles joins the received strings and passes them, with the text and res_type, to the
 * presenter's addDynamic.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.util.AudioUtils
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.widget.helper.FullyGridLayoutManager
import com.selvibex.bansheng.widget.helper.GridImageAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_post_dynamic.*
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder
import java.io.File
import java.text.SimpleDateFormat

/**
 * 发表动态页面
 * Activity for the users to post their dynamics
 * */
class PostDynamicActivity : BaseActivity<PostDynamicContract.Present>(), PostDynamicContract.View {
    //更多资源
    private var adapter1: GridImageAdapter? = null
    /**
     * Grid for the picked images: filled by request code 2 and capped at nine entries in
     * picOrvideo.
     */
    private var adapter2: GridImageAdapter? = null
    /**
     * Picked video, at most one entry; filled by request code 1 and handed to both video pickers
     * as their selectionMedia.
     */
    internal var selectList1: List<LocalMedia> = ArrayList()
    //path to find local audio files 录音路径
    internal var filePath = Constants.AUDIO_PATH + "recorded_audio_" + TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + ".wav"
    //wait for upload type 待上传图片类型
    var wait_for_upload_type = 0
    //wait for upload list 待上传图片列表
    var wait_for_upload_list: List<LocalMedia> = ArrayList()
    /**
     * Picked images; filled by request code 2 and handed to both image pickers as their
     * selectionMedia.
     */
    var selectList2: List<LocalMedia> = ArrayList()
    //res type of the dynamic 动态资源类型
    var res_type = 0
    //voice path of the dynamic 语音资源路径
    var voice_path = ""
    //audio file recorder 语音录制对象
    var recorder: Recorder? = null
    //countdown time of the recorder timer
    var time: Long = 30000
    //countdown timer of the audio recorder 录音倒计时器
    var timer: CountDownTimer? = null
    //recorded time of current audio file 当前音频文件录制时长
    var timeRecorded = 0
    //playerer of the audio file 播放语音文件
    var player: MediaPlayer? = null
    //状态：0 未开始 1 进行中 2 暂停中
    var status = 0

    /**
     * Only RESULT_OK results are handled, so a cancelled pick leaves the lists and adapters as
     * they were. Request code 1 carries the video pick and 2 the image pick, matching the
     * forResult codes in setListener and in the two grid add listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Video result: the new list replaces the adapter contents and showView recomputes
                // the panels. The same list then becomes the pending upload with type 1.
                1 -> {
                    // 图片、视频、音频选择结果回调
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    adapter1?.setList(selectList1)
                    adapter1?.notifyDataSetChanged()
                    showView()
                    wait_for_upload_list = selectList1
                    wait_for_upload_type = 1
                }
                // Image result: the same steps with type 2. Whichever kind was picked last
                // overwrites wait_for_upload_list, so only one kind is ever pending.
                2 -> {
                    // 图片、视频、音频选择结果回调
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    adapter2?.setList(selectList2)
                    adapter2?.notifyDataSetChanged()
                    showView()
                    wait_for_upload_list = selectList2
                    wait_for_upload_type = 2
                }
            }
        }
    }

    override fun onEmpty() {

    }

    override fun addDynamic() {
        finish()
    }

    /**
     * Restores the submit button's label and enabled state, so another attempt can be made after a
     * failure.
     */
    override fun onError() {
        btn_submit.text = "发布"
        btn_submit.isEnabled = true
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_post_dynamic
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Creates a new presenter on every call and attaches this activity as its view before
     * returning it.
     */
    override fun getMPresenter(): PostDynamicContract.Present {
        val present = PostDynamicPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        //图片、视频选择器
        picOrvideo() //初始化图片或者视频选择器

        //设置 title
        tv_title.text = "发布动态"

        //初始化计时器
        timer = object : CountDownTimer(time, 1000) {
            // When the 30 s countdown runs out, this clicks the pause button, so recording stops
            // along the same path as a manual pause. By then timeRecorded is well past the 5 s
            // minimum.
            override fun onFinish() {
                iv_pause.performClick()
            }

            // Elapsed whole seconds are time minus the remaining milliseconds, divided by 1000.
            // With 24,500 ms left this gives (30000 − 24500) / 1000 = 5, shown as 5” on three
            // labels and stored in timeRecorded for the pause check.
            override fun onTick(millisUntilFinished: Long) {
                status = 1
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                tv_time.text = ((time-millisUntilFinished)/1000).toString()+"”"
                tv_time2.text = ((time-millisUntilFinished)/1000).toString()+"”"
                tv_time22.text = ((time-millisUntilFinished)/1000).toString()+"”"
                tv_time.visibility = View.VISIBLE
            }
        }

        //初始化录音器
        recorder = OmRecorder.wav(PullTransport.Default(AudioUtils.getMic(), PostDynamicActivityInitAllClosure2), File(filePath))

        //初始化播放器
        player = MediaPlayer()
    }

    override fun setListener() {
        //返回
        iv_left.setOnClickListener {
            onBackPressed()
        }

        //选择图片
        ll_pic.setOnClickListener {
            PictureSelector.create(this@PostDynamicActivity)
                    .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(9).minSelectNum(1)// 最大多选数量
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.SINGLE-PictureConfig.MULTIPLE
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(PictureMimeType.PNG)// 图片格式
                    .isZoomAnim(true)// 图片选择缩放动画
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath(Constants.CAMERA_PATH)  // 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .isGif(true)// 是否显示gif图片
                    .compressSavePath(getPath())// 压缩图片保存地址
                    .selectionMedia(selectList2)// 是否传入已选图片
                    .cropCompressQuality(50)// 裁剪压缩质量 默认100
                    .minimumCompressSize(60) // 小于60kb的图片不压缩
                    .synOrAsy(true) //同步或异步
                    .forResult(2)

            // res_type 1 marks images here, while the pending type for images is 2, so the two
            // numberings differ. res_type is set as soon as the picker opens, whether or not a
            // selection comes back.
            res_type = 1
        }

        //选择视频
        ll_video.setOnClickListener {
            PictureSelector.create(this@PostDynamicActivity)
                    .openGallery(PictureMimeType.ofVideo()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .selectionMode(PictureConfig.SINGLE)// PictureConfig.SINGLE-PictureConfig.MULTIPLE
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath(Constants.CAMERA_PATH)  // 自定义拍照保存路径
                    .compressSavePath(getPath())// 压缩图片保存地址
                    .selectionMedia(selectList1)// 是否传入已选图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .isDragFrame(true)// 是否可拖动裁剪框(固定)
                    .previewVideo(true)//是否可预览视频
                    .recordVideoSecond(15)//视频录制时长
                    .videoMaxSecond(15)
                    .forResult(1)

            // res_type 2 marks video, whose pending upload type is 1.
            res_type = 2
        }

        //选择语音
        ll_voice.setOnClickListener {
            // Opening the recorder panel hides submit until the clip is uploaded or the recording
            // is reset.
            cl_audio.visibility = View.VISIBLE
            btn_submit.visibility = View.GONE
            res_type = 3
        }

        //-------------------语音录制---------------------
        //开始录音
        iv_start.setOnClickListener {
            // Recording and the countdown start together. status 1 makes setStatusIcon show the
            // recording panel.
            status = 1
            timer?.start()
            recorder?.startRecording()
            setStatusIcon()
        }

        //暂停录音
        iv_pause.setOnClickListener {
            // Clips under 5 s are refused: only the toast is shown, and both recording and the
            // timer keep running.
            if (timeRecorded < 5){
                ToastUtils.showShort(R.string.time_too_short)
                return@setOnClickListener
            }
            status = 2
            timer?.cancel()
            recorder?.stopRecording()
            setStatusIcon()
        }

        //重置录音
        iv_reset.setOnClickListener {
            // Only a running recording is stopped here; in status 0 or 2 the timer and recorder
            // are already idle.
            if (status == 1) {
                timer?.cancel()
                recorder?.stopRecording()
            }
            timeRecorded = 0
            status = 0
            player?.stop()
            // With status 0, setStatusIcon also builds a fresh recorder for the same filePath, so
            // the next start records into that file again.
            setStatusIcon()
            btn_submit.visibility = View.VISIBLE
        }

        //关闭录音
        iv_close_audio.setOnClickListener {
            cl_audio.visibility = View.GONE
            // Resetting after hiding clears the count, stops playback and brings back the submit
            // button.
            iv_reset.performClick()
        }

        //上传音频
        iv_upload.setOnClickListener {
            // The recorded file becomes voice_path, which showView uses to show the finished-clip
            // panel. It also becomes the single pending upload, of type 3.
            voice_path = filePath
            cl_audio.visibility = View.GONE
            showView()
            //待上传文件类型：1、视频；2、图片；3、语音
            val media = LocalMedia()
            media.path = voice_path
            wait_for_upload_list = arrayListOf(media)
            wait_for_upload_type = 3
            btn_submit.visibility = View.VISIBLE
        }
        //-------------------语音录制---------------------

        //-------------------语音播放---------------------
        //删除动态时的语音文件
        iv_close.setOnClickListener {
            // Reset first stops any recording and playback. Clearing voice_path then lets showView
            // hide the finished-clip panel and show the add entry again.
            iv_reset.performClick()
            voice_path = ""
            status = 0
            showView()
        }

        //播放语音文件
        ll_play.setOnClickListener(PostDynamicActivitySetListenerClosure11(this))

        //播放语音文件
        ll_play2.setOnClickListener(PostDynamicActivitySetListenerClosure12(this))
        //-------------------语音播放---------------------

        //提交发布
        btn_submit.setOnClickListener(PostDynamicActivitySetListenerClosure13(this))
    }

    override fun onUploadStart() {
        showDialog()
    }

    /**
     * Replaces the progress dialog text; dialog is null-checked, so a call made while it is null
     * does nothing.
     */
    override fun onUploadProgress(s: String) {
        dialog?.setText(s)
    }

    override fun onUploadFinish() {
        hideDialog()
    }

    /**
     * Builds a comma-separated string: each entry is appended with a trailing comma, then the last
     * character is dropped. For example, [a.jpg, b.jpg] becomes "a.jpg,b.jpg," and then
     * "a.jpg,b.jpg". The result goes to addDynamic with the typed text and res_type.
     */
    override fun upLoadFiles(type: Int, arrayList: List<String>) {
        var string = ""
        arrayList.forEach{
            string += "$it,"
        }
        string = string.substring(0..string.lastIndex - 1)
        mPresenter?.addDynamic(et_dynamic_content.text.toString(),string,res_type)
    }

    /**
     * set image/video selector 设置图片/视频/音频去选择器
     */
    var onAddPicClickListener1: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        // Opens the same single-video picker as ll_video, with request code 1, from the video
        // grid's add cell.
        override fun onAddPicClick() {
            //单选视频
            PictureSelector.create(this@PostDynamicActivity)
                    .openGallery(PictureMimeType.ofVideo()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .selectionMode(PictureConfig.SINGLE)// PictureConfig.SINGLE-PictureConfig.MULTIPLE
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .sizeMultiplier(0.5f)
                    .previewVideo(true)//是否可预览视频
                    .setOutputCameraPath(Constants.CAMERA_PATH)  // 自定义拍照保存路径
                    .compressSavePath(getPath())// 压缩图片保存地址
                    .selectionMedia(selectList1)// 是否传入已选图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .isDragFrame(true)// 是否可拖动裁剪框(固定)
                    .previewVideo(true)//是否可预览视频
                    .recordVideoSecond(15)//视频录制时长
                    .videoMaxSecond(15)
                    .forResult(1)
        }
    }

    //图片Grid适配器添加图片的监听器
    var onAddPicClickListener2: GridImageAdapter.onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        // Opens the same image picker as ll_pic, with request code 2, from the image grid's add
        // cell. Unlike ll_pic, it leaves res_type unchanged.
        override fun onAddPicClick() {
            //多选图片
            PictureSelector.create(this@PostDynamicActivity)
                    .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(9).minSelectNum(1)// 最大多选数量
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.SINGLE-PictureConfig.MULTIPLE
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(PictureMimeType.PNG)// 图片格式
                    .isZoomAnim(true)// 图片选择缩放动画
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath(Constants.CAMERA_PATH)  // 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .isGif(true)// 是否显示gif图片
                    .compressSavePath(getPath())// 压缩图片保存地址
                    .selectionMedia(selectList2)// 是否传入已选图片
                    .cropCompressQuality(50)// 裁剪压缩质量 默认100
                    .minimumCompressSize(60) // 小于60kb的图片不压缩
                    .synOrAsy(true) //同步或异步
                    .forResult(2)
        }
    }

    /**
     * 设置选择文件的显示效果
     */
    private fun picOrvideo() {
        //设置图片表格样式
        var manager = FullyGridLayoutManager(this,4, GridLayoutManager.VERTICAL, false)
        // rv1 shows the video in four columns; setSelectMax(1) limits it to one item.
        rv1.layoutManager = manager
        //设置图片添加器
        adapter1 = GridImageAdapter(this,onAddPicClickListener1)
        //设置已选图片列表
        adapter1?.setList(selectList1)
        adapter1?.setSelectMax(1)
        rv1.adapter = adapter1
        // After a grid item is deleted, showView runs again so an emptied grid hides and the add
        // entry can come back.
        adapter1?.setmOnItemDeleteListener(object: GridImageAdapter.OnItemDeleteListener{
            override fun onItemDelete(position: Int) {
                showView()
            }
        })

        //设置图片表格样式
        manager = FullyGridLayoutManager(this,4, GridLayoutManager.VERTICAL, false)
        rv2.layoutManager = manager
        //设置图片添加器
        adapter2 = GridImageAdapter(this,onAddPicClickListener2)
        //设置已选图片列表
        adapter2?.setList(selectList2)
        //设置图片选择数目
        adapter2?.setSelectMax(9)
        //设置表格视图适配器
        rv2.adapter = adapter2
        //添加删除监听
        adapter2?.setmOnItemDeleteListener(object: GridImageAdapter.OnItemDeleteListener{
            override fun onItemDelete(position: Int) {
                showView()
            }
        })
    }

    /**
     * get path to save images and vedios 保存照片和视频的地址
     */
    private fun getPath(): String {
        // Creates the image directory if it is missing and returns its path, which the pickers use
        // for camera and compressed output; the result of mkdirs is ignored.
        val path = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }

    /**
     * show / hide views by data input 根据输入内容显示隐藏控件
     */
    private fun showView() {
        //已选视频、图片或语音时隐藏添加入口
        if (adapter1?.list?.size == 0 && adapter2?.list?.size == 0 && voice_path.isEmpty()) ll_add.visibility = View.VISIBLE
        else ll_add.visibility = View.GONE
        // The add entry shows only when both grids are empty and no clip is kept. Any non-empty
        // grid also hides the recorder panel. A null list counts as non-empty here, because null
        // == 0 is false.
        if (adapter1?.list?.size == 0) rv1.visibility = View.GONE
        else{
            rv1.visibility = View.VISIBLE
            cl_audio.visibility = View.GONE
        }
        if (adapter2?.list?.size == 0) rv2.visibility = View.GONE
        else{
            rv2.visibility = View.VISIBLE
            cl_audio.visibility = View.GONE
        }
        // The finished-clip panel depends only on voice_path, which iv_upload sets and iv_close
        // clears.
        if (voice_path.isNotEmpty()) cl_audio_finish.visibility = View.VISIBLE
        else cl_audio_finish.visibility = View.GONE
    }

    /**
     * 设置按钮状态
     */
    private fun setStatusIcon() {
        // Panels ll0, ll1 and ll2 match status 0 (idle), 1 (recording) and 2 (stopped), and
        // exactly one of them is visible.
        when (status) {
            // Returning to idle replaces the recorder object so a new recording can be started;
            // this method makes no further calls on the old one.
            0 -> {
                ll0.visibility = View.VISIBLE
                ll1.visibility = View.GONE
                ll2.visibility = View.GONE
                //设置录音器
                recorder = OmRecorder.wav(PullTransport.Default(AudioUtils.getMic(), PostDynamicActivitySetStatusIconClosure), File(filePath))
            }
            1 -> {
                ll0.visibility = View.GONE
                ll1.visibility = View.VISIBLE
                ll2.visibility = View.GONE
            }
            2 -> {
                ll0.visibility = View.GONE
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
            }
        }
    }
}
