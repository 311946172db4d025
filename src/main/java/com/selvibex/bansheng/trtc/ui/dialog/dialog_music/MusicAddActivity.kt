/*
 * Lists scanned local songs so the user can pick some to add to the saved play list. Both lists
 * are JSON strings in preferences, under "scan_result" and "play_result". The scan button rewrites
 * the first from LocalMusicUtils.getmusic, and getList reloads the adapter from it. Submit merges
 * the checked songs into the second, posts event 203 and closes the screen.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.util.EventBusUtils
import com.selvibex.bansheng.util.PreferencesUtils
import kotlinx.android.synthetic.main.activity_music_add.*

class MusicAddActivity : BaseActivity2() {

    var adapter: MusicAddAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_music_add
    }

    override fun initAll() {
        tv_title.text = "添加本地音乐"
        tv_right.text = "扫描本地"
        tv_right.visibility = View.VISIBLE
        rv.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty and is filled by getList from any previously saved scan.
        adapter = MusicAddAdapter( mutableListOf())

        adapter?.bindToRecyclerView(rv)
        getList()
    }

    override fun setListener() {
        iv_left.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        tv_right.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each scan replaces the stored results rather than merging them, then getList
                // parses them into fresh Song objects for the adapter.
                var scan_result = JSON.toJSONString(LocalMusicUtils.getmusic(mContext))
                PreferencesUtils.putString(mContext,"scan_result",scan_result)
                getList()
                ToastUtils.showShort("扫描完成")
            }

        })
        btn_submit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var tempData = adapter?.data
                var checkbox = mutableListOf<Song>()
                tempData?.forEach {
                    // Only songs whose isChecked flag was set by MusicAddAdapter's checkbox
                    // listener are taken.
                    if (it.isChecked){
                        checkbox.add(it)
                    }
                }
                var play_result = PreferencesUtils.getString(mContext,"play_result", "")
                // A missing or unparsable saved play list counts as empty, so a bad stored value
                // is overwritten on save.
                var temp1: MutableList<Song> = if (play_result.isNullOrEmpty()) mutableListOf<Song>() else {
                    try {
                        JSON.parseArray(play_result, Song::class.java)
                    }catch (e : Exception){
                        mutableListOf<Song>()
                    }
                }
                temp1.addAll(checkbox)
                // distinct() compares Songs by equality; for example, re-adding a song already in
                // the list leaves a single copy only if both Song objects are equal.
                var result = JSON.toJSONString(temp1.distinct())
                PreferencesUtils.putString(mContext,"play_result",result)
                // Posted only after the merged list is saved, so a receiver that reads play_result
                // sees the new contents.
                EventBusUtils.post(EventBusUtils.EventMessage<String>(203,""))
                finish()

            }

        })

    }

    // Replaces the adapter data with the saved scan list, using an empty list if none is stored or
    // it fails to parse.
    fun getList(){
        var scan_result = PreferencesUtils.getString(mContext,"scan_result","")
        var temp: MutableList<Song> = if (scan_result.isNullOrEmpty()) mutableListOf<Song>() else {
            try {
                JSON.parseArray(scan_result, Song::class.java)
            }catch (e : Exception){
                mutableListOf<Song>()
            }
        }
        adapter?.setNewData(temp)
    }

    override fun processLogic() {
    }


}
