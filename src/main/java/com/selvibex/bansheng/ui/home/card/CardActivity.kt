/*
 * Shows a swipeable deck of other users' voice cards and handles likes, dislikes and replies on
 * them. The presenter loads a list filtered by voice_type, the current user's own card is dropped,
 * and the rest go to a SwipeFlingAdapterView through CardAdapter. A swipe in either direction
 * records a like or dislike, stops the shared MediaPlayer and lets an empty deck reload. The top
 * icons open the fans list, route through the recording and info screens with request codes 1 and
 * 2, or show a voice-type popup. A reply sends an IM text message and then blocks more replies
 * until a CountDownTimer finishes.
 */
package com.selvibex.bansheng.ui.home.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.home.card.recognizing_sounds.RecognizingSoundsActivity
import com.selvibex.bansheng.ui.home.card.voice_fans_list.VoiceFansListActivity
import com.selvibex.bansheng.ui.home.card.voice_info.VoiceInfoActivity
import com.selvibex.bansheng.ui.home.card.voice_type_list.DialogVoiceTypeList
import com.selvibex.bansheng.ui.home.card.voice_type_list.VoiceTypeBean
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.widget.flingswipe.SwipeFlingAdapterView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack

import java.io.File

import kotlinx.android.synthetic.main.activity_card.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class CardActivity : BaseActivity<CardContract.Present>(), CardContract.View, CardAdapter.OnItemChildClickListener, SwipeFlingAdapterView.onFlingListener {
    override fun getMPresenter(): CardContract.Present {
        // The presenter is attached to this view before it is returned, so its callbacks can reach
        // the activity from the first request.
        return CardPresent().apply { this.attachView(this@CardActivity) }
    }

    override fun getLayoutRes(): Int = R.layout.activity_card

    override fun initAll() {
        // The player must exist before the adapter is built, because the adapter takes this same
        // instance; the swipe exits stop it and onDestroy releases it.
        player = MediaPlayer()
        swipeView.setIsNeedSwipe(true)
        swipeView.setFlingListener(this)
        adapter = CardAdapter(getMContext(), player)
        adapter?.setmOnItemChildClickListener(this)
        swipeView.setAdapter(adapter)
        // voice_type starts as "", so the first list is requested with an empty type until the
        // popup sets one.
        mPresenter?.getUserVoiceList(voice_type)
        mPresenter?.getMyVoiceInfo2()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        iv0.setOnClickListener {
            startActivity<VoiceFansListActivity>()
        }
        iv1.setOnClickListener {
            mPresenter?.isVoiceInfo()

        }
        iv2.setOnClickListener {
            // pop stays null until the getVoiceTypeList callback builds it. The first tap fetches
            // the types, and later taps reuse the popup that was built.
            if (pop == null) {
                mPresenter?.getVoiceTypeList()
            } else {
                pop?.show()
            }

        }
    }

    override fun processLogic() {
        // The timer gets the current value of time, 10000 ms at first, and clears reply_limit when
        // it finishes, which allows tv_reply to send again.
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                reply_limit = false

                time += 1000
            }

            override fun onTick(millisUntilFinished: Long) {
            }

        }
    }

    override fun getContext(): Context = getMContext()

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * A null list clears the deck instead of leaving the old cards on screen.
     */
    override fun getUserVoiceList(mutableList: MutableList<CardAdapter.CardBean>?) {
        if (mutableList == null) {
            adapter?.clear()
            return
        }
        // Drop the current user's own card
        val iterator = mutableList.iterator()
        // Removing through the iterator filters the list in place while looping over it, without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            val cardBean = iterator.next()
            if (cardBean.user_id == MyApplication.getInstance().user_2.userinfo.id) {
                iterator.remove()
                Log.e("orange", "${cardBean.user_id}")
            }
        }
        // Clearing before addAll replaces the deck rather than appending to it.
        adapter?.clear()
        adapter?.addAll(mutableList)


    }

    override fun getVoiceTypeList(mutableList: MutableList<VoiceTypeBean>?) {
        // The popup is anchored under ll_topbar, and a null type list becomes an empty one.
        // Picking a type stores it in voice_type and reloads the cards with that type.
        pop = XPopup.Builder(getMContext())
            .atView(ll_topbar)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow() {
                    // Showing the popup clears allowRefresh, so an empty deck does not reload
                    // until another card leaves.
                    allowRefresh = false
                }

                override fun onDismiss() {
                }
            })
            .asCustom(
                DialogVoiceTypeList(
                    getMContext(),
                    mutableList ?: arrayListOf(),
                    { voice_type = it;mPresenter?.getUserVoiceList(voice_type) })
            )
        pop?.show()
    }

    override fun addVoiceLikeList() {
    }

    override fun addVoiceNoLikeList() {
    }

    override fun isVoiceInfo(isVoiceInfoBean: IsVoiceInfoBean?) {
        // A null result or any isvoiceinfo other than 1 opens recording with request code 1;
        // otherwise the voice info is fetched.
        if (isVoiceInfoBean == null || isVoiceInfoBean.isvoiceinfo != 1) {
            startActivityForResult<RecognizingSoundsActivity>(1)
        } else {
            mPresenter?.getMyVoiceInfo()
        }
    }

    override fun getVoiceInfo(voiceInfoBean: VoiceInfoBean?) {
        if (voiceInfoBean == null) {
            // With no voice info the user is sent to recording; otherwise VoiceInfoActivity opens
            // with code 2 and the bean as the "bean" extra.
            startActivityForResult<RecognizingSoundsActivity>(1)
        } else {
            startActivityForResult<VoiceInfoActivity>(2, "bean" to voiceInfoBean)
        }
    }

    /**
     * voice_path stays "" until the download below succeeds, and only onSuccess sets it and
     * voice_time.
     */
    var voice_path = ""
    var voice_time: String? = ""
    override fun getMyVoiceInfo2(voiceInfoBean: VoiceInfoBean?) {
        if (voiceInfoBean == null) {
            startActivityForResult<RecognizingSoundsActivity>(1)
        } else {
            // A null voice URL becomes "". The file is saved under Constants.AUDIO_PATH as
            // my_voice.wav, and the request is tagged with this activity.
            OkGo.get<File>(voiceInfoBean.voice
                ?: "").tag(this).execute(object : FileCallback(Constants.AUDIO_PATH, "my_voice.wav") {
                override fun onSuccess(response: Response<File>?) {
                    voice_path = response?.body()?.path ?: ""
                    voice_time = voiceInfoBean.voice_time
                }

                override fun onError(response: Response<File>?)
                {
                    super.onError(response)
                }
            })
        }
    }

    /**
     * Only RESULT_OK is handled. Code 1 (after recording) fetches voice info, which may open the
     * info screen with code 2. Code 2 reopens recording.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    mPresenter?.getVoiceInfo()
                }
                2 -> {
                    startActivityForResult<RecognizingSoundsActivity>(1)
                }
            }
        }
    }

    /**
     * The sign of scrollXProgress picks the icon. For example, 0.4 shows the heart at alpha and
     * scale 0.4, and -0.6 shows the close icon at 0.6. Exactly 0 takes the else branch, so the
     * close icon is shown at alpha 0.
     */
    override fun onScroll(progress: Float, scrollXProgress: Float) {
        if (scrollXProgress > 0) {
            iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.mipmap.ic_card_heart));
            iv_swipe_status.setAlpha(scrollXProgress);
            iv_swipe_status.setScaleX(scrollXProgress);
            iv_swipe_status.setScaleY(scrollXProgress);
        } else {
            iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.mipmap.ic_card_close));
            iv_swipe_status.setAlpha(-scrollXProgress);
            iv_swipe_status.setScaleX(-scrollXProgress);
            iv_swipe_status.setScaleY(-scrollXProgress);
        }
    }

    private var allowRefresh = false
    private var voice_type = ""
    private var pop: BasePopupView? = null
    override fun onItemChildClick(convertView: BaseAdapter?, v: View?, position: Int) {
        val cardBean = convertView?.getItem(position) as CardAdapter.CardBean
        when (v?.id) {
            R.id.iv_heart -> {
                // The heart and close buttons play the same swipe animation, so the like or
                // dislike is recorded by onRightCardExit or onLeftCardExit.
                swipeView.swipeRight()
            }
            R.id.iv_close -> {
                swipeView.swipeLeft()
            }
            R.id.tv_reply -> {
                // The limit holds from the moment a reply is sent until the timer finishes,
                // whether the send succeeded or failed.
                if (reply_limit) {
                    ToastUtils.showShort("回应不能太频繁了")
                    return
                }
                val id = cardBean.user_id
                // A one-to-one conversation keyed by the card owner's user_id.
                val conversation = TIMManager.getInstance().getConversation(
                        TIMConversationType.C2C,
                        id
                    ) //会话类型：单聊
                val msg = TIMMessage()
                val elem = TIMTextElem()
                elem.text = MyApplication.getInstance().user_2.userinfo.nickname+"回应了你，直接回复开始聊天吧"
                msg.addElement(elem)
                conversation.sendMessage(msg, object : TIMValueCallBack<TIMMessage> {//发送消息回调

                    override fun onError(code: Int, desc: String) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        ToastUtils.showLong("send message failed. code: $code" + " errmsg: " + desc)
                    }

                    override fun onSuccess(msg: TIMMessage?) {//发送消息成功
                        ToastUtils.showShort("回应成功")
                    }
                })
                // The flag is set as soon as sendMessage is called, without waiting for its
                // callback, so quick repeated taps are blocked at once.
                reply_limit = true
                timer?.start()
            }
        }
    }

    override fun removeFirstObjectInAdapter() {
        // The swipe view calls this when the top card leaves, and index 0 is that top card.
        adapter!!.remove(0)
    }

    private var player: MediaPlayer? = null
    private var adapter: CardAdapter? = null
    /**
     * A left exit counts as a dislike. The status icon is hidden at alpha 0, playback stops, and
     * an empty deck may now reload.
     */
    override fun onLeftCardExit(dataObject: Any?) {
        val cardBean = dataObject as CardAdapter.CardBean
        mPresenter?.addVoiceNoLikeList(cardBean.user_id)
        iv_swipe_status.setAlpha(0.0f)
        iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.mipmap.ic_card_close))
        player?.stop()
        allowRefresh = true
    }

    /**
     * The mirror of onLeftCardExit: a right exit records a like for the card's user_id.
     */
    override fun onRightCardExit(dataObject: Any?) {
        val cardBean = dataObject as CardAdapter.CardBean
        iv_swipe_status.setAlpha(0.0f)

        iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.mipmap.ic_card_heart))

        player?.stop()

        mPresenter?.addVoiceLikeList(cardBean.user_id)
        allowRefresh = true
    }

    override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
        // Ask for more data here
        LogUtils.eTag(getTAG(), itemsInAdapter)
        // A reload happens only when a card has left since the last reload and no items remain.
        // Resetting the flag limits this to one request per emptied deck.
        if (allowRefresh)
            if (itemsInAdapter == 0) {
                mPresenter?.getUserVoiceList(voice_type)
                allowRefresh = false
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here, after super.onDestroy, so it is not used after the activity
        // ends.
        player?.release()
    }

    /**
     * The reply cooldown in milliseconds that the timer is built with; onFinish adds 1000 to it.
     */
    private var time = 10 * 1000L
    private var timer: CountDownTimer? = null
    private var reply_limit = false
}
