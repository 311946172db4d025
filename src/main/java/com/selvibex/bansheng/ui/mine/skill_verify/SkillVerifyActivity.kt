/*
 * Runs a skill certification form. The user picks a skill on a list screen, then a level from a
 * dialog and an area from a horizontal list when that skill calls for them. They also add one
 * cropped image, which is uploaded to cloud storage, and record a WAV voice clip of up to `time`
 * milliseconds, then submit it all through the presenter. Picker screens report back through
 * onActivityResult with request code 1 for the image and 2 for the skill. The presenter answers
 * through getSkillLevelList, getSkillAreaList and addSkillAuth. The `status` field drives the
 * recording controls, and the timer and the delete button change it.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.skill_verify.skill_level.DialogSkillLevel
import com.selvibex.bansheng.ui.mine.skill_verify.skill_level.SkillLevelBean
import com.selvibex.bansheng.ui.mine.skill_verify.skill_list.SkillBean
import com.selvibex.bansheng.ui.mine.skill_verify.skill_list.SkillListActivity
import com.selvibex.bansheng.util.AudioUtils
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_skill_verify.*

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

import org.jetbrains.anko.startActivityForResult

class SkillVerifyActivity : BaseActivity<SkillVerifyContract.Present>(), SkillVerifyContract.View {


    /**
     * Last gallery result, kept so it can be handed to the cloud upload.
     */
    var selectList: List<LocalMedia>? = null
    var selectList2: List<LocalMedia>? = null
    var skillBean: SkillBean? = null
    var dialogSkillLevel: DialogSkillLevel? = null
    var recorder: Recorder? = null
    var timer: CountDownTimer? = null
    /**
     * Recording state read by setstatusIcon: 0 shows the start-recording prompt, 1 is recording,
     * and 2, 3, 21 and 31 are play or pause states that differ in whether delete and finish are
     * shown.
     */
    var status = 0
    /**
     * Empty means no level has been chosen; it is sent to addSkillAuth as it stands.
     */
    var skill_level_id = ""
    var skill_aera_id = ""
    /**
     * Whole seconds recorded so far, updated on each timer tick.
     */
    var timeRecorded = 0

    var player: MediaPlayer? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_skill_verify
    }

    override fun initAll() {
        tv_title.text = "技能认证"
        // Counts down the full `time` limit in one-second ticks and measures elapsed recording
        // time from it.
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                // Reaching the limit acts like a tap on the play button, so the same handler ends
                // the recording.
                iv_play.performClick()
            }

            override fun onTick(millisUntilFinished: Long) {
                status = 1
                // Integer division drops the fraction: with time 60000 and 45500 ms left, this
                // gives 14 seconds.
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                tv_time.text = "${(time - millisUntilFinished) / 1000}'"
                tv_time.visibility = View.VISIBLE
            }
        }

        // Records from the microphone into the WAV file at filePath; setstatusIcon builds a fresh
        // recorder on the same path whenever status returns to 0.
        recorder = OmRecorder.wav(
            PullTransport.Default(AudioUtils.getMic(), SkillVerifyActivityInitAllClosure2), File(
                filePath
            )
        )
        player = MediaPlayer()

    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        iv_img.setOnClickListener {
            startChoose()
        }

        ll_skill.setOnClickListener {
            startActivityForResult<SkillListActivity>(2)
        }

        ll_skill_level.setOnClickListener {
            // Levels depend on the chosen skill, so the presenter is only asked once a skill with
            // a non-empty id is set.
            if (skillBean == null || skillBean?.id.isNullOrEmpty()) {
                ToastUtils.showShort("请选择技能")
                return@setOnClickListener
            }
            mPresenter?.getSkillLevelList(skillBean?.id ?: "")
        }

        iv_play.setOnClickListener(SkillVerifyActivitySetListenerClosure5(this))

        // Clears the recording state and stops playback if it is running; setstatusIcon then
        // rebuilds the recorder for a new take.
        iv_delete.setOnClickListener {
            status = 0
            timeRecorded = 0

            if (player != null && player!!.isPlaying) {
                player?.stop()
            }

            setstatusIcon()
        }

        iv_finish.setOnClickListener(SkillVerifyActivitySetListenerClosure7(this))

        // The duration sent is the label text, including the trailing mark drawn after the
        // seconds, not the timeRecorded number.
        btn_submit.setOnClickListener {
            mPresenter?.addSkillAuth(
                skillBean?.id ?: "",
                skill_level_id,
                skill_aera_id,
                picture_url,
                voice_url,
                tv_time.text.toString(),
                et_price.text.toString(),
                et_remarks.text.toString()
            )
        }

    }


    override fun processLogic() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getSkillLevelList(mutableList: MutableList<SkillLevelBean>?) {
        // The dialog's callback stores the chosen level's name and id, and ignores a null choice.
        dialogSkillLevel = DialogSkillLevel(getMContext(), mutableList) {
            if (it != null) {
                tv_skill_level_name.text = it.name
                skill_level_id = it.id
            }
        }

        // A null or empty list means this skill has no levels, so a toast is shown instead of the
        // dialog.
        if (mutableList == null || mutableList.isEmpty()) {
            ToastUtils.showLong("该分类无需要选择技能等级")
        } else {
            dialogSkillLevel?.show()
        }

    }

    override fun getSkillAreaList(mutableList: MutableList<SkillAreaBean>?) {

        // Builds a new horizontal list and adapter on each call, replacing any earlier area list.
        rv.layoutManager = LinearLayoutManager(getMContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        var adapter: SkillAeraAdapter? = null
        adapter = SkillAeraAdapter((mutableList ?: mutableListOf()))
        adapter?.bindToRecyclerView(rv)
        // Single choice: every item is unchecked, then the tapped one is checked and its id
        // stored, and the whole list is redrawn.
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item: SkillAreaBean? = adapter?.getItem(position)

            adapter?.data?.forEach {
                it.is_checked = false
            }

            item?.is_checked = true
            skill_aera_id = item?.id ?: ""
            adapter?.notifyDataSetChanged()

        })
    }

    override fun addSkillAuth() {
        finish()
    }

    /**
     * Each call builds a new presenter and attaches this activity as its view.
     */
    override fun getMPresenter(): SkillVerifyContract.Present {
        return SkillVerifyPresent().apply {
            attachView(this@SkillVerifyActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers leave the current form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    showDialog()
                    // The selector runs in single mode, so this list holds one image, which is
                    // cast to the mutable list the uploader takes.
                    selectList = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(
                        getMContext(),
                        selectList as MutableList<LocalMedia>,
                        SkillVerifyActivityOnActivityResultClosure(this)
                    )
                }
                2 -> {
                    // Missing extras read as 0, and a null intent gives null; both hide the
                    // matching rows below, because only a value of 1 shows them.
                    val bean = data?.getSerializableExtra("bean")
                    val level = data?.getIntExtra("level", 0)
                    val area = data?.getIntExtra("area", 0)

                    // A new skill makes any previous level and area invalid, so both are cleared
                    // and the area list is fetched for this skill.
                    if (bean != null) {
                        skillBean = bean as SkillBean?
                        tv_skill.text = skillBean?.name
                        tv_skill_level_name.text = ""
                        skill_level_id = ""
                        dialogSkillLevel = null

                        skill_aera_id = ""
                        mPresenter?.getSkillAreaList(skillBean?.id ?: "")
                    }


                    if (level != 1) {
                        ll_skill_level.visibility = View.GONE
                        v_skill_level.visibility = View.GONE
                    } else {
                        ll_skill_level.visibility = View.VISIBLE
                        v_skill_level.visibility = View.VISIBLE
                    }
                    if (area != 1) {
                        ll_game_server.visibility = View.GONE
                        v_game_server.visibility = View.GONE
                    } else {
                        ll_game_server.visibility = View.VISIBLE
                        v_game_server.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Opens the gallery for one image, with camera, crop and compression enabled; request code 1
     * routes the result to the upload branch of onActivityResult.
     */
    private fun startChoose() {
        PictureSelector.create(this@SkillVerifyActivity).openGallery(
            PictureMimeType
                .ofImage()
        ) //全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE) //多选or单选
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
            .forResult(1)
    }

    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        // Makes sure the compression output directory exists; an existing directory is left as it
        // is.
        File(path).mkdirs()
        return path
    }

    // Updates the record/playback controls for the current status
    fun setstatusIcon() {
        // Only changes visibility, icons and labels, except that status 0 also replaces the
        // recorder.
        when (status) {

            0 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_voice)
                iv_finish.visibility = View.GONE
                tv_status.text = "点击开始录音"
                tv_time.text = "0”"

                // The file path is fixed per instance, so each new recorder writes to the same
                // file.
                recorder = OmRecorder.wav(
                    PullTransport.Default(AudioUtils.getMic(), SkillVerifyActivitySetstatusIconClosure), File(
                        filePath
                    )
                )
            }

            1 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_pause)
                iv_finish.visibility = View.GONE
                tv_status.text = "点击停止录音"
            }

            2 -> {
                iv_delete.visibility = View.VISIBLE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_play)
                iv_finish.visibility = View.VISIBLE
                tv_status.text = ""
            }
            3 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_play)
                iv_finish.visibility = View.GONE
                tv_status.text = ""
            }
            31 -> {
                iv_delete.visibility = View.GONE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_pause)
                iv_finish.visibility = View.GONE
                tv_status.text = ""

            }
            21 -> {
                iv_delete.visibility = View.VISIBLE
                iv_play.setImageResource(R.mipmap.ic_skill_verify_pause)
                iv_finish.visibility = View.VISIBLE
                tv_status.text = ""
            }

        }
    }

    var picture_url = ""
    var voice_url = ""
    /**
     * Recording limit in milliseconds, 60 seconds; it is also the countdown length of the timer.
     */
    var time: Long = 60 * 1000
    /**
     * Timestamp down to the second, taken once when the activity is created.
     */
    var filePath: String = Constants.AUDIO_PATH + "recorded_audio_" + TimeUtils.getNowString(
        SimpleDateFormat("yyyyMMddHHmmss")
    ) + ".wav"

}
