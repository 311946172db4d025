/*
 * Shows a bottom-sheet music list that plays songs through TXAudioEffectManager and keeps the song
 * order in preferences under "play_result" as JSON. initLogic loads that list into MusicAdapter,
 * and every reorder or delete writes it back. An EventBus event with code 203 reloads it.
 * playMusic stops the song stored in MyApplication.playingBgm, starts the chosen one and registers
 * an observer. The observer drives the progress bar and, on completion, calls getNext, which picks
 * the following song from play_mode. play_status tracks playback: -1 means nothing has started
 * yet, 0 playing, 1 paused.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.PreferencesUtils
import com.tencent.liteav.audio.TXAudioEffectManager

import java.util.Collections
import java.util.Random

import kotlinx.android.synthetic.main.dialog_party_music.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * The constructor's TXAudioEffectManager is used for every playback, seek and volume call.
 * mActionListener is stored but is not called anywhere in this class.
 */
class DialogMusic(mContext: Context, var txAudioEffectManager: TXAudioEffectManager, var mActionListener: (action: Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog4), MusicAdapter.StartDragListener {
    var adapter: MusicAdapter? = null
    var isEdit = false
    private var itemTouchHelper: ItemTouchHelper? = null

    // 0 顺序播放 1 重播当前曲目 2 随机播放
    var play_mode = 0
    /**
     * Set once in init from the constructor argument; used for preferences access and starting
     * activities.
     */
    var mContext: Context
    var play_status = -1 // -1 初始状态 0 播放 1 暂停

    // 格式2  伴奏音量 0 - 100，默认值：100
    private var globalVolume = 100


    init {
        this.mContext = mContext
    }

    /**
     * Window attributes are changed after super.show(), once the window exists. The height is 60%
     * of the screen, e.g. 2000 px gives 2000 * 6 / 10 = 1200 px, and the sheet is anchored to the
     * bottom.
     */
    override fun show() {
        super.show()
        val params = window?.attributes
        //布局的宽高
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = ScreenUtils.getScreenHeight() * 6 / 10
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to the window lifetime so the unregister in onDetachedFromWindow
        // pairs with it and no events reach a removed dialog.
        EventBusUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Code 203 re-reads the persisted list, e.g. after songs were added elsewhere, which
            // also clears edit and playing flags.
            203 -> {
                getList()
            }
            else -> {
            }
        }
    }


    override fun initLogic() {
        // Clears any previously remembered song, so pause, resume, stop and seek fall back to ID 0
        // until playMusic runs.
        MyApplication.getInstance().playingBgm = null
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MusicAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        adapter?.draglistener = this
        // Drag is started only through startDragItem, since long-press drag is disabled in the
        // callback.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        getList()
        // The volume bar and the SDK are reset to 100 together so they start in agreement.
        sb2.max = 100
        sb2.progress = 100
        txAudioEffectManager.setAllMusicVolume(100)
    }

    var callback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        //首先回调的方法 返回int表示是否监听该方向
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical drag is allowed; swipe flags are 0, so onSwiped is never triggered.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN   //拖拽
            val swipeFlags = 0   // 侧滑删除
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        }

        //滑动时回调的方法
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            //更换数据源中的数据Item的位置
            adapter!!.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            // Positions passed to onMove are adjacent, so swapping keeps the data in step with
            // notifyItemMoved. The order is then saved after every single step of a drag.
            Collections.swap(adapter?.data, viewHolder.adapterPosition, target.adapterPosition)
            // 保存排序
            val result = JSON.toJSONString(adapter?.data)
            PreferencesUtils.putString(mContext, "play_result", result)
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {   //不支持长按拖动
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            //滑动时回调的方法
        }
    }


    override fun setListener() {

        iv_add.setOnClickListener {
            mContext.startActivity<MusicAddActivity>()
        }
        iv_next.setOnClickListener(DialogMusicSetListenerClosure2(this))
        iv_edit.setOnClickListener {
            // With an empty list, edit mode is not toggled; the user is sent to add music instead.
            if (adapter?.data?.isEmpty() == true) {
                ToastUtils.showShort("请先添加音乐")
                mContext.startActivity<MusicAddActivity>()
                return@setOnClickListener
            }
            // The flag is copied onto each Song so the adapter can show or hide edit controls per
            // row.
            isEdit = !isEdit
            adapter?.data?.forEach {
                it.isEdit = isEdit
            }
            adapter?.notifyDataSetChanged()
        }
        iv_play.setOnClickListener {
            // Transitions are: -1 plays the first song (playMusic sets status 0), 0 pauses to 1, 1
            // resumes to 0. The ID comes from playingBgm, or 0 if none is set.
            when (play_status) {
                -1 -> {
                    val currentSize = adapter?.data?.size ?: 0
                    if (currentSize == 0) {
                        ToastUtils.showShort("请先添加音乐")
                        return@setOnClickListener
                    }
                    playMusic(adapter?.getItem(0))
                }
                0 -> {
                    play_status = 1
                    txAudioEffectManager.pausePlayMusic(MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0)
                }
                1 -> {
                    play_status = 0
                    txAudioEffectManager.resumePlayMusic(MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0)
                }
            }
            // The icon only changes for 0 and 1; status -1 leaves it as is.
            setPlayStatus()
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.getItem(position) as Song?
            playMusic(item)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter?.getItem(position) as Song?
            when (view.id) {
                R.id.iv_del -> {// 移除
                    // The shortened list is saved immediately so a reload by getList keeps the
                    // deletion.
                    adapter?.data?.removeAt(position)
                    adapter?.notifyDataSetChanged()
                    // 保存排序
                    val result = JSON.toJSONString(adapter?.data)
                    PreferencesUtils.putString(mContext, "play_result", result)
                }
            }
        }
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                val playingBgm = MyApplication.getInstance().playingBgm
                tv_left.text = LocalMusicUtils.formatTime(p1)
                tv_right.text = playingBgm?.durationS
                // The third argument is true only for user drags, so progress set by
                // onPlayProgress does not seek back into the track.
                if (p2) {
                    txAudioEffectManager.seekMusicToPosInMS(playingBgm?.id?.toInt() ?: 0, p1)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }

        })
        // 格式2  伴奏音量 0 - 100，默认值：100
        sb2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Applied on every change, so the volume follows the thumb while dragging.
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                globalVolume = p1
                txAudioEffectManager.setAllMusicVolume(globalVolume)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })
    }

    fun getList() {
        // A missing or unparsable value leaves data as an empty list, because the exception is
        // swallowed.
        val result = PreferencesUtils.getString(mContext, "play_result", "")
        var data: MutableList<Song> = mutableListOf<Song>()
        if (result != null) {
            try {
                data = JSON.parseArray(result, Song::class.java)
            } catch (e: Exception) {
                // 解析失败时使用空列表
            }
        }
        data?.forEach {
            // Persisted flags are reset so a reloaded list never starts in edit mode or with a
            // stale playing marker.
            it.isEdit = false
            it.isPlaying = false
        }
        adapter?.setNewData(data)
    }

    /**
     * item must be non-null, since its ID is dereferenced with !!. The previous song is stopped
     * first, using ID 0 when nothing was playing, so two tracks are not mixed.
     */
    fun playMusic(item: Song?) {
        txAudioEffectManager.stopPlayMusic(MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0)
        /**
         * 设置音调
         *
         * @param pitch 相对于正常音调的半音数，范围是 [-12，12]，默认值为0，单位为半音，即 Half Tone，建议范围是 [-5，5]，即升降 5 个半音
         * @param id 音乐 ID
         */
        txAudioEffectManager.setMusicPitch(item!!.id.toInt(), 0f)
        /**
         * 设置音乐本地播放音量大小。若您在播放音乐过程中想调整播放音量大小的话可以使用该接口完成。
         * @param id 音乐 ID
         * @param volume 音量大小，取值范围为0 - 100；默认值：100
         * @note 格式1 用于设置指定伴奏在本地的播放音量大小。
         */
        txAudioEffectManager.setMusicPlayoutVolume(item!!.id.toInt(), 100)
        // 格式1 用于设置指定伴奏在云端的混音音量大小，这个值决定了主播结合的时候主播声音的大小。
        txAudioEffectManager.setMusicPublishVolume(item!!.id.toInt(), 100)
        // Per-song volumes are fixed at 100 while the overall level comes from globalVolume, e.g.
        // 40 after the user moved sb2.
        txAudioEffectManager.setAllMusicVolume(globalVolume)
        play_status = 0
        setPlayStatus()
        // Exactly one row is marked playing: all flags are cleared before the chosen item is set.
        adapter?.data?.forEach {
            it.isPlaying = false
        }
        item.isPlaying = true
        adapter?.notifyDataSetChanged()
        // Must be set before the observer fires, because getNext looks up the current position
        // through playingBgm.
        MyApplication.getInstance().playingBgm = item
        findViewById<SeekBar>(R.id.sb).progress = 0
        //开始播放背景音
        val musicParma = TXAudioEffectManager.AudioMusicParam(item!!.id.toInt(), item.path)
        // publish = true sends the music to remote users as well as playing it locally.
        musicParma.publish = true
        //播放本地音乐，true 发送到对端，false 则只有自己可以听到。
        txAudioEffectManager.startPlayMusic(musicParma)
        // The seek bar range is the track length in milliseconds, matching the positions reported
        // by onPlayProgress and passed to seekMusicToPosInMS.
        sb.max = txAudioEffectManager.getMusicDurationInMS(item.path ?: "").toInt()
        txAudioEffectManager.setMusicObserver(
            item.id.toInt(),
            object : TXAudioEffectManager.TXMusicPlayObserver {
                override fun onStart(id: Int, errCode: Int) {
                    //第一个参数 id对应TXAudioEffectManager.AudioMusicParam.id
                }

                override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
                    //id对应TXAudioEffectManager.AudioMusicParam.id
                    //进度回调
                    sb.progress = curPtsMS.toInt()
                }

                override fun onComplete(id: Int, errCode: Int) {
                    // Playback continues automatically; getNext returns null only when the list is
                    // empty, which stops the chain.
                    getNext()?.let { playMusic(it) }
                }
            })
    }


    fun setPlayStatus() {
        when (play_status) {
            0 -> {
                findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_music_play)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_play).setImageResource(R.mipmap.ic_music_pause)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_music
    }

    override fun processLogic() {

    }

    /**
     * indexOf finds the current song by equality in the adapter list. Finding no match gives -1,
     * which falls back to the first song.
     */
    fun getNext(): Song? {
        val playingBgm = MyApplication.getInstance().playingBgm
        if (adapter?.data.isNullOrEmpty()) {
            return null
        }
        return when (play_mode) {
            // 顺序播放，到末尾回到第一首
            0 -> {
                val index = adapter?.data?.indexOf(playingBgm) ?: 0
                val nextIndex = index + 1
                val currentSize = adapter?.data?.size ?: 0
                // currentSize - 2 < index is true for the last item, e.g. size 3 and index 2 gives
                // 1 < 2 and returns item 0; index 1 returns item 2.
                if (index < 0 || currentSize - 2 < index) {
                    adapter?.data?.get(0)
                } else {
                    adapter?.data?.get(nextIndex)
                }
            }
            // 重播当前曲目，末尾或未找到时回到第一首
            1 -> {
                val index = adapter?.data?.indexOf(playingBgm) ?: 0
                val currentSize = adapter?.data?.size ?: 0
                // Same bounds as mode 0: with size 3, index 0 or 1 replays that song, while index
                // 2 or not found returns item 0.
                if (index < 0 || currentSize - 2 < index) {
                    adapter?.data?.get(0)
                } else {
                    adapter?.data?.get(index)
                }
            }
            2 -> {
                // Any index from 0 to size - 1 may come up, including the song that just finished.
                val nextIndex = Random().nextInt(adapter?.data?.size ?: 1)
                adapter?.data?.get(nextIndex)
            }
            else -> {
                adapter?.data?.get(0)
            }
        }
    }

    /**
     * Called through the adapter's StartDragListener, so a drag begins from whatever view the
     * adapter wires to it. A null holder throws here.
     */
    override fun startDragItem(holder: RecyclerView.ViewHolder?) {
        itemTouchHelper?.startDrag(holder!!)
    }
}
